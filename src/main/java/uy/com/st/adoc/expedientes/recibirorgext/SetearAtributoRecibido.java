/*
 * Flags the current entity as being received by setting its EXP_RECIBIENDO_STR attribute to the
 * string TRUE, then persisting it.
 */
package uy.com.st.adoc.expedientes.recibirorgext;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

public class SetearAtributoRecibido extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		
		Attribute recibido = ent.getAttribute("EXP_RECIBIENDO_STR");
		
		recibido.setValue("TRUE");
		
		// Persisting stores the flag on the entity; without this call the value set above is not
		// saved.
		ent.persist();
		}
}
