/*
 * Business class whose executeClass body is empty, so running it has no effect.
 */
package uy.com.st.adoc.expedientes.archivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class DesarchivarBalducados extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
	}
}
