/*
 * Loads a combo attribute's options through AttributeHelper.setComboValuesWithProcessNames from
 * the ";"-separated proNameFilter list and the numeric filterType. The combo is read from the
 * current entity when isEntAtt parses as true and from the process otherwise.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.util.ArrayList;

import st.generic.helper.ArrayListHelper;
import st.generic.helper.StringHelper;
import st.generic.helper.apia.AttributeHelper;

public class LoadComboWithProNames  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String proNameFilter = getParameter("proNameFilter").getValueAsString();
		String comboAttName = getParameter("comboAttName").getValueAsString();
		String isEntAtt = getParameter("isEntAtt").getValueAsString();
		Double filterType = (Double)getParameter("filterType").getValue();
		String[] proNameFilters = proNameFilter.split(";");
		ArrayList <String> filters = ArrayListHelper.getArray(proNameFilters);
		boolean isEntAttB = StringHelper.parseBoolean(isEntAtt);
		Attribute combo=null;
		if(isEntAttB)
		{
			combo = getCurrentEntity().getAttribute(comboAttName);
		}
		else
		{
			combo = getCurrentProcess().getAttribute(comboAttName);
		}
		// Filter types 5 to 8 pass "and" as the operator; any other value, such as 3 or 9, passes
		// "or".
		String type_op = "or";
		if(filterType>4 && filterType<9) 
			type_op = "and";
		AttributeHelper.setComboValuesWithProcessNames(
				combo, getCurrentConnection(), getEnvId(),filters,filterType.intValue(),type_op);
	}

}
