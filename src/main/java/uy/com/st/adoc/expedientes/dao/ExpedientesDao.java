/*
 * Data access for case files (expedientes). It builds formatted case numbers from year, inciso,
 * unidad ejecutora and sequence parts, and draws new sequence numbers per year and UE. It also
 * resolves process, entity, folio and holder data by case number, walks linked child cases, and
 * writes stored attachments to disk, returning their paths. Methods that receive a Connection run
 * on it and, apart from getNroEntidadByNroExp, pass null for it to closeRecursos; most other
 * queries open a wrapper with DBManagerUtil, get the JDBC connection through DBConnectionLocal,
 * and close the wrapper in finally. The class has no fields; shared state is the static
 * configuration in Parameters and ApiaParameters.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.sql.Blob;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Hashtable;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.domain.DatosExpeienteHijo;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ExpedientesDao {
	
	
	/**
	 * Descarga el documento del registro actual en la ruta indicada.
	 * @param rst
	 * @param pathname
	 * @throws SQLException
	 * @throws IOException
	 */	
	private void downloadDocument(ResultSet rst, String pathname) throws SQLException, IOException {		
		
		/*
		 * Si el SGA utiliza la tabla DOC_TMP para escribir los adjuntos
		 */
		if ("2".equals(Parameters.DOC_TYPE)) {
			
			// DOC_TYPE "2": the doc_data Blob of the row the caller has already positioned is
			// streamed into pathname. An existing file at that path is truncated and overwritten.
			File file = new File(pathname);
			FileOutputStream fos = new FileOutputStream(file);           
			Blob bin = rst.getBlob("doc_data");
			InputStream inStream = bin.getBinaryStream();
			int size = (int) bin.length();
			// The buffer has at least one byte because InputStream.read with an empty array
			// returns 0 instead of -1, and the loop below would then never end for a zero-length
			// Blob.
			byte[] buffer = new byte[Math.max(size, 1)];
			int length = -1;
			// The buffer is as large as the whole Blob, but the loop still copies correctly when
			// the driver returns fewer bytes per read.
			while ((length = inStream.read(buffer)) != -1) {
				fos.write(buffer, 0, length);
			}
			
			fos.close();
			
		} else if ("0".equals(Parameters.DOC_TYPE)) {
			/*
			 * Se escribe directamente en el file system
			 */
			
			String tmpPath = Parameters.DOCUMENT_STORAGE + "/" + rst.getString("doc_path");			
			
			// DOC_TYPE "0": the row holds only a path relative to DOCUMENT_STORAGE (doc_path), so
			// the file is copied from there rather than read from the database. For any other
			// DOC_TYPE nothing is written and no error is raised.
			new Util().copiarArchivo(tmpPath, pathname);
			
		} else if ("true".equals("1")) {
		}
		
	}
	
	/**
	 * Reads the year, inciso, UE and sequence string attributes from the case entity and
	 * substitutes them into formatoDestino in the same order as the String overload. The values
	 * are used exactly as stored, with no stripping of zeros or padding. A null attribute value
	 * makes replace throw NullPointerException.
	 */
	public String obtenerFormatoNroExpediente(Entity entidadExpediente,
			String formatoDestino) throws BusClassException {

		
		String anio = entidadExpediente.getAttribute("EXP_ID_ANIO_STR").getValueAsString();
		String inciso = entidadExpediente.getAttribute("EXP_ID_INCISO_STR").getValueAsString();
		String ue     = entidadExpediente.getAttribute("EXP_ID_UE_STR").getValueAsString();
		String secCeros = (entidadExpediente.getAttribute("EXP_ID_SEC_STR").getValueAsString());
		String nroExpediente = formatoDestino.replace("anio", anio).replace("inciso", inciso).replace("unidadEjecutora", ue).replace("secuencia", secCeros);
		return nroExpediente;
		
	}
	
	/**
	 * Arma el numero de expediente sustituyendo sus partes en el formato destino.
	 * @param anio
	 * @param inciso
	 * @param ue
	 * @param secCeros
	 * @param formatoDestino
	 * @return
	 * @throws BusClassException 
	 */
	public String obtenerFormatoNroExpediente(String anio, String inciso, String ue, String secCeros,
			String formatoDestino) throws BusClassException {

		
		// Each replace is literal and affects every occurrence, applied in the fixed order anio,
		// inciso, unidadEjecutora, secuencia. For example, "anio/inciso/unidadEjecutora-secuencia"
		// with parts "1234", "5", "12", "0000042" yields "1234/5/12-0000042". A pattern without
		// one of the words simply keeps its other parts.
		String nroExpediente = formatoDestino.replace("anio", anio).replace("inciso", inciso).replace("unidadEjecutora", ue).replace("secuencia", secCeros);
		return nroExpediente;
		
	}
	
	/**
	 * 
	 * @param aac
	 * @param anio
	 * @param inciso
	 * @param ue
	 * @param secCeros
	 * @return
	 * @throws BusClassException
	 */
	public String obtenerFormatoAplicacionNroExpediente(ApiaAbstractClass aac, String anio, String inciso, String ue, String secCeros) throws BusClassException {
		// Both configuration lookups use the current environment and language from aac. The third
		// argument false is passed unchanged to ConfigurationManager.
		String expresionNro=null;
		int cantDigitosDelSecuenciador=0;
		try {
			// The format is mandatory: a failure reading it is logged and rethrown as
			// BusClassException, whereas the digit count below silently falls back to a default.
			expresionNro = ConfigurationManager.getExpNumeroTramite(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(),false);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
		try {
			// Any failure here, including a configured value that is not an integer, leaves
			// cantDigitosDelSecuenciador at the default 7 set in the catch.
			cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false));		
		} catch (Exception e) {
			cantDigitosDelSecuenciador=7;//Por defecto
		}		
		// The sequence text is produced by ponerCeros with the configured width and the mode "l".
		// The other parts are normalised separately below.
		String digSecStr = new Functions().ponerCeros(secCeros, cantDigitosDelSecuenciador, "l");
		// The Integer.valueOf round trip strips leading zeros, so "0005" becomes "5". A
		// non-numeric or null part throws NumberFormatException, which this method does not catch
		// and which reaches the caller unwrapped.
		anio = String.valueOf(Integer.valueOf(anio));
		inciso = String.valueOf(Integer.valueOf(inciso));
		ue     = String.valueOf(Integer.valueOf(ue));
		String nroExpediente = obtenerFormatoNroExpediente(anio, inciso, ue,digSecStr, expresionNro);
		return nroExpediente;
	}
	
	/**
	 * Metodo que devuelve el numero de expediente en el formato 
	 * usado para los expedientes a AGESIC
	 * @param aac
	 * @param anio
	 * @param inciso
	 * @param ue
	 * @param secCeros
	 * @return
	 * @throws BusClassException
	 */
	public String obtenerFormatoAGESICNroExpediente(ApiaAbstractClass aac, String anio, String inciso, String ue, String secCeros) throws BusClassException {
		// Uses a fixed hyphen-separated pattern instead of the configured one. Parts "1234",
		// "005", "012" therefore come out as "1234-5-12-" followed by the sequence text from
		// ponerCeros, whatever the application format is.
		String expresionNroExpAGESIC = "anio-inciso-unidadEjecutora-secuencia";
		int cantDigitosDelSecuenciador=0;
		try {			
			// Shares the configured sequence width with obtenerFormatoAplicacionNroExpediente, so
			// both formats carry the same sequence text for the same input.
			cantDigitosDelSecuenciador = new Integer(ConfigurationManager.getNumDigitsSecNroExp(aac.getCurrentEnvironmentId(),aac.getCurrentLanguageId(),false));
		} catch (Exception e) {
			// Default width used when the setting is missing or unparsable; same value as in
			// obtenerFormatoAplicacionNroExpediente.
			cantDigitosDelSecuenciador=7;
		}
		String digSecStr = new Functions().ponerCeros(secCeros, cantDigitosDelSecuenciador, "l");
		anio = String.valueOf(Integer.valueOf(anio));
		inciso = String.valueOf(Integer.valueOf(inciso));
		ue     = String.valueOf(Integer.valueOf(ue));
		String nroExpediente = obtenerFormatoNroExpediente(anio, inciso, ue,digSecStr, expresionNroExpAGESIC);
		return nroExpediente;
	}
	
	
	
	/**
	 * Returns BUS_ENT_INST_NAME_NUM of the first row matching the case number and environment, or
	 * 0 when there is none. Any failure is wrapped in BusClassException.
	 */
	public int getNroEntidadByNroExp(Connection conn, String pNroExpediente,int envId) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			int nroEntidad = 0;
			sql = SQL.SQL_GET_ID_ENTIDAD_BY_NRO_EXP;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2,envId);
			rst = pst.executeQuery();
			if (rst.next()) {
				nroEntidad = rst.getInt("BUS_ENT_INST_NAME_NUM");
			}
			return nroEntidad;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// Unlike the other methods that receive a connection, this one hands the caller's
			// connection to closeRecursos as well. Callers should not plan further work on it
			// without checking what that helper does with it.
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	
	/**
	 * Obtiene el nro de proceso correspondiente a la actuación (de entrada)
	 * que crea un expediente a un número de expediente.
	 * @param pNroExpediente
	 * @return
	 * @throws BusClassException
	 */
	public com.dogma.busClass.object.Process getNroPrcesoByNroExp(ApiaAbstractClass aac, String pNroExpediente) throws BusClassException {
		// The connection comes from aac and is passed as null to closeRecursos, so only the
		// statement and result set are released here and the connection stays with the platform.
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		com.dogma.busClass.object.Process processExpediente=null;
		
		try {           			
			sql = SQL.com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2,aac.getCurrentEnvironmentId());
			
			rst = pst.executeQuery();
            // Only the first row is used. If several processes share the case number, the one the
            // query returns first wins; the result is null when nothing matches.
            if (rst.next()) {
            	// The process is rebuilt from its name, instance prefix and instance number; the
            	// fourth argument is passed as null.
            	processExpediente = aac.getProcess(rst.getString("pro_name"), 
            			rst.getString("pro_inst_name_pre"), 
            			rst.getInt("pro_inst_name_num"), null);
            }
        } catch (Exception ex) {
            throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return processExpediente;
	}
	/**
	 * Obtiene el nro de proceso correspondiente a la actuación (de entrada)
	 * que crea un expediente a un número de expediente.
	 * @param pNroExpediente
	 * @return
	 * @throws BusClassException
	 */
	public com.dogma.busClass.object.Process getNroPrcesoByNroExp(Connection conn, ApiaAbstractClass aac, String pNroExpediente) throws BusClassException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		com.dogma.busClass.object.Process processExpediente=null;
		
		try {           			
			sql = SQL.com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2,aac.getCurrentEnvironmentId());
			
			rst = pst.executeQuery();
            if (rst.next()) {
            	processExpediente = aac.getProcess(rst.getString("pro_name"), 
            			rst.getString("pro_inst_name_pre"), 
            			rst.getInt("pro_inst_name_num"), null);
            }
        } catch (Exception ex) {
            throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return processExpediente;
	}
	
	
    /**
     * Obtiene el nro proceso propio del tipo de proceso desarchivar expedientes. 
     * Utilizado para realizar el procesamiento en el desarchivado.
     * @param aac
     * @param pNroExpediente
     * @return
     * @throws BusClassException
     */
    public com.dogma.busClass.object.Process getNroPrcesoArchivadoByNroExp(ApiaAbstractClass aac, String pNroExpediente) throws BusClassException {
		// Runs the same query as getNroPrcesoByNroExp but scans every row for one whose pro_name
		// is exactly DESARCHIVAR_EXPEDIENTES. Other process types for the same case number are
		// ignored.
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		com.dogma.busClass.object.Process processExpediente=null;
		String proName;
		try {
			sql = SQL.com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp;
			pst = conn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2,aac.getCurrentEnvironmentId());

			rst = pst.executeQuery();
            while (rst.next()){
            	proName = rst.getString("pro_name");
            	if("DESARCHIVAR_EXPEDIENTES".equals(proName)){
            		processExpediente = aac.getProcess(
                			rst.getString("pro_name"), 
                			rst.getString("pro_inst_name_pre"), 
                			rst.getInt("pro_inst_name_num"), null);
            		// Stops at the first matching process. If none matches, the method returns
            		// null rather than throwing.
            		break;
            	}	
            }
        } catch (Exception ex) {
            throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return processExpediente;
	}
	
	/**
	 * Obtiene una colección con los procesos hijos (expediente hijos) de un 
	 * expediente "padre". 
	 * @param pNroExpMadre String
	 * @param conn Connection
	 * @return Collection
	 * @throws SQLException
	 */
	public Collection expedientesVinculados(String pNroExpMadre, Connection conn, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<String> arrIdProc = new ArrayList<String>();
		try {
			sql= SQL.SQL_OBTENER_PROCESOS_HIJOS;
	        pst= conn.prepareStatement(sql);
	        pst.setString(1, pNroExpMadre);
    pst.setInt(2, envId);
	        rst= pst.executeQuery();
	        while (rst.next()) {
	        	arrIdProc.add(rst.getString("NRO_EXP"));
	        }
	        return arrIdProc;
	    }
	    catch (Exception ex) {
			// Every failure, including non-SQL ones, is rethrown as SQLException with the original
			// as cause.
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	
	/**
	 * Devuelve el siguiente número de secuencia para el ESPECIFICO Anio y UE pasado. 
	 * Se invoca acada vez que se crea un expediente.
	 * @param aac
	 * @param conn
	 * @param anio (4 caracteres)
	 * @param ue   (4 caracteres)
	 * @return
	 * @throws Exception
	 */
	public synchronized int getNroExpediente(ApiaAbstractClass aac, Connection conn, String anio, int ue) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			// The year is spliced into the SQL text below rather than bound as a parameter, so it
			// is checked to be all digits before the statement is built.
			validarAnio(anio);
			int secuencial = 0;
			/* Obtiene el lenguaje actual */
			int langId = 1;
            // Language 1 is used when aac has no current language; it only selects the text of the
            // error message.
            if (aac.getCurrentLanguageId() != null) {
            	langId = aac.getCurrentLanguageId();
            }

			/*
			 * Construir el nombre del Secuenciador y obtener el siguiente numero de secuencia disponible.
			 * NOTA: El nombre del secuenciador debe existir previamente en el momento de su invocacion. 
			 */
			sql = SQL.SQL_OBTENER_SIGUIENTE_NRO_SECUENCIA_UE
							.replace("<UE>", ue+"")
							.replace("<ANIO>", anio)
							.replace("<ENV_ID>", aac.getCurrentEnvironmentId()+"");
			// The template's <UE>, <ANIO> and <ENV_ID> markers are replaced with literal text, so
			// each UE, year and environment combination targets its own sequencer.
			pst = conn.prepareStatement(sql);
            
			
			try {
				// Any failure executing the query is treated as a missing sequencer. For UE 12,
				// year "1234" and environment 1, the reported name is SEQ_ID_EXPEDIENTE_12_1234_1.
				rst = pst.executeQuery();
			} catch (Exception ex) {
                String msg = "No fue posible crear el expediente debido a que no existe el secuenciador (" +
						"<B>SEQ_ID_EXPEDIENTE_" + ue+ "_" + anio+"_" +aac.getCurrentEnvironmentId() + "</B>) " +
								"correspondiente a su Unidad Ejecutora. Contáctese " +
								"con el administrador del sistema.";
                LogDocumentum.debug(msg);
                
                MensajeDAO mensajeDAO= new MensajeDAO();
                // The message comes from the MSG_ERROR_GET_NRO_EXP_NO_EXISTE_SECUENCIADOR template
                // with <nombreSec> replaced by the bolded sequencer name. Because the outer catch
                // wraps everything, the caller receives a plain Exception whose cause is this
                // BusClassException.
                throw new BusClassException(
                		mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_GET_NRO_EXP_NO_EXISTE_SECUENCIADOR", langId, aac.getCurrentEnvironmentId().intValue())
                		.replace("<nombreSec>",
                				"<B>SEQ_ID_EXPEDIENTE_" + ue+ "_" + anio+"_" +aac.getCurrentEnvironmentId() + "</B>"));
                
 			}
			
        			
			// The next value is read from the column labelled nextval. The method returns 0 if the
			// query yields no row.
			if(rst.next()){
				secuencial = rst.getInt("nextval");
			}
			return secuencial;
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * 
	 * @param conn
	 * @param anio
	 * @param ue
	 * @param aac
	 * @return
	 * @throws Exception
	 */
	public synchronized int getNroExpReserva(Connection conn, String anio, int ue, ApiaAbstractClass aac) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		PreparedStatement prepInsert = null;
        ResultSet rst2 = null;
		

		int secuencial = -1;
		try {
			// The year becomes part of a sequencer or table name, so it is checked for digits
			// before any SQL is built.
			validarAnio(anio);
			if (!(ApiaParameters.Database.isEngineSqlserver())) {		
				/*
				 * Construir el nombre del Secuenciador y obtener el siguiente numero de secuencia disponible.
				 * NOTA: El nombre del secuenciador debe existir previamente en el momento de su invocacion. 
				 */
				sql = SQL.SQL_OBTENER_SIGUIENTE_NRO_SECUENCIA_UE
								.replace("<UE>", ue+"")
								.replace("<ANIO>", anio)
								.replace("<ENV_ID>", aac.getCurrentEnvironmentId()+"");
				pst = conn.prepareStatement(sql);
	            
				
				try {
					rst = pst.executeQuery();
				} catch (Exception ex) {
					// Any execution failure is reported with the MSG_RESERVA_SEQ_NO_EXISTE
					// template, with its <UE> and <ANIO> markers filled in.
					MensajeDAO mensajeDAO= new MensajeDAO();
	                String msg= mensajeDAO.obtenerMensajePorCodigo("MSG_RESERVA_SEQ_NO_EXISTE",aac).
	                		replace("<UE>", ue+"");
	                msg = msg.replace("<ANIO>", anio);
	                LogDocumentum.debug(msg);
	                throw new BusClassException(msg);
	 			}
				
				if(rst.next()){
					secuencial = rst.getInt("nextval");
				}
        } 
			else
			{
				// For UE 12, year "1234" and environment 1, the table name is
				// tab_id_expediente_1234_12_1.
				String envId = String.valueOf(aac.getCurrentEnvironmentId());
				String tableName = "tab_id_expediente_" + anio  + "_" + ue  + "_" + envId;
				// Reads the current highest id_num first. An empty table is rejected with
				// MSG_RESERVA_SEQ_NO_NEXT before anything is inserted; otherwise this value is
				// only a placeholder that the generated key replaces.
				sql = "select " + "top(1) id_num from " + tableName + " order by id_num desc";
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();
				if (rst.next()) {
					secuencial = rst.getInt("id_num");
				} else {
						MensajeDAO mensajeDAO = new MensajeDAO();
					String msg= mensajeDAO.obtenerMensajePorCodigo("MSG_RESERVA_SEQ_NO_NEXT",aac).
									replace("<UE>", ue+"");
						msg = msg.replace("<ANIO>", anio);
						LogDocumentum.debug(msg);
						throw new BusClassException(msg);
				}




				// Inserting a row with a NULL id_txt makes the table generate the next identity
				// value, which is then read through getGeneratedKeys.
				String insert = "INSERT INTO " + tableName
						+ "  (id_txt) values (NULL)";


				prepInsert = conn.prepareStatement(insert, java.sql.Statement.RETURN_GENERATED_KEYS);
	            
				try {

					prepInsert.executeUpdate();
					rst2 = prepInsert.getGeneratedKeys();
					if (rst2.next()) {
						secuencial = rst2.getInt(1);
						LogDocumentum.debug("Devolviendo secuencial:  " + secuencial);
					} else {
						// This BusClassException is thrown inside the try whose catch follows, so
						// the caller receives the MSG_RESERVA_SEQ_NO_EXISTE text here as well.
						MensajeDAO mensajeDAO= new MensajeDAO();
						String msg= mensajeDAO.obtenerMensajePorCodigo("MSG_RESERVA_SEQ_NO_NEXT",aac).
								replace("<UE>", ue+"");
						msg = msg.replace("<ANIO>", anio);
						LogDocumentum.debug(msg);
						throw new BusClassException(msg);

					}
				}
				catch (Exception ex) {
					// Any failure of the insert or of reading the key is reported as a missing
					// sequencer, without the original exception attached.
					MensajeDAO mensajeDAO= new MensajeDAO();
					String msg= mensajeDAO.obtenerMensajePorCodigo("MSG_RESERVA_SEQ_NO_EXISTE",aac).
							replace("<UE>", ue+"");
					msg = msg.replace("<ANIO>", anio);
					LogDocumentum.debug(msg);
					throw new BusClassException(msg);
				}

			}


			return secuencial;
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			// pst and rst serve whichever branch ran. prepInsert and rst2 are only set on the SQL
			// Server branch and are null otherwise.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			DBConnectionLocal.closeRecursos(prepInsert, null, null, rst2);
		}
	}
	
	/**
	 * Devuelve el nombre absoluto del archivo.
	 * @return
	 */
	public String getActuacion(String nroExp, String nameArchivo)throws Exception{
		return "";
		
	}
	
	
	/**
	 * Devuelve el nombre absoluto del archivo.
	 * @return
	 */
	public String getFile(String nroExp, String nameArchivo, int envId)throws Exception{
		
		// Opens its own connection, looks up one attachment by case number, file name and
		// environment, and writes its bytes to DOCUMENT_STORAGE/doc_name. It returns that path, or
		// "" when no row matches.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql=SQL.GET_FILE;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			// The wrapper from DBManagerUtil is kept in dbConn so it can be closed in finally; the
			// JDBC connection used for the query is obtained from it through DBConnectionLocal.
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			
			pst.setString(1, nroExp);
			pst.setString(2, nameArchivo);
			pst.setInt(3, envId);
			
			rst = pst.executeQuery();
			
			
			 
			// The file is named after the stored doc_name, so two attachments with the same name
			// overwrite each other in DOCUMENT_STORAGE.
			String path = Parameters.DOCUMENT_STORAGE+"/";
			String pathname = "";
			
			
			if(rst.next()){
				
				pathname = path + rst.getString("doc_name");
				File file = new File(pathname);
				fos = new FileOutputStream(file);
				
				// Oracle rows are streamed from the Blob. Other engines read the whole column into
				// memory with getBytes.
				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}	
                else
                {
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}
              
			}
	
			// The empty string is the only signal that nothing was found, so callers must test for
			// it before using the path.
			return pathname;
			
		} catch (Exception ex) {
			// Only the message is kept; the original exception and its stack trace are not
			// attached.
			throw new Exception(ex.getMessage());
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Same lookup and file writing as the three-argument getFile, but on the caller's connection,
	 * which is passed as null to closeRecursos and left open.
	 */
	public String getFile(Connection conn, String nroExp, String nameArchivo, int envId)throws Exception{
		
		String sql = SQL.GET_FILE;
		PreparedStatement pst=null;
		ResultSet rst=null;

		FileOutputStream fos=null;
		try {

			pst=conn.prepareStatement(sql);

			pst.setString(1, nroExp);
			pst.setString(2, nameArchivo);

			pst.setInt(3, envId);

			rst = pst.executeQuery();



			String path = Parameters.DOCUMENT_STORAGE+"/";
			String pathname = "";

			if(rst.next()) {

				pathname = path + rst.getString("doc_name");
				File file = new File(pathname);
				fos = new FileOutputStream(file);

				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				} else {
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}

			}

			return pathname;

		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}

	}
	
	/** 
	 * Devuelve el nombre absoluto del un espediente devuelto por el PASE MASIVO.
	 * @return
	 */	
	public String getFilePaseMasivo(String nroExp, String nameArchivo, int envId)throws Exception {
		// Looks up the bulk-transfer file by nameArchivo and environment only, then writes the
		// first row to DOCUMENT_STORAGE/doc_name. It returns that path, or "" when no row matches.
		DBConnection dbConn = null;
		Connection conn = null;
		String sql = SQL.GET_FILE_PASE_MASIVO;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			// GET_FILE_PASE_MASIVO takes two parameters, the file name first and the environment
			// second.
			pst.setString(1, nameArchivo);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			
			String path = Parameters.DOCUMENT_STORAGE+"/";
			String pathname = "";
			
			
			if(rst.next()) {
				
				pathname = path + rst.getString("doc_name");
				File file = new File(pathname);
				fos = new FileOutputStream(file);
				
				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}	
                else
                {
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}
              
			}
	
			return pathname;
			
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Same flow as getFile but with GET_FILE_RECEPCION_ARTEE, whose parameters are bound in the
	 * order file name, environment, case number.
	 */
	public String getFileRecepcion(String nroExp, String nameArchivo, int envId)throws Exception {
		DBConnection dbConn =null;
		Connection conn=null;
		String sql = SQL.GET_FILE_RECEPCION_ARTEE;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			pst.setString(1, nameArchivo);
			pst.setInt(2, envId);
			pst.setString(3, nroExp);
			rst = pst.executeQuery();
			
			String path = Parameters.DOCUMENT_STORAGE+"/";
			String pathname = "";
			
			
			if(rst.next()) {
				
				pathname = path + rst.getString("doc_name");
				File file = new File(pathname);
				fos = new FileOutputStream(file);
				
				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}	
                else
                {
					byte[] buffer = rst.getBytes("doc_data");
					fos.write(buffer, 0, buffer.length);
				}
              
			}
	
			return pathname;
			
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Retorna la Hash de todos los Files
	 * @return
	 */
	public Hashtable<String,String>  getFilesFIEE(String nroExp, int envId, int contadorDownload)throws Exception {
		// Writes every matching attachment row into TMP_FILE_STORAGE and returns a Hashtable from
		// file name to full path. The result is empty when no rows match.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql1 = SQL.GET_FILES_FIEE;
		PreparedStatement pst1=null;
		ResultSet rst1=null;
		PreparedStatement pst2=null;
		ResultSet rst2=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
			
			Hashtable<String,String> htFiles= new Hashtable<String,String>();
			
			String path_storage = Parameters.TMP_FILE_STORAGE+"/";
			String name ="";
			String path ="";
			
			pst1=conn.prepareStatement(sql1);
			
			pst1.setString(1, nroExp);
			// The second parameter is the literal file name built from the case number: for case
			// "X" it is "FIEE-X.fiee".
			pst1.setString(2, "FIEE-"+nroExp+".fiee");
			pst1.setInt(3, envId);
			rst1=pst1.executeQuery();

			while (rst1.next()) {		
				// name starts empty and afterwards holds the counter-prefixed name of the previous
				// file, so a row is skipped only when its raw doc_name equals that value.
				if (!(name.equals(rst1.getString("doc_name")))) {
					// The contadorDownload prefix makes names differ between download calls.
					// Counter 3 and doc_name "a.pdf" give key "3a.pdf" and path
					// TMP_FILE_STORAGE/3a.pdf.
					name = contadorDownload+rst1.getString("doc_name");
					path = path_storage+name;
					File file = new File(path);
					// A single stream variable is reused across rows, so the previous file is
					// closed before the next one is opened; the last one is closed in finally.
					if (fos != null) { fos.close(); }
					fos = new FileOutputStream(file);
					
					if (ApiaParameters.Database.isEngineOracle()) {
						Blob bin = rst1.getBlob("doc_data");
						InputStream inStream = bin.getBinaryStream();
						int size = (int) bin.length();
						byte[] buffer = new byte[Math.max(size, 1)];
						int length = -1;
						while ((length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					}	
	                else
	                {
						byte[] buffer = rst1.getBytes("doc_data");
						fos.write(buffer, 0, buffer.length);
					}
					// Two rows with the same prefixed name write the same file, and the later row
					// also replaces the earlier map entry.
					htFiles.put(name, path);
				}
		   }
			
			return htFiles;
			
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst1, null, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	
	/**
	 * Retorna la Hash de todos los Files de Carátula
	 * @return
	 */
	public Hashtable<String,String>  getFilesCaratula(String nroExp, int envId, int contador) throws Exception {
		// Writes only the first row returned by GET_FILES_ACTUACIONES_1 (the cover document) to
		// TMP_FILE_STORAGE with the counter prefix. It returns a map with at most one entry.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql1 = SQL.GET_FILES_ACTUACIONES_1;
		PreparedStatement pst1=null;
		ResultSet rst1=null;
		PreparedStatement pst2=null;
		ResultSet rst2=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
			
			Hashtable<String,String> htFiles= new Hashtable<String,String>();
			
			String path_storage = Parameters.TMP_FILE_STORAGE+"/";
			String name ="";
			String path ="";
			
			pst1=conn.prepareStatement(sql1);
			
			pst1.setString(1, nroExp);
			pst1.setInt(2, envId);
			rst1=pst1.executeQuery();
			
			if (rst1.next()) {
				// name is still empty here, so this check skips the row only when its doc_name is
				// the empty string.
				if (!(name.equals(rst1.getString("doc_name")))) {
					name = contador+rst1.getString("doc_name");
					path = path_storage+name;
					File file = new File(path);
					fos = new FileOutputStream(file);
					
					if (ApiaParameters.Database.isEngineOracle()) {
						Blob bin = rst1.getBlob("doc_data");
						InputStream inStream = bin.getBinaryStream();
						int size = (int) bin.length();
						byte[] buffer = new byte[Math.max(size, 1)];
						int length = -1;
						while ((length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					}	
	                else
	                {
						byte[] buffer = rst1.getBytes("doc_data");
						fos.write(buffer, 0, buffer.length);
					}
					htFiles.put(name, path);
				}
			}
					
			return htFiles;
			
		} catch (Exception ex) {
			throw new Exception(ex.getMessage());
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst1, null, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Retorna la Hash de todos los Files
	 * @return
	 */
	public Hashtable<String,String> getFilesActuaciones(int langId, int envId, String nroExp, int contadorDownload) throws Exception {
		// Runs four queries in a fixed order on one connection and writes each result file to
		// TMP_FILE_STORAGE, all into one Hashtable. First the opening actuation (first row only),
		// then every attachment from GET_FILES_ACTUACIONES_2, then the classification summary and
		// the physical-elements summary (first row each). name and fos carry over from one step to
		// the next.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql1 = SQL.GET_FILES_ACTUACIONES_1;
		String sql2 = SQL.GET_FILES_ACTUACIONES_2;
		String sql3 = SQL.GET_FILES_RESUMEN_CLASIFICACION;
		String sql4 = SQL.GET_FILES_RESUMEN_ELE_FISICOS;

		PreparedStatement pst1=null;
		ResultSet rst1=null;

		PreparedStatement pst2=null;
		ResultSet rst2=null;
		
		PreparedStatement pst3=null;
		ResultSet rst3=null;
		
		PreparedStatement pst4=null;
		ResultSet rst4=null;
		
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
			
			Hashtable<String,String> htFiles= new Hashtable<String,String>();
			
			String path_storage = Parameters.TMP_FILE_STORAGE+"/";
			String name ="";
			String path ="";
			
			pst1=conn.prepareStatement(sql1);
			
			pst1.setString(1, nroExp);
			pst1.setInt(2, envId);
			rst1=pst1.executeQuery();
			
			if (rst1.next()) {
				if (!(name.equals(rst1.getString("doc_name")))) {
					name = contadorDownload+rst1.getString("doc_name");
					path = path_storage+name;
					File file = new File(path);
					// No earlier stream exists at this point, so nothing needs closing before
					// opening the first file.
					fos = new FileOutputStream(file);
					
					if (ApiaParameters.Database.isEngineOracle()) {
						Blob bin = rst1.getBlob("doc_data");
						InputStream inStream = bin.getBinaryStream();
						int size = (int) bin.length();
						byte[] buffer = new byte[Math.max(size, 1)];
						int length = -1;
						while ((length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					}
	                else
	                {
						byte[] buffer = rst1.getBytes("doc_data");
						fos.write(buffer, 0, buffer.length);
					}
					htFiles.put(name, path);
				}
			}
			
			// TRATAMIENTO DE ADJUNTOS CONTENIDOS EN LA ACTUACION (INICIAL) RESULTANTE DE PASE
			pst2=conn.prepareStatement(sql2);
			pst2.setString(1, nroExp);
			pst2.setInt(2, envId);
			rst2=pst2.executeQuery();
			
			// All rows are processed here, unlike the single-row steps before and after. Each
			// iteration closes the previous file before opening the next.
			while (rst2.next()) {		
				if (!(name.equals(rst2.getString("doc_name")))) {
					name = contadorDownload+rst2.getString("doc_name");
					path = path_storage+name;
					File file = new File(path);
					if (fos != null) { fos.close(); }
					fos = new FileOutputStream(file);
					
					if (ApiaParameters.Database.isEngineOracle()) {
						Blob bin = rst2.getBlob("doc_data");
						InputStream inStream = bin.getBinaryStream();
						int size = (int) bin.length();
						byte[] buffer = new byte[Math.max(size, 1)];
						int length = -1;
						while ((length = inStream.read(buffer)) != -1) {
							fos.write(buffer, 0, length);
						}
					}	
	                else
	                {
						byte[] buffer = rst2.getBytes("doc_data");
						fos.write(buffer, 0, buffer.length);
					}	
					htFiles.put(name, path);
				}
		   }
			
			
			// TRATAMIENTO DE RESUMEN_CLASIFICACION si la hay	
			pst3=conn.prepareStatement(sql3);
			pst3.setString(1,nroExp);
			pst3.setInt(2, envId);
			pst3.setInt(3, envId);
			rst3=pst3.executeQuery();
			
			// path is reset to the bare storage directory because the earlier steps left it
			// pointing at their last file.
			path = Parameters.TMP_FILE_STORAGE+"/";
			if (rst3.next()) {					
					if (!(name.equals(rst3.getString("doc_name")))) {
						name = contadorDownload+rst3.getString("doc_name");
						path = path+name;
						File file = new File(path);
						if (fos != null) { fos.close(); }
						fos = new FileOutputStream(file);
						if (ApiaParameters.Database.isEngineOracle()) {
							Blob bin = rst3.getBlob("doc_data");
							InputStream inStream = bin.getBinaryStream();
							int size = (int) bin.length();
							byte[] buffer = new byte[Math.max(size, 1)];
							int length = -1;
							while ((length = inStream.read(buffer)) != -1) {
								fos.write(buffer, 0, length);
							}
						}	
		                else
		                {
							byte[] buffer = rst3.getBytes("doc_data");
							fos.write(buffer, 0, buffer.length);
						}
						htFiles.put(name, path);	
					}
			}
			
			
			// TRATAMIENTO DE RESUMEN_DE_ELE_FISICOS si la hay	
			pst4=conn.prepareStatement(sql4);
			pst4.setString(1,nroExp);
			pst4.setInt(2, envId);
			pst4.setInt(3, envId);
			rst4=pst4.executeQuery();
			
			// Here the counter goes into the directory part and name stays unprefixed. With
			// counter 2 and doc_name "r.pdf", the map key is "r.pdf" while the path is
			// TMP_FILE_STORAGE/2r.pdf, unlike the prefixed keys of the earlier steps.
			path = Parameters.TMP_FILE_STORAGE+"/"+contadorDownload;
			if (rst4.next()) {	
					if (!(name.equals(rst4.getString("doc_name")))) {
						name = rst4.getString("doc_name");
						path = path+name;
						LogDocumentum.debug("path RESUMEN DE DOC FISICA: "+path);
						File file = new File(path);
						if (fos != null) { fos.close(); }
						fos = new FileOutputStream(file);
						if (ApiaParameters.Database.isEngineOracle()) {
							Blob bin = rst4.getBlob("doc_data");
							InputStream inStream = bin.getBinaryStream();
							int size = (int) bin.length();
							byte[] buffer = new byte[Math.max(size, 1)];
							int length = -1;
							while ((length = inStream.read(buffer)) != -1) {
								fos.write(buffer, 0, length);
							}
						}	
		                else
		                {
							byte[] buffer = rst4.getBytes("doc_data");
							fos.write(buffer, 0, buffer.length);
						}
						htFiles.put(name, path);	
					}
			}
			
			
			return htFiles;
		} 
	    catch (DogmaException ex)
	    {
	    	MensajeDAO mensajeDAO=new MensajeDAO();
            // Connection failures from the platform are turned into the
            // MSG_ERROR_CONEXION_BD_COM_ADM text in the caller's language and environment. Runtime
            // exceptions are not caught and propagate unchanged.
            throw new BusClassException(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_CONEXION_BD_COM_ADM", langId, envId));
        } 
	    catch (SQLException sex)
	    {
	    	MensajeDAO mensajeDAO=new MensajeDAO();
	    	throw new BusClassException(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_INTERACTUANDO_BD_COM_ADM", langId, envId));
	    } 
	    catch (FileNotFoundException ex) 
	    {
			// FileNotFoundException must be caught before IOException because it is a subclass; in
			// the reverse order this clause would not compile.
			throw new BusClassException(ex.getMessage());
		} 
	    catch (IOException io)
	    {
			throw new BusClassException(io.getMessage());
		} 
	    finally 
	    {
			if (dbConn != null){
				dbConn.close();
			}
			// The connection is handed over only with the last closeRecursos call, after the other
			// three statements have been released.
			DBConnectionLocal.closeRecursos(pst1, null, null, rst1);
			DBConnectionLocal.closeRecursos(pst3, null, null, rst3);
			DBConnectionLocal.closeRecursos(pst4, null, null, rst4);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	/**
	 * Obtiene la última página del historial de un expediente.
	 * @param conn Connection
	 * @param pNroEntidadAuto long
	 * @return String
	 * @throws SQLException
	 */
	public String obtenerFolioHistoriaExpediente(Connection conn, long pNroEntidadAuto, int envId) throws SQLException {
		// Returns the folio column of the first row for the automatic entity id and environment,
		// or "0" when there is no row. A SQL NULL folio is returned as null.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strValor = "0";
		try {
			sql = SQL.SQL_OBTENER_ULTIMO_FOLIO;
	        pst = conn.prepareStatement(sql);
	        pst.setLong(1, pNroEntidadAuto);
	        pst.setInt(2, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	strValor = rst.getString("folio");
			}
	        return strValor;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	/**
	 * Same contract as obtenerFolioHistoriaExpediente ("0" when no row) but using
	 * SQL_OBTENER_ULTIMO_FOLIO_HISTORIAL.
	 */
	public String obtenerFolioHistoriaExpedienteUltimaPagina(Connection conn, long pNroEntidadAuto, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strValor = "0";
		try {
			sql = SQL.SQL_OBTENER_ULTIMO_FOLIO_HISTORIAL;
	        pst = conn.prepareStatement(sql);
	        pst.setLong(1, pNroEntidadAuto);
	        pst.setInt(2, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	strValor = rst.getString("folio");
			}
	        return strValor;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	
	/**
	 * Obtiene el número de entidad automático del expediente a partir del número de entidad.
	 * @param conn Connection
	 * @param pNroEntidad int
	 * @return long
	 * @throws SQLException
	 */
	public long obtenerNroEntidadAuto(Connection conn, int pNroEntidad, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		long lngValor = 0L;
		try {
			sql = SQL.SQL_OBTENER_ID_AUTO_EXPEDIENTE;
	        pst = conn.prepareStatement(sql);
	        pst.setLong(1, pNroEntidad);
	        pst.setInt(2, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	lngValor = rst.getLong("idauto");
			}
	        return lngValor;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	/**
	 * Obtiene el nombre de la actuación de entrada para el expediente dado.
	 * @param conn Connection
	 * @param pNroExp String
	 * @param envId
	 * @return String
	 * @throws SQLException
	 */
	public String obtenerNombreProceso(Connection conn, String pNroExp, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strNombre = "";
		String strNum = "";
		try {
			sql = SQL.SQL_OBTENER_NOMBRE_PROCESO;
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, pNroExp);
	        pst.setInt(2, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	strNombre = rst.getString("nombre");
	        	strNum = rst.getString("NUM_PRO");
			}
	        return strNombre+"##"+strNum;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	/**
	 * Obtiene el número de expediente para una actuación de entrada conocida su Id de proceso.
	 * @param conn Connection
	 * @param pNroProceso int
	 * @param envId
	 * @return String
	 * @throws SQLException
	 */
	public String obtenerNroExpPorProceso(Connection conn, int pNroProceso, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strNroExp = "";
		try {
			sql = SQL.SQL_OBTENER_NRO_EXP;
	        pst = conn.prepareStatement(sql);
	        pst.setInt(1, pNroProceso);
	        pst.setInt(2, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	strNroExp = rst.getString("nroexp");
			}
	        return strNroExp;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	/**
	 * Obtiene el número de proceso del hijo por número de expediente y usuario.
	 * @param conn Connection
	 * @param pNroExp String
	 * @param pUsuario String
	 * @return String
	 * @throws SQLException
	 */
	public String obtenerNroProcesoHijo(Connection conn, String pNroExp, String pUsuario, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String strNroExp = "";
		try {
			sql = SQL.SQL_OBTENER_NRO_PROCESO_HIJO;
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, pNroExp);
	        pst.setString(2, pUsuario);
	        pst.setString(3, pUsuario);
	        pst.setInt(4, envId);
	        rst = pst.executeQuery();
	        if (rst.next()) {
	        	long lngIdProc = rst.getLong("idproc");
	        	strNroExp = String.valueOf(lngIdProc);
			}
	        return strNroExp;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
	    }
	}
	
	
	/**
	 * Obtiene la colección armada con los datos de los hijos del expediente padre.
	 * @param conn Connection
	 * @param pNroExpMadre String
	 * @return Collection
	 * @throws SQLException
	 */
	public Collection cargarGrillaHijosSinFolio(Connection conn, String pNroExpMadre, int envId) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rstNro = null;
		ResultSet rstEnt = null;
		PreparedStatement pstEnt = null;
		ArrayList<DatosExpeienteHijo> arrEnt = new ArrayList<DatosExpeienteHijo>();
		try {
			sql = SQL.SQL_OBTENER_NRO_EXP_HIJO;
	        pst = conn.prepareStatement(sql);
	        pst.setString(1, pNroExpMadre);
	        pst.setInt(2, envId);
	        rstNro = pst.executeQuery();
	        while (rstNro.next()) {
	        	String strNroExpHijo = rstNro.getString("exphijo");
	        	// getInt yields 0 for a NULL link id, and that value is boxed into the record
	        	// unchanged.
	        	Integer intIdVinculo = rstNro.getInt("idvin");
	        	sql = SQL.SQL_OBTENER_ENTIDAD_HIJO;
	        	pstEnt = conn.prepareStatement(sql);
	            pstEnt.setString(1, strNroExpHijo);
	            pstEnt.setInt(2, envId);
	            rstEnt = pstEnt.executeQuery();
	            // A child whose entity row is missing is left out of the result, but its own
	            // descendants are still searched below.
	            if (rstEnt.next()) {
	            	DatosExpeienteHijo oExpHijo = new DatosExpeienteHijo();
	            	oExpHijo.setEhIdVinculo(intIdVinculo);
	            	oExpHijo.setEhNroExpediente(strNroExpHijo);
	            	oExpHijo.setEhNroEntidad(rstEnt.getInt("ident"));
	            	arrEnt.add(oExpHijo);
	            }
	            // The per-child statement is released before recursing, so only the outer
	            // statement and result set stay open on each level while deeper levels run.
	            DBConnectionLocal.closeRecursos(pstEnt, null, null, rstEnt);
	            //Obtengo recursivamente todos los hijos
	            ArrayList<DatosExpeienteHijo> arrAux = (ArrayList<DatosExpeienteHijo>) cargarGrillaHijosSinFolio(conn, strNroExpHijo, envId);
	            Iterator<DatosExpeienteHijo> ite = arrAux.iterator();
	            while (ite.hasNext()) {
	            	arrEnt.add(ite.next());
				}
			}
	        return arrEnt;
	    }
	    catch (Exception ex) {
			throw new SQLException(ex);
	    }
	    finally {
			DBConnectionLocal.closeRecursos(pstEnt, null, null, rstEnt);
			DBConnectionLocal.closeRecursos(pst, null, null, rstNro);
	    }
	}
	
	
	/**
	 * Devuelve el nombre absoluto del archivo.
	 * @return
	 */
	public String getFileRemito(String nroExp, int envId)throws Exception{
		
		// Writes the first remito row for the case to TMP_FILE_STORAGE/doc_name and returns that
		// path, or "" when there is none. Unlike getFile, the exception is wrapped together with
		// its cause.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql=SQL.GET_FILES_REMITO;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			// The environment id is bound twice, as the second and third parameters.
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			
			String path = Parameters.TMP_FILE_STORAGE+"/";			
			String pathname = "";	
			
			if(rst.next()){
				
				pathname = path + rst.getString("doc_name");
				File file = new File(pathname);
				fos = new FileOutputStream(file);
				
				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}
				else
				{
					byte[] buffer = rst.getBytes("doc_data"); 
					fos.write(buffer, 0, buffer.length);
				}

			}
			
				return pathname;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	
	
	/**
	 * Devuelve el nombre absoluto del archivo en pase masivo.
	 * @return
	 */
	public String getFileRemitoPaseMasivo(Integer nroPM,int envId)throws Exception{
		
		// Writes the remito of a bulk transfer, identified by nroPM, to TMP_FILE_STORAGE/doc_name.
		// A null nroPM fails on unboxing inside the try and reaches the caller wrapped in
		// Exception.
		DBConnection dbConn =null;
		Connection conn=null;
		String sql=SQL.GET_FILES_REMITO_PASE_MASIVO;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			pst.setInt(1, nroPM);
			pst.setInt(2, envId);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			
			String path = Parameters.TMP_FILE_STORAGE+"/";			
			String pathname = "";	
			Boolean estavacio = false;
			
			if(rst.next()){
				pathname = path + rst.getString("doc_name");
				
				File file = new File(pathname);
				fos = new FileOutputStream(file);
				
				if (ApiaParameters.Database.isEngineOracle()) {
					Blob bin = rst.getBlob("doc_data");
					InputStream inStream = bin.getBinaryStream();
					int size = (int) bin.length();
					byte[] buffer = new byte[Math.max(size, 1)];
					int length = -1;
					while ((length = inStream.read(buffer)) != -1) {
						fos.write(buffer, 0, length);
					}
				}
				else
				{
					byte[] buffer = rst.getBytes("doc_data"); 
					fos.write(buffer, 0, buffer.length);
					// On non-Oracle engines an empty byte array still creates an empty file, but
					// the caller receives the marker "notieneremitoasociado" instead of its path.
					// On Oracle an empty Blob returns the path.
					if(buffer.length == 0){
						estavacio = true;
					}												
				}                   	
			}
			
			if(estavacio == true){
				pathname = "notieneremitoasociado";
				return pathname;
			}
			else
				return pathname;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
	}
	
	
	/**
	 * Obtiene la lista de bookmarks del expediente (actuaciones que forman parte del historial)
	 * @param nroExp 
	 * @param langId
	 * @return actuaciones
	 * @throws Exception
	 */
	public ArrayList<String> getBookmarks(String nroExp, int langId, int envId) throws Exception {
		DBConnection dbConn =null;
		Connection conn=null;
		String sql = SQL.SQL_QUERY_OBTENER_BOOKMARKS;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
                       	// The query takes environment and case number twice, in the order env,
                       	// nroExp, env, nroExp.
                       	pst.setLong(1, envId);
                       	pst.setString(2, nroExp);
			pst.setLong(3, envId);
                        pst.setString(4, nroExp);

			rst = pst.executeQuery();
			ArrayList<String> actuaciones = new ArrayList<String>();
			while(rst.next()){
				// The display type falls back to tipo when tipomostrar is null or holds the text
				// "null", compared after trimming and ignoring case.
				String tipoActuacionMulti = rst.getString("tipomostrar");
				if(tipoActuacionMulti ==null || tipoActuacionMulti.trim().equalsIgnoreCase("null"))
					tipoActuacionMulti =rst.getString("tipo");
				String tipoActuacion = HelperExpedientes.getTipoActuacion(tipoActuacionMulti, langId, envId);
				String tipo = rst.getString("tipo");
				// Rows whose tipo starts with one of the listed Values prefixes (or equals
				// RECIBIR_ESPERA, ignoring case) are never added. The remaining rows each add one
				// entry.
				if(tipo.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) || 
						tipo.startsWith(Values.TXT_AG_DESHACER_PASE) ||
						tipo.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) ||
						tipo.equalsIgnoreCase(Values.TXT_AG_RECIBIR_ESPERA)||
						tipo.startsWith(Values.TXT_AG_MODIFICAR_ACTUACION) ||
						tipo.startsWith(Values.TXT_AG_DESHACER_PASE) ||
						tipo.startsWith(Values.TXT_AG_ARCHIVO)) {
					if (tipo.startsWith(Values.TXT_AG_DEVOLVER_EXPEDIENTE) || 
							tipo.startsWith(Values.TXT_AG_DESHACER_PASE)){
						// Returning or undoing a transfer also removes the last entry added,
						// cancelling the preceding step: rows of types PASE, PASE, DEVOLVER leave
						// one entry. If the list is empty at that point, remove(-1) throws and the
						// method fails with a wrapped exception.
						int lastItem = actuaciones.size()-1;
						actuaciones.remove(lastItem);
					}
					
				}
				else
					actuaciones.add(tipoActuacion);
			}
			
			return actuaciones;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	

	/**
	 * Obtiene el nombre del proceso
	 * @param conn
	 * @param pNroExp
	 * @return
	 * @throws SQLException
	 */
		public String obtenerNombreProcesoExpedientes(Connection conn, String pNroExp, Integer pNroProceso, int envId) throws SQLException {
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			String strNombre = "";
			try {
				sql = SQL.SQL_OBTENER_NOMBRE_PROCESO_EXPEDIENTES;
		        pst = conn.prepareStatement(sql);
		        pst.setString(1, pNroExp);
		        pst.setInt(2, pNroProceso);
		        pst.setInt(3, envId);
		        rst = pst.executeQuery();
		        if (rst.next()) {
		        	strNombre = rst.getString("nombre");
				}
				return strNombre;
		    }
		    catch (Exception ex) {
				throw new SQLException(ex);
		    }
		    finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
		    }
		}
		
		/**
		 * Obtiene si existe el expediente
		 * @param conn
		 * @param envId
		 * @param nroExp
		 * @return
		 * @throws SQLException
		 */
		  public boolean existeExpedientePorNumero(Connection conn, Integer envId, String nroExp) throws SQLException {
		    String sql = null;
		    PreparedStatement pst = null;
		    ResultSet rst = null;
		    try
		    {
		      sql = SQL.SQL_VERIFICAR_EXISTENCIA_EXPEDIENTE;
		      pst = conn.prepareStatement(sql);
		      pst.setInt(1, envId.intValue());
		      pst.setString(2, nroExp);
		      rst = pst.executeQuery();
		      if (rst.next()) {
		        return true;
		      }
		      return false;
		    }
		    catch (Exception ex)
		    {
		      throw new SQLException(ex);
		    }
		    finally
		    {
		      DBConnectionLocal.closeRecursos(pst, null, null, rst);
		    }
		  }
		  
		  /**
		   * Obtiene si existe la UE
		   * @param conn
		   * @param envId
		   * @param UE
		   * @return
		   * @throws SQLException
		   */
		  public boolean existeUEPorNumero(Connection conn, Integer envId, String UE) throws SQLException {
		    String sql = null;
		    PreparedStatement pst = null;
		    ResultSet rst = null;
		    try
		    {
		      sql = SQL.SQL_VERIFICAR_EXISTENCIA_UE;
		      pst = conn.prepareStatement(sql);
		      pst.setInt(1, envId);
		      pst.setString(2, UE);
		      pst.setString(3, "0" + UE);
		      pst.setString(4, "00" + UE);
		      pst.setInt(5, envId);
		      rst = pst.executeQuery();
		      if (rst.next()) {
		        return true;
		      }
		      return false;
		    }
		    catch (Exception ex)
		    {
		      throw new SQLException(ex);
		    }
		    finally
		    {
		      DBConnectionLocal.closeRecursos(pst, null, null, rst);
		    }
		  }
	
	/**
	 * Indica si el expediente tiene Resumen de Clasificación
	 * @return
	 */
	public boolean tieneResumenClasificacion(String nroExpediente, int envId)throws Exception {
		
		DBConnection dbConn =null;
		Connection conn=null;
		String sql = SQL.SQL_QUERY_OBTENER_RESUMEN_CLASIFICACION;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			pst.setLong(1, envId);
                       	pst.setString(2, nroExpediente);
			pst.setLong(3, envId);
				
			rst = pst.executeQuery();
                        
			while(rst.next()){
	            String clasificacion = rst.getString("ent_inst_att_str_value");
	            if (clasificacion != null && !clasificacion.trim().isEmpty()){
	            	return true;
	            }
			}
				
			return false;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
	 * Obtiene el dato de Resumen de Doc. Física del expediente
	 * @return
	 */
	public boolean tieneDocFisica(String nroExpediente, int envId)throws Exception {
		
		DBConnection dbConn =null;
		Connection conn=null;
		String sql = SQL.SQL_TIENE_EXP_DOC_FISICA;
		PreparedStatement pst=null;
		ResultSet rst=null;
		FileOutputStream fos=null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			DBConnectionLocal dbc = new DBConnectionLocal();
			/*Capturar la conexion BD */
			conn= dbc.getDBConnectionLocal(dbConn);
		
			pst=conn.prepareStatement(sql);
	
			pst.setLong(1, envId);
			pst.setString(2, nroExpediente);
			pst.setLong(3, envId);
				
			rst = pst.executeQuery();
                        
			while(rst.next()){
	            String docfisic = rst.getString("ent_inst_att_num_value");
	            if (docfisic != null && !docfisic.trim().isEmpty()){
	            	if (docfisic.equalsIgnoreCase("2")){
	            		return true;
	            	}
	            }
			}
				
			return false;
			
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			if (dbConn != null){
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			if (fos != null) {
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
		}
		
	}
	/**
        * Indica si el expediente tiene Doc. Física registrada en el historial
        * @return
        */
       public boolean tieneDocFisicaHis(String nroExpediente, int envId)throws Exception {
               
               DBConnection dbConn =null;
               Connection conn=null;
               String sql = SQL.SQL_TIENE_EXP_DOC_FISICA_GRILLA_HIS;
               PreparedStatement pst=null;
               ResultSet rst=null;
               FileOutputStream fos=null;
               try {
                       dbConn = DBManagerUtil.getApiaConnection();
                       DBConnectionLocal dbc = new DBConnectionLocal();
                       /*Capturar la conexion BD */
                       conn= dbc.getDBConnectionLocal(dbConn);
               
                       pst=conn.prepareStatement(sql);
               
                       pst.setLong(1, envId);
                       pst.setString(2, nroExpediente);
                       pst.setLong(3, envId);
                               
                       rst = pst.executeQuery();
                       
                       while(rst.next()){
                           String docfisic = rst.getString("ent_inst_att_str_value");
                           if (docfisic != null){
                               return true;
                           }
                       }
                               
                       return false;
                       
               } catch (Exception ex) {
                       throw new Exception(ex);
               } finally {
                       if (dbConn != null){
                               dbConn.close();
                       }
                       DBConnectionLocal.closeRecursos(pst, conn, null, rst);
                       if (fos != null) {
                               try {
                                       fos.close();
                               } catch (IOException e) {
                                       e.printStackTrace();
                               }
                       }
               }
               
       }
       /**
        * Returns one two-element list per row: att_value_1 as a String, then bus_ent_inst_name_num
        * as an Integer. The result is empty when no rows match the reservation and environment.
        */
       public ArrayList<ArrayList<Object>> obtenerTipoElementoFisico(String reservaFolios, int envId) throws Exception{
           
           ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
           
           
           DBConnection dbConn =null;
           Connection conn=null;
           String sql = SQL.SQL_QUERY_OBTENER_TIPO_ELEMENTO_FISICO;
           PreparedStatement pst=null;
           ResultSet rst=null;
           FileOutputStream fos=null;
           try {
                       dbConn = DBManagerUtil.getApiaConnection();
                       DBConnectionLocal dbc = new DBConnectionLocal();
                       /*Capturar la conexion BD */
                       conn= dbc.getDBConnectionLocal(dbConn);
                       
                       pst=conn.prepareStatement(sql);
                       
                       pst.setString(1, reservaFolios);
                       pst.setInt(2, envId);
                       rst = pst.executeQuery();
                       
                       while(rst.next()){
                           
                           ArrayList<Object> res = new ArrayList<Object>();
                           
                           res.add(rst.getString("att_value_1"));
                           res.add(rst.getInt("bus_ent_inst_name_num"));
                           
                           resultado.add(res);
                       }
                               
                       
           } catch (Exception ex) {
                       throw new Exception(ex);
           } finally {
                       if (dbConn != null){
                               dbConn.close();
                       }
                       DBConnectionLocal.closeRecursos(pst, conn, null, rst);
                       if (fos != null) {
                               try {
                                       fos.close();
                               } catch (IOException e) {
                                       e.printStackTrace();
                               }
                       }
           }
           
           return resultado;
           
       }
       /**
        * Uses the caller's connection, passed as null to closeRecursos. When several rows match,
        * the last one read wins; the result is "" when there are none.
        */
       public String obtenerDescTipoElementoFisico(Connection conn, int bus_ent_inst_name_num, int envId) throws BusClassException{
           
           String resultado = "";
           DBConnection dbConn =null;
           
           String sql = SQL.SQL_QUERY_OBTENER_DESC_TIPO_ELEMENTO_FISICO;
           PreparedStatement pst=null;
           ResultSet rst=null;
                  
           try 
           {
        	   		pst = conn.prepareStatement(sql);
                    pst.setInt(1, bus_ent_inst_name_num);
                    pst.setInt(2, envId);
                    rst = pst.executeQuery();
                    
                    while(rst.next()){                    
                        resultado = rst.getString("att_value_1");
                    }
                            
                    
		   } 
           catch (Exception ex) 
           {
		      throw new BusClassException(ex);
		   } 
           finally
           {
	    	  try 
	    	  {
		    	if (dbConn != null)
		    	{
		    		dbConn.close();
		    	}	
	    	   } 
	    	   catch (Exception exc)
	    	   {
	    		  exc.printStackTrace();
	    	   }
		       DBConnectionLocal.closeRecursos(pst, null, null, rst);
        
           }
           return resultado;
       }
       
       /**
        * Verifica si las agregaciones relacionadas del expediente incluyen resumen de expediente.
        * @param nroExpediente
        * @param envId
        * @param langId
        * @return
        * @throws BusClassException
        */
       public boolean tieneResumenSegundaHoja(String nroExpediente, int envId, int langId) throws BusClassException{
           
           String sql4 = SQL.GET_FILE_RESUMEN_CLASIFICACION_AGREGACIONES;
           PreparedStatement pst4=null;
           ResultSet rst4=null;
           
           boolean tieneResumen = false;
           
           DBConnection dbConn =null;
           Connection conn=null;
           
           try {
           
                   dbConn = DBManagerUtil.getApiaConnection();
                   DBConnectionLocal dbc = new DBConnectionLocal();
                   /*Capturar la conexion BD */
                   conn= dbc.getDBConnectionLocal(dbConn);
                   
                   String name ="";
                   pst4=conn.prepareStatement(sql4);
                   pst4.setString(1, nroExpediente);
                   pst4.setInt(2, envId);
                   rst4=pst4.executeQuery();
                   while (rst4.next()) {		
                        if (!(name.equals(rst4.getString("doc_name")))) {
                            tieneResumen = true;
                        }
                   }
                 
                   
                   return tieneResumen;
           } 
           catch (DogmaException ex) 
           {
               MensajeDAO mensajeDAO=new MensajeDAO();
               // Only connection and SQL failures are mapped to localised messages. Any other
               // runtime exception propagates unchanged, after finally has run.
               throw new BusClassException(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_CONEXION_BD_COM_ADM", langId, envId));
        } 
           catch (SQLException sex)
           {
              MensajeDAO mensajeDAO=new MensajeDAO();
              throw new BusClassException(mensajeDAO.obtenerMensajePorCodigo("MSG_ERROR_INTERACTUANDO_BD_COM_ADM", langId, envId));
           } 
           finally 
           {
                   try 
              	  {
	    		      if (dbConn != null)
	    		      {
	    			     dbConn.close();
	    		      }
	    	      } 
                   catch (DogmaException ex) 
	              {
    		          ex.printStackTrace();
	    		  }
                   DBConnectionLocal.closeRecursos(pst4, null, null, rst4);
                 
           }
           
           
       }
       
       
       
 	
	/**
	 * Devuelve el siguiente número de secuencia para el ESPECIFICO Anio y UE pasado. 
	 * Se invoca acada vez que se crea un expediente.
	 * @param aac
	 * @param conn
	 * @param anio (4 caracteres)
	 * @param ue   (4 caracteres)
     * @return
     * @throws BusClassException
     */
    public synchronized int getNroExpedienteSQLSERVER(ApiaAbstractClass aac, Connection conn, String anio, int ue) throws BusClassException {
        PreparedStatement pst = null;
        ResultSet rst = null;
        int secuencial = -1;

        
        try {
            /*
             * Construir el nombre de la tabla secuenciadora y obtener el siguiente numero de secuencia disponible.
             */

            validarAnio(anio);
            final String tabla_secuencia = "tab_id_expediente_" + anio  + "_" + ue  + "_" + 1001;

            String sql1 = "INSERT INTO " + tabla_secuencia
                    + " (id_txt) values (NULL)";


            pst = conn.prepareStatement(sql1, java.sql.Statement.RETURN_GENERATED_KEYS);
            pst.executeUpdate();
            rst = pst.getGeneratedKeys();

            // If the driver returns no generated key, secuencial keeps its initial -1.
            if (rst.next()) {
                secuencial = rst.getInt(1);
                LogDocumentum.debug("Devolviendo secuencial:  " + secuencial);
            }
 
            
            return secuencial;
        } catch (Exception ex) {
            // Every failure, including an invalid year from validarAnio, is logged and turned into
            // a return value of -1, so callers must test for it instead of relying on the declared
            // BusClassException.
            ex.printStackTrace();
            LogDocumentum.error(ex.getMessage(), ex);
            return secuencial;
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }
    
        /**
     * Busca si tiene documento generado de Resumen de Elementos Físicos.
     * @param nroExpediente
     * @param envId
     * @return
     * @throws Exception
     */
    public boolean tieneDocumentoGenerado(String nroExpediente, int envId) throws Exception {
        
        DBConnection dbConn =null;
        Connection conn=null;
        String sql=SQL.SQL_TIENE_DOCUMENTO_RESUMEN_ELEMENTO_FISICO_GENERADO;
        PreparedStatement pst=null;
        ResultSet rst=null;
        FileOutputStream fos=null;
        try {
            
            dbConn = DBManagerUtil.getApiaConnection();
            DBConnectionLocal dbc = new DBConnectionLocal();
            /*Capturar la conexion BD */
            conn= dbc.getDBConnectionLocal(dbConn);
        
            pst=conn.prepareStatement(sql);

            pst.setString(1, nroExpediente);
            pst.setString(2, "DocumentoFisico-"+nroExpediente+".pdf");
            pst.setLong(3, envId);
            pst.setLong(4, envId);
            pst.setLong(5, envId);
            rst = pst.executeQuery();

                                   			
            if(rst.next()){
            	return true;
            }
            else
            	return false;
        
        } 
        catch (Exception ex) 
        {
            throw new Exception(ex);
        } 
        finally 
        {
	        if (dbConn != null){
	                dbConn.close();
	        }
	        DBConnectionLocal.closeRecursos(pst, null, null, rst);
	        if (fos != null) {
	            	try {
	                fos.close();
		            } catch (IOException e) {
		                    e.printStackTrace();
		            }
	        }
        }

    }
    /**
     * Verifica que el año esté formado solo por dígitos, ya que forma parte
     * del nombre del secuenciador.
     * @param anio
     * @throws BusClassException
     */
    private static void validarAnio(String anio) throws BusClassException {
        if (anio == null || !anio.matches("[0-9]+")) {
            throw new BusClassException("Año de expediente inválido: " + anio);
        }
    }

    /**
     * Obtiene los códigos de Tipos de Titulares para un Nro. de Expediente dado.
     * @param conn Connection
     * @param nroExp String
     * @param envId int
     * @return ArrayList
     * @throws Exception
     */
    public ArrayList<String> obtenerCodTiposTitularExpediente(Connection conn, String nroExp, int envId) throws Exception{
        ArrayList<String> hash = new ArrayList<String>();
        String sql = "select bei.att_value_1, beiatt.ent_inst_att_num_value as tipotitular from ";
        sql += "bus_ent_instance bei, bus_ent_inst_attribute beiatt, attribute att ";
        sql += "where bei.bus_ent_inst_name_pre='ENT_EXP' and bei.att_value_1 = ? and "; 
        sql += "bei.bus_ent_inst_id_auto = beiatt.bus_ent_inst_id  and ";
        sql += "beiatt.att_id = att.att_id_auto and ";
        sql += "att.att_name = 'EXP_TIPO_TITULAR_ENUM' and bei.env_id = ? and beiatt.env_id = ? and ";
        sql += "bei.reg_status = 0 and beiatt.reg_status = 0 order by beiatt.att_index_id asc";
        PreparedStatement pst = null;
        ResultSet rst = null;
        try
        {
            pst = conn.prepareStatement(sql);
            pst.setString(1, nroExp);
            pst.setInt(2, envId);
            pst.setInt(3, envId);
            rst = pst.executeQuery();
            while (rst.next()) { 
                hash.add(rst.getString("tipotitular"));
            }
            return hash;
     } 
     catch (Exception ex) {
         throw new Exception(ex);
     } finally {
         DBConnectionLocal.closeRecursos(pst, null, null, rst);
         
     }
    }
 
    
    /**
     * Obtiene los Titulares con su Tipo de Titular para un Nro. de Expediente dado.
     * @param conn Connection
     * @param nroExp String
     * @param attname String
     * @param envId int
     * @return HashMap
     * @throws Exception
     */
    public HashMap<String, String> obtenerTitularesExpedientes(Connection conn, String nroExp, String attname, int envId) throws Exception{
        HashMap<String, String> hash = new HashMap<String, String>();
        String sql = "select bei.att_value_1, beiatt.ent_inst_att_num_value as tipotitular, beiat.ent_inst_att_str_value as titular from ";
        sql += "bus_ent_instance bei, bus_ent_inst_attribute beiatt, bus_ent_inst_attribute beiat, attribute att, attribute at ";
        sql += "where bei.bus_ent_inst_name_pre='ENT_EXP' and bei.att_value_1 = ? and "; 
        sql += "bei.bus_ent_inst_id_auto = beiatt.bus_ent_inst_id and bei.bus_ent_inst_id_auto = beiat.bus_ent_inst_id and beiatt.att_id = att.att_id_auto and ";
        sql += "att.att_name = 'EXP_TIPO_TITULAR_ENUM' and beiat.att_id = at.att_id_auto and at.att_name = ? and ";
        sql += "bei.env_id = ? and beiatt.env_id = ? and beiat.env_id = ? and ";
        sql += "bei.reg_status = 0 and beiatt.reg_status = 0 and beiat.reg_status = 0 order by beiatt.att_index_id, beiat.att_index_id asc";
        PreparedStatement pst = null;
        ResultSet rst = null;
        try
        {
            pst = conn.prepareStatement(sql);
            pst.setString(1, nroExp);
            // attname is bound as a parameter, selecting which attribute supplies the holder text;
            // the environment id is bound three times after it.
            pst.setString(2, attname);
            pst.setInt(3, envId);
            pst.setInt(4, envId);
            pst.setInt(5, envId);
            rst = pst.executeQuery();
            while (rst.next()) { 
                hash.put(rst.getString("tipotitular"), rst.getString("titular"));
            }
            return hash;
        } 
        catch (Exception ex) {
         throw new Exception(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        
        }
    }


}
