/*
 * Sends one notification email to a set of users on a separate thread. The constructor stores the
 * users and the notification, and start() runs run(). run fills the mail settings from Parameters,
 * picks the subject by notification event through getEmailSubject, and adds every user with a
 * non-blank address as a recipient. It then sends through the mail queue or directly. Failures are
 * printed and end the thread without reaching the caller.
 */
package uy.com.st.adoc.expedientes.reservas;

import com.dogma.Parameters;
import com.dogma.busClass.object.User;
import com.dogma.vo.NotificationVo;
import com.st.util.email.EmailData;
import com.st.util.email.EmailQueueSender;
import com.st.util.email.EmailSender;

import java.util.Collection;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Envia los emails relacionados con alarmas, plazos y reservas
 *
 */
public class EnvioDeEmails extends Thread
{	
	Collection<User> users;
	NotificationVo notificationVo;
	
	public EnvioDeEmails(Collection<User> users, NotificationVo notificationVo)
	{
		this.users = users;
		this.notificationVo = notificationVo;
	}
	
	@Override
	public void run()
	{
		try
		{
			EmailData emailData = new EmailData();
		
			emailData.setHost(Parameters.MAIL_HOST);
			emailData.setSmtpHost(Parameters.MAIL_SMTP_HOST);
			emailData.setSmtpUser(Parameters.MAIL_SMTP_USER);
			emailData.setSenderMail(Parameters.MAIL_FROM); 
			emailData.setSenderName(Parameters.MAIL_USER);

			emailData.setSmtpPort(Parameters.MAIL_SMTP_PORT);
			emailData.setSmtpSsl(Parameters.MAIL_SMTP_SSL);
			emailData.setRequiereAuthentication(Parameters.MAIL_REQUIERE_AUTH);
			// The account used for authentication is the SMTP user, so setSmtpUser must run before
			// this line.
			emailData.setUserAccount(emailData.getSmtpUser());
			emailData.setUserPassword(Parameters.MAIL_AUTH_PASSWORD);
			emailData.setDebug(Parameters.MAIL_DEBUG.equalsIgnoreCase("true"));
			
			// The subject is looked up with fixed arguments: language 1 and environment 1001.
			emailData.setSubject(getEmailSubject(1, 1001, notificationVo));			
			emailData.setMessage(notificationVo.getEmailMessage());
			
			if (users != null && users.size() > 0)
			{
				// Users without an address are skipped, and if none has one, nothing is sent.
				boolean sendEmail = false;
				
				for (User user: users)
				{
					if (user.getEmail() != null && user.getEmail().trim().length() > 0)
					{
						emailData.addReciber(user.getEmail(), user.getName());
						sendEmail = true;						
					}
				}
				
				if (sendEmail)
				{
					if (Parameters.USE_MAIL_QUEUE)
					{
						EmailQueueSender.sendMesage(emailData, false, null);
					}
					else
					{
						EmailSender.send(emailData);
					}
				}
			}
		}
		catch (Exception ex)
		{			
			ex.printStackTrace();
		}
	}
	
	/**
	 * Maps the notification event to a message code and loads its text. The process alert, process
	 * overdue, task alarm and task overdue events each have their own code, as does "R" for
	 * reservations. Any other event leaves the subject empty.
	 */
	private String getEmailSubject(int currentLanguage, int envId, NotificationVo notificationVo)
	{
		String subject = "";
		
		if (NotificationVo.EVENT_PROCESS_ALERT.equals(notificationVo.getNotEvent()))
		{
			subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_EXP_ALARMA", currentLanguage, envId);
		}
		else if (NotificationVo.EVENT_PROCESS_OVERDUE.equals(notificationVo.getNotEvent()))
		{
			subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_EXP_ATRASO", currentLanguage, envId);
		}
		else if (NotificationVo.EVENT_TASK_ALARM.equals(notificationVo.getNotEvent()))
		{
			subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_ACT_ALARMA", currentLanguage, envId);
		}
		else if (NotificationVo.EVENT_TASK_OVERDUE.equals(notificationVo.getNotEvent()))
		{
			subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_PLAZO_MAIL_SUBJECT_ACT_ATRASO", currentLanguage, envId);
		}
		else if ("R".equals(notificationVo.getNotEvent()))
		{
			subject = new MensajeDAO().obtenerMensajePorCodigo("MSG_RESERVA_NOTIFICACION_SUBJECT", currentLanguage, envId);
		}
		
		return subject;
	}
}
