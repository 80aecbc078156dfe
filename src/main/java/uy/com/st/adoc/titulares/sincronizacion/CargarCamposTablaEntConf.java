/*
 * Loads a fixed list of fourteen options into the TT_CAMPOS_TABLA_EXTERNA attribute of the current
 * entity: an empty choice, three internal fields and ten numbered ones. When the attribute has a
 * non-empty string value and holds values, the same list is added at every value index from 0 to
 * size-1, so each row offers identical options. When it has no values or its string value is
 * empty, the list is added once without an index.
 */
package uy.com.st.adoc.titulares.sincronizacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

public class CargarCamposTablaEntConf extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		// Stays 0 unless the attribute's string value is non-empty. A 0 skips the loop and sends
		// control to the non-indexed branch at the end.
		int valor = 0;
		
		if ( ! (getCurrentEntity().getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValueAsString().equals("")) ) {
			if (getCurrentEntity().getAttribute("TT_CAMPOS_TABLA_EXTERNA") != null) {
				//Settear campos externos tomados de base
				valor= getCurrentEntity().getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValues().size();
			}			
		} 
		
		/* atributos a cargar */
		Attribute attCamposTabla = getCurrentEntity().getAttribute("TT_CAMPOS_TABLA_EXTERNA");
		
		/* cargar los campos */
		for (int i=0;i<valor;i++) {
			
			// All fourteen options go to index i. Example: with 3 stored values, i takes 0, 1 and
			// 2, and the loop makes 42 addPossibleValues calls.
			attCamposTabla.addPossibleValues(i, new PossibleValue("",""));
			attCamposTabla.addPossibleValues(i, new PossibleValue("interno_uno","Interno código"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("interno_dos","Interno descripción"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("interno_tres","Interno otros"));
			
			attCamposTabla.addPossibleValues(i, new PossibleValue("1","Redundante uno"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("2","Redundante dos"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("3","Redundante tres"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("4","Redundante cuatro"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("5","Redundante cinco"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("6","Redundante seis"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("7","Redundante siete"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("8","Redundante ocho"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("9","Redundante nueve"));
			attCamposTabla.addPossibleValues(i, new PossibleValue("10","Redundante diez"));

		}

		// Used when there are no stored values, so the attribute still gets its options. Without
		// this branch the loop above adds nothing and the field has no choices.
		if (valor==0) {
			// The empty pair comes first, so a blank choice heads the list, the same as in the
			// indexed case.
			attCamposTabla.addPossibleValues(new PossibleValue("",""));
			attCamposTabla.addPossibleValues(new PossibleValue("interno_uno","Interno código"));
			attCamposTabla.addPossibleValues(new PossibleValue("interno_dos","Interno descripción"));
			attCamposTabla.addPossibleValues(new PossibleValue("interno_tres","Interno otros"));
			
			attCamposTabla.addPossibleValues(new PossibleValue("1","Redundante uno"));
			attCamposTabla.addPossibleValues(new PossibleValue("2","Redundante dos"));
			attCamposTabla.addPossibleValues(new PossibleValue("3","Redundante tres"));
			attCamposTabla.addPossibleValues(new PossibleValue("4","Redundante cuatro"));
			attCamposTabla.addPossibleValues(new PossibleValue("5","Redundante cinco"));
			attCamposTabla.addPossibleValues(new PossibleValue("6","Redundante seis"));
			attCamposTabla.addPossibleValues(new PossibleValue("7","Redundante siete"));
			attCamposTabla.addPossibleValues(new PossibleValue("8","Redundante ocho"));
			attCamposTabla.addPossibleValues(new PossibleValue("9","Redundante nueve"));
			attCamposTabla.addPossibleValues(new PossibleValue("10","Redundante diez"));
		}
	}
	
}
