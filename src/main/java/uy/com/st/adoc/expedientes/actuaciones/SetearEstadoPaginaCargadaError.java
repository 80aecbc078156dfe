/*
 * Marks the current entity's loaded-page attribute EXP_PAGINA_CARGADA_STR with the error value
 * from Values, overwriting whatever it held, and logs the start and end of the run along with the
 * current user's login.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

public class SetearEstadoPaginaCargadaError extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
		
		Entity entidad = getCurrentEntity();
		
		Attribute attIFramePanelPDF = entidad.getAttribute("EXP_PAGINA_CARGADA_STR");
		attIFramePanelPDF.setValue(Values.VAL_ERROR);
		
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + getClass().getName() + " <-----");
	}
}
