/*
 * Sends an HTML email through the mail library's SMTP sender. The connection settings and the
 * attachment list are copied from the configuration object when the object is built. Each call
 * pairs recipient names with addresses, attaches the same stored documents, and wraps any sending
 * failure in BusClassException.
 */
package uy.com.st.adoc.fiee.managers.email;

import biz.statum.sdk.mail.EMailData;
import biz.statum.sdk.mail.EMailRecipient;
import biz.statum.sdk.mail.EMailSender;
import biz.statum.sdk.mail.EMailSenderConfiguration;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;
import com.st.util.logger.Logger;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.fiee.managers.email.utils.ConfEmailSend;

public class EnvioEmail {
	
	private String mailFrom = "";
	private String mailUser = "";
	private String mailHost = "";
	private String mailSMTPHost = "";
	private String mailSMTPUser = "";
	private String mailSMTPContrasenia = "";
	private String mailSMTPPort = "";
	private String contentEncoding = "";
	private ArrayList<EMailData.File> documentos = null;
	
	/**
	 * The settings are read once here, and later changes to the configuration do not reach this
	 * object. The attachment list is kept as the same reference that getDocumentos returned.
	 */
	public EnvioEmail(ConfEmailSend ces){
		this.mailFrom = ces.getMailFrom();
		this.mailUser = ces.getMailUser();
		this.mailHost = ces.getMailHost();
		this.mailSMTPHost = ces.getMailSMTPHost();
		this.mailSMTPUser = ces.getMailSMTPUser();
		this.mailSMTPContrasenia = ces.getMailSMTPContrasenia();
		this.mailSMTPPort = ces.getMailSMTPPort();
		this.contentEncoding = ces.getContentEncoding();
		this.documentos = ces.getDocumentos();		
	}
	
	/**
	 * Names and addresses are paired by position. If the two lists differ in size, the method
	 * throws before anything is sent. The returned value is always null.
	 */
	public String enviarEmail(String subjet, String textoEmail
								, ArrayList<String> nombresRecipiente
								, ArrayList<String> direccionesRecipiente) throws BusClassException{
		String control = null;
		Logger logger = Log.logger;
		EMailData emailData = new EMailData();
		logger.log("###################################################################");
		logger.log("Ingreso a Envio de email con subject: " 
					+ subjet 
					+ " y contenido: "
					+ textoEmail);
		Iterator<String> iterNomR = nombresRecipiente.iterator();
		Iterator<String> iterDirR = direccionesRecipiente.iterator();
		String strIterDir = null;
		String strIterNom = null;
		if(direccionesRecipiente.size() != nombresRecipiente.size()){
			logger.log("Error al enviar Emails: Los arreglos de nombre y direcciones" +
					" tienen tamaño distinto");
			throw new BusClassException("Los arreglos de nombre y direcciones" +
					" tienen tamaño distinto");
		}
		// Two names and two addresses give two recipients, the first name with the first address
		// and the second with the second.
		while(iterDirR.hasNext()){
			strIterDir = iterDirR.next();
			strIterNom = iterNomR.next();
			emailData.addRecipient(new EMailRecipient(strIterNom, strIterDir));
		}
		logger.log("Chequeo de destinatarios del email correctos");
		emailData.setContentType("text/html");
		emailData.setContentEncoding(this.contentEncoding);
		
		// Every call attaches the whole stored document list.
		if(documentos != null){
			Iterator<EMailData.File> docs = documentos.iterator();
			EMailData.File aFile = null;
			while(docs.hasNext()){
				aFile = docs.next();
				emailData.addFile(aFile);
			}
		}
		emailData.setSubject(subjet);
		emailData.setContent(textoEmail);
		logger.log("Configurando conexion.... (" 
				+ mailSMTPHost
				+ ","
				+ mailSMTPUser
				+ mailSMTPPort
				+")");
		EMailSenderConfiguration configuration = new EMailSenderConfiguration();
		configuration.setMailFrom(mailFrom);
		configuration.setMailUser(mailUser);
		configuration.setMailHost(mailHost);
		configuration.setMailSmtpHost(mailSMTPHost);
		configuration.setMailSmtpUser(mailSMTPUser);
		configuration.setMailSmtpPassword(mailSMTPContrasenia);
		configuration.setMailSmtpPort(mailSMTPPort);
		// SMTP authentication is always on. SSL is on only when the parameter text parses as
		// "true", ignoring case.
		configuration.setMailSmtpAuthorization(true);
		configuration.setMailSmtpSsl(Boolean.parseBoolean(Parameters.MAIL_SMTP_SSL));
		try{
			logger.log("Enviando email...");
			new EMailSender(configuration).send(emailData);
			logger.log("Envio exitoso");
		}catch (Exception e){
			logger.log("###################################################################");
			logger.log("Error al enviar email;");
			logger.log(e.getLocalizedMessage());
			logger.log("###################################################################");
			throw new BusClassException(e);
		} 
		logger.log("###################################################################");
		return control;
	}

}
