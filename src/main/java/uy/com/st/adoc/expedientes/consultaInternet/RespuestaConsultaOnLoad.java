/*
 * Prefills the reply subject on load with the MSG_RESPUESTA_CONSULTA text directly followed by the
 * consulta id, with no separator added; EnviarMailRespuestaConsulta later sends it.
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class RespuestaConsultaOnLoad extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();

		String strAsunto = (new MensajeDAO().obtenerMensajePorCodigo(
				"MSG_RESPUESTA_CONSULTA", this))
				+ entActual.getAttribute("CNS_ID_STR")
						.getValueAsString();
		
		entActual.getAttribute("CNS_ASUNTO_MAIL_STR").setValue(strAsunto);
	}
}
