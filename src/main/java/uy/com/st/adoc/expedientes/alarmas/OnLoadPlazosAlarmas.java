/*
 * Sets the text of the three buttons on the PLAZOS_Y_ALARMAS_TIPO_ACT form when it loads. Each
 * text comes from MensajeDAO by message code, so the captions can be changed through messages
 * rather than code. Every field is given property 6 through the same setProperty call.
 */
package uy.com.st.adoc.expedientes.alarmas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class OnLoadPlazosAlarmas extends ApiaAbstractClass {


	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		
		// The form must exist on the current entity under this name, and each field under its
		// name, because none of the returned objects is checked for null.
		Form formDatosReserva 						= getCurrentEntity().getForm("PLAZOS_Y_ALARMAS_TIPO_ACT");
		
		formDatosReserva.getField("BTN_VER_PLAZOS_Y_ALARMAS_TIPO_ACT").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT",this));

		formDatosReserva.getField("BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_ACT").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT",this));

		formDatosReserva.getField("BTN_GUARDAR_CAMBIOS_PLAZOS_Y_ALARMAS_TIPO_ACT").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_GUARDAR_CAMBIOS_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT",this));

	}
}
