/*
 * Defines a business class whose executeClass does nothing.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class GenerarCaratula extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException{
	}
}
