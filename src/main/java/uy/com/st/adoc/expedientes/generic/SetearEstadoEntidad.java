/*
 * Sets the current entity's status to the string value of the STATE parameter, passing it on
 * without any check.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

public class SetearEstadoEntidad extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Parameter state = getParameter("STATE");
		String nameState = state.getValueAsString();
		getCurrentEntity().setStatus(nameState);
	}
}
