/*
 * Fires the alarm ("alarma") or overdue ("atraso") deadline of an EXPEDIENTE or
 * DESARCHIVAR_EXPEDIENTES instance, at most once per deadline, as a business-class step.
 * executeClass loads the EXPEDIENTE and ACTUACIONES definitions and the instance row from the
 * database. It reads the deadline settings from process attributes, either the expediente's own or
 * those of the current actuación, and flags them as executed. It then gathers recipient pool ids
 * from the configured groups, the creating and current offices, the creator and the acquiring
 * users. It fills a stored or default template, sends it as a splash message and/or e-mail through
 * HelperNotificaciones, and persists the process. Every step shares data through instance fields,
 * so each helper relies on the fields that executeClass has already filled before calling it.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.dogma.vo.NotificationVo;
import com.dogma.vo.PoolVo;
import com.dogma.vo.ProNotMessageVo;
import com.dogma.vo.ProNotificationVo;
import com.st.util.StringUtil;
import com.st.util.logger.FileLogger;
import com.st.util.logger.Logger;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Map;
import java.util.Set;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.helper.HelperNotificaciones;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class EjecucionDeAlarmasYPlazos extends ApiaAbstractClass {
	
	/**
	 * Shared by every instance of the class: one file logger that rolls daily, built once in the
	 * static block and named with the LOG_EJEC_ALARMAS_Y_PLAZOS prefix in the configured log
	 * directory.
	 */
	private static Logger logger = null;
	static {
		Map<String, String> map = new HashMap<String, String>();
		map.put("directory", Parameters.LOG_DIRECTORY);
		map.put("displayTime", Parameters.LOG_SHOW_TIME);
		map.put("prefix", "LOG_EJEC_ALARMAS_Y_PLAZOS");
		map.put("suffix", ".log");
		map.put("periodicity", "Daily");
		logger = new FileLogger(true, map);
	}
	
	/**
	 * "atraso" plays two roles: it is the notType value that selects the overdue settings, and it
	 * is the word written into <PLAZO_TIPO> for overdue events.
	 */
	private static String TIPO_DE_ALARMA_ATRASO  = "atraso";
	/**
	 * Word written into <PLAZO_TIPO> for alert events; the recuperar methods pick the alarm
	 * settings for any notType other than "atraso".
	 */
	private static String TIPO_DE_ALARMA_ALARMA  = "alarma";
	
	// valor en caso de que estemos notificando sobre la definicion del expediente
	private static String TIPO_EXP  = "TIPO_EXP";
	
	/**
	 * Chosen when an available task is named "A LA ESPERA". executeClass treats any forType other
	 * than TIPO_EXP as the actuación path.
	 */
	private static String TIPO_ACT  = "TIPO_ACT";
	
	/**
	 * Starts as a message code and is replaced by the loaded text at the start of each run; its
	 * <TOK1> token receives a process name when a definition or instance row is missing.
	 */
	private String MSG_NO_PROCESS_FOUND = "MSG_PROCESO_NO_ENCONTRADO";
	
	/**
	 * Each entry starts on a new line; nothing is written when the logger was not created.
	 */
	protected final void doLog(String message){
		if(logger != null)
			logger.log("\n" + message);
	}

	// Datos de proceso actual	
	private Entity actualEntity = null;
	/**
	 * The first available task named TSK_REALIZAR_ACTUACION_NOMBRE or "A LA ESPERA"; null means
	 * the deadline belongs to the expediente itself.
	 */
	private Task actuacionActual = null;
	private com.dogma.busClass.object.Process actualProcess = null;
	
	/**
	 * Recipient codes stored in ProNotificationVo.proNotTo; obtenerPoolsProcesoANotificar matches
	 * U, P and A to choose the pool lookup, and getNotificationsProcess only produces U and A.
	 */
	private static final String NOTIFY_CREATE_USER = "U";
	private static final String NOTIFY_POOL_CREATE_USER="P";
	private static final String NOTIFY_ENTITY_CREATE_USER = "E";
	private static final String NOTIFY_USER_ACQ_TASK = "A";
	private static final String NOTIFY_POOL_ASIG_TASK = "T";
	
	/**
	 * Per-event option values read back from a ProNotificationVo: null or NOTIFY_POOL_NO skips the
	 * entry, NOTIFY_POOL_YES makes obtenerPoolsProcesoANotificar resolve its pools.
	 */
	public static final int NOTIFY_POOL_NO = -1;
	public static final int NOTIFY_POOL_YES = -2;
	public static final int NOTIFY_POOL_FATHER = -3;
	public static final int NOTIFY_POOL_ANCESTOR = -4;
	public static final int NOTIFY_POOL_X_LEVELS = 0;
	
	
	/**
	 * Event codes held in notificationEvent. ALERT selects the alarm wording; generateMessage uses
	 * the overdue label for any other value.
	 */
	public static final String NOTIFICATION_EVENT_ALERT = "A";
	public static final String NOTIFICATION_EVENT_OVERDUE = "O";
    
	/**
	 * Element status passed to getProEleInstData so it only returns an element that a user has
	 * acquired.
	 */
	public static final String ELE_STATUS_ACQUIRED = "A";
	/**
	 * Recorded as regUser on the notification and message VOs built here.
	 */
	public static final String BUS_CLA_USER = "busClass";
	
	/**
	 * Deadline settings copied from process attributes by the recuperar methods. Flags are
	 * compared against the literal "true", so null or any other text counts as off.
	 */
	private String plazoDefinido;
	private String nombrePlazo;
	private String fechaPlazo;
	private String notPorMail ="";
	private String notPorMsg="";
	private String notUsrTsk="";
	private String notGruTsk="";
	private String notUsrCre="";
	private String notGruCre="";
	/**
	 * Pool ids and names alternating, separated by ";" (id;name;id;name...); executeClass keeps
	 * only the ids.
	 */
	private String notGrupos="";
	private String plazoEjecutado;
	private String msgFormato="";
	
	/**
	 * Names passed to SQL.OBTENER_PROCESS_ID to find each process definition in the current
	 * environment.
	 */
	private String processExpName = "EXPEDIENTE";
	private String processDesarchExpName = "DESARCHIVAR_EXPEDIENTES";
	private String processActName = "ACTUACIONES";
	
	private String proExpTitle ="";
	private String proExpDesarchTitle = "";
	private String proActTitle ="";
	
	private String proExpDesc = "";
	private String proExpDesarchDesc = "";
	private String proActDesc = "";
	
	/**
	 * Definition ids, titles and durations filled from the database by getExpedienteProcessData
	 * and getActuacionesProcessData.
	 */
	private Integer proExpId = null;
	private Integer proExpDesarchId = null;
	private Integer proActId = null;
	private Integer proIdActual = null;
	private Integer proExpVerId = null;
	private Integer proActVerId = null;
	private Integer proExpMaxDuration = null;
	private Integer proExpDesarchMaxDuration = null;
	private Integer proActMaxDuration = null;
	private Integer envId;
	private String proInstPre = null;
	private Integer proInstNum = null;
	/**
	 * Database id of the running instance, set by getProExpInstData and bound into the pool and
	 * element lookups that follow it.
	 */
	private Integer proExpInstId = null;
	private String proInstPos = null;
	private String instanceIdentification = null;
	
	private Date proInstCreateDate = null;
	private String proInstCreateUser = null;
	
	/**
	 * Data about the acquired task element, filled by getProEleInstData; every field stays null
	 * when no acquired element is found.
	 */
	private String proEleInstAcqUser = null;
	private Integer proEleInstAcqPoolId = null;
	private Date proInstOverdueDate = null;
	private Date proInstEndDate = null;
	private Date proEleInstWarnDate = null;
	private Date proEleInstOverdueDate = null;
	private Date proEleInstDateReady = null;
	private Date proEleInstDateEnd = null;
	private String notificationEvent = null;
    private Date proInstWarnDate = null;
    private String tipoActuacion = null;
    
    /**
     * Like MSG_NO_PROCESS_FOUND, holds a code until executeClass replaces it with the loaded
     * default template.
     */
    public String DEFAULT_EXP_MESSAGE = "MSG_PLAZOS_TIPO_EXP_DEFAULT";
	public String DEFAULT_ACT_MESSAGE = "MSG_PLAZOS_TIPO_ACT_DEFAULT";
	
	protected void executeClass() throws BusClassException {
		
		// Blank lines separate consecutive runs in the shared daily log file.
		doLog("\r\n\r\n");
		doLog("-- COMIENZA EJECUCION --");
		
		// The texts are reloaded from MensajeDAO on every run, replacing the message codes
		// they start with.
		MSG_NO_PROCESS_FOUND = new MensajeDAO().obtenerMensajePorCodigo("MSG_PROCESO_NO_ENCONTRADO", this);
		DEFAULT_EXP_MESSAGE = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZOS_TIPO_EXP_DEFAULT", this);
		DEFAULT_ACT_MESSAGE = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZOS_TIPO_ACT_DEFAULT", this);
		try {
			// Every query below runs on the framework's current connection; the helpers close
			// their statements but not this connection.
			Connection conn = this.getCurrentConnection();
			
			// "atraso" selects the overdue settings; any other value selects the alarm settings.
			String notType = this.getParameter("notType").getValueAsString();
			doLog("--> Tipo de notificación: " + notType);
			
			// Defaults to the expediente path when the forType parameter is absent; the task scan
			// below can still switch it to TIPO_ACT.
			String forType = TIPO_EXP;
			if (this.getParameter("forType") != null) {
				forType = this.getParameter("forType").getValueAsString();
				doLog("--> Entro en : " + forType);
			}	
			doLog("--> Para : " + forType);
			
			this.envId = this.getEnvId();
			GregorianCalendar gCal = new GregorianCalendar();	
			
			// obtenemos el proceso y la entidad actuales
			actualProcess = this.getCurrentProcess();
			actualEntity = this.getCurrentEntity();
			
			Collection<Task> col = actualProcess.getAvailableTasks();
			
			// A task named "A LA ESPERA" forces the actuación path. The loop stops at the first
			// task with either name, so a TSK_REALIZAR_ACTUACION_NOMBRE task found earlier leaves
			// forType unchanged.
			for(Task task : col){
				doLog("Tarea: " + task.getTaskName());
				if(task.getTaskName().equals("A LA ESPERA")) {
					forType = TIPO_ACT;
				}
				if( task.getTaskName().equals(Labels.TSK_REALIZAR_ACTUACION_NOMBRE) || task.getTaskName().equals("A LA ESPERA")) {
					actuacionActual = task;
					break;
				}
			}
			
			// obtenemos los datos de los procesos EXPEDIENTE y ACTUACIONES en la base.
			this.getExpedienteProcessData(conn, this.processExpName);
			this.getActuacionesProcessData(conn);
			
			// ver si estamos en una actuacion. si no es asi la actuacion actual es el propio proceso.
			if(actuacionActual == null) {
				proIdActual = this.proExpId;
				doLog("--> No hay actuacion actual.");
			} else {
				proIdActual = this.proActId;
				doLog("--> Estamos en una actuación");
			}
			
			// obtenemos los datos del indentificador de la instancia de nuestro propio proceso
			Identifier identifier = actualProcess.getIdentifierObject();
			proInstNum = identifier.getNumber();
			proInstPre = identifier.getPrefix();
			proInstPos = identifier.getPostfix();
			doLog("--> Datos del proceso: proInstPre:" + proInstPre + ", proInstNum:" + proInstNum + ", proInstPos:" + proInstPos);
			
			// obtenemos los datos de la instancia del proceso actual en la base.
			if("EXPEDIENTE".equals(actualProcess.getProcessName())){
				getProExpInstData(conn, this.proExpId);
				doLog("--> Proceso actual: EXPEDIENTE");
			}else if("DESARCHIVAR_EXPEDIENTES".equals(actualProcess.getProcessName())){
				doLog("--> Proceso actual: DESARCHIVAR_EXPEDIENTES");
				this.getExpedienteProcessData(conn, this.processDesarchExpName);
				getProExpInstData(conn, this.proExpDesarchId);				
			}else{
				doLog("--> Proceso actual no es ni EXPEDIENTE ni DESARCHIVAR_EXPEDIENTES, avandonando el método..");
				return ;
			}
			
			// y guardamos en variables varios de los datos que necesitamos usar en los mensajes a enviar
			this.instanceIdentification = identifier.getIdentifier();
			this.proInstCreateUser = actualProcess.getCreator().getLogin();
			this.proInstCreateDate = actualProcess.getCreateDate();
			this.proInstOverdueDate = actualProcess.getOverdueDate();
			this.proInstEndDate = actualProcess.getEndDate();
			this.proInstWarnDate = actualProcess.getWarningDate();
			
			doLog("--> Mas datos del proceso: instanceIdentification: " + instanceIdentification +", proInstCreateUser: " + proInstCreateUser + ", proInstCreateDate: " + proInstCreateDate.toString());
			doLog("-->                        proInstOverdueDate: " + proInstOverdueDate + ", proInstWarnDate: " + proInstWarnDate + ", proInstEndDate:"+ proInstEndDate);
			
			// obtenemos datos sobre la tarea actual de la instancia.
			this.getProEleInstData(conn, ELE_STATUS_ACQUIRED, this.proExpInstId);
			
			doLog("--> Datos de la tarea actual: proEleInstAcqUser:" + proEleInstAcqUser +
				", proEleInstWarnDate:" + proEleInstWarnDate + ", proEleInstOverdueDate:" + proEleInstOverdueDate +
				", proEleInstDateReady:" + proEleInstDateReady + ", proEleInstDateEnd:" + proEleInstDateEnd);			
				
			// proceso los plazos.
			boolean hayPlazos = false;
			doLog("forType: " + forType);
			
			// The recuperar methods return true only when a deadline is defined and not yet
			// executed; in that case they also set notificationEvent and flag the deadline as
			// executed.
			if( TIPO_EXP.equals(forType) ) {
				// si la tarea es de tipo expediente, busco en el propio proceso
				doLog("--> Recuperando plazos del proceso..");
				hayPlazos = recuperarPlazosDelProceso(notType);
			}else {
				// Nothing on the process has changed yet, so returning here without persist leaves
				// the instance untouched.
				if(actuacionActual == null) {
					// si no hay actuacion actual, no notifico.
					doLog("--> actuacionActual es null, avandonando el método..");
					return;
				}
				// Cleared first; recuperarPlazosDeLaTareaActual then reloads it from
				// EXP_TIPO_ACTUACION_STR.
				tipoActuacion = "";
				doLog("--> Recuperando plazos de la tarea actual..");
				hayPlazos = recuperarPlazosDeLaTareaActual(notType);
			}
			
			// The executed flag is only set when a deadline is found, so skipping persist here
			// loses no change.
			if(!hayPlazos){
				doLog("--> no hay plazos definidos, avandonando el método..");
				return;
			}
			
			// busco pools a notificar
			Set<Integer> poolsId = new HashSet<Integer>();
			
			// notGrupos tiene la forma id;nombre;id;nombre...
			if( this.notGrupos != null && ! "".equals(this.notGrupos) ) {
				// Reads the items two at a time and keeps the first of each pair. For example
				// "12;Mesa;34;Archivo" adds 12 and 34, while a single item such as "12" adds
				// nothing.
				String[] notGruArr = this.notGrupos.split(";");
				if(notGruArr.length > 1) {
					int i=0;
					while(true) {
						String pool_Id = notGruArr[i];
						String poolName = notGruArr[i + 1];
						i=i+2;
						poolsId.add(Integer.valueOf(pool_Id));
						if(i >= notGruArr.length){ 
							break;
						}
					}
				}
			}
			
			// The office lookups are keyed on the entity identifier number and use the environment
			// id reported by the framework.
			if( "true".equals(this.notGruCre) ) {
				doLog("--> Hay que notificar a la oficina creadora del expediente");
				poolsId.add(this.getOficinaCreadora(conn, this.getCurrentEnvironmentId()));
			}
			
			if( "true".equals(this.notGruTsk) ) {
				doLog("--> Hay que notificar a la oficina actual");
				poolsId.add(this.getOficinaActuante(conn, this.getCurrentEnvironmentId()));
			}
			
			// Converts the notUsrTsk and notUsrCre flags into user-level targets; the next call
			// resolves them into pool ids and adds those to the same set.
			Collection<ProNotificationVo> notifications = null;
			notifications = getNotificationsProcess();
			obtenerPoolsProcesoANotificar(conn, poolsId, notifications);
			
			
			// ver si mandamos notificación
			if( poolsId.size() > 0 ) {
				// disparamos la notificacion
				
				// 1 generar el contenido deL MENSAJE.
				ProNotMessageVo notMessageVo = getProNotMessageVo();
				if (notMessageVo == null) {		
					Integer labelSet = null;
					Integer langId = null;
					notMessageVo = new ProNotMessageVo(notificationEvent, this.envId, labelSet ,langId );
				}
				// msgFormato is used unless it is null or the single character "-". Either of
				// those selects the default text matching the current forType.
				String msg = TIPO_EXP.equals(forType) ? DEFAULT_EXP_MESSAGE : DEFAULT_ACT_MESSAGE;
				if (notMessageVo.getProNotMessage() != null
						&& !("-".equals(notMessageVo.getProNotMessage()))) {
					msg = notMessageVo.getProNotMessage();
				}
				// notificationEvent is never null here, because hayPlazos was true. For example,
				// "Plazo de <PLAZO_TIPO> vencido" becomes "Plazo de atraso vencido" for an overdue
				// event. On the actuación path <ACT_NOM> is also removed.
				if (notificationEvent.equals(NOTIFICATION_EVENT_ALERT)) {
					if (TIPO_EXP.equals(forType)) {
						msg = msg.replace("<PLAZO_TIPO>",TIPO_DE_ALARMA_ALARMA);
					} else {
						msg = msg.replace("<PLAZO_TIPO>",TIPO_DE_ALARMA_ALARMA);
						msg = msg.replace("<ACT_NOM>", "");
					}
				} else {
					if (TIPO_EXP.equals(forType)) {
						msg = msg.replace("<PLAZO_TIPO>",TIPO_DE_ALARMA_ATRASO);
					} else {
						msg = msg.replace("<PLAZO_TIPO>",TIPO_DE_ALARMA_ATRASO);
						msg = msg.replace("<ACT_NOM>", "");
					}
				}
				notMessageVo.setProNotMessage(msg);
				
				doLog("--> Generando la notificacion..");
				// Assembles the notification record that the splash and e-mail senders below both
				// receive.
				NotificationVo notificationVo = new NotificationVo();

				notificationVo.setEntitySyncType(1);
				notificationVo.setEnvId(this.envId);
				notificationVo.setNotDate(gCal.getTime());
				notificationVo.setNotFrom(NotificationVo.NOTIFICATION_FROM_PROCESS);
				// Maps the local event code to the framework's process alert or overdue event.
				if(NOTIFICATION_EVENT_ALERT.equals(notificationEvent)) {
					notificationVo.setNotEvent(NotificationVo.EVENT_PROCESS_ALERT);
				}else if(NOTIFICATION_EVENT_OVERDUE.equals(notificationEvent)) {
					notificationVo.setNotEvent(NotificationVo.EVENT_PROCESS_OVERDUE);
				}
				notificationVo.setProInstId(this.proExpInstId);				
				// Fills the remaining placeholders: instance number, creator, date and time, event
				// label, process data, task user and group, and <PA_...> and <EA_...> attributes.
				String msgToSend = generateMessage(conn, notMessageVo.getProNotMessage());
				notificationVo.setNotMessage(msgToSend);
				doLog("--> Mensaje: " + msgToSend);
	
				// The default label set and language are used both for the summary block and for
				// the e-mail send.
				Integer lblSetId = Parameters.DEFAULT_LABEL_SET;
				Integer langId = Parameters.DEFAULT_LANG;
	                  				
				// The summary block follows the same forType branch as the message text; the
				// actuación version adds the task's dates.
				if( TIPO_EXP.equals(forType)) {		
					notificationVo.setNotInformation(generarInfoParaNotificacionExpediente(lblSetId, langId));
				} else {
					notificationVo.setNotInformation(generarInfoParaNotificacionActuacion(lblSetId, langId));
				}
				
				// Obtenemos los usuarios de los pools a notificar
				Collection<User> users = null;
				// Gathers every user of the collected pools. The list is used for the e-mail send
				// and for the log lines.
				HelperNotificaciones helper = new HelperNotificaciones();
				users = helper.getUsers(this, poolsId);
				
				String emails = "";
				String usersStr = "";				
				//Formamos la lista de usuarios y de correos a enviar
				if (users != null && users.size() > 0 ) {
					for (User user : users) {
						if(user.getEmail() != null && user.getEmail().trim().length() > 0) {
							if ("".equals(emails))
								emails += user.getEmail();
							else
								emails += ";" + user.getEmail();
						}
						if ("".equals(usersStr))
							usersStr += user.getName();
						else
							usersStr += ";" + user.getName();
					}
				}
				// The two channels are independent; each runs only when its flag is exactly
				// "true", so one, both or neither may fire.
				if ("true".equals(this.notPorMsg) && !(notificationVo.isEmpty())) {
					doLog("--> Envando notificaciones por mensaje en splash..");
					new HelperNotificaciones().sendNotificationMsg(conn, poolsId, notificationVo);
					doLog("--> Usuarios a los cuales se les mando mensaje al splash:" + usersStr);
				}
				if ("true".equals(this.notPorMail)) {
					doLog("--> Enviando notificaciones por e-mail..");
					new HelperNotificaciones().sendEmailUsersPool(this, lblSetId, langId, users, notificationVo);
					doLog("--> Emails a los cuales se les mando mensaje:" + emails);
				}
			}else {
				doLog("--> No habia que notificar a nadie.");
				// no se notifica
			}
			
			// persistimos todos los datos actualizados.
			this.actualProcess.persist();
			doLog("-- FINALIZA EJECUCION --");
		} catch (Exception e) {
			// Logs every detail available, then rethrows wrapped; persist is never reached on
			// failure, so the executed flag is not saved.
			LogDocumentum.error(e.getMessage(), e);
			doLog("--> EXCEPTION FOUND! : " + e.toString());
			if (e.getMessage() != null) {
				doLog("--> MESSAGE: " + e.getMessage());
			}
			if (e.getLocalizedMessage() != null) {
				doLog("--> LOCALIZED MESSAGE: " + e.getLocalizedMessage());
			}
			if (e.getCause() != null) {
				doLog("--> CAUSE: " + e.getCause().toString());
			}
			throw new BusClassException(e);
		}
	
	}
	
	/**
	 * Dado un tipo de alarma atraso / alarma, recupera de un proceso sus plazos.
	 * 
	 * @param notType
	 * @return
	 * @throws BusClassException
	 */
	private boolean recuperarPlazosDelProceso(String notType) throws BusClassException {
		boolean hayPlazos = false;
		// Any notType other than "atraso", including null or empty, falls to the alarm branch.
		if (notType != null && !"".equals(notType) && notType.equals(TIPO_DE_ALARMA_ATRASO))  {
			plazoDefinido = (String) actualProcess.getAttribute("ATRASO_DEFINIDO_STR").getValue();
			plazoEjecutado = (String) actualProcess.getAttribute("ATRASO_EJECUTADO_STR").getValue();
			
			// ver si hay que ejecutar el plazo
			if (plazoDefinido != null && "true".equals(plazoDefinido) && plazoEjecutado != null && "false".equals(plazoEjecutado)) {
				nombrePlazo = (String) actualProcess.getAttribute("ATRASO_NOMBRE_STR").getValue();
				notPorMail = (String) actualProcess.getAttribute("ATRASO_NOTIFICAR_POR_EMAIL").getValue();
				notPorMsg = (String) actualProcess.getAttribute("ATRASO_NOTIFICAR_POR_MSG").getValue();
				notUsrTsk = (String) actualProcess.getAttribute("ATRASO_NOT_USR_TSK").getValue();
				notGruTsk = (String) actualProcess.getAttribute("ATRASO_NOT_GRU_TSK").getValue();
				notUsrCre = (String) actualProcess.getAttribute("ATRASO_NOT_USR_CRE").getValue();
				notGruCre = (String) actualProcess.getAttribute("ATRASO_NOT_GRU_CRE").getValue();
				notGrupos = (String) actualProcess.getAttribute("ATRASO_NOT_GRUPOS").getValue();
				msgFormato = (String) actualProcess.getAttribute("ATRASO_MENSAJE").getValue();
				notificationEvent = NOTIFICATION_EVENT_OVERDUE;
				hayPlazos = true;
				// Only changed in memory here; executeClass persists it after sending, so the
				// deadline fires once.
				actualProcess.getAttribute("ATRASO_EJECUTADO_STR").setValue("true");
			}
			
		} else {
			plazoDefinido = (String) actualProcess.getAttribute("ALARMA_DEFINIDA_STR").getValue();
			plazoEjecutado = (String) actualProcess.getAttribute("ALARMA_EJECUTADA_STR").getValue();
			
			// ver si hay que ejecutar el plazo
			if (plazoDefinido != null && "true".equals(plazoDefinido) && plazoEjecutado != null && "false".equals(plazoEjecutado)) {
				nombrePlazo = (String) actualProcess.getAttribute("ALARMA_NOMBRE_STR").getValue();
				notPorMail = (String) actualProcess.getAttribute("ALARMA_NOTIFICAR_POR_EMAIL").getValue();
				notPorMsg = (String) actualProcess.getAttribute("ALARMA_NOTIFICAR_POR_MSG").getValue();
				notUsrTsk = (String) actualProcess.getAttribute("ALARMA_NOT_USR_TSK").getValue();
				notGruTsk = (String) actualProcess.getAttribute("ALARMA_NOT_GRU_TSK").getValue();
				notUsrCre = (String) actualProcess.getAttribute("ALARMA_NOT_USR_CRE").getValue();
				notGruCre = (String) actualProcess.getAttribute("ALARMA_NOT_GRU_CRE").getValue();
				notGrupos = (String) actualProcess.getAttribute("ALARMA_NOT_GRUPOS").getValue();
				msgFormato = (String) actualProcess.getAttribute("ALARMA_MENSAJE").getValue();
				notificationEvent = NOTIFICATION_EVENT_ALERT;
				hayPlazos = true;
				actualProcess.getAttribute("ALARMA_EJECUTADA_STR").setValue("true");
			}
		}
		return hayPlazos;
	}
	
	/**
	 * Dado un tipo de alarma atraso / alarma, recupera el plazo de la actuacion actual
	 * desde los atributos del proceso.
	 * Se recupera y rellena el campo tipoActuacion con el atributo EXP_TIPO_ACTUACION_STR.
	 * 
	 * @param notType
	 * @return
	 * @throws BusClassException
	 */
	private boolean recuperarPlazosDeLaTareaActual(String notType) throws BusClassException {
		boolean hayPlazos = false;
		// Read before the flags are checked, so the field is refreshed even when no deadline
		// applies.
		tipoActuacion = (String)actualProcess.getAttribute("EXP_TIPO_ACTUACION_STR").getValue();
		// Same selection as recuperarPlazosDelProceso, but reading the attributes whose names
		// carry the _ACT_ marker.
		if (notType != null && !"".equals(notType) && notType.equals(TIPO_DE_ALARMA_ATRASO))  {
			plazoDefinido = (String) actualProcess.getAttribute("ATRASO_ACT_DEFINIDO_STR").getValue();
			plazoEjecutado = (String) actualProcess.getAttribute("ATRASO_ACT_EJECUTADO_STR").getValue();
			
			// ver si hay que ejecutar el plazo
			if (plazoDefinido != null && "true".equals(plazoDefinido) && plazoEjecutado != null && "false".equals(plazoEjecutado)) {
				nombrePlazo = (String) actualProcess.getAttribute("ATRASO_ACT_NOMBRE_STR").getValue();
				notPorMail = (String) actualProcess.getAttribute("ATRASO_ACT_NOTIFICAR_POR_EMAIL").getValue();
				notPorMsg = (String) actualProcess.getAttribute("ATRASO_ACT_NOTIFICAR_POR_MSG").getValue();
				notUsrTsk = (String) actualProcess.getAttribute("ATRASO_ACT_NOT_USR_TSK").getValue();
				notGruTsk = (String) actualProcess.getAttribute("ATRASO_ACT_NOT_GRU_TSK").getValue();
				notUsrCre = (String) actualProcess.getAttribute("ATRASO_ACT_NOT_USR_CRE").getValue();
				notGruCre = (String) actualProcess.getAttribute("ATRASO_ACT_NOT_GRU_CRE").getValue();
				notGrupos = (String) actualProcess.getAttribute("ATRASO_ACT_NOT_GRUPOS").getValue();
				msgFormato = (String) actualProcess.getAttribute("ATRASO_ACT_MENSAJE").getValue();
				notificationEvent = NOTIFICATION_EVENT_OVERDUE;
				hayPlazos = true;
				actualProcess.getAttribute("ATRASO_ACT_EJECUTADO_STR").setValue("true");
				actualProcess.getAttribute("ATRASO_ACT_NOMBRE_STR").setValue(nombrePlazo);
			}
			
		} else {
			plazoDefinido = (String) actualProcess.getAttribute("ALARMA_ACT_DEFINIDA_STR").getValue();
			plazoEjecutado = (String) actualProcess.getAttribute("ALARMA_ACT_EJECUTADA_STR").getValue();
			
			// ver si hay que ejecutar el plazo
			if (plazoDefinido != null && "true".equals(plazoDefinido) && plazoEjecutado != null && "false".equals(plazoEjecutado)) {
				nombrePlazo = (String) actualProcess.getAttribute("ALARMA_ACT_NOMBRE_STR").getValue();
				notPorMail = (String) actualProcess.getAttribute("ALARMA_ACT_NOTIFICAR_POR_EMAIL").getValue();
				notPorMsg = (String) actualProcess.getAttribute("ALARMA_ACT_NOTIFICAR_POR_MSG").getValue();
				notUsrTsk = (String) actualProcess.getAttribute("ALARMA_ACT_NOT_USR_TSK").getValue();
				notGruTsk = (String) actualProcess.getAttribute("ALARMA_ACT_NOT_GRU_TSK").getValue();
				notUsrCre = (String) actualProcess.getAttribute("ALARMA_ACT_NOT_USR_CRE").getValue();
				notGruCre = (String) actualProcess.getAttribute("ALARMA_ACT_NOT_GRU_CRE").getValue();
				notGrupos = (String) actualProcess.getAttribute("ALARMA_ACT_NOT_GRUPOS").getValue();
				msgFormato = (String) actualProcess.getAttribute("ALARMA_ACT_MENSAJE").getValue();
				notificationEvent = NOTIFICATION_EVENT_ALERT;
				hayPlazos = true;
				actualProcess.getAttribute("ALARMA_ACT_EJECUTADA_STR").setValue("true");
				actualProcess.getAttribute("ALARMA_ACT_NOMBRE_STR").setValue(nombrePlazo);
			}
		}
		return hayPlazos;
	}
	
	/**
	 * Obtiene los datos de la definicion de un proceso dado su nombre
	 * 
	 * @param conn
	 * @param proName
	 * @throws BusClassException
	 */
	private void getExpedienteProcessData(Connection conn, String proName) throws BusClassException {
		
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql = SQL.OBTENER_PROCESS_ID;
		try {
			stat = conn.prepareStatement(sql);
			// Parameters are bound as environment id first, then process name.
			stat.setInt(1, this.envId);
			stat.setString(2, proName);
			result = stat.executeQuery();
			// Only the first row is read; fields are filled only when proName equals one of the
			// two expediente process names.
			if( result.next() ) {
				if( this.processExpName.equals(proName) ) {
					this.proExpId = result.getInt("pro_id_auto");
					this.proExpTitle = result.getString("pro_title");
					this.proExpDesc = result.getString("pro_desc");
					this.proExpMaxDuration = result.getInt("pro_max_duration");	
				}else if( this.processDesarchExpName.equals(proName) ) {
					this.proExpDesarchId = result.getInt("pro_id_auto");
					this.proExpDesarchTitle = result.getString("pro_title");
					this.proExpDesarchDesc = result.getString("pro_desc");
					this.proExpDesarchMaxDuration = result.getInt("pro_max_duration");
				}
			}
			else {
				throw new BusClassException(MSG_NO_PROCESS_FOUND.replace("<TOK1>", this.processExpName));
			}
			
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			// Releases both the statement and the result set, whether the lookup succeeds or
			// fails.
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
		
	}
	
	/**
	 * Loads the ACTUACIONES definition; its id becomes proIdActual inside an actuación and the
	 * proId of each ProNotificationVo, and a missing row throws BusClassException.
	 */
	private void getActuacionesProcessData(Connection conn) throws BusClassException {
		
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql = SQL.OBTENER_PROCESS_ID;
		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1, this.envId);
			stat.setString(2, this.processActName);
			result = stat.executeQuery();
			if( result.next() ) {
				this.proActId = result.getInt("pro_id_auto");
				this.proActTitle = result.getString("pro_title");
				this.proActDesc = result.getString("pro_desc");
				this.proActMaxDuration = result.getInt("pro_max_duration");	
			}
			else{
				throw new BusClassException(MSG_NO_PROCESS_FOUND.replace("<TOK1>", this.processActName));
			}
			
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}

	}
	
	/**
	 * Builds at most two entries: the acquiring user when notUsrTsk is "true" and the creator when
	 * notUsrCre is "true". Each gets NOTIFY_POOL_YES only under the current event, which is the
	 * event obtenerPoolsProcesoANotificar reads back. proActId must already be set, because
	 * intValue is called on it.
	 */
	private Collection<ProNotificationVo> getNotificationsProcess() throws BusClassException {
		
		Collection<ProNotificationVo> notifications = new ArrayList<ProNotificationVo>();
		GregorianCalendar gCal = new GregorianCalendar();	
		
		if("true".equals(this.notUsrTsk) ) {
			// notificacion al usuario que adquirio la tarea actual.
			ProNotificationVo proNotificationVo = new ProNotificationVo();
			proNotificationVo.setProId(this.proActId.intValue());
			proNotificationVo.setProVerId(this.proActVerId);
			proNotificationVo.setEnvId(this.envId);
			proNotificationVo.setProNotTo(NOTIFY_USER_ACQ_TASK);
			if( NOTIFICATION_EVENT_OVERDUE.equals(this.notificationEvent) ) {
				// On Overdue
				proNotificationVo.setProNotOnOverdue(NOTIFY_POOL_YES);
			}else{
				// On Alert
				proNotificationVo.setProNotOnAlert(NOTIFY_POOL_YES);
			}
			proNotificationVo.setRegStatus(0);
			proNotificationVo.setRegUser(BUS_CLA_USER);
			proNotificationVo.setRegDate(new Timestamp(gCal.getTimeInMillis()));
			notifications.add(proNotificationVo);
		}
		
		if("true".equals(this.notUsrCre) ) {
			// notificacion al usuario creador.
			ProNotificationVo proNotificationVo = new ProNotificationVo();
			proNotificationVo.setProId(this.proActId.intValue());
			proNotificationVo.setProVerId(this.proActVerId);
			proNotificationVo.setEnvId(this.envId);
			proNotificationVo.setProNotTo(NOTIFY_CREATE_USER);
			if( NOTIFICATION_EVENT_OVERDUE.equals(this.notificationEvent) ) {
				// On Overdue
				proNotificationVo.setProNotOnOverdue(NOTIFY_POOL_YES);
			}else{
				// On Alert
				proNotificationVo.setProNotOnAlert(NOTIFY_POOL_YES);
			}
			proNotificationVo.setRegStatus(0);
			proNotificationVo.setRegUser(BUS_CLA_USER);
			proNotificationVo.setRegDate(new Timestamp(gCal.getTimeInMillis()));
			notifications.add(proNotificationVo);
		}
		
		return notifications;
	}
	
	private void obtenerPoolsProcesoANotificar(Connection conn, Set<Integer> poolsId, Collection<ProNotificationVo> notifications) throws BusClassException {
		Integer poolIdActual = null;
		if(notifications != null) {
			Iterator<ProNotificationVo> iterator = notifications.iterator();
			while (iterator.hasNext()) {
				ProNotificationVo notVo = iterator.next();
				
				Integer notOptions = null;
				if(NOTIFICATION_EVENT_ALERT.equals(this.notificationEvent)) {
					notOptions = notVo.getProNotOnAlert();
				}else if(NOTIFICATION_EVENT_OVERDUE.equals(this.notificationEvent)) {
					notOptions = notVo.getProNotOnOverdue();
				}
				
				// The null test comes first, so the Integer is never unboxed when null in this
				// comparison or the one below.
				if (notOptions == null || NOTIFY_POOL_NO == notOptions)		continue;
				else {
					Integer poolId = null;
					Collection<PoolVo> allPools = null;
					
					if (notOptions == NOTIFY_POOL_YES) {
						if(NOTIFY_CREATE_USER.equals(notVo.getProNotTo())) {
							PoolVo usrPoolVo = getAutoGenerated(conn, this.proInstCreateUser);
							if(usrPoolVo != null) {
								poolsId.add(usrPoolVo.getPoolId());
							}
						}else if(NOTIFY_POOL_CREATE_USER.equals(notVo.getProNotTo())) {
							poolId = getCreateInstancePool(conn, envId, proExpInstId);
							if(poolId != null) {
								poolsId.add(poolId);
							}
						}else if(NOTIFY_USER_ACQ_TASK.equals(notVo.getProNotTo())) {
							Collection<Integer> acqTskUsers = null;
							
							acqTskUsers = getUsersWithAcqTask(conn, envId, proExpInstId);
							
							if (acqTskUsers != null) {
								poolsId.addAll(acqTskUsers);
							}
						}
												
						// poolId is only set by the P branch, and the Set ignores the repeated
						// add.
						if (poolId != null) {
							poolsId.add(poolId);
						}
					}
					
					if (allPools != null) {
						for (PoolVo poolVo : allPools) {
							poolsId.add(poolVo.getPoolId());
						}
					}
				}
			}
		}
	}
	
	/**
	 * Obtengo los pools del usuario que actuó en el proceso.
	 * 
	 * @param conn
	 * @param envId
	 * @param proInstId
	 * @return
	 * @throws BusClassException
	 */
	private Collection<Integer> getUsersWithAcqTask(Connection conn, Integer envId, Integer proInstId) throws BusClassException {
		PreparedStatement stat = null;
		ResultSet resultSet = null;
		// Stays null when the query returns no rows, which is why the caller checks for null
		// instead of an empty list.
		Collection<Integer> colRet = null;
		String sql = SQL.SQL_GET_USR_PROCESS_TSK_ACQUIRED;

		try{
			stat = conn.prepareStatement(sql);

			// Null ids are bound as SQL NULL rather than being unboxed.
			if(envId != null) {
				stat.setInt(1, envId);
			}else {
				stat.setNull(1, java.sql.Types.INTEGER);
			}

			if(proInstId != null) {
				stat.setInt(2, proInstId);
			}else {
				stat.setNull(2, java.sql.Types.INTEGER);
			}

			resultSet = stat.executeQuery();

			while(resultSet.next()) {
				if (colRet == null){
					colRet = new ArrayList<Integer>();
				}
				colRet.add(resultSet.getInt("pool_id_auto"));
			}
			
			return colRet;	

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			// Only the statement is closed explicitly here.
			try {
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}
	}
	
	/**
	 * Obtiene el pro_inst_id_auto y la version de la instancia de un proceso dado un env_Id, pro_id_auto
	 * y el numero de instancia actual
	 * 
	 * @param conn
	 * @param proId
	 * @throws BusClassException
	 */
	private void getProExpInstData (Connection conn, Integer proId) throws BusClassException {

		PreparedStatement stat = null;
		ResultSet resultSet = null;
		String sql = SQL.SQL_GET_PRO_INST_ID;
		
		try{
			stat = conn.prepareStatement(sql);

			if(envId != null) {
				stat.setInt(1, envId);
			}else {
				stat.setNull(1, java.sql.Types.INTEGER);
			}

			if(proId != null) {
				stat.setInt(2, proId);
			}else {
				stat.setNull(2, java.sql.Types.INTEGER);
			}

			// proInstNum must already hold the identifier number read in executeClass.
			if(proInstNum != null) {
				stat.setInt(3, proInstNum);
			}else {
				stat.setNull(3, java.sql.Types.INTEGER);
			}

			resultSet = stat.executeQuery();

			// The first matching row supplies the instance id that later lookups bind; a missing
			// row throws BusClassException and ends the run.
			if(resultSet.next()) {
				proExpInstId = resultSet.getInt("pro_inst_id_auto");
				proExpVerId  = resultSet.getInt("pro_ver_id");
			}else {
				throw new BusClassException(MSG_NO_PROCESS_FOUND.replace("<TOK1>", this.processExpName));
			}

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}
	}

	/**
	 * Substitutes placeholders in order: the fixed tags, then the task user and group, then each
	 * <PA_name> with the process attribute named name, and then each <EA_name> with the entity
	 * attribute. For example, with instance number 57 and process attribute ASUNTO equal to
	 * "Compra", "Exp <PRO_IDEN>: <PA_ASUNTO>" becomes "Exp 57: Compra". proInstNum must be
	 * non-null.
	 */
	private String generateMessage(Connection  conn,String message) throws BusClassException{
		GregorianCalendar gCal = new GregorianCalendar();
		// Reemplazamos los parametros del mensaje.
		String mensaje = message;
		mensaje = StringUtil.replace(mensaje,"<PRO_IDEN>", proInstNum.toString());
		mensaje = StringUtil.replace(mensaje,"<PRO_CREATOR>", this.proInstCreateUser);
		// Without the time part the formatter still appends a space, so <DATE> gets "dd/MM/yyyy "
		// with a trailing space, while <TIME> gets the full date and time.
		mensaje = StringUtil.replace(mensaje,"<DATE>", getFormattedDate(gCal,false));
		mensaje = StringUtil.replace(mensaje,"<TIME>", getFormattedDate(gCal,true));
		
		Integer labelSet =  Parameters.DEFAULT_LABEL_SET ;
		Integer langId = Parameters.DEFAULT_LANG ;
		// The initial value is always overwritten: the alert label for ALERT and the overdue label
		// otherwise.
		String strEvent = this.notificationEvent;
		if(NOTIFICATION_EVENT_ALERT.equals(this.notificationEvent)){
			strEvent = Labels.PLAZO_MSG_ALARMA;
		}else {
			strEvent = Labels.PLAZO_MSG_ATRASO;
		}
		
		mensaje = StringUtil.replace(mensaje,"<EVENT>", strEvent );
		
		String workTaskUrl = "n/a";
		// Always the EXPEDIENTE name and title, even when the running process is
		// DESARCHIVAR_EXPEDIENTES.
		mensaje = StringUtil.replace(mensaje,"<P_NAME>", this.processExpName);
		mensaje = StringUtil.replace(mensaje,"<P_TITLE>", this.proExpTitle);
		
		// Only runs when an acquired element was found. If the pool lookup fails or finds nothing,
		// <T_GROUP> stays in the text.
		if( this.proEleInstAcqUser != null) {
			mensaje = StringUtil.replace(mensaje,"<T_USER>", this.proEleInstAcqUser);
			try {
				String poolName = getPoolName(conn, this.proEleInstAcqPoolId);
				if(poolName != null) {
					mensaje = StringUtil.replace(mensaje,"<T_GROUP>", poolName);
				}
			}catch (Exception e) {
				// ignoramos
			}
		}
		
		boolean salir = false;
		// Each pass replaces the first remaining <PA_ tag, which removes it from the string. A tag
		// with no closing '>' ends the loop and stays as written.
		while( mensaje.indexOf("<PA_")  != -1 && !salir) {
			// buscar el proximo <PA_...> y reemplazarlo por el valor del atributo de proceso que corresponde
			int start = mensaje.indexOf("<PA_");
			int end = start + 4;
			while( end < mensaje.length() && mensaje.charAt(end) != '>' ) {
				end++;
			}
			
			if(end < mensaje.length() ) {
				String value = null;
				try {
					// The attribute name is the text between "<PA_" and '>', so "<PA_ASUNTO>"
					// looks up ASUNTO.
					value = actualProcess.getAttribute(mensaje.substring(start+4, end)).getValueAsString();
				}catch (BusClassException e) {
					// no existe el atributo correspondiente al nombre, se indica en el mensaje.
					value ="\"ATTRIBUTE DOESN\'T EXIST\"";
				}
				mensaje = mensaje.substring(0, start) + value + mensaje.substring(end+1) ;
			}else {
				salir = true;
			}
		}
		
		salir = false;
		// Same scan as above, but resolved against the current entity's attributes.
		while( mensaje.indexOf("<EA_")  != -1 && !salir) {
			// buscar el proximo <EA_...> y reemplazarlo por el valor del atributo de entidad que corresponde
			int start = mensaje.indexOf("<EA_");
			int end = start + 4;
			while( end < mensaje.length() && mensaje.charAt(end) != '>' ) {
				end++;
			}
			
			if(end < mensaje.length() ) {
				String value = null;
				try {
					value = actualEntity.getAttribute(mensaje.substring(start+4, end)).getValueAsString();
				}catch (BusClassException e) {
					// no existe el atributo correspondiente al nombre, se indica en el mensaje.
					value ="\"ATTRIBUTE DOESN\'T EXIST\"";
				}
				mensaje = mensaje.substring(0, start) + value + mensaje.substring(end+1) ;
			}else {
				salir = true;
			}
		}
		
		return mensaje;
	}
	
	/**
	 * Binds status, environment and instance in that order and keeps only the first row. When no
	 * row is found the fields keep their previous values, which are null at the start of a run.
	 */
	private void getProEleInstData(Connection conn, String proEleStatus, Integer proInstId) throws BusClassException {
		
		PreparedStatement stat = null;
		ResultSet resultSet = null;
		String sql = SQL.SQL_GET_PRO_ELE_INST_DATA;
		
		try{
			stat = conn.prepareStatement(sql);

			if(proEleStatus != null) {
				stat.setString(1, proEleStatus);
			}else {
				stat.setNull(1, java.sql.Types.CHAR);
			}

			if(envId != null) {
				stat.setInt(2, envId);
			}else {
				stat.setNull(2, java.sql.Types.INTEGER);
			}

			if(proInstId != null) {
				stat.setInt(3, proInstId);
			}else {
				stat.setNull(3, java.sql.Types.INTEGER);
			}

			resultSet = stat.executeQuery();

			if(resultSet.next()) {
				this.proEleInstAcqUser = resultSet.getString("pro_ele_inst_user_acquired");
				// JDBC getInt returns 0 for SQL NULL, so an element without a pool gives 0 here,
				// not null.
				this.proEleInstAcqPoolId =  resultSet.getInt("pool_id");
				this.proEleInstWarnDate  = resultSet.getTimestamp("pro_inst_warn_date");
				this.proEleInstOverdueDate  = resultSet.getTimestamp("pro_inst_overdue_date");
				this.proEleInstDateReady =  resultSet.getTimestamp("pro_ele_inst_date_ready");
				this.proEleInstDateEnd =  resultSet.getTimestamp("pro_ele_inst_date_end");
			}

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}
	}
	
	/**
	 * Metodo que devuelve el nombre de un PoolId
	 * 
	 * @param conn
	 * @param poolId
	 * @return String con poolName
	 * @throws BusClassException
	 */
	public String getPoolName(Connection conn, Integer poolId) throws BusClassException {

		PreparedStatement stat = null;
		ResultSet resultSet = null;
		String sql = SQL.SQL_GET_POOL_DATA;
		String ret = null;
		
		try{
			stat = conn.prepareStatement(sql);

			// poolId is unboxed here, so it must be non-null. The method returns null when no pool
			// row matches.
			stat.setInt(1, poolId);

			resultSet = stat.executeQuery();

			if(resultSet.next()) {
				ret = resultSet.getString("pool_name");
			}
			
			return ret;

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (stat != null)
					stat.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}		
	}
	
	/**
	 * Builds a fresh message record from msgFormato and the current event. When msgFormato is null
	 * or "-", executeClass falls back to the default template.
	 */
	public ProNotMessageVo getProNotMessageVo() throws BusClassException{
		GregorianCalendar gCal = new GregorianCalendar();		
		
		ProNotMessageVo proNotMessageVo = new ProNotMessageVo();
		proNotMessageVo.setProId(this.proExpId);
		proNotMessageVo.setProVerId(this.proExpVerId);
		proNotMessageVo.setEnvId(this.envId);
		proNotMessageVo.setProNotEvent(notificationEvent);
		
		proNotMessageVo.setProNotMessage(this.msgFormato);
		proNotMessageVo.setRegStatus(0);
		proNotMessageVo.setRegUser(BUS_CLA_USER);
		proNotMessageVo.setRegDate(gCal.getTime());
	
		return proNotMessageVo;
	}
	
	/**
	 * Genera el contenido del mensaje asumiendo que estamos en la definicion de un proceso.
	 *
	 * @param lblSetId
	 * @param langId
	 * @return
	 */
	public String generarInfoParaNotificacionExpediente(Integer lblSetId, Integer langId) {		
		// genera las estadisticas del proceso.
		
		StringBuffer mensaje = new StringBuffer();
		// The block is HTML, so it uses <br> for line breaks and <U> and <B> tags for emphasis.
		String newLine = "<br>";
		
		// el titulo del proceso
		mensaje.append(newLine);
		mensaje.append(newLine);
		mensaje.append("<U>" + Labels.PLAZO_MSG_DATOS_DEL_EXPEDIENTE + "</U>: " + newLine);
		mensaje.append(newLine);
		
		// recordamos quien creo el proceso y cuando.
		mensaje.append( Labels.PLAZO_MSG_USUARIO_CREADOR_EXP  + ": <B>" + this.proInstCreateUser + "</B>" + newLine);
		mensaje.append( Labels.PLAZO_MSG_FECHA_EXP_CREACION + ": <B>" + getFormattedDate(proInstCreateDate, true) + "</B>" + newLine);
		
		// The alarm date line only appears when the instance has one.
		if(this.proInstWarnDate != null){ 
			mensaje.append(Labels.PLAZO_MSG_EN_ALARMA_EXP + ": <B>" + getFormattedDate(proInstWarnDate, true) + "</B>" + newLine);
		}
		
		// A finished instance shows its end date; otherwise the overdue date is shown, but only
		// when both the creation and overdue dates exist.
		if (this.proInstEndDate == null) {
			if(this.proInstCreateDate != null && this.proInstOverdueDate != null) {
				mensaje.append(Labels.PLAZO_MSG_EN_ATRASO_EXP + ": <B>" + getFormattedDate(proInstOverdueDate, true) + "</B>" + newLine);
			}
		} else {
			mensaje.append(Labels.PLAZO_MSG_FECHA_EXP_FIN + ": <B>" + getFormattedDate(proInstEndDate, true) + "</B>" + newLine);
		}
		mensaje.append(newLine);
		mensaje.append(newLine);
		return mensaje.toString();
	}	
	
	/**
	 * Genera el contenido del mensaje con los datos del expediente y de la actuacion actual
	 *
	 * @param lblSetId
	 * @param langId
	 * @return
	 */
	public String generarInfoParaNotificacionActuacion(Integer lblSetId, Integer langId) {		
		// genera las estadisticas de la tarea.
		
		StringBuffer mensaje = new StringBuffer();
		String newLine = "<br>";
		
		// el titulo del proceso
		mensaje.append(newLine);
		mensaje.append(newLine);
		mensaje.append("<U>" + Labels.PLAZO_MSG_DATOS_DEL_EXPEDIENTE + "</U>: " + newLine);
		mensaje.append(newLine);
		
		// recordamos quien creo el proceso y cuando.
		mensaje.append( Labels.PLAZO_MSG_USUARIO_CREADOR_EXP  + ": <B>" + this.proInstCreateUser + "</B>" + newLine);
		mensaje.append( Labels.PLAZO_MSG_FECHA_EXP_CREACION + ": <B>" + getFormattedDate(proInstCreateDate, true) + "</B>" + newLine);
		
		mensaje.append(newLine);
		mensaje.append(newLine);

		// datos de la tarea

		mensaje.append("<U>" + Labels.PLAZO_MSG_DATOS_DE_LA_ACTUACION  + "</U>: "	+ newLine);
		mensaje.append(newLine);
		
		// Falls back to the instance creation date when the task has no ready date.
		if (this.proEleInstDateReady != null) {
			mensaje.append(Labels.PLAZO_MSG_FECHA_ACT_CREACION + ": <B>" + getFormattedDate(this.proEleInstDateReady, true) + "</B>"+ newLine);
		} else {
			mensaje.append(Labels.PLAZO_MSG_FECHA_ACT_CREACION + ": <B>" + getFormattedDate(this.proInstCreateDate, true) + "</B>"+ newLine);
		}
		if (this.proEleInstWarnDate != null) {
			mensaje.append(Labels.PLAZO_MSG_EN_ALARMA_ACT + ": <B>" + getFormattedDate(this.proEleInstWarnDate, true)+ "</B>" + newLine);
		}
		
		// Same pattern as the expediente block: the end date when the task has finished, otherwise
		// the overdue date if one is set.
		if (this.proEleInstDateEnd == null) {
			if(proEleInstOverdueDate != null) {
				mensaje.append(Labels.PLAZO_MSG_EN_ATRASO_ACT + ": <B>"+ getFormattedDate(this.proEleInstOverdueDate, true) + "</B>" + newLine);
			}			
		} else {
			mensaje.append(Labels.PLAZO_MSG_FECHA_ACT_FIN + ": <B>"+ getFormattedDate(this.proEleInstDateEnd, true) + "</B>" + newLine);
		}
		mensaje.append(newLine);
		mensaje.append(newLine);
		
		return mensaje.toString();
	}	
	
	/**
	 * Obtiene el pool autogenerado del usuario dado su login.
	 * 
	 * @param conn
	 * @param usrLogin
	 * @return
	 * @throws BusClassException
	 */
	private PoolVo getAutoGenerated(Connection conn, String usrLogin) throws BusClassException {
		
		PreparedStatement statement = null;
		String sql = SQL.SQL_GET_AUTOGENERATED_POOL;
		ResultSet resultSet = null;
		try {
			statement = conn.prepareStatement(sql);

			// The login is lowercased before binding, so it must be non-null; only the first
			// matching pool is used.
			statement.setString(1, usrLogin.toLowerCase());

			resultSet = statement.executeQuery();

			if(resultSet.next()) {
				return createPoolVo(resultSet);
			}
			return null;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}		
		
	}
	
	/**
	 * Metodo que se encarga de crear el VO a partir de un
	 * resultset
	 * 
	 * @param resultSet
	 * @return PoolVo
	 * @throws BusClassException
	 */
	private PoolVo createPoolVo(ResultSet resultSet) throws BusClassException {

		PoolVo poolVo = new PoolVo();

		try {

			// Each numeric column is first read with getString so that SQL NULL stays a null field
			// instead of becoming the 0 that getInt or getDouble would return.
			if (resultSet.getString("POOL_ID_AUTO") != null)				poolVo.setPoolId(new Integer(resultSet.getInt("POOL_ID_AUTO")));

			poolVo.setPoolName(resultSet.getString("POOL_NAME"));

			poolVo.setPoolDesc(resultSet.getString("POOL_DESC"));

			poolVo.setPoolGenerated(resultSet.getString("POOL_GENERATED"));

			if (resultSet.getString("POOL_ALL_ENVS") != null)				poolVo.setPoolAllEnvs(new Integer(resultSet.getInt("POOL_ALL_ENVS")));

			if (resultSet.getString("POOL_SIM_TYPE") != null)				poolVo.setPoolSimType(new Integer(resultSet.getInt("POOL_SIM_TYPE")));

			if (resultSet.getString("POOL_SIM_CAL_ID") != null)				poolVo.setPoolSimCalId(new Integer(resultSet.getInt("POOL_SIM_CAL_ID")));

			if (resultSet.getString("POOL_SIM_COST_HOUR") != null)			poolVo.setPoolSimCostHour(new Double(resultSet.getDouble("POOL_SIM_COST_HOUR")));

			if (resultSet.getString("POOL_SIM_COST_FIXED") != null)			poolVo.setPoolSimCostFixed(new Double(resultSet.getDouble("POOL_SIM_COST_FIXED")));

			poolVo.setRegUser(resultSet.getString("REG_USER"));

			if (resultSet.getString("REG_STATUS") != null)					poolVo.setRegStatus(new Integer(resultSet.getInt("REG_STATUS")));

			poolVo.setRegDate(resultSet.getTimestamp("REG_DATE"));

			poolVo.setImgPath(resultSet.getString("IMG_PATH"));

			return poolVo;

		} catch (SQLException sql) {
			throw new BusClassException(sql);
		}
	}
	
	/**
	 * Metodo que devuelve el Pool asignado en la primera tarea
	 * de la instancia.
	 * 
	 * @param conn
	 * @param envId
	 * @param proInstId
	 * @return Pool Id
	 * @throws BusClassException
	 */
	public Integer getCreateInstancePool(Connection conn, Integer envId, Integer proInstId) throws BusClassException {

		PreparedStatement statement = null;
		String sql = SQL.SQL_GET_FIRST_TASK;
		ResultSet resultSet = null;
		Integer poolId = null;
		
		try {
			statement = conn.prepareStatement(sql);
			
			// Bound as instance then environment, the reverse of the other lookups. POOL_ID is
			// checked with getString so that a NULL pool gives null rather than 0.
			statement.setInt(1,proInstId);
			statement.setInt(2, envId);
			
			resultSet = statement.executeQuery();
			
			if(resultSet.next()) {
				if(resultSet.getString("POOL_ID") != null) {
					poolId = resultSet.getInt("POOL_ID");
				}
			}    
			return poolId;

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}		

	}
	
	/**
	 * Metodo que devuelve el Pool de la oficina creadora
	 * 
	 * @param conn
	 * @param envId
	 * @return Pool Id
	 * @throws BusClassException
	 */
	public Integer getOficinaCreadora(Connection conn, int envId) throws BusClassException {

		PreparedStatement statement = null;
		String sql = SQL.SQL_GET_OFICINA_CREADORA;
		ResultSet resultSet = null;
		Integer poolId = null;
		
		try {
			statement = conn.prepareStatement(sql);
			
			// Keyed on the current entity's identifier number; the environment id is bound twice
			// for the query's two environment parameters. Returns null when no row matches.
			Identifier identifier = actualEntity.getIdentifierObject();
			Integer ident = identifier.getNumber();
			
			statement.setInt(1, envId);
			statement.setInt(2, envId);
			statement.setInt(3, ident);
			
			resultSet = statement.executeQuery();
			
			if(resultSet.next()) {
				poolId = resultSet.getInt("POOL_ID_AUTO");
			}    
			return poolId;

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}
	}
	
	/**
	 * Metodo que devuelve el Pool Actuante
	 * 
	 * @param conn
	 * @param envId
	 * @return Pool Id
	 * @throws BusClassException
	 */
	public Integer getOficinaActuante(Connection conn, int envId) throws BusClassException {

		PreparedStatement statement = null;
		String sql = SQL.SQL_GET_OFICINA_ACTUANTE;
		ResultSet resultSet = null;
		Integer poolId = null;
		
		try {
			statement = conn.prepareStatement(sql);
			
			// Same binding as getOficinaCreadora, but against SQL_GET_OFICINA_ACTUANTE.
			Identifier identifier = actualEntity.getIdentifierObject();
			Integer ident = identifier.getNumber();
			
			statement.setInt(1, envId);
			statement.setInt(2, envId);
			statement.setInt(3, ident);
			
			resultSet = statement.executeQuery();
			
			if(resultSet.next()) {
				poolId = resultSet.getInt("POOL_ID_AUTO");
			}    
			return poolId;

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null)
					statement.close();
			} catch (SQLException sqle) {
				throw new BusClassException(sqle);
			}
		}
	}
	
	/**
	 * Metodo que se encarga de devolver una fecha formateada
	 * como dd/MM/yyyy [HH:mm] a partir de su representacion en texto.
	 * 
	 * @param theDate
	 * @param withTime;
	 * @return
	 */
	public String getFormattedDate(Date theDate, boolean withTime){
		// Reads fixed positions of the value's text, which must follow the "yyyy-MM-dd HH:mm..."
		// layout that java.sql.Timestamp.toString produces. theDate must be non-null, and without
		// time the result ends in a space.
		String strDate = theDate.toString();
		String year = strDate.substring(0,4);
		String month = strDate.substring(5,7);
		String day = strDate.substring(8,10);
		String time = "";
		if (withTime){
			time = strDate.substring(11,16);
		}
		return day + "/" + month + "/" + year + " " + time;
	}
	
	/**
	 * Metodo que se encarga de devolver una fecha formateada
	 * como dd/MM/yyyy [HH:mm].
	 * 
	 * @param theDate
	 * @param withTime;
	 * @return
	 */
	
	public String getFormattedDate(GregorianCalendar theDate, boolean withTime){
		// Pads the month, day, hour and minute to two digits; the year is not padded. For example,
		// month index 2 becomes 3 and then "03", and minute 5 becomes "05".
		Integer year = theDate.get(GregorianCalendar.YEAR);
		Integer month = theDate.get(GregorianCalendar.MONTH) + 1; //GregorianCalendar.JANUARY es 0
		Integer day = theDate.get(GregorianCalendar.DATE);
		String monthStr = month.toString();
		if (month < 10)
			monthStr = "0" + month.toString(); 
		String dayStr = day.toString();
		if (day < 10)
			dayStr = "0" + day.toString(); 
		String time = "";
		if (withTime){
			Integer hours =theDate.get(GregorianCalendar.HOUR_OF_DAY);
			Integer mins = theDate.get(GregorianCalendar.MINUTE);
			String strHours = hours.toString();
			String strMins = mins.toString();
			if(mins < 10)
				strMins = "0" + mins.toString();
			if(hours < 10)
				strHours = "0" + hours.toString();
			time = strHours + ":" + strMins;
		}
		return dayStr + "/" + monthStr + "/" + year + " " + time;
	}	
}
