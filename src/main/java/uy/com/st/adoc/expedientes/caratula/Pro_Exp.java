/*
 * Creates a new EXPEDIENTE creation process and persists it under the current user's login.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class Pro_Exp extends ApiaAbstractClass {
	
protected void executeClass() throws BusClassException {   
		
	// create new process	
	com.dogma.busClass.object.Process newPro = createCreationProcess("EXPEDIENTE");           
	newPro.persist(this.getCurrentUser().getLogin());

}
	
}
