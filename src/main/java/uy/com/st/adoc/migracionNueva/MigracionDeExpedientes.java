/*
 * Migrates case records ("expedientes") from staging tables into the workflow platform, one batch
 * per run. executeClass reads the run parameters and picks one of the row-loading queries. For
 * each row it either records the case as already present, rejects it for an unknown case type, or
 * fully migrates it. A full migration creates an EXPEDIENTE creation process, fills its entity,
 * adds history, holders and a cover-file grid row, then drives tasks to put the case in its target
 * state. Outcomes are recorded through insertarExpedienteEstado on a local JDBC connection, which
 * rolls that connection back for error rows and commits after each row. Run text collects in the
 * log field, filled by executeClass and many helpers, and is appended to a log file in the final
 * cleanup.
 */
package uy.com.st.adoc.migracionNueva;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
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
import uy.com.st.adoc.expedientes.scheduler.RealizarFirmasAnterioresAVersionFIEE;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/*
 * Clase encargada de realizar la migracion de los expedientes desde una base de datos SQL a Documentum.
 * 
 * Datos que se obtienen de una tabla Mig_Expedientes.
 * 
 * Esta tabla debe tener todos los datos de los expedientes que se quieren migrar, sin importar que estado tienen.
 */
public class MigracionDeExpedientes extends ApiaAbstractClass {

	/**
	 * Kept as a field rather than a local so the catch blocks outside the loop can still read the
	 * number of the row being handled.
	 */
	String ultimoExpedienteProcesado = "";
	/**
	 * Run text built with += by executeClass and the helpers; nothing reaches the file until
	 * escribirArchivoLog runs in the final cleanup of executeClass.
	 */
	String log = "";

