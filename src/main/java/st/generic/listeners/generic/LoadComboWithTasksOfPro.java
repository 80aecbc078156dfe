/*
 * Loads the options of the current-entity combo attribute named by comboAttName through
 * AttributeHelper.setComboValuesWithTasksOfProcess, passing the processName parameter, the current
 * connection and the environment id.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import st.generic.helper.apia.AttributeHelper;

public class LoadComboWithTasksOfPro extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Parameter pro = getParameter("processName");
		Parameter comboN = getParameter("comboAttName");
		String proName = pro.getValueAsString();
		String comboAttName = comboN.getValueAsString();
		Attribute combo = getCurrentEntity().getAttribute(comboAttName);
		AttributeHelper.setComboValuesWithTasksOfProcess(combo, getCurrentConnection(), getEnvId(), proName);
		
	}
	
	
}
