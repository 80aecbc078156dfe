/*
 * Shows each field in a semicolon-separated list on a named form when the validator attribute's
 * text equals any of several semicolon-separated allowed values, and hides it otherwise, through
 * field property 31.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

public class SetFieldsNotHiddenAccordingToAttValues extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException
	{
		Entity entAct = this.getCurrentEntity();
		String attNames = this.getParameter("attNames").getValueAsString();
		String formName = this.getParameter("form").getValueAsString();
		Attribute attValidator = this.getParameter("attValidator").getAttribute();
		String valueValidator = this.getParameter("valueValidator").getValueAsString();

		
		Form form = entAct.getForm(formName);
		
		String[] names = attNames.split(";");
		String[] m = valueValidator.split(";");
		
		
		for(String s : names){
		
			// Each non-matching value sets the field hidden, and the first match sets it visible
			// and stops the loop. The final state therefore depends only on whether any value
			// matched: with allowed values "A;B" and validator "B", the field is hidden, then
			// shown.
			for(String j : m){
			
				// property 31: field hidden
				if(attValidator.getValueAsString().equals(j)){
					form.getFieldByAttributeName(s).setProperty(31, false);
					break;
				}
				else {
					form.getFieldByAttributeName(s).setProperty(31, true);
				}
				
			}
			
		}
		
	}

}
