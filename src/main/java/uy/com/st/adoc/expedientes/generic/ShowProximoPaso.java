/*
 * Adds the message coded MSG_INICIO_SHOW_PROXIMO_PASO, then sets or removes form property 28 on
 * PASE_EXTERNO and PASE_INTERNO according to the value of EXP_PROXIMO_PASO_STR. Each Values
 * constant is tested in its own if rather than in an else-if chain, so every test runs. A value
 * that matches no constant leaves both forms as they were.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ShowProximoPaso extends ApiaAbstractClass {
    
    protected void executeClass() throws BusClassException {

		this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INICIO_SHOW_PROXIMO_PASO", this));
		int propId = 28;
		Attribute att=this.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR");
		
		// Interno or directo: the property is set on PASE_EXTERNO and removed from PASE_INTERNO.
		if(att.getValue().equals(Values.PASES_PASE_INTERNO_VALUE)
		   || att.getValue().equals(Values.PASES_PASE_DIRECTO_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").setFormProperty(propId, true);
			this.getCurrentEntity().getForm("PASE_INTERNO").removeFormProperty(propId);
		}
		// Externo, múltiple and grupo de trabajo all give the opposite pattern: removed from
		// PASE_EXTERNO and set on PASE_INTERNO.
		if(att.getValue().equals(Values.PASES_PASE_EXTERNO_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").removeFormProperty(propId);
			this.getCurrentEntity().getForm("PASE_INTERNO").setFormProperty(propId, true);
		}

		if(att.getValue().equals(Values.PASES_PASE_MULTIPLE_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").removeFormProperty(propId);
			this.getCurrentEntity().getForm("PASE_INTERNO").setFormProperty(propId, true);
		}

		if(att.getValue().equals(Values.PASES_PASE_GRUPO_TRABAJO_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").removeFormProperty(propId);
			this.getCurrentEntity().getForm("PASE_INTERNO").setFormProperty(propId, true);
		}
		
		// Realizar actuación and finalizar expediente both set the property on both forms.
		if(att.getValue().equals(Values.PASES_REALIZAR_ACTUACION_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").setFormProperty(propId, true);
			this.getCurrentEntity().getForm("PASE_INTERNO").setFormProperty(propId, true);
		}

		if(att.getValue().equals(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)){
			this.getCurrentEntity().getForm("PASE_EXTERNO").setFormProperty(propId, true);
			this.getCurrentEntity().getForm("PASE_INTERNO").setFormProperty(propId, true);
		}
    }

}
