/*
 * Loads a combo attribute's options through AttributeHelper.setComboValuesWithGroupNames, using
 * the ";"-separated groupNameFilter list, the numeric filterType and the withNull text. The combo
 * comes from the current entity when isEntAtt parses as true, otherwise from the process.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;

import java.util.ArrayList;

import st.generic.helper.ArrayListHelper;
import st.generic.helper.StringHelper;
import st.generic.helper.apia.AttributeHelper;

public class LoadComboWithGroupNames extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String proNameFilter = getParameter("groupNameFilter").getValueAsString();
		String comboAttName = getParameter("comboAttName").getValueAsString();
		String isEntAtt = getParameter("isEntAtt").getValueAsString();
		Double filterType = (Double)getParameter("filterType").getValue();
		String withNull = getParameter("withNull").getValueAsString();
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
		String type_op = "or";
		// Only filter types strictly between 4 and 9, that is 5 to 8, switch the operator to
		// "and"; 2 or 9 keep "or".
		if(filterType>4 && filterType<9) 
			type_op = "and";
		// The event source must be a Field; its fire index is passed along with the combo.
		int i = ((Field)this.getEvtSource()).getFireIndex();
		AttributeHelper.setComboValuesWithGroupNames(i,combo, getCurrentConnection(), getEnvId(), filters, filterType.intValue(), type_op,withNull);
	}

}
