/*
 * Business class whose execution step is empty, so running it changes nothing.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class GenerarFoliado extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	}
}
