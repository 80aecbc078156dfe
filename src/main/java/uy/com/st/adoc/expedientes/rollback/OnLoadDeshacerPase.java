/*
 * Prepares the undo-pass form on load from the pass type chosen in EXP_TIPO_PASE_DESHACER_STR. It
 * fills that attribute's options on the first load and derives two flags from its value. It labels
 * three buttons with texts from MensajeDAO through property 6. It then passes the flags as
 * property 31 to the mass-pass grid, buttons and filters and to the individual-pass fields.
 */
package uy.com.st.adoc.expedientes.rollback;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class OnLoadDeshacerPase extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		MensajeDAO mensajeDao = new MensajeDAO();
		// Obtengo la entidad
		Entity entidadActual = getCurrentEntity();
		// Obtengo el attributo por el tipo de pase
		Attribute attTipoDP = entidadActual.getAttribute("EXP_TIPO_PASE_DESHACER_STR");

		// Options are added only while the list is null, so later loads don't add them again.
		if (attTipoDP.getPossibleValues() == null) {
			// Agrego los valores posibles
			attTipoDP.addPossibleValues(new PossibleValue("", ""));
			attTipoDP.addPossibleValues(new PossibleValue("1", "Individual"));
			attTipoDP.addPossibleValues(new PossibleValue("2", "Pase masivo"));
		}

		//Obtengo propiedades de formulario
		boolean ocultarPaseMasivo = !attTipoDP.getValueAsString().equalsIgnoreCase("2");
		boolean ocultarPaseIndividual = !attTipoDP.getValueAsString().equalsIgnoreCase("1");

		//Obtengo el formulario actual
		Form formDatosReserva = getCurrentEntity().getForm("DESHACER_PASE_EXPEDIENTE");

		//Cargar mensajes de botones
		formDatosReserva.getField("BTN_MOSTRAR_HISTORIAL").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_MOSTRAR_HISTORIAL_TXT", this));
		formDatosReserva.getField("BTN_VER_FORMA_DOC").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_VER_FORMA_DOC_TXT", this));
		formDatosReserva.getField("BTN_DESHACER_PASE").setProperty(6,
				mensajeDao.obtenerMensajePorCodigo("VAL_BTN_DESHACER_PASE_TXT", this));

		formDatosReserva.getField("GRD_PM_DP").setProperty(31,
				ocultarPaseMasivo);

		formDatosReserva.getField("GRD_DP_NRO_EXPEDIENTE").setProperty(31,
				ocultarPaseIndividual);

		formDatosReserva.getField("BTN_BUSCAR_PM_DP").setProperty(31,
				ocultarPaseMasivo);

		formDatosReserva.getField("BTN_RESETEAR_PM_DP").setProperty(31,
				ocultarPaseMasivo);

		// Every mass-pass filter field gets ocultarPaseMasivo, the same value given to the
		// mass-pass grid and its buttons.
		formDatosReserva.getFieldByAttributeName("DP_FILTRO_NRO_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_NRO_EXP_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_OFICINA_DESTINO_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_USUARIO_DESTINO_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_ASUNTO_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_TIPO_EXP_PM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_FECHA_ENVIO_DESDE_DTM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("DP_FILTRO_FECHA_ENVIO_HASTA_DTM")
				.setProperty(31, ocultarPaseMasivo);

		formDatosReserva.getFieldByAttributeName("EXP_NRO_EXP_DESHACER_PASE_STR")
				.setProperty(31, ocultarPaseIndividual);

		// This button gets true only when the value is neither 1 nor 2, such as the blank option;
		// for either pass type it gets false.
		formDatosReserva.getField("BTN_DESHACER_PASE").setProperty(31,
				ocultarPaseMasivo && ocultarPaseIndividual);

		formDatosReserva.getField("BTN_MOSTRAR_HISTORIAL").setProperty(31,
				ocultarPaseIndividual);
	}

}
