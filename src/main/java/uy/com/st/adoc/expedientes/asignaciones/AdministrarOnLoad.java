/*
 * Prepares the current entity when it loads. Both date form attributes get the current moment and
 * USUAUS_PARAM_TOMAR_TXT becomes "S". Property 4 is set to true on the TRABAJAR_EXPEDIENTES
 * button, and on the MARCAR_AUSENCIA confirm button and its four absence fields. The
 * MARCAR_AUSENCIA button also gets its label from a message code.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.Date;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * @description		ON LOAD DE EXISTE AUSENTES  
 * 
 **/

public class AdministrarOnLoad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		
		entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").setValue(new Date());
		entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").setValue(new Date());
		entActual.getAttribute("USUAUS_PARAM_TOMAR_TXT").setValue("S");
		int propDis = 4;
		
		Form oForm = entActual.getForm("TRABAJAR_EXPEDIENTES");
		oForm.getField("REALIZAR_BTN").setProperty(propDis, true);
		
		oForm = entActual.getForm("MARCAR_AUSENCIA");
		oForm.getField("CONFIRMAR_BTN").setProperty(propDis, true);
		// Property 6 of the confirm button receives the text that MensajeDAO returns for this
		// message code, looked up with this class as context.
		oForm.getField("CONFIRMAR_BTN").setProperty(6, new MensajeDAO().obtenerMensajePorCodigo("VAL_BTN_CONFIRMAR_MARCAR_AUSENCIA_TXT", this));
		oForm.getFieldByAttributeName("USUAUS_AUSENTE_CHK_FRM").setProperty(propDis, true);
		oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, true);
		oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, true);
		oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, true);
	}
}
