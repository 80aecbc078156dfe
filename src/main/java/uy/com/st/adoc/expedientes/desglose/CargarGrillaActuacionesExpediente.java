/*
 * Fills the actuation grid of the split form from the history of the EXPEDIENTE process whose id
 * is in the hidden field. inicializar first clears the grid columns, the message, both page
 * combos, and the labels and hidden file name that CargarFoliosActuacion fills, so an earlier
 * selection does not survive a reload. Then each history entry from position 1 onward is copied
 * into grid row i-1.
 */
package uy.com.st.adoc.expedientes.desglose;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarGrillaActuacionesExpediente extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		Util oUtil = new Util();
		//Inicializar 
		this.inicializar(entActual);
		String strIdProc = entActual.getAttribute("DSGL_ID_PROC_HIDD_TXT_FRM").getValueAsString();
		// If the formatted id is empty, no process is loaded and the form stays cleared.
		strIdProc = oUtil.formatearStringNumerico(strIdProc);
		if (!strIdProc.equalsIgnoreCase("")) {
			com.dogma.busClass.object.Process proExpediente = this.getProcess("EXPEDIENTE", "PRO_EXP", new Integer(strIdProc), null);
			Entity entExpediente = proExpediente.getEntity();
			// The count of signer values sets the number of rows. The other history attributes are
			// read at the same indexes, so they need at least as many values. With 4 entries, rows
			// 0 to 2 get entries 1 to 3.
			int cont = entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
			// Se omite la primera posicion del historial
			for(int i=1;i<cont;i++){
			String strConfidencial = "No";			
			// Only the confidentiality value "2" shows as "Sí"; any other value shows "No".
			if (entExpediente.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(i).equalsIgnoreCase("2")){
				strConfidencial = "S\u00ED";
			}
				entActual.getAttribute("DSGL_OFICINA_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValue(i), i-1);
				entActual.getAttribute("DSGL_TPO_ACT_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValue(i), i-1);
				entActual.getAttribute("DSGL_FIRMANTE_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValue(i), i-1);
				entActual.getAttribute("DSGL_CONF_GRD").setValue(strConfidencial, i-1);
				entActual.getAttribute("DSGL_FECHA_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValue(i), i-1);
				entActual.getAttribute("DSGL_PAG_INI_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValue(i), i-1);
				entActual.getAttribute("DSGL_PAG_FIN_GRD").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(i), i-1);
			}
		
		}
	}
	
	private void inicializar(Entity pEntActual) throws BusClassException {
		pEntActual.getAttribute("DSGL_OFICINA_GRD").clear();
		pEntActual.getAttribute("DSGL_TPO_ACT_GRD").clear();
		pEntActual.getAttribute("DSGL_FIRMANTE_GRD").clear();
		pEntActual.getAttribute("DSGL_CONF_GRD").clear();
		pEntActual.getAttribute("DSGL_FECHA_GRD").clear();
		pEntActual.getAttribute("DSGL_PAG_INI_GRD").clear();
		pEntActual.getAttribute("DSGL_PAG_FIN_GRD").clear();
		
		pEntActual.getAttribute("DSGL_NRO_EXP_LBL_FRM").clear();
		pEntActual.getAttribute("DSGL_NRO_ACT_LBL_FRM").clear();
		pEntActual.getAttribute("DSGL_TPO_ACT_LBL_FRM").clear();
		pEntActual.getAttribute("DSGL_ARCHIVO_HIDD_TXT_FRM").clear();
		
		int propVal = 6;
		Form oForm = pEntActual.getForm("DESGLOSE_DESGLOSAR");
		oForm.getField("MENSAJE_LBL").setProperty(propVal, "");
		
		// A null list leaves the page combos with no options until a row is selected.
		pEntActual.getAttribute("DSGL_PAG_DESDE_CBO_FRM").setPossibleValues(null);
		pEntActual.getAttribute("DSGL_PAG_HASTA_CBO_FRM").setPossibleValues(null);
	}
}
