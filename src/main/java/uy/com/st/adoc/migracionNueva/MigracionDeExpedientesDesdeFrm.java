/*
 * Migrates one expediente, or a parent together with its linked children, from the mig_expedientes
 * staging tables into a new EXPEDIENTE process and entity, using the number typed in the current
 * form. executeClass reads the number and rejects linked children. It then loads the pending
 * staging rows, meaning those whose number has no mig_resultado row. For each row it builds and
 * persists the entity, copies history, holders and the cover-sheet file row, completes workflow
 * tasks according to the staged state, and records the outcome in mig_resultado. A local
 * connection opened in executeClass carries the mig_resultado writes and is committed and closed
 * in its finally block, while lookups and staging reads use the platform's current connection.
 * Every method appends to the shared log text, which is written to a file once per run, and any
 * failure records PROCESADO_CON_ERROR for the last number processed before being rethrown as
 * BusClassException.
 */
package uy.com.st.adoc.migracionNueva;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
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

/**
 * Business class run from the migration form; executeClass and its helpers share the per-run log
 * text and the last processed number as instance state.
 */
public class MigracionDeExpedientesDesdeFrm extends ApiaAbstractClass {

	
	/**
	 * Último número de expediente padre procesado.
	 */
	String ultimoExpedientePadreProcesado = "";
	/**
	 * Último número de expediente hijo procesado.
	 */
	String ultimoExpedienteHijoProcesado = "";
	/**
	 * Último número de expediente procesado.
	 */
	String ultimoExpedienteProcesado = "";
	/**
	 * Accumulates every log line of the run, including those added by helpers when they fail;
	 * escribirArchivoLog writes it out from executeClass's finally block.
	 */
	String log = "";

	/**
	 * Runs the whole migration for the number held in NUM_EXP_STR. The order of steps matters: the
	 * mig_resultado table is ensured before any status row is written, and the entity and its
	 * process are persisted before tasks are read. The staged state is applied in two stages
	 * around the cover-sheet signing. The final persist and the PROCESADO row come only after a
	 * valid state was found.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		// One instance resolves message codes to text for the log lines; the user-facing messages
		// below create their own instance.
		MensajeDAO mensajeDao = new MensajeDAO();

		// These header lines open this run's block in the log; the block is written out in the
		// finally block even when the run fails.
		log = log + " \r\n";
		log = log + "Comenzando migración. Ejecución de fecha: '"
				+ new Date() + "' \r\n";
		log = log + " \r\n";
		log = log
				+ "---------------------------------------------------------------------- \r\n";
		
		//Obtengo el numero de expediente del formulario.
		String numExpedienteAmigrar = "";
		// Parses fechacreacion from the staging row. The text must start with year, month and day
		// separated by hyphens, otherwise parse throws ParseException, which reaches the generic
		// catch and marks the expediente PROCESADO_CON_ERROR.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
	
		// The number must be the full hyphenated key, because it is later split into anio, inciso,
		// ue and sec parts.
		numExpedienteAmigrar = getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();
		
		// Filled with the parent's row and then with its pending children's rows; it stays empty
		// when the number has no pending row.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		
		/*
		 * Obtengo la conexión.
		 */
		Connection conn = null;
		// dbConn is the platform connection from DBManagerUtil, and conn is obtained from it
		// through DBConnectionLocal. Both are closed in the outer finally, conn after a commit.
		DBConnection dbConn = null;
		
