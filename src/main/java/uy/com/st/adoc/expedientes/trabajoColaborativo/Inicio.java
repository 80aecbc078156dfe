/*
 * Starts collaborative work: after Helper.inicio runs, it sets the entity's status to
 * Labels.STATE_TC_ESTADO, persists the entity and then the current process, and sets a property on
 * the form field CloseTab.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.trabajoColaborativo.obj.Helper;
import uy.com.st.adoc.expedientes.trabajoColaborativo.obj.Labels;

public class Inicio extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		try {
			Helper.inicio(this);
			Entity expediente = getCurrentEntity();
			expediente.setStatus(Labels.STATE_TC_ESTADO);			
			expediente.persist();			
			getCurrentProcess().persist();
			// This line runs only after both persists have succeeded.
			int checked = 17;
			this.getCurrentForm().getField("CloseTab").setProperty(checked, true);
		} catch (DogmaException e) {
			// A DogmaException is printed and rethrown, and the remaining steps are skipped.
			e.printStackTrace();
			throw new BusClassException(e);
		}
	}
}
