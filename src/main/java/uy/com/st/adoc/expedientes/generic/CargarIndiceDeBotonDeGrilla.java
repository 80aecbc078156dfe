/*
 * Copies the grid row index of the button that fired the current event into the attribute passed
 * as parameter "attDestino", stored as a Double.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Parameter;

public class CargarIndiceDeBotonDeGrilla extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Parameter parAttDestino = getParameter("attDestino");
		Attribute attDestino = parAttDestino.getAttribute();

		// The event source is cast to Field, so any other kind of source throws
		// ClassCastException.
		attDestino.setValue(new Double(((Field)getEvtSource()).getFireIndex()));
	}

}
