/*
 * Migrates one expediente, named by the form entity's NUM_EXP_STR, from the mig_expedientes
 * staging table into a new EXPEDIENTE process; for an acordonamiento parent it also migrates the
 * pending children and then recreates the staged links. executeClass rejects acordonamiento
 * children and collects the pending rows. For each row it creates the process, fills the entity
 * from the staged row plus mig_historial and mig_titulares, and moves it to the bandeja its staged
 * estado names, writing an outcome row to the migration status table on a local connection. A
 * second pass runs only when the first ends without an exception; it reads the parent's pending
 * mig_vinculos pairs, creates at most five links through vincularExpedientesMigrados and records
 * each pair in mig_resultado_vinculos. Both passes append to the shared log field, which is
 * written to a log file before each pass's finally block commits and closes the local connection.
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
import com.dogma.busClass.object.User;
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
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.scheduler.RealizarFirmasAnterioresAVersionFIEE;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vinculaciones.ConstantesVinculaciones;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Each run works on the current form entity. The four fields below are never reset inside
 * executeClass, so within a run they carry over from the first pass into the second.
 */
public class MigracionDeExpedientesDesdeFormulario extends ApiaAbstractClass {
	
	/**
	 * Parent and child of the link being attempted in the second pass. They are set before any
	 * lookup for the pair, so every catch there can record which pair failed; both stay empty when
	 * the failure comes before the first pair.
	 */
	String ultimoExpedientePadreProcesado = "" ;
	String ultimoExpedienteHijoProcesado = "" ;
	/**
	 * Number of the expediente the first pass is working on; the catch blocks use it as the key of
	 * the PROCESADO_CON_ERROR row. When the failure comes before the loop, for example while
	 * creating the status table, the row carries the initial value.
	 */
	String ultimoExpedienteProcesado = "" ;
	/**
	 * Text buffer for the whole run. Every helper appends to it. escribirArchivoLog writes it
	 * after the first pass, and escribirArchivoLog2 writes it again after the link pass, so the
	 * second log file also holds the first pass's text.
	 */
	String log = "" ;
	/**
	 * Two passes share this method. The first migrates the expediente, and for a parent its
	 * pending children, on a local connection whose status rows are committed one by one; any
	 * exception is recorded, rolled back and rethrown, which also skips the second pass. The
	 * second pass runs only for acordonamiento parents and links pending mig_vinculos pairs in
	 * batches of five. A child expediente is rejected before any local connection is opened.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		log = log + " \r\n" ;
		log = log + "Comenzando migración. Ejecución de fecha: '"+new Date()+"' \r\n" ;
		log = log + " \r\n" ;
		log = log + "---------------------------------------------------------------------- \r\n" ;
		String numExpedienteAmigrar="";
		// Staged creation dates must match yyyy-MM-dd: 2015-03-09 parses to 9 March 2015 at
		// midnight, while a value in another layout makes parse throw into the generic catch.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy-MM-dd");
		// The number typed into the form entity drives both passes; it is read here and again at
		// the start of the link pass.
		numExpedienteAmigrar=this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		
		Connection conn=null;
		DBConnection dbConn=null;
		// An expediente named as nroexphijo of a type 2 vínculo can only be migrated through its
		// parent, so the else branch at the end throws before the local connection is opened.
		if(!esHijo(this,numExpedienteAmigrar)){
			try{
				// dbConn comes from the platform and conn is the local connection built from it.
				// conn receives the status inserts, their rollback and the final commit; in this
				// pass the remaining lookups, except buscarOrganismoExterno, query
				// getCurrentConnection() instead.
				dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
				// Crea la tabla de estado de la migración si aún no existe.
				crearTablaEstadoMigracion(conn) ;
				// limite starts at 1, so a single expediente yields at most one row. For an
				// acordonamiento parent the list holds the parent row, if it is still pending,
				// plus one entry per pending child. limite is then raised to the list size so every
				// entry is processed: a pending parent with three pending children gives limite 4.
				int limite=1;
				// The parent query runs with limite 1 and returns the parent only if it has no
				// status row yet. Each child is then fetched on its own, so a child already
				// recorded in the status table is left out.
				if(esPadre(this,numExpedienteAmigrar)){
					 datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpediente(this,limite,numExpedienteAmigrar);
					 ArrayList<String> expedientesHijos = ObtenerExpedientesHijos(this,numExpedienteAmigrar);
					for(int i=0;i<expedientesHijos.size();i++){
						// Children are appended even when the parent query returned nothing. A
						// child that already has a result row, or is absent from mig_expedientes,
						// comes back with every field unset and is not appended.
						DatosExpedientes datosHijo = obtenerDatosDeTablaMigExpedientesPorExpedienteSinLista(this,limite,expedientesHijos.get(i));
						if(datosHijo.getNroExpediente() != null){
							datosExpedientes.add(datosHijo);
						}
					}
					// Example: a parent already migrated, with two pending children, leaves a list
					// of two entries and limite 2.
					limite=datosExpedientes.size();
				}else{
					datosExpedientes = obtenerDatosDeTablaMigExpedientesPorExpediente(this,limite,numExpedienteAmigrar);
				}
				
				int contadorMigrados = 0 ;
				// An empty list means every candidate already has a status row; the else branch
				// then only logs the end-of-migration message, and the count reported afterwards
				// stays 0.
				if(datosExpedientes.size() > 0){	
					if(datosExpedientes.size() < limite){
						limite = datosExpedientes.size();
					}
					for( int i = 0 ; i < limite ; i++){
						// Si logramos migrar la cantidad de expedientes solicitada se corta.
						if(contadorMigrados == limite){
							break ;
						}
						
						// Recorded before any work, so an exception thrown anywhere below is
						// logged against this number.
						ultimoExpedienteProcesado = datosExpedientes.get(i).getNroExpediente();
						log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESANDO_EXPEDIENTE", this)+datosExpedientes.get(i).getNroExpediente()+". \r\n" ;
						Boolean habiaSidoMigrado = false;
						// existeFormaDocumentalLocalmente looks up an entity instance for this
						// number in the current environment. When one exists, the entry is only
						// recorded as PROCESADO and no process is created, so a repeated run does
						// not create a second process for it.
						if(!existeFormaDocumentalLocalmente(datosExpedientes.get(i).getNroExpediente()))
						{
							// The type must exist locally before anything is created. A missing
							// type is recorded as PROCESADO_CON_ERROR in the else branch; that
							// rolls back pending work on conn, but the loop goes on with the next
							// entry.
							if(existeTipoExpedienteLocalmente(datosExpedientes.get(i).getTipoExpediente()) )
							{
								// Starts a new EXPEDIENTE creation process. The entity reaches the
								// database only when it is persisted further down, after all the
								// creation attributes are set.
								com.dogma.busClass.object.Process p = this.createCreationProcess("EXPEDIENTE");
								Entity exp = p.getEntity();
								
								// The flag stays Sí while the process is moved through its tasks.
								// It is set to No only once every step has succeeded, just before
								// the final persist.
								exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");
								// These creation values are the same fixed constants for every
								// migrated expediente; none of them depends on the staged row.
								exp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").setValue(2.0);
								exp.getAttribute("EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR").setValue("Expediente migrado");
								exp.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR").setValue("2");
								exp.getAttribute("EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR").setValue("-");
								exp.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").setValue("1");
								exp.getAttribute("EXP_TOTAL_FOLIO_RESERVADO_NUM").setValue(0.0);
								
								exp.getAttribute("EXP_NUMERO_ACTUACION_STR").setValue("0");

								// The staged creating office, creating user and creation date are
								// copied into the EXP_HIS_*_DOC_FISICO attributes; the date is
								// kept here as the raw staged string.
								exp.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());
								exp.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
								exp.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").setValue(datosExpedientes.get(i).getFechaCreacion());
								exp.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").setValue("Migración expedientes");
								exp.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").setValue("0");
								exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").setValue("0");
								exp.getAttribute("EXP_ID_TIPO_STR").setValue("manual");

								// The pase destination office is the staged current office,
								// because every loader copies nrooficinaactual into both
								// oficinaActual and oficinaDestinoPase.
								exp.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
								exp.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getUsuarioCreadorExpediente());
								exp.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(datosExpedientes.get(i).getOficinaDestinoPase());
								// Both branches store the same current office; the VIRTUAL_GT
								// prefix only adds a log line. A null staged office makes
								// startsWith throw into the generic catch.
								if(datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")) {
									exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
									log = log + 	mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENVIADO_A_GT", this)  ;
									log = log +	 " \r\n" ;
								}else if(!datosExpedientes.get(i).getOficinaActual().startsWith("VIRTUAL_GT")){
									exp.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(datosExpedientes.get(i).getOficinaActual());
								}

								// The origin office is stored as a number in the enum attribute
								// and as text in the pase attribute. A non-numeric staged office
								// such as "A12" makes Double.valueOf throw NumberFormatException,
								// which the NumberFormatException catch handles.
								exp.getAttribute("EXP_OFICINA_ORIGEN_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getOficinaOrigen()));
								exp.getAttribute("EXP_OFICINA_ORIGEN_PASE_STR").setValue(datosExpedientes.get(i).getOficinaOrigen());

								exp.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue(datosExpedientes.get(i).getConfidencialidad());
								exp.getAttribute("EXP_ASUNTO_STR").setValue(datosExpedientes.get(i).getAsunto());

								// The parsed Date feeds both the creation timestamp and the fecha
								// valor, while the string attribute keeps the staged text
								// unchanged.
								Date fechaCreacionExp = formato.parse(datosExpedientes.get(i).getFechaCreacion());
								exp.getAttribute("EXP_FECHA_CREACION_DTM").setValue(fechaCreacionExp);
								exp.getAttribute("EXP_FECHA_CREACION_STR").setValue(datosExpedientes.get(i).getFechaCreacion());
								exp.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fechaCreacionExp);

								// Priority must also be numeric text: "2" becomes 2.0, and
								// anything non-numeric goes to the NumberFormatException catch.
								exp.getAttribute("EXP_PRIORIDAD_ENUM").setValue(Double.valueOf(datosExpedientes.get(i).getPrioridad()));

								// Parseo del nro de expediente existente para setear sus partes en la entidad
								String anioExp = datosExpedientes.get(i).getNroExpediente().split("-")[0];
								// The number is split on hyphens into year, inciso, UE and
								// sequence: "2014-12-3-456" gives 2014, 12, 3 and 456. A number
								// with fewer than four parts makes the index throw
								// ArrayIndexOutOfBoundsException into the generic catch.
								String incisoExp = datosExpedientes.get(i).getNroExpediente().split("-")[1];
								String ueExp = datosExpedientes.get(i).getNroExpediente().split("-")[2];
								String secExp = datosExpedientes.get(i).getNroExpediente().split("-")[3];

								exp.getAttribute("EXP_ID_ANIO_STR").setValue(anioExp);
								exp.getAttribute("EXP_ID_UE_STR").setValue(ueExp);
								exp.getAttribute("EXP_ID_INCISO_STR").setValue(incisoExp);
								exp.getAttribute("EXP_ID_SEC_STR").setValue(secExp);

								// Seteo la dependencia y el area
								cargarDependenciaYArea(exp);

								// The next step starts as the realizar-actuación value; the EN
								// ESPERA, organismo externo and archiving paths overwrite it
								// later.
								exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_REALIZAR_ACTUACION_VALUE);

								// Buscamos el id del tipo de expediente
								Double idTipoExpediente = new Double(buscarIdTipoExpediente(getCurrentConnection(), datosExpedientes.get(i).getTipoExpediente()));
								exp.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").setValue(idTipoExpediente);

								// Clasificacion del expediente
								exp.getAttribute("EXP_CLASIFICACION_STR").setValue(datosExpedientes.get(i).getClasificacion());

								// Se persisten la entidad y el proceso y se recargan los atributos
								exp.persist();

								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ENTIDAD_PERSISTIDA", this) ;

								// The entity is persisted first and its process second;
								// reloadAttributes then refreshes the entity before the status and
								// history steps.
								p.persist();

								log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_PROCESO_PERSISTIDO", this) ;

								exp.reloadAttributes();

								// Control de que el expediente tenga un estado valido
								Boolean tieneEstadoValido = false ;

								// Guardar expediente en transicion.
								if(datosExpedientes.get(i).getEstado().equals("TRANSICION")){
									// Seteamos numero del expediente.
									exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());

									// The tramitador role is pointed at the staged destination
									// office, and the process is persisted again with the
									// TRANSICION status. Estados are compared case-sensitively, so
									// "transicion" matches no branch and the entry fails the
									// valid-state check.
									p.setRol("ROL TAMITADOR" , datosExpedientes.get(i).getOficinaDestinoPase());

									exp.setStatus("TRANSICION");
									p.persist();
									log = log + " \r\n" ;
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_TRANSICION", this) ;
									log = log + " \r\n" ;
									tieneEstadoValido = true ;
								}
								// Guardar expediente en Bandeja de entrada.
								if(datosExpedientes.get(i).getEstado().equals("ACTIVO")){
									// ACTIVO only sets the status; the process keeps the task it
									// was created with until the caratula step below.
									exp.setStatus("ACTIVO");
									log = log + " \r\n" ;
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_ENTRADA", this) ;
									log = log + " \r\n" ;
									tieneEstadoValido = true ;
								}

								// The migration page attribute, set to "0" at creation, is cleared
								// once the status branch has run.
								exp.getAttribute("EXP_NRO_PAGINA_MIG_STR").clear();

								// Se obtiene desde la tabla mig_historial el historial para el expediente en particular que estamos migrando y se ponen sus datos en la entidad de expediente; la fila 0 es el "Inicio de Tramite"
								new HelperExpedientes().guardarHistoriaExpedienteMigrados(this, exp, 0, datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getUsuarioCreadorExpediente(), "Inicio de Tramite",
										"VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT", "1", 0, 0, datosExpedientes.get(i).getUsuarioDestinoPase(), datosExpedientes.get(i).getClasificacion(), "", datosExpedientes.get(i).getOficinaOrigen(), datosExpedientes.get(i).getFechaCreacion());
								agregarHistorialAlExpediente(this,exp,datosExpedientes.get(i).getNroExpediente());

								// Se obtienen desde la tabla mig_titulares los datos para el expediente en particular que estamos migrando y se ponen sus datos en la entidad de expediente
								agregarTitularesAlExpediente(this,exp,datosExpedientes.get(i).getNroExpediente());

								// Adds the caratula file row only when the entity has no file rows
								// yet, and persists the entity itself before the login-stamped
								// persist that follows.
								agregarLineaGrillaArchivosCaratula(this, exp, datosExpedientes.get(i).getNroExpediente());

								// Persistimos la entidad con los atributos copiados a la entidad del expediente
								exp.persist(getCurrentUser().getLogin());

								// Si la tarea disponible es la firma de carátula, se completa.
								ArrayList<Task> arrTasks = new ArrayList<Task>();
								// The first available task is completed only when it is
								// FIRMAR_CARATULA; any other first task is left alone. An empty
								// task list makes get(0) throw IndexOutOfBoundsException into the
								// generic catch.
								arrTasks = (ArrayList<Task>) p.getAvailableTasks();
								if(arrTasks.get(0).getTaskName().equals("FIRMAR_CARATULA")){
									arrTasks.get(0).complete();
								}

								try{
									// Any failure while regenerating the expediente's signatures
									// is printed and rethrown as BusClassException, so it reaches
									// the BusClassException catch, which records the error row.
									RealizarFirmasAnterioresAVersionFIEE rfavf = new RealizarFirmasAnterioresAVersionFIEE();
									rfavf.regenerarFirmasDeExpediente(exp, datosExpedientes.get(i).getNroExpediente(), this);
								}catch(Exception ex){
									ex.printStackTrace();
									throw new BusClassException(ex.getMessage());
								}
								// Guardar expediente en EN ESPERA.
								if(datosExpedientes.get(i).getEstado().equals("EN ESPERA")){
									// Se cambia el próximo paso del expediente a "En espera"
									exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_EN_ESPERA_VALUE);
									// EN ESPERA is handled after the caratula task: the next step
									// becomes the en-espera value, both entity and process are
									// persisted, and if the process then offers REALIZAR ACTUACION
									// as its first task, that task is completed.
									exp.setStatus("EN ESPERA");
									log = log + " \r\n" ;
									log = log + "El expediente ha quedado en la Bandeja de Espera / Libres. \r\n" ;
									log = log + " \r\n" ;
									// Persistimos la entidad con los atributos copiados a la entidad del expediente
									exp.persist(getCurrentUser().getLogin());
									p.persist();
									arrTasks = (ArrayList<Task>) p.getAvailableTasks();
									if(arrTasks.get(0).getTaskName().equals("REALIZAR ACTUACION")){
										arrTasks.get(0).complete();
									}
									tieneEstadoValido = true ;
								}
								// Guardar expediente en EN_ORGANISMO_EXTERNO.
								if(datosExpedientes.get(i).getEstado().equals("EN_ORGANISMO_EXTERNO")){
									// The staged value is a numeric code, replaced by the
									// organismo's name from buscarOrganismoExterno. A null staged
									// value makes equals throw into the generic catch; an empty
									// one skips the lookup and falls into the not-found branch.
									String organismoexterno = datosExpedientes.get(i).getOrganismoExterno();
									if(!organismoexterno.equals("")){
										organismoexterno = buscarOrganismoExterno(conn,organismoexterno);
									}
									// An empty name, either staged empty or with no matching
									// organismo, stops the run: the exception reaches the
									// BusClassException catch, which rolls back pending work on
									// conn and records the error row.
									if(organismoexterno.equals("")){
										log = log + mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE", this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno()) ;
										log = log + " \r\n" ;
										log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this) ;
										log = log + "---------------------------------------------------------------------- \r\n" ;
										throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_OE_NO_EXISTE", this).replaceAll("<MIG_ORGANISMO_EXTERNO>", datosExpedientes.get(i).getOrganismoExterno()));
									}


									// The number and organismo name are set before the bandeja
									// move, so they are part of the entity persist that
									// enviarExpedienteABandejaOrganismoExterno performs.
									exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
									exp.getAttribute("EXP_NOMBRE_ORGANISMO_EXT_STR").setValue(organismoexterno);
									exp.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
									exp.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("");
									String ofiActual = datosExpedientes.get(i).getOficinaActual();
									exp.setStatus("EN_ORGANISMO_EXTERNO");
									// The helper only moves the task pool when this expediente is
									// the acordonamiento child of a parent staged in organismo
									// externo; otherwise it completes the tasks itself.
									enviarExpedienteABandejaOrganismoExterno(this,exp,p,ofiActual,datosExpedientes.get(i).getNroExpediente());
									log = log + " \r\n" ;
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EE_EN_BANDEJA_OE", this) ;
									log = log + " \r\n" ;
									tieneEstadoValido = true ;
								}

								// Archivar el expediente
								if(datosExpedientes.get(i).getEstado().equals("ARCHIVADO") || datosExpedientes.get(i).getEstado().equals("1")){
									// Buscamos el nombre del nodo a partir de la descripción.
									String  nodoArchivador = datosExpedientes.get(i).getNodoArchivador() ;
									// Si el nodo es virtual, directamente pongo el nombre que ya me viene del sistema.
									if(!nodoArchivador.startsWith("VIRTUAL_ND")){
										// Non-virtual nodes are staged by description and
										// translated here to the node name; an unknown description
										// gives "", which the check below rejects. A staged estado
										// of "1" takes this archiving branch just like ARCHIVADO.
										nodoArchivador = buscarNombreNodo(getCurrentConnection(), nodoArchivador) ;
									}
									// An unknown node stops the run. The exception reaches the
									// BusClassException catch, which rolls back pending work on
									// conn and inserts the error row.
									if(nodoArchivador.equals("")){
										log = log + mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE", this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador()) ;
										log = log + " \r\n" ;
										log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this) ;
										log = log + "---------------------------------------------------------------------- \r\n" ;
										throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("LOG_NODO_NO_EXISTE", this).replaceAll("<MIG_NODO_ARCHIVADO>", datosExpedientes.get(i).getNodoArchivador()));
									}

									// The node name must be on the entity before
									// enviarExpedienteAArchivar runs, because that method reads
									// EXP_NODO_ARCHIVADOR_STR and persists the entity before
									// completing tasks.
									exp.getAttribute("EXP_NODO_ARCHIVADOR_STR").setValue(nodoArchivador);
									exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue(datosExpedientes.get(i).getNroExpediente());
									// Se envía el expediente al nodo archivador
									enviarExpedienteAArchivar(this,exp,p);
									// Seteo el expediente como Archivado
									exp.setStatus("ARCHIVADO");
									log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_ARCHIVADO", this) ;
									tieneEstadoValido = true ;
								}


								// Reached only if none of the five estado branches matched. For
								// example, a staged estado of "ARCHIVADA" throws here after the
								// process and its history were already persisted, and the
								// BusClassException catch then records the error row.
								if(!tieneEstadoValido){
									throw new BusClassException("El expediente : "+datosExpedientes.get(i).getNroExpediente()+", no tiene un estado válido ingresado. Por favor verifique la tabla de carga de datos.");
								}

								// Asignar el expediente a un usuario.
								if(datosExpedientes.get(i).getUsuarioDestinoPase()!=null && !datosExpedientes.get(i).getUsuarioDestinoPase().equalsIgnoreCase("")){
									User uActual = null;
									try{
										// getUser failures are swallowed, so an unknown login
										// leaves the expediente without an assigned user instead
										// of failing the entry.
										uActual = getUser(datosExpedientes.get(i).getUsuarioDestinoPase());
									}catch(Exception e){
										// El usuario no existe. No lo tomo.
									}

									if(uActual!=null){
										exp.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(datosExpedientes.get(i).getUsuarioDestinoPase());
										ArrayList<Task> arrTsk = (ArrayList<Task>) p.getAvailableTasks();
										if(arrTsk!=null){
											// The first available task is moved to a pool for this
											// user and acquired by them. A null task list skips
											// this; an empty one makes get(0) throw into the
											// generic catch.
											arrTsk.get(0).setNewPool(uActual.getLogin(), null);
											arrTsk.get(0).acquire(uActual.getLogin());
										}

									}
								}

								// Todo OK ya fue migrado completamente.
								exp.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
								// The final persist marks the expediente as fully migrated; only
								// after it are the success message and the PROCESADO status row
								// written.
								exp.getAttribute("EXP_MIGRADO_STR").setValue("SI");
								exp.persist(getCurrentUser().getLogin());
								addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this)+" "+datosExpedientes.get(i).getNroExpediente());
								// insertarExpedienteEstado commits conn, so this entry's status
								// row is kept even if a later entry in the same run fails and
								// triggers a rollback.
								insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", new MensajeDAO().obtenerMensajePorCodigo("MSG_MIGRADO_CORRECTAMENTE", this));
								// Counts only expedientes created here; entries skipped as already
								// migrated or with an unknown type are not counted.
								contadorMigrados++ ;
							}else{
								// Marks the entry as not newly migrated, so the success log line
								// after the branches is skipped.
								habiaSidoMigrado = true;
								log = log  + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente()) ;
								addMessage("El tipo de expediente "+datosExpedientes.get(i).getTipoExpediente()+" no se encuentra en el sistema.");
								// A PROCESADO_CON_ERROR row rolls back conn before inserting.
								// Unlike an exception, this path goes on with the next entry, so
								// the final count can be lower than the list size.
								insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO_CON_ERROR", "El tipo de expediente ingresado no existe en el sistema. ");
							}
						}else{
							habiaSidoMigrado = true;
							log = log  + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_YA_MIGRADO", this).replaceAll("<MIG_NRO_EXP>", datosExpedientes.get(i).getNroExpediente()) ;
							addMessage("El expediente "+datosExpedientes.get(i).getNroExpediente()+" ya habia sido migrado.");
							// An existing entity is recorded with the plain PROCESADO state and
							// nothing is rolled back; the status row keeps the number out of later
							// pending queries.
							insertarExpedienteEstado(conn, datosExpedientes.get(i).getNroExpediente(), "PROCESADO", "El expediente ya habia sido migrado anteriormente. ");
						}

						if(!habiaSidoMigrado){
							log = log + mensajeDao.obtenerMensajePorCodigo("LOG_EXPEDIENTE_MIGRADO", this) ;
						}
						log = log + "---------------------------------------------------------------------- \r\n" ;

						log = log + " \r\n" ;
					}// Fin for expedientes a recorrer
				}else{
					//La tabla esta vacia, retorno mensaje de finalizado.
					log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIGRACION_FINALIZADA", this) ;
				}

				// Reported once for the whole list, which for a parent includes its children.
				addMessage("Se migraron "+contadorMigrados+" expedientes.");

			}catch(BusClassException e){
				// The three catch blocks do the same work for different exception types: they
				// insert the error row for ultimoExpedienteProcesado, which rolls back conn first,
				// close off the log, and throw a new BusClassException with only the message. That
				// ends executeClass before the link pass.
				e.printStackTrace();
				// Se registra el error; al insertar un estado con error se hace rollback.
				try {
					insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage()+" ");
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this) ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
					throw new BusClassException(e.getMessage());
				} catch (SQLException e1) {
					// If the status insert itself fails with SQLException, the original error is
					// still rethrown after it is printed.
					e1.printStackTrace();
					throw new BusClassException(e.getMessage());
				}
			}catch(NumberFormatException e){
				// Se registra el error; al insertar un estado con error se hace rollback.
				try {
					// Handles NumberFormatException thrown directly by the numeric conversions
					// above, such as a non-numeric office or priority. One that a lookup helper
					// wraps in a plain Exception arrives in the generic catch instead.
					insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage()+" ");
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this) ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
					throw new BusClassException(e.getMessage());
				} catch (SQLException e1) {
					e1.printStackTrace();
					throw new BusClassException(e.getMessage());
				}
			}catch(Exception e){
				// Se registra el error; al insertar un estado con error se hace rollback.
				try {
					// Catches everything else, including the unchecked exceptions from empty task
					// lists, short expediente numbers or unparseable dates, and the Exception
					// wrappers thrown by the lookup helpers.
					insertarExpedienteEstado(conn, ultimoExpedienteProcesado, "PROCESADO_CON_ERROR", e.getMessage()+" ");
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + mensajeDao.obtenerMensajePorCodigo("LOG_MIG_ROLLBACK", this) ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_MIG_OCURRIO_ERROR", this));
					throw new BusClassException(e.getMessage());
				} catch (SQLException e1) {
					e1.printStackTrace();
					throw new BusClassException(e.getMessage());
				}
			}finally{
				// Runs on success and failure alike: the log file is written first, then conn is
				// committed and closed and the platform connection closed. If conn is null because
				// the local connection could not be built, only dbConn is closed when present.
				try {
					escribirArchivoLog();
				}finally{
					try{
						try {
							if (conn != null){
								// Commits whatever is still pending on conn; on the error path the
								// catch has already rolled back and committed the error row before
								// this runs.
								conn.commit();
								conn.close();
							}
						} finally {
							if (dbConn != null){
								dbConn.close();
							}
						}
					}catch(SQLException e){
						// An SQLException while closing is thrown from finally, so it replaces any
						// exception the catch blocks were propagating and the caller sees only the
						// close failure message.
						throw new BusClassException(e.getMessage());
					}catch(DogmaException e){
						e.printStackTrace();
					}
				}
			}
		}else
		{
			// Thrown for acordonamiento children. No local connection was opened, so no status row
			// is written and the log file is not touched.
			throw new BusClassException("Debe migrar el expediente padre asociado a este expediente");
		}
		// Second pass, reached only when the first pass completed without throwing, since every
		// catch above rethrows. It recreates this parent's mig_vinculos links on a fresh local
		// connection.
		if(esPadre(this,numExpedienteAmigrar))
		{
			try{
				// conn and dbConn are reassigned to new connections; the first pair was already
				// closed by the finally above.
				dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
				// Crea la tabla de estado de los vínculos migrados si aún no existe.
				crearTablaEstadoVinculosMigracion(conn) ;

				String numExpedientePadre = this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();

				// Batch size of links per run. With seven pending pairs that each yield one parent
				// row and one child row, pairs one to five are linked and recorded; at the sixth
				// the outer check breaks, and the last two stay pending for the query of a later
				// run.
				int cantidadTandada = 5;
				String procesado_error="";
				String nodoejecutante="";
				ArrayList<DatosVinculacion> aDT = null;

				// Pairs of this parent that do not yet exist as VIN entities and have no row in
				// mig_resultado_vinculos. Unlike esPadre, this query does not filter on vínculo
				// type, so type 1 relate links are processed here too.
				aDT = obtenerArbolExpedienteDeTablaMigVinculo(this,numExpedientePadre);
				int contadorVinculosMigrados = 0;
				if (aDT != null){
					if(aDT.size() > 0){
						for( int i = 0 ; i < aDT.size() ; i++){
							// Si se alcanzó la cantidad de vínculos por tanda se corta.
							if(contadorVinculosMigrados == cantidadTandada){
								break ;
							}
							// En caso de error al vincular se registran el padre y el hijo que se estaban procesando
							this.ultimoExpedientePadreProcesado = aDT.get(i).getNroExpPadre();
							this.ultimoExpedienteHijoProcesado  = aDT.get(i).getNroExpHijo();

							log = log + "Vinculando expediente padre: "+aDT.get(i).getNroExpPadre()+" con el expediente hijo: "+aDT.get(i).getNroExpHijo()+". \r\n" ;				

							// Staged rows for both ends, each requested with limite 1. If either
							// list is empty, the inner loops do nothing and the pair gets no
							// status row, so it stays pending.
							ArrayList<DatosExpedientes> datosExpedientesPadre     = obtenerDatosDeTablaMigExpedientesPorExpedientePadre(this,1,this.ultimoExpedientePadreProcesado);
							ArrayList<DatosExpedientes> datosExpedientesHijo      = obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(this,1,this.ultimoExpedienteHijoProcesado);

							// The counter check is repeated at each loop level so that reaching
							// the batch size stops all three loops, not just the innermost one.
							for(int j=0; j< datosExpedientesPadre.size(); j++){

								// Si se alcanzó la cantidad de vínculos por tanda se corta.
								if(contadorVinculosMigrados == cantidadTandada){
									break ;
								}
								for(int r=0; r < datosExpedientesHijo.size(); r++){
									if(contadorVinculosMigrados == cantidadTandada){
										break ;
									}
									// Node, office and organismo externo of each end are handed
									// over so vincularExpedientesMigrados can require them to
									// match when acordonando.
									String nodoArchivadorPadre = datosExpedientesPadre.get(j).getNodoArchivador();
									String oficinaPadre        = datosExpedientesPadre.get(j).getOficinaActual();
									String nodoArchivadorHijo  = datosExpedientesHijo.get(r).getNodoArchivador();
									String oficinaHijo         = datosExpedientesHijo.get(r).getOficinaActual();
									String OEfather            ="";
									String OEsun               ="";
									// The organismo code is passed only when the staged estado is
									// EN_ORGANISMO_EXTERNO, compared ignoring case; otherwise the
									// empty string is passed.
									if(datosExpedientesPadre.get(j).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")){
										OEfather = datosExpedientesPadre.get(j).getOrganismoExterno();
									}
									if(datosExpedientesHijo.get(r).getEstado().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")){
										OEsun =datosExpedientesHijo.get(r).getOrganismoExterno();
									}
									
									// Any refusal or failure inside throws BusClassException,
									// which stops the pass and reaches the catch that records this
									// pair as PROCESADO_CON_ERROR.
									vincularExpedientesMigrados(this	, aDT.get(i).getNroExpPadre(),
											aDT.get(i).getNroExpHijo(),	aDT.get(i).getTipoVinculo(), 
											nodoArchivadorPadre		,	nodoArchivadorHijo,
											oficinaPadre			,	oficinaHijo, 
											OEfather				, 	OEsun,
											conn);
									addMessage("Se vinculó el expediente padre: "+aDT.get(i).getNroExpPadre()+" con el expediente hijo: "+aDT.get(i).getNroExpHijo());

									log = log + "SE VINCULÓ EL EXPEDIENTE PADRE: "+aDT.get(i).getNroExpPadre()+" CON EL EXPEDIENTE HIJO: "+aDT.get(i).getNroExpHijo()+". \r\n" ;				
									// The five-argument overload writes the pair to
									// mig_resultado_vinculos and commits conn at once, so each
									// linked pair is recorded as soon as it is done.
									procesado_error = "PROCESADO";
									//insertar vinculado exitoso
									insertarExpedienteEstado(conn, aDT.get(i).getNroExpPadre(), aDT.get(i).getNroExpHijo(), procesado_error, "Los expedientes fueron vinculados correctamente. "+nodoejecutante);
									// The counter advances once per linked combination of parent
									// row and child row, not once per mig_vinculos row.
									contadorVinculosMigrados++ ;
									log = log + " \r\n" ;
									log = log + "---------------------------------------------------------------------- \r\n" ;

									log = log + " \r\n" ;
								}
							}	
						}
					}else{
						// The query returned no pairs: none is staged for this parent, or every
						// pair is already linked or recorded.
						log = log + "No hay vinculaciones para realizar de la tabla MIG_VINCULOS o ya fueron todas procesadas. \r\n";
					}
				}else{
					log = log + "No hay vinculaciones para realizar de la tabla MIG_VINCULOS. \r\n";
				}

			}catch(BusClassException e){
				// Se registra el error del último vínculo procesado.
				try{
					// Unlike the single-expediente overload, this one does not roll back before
					// inserting; it records the pair held in the two fields and commits conn.
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR", e.getMessage());
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n" ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());
				}catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}
			}catch(NumberFormatException e){
				// Se registra el error del último vínculo procesado.
				try{
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR", e.getMessage());
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n" ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());
				}catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}

			}catch(Exception e){
				// Se registra el error del último vínculo procesado.
				try{
					insertarExpedienteEstado(conn, ultimoExpedientePadreProcesado, ultimoExpedienteHijoProcesado, "PROCESADO_CON_ERROR",e.getMessage());
					log = log + e.getMessage()+"\r\n" ;
					log = log + " \r\n" ;
					log = log + "Se realizó el rollback de todos los expedientes vinculados en la ultima ejecución \r\n" ;
					log = log + "---------------------------------------------------------------------- \r\n" ;
					addMessage("Ocurrió un error. Se realizó el rollback de todos los expedientes vinculados en esta ejecución. \r\n");
					throw new BusClassException(e.getMessage());
				}catch (SQLException e1) {
					LogDocumentum.error(e1.getMessage(),e1);
					throw new BusClassException(e.getMessage());
				}

			}finally{
				try {
					// Writes the whole accumulated log, first-pass text included, to the
					// vinculaciones log file before conn is committed and closed.
					escribirArchivoLog2();
				}finally{
					try{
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
					}catch(SQLException e){
						throw new BusClassException(e.getMessage());
					}catch(DogmaException e){
						LogDocumentum.error(e.getMessage(),e);
					}
				}
			}
		}			
	}


	/**
	 * Lists the pending vínculos of one parent from mig_vinculos. It leaves out pairs that already
	 * exist as entity instances with the VIN name prefix, matched on their first two attribute
	 * values, and pairs already recorded in mig_resultado_vinculos. The query has no ORDER BY, so
	 * rows come in database order.
	 */
	private ArrayList<DatosVinculacion> obtenerArbolExpedienteDeTablaMigVinculo(ApiaAbstractClass aac, String numExpPadre) throws BusClassException {
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		Connection conn=aac.getCurrentConnection();
		// The row-value NOT IN comparisons need a database engine that supports tuple comparison.
		String sql = "SELECT nroexppadre as nroexppadre, nroexphijo as nroexphijo, tipovinculo as tipovinculo FROM mig_vinculos WHERE ((nroexppadre,nroexphijo) not in (select att_value_1, att_value_2 from bus_ent_instance where bus_ent_inst_name_pre = 'VIN')) AND ((nroexppadre,nroexphijo) not in (select nro_expediente_padre, nro_expediente_hijo from mig_resultado_vinculos)) and nroexppadre = ?";
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		try{
			pst2 = conn.prepareStatement(sql);
			pst2.setString(1,numExpPadre);
			rst2 = pst2.executeQuery();
			
			while (rst2.next()){
				DatosVinculacion dH = new DatosVinculacion();
				dH.setNroExpPadre(rst2.getString("nroexppadre"));
				dH.setNroExpHijo(rst2.getString("nroexphijo"));
				dH.setTipoVinculo(rst2.getString("tipovinculo"));
				datosVinculos.add(dH);
			}
			return datosVinculos;
		}catch(Exception ex2){
			log = log + "Error en metodo 'obtenerDatosTablaMigVinculo'. "+ex2.getMessage()+" "+"\r\n";
			throw new BusClassException(ex2);
		}finally{
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
	}


	/**
	 * Creates one VIN link entity between two already-migrated expedientes, with rules chosen by
	 * link type and the parent's status. Type 2 (acordonar) needs the same office and status on
	 * both ends, plus the same node when archived or the same organismo when in organismo externo;
	 * it also sets the child's madre number and suspends a running child process. Type 1
	 * (relacionar) checks only the parent's status. Every refusal or failure leaves as a
	 * BusClassException.
	 */
	public void vincularExpedientesMigrados(
			ApiaAbstractClass pAAC,
			String pNroExpMadre,
			String pNroExpHijo, 
			String tipoVinculo	,
			String nodoPadre, String nodoHijo,
			String oficinaPadre, String oficinaHijo, 
			String OEfather, String OEsun,
			Connection conn)
					throws BusClassException
	{
		Entity entVinculo = null;
		Date dteFechaAct = new Date();
		// HH is the 24-hour field, so a link created at 14:05:09 gets 14:05:09 as its start
		// time.
		SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
		String strDate = sdfFormato.format(dteFechaAct);
		try{
			// obtenerNombreProceso returns the process name and number joined by "##"; an empty
			// part on either side means the expediente has no process.
			ExpedientesDao oExpDao = new ExpedientesDao();
			//Viene el número de proceso concatenado con su nombre, para saber si el expediente existe o no
			String strNomMasNumPadre = oExpDao.obtenerNombreProceso(conn, pNroExpMadre, this.getCurrentEnvironmentId());
			String strNomMasNumHijo = oExpDao.obtenerNombreProceso(conn, pNroExpHijo, this.getCurrentEnvironmentId());
			// Example: "NAME##42" passes and splits into name NAME and number 42. "NAME##" would
			// split into a single part, so this check must run before the split indexes [1].
			if(strNomMasNumPadre.equals("##") || strNomMasNumPadre.endsWith("##") || strNomMasNumPadre.startsWith("##")){
				throw new BusClassException("El expediente Padre no existe en el sistema.");
			}
			if(strNomMasNumHijo.equals("##") || strNomMasNumHijo.endsWith("##") || strNomMasNumHijo.startsWith("##")){
				throw new BusClassException("El expediente Hijo no existe en el sistema.");
			}
			//En el string se encuentran ambos separados por "##"
			//Nombre del proceso
			String strNomProPadre = strNomMasNumPadre.split("##")[0];
			//Número de proceso del expediente 
			String strNumProPadre = strNomMasNumPadre.split("##")[1];

			String strNomProHijo = strNomMasNumHijo.split("##")[0];
			String strNumProHijo = strNomMasNumHijo.split("##")[1];

			//Obtenemos el proceso correspondiente del padre y del hijo
			com.dogma.busClass.object.Process proPadre = pAAC.getProcess(strNomProPadre, Constantes.PRO_EXP_PRE, new Integer(strNumProPadre), null);
			log = log + "Se obtuvo el proceso del expediente Padre. \r\n";
			com.dogma.busClass.object.Process proHijo = pAAC.getProcess(strNomProHijo, Constantes.PRO_EXP_PRE, new Integer(strNumProHijo), null);
			log = log + "Se obtuvo el proceso del expediente Hijo. \r\n";
			Entity entPadre = proPadre.getEntity();
			Entity entHijo = proHijo.getEntity();
			//Si el proceso se tiene, viene con estado, en caso contrario mostramos el error
			if(entPadre.getStatus() == null || entHijo.getStatus() == null)
			{
				// A null status on either entity stops the link before anything is created.
				throw new BusClassException("No se pudo obtener el estado de la entidad de alguno de los expedientes.");
			}
			log = log + "Estado del expediente Padre: "+entPadre.getStatus().getName()+". \r\n";
			log = log + "Estado del expediente Hijo: "+entHijo.getStatus().getName()+". \r\n";
			//Tipo de vínculo 2 es acordonar, 1 es relacionar
			if(tipoVinculo.equals("2")){
				//Se acordonan solamente si ambos están en misma oficina
				if(!oficinaPadre.equals(oficinaHijo)){
					// Offices are compared as exact strings, so "101" and "0101" do not match.
					throw new BusClassException("Los expedientes deben estar en la misma oficina actual");
				}
				log = log + "Acción a realizar: ACORDONAR. \r\n";
				//Si se va a acordonar, se tienen que estar ambos del mismo estado
				if(entPadre.getStatus().getName().equals(entHijo.getStatus().getName())){
					//Ambos activos
					if(entPadre.getStatus().getName().equals("ACTIVO")){
						// Every accepted case builds the same VIN entity: both numbers, the type,
						// both process numbers, the start date as formatted text and an empty end
						// date. It is persisted under the current user's login before the child is
						// touched.
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se actualiza en el hijo el nro del expediente madre
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						// Persisting the child saves its madre number on the child entity; the
						// child's process is persisted separately at the end.
						entHijo.persist(getCurrentUser().getLogin());
					}
					//Ambos archivados
					else if(entPadre.getStatus().getName().equals("ARCHIVADO")){
						//Si ambos están archivados deben estar en el mismo nodo
						if(nodoPadre.equals(nodoHijo)){
							// Archived expedientes are acordonados only when both staged node
							// names are equal.
							entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
							entVinculo.persist(getCurrentUser().getLogin());
							//Se actualiza en el hijo el nro del expediente madre
							entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
							entHijo.persist(getCurrentUser().getLogin());
						}else{
							log = log + "Los expedientes a vincular deben estar ambos en el mismo nodo";
							throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo nodo");
						}
					}
					else if(entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))
					{
						//Si ambos están en el mismo organismo externo, se vinculan
						if(OEfather.equalsIgnoreCase(OEsun))
						{
							// The values compared are the staged organismo codes the caller
							// passed, and case is ignored.
							entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
							entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
							entVinculo.persist(getCurrentUser().getLogin());
							//Se actualiza en el hijo el nro del expediente madre
							
							entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
							entHijo.persist(getCurrentUser().getLogin());
						}else{
							log = log + "Los expedientes a vincular deben estar ambos en el mismo nodo";
							throw new BusClassException("Los expedientes a vincular deben estar ambos en el mismo Organismo Externo");
						}
					}
					else if(entPadre.getStatus().getName().equals("TRANSICION"))
					{
						// Two expedientes in TRANSICION need no check beyond the matching status.
						entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
						entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
						entVinculo.persist(getCurrentUser().getLogin());
						//Se actualiza en el hijo el nro del expediente madre
						
						entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
						entHijo.persist(getCurrentUser().getLogin());
					}


					else{
						// Any other shared status, for example EN ESPERA, is refused.
						throw new BusClassException("Los expedientes a vincular deben estar en el mismo nodo archivador.");
					}
				}				
				else{
					// Reached when the two status names differ, for example ACTIVO and ARCHIVADO.
					log = log + "Los dos expedientes a acordonar deben estar ambos con el mismo estado. \r\n";
					throw new BusClassException("Los dos expedientes a vincular deben estar ambos el mismo Estado.");
				}
			}else if(tipoVinculo.equals("1"))
			{
				// Relating checks only the parent's status; the child's status, office and node
				// are not compared.
				log = log + "Acción a realizar: RELACIONAR. \r\n";
				//Relacionar los expedientes según el estado del padre.
				if(entPadre.getStatus().getName().equals("ACTIVO"))
				{
					// For an ACTIVO parent the link is created but the child's madre number is not
					// written; the other three accepted statuses also write it.
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
				}else if(entPadre.getStatus().getName().equals("ARCHIVADO"))
				{
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				}else if(entPadre.getStatus().getName().equals("EN_ORGANISMO_EXTERNO"))
				{
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				}
				else if(entPadre.getStatus().getName().equals("TRANSICION"))
				{
					entVinculo = pAAC.createEntity(ConstantesVinculaciones.ENT_VINCULO);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP1).setValue(pNroExpMadre);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_EXP2).setValue(pNroExpHijo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_TIPO_VINCULACION).setValue(tipoVinculo);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC1).setValue(String.valueOf(strNumProPadre));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_PROC2).setValue(String.valueOf(strNumProHijo));
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_INI).setValue(strDate);
					entVinculo.getAttribute(ConstantesVinculaciones.ATT_VIN_FECHA_FIN).clear();
					entVinculo.persist(getCurrentUser().getLogin());
					
					entHijo.getAttribute("EXP_NRO_EXP_MADRE_STR").setValue(pNroExpMadre);
					entHijo.persist(getCurrentUser().getLogin());
				}

				
				else{
					// Any other parent status is refused before a link entity is created.
					throw new BusClassException("Los dos expedientes a vincular deben estar ACTIVOS o ARCHIVADOS para poder vincularlos.");
				}	
			}else{
				// Any type other than exactly "1" or "2" is refused before anything is created; "
				// 2", with a leading space, is refused too.
				log = log + "El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. El tipo '"+tipoVinculo+"' para esta vinculación no esta permitido. \r\n";
				throw new BusClassException("El tipo de vínculo a realizar debe ser 1-RELACIONAR o 2-ACORDONAR. El tipo "+tipoVinculo+" ingresado para esta vinculación no esta permitido.");
			}

			// Runs after the link entity and the child were persisted. Any exception inside,
			// including a suspend failure, is replaced by a fixed message.
			try{
				// Si estamos acordonando hay que suspender el proceso hijo
				if(tipoVinculo.equals("2")){
					// Solo se suspende si el proceso está en ejecución y el hijo no está archivado.
					if(proHijo.getStatus().equals("R")){
						// A running child is suspended unless its entity is ARCHIVADO, in which
						// case only a log line is written. A child already at "S" is logged, and
						// any other process status passes with no action.
						if(entHijo.getStatus().getName().equals("ARCHIVADO")){
							log = log + "No se puedo suspender el proceso del expedinente hijo ya que se encuentra ARCHIVADO: "+pNroExpHijo+".\r\n";
						}else{
							proHijo.suspend();
							log = log + "Se suspendió el proceso del expediente Hijo "+pNroExpHijo+".\r\n";
						}
					}else if(proHijo.getStatus().equals("S")){
						log = log + "No se suspendió el proceso del expediente Hijo "+pNroExpHijo+" debido a que ya se encontraba suspendido.\r\n";
					}
				}
			}catch(Exception e){
				throw new BusClassException("No se pudo suspender el proceso del expediente Hijo.");
			}

			// The child process is persisted for both link types, after any suspension.
			proHijo.persist(getCurrentUser().getLogin());
			log = log + "Se persistió el proceso del expediente Hijo "+pNroExpHijo+".\r\n";

			return;
		}catch(SQLException exSQL){
			// SQLException comes from the process-name lookups. It and every other exception are
			// logged with this method's name and rethrown wrapped; this also wraps the
			// BusClassExceptions thrown above inside a new one.
			log = log + "Error en metodo 'vincularExpedientesMigrados'. "+exSQL.getMessage()+" "+"\r\n";
			throw new BusClassException(exSQL);
		}catch(Exception ex){
			log = log + "Error en metodo 'vincularExpedientesMigrados'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}
	}


	// Obtiene los datos de la tabla MIG_VINCULOS donde se ponen los datos de los expedientes que hay que vincular.
	private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculo(ApiaAbstractClass aac, int limite,String nodoejecutante) throws BusClassException{
		// Reads up to limite vínculos for one nodo ejecutante through the shared SQL constant,
		// binding the node as parameter 1 and the limit as parameter 2.
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		Connection conn = aac.getCurrentConnection();
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS;
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		try{
			pst2 = conn.prepareStatement(sql2);
			pst2.setString(1,nodoejecutante);
			pst2.setInt(2,limite);
			rst2 = pst2.executeQuery();
			while (rst2.next()){
				DatosVinculacion dH = new DatosVinculacion();
				dH.setNroExpPadre(rst2.getString("nroexppadre"));
				dH.setNroExpHijo(rst2.getString("nroexphijo"));
				dH.setTipoVinculo(rst2.getString("tipovinculo"));
				datosVinculos.add(dH);
			}
			return datosVinculos ;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigVinculo'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
	}

	// Obtiene los datos de la tabla MIG_VINCULOS donde se ponen los datos de los expedientes que hay que vincular. Se buscan los errores si es que existen.
	private ArrayList<DatosVinculacion> obtenerDatosDeTablaMigVinculoConError(ApiaAbstractClass aac, int limite,String nodoejecutante) throws BusClassException{
		// Works like the loader above but first runs the mig_vinculos existence query; when that
		// returns no row, the list comes back empty instead of the data query running.
		ArrayList<DatosVinculacion> datosVinculos = new ArrayList<DatosVinculacion>();
		Connection conn = aac.getCurrentConnection();
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_VINCULOS;
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_VINCULOS_CON_ERROR;

		PreparedStatement pst1 = null;
		ResultSet rst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		try{
			pst1 = conn.prepareStatement(sql1);
			rst1 = pst1.executeQuery();
			if(rst1.next()){
				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1,nodoejecutante);
				pst2.setInt(2,limite);
				rst2 = pst2.executeQuery();
				while (rst2.next()){
					DatosVinculacion dH = new DatosVinculacion();
					dH.setNroExpPadre(rst2.getString("nroexppadre"));
					dH.setNroExpHijo(rst2.getString("nroexphijo"));
					dH.setTipoVinculo(rst2.getString("tipovinculo"));
					datosVinculos.add(dH);
				}
				return datosVinculos ;
			}else{
				return datosVinculos;
			}
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigVinculo'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
	}

	// Inserta un registro en la tabla de estado de la migración de vínculos.
	private void insertarExpedienteEstado(Connection conn, String nroExpPadre, String nroExpHijo, String estado, String descripcion ) throws BusClassException, SQLException{
		// The vínculo status row holds both numbers, the state, the description and the current
		// time as a Timestamp.
		String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO_VINCULOS;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			pst = conn.prepareStatement(sql2);
			pst.setString(1,nroExpPadre);
			pst.setString(2,nroExpHijo);
			pst.setString(3,estado);
			pst.setString(4,descripcion);
			Date now = new Date();
			pst.setTimestamp(5, new Timestamp(now.getTime()));
			pst.execute() ;
		}catch(Exception e){
			log = log + e.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(e);
		}finally{
			try{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// The connection passed in is committed here on every path and stays open for the caller.
				if(conn!=null){
					conn.commit();
				}
			}catch(SQLException e){
				log = log + e.getMessage()+"\r\n" ;
				log = log + " \r\n" ;
				throw new BusClassException(e);
			}
		}
	}


	// Crea la tabla de estado para la migracion de vinculaciones si aun no existe.
	private void crearTablaEstadoVinculosMigracion(Connection conn) throws BusClassException{
		// The existence query decides: with no row, the create statement runs through a plain
		// Statement; with a row, nothing is created. Either way conn is committed, once in the try
		// and again in finally.
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO_VINCULOS;
		String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO_VINCULOS;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			pst = conn.prepareStatement(sql1);
			rstAgr = pst.executeQuery();
			if (!rstAgr.next()){
				Statement s = conn.createStatement();
				try {
					s.execute(sql2) ;
				} finally {
					s.close() ;
				}
			}
			conn.commit();
		}catch(Exception e){
			log = log + e.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(e);
		}finally{
			try{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// The connection passed in is committed here on every path and stays open for the caller.
				if(conn!=null){
					conn.commit();
				}
			}catch(SQLException e){
				log = log + e.getMessage()+"\r\n" ;
				log = log + " \r\n" ;
				throw new BusClassException(e);
			}
		}
	}

	// Obtiene de la tabla MIG_EXPEDIENTES los datos del expediente hijo indicado.
	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientesPorExpedienteHijo(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException{
		// Binds the number as parameter 1, and binds the limit as parameter 2 only off SQL Server.
		// Returns every matched row, each in its own DatosExpedientes.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEHIJO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			// Todos los engines menos SqlServer necesitan el valor de limite, sino solo limitaran por el TOP.
			if(!ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(2,limite);
			}
			rst = pst.executeQuery();
			while (rst.next()){
				DatosExpedientes dE = new DatosExpedientes();
				dE.setAsunto(rst.getString("asunto"));
				dE.setConfidencialidad(rst.getString("confidencialidad"));
				dE.setOficinaActual(rst.getString("nrooficinaactual"));
				// The destination office comes from the same nrooficinaactual column as the
				// current office, here and in every other loader.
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}
	
	// Obtiene de la tabla MIG_EXPEDIENTES los datos del expediente padre indicado.
	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientesPorExpedientePadre(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException{
		// Identical to the child loader except for the SQL constant it runs.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTEPADRE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			// Todos los engines menos SqlServer necesitan el valor de limite, sino solo limitaran por el TOP.
			if(!ApiaParameters.Database.isEngineSqlserver()){
				pst.setInt(2,limite);
			}
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Appends the shared log text to APIADOCUMENTUM_LOG_MIGRACION_VINCULACIONES.LOG in the
	 * platform log directory. An IOException is logged and not rethrown, so the finally in
	 * executeClass goes on to commit and close.
	 */
	private void escribirArchivoLog2(){
		SimpleDateFormat sdfFormato = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		int dia = new Date().getDate() ;
		int mes = new Date().getMonth() ;
		int ano = new Date().getYear() ;
		String fechaActual = dia+"/"+mes+"/"+ano ;
		try{
			// The second FileWriter argument, true, opens the file in append mode, so each run
			// adds its text to the end.
			FileWriter fw = new FileWriter(ApiaParameters.Log.location()+"/APIADOCUMENTUM_LOG_MIGRACION_VINCULACIONES.LOG",true);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);
			salida.append(log) ;
			salida.close();
		}catch(IOException ioex){
			LogDocumentum.error(ioex.getMessage(),ioex);
		}
	}


	/**
	 * Copies holders from mig_titulares into the entity's multi-value titular attributes, using
	 * the row's position in the list as the value index. Only five type names are accepted,
	 * compared exactly and case-sensitively. Other rows are skipped but still use up their index:
	 * rows OFICINA, OTRO, USUARIO write indexes 0 and 2 only.
	 */
	private void agregarTitularesAlExpediente(ApiaAbstractClass aac, Entity exp,
			String nroExpediente) throws BusClassException {
		ArrayList<DatosTitulares> aDT = obtenerDatosDeTablaMigTitulares(aac, nroExpediente);
		MensajeDAO mensajeDao = new MensajeDAO();
		if (aDT != null){
			if(aDT.size() > 0){	
				for( int i = 0; i < aDT.size(); i++){
					// Solo se toman los tipos de titular conocidos
					if (aDT.get(i).getTipo().equals("OFICINA") || aDT.get(i).getTipo().equals("PERSONA FÍSICA") || aDT.get(i).getTipo().equals("PERSONA JURÍDICA") || aDT.get(i).getTipo().equals("USUARIO") || aDT.get(i).getTipo().equals("ORGANISMO")){
						// The type's numeric id comes from obtenerIdTitular. A name with no match
						// returns null, and new Double(null) then throws NullPointerException,
						// which aborts the expediente through the generic catch.
						Double idTitular = new Double(obtenerIdTitular((aDT.get(i).getTipo()),aac.getCurrentConnection())) ;
						exp.getAttribute("EXP_TIPO_TITULAR_ENUM").setValue(idTitular,i);
						// Si no es persona física ni jurídica se setea también el subtipo con el titular
						if(!aDT.get(i).getTipo().equals("PERSONA FÍSICA") && !aDT.get(i).getTipo().equals("PERSONA JURÍDICA")){
							// OFICINA, USUARIO and ORGANISMO store the titular value itself as the
							// subtype.
							exp.getAttribute("EXP_SUB_TIPO_TITULAR_ENUM").setValue(aDT.get(i).getTitular() , i) ;
						}
						// caso que es persona fisica o juridica
						if(aDT.get(i).getTipo().equals("PERSONA FÍSICA") || aDT.get(i).getTipo().equals("PERSONA JURÍDICA")){
							// Document, address, phone and email data are copied only for the two
							// person types, and razón social only for PERSONA JURÍDICA.
							exp.getAttribute("EXP_TIPO_DOC_STR").setValue(aDT.get(i).getTipodocumento(),i);   
							exp.getAttribute("EXP_NRO_DOC_STR").setValue(aDT.get(i).getNrodocumento(),i);
							exp.getAttribute("EXP_NOM_PER_JUR_STR").setValue(aDT.get(i).getNombre(),i);
							exp.getAttribute("EXP_DIRECCION_STR").setValue(aDT.get(i).getDireccionreal(),i);
							exp.getAttribute("EXP_DOMICILIO_CONST_STR").setValue(aDT.get(i).getDomicilioconstituido(),i);
							exp.getAttribute("EXP_TELEFONO_STR").setValue(aDT.get(i).getTelefono(),i);
							exp.getAttribute("EXP_EMAIL_STR").setValue(aDT.get(i).getEmail(),i);
							if(aDT.get(i).getTipo().equals("PERSONA JURÍDICA")){
								exp.getAttribute("EXP_RAZON_SOCIAL_STR").setValue(aDT.get(i).getRazonsocial(),i);
							}
						}
					}
				}
				// The "added" message is logged whenever the list is non-empty, even if every row
				// had an unaccepted type.
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_TITULARES_AGREGADOS", this)  ;
			}else{
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this) ;
			}
		}else{
			log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_TITULARES", this) ;
		}
	}

	/**
	 * Copies the history rows into the EXP_HIS_ACTUACION_* attributes starting at index 1; index 0
	 * is the "Inicio de Tramite" row the caller writes first.
	 */
	private void agregarHistorialAlExpediente(ApiaAbstractClass aac, Entity entExpediente,String nroExpediente) throws BusClassException {
		// An empty list, including the case where the mig_historial table does not exist, logs the
		// no-history message.
		ArrayList<DatosHistorial> aDH = obtenerDatosDeTablaMigHistorial(aac,nroExpediente);
		MensajeDAO mensajeDao = new MensajeDAO();
		if (aDH != null){
			if(aDH.size() > 0){
				for( int i = 0; i < aDH.size(); i++){
					// Si el firmante no es un usuario del sistema se usa su login como nombre.
					String nombreFirmante = "";
					// The signer's display name comes from the platform user; any lookup failure
					// falls back to the stored login.
					try{
						nombreFirmante = aac.getUser(aDH.get(i).getLoginfirmante()).getName();
					}catch(Exception e){
						nombreFirmante = aDH.get(i).getLoginfirmante();
					}
					//Seteo la fecha en formato correcto
					SimpleDateFormat sdfFormato = new SimpleDateFormat("dd/MM/yyyy HH:mm:ss");
					com.sun.jmx.snmp.Timestamp n = new com.sun.jmx.snmp.Timestamp();
					n.getDateTime();
					// fechaactuacion is a Timestamp, so 2016-05-02 09:30:00 becomes "02/05/2016
					// 09:30:00". A null date makes format throw, and the exception propagates
					// unwrapped to the caller.
					String strDate = sdfFormato.format(aDH.get(i).getFechaactuacion());
					
					// Each history row writes the same index, i+1, across all the
					// EXP_HIS_ACTUACION_* attributes, so one row's columns line up. The photo is a
					// single space, desglose is NO and the pase type is PASE_INTERNO for every
					// row.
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
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_HISTORIAL_AGREGADO", this)  ;
			}else{
				log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this) ;
			}
		}else{
			log = log + mensajeDao.obtenerMensajePorCodigo("MSG_MIG_NO_POSEE_HISTORIAL", this) ;
		}

	}

	/**
	 * Scans every titular name of the current environment and returns the NUM of the first one
	 * equal to nombre ignoring case; "persona física" matches "PERSONA FÍSICA". Returns null when
	 * nothing matches.
	 */
	public String obtenerIdTitular(String nombre, Connection conn) throws BusClassException{
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.SQL_OBTENER_NOMBRE_TITULAR_POR_AMBIENTE;
		int env_id = this.getEnvId();

		String id = "";
		try{
			pst = conn.prepareStatement(sql);
			pst.setInt(1, env_id);
			rst = pst.executeQuery();
			while (rst.next()) {
				String idB = rst.getString("NOM");
				if(idB.equalsIgnoreCase(nombre)){
					id = rst.getString("NUM");
					return id ;
				}
			}
		}catch(SQLException exSQL){
			log = log + exSQL.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(exSQL);
		}catch(Exception ex){
			log = log + ex.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return null;
	}


	// Inserta un registro en la tabla de estado de la migración; si es un error primero hace rollback.
	private void insertarExpedienteEstado(Connection conn, String nroExp, String estado, String descripcion ) throws BusClassException, SQLException{
		// No state is recorded when the connection could not be opened.
		if (conn == null)
			return;
		if(estado.equals("PROCESADO_CON_ERROR")){
			conn.rollback();
		}
		String sql2 = SQL.SQL_INSERTAR_ESTADO_EXPEDIENTE_EN_MIG_RESULTADO;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try{
			pst = conn.prepareStatement(sql2);
			pst.setString(1,nroExp);
			pst.setString(2,estado);
			pst.setString(3,descripcion);
			Date now = new Date();
			// The insert runs after any rollback, so the error row itself is kept; the commit in
			// finally runs whether or not the insert succeeded.
			pst.setTimestamp(4, new Timestamp(now.getTime()));
			pst.execute() ;
		}catch(Exception e){
			log = log + e.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(e);
		}finally{
			try{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				// The connection passed in is committed here on every path and stays open for the caller.
				if(conn!=null){
					conn.commit();
				}
			}catch(SQLException e){
				log = log + e.getMessage()+"\r\n" ;
				log = log + " \r\n" ;
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * Creates the migration status table when its existence query returns no row, then commits.
	 * The connection passed in stays open for the caller.
	 */
	private void crearTablaEstadoMigracion(Connection conn) throws BusClassException{
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_RESULTADO;
		String sql2 = SQL.SQL_CREAR_TABLA_MIG_RESULTADO;
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try
		{
			pst = conn.prepareStatement(sql1);
			rstAgr = pst.executeQuery();
			if (!rstAgr.next())
			{
				// The first prepared statement is closed before pst is reassigned, so only the
				// second one reaches closeRecursos in finally; the table creation itself runs
				// through the separate Statement.
				pst.close();
				pst = conn.prepareStatement(sql2);
				Statement s = conn.createStatement();
				try {
					s.execute(sql2) ;
				} finally {
					s.close() ;
				}
			}
			conn.commit();
		}catch(Exception e){
			log = log + e.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(e);
		}finally{
			try
			{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				if(conn!=null){
					conn.commit();
				}
			}catch(SQLException e){
				log = log + e.getMessage()+"\r\n" ;
				log = log + " \r\n" ;
				throw new BusClassException(e);
			}
		}
	}

	// Envia el expediente a la bandeja de organismo externo.
	private void enviarExpedienteABandejaOrganismoExterno(ApiaAbstractClass aac,Entity entExpediente,com.dogma.busClass.object.Process procesoExpediente,String oficinaActuante,String nroexp) throws BusClassException {

		// The acordonamiento check runs on the platform's current connection, not on the local
		// conn of executeClass.
		Connection con = this.getCurrentConnection(); 
		// Si el expediente está acordonado a un padre en organismo externo solo se cambia el pool de la tarea
		if(this.acordonadoEnOE(nroexp, con))
		{
			// For the child of a parent staged in organismo externo, only the first task's pool is
			// moved to the organismo externo virtual pool. Nothing is persisted or completed here;
			// the caller's next entity persist saves the attributes.
			ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			if(arrTsk!=null){
				arrTsk.get(0).setNewPool("VIRTUAL_PASE_A_ORGANISMO_EXTERNO",null);
			}

		}else{

			// Otherwise the expediente goes through two task completions. The migration flag is
			// lowered to No while REALIZAR ACTUACION is completed as an Aprobar actuación; the
			// flag is raised back to Sí before the next step is set and the following task is
			// completed.
			entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("No");
			ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			String destino = "";

			destino = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
			procesoExpediente.setRol("ROL TAMITADOR", destino);

			// Hacer la acción Aprobar.
			entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").setValue("Aprobar");
			entExpediente.getAttribute("EXP_ACTUACION_STR").setValue("Migracion");

			entExpediente.persist();
			try {

				// Only a first task named REALIZAR ACTUACION is completed here; an empty task list
				// makes get(0) throw, and the exception is wrapped into a BusClassException.
				if(arrTsk.get(0).getTaskName().equals("REALIZAR ACTUACION")){
					arrTsk.get(0).complete();
				}
			}catch (Exception e) {
				throw new BusClassException(e.getMessage()) ;
			}

			//Pongo el atributo de migrado a 'Si' para que el expediente quede en la bandeja de organismo externo.
			// Este atributo se setea en 'No' cuando se termina la migracion completa.
			entExpediente.getAttribute("EXP_SIENDO_MIGRADO_STR").setValue("Sí");

			entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_ORGANISMO_EXTERNO");

			procesoExpediente.setRol("ROL TAMITADOR", destino);
			procesoExpediente.persist();
			entExpediente.persist(this.getCurrentUser().getLogin());
			// The task list is read again after the completion and the persists, and its first
			// task is completed whatever its name.
			arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
			try {
				arrTsk.get(0).complete();
			} catch (Exception e) {
				throw new BusClassException(e.getMessage()) ;
			}
		}
	}

	/**
	 * True when nroexp is the child of a type 2 vínculo whose parent row in mig_expedientes has
	 * estado EN_ORGANISMO_EXTERNO; one matching row is enough.
	 */
	private boolean acordonadoEnOE(String nroexp, Connection conn)  throws BusClassException
	{
		String sql1 = "select * " +
				" from mig_expedientes, mig_vinculos" +
				" where nroexphijo = ? and nroexppadre = nroexpediente and estado = 'EN_ORGANISMO_EXTERNO' and tipovinculo = '2'";
		PreparedStatement pst = null;
		ResultSet rstAgr = null;
		try
		{
			pst = conn.prepareStatement(sql1);
			pst.setString(1, nroexp);
			rstAgr = pst.executeQuery();
			if (rstAgr.next())
			{
				return true;
			}
			else
			{
				return false;
			}
		}catch(Exception e){
			log = log + e.getMessage()+"\r\n" ;
			log = log + " \r\n" ;
			throw new BusClassException(e);
		}finally{
			try
			{
				DBConnectionLocal.closeRecursos(pst, null, null, rstAgr);
				if(conn!=null){
					conn.close();
				}
			}catch(SQLException e){
				log = log + e.getMessage()+"\r\n" ;
				log = log + " \r\n" ;
				throw new BusClassException(e);
			}
		}

	}

	// Si el próximo paso es el pase a transición, asigna el rol a la bandeja EN TRANSICION.
	private void enviarExpedienteABandejaEnTransicion(ApiaAbstractClass aac,Entity entExpediente,com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {
		// Points the tramitador role at VIRTUAL_EN_TRANSICION only when the next step equals the
		// transition pase value; otherwise nothing changes, and nothing is persisted in either
		// case.
		String destino = "";
		Attribute att = entExpediente.getAttribute("EXP_PROXIMO_PASO_STR");
		if(att.getValue().equals(Values.PASES_PASE_TRANSICION)) {
			destino = "VIRTUAL_EN_TRANSICION";
			if(!destino.equals("")) procesoExpediente.setRol("ROL TAMITADOR", destino);
		}
	}

	// Envía el expediente al nodo archivador y lo deja archivado.
	private void enviarExpedienteAArchivar(ApiaAbstractClass aac,Entity entExpediente,com.dogma.busClass.object.Process procesoExpediente) throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		// The pase date is set to now, the acquired date and actuación are cleared and the current
		// user becomes the origin, all before the office check.
		entExpediente.getAttribute("EXP_FECHA_PASE_DTM").setValue(new Date());
		entExpediente.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();

		entExpediente.getAttribute("EXP_ACTUACION_STR").clear();

		entExpediente.getAttribute("EXP_USUARIO_ORIGEN_PASE_STR").setValue(aac.getCurrentUser().getLogin());

		// Se valida que la oficina actual exista
		String oficinaActuante = entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
		String nombreOfiActuante = "";
		try
		{
			// The current office must be a known group. If the lookup fails, the localized message
			// asking to reselect the office is thrown and nothing below runs.
			nombreOfiActuante = aac.getGroup(oficinaActuante).getDescription();
		}catch(Exception e){
			throw new BusClassException(mensajeDao.obtenerMensajePorCodigo("MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE", this));
		}
		// The node name stored by the caller becomes the destination office, the new current
		// office and the target of every role assignment below.
		String nodo = entExpediente.getAttribute("EXP_NODO_ARCHIVADOR_STR").getValueAsString();

		String destino="";
		//Seteo de atributos de nodo destino y otros
		destino = nodo;
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").getValueAsString();

		// PASE_INTERNO is set as both the next step and the previous next step, with the node as
		// destination office and no destination or current user.
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("PASE_INTERNO");
		entExpediente.getAttribute("EXP_PROXIMO_PASO_ANT_STR").setValue("PASE_INTERNO");
		entExpediente.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue(destino);
		entExpediente.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");

		entExpediente.getAttribute("EXP_OFICINA_ACTUAL_ENUM").setValue(destino);
		entExpediente.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue("");
		try{
			// The destination name is informational: a failed group lookup is only printed and the
			// archiving continues.
			entExpediente.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue(aac.getGroup(destino).getDescription());
		}catch(Exception e){
			e.printStackTrace();
		}

		entExpediente.persist(aac.getCurrentUser().getLogin());
		// The tasks are read before the first role assignment. Three rounds then each complete the
		// first available task without events; before the second and third rounds the list is read
		// again and the role set again to the node.
		ArrayList<Task> arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR", destino,1);

		// completar
		try {
			// An empty task list makes get(0) throw inside the try, so it surfaces as a
			// BusClassException with that exception's message; the same holds for the two later
			// rounds.
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage()) ;
		}

		// Between the first and second completions the expediente is marked FIN_EXPEDIENTE and
		// ARCHIVADO and persisted.
		entExpediente.getAttribute("EXP_PROXIMO_PASO_STR").setValue("FIN_EXPEDIENTE");
		entExpediente.setStatus("ARCHIVADO");
		entExpediente.persist(aac.getCurrentUser().getLogin());

		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR", nodo);
		// completar
		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage()) ;
		}
		
		arrTsk = (ArrayList<Task>) procesoExpediente.getAvailableTasks();
		procesoExpediente.setRol("ROL TAMITADOR", nodo);
		// completar
		try {
			arrTsk.get(0).completeWithoutEvents();
		} catch (Exception e) {
			throw new BusClassException(e.getMessage()) ;
		}			
		
	}


	// Metodo para saber si ya fue migrada una forma documental.
	private boolean existeFormaDocumentalLocalmente(String nroFormaDoc) throws BusClassException, Exception{
		// An empty id means no entity instance exists for this number in the current environment.
		String id = obtenerIdEntidad(getCurrentConnection(), nroFormaDoc) ;
		if(id.equals("")){
			return false ;
		}else{
			return true ;
		}
	}

	// Metodo para saber si existe el tipo de expediente en el sistema.
	private boolean existeTipoExpedienteLocalmente(String tipoexp) throws BusClassException, Exception{
		// The same rule applies to types; obtenerIdTipoExp binds no environment id.
		String id = obtenerIdTipoExp(getCurrentConnection(), tipoexp) ;
		if(id.equals("")){
			return false ;
		}else{
			return true ;
		}
	}


	// Obtiene el id del tipo de expediente.
	private String obtenerIdTipoExp(Connection conn, String nroExp) throws Exception{

		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_TIPO_EXP;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroExp);
			rst = pst.executeQuery();
			// Only the first row's num is returned; a type with no rows yields "".
			while (rst.next()) {
				return rst.getString("num");
			}
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerIdEntidad'. "+ex.getMessage()+" "+"\r\n";
			throw new Exception(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Obtiene el id de la entidad del expediente, o "" si no existe.
	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nroExp);
			// The environment id limits the match to the current environment, so the same number
			// in another environment does not count as migrated.
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while (rst.next()) {
				return rst.getString("num");
			}
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerIdEntidad'. "+ex.getMessage()+" "+"\r\n";
			throw new Exception(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Obtiene el nombre del nodo a partir de la descripción
	private String buscarNombreNodo(Connection conn, String desc) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			// Looks the node up by description; the first row's name is returned, and with no row
			// a log line is written and "" returned.
			sql = SQL.SQL_OBTENER_NOMBRE_NODO;
			pst = conn.prepareStatement(sql);
			pst.setString(1,desc);
			rst = pst.executeQuery();
			while (rst.next()) {
				return rst.getString("name");
			}
			log = log + "No existe un nodo con la descripción ingresada. \r\n";
		}catch(Exception ex){
			log = log +"Error en metodo 'buscarNombreNodo'. "+ex.getMessage()+" "+"\r\n";
			throw new Exception(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Obtiene el nombre del organismo externo a partir de su código
	private String buscarOrganismoExterno(Connection conn, String org) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_NOMBRE_ORGANISMO_EXTERNO;
			pst = conn.prepareStatement(sql);
			// The code is parsed as an Integer, so "17" binds 17. A non-numeric code throws
			// NumberFormatException, which is wrapped in a plain Exception and so reaches the
			// generic catch of executeClass, not its NumberFormatException catch.
			pst.setInt(1,new Integer(org));
			pst.setInt(2, this.getCurrentEnvironmentId());
			rst = pst.executeQuery();
			while (rst.next()) {
				return rst.getString("att_value_1");
			}
			log = log + "No existe un Organismo Externo con el código ingresado. \r\n";
		}catch(Exception ex){
			log = log +"Error en metodo 'buscarOrganismoExterno'. "+ex.getMessage()+" "+"\r\n";
			throw new Exception(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	// Obtiene el número del tipo de expediente a partir de su nombre
	private String buscarIdTipoExpediente(Connection conn, String descTipoExpediente) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			// Returns the first id for the type description, or "" after a log line when no row
			// matches.
			sql = SQL.SQL_BUSCAR_ID_TIPO_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, descTipoExpediente);
			rst = pst.executeQuery();
			while (rst.next()) {
				return rst.getString("id");
			}
			log = log + "El tipo de expediente ingresado no esta creado en el sistema. \r\n";
		}catch(Exception ex){
			log = log +"Error en metodo 'buscarIdTipoExpediente'. "+ex.getMessage()+" "+"\r\n";
			throw new Exception(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return "";
	}

	/**
	 * Loads up to limite rows of the error query for one node. Unlike the per-number loaders, it
	 * also copies urgencia, nodo and clasificacion.
	 */
	private ArrayList<DatosExpedientes> obtenerExpedientesProcesadosConError(ApiaAbstractClass aac, int limite,	String nodoEjecutante) throws BusClassException {
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_CON_ERROR;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nodoEjecutante);
			pst.setInt(2,limite);
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	// Obtiene los datos de la tabla MIG_EXPEDIENTES donde se ponen los datos de los expedientes que hay que migrar.
	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientes(ApiaAbstractClass aac, int limite,	String nodoEjecutante) throws BusClassException{
		// Loads up to limite staged rows for one node, copying the same extended field set as the
		// error loader.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS;
			pst = conn.prepareStatement(sql);
			pst.setString(1,nodoEjecutante);
			pst.setInt(2,limite);
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log +"Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	// Obtiene los datos de la tabla MIG_EXPEDIENTES donde se ponen los datos de los expedientes que hay que migrar.
	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientesPorExpediente(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException{
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			// Solo se obtienen los expedientes que aún no tienen registro en mig_resultado
			sql = "SELECT nroexpediente as nroexpediente, asunto as asunto, "
					+"tipoexpediente as tipoexpediente, fechacreacion as fechacreacion, "
					+"nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, "
					+"nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, "
					+"organismoexterno as organismoexterno, nododistribucion as nododistribucion, "
					+"confidencialidad as confidencialidad, prioridad as prioridad, "
					+"urgencia as urgencia, nodo as nodo,clasificacion as clasificacion "
					+"FROM mig_expedientes me "
					+"LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente "
					+"where me.nroexpediente= ? and mr.nro_expediente is null order by me.urgencia, me.nroexpediente limit ?";

			// Each call appends the full query text to the log, with no line break after it.
			log = log + "sql:"+sql;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			// The limit is bound as parameter 2 into the LIMIT clause written in the query text,
			// with no SQL Server branch.
			pst.setInt(2,limite);

			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log +"Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	/**
	 * Runs the same query as obtenerDatosDeTablaMigExpedientesPorExpediente but fills a single
	 * object. With several rows the last row's values remain; with none, every field stays unset.
	 */
	private DatosExpedientes obtenerDatosDeTablaMigExpedientesPorExpedienteSinLista(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar) throws BusClassException{
		DatosExpedientes dE = new DatosExpedientes();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = "SELECT nroexpediente as nroexpediente, asunto as asunto, "
					+"tipoexpediente as tipoexpediente, fechacreacion as fechacreacion, "
					+"nrooficinacreadora as nrooficinacreadora, usuariocreador as usuariocreador, "
					+"nrooficinaactual as nrooficinaactual, usuarioActual as usuarioActual, me.estado as estado, "
					+"organismoexterno as organismoexterno, nododistribucion as nododistribucion, "
					+"confidencialidad as confidencialidad, prioridad as prioridad, "
					+"urgencia as urgencia, nodo as nodo,clasificacion as clasificacion "
					+"FROM mig_expedientes me "
					+"LEFT OUTER JOIN mig_resultado mr ON mr.nro_expediente = nroexpediente "
					+"where me.nroexpediente= ? and mr.nro_expediente is null order by me.urgencia, me.nroexpediente limit ?";

			log = log + "sql:"+sql;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			pst.setInt(2,limite);

			rst = pst.executeQuery();
			while (rst.next()){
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
			}
			return dE ;
		}catch(Exception ex){
			log = log +"Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientesxAno(ApiaAbstractClass aac, int limite, Date fechaDesdeExpedienteAmgirar,Date fechaHastaExpedienteAmgirar,String nodoEjecutante) throws BusClassException
	{
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ANO;
			pst = conn.prepareStatement(sql);
			//convertir el date java.util en date java.sql
			java.sql.Date sqlDate1 = new java.sql.Date(fechaDesdeExpedienteAmgirar.getTime());
			java.sql.Date sqlDate2 = new java.sql.Date(fechaHastaExpedienteAmgirar.getTime());


			pst.setDate(1,sqlDate1);
			pst.setDate(2,sqlDate2);
			pst.setString(3,nodoEjecutante);
			pst.setInt(4,limite);
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log +"Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	// Obtiene los datos de la tabla MIG_HISTORIAL donde se ponen los datos del Historial de cada expediente.
	private ArrayList<DatosHistorial> obtenerDatosDeTablaMigHistorial(ApiaAbstractClass aac, String nroExpediente) throws BusClassException{
		// Returns an empty list rather than an error when the existence query finds no
		// mig_historial table; rows keep the order the data query gives them.
		ArrayList<DatosHistorial> datosHistorial = new ArrayList<DatosHistorial>();
		Connection conn = aac.getCurrentConnection();
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_HISTORIAL;
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_HISTORIAL;

		PreparedStatement pst1 = null;
		ResultSet rst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		try{
			pst1 = conn.prepareStatement(sql1);
			rst1 = pst1.executeQuery();
			if(rst1.next()){
				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1,nroExpediente);
				rst2 = pst2.executeQuery();
				while (rst2.next()){
					DatosHistorial dH = new DatosHistorial();
					dH.setNroexpediente(rst2.getString("nroexpediente"));
					dH.setNrooficinaactuante(rst2.getString("oficinaactuante"));
					dH.setTipoactuacion(rst2.getString("tipoactuacion"));
					dH.setLoginfirmante(rst2.getString("loginfirmante"));
					dH.setConfidencialidad(rst2.getString("confidencialidad"));
					// Read as a Timestamp, so both the date and the time reach the DTM attribute
					// and its formatted string.
					dH.setFechaactuacion(rst2.getTimestamp("fechaactuacion"));
					dH.setFolioinicio(rst2.getString("folioinicio"));
					dH.setAreaActuante(rst2.getString("areaActuante"));
					dH.setDependenciaActuante(rst2.getString("dependenciaActuante"));
					dH.setFoliofin(rst2.getString("foliofin"));
					dH.setDocfisico(rst2.getString("docfisico"));
					dH.setClasificacion(rst2.getString("clasificacion"));
					datosHistorial.add(dH);
				}
				return datosHistorial ;
			}else{
				return datosHistorial;
			}
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigHistorial'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
	}

	// Obtiene los datos de la tabla MIG_EXPEDIENTES por el estado y el nodo ejecutante del expediente
	private ArrayList<DatosExpedientes > obtenerDatosDeTablaMigExpedientesPorEstado(ApiaAbstractClass aac, int limite, String Estado, String nodoEjecutante) throws BusClassException{
		// Parameters are estado, node and limit, in that order; the extended field set is copied
		// as in the bulk loader.
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_ESTADO;
			pst = conn.prepareStatement(sql);
			pst.setString(1,Estado);
			pst.setString(2,nodoEjecutante);
			pst.setInt(3,limite);
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log +"Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	// Obtiene los datos de la tabla MIG_TITULARES donde se ponen los datos de los titulares de cada expediente.
	private ArrayList<DatosTitulares> obtenerDatosDeTablaMigTitulares(ApiaAbstractClass aac, String nroExpediente) throws BusClassException{
		// As with the history loader, an absent table yields an empty list, which the caller logs
		// as no titulares.
		ArrayList<DatosTitulares> datosTitulares = new ArrayList<DatosTitulares>();
		Connection conn = aac.getCurrentConnection();
		String sql1 = SQL.SQL_EXISTE_TABLA_MIG_TUTORIAL;
		String sql2 = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_DE_TABLA_MIG_TITULARES;

		PreparedStatement pst1 = null;
		ResultSet rst1 = null;
		PreparedStatement pst2 = null;
		ResultSet rst2 = null;
		try{
			pst1 = conn.prepareStatement(sql1);
			rst1 = pst1.executeQuery();
			if(rst1.next()){
				pst2 = conn.prepareStatement(sql2);
				pst2.setString(1,nroExpediente);
				rst2 = pst2.executeQuery();
				while (rst2.next()){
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
				return datosTitulares ;
			}else{
				return datosTitulares;
			}
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigTitulares'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst1, conn, null, rst1);
			DBConnectionLocal.closeRecursos(pst2, conn, null, rst2);
		}
	}

	//saca informacion de dependencia y area
	private void cargarDependenciaYArea(Entity entidad) throws BusClassException
	{
		// Runs only when the origin office is already set, so the caller must fill
		// EXP_OFICINA_ORIGEN_ENUM first. The origin group's dependencia, and within it the área,
		// are resolved through Util. Each is stored as description, code and a numeric value
		// parsed from the group name, so a non-numeric group name throws NumberFormatException.
		if(!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals(""))
		{
			Util util=new Util();
			Group grpOficinaOrigen = this.getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString());
			entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString();
			Group grpDependencia = util.getDependenciaByOficina(this,grpOficinaOrigen.getName());
			if(grpDependencia != null)
			{
				entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(grpDependencia.getDescription());
				entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(grpDependencia.getName());

				entidad.getAttribute("EXP_DEPENDENICA_DESTINO_NUM").setValue(Double.valueOf(grpDependencia.getName()));
			}
			Group grpArea=null;
			if(grpDependencia != null)
			{
				// The área is looked up only when a dependencia was found; with no dependencia,
				// neither set of attributes is written.
				grpArea = util.getAreaByOficina(this,grpDependencia,grpOficinaOrigen);
				if(grpArea != null)
				{
					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());

					entidad.getAttribute("EXP_AREA_DESTINO_NUM").setValue(Double.valueOf(grpArea.getName()));
				}
			}
		}	
	}

	// Indica si el expediente es hijo de un acordonamiento en MIG_VINCULOS.
	private boolean esHijo(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {
		// True when any type 2 vínculo names this number as child; the loop only records that at
		// least one row came back.
		boolean esHijo=false;
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexphijo = ?";
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()){
				esHijo=true;
			}
			return esHijo;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}


	/**
	 * Same check on the parent column; executeClass calls it twice, once before each pass.
	 */
	private boolean esPadre(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {
		ArrayList<DatosExpedientes> datosExpedientesAPadre = new ArrayList<DatosExpedientes>();
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		boolean esPadre=false;
		try{
			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";

			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()){
				esPadre=true;
			}
			return esPadre;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}

	// Sirve para retornar los expedientes hijos que tiene un padre de tipo acordonado.
	private ArrayList<String> ObtenerExpedientesHijos(ApiaAbstractClass aac, String numExpedienteAmigrar) throws  BusClassException {
		// Child numbers of every type 2 vínculo for this parent, in database order, with repeats
		// kept if the table holds repeated rows.
		Connection conn=aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<String> nrosExpedientesHijos = new ArrayList<String>();
		try{
			sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";

			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			rst = pst.executeQuery();
			while (rst.next()){
				nrosExpedientesHijos.add(rst.getString("nroexphijo"));
			}
			return nrosExpedientesHijos;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}



	/**
	 * Binds the number and the node only; this query takes no limit parameter.
	 */
	private ArrayList<DatosExpedientes> obtenerDatosDeTablaMigExpedientesPorExpedienteConError(ApiaAbstractClass aac, int limite, String numExpedienteAmigrar, String nodoEjecutante) throws BusClassException{
		ArrayList<DatosExpedientes> datosExpedientes = new ArrayList<DatosExpedientes>();
		Connection conn = aac.getCurrentConnection();
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			sql = SQL.SQL_OBTENER_DATOS_EXPEDIENTES_MIGRADOS_POR_EXPEDIENTE_CON_ERROR;
			pst = conn.prepareStatement(sql);
			pst.setString(1, numExpedienteAmigrar);
			pst.setString(2, nodoEjecutante);
			rst = pst.executeQuery();
			while (rst.next()){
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
				datosExpedientes.add(dE);
			}
			return datosExpedientes ;
		}catch(Exception ex){
			log = log + "Error en metodo 'obtenerDatosTablaMigExpedientes'. "+ex.getMessage()+" "+"\r\n";
			throw new BusClassException(ex);
		}finally{
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
	}



	// Agrega el contenido del log al archivo de log de la migración.
	private void escribirArchivoLog(){
		// Appends the log text to APIADOCUMENTUM_LOG_MIGRACION.LOG in the platform log directory.
		// An IOException is logged at debug level only, so the finally in executeClass goes on to
		// commit and close.
		try{
			FileWriter fw = new FileWriter(ApiaParameters.Log.location()+"/APIADOCUMENTUM_LOG_MIGRACION.LOG",true);
			BufferedWriter bw = new BufferedWriter(fw);
			PrintWriter salida = new PrintWriter(bw);
			salida.append(log) ;
			salida.close();
		}catch(IOException ioex){
			LogDocumentum.debug("Se presentó el error: " + ioex.toString());
		}
	}

	/**
	 * Adds the caratula file row at index 0 only when the file-name attribute has no values, so an
	 * entity that already lists files is left as it is. For number 2014-12-3-456 the name is
	 * Caratula-2014-12-3-456.pdf, and the date is the current time as dd/MM/yyyy HH:mm:ss. Any
	 * failure, including the persist, is rethrown with only its message.
	 */
	private void agregarLineaGrillaArchivosCaratula(ApiaAbstractClass aac, Entity entidadExpediente, String nroExpediente) throws BusClassException {
		try{
			if(entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues() == null || entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValues().isEmpty() == true		){
				entidadExpediente.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").setValue("Caratula-"+nroExpediente+".pdf", 0);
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
