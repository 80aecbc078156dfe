/*
 * Migrates a batch of expedientes from migration tables into the workflow engine, as a business
 * class whose `executeClass` the engine runs. `executeClass` reads its parameters, picks one of
 * several fetch queries and takes the first batch-size rows. For each row it creates an EXPEDIENTE
 * process and entity, fills its attributes, routes it by its source state, and adds history and
 * holders. It then writes one status row per expediente to a results table through a separate
 * local connection. The shared `log` field collects progress and error text from every method and
 * is appended to a file once at the end. `ultimoExpedienteProcesado` tells the error handlers
 * which expediente to mark as failed.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import com.sun.jmx.snmp.Timestamp;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MigracionDeExpedientesInterna extends ApiaAbstractClass {
	
	/**
	 * Set at the top of each loop pass, before any work on that row, so any catch block in
	 * `executeClass` can record this number as PROCESADO_CON_ERROR. It stays empty when the
	 * failure happens before the loop, for example in a fetch query, and the error row is then
	 * written with an empty number.
	 */
	String ultimoExpedienteProcesado = "";
	/**
	 * The lookup and fetch helpers also append their own error text here before rethrowing, so the
	 * file shows the failing helper next to the batch progress.
	 */
	String log = ""; //me guardo todos los mensajes en esta variable para luego escribirlo al final de todo el proceso en un archivo
	
	
	/**
	 * Parameter parsing and the batch-size parse happen before the connections open, so a bad
	 * batch-size value throws without writing the log file or any status row. Everything after
	 * that runs inside the try, whose finally always writes the log, then commits and closes the
	 * local connection, then closes the engine connection. Each expediente is committed on its own
	 * by `insertarExpedienteEstado`, so a failure part-way leaves the earlier rows of the batch
	 * recorded.
	 */
	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		log += " \r\n";
		log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_COMENZANDO_MIGRACION", this) + new Date() + "' \r\n";
		log += " \r\n";
		log += "---------------------------------------------------------------------- \r\n";
			
		// Default batch size when no batch-size parameter is given. Each fetch query is asked for
		// this many plus 5 rows, for example 10 rows for the default 5, but the loop handles at
		// most the batch size.
		int cantidadTandada = 5;
		String numExpedienteAmigrar = "";
		String estado = "";
		String procesado_error = "";
		String fechaDesde = "";
		String fechaHasta = "";
		String nodoEjecutante = "";
		SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_MIGRACION);
			
		// A non-numeric value makes `Integer.valueOf` throw, and only the message is kept in the
		// BusClassException.
		if ((getParameterCount() > 0) && (getParameter(Values.VAL_CANT_EXP_POR_TANDADA) != null) ) {
			try {
				cantidadTandada = Integer.valueOf(getParameter(Values.VAL_CANT_EXP_POR_TANDADA).getValueAsString());
				
			}
			catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}
		}
		
		if (getParameter(Values.VAL_NUM_EXPEDIENTE_A_MIGRAR).getValuesAsString() != null) {
			numExpedienteAmigrar = String.valueOf(getParameter(Values.VAL_NUM_EXPEDIENTE_A_MIGRAR).getValuesAsString());
		}
			
		// These three are read without a default and are turned into empty strings below, so every
		// later comparison can call `equals` safely.
		nodoEjecutante = getParameter(Values.VAL_NODO_EJECUTANTE).getValueAsString();
		estado = getParameter(Values.VAL_ESTADO).getValueAsString();
		procesado_error = getParameter(Values.VAL_PROCESADO_CON_ERROR).getValueAsString();
		
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>(); 

		Connection conn = null; 
		DBConnection dbConn = null;
		
		try {
			// Two connections are in play: the engine connection from `DBManagerUtil` and a local
			// JDBC connection built from it. The local one (`conn`) is used for the results table
			// and the external-organism lookup. Most other queries use `getCurrentConnection()`.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			if (getParameter(Values.VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR).getValuesAsString() != null) {
				fechaDesde = String.valueOf(getParameter(Values.VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR).getValuesAsString());
			}
			
			if (getParameter(Values.VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR).getValuesAsString() != null) {
				fechaHasta = String.valueOf(getParameter(Values.VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR).getValuesAsString());
			}
			
			if (nodoEjecutante == null)
				nodoEjecutante = "";
			
			if (procesado_error == null)
				procesado_error = "";
			
			if (estado == null)
				estado = "";
		
			if ( fechaDesde == null || fechaHasta == null ) { //si es nulo pongo cadena vacia (para no trabajar con nulos)
				fechaDesde = "";
				fechaHasta = "";
			}
	
			if ( numExpedienteAmigrar == null ) { //si es nulo pongo cadena vacia (para no trabajar con nulos)
				numExpedienteAmigrar = "";
			}
			
			/*trae todos los expedientes que no fueron migrados o los que fueron migrados con error, o todos los expedientes*/
			
			if (numExpedienteAmigrar.equals("") && fechaDesde.equals("") && fechaHasta.equals("") && estado.equals("")) {
												
				if (procesado_error.equalsIgnoreCase("true")) {
					if (numExpedienteAmigrar.equals("")) {
						try {
							// Fetch failures in this branch and the next two are only logged,
							// leaving the list empty so the run ends with the finished message.
							// The plain pending fetch and the state fetch are not wrapped, so
							// their exceptions reach the outer handlers.
							datosExpedientes = obtenerExpedientesProcesadosConError(this, cantidadTandada + 5, nodoEjecutante);
						} 
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(), e);
						}
					}
				}
				else datosExpedientes = obtenerDatosDeTablaMigExpedientes(this, cantidadTandada + 5, nodoEjecutante);
				
			}else //trae todos los expedientes emitidos entre una fecha y la otra
				if (numExpedienteAmigrar.equals("") && estado.equalsIgnoreCase("")) {
					try {
						// Both dates are parsed again from the raw parameters with the migration
						// date format. If only one of them was given, parsing the other fails, the
						// exception is logged and no rows are fetched.
						Date fechaDesdeExpedienteAmgirar = formato.parse(getParameter(Values.VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR).getValuesAsString());
						Date fechaHastaExpedienteAmgirar = formato.parse(getParameter(Values.VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR).getValuesAsString());
						datosExpedientes = obtenerDatosDeTablaMigExpedientesPORANO(this, cantidadTandada + 5, fechaDesdeExpedienteAmgirar, fechaHastaExpedienteAmgirar, nodoEjecutante);
					} 
					catch (Exception e) {
						LogDocumentum.error(e.getMessage(), e);
					}
				}else //trae un expediente en particular sin error o con error
					if (!numExpedienteAmigrar.equals("")) {
						try {
							if (procesado_error.equalsIgnoreCase("true")) 
								datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpedienteConError(this, cantidadTandada + 5, numExpedienteAmigrar, nodoEjecutante);
							else
								datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpediente(this, cantidadTandada + 5, numExpedienteAmigrar, nodoEjecutante);
						} 
						catch (Exception e) {
							LogDocumentum.error(e.getMessage(), e);
						}
				}else //trae los expedientes que tengan en comun el mismo estado (el que se ingresa por parametro)
						if (!estado.equalsIgnoreCase("")) {
								datosExpedientes = obtenerDatosDeTablaMigExpedientesPorEstado(this, cantidadTandada + 5, estado, nodoEjecutante);
						}
				
							
			// Counts only expedientes created in this run. Rows skipped as already present or with
			// an unknown type do not increase it, so the final message can be lower than the
			// number of rows handled.
			int contadorMigrados = 0;
			String nroExp;//para insertar num expediente
			
			if (datosExpedientes.size() > 0) {
				// Lowering the batch size to the list size keeps `get(i)` in range. For example,
				// batch 5 with 3 fetched rows handles 3, and batch 5 with 8 fetched rows handles
				// the first 5.
				if (datosExpedientes.size() < cantidadTandada) 
					cantidadTandada = datosExpedientes.size();
							
				for (int i = 0; i < cantidadTandada && contadorMigrados != cantidadTandada; i++) {
					ultimoExpedienteProcesado = datosExpedientes.get(i).getNroExpediente(); //me guardo el ultimo expediente procesado para insertar en caso de rollback el expediente con error en tabla MIG
					log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESANDO_EXPEDIENTE", this) + datosExpedientes.get(i).getNroExpediente() + ". \r\n";
					Boolean habiaSidoMigrado = false;

					// An existing entity with this number in the current environment means the row
					// is only recorded as PROCESADO. A type that cannot be found is recorded as
					// PROCESADO_CON_ERROR, which rolls back the local connection first. Neither
					// case stops the loop.
					if (!existeFormaDocumentalLocalmente(datosExpedientes.get(i).getNroExpediente())) 
					{
						if (existeTipoExpedienteLocalmente(datosExpedientes.get(i).getTipoExpediente())) 
						{
							// The entity comes from the creation process, so its attributes are
							// saved with `exp.persist()` and then the process with `p.persist()`,
							// in that order, below.
							com.dogma.busClass.object.Process p = createCreationProcess("EXPEDIENTE");
							Entity exp = p.getEntity();				
							
							// The in-migration flag stays "Sí" while the entity is built and
							// routed, and is switched to "No" only after history and holders are
							// added. The page value set here is cleared again before the final
							// save.
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");						
							exp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");	
							
							exp.getAttribute("EXP_ID_TIPO_STR").setValue("manual");
							exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());							
							exp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
							exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getOficinaDestinoPase());
							
							//pregunto si la oficina actual es una gt virtual
							if(datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")) 
							{ 
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
								log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENVIADO_A_GT", this);
								log += " \r\n";
								
							}else if (!datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")) 
							{
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
							}
	
							// The origin office is stored as a number for the enum and as the raw
							// text for the pase field. A non-numeric value, such as an empty
							// column, throws NumberFormatException, which the dedicated handler
							// records as a failure of this expediente. The priority below works
							// the same way.
							exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getOficinaOrigen()));
							exp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());
							exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(datosExpedientes.get(i).getConfidencialidad());
							exp.getAttribute("EXP_ASUNTO_STR").setValue(datosExpedientes.get(i).getAsunto());
							
							//cargo la misma fecha 2 veces
							String fecha = datosExpedientes.get(i).getFechaCreacion();
							// The creation date string is parsed with the same migration format as
							// the date parameters. A mismatch throws ParseException and ends the
							// batch through the general handler.
							Date fechaCreacionExp = formato.parse(fecha); 
							exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fechaCreacionExp);
							exp.getAttribute("EXP_FECHA_CREACION_STR").setValue(datosExpedientes.get(i).getFechaCreacion());
							exp.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechaCreacionExp);
							
							exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf( datosExpedientes.get(i).getPrioridad()));
	
							//le asigno el id del expediente a la entidad
							String anioExp = datosExpedientes.get(i).getNroExpediente().split("-")[0]; 
							String incisoExp = datosExpedientes.get(i).getNroExpediente().split("-")[1];
							String ueExp = datosExpedientes.get(i).getNroExpediente().split("-")[2];
							String secExp = datosExpedientes.get(i).getNroExpediente().split("-")[3];
							
							exp.getAttribute("EXP_ID_ANIO_STR").setValue(anioExp);
							exp.getAttribute("EXP_ID_UE_STR").setValue(ueExp);
							exp.getAttribute("EXP_ID_INCISO_STR").setValue(incisoExp);
							exp.getAttribute("EXP_ID_SEC_STR").setValue(secExp);
	
							//cargo la dependencia y el area
							cargarDependenciaYArea(exp);													
							
							exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE); 
							// If the type description is not found, the lookup returns "" and `new
							// Double("")` throws NumberFormatException, so the expediente is
							// recorded as failed.
							Double idTipoExpediente = new Double(buscarIdTipoExpediente(getCurrentConnection(), datosExpedientes.get(i).getTipoExpediente())); 
							exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(idTipoExpediente);							
							
							exp.persist(); //persisto la entidad
							log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENTIDAD_PERSISTIDA", this);						
							
							// The process is saved after the entity; the attributes are then
							// reloaded before the state-specific routing changes them again.
							p.persist();
							log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESO_PERSISTIDO", this);
							exp.reloadAttributes();
							
							// Both "ARCHIVADO" and "1" route the expediente to archiving. The four
							// state checks are independent, and a state matching none of them is
							// left without routing or status change.
							if(datosExpedientes.get(i).getEstado().equals("ARCHIVADO") || datosExpedientes.get(i).getEstado().equals("1")) 
							{
								// Values starting with VIRTUAL_ND are used as node names directly.
								// Any other value is taken as a node description and translated to
								// its name, with "" meaning no node matched.
								String nodoArchivador = datosExpedientes.get(i).getNodoArchivador();
								if (!nodoArchivador.startsWith("VIRTUAL_ND")) 
									nodoArchivador = buscarNombreNodo(getCurrentConnection(), nodoArchivador);
	
								// An unknown node throws, and the handler records the error; this
								// ends the whole batch. The remaining fetched expedientes are left for
								// a later run.
								if (nodoArchivador.equals("")) 
								{
									nroExp = datosExpedientes.get(i).getNroExpediente();
									log += mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE", this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador());
									log += " \r\n";
									log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
									log += "---------------------------------------------------------------------- \r\n";
																		
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE", this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador()));
								}
	
								exp.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodoArchivador);  //nodo en donde se archiva
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								// Completes three workflow tasks and sets the status itself; the
								// status is set again here after it returns.
								enviarExpedienteAArchivar(this, exp, p);
								
								exp.setStatus("ARCHIVADO");
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_ARCHIVADO", this);
								
							}
							
							if(datosExpedientes.get(i).getEstado().equals("EN_ORGANISMO_EXTERNO")) 
							{
								// An empty code skips the lookup and fails straight away. A
								// non-empty code is parsed as an integer and looked up on the
								// local connection, and a code with no match also returns "" and
								// fails.
								String organismoexterno = datosExpedientes.get(i).getOrganismoExterno();
								
								if(!organismoexterno.equals(""))
									organismoexterno = buscarOrganismoExterno(conn, organismoexterno);
								
								if (organismoexterno.equals("")) 
								{
									nroExp = datosExpedientes.get(i).getNroExpediente(); 
									log += mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE", this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno());
									log += " \r\n";
									log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
									log += "---------------------------------------------------------------------- \r\n";
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE", this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno()));
								}
								
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								exp.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(organismoexterno); //organismo externo en donde se envia
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
								String ofiActual = datosExpedientes.get(i).getOficinaActual();
								
								enviarExpedienteABandejaOrganismoExterno(this, exp, p, ofiActual);
	
								exp.setStatus("EN_ORGANISMO_EXTERNO");
								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_OE", this);
								log += " \r\n";
							}
							
							if(datosExpedientes.get(i).getEstado().equals("TRANSICION")) 
							{
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_TRANSICION);
								// Only assigns the tracking role when the next-step attribute set
								// just above matches; no task is completed for this state.
								enviarExpedienteABandejaEnTransicion(this, exp, p);
								exp.setStatus("EN_TRANSICION");
								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_TRANSICION", this);
								log += " \r\n";
							}
							
							// Active expedientes get only the status, with no task completion or
							// role change.
							if(datosExpedientes.get(i).getEstado().equals("ACTIVO")) 
							{		 
								exp.setStatus("ACTIVO");
								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_ENTRADA", this);
								log += " \r\n";
							}
						
							// The start-of-procedure entry below takes row 0, which is why the
							// history helper writes its rows from index 1.
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
							// La fila 0 del historial es el "Inicio de Tramite".
							new HelperExpedientes().guardarHistoriaExpedienteMigrados(this, exp, 0, datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getUsuarioCreadorExpediente(), "Inicio de Tramite",
									"VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT", "1", 0, 0, datosExpedientes.get(i).getUsuarioDestinoPase(), datosExpedientes.get(i).getClasificacion(), "", datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getFechaCreacion());
							agregarHistorialAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());
							agregarTitularesAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());													
							
							// Migration flags are switched only after history and holders are in
							// place, and the entity is saved under the current user's login.
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");						
							exp.getAttribute("EXP_MIGRADO_STR").setValue("Sí");
							exp.persist(getCurrentUser().getLogin());
							
							addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this) + " " + datosExpedientes.get(i).getNroExpediente());
							nroExp = datosExpedientes.get(i).getNroExpediente();
							// Writes and commits the success row for this expediente. The stored
							// description is the success message with the executing node appended
							// directly, with no space.
							insertarExpedienteEstado(conn, nroExp, "PROCESADO", new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this) + nodoEjecutante);
							contadorMigrados++;
						}
						else 
						{
							habiaSidoMigrado = true;
							log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());							
							nroExp = datosExpedientes.get(i).getNroExpediente();
							insertarExpedienteEstado(conn, nroExp, "PROCESADO_CON_ERROR", "El tipo de expediente ingresado no existe en el sistema. " + nodoEjecutante);
						}												
					}						
					else 
					{
						habiaSidoMigrado = true;
						log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());						
						nroExp = datosExpedientes.get(i).getNroExpediente();					
						insertarExpedienteEstado(conn, nroExp, "PROCESADO", "El expediente ya habia sido migrado anteriormente. " + nodoEjecutante);
					}
					
					// The "migrated" log line is added only for rows created in this pass, not for
					// the two skip cases.
					if(!habiaSidoMigrado) 
						log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_MIGRADO", this);
					
					log += "---------------------------------------------------------------------- \r\n";
					log += " \r\n";
					
				}
			} 
			else 
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIGRACION_FINALIZADA", this);

			// Reached only when the loop finishes without an exception; any exception goes to one
			// of the handlers below instead.
			addMessage("Se migraron " + contadorMigrados + " expedientes.");
		} 

		catch (BusClassException e) {
			// Each handler follows the same sequence: roll back the local connection and write a
			// PROCESADO_CON_ERROR row for the last expediente started, add the error and rollback
			// lines to the log, show a user message, and rethrow with only the message text. If
			// the rollback or insert raises SQLException, that error is logged and the original
			// message is rethrown.
			LogDocumentum.error(e.getMessage(), e);
			try {
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);		
				log += "---------------------------------------------------------------------- \r\n";
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			}
			catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}
		}
		
		catch (NumberFormatException e) { //por ejemplo cuando el campo esta vacio
			try {
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);		
				log += "---------------------------------------------------------------------- \r\n";
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			}
			catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}
		} 
		
		catch (Exception e) {
			try {
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);		
				log += "---------------------------------------------------------------------- \r\n";
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			}
			catch (SQLException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
				throw new BusClassException(e.getMessage());
			}
		}

		finally {
			// The log is written before the commit, so a failing commit or close does not lose the
			// accumulated messages.
			try {
			escribirArchivoLog();
			}
			finally {
				try {
					try {
						// The nested finally closes the engine connection even when committing or
						// closing the local one fails. A SQLException here becomes a
						// BusClassException that takes the place of any exception already leaving
						// the method. A DogmaException is only logged.
						if (conn != null){
							conn.commit();
							conn.close();
						}
					} finally {
						if (dbConn != null){
							dbConn.close();
						}
					}
				} catch (SQLException e) {
						throw new BusClassException(e.getMessage());
				} 
				  catch (DogmaException e) {
					  LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
	}
			
		/**
		 * Holder rows are matched by the expediente number. Each row writes to the multi-valued
		 * attributes at its own list position, so a row of another type leaves its position empty.
		 * For example, types OFICINA, X, USUARIO fill positions 0 and 2.
		 */
		private void agregarTitularesAlExpediente(ApiaAbstractClass aac, Entity exp, String nroExpediente) throws BusClassException {
			ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(aac, nroExpediente);
			MensajeDAO mensajeDao = new MensajeDAO();
				
			if (aDT != null) {
				if (aDT.size() > 0) {	
					for (int i = 0; i < aDT.size(); i++) {
						if (aDT.get(i).getTipo().equals("OFICINA") || aDT.get(i).getTipo().equals("PERSONA FÍSICA") || aDT.get(i).getTipo().equals("PERSONA JURÍDICA")|| aDT.get(i).getTipo().equals("USUARIO") ) { 										
							
							// The holder type id is found by scanning every type row and comparing
							// names regardless of case.
							Double idTitular = new Double(obtenerIdTitular(aDT.get(i).getTipo(), aac.getCurrentConnection()));
							exp.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(idTitular, i);
												
							// A subtype value is written only for OFICINA and USUARIO holders.
							// Physical and legal persons get document, name, address and contact
							// fields instead, and only a legal person also gets a company name.
							if (!aDT.get(i).getTipo().equals("PERSONA FÍSICA") && !aDT.get(i).getTipo().equals("PERSONA JURÍDICA")) {							
								exp.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(aDT.get(i).getTitular(), i);
							}
																			
							if (aDT.get(i).getTipo().equals("PERSONA FÍSICA") || aDT.get(i).getTipo().equals("PERSONA JURÍDICA")) {
								exp.getAttribute("EXP_TIPO_DOC_STR").setValue(aDT.get(i).getTipodocumento(), i);
								exp.getAttribute("EXP_NRO_DOC_STR").setValue(aDT.get(i).getNrodocumento(), i);
								exp.getAttribute("EXP_NOM_PER_JUR_STR").setValue(aDT.get(i).getNombre(), i);								
								exp.getAttribute("EXP_DIRECCION_STR").setValue(aDT.get(i).getDireccionreal(), i);
								exp.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(aDT.get(i).getDomicilioconstituido(), i);
								exp.getAttribute("EXP_TELEFONO_STR").setValue(aDT.get(i).getTelefono(), i);
								exp.getAttribute("EXP_EMAIL_STR").setValue(aDT.get(i).getEmail(), i);
	
								if (aDT.get(i).getTipo().equals("PERSONA JURÍDICA")) {
									exp.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(aDT.get(i).getRazonsocial(), i);
								}
							}						
						}						
					}
					log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_TITULARES_AGREGADOS", this);
				}
				else {
					log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this);
				}
			}
			else {
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this);
			}
		}
		
		/**
		 * History rows from the migration table are written starting at index 1, because row 0
		 * holds the start-of-procedure entry `executeClass` saves first. Each row's date is stored
		 * both as a timestamp and as text formatted with the pattern below.
		 */
		private void agregarHistorialAlExpediente(ApiaAbstractClass aac, Entity entExpediente, String nroExpediente) throws BusClassException {
			ArrayList<DatosHistorial> aDH = obtenerDatosDeTablaMigHistorial(aac, nroExpediente);
			MensajeDAO mensajeDao = new MensajeDAO();
			
			if (aDH != null) {
				if (aDH.size() > 0) 	{
					for (int i = 0; i < aDH.size(); i++) {
						String nombreFirmante ="";
						try{
							// When the signer's login cannot be resolved to an engine user, any
							// exception is absorbed and the login itself is shown as the signer's
							// name.
							nombreFirmante = aac.getUser(aDH.get(i).getLoginfirmante()).getName();
						} catch (Exception e)
						{
							nombreFirmante=aDH.get(i).getLoginfirmante();
						}
						SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
						Timestamp n = new Timestamp();
						n.getDateTime();
						String strDate = sdfFormato.format(aDH.get(i).getFechaactuacion());
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR").setValue(" ", i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue("MINISTERIO", i + 1); //TODO se puede hacer algo mejor para que no quede hardcodeado aca
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(aDH.get(i).getConfidencialidad(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue("MINISTERIO", i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("NO", i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(aDH.get(i).getDocfisico(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(aDH.get(i).getFechaactuacion(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(strDate, i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(nombreFirmante, i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(aDH.get(i).getLoginfirmante(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(aDH.get(i).getOficinaactuante(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(aDH.get(i).getFoliofin(), i + 1);
					    // The starting folio goes into the pages attribute and the final folio
					    // into the end-page attribute.
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(aDH.get(i).getFolioinicio(), i + 1);
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue("PASE_INTERNO", i + 1); //TODO se puede hacer algo mejor para que no quede hardcodeado aca
					    entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(aDH.get(i).getTipoactuacion(), i + 1);				    
					}
					log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_HISTORIAL_AGREGADO", this);
					
				} else {
					log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this);
					}			
			} else {
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this);
				}
		}
		
		/**
		 * Reads every row of the type table and returns the NUM of the first row whose NOM matches
		 * the given name regardless of case, or null when none matches. The statement and result
		 * set are released, but the connection is left to the caller.
		 */
		public String obtenerIdTitular(String nombre, Connection conn) throws BusClassException {
			PreparedStatement pst = null;
			ResultSet rst = null;
			String idB;
			String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR_TODOS;

			try {
				pst = conn.prepareStatement(sql);
				rst = pst.executeQuery();

				while (rst.next()) {
					idB = rst.getString("NOM");
					if (idB.equalsIgnoreCase(nombre))
						return rst.getString("NUM");
				}
			} 

			catch (SQLException exSQL) {
				log += exSQL.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(exSQL);
			} 
			
			catch (Exception ex) {
				log += ex.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			return null;
		}

		/**
		 * Inserta el estado de la ultima migracion brindada para un expediente  
		 * @param conn
		 * @param nroExp
		 * @param estado
		 * @param descripcion
		 * @throws BusClassException
		 * @throws SQLException
		 */
		private void insertarExpedienteEstado(Connection conn, String nroExp, String estado, String descripcion) throws BusClassException, SQLException {
			// No state is recorded when the connection could not be opened.
			if (conn == null)
				return;
			// A failure row first discards whatever is still uncommitted on this connection, then
			// writes the status row.
			if (estado.equals("PROCESADO_CON_ERROR"))
				conn.rollback();

			// Parameters are bound in order: expediente number, status, description and the
			// current time as a timestamp.
			String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO;	
			PreparedStatement pst = null;
			ResultSet rstAgr = null;
			
			try {
						
					pst = conn.prepareStatement(sql2);
					pst.setString(1, nroExp);
					pst.setString(2, estado);
					pst.setString(3, descripcion);
					Date now = new Date();
					pst.setTimestamp(4, new java.sql.Timestamp(now.getTime()));
					pst.execute();
						
					} 
					catch (Exception e) {
						log += e.getMessage() + "\r\n";
						log += " \r\n";
						throw new BusClassException(e);
					}
					finally {
						// The commit runs in the finally, so each status row is committed right
						// away, even when later work in the same batch fails.
						try {
							DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
							if (conn != null) // the caller keeps using the connection
								conn.commit();
						} 
						catch (SQLException e) {
							log += e.getMessage() + "\r\n";
							log += " \r\n";
							throw new BusClassException(e);
						}
					}
				}

		/**
		 * Si no existe la tabla MIG_Resultado la crea
		 * @param conn
		 * @throws BusClassException
		 */
		private void crearTablaEstadoMigracion(Connection conn) throws BusClassException {
			// Runs the existence query first and creates the results table only when that query
			// returns no row. The creation runs through a separate plain Statement. The method
			// commits and then closes the connection it was given, so that connection cannot be
			// reused afterwards.
			String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO;
			String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO;
			
			PreparedStatement pst = null;
			ResultSet rstAgr = null;
		
			try {
				pst = conn.prepareStatement(sql1);
				rstAgr = pst.executeQuery();
				
				if (!rstAgr.next()) {
					pst = conn.prepareStatement(sql2);
					Statement s2 = conn.createStatement();
					s2.execute(sql2);
					s2.close();
				}			

				conn.commit();
			} 
			
			catch (Exception e) {
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(e);
			}
			
			finally {
				try {
					DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
					if (conn != null)
						conn.close();
				} 
				catch (SQLException e) {
					log += e.getMessage() + "\r\n";
					log += " \r\n";
					throw new BusClassException(e);
				}
			}
		}
		
		/**
		 * The first task is completed with the flag temporarily "No" and the role on the virtual
		 * external-organism pase. The flag is then restored, the next step is set to
		 * PASE_ORGANISMO_EXTERNO, process and entity are saved, and the newly available first task
		 * is completed. The task list is read again because completing a task changes what is
		 * available. An empty list makes `get(0)` throw inside the try, so it surfaces as
		 * BusClassException.
		 */
		private void enviarExpedienteABandejaOrganismoExterno(ApiaAbstractClass aac,  Entity entExpediente, com.dogma.busClass.object.Process procesoExpediente, String ofiActual) throws BusClassException {
			entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
			ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			String destino = "";
			
			destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO"; //se pone directamente este automatico
			procesoExpediente.setRol("ROL TAMITADOR", destino);
			
			try {
				arrTsk.get(0).completeWithoutEvents();
			} 
			
			catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}
			
			entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_ORGANISMO_EXTERNO");
			procesoExpediente.setRol("ROL TAMITADOR", destino);
			procesoExpediente.persist();
			entExpediente.persist(aac.getCurrentUser().getLogin());
			
			arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
							
			try {
				arrTsk.get(0).completeWithoutEvents();
			} catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}			
		}
				

		/**
		 * Assigns the transition role only when the next step already equals the transition value.
		 * `executeClass` sets that value just before the call, so it normally applies. Nothing is
		 * saved or completed here.
		 */
		private void enviarExpedienteABandejaEnTransicion(ApiaAbstractClass aac, Entity entExpediente, com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {
			String destino = "";
			
			Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");
			
			if (att.getValue().equals(Values.PASES_PASE_TRANSICION)) {
				destino = "VIRTUAL_EN_TRANSICION"; //se pone directamente este automatico
				
				if (!destino.equals(""))
					procesoExpediente.setRol("ROL TAMITADOR", destino);
			}			
		}
		
		/**
		 * Moves the expediente to the archiving node in three task completions: an internal pase
		 * to the node, a step to end the expediente with status ARCHIVADO, and a final default
		 * advance. Before each completion the available tasks are read and the role is set to the
		 * node. The entity is saved before the first and second completions.
		 */
		private void enviarExpedienteAArchivar(ApiaAbstractClass aac, Entity entExpediente, com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {
			MensajeDAO mensajeDao = new MensajeDAO();
			entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date()); //se agrega la fecha en la que se realiza el pase al exp.
			entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();// se limpia el atributo fecha en que se adquirio
			entExpediente.getAttribute("EXP_ACTUACION_STR").clear();
			entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
			
			String oficinaActuante = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			String nombreOfiActuante = "";
			
			try {
				// Checks that the current office resolves to an engine group. A lookup failure
				// turns into the "select the acting office again" message and ends the batch.
				nombreOfiActuante = aac.getGroup(oficinaActuante).getDescription();
			} 
			catch (Exception e) {
				throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE", this));
			}
			
			String nodo = entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
			entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO"); 							
			entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");		
			// Destination and current office both become the archiving node, and both user fields
			// are emptied, so the expediente is not left assigned to a person.
			entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo);
			entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");
			entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(nodo);
			entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
			
			try {
				// A missing node group only loses the destination name; the error is logged and
				// archiving continues.
				entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(nodo).getDescription());
			} 
			catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
			}
			
			entExpediente.persist(aac.getCurrentUser().getLogin());
			ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			procesoExpediente.setRol("ROL TAMITADOR", nodo, 1);
								
			try {
				arrTsk.get(0).completeWithoutEvents();
			} 
			catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}
			
			//paso a fin expediente completar tarea
			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");
			entExpediente.setStatus("ARCHIVADO"); 
			entExpediente.persist(aac.getCurrentUser().getLogin());
			arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			procesoExpediente.setRol("ROL TAMITADOR", nodo);
			
			try {
				arrTsk.get(0).completeWithoutEvents();
			}
			catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}
			
			//paso a fin expediente avanzar por defecto
			arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			procesoExpediente.setRol("ROL TAMITADOR", nodo);
				
			try {
				arrTsk.get(0).completeWithoutEvents();
			} 
			catch (Exception e) {
				throw new BusClassException(e.getMessage());
			}	
		}
		
		/**
		 * Valida si esa forma documental ya existe localmente
		 * @param nroFormaDoc Es el número de la forma documental que se desea migrar
		 * @return
		 * @throws Exception
		 */		
		private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException, Exception {
			// An empty id means no entity instance with this number exists in the current
			// environment.
			String id = obtenerIdEntidad(getCurrentConnection(), nroFormaDoc);
						
			if (id.equals(""))
				return false;

			return true;
		}
		
		/**
		 * Valida si existe el tipo de expediente ingresado en la migracion
		 * @param tipoexp
		 * @return
		 * @throws BusClassException
		 * @throws Exception
		 */	
		private boolean existeTipoExpedienteLocalmente(String tipoexp) throws BusClassException, Exception {			
			// An empty id means the migration type description has no matching expediente type.
			String id = obtenerIdTipoExp(getCurrentConnection(), tipoexp);

			if (id.equals("")) 			
				return false;			
			
			return true;
		}
		
		/**
		 * Obtiene el id del tipo de expediente
		 * @param conn
		 * @param nroExp
		 * @return
		 * @throws Exception
		 */
		private String obtenerIdTipoExp(Connection conn, String nroExp) throws Exception {
			// The value bound here is the type description passed by
			// `existeTipoExpedienteLocalmente`; the "num" of the first row is returned, or "" when
			// there is no row.
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
				
			try {
				sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExp);
					
				rst = pst.executeQuery();

				if (rst.next()) {
					return rst.getString("num");
				}
				else return "";

			} 
			catch (Exception ex) {
				log += "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
				throw new Exception(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			
		}
		
		/**
		 * Obtiene el id de la entidad
		 * @param conn
		 * @param nroExp
		 * @return
		 * @throws Exception
		 */
		private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {
			// Binds the number and the current environment id, so an expediente existing only in
			// another environment is not found. It returns the first row's "num", or "".
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
				
			try {
				sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
				pst = conn.prepareStatement(sql);
				pst.setString(1, nroExp);
				pst.setInt(2, getCurrentEnvironmentId());
					
				rst = pst.executeQuery();

				if (rst.next()) {
					return rst.getString("num");
				}
				else return "";

			} 
			catch (Exception ex) {
				log += "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
				throw new Exception(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}

		}
		
		/**
		 * Permite buscar el nombre de un nodo mediante la descripcion brindada
		 * @param conn
		 * @param desc
		 * @return
		 * @throws Exception
		 */
		private String buscarNombreNodo(Connection conn, String desc) throws Exception {
			// Returns the name of the first node whose description matches, or "" after logging,
			// which `executeClass` treats as an unknown node.
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
				
			try {
				sql = SQL.SQL_OBTENER_NOMBRE_NODO;
				pst = conn.prepareStatement(sql);
				pst.setString(1, desc);
					
				rst = pst.executeQuery();

				if (rst.next()) {
					return rst.getString("name");
				}
				else log += "No existe un nodo con la descripción ingresada. \r\n";
			} 
			catch (Exception ex) {
				log += "Error en metodo 'buscarNombreNodo'. " + ex.getMessage() + " \r\n";
				throw new Exception(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			
			return "";
		}
		
		/**
		 * The code must be numeric: `new Integer` throws for text, and the error is logged and
		 * rethrown as a plain Exception. Otherwise it returns the first row's att_value_1 for the
		 * code in the current environment, or "" after logging.
		 */
		private String buscarOrganismoExterno(Connection conn, String org) throws Exception {
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
				
			try {
						
					sql = SQL.SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO;
					pst = conn.prepareStatement(sql);
					pst.setInt(1, new Integer(org));
					pst.setInt(2, getCurrentEnvironmentId());
					
					rst = pst.executeQuery();

					if (rst.next()) {
						return rst.getString("att_value_1");
					}
					
					else log += "No existe un Organismo Externo con el código ingresado. \r\n";
			} 
			
			catch (Exception ex) {
				log += "Error en metodo 'buscarOrganismoExterno'. " + ex.getMessage() + " \r\n";
				throw new Exception(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			
			return "";
		}
				
		/**
		 * Obtiene el id del tipo de expediente a partir de su descripcion
		 * @param conn
		 * @param descTipoExpediente
		 * @return
		 * @throws Exception
		 */
		private String buscarIdTipoExpediente(Connection conn, String descTipoExpediente) throws Exception {
			// Returns the type id as text, or "" after logging. The caller converts it straight to
			// a Double, so "" ends that expediente with a NumberFormatException.
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			
			try {
				sql = SQL.SQL_BUSCAR_ID_TIPO_EXPEDIENTE;
				pst = conn.prepareStatement(sql);
					
				pst.setString(1, descTipoExpediente);
					
				rst = pst.executeQuery();

				if (rst.next()) {
					return rst.getString("id");
				}
				else log += "El tipo de expediente ingresado no esta creado en el sistema. \r\n"; 
			} 
			
			catch (Exception ex) {
				log += "Error en metodo 'buscarIdTipoExpediente'. " + ex.getMessage() + " \r\n";
				throw new Exception(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			
			return "";
		}
							
		/**
		 * Trae a los expedientes que fueron procesados con error. 
		 * @param aac
		 * @param limite
		 * @param nodoEjecutante
		 * @return
		 * @throws BusClassException
		 */
		private ArrayList<DatosExpedientes> obtenerExpedientesProcesadosConError(ApiaAbstractClass aac, int limite, String nodoEjecutante) throws BusClassException {
			// The executing node is bound first and the row limit second. The current office
			// column fills both the current office and the destination pase, and the node comes
			// from the "nodo" column. A failure is logged and wrapped.
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection(); 

			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			
			try {				
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_CON_ERROR;
				pst = conn.prepareStatement(sql);
				
				pst.setString(1, nodoEjecutante);		
				pst.setInt(2, limite);
										
				rst = pst.executeQuery();
							
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodo"));					

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}			
		}
		
		/**
		 * Obtiene los datos de la tabla MigExpedientes principal
		 * @param aac
		 * @param limite
		 * @param nodoEjecutante
		 * @return
		 * @throws BusClassException
		 */
		private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientes(ApiaAbstractClass aac, int limite, String nodoEjecutante) throws BusClassException {
			// Same binding and mapping as the error fetch, but over the main pending rows.
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection(); 									
			
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			
			try {								
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS;
				pst = conn.prepareStatement(sql);
								
				pst.setString(1, nodoEjecutante);	
				pst.setInt(2, limite);
										
				rst = pst.executeQuery();
				
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodo"));					

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}			
		}
		
		
		/**
		 * On SQL Server the limit is the first parameter; on other engines it is the last. For
		 * example, SQL Server binds limit, number, node, and other engines bind number, node,
		 * limit. The node is read from the "nodoejecutante" column here.
		 */
		private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpediente(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar, String nodoEjecutante) throws BusClassException {
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection(); 
			
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			boolean esSQL = false;
			int numParam = 1;
			
			try {								
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE;
				if (ApiaParameters.Database.isEngineSqlserver())
					esSQL = true;
				
				pst = conn.prepareStatement(sql);
				
				if (esSQL) {
					pst.setInt(numParam, limite); numParam++;
				}
				
				pst.setString(numParam, numExpedienteAmigrar); numParam++;
				pst.setString(numParam, nodoEjecutante); numParam++;
				
				
				if (!esSQL) {
					pst.setInt(numParam, limite);
				}
										
				rst = pst.executeQuery();
				
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));					
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodoejecutante"));	

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}			
		}
		
		
		/**
		 * The range dates become `java.sql.Date` values. With the engine-dependent limit position,
		 * SQL Server binds limit, from, to, node and other engines bind from, to, node, limit.
		 */
		private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPORANO(ApiaAbstractClass aac, int limite, Date fechaDesdeExpedienteAmgirar, Date fechaHastaExpedienteAmgirar, String nodoEjecutante) throws BusClassException {
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection();
			
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			int numParam = 1;
			boolean esSQL = false;
			
			
			try {								
				if (ApiaParameters.Database.isEngineSqlserver())
					esSQL = true;
				
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ANO;
				
				pst = conn.prepareStatement(sql);
				
				if (esSQL) {
					pst.setInt(numParam, limite); numParam++;
				}
				
				java.sql.Date sqlDate1 = new java.sql.Date(fechaDesdeExpedienteAmgirar.getTime());
				java.sql.Date sqlDate2 = new java.sql.Date(fechaHastaExpedienteAmgirar.getTime());
				
				pst.setDate(numParam, sqlDate1); numParam++;
				pst.setDate(numParam, sqlDate2); numParam++;							
				pst.setString(numParam, nodoEjecutante); numParam++;
				
				if (!esSQL) {
					pst.setInt(numParam, limite);
				}
										
				rst = pst.executeQuery();
				
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));					
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodoejecutante"));	

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}			
		}
		
			
		/**
		 * The history query runs only when the existence query returns a row. Otherwise an empty
		 * list is returned, and the caller logs that there is no history. Fetch failures are
		 * logged and wrapped.
		 */
		private ArrayList<DatosHistorial> obtenerDatosDeTablaMigHistorial(ApiaAbstractClass aac, String nroExpediente) throws BusClassException {
			ArrayList<DatosHistorial> datosHistorial = new ArrayList<DatosHistorial>();
			Connection conn = aac.getCurrentConnection(); 

			String sql1 = SQL.SQL_EXISTE_TABLA_MIG_HISTORIAL;
			String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL;
		
			PreparedStatement pst1 = null;
			ResultSet rst1 = null;
		
			PreparedStatement pst2 = null;
			ResultSet rst2 = null;

			try {				
				pst1 = conn.prepareStatement(sql1);
				rst1 = pst1.executeQuery();
				
				if (rst1.next()) { 
					pst2 = conn.prepareStatement(sql2);
					pst2.setString(1, nroExpediente);
					rst2 = pst2.executeQuery();
					
					while (rst2.next()) 
					{
						DatosHistorial dH = new DatosHistorial();
											
						dH.setNroexpediente(rst2.getString("nroexpediente"));
						dH.setNrooficinaactuante(rst2.getString("oficinaactuante"));
						dH.setTipoactuacion(rst2.getString("tipoactuacion"));
						dH.setLoginfirmante(rst2.getString("loginfirmante"));
						dH.setConfidencialidad(rst2.getString("confidencialidad"));
						dH.setFechaactuacion(rst2.getTimestamp("fechaactuacion"));
						dH.setFolioinicio(rst2.getString("folioinicio"));
						dH.setFoliofin(rst2.getString("foliofin"));
						dH.setDocfisico(rst2.getString("docfisico"));
						
						datosHistorial.add(dH);				
					}
					return (datosHistorial);
				}
			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigHistorial'. " + ex.getMessage()  + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
				DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);			
			}
			return datosHistorial;			
		}
		

		/**
		 * Binds the state and node with the same engine-dependent limit position as the number
		 * fetch, and maps the node from "nodoejecutante".
		 */
		private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorEstado(ApiaAbstractClass aac, int limite, String Estado, String nodoEjecutante) throws BusClassException {
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection(); 									
			
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
			boolean esSQL = false;
			int numParam = 1;
			
			
			
			try {								
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO;
				
				if (ApiaParameters.Database.isEngineSqlserver())
					esSQL = true;
				
				pst = conn.prepareStatement(sql);
								
				if (esSQL) {
					pst.setInt(numParam, limite); numParam++;
				}
				
				pst.setString(numParam, Estado); 					
				numParam++;
				pst.setString(numParam, nodoEjecutante);
				numParam++;
				
				if (!esSQL) {
					pst.setInt(numParam, limite);
				}
										
				rst = pst.executeQuery();
				
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodoejecutante"));	

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);				
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}			
		}
		
		/**
		 * Obtiene todos los datos de los titulares del expediente
		 * @param aac
		 * @param nroExpediente
		 * @return
		 * @throws BusClassException
		 */
		private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac, String nroExpediente) throws BusClassException {
			// Like the history fetch, the holder query runs only when the existence query returns
			// a row; otherwise the result is an empty list.
			ArrayList<DatosTitulares> datosTitulares = new ArrayList<DatosTitulares>();
			Connection conn = aac.getCurrentConnection(); 

			String sql1 = SQL.SQL_EXISTE_TABLA_MIG_TUTORIAL;
			String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES;
		
			PreparedStatement pst1 = null;
			ResultSet rst1 = null;
		
			PreparedStatement pst2 = null;
			ResultSet rst2 = null;
	
			try {
						
				pst1 = conn.prepareStatement(sql1);
				rst1 = pst1.executeQuery();
					
				if (rst1.next()) {					
					pst2 = conn.prepareStatement(sql2);					
					pst2.setString(1, nroExpediente);
					rst2 = pst2.executeQuery();
						
					while (rst2.next()) {
						DatosTitulares dT = new DatosTitulares();
											
						dT.setNroexpediente(rst2.getString("nroexpediente"));
						dT.setTipo(rst2.getString("tipo"));
						dT.setTitular(rst2.getString("titular"));
						dT.setTipodocumento(rst2.getString("tipodocumento"));
						dT.setNrodocumento(rst2.getString("nrodocumento"));
						dT.setNombre(rst2.getString("nombre"));
						dT.setDireccionreal(rst2.getString("direccionreal"));
						dT.setDomicilioconstituido(rst2.getString("domicilioconstituido"));
						dT.setTelefono(rst2.getString("telefono"));
						dT.setEmail(rst2.getString("email"));
						dT.setRazonsocial(rst2.getString("razonsocial"));
						
						datosTitulares.add(dT);				
					}
					return (datosTitulares);
				}
			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigTitulares'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
				DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);			
			}
			return datosTitulares;			
		}

		/**
		 * Carga la dependencia y el area de la oficina de origen del expediente
		 */
		private void cargarDependenciaYArea(Entity entidad) throws BusClassException {
			// Skipped when no origin office is set. The dependency is found from the origin office
			// group's name, and the area only when a dependency was found. The group names are
			// stored as codes and also as numbers, so a non-numeric name throws
			// NumberFormatException.
			if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")) {
				Util util = new Util();
				Group grpOficinaOrigen = getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
				entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
				Group grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());
				
				if (grpDependencia != null) {
					entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
					entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
					entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.valueOf(grpDependencia.getName()));
				}
				Group grpArea = null;
				if (grpDependencia != null) {
					grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
					if (grpArea!= null) {
						entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
						entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
						entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.valueOf(grpArea.getName()));	
					}
				}
			}
		}
		
		/**
		 * Binds only the number and the node, with no row limit, and reads the node from the
		 * "nodo" column.
		 */
		private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedienteConError(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar, String nodoEjecutante) throws BusClassException {
			ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
			Connection conn = aac.getCurrentConnection(); 
			
			String sql = null;
			PreparedStatement pst = null;
			ResultSet rst = null;
					
			try {								
				sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_CON_ERROR;
				
				pst = conn.prepareStatement(sql);
				pst.setString(1, numExpedienteAmigrar); 
				pst.setString(2, nodoEjecutante);
										
				rst = pst.executeQuery();
				
				while (rst.next()) 
				{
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
					dE.setOrganismoExterno(rst.getString("organismoexterno"));
					dE.setNodoArchivador(rst.getString("nododistribucion"));
					dE.setNroExpediente(rst.getString("nroexpediente"));					
					dE.setUsuarioCreadorExpediente(rst.getString("usuariocreador"));
					dE.setFechaCreacion(rst.getString("fechacreacion"));
					dE.setUrgencia(rst.getString("urgencia"));
					dE.setNodoEjecutante(rst.getString("nodo"));	

					datosExpedientes.add(dE);
				}				
				
				return (datosExpedientes);

			} 
			catch (Exception ex) 
			{
				log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
				throw new BusClassException(ex);
			} 
			
			finally {
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
		
		}

		/**
		 * Agrega al archivo log de la migracion todos los mensajes del proceso
		 */
		private void escribirArchivoLog() {
			// Opens the file in append mode under the engine's log directory, so each run adds its
			// whole accumulated text after earlier runs. A write failure is only logged, so the
			// commit and close in `executeClass` still run.
			try {							  
				FileWriter fw = new FileWriter(ApiaParameters.Log.location() + "/APIADOCUMENTUM_LOG_MIGRACION.LOG", true);
				BufferedWriter bw = new BufferedWriter(fw);
					   
				PrintWriter salida = new PrintWriter( bw );
				salida.append(log);
				salida.close();
				
			}
			
			catch (IOException ioex) 
			{
				LogDocumentum.error(ioex.getMessage(), ioex);
			}		 
		}
}
