/*
 * Its executeClass is empty, so running this business class reads and changes no data.
 */
package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class OnLoadAltaMarcas extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
	}
}
