/*
 * Clears the current-entity attributes listed in entAttNames, separated by ";", either
 * unconditionally or only when a validator attribute matches a configured value. With no
 * attValidator name every listed attribute is cleared; otherwise the comparison is textual when
 * typeOfValidator is "S" in any case, and numeric for any other type.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

public class ClearAttributes extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException {
		String attNames = getParameter("entAttNames").getValueAsString();
		String[] names = attNames.split(";"); // Nombre de atributos a blanquear
		Parameter attValidator = getParameter("attValidator"); 
		Parameter valueValidator = getParameter("valueValidator");
		Parameter typeOfValidator = getParameter("typeOfValidator");
		// A null or empty attValidator means no condition, so "a;b" clears a and b and returns at
		// once.
		if(attValidator.getValueAsString()==null||
				"".equals(attValidator.getValueAsString())){ //si la críterio de blanqueo no existe, directamente se blanquean los atributos
			for (String name : names) {
				getCurrentEntity().getAttribute(name).clear();
				}
			return;
		}
		String nombreValidador = attValidator.getValueAsString();
		Attribute atributoValidador = getCurrentEntity().getAttribute(nombreValidador);
		// Clearing needs a non-null validator value on the entity and a configured comparison
		// value. Otherwise nothing is cleared.
		if(atributoValidador.getValueAsString()!=null&&
		   valueValidator.getValueAsString()!=null&&
		   typeOfValidator!=null){
			String tipoValidador = typeOfValidator.getValueAsString();
			if(tipoValidador.equalsIgnoreCase("S")){
				String valor = valueValidator.getValueAsString();
				if(valor.equals(getCurrentEntity().getAttribute(attValidator.getValueAsString()).getValueAsString()))
				{
					for (String name : names) {
						getCurrentEntity().getAttribute(name).clear();
						}
					return;
				}
			}else{
				String valueText = getParameter("valueValidator").getValueAsString();
				// Any type other than "S" parses valueValidator as a Double, so non-numeric text
				// throws NumberFormatException; "3" becomes 3.0 and matches only an attribute
				// whose value is a Double equal to 3.0.
				Double valor = new Double(valueText);
				if(valor.equals(getCurrentEntity().getAttribute(attValidator.getValueAsString()).getValue()))
				{
					for (String name : names) {
						getCurrentEntity().getAttribute(name).clear();
						}
					return;
					}
								
			}	
			
		}
	} 
}
