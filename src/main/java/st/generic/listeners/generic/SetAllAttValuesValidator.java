/*
 * Overwrites every existing value of a multi-valued attribute with one fixed value, but only when
 * a validator attribute's text equals a configured value that is not empty.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;

import java.util.ArrayList;

public class SetAllAttValuesValidator extends ApiaAbstractClass
{
	@Override
	protected void executeClass() throws BusClassException
	{
        Attribute att = this.getParameter("attName").getAttribute();
        String valor = getParameter("valor").getValueAsString();
        Attribute attValidator = this.getParameter("attValidator").getAttribute();
        String valueValidator = this.getParameter("valueValidator").getValueAsString();
        
        ArrayList<Object> valores = (ArrayList<Object>)att.getValues();
        
        // An empty configured value or an empty validator attribute stops the method, so two empty
        // values never count as a match.
        if(valueValidator.isEmpty() || attValidator.isEmpty() || !attValidator.getValueAsString().equals(valueValidator))
        	return;
        
        if(valores == null || valores.isEmpty())
        	return;
        
        // Only existing positions are rewritten, so the number of values stays the same.
        for (int i = 0; i < valores.size(); i++)
			att.setValue(valor,i);
	}
}
