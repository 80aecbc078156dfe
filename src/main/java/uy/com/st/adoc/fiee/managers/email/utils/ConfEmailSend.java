/*
 * Holds the settings for one outgoing mail: sender, user and host names, SMTP host, user, password
 * and port, content encoding, subject, recipient addresses and attached files. Every String field
 * starts as an empty string, while the two lists start as null, so getDestinatarios and
 * getDocumentos return null until their setters run. The getters and setters only read and write
 * the fields, with no checks or copies.
 */
package uy.com.st.adoc.fiee.managers.email.utils;

import biz.statum.sdk.mail.EMailData;

import java.util.ArrayList;

public class ConfEmailSend { 
	private String mailFrom = "";
	private String mailUser = "";
	private String mailHost = "";
	private String mailSMTPHost = "";
	private String mailSMTPUser = "";
	private String mailSMTPContrasenia = "";
	/**
	 * The port is kept as text, so any number parsing is left to whoever reads it.
	 */
	private String mailSMTPPort = "";
	private String contentEncoding = "";
	private String subject = "";
	private ArrayList<String> destinatarios = null;
	private ArrayList<EMailData.File> documentos = null;
	
	public String getMailFrom() {
		return mailFrom;
	}
	public void setMailFrom(String mailFrom) {
		this.mailFrom = mailFrom;
	}
	public String getMailUser() {
		return mailUser;
	}
	public void setMailUser(String mailUser) {
		this.mailUser = mailUser;
	}
	public String getMailHost() {
		return mailHost;
	}
	public void setMailHost(String mailHost) {
		this.mailHost = mailHost;
	}
	public String getMailSMTPHost() {
		return mailSMTPHost;
	}
	public void setMailSMTPHost(String mailSMTPHost) {
		this.mailSMTPHost = mailSMTPHost;
	}
	public String getMailSMTPUser() {
		return mailSMTPUser;
	}
	public void setMailSMTPUser(String mailSMTPUser) {
		this.mailSMTPUser = mailSMTPUser;
	}
	public String getMailSMTPContrasenia() {
		return mailSMTPContrasenia;
	}
	public void setMailSMTPContrasenia(String mailSMTPContrasenia) {
		this.mailSMTPContrasenia = mailSMTPContrasenia;
	}
	public String getMailSMTPPort() {
		return mailSMTPPort;
	}
	public void setMailSMTPPort(String mailSMTPPort) {
		this.mailSMTPPort = mailSMTPPort;
	}
	public String getContentEncoding() {
		return contentEncoding;
	}
	public void setContentEncoding(String contentEncoding) {
		this.contentEncoding = contentEncoding;
	}
	public String getSubject() {
		return subject;
	}
	public void setSubject(String subject) {
		this.subject = subject;
	}
	public ArrayList<String> getDestinatarios() {
		return destinatarios;
	}
	/**
	 * Stores the given list itself, so later changes to that list show up through
	 * getDestinatarios; setDocumentos behaves the same way.
	 */
	public void setDestinatarios(ArrayList<String> destinatarios) {
		this.destinatarios = destinatarios;
	}
	public ArrayList<EMailData.File> getDocumentos() {
		return documentos;
	}
	public void setDocumentos(ArrayList<EMailData.File> documentos) {
		this.documentos = documentos;
	}
	
}
