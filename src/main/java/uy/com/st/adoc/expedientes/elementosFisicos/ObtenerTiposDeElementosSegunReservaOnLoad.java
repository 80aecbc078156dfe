/*
 * On form load, fills the physical document type combo for every grid row from that row's folio
 * reservation value. Each reservation value is queried through ExpedientesDao, and the options
 * from its results go to the row at the same position. Each row that has results gets a leading
 * blank option. Query failures are logged and rethrown.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.log.LogDocumentum;

public class ObtenerTiposDeElementosSegunReservaOnLoad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Entity entidad = getCurrentEntity();
		int envId = getCurrentEnvironmentId();

		Collection<Object> reservaFolios = entidad.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getValues();
		// Resultado de la query
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		Attribute combo = entidad.getAttribute("EXP_TIPO_DOCUMENTO_FISICO_STR");
		// Clearing without an index empties the options of all rows before any are refilled.
		combo.clearPossibleValues();
		
		int index = 0;
		
		// With no reservation values, every row is left without options.
		if (reservaFolios != null) {
			for (Object r : reservaFolios) {
				
				try {
					// The cast sits inside the try, so a non-String value is also logged and
					// rethrown as a BusClassException.
					resultado = new ExpedientesDao().obtenerTipoElementoFisico((String)r, envId);
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e);
				}

				if (!resultado.isEmpty()) {
					combo.addPossibleValues(index, new PossibleValue(null, null));
					for (ArrayList<Object> res : resultado) {
						Object idTipoElem = res.get(1);
						Object displayNameTipoElem = res.get(0);

						combo.addPossibleValues(index,
								new PossibleValue(idTipoElem, displayNameTipoElem));
					}
				}
				// The index advances even when a query returns nothing, keeping each row's options
				// aligned with its reservation value.
				index++;
			}
		}
		

	}

}
