/*
 * Assigns the consulta its public id and tells the user. The id is "CNS/", then the current date
 * formatted with VAL_DATE_FORMAT_2, then "/" and the entity's identifier number, so number 57
 * yields "CNS/<formatted date>/57".
 */
package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MensajeConsulta extends ApiaAbstractClass {
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();

		Date fecha = new Date(); 
		SimpleDateFormat formato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_2);
		String anio = formato.format(fecha);

		String strIdent = "CNS/" + anio + "/" + String.valueOf(entActual.getIdentifierObject().getNumber());

		// CNS_ID_STR later serves as the ticket and file name in CrearActuacionConsulta and as the
		// subject suffix in RespuestaConsultaOnLoad.
		entActual.getAttribute("CNS_ID_STR").setValue(strIdent);

		String strMensajeCreacion = (new MensajeDAO()
				.obtenerMensajePorCodigo("MSG_CONSULTA_RECIBIDA_1", this))
				+ strIdent
				+ (new MensajeDAO().obtenerMensajePorCodigo(
						"MSG_CONSULTA_RECIBIDA_2", this));
		this.addMessage(strMensajeCreacion);
	}
}
