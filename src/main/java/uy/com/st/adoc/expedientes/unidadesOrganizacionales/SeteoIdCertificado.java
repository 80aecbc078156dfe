/*
 * Business class whose executeClass is empty, so running it changes nothing.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class SeteoIdCertificado extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
	}

}
