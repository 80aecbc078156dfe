/*
 * Sends a plain-text error report by SMTP, taking server, sender and recipients from system
 * properties and falling back to the mail settings in Parameters.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.Parameters;

import java.util.Properties;

import javax.mail.Message;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeMessage;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Envio del reporte de errores por correo. Servidor, origen y destino salen de las propiedades
 * app.servidorCorreo, app.correoOrigen y app.correoDestino (por defecto el correo de Apia).
 */
public class EnviarMail {

	/**
	 * Never throws: any failure while building or sending is caught and logged, so callers get no
	 * signal that the mail was not sent.
	 */
	public static void enviarEmail(String asunto, String texto) {
		try {
			Properties props = new Properties();
			// The system property overrides only the SMTP host; the port always comes from
			// Parameters.
			props.put(Values.VAL_MAIL_SMTP_HOST, System.getProperty(Values.VAL_PROPERTY_SERVIDOR_CORREO, Parameters.MAIL_SMTP_HOST));
			props.put("mail.smtp.port", Parameters.MAIL_SMTP_PORT);
			String origen = System.getProperty(Values.VAL_PROPERTY_CORREO_ORIGEN, Parameters.MAIL_FROM);
			MimeMessage msg = new MimeMessage(Session.getInstance(props));
			msg.setFrom(new InternetAddress(origen));
			// Recipients default to the sender; InternetAddress.parse accepts a comma-separated
			// list, so several addresses can be given.
			msg.setRecipients(Message.RecipientType.TO, InternetAddress.parse(System.getProperty(Values.VAL_PROPERTY_CORREO_DESTINO, origen)));
			msg.setSubject(asunto, "UTF-8");
			msg.setText(texto, "UTF-8");
			Transport.send(msg);
		} catch (Exception e) {
			LogDocumentum.error("No se pudo enviar el correo de error: " + e.getMessage(), e);
		}
	}
}
