/*
 * Sends notification emails to a set of users and records notifications in the database.
 * sendEmailUsersPool builds one EmailData from the global mail Parameters and picks a subject from
 * the notification's event code. It adds every user whose email is not blank, then sends through
 * the queue or directly. sendNotificationMsg first inserts the notification row, which assigns its
 * id into the NotificationVo, then inserts one pool row per non-null pool id; each pool row reads
 * that id, so the order matters. Each insert is followed by an audit row when logging is on, and
 * getUsers turns pool ids into users through an IN list appended to the SQL.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;
import com.dogma.dao.gen.ObjectIDGenerator;
import com.dogma.vo.NotPoolVo;
import com.dogma.vo.NotificationVo;
import com.st.util.email.EmailData;
import com.st.util.email.EmailQueueSender;
import com.st.util.email.EmailSender;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.sql.Types;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;
import java.util.Set;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class HelperNotificaciones extends ApiaAbstractClass{

	public static final String NOTIFICATION_EVENT_ALERT = "A";
	public static final String NOTIFICATION_EVENT_OVERDUE = "O";

	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	protected void executeClass() throws BusClassException {

	}

	/**
	 * Notificar por mail al coleccion dado
	 * @param aac
	 * @param lblSetId
	 * @param langId
	 * @param users
	 * @throws BusClassException
	 */
	public void sendEmailUsersPool(
			ApiaAbstractClass aac,
			Integer lblSetId, 
			Integer langId, 
			Collection<User> users,
			NotificationVo notificationVo) 
	throws BusClassException{
		// Any failure while building or sending the mail is logged and rethrown wrapped in a
		// BusClassException.
		try{
			
			EmailData emailData = new EmailData();
			emailData.setHost(Parameters.MAIL_HOST);
			emailData.setSmtpHost(Parameters.MAIL_SMTP_HOST);
			emailData.setSmtpUser(Parameters.MAIL_SMTP_USER);
			emailData.setSenderMail(Parameters.MAIL_FROM);
			emailData.setSenderName(Parameters.MAIL_USER);
			emailData.setSmtpPort(Parameters.MAIL_SMTP_PORT);
			emailData.setSmtpSsl(Parameters.MAIL_SMTP_SSL);
			emailData.setRequiereAuthentication(Parameters.MAIL_REQUIERE_AUTH);
			// The authentication account is the same value as the SMTP user set above.
			emailData.setUserAccount(emailData.getSmtpUser());
			emailData.setUserPassword(Parameters.MAIL_AUTH_PASSWORD);
			// Debug is on only when the parameter equals "true" in any letter case; any other text
			// turns it off.
			emailData.setDebug(Parameters.MAIL_DEBUG.equalsIgnoreCase("true")?true:false);


			//Setear Asunto del Mail ****************************************************************
			emailData.setSubject(getEmailSubject(aac, notificationVo));
			// The body is taken from the notification unchanged; only the subject is chosen here.
			emailData.setMessage(notificationVo.getEmailMessage());

			// Stays false unless at least one recipient is added, so a null or empty collection,
			// or users without an address, send nothing. For example, three users where one has
			// the email "  " give two recipients and one mail.
			boolean sendEmail = false;
			if(users != null && users.size() > 0){
				for (User user : users) {
					if((user.getEmail() != null) && (user.getEmail().trim().length() > 0)){
						emailData.addReciber(user.getEmail(), user.getName());
						sendEmail = true;
					}
				}

				if(sendEmail){
					// USE_MAIL_QUEUE decides between handing the mail to the queue and sending it
					// at once.
					if(Parameters.USE_MAIL_QUEUE){
						EmailQueueSender.sendMesage(emailData,false,null);
					}else{
						EmailSender.send(emailData);
					}
				}
			}
		}catch(Exception ex){
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		}
	}

	/**
	 * @param conn
	 * @param poolsId
	 * @param notificationVo
	 * @throws BusClassException
	 */
	public void sendNotificationMsg(Connection conn, Set<Integer> poolsId, NotificationVo notificationVo)
	throws BusClassException{
		
		//inserto la notificación
		insertNotification(conn, notificationVo);

		//inserto los destinatarios intermedios de la notificación
		createNotification(conn,poolsId,notificationVo);
	}	

	/** 
	 * insertar el registro en la tabla de notifications
	 * @param conn
	 * @param notificationVo
	 * @throws BusClassException 
	 */
	private void insertNotification(Connection conn,NotificationVo notificationVo) throws BusClassException{

		PreparedStatement statement = null;

		String sqlInsertNotification = SQL.SQL_INSERT_NOTIFICATION; 

		try {

			statement = conn.prepareStatement(sqlInsertNotification);
			// Next JDBC parameter index; every field uses one position whether it is set or null,
			// so the order must match the columns of SQL_INSERT_NOTIFICATION.
			int i = 1;

			if(notificationVo.getEnvId() != null){
				statement.setInt(i++,notificationVo.getEnvId().intValue());
			}
			else{
				statement.setNull(i++,Types.INTEGER);	
			}

			// The id is generated here and stored back into the value object; createNotification
			// later reads getNotId for each pool row, so this insert must run first.
			Integer notId = ObjectIDGenerator.getObjectId("NotificationVo");

			notificationVo.setNotId(notId);

			if(notificationVo.getNotId() != null){  
				statement.setInt(i++,notificationVo.getNotId().intValue());
			}
			else{
				statement.setNull(i++,Types.INTEGER);
			}

			statement.setString(i++,notificationVo.getNotMessage());
			statement.setString(i++,notificationVo.getNotFrom());
			statement.setString(i++,notificationVo.getNotEvent());

			// A missing date is bound as a SQL DATE null, while a present one is bound as a
			// timestamp.
			if(notificationVo.getNotDate() != null)
				statement.setTimestamp(i++,new Timestamp(notificationVo.getNotDate().getTime()));
			else
				statement.setNull(i++,Types.DATE);

			if(notificationVo.getProInstId() != null)  
				statement.setInt(i++,notificationVo.getProInstId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			if(notificationVo.getProEleInstId() != null)
				statement.setInt(i++,notificationVo.getProEleInstId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			// Status 0, user "busClass" and the current time are written into the value object
			// before binding, so the audit row reads the same status.
			notificationVo.setRegStatus(new Integer(0));
			statement.setInt(i++,notificationVo.getRegStatus().intValue());

			notificationVo.setRegUser("busClass");
			statement.setString(i++,notificationVo.getRegUser());

			notificationVo.setRegDate(new Date());
			statement.setTimestamp(i++,new Timestamp(notificationVo.getRegDate().getTime()));

			if(notificationVo.getSchBusClaId() != null)
				statement.setInt(i++,notificationVo.getSchBusClaId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			// The audit row is written only after the main insert succeeds, with operation code
			// "I".
			statement.execute();

			//aud 
			insertNotificationLog(conn,notificationVo,"busClass","I");

		} catch (SQLException e) {
			// SQL errors are logged before wrapping; any other exception is wrapped without
			// logging.
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		} catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * insertar un registro en la tabla de log y auditoria de notifications
	 * @param conn
	 * @param notificationVo
	 * @param userId
	 * @param opId
	 * @throws BusClassException
	 */
	private void insertNotificationLog(Connection conn, NotificationVo notificationVo, String userId, String opId)
	throws BusClassException{

		// When logging is off, no audit row is written and no statement is prepared.
		if(!Parameters.mustLog()){
			return;
		}	

		PreparedStatement statement = null;

		String sqlInsertNotificationLog = SQL.SQL_INSERT_NOTIFICATION_LOG; 

		try {

			statement = conn.prepareStatement(sqlInsertNotificationLog);
			// Same field order as the notification insert, except that the user and time come from
			// the arguments and the clock, and the operation code is bound last.
			int i = 1;

			if(notificationVo.getEnvId() != null)
				statement.setInt(i++,notificationVo.getEnvId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);	

			if(notificationVo.getNotId() != null) 
				statement.setInt(i++,notificationVo.getNotId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			statement.setString(i++,notificationVo.getNotMessage());
			statement.setString(i++,notificationVo.getNotFrom());
			statement.setString(i++,notificationVo.getNotEvent());

			if(notificationVo.getNotDate() != null)
				statement.setTimestamp(i++,new Timestamp(notificationVo.getNotDate().getTime()));
			else
				statement.setNull(i++,Types.DATE);

			if(notificationVo.getProInstId() != null)  
				statement.setInt(i++,notificationVo.getProInstId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			if(notificationVo.getProEleInstId() != null)
				statement.setInt(i++,notificationVo.getProEleInstId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			// A null status is written as 0.
			if(notificationVo.getRegStatus() != null)
				statement.setInt(i++,notificationVo.getRegStatus().intValue());
			else
				statement.setInt(i++,0);

			statement.setString(i++,userId);

			// The audit time is the moment of logging, not the registration date stored in the
			// value object.
			statement.setTimestamp(i++,new Timestamp(new Date().getTime()));

			if(notificationVo.getSchBusClaId() != null)
				statement.setInt(i++,notificationVo.getSchBusClaId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			statement.setString(i++,opId);

			statement.execute();

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * setea los poolId 
	 * @param conn
	 * @param pools
	 * @param notificationVo
	 * @throws BusClassException
	 */
	private void createNotification(Connection conn,Set<Integer> pools,NotificationVo notificationVo)
	throws BusClassException{

		// Null ids are skipped, and an empty set inserts no pool rows.
		for (Iterator<Integer> iterator = pools.iterator(); iterator.hasNext();) {

			Integer poolId = iterator.next();

			if(poolId != null){
				NotPoolVo notUserVo = new NotPoolVo();
				notUserVo.setEntitySyncType(1);
				notUserVo.setEnvId(notificationVo.getEnvId());
				// Relies on insertNotification having already assigned the id.
				notUserVo.setNotId(notificationVo.getNotId());
				notUserVo.setPoolId(poolId);

				//insertar en la tabla.
				insertNotPool(conn,notUserVo);
			}
		}
	}

	/**
	 * insertar el registro en la tabla NotPool
	 * @param conn
	 * @param notPoolVo
	 * @throws BusClassException 
	 */
	private void insertNotPool(Connection conn,NotPoolVo notPoolVo) throws BusClassException{

		PreparedStatement statement = null;

		String sqlInsertNotPool = SQL.SQL_INSERT_NOT_POOL; 

		try {

			statement = conn.prepareStatement(sqlInsertNotPool);
			// Bound in this order: environment, notification, pool, status, user, date.
			int i = 1;

			if(notPoolVo.getEnvId() != null)
				statement.setInt(i++,notPoolVo.getEnvId().intValue());	
			else
				statement.setNull(i++,Types.INTEGER);

			if(notPoolVo.getNotId() != null)
				statement.setInt(i++,notPoolVo.getNotId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			if(notPoolVo.getPoolId() != null)
				statement.setInt(i++,notPoolVo.getPoolId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			// Status 0, user "busClass" and the current time are stored in the value object before
			// binding, so the audit row repeats them.
			notPoolVo.setRegStatus(0);
			statement.setInt(i++,notPoolVo.getRegStatus());

			notPoolVo.setRegUser("busClass");
			statement.setString(i++,notPoolVo.getRegUser());

			notPoolVo.setRegDate(new Date());
			statement.setTimestamp(i++,new Timestamp(notPoolVo.getRegDate().getTime()));

			statement.execute();

			//aud 
			insertNotPoolLog(conn,notPoolVo,"busClass","I");

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}

	/**
	 * insertar el registro en la tabla de log y auditoria de NotPool
	 * @param conn
	 * @param notPoolVo
	 * @param userId
	 * @param opId
	 * @throws BusClassException
	 */
	private void insertNotPoolLog(Connection conn, NotPoolVo notPoolVo, String userId, String opId)
	throws BusClassException{

		// When logging is off, no audit row is written for the pool.
		if(!Parameters.mustLog()){
			return;
		}	

		PreparedStatement statement = null;

		String sqlInsertNotPoolLog = SQL.SQL_INSERT_NOT_POOL_LOG; 

		try {

			statement = conn.prepareStatement(sqlInsertNotPoolLog);
			int i = 1;

			if(notPoolVo.getEnvId() != null)
				statement.setInt(i++,notPoolVo.getEnvId().intValue());	
			else
				statement.setNull(i++,Types.INTEGER);

			if(notPoolVo.getNotId() != null) 
				statement.setInt(i++,notPoolVo.getNotId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			if(notPoolVo.getPoolId() != null)
				statement.setInt(i++,notPoolVo.getPoolId().intValue());
			else
				statement.setNull(i++,Types.INTEGER);

			// A null status is written as 0.
			if(notPoolVo.getRegStatus() != null)  
				statement.setInt(i++,notPoolVo.getRegStatus().intValue());
			else
				statement.setInt(i++,0);

			statement.setString(i++,userId);

			// The audit time is taken now, not copied from the pool row's registration date.
			statement.setTimestamp(i++,new Timestamp(new Date().getTime()));

			statement.setString(i++,opId);

			statement.execute();

		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				if (statement != null) statement.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}

	}

	/**
	 * Obtener asunto del mail en base a la accion
	 * @param aac
	 * @param notificationVo
	 * @return String
	 * @throws BusClassException
	 */
	private String getEmailSubject(
			ApiaAbstractClass aac,
			NotificationVo notificationVo
	) throws BusClassException{

		// Stays empty when the event matches none of the five codes, including when it is null.
		String emailSubject = "";

		// The constant is on the left of equals, so a null event falls through every branch and
		// gives the empty subject.
		if(NotificationVo.EVENT_PROCESS_ALERT.equals(notificationVo.getNotEvent())){
			//Hubo alarma por expediente
			emailSubject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_EXP_ALARMA", aac);
		}else if(NotificationVo.EVENT_PROCESS_OVERDUE.equals(notificationVo.getNotEvent())){
			//Hubo atraso en un expediente
			emailSubject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_EXP_ATRASO", aac);
		}else if(NotificationVo.EVENT_TASK_ALARM.equals(notificationVo.getNotEvent())){
			//Hubo alarma en una actividad
			emailSubject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_ACT_ALARMA", aac);
		}else if(NotificationVo.EVENT_TASK_OVERDUE.equals(notificationVo.getNotEvent())){
			//Hubo atraso en una actividad
			emailSubject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_ACT_ATRASO", aac);
		}else if("R".equals(notificationVo.getNotEvent())){
			//Reserva de objeto
			emailSubject = new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NOTIFICACION_SUBJECT", aac);
		}

		return emailSubject;
	}
	
	
	/**
	 * Obtener usuarios del Pool
	 * @param aac
	 * @param poolIds
	 * @return Collection 
	 * @throws BusClassException
	 */
	public Collection<User> getUsers(ApiaAbstractClass aac, Set<Integer> poolIds) 
	throws BusClassException {
		// The SQL text ends where a parenthesised id list is appended below.
		String sql = SQL.OBTENER_USUARIOS_POR_ID_DEL_GRUPO;
		PreparedStatement stat = null;
		ResultSet resultSet = null;
		Collection<User> colRet = new ArrayList<User>();
		Connection conn = aac.getCurrentConnection();
		try {
			// Builds text such as "(3,5)". With ids in the order 3, null, a comma is added after 3
			// because another element follows, the null adds nothing, and the check below trims
			// the buffer to "(3)".
			StringBuffer strBufApp = new StringBuffer("(");
			for (Iterator<Integer> iterator = poolIds.iterator(); iterator.hasNext();) { 
				Integer poolId = iterator.next(); 
				if(poolId != null){
					strBufApp.append(poolId.toString()); 
					if(iterator.hasNext()){
						strBufApp.append(",");  
					}
				} 
			}
			// Removes a trailing comma left when the last element was null. With only "(" in the
			// buffer there is no comma, so nothing is removed.
			if(strBufApp.lastIndexOf(",") == strBufApp.length()-1 ){
				strBufApp.delete(strBufApp.length()-1, strBufApp.length());
			}
			strBufApp.append(")");				
			// "()" has length 2, so no query runs when every id is null or the set is empty, and
			// an empty list is returned.
			if(strBufApp.length() > 2){
				stat = conn.prepareStatement(sql+strBufApp);
				for(resultSet = stat.executeQuery();resultSet.next();){ 
					// Each row's login is turned into a User through the calling class.
					User user = aac.getUser(resultSet.getString("USR_LOGIN"));
					colRet.add(user);
				}
			}  
		} catch (SQLException e) {			
			throw new BusClassException(e);
		}
		finally { 
			try {
				if (stat != null) stat.close();
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}		
		return colRet;
	}
	 
	 
}
