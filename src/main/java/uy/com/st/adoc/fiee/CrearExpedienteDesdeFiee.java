/*
 * Copies dependency and area data onto an expediente entity, derived from the group chosen in
 * EXP_OFICINA_ORIGEN_ENUM: for each group found, its description and name go into a _STR and a
 * _COD_STR attribute. The run entry point does nothing.
 */
package uy.com.st.adoc.fiee;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import uy.com.st.adoc.expedientes.util.Util;

public class CrearExpedienteDesdeFiee extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
	}

	private void cargarDependenciaYArea(Entity entidad)
			throws BusClassException {
		// With no origin office selected, no attribute is written.
		if (!entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString().equals("")) {
			Util util = new Util();
			Group grpOficinaOrigen = this.getGroup(entidad.getAttribute("EXP_OFICINA_ORIGEN_ENUM")
					.getValueAsString());
			Group grpDependencia = util.getDependenciaByOficina(this,
					grpOficinaOrigen.getName());
			if (grpDependencia != null) {
				entidad.getAttribute("EXP_DEPENDENICA_STR").setValue(
						grpDependencia.getDescription());
				entidad.getAttribute("EXP_DEPENDENCIA_COD_STR").setValue(
						grpDependencia.getName());
			}
			Group grpArea = null;
			// The area is searched within the found dependency, so without one the area attributes
			// keep their previous values.
			if (grpDependencia != null) {
				grpArea = util.getAreaByOficina(this, grpDependencia, grpOficinaOrigen);
				if (grpArea != null) {
					entidad.getAttribute("EXP_AREA_STR").setValue(grpArea.getDescription());
					entidad.getAttribute("EXP_AREA_COD_STR").setValue(grpArea.getName());
				}
			}
		}
	}
}
