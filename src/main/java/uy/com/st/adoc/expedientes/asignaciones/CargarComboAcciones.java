/*
 * Fills the action combo and the office combo of the current entity, then sets property 31 of the
 * office field on TRABAJAR_EXPEDIENTES from the chosen action. The OPC_TOMAR parameter decides
 * whether action 3 is offered before action 1; if it is null, both combos are left untouched.
 * Inside the DECLARAR_AUSENCIA process, the state field also gets property 31 set to true.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * @description	Carga los combos de acciones y de oficinas del usuario  
 * 
 **/

public class CargarComboAcciones extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		Parameter oParam = this.getParameter("OPC_TOMAR");
		String strOpcTomar = oParam.getValueAsString();
		ArrayList<PossibleValue> arrPV = new ArrayList<PossibleValue>();
		if (strOpcTomar != null){
			// Example: OPC_TOMAR "S" gives the list [3 VAL_TOMAR, 1 VAL_LIBERAR]. Any other value
			// gives only [1 VAL_LIBERAR] and selects 1 further down.
			if (strOpcTomar.equalsIgnoreCase("S")){
				arrPV.add(new PossibleValue(new Integer(3),Values.VAL_TOMAR));
			}
			arrPV.add(new PossibleValue(new Integer(1),Values.VAL_LIBERAR));
			entActual.getAttribute("USUAUS_ACCION_CBO_FRM").setPossibleValues(arrPV);
			
			ArrayList<Group> oficinas = null;
			oficinas = new Util().getOficinasDelUsuario(this);
			ArrayList<PossibleValue> arrPV2 = new ArrayList<PossibleValue>();
			// Each office's name becomes the stored value and its description the shown text.
			for (int i=0;i<oficinas.size();i++){
				arrPV2.add(new PossibleValue(oficinas.get(i).getName(), oficinas.get(i).getDescription())); 
			}
			entActual.getAttribute("EXP_OFICINA_QUE_TOMA_EXP_STR").setPossibleValues(arrPV2);
			
			if (!strOpcTomar.equalsIgnoreCase("S"))
				entActual.getAttribute("USUAUS_ACCION_CBO_FRM").setValue(new Double(1));
			
		}
		
		
		/**Propiedad 31 del combo de oficinas segun la accion*/
		
		Form oFormulario = this.getCurrentEntity().getForm("TRABAJAR_EXPEDIENTES");
		final int propId = 31;
    	String accion = entActual.getAttribute("USUAUS_ACCION_CBO_FRM").getValueAsString();   	
    	// Action 3 or no selection sets property 31 false on the office field; any other value,
    	// such as 1, sets it true.
    	if (accion.equals("3") || accion.equals("")) //tomar
    		oFormulario.getFieldByAttributeName("EXP_OFICINA_QUE_TOMA_EXP_STR").setProperty(propId, false);
    	else
    		oFormulario.getFieldByAttributeName("EXP_OFICINA_QUE_TOMA_EXP_STR").setProperty(propId, true);
    	
    	
    	/*Estado Expediente en el proceso DECLARAR_AUSENCIA*/
    	if (this.getCurrentProcess()!=null && this.getCurrentProcess().getProcessName()!=null 
    			&& this.getCurrentProcess().getProcessName().equalsIgnoreCase("DECLARAR_AUSENCIA")){
    		this.getCurrentEntity().getForm("TRABAJAR_EXPEDIENTES").getFieldByAttributeName("EXP_ESTADO_EXPEDIENTES_STR").setProperty(31,true);
    	}
		
		

	}

}
