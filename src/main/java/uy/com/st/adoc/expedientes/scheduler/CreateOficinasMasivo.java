/*
 * Creates 1000 groups named "10000" through "10999", each described as "Oficina" plus its number,
 * so every name is numeric text.
 */
package uy.com.st.adoc.expedientes.scheduler;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class CreateOficinasMasivo extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
	
		String Oficina = "";
		String Descripcion = "";
		
		for (int i=10000; i < 11000; i++) {
			Oficina = String.valueOf(i);
			Descripcion = "Oficina " + i;
			
			this.createGroup(Oficina, Descripcion);
		}

	}

}
