/*
 * When the next-step attribute holds the mail-response action, sends one mail to the complainant's
 * address, with subject and body taken from the entity's attributes.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Values;

public class EnviarMailRespuestaDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
				
		String strAccion = entActual.getAttribute("DEN_PROXIMO_PASO_STR").getValueAsString();
		if(strAccion.equalsIgnoreCase(Values.ACC_DENUNCIA_RESPUESTA_MAIL)){
						
			// sendMail takes an array of recipients, so the single complainant address is wrapped
			// in a one-element array.
			String[] strMails = new String[1];
			String strTo = entActual.getAttribute("DEN_MAIL_DENUNCIANTE_STR").getValueAsString();
			strMails[0] = strTo;
			String strSubject = entActual.getAttribute("DEN_ASUNTO_MAIL_STR").getValueAsString();
			String strText = entActual.getAttribute("DEN_TEXTO_MAIL_STR").getValueAsString();
			// Attribute values are passed as read, with no check that the address, subject or text
			// is present.
			sendMail(strMails, strSubject, strText);
		}
	 
	}
}
