/*
 * Adds every action type returned by Util to the possible values of RUTEST_LISTA_ACTUACIONES_STR,
 * turning each value into its string form.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarActuacionesOnLoad extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		
		ArrayList<PossibleValue> posActs = (new Util()).obtenerTodosTiposActuacion(this.getCurrentConnection(), this.getCurrentEnvironmentId());
		for (PossibleValue pv : posActs) {			
			// Integer.MAX_VALUE goes in the index argument of addPossibleValues, where the other
			// classes pass a specific row.
			entActual.getAttribute("RUTEST_LISTA_ACTUACIONES_STR").addPossibleValues(Integer.MAX_VALUE, new PossibleValue(pv.getValue()+ "", pv.getText()));
		}

	}

}
