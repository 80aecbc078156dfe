/*
 * Sets the text of two buttons on the PLAZOS_Y_ALARMAS_TIPO_EXP form when it loads. Each text
 * comes from MensajeDAO by message code and is written as property 6 of the field. The form and
 * field names must exist exactly as written, because nothing here checks for null.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class OnLoadPlazosExpedientes extends ApiaAbstractClass {


	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		
		Form formDatosReserva 						= getCurrentEntity().getForm("PLAZOS_Y_ALARMAS_TIPO_EXP");
		
		formDatosReserva.getField("BTN_VER_PLAZOS_Y_ALARMAS_TIPO_EXP").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT",this));

		formDatosReserva.getField("BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_EXP").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT",this));
	}
}
