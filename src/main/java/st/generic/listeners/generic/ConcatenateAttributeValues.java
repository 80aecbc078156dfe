/*
 * Reads every value of the attribute bound to attToConcatenate, turns the list into one string
 * with StringHelper.concatenarColumnasResultado using ";" and stores it in the attribute bound to
 * destinationAtt. It runs with no current form, or when the current form was not fired by save and
 * has form property 28 null or "false".
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import st.generic.helper.StringHelper;

public class ConcatenateAttributeValues  extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		if(getCurrentForm()!=null && !getCurrentForm().isFireBySave() && (getCurrentForm().getFormProperty(28)==null
				|| getCurrentForm().getFormProperty(28).equals("false")) || getCurrentForm()==null){
			
			
			Parameter attToConcatenate = getParameter("attToConcatenate");
			Attribute atributoEntrada = attToConcatenate.getAttribute();
			
			if(atributoEntrada!=null){
				
				// The values must come back as an ArrayList for this cast; a null list leaves the
				// destination unchanged.
				ArrayList<Object> valores = (ArrayList<Object>) atributoEntrada.getValues();
				
				if(valores!=null){
					String salida = StringHelper.concatenarColumnasResultado(valores, ";");
					Parameter atributoDestino = getParameter("destinationAtt");
					Attribute destino = atributoDestino.getAttribute();
					destino.setValue(salida);
					
				}
			
		
			}
			
		}
		
		
		
		
		
	}

}
