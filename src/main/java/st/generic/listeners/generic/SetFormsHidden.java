/*
 * Sets form property 28 on each form of the current entity whose name appears in a
 * semicolon-separated list, according to a validator attribute. For type "S" the validator's text
 * is compared with the configured value; for "N" the raw value is compared with the configured
 * value parsed as a Double. A validator that differs sets the property to false; a match, a null
 * validator or value, or any other type sets it to true.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

public class SetFormsHidden extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException
	{
		Entity entAct = this.getCurrentEntity();
		String formNames = this.getParameter("forms").getValueAsString();
		Attribute attValidator = this.getParameter("attValidator").getAttribute();
		String attValidatorType = this.getParameter("attValidatorType").getValueAsString();
		String valueValidator = this.getParameter("valueValidator").getValueAsString();
		
		ArrayList<Form> formularios = (ArrayList<Form>) entAct.getForms();
		
		String[] names = formNames.split(";");
		
		// Forms not named in the list are left untouched, and a listed name with no matching form
		// on the entity is ignored.
		for(Form f : formularios){
			
			for(String s : names){
			
				// form property 28: form hidden
				if(f.getName().equals(s)){
					if(attValidator != null && attValidatorType.equals("S") && attValidator.getValue() != null && !attValidator.getValueAsString().equals(valueValidator)){
						entAct.getForm(f.getName()).setFormProperty(28, false);
					}
					else if(attValidator != null && attValidatorType.equals("N") && attValidator.getValue() != null && !attValidator.getValue().equals(new Double(valueValidator))){
						entAct.getForm(f.getName()).setFormProperty(28, false);
					}
					else{
						entAct.getForm(f.getName()).setFormProperty(28, true);
					}
				}
				
			}
			
		}
		
	}

}
