/*
 * Fills the current entity's next-step attribute with three options and preselects archiving. The
 * options are create a file, reply by mail and archive. This happens only when the attribute has
 * no possible values yet; otherwise its list and current value are left as they are.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.constantes.Values;

public class CargarProximoPasoDenuncia extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		//Obtengo el atributo Próximo Paso.
		Attribute attProximoPaso = entActual.getAttribute("DEN_PROXIMO_PASO_STR");
		
		//Si no tiene valores posibles los cargo
		if (attProximoPaso.getPossibleValues() == null) { //No tiene valores posibles
			// Each PossibleValue pairs a stored code from Values with its display text, and the
			// options are added in this order.
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_CREAR_EXPEDIENTE, Values.ACC_DENUNCIA_CREAR_EXPEDIENTE_TEXT));
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_RESPUESTA_MAIL, Values.ACC_DENUNCIA_RESPUESTA_MAIL_TEXT));
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_ARCHIVAR, Values.ACC_DENUNCIA_ARCHIVAR_TEXT));
			// The default is set after the options are added, so the preselected value is one of
			// the three just loaded.
			attProximoPaso.setValue(Values.ACC_DENUNCIA_ARCHIVAR);	
		}
	}

}
