/*
 * Works out which stored files of an expediente's actuaciones a user may download, picking for
 * each actuación a normal, confidential, classified or desglose variant from attribute rows read
 * through the SQL constants. It also lists raw paths and names, cover versions and
 * confidential-group membership. Methods that take no Connection get one from
 * DBManagerUtil.getApiaConnection, wrap it with DBConnectionLocal and release it with their
 * statements and result sets in a finally block; the overloads that receive a Connection close
 * only their own statement and result set. The download lists join Parameters.TMP_FILE_STORAGE,
 * "/", the caller's contadorDownload and a name built from Values constants, and they treat
 * position 0 as the carátula. The class has no fields, so calls share no state; the main list
 * builder relies on obtenerActuacionesQuePuedeVer, Helper and aplicarLeyAccesoAActuacion for its
 * per-actuación decisions.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Hashtable;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.Actuaciones;
import uy.com.st.adoc.expedientes.domain.Archivo;
import uy.com.st.adoc.expedientes.domain.Entidad;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Stateless DAO: every result is computed from the database on each call, so two calls with the
 * same arguments can differ if attribute rows change in between.
 */
public class ArchivosActuacionDao {

    /**
     * Variant decided from the stored file paths rather than from attribute rows: paths are sorted
     * into carátula/normal, confidential and desglose buckets, then walked by position, with
     * position i standing for actuación number i.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpedientebkp (String pNroExpediente, boolean usrConfidencial, Entidad entExpediente, int envId) throws SQLException, DogmaException {

            DBConnection dbConn=null;
            Connection  conn=null;
            String sql = SQL.SQL_OBTENER_PATH_ARCHIVOS_ACTUACIONES;
            PreparedStatement pst = null;
            ResultSet rst = null;
            ArrayList<String> arrArchivos = new ArrayList<String>();
            Util util = new Util();

            try {

                    dbConn = DBManagerUtil.getApiaConnection();
                    // The Apia connection is wrapped into a plain JDBC Connection; the same
                    // Connection is later handed to isActuacionConfidencial, so it must stay open
                    // until the final loop ends.
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
                    pst = conn.prepareStatement(sql);
                    // Placeholder order follows the SQL text: expediente number first, then envId
                    // for the two remaining placeholders.
                    pst.setString(1, pNroExpediente);
                    pst.setInt(2, envId);
                    pst.setInt(3, envId);

                    rst = pst.executeQuery();

                    String nroActuacion="";

                    // se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
                    pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);

                    // Suffix patterns matched with indexOf against each path, so a path counts as
                    // a variant if the pattern appears anywhere in it.
                    String confidencial = Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION;
                    String desglose = Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + Values.EXP_NOMBRE_EXTENCION;
                    ArrayList<String> arrArchNormales = new ArrayList<String>();
                    Hashtable<String,String> htArchConfidenciales = new Hashtable<String,String>();
                    Hashtable<String,String> htArchDesglosados = new Hashtable<String,String>();
                    // Reset per row so that a path goes to the normal list only when it matched
                    // neither suffix; a path matching both suffixes lands in both tables and not
                    // in the normal list.
                    boolean entro = false;

                    // verifica si el expediente es confidencial
                    boolean expdienteConfidencial = entExpediente.getATT_VALUE_3().equals("2");

                    // Only two kinds of rows are kept: the carátula of this expediente and PDF
                    // actuación files that contain the expediente number; every other path is
                    // dropped.
                    while (rst.next()) {
                        entro = false;
                        // se pone la caratula 1ra -----
                        if (rst.getString("valor").indexOf(Values.EXP_NOMBRE_CARATULA+ Values.EXP_NOMBRE_SEPARADOR +pNroExpediente)!=-1) {
                            // The carátula test uses the number after the separator replacement
                            // above, which is why the replacement runs before this loop.
                            arrArchNormales.add(rst.getString("valor"));
                        }
                        // se guarda las actuaciones
                        else if (rst.getString("valor").indexOf("/" + Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR)!=-1
                                 && rst.getString("valor").indexOf(Values.EXP_NOMBRE_SEPARADOR + pNroExpediente)!=-1
                                 && util.getTipoArchivo(rst.getString("valor")).equalsIgnoreCase("pdf")) {

                            // The number parsed from the file name becomes the String key of the
                            // variant tables, so a variant for actuación 3 is stored under "3" and
                            // found later when the walk reaches position 3.
                            nroActuacion = getNroActuacion(rst.getString("valor")) + "";

                            if (rst.getString("valor").indexOf(confidencial)!=-1) {
                                entro = true;
                                htArchConfidenciales.put(nroActuacion, rst.getString("valor"));
                            }
                            if(rst.getString("valor").indexOf(desglose)!=-1){
                                entro = true;
                                htArchDesglosados.put(nroActuacion, rst.getString("valor"));
                            }
                            // Only plain PDFs enter the normal list, so its size sets how many
                            // positions the next loop walks.
                            if (!entro) arrArchNormales.add(rst.getString("valor"));


                        }
                    }


                    // se guarda el path de cada archivo dependiendo del NroActuacion y del usrComfidencial = true
                    for (int i=0; i<arrArchNormales.size(); i++) {
                        // Position in the normal list is used as the actuación key, pairing the
                        // i-th normal file with the variants stored under "i"; position 0 is the
                        // carátula.
                        nroActuacion = i + "";
                        // si la actuacion fue desglozada, entonces se agrega el desglozado
                        if (htArchDesglosados.get(nroActuacion)!=null) {
                            // A desglose variant wins over any confidentiality rule for that
                            // position.
                            arrArchivos.add(htArchDesglosados.get(nroActuacion));
                        }
                        else if (expdienteConfidencial) {
                            // si el usuario que pide los archivos es confidencial se agrega la primera opcion, osea, los archvios normales de las actuaciones.
                            if (usrConfidencial) {
                                // A confidential user sees the normal file of every actuación in a
                                // confidential expediente.
                                arrArchivos.add(arrArchNormales.get(i));
                            }

                            else if (i==0) arrArchivos.add(arrArchNormales.get(i)); // se pone la caratula, no perteneciendo los archivos de la actuacion
                            else arrArchivos.add(htArchConfidenciales.get(nroActuacion));
                        }
                        else {
                            // One extra query per position on the shared connection; the attribute
                            // index passed is i+1, one more than the file-name key.
                            boolean actConf = isActuacionConfidencial(conn, pNroExpediente, (i+1), envId);

                            // si la actuación de la posición "i" es confidencial
                            if (actConf) {
                                if (usrConfidencial) {
                                    arrArchivos.add(arrArchNormales.get(i));
                                }
                                else {
                                    // If no confidential variant was stored under this key,
                                    // Hashtable.get returns null and a null entry is added to the
                                    // result.
                                    arrArchivos.add(htArchConfidenciales.get(nroActuacion));
                                }
                            }
                            else {
                                arrArchivos.add(arrArchNormales.get(i));
                            }
                        }
                    }

            }
            catch (SQLException ex) {
                // SQLException is rethrown as is; DogmaException from getting the connection
                // propagates through the throws clause.
                throw ex;
            }
            finally {
                // The finally block runs on success and on failure, releasing the wrapper first
                // and then the statement, connection and result set.
                if (dbConn!=null) dbConn.close();
                DBConnectionLocal.closeRecursos(pst, conn, null, rst);
            }

        return arrArchivos;

    }    


    /**
     * Variant decided from actuación attribute rows: rows are grouped into Actuaciones by their
     * IND column, then each group is mapped to a file name using expediente confidentiality, the
     * actuación's desglose, confidentiality and classification, and the user's rights; actuaciones
     * the user's access level excludes are left out of the list.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpediente(String pNroExpediente, boolean usrConfidencial, Entidad entExpediente, String usr, int envId, int contadorDownload) throws SQLException, DogmaException {
		DBConnection dbConn=null;
		Connection  conn=null;
		ArrayList<String> arrArchivos = new ArrayList<String>();
		String sql = SQL.SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {

			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			pst = conn.prepareStatement(sql);
			// Placeholder order follows the query: expediente number, the four attribute names
			// that select the rows, then envId.
			pst.setString(1, pNroExpediente);
			pst.setString(2, Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR);
			pst.setString(3, Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR);
			pst.setString(4, Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR);
			pst.setString(5, Mensajes.ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR);
			pst.setInt(6, envId);

			rst = pst.executeQuery();

			// Starting object for the grouping; a fresh Actuaciones is created and appended
			// whenever a row's IND differs from indexActActual.
			Actuaciones act = new Actuaciones();
			int indexActActual = 0;
			ArrayList<Actuaciones> arrAct = new ArrayList<Actuaciones>();
			boolean autoVerExp = false;

			while (rst.next()) {
				// Rows of one actuación must arrive together: IND values 1,1,1,2,2 give two
				// Actuaciones, while 1,2,1 would give three. indexActActual changes only in the
				// four branches below.
				if ( rst.getInt("IND")!= indexActActual) { act = new Actuaciones(); arrAct.add(act); }
				if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR)) {
					act.setConfidencial(rst.getString("VALOR"));
					indexActActual = rst.getInt("IND");
				}
				else if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR)) {
					act.setClasificacion(rst.getString("VALOR"));
					indexActActual = rst.getInt("IND");
				}
				else if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR)) {
					act.setDesglose(rst.getString("VALOR"));
					indexActActual = rst.getInt("IND");
				}
				else if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR)) {
					autoVerExp = rst.getString("VALOR").equals("2");
					indexActActual = rst.getInt("IND");
				}
			}

			// verifica si el expediente es confidencial
			boolean expdienteConfidencial = entExpediente.getATT_VALUE_3().equals("2");

			// Holds the position as a String because it is concatenated into file names.
			String nroActuacion="";

			// se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
			pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);

			// Suffixes appended after the actuación number; with contadorDownload 3 and position 2
			// the final name is "3" + EXP_NOMBRE_ACTUACION + EXP_NOMBRE_SEPARADOR + "2" + the
			// chosen suffix.
			String normal = Values.EXP_NOMBRE_SEPARADOR +  pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
			String confidencial = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION;
			String clasificada = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CLASIFICADO + Values.EXP_NOMBRE_EXTENCION;
			String desglose = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + Values.EXP_NOMBRE_EXTENCION;

			String nameArch = "";

			// Positions in arrAct are the actuación numbers used in the names; the first group is
			// written as the carátula and its attributes are not consulted.
			for (int i=0; i<arrAct.size(); i++) {
				act = arrAct.get(i);
				nroActuacion = i + "";

				// se pone la carátula 1ra -----
				if (i==0) {
					// The carátula name is never null, so the cover is added to the result
					// whenever arrAct is not empty.
					nameArch = contadorDownload + Values.EXP_NOMBRE_CARATULA + Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
				}
				else {
					// si no fue desglozada, se guarda el archivo web
					if (act.getDesglose().equalsIgnoreCase("No")) {
						// si el expediente es confidencial
						if (expdienteConfidencial) {

							// For a confidential expediente the per-actuación check below is skipped:
							// a confidential user goes by the access level, any other gets the
							// confidential version.
							String nivelAcceso = entExpediente.getNivelAcceso();

							// solo agrega la versión normal si tiene los permisos para ver actuaciones con determinado nivel de acceso.
							nameArch = usrConfidencial ? aplicarLeyAccesoAActuacion(nivelAcceso, act.getClasificacion(), clasificada, normal) : confidencial;
						}
						else {
							// si la confidencialidad de la actuación es igua a nada entonces puede verse sino se consulta a la tabla de seguridad.
							if (act.getConfidencial().equals("1")) {
								// Confidentiality "1" skips the per-user rights query and goes
								// straight to the access-level rule.
								String nivelAcceso = entExpediente.getNivelAcceso();

								// solo agrega la versión normal si tiene los permisos para ver actuaciones con determinado nivel de acceso.
								nameArch = aplicarLeyAccesoAActuacion(nivelAcceso, act.getClasificacion(), clasificada, normal);
							}
							else {
								ArrayList<String> actuacionesQuePuedeVerTemp = new ArrayList<String>();
								ArrayList<String> actuacionesQuePuedeVer = new ArrayList<String>();
								// Opens its own connection and runs two or three queries, and this
								// happens for every actuación that reaches this branch.
								actuacionesQuePuedeVerTemp = this.obtenerActuacionesQuePuedeVer(pNroExpediente, usr, envId);

								for (int j=0; j<actuacionesQuePuedeVerTemp.size(); j++) {
									actuacionesQuePuedeVer.add(usr + "_Act-" + actuacionesQuePuedeVerTemp.get(j) + "-" + pNroExpediente + ".pdf");
									actuacionesQuePuedeVer.add("Actuacion-" + actuacionesQuePuedeVerTemp.get(j) + "-" + pNroExpediente + ".pdf");
								}

								// Visibility is decided by Helper.puedeVerArchivo from the
								// actuación file name and the list of visible actuación numbers.
								boolean puedeVerLaActuacion = new Helper().puedeVerArchivo(Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + nroActuacion + "-" + pNroExpediente + ".pdf", pNroExpediente, actuacionesQuePuedeVerTemp, envId);

								if (puedeVerLaActuacion) {
									String nivelAcceso = entExpediente.getNivelAcceso();

									// solo agrega la versión normal si tiene los permisos para ver actuaciones con determinado nivel de acceso.
									nameArch = aplicarLeyAccesoAActuacion(nivelAcceso, act.getClasificacion(), clasificada, normal);				    	  
								}
								else {
									// When the user may not see this actuación, the confidential
									// version is offered instead of dropping it.
									nameArch = confidencial;
								}
							}
						}
					}
					else {
						// A desglose value other than "No" (compared ignoring case) selects the
						// desglose version whatever the confidentiality; a null value raises
						// NullPointerException, which the catch below turns into SQLException.
						nameArch = desglose;
					}

					// A null from aplicarLeyAccesoAActuacion means the access level excludes this
					// actuación; the prefix is skipped and the check below leaves it out of the
					// result.
					if (nameArch!=null) {
						nameArch = contadorDownload + Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + nroActuacion + nameArch;
					}
				}

				if (nameArch!=null) {
					// Full path under the temporary file storage, the form the rest of the
					// download flow receives.
					arrArchivos.add(Parameters.TMP_FILE_STORAGE + "/" + nameArch);	
				}  

			}

		}
		catch (Exception ex) {
			// Every failure, including DogmaException and NumberFormatException from the
			// access-level parsing, reaches the caller as SQLException.
			throw new SQLException(ex);
		}
		finally {
			if (dbConn!=null) dbConn.close();
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}

		return arrArchivos;

	}


    /**
     * Chooses between the normal suffix, the classified suffix and null (omit the file) by
     * comparing the numeric access level with the actuación's classification. If either value is
     * null or blank the normal suffix is kept. Examples: level "2", class "2" gives normal; level
     * "1", class "3" gives classified; level "3", class "2" gives null; level "2", class "1" gives
     * null; level "1", class "1" gives normal.
     */
    private String aplicarLeyAccesoAActuacion(String nivelAcceso, String clasificacionActuacion, String sufijoArchivoClasificado, String sufijoArchivoNormal) {

            String nameArch = sufijoArchivoNormal;

        if((nivelAcceso!=null && !nivelAcceso.trim().isEmpty()) && clasificacionActuacion!=null && !clasificacionActuacion.trim().isEmpty()) {
                // Non-numeric values throw NumberFormatException, which the calling method's catch
                // wraps.
                Integer accesoElegido = Integer.parseInt(nivelAcceso);
                Integer accesoActuacion = Integer.parseInt(clasificacionActuacion);

                // si la clasificación de la actuación es distinta de "1"
            if (!clasificacionActuacion.equals("1")) {
                            // entoces se verifica el tipo de accedo que elegio el usuario a
                            // la hora de crear la actuación y se lo asigna a nameArch.
                            if ((accesoActuacion-accesoElegido)!=0) {
                                // como la actuación requiere permisos de clasificada entonces se puede visualizar 
                                // la version clasificada de la versión web.
                                if (nivelAcceso.equalsIgnoreCase("1")) {                                                         
                                        // A level of "1" that differs from a classification other
                                        // than "1" gets the classified version.
                                        nameArch = sufijoArchivoClasificado;
                                }
                                else {
                                        // Any other mismatched level removes the actuación from
                                        // the list.
                                        nameArch = null;
                                }
                            }
            }
            else {
                if ((accesoActuacion-accesoElegido)!=0) {
                    // Classification "1" needs an exact level match; level "1" is the only value
                    // that passes here.
                    nameArch = null;
                }
            }
        }

                // The returned suffix is null only in the two mismatch cases above.
                return nameArch;
    }    


