/*
 * Resets the TRABAJAR_EXPEDIENTES view by clearing every grid column attribute, the user parameter
 * and the trigger-button index, then blanking the holder label.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

public class LimpiarGrillaExpedientesAusencia extends ApiaAbstractClass {
    protected void executeClass() throws BusClassException {

	// Limpia los contenidos de la grilla y la etiqueta del titular.

    	Entity entActual = this.getCurrentEntity();
    	// The columns are cleared one by one, so a column added to the grid stays filled unless it
    	// is also listed here.
    	entActual.getAttribute("USUAUS_SELECCION_GRD").clear();
    	entActual.getAttribute("USUAUS_NRO_EXP_GRD").clear();
    	entActual.getAttribute("USUAUS_ASUNTO_GRD").clear();
    	entActual.getAttribute("USUAUS_ESTADO_GRD").clear();
    	entActual.getAttribute("USUAUS_FCH_CREACION_GRD").clear();
    	entActual.getAttribute("USUAUS_OFICINA_CREADORA_GRD").clear();
    	entActual.getAttribute("USUAUS_DIAS_GRD").clear();
    	entActual.getAttribute("USUAUS_NOMB_ORIGEN_PASE_GRD").clear();
    	entActual.getAttribute("USUAUS_ORIGEN_PASE_GRD").clear();
    	entActual.getAttribute("USUAUS_IDPROC_GRD").clear();
    	entActual.getAttribute("USUAUS_NOMPROC_GRD").clear();
    	// This is the login that ExpedientesOnClick copies from the selected row, so clearing it
    	// drops the current user selection.
    	entActual.getAttribute("USUAUS_PARAM_USUARIO_TXT").clear();
    	entActual.getAttribute("INDEX_BOTON_DISPARO_GRD").clear();
    	
        int propVal = 6;
    	Form oForm = entActual.getForm("TRABAJAR_EXPEDIENTES");
    	// Only the label on TRABAJAR_EXPEDIENTES is blanked; the label that ExpedientesOnClick
    	// writes on MARCAR_AUSENCIA is left unchanged.
    	oForm.getField(ConstantesAsignaciones.ATT_TITULAR_LBL).setProperty(propVal, "");


    }
}
