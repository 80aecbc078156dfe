/*
 * Business class that passes itself to Helper.cargarFormularios, which performs all of this step's
 * work.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.trabajoColaborativo.obj.Helper;

public class MostrarFormularios extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Helper.cargarFormularios(this);
	}

}