    /**
     * Builds the list of actuación numbers this user may see. The first two queries are read in
     * step, so each user row is paired with one actuación row. Matches on the user's login add
     * that number, and every number seen is recorded as having an explicit user list. Members of
     * the VIRTUAL_CONFIDENCIAL group then also get the numbers from a third query that have no
     * explicit user list.
     */
    public ArrayList<String> obtenerActuacionesQuePuedeVer(String nroExp, String usr, int envId) throws SQLException, DogmaException {
		DBConnection dbConn=null;
		Connection  conn=null;
		String sql1 = null;
		String sql2 = null;
		String sql3 = null;
		ArrayList<String> arrActuaciones = new ArrayList<String>();
		ArrayList<String> arrActuacionesConUsuarios = new ArrayList<String>();
		PreparedStatement pst1 = null;
		ResultSet rst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		PreparedStatement pst3 = null;
		ResultSet rst3 = null;

		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			sql1 = SQL.SQL_OBTENER_USUARIOS_QUE_PUEDEN_VER_ACTUACIONES_EXPEDIENTE_DS;
			pst1 = conn.prepareStatement(sql1);
			pst1.setString(1, nroExp);
			pst1.setInt(2, envId);
			pst1.setInt(3, envId);
			pst1.setInt(4, envId);

			rst1 = pst1.executeQuery();

			sql2 = SQL.SQL_OBTENER_ACTUACIONES_CONFIDENCIALES_EXPEDIENTE_DS;
			pst2 = conn.prepareStatement(sql2);
			pst2.setString(1, nroExp);
			pst2.setInt(2, envId);
			pst2.setInt(3, envId);
			pst2.setInt(4, envId);

			rst2 = pst2.executeQuery();

			while (rst1.next()) {
				// The second cursor moves once per row of the first, so row n of one query is
				// paired with row n of the other; this holds only when both return rows in the
				// same order and count.
				rst2.next();
				// me fijo en login de los que pueden ver la actuacion
				if (rst1.getString("login").equals(usr)) {
					// Login comparison is case-sensitive.
					arrActuaciones.add(rst2.getString("nroAct"));
                }
				// Kept without duplicates so the group step below can tell which actuaciones
				// already have an explicit user list.
				if (arrActuacionesConUsuarios.contains(rst2.getString("nroAct"))==false) arrActuacionesConUsuarios.add(rst2.getString("nroAct"));
			}

			// **---- todo los que pertenecen al grupo VIRTUAL_CONFIDENCIAL pueden ver las actuaciones de DS
			if (new Helper().tieneGrupo(usr, "VIRTUAL_CONFIDENCIAL")) {
				// The third query runs only for group members; for anyone else pst3 and rst3 stay
				// null.
				sql3 = SQL.SQL_PUEDE_VER_ACTUACIONES_CONF;
				pst3 = conn.prepareStatement(sql3);
				// Placeholders alternate envId and expediente number in the order the query text
				// expects.
				pst3.setInt(1, envId);
				pst3.setString(2, nroExp);
				pst3.setInt(3, envId);
				pst3.setInt(4, envId);
				pst3.setInt(5, envId);
				pst3.setString(6, nroExp);
				pst3.setInt(7, envId);
				rst3 = pst3.executeQuery();

				// Numbers from this query are added only when no explicit user list exists for
				// that actuación; an actuación with a user list stays governed by that list.
				while (rst3.next()) {
					// se valida que no exista la actuación
					if (arrActuacionesConUsuarios.contains(rst3.getString("num_act"))==false) arrActuaciones.add(rst3.getString("num_act"));
                }
            }

        }catch (Exception ex) {
			// All failures surface as SQLException.
			throw new SQLException(ex);
		}
		finally {
			if (dbConn!=null) dbConn.close();
			// The connection is passed only in the last release call, so all three statements are
			// closed before it.
			DBConnectionLocal.closeRecursos(pst1, null, null, rst1);
			DBConnectionLocal.closeRecursos(pst3, null, null, rst3);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}

