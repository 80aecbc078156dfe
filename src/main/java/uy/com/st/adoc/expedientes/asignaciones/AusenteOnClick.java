/*
 * Handles a click on the absence check box in the form named by the PAR_FORMULARIO parameter.
 * Property 4 is set true on the check box and false on the confirm button in every case. When the
 * box reads "true", property 4 is also set false on the observations field and both date fields.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

/**
 * @description		Al marcar ausente habilita los campos de observaciones y fechas, y el boton de confirmar  
 * 
 **/

public class AusenteOnClick extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		Parameter oParam = this.getParameter(ConstantesAsignaciones.PAR_FORMULARIO);
		String strFormulario = oParam.getValueAsString();
		int propDis = 4;
		Form oForm = entActual.getForm(strFormulario);
		oForm.getFieldByAttributeName("USUAUS_AUSENTE_CHK_FRM").setProperty(propDis, true);
		// Any other value, including an empty one, leaves the observation and date fields as they
		// were.
		if (entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM").getValueAsString().equalsIgnoreCase("true")){
			oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, false);
			oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, false);
			oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, false);
		}
		oForm.getField("CONFIRMAR_BTN").setProperty(propDis, false);
		
		
	}

}
