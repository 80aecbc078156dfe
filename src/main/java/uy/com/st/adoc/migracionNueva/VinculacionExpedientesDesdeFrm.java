/*
 * Links migrated case files (expedientes) as parent and child: it reads the pending pairs of the
 * parent number typed in the form from MIG_VINCULOS, checks each pair against its MIG_EXPEDIENTES
 * rows and its live process entities, and creates a link entity for each pair that passes.
 * executeClass drives the run. It opens a local connection, makes sure MIG_RESULTADO_VINCULOS
 * exists, links at most five pairs and records each outcome there as PROCESADO or
 * PROCESADO_CON_ERROR. It then resets the form, appends the accumulated text to a log file, and
 * commits and closes. The log string and the last-pair fields are instance state that most helpers
 * append to or read.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.vinculaciones.ConstantesVinculaciones;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * A platform business class whose run starts in executeClass. The private helpers each read one
 * table or write one status row, and vincularExpedientesMigrados holds every rule that decides
 * whether a pair may be linked. Helper queries run on the platform's current connection, while
 * status rows and process-name lookups use the local connection that executeClass passes in.
 */
public class VinculacionExpedientesDesdeFrm extends ApiaAbstractClass{


	// datos del ultimo vinculo procesado, para registrar el error en MIG_RESULTADO_VINCULOS
	String ultimoExpedientePadreProcesado = "";
	/**
	 * Set together with ultimoExpedientePadreProcesado before each pair is looked up. The catch
	 * blocks of executeClass write these two values into the error row, so a failure before the
	 * first pair (for example, while creating the status table) records both as empty strings.
	 */
	String ultimoExpedienteHijoProcesado = "";
	String ultimoExpedienteProcesado = "";

	// Log
	String log = "";

