package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

/** Parameters: String: attToLoad, Double: valueToLoad, String: attValidator, String: valueValidator
 * Description: carga en attToL el valor valueToL si el valor de attValidator
 * coincide con valueValidator y attToL no tiene valor
 * */
public class SetAttributeValueNumValidateStr extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException
	{
		Parameter attToL = this.getParameter("attToLoad");
		Parameter valueToL = this.getParameter("valueToLoad");
		Parameter validator = this.getParameter("attValidator");
		Parameter comp = this.getParameter("valueValidator");
		
		Attribute attToLoad = attToL.getAttribute();
		Double valueToLoad = (Double) valueToL.getValue();
		Attribute attValidator = validator.getAttribute();
		String valueValidator = comp.getValueAsString();
		
		String value = attValidator.getValueAsString();
		
		// Validator values are compared as text, case-sensitively.
		if(!value.equals(valueValidator))
			return;
		
		// Only fills an empty attribute. An existing value is never overwritten, even when the
		// validator matches.
		if(attToLoad.getValue() == null){
			attToLoad.setValue((valueToLoad));
		}
		
	}
}
