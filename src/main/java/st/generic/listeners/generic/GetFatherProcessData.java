/*
 * Copies the identifier and name of the parent process into the attributes bound to attFatherID
 * and attFatherName. The parent is loaded with getProcess from the process name, prefix, number
 * and postfix held in the current process's father id; when there is no father id, both attributes
 * keep their values.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Identifier;

public class GetFatherProcessData extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
	
		Attribute fatherID = getParameter("attFatherID").getAttribute();
		Attribute nombreProceso = getParameter("attFatherName").getAttribute();

		Identifier fatherId = this.getCurrentProcess().getFatherId();
		if(fatherId!=null){
			String prefix = fatherId.getPrefix();
			String postfix = fatherId.getPostfix();
			String proName = fatherId.getProName();
			// se toman los datos del Process (getName) y no los del Identifier
			com.dogma.busClass.object.Process father = getProcess(proName, prefix, fatherId.getNumber(), postfix);
			
						
			fatherID.setValue(father.getIdentifier());
			nombreProceso.setValue(father.getName());
			
		}
		
	}

}
