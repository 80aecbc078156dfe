/*
 * Sets four destination fields of the pass (office code, office name, user and user name) to the
 * empty string on the current entity. Nothing is read first, so any earlier destination is
 * discarded each time this class runs.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * CargarDependenciaYAreaActuacion. Esta clase se utiliza para limpiar los valores de oficina y usuario destino del pase de la actuacion.
 */
public class CargarDependenciaYAreaActuacion extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
		
		Entity entidad = getCurrentEntity();
		
		entidad.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_OFICINA_DESTINO_NOMB_PASE_STR").setValue("");
		entidad.getAttribute("EXP_USUARIO_DESTINO_PASE_STR").setValue("");
		entidad.getAttribute("EXP_NOM_USR_DESTINO_PASE_STR").setValue("");
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}

}
