/*
 * For the grid row being edited, rebuilds the options of the physical document type combo from the
 * folio reservation value in that same row. The row's options are cleared, ExpedientesDao is
 * queried with the reservation value and environment id, and if rows come back a blank option is
 * added followed by one option per result. A query failure is logged and rethrown.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class ObtenerTiposDeElementosSegunReserva extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Entity entidad = getCurrentEntity();
		// Util resolves which grid row fired the event; both the reservation read and the combo
		// update use this index.
		int index = new Util().getIndiceGrilla(this);
		String reservaFolios = entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValueAsString(index);
		
		int envId = getCurrentEnvironmentId();
		// Resultado de la query
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		Attribute combo = entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR");
		// Options are cleared before querying, so an empty result or a failed query leaves this
		// row with no options.
		combo.clearPossibleValues(index);
		try {
			resultado = new ExpedientesDao().obtenerTipoElementoFisico(reservaFolios, envId);
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}

		if (!resultado.isEmpty()) {
			// The blank option comes first, so no type is preselected.
			combo.addPossibleValues(index, new PossibleValue(null, null));
			for (ArrayList<Object> res : resultado) {
				// Column 1 of each result row is the stored id and column 0 the displayed text.
				Object idTipoElem = res.get(1);
				Object displayNameTipoElem = res.get(0);

				combo.addPossibleValues(index,
						new PossibleValue(idTipoElem, displayNameTipoElem));
			}
		}
	}

}
