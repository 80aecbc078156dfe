/*
 * Fills the possible values of a combo attribute, taken from the current entity when isEntAtt
 * parses as true and from the process otherwise, through
 * AttributeHelper.setComboValuesWithEntityAttributeRed. Filter attribute names come from
 * attNameFilters and filter values from valuesToFilter; each value gets a filter type and field
 * type "S", and the filters are joined with "and". After loading, a lone real option is selected
 * unless notNulizar is true.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;
import com.dogma.vo.custom.CmbDataVo;

import java.util.ArrayList;

import st.generic.helper.ArrayListHelper;
import st.generic.helper.StringHelper;
import st.generic.helper.apia.AttributeHelper;

public class LoadComboWithEntInstancesOnPopulate extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		
		Parameter comb = getParameter("comboAttName");
		Parameter ent = getParameter("entToLoadName");
		Parameter entAtt = getParameter("attFromEntToLoadName");
		Parameter filterAtts = getParameter("attNameFilters");
		Parameter isEnt = getParameter("isEntAtt");
		Parameter useId = getParameter("useEntId");
		Parameter filterValues= getParameter("valuesToFilter");
		Parameter filterTask= getParameter("filterWithTask");
		
		String comboAttName = comb.getValueAsString();
		String entToLoadName = ent.getValueAsString();
		String attFromEntToLoadName = entAtt.getValueAsString();
		String attNameFiltersS = filterAtts.getValueAsString();
		String isEntAtt = isEnt.getValueAsString();
		String useEntId = useId.getValueAsString();
		String valuesToFilter = filterValues.getValueAsString();
		filterTask.getValueAsString();
		
		Boolean notNulizar;
		// A missing, null or empty notNulizar parameter counts as false, which keeps the selection
		// step at the end enabled.
		if(getParameter("notNulizar")!=null && getParameter("notNulizar").getValueAsString()!=null && !getParameter("notNulizar").getValueAsString().isEmpty()){
			notNulizar = StringHelper.parseBoolean(getParameter("notNulizar").getValueAsString());
		}else{
			notNulizar = false;
		}
		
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
		
		boolean useEntIdB = StringHelper.parseBoolean(useEntId);
		ArrayList attNameFilters = new ArrayList();
		// Names are separated by "," while values use ";": "estado,tipo" gives two names, a single
		// name gives a one-element list, and an empty string gives null.
		if(attNameFiltersS.contains(",")){
			String[] parts = attNameFiltersS.split(",");
			attNameFilters = ArrayListHelper.getArray(parts);
		}else
			if(!attNameFiltersS.isEmpty()){
				attNameFilters.add(attNameFiltersS);
			}else{
				attNameFilters=null;
			}
		
		ArrayList attValueFilters = new ArrayList();
		// A value written as "#attA" is replaced by the current value of entity attribute attA,
		// other text is used as is, and an empty valuesToFilter still yields one empty filter
		// value.
		String valores[] = valuesToFilter.split(";");
		String valAtt="";
		for(int i=0; i<valores.length; i++){
			if(valores[i].startsWith("#")){
			
			valAtt = getCurrentEntity().getAttribute(valores[i].substring(1)).getValueAsString();
			attValueFilters.add(valAtt);
			}else{
				attValueFilters.add(valores[i]);
			}
		}
		ArrayList filterTypes = new ArrayList();
		ArrayList filterFieldTypes = new ArrayList();
		// valores and attValueFilters have the same length, so index i matches: "#attA;X" gives
		// filter types 11 and 1.
		for(int i=0; i<attValueFilters.size(); i++){
			if(valores[i].startsWith("#")){
			filterTypes.add(Integer.valueOf(11));
			filterFieldTypes.add("S");
			}else{
				filterTypes.add(Integer.valueOf(1));
				filterFieldTypes.add("S");
			}
		}
		
		AttributeHelper.setComboValuesWithEntityAttributeRed(
				combo, getCurrentConnection(), entToLoadName, attFromEntToLoadName, attNameFilters, 
				attValueFilters, filterTypes, filterFieldTypes, useEntIdB, true, getCurrentEnvironmentId(), "and", notNulizar);
		
		//si hay un único valor posible además del vacío, se selecciona ese valor.
		ArrayList cmbVals = (ArrayList) combo.getPossibleValues();
		if(cmbVals != null && !cmbVals.isEmpty()){
			// Exactly two possible values means the entry at index 0 plus one real option at index
			// 1, which becomes the combo value.
			if(!notNulizar && cmbVals.size() == 2){
				combo.setValue(((CmbDataVo) cmbVals.get(1)).getValue());
			}
		}
	}

}
