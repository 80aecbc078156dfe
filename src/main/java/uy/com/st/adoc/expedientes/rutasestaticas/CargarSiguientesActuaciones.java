/*
 * Rebuilds the options of the next-action selector EXP_SIG_ACT_STR for a case that has a static
 * route. The suggested-actions option is offered only when the route entity's
 * RUTEST_CHK_SEGUIR_SEC is "true". The possible and free options are then appended after it, in
 * that order.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.constantes.Values;

public class CargarSiguientesActuaciones extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = this.getCurrentEntity();
		String tipo = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if ((tipo == null) || (tipo.isEmpty())) {
			return;
		}		
		
		StaticRouteManager sm = new StaticRouteManager(this);
		// Without a static route the selector is left untouched, including any values it already
		// holds.
		if (!sm.hasRutaEstatica()) {			
			return;
		}
		
		Entity entAct = sm.getEntidadExpediente();
		Entity entRuta = sm.getEntidadRuta();
		Attribute siguienteAct = entAct.getAttribute("EXP_SIG_ACT_STR");
		Attribute chkSeguirSec = entRuta.getAttribute("RUTEST_CHK_SEGUIR_SEC");
		
		//Limpio los valores cargados
		siguienteAct.clearPossibleValues();
		
		// For example, with the flag set to "false" the selector ends up with two options,
		// possible and free; with "true" it has three.
		if (chkSeguirSec.getValueAsString().equals("true")) {						
			PossibleValue pvSugeridas = new PossibleValue(Values.ACTUACIONES_SUGERIDAS_VALUE,Values.ACTUACIONES_SUGERIDAS_TEXT);
			siguienteAct.addPossibleValues(pvSugeridas);
		}
		
		PossibleValue pvPosibles = new PossibleValue(Values.ACTUACIONES_POSIBLES_VALUE,Values.ACTUACIONES_POSIBLES_TEXT);
		siguienteAct.addPossibleValues(pvPosibles);
		
		PossibleValue pvLibres = new PossibleValue(Values.ACTUACIONES_LIBRES_VALUE,Values.ACTUACIONES_LIBRES_TEXT);
		siguienteAct.addPossibleValues(pvLibres);						
	}

}
