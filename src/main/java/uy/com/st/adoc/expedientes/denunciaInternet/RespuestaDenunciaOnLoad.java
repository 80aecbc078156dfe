/*
 * Sets the mail subject DEN_ASUNTO_MAIL_STR to the stored MSG_RESPUESTA_DENUNCIA text followed by
 * the tracking number in DEN_ID_STR, as MensajeDenuncia builds it.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class RespuestaDenunciaOnLoad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		//RESPUESTA DENUNCIA:
		String strAsunto = new MensajeDAO().obtenerMensajePorCodigo(
				"MSG_RESPUESTA_DENUNCIA", this);
		strAsunto += entActual.getAttribute("DEN_ID_STR").getValueAsString();
		
		entActual.getAttribute("DEN_ASUNTO_MAIL_STR").setValue(strAsunto);

	}

}