	/**
	 * Metodo ejecutor de esta BusClass.
	 */
	protected void executeClass() throws BusClassException {

		// Parameters are read and normalised first, then the connections are opened and one query
		// loads candidate rows. The loop handles at most cantidadTandada of them. Any exception
		// escaping the loop becomes an error status row, log lines and a BusClassException. The
		// cleanup then writes the log, commits and closes the connections.
		MensajeDAO mensajeDao = new MensajeDAO();
		log += " \r\n";
		log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_COMENZANDO_MIGRACION",this) + new Date() + "' \r\n";
		log += " \r\n";
		log += "---------------------------------------------------------------------- \r\n";

		// Batch size defaults to 5. Every loading query is called with cantidadTandada + 5 as its
		// limit, so a batch of 5 asks for up to 10 rows, yet the loop below only visits the first
		// cantidadTandada of them.
		int cantidadTandada = 5;
		String numExpedienteAmigrar = "";
		String estado = "";
		String procesado_error = "";
		String fechaDesde = "";
		String fechaHasta = "";
		String nodoEjecutante = "";
		SimpleDateFormat formato = new SimpleDateFormat( Values.VAL_DATE_FORMAT_MIGRACION );

		// This parsing runs before the try block, so a non-integer batch value throws without a
		// status row, without the log file being written and before any connection is opened.
		if (getParameterCount() > 0){

			if (getParameter(Values.VAL_CANT_EXP_POR_TANDADA) != null){
				try {
					cantidadTandada = Integer.valueOf(getParameter(Values.VAL_CANT_EXP_POR_TANDADA).getValueAsString());
				} catch (Exception e) {
					throw new BusClassException(e.getMessage());
				}
			}
		}

		// Only a non-null value is copied; a case number, once set, takes precedence over the
		// state filter when the query is chosen.
		if(getParameter(Values.VAL_NUM_EXPEDIENTE_A_MIGRAR).getValuesAsString() != null){
			numExpedienteAmigrar = String.valueOf(getParameter(Values.VAL_NUM_EXPEDIENTE_A_MIGRAR).getValuesAsString());
		}

		// These three may be null here; they are replaced by "" inside the try before any
		// comparison uses them.
		nodoEjecutante = getParameter(Values.VAL_NODO_EJECUTANTE).getValueAsString();
		estado = getParameter(Values.VAL_ESTADO).getValueAsString();
		procesado_error = getParameter(Values.VAL_PROCESADO_CON_ERROR).getValueAsString();

		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = null;
		DBConnection dbConn = null;

		try {

			// dbConn is the platform connection and conn the local JDBC connection built from it;
			// conn carries the status rows and the final commit, and both are closed in the
			// cleanup.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			// The date parameter is expected as day/month/year and is rearranged to year-month-day
			// with a zero time, so dd/mm/yyyy becomes yyyy-mm-dd 00:00:00 before formato parses
			// it; input with fewer than three slash-separated parts throws
			// ArrayIndexOutOfBoundsException, which the generic handler records.
			if(getParameter(Values.VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR).getValuesAsString() != null){
				fechaDesde = String.valueOf(getParameter(Values.VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR).getValuesAsString());
				if(!fechaDesde.equals("")){
					String[] datos = fechaDesde.split("/");
					fechaDesde = datos[2] +"-"+   datos[1] +"-"+ datos[0] +  " 00:00:00";
				}
			}
			// Same rearrangement for the upper bound; an empty value is left empty and later
			// stands for the current instant.
			if(getParameter(Values.VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR).getValuesAsString() != null){
				fechaHasta = String.valueOf(getParameter(Values.VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR).getValuesAsString());
				if(!fechaHasta.equals("")){
					String[] datos = fechaHasta.split("/");
					fechaHasta = datos[2] + "-"  + datos[1] + "-" +  datos[0] + " 00:00:00";
				}
			}
			if(nodoEjecutante == null){
				nodoEjecutante = "";
			}
			if(procesado_error == null){
				procesado_error = "";
			}
			if(estado == null){
				estado = "";
			}
			if(fechaDesde == null || fechaHasta == null){
				fechaDesde = "";
				fechaHasta = "";
			}
			if(numExpedienteAmigrar == null){
				numExpedienteAmigrar = "";
			}
			
			// With no number, dates or state, procesado_error "true" reloads rows earlier recorded
			// with errors and anything else loads pending rows. With dates but no number or state,
			// the date range is used. A number wins over a state and picks the error or normal
			// single-case query. Otherwise the state filter applies. procesado_error is compared
			// ignoring case, so "TRUE" also counts.
			if (numExpedienteAmigrar.equals("") && fechaDesde.equals("") && fechaHasta.equals("") && estado.equals("")){
				if (procesado_error.equalsIgnoreCase("true")){
					if (numExpedienteAmigrar.equals("")){
						try {
							datosExpedientes = obtenerExpedientesProcesadosConError(this, cantidadTandada + 5, nodoEjecutante);
						} catch (Exception e) {
							e.printStackTrace();
							throw new BusClassException(e.getMessage());
						}
					}
				}
				else{

					datosExpedientes = obtenerDatosDeTablaMigExpedientes(this, cantidadTandada + 5, nodoEjecutante);
				}
			}
			else if (numExpedienteAmigrar.equals("") && estado.equalsIgnoreCase("")){
				try {
					// The upper bound starts as the current instant and is replaced only when an
					// end date was given.
					Date fechaHastaExpedienteAmgirar = new Date();
					Date fechaDesdeExpedienteAmgirar = formato.parse(fechaDesde);
					if (!fechaHasta.equals("")){
						fechaHastaExpedienteAmgirar = formato.parse(fechaHasta);
					}
					datosExpedientes = obtenerDatosDeTablaMigExpedientesxAno(this, cantidadTandada + 5, fechaDesdeExpedienteAmgirar, fechaHastaExpedienteAmgirar, nodoEjecutante);
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
			else if (!numExpedienteAmigrar.equals("")){
				try {
					// Compared ignoring case, as in the branch without filters.
					if (procesado_error.equalsIgnoreCase("true")){
						datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpedienteConError(this, cantidadTandada + 5, numExpedienteAmigrar, nodoEjecutante);
					}
					else{
						datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpediente(this, cantidadTandada + 5, numExpedienteAmigrar, nodoEjecutante);
					}
				} catch (Exception e) {
					e.printStackTrace();
					throw new BusClassException(e.getMessage());
				}
			}
			else if (!estado.equalsIgnoreCase("")){
				datosExpedientes = obtenerDatosDeTablaMigExpedientesPorEstado(this, cantidadTandada + 5, estado, nodoEjecutante);
			}

			// Counts only cases fully migrated in this run; rows found already present or rejected
			// for an unknown type are not counted, though they still use up a loop pass.
			int contadorMigrados = 0;

			if(datosExpedientes.size() > 0){

				// Caps the loop at the rows actually returned so get(i) stays in range; 3 rows
				// with a batch of 5 gives passes 0 to 2.
				if(datosExpedientes.size() < cantidadTandada){
					cantidadTandada = datosExpedientes.size();
				}

				// Each pass handles one row and ends either with a status row for it or with an
				// exception that aborts the rest of the batch.
				for(int i = 0; (i < cantidadTandada && contadorMigrados != cantidadTandada); i++){

					// Set before any work so a failure anywhere in this pass is recorded against
					// this number.
					ultimoExpedienteProcesado = datosExpedientes.get(i).getNroExpediente();
					log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESANDO_EXPEDIENTE",this) + datosExpedientes.get(i).getNroExpediente() + ". \r\n";
					Boolean habiaSidoMigrado = false;

					// existeFormaDocumentalLocalmente is given the case number here and looks for
					// an entity instance with that number in the current environment; a hit means
					// the case is already present and only a PROCESADO row is written.
					if(!existeFormaDocumentalLocalmente(datosExpedientes.get(i).getNroExpediente())){

						// Unknown case types are not migrated; the matching else branch writes a
						// PROCESADO_CON_ERROR row, which rolls back the local connection, and the
						// loop moves on to the next row.
						if(existeTipoExpedienteLocalmente(datosExpedientes.get(i).getTipoExpediente())){
							// New creation process for the EXPEDIENTE entity; the attributes below
							// are set on its entity before either is persisted.
							Process p = createCreationProcess("EXPEDIENTE");
							Entity exp = p.getEntity();
							// The form is stored only when its number is among the active
							// MNT_FORMA_DOC instances; a null or non-numeric value makes
							// existeFormaDocumental throw NumberFormatException, which aborts the
							// batch through its own handler.
							if (existeFormaDocumental(datosExpedientes.get(i).getFormaDocumental())){
								exp.getAttribute("EXP_FORMA_DOCUMENTAL_STR").setValue(datosExpedientes.get(i).getFormaDocumental());
							}
							// The in-migration flag stays "Sí" through every step below and is
							// switched to "No", with EXP_MIGRADO_STR set to "SI", only after the
							// case reaches a valid state and its user assignment is done.
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
							// Fixed values for the physical-document fields and row 0 of the
							// related grids mark the case as a migrated paper record with zero
							// reserved folios.
							exp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
							exp.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").setValue("Expediente migrado", 0);
							exp.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").setValue("2", 0);
							exp.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValue("-", 0);
							exp.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").setValue("1", 0);
							exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(0d, 0);
							exp.getAttribute("EXP_NUMERO_ACTUACION_STR").setValue("0", 0);
							// Row 0 of the physical-document history takes the creating office,
							// user and creation date from the source row.
							exp.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getOficinaOrigen(), 0);
							exp.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente(), 0);
							exp.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getFechaCreacion(), 0);
							exp.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").setValue("Migración expedientes", 0);
							exp.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").setValue("0", 0);
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");
							exp.getAttribute("EXP_ID_TIPO_STR").setValue("manual");

							// Destination user and office come from the source row, and the
							// creator is recorded as the origin user of the pase.
							exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
							exp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
							exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getOficinaDestinoPase());
							
							// Both branches store the same current office; the only difference is
							// the extra log line for offices whose code starts with VIRTUAL_GT. A
							// null current office raises NullPointerException here.
							if (datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")){
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
								log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENVIADO_A_GT",this);
								log += " \r\n";
							}
							else if (!datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")){
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
							}

							// The creating office is stored as a Double in the enum attribute, so
							// it must be numeric text; a value like "A12" throws
							// NumberFormatException. This must also come before
							// cargarDependenciaYArea, which reads this attribute.
							exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getOficinaOrigen()));
							exp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());

							exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(datosExpedientes.get(i).getConfidencialidad());
							exp.getAttribute("EXP_ASUNTO_STR").setValue(datosExpedientes.get(i).getAsunto());

							// fechaCreacion is parsed with the same pattern as the date
							// parameters; the parsed value feeds both date attributes and the raw
							// text is kept alongside it.
							Date fechaCreacionExp = formato.parse(datosExpedientes.get(i).getFechaCreacion());
							exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fechaCreacionExp);
							exp.getAttribute("EXP_FECHA_CREACION_STR").setValue(datosExpedientes.get(i).getFechaCreacion());

