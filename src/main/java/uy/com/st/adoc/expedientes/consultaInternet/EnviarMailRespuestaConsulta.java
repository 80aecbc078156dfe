/*
 * Sends the consulta's reply e-mail when the next-step attribute equals the denuncia-reply action.
 * It goes to one recipient, the consultant's address, with subject and body taken from entity
 * attributes. The subject attribute is the one RespuestaConsultaOnLoad prefills on load.
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Values;

public class EnviarMailRespuestaConsulta extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		String strAccion = entActual
				.getAttribute("CNS_PROXIMO_PASO_STR")
				.getValueAsString();

		if (strAccion.equalsIgnoreCase(Values.ACC_DENUNCIA_RESPUESTA_MAIL)) {
			// Define el mail
			String[] strMails = new String[1];
			String strTo = entActual.getAttribute("CNS_MAIL_CONSULTANTE_STR")
					.getValueAsString();
			strMails[0] = strTo;

			// Define el asunto
			String strSubject = entActual.getAttribute(
					"CNS_ASUNTO_MAIL_STR").getValueAsString();

			// Define el cuerpo
			String strText = entActual.getAttribute(
					"CNS_TEXTO_MAIL_STR").getValueAsString();

			this.sendMail(strMails, strSubject, strText);
		}
	}
}
