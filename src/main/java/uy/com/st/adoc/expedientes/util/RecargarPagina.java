/*
 * Business class whose executeClass is empty, so running it changes nothing.
 */
package uy.com.st.adoc.expedientes.util;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class RecargarPagina extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	}

}
