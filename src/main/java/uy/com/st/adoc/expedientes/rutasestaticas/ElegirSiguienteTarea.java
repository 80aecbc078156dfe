/*
 * Fills the option list of the next-actuación-type selector EXP_SIG_TIPO_ACTUACION_STR according
 * to the list the user chose in EXP_SIG_ACT_STR. It returns with no changes when the expediente
 * has no type, no static route, or no list choice. "Suggested" offers the route's next nodes, or
 * only the first node before any step number is recorded. "Possible" offers every actuación of the
 * route. Any other choice offers all actuación types, narrowed to the destination office when
 * EXP_CHECK_SIG_OFICINA_STR is "false".
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

public class ElegirSiguienteTarea extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		String tipo = getCurrentEntity().getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if (tipo == null || tipo.isEmpty()) {
			return;
		}
		
		StaticRouteManager sm = new StaticRouteManager(this);

		if (!sm.hasRutaEstatica()) {
			return;
		}

		// Attributes are read from the manager's expediente entity rather than from
		// getCurrentEntity.
		Entity entAct = sm.getEntidadExpediente();
		Attribute siguienteAct = entAct.getAttribute("EXP_SIG_ACT_STR");
		Attribute siguienteTipoAct = entAct.getAttribute("EXP_SIG_TIPO_ACTUACION_STR");

		if (siguienteAct == null || siguienteAct.getValueAsString() == null
				|| siguienteAct.getValueAsString().trim().equalsIgnoreCase("")) {
			return;
		}

		// Old options and the first selected value are removed before rebuilding, so a choice from
		// a previous list cannot remain selected.
		siguienteTipoAct.clearPossibleValues();
		siguienteTipoAct.removeValue(0);

		ArrayList<PossibleValue> valoresOff = null;

		String todasOficinas = entAct.getAttribute("EXP_CHECK_SIG_OFICINA_STR").getValueAsString();
		String destino = entAct.getAttribute("EXP_OFICINA_DESTINO_PASE_STR").getValueAsString();

		ArrayList<PossibleValue> valoresFinal = new ArrayList<PossibleValue>();

		// el usuario marcó en el combo sugeridos
		if (siguienteAct.getValueAsString().equals(Values.ACTUACIONES_SUGERIDAS_VALUE)) {

			if (entAct.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValue() != null) {
				// es un siguiente paso

				ArrayList<NodoRutaEstaticaVo> nodosPosibles = sm.obtenerSiguientesNodos();

				for (Iterator<NodoRutaEstaticaVo> iterator = nodosPosibles.iterator(); iterator.hasNext();) {
					NodoRutaEstaticaVo nodo = iterator.next();

					Double idActNodo = nodo.getIdActuacion();

					// Nodes with a null or NaN actuación id are dropped, so the combo offers only
					// actuaciones that can be stored.
					if (idActNodo != null && !idActNodo.isNaN()) {
						valoresFinal.add(nodo.toPossibleValue());
					}

				}

			} else {
				// es el primer nodo de la ruta
				NodoRutaEstaticaVo nodo = sm.obtenerPrimerNodo();
				// The first node is added without the id check that the other branches apply.
				valoresFinal.add(nodo.toPossibleValue());

			}

			// el usuario marcó en el combo POSIBLES
		} else if (siguienteAct.getValueAsString().equals(Values.ACTUACIONES_POSIBLES_VALUE)) {

			ArrayList<NodoRutaEstaticaVo> nodosPosibles = sm.obtenerActuacionesDeRuta();

			for (Iterator<NodoRutaEstaticaVo> iterator = nodosPosibles.iterator(); iterator.hasNext();) {
				NodoRutaEstaticaVo nodo = iterator.next();

				Double idActNodo = nodo.getIdActuacion();

				if (idActNodo != null && !idActNodo.isNaN()) {
					valoresFinal.add(nodo.toPossibleValue());
				}

			}

		} else { // TODOS

			// Example: todasOficinas "false" with destino "12" loads only that office's types,
			// while "true" or an empty destino loads all types of the environment.
			if ("false".equalsIgnoreCase(todasOficinas) && destino != null && !destino.equals("")) {
				valoresOff = new Util().obtenerTiposActuacionPorOficina(this, destino);
			} else {
				valoresOff = new Util().obtenerTodosTiposActuacion(this.getCurrentConnection(),
						this.getCurrentEnvironmentId());
			}
			valoresFinal = valoresOff;
		}

		// The rebuilt list is set even when empty, which leaves the selector with no options.
		siguienteTipoAct.setPossibleValues(valoresFinal);
	}
}
