/*
 * Business class whose single step hands this instance to Helper.accion, so all of its work
 * happens there.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.trabajoColaborativo.obj.Helper;

public class Accion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Helper.accion(this);
	}
}
