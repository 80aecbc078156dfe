/*
 * Runs as a business class but does nothing: its executeClass body is empty.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class ControlIndiceComentarioTarea extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
	}

}