		return arrActuaciones;

	}


    /**
     * Variant for the signature pass: groups attribute rows differently and uses a simpler rule
     * where the user flag, the actuación's confidentiality "1" or the expediente-level
     * authorization each unlock the normal file. No file is ever omitted here, so every grouped
     * actuación yields one entry.
     */
    public ArrayList<String> obtenerArchivosDeActuacionesDelExpedientePaseParaFirma(String pNroExpediente, boolean usrConfidencial, Entidad entExpediente, int envId, int contadorDownload) throws SQLException, DogmaException {

            DBConnection dbConn=null;
            Connection  conn=null;
            ArrayList<String> arrArchivos = new ArrayList<String>();
            String sql = SQL.SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL;
            PreparedStatement pst = null;
            ResultSet rst = null;

            try {

                    dbConn = DBManagerUtil.getApiaConnection();
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, pNroExpediente);
                    pst.setString(2, Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR);
                    pst.setString(3, Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR);
                    pst.setString(4, Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR);
                    pst.setString(5, Mensajes.ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR);
                    pst.setInt(6, envId);

                    rst = pst.executeQuery();

                    Actuaciones act = new Actuaciones();
                    int index = 0;
                    ArrayList<Actuaciones> arrAct = new ArrayList<Actuaciones>();
                    boolean autoVerExp = false;

                    while (rst.next()) {
                        // Rows whose IND equals the last recorded index are skipped, and index
                        // changes only on the desglose row: for rows (1,confidentiality),
                        // (1,desglose), (2,confidentiality), (2,desglose) two actuaciones are
                        // built, provided the confidentiality row comes before the desglose row of
                        // its group.
                        if (rst.getInt("IND")!=index) {
                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR)) {
                                    act = new Actuaciones();
                                    act.setConfidencial(rst.getString("VALOR"));
                                }
                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR)) {
                                    act.setDesglose(rst.getString("VALOR"));
                                    index=rst.getInt("IND");
                                    // An actuación enters the list only when its desglose row is
                                    // read.
                                    arrAct.add(act);
                                }
                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR)) {
                                    // Read only from rows whose IND differs from the current
                                    // index; the last such value wins.
                                    autoVerExp = rst.getString("VALOR").equals("2");
                                }
                        }
                    }

                    String nroActuacion="";

                    // se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
                    pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);

                    String normal = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
                    String confidencial = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION;
                    String desglose = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + Values.EXP_NOMBRE_EXTENCION;

                    String nameArch = "";

                        for (int i=0; i<arrAct.size(); i++) {
                                act = arrAct.get(i);
                                nroActuacion = i + "";

                                // se pone la caratula 1ra -----
                                if (i==0) nameArch = contadorDownload + Values.EXP_NOMBRE_CARATULA + Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
                                else {
                                        // si no fue desglozada, se guarda el archivo web
                                        if (act.getDesglose().equals("No")) {
                                                // A confidential user gets the normal version of
                                                // every non-desglose actuación.
                                                if (usrConfidencial) nameArch = normal;
                                                else {
                                                        // Confidentiality "1" or an authorized expediente
                                                        // also unlocks the normal version; otherwise the
                                                        // confidential one is used.
                                                        if (act.getConfidencial().equals("1")) { nameArch = normal; }
                                                        else if (autoVerExp) { nameArch = normal; }
                                                        else { nameArch = confidencial; }
                                                }
                                        }
                                        else nameArch = desglose;

                                        // Every non-cover name gets the counter and actuación
                                        // prefix, so entries here are never null.
                                        nameArch = contadorDownload + Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + nroActuacion + nameArch;

                                }

                                // The carátula and every actuación add one entry each, so the list
                                // size equals the number of grouped actuaciones.
                                arrArchivos.add(Parameters.TMP_FILE_STORAGE + "/" + nameArch);
                        }

                }
                catch (Exception ex) {
                    throw new SQLException(ex);
                }
                finally {
                        if (dbConn!=null) dbConn.close();
                        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
                }

                return arrArchivos;

        }


    /**
     * Returns the file name, without counter or storage path, for the single actuación at the
     * caller's position index, whose attribute rows carry IND equal to index+1. Uses the same
     * visibility rule as the signature-pass list.
     */
    public String obtenerActuacion(String pNroExpediente, boolean usrConfidencial, Entidad entExpediente, int index, int envId) throws SQLException, DogmaException {
            DBConnection dbConn=null;
            Connection  conn=null;
            String strArchivo = "";
            String sql = SQL.SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL;
            PreparedStatement pst = null;
            ResultSet rst = null;

            try {
                    dbConn = DBManagerUtil.getApiaConnection();
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, pNroExpediente);
                    pst.setString(2, Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR);
                    pst.setString(3, Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR);
                    pst.setString(4, Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR);
                    pst.setString(5, Mensajes.ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR);
                    pst.setInt(6, envId);

                    rst = pst.executeQuery();

                    Actuaciones act = new Actuaciones();
                    ArrayList<Actuaciones> arrAct = new ArrayList<Actuaciones>();
                    boolean autoVerExp = false;

                    while (rst.next()) {
                        // se obtiene el valor si el expediente es privado
                        if (rst.getString("ATT_ID").equals(Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR))
                            autoVerExp = rst.getString("VALOR").equals("2");

                        // Position index maps to IND index+1: position 2 reads the rows with IND
                        // 3.
                        if (rst.getInt("IND")==(index+1)) {
                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR)) {
                                    act = new Actuaciones();
                                    act.setConfidencial(rst.getString("VALOR"));
                                }

                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR)) {
                                    act.setDesglose(rst.getString("VALOR"));
                                    // The object is stored when its desglose row arrives, so the
                                    // confidentiality row must precede it for the value to be set.
                                    arrAct.add(act);
                                }
                        }
                }

                        String nroActuacion="";

                        // se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
                        pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);

                        String normal = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
                        String confidencial = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION;
                        String desglose = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + Values.EXP_NOMBRE_EXTENCION;

                        String nameArch = "";

                        for (int i=0; i<arrAct.size(); i++) {
                                act = arrAct.get(i);
                                // The name uses the caller's index, not the loop counter, since
                                // every collected object belongs to that one actuación.
                                nroActuacion = index + "";

                                if (act.getDesglose().equals("No")) {
                                        if (usrConfidencial) nameArch = normal;
                                        else {
                                                if (act.getConfidencial().equals("1")) { nameArch = normal; }
                                                else if (autoVerExp)  { nameArch = normal; }
                                                else nameArch = confidencial;
                                        }
                                }
                                else nameArch = desglose;

                                nameArch = Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + nroActuacion + nameArch;
                                // If several objects were collected, the last one decides the
                                // returned name.
                                strArchivo = nameArch;
                        }

                    }
                catch (Exception ex) {
                    throw new SQLException(ex);
                }
                finally {
                        if (dbConn!=null) dbConn.close();
                        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
                }

                // An empty string comes back when no rows match index+1.
                return strArchivo;
        }


    /**
     * Same logic as the overload above but runs on the caller's connection, so it can be used
     * inside an ongoing unit of work; only the statement and result set are closed here.
     */
    public String obtenerActuacion(Connection conn, String pNroExpediente, boolean usrConfidencial, Entidad entExpediente, int index, int envId) throws SQLException, DogmaException {

            String strArchivo = "";
            String sql = SQL.SQL_OBTENER_ACTUACIONES_DESGLOSE_CONFIDENCIAL;
            PreparedStatement pst = null;
            ResultSet rst = null;

            try {

                    pst = conn.prepareStatement(sql);
                    pst.setString(1, pNroExpediente);
                    pst.setString(2, Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR);
                    pst.setString(3, Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR);
                    pst.setString(4, Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR);
                    pst.setString(5, Mensajes.ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR);
                    pst.setInt(6, envId);

                    rst = pst.executeQuery();

                    Actuaciones act = new Actuaciones();
                    ArrayList<Actuaciones> arrAct = new ArrayList<Actuaciones>();
                    boolean autoVerExp = false;

                    while (rst.next()) {
                        // se obtiene el valor si el expediente es privado
                        if (rst.getString("ATT_ID").equals(Mensajes.ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR))
                            autoVerExp = rst.getString("VALOR").equals("2");

                        if (rst.getInt("IND")==(index+1)) {
                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR)) {
                                    act = new Actuaciones();
                                    act.setConfidencial(rst.getString("VALOR"));
                                }

                                if (rst.getString("ATT_NAME").equals(Mensajes.ATT_EXP_HIS_ACTUACION_DESGL_STR)) {
                                    act.setDesglose(rst.getString("VALOR"));
                                    arrAct.add(act);
                                }
                        }
                }

                        String nroActuacion="";

                        // se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
                        pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);

                        String normal = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_EXTENCION;
                        String confidencial = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_CONFIDENCIAL + Values.EXP_NOMBRE_EXTENCION;
                        String desglose = Values.EXP_NOMBRE_SEPARADOR + pNroExpediente + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE + Values.EXP_NOMBRE_EXTENCION;

                        String nameArch = "";

                        for (int i=0; i<arrAct.size(); i++) {
                                act = arrAct.get(i);
                                nroActuacion = index + "";

                                if (act.getDesglose().equals("No")) {
                                        if (usrConfidencial) nameArch = normal;
                                        else {
                                                if (act.getConfidencial().equals("1")) { nameArch = normal; }
                                                else if (autoVerExp)  { nameArch = normal; }
                                                else nameArch = confidencial;
                                        }
                                }
                                else nameArch = desglose;

                                nameArch = Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + nroActuacion + nameArch;
                                strArchivo = nameArch;
                        }

                    }
                catch (Exception ex) {
                    throw new SQLException(ex);
                }
                finally {
                        // The connection is not closed; it remains the caller's to release.
                        DBConnectionLocal.closeRecursos(pst, null, null, rst);
                }

                return strArchivo;
        }


    // devuelve todos los archivos del expediente desde el principio sin quitar las actuaciones que no corresponden devolver (confidenciales).
    public ArrayList<Archivo> obtenerTodosLosArchivosDelExpediente(String pNroExpediente, int envId) throws SQLException, DogmaException {

            // Two queries are joined by row position: the first gives paths, the second the names
            // for the same files, so both must return rows in the same order; extra name rows make
            // get(i) fail and the failure surfaces as SQLException.
            DBConnection dbConn=null;
            Connection  conn=null;
            String sql = null;
            PreparedStatement pst = null;
            ResultSet rst = null;
            PreparedStatement pst2 = null;
            ResultSet rst2 = null;
            ArrayList<Archivo> arrArchivos = new ArrayList<Archivo>();
            Util util = new Util();

            try {
                    dbConn = DBManagerUtil.getApiaConnection();
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

                    sql = SQL.SQL_OBTENER_PATH_ARCHIVOS_ACTUACIONES;
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, pNroExpediente);
                    pst.setInt(2, envId);
                    pst.setInt(3, envId);

                    rst = pst.executeQuery();

                    // se guarda el path que viene en el primer select
                    while (rst.next()) {
                            Archivo arch = new Archivo();
                            arch.setPath(rst.getString("valor"));
                            arrArchivos.add(arch);
                    }

                    sql = SQL.SQL_OBTENER_NAME_ARCHIVOS_ACTUACIONES;
                    pst2 = conn.prepareStatement(sql);
                    pst2.setString(1, pNroExpediente);
                    pst2.setInt(2, envId);
                    pst2.setInt(3, envId);

                    rst2 = pst2.executeQuery();

                    // Position counter shared by the name loop to reach the Archivo created from
                    // the path of the same row number.
                    int i = 0;
                    // se guarda el nombre y el tipo que vienen en el segundo select
                    while (rst2.next()) {
                            arrArchivos.get(i).setName(rst2.getString("valor"));
                            // The type is derived from the name through Util.getTipoArchivo, not
                            // read from the database.
                            arrArchivos.get(i).setType(util.getTipoArchivo(rst2.getString("valor")));
                            i++;
                    }

            }
            catch (Exception ex) {
                throw new SQLException(ex);
            }
            finally {
                if (dbConn!=null) dbConn.close();
                // The second statement is closed first and the connection goes with the first
                // statement's release.
                DBConnectionLocal.closeRecursos(pst2, null, null, rst2);
                DBConnectionLocal.closeRecursos(pst, conn, null, rst);
            }

            return arrArchivos;

    }


    /**
     * Same path/name pairing as obtenerTodosLosArchivosDelExpediente, then keeps only the files
     * whose name equals nombArchivo exactly; the result may be empty or hold several files with
     * that name.
     */
    public ArrayList<Archivo> obtenerArchivoDeExpediente(String pNroExpediente, String nombArchivo, int envId) throws SQLException, DogmaException {

            DBConnection dbConn=null;
            Connection  conn=null;
            String sql = null;
            PreparedStatement pst = null;
            ResultSet rst = null;
            PreparedStatement pst2 = null;
            ResultSet rst2 = null;
            ArrayList<Archivo> arrArchivos = new ArrayList<Archivo>();
            Util util = new Util();

            try {

                    dbConn = DBManagerUtil.getApiaConnection();
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

                    sql = SQL.SQL_OBTENER_PATH_ARCHIVOS_ACTUACIONES;
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, pNroExpediente);
                    pst.setInt(2, envId);
                    pst.setInt(3, envId);
                    rst = pst.executeQuery();

                    // se guarda el path que viene en el primer select
                    while (rst.next()) {
                            Archivo arch = new Archivo();
                            arch.setPath(rst.getString("valor"));
                            arrArchivos.add(arch);
                    }

                    sql = SQL.SQL_OBTENER_NAME_ARCHIVOS_ACTUACIONES;
                    pst2 = conn.prepareStatement(sql);
                    pst2.setString(1, pNroExpediente);
                    pst2.setInt(2, envId);
                    pst2.setInt(3, envId);
                    rst2 = pst2.executeQuery();
                    ArrayList<Archivo> arrSeleccion = new ArrayList<Archivo>();

                    int i = 0;
                    // se guarda el nombre y el tipo que vienen en el segundo select
                    while (rst2.next()) {
                            arrArchivos.get(i).setName(rst2.getString("valor"));
                            arrArchivos.get(i).setType(util.getTipoArchivo(rst2.getString("valor")));
                            // Matching is case-sensitive and compares the whole name.
                            if (rst2.getString("valor").equals(nombArchivo)) arrSeleccion.add(arrArchivos.get(i));
                            i++;
                    }
                    // The full list is discarded and only the matches are returned.
                    arrArchivos = arrSeleccion;

            }
            catch (Exception ex) {
                throw new SQLException(ex);
            }
            finally {
                if (dbConn!=null) dbConn.close();
                DBConnectionLocal.closeRecursos(pst2, null, null, rst2);
                DBConnectionLocal.closeRecursos(pst, conn, null, rst);
            }

            return arrArchivos;

    }


    /**
     * Checks membership of the user in the VIRTUAL_CONFIDENCIAL group: true only when the query
     * returns a first row whose CANT is exactly 1, so a count of 0, a count above 1 or no row at
     * all gives false.
     */
    public boolean isUsuarioPerteneceConfidencial(String usr) throws SQLException, DogmaException {
            DBConnection dbConn=null;
            Connection  conn=null;
            String sql = null;
            PreparedStatement pst = null;
            ResultSet rst = null;
            boolean salida = false;

            try {
                    dbConn = DBManagerUtil.getApiaConnection();
                    conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

                    sql = SQL.SQL_USR_PERTENECE_CONFIDENCIAL;
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, usr);
                    pst.setString(2, "VIRTUAL_CONFIDENCIAL");
                    rst = pst.executeQuery();

                    if (rst.next()) {
                            if (rst.getInt("CANT")==1) salida = true;
                    }
            }
            catch (Exception ex) {
                throw new SQLException(ex);
            }
            finally {
                if (dbConn!=null) dbConn.close();
                DBConnectionLocal.closeRecursos(pst, conn, null, rst);
            }
            return salida;
    }


    /**
     * Same check as the overload above on the caller's connection, which is left open; only the
     * statement and result set are released.
     */
    public boolean isUsuarioPerteneceConfidencial(Connection conn, String usr) throws SQLException, DogmaException {
            String sql = null;
            PreparedStatement pst = null;
            ResultSet rst = null;
            boolean salida = false;

            try {
                    sql = SQL.SQL_USR_PERTENECE_CONFIDENCIAL;
                    pst = conn.prepareStatement(sql);
                    pst.setString(1, usr);
                    pst.setString(2, "VIRTUAL_CONFIDENCIAL");
                    rst = pst.executeQuery();

                    if (rst.next()) {
                            if (rst.getInt("CANT")==1) salida = true;
                    }
            }
            catch (Exception ex) {
                throw new SQLException(ex);
            }
            finally {
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            }

            return salida;
    }


    // verifica si la actuación de un expediente es confidencial
    public boolean isActuacionConfidencial (Connection conn, String pNroExpediente, int indice, int envId) throws SQLException {
            // Placeholders are the expediente number with its separator replaced, envId, the
            // attribute index and envId again. True only when the first row's VALOR is "2"; no row
            // gives false. The bkp list builder passes position+1 as the index.
            String sql = null;
            PreparedStatement pst = null;
            ResultSet rst = null;
            boolean salida = false;

            try {
                sql = SQL.SQL_ACTUACION_CONFIDENCIAL;
                pst = conn.prepareStatement(sql);

                // se reemplaza el '/' por el '_' para que coincida con el archivo a descargar
                pNroExpediente = pNroExpediente.replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR);
                // The replaced number is what is bound, so callers may pass either form of the
                // expediente number.
                pst.setString(1, pNroExpediente);
                pst.setInt(2, envId);
                pst.setInt(3, indice);
                pst.setInt(4, envId);
                rst = pst.executeQuery();

                if(rst.next()) {
                    if(rst.getString("VALOR").equals("2")) salida = true;
                }
            }
            catch (Exception ex) {
                // Every failure, including a null VALOR on the first row, is rethrown as
                // SQLException.
                throw new SQLException(ex);
            }
            finally {
                DBConnectionLocal.closeRecursos(pst, null, null, rst);
            }

            return salida;
    }

    
    /**
     * Extracts the actuación number from a file name: the text from the first EXP_NOMBRE_ACTUACION
     * occurrence is split on EXP_NOMBRE_SEPARADOR and the second piece parsed, so a name with the
     * segment ACTUACION + SEPARADOR + "4" + SEPARADOR gives 4. If the token is absent the whole
     * name is parsed, and a non-numeric piece throws NumberFormatException.
     */
    public int getNroActuacion(String nombArch) {
        int i = nombArch.indexOf(Values.EXP_NOMBRE_ACTUACION);
        String tmp = nombArch;
        if (i!=-1) {
            tmp = tmp.substring(i, tmp.length());
            // String.split takes a regular expression, so the separator constant is read as a
            // pattern.
            String[] arr = tmp.split(Values.EXP_NOMBRE_SEPARADOR);
            tmp = arr[1];
        }
        
        return Integer.parseInt(tmp);
    }
    
    
    
    /**
     * Lists the stored cover versions of the expediente as download paths: only rows whose
     * doc_name starts with "Caratula_V" are kept, each becoming storage path + "/" +
     * contadorDownload + doc_name. The connection is opened before the try, so a failure there
     * propagates without the wrapping below.
     */
    public ArrayList<String> obtenerVersionesCaratulas(String pNroExpediente, int envId, int contadorDownload) throws Exception { 
        DBConnection dbConn=null;
        Connection  conn=null;
        dbConn = DBManagerUtil.getApiaConnection();
        conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        
        try {
            sql = SQL.SQL_OBTENER_VERSIONES_CARATULA_EXPEDIENTE;
            pst = conn.prepareStatement(sql);
            pst.setString(1, pNroExpediente);
            pst.setInt(2, envId);
            rst = pst.executeQuery();
            ArrayList<String> aL = new ArrayList<String>();
            
            // Rows keep the order the query returns them in.
            while (rst.next()) { 
                if (rst.getString("doc_name").startsWith("Caratula_V")) {
                    aL.add(Parameters.TMP_FILE_STORAGE + "/" + contadorDownload + rst.getString("doc_name"));
                }
            }
            return aL;
        }
        catch (Exception ex) {
            // Any failure is rethrown wrapped in a plain Exception, matching the throws Exception
            // clause.
            throw new Exception(ex);
        }
        finally {
            // dbConn is assigned before the try, so this finally runs only after getting the
            // connection succeeded.
            dbConn.close();
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }

}
