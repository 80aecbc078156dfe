/*
 * Adjusts the SELECCIONAR_EXPEDIENTE form to the chosen scope. For a whole-file reclassification
 * it resets the MOD_CLA_SELECCIONAR_ACT_STR options to three modes and sets field properties 31
 * and 7. Otherwise it sets those two properties to the opposite values.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.constantes.Values;

public class MostrarOcultarCampoAplicaActuaciones extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		com.dogma.busClass.object.Entity entActual = getCurrentEntity();
		if (entActual.getAttribute("MOD_CLA_APLICA_EXP_STR").getValue()
				.equals(Values.MOD_CLA_APLICA_EXP_VALUE)) {
			// Clearing first keeps the options from being appended again each time this runs.
			// Codes "0", "1" and "2" are the values the reclassification step tests for.
			entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").clearPossibleValues();
			
			entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").addPossibleValues(new PossibleValue("0","Solo car\u00e1tula"));
			entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").addPossibleValues(new PossibleValue("1","Actuaciones con la misma clasificaci\u00f3n"));
			entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").addPossibleValues(new PossibleValue("2","Todas las actuaciones"));
			
			//Seteo como visible el multiselect
			entActual.getForm("SELECCIONAR_EXPEDIENTE").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR").setProperty(31, false);
			//Seteos como no editable el multiselect
			entActual.getForm("SELECCIONAR_EXPEDIENTE").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR").setProperty(7, true);
		}
		else{
			//Seteo como oculto el multiselect
			entActual.getForm("SELECCIONAR_EXPEDIENTE").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR").setProperty(31, true);
			//Seteo como editable el multiselect
			entActual.getForm("SELECCIONAR_EXPEDIENTE").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR").setProperty(7, false);
		}
	}
}
