/*
 * Fills two output parameters when executeClass runs: a fixed subject text, and the current date
 * and time as the file's creation date.
 */
package uy.com.st.adoc.expedientes.ws;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

import java.util.Date;

public class PublicarConsultaExpedientesWS extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Parameter nroExpediente = this.getParameter("WS_NUM_EXPEDIENTE");
		nroExpediente.getValueAsString();
		
		this.getParameter("WS_ASUNTO_EXPEDIENTE").setValue("Este es el expediente Generado");
		// new Date() reads the clock at each call, so every run stamps its own time.
		this.getParameter("WS_FECHA_CREACION_EXPEDIENTE").setValue(new Date());
	}
}
