/*
 * Shows or hides a semicolon-separated list of fields on a named form of the current entity,
 * depending on whether a validator attribute matches a configured value. A typeValidator of
 * exactly "S" compares text; any other value parses the configured text as a Double and compares
 * it with the attribute's raw value. On a mismatch each listed field's attribute is cleared and
 * field property 31 is set to true; on a match it is set to false.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

public class SetFieldsNotHiddenAccordingToAtt extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException
	{
		Entity entAct = this.getCurrentEntity();
		String attNames = this.getParameter("attNames").getValueAsString();
		String formName = this.getParameter("form").getValueAsString();
		Attribute attValidator = this.getParameter("attValidator").getAttribute();
		String typeValidator = this.getParameter("typeValidator").getValueAsString();
		String valueValidator = this.getParameter("valueValidator").getValueAsString();
		
		Object validator = null;
		Object valueValidatorO = null;
		
		if(typeValidator.equals("S")){
			validator = attValidator.getValueAsString();
			valueValidatorO = valueValidator;
		}
		else{
			validator = attValidator.getValue();
			// Text that is not a number makes the Double constructor throw NumberFormatException
			// before any field changes.
			valueValidatorO = new Double(valueValidator);
		}
		
		Form form = entAct.getForm(formName);
		
		String[] names = attNames.split(";");
		
		for(String s : names){
		
			// property 31: field hidden
			if((validator == null && valueValidatorO != null) || !validator.equals(valueValidatorO)){
				// Clearing comes before hiding, so a field that ends up hidden holds no value.
				form.getFieldByAttributeName(s).getAttribute().clear();
				form.getFieldByAttributeName(s).setProperty(31, true);
			}
			else {
				form.getFieldByAttributeName(s).setProperty(31, false);
			}
			
		}
		
	}
}
