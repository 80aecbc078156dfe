/*
 * Replaces a combo's options with a leading null entry followed by one option per ";"-separated
 * item of the values parameter, each item serving as both value and label.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

public class LoadComboWithValues extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Attribute combo = this.getParameter("attCombo").getAttribute();
		String valuesToLoad = this.getParameter("values").getValuesAsString();
		String[] values = valuesToLoad.split(";");
		
		combo.clearPossibleValues();
		PossibleValue possibleVal;
		// The null entry always comes first, so "A;B" yields three options: null, A and B.
		combo.addPossibleValues(new PossibleValue(null, null));
		for(String item: values){
			if(item != null){
				possibleVal = new PossibleValue( item, item);
				combo.addPossibleValues(possibleVal);
			}
		}
	}

}
