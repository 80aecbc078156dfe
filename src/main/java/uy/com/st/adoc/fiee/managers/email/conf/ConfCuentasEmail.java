/*
 * Loads the outgoing (SEND_*) and incoming (REC_*) mail account settings from an I18N resource
 * bundle named after this class's fully qualified name. Each setting is exposed as a public static
 * field that is read once, when the class is initialized. Static initializers run in textual
 * order, so resourceBundle must stay declared first, because every later field and esSSL read it.
 */
package uy.com.st.adoc.fiee.managers.email.conf;

import com.st.util.i18n.I18N;

public class ConfCuentasEmail {
	private static I18N resourceBundle = new I18N(ConfCuentasEmail.class.getName());
	
	public static String SEND_CONTENT_ENCODING = resourceBundle.getString("SEND_CONTENT_ENCODING");
	public static String SEND_MAIL_FROM = resourceBundle.getString("SEND_MAIL_FROM");
	public static String SEND_MAIL_HOST = resourceBundle.getString("SEND_MAIL_HOST");
	public static String SEND_MAIL_USER = resourceBundle.getString("SEND_MAIL_USER");
	public static String SEND_SMTP_HOST = resourceBundle.getString("SEND_SMTP_HOST");
	public static String SEND_SMTP_PORT = resourceBundle.getString("SEND_SMTP_PORT");
	public static String SEND_SMTP_USER = resourceBundle.getString("SEND_SMTP_USER");
	public static String SEND_SMTP_PASS = resourceBundle.getString("SEND_SMTP_PASS");

	
	/**
	 * Treats the REC_MAIL_SSL setting as enabled only when its text is "SI" or "true", ignoring
	 * case; "si" or "TRUE" also count, and any other text gives false.
	 */
	public static boolean esSSL(){
		boolean resultado = false;
		if(resourceBundle.getString("REC_MAIL_SSL").equalsIgnoreCase("SI") || 
				resourceBundle.getString("REC_MAIL_SSL").equalsIgnoreCase("true")){
			resultado = true;
		}
		return resultado;
	}
	
	/**
	 * Computed by calling esSSL during static initialization, after resourceBundle is already set.
	 */
	public static boolean REC_MAIL_SSL = esSSL();
	
	public static String REC_MAIL_HOST = resourceBundle.getString("REC_MAIL_HOST");
	public static String REC_MAIL_USER = resourceBundle.getString("REC_MAIL_USER");
	public static String REC_MAIL_PASS = resourceBundle.getString("REC_MAIL_PASS");
	public static String REC_MAIL_PORT = resourceBundle.getString("REC_MAIL_PORT");
}
