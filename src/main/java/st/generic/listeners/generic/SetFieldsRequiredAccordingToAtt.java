/*
 * Makes a semicolon-separated list of fields on a named form required or optional through field
 * property 7, depending on whether a validator attribute matches a configured value. A
 * typeValidator of "S" compares the attribute's text; any other type parses the configured text as
 * a Double and compares it with the raw value, so "5" matches a stored 5.0. A match marks each
 * field required and a mismatch marks it optional; attribute values are left untouched.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

public class SetFieldsRequiredAccordingToAtt extends ApiaAbstractClass{
	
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
			valueValidatorO = new Double(valueValidator);
		}
		
		Form form = entAct.getForm(formName);
		
		String[] names = attNames.split(";");
		
		for(String s : names){
		
			// property 7: field required
			if((validator == null && valueValidatorO != null) || !validator.equals(valueValidatorO)){
				form.getFieldByAttributeName(s).setProperty(7, false);
			}
			else {
				form.getFieldByAttributeName(s).setProperty(7, true);
			}
			
		}
		
	}
}
