/*
 * Extends ApiaAbstractClass with an executeClass body that does nothing.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class TestMostrarMsg extends ApiaAbstractClass
{

	@Override
	protected void executeClass() throws BusClassException {
	}
}
