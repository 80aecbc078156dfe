/*
 * Writes the current process identifier, as text, into the attribute named by the attributeToSet
 * parameter.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

public class SetProcessIDToAttribute extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException
	{
		//Get parameters
		Attribute attToSet = this.getParameter("attributeToSet").getAttribute();		
		// The identifier is converted with toString, so the target receives a string.
		String processID = this.getCurrentProcess().getIdentifier().toString();
		attToSet.setValue(processID);
	}
	
}