							exp.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechaCreacionExp);  
							// Priority is stored as a Double as well, so it must be numeric text.
							exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getPrioridad()));

							// The case number needs at least four hyphen-separated parts, read as
							// year, inciso, UE and sequence; "a-b-c-d" gives year "a", inciso "b",
							// UE "c", sequence "d". With fewer parts the
							// ArrayIndexOutOfBoundsException reaches the generic handler.
							String anioExp = datosExpedientes.get(i).getNroExpediente().split("-")[0];
							String incisoExp = datosExpedientes.get(i).getNroExpediente().split("-")[1];
							String ueExp = datosExpedientes.get(i).getNroExpediente().split("-")[2];
							String secExp = datosExpedientes.get(i).getNroExpediente().split("-")[3];

							exp.getAttribute("EXP_ID_ANIO_STR").setValue(anioExp);
							exp.getAttribute("EXP_ID_UE_STR").setValue(ueExp);
							exp.getAttribute("EXP_ID_INCISO_STR").setValue(incisoExp);
							exp.getAttribute("EXP_ID_SEC_STR").setValue(secExp);

							// Derives dependency and area from EXP_OFICINA_ORIGEN_ENUM, so it has
							// to follow the assignment of that attribute above.
							cargarDependenciaYArea(exp);
							exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

							// buscarIdTipoExpediente returns "" when the description is not found,
							// and new Double("") then throws NumberFormatException; the earlier
							// existence check runs a different query, so both must find the type
							// for this step to succeed.
							Double idTipoExpediente = new Double(buscarIdTipoExpediente(getCurrentConnection(), datosExpedientes.get(i).getTipoExpediente()));

							exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(idTipoExpediente);
							exp.getAttribute("EXP_CLASIFICACION_STR").setValue(datosExpedientes.get(i).getClasificacion());

							// The entity is persisted before its process, and its attributes are
							// reloaded before the state-specific changes start.
							exp.persist();
							
							log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENTIDAD_PERSISTIDA",this);

							p.persist();
							
							log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESO_PERSISTIDO",this);

							exp.reloadAttributes();
							Boolean tieneEstadoValido = false;
							// TRANSICION and ACTIVO are applied right away, while EN ESPERA,
							// EN_ORGANISMO_EXTERNO and archived states wait until after the cover
							// task and signatures below. For TRANSICION the tramitador role goes
							// to the destination office and the process is persisted again.
							if (datosExpedientes.get(i).getEstado().equals("TRANSICION")){
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								p.setRol("ROL TAMITADOR",datosExpedientes.get(i).getOficinaDestinoPase());
								exp.setStatus("TRANSICION");
								p.persist();
								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_TRANSICION", this);
								log += " \r\n";
								tieneEstadoValido = true;
							}
							if (datosExpedientes.get(i).getEstado().equals("ACTIVO")){
								exp.setStatus("ACTIVO");
								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_ENTRADA", this);
								log += " \r\n";
								tieneEstadoValido = true;
							}
							// Clears the page value that was set to "0" during setup.
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();
							HelperExpedientes h = new HelperExpedientes();

							String codOficina = "";
							String descOficina = "";
							// Resolves the creating office to its platform group; if formatting or
							// lookup fails, the raw office code is used for both the code and the
							// description passed to the history entry.
							try{
								String oficinaOrigen = h.obtenerOficinaFormateada(datosExpedientes.get(i).getOficinaOrigen());
								codOficina = getGroup(oficinaOrigen).getName();
								descOficina = getGroup(oficinaOrigen).getName();

							}
							catch(Exception e){
								codOficina = datosExpedientes.get(i).getOficinaOrigen();
								descOficina = datosExpedientes.get(i).getOficinaOrigen();
							}

							// Writes the "Inicio de Tramite" history entry dated with the creation
							// date of the source row; agregarHistorialAlExpediente then writes the
							// imported entries from index 1 onward.
							h.guardarHistoriaExpedienteMigrados(this, exp, 0, descOficina, datosExpedientes.get(i).getUsuarioCreadorExpediente(), "Inicio de Tramite", "VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT", 
									"1", 0, 0, datosExpedientes.get(i).getUsuarioDestinoPase(), datosExpedientes.get(i).getClasificacion(), "", codOficina, datosExpedientes.get(i).getFechaCreacion());

							// History, holders and the cover grid row are all added before the
							// entity is persisted under the current user's login.
							agregarHistorialAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());

							agregarTitularesAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());

							agregarLineaGrillaArchivosCaratula(this, exp, datosExpedientes.get(i).getNroExpediente());

							exp.persist(getCurrentUser().getLogin());

							ArrayList<Task> arrTasks = new ArrayList<Task>();
							// The first available task is completed only when it is
							// FIRMAR_CARATULA; an empty task list throws IndexOutOfBoundsException
							// and aborts the batch.
							arrTasks = (ArrayList) p.getAvailableTasks();

							if (arrTasks.get(0).getTaskName().equals("FIRMAR_CARATULA")){
								arrTasks.get(0).complete();
							}

							// Signatures are regenerated after the cover step; a failure is
							// rethrown as BusClassException carrying only the message, which is
							// what the status row then records.
							try {
								RealizarFirmasAnterioresAVersionFIEE rfavf = new RealizarFirmasAnterioresAVersionFIEE();
								rfavf.regenerarFirmasDeExpediente(exp, datosExpedientes.get(i).getNroExpediente(), this);
							} catch (Exception ex) {
								ex.printStackTrace();
								throw new BusClassException(ex.getMessage());
							}

							// For EN ESPERA the next step is set to the waiting value, entity and
							// process are both persisted, and the first available task is
							// completed if it is REALIZAR ACTUACION.
							if (datosExpedientes.get(i).getEstado().equals("EN ESPERA")){

								// poner el proximo paso en Espera
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_EN_ESPERA_VALUE);
								exp.setStatus("EN ESPERA");
								log += " \r\n";
								log += "El expediente ha quedado en la Bandeja de Espera / Libres. \r\n";
								log += " \r\n";
								exp.persist(getCurrentUser().getLogin());
								p.persist();

								arrTasks = (ArrayList) p.getAvailableTasks();
								if (arrTasks.get(0).getTaskName().equals("REALIZAR ACTUACION")){
									arrTasks.get(0).complete();
								}

								tieneEstadoValido = true;
							}

							// Organism codes are numeric text looked up on the local connection; a
							// null code raises NullPointerException, and a non-numeric one fails
							// inside buscarOrganismoExterno and arrives as a plain Exception at
							// the generic handler.
							if (datosExpedientes.get(i).getEstado().equals("EN_ORGANISMO_EXTERNO")){

								String organismoexterno = datosExpedientes.get(i).getOrganismoExterno();
								if (!organismoexterno.equals("")){
									organismoexterno = buscarOrganismoExterno(conn, organismoexterno);
								}

								// When the external organism is not found, the run stops as in
								// the archive branch; the handler records the error row.
								if (organismoexterno.equals("")){
									log += mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE",this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno());
									log += " \r\n";
									log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
									log += "---------------------------------------------------------------------- \r\n";
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE",this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno()));
								}
								// The organism name, the case number and the organism-pase next
								// step are stored before enviarExpedienteABandejaOrganismoExterno
								// moves the tasks.
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								exp.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(organismoexterno);
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
								exp.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("");
								String ofiActual = datosExpedientes.get(i).getOficinaActual();
								exp.setStatus("EN_ORGANISMO_EXTERNO");

								enviarExpedienteABandejaOrganismoExterno(this, exp, p, ofiActual, datosExpedientes.get(i).getNroExpediente());

								log += " \r\n";
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_OE",this);
								log += " \r\n";
								tieneEstadoValido = true;
							}

							// "ARCHIVADO" and "1" are both treated as archived. Node codes
							// starting with VIRTUAL_ND are used as given; anything else is taken
							// as a description and resolved to a node name, and a "" result aborts
							// the batch.
							if(datosExpedientes.get(i).getEstado().equals("ARCHIVADO") || datosExpedientes.get(i).getEstado().equals("1")){

								String nodoArchivador = datosExpedientes.get(i).getNodoArchivador();

								if (!nodoArchivador.startsWith("VIRTUAL_ND")){
									nodoArchivador = buscarNombreNodo(getCurrentConnection(), nodoArchivador);
								}

								if (nodoArchivador.equals("")){
									log += mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE",this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador());
									log += " \r\n";
									log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
									log += "---------------------------------------------------------------------- \r\n";
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE",this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador()));
								}

								// Stored first because enviarExpedienteAArchivar reads
								// EXP_NODO_ARCHIVADOR_STR back from the entity to route the pase.
								exp.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodoArchivador);
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());

								enviarExpedienteAArchivar(this, exp, p);
								exp.setStatus("ARCHIVADO");
								log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_ARCHIVADO",this);
								tieneEstadoValido = true; 

							}

							// States are matched case-sensitively, so a value such as "activo" or
							// one with trailing spaces matches none of the branches and aborts the
							// batch here, after the cover task and signatures have already run.
							if (!tieneEstadoValido){
								throw new BusClassException("El expediente : " + datosExpedientes.get(i).getNroExpediente() + ", no tiene un estado válido ingresado. Por favor verifique la tabla de carga de datos.");
							}
							// When a destination user is given and the platform knows it, the case
							// is marked with that user and the first available task is moved to
							// the user's pool and acquired; a lookup failure is swallowed and the
							// task stays where it is.
							if (datosExpedientes.get(i).getUsuarioDestinoPase() != null && !datosExpedientes.get(i).getUsuarioDestinoPase().equalsIgnoreCase("")){
								User uActual = null;
								try {
									uActual = this.getUser(datosExpedientes.get(i).getUsuarioDestinoPase());
								} catch (Exception e) {

								}
								if (uActual != null){
									exp.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
									ArrayList<Task> arrTsk = (ArrayList) p.getAvailableTasks();
									if (arrTsk != null)
									{
										arrTsk.get(0).setNewPool(uActual.getLogin(), null);
										arrTsk.get(0).acquire(uActual.getLogin());
									}

								}
							}

							// Final flags are set and persisted, then the PROCESADO row is
							// written; insertarExpedienteEstado commits the local connection, so
							// this case's status row survives a rollback caused by a later row.
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
							exp.getAttribute("EXP_MIGRADO_STR").setValue("SI");
							exp.persist(getCurrentUser().getLogin());

							addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE",this) + " " + datosExpedientes.get(i).getNroExpediente());
							insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE",this) + nodoEjecutante);

							contadorMigrados ++;

						}else{
							// The status row is PROCESADO_CON_ERROR, so insertarExpedienteEstado
							// rolls back uncommitted work on the local connection before recording
							// it; the loop then continues with the next row.
							habiaSidoMigrado = true;
							log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO",this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());
							addMessage("El tipo de expediente " + datosExpedientes.get(i).getTipoExpediente() + " no se encuentra en el sistema.");
							insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO_CON_ERROR", "El tipo de expediente ingresado no existe en el sistema. " + nodoEjecutante);
						}

					}else{
						// Cases already present get a PROCESADO row and are not counted as
						// migrated.
						habiaSidoMigrado = true;
						log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO",this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());
						addMessage("El expediente " + datosExpedientes.get(i).getNroExpediente() + " ya habia sido migrado.");
						insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", "El expediente ya habia sido migrado anteriormente. " + nodoEjecutante);
					}


					// habiaSidoMigrado is also true for unknown types, so the "migrated" log line
					// appears only after a full migration.
					if (!habiaSidoMigrado){
						log += mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_MIGRADO",this);
					}

					log += "---------------------------------------------------------------------- \r\n";
					log += " \r\n";

				}

			}else{
				// The list was empty, which also covers a date parse that failed in the range
				// branch.
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIGRACION_FINALIZADA",this);
			}
			// Reports contadorMigrados only; rows found already present or rejected are not
			// included.
			addMessage("Se migraron " +  contadorMigrados + " expedientes.");
		}
		catch (BusClassException e) {

			// Handlers run from specific to general; BusClassException here mostly comes from
			// deliberate aborts such as an invalid state, node or organism.
			e.printStackTrace();

			try {

				// ultimoExpedienteProcesado names the row being handled when the failure happened.
				// It is empty if the failure came before the loop. After the status is recorded,
				// the exception is rethrown, also when recording fails with a SQLException.
				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
				log += "---------------------------------------------------------------------- \r\n";

				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR",this));

				throw new BusClassException(e.getMessage());

			}catch (SQLException e1) {
				// Reached only when the rollback inside insertarExpedienteEstado throws; a
				// BusClassException from that method leaves the handler directly, skipping the log
				// lines and user message, while the original message is still what gets rethrown.
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}

		}catch(NumberFormatException e){

			// Raised by Double.valueOf or Integer.parseInt on malformed source values, such as a
			// non-numeric office or priority, and handled the same way as the BusClassException
			// case.
			try {

				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
				log += "---------------------------------------------------------------------- \r\n";

				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR",this));

				throw new BusClassException(e.getMessage());

			}catch (SQLException e1) {
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}

		}catch (Exception e) {

			// Covers everything else, including index errors from short case numbers and the plain
			// Exceptions rethrown by the lookup helpers.
			try {

				insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " " + nodoEjecutante);
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				log += mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
				log += "---------------------------------------------------------------------- \r\n";

				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR",this));

				throw new BusClassException(e.getMessage());

			}catch (SQLException e1) {
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}

		}
		finally{
			// The log file is written first, then the local connection is committed and closed,
			// and dbConn is closed even if that fails. A SQLException here becomes a
			// BusClassException that replaces any exception already propagating, and a
			// DogmaException is only printed.
			try{
				escribirArchivoLog();
			}
			finally{
				try {
					try {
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
				} catch (DogmaException e) {
					e.printStackTrace();
				}
			}
		}

	}

	/**
	 * Metodo encargado de obtener los titulares del expediente pasado por parametro y agregarlos a la entidad.
	 * @throws BusClassException
	 */
	private void agregarTitularesAlExpediente(ApiaAbstractClass aac, Entity exp, String nroExpediente) throws BusClassException {

		// Holder row i goes to index i of the multi-valued attributes; rows whose type is none of
		// the five accepted names are skipped, leaving that index unset. Individuals and legal
		// persons get document and contact fields, with the business name only for legal persons,
		// while the other three types store the holder value as sub-type.
		ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(aac, nroExpediente);
		MensajeDAO mensajeDao = new MensajeDAO();

		if(aDT != null){

			if(aDT.size() > 0){

				for(int i = 0; i < aDT.size(); i++){

					if ((aDT.get(i).getTipo().equals("OFICINA")) || (aDT.get(i).getTipo().equals("PERSONA FÍSICA")) || (aDT.get(i).getTipo().equals("PERSONA JURÍDICA")) || (aDT.get(i).getTipo().equals("USUARIO")) || (aDT.get(i).getTipo().equals("ORGANISMO"))){

						// obtenerIdTitular returns null when no ENT_TTIT name matches the type,
						// and new Double(null) then throws NullPointerException, aborting the
						// batch.
						Double idTitular = new Double(obtenerIdTitular(aDT.get(i).getTipo(), aac.getCurrentConnection(), aac.getCurrentEnvironmentId()));
						exp.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(idTitular, i);

						if(!aDT.get(i).getTipo().equals("PERSONA FÍSICA") && !aDT.get(i).getTipo().equals("PERSONA JURÍDICA")){
							exp.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(aDT.get(i).getTitular(), i);
						}
						if ((aDT.get(i).getTipo().equals("PERSONA FÍSICA")) || (aDT.get(i).getTipo().equals("PERSONA JURÍDICA"))){
							exp.getAttribute("EXP_TIPO_DOC_STR").setValue(aDT.get(i).getTipodocumento(), i);
							exp.getAttribute("EXP_NRO_DOC_STR").setValue(aDT.get(i).getNrodocumento(), i);
							exp.getAttribute("EXP_NOM_PER_JUR_STR").setValue(aDT.get(i).getNombre(), i);
							exp.getAttribute("EXP_DIRECCION_STR").setValue(aDT.get(i).getDireccionreal(), i);
							exp.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(aDT.get(i).getDomicilioconstituido(), i);
							exp.getAttribute("EXP_TELEFONO_STR").setValue(aDT.get(i).getTelefono(), i);
							exp.getAttribute("EXP_EMAIL_STR").setValue(aDT.get(i).getEmail(), i);

							if (aDT.get(i).getTipo().equals("PERSONA JURÍDICA")){
								exp.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(aDT.get(i).getRazonsocial(), i);		
							}
						}
					}
				}
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_TITULARES_AGREGADOS",this);

			}else{
				// Reached both for a case without holder rows and when the holders table does not
				// exist, since the loader then returns an empty list.
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES",this);
			}

		}else{
			log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES",this);
		}

	}


	/*
	 * Metodo encargado de agregar a la entidad el historial de actuaciones del expediente pasado por parametro.
	 */
	private void agregarHistorialAlExpediente(ApiaAbstractClass aac, Entity entExpediente, String nroExpediente) throws BusClassException {

		// Source history row i is written to index i+1 of each history attribute, so index 0 is
		// never touched here; three rows fill indexes 1, 2 and 3.
		ArrayList<DatosHistorial> aDH = obtenerDatosDeTablaMigHistorial(aac, nroExpediente);
		MensajeDAO mensajeDao = new MensajeDAO();
		if(aDH != null){

			if(aDH.size() > 0){

				for(int i = 0; i < aDH.size(); i++){

					String nombreFirmante =  "";

					// Shows the platform user's name when the login is known, otherwise the login
					// itself.
					try{
						nombreFirmante = aac.getUser(aDH.get(i).getLoginfirmante()).getName();

					}
					catch(Exception e){
						nombreFirmante = aDH.get(i).getLoginfirmante();
					}


					// The action date is also stored as text in day/month/year hour:minute:second
					// form next to its date attribute.
					SimpleDateFormat sdfFormato=new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					Timestamp n = new Timestamp();
					n.getDateTime();
					String strDate = sdfFormato.format(aDH.get(i).getFechaactuacion());        

					// Every imported entry gets a blank signer photo, is marked as not split off
					// and is typed as an internal pase.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR").setValue(" ", i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue(aDH.get(i).getAreaActuante(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(aDH.get(i).getConfidencialidad(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue(aDH.get(i).getDependenciaActuante(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("NO", i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(aDH.get(i).getDocfisico(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(aDH.get(i).getFechaactuacion(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(strDate, i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(nombreFirmante, i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(aDH.get(i).getLoginfirmante(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(aDH.get(i).getOficinaactuante(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(aDH.get(i).getFoliofin(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(aDH.get(i).getFolioinicio(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue("PASE_INTERNO", i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(aDH.get(i).getTipoactuacion(), i+1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(aDH.get(i).getClasificacion(), i+1);

				}
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_HISTORIAL_AGREGADO",this);

			}else{
				// Reached for an empty history, including when the history table does not exist.
				log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL",this);
			}

		}else{
			log += mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL",this);
		}
	}


	/*
	 * Metodo encargado de obtener el id de un titular
	 */
	public String obtenerIdTitular(String nombre, Connection conn, int envId) throws BusClassException{

		// Scans every active ENT_TTIT instance of the current environment and returns the number
		// of the first whose ATT_VALUE_1 equals nombre ignoring case, or null when none does. The
		// environment id comes from getCurrentEnvironmentId, and the connection is not handed to
		// closeRecursos.
		PreparedStatement pst = null; 
		ResultSet rst = null;
		String sql = "SELECT BEI.BUS_ENT_INST_NAME_NUM AS NUM, BEI.ATT_VALUE_1 AS NOM FROM BUS_ENT_INSTANCE BEI WHERE BEI.BUS_ENT_INST_NAME_PRE = 'ENT_TTIT' AND BEI.REG_STATUS = 0  AND BEI.ENV_ID = ?";

		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, getCurrentEnvironmentId());

			rst = pst.executeQuery();

			while (rst.next()){
				String idB = rst.getString("NOM");
				if (idB.equalsIgnoreCase(nombre)){
					return rst.getString("NUM");
					}
				}

			return null;
		}
		catch (SQLException exSQL){
			throw new BusClassException(exSQL);
		}
		catch (Exception ex){
			throw new BusClassException(ex);
		}

		finally{

			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/*
	 * Registra el estado de migracion del expediente; si es un error, antes deshace los cambios de la conexion.
	 */
	private void insertarExpedienteEstado(Connection conn, String nroExp, String estado, String descripcion) throws BusClassException, SQLException{
		// No state is recorded when the connection could not be opened.
		if (conn == null)
			return;
		
		// Error rows first roll back all uncommitted work on this connection, then insert the row;
		// PROCESADO rows skip the rollback and keep earlier work.
		if (estado.equals("PROCESADO_CON_ERROR")){
			conn.rollback();
		}

		// Placeholders are the case number, state, description and the current time as a
		// timestamp.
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
			// Insert failures are logged and rethrown; the commit in the cleanup still runs first.
			log += e.getMessage() + "\r\n";
			log += " \r\n";
			throw new BusClassException(e);
		}
		finally{
			// The status row is committed here on every exit; the caller keeps using the connection.
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				if(conn != null){
					conn.commit();
				}
			} catch (SQLException e) {
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(e);
			}
		}
	}

	private boolean existeFormaDocumental(String formaDoc) throws BusClassException{
		// Loads the numbers of every active MNT_FORMA_DOC instance in the environment, then checks
		// formaDoc parsed as an int against them; Integer.parseInt throws NumberFormatException
		// for null or non-numeric input only after the query has run.
		String sql = "select bus_ent_inst_name_num from bus_ent_instance where bus_ent_inst_name_pre = 'MNT_FORMA_DOC' and env_id = ? and reg_status = 0";
		PreparedStatement ps = null;
		ResultSet rs = null;
		ArrayList<String> result = new ArrayList<String>();
		int rowcount = 0;
		ArrayList<Integer> listaInstanciasActivas = new ArrayList<Integer>();

		try {
			ps = StatementFactory.getStatement( getCurrentConnection(), sql, StatementFactory.DO_DEBUG );
			ps.setInt(1, getCurrentEnvironmentId());
			rs = ps.executeQuery();

			while (rs.next()){
				int nroInstancia = rs.getInt("bus_ent_inst_name_num");
				listaInstanciasActivas.add(nroInstancia);
			}

		} catch (SQLException e) {
			throw new BusClassException("Error SQL: " + e.getMessage());
		}finally{
			try {
				if (rs!=null){
					rs.close();
				}if (ps!=null){
					ps.close();
				}
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		if (listaInstanciasActivas.contains(Integer.parseInt(formaDoc))){
			return true;
		}
		return false;
	}

	/*
	 * Metodo encargado de crear la tabla en la cual se almacenan los estados de la migracion de cada expediente.
	 */
	private void crearTablaEstadoMigracion(Connection conn) throws BusClassException{
		// Runs the existence query and creates the table only when it returns no row, then
		// commits; the connection passed in is closed on every exit, so a caller cannot use it
		// afterwards.
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO;
		String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try {

			pst = conn.prepareStatement(sql1);
			rstAgr = pst.executeQuery();

			if(!rstAgr.next()){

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
		finally{
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				if(conn != null){
					conn.close();
				}
			} catch (SQLException e) {
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(e);
			}
		}

	}

	/*
	 * metodo encargado de enviar el expediente a la bandeja de organismo externo.
	 */
	private void enviarExpedienteABandejaOrganismoExterno(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente, String ofiActual, String nroexp) throws BusClassException {

		// Linked cases, per acordonadoEnOE, only have their first task moved to the
		// VIRTUAL_PASE_A_ORGANISMO_EXTERNO pool. Others get the tramitador role on that pool, an
		// "Aprobar" actuation named "Migracion", and completion of REALIZAR ACTUACION when it is
		// first. The next step then becomes the organism pase, both objects are persisted, and the
		// following first task is completed.
		String destino = "";
		// acordonadoEnOE closes the connection it is given, so this reference is not usable after
		// the check.
		Connection con = getCurrentConnection();
		// vemos si tiene acordonado
		if (acordonadoEnOE(nroexp,con))
		{
			ArrayList<Task> arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
			if (arrTsk != null)
				arrTsk.get(0).setNewPool("VIRTUAL_PASE_A_ORGANISMO_EXTERNO", null);
		} else
		{
			ArrayList<Task> arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
			destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
			procesoExpediente.setRol("ROL TAMITADOR",destino);
			entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("Aprobar");
			entExpediente.getAttribute("EXP_ACTUACION_STR").setValue("Migracion");
			entExpediente.persist();
			try{
				if (arrTsk.get(0).getTaskName().equals("REALIZAR ACTUACION")){
					arrTsk.get(0).complete();

				}
			}
			catch (Exception e){
				throw new BusClassException(e.getMessage());
			}

			entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_ORGANISMO_EXTERNO");
			procesoExpediente.setRol("ROL TAMITADOR",destino);
			procesoExpediente.persist();
			entExpediente.persist(aac.getCurrentUser().getLogin());
			arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
			try{
				arrTsk.get(0).complete();
			}
			catch(Exception e){
				throw new BusClassException(e.getMessage());
			}
		}
	}

	/**
	 * True when the case is a child, with link type '2', of a parent staged in
	 * EN_ORGANISMO_EXTERNO, read from mig_expedientes and mig_vinculos; the connection passed in
	 * is closed in the cleanup.
	 */
	private boolean acordonadoEnOE(String nroexp, Connection conn) throws BusClassException{
		String sql1 = "select *  from mig_expedientes, mig_vinculos where nroexphijo = ? and nroexppadre = nroexpediente and estado = 'EN_ORGANISMO_EXTERNO' and tipovinculo = '2'";
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try {

			pst = conn.prepareStatement(sql1);
			pst.setString(1, nroexp);
			rstAgr = pst.executeQuery();

			if(!rstAgr.next()){
				return false;
			}
			else{
				return true;
			}
		}
		catch (Exception e) {
			log += e.getMessage() + "\r\n";
			log += " \r\n";
			throw new BusClassException(e);
		}
		finally{
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				if(conn != null){
					conn.close();
				}
			} catch (SQLException e) {
				log += e.getMessage() + "\r\n";
				log += " \r\n";
				throw new BusClassException(e);
			}
		}


	}

	
	/**
	 * Sets the tramitador role to VIRTUAL_EN_TRANSICION only when the next step equals
	 * PASES_PASE_TRANSICION; otherwise nothing changes.
	 */
	private void enviarExpedienteABandejaEnTransicion(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente) throws BusClassException {

		String destino = "";
		Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");

		if (att.getValue().equals(Values.PASES_PASE_TRANSICION)){
			destino = "VIRTUAL_EN_TRANSICION";

			if (!destino.equals(""))
			{
				procesoExpediente.setRol("ROL TAMITADOR", destino);
			}
		} 
	}


	/*
	 * Metodo encargado de enviar el expediente al nodo archivador y cerrarlo. 
	 */
	private void enviarExpedienteAArchivar(ApiaAbstractClass aac, Entity entExpediente, Process procesoExpediente)
			throws BusClassException {
		// Prepares an internal pase to the archiving node. The pase date is set to now, the
		// acquisition date and actuation are cleared, and the current user becomes the origin. The
		// node becomes both destination and current office, with no user.
		MensajeDAO mensajeDao = new MensajeDAO();
		entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
		entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
		entExpediente.getAttribute("EXP_ACTUACION_STR").clear();

		entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());
		String oficinaActuante = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

		String nombreOfiActuante = "";

		// The current office must resolve to a platform group; otherwise the batch aborts with a
		// message asking to reselect the acting office.
		try {
			nombreOfiActuante = aac.getGroup(oficinaActuante).getDescription();
		} catch (Exception e) {
			throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE", this));
		}

		String nodo = entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
		entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");

		entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo);
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");

		entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(nodo);
		entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
		// A node without a group description is only printed, and the pase continues without the
		// destination name.
		try {
			entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(nodo).getDescription());		
		} catch (Exception e) {
			e.printStackTrace();
		}

		entExpediente.persist(aac.getCurrentUser().getLogin());

		// Tasks are fetched before the role change; the first is completed without events, after
		// which the next step becomes FIN_EXPEDIENTE and the status ARCHIVADO.
		ArrayList<Task> arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR",nodo, 1);
		try
		{
			arrTsk.get(0).completeWithoutEvents();
		}
		catch (Exception e)
		{
			throw new BusClassException(e.getMessage());
		}
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");
		entExpediente.setStatus("ARCHIVADO");
		entExpediente.persist(aac.getCurrentUser().getLogin());

		//obtenemos la tarea de la oficina destino
		arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
		// Two more rounds of fetching tasks, assigning the node and completing the first task
		// follow; each round needs at least one available task or get(0) throws.
		procesoExpediente.setRol("ROL TAMITADOR",nodo);

		try
		{
			arrTsk.get(0).completeWithoutEvents();
		}
		catch (Exception e)
		{
			throw new BusClassException(e.getMessage());
		}
		arrTsk = (ArrayList) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR",nodo);
		try
		{
			arrTsk.get(0).completeWithoutEvents();
		}
		catch (Exception e)
		{
			throw new BusClassException(e.getMessage());
		}
	}

	/*
	 * Metodo encargado de verificar si el expediente con el numero pasado ya se encuentra cargado en el presente entorno
	 */
	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException, Exception{
		// obtenerIdEntidad returns "" when no entity has this number in the current environment,
		// so "" means the case is not present.
		String id = obtenerIdEntidad(getCurrentConnection(), nroFormaDoc);
		if (id.equals("")){
			return false;
		}else{
			return true;
		}
	}

	/*
	 * Metodo encargado de verificar si un tipo de expediente ya se encuentra cargado en el presente entorno
	 */
	private boolean existeTipoExpedienteLocalmente(String tipoexp) throws BusClassException, Exception{
		// Looks the type up by name only, with no environment filter.
		String id = obtenerIdTipoExp(getCurrentConnection(), tipoexp);
		if (id.equals("")){
			return false;
		}else{
			return true;
		}
	}

	/**
	 * Obtiene el id del tipo de expediente; vacio si no existe.
	 */
	private String obtenerIdTipoExp(Connection conn, String nroExp) throws Exception {

		// Returns the num column of the first row, or "" when no row matches.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP;

			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);

			rst = pst.executeQuery();

			if (rst.next()){
				return rst.getString("num");
			}
			else{
				return "";
			}
		}catch (Exception ex){
			// On failure a line is added to the log and the cause is rethrown wrapped in a plain
			// Exception.
			log += "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);
		}
		finally{			
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Obtiene el id de la instancia del expediente en el entorno actual; vacio si no existe.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {

		// Binds the case number and the current environment id; returns the num column of the
		// first row, or "" when none.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;

			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, getCurrentEnvironmentId());

			rst = pst.executeQuery();

			if (rst.next()){
				return rst.getString("num");
			}
			else{
				return "";
			}
		}catch (Exception ex){
			log += "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);
		}
		finally{			
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/*
	 * Metodo encargado de Obtener el nombre del nodo archivador del expediente.
	 */
	private String buscarNombreNodo(Connection conn, String desc) throws Exception {

		// Resolves a node description to its name; returns "" and logs when nothing matches, which
		// the caller turns into an abort.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_NOMBRE_NODO;

			pst = conn.prepareStatement(sql);
			pst.setString(1, desc);

			rst = pst.executeQuery();

			if (rst.next()){
				return rst.getString("name");
			}
			else{
				log += "No existe un nodo con la descripción ingresada. \r\n";
				return "";
			}

		} catch (Exception ex) {
			log += "Error en metodo 'buscarNombreNodo'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);
		} finally {			
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener el nombre del organismo externo para enviar un exp a OE.
	 */
	private String buscarOrganismoExterno(Connection conn, String org) throws Exception {

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO;

			pst = conn.prepareStatement(sql);
			// org must be numeric text; a NumberFormatException here is caught below and rethrown
			// wrapped in a plain Exception.
			pst.setInt(1, new Integer(org));
			pst.setInt(2, getCurrentEnvironmentId());

			rst = pst.executeQuery();

			// Returns att_value_1 of the first match, or "" after logging when none.
			if (rst.next()){
				return rst.getString("att_value_1");
			}
			else{
				log += "No existe un Organismo Externo con el código ingresado. \r\n";
				return "";
			}

		} catch (Exception ex) {
			log += "Error en metodo 'buscarOrganismoExterno'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);
		} finally {			
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Metodo encargado de buscar el tipo de expediente. 
	 */
	private String buscarIdTipoExpediente(Connection conn, String descTipoExpediente) throws Exception {

		// Returns "" when the description matches no type; the caller converts the result with new
		// Double.
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_BUSCAR_ID_TIPO_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, descTipoExpediente);
			rst = pst.executeQuery();
			if (rst.next()){
				return rst.getString("id");
			}
			else{
				log += "El tipo de expediente ingresado no esta creado en el sistema. \r\n";
				return "";
			}

		} catch (Exception ex) {
			log += "Error en metodo 'buscarIdTipoExpediente'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);
		} 
		finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}


	/*
	 * Metodo encargado de obtener los expedientes que se encuentren con error cierta cantidad (limite) y en la ofi correspondiente.
	 */
	private ArrayList<DatosExpedientes> obtenerExpedientesProcesadosConError(ApiaAbstractClass aac, int limite, String nodoEjecutante) throws BusClassException{

		// Binds the node then the limit, with no engine switch, and maps each row into
		// DatosExpedientes. Unlike the single-value lookups, this method hands conn to
		// closeRecursos.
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

			while(rst.next()){	

				DatosExpedientes dE = new DatosExpedientes();		
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				// Same source column as the current office, so loaded cases start with their
				// destination equal to their current office.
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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener una cantidad limite de expedientes que se encuentran en la tabla MIG_EXPEDIENTES y en la ofi en la cual se produce la migracion.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientes(ApiaAbstractClass aac, int limite, String nodoEjecutante) throws BusClassException{

		// Loads pending rows for the node, up to limite, with the same column mapping as the other
		// loaders.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS;
			pst = conn.prepareStatement(sql);
			// Placeholder order depends on the engine: on SQL Server the limit is bound first,
			// elsewhere last, so the SQL constant must place its placeholders to match.
			if (ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(1, limite);
				pst.setString(2, nodoEjecutante);
			}else{
				pst.setString(1, nodoEjecutante);
				pst.setInt(2, limite);
			}
			rst = pst.executeQuery();

			while(rst.next()){	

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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener los DATOS Solicitados del expediente pasado por parametro.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpediente(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar, String nodoEjecutante) throws BusClassException{

		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			// Same engine-dependent order, with the case number and node bound between the limit
			// positions.
			if (ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(1, limite);
				pst.setString(2, numExpedienteAmigrar);
				pst.setString(3, nodoEjecutante);
			}else{
				pst.setString(1, numExpedienteAmigrar);
				pst.setString(2, nodoEjecutante);
				pst.setInt(3, limite);
			}
			rst = pst.executeQuery();

			while(rst.next()){	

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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener los DATOS Solicitados del los expedientes pasados y comprendidos en el perido pasado por parametro.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesxAno(ApiaAbstractClass aac, int limite, Date fechaDesdeExpedienteAmgirar, Date fechaHastaExpedienteAmgirar, String nodoEjecutante) throws BusClassException{

		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ANO;
			pst = conn.prepareStatement(sql);

			// Both bounds are bound as java.sql.Date values built from the parsed instants.
			java.sql.Date sqlDate1 = new java.sql.Date(fechaDesdeExpedienteAmgirar.getTime());
			java.sql.Date sqlDate2 = new java.sql.Date(fechaHastaExpedienteAmgirar.getTime());

			// The limit moves to the first placeholder on SQL Server and to the last elsewhere, as
			// in the other engine-aware loaders.
			if (ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(1, limite);
				pst.setDate(2, sqlDate1);
				pst.setDate(3, sqlDate2);
				pst.setString(4, nodoEjecutante);
			}else{
				pst.setDate(1, sqlDate1);
				pst.setDate(2, sqlDate2);
				pst.setString(3, nodoEjecutante);
				pst.setInt(4, limite);
			}
			rst = pst.executeQuery();

			while(rst.next()){	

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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener el historial del expediente pasado por parametro.
	 */
	private ArrayList<DatosHistorial> obtenerDatosDeTablaMigHistorial(ApiaAbstractClass aac, String nroExpediente) throws BusClassException{

		// Returns an empty list when the existence query gives no row, so a missing history table
		// counts as no history; otherwise one DatosHistorial per row, with the action date read as
		// a timestamp.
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

			if(rst1.next()){

				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1, nroExpediente);
				rst2 = pst2.executeQuery();

				while(rst2.next()){	

					DatosHistorial dH = new DatosHistorial();		
					dH.setNroexpediente(rst2.getString("nroexpediente"));
					dH.setNrooficinaactuante(rst2.getString("oficinaactuante"));
					dH.setTipoactuacion(rst2.getString("tipoactuacion"));
					dH.setLoginfirmante(rst2.getString("loginfirmante"));
					dH.setConfidencialidad(rst2.getString("confidencialidad"));
					dH.setFechaactuacion(rst2.getTimestamp("fechaactuacion"));
					dH.setFolioinicio(rst2.getString("folioinicio"));
					dH.setAreaActuante(rst2.getString("areaActuante"));
					dH.setDependenciaActuante(rst2.getString("dependenciaActuante"));
					dH.setFoliofin(rst2.getString("foliofin"));
					dH.setDocfisico(rst2.getString("docfisico"));
					dH.setClasificacion(rst2.getString("clasificacion"));

					datosHistorial.add(dH);
				}
				return datosHistorial;
			}
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigHistorial'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			// pst2 and rst2 stay null when the table check finds nothing; both are still passed to
			// closeRecursos.
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
		return datosHistorial;
	}

	/*
	 * Metodo encargado de obtener una cantidad limite de expedientes con el estado pasado por parametro y en la ofi correspondiente.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorEstado(ApiaAbstractClass aac, int limite, String Estado, String nodoEjecutante) throws BusClassException{

		// Binds state, node and limit in that order on every engine.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;

		try {
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, Estado);
			pst.setString(2, nodoEjecutante);
			pst.setInt(3, limite);

			rst = pst.executeQuery();

			while(rst.next()){	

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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de obtener los datos de los titulares del expediente pasado por parametro.
	 */
	private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac, String nroExpediente) throws BusClassException{

		// Same existence-check pattern as the history loader, using SQL_EXISTE_TABLA_MIG_TUTORIAL,
		// so a missing holders table yields an empty list.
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

			if(rst1.next()){

				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1, nroExpediente);
				rst2 = pst2.executeQuery();

				while(rst2.next()){	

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
				return datosTitulares;
			}
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigTitulares'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
		return datosTitulares;
	}

	/**
	 * Works only when the creating office is set. The office group's name gives the dependency
	 * through Util, whose description, name and numeric name are stored. The area is looked up
	 * only when a dependency was found, and group names must be numeric for the Double
	 * conversions.
	 */
	private void cargarDependenciaYArea(Entity entidad) throws BusClassException{

		Group grpDependencia;
		Group grpArea = null;

		if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")){
			Util util = new Util();
			Group grpOficinaOrigen = getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
			entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

			grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());

			if (grpDependencia != null){
				entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
				entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());

				entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.valueOf(grpDependencia.getName()));
			}

			if (grpDependencia != null){
				grpArea = util.getAreaByOficina(this, grpDependencia,grpOficinaOrigen);
				if (grpArea != null){
					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());

					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.valueOf(grpArea.getName()));
				}		
			}

		}

	}

	/*
	 * Metodo encargado de obtener los datos de un expediente con error y con una cierta cantidad y en la ofi correspondiente.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedienteConError(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar, String nodoEjecutante) throws BusClassException{

		// Binds the case number and then the node, in that order on every engine, and maps rows
		// like the other loaders.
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

			while(rst.next()){	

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
				dE.setClasificacion(rst.getString("clasificacion"));
				dE.setFormaDocumental(rst.getString("forma_doc"));

				datosExpedientes.add(dE);
			}
			return datosExpedientes;
		}
		catch(Exception ex){
			log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);
		}
		finally{				
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/*
	 * Metodo encargado de escribir el Log.
	 */
	private void escribirArchivoLog(){

		// Appends the accumulated text to APIADOCUMENTUM_LOG_MIGRACION.LOG under the platform's
		// log location. Opening the file is the step that can throw IOException, which is only
		// passed to LogDocumentum, and closing the PrintWriter flushes the buffered text.
		try{

			FileWriter fw = new FileWriter(ApiaParameters.Log.location() + "/APIADOCUMENTUM_LOG_MIGRACION.LOG", true);
			BufferedWriter bw = new BufferedWriter( fw );
			PrintWriter salida = new PrintWriter( bw );
			salida.append(log);
			salida.close();
		}
		catch( IOException ioex ){
			LogDocumentum.debug("Se presentó el error: " + ioex.toString());
		}
	}

	/**
	 * Adds a cover row only when the file grid is empty: name Caratula-<number>.pdf, the current
	 * time as day/month/year text, actuation 0, path "-", type .pdf and busClass as user. The
	 * entity is then persisted, and any failure is rethrown with its message only.
	 */
	private void agregarLineaGrillaArchivosCaratula(ApiaAbstractClass aac, Entity entidadExpediente, String nroExpediente) throws BusClassException{

		try{

			if (entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() == null || entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()){

				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue("Caratula-" + nroExpediente + ".pdf", 0);

				SimpleDateFormat formatoDelTexto = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
				String fechaactual = formatoDelTexto.format(new Date());

				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_FECHA_STR").setValue(fechaactual, 0);
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR").setValue("0", 0);
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_PATH_STR").setValue("-", 0);
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_TIPO_STR").setValue(".pdf", 0);
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_USUARIO_STR").setValue("busClass", 0);
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMB_USUARIO_STR").setValue("busClass", 0);

				entidadExpediente.persist();
			}

		}catch(Exception e){
			throw new BusClassException(e.getMessage());
		}

	}

}
