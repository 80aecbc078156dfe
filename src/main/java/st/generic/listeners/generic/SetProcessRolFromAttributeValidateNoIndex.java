/*
 * Assigns a role in the current process through ApiaHelper.setRolFromAttribute, passing the
 * grpValue and rolName parameters, but only when a numeric validator attribute equals the fixComp
 * number.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import st.generic.helper.ApiaHelper;

/** Parameters:
 * AttributeName: rolValidate
 * Double: fixComp
 * String: grpValue, rolName.
 **/
public class SetProcessRolFromAttributeValidateNoIndex extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException 
	{
		//Get parameters
		Attribute validate = this.getParameter("rolValidate").getAttribute();
		// Both values are cast to Double, so the validator attribute and fixComp must hold
		// numbers; Double.equals matches only identical values, so 1.0 matches 1.0.
		Double valvalidate = (Double) validate.getValue();
		Double fixComp = (Double) this.getParameter("fixComp").getValue();
		
		// A validator with no value skips the assignment, and the group and role parameters are
		// read only after a match.
		if(valvalidate != null && valvalidate.equals(fixComp))
		{
			String grpValue = this.getParameter("grpValue").getValueAsString();
			String rolName = this.getParameter("rolName").getValueAsString();
			ApiaHelper.setRolFromAttribute(grpValue, rolName, this.getCurrentProcess());
		}
	}
}
