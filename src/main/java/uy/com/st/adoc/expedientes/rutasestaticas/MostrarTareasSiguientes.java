/*
 * Sets form property 28 of ELEGIR_BIFURCACION, where the next actuación is picked, and clears the
 * next-actuación attributes when the choice does not apply. executeClass calls the static helper
 * with mostrar true, and the helper is public so other callers can pass false. With a static route
 * the property is set to !mostrar; without one it is set to true, which the code's own comment
 * calls making the form invisible. Rollback and cancel passes clear the attributes before that
 * decision. A final list of pass kinds forces the property to true whatever was set before.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.constantes.Values;

public class MostrarTareasSiguientes extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		mostrarSiguientesActuaciones(this, true);
	}

	public static void mostrarSiguientesActuaciones(ApiaAbstractClass aac, boolean mostrar) throws BusClassException {
		String tipo = aac.getCurrentEntity().getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		// sm stays null when the type is empty, and every later use is guarded by the type and
		// null checks.
		StaticRouteManager sm = null;
		if (tipo != null && !tipo.isEmpty()) {
			sm = new StaticRouteManager(aac);
		}

		Form form = aac.getCurrentEntity().getForm("ELEGIR_BIFURCACION");

		// Rollback and cancel passes take the else branch, which clears the next-actuación
		// attributes first.
		if (!aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
				.startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)
				&& !aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE)) {
			if (tipo != null && !tipo.isEmpty() && sm != null && sm.hasRutaEstatica()) {
				// Example: mostrar true sets the property to false, and mostrar false sets it to
				// true and also clears the attributes.
				form.setFormProperty(28, !mostrar);

				if (!mostrar) {
					aac.getCurrentEntity().getAttribute("EXP_SIG_ACT_STR").clear();
					aac.getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").clearPossibleValues();
				}
			} else {
				// hacerlo invisible si no tiene ruta estática
				form.setFormProperty(28, true);
				aac.getCurrentEntity().getAttribute("EXP_SIG_ACT_STR").clear();
				aac.getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").clearPossibleValues();
			}
		} else {
			// These passes never keep a next-actuación choice, so it is cleared before the route
			// check.
			aac.getCurrentEntity().getAttribute("EXP_SIG_ACT_STR").clear();
			aac.getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").clearPossibleValues();
			if (tipo != null && !tipo.isEmpty() && sm != null && sm.hasRutaEstatica()) {
				form.setFormProperty(28, !mostrar);

				if (!mostrar) {
					aac.getCurrentEntity().getAttribute("EXP_SIG_ACT_STR").clear();
					aac.getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").clearPossibleValues();
				}
			} else {
				form.setFormProperty(28, true);
				aac.getCurrentEntity().getAttribute("EXP_SIG_ACT_STR").clear();
				aac.getCurrentEntity().getAttribute("EXP_SIG_TIPO_ACTUACION_STR").clearPossibleValues();
			}
		}

		// This check runs after both branches and overrides them: for these pass kinds the
		// property always ends as true.
		if (aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
				.startsWith(Values.PASES_PASE_CANCELAR_EXPEDIENTE_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_DELEGACION_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_GRUPO_TRABAJO_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_FINALIZAR_EXPEDIENTE_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_ELEVACION_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_EN_ESPERA_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_A_PROCESO_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.startsWith(Values.PASES_PASE_PARA_FIRMA_VALUE)
				|| aac.getCurrentEntity().getAttribute("EXP_PROXIMO_PASO_STR").getValuesAsString()
						.equals(Values.PASES_PASE_TRANSICION_VALUE)) {
			form.setFormProperty(28, true);
		}
	}
}
