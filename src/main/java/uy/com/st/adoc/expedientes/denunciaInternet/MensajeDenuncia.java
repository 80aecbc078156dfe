/*
 * Builds a tracking number of the form DEN/<year>/<entity number> and stores it in DEN_ID_STR. It
 * then shows the user a message made from three stored texts, with that number appended.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class MensajeDenuncia extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();

		Date fecha = new Date();
		// The year comes from the server clock when the class runs; entity number 57 gives
		// DEN/<that year>/57.
		SimpleDateFormat formato = new SimpleDateFormat("yyyy");
		String anio = formato.format(fecha);

		// numero de seguimiento
		String strIdent = "DEN/" + anio + "/"
				+ String.valueOf(entActual.getIdentifierObject().getNumber());
		entActual.getAttribute("DEN_ID_STR").setValue(strIdent);
		String strMsg;

		strMsg = new MensajeDAO().obtenerMensajePorCodigo("MSG_DENUNCIA_1",
				this);
		strMsg += new MensajeDAO().obtenerMensajePorCodigo("MSG_DENUNCIA_2",
				this);
		// A literal </b> follows the number, so the message is treated as HTML.
		strMsg += new MensajeDAO().obtenerMensajePorCodigo("MSG_DENUNCIA_3",
				this) + strIdent + "</b>";

		this.addMessage(strMsg);

	}

}
