/*
 * Mutable holder of an incoming mail account's settings: host, user, password, port and whether
 * SSL is used; nothing here checks the values.
 */
package uy.com.st.adoc.fiee.managers.email.utils;

/**
 * Datos de la cuenta de correo de entrada (POP3): servidor, usuario, clave, puerto y SSL.
 */
public class ConfEmail {
	private String emailHost;
	private String emailUser;
	private String emailPassword;
	/**
	 * Stays 0 until set.
	 */
	private int emailPort;
	/**
	 * Stays false until set, so SSL is off by default.
	 */
	private boolean emailSSL;

	public String getEmailHost() {
		return emailHost;
	}
	public void setEmailHost(String emailHost) {
		this.emailHost = emailHost;
	}
	public String getEmailUser() {
		return emailUser;
	}
	public void setEmailUser(String emailUser) {
		this.emailUser = emailUser;
	}
	public String getEmailPassword() {
		return emailPassword;
	}
	public void setEmailPassword(String emailPassword) {
		this.emailPassword = emailPassword;
	}
	public int getEmailPort() {
		return emailPort;
	}
	public void setEmailPort(int emailPort) {
		this.emailPort = emailPort;
	}
	public boolean isEmailSSL() {
		return emailSSL;
	}
	public void setEmailSSL(boolean emailSSL) {
		this.emailSSL = emailSSL;
	}
}
