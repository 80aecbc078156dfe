/*
 * Sets a date attribute to the current time when a validator attribute equals a configured value,
 * and clears it when they differ.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.util.Date;

public class SetAttributeCurrentDate extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException
	{		
		Attribute validator = this.getParameter("attValidatorString").getAttribute();
		String valueValidator = this.getParameter("valueValidator").getValueAsString();
		Attribute date = this.getParameter("currentDate").getAttribute();
	    
		// Without a validator attribute or a configured value, the date is set unconditionally.
		if(validator == null || valueValidator == null){
			date.setValue(new Date());
			return;
		}
		
		// A validator with no value leaves the date as it is, neither set nor cleared.
		if(validator.getValue() == null)
			return;
		
		if(validator.getValue().equals(valueValidator)){
			date.setValue(new Date());
		} else {
			date.clear();
		}
		
		
	}
}
