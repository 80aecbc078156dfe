/*
 * Business class whose only action, executeClass, always throws a BusClassException with message
 * key msgNoUseClass.
 */
package uy.com.st.adoc.expedientes.organigrama;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class AsignarUsuarioAGrupo  extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		throw new BusClassException("msgNoUseClass");
	}
}