		//Verifico si el expediente es hijo
		if (!esHijo(this, numExpedienteAmigrar)) { 
			
		// Everything from here to the form update shares one error path: the catch blocks write
		// PROCESADO_CON_ERROR for ultimoExpedienteProcesado and rethrow.
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			// conn carries only the mig_resultado bookkeeping (table creation and status rows) and
			// the organismo externo lookup; all other reads go through getCurrentConnection.
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

			/*
			 * Creo la tabla mig_resultado si no existe.
			 */
			crearTablaEstadoMigracion(conn);
			/*
			 * Variable de cantidad de datos a traer
			 */
			int limite = 1;
			 
			// A parent is any number that appears as nroexppadre in a mig_vinculos row with
			// tipovinculo '2'; ObtenerExpedientesHijos runs the same query.
			boolean padre = esPadre(this, numExpedienteAmigrar);
			if (padre) {
				//Obtengo la lista de datos del expediente padre .
				datosExpedientes =  obtenerDatosDeTablaMigExpedientesPorExpediente(this,limite,numExpedienteAmigrar);
				//Obtengo los expedientes hijos vinculados al padre y agrego sus datos a la lista.
				ArrayList<String> expedientesHijos = ObtenerExpedientesHijos(this,numExpedienteAmigrar);
				// Children are gathered only while the parent itself is still pending. If the
				// parent already has a mig_resultado row, the list stays empty, limite stays 1 and
				// the run ends with LOG_MIGRACION_FINALIZADA.
				if (datosExpedientes.size() > 0) {
					for(int i = 0; i < expedientesHijos.size(); i++){
						// Each child is fetched through the single-object variant with limit 1,
						// which returns an object even when no row matched.
						DatosExpedientes datosHijo = obtenerDatosDeTablaMigExpedientesPorExpedienteSinLista(this,limite,
								expedientesHijos.get(i));
						// A child that is missing from mig_expedientes, or that already has a
						// mig_resultado row, leaves the number unset by that fetch and is skipped
						// rather than added.
						if (datosHijo.getNroExpediente() != null) {
							datosExpedientes.add(datosHijo);
						}
						
					}
						// The batch size becomes the whole family. Example: a pending parent with
						// three linked children, two of them pending, gives a list of three and
						// limite 3, so all three are processed in this run, parent first.
						limite = datosExpedientes.size();
					}
	
				}else{
				//Obtengo la lista de datos del expediente hijo.
				datosExpedientes =  obtenerDatosDeTablaMigExpedientesPorExpediente(this,limite,numExpedienteAmigrar);
			    }

			// Counts only rows that reach the PROCESADO branch; the already-migrated and
			// unknown-type branches do not add to it.
			int contadorMigrados = 0;
			
			if (datosExpedientes.size() > 0) {
				// This only ever lowers limite, so the loop below never indexes past the end of
				// the list.
				if (datosExpedientes.size() < limite) {
					limite = datosExpedientes.size();
				}

				/*
				 * Recorro la tabla con los expedientes a migrar, y obtengo el
				 * próximo expediente a migrar, hasta llegar al límite de
				 * expedientes a migrar por ejecución.
				 */
				for (int i = 0; i < limite; i++) {
					if (contadorMigrados == limite) {
						break;
					}
					
					// Set before any work on the row, so that a failure anywhere below is recorded
					// in mig_resultado against this number.
					ultimoExpedienteProcesado = datosExpedientes.get(i).getNroExpediente();

					log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESANDO_EXPEDIENTE", this) + datosExpedientes.get(i).getNroExpediente() + ". \r\n";


					// Stays false when a new entity is built for the row; both skip branches set
					// it to true so that LOG_EXPEDIENTE_MIGRADO is not logged. The check below
					// passes the expediente number to existeFormaDocumentalLocalmente, which looks
					// for an entity instance with that number in the current environment.
					Boolean habiaSidoMigrado = false;

					/*
					 * Si el expediente no existe localmente, lo migro.
					 */
					if (existeFormaDocumentalLocalmente(datosExpedientes.get(i).getNroExpediente()) == false) {

						/*
						 * Verifico que el tipo de expediente a migrar
						 * existe en el Sistema.
						 */
						if (existeTipoExpedienteLocalmente(datosExpedientes.get(i).getTipoExpediente())) {

							/**
							 * Creo el proceso de Expediente de Documentum.
							 * Obtengo la entidad y el proceso.
							 */
							com.dogma.busClass.object.Process p = createCreationProcess("EXPEDIENTE");
							// A new EXPEDIENTE creation process is created and its entity is
							// filled attribute by attribute; nothing is stored until exp.persist()
							// further down.
							Entity exp = p.getEntity();


							/*
							 * Marco el expediente como siendo migrado.
							 */
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
							/*
							 * Verifico que exista la forma documental ingresada en el sistema.
							 */
							if (existeFormaDocumental(datosExpedientes.get(i).getFormaDocumental())) {
								exp.getAttribute("EXP_FORMA_DOCUMENTAL_STR").setValue(datosExpedientes.get(i).getFormaDocumental());
							}
						
							/**
							 * Cambio el valor de los atributos para decir que los expedientes migrados tienen
							 * un expediente físico.
							 */
							exp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
							exp.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").setValue("Expediente migrado");
							exp.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").setValue("2");
							exp.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValue("-");
							exp.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").setValue("1");
							exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(0.0);

							
							/*
							 * Desgloses
							 */
							exp.getAttribute("EXP_NUMERO_ACTUACION_STR").setValue("0");
							
							/*
							 * Historial de documentos.
							 */
							exp.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());
							// The creator login and the raw creation text feed both the
							// physical-document history and the origin user of the pass.
							exp.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
							exp.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getFechaCreacion());
							exp.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").setValue("Migración expedientes");
							exp.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").setValue("0");
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");
							exp.getAttribute("EXP_ID_TIPO_STR").setValue("manual");

							/*
							 * Ingreso Oficina destino de pase.
							 */
							exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
							// The staged current user and office double as the destination of the
							// pass, because the loader copies usuarioActual into
							// usuarioDestinoPase and nrooficinaactual into both oficinaActual and
							// oficinaDestinoPase.
							exp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
							exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getOficinaDestinoPase());

							/*
							 * Ingreso Oficina actual.
							 */
							if (datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")) {
								// Both branches store the same office value; a VIRTUAL_GT prefix
								// only adds the LOG_MIG_ENVIADO_A_GT line to the log.
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENVIADO_A_GT", this);
								log = log + " \r\n";
							} else if (!datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")) {
								exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
							}

							/*
							 * Oficina de origen del expediente.
							 */
							exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf((datosExpedientes.get(i).getOficinaOrigen())));
							// The enum set just before this receives the origin office as a
							// Double, so a non-numeric nrooficinacreadora throws
							// NumberFormatException and goes to the matching catch. This string
							// attribute keeps the raw text.
							exp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue((datosExpedientes.get(i).getOficinaOrigen()));

							/*
							 * Confidencialidad.
							 */
							exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(datosExpedientes.get(i).getConfidencialidad());

							/*
							 * Ingreso el Asunto del expediente a migrar.
							 */
							exp.getAttribute("EXP_ASUNTO_STR").setValue(datosExpedientes.get(i).getAsunto());

							/*
							 * Ingreso la fecha de creación.
							 */

							Date fechaCreacionExp = formato.parse(datosExpedientes.get(i).getFechaCreacion());
							// The parsed date goes to the datetime and value-date attributes,
							// while EXP_FECHA_CREACION_STR keeps the staging text unchanged.
							exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fechaCreacionExp);
							exp.getAttribute("EXP_FECHA_CREACION_STR").setValue(datosExpedientes.get(i).getFechaCreacion());
							exp.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechaCreacionExp);

							/*
							 * Ingreso la prioridad del expediente a migrar.
							 */
							exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf((datosExpedientes.get(i).getPrioridad()))); 


							/*
							 * Separo el número del expediente en sus claves.
							 */
							String anioExp = datosExpedientes.get(i).getNroExpediente().split("-")[0];
							// The number must have at least four hyphen-separated parts; with
							// fewer, the index access throws ArrayIndexOutOfBoundsException and
							// the generic catch records the error. Example: 7-12-3-4567 yields
							// anio 7, inciso 12, ue 3 and sec 4567.
							String incisoExp = datosExpedientes.get(i).getNroExpediente().split("-")[1];
							String ueExp = datosExpedientes.get(i).getNroExpediente().split("-")[2];
							String secExp = datosExpedientes.get(i).getNroExpediente().split("-")[3];

							
							/*
							 * Ingreso las claves al expediente.
							 */
							
							exp.getAttribute("EXP_ID_ANIO_STR").setValue(anioExp);
							exp.getAttribute("EXP_ID_UE_STR").setValue(ueExp);
							exp.getAttribute("EXP_ID_INCISO_STR").setValue(incisoExp);
							exp.getAttribute("EXP_ID_SEC_STR").setValue(secExp);

							/*
							 * Cargo en el expediente la dependencia y el área de la oficina de origen.
							 */
							cargarDependenciaYArea(exp);

							/*
							 * Próximo paso.
							 */
							exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

							// TIPO EXPEDIENTE
							Double idTipoExpediente = new Double(buscarIdTipoExpediente(getCurrentConnection(),
									datosExpedientes.get(i).getTipoExpediente()));
							// buscarIdTipoExpediente returns an empty string for an unknown
							// description, and new Double of an empty string throws
							// NumberFormatException, which is handled by the NumberFormatException
							// catch.
							exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(idTipoExpediente);
							exp.getAttribute("EXP_CLASIFICACION_STR").setValue(datosExpedientes.get(i).getClasificacion());

							/*
							 * Persisto la entidad.
							 */
							exp.persist();
							
							// The entity is persisted first and the process second; attributes are
							// reloaded before the state handling that follows.
							log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENTIDAD_PERSISTIDA", this);
							
							/*
							 * Persisto el proceso.
							 */
							p.persist();
							
							log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESO_PERSISTIDO", this);
							/*
							 * Recargo todos los atributos.
							 */
							exp.reloadAttributes();
							/*
							 * Verifico el estado del expediente en la DB para
							 * ver si debo ejecutar algún Work Flow.
							 */
							
							
							Boolean tieneEstadoValido = false;
							
							
							// TRANSICION and ACTIVO are applied before the cover-sheet task is
							// completed, while EN ESPERA, EN_ORGANISMO_EXTERNO and ARCHIVADO or 1
							// are applied after it. Each match sets tieneEstadoValido, and a state
							// matching none of them makes the run throw before the final persist.
							if (datosExpedientes.get(i).getEstado().equals("TRANSICION")) {
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								// The tramitador role is set to the staged destination office, and
								// the process is persisted again so the role change is stored with
								// the status.
								p.setRol("ROL TAMITADOR", datosExpedientes.get(i).getOficinaDestinoPase());
								exp.setStatus("TRANSICION");
								p.persist();
								
								log = log + " \r\n";
								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_TRANSICION", this);
								log = log + " \r\n";
								
								tieneEstadoValido = true;
							}

							// ACTIVO changes only the status; no task or role is touched here.
							if (datosExpedientes.get(i).getEstado().equals("ACTIVO")) {
								exp.setStatus("ACTIVO");
								
								log = log + " \r\n";
								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_ENTRADA", this);
								log = log + " \r\n";
								
								tieneEstadoValido = true;
							}

							
							/* 
							 * Borro el número de página de migración.
							 */
							exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();

							/*
							 * Ingreso los datos de la tabla de "Historial" al
							 * expediente creado en Documentum; la fila 0 es el "Inicio de Tramite".
							 */
							new HelperExpedientes().guardarHistoriaExpedienteMigrados(this, exp, 0, datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getUsuarioCreadorExpediente(), "Inicio de Tramite",
									"VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT", "1", 0, 0, datosExpedientes.get(i).getUsuarioDestinoPase(), datosExpedientes.get(i).getClasificacion(), "", datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getFechaCreacion());
							// The call above passes row index 0 for the Inicio de Tramite entry,
							// and agregarHistorialAlExpediente writes the staged rows from index
							// 1, so the two never collide.
							agregarHistorialAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());

							/*
							 * Ingreso los datos de la tabla de "Titulares" al
							 * expediente creado en Documentum.
							 */
							agregarTitularesAlExpediente(this, exp, datosExpedientes.get(i).getNroExpediente());

							/*
							 * Agrego las filas a "Archivos a adjuntar".
							 */
							agregarLineaGrillaArchivosCaratula(this, exp, datosExpedientes.get(i).getNroExpediente());

							/*
							 * Persisto la entidad con todos los datos cargados con el usuario actual.
							 */
							exp.persist(getCurrentUser().getLogin());
						
		
		
							/**
							 * FIRMAR CARATULA.
							 */
							ArrayList<Task> arrTasks = new ArrayList<Task>();
							// Only the first available task is inspected. An empty list makes
							// get(0) throw IndexOutOfBoundsException, which fails the row through
							// the generic catch, and a first task with any other name is left
							// untouched.
							arrTasks = (ArrayList<Task>) p.getAvailableTasks();

							if (arrTasks.get(0).getTaskName().equals("FIRMAR_CARATULA")) {
								arrTasks.get(0).complete();
							}

							
							/**
							 * Regenero las firmas del expediente.
							 */
							
							try {
								/*
								 * Instancio la clase que regenerará las firmas de los expedientes.
								 */
								RealizarFirmasAnterioresAVersionFIEE rfavf = new RealizarFirmasAnterioresAVersionFIEE();
								// Signature regeneration runs after the cover sheet is signed and
								// before the later states move the process on; any failure is
								// rethrown as BusClassException with the cause's message.
								rfavf.regenerarFirmasDeExpediente(exp, datosExpedientes.get(i).getNroExpediente(), this);
							} catch (Exception ex) {
								ex.printStackTrace();
								throw new BusClassException(ex.getMessage());
							}

							/**
							 * Envio el expediente a la bandeja de "En Espera / Libres".
							 */
							if (datosExpedientes.get(i).getEstado().equals("EN ESPERA")) {
								// EN ESPERA sets the next step and status, stores entity and
								// process, then completes REALIZAR ACTUACION when it is the first
								// available task.
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_EN_ESPERA_VALUE);
								exp.setStatus("EN ESPERA");
								
								log = log + " \r\n";
								log = log + "El expediente ha quedado en la Bandeja de Espera / Libres. \r\n";
								log = log + " \r\n";
								
								exp.persist(getCurrentUser().getLogin());
								p.persist();
								/**
								 * REALIZAR ACTUACIÓN.
								 */
								arrTasks = (ArrayList<Task>) p.getAvailableTasks();
								if (arrTasks.get(0).getTaskName().equals("REALIZAR ACTUACION")) {
									arrTasks.get(0).complete();
								}
								tieneEstadoValido = true;
							}

							/**
							 * Enviar expediente a Organismo Externo.
							 */
							if (datosExpedientes.get(i).getEstado().equals("EN_ORGANISMO_EXTERNO")) {

								// An empty organismoexterno skips the lookup and falls straight
								// into the failure branch. A non-empty code is replaced by the
								// name found for it, or by an empty string when no row matches.
								String organismoexterno = datosExpedientes.get(i).getOrganismoExterno();
								if (!organismoexterno.equals("")) {
									organismoexterno = buscarOrganismoExterno(conn,organismoexterno);
								}
								// An unknown or missing organismo logs the rollback text and
								// throws; the catch then writes PROCESADO_CON_ERROR, which rolls
								// back conn before inserting the row.
								if((organismoexterno.equals(""))){
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE",this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno());
									log = log + " \r\n";
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
									log = log + "---------------------------------------------------------------------- \r\n";
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE",this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno());
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE",this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno()));
								}

								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								exp.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(organismoexterno);
							
							
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);

								exp.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("");

								/**
								 * Guardo la oficina actual.
								 */
								String ofiActual = datosExpedientes.get(i).getOficinaActual();

								// The status is set before the tray move, because
								// enviarExpedienteABandejaOrganismoExterno persists the entity and
								// completes tasks.
								exp.setStatus("EN_ORGANISMO_EXTERNO");
								enviarExpedienteABandejaOrganismoExterno(this, exp, p, ofiActual, datosExpedientes.get(i).getNroExpediente());

								log = log + " \r\n";
								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_OE", this);
								log = log + " \r\n";
								
								tieneEstadoValido = true;
							}

							/**
							 * Archivar el expediente.
							 */
							if (datosExpedientes.get(i).getEstado().equals("ARCHIVADO") || datosExpedientes.get(i).getEstado().equals("1")) {
							

								// A value starting with VIRTUAL_ND is used directly as the archive
								// node name. Anything else is treated as a description and mapped
								// to a node name, which comes back empty when none matches.
								String nodoArchivador = datosExpedientes.get(i).getNodoArchivador();
								if (!nodoArchivador.startsWith("VIRTUAL_ND")) {
									nodoArchivador = buscarNombreNodo(getCurrentConnection(), nodoArchivador);
								}
								
								
								if(nodoArchivador.equals("")){
									
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE",this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador());
									log = log + " \r\n";
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK",this);
									log = log + "---------------------------------------------------------------------- \r\n";
									
									throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE",this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador()));
								}
							

								// enviarExpedienteAArchivar reads EXP_NODO_ARCHIVADOR_STR, so the
								// node must be stored on the entity before that call.
								exp.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodoArchivador);
								exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
								enviarExpedienteAArchivar(this, exp, p);
								exp.setStatus("ARCHIVADO");
								
								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_ARCHIVADO", this);
								
								tieneEstadoValido = true;
							}
							
							/**
							 * Chequeo que tenga un estado válido.
							 */
							if(tieneEstadoValido == false){
								// Throwing here sends the row to the BusClassException catch,
								// which records PROCESADO_CON_ERROR and rolls back conn.
								throw new BusClassException("El expediente : " + datosExpedientes.get(i).getNroExpediente() + ", no tiene un estado válido ingresado. Por favor verifique la tabla de carga de datos.");
							}
							
							/**
							 *  Si el expediente tiene un usuario destino pase.
							 */
							if(datosExpedientes.get(i).getUsuarioDestinoPase() != null && !datosExpedientes.get(i).getUsuarioDestinoPase().equalsIgnoreCase("")){
								// A failing getUser call is swallowed and leaves uActual null, so
								// an unknown login just skips the assignment instead of failing
								// the row.
								User uActual = null;
								try{
									uActual = this.getUser(datosExpedientes.get(i).getUsuarioDestinoPase());
								}catch(Exception e){
									
								}
								if(uActual != null){
								/**
								 * Grabo el usuario que se asignó en la bandeja.
								 */
								exp.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
								// The first available task is moved to the user's pool and
								// acquired by that user; an empty list throws at get(0) and fails
								// the row, while a null list skips the assignment.
								ArrayList<Task> arrTsk = (ArrayList<Task>) p.getAvailableTasks();
								
								if (arrTsk != null) {
									arrTsk.get(0).setNewPool(uActual.getLogin(), null);
									arrTsk.get(0).acquire(uActual.getLogin());
								}
								
								}
							}
							
							/**
							 * Informo en el expediente que ya no se está migrando más.
							 */
							exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
							// Clearing the in-migration flag and setting EXP_MIGRADO_STR to SI are
							// stored by the persist that follows, done as the current user.
							exp.getAttribute("EXP_MIGRADO_STR").setValue("SI");
						
							// After this persist the row is counted and a PROCESADO row is
							// written, and writing that row also commits conn.
							exp.persist(getCurrentUser().getLogin());
										
							/**
						     * Agrego el mensaje de migrado correctamente.
						     */
							addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this)+ " "+datosExpedientes.get(i).getNroExpediente());

							/*
							 * Informo el estado en donde quedó el EE.
							 */
							insertarExpedienteEstado(conn,
									datosExpedientes.get(i).getNroExpediente(), "PROCESADO",
									new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this));
							/*
							 * Sumo les expedientes migrados.
							 */
							contadorMigrados++;
							
						} else {
							// Unknown tipo de expediente: nothing has been built yet, so the row
							// is marked PROCESADO_CON_ERROR without throwing and the loop goes on.
							// The rollback inside insertarExpedienteEstado still runs on conn.
							habiaSidoMigrado = true;
							log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());
							
							addMessage("El tipo de expediente " + datosExpedientes.get(i).getTipoExpediente()
									+ " no se encuentra en el sistema.");
							insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(),
									"PROCESADO_CON_ERROR", "El tipo de expediente ingresado no existe en el sistema. ");
						}
					}
					else{
						// An existing instance with this number counts as already migrated; the
						// PROCESADO row written below keeps the staging query from returning the
						// number again.
						habiaSidoMigrado = true;
						
						log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente());
					
						addMessage("El expediente " + datosExpedientes.get(i).getNroExpediente()
						+ " ya habia sido migrado.");
						/*
						 * Informo el estado en donde quedó el EE.
						 */
						insertarExpedienteEstado(conn,
								datosExpedientes.get(i).getNroExpediente(), "PROCESADO",
								"El expediente ya habia sido migrado anteriormente. ");
					}

					// LOG_EXPEDIENTE_MIGRADO is logged only for rows that built a new entity and
					// reached this point without an exception.
					if(habiaSidoMigrado == false){
						log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_MIGRADO", this);
					}

					log = log
							+ "---------------------------------------------------------------------- \r\n";
					log = log + " \r\n";

				}

				/*
				 * Actualizo los campos del formulario al terminar la migración.
				 */
				Form form = getCurrentForm();
				// esPadre is queried again with the form number. For a parent only field
				// properties change, while for any other number the form's migration attributes
				// are also cleared for the next entry.
				if (esPadre(this, numExpedienteAmigrar)) {
					Field fieldBtnMigrar = form.getField("BtnMigrar");
					fieldBtnMigrar.setProperty(31, true);
					Field fieldTextBox = form.getField("TextBoxNumExp");
					fieldTextBox.setProperty(2, true);
					Field fieldBotonVincular = form.getField("BtnVincular");
					fieldBotonVincular.setProperty(31, false);
				} else {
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

					/*
					 * Limpio los datos del formulario.
					 */
					getCurrentEntity().getAttribute("NUM_EXP_STR").clear();
					// The cleared attributes include the titulares and acordonados grid columns,
					// so the form is empty when the next number is typed.
					Attribute attAsunto = getCurrentEntity().getAttribute("ASUNTO_MIGRACION_STR");
					attAsunto.clear();
					Attribute attFechaCreacion = getCurrentEntity().getAttribute("FECHA_CREACION_DATE");
					attFechaCreacion.clear();
					Attribute attTipoTitulares = getCurrentEntity().getAttribute("TITULARES_TIPO_STR");
					attTipoTitulares.clear();
					Attribute attTitularTitulares = getCurrentEntity().getAttribute("TITULARES_TITULAR_STR");
					attTitularTitulares.clear();
					Attribute attTipoDocTitulares = getCurrentEntity().getAttribute("TITULARES_TIPO_DOC_STR");
					attTipoDocTitulares.clear();
					Attribute attNumDocTitulares = getCurrentEntity().getAttribute("TITULARES_NUM_DOC_INT");
					attNumDocTitulares.clear();
					Attribute attNombreTitulares = getCurrentEntity().getAttribute("TITULARES_NOMBRE");
					attNombreTitulares.clear();
					Attribute attDirTitulares = getCurrentEntity().getAttribute("TITULARES_DIR_REAL");
					attDirTitulares.clear();
					Attribute attDomicilioTitulares = getCurrentEntity().getAttribute("TITULARES_DOMICILIO_CON");
					attDomicilioTitulares.clear();
					Attribute attTelTitulares = getCurrentEntity().getAttribute("TITULARES_TELEFONO_INT");
					attTelTitulares.clear();
					Attribute attEmailTitulares = getCurrentEntity().getAttribute("TITULARES_EMAIL_STR");
					attEmailTitulares.clear();
					Attribute attRazonTitulares = getCurrentEntity().getAttribute("TITULARES_RAZON_SOCIAL_STR");
					attRazonTitulares.clear();
					Attribute attHijoAcord = getCurrentEntity().getAttribute("ACORD_HIJO_STR");
					attHijoAcord.clear();
					Attribute attTipoVinculoAcord = getCurrentEntity().getAttribute("ACORD_TIPO_VINCULO_STR");
					attTipoVinculoAcord.clear();
					Attribute attOficina = getCurrentEntity().getAttribute("MIGRACION_OFICINA_STR");
					attOficina.clear();
					Attribute attEstado = getCurrentEntity().getAttribute("MIGRACION_ESTADO_STR");
					attEstado.clear();
					Attribute attUsuario = getCurrentEntity().getAttribute("MIGRACION_USU_ACTUAL");
					attUsuario.clear();
				}
			}else{
				// Reached when the staging query returned nothing, either because the number is
				// missing from mig_expedientes or because it already has a mig_resultado row.
				log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIGRACION_FINALIZADA", this);
			}
			// Reports only rows that reached the PROCESADO branch, so it can be 0 even when rows
			// were examined.
			addMessage("Se migraron " + contadorMigrados + " expedientes.");
			
		} catch (BusClassException e) {
			// The three catch clauses differ only in whether the stack trace is printed. Each
			// rethrows a BusClassException carrying the original message, and an exception thrown
			// inside a catch clause is not handled by the later ones.
			e.printStackTrace();
			try {
				// insertarExpedienteEstado returns at once when conn is null, so a failure before
				// the local connection was obtained leaves no status row.
				insertarExpedienteEstado(conn,
							ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " ");
				log = log + e.getMessage();
				log = log + "\r\n";
				log = log + " \r\n";
				log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
				log = log
						+ "---------------------------------------------------------------------- \r\n";
				
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			} catch (SQLException e1) {
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}
		} catch (NumberFormatException e) {
			// NumberFormatException arrives here from Double.valueOf or new Double on non-numeric
			// staging values and from Integer.parseInt in existeFormaDocumental.
			try {
				insertarExpedienteEstado(conn,
							ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " ");
				log = log + e.getMessage();
				log = log + "\r\n";
				log = log + " \r\n";
				log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
				log = log + "---------------------------------------------------------------------- \r\n";
				
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			} catch (SQLException e1) {
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}
		} catch (Exception e) {
			// Handles every other failure, such as a ParseException from the date, index errors
			// from the number split or from empty task lists, and wrapped lookup failures.
			try {
				insertarExpedienteEstado(conn,
							ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage() + " ");
				log = log + e.getMessage();
				log = log + "\r\n";
				log = log + " \r\n";
				log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this);
				log = log + "---------------------------------------------------------------------- \r\n";
				
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
				throw new BusClassException(e.getMessage());
			} catch (SQLException e1) {
				e1.printStackTrace();
				throw new BusClassException(e.getMessage());
			}
		} finally {
			// The log file is written first; the connection cleanup runs in an inner finally, so
			// it happens even if writing the log throws.
			try {
				escribirArchivoLog();
			} finally {
				try {				
					try {
						if (conn != null){
							// conn is committed, not rolled back, at the end. On failure the catch
							// has already rolled back and committed the PROCESADO_CON_ERROR row,
							// so this commit stores only what remains.
							conn.commit();
							conn.close();
						}
					} finally {
						// dbConn is closed even when committing or closing conn fails. A
						// SQLException from this cleanup becomes a BusClassException, while a
						// DogmaException is only printed.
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
		}else{ throw new BusClassException("El expediente que desea migrar se encuentra acordonado a otro expediente. Debe migrar dicho expediente padre para migrar el mismo");
			 } 
		
		
	}

	/**
	 * Checks that formaDoc is the number of an active MNT_FORMA_DOC instance in the current environment.
	 * formaDoc must be integer text, since null or other text throws NumberFormatException.
	 */
	private boolean existeFormaDocumental(String formaDoc) throws BusClassException {
		// Collects only instances with reg_status 0 in the current environment; formaDoc is
		// compared with them after the statement is closed.
		String sql = "select bus_ent_inst_name_num from bus_ent_instance where bus_ent_inst_name_pre = 'MNT_FORMA_DOC' and env_id = ? and reg_status = 0";
		PreparedStatement ps = null;
		ResultSet rs = null;
		new ArrayList<Object>();
		int rowcount = 0;
		// An empty result gives an empty list, so every formaDoc is reported as missing and the
		// caller leaves EXP_FORMA_DOCUMENTAL_STR unset.
		ArrayList<Integer> listaInstanciasActivas = new ArrayList<Integer>();
		try {
			ps = StatementFactory.getStatement(this.getCurrentConnection(), sql,
					StatementFactory.DO_DEBUG);
			ps.setInt(1, getCurrentEnvironmentId());
			rs = ps.executeQuery();

			// extract data from the ResultSet
			while (rs.next()) {
				int nroInstancia = rs.getInt("bus_ent_inst_name_num");
				listaInstanciasActivas.add(nroInstancia);
			}

		} catch (SQLException e) {
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			// close the database resources
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}

		// Example: with active instances 3 and 5, formaDoc "5" returns true, and "05" also returns
		// true because parseInt ignores leading zeros.
		if (listaInstanciasActivas.contains(Integer.parseInt(formaDoc))) {
			return true;
		}
		return false;
	}

	/**
	 * Copies the staged titulares rows into the entity's multi-valued holder attributes, one index
	 * per staged row.
	 */
	private void agregarTitularesAlExpediente(ApiaAbstractClass aac, Entity exp, String nroExpediente)
			throws BusClassException {
		ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(aac, nroExpediente);
		MensajeDAO mensajeDao = new MensajeDAO();
		// The loader returns a list or throws, so in practice the no-holders case arrives as an
		// empty list, whether the table or the rows are missing.
		if (aDT != null) {
			if (aDT.size() > 0) {
				for (int i = 0; i < aDT.size(); i++) {

					
						// A row whose tipo is none of the five names is skipped but still uses up
						// its index, because values are written at the staged row's position.
						// Example: rows OFICINA, OTRO, USUARIO write at indexes 0 and 2 and
						// nothing at 1.
						if (aDT.get(i).getTipo().equals("OFICINA") || aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA")
								|| aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")
								|| aDT.get(i).getTipo().equals("USUARIO")
								|| aDT.get(i).getTipo().equals("ORGANISMO")) {
							
						
							// Agrego el (Tipo de Titular) -- OFICINA, USUARIO ,
							// ORGANISMO, PERSONA FISICA, PERSONA JURIDICA.

							Double idTitular = new Double(obtenerIdTitular(aDT.get(i).getTipo(), aac.getCurrentEnvironmentId().intValue(), aac.getCurrentConnection()));
							// obtenerIdTitular returns null when no ENT_TTIT instance has that
							// name, and new Double of null throws NullPointerException, which
							// surfaces in executeClass's generic catch.
							exp.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(idTitular, i);

							/**
							 * Si el tipo de titular no es PERSONA FÍSICA o
							 * PERSONA JURÍDICA.
							 */
							if (!(aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA")
									|| (aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")))) {
								// For OFICINA, USUARIO and ORGANISMO the staged titular value goes
								// into the sub-type enum; the two person types get document and
								// contact data instead.
								exp.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(aDT.get(i).getTitular(), i);
							}

							/**
							 * Si el titular es persona física o
							 * persona jurídica se cargan sus datos.
							 */
							if (aDT.get(i).getTipo().equals("PERSONA F\u00cdSICA")
									|| aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")) {
								exp.getAttribute("EXP_TIPO_DOC_STR").setValue(aDT.get(i).getTipodocumento(), i);
								exp.getAttribute("EXP_NRO_DOC_STR").setValue(aDT.get(i).getNrodocumento(), i);
								exp.getAttribute("EXP_NOM_PER_JUR_STR").setValue(aDT.get(i).getNombre(), i);
								exp.getAttribute("EXP_DIRECCION_STR").setValue(aDT.get(i).getDireccionreal(), i);
								exp.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(aDT.get(i).getDomicilioconstituido(), i);
								exp.getAttribute("EXP_TELEFONO_STR").setValue(aDT.get(i).getTelefono(), i);
								exp.getAttribute("EXP_EMAIL_STR").setValue(aDT.get(i).getEmail(), i);

								// Razón social is written only for PERSONA JURÍDICA; PERSONA
								// FÍSICA gets just the other contact fields.
								if (aDT.get(i).getTipo().equals("PERSONA JUR\u00cdDICA")) {
									exp.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(aDT.get(i).getRazonsocial(), i);
								}
							}
						}
					
				}
				
				// The summary line is logged once after the loop, even if every row was skipped by
				// the type check.
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_TITULARES_AGREGADOS", this);
			} else {
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this);
			}
		} else {
			log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this);
		}
	}

	/**
	 * Copies the staged history rows into the entity's history attributes, shifted one index up.
	 */
	private void agregarHistorialAlExpediente(ApiaAbstractClass aac, Entity entExpediente, String nroExpediente)
			throws BusClassException {
		ArrayList<DatosHistorial> aDH = obtenerDatosDeTablaMigHistorial(aac, nroExpediente);

		// Agrego a la entidad el historial
		MensajeDAO mensajeDao = new MensajeDAO();
		if (aDH != null) {
			if (aDH.size() > 0) {
				
				// Row i goes to index i + 1 because index 0 holds the Inicio de Tramite entry
				// written by the caller. Example: three staged rows fill indexes 1, 2 and 3.
				for (int i = 0; i < aDH.size(); i++) {
					String nombreFirmante = "";
					/**
					 * Busco el nombre del usuario en el sistema. Si no
					 * encuentra el nombre, pone el login.
					 */
					try {
						// Any failure in getUser or getName falls back to the stored login as the
						// signer's display name.
						nombreFirmante = aac.getUser(aDH.get(i).getLoginfirmante()).getName();
					} catch (Exception e) {
						nombreFirmante = aDH.get(i).getLoginfirmante();
					}

					SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					Timestamp n = new Timestamp();
					n.getDateTime();
					// fechaactuacion is formatted as day/month/year with 24-hour time for the text
					// attribute, while the raw timestamp goes to the datetime attribute.
					String strDate = sdfFormato.format(aDH.get(i).getFechaactuacion());
			

					entExpediente.getAttribute("EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR").setValue(" ",
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_AREA_NUM").setValue(aDH.get(i).getAreaActuante(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(aDH.get(i).getConfidencialidad(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DEPENDENICA_NUM").setValue(aDH.get(i).getDependenciaActuante(),
							i + 1);
					// Every migrated row gets NO in EXP_HIS_ACTUACION_DESGL_STR and, further down,
					// PASE_INTERNO as pass type, whatever the staged data holds.
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DESGL_STR").setValue("NO", i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_DOC_FISICO_STR").setValue(aDH.get(i).getDocfisico(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").setValue(aDH.get(i).getFechaactuacion(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").setValue(strDate,
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR").setValue(nombreFirmante,
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").setValue(aDH.get(i).getLoginfirmante(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").setValue(aDH.get(i).getOficinaactuante(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").setValue(aDH.get(i).getFoliofin(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").setValue(aDH.get(i).getFolioinicio(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_PASE_STR").setValue("PASE_INTERNO",
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue(aDH.get(i).getTipoactuacion(),
							i + 1);
					entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").setValue(aDH.get(i).getClasificacion(),
							i + 1);
		}
		
				
				// Logged once after all rows have been written; the entity is not persisted here,
				// the caller does that.
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_HISTORIAL_AGREGADO", this);

			} else {
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this);
			}
		} else {
			log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this);
		}
	}

	/**
	 * Resolves a holder type name to the number of the active ENT_TTIT instance in the given
	 * environment whose first attribute matches it ignoring case, or returns null when none
	 * matches.
	 */
	public String obtenerIdTitular(String nombre, int env_id, Connection conn) throws BusClassException {

		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = "SELECT BEI.BUS_ENT_INST_NAME_NUM AS NUM, BEI.ATT_VALUE_1 AS NOM FROM BUS_ENT_INSTANCE BEI WHERE BEI.BUS_ENT_INST_NAME_PRE = 'ENT_TTIT' AND BEI.REG_STATUS = 0  AND BEI.ENV_ID = ?";
		try {
			pst = conn.prepareStatement(sql);			
			pst.setInt(1, env_id);
			rst = pst.executeQuery();
			String idB;
			
			// All instances are read and compared in Java, so when two names differ only by case,
			// the first one in result order wins.
			while (rst.next()) {
				idB = rst.getString("NOM");
				if (idB.equalsIgnoreCase(nombre)) {					
					return rst.getString("NUM");
				}				
			}
		}
		catch(SQLException exSQL){
			log = log  + exSQL.getMessage() + "\r\n";
			log = log  + " \r\n";
			throw new BusClassException(exSQL);
		}
		catch (Exception ex) {
			log = log  + ex.getMessage() + "\r\n";
			log = log  + " \r\n";
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return null;
	}

	/**
	 * Writes one status row to mig_resultado for nroexp and commits it. Any such row, processed or
	 * failed, excludes that number from later staging queries, which keep only numbers with no
	 * mig_resultado row.
	 */
	private void insertarExpedienteEstado(Connection conn, String nroexp, String estado, String descripcion)
			throws BusClassException, SQLException {
		// No state is recorded when the connection could not be opened.
		if (conn == null)
			return;

		// A failure status first rolls back conn, so uncommitted work on it is discarded before
		// the error row is inserted and committed.
		if (estado.equals("PROCESADO_CON_ERROR")) {
			conn.rollback();
		}

		// The statement takes the number, state, description and current time, in that order.
		String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO;

		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		
		try {
			pst = conn.prepareStatement(sql2);
			pst.setString(1, nroexp);
			pst.setString(2, estado);
			pst.setString(3, descripcion);
			Date now = new Date();
			pst.setTimestamp(4, new java.sql.Timestamp(now.getTime()));
			pst.execute();

		} catch (Exception e) {
			log = log + e.getMessage() + "\r\n";
			log = log + " \r\n";
			throw new BusClassException(e);
		} finally {
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// The status row is committed here whatever the outcome; the caller keeps the connection.
				if (conn != null)
					conn.commit();
			} catch (SQLException e) {
				log = log + e.getMessage() + "\r\n";
				log = log + " \r\n";
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * Creates mig_resultado when the existence query returns no row, then commits on the given
	 * connection.
	 */
	private void crearTablaEstadoMigracion(Connection conn) throws BusClassException {

		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO;
		String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO;

		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		
		
		try {
			pst = conn.prepareStatement(sql1);
			rstAgr = pst.executeQuery();
			// No row from the existence query means the table is missing, and the create text is
			// then executed through a plain Statement.
			if (!rstAgr.next()) {
				pst.close();
				pst = conn.prepareStatement(sql2);
				Statement s2 = conn.createStatement();
				try {
					s2.execute(sql2);
				} finally {
					s2.close();
				}
			}
			conn.commit();
		} catch (Exception e) {
			log = log + e.getMessage() + "\r\n";
			log = log + " \r\n";
			throw new BusClassException(e);
		} finally {
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// Table creation is committed in the try; the given connection stays open for the caller.
				if (conn != null)
					conn.commit();
			} catch (SQLException e) {
				log = log + e.getMessage() + "\r\n";
				log = log + " \r\n";
				throw new BusClassException(e);
			}
		}

	}

	/**
	 * Moves the expediente to the organismo externo tray by completing workflow tasks, unless its
	 * parent is already staged there.
	 */
	private void enviarExpedienteABandejaOrganismoExterno(ApiaAbstractClass aac, Entity entExpediente,
			com.dogma.busClass.object.Process procesoExpediente, String ofiActual, String nroexp) throws BusClassException {

		Connection con = this.getCurrentConnection();
		// When the parent is already EN_ORGANISMO_EXTERNO, only the first task's pool changes and
		// nothing is persisted here; the caller's later persists store the rest.
		if(acordonadoEnOE(nroexp,con)){
			ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			if (arrTsk != null) {
				// A null task list skips the change; an empty one throws at get(0).
				arrTsk.get(0).setNewPool("VIRTUAL_PASE_A_ORGANISMO_EXTERNO", null);
			}
			
		}else{
		/**
		 * Envio el expediente a la bandeja de Organismo Externo.
		 */
		entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
		
		// Tasks are read before the role change; the first one is completed only if it is REALIZAR
		// ACTUACION.
		ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		String destino = "";
		destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
		procesoExpediente.setRol("ROL TAMITADOR", destino);

		entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("Aprobar");
		
		entExpediente.getAttribute("EXP_ACTUACION_STR").setValue("Migracion");
		
		// Stored without a user; the in-migration flag was cleared just before so that this
		// completion runs with it set to No.
		entExpediente.persist();

		try {
			if (arrTsk.get(0).getTaskName().equals("REALIZAR ACTUACION")) {
				arrTsk.get(0).complete();
			}
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		// The flag is set back to Sí after the first completion, and the next step is set to
		// PASE_ORGANISMO_EXTERNO for the second one.
		entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_ORGANISMO_EXTERNO");
		
		procesoExpediente.setRol("ROL TAMITADOR", destino);
		procesoExpediente.persist();
		
		
		
		entExpediente.persist(aac.getCurrentUser().getLogin());

		
		
		// The list is read again because completing a task changes what is available; its first
		// entry is completed whatever its name.
		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		/* Completo la actividad. */
		
		try {
			arrTsk.get(0).complete();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
		}

	}
	
	/**
	 * Returns true when nroexp is a tipovinculo '2' child whose parent row in mig_expedientes has
	 * state EN_ORGANISMO_EXTERNO.
	 */
	private boolean acordonadoEnOE(String nroexp, Connection conn) throws BusClassException {

		String sql1 = "select *  from mig_expedientes, mig_vinculos where nroexphijo = ? and nroexppadre = nroexpediente and estado = 'EN_ORGANISMO_EXTERNO' and tipovinculo = '2'";
 
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		
		try {
			pst = conn.prepareStatement(sql1);
			pst.setString(1, nroexp);
			rstAgr = pst.executeQuery();
			if (rstAgr.next()) {
				return true;	
			}
		} catch (Exception e) {
			log = log + e.getMessage() + "\r\n";
			log = log + " \r\n";
			throw new BusClassException(e);
		} finally {
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// The given connection is closed here together with the statement, so a caller
				// must not use it after this method returns.
				if (conn != null)
					conn.close();
			} catch (SQLException e) {
				log = log + e.getMessage() + "\r\n";
				log = log + " \r\n";
				throw new BusClassException(e);
			}
		}
		return false;
	

}


	/**
	 * Sets the tramitador role to VIRTUAL_EN_TRANSICION only when the entity's next step equals
	 * Values.PASES_PASE_TRANSICION; otherwise nothing changes.
	 */
	private void enviarExpedienteABandejaEnTransicion(ApiaAbstractClass aac, Entity entExpediente,
			com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {

		String destino = "";

		Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");

		if (att.getValue().equals(Values.PASES_PASE_TRANSICION)) {

			destino = "VIRTUAL_EN_TRANSICION";

			if (!destino.equals("")) {
				procesoExpediente.setRol("ROL TAMITADOR", destino);
			}
		}
	}

	/**
	 * Archives the expediente. It first records the pass to the archive node on the entity, then
	 * completes three consecutive available tasks without events, switching the next step to
	 * FIN_EXPEDIENTE after the first one.
	 */
	private void enviarExpedienteAArchivar(ApiaAbstractClass aac, Entity entExpediente,
			com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {


		MensajeDAO mensajeDao = new MensajeDAO();

		/**
		 * Seteo la fecha en que se pasa.
		 */
		entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());

		entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();

		entExpediente.getAttribute("EXP_ACTUACION_STR").clear();


		entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());

		// The current office must name an existing group; a failed lookup aborts with the
		// MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE message.
		String oficinaActuante = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		String nombreOfiActuante = "";

		try {
			nombreOfiActuante = aac.getGroup(oficinaActuante).getDescription();
		} catch (Exception e) {
			throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE", this));
		}
						
		// The node must already be stored on the entity by the caller.
		String nodo = entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();
		String destino = entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();
	
		/**
		 * Paso.
		 */
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
		entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");


		// The node becomes both the pass destination and the current office, and the destination
		// and current users are emptied below.
		entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(nodo);

		/**
		 * Seteo en usuario destino del pase VACIO.
		 */
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");

		/** Cambio la oficina actual por el nodo. */
		entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(nodo);

		/**
		 * Seteo el usuario actual VACIO.
		 */
		entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");

		/**
		 * Pongo el nombre de la oficina a la que pasa el expediente.
		 */
		try {
			// When no group exists for the node, only the stack trace is printed and archiving
			// goes on without the destination name.
			entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(nodo).getDescription());
		} catch (Exception e) {


			e.printStackTrace();
		}

		entExpediente.persist(aac.getCurrentUser().getLogin());

		// Each of the three steps reads the available tasks before setting the role and then
		// completes the first task; an empty list makes get(0) throw, which is wrapped as
		// BusClassException.
		ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR", nodo, 1);


		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}

		/** CAMBIO EL PROXIMO PASO A FIN DE EXPEDIENTE Y LO COMPLETO*/
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");

		// ARCHIVADO and FIN_EXPEDIENTE are stored before the second and third completions, and the
		// caller sets ARCHIVADO again after this method returns.
		entExpediente.setStatus("ARCHIVADO");
		
		entExpediente.persist(aac.getCurrentUser().getLogin());

		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();

		procesoExpediente.setRol("ROL TAMITADOR", nodo);

		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}

		
		/**
		 * Completo la tarea pendiente que queda en el expediente.
		 */
		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();

		// Third completion, for the task still pending after the FIN_EXPEDIENTE step.
		procesoExpediente.setRol("ROL TAMITADOR", nodo);
		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
	
	}

	/**
	 * Looks up by expediente number: obtenerIdEntidad searches for an entity instance with that
	 * number in the current environment, and a non-empty id means it exists.
	 */
	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException,Exception {

		String id = obtenerIdEntidad(this.getCurrentConnection(), nroFormaDoc);

		if (id.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns true when the tipo de expediente text matches a row of
	 * OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP.
	 */
	private boolean existeTipoExpedienteLocalmente(String tipoexp) throws BusClassException,Exception {

		String id = obtenerIdTipoExp(this.getCurrentConnection(), tipoexp);

		if (id.equals("")) {
			return false;
		}
		return true;
	}

	/**
	 * Returns the num column of the first matching row, or an empty string when none matches;
	 * failures are logged and rethrown wrapped in a plain Exception.
	 */
	private String obtenerIdTipoExp(Connection conn, String nroExp) throws Exception {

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

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}

	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {

			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			// The number is bound first and the current environment id second.
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();

			if (rst.next()) {
				return rst.getString("num");
			}

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerIdEntidad'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}

	/**
	 * Maps a node description to its name through SQL_OBTENER_NOMBRE_NODO; when nothing matches,
	 * it logs a line and returns an empty string.
	 */
	private String buscarNombreNodo(Connection conn, String desc) throws Exception {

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
			} else {
				log = log + "No existe un nodo con la descripción ingresada. \r\n";
			}

		} catch (Exception ex) {

			log = log + "Error en metodo 'buscarNombreNodo'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}

	/**
	 * Resolves an organismo externo code to att_value_1 for the current environment. The code must
	 * be integer text: new Integer throws NumberFormatException, which the catch wraps in
	 * Exception, so in executeClass it reaches the generic catch rather than the
	 * NumberFormatException one.
	 */
	private String buscarOrganismoExterno(Connection conn, String org) throws Exception {

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {

			sql = SQL.SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO;
			pst = conn.prepareStatement(sql);
			pst.setInt(1, new Integer(org));
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();

			if (rst.next()) {
				return rst.getString("att_value_1");
			} else {
				log = log + "No existe un Organismo Externo con el código ingresado. \r\n";
			}

		} catch (Exception ex) {

			log = log + "Error en metodo 'buscarOrganismoExterno'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}


	/**
	 * Returns the id for a tipo de expediente description, or an empty string after logging when
	 * none matches.
	 */
	private String buscarIdTipoExpediente(Connection conn, String descTipoExpediente) throws Exception {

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
			} else {
				log = log + "El tipo de expediente ingresado no esta creado en el sistema. \r\n";
			}

		} catch (Exception ex) {

			log = log + "Error en metodo 'buscarIdTipoExpediente'. " + ex.getMessage() + " \r\n";
			throw new Exception(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}

		return "";
	}

	/**
	 * Loads at most limite pending staging rows for one expediente. The LEFT JOIN with
	 * mr.nro_expediente is null drops any number that already has a mig_resultado row, whatever
	 * its state.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpediente(
			ApiaAbstractClass aac,int limite, String numExpedienteAmigrar) throws BusClassException {

		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();

		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {

			// SQL Server takes top(?) before the columns, so there the limit is bound first; other
			// engines use a trailing limit ?, bound after the number.
			if (ApiaParameters.Database.isEngineSqlserver()) {
				sql = "SELECT top(?) nroexpediente as nroexpediente, asunto as asunto, tipoexpediente as tipoexpediente, fechacreacion as fechacreacion, nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, organismoexterno as organismoexterno, nododistribucion as nododistribucion, confidencialidad as confidencialidad, prioridad as prioridad,"
						+ " urgencia as urgencia, nodo as nodo,clasificacion as clasificacion, forma_doc as forma_doc FROM mig_expedientes me"
						+ " LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente"
						+ " where me.nroexpediente= ?" + " and mr.nro_expediente is null" + " order by me.urgencia, me.nroexpediente";
			} else {
				sql = "SELECT nroexpediente as nroexpediente, asunto as asunto, tipoexpediente as tipoexpediente, fechacreacion as fechacreacion, nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, organismoexterno as organismoexterno, nododistribucion as nododistribucion, confidencialidad as confidencialidad, prioridad as prioridad,"
						+ " urgencia as urgencia, nodo as nodo,clasificacion as clasificacion, forma_doc as forma_doc FROM mig_expedientes me"
						+ " LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente"
						+ " where me.nroexpediente= ?" + " and mr.nro_expediente is null" + " order by me.urgencia, me.nroexpediente limit ?";
			}
			
			log = log + "sql:" + sql;
			pst = conn.prepareStatement(sql);
			// The parameter order must follow the SQL text chosen above, which is why the engine
			// check is repeated.
			if (ApiaParameters.Database.isEngineSqlserver()) {
				pst.setInt(1, limite);
				pst.setString(2, numExpedienteAmigrar);
			} else {
				pst.setString(1, numExpedienteAmigrar);
				pst.setInt(2, limite);
				
			}
			rst = pst.executeQuery();
			while (rst.next()) {
				DatosExpedientes dE = new DatosExpedientes();
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				// nrooficinaactual fills both the current office and the pass destination, and
				// usuarioActual fills the destination user further down.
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
				dE.setFormaDocumental(rst.getString("forma_doc"));
				datosExpedientes.add(dE);
			}
			return datosExpedientes;

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	/**
	 * Runs the same query as the list variant, but always in the trailing-limit form, and fills a
	 * single object. With several rows the last one overwrites the earlier ones; with none, this
	 * method sets no field on the returned object.
	 */
	private DatosExpedientes obtenerDatosDeTablaMigExpedientesPorExpedienteSinLista(
			ApiaAbstractClass aac,int limite, String numExpedienteAmigrar) throws BusClassException {

		DatosExpedientes dE = new DatosExpedientes();
		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = "SELECT nroexpediente as nroexpediente, asunto as asunto, tipoexpediente as tipoexpediente, fechacreacion as fechacreacion, nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, organismoexterno as organismoexterno, nododistribucion as nododistribucion, confidencialidad as confidencialidad, prioridad as prioridad,"
						+ " urgencia as urgencia, nodo as nodo,clasificacion as clasificacion, forma_doc as forma_doc FROM mig_expedientes me"
						+ " LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente"
						+ " where me.nroexpediente= ?" + " and mr.nro_expediente is null" + " order by me.urgencia, me.nroexpediente limit ?";
			
			log = log + "sql:" + sql;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			pst.setInt(2, limite);
			
			rst = pst.executeQuery();
			while (rst.next()) {
				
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
				dE.setFormaDocumental(rst.getString("forma_doc"));
				}
			return dE;

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	/**
	 * Returns the staged history rows for a number, or an empty list when
	 * SQL_EXISTE_TABLA_MIG_HISTORIAL yields no row.
	 */
	private ArrayList<DatosHistorial> obtenerDatosDeTablaMigHistorial(ApiaAbstractClass aac,
			String nroExpediente) throws BusClassException {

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

			// A row from the existence query means the history table exists; only then is the data
			// query run.
			if (rst1.next()) {
				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1, nroExpediente);

				rst2 = pst2.executeQuery();

				while (rst2.next()) {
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

		} catch (Exception ex) {
			log = log + "Error en metodo 'obtenerDatosTablaMigHistorial'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}

		return datosHistorial;
	}

	/**
	 * Follows the same pattern as the history loader, for titulares: existence check first, then
	 * one DatosTitulares per staged row.
	 */
	private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac,
			String nroExpediente) throws BusClassException {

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
				return datosTitulares;
			}

		} catch (Exception ex) {
			log = log + "Error en metodo 'obtenerDatosTablaMigTitulares'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}

		return datosTitulares;
	}

	

	/**
	 * Fills the dependencia and area names and codes from the origin office group. It must run
	 * after EXP_OFICINA_ORIGEN_ENUM is set, and an empty office leaves these attributes untouched.
	 */
	private void cargarDependenciaYArea(Entity entidad) throws BusClassException {

		if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")) {

			Util util = new Util();

			Group grpOficinaOrigen = this.getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
			String codOfiOrigen = entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();

			// Util finds the dependencia from the office group's name; without a dependencia no
			// area lookup is made.
			Group grpDependencia = util.getDependenciaByOficina(this, grpOficinaOrigen.getName());

			if (grpDependencia != null) {

				/**
				 * Agrego la dependencia y su código.
				 */
				entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
				entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());
				// Group names are turned into Doubles for the destination number attributes, so a
				// non-numeric group name throws NumberFormatException.
				entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.valueOf((grpDependencia.getName())));
			}

			Group grpArea = null;
			if (grpDependencia != null) {

				grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);

				if (grpArea != null) {

					/**
					 * Agrego en el expediente el área y el código.
					 */
					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.valueOf((grpArea.getName())));
				}
			}
		}
	}

	/**
	 * Método que determina si el expediente tiene algun expediente padre.
	 */
	private boolean esHijo(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {
		// Becomes true when any tipovinculo '2' link names the number as child; executeClass then
		// refuses to migrate it on its own.
		boolean esHijo = false;
		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {

			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexphijo = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()) {
				esHijo = true;
				
			}
			return esHijo;

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	/**
	 * Método que determina si el expediente tiene expedientes hijos.
	 */
	private boolean esPadre(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {

		// Runs the same query as ObtenerExpedientesHijos, but only tells whether any row exists.
		ArrayList<String> expedientesHijos = new ArrayList<String>();
		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esPadre = false;
		try {

			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()) {
				esPadre = true;
			}
			return esPadre;

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}


	
	/**
	 * Returns every nroexphijo linked to the parent with tipovinculo '2', in result order, or an
	 * empty list for a number with no children.
	 */
	private ArrayList<String> ObtenerExpedientesHijos(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {
		Connection conn = aac.getCurrentConnection();

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<String> nrosExpedientesHijos = new ArrayList<String>();
		try {

			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()) {
				nrosExpedientesHijos.add(rst.getString("nroexphijo"));
			}
			return nrosExpedientesHijos;

		} catch (Exception ex) {

			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
			throw new BusClassException(ex);

		} finally {
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}


	
	/**
	 * Escribe el archivo de Log
	 */
	private void escribirArchivoLog() {
		FileWriter fw;
		try {
			// Opens the file in append mode under the configured log location, so successive runs
			// accumulate in one file.
			fw = new FileWriter(ApiaParameters.Log.location() + "/APIADOCUMENTUM_LOG_MIGRACION.LOG", true);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);

			salida.append(log);
			// Closing the PrintWriter flushes and closes the buffered writer and file writer
			// beneath it; an IOException while opening is only logged through LogDocumentum and
			// does not affect the migration.
			salida.close();
		} catch (IOException ioex) {

			LogDocumentum.debug("Se presentó el error: " + ioex.toString());
		}
	}

	/**
	 * Método que agrega la línea de la carátula en la grilla de archivos
	 * de la entidad expediente, si la grilla está vacía.
	 */
	private void agregarLineaGrillaArchivosCaratula(ApiaAbstractClass aac, Entity entidadExpediente, String nroExpediente) throws BusClassException {

		// Adds the cover sheet as row 0 of the file grid only when no file name is present yet,
		// and persists only in that case.
		try {
			
			if (entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() == null
					|| entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty()) {
					// Example: number 7-12-3-4567 gives the file name Caratula-7-12-3-4567.pdf,
					// with the current time formatted as day/month/year and 24-hour time.
					entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue("Caratula-"+ nroExpediente +".pdf", 0);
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
		} catch (Exception e) {
			// Any failure, including one from persist, is rethrown as BusClassException carrying
			// only the message.
			throw new BusClassException(e.getMessage());
		}
	}
}
