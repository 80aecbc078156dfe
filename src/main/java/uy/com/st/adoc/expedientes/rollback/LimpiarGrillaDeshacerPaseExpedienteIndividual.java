package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.actuaciones.MostrarHistorialActuacionesParaDeshacerExp;

/**
 * Se limpia la grilla de actuaciones y otros atributos.
 */
public class LimpiarGrillaDeshacerPaseExpedienteIndividual extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();

		MostrarHistorialActuacionesParaDeshacerExp mha = new MostrarHistorialActuacionesParaDeshacerExp();
		// Clears the grid and the searched expedient number together, so no stale number stays
		// paired with an empty grid.
		mha.borrarDatosDeGrilla(entidadActual);

		// Atributos auxiliares para guardar estados:
		// 1. Nro de expediente al que se le busco actuaciones
		entidadActual.getAttribute("EXP_NRO_EXP_DESHACER_PASE_STR").clear();
		// 2. Propiedad 31 del boton BTN_VER_FORMA_DOC
		entidadActual.getForm("DESHACER_PASE_EXPEDIENTE").getField("BTN_VER_FORMA_DOC")
				.setProperty(31, true);

	}

}
