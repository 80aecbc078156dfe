package uy.com.st.adoc.expedientes.consultaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Carga las opciones de proximo paso de la consulta si aun no fueron cargadas.
 */
public class CargarProximoPasoConsulta extends ApiaAbstractClass {
	/**
	 * Runs only while the attribute has no option list, so a second run neither duplicates the
	 * three options nor resets a step already chosen back to archive.
	 */
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		Attribute attProximoPaso = entActual.getAttribute("CNS_PROXIMO_PASO_STR");
		// Cargar las opciones de proximo paso, por defecto archivar.
		if (attProximoPaso.getPossibleValues() == null) {
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_CREAR_EXPEDIENTE,
					Values.ACC_DENUNCIA_CREAR_EXPEDIENTE_TEXT));
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_RESPUESTA_MAIL,
					Values.ACC_DENUNCIA_RESPUESTA_MAIL_TEXT));
			attProximoPaso.addPossibleValues(new PossibleValue(Values.ACC_DENUNCIA_ARCHIVAR,
					Values.ACC_DENUNCIA_ARCHIVAR_TEXT));
			// The default is set last, once archive is among the options.
			attProximoPaso.setValue(Values.ACC_DENUNCIA_ARCHIVAR);
		}
	}
}
