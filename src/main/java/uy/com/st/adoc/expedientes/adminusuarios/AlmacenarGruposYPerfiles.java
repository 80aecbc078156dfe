/*
 * Copies the multi-valued group and profile input attributes into their output attributes, keeping
 * each value's position. Both outputs are cleared first. After a run each output holds the input's
 * values, or nothing when the input is null or empty.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

public class AlmacenarGruposYPerfiles extends ApiaAbstractClass{
	
	@Override
	protected void executeClass()throws BusClassException 
	{
		Parameter parGIn = getParameter("attGruposIn");
		Parameter parGOut = getParameter("attGruposOut");
		Parameter parPIn = getParameter("attPerfilesIn");
		Parameter parPOut = getParameter("attPerfilesOut");
		Attribute gIn = parGIn.getAttribute();
		Attribute gOut = parGOut.getAttribute();
		Attribute pIn = parPIn.getAttribute();
		Attribute pOut = parPOut.getAttribute();
		
		gOut.clear();
		pOut.clear();
		
		if(gIn.getValues() != null && !gIn.getValues().isEmpty())
		{
			// Each index i of the input is written to index i of the output, so the order is kept;
			// for example, inputs [A, B] give outputs [A, B].
			for(int i = 0; i < gIn.getValues().size(); i++)
			{
				gOut.setValue(gIn.getValue(i), i);
			}
		}
		
		if(pIn.getValues() != null && !pIn.getValues().isEmpty())
		{
			for(int i = 0; i < pIn.getValues().size(); i++)
			{
				pOut.setValue(pIn.getValue(i), i);
			}
		}		
	}	
}
