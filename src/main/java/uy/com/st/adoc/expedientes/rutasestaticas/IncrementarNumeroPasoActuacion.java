/*
 * Advances the route step of an expediente that is marked as being in a static route once it moves
 * on. It does nothing without a type or when EXP_EXPEDIENTE_EN_RUTA is not exactly "true". With no
 * next nodes the expediente is marked off route. With one, its Apia index becomes the step number.
 * With several, the step attribute becomes a choice list whose values are node indexes, labeled
 * with actuación names.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;

public class IncrementarNumeroPasoActuacion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();

		String tipo = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if (tipo == null || tipo.isEmpty()) {
			return;
		}
		StaticRouteManager srm = new StaticRouteManager(this);

		String enRuta = entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").getValueAsString();
		if (enRuta == null || !enRuta.equals("true")) {
			return;
		}

		ArrayList<NodoRutaEstaticaVo> siguientes = srm.obtenerSiguientesNodos();
		Attribute attSigientePaso = entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM");

		// A branching route cannot pick the step automatically, so the user is given the
		// candidates to choose from.
		if (siguientes.size() > 1) {
			attSigientePaso.clearPossibleValues();

			Attribute attGroupDep = entActual.getAttribute("EXP_DEPENDENCIA_COD_STR");
			Attribute attGroupArea = entActual.getAttribute("EXP_AREA_COD_STR");

			Connection conn = getCurrentConnection();

			// The combo is first loaded with the actuación types for the dependency and area, then
			// used only as a source of labels for the route's candidates.
			new Util().cargarCamboConEntidadTipoActuacion(conn, attSigientePaso, attGroupDep.getValueAsString(),
					attGroupArea.getValueAsString(), this.getCurrentEnvironmentId());

			Collection allValues = attSigientePaso.getPossibleValues();

			int i = 0;
			ArrayList<PossibleValue> valores = new ArrayList<>();

			for (Iterator iterator = allValues.iterator(); iterator.hasNext();) {
				CmbDataVo possibleValue = (CmbDataVo) iterator.next();
				// Blank options are skipped before parsing, since Double.valueOf would fail on
				// them.
				if (possibleValue.getValue() == null || possibleValue.getValue().isEmpty()) continue; // the blank first option

				for (NodoRutaEstaticaVo nodo : siguientes) {
					Double idActOk = nodo.getIdActuacion();
					// A non-numeric option value throws NumberFormatException, which propagates
					// out of executeClass.
					Double idActOtro = Double.valueOf(possibleValue.getValue());

					// Example: a node with actuación id 7.0 matches option "7" and yields an entry
					// whose value is the node's index and whose text is the option's label, and
					// two nodes with the same actuación each give an entry.
					if (idActOk != null && idActOk.equals(idActOtro)) {
						valores.add(new PossibleValue(nodo.getIndiceApia(), possibleValue.getText()));
						i++;
					}
				}
			}

			attSigientePaso.setPossibleValues(valores);

			// Returning here keeps the empty and single-node handling below from touching the new
			// choice list.
			return;
		}

		if (siguientes.isEmpty()) {
			// salió de la ruta estática
			entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue("false");
		} else if (siguientes.size() == 1) {
			attSigientePaso.setValue(Double.valueOf(siguientes.get(0).getIndiceApia()));
		}

	}

}