	/**
	 * Runs one batch for the parent number in NUM_EXP_STR. On success each linked pair gets a
	 * PROCESADO row. On any failure the last pair gets a PROCESADO_CON_ERROR row and a new
	 * BusClassException carrying only the original message is thrown. In every case the finally
	 * block writes the log file and then commits and closes both connections.
	 */
	protected void executeClass() throws BusClassException {

			// Log
			log += " \r\n";
			// The header goes into the log string first, so the file later shows each run as a
			// block that starts with this line and is closed by dashed separators.
			log += "Comenzando vinculación de expedientes migrados. Ejecución de fecha: "
					+ "'" + (new Date()) + "'" + " \r\n";
					log += " \r\n";
					log += "---------------------------------------------------------------------- \r\n";

			// COMIENZO LA CONEXION A LA BASE
			Connection conn = null;
			DBConnection dbConn = null;
			try {

				// dbConn is the platform connection, and conn is the local JDBC connection built
				// from it. The finally block commits and closes conn before it closes dbConn, and
				// the nested finally closes dbConn even when that commit or close throws.
				dbConn = DBManagerUtil.getApiaConnection();

				// GENERO LA CONEXION LOCAL
				DBConnectionLocal dbconn = new DBConnectionLocal();
				// Status rows, table creation and the process-name lookups in
				// vincularExpedientesMigrados use this connection. The read helpers take the
				// platform's current connection instead.
				conn = dbconn.getDBConnectionLocal(dbConn);

				// creo la tabla de resultados de vinculos MIG_RESULTADO_VINCULOS si no existe
				crearTablaEstadoVinculosMigracion(conn);

				//*-----------------------------------------------*//
				// Expediente padre ingresado en el formulario
				String numExpedientePadre = this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();
				
				// cantidad maxima de vinculos a procesar por ejecucion
				int cantidadTandada = 5;
				
				
				//*-----------------------------------------------*//
				String procesado_error = "";
				// Stays empty in this method, so the PROCESADO description ends with nothing after
				// the fixed sentence.
				String nodoejecutante = "";
				// The helper returns a new list or throws, so on a normal path this reference is
				// set before the checks below.
				ArrayList<DatosVinculacion> vinculos =null;
				
				// Obtengo los vinculos pendientes del expediente padre
				vinculos = obtenerArbolExpedienteDeTablaMigVinculo(this,numExpedientePadre);
				//*-------------------------------------------------------*//
              
				// Contador de vinculos procesados
				int contadorVinculosMigrados = 0;
				
				//*-------------------------------------------------------*//

				if (vinculos != null){

					// The batch size is capped by contadorVinculosMigrados against cantidadTandada
					// (5): the outer loop and both inner loops stop as soon as the counter reaches
					// 5. With 7 pending pairs, each having one padre row and one hijo row, 5 pairs
					// are linked and recorded. The other 2 are returned by the pending query on
					// the next run, because they have neither a VIN instance nor a status row yet.
					if (vinculos.size() > 0){

						//*------------------------------------*//
						// Recorro los vinculos obtenidos de la tabla MIG_VINCULOS
						for (int i = 0; i < vinculos.size() && contadorVinculosMigrados != cantidadTandada; i++){
							//*----------------------------------------*//
							// guardo los datos del vinculo que se va a procesar para registrar el error si falla
							ultimoExpedientePadreProcesado = vinculos.get(i).getNroExpPadre();
							// Both numbers are stored before the lookups, so a failure in a lookup
							// or in linking is recorded against this pair, not the previous one.
							ultimoExpedienteHijoProcesado = vinculos.get(i).getNroExpHijo();
							//*----------------------------------------*//

							log += "Vinculando expediente padre: " + vinculos.get(i).getNroExpPadre() +
									" con el expediente hijo: " + vinculos.get(i).getNroExpHijo() + ". \r\n";

							//*-----------------------------------------*//
							// Obtengo datos del Expediente PADRE desde la MIG_EXPEDIENTES
							ArrayList<DatosExpedientes> datosExpedientesPadre = obtenerDatosDeTablaMigExpedientesPorExpedientePadre(this,1,ultimoExpedientePadreProcesado);

							//*-----------------------------------------*//
							// Obtengo datos del Expediente HIJO desde la MIG_EXPEDIENTES
							ArrayList<DatosExpedientes> datosExpedientesHijo = obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(this,1,ultimoExpedienteHijoProcesado);

							//*----------------------------------------------------------------------------*//
							// Recorro los datos de los expedientes padre e hijo
								for(int j = 0; j < datosExpedientesPadre.size(); j++) {

									   // Every padre row is combined with every hijo row, and each
									   // combination makes one link call, one message, one
									   // PROCESADO row and one counter step. With 2 padre rows and
									   // 2 hijo rows the same pair is processed 4 times. If either
									   // list is empty there is no call and no status row, so the
									   // pair stays pending for later runs.
									   if(contadorVinculosMigrados == cantidadTandada) {
										   break;
									   }
									
									   // The cap is checked again inside the hijo loop, so the
									   // batch can stop partway through a padre row.
									   for(int r = 0; r < datosExpedientesHijo.size(); r++) {
										if(contadorVinculosMigrados == cantidadTandada) {
											   break;
										 }
										    
										    //*------------------------*//	
											// Obtengo el Nodo Archivador Padre
										    String nodoArchivadorPadre = datosExpedientesPadre.get(j).getNodoArchivador();
											// Obtengo la Oficina Actual Padre
										    String oficinaPadre = datosExpedientesPadre.get(j).getOficinaActual();
											// Obtengo el Nodo Archivador Hijo
										    String nodoArchivadorHijo = datosExpedientesHijo.get(r).getNodoArchivador();
											// Obtengo la Oficina Actual Hijo
										    String oficinaHijo = datosExpedientesHijo.get(r).getOficinaActual();
											
											// Paso de parametro el Organismo Externo del expediente padre y el organismo externo del hijo
										    String OEfather = "";
										    String OEsun = "";
										    
										    // The external organism is taken only when the
										    // migrated estado is EN_ORGANISMO_EXTERNO (any case).
										    // Otherwise it stays an empty string, so two
										    // non-external rows compare equal later. A null estado
										    // throws NullPointerException, which lands in the
										    // generic catch and records the pair as
										    // PROCESADO_CON_ERROR.
										    if(datosExpedientesPadre.get(j).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")) {
												OEfather = datosExpedientesPadre.get(j).getOrganismoExterno();
											}
											
											if(datosExpedientesHijo.get(r).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")) {
												OEsun = datosExpedientesHijo.get(r).getOrganismoExterno();
											}
											
										// Ejecuto el metodo con todos los datos pertinentes.
									   vincularExpedientesMigrados(this,vinculos.get(i).getNroExpPadre(),
											   						vinculos.get(i).getNroExpHijo(),
											   						vinculos.get(i).getTipoVinculo(),
											   						nodoArchivadorPadre,
											   						nodoArchivadorHijo,
											   						oficinaPadre,
											   						oficinaHijo,
											   						OEfather,
											   						OEsun,
											   						conn);
																   
										// These lines are reached only when
										// vincularExpedientesMigrados returns without throwing, so
										// the message and the PROCESADO row follow a completed
										// link.
										addMessage("Se vinculó el expediente padre: " + vinculos.get(i).getNroExpPadre() +
												   " con el expediente hijo: " + vinculos.get(i).getNroExpHijo());
										
										// insertarExpedienteEstado commits right after each
										// successful link. Pairs finished before a later failure
										// therefore keep their PROCESADO row and are excluded from
										// the pending query on the next run.
										log += "SE VINCULÓ EL EXPEDIENTE PADRE: " + vinculos.get(i).getNroExpPadre() +
										       " CON EL EXPEDIENTE HIJO: " + vinculos.get(i).getNroExpHijo() + ". \r\n";

										//*-----------------------------------------*//
										// Graba en MIG_RESULTADO_VINCULOS que el expediente migró correctamente
																  insertarExpedienteEstado(conn, vinculos.get(i).getNroExpPadre(),
																		   					 vinculos.get(i).getNroExpHijo(),
																		   					 "PROCESADO","Los expedientes fueron vinculados correctamente. "+nodoejecutante) ;
										
										//*-----------------------------------------*//
										// aumento el contador de los expedientes integrados
										contadorVinculosMigrados ++;

										// Log
										log += " \r\n";
										log += "---------------------------------------------------------------------- \r\n";
										log += " \r\n";

								}
					    }

							//*------------------------------------*//
							// Actualizo las propiedades de los campos del formulario
							Form form = this.getCurrentForm();
							// This block sits inside the outer loop, so it runs once for each pair
							// visited, after that pair's inner loops, even when they made no link
							// call. The numeric property codes (31, 6, 2) are passed exactly as
							// written.
							Field fieldBtnMigrar = form.getField("BtnMigrar");
							fieldBtnMigrar.setProperty(31, true);
							Field fieldBotonVincular = form.getField("BtnVincular");
							fieldBotonVincular.setProperty(31, true);
							Field fieldTituloDatosExpediente = form.getField("LBL_TITULO_DATOS_EXP");
							fieldTituloDatosExpediente.setProperty(6, "");
							Field fieldAsunto = form.getFieldByAttributeName("ASUNTO_MIGRACION_STR");
							fieldAsunto.setProperty(31, true);
							Field fieldFecha = form.getFieldByAttributeName("FECHA_CREACION_DATE");
							fieldFecha.setProperty(31, true);
							Field fieldGrillaTitulares = form.getField("GRD_DATOS_TITULARES");
							fieldGrillaTitulares.setProperty(31, true);
							Field fieldGrillaAcordonados = form.getField("GRD_DATOS_ACORDONADOS");
							fieldGrillaAcordonados.setProperty(31, true);
							Field fieldOficina = form.getFieldByAttributeName("MIGRACION_OFICINA_STR");
							fieldOficina.setProperty(31, true);
							Field fieldEstado = form.getFieldByAttributeName("MIGRACION_ESTADO_STR");
							fieldEstado.setProperty(31, true);
							Field fieldUsuario = form.getFieldByAttributeName("MIGRACION_USU_ACTUAL");
							fieldUsuario.setProperty(31, true);
							Field fieldTextBox = form.getField("TextBoxNumExp");
							fieldTextBox.setProperty(2, false);

							// Limpio los atributos del expediente ingresado
							this.getCurrentEntity().getAttribute("NUM_EXP_STR").clear();
							// numExpedientePadre was read before the loop, so clearing NUM_EXP_STR
							// and the other attributes does not change the list being processed in
							// this run.
							Attribute attAsunto = this.getCurrentEntity().getAttribute("ASUNTO_MIGRACION_STR");
							attAsunto.clear();
							Attribute attFechaCreacion = this.getCurrentEntity().getAttribute("FECHA_CREACION_DATE");
							attFechaCreacion.clear();
							Attribute attTipoTitulares = this.getCurrentEntity().getAttribute("TITULARES_TIPO_STR");
							attTipoTitulares.clear();
							Attribute attTitularTitulares = this.getCurrentEntity().getAttribute("TITULARES_TITULAR_STR");
							attTitularTitulares.clear();
							Attribute attTipoDocTitulares = this.getCurrentEntity().getAttribute("TITULARES_TIPO_DOC_STR");
							attTipoDocTitulares.clear();
							Attribute attNumDocTitulares = this.getCurrentEntity().getAttribute("TITULARES_NUM_DOC_INT");
							attNumDocTitulares.clear();
							Attribute attNombreTitulares = this.getCurrentEntity().getAttribute("TITULARES_NOMBRE");
							attNombreTitulares.clear();
							Attribute attDirTitulares = this.getCurrentEntity().getAttribute("TITULARES_DIR_REAL");
							attDirTitulares.clear();
							Attribute attDomicilioTitulares = this.getCurrentEntity().getAttribute("TITULARES_DOMICILIO_CON");
							attDomicilioTitulares.clear();
							Attribute attTelTitulares = this.getCurrentEntity().getAttribute("TITULARES_TELEFONO_INT");
							attTelTitulares.clear();
							Attribute attEmailTitulares = this.getCurrentEntity().getAttribute("TITULARES_EMAIL_STR");
							attEmailTitulares.clear();
							Attribute attRazonTitulares = this.getCurrentEntity().getAttribute("TITULARES_RAZON_SOCIAL_STR");
							attRazonTitulares.clear();
							Attribute attHijoAcord = this.getCurrentEntity().getAttribute("ACORD_HIJO_STR");
							attHijoAcord.clear();
							Attribute attTipoVinculoAcord = this.getCurrentEntity().getAttribute("ACORD_TIPO_VINCULO_STR");
							attTipoVinculoAcord.clear();
							Attribute attOficina = this.getCurrentEntity().getAttribute("MIGRACION_OFICINA_STR");
							attOficina.clear();
							Attribute attEstado = this.getCurrentEntity().getAttribute("MIGRACION_ESTADO_STR");
							attEstado.clear();
							Attribute attUsuario = this.getCurrentEntity().getAttribute("MIGRACION_USU_ACTUAL");
							attUsuario.clear();
						//*------------------------------------*//
					} // cierre del for que recorre los expedientes a migrar
					
					// Log
				} else {
				
					// Reached when the pending query returns no rows, either because the parent
					// has no pairs or because every pair already has a VIN instance or a status
					// row.
					log += "No hay vinculaciones para realizar de la tabla MIG_VINCULOS o ya fueron todas procesadas. \r\n";
					addMessage("No hay vinculaciones a realizar para el expediente ingresado");
				}
				
				} else {

					log += "No hay vinculaciones para realizar de la tabla MIG_VINCULOS. \r\n";
				}

			//Controlo errores con el Catch
			} catch (BusClassException e) {

				// Graba en MIG_RESULTADO_VINCULOS que el expediente migró con error
				try {

					// When conn is still null, insertarExpedienteEstado returns without writing,
					// so no error row exists for failures that happen before the local connection
					// opens. The BusClassException thrown inside this try is not an SQLException,
					// so it leaves the method. If the insert itself fails, that failure is logged
					// and the original message is rethrown instead.
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado,
													ultimoExpedienteHijoProcesado,
													"PROCESADO_CON_ERROR", e.getMessage()) ;

				    // Log
				    log += e.getMessage() + "\r\n";
				    log += " \r\n";
				    log += "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
				    log += "---------------------------------------------------------------------- \r\n";
                    addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());

				} catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}

			} catch (NumberFormatException e) {

				// Graba en MIG_RESULTADO_VINCULOS que el expediente migró con error
				try {

					// NumberFormatException gets the same error row, log lines, message and
					// rethrow as BusClassException.
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado,
													ultimoExpedienteHijoProcesado,
													"PROCESADO_CON_ERROR", e.getMessage()) ;

				    // Log
				    log += e.getMessage() + "\r\n";
				    log += " \r\n";
				    log += "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
				    log += "---------------------------------------------------------------------- \r\n";
                    addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());


				} catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}

			} catch (Exception e) {

				// Graba en MIG_RESULTADO_VINCULOS que el expediente migró con error
				try {
					// Every other exception, including runtime ones such as NullPointerException,
					// gets the same handling as the two clauses above.
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado,
													ultimoExpedienteHijoProcesado,
													"PROCESADO_CON_ERROR", e.getMessage()) ;

				    // Log
				    log += e.getMessage() + "\r\n";
				    log += " \r\n";
				    log += "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n";
				    log += "---------------------------------------------------------------------- \r\n";
                    addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());

				} catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}

			}finally {

				// The log file is written first, so it also holds the error lines added by the
				// catch blocks. The commit and close run after it even if writing the file fails.
				try {
						escribirArchivoLog2();
					} finally {

				          try {
					           try {
					           if (conn != null){
					           	// The commit covers whatever work is still pending on conn, and it
					           	// runs on both success and failure. An SQLException from this
					           	// commit or close becomes a BusClassException, which replaces any
					           	// exception already leaving the method. A DogmaException is only
					           	// logged.
					           	conn.commit();
					           	conn.close();
					           }
					           } finally {
					           if (dbConn != null){
					           	dbConn.close();
					           }
					           }
				            } 
							  catch (SQLException e) {
				        		throw new BusClassException(e.getMessage());
				            } catch (DogmaException e) {
								LogDocumentum.error(e.getMessage(),e);
							}
				         }
		    }
	    }

	// Obtengo todos los Expedientes Hijos del Expediente Padre ingresado en el formulario.
	private ArrayList<DatosVinculacion> obtenerArbolExpedienteDeTablaMigVinculo(ApiaAbstractClass aac, String numExpPadre)throws BusClassException {

		// Collects the pending pairs of one parent from mig_vinculos, each carrying parent number,
		// child number and link type.
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		// Uses the platform's current connection, not the local conn from executeClass, and passes
		// that connection to closeRecursos in the finally block.
		Connection conn = aac.getCurrentConnection();
		// Vinculos pendientes del expediente padre ingresado en el formulario
		String sql = "SELECT nroexppadre as nroexppadre, nroexphijo as nroexphijo, tipovinculo as tipovinculo " +
				     "FROM mig_vinculos " +
				     "WHERE ((nroexppadre,nroexphijo) not in (select att_value_1, att_value_2 from bus_ent_instance where bus_ent_inst_name_pre = 'VIN')) " +
				     "AND ((nroexppadre,nroexphijo) not in (select nro_expediente_padre, nro_expediente_hijo from mig_resultado_vinculos)) " +
				     "and nroexppadre = ?";

		// A pair is pending when no bus_ent_instance with prefix 'VIN' has it in att_value_1 and
		// att_value_2 and mig_resultado_vinculos has no row for it. Since that check ignores the
		// recorded state, a pair marked PROCESADO_CON_ERROR is not returned again.
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{

			pst = conn.prepareStatement(sql);
			// The parent number is the only bound parameter, so all rows returned share the same
			// nroexppadre.
			pst.setString(1, numExpPadre);
			rst = pst.executeQuery();

			// RECORRO RESULTADOS
			while(rst.next()) {

				DatosVinculacion dH = new DatosVinculacion();
				dH.setNroExpPadre(rst.getString("nroexppadre"));
				dH.setNroExpHijo(rst.getString("nroexphijo"));
				dH.setTipoVinculo(rst.getString("tipovinculo"));

				datosVinculos.add(dH);

			}

		} catch (Exception ex) {

			log += "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {

			  // Cierro objetos base
    		  DBConnectionLocal.closeRecursos(pst,conn,null,rst);

		}

		// When no row matches the list is empty, never null. Any failure, including a failed
		// close, throws BusClassException after the message has been added to log.
		return  datosVinculos;


	}
	
	// Realizo el vinculo entre el expediente padre y el expediente hijo
	public void  vincularExpedientesMigrados(ApiaAbstractClass pAAC,String pNroExpMadre,
			                   String pNroExpHijo,String tipoVinculo, String nodoPadre,
			                   String nodoHijo, String oficinaPadre, String oficinaHijo,
			                   String OEfather, String OEsun,
			                   Connection conn) throws BusClassException {
			// Validates one pair and persists a link entity for it. Both processes are resolved by
			// name and number, the checks are chosen by link type and entity status, and for type
			// "2" the child's process is suspended. Every failure is thrown as BusClassException.
			// A failure after a persist leaves the entities already persisted by this call in
			// place, since no undo step exists here.
			Entity entVinculo = null;
			Date dteFechaAct = new Date(); //Fecha Actual
			SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
			// The link start date is stored as day/month/year text with a 24-hour time, not as a
			// date value.
			String strDate = sdfFormato.format(dteFechaAct);
			try {
			ExpedientesDao oExpDao = new ExpedientesDao();
	    	// The lookup returns the process name and number joined by "##". Both lookups run on
	    	// the local conn with the current environment id.
	    	String strNomMasNumPadre = oExpDao.obtenerNombreProceso(conn,pNroExpMadre,this.getCurrentEnvironmentId());
	    	String strNomMasNumHijo = oExpDao.obtenerNombreProceso(conn,pNroExpHijo,this.getCurrentEnvironmentId());
	    	// "PROC##15" passes and splits into the name "PROC" and the number "15". A value of
	    	// "##" or one that starts or ends with "##" means the file is not in the system.
	    	// "A##B##C" passes and only "A" and "B" are used.
	    	if (strNomMasNumPadre.equals("##") || strNomMasNumPadre.endsWith("##") || strNomMasNumPadre.startsWith("##")) {
	    		throw new BusClassException("El expediente Padre no existe en el sistema.");
	    	}
	    	if (strNomMasNumHijo.equals("##") || strNomMasNumHijo.endsWith("##") || strNomMasNumHijo.startsWith("##")) {
	    		throw new BusClassException("El expediente Hijo no existe en el sistema.");
	    	}
	    	
	    	String strNomProPadre = strNomMasNumPadre.split("##")[0];
	    	String strNumProPadre = strNomMasNumPadre.split("##")[1];
	    	String strNomProHijo = strNomMasNumHijo.split("##")[0];
	    	// new Integer on a non-numeric number part throws NumberFormatException. The generic
	    	// catch at the end of this method wraps it in BusClassException.
	    	String strNumProHijo = strNomMasNumHijo.split("##")[1];
	    	
	    	//Obtengo el proceso del expediente padre
	    	com.dogma.busClass.object.Process proPadre = pAAC.getProcess(strNomProPadre,Constantes.PRO_EXP_PRE,new Integer (strNumProPadre),null);
	    	log += "Se obtuvo el proceso del expediente Padre. \r\n";
	    	//Obtengo el proceso del expediente hijo
	    	com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomProHijo,Constantes.PRO_EXP_PRE,new Integer (strNumProHijo),null);
	    	log += "Se obtuvo el proceso del expediente Hijo. \r\n";
	    	//Obtengo las entidades de los expedientes padre e hijo
			Entity entPadre = proPadre.getEntity();
			// Every later check depends on status names, so a missing status on either entity
			// stops the pair before anything is written.
			Entity entHijo = proHijo.getEntity();
			//Si no se puede obtener el estado de alguna de las entidades
			if(entPadre.getStatus() ==null || entHijo.getStatus() ==null) {
				throw new BusClassException("No se pudo obtener el estado de la entidad de "
						+ "alguno de los expedientes.");
			} else {
				log += "Estado del expediente Padre: " + entPadre.getStatus().getName() + ". \r\n";
				log += "Estado del expediente Hijo: " + entHijo.getStatus().getName() + ". \r\n";
			}
			// Type "2" (ACORDONAR) compares both files. Type "1" (RELACIONAR) checks only the
			// parent's status. Any other value is rejected, and a null type throws
			// NullPointerException here.
			if(tipoVinculo.equals("2")) {
				//*-------------------------------*//

				// Antes de vincular el expediente compara la oficina actual
				if(!oficinaPadre.equals(oficinaHijo)) {
					// The offices come from the MIG_EXPEDIENTES rows, not from the live entities.
					// A null oficinaPadre throws NullPointerException.
					throw new BusClassException("Los expedientes deben estar en la misma oficina actual");
				}
				//*-------------------------------*//
				log += "Acción a realizar: ACORDONAR. \r\n";
				// Both status names must be equal, so the branch below, chosen by the parent's
				// status, also fits the child. The status then decides the extra check: ARCHIVADO
				// needs the same archive node, EN_ORGANISMO_EXTERNO needs the same external
				// organism, and ACTIVO and TRANSICION need none.
				if(entPadre.getStatus().getName().equals(entHijo.getStatus().getName())) {//si son iguales
					if(entPadre.getStatus().getName().equals("ACTIVO")) {
						//Persistimos el vinculo
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
						// Every branch fills the link entity the same way: parent and child
						// numbers, the type, both process numbers, the start date and an empty end
						// date. It is persisted under the current user's login.
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se agrega el expediente padre como madre del expediente hijo
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						// In every acordonar branch the child also gets the parent number in
						// EXP_NRO_EXP_MADRE_STR and is persisted after the link entity.
						entHijo.persist(getCurrentUser().getLogin());
					} else if(entPadre.getStatus().getName().equals("ARCHIVADO")) {
						
						//*-----------------------------------------------------------------*//
						// Controlo que los nodos archivadores de los expedientes sean iguales
						if (!nodoPadre.equals(nodoHijo)) {
							// The node values come from the nododistribucion column of each
							// MIG_EXPEDIENTES row.
							log += "Los expedientes a vincular deben estar ambos en el mismo nodo";
							throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo nodo");
						}
						//*-------------------------------------------------------------------*//
						//Persistimos el vinculo
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se agrega el expediente padre como madre del expediente hijo
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						entHijo.persist(getCurrentUser().getLogin());
					} else if(entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO")) {
						
						//*-----------------------------------------------------------------*//
						// Controlo que los organismos externos de los expedientes sean iguales
						if (!(OEfather.equalsIgnoreCase(OEsun))) {
							// The organisms are compared without case. They are the values
							// executeClass took only for rows whose migrated estado was
							// EN_ORGANISMO_EXTERNO, so a row with another estado contributes an
							// empty string.
							log += "Los expedientes a vincular deben estar ambos en el mismo nodo";
							throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo Organismo Externo");
						}
						//*-------------------------------------------------------------------*//
						//Persistimos el vinculo
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se agrega el expediente padre como madre del expediente hijo
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						entHijo.persist(getCurrentUser().getLogin());
					}  else if(entPadre.getStatus().getName().equals("TRANSICION")) {
						//Persistimos el vinculo
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se agrega el expediente padre como madre del expediente hijo
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						entHijo.persist(getCurrentUser().getLogin());
					} else {
						// Any shared status other than the four handled above rejects the pair.
						throw new BusClassException("Los expedientes a vincular deben estar en el mismo nodo archivador.");
					}
				} else {
					// Different status names reject the pair before any entity is created.
					log += "Los dos expedientes a acordonar deben estar ambos con el mismo estado. \r\n";
					throw new BusClassException("Los dos expedientes a vincular deben estar ambos el mismo Estado.");
				}
			} else if(tipoVinculo.equals("1")) {
				
				// Only the parent's status selects the branch here, and the child's status is
				// never compared.
				log += "Acción a realizar: RELACIONAR. \r\n";
				// With an ACTIVO parent, only the link entity is persisted and
				// EXP_NRO_EXP_MADRE_STR is left untouched. The ARCHIVADO, EN_ORGANISMO_EXTERNO and
				// TRANSICION branches also set it on the child.
				if(entPadre.getStatus().getName().equals("ACTIVO")) {//Si es activo y la acción a realizar es relacionar
					//Persistimos el vinculo
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());						
				} else if(entPadre.getStatus().getName().equals("ARCHIVADO")){
					//Persistimos el vinculo
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					//Se agrega el expediente padre como madre del expediente hijo
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				} else if(entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO")){
					//Persistimos el vinculo
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					//Se agrega el expediente padre como madre del expediente hijo
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				} else if(entPadre.getStatus().getName().equals("TRANSICION")){
					//Persistimos el vinculo
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);//Creo la entidad del vinculo
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					//Se agrega el expediente padre como madre del expediente hijo
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				} else {
					// A parent with any other status rejects the pair.
					throw new BusClassException("Los dos expedientes a vincular deben estar ACTIVOS o ARCHIVADOS "
							+ "para poder vincularlos.");
				}
			} else {
				// For example, a type of "3" reaches this point, and the value is written into
				// both the log line and the exception text.
				log += "El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. "
						+ "El tipo '"+tipoVinculo+"' para esta vinculación no esta permitido. \r\n";
				throw new BusClassException("El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. "
						+ "El tipo "+tipoVinculo+" ingresado para esta vinculación no esta permitido.");
			}
			// Suspension applies only to type "2". Its failures are turned into a fixed message,
			// and the original exception is not passed on.
			try {
				if(tipoVinculo.equals("2")) {
					//Si el proceso esta Running
					if(proHijo.getStatus().equals("R")) {
						// Status "R" suspends the child's process unless the child entity is
						// ARCHIVADO. Status "S" is only logged. Any other status leaves the
						// process as it is.
						if(entHijo.getStatus().getName().equals("ARCHIVADO")) {
							log += "No se puedo suspender el proceso del expedinente hijo ya que se "
									+ "encuentra ARCHIVADO: " + pNroExpHijo +".\r\n";
						} else {
							//Se suspende
							proHijo.suspend();
							log += "Se suspendió el proceso del expediente Hijo " + pNroExpHijo +".\r\n";
						}
					} else if(proHijo.getStatus().equals("S")) {
						log += "No se suspendió el proceso del expediente Hijo " + pNroExpHijo 
								+ " debido a que ya se encontraba suspendido.\r\n";
					}
				}
			} catch (Exception e) {
				throw new BusClassException("No se pudo suspender el proceso del expediente Hijo.");
				}
				// The child's process is persisted for both link types, after any suspension.
				proHijo.persist(getCurrentUser().getLogin());
				log += "Se persistió el proceso del expediente Hijo " + pNroExpHijo +".\r\n";
			} catch (SQLException exSQL) {
				// Both catch clauses add the message to log and wrap the cause in a new
				// BusClassException.
				log += "Error en metodo 'vincularExpedientesMigrados'. " + exSQL.getMessage() + " \r\n";
				throw new BusClassException(exSQL);
			}
			catch (Exception ex) {
				log += "Error en metodo 'vincularExpedientesMigrados'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			}
	}
	
	// Obtengo una tanda de vinculos pendientes de la tabla MIG_VINCULOS
	private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculo(ApiaAbstractClass aac, int limite, String nodoejecutante)throws BusClassException {

		// Reads one batch of pending pairs from the shared SQL constant, binding the executing
		// node as the first parameter and the row limit as the second. The columns are mapped the
		// same way as in obtenerArbolExpedienteDeTablaMigVinculo.
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		Connection conn = aac.getCurrentConnection();

		String sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS;

		PreparedStatement pst = null;
		ResultSet rst = null;
		try{

			pst = conn.prepareStatement(sql);
			//*-----------------------------------------*//
			pst.setString(1, nodoejecutante);
			pst.setInt(2, limite);

			//*-----------------------------------------*//
			rst = pst.executeQuery();


			// RECORRO RESULTADOS
			while(rst.next()) {

				DatosVinculacion dH = new DatosVinculacion();
				dH.setNroExpPadre(rst.getString("nroexppadre"));
				dH.setNroExpHijo(rst.getString("nroexphijo"));
				dH.setTipoVinculo(rst.getString("tipovinculo"));

				datosVinculos.add(dH);

			}

		} catch (Exception ex) {

			log += "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {

			  // Cierro objetos base
    		  DBConnectionLocal.closeRecursos(pst,conn,null,rst);

		}

		return  datosVinculos;


	}

	
	// Obtengo los vinculos procesados con error
		private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculoConError(ApiaAbstractClass aac,int limite,
																								 String nodoejecutante)throws BusClassException {

			// Returns pairs selected by the shared error query for one node and limit. A probe for
			// the MIG_VINCULOS table runs first.
			ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
			Connection conn = aac.getCurrentConnection();

			String sqlExiste = SQL.SQL_EXISTE_TABLA_MIG_VINCULOS;
			String sqlDatos = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR;

			PreparedStatement pstExiste = null;
			ResultSet rstExiste = null;

			PreparedStatement pstDatos = null;
			ResultSet rstDatos = null;

			try{

				// consulto si existe en la base la tabla MIG_VINCULOS
				pstExiste = conn.prepareStatement(sqlExiste);
				rstExiste = pstExiste.executeQuery();

				// existe la tabla --> busco los vinculos con error
				// si la tabla no existe no se devuelve ningun valor
				if (rstExiste.next()){
					
					// The data query runs only when the existence probe returns a row. Otherwise
					// the method returns an empty list.
					pstDatos = conn.prepareStatement(sqlDatos);
					pstDatos.setString(1,nodoejecutante);
					pstDatos.setInt(2,limite);

					//*-----------------------------------------*//
					rstDatos = pstDatos.executeQuery();
					
					
					// RECORRO RESULTADOS
					while(rstDatos.next()) {

						DatosVinculacion dH = new DatosVinculacion();
						dH.setNroExpPadre(rstDatos.getString("nroexppadre"));
						dH.setNroExpHijo(rstDatos.getString("nroexphijo"));
						dH.setTipoVinculo(rstDatos.getString("tipovinculo"));

						datosVinculos.add(dH);

					}

				}


			} catch (Exception ex) {

				log += "Error en metodo 'obtenerDatosTablaMigVinculo'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);

			} finally {

				  // Cierro objetos base
	    		  DBConnectionLocal.closeRecursos(pstExiste,conn,null,rstExiste);
	    		  // Both resource sets go to closeRecursos. The data statement and result set are
	    		  // still null when the table was missing.
	    		  DBConnectionLocal.closeRecursos(pstDatos,conn,null,rstDatos);

			}

			return  datosVinculos;

		}
	
	// Grabo el estado de la vinculacion en MIG_RESULTADO_VINCULOS
	private void insertarExpedienteEstado(Connection conn, String nroExpPadre, String nroExpHijo, String estado,
											String descripcion)
																		                 throws BusClassException, SQLException {
			// No state is recorded when the connection could not be opened.
			if (conn == null)
				return;

			// Writes one status row with parent, child, state, description and the current time. A
			// null connection makes it return at once, which lets the catch blocks of executeClass
			// call it before a connection exists.
			String sqlInsertar = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS;
			PreparedStatement pst = null;
			ResultSet rstAgr = null;

		    try {

				pst = conn.prepareStatement(sqlInsertar);

			    pst.setString(1, nroExpPadre);
			    pst.setString(2, nroExpHijo);
			    pst.setString(3, estado);
			    pst.setString(4,descripcion);
			    // The time of writing is stored with millisecond precision from the current clock.
			    java.util.Date now = new java.util.Date();
			    Timestamp tt = new Timestamp(now.getTime());
			    pst.setTimestamp(5,tt);

			    pst.execute();

			} catch (Exception e) {
				// A failed insert is added to log and rethrown as BusClassException. The finally
				// block still runs its commit.
				log += e.getMessage() + "\r\n";
			    log += " \r\n";
		        throw new BusClassException(e);

			} finally {

				try{

				DBConnectionLocal.closeRecursos(pst,null,null,rstAgr);

				// The status row is committed here, in the finally block; the caller keeps the connection.
				if (conn !=null){
					// The commit runs even after a failed insert. If the commit throws, its
					// BusClassException replaces the one from the insert.
					conn.commit();
					}

				} catch (SQLException e) {
					log += e.getMessage() + "\r\n";
				    log += " \r\n";
			        throw new BusClassException(e);
				}

			}

	  }

	// crea la tabla MIG_RESULTADO_VINCULOS si no existe para grabar el control de los vinculos migrados
	private void crearTablaEstadoVinculosMigracion (Connection conn) throws BusClassException{

		// Creates MIG_RESULTADO_VINCULOS only when the existence query returns no row, so running
		// it again is harmless.
		String sqlExiste  = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS;
		String sqlCrear = SQL.SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;

	    try {

		    // consulto si existe en la base la tabla MIG_RESULTADO_VINCULOS
		    pst = conn.prepareStatement(sqlExiste);
		    rstAgr = pst.executeQuery();

		   // si la tabla MIG_RESULTADO_VINCULOS no existe, se crea.
		    if (!rstAgr.next()){

			     // The DDL runs through a plain Statement, which is closed in its own finally
			     // block even if the creation fails.
			     Statement sentencia = conn.createStatement();
			     try {
			    	 sentencia.execute(sqlCrear);
			     } finally {
			    	 sentencia.close();
			     }

		    }

		    // On success the connection is committed here and again in the finally block. On
		    // failure only the finally commit runs.
		    conn.commit();

		} catch (Exception e) {
			log += e.getMessage() + "\r\n";
		    log += " \r\n";
	        throw new BusClassException(e);

		} finally {

			try{
				//Cierro el preparedStatement y el resultSet
				DBConnectionLocal.closeRecursos(pst,null,null,rstAgr);

				if (conn !=null){
						// The connection passed in stays open for the caller.
						conn.commit();
					}

			} catch (SQLException e) {
				log += e.getMessage() + "\r\n";
			    log += " \r\n";
		        throw new BusClassException(e);
			}

		}

  }

	
	// Obtengo los datos del expediente hijo migrado
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(ApiaAbstractClass aac,
																		 int limite,
																		 String numExpedienteAmigrar) throws BusClassException {

		// Reads the migrated rows of one child number. On engines other than SQL Server the limit
		// is bound as the second parameter, and on SQL Server only the number is bound.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try{

			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO;

			pst = conn.prepareStatement(sql);
			
			//*-----------------------------------------*//
			pst.setString(1, numExpedienteAmigrar);

			//*-----------------------------------------*//
			// limito la cantidad de registros a recuperar
			if (!ApiaParameters.Database.isEngineSqlserver()) {
			pst.setInt(2, limite);
			}
			
			//*-----------------------------------------*//
			rst = pst.executeQuery();

			// RECORRO RESULTADOS
			while(rst.next()) {

					  DatosExpedientes dE = new DatosExpedientes();
					  dE.setAsunto(rst.getString("asunto"));
					  dE.setConfidencialidad(rst.getString("confidencialidad"));
					  dE.setOficinaActual(rst.getString("nrooficinaactual"));
					  // The current office fills both the current office and the destination
					  // office. usuarioActual fills the destination user.
					  dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
					  dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
					  dE.setPrioridad(rst.getString("prioridad"));
					  dE.setTipoExpediente(rst.getString("tipoexpediente"));
					  dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
					  dE.setEstado(rst.getString("estado"));

					  // seteo organismo externo, nodo archivador y numero del expediente
					  dE.setOrganismoExterno(rst.getString("organismoexterno"));
					  // The archive node used by the ARCHIVADO check is read from the
					  // nododistribucion column.
					  dE.setNodoArchivador(rst.getString("nododistribucion"));
					  dE.setNroExpediente(rst.getString("nroexpediente"));

					  // seteo usuario creador y fecha de creacion del expediente
					  dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					  dE.setFechaCreacion(rst.getString("fechacreacion"));

					  datosExpedientes.add(dE);


			}

		} catch (Exception ex) {

			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {

			  // Cierro objetos base
			DBConnectionLocal.closeRecursos(pst,conn,null,rst);

		}

		return datosExpedientes;


	 }
	
	// Obtengo los datos del expediente padre migrado
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedientePadre(ApiaAbstractClass aac,
																									 int limite,
																									 String numExpedienteAmigrar) throws BusClassException {

	// Reads the migrated rows of one parent number, with the same limit binding and column mapping
	// as the child version.
	ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
	Connection conn = aac.getCurrentConnection();

	String sql = null;
	PreparedStatement pst = null;
	ResultSet rst = null;

	try{

			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE;

			pst = conn.prepareStatement(sql);

			//*-----------------------------------------*//
			pst.setString(1, numExpedienteAmigrar);

			// limito la cantidad de registros a recuperar
			if (!ApiaParameters.Database.isEngineSqlserver()) {
			pst.setInt(2, limite);
			}

			//*-----------------------------------------*//
			rst = pst.executeQuery();

			// RECORRO RESULTADOS
			while(rst.next()) {

				DatosExpedientes dE = new DatosExpedientes();
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				dE.setOficinaDestinoPase(rst.getString("nrooficinaactual"));
				dE.setOficinaOrigen(rst.getString("nrooficinacreadora"));
				dE.setPrioridad(rst.getString("prioridad"));
				dE.setTipoExpediente(rst.getString("tipoexpediente"));
				dE.setUsuarioDestinoPase(rst.getString("usuarioActual"));
				dE.setEstado(rst.getString("estado"));

				// seteo organismo externo, nodo archivador y numero del expediente
				dE.setOrganismoExterno(rst.getString("organismoexterno"));
				dE.setNodoArchivador(rst.getString("nododistribucion"));
				dE.setNroExpediente(rst.getString("nroexpediente"));


				  // seteo usuario creador y fecha de creacion del expediente
				  dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
				  dE.setFechaCreacion(rst.getString("fechacreacion"));

				  datosExpedientes.add(dE);


			}

		} catch (Exception ex) {

			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {

			  // Cierro objetos base
			DBConnectionLocal.closeRecursos(pst,conn,null,rst);

		}

		return datosExpedientes;


	 }
	
	/**
	 * Appends the whole log string of this instance to a fixed file in the platform log location.
	 * Only an IOException, which PrintWriter can raise here only while the FileWriter opens the
	 * file, is caught and sent to LogDocumentum without being rethrown.
	 */
	private void escribirArchivoLog2(){

		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    int dia = new Date().getDate();
	    int mes = new Date().getMonth();
	    int ano = new Date().getYear();

		String fechaHoy;

		fechaHoy= dia+"/"+mes+"/"+ano;

	    try{

	    	   // Append mode adds each run after the earlier ones instead of overwriting the file.
	    	   FileWriter fw = new FileWriter(ApiaParameters.Log.location()
	    			                          + "/" + "APIADOCUMENTUM_LOG_MIGRACION_VINCULACIONES.LOG", true);
		       BufferedWriter bw = new BufferedWriter(fw);

		       PrintWriter salida = new PrintWriter(bw);

		       salida.append(log);

		       // Closing the PrintWriter flushes and closes the buffered and file writers under
		       // it.
		       salida.close();

	    } catch (IOException ioex) {
		        LogDocumentum.error(ioex.getMessage(),ioex);
	    }

  }

}
