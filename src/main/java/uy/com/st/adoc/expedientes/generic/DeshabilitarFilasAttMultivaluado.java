/*
 * Disables every row of a multivalued attribute's field on a named form of the current entity. A
 * validator attribute can gate this against a fixed value; without one, the rows are disabled on
 * every run.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

public class DeshabilitarFilasAttMultivaluado extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Parameter parAtt = getParameter("attName");
		Parameter parForm = getParameter("formName");
		Parameter parAttVal = getParameter("validatorAtt");
		Parameter parComp = getParameter("fixComp");
		
		String attName = parAtt.getValueAsString();
		String formName = parForm.getValueAsString();
		
		boolean ejecutar = true;
		
		Attribute attVal = parAttVal.getAttribute();
		
		if(attVal != null) {
			// Comparar que sea igual al valor del atributo attVal con el param comparador fijo parComp
			String valor = attVal.getValueAsString();
			String fixComp = parComp.getValueAsString();
		
			// The value matches fixComp as given or with ".0" appended, so fixComp "3" accepts "3"
			// or "3.0"; any other value skips the disabling.
			if((!(valor.equals(fixComp))) && (!(valor.equals(fixComp+".0")))) {
				ejecutar = false;
			}
		}
		
		if(ejecutar) {
			Form f = getCurrentEntity().getForm(formName);
			
			//Este field afecta todas las filas
			Field field = f.getFieldByAttributeName(attName);
			
			// A null or empty value list leaves cant at zero, so no row is touched.
			int cant = 0;
			Attribute att = field.getAttribute();
			if((att.getValues() != null) && (!att.getValues().isEmpty())){
				cant = att.getValues().size();
			}
			
			
			// Se deshabilita cada fila del atributo
			for(int i = 0; i < cant; i++){
				field.setProperty(i, 4, true);										
			}
		}
	}

}
