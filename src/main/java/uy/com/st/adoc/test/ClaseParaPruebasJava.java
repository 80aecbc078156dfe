/*
 * Runs as a business class that hands index 0 and the current entity to
 * HelperExpedientes.eliminarConenidoGrilla.
 */
package uy.com.st.adoc.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

public class ClaseParaPruebasJava extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {

		HelperExpedientes he = new HelperExpedientes();
		he.eliminarConenidoGrilla(0, this.getCurrentEntity());
				
	}
	
}
