/*
 * Sets the visibility and captions of the cover-sheet buttons from the user's rights, the current
 * task and whether the cover fields are locked. executeClass reads the entity once, then decides
 * each button through ocultarBoton and mostrarBoton, which both act on the CARATULA form. Captions
 * come from MensajeDAO messages looked up by code. In REALIZAR ACTUACION it also sets captions on
 * buttons of three other forms, whichever branch ran above.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MostrarOcultarBotonesModificacionCaratula extends
		ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity entActual = getCurrentEntity(); // Entidad Actual
		Task tareaActual = getCurrentTask(); // Tarea Actual
		User usuario = getCurrentUser(); // Usuario Actual
		CapaNegocio cN = new CapaNegocio();
		MensajeDAO mensajeDAO = new MensajeDAO();

		// camposBloqueados is later compared with "NO"; any other value counts as locked and
		// selects the unlock caption.
		String camposBloqueados = entActual.getAttribute(
				"EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString();
		Attribute attEHAPF = entActual
				.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");

		// When puedeModificarCaratula refuses the user, both buttons are hidden and no caption is
		// set on the cover form.
		if (!cN.puedeModificarCaratula(usuario, this)
				&& (attEHAPF.getValues() == null
						|| attEHAPF.getValues().isEmpty() || attEHAPF
						.getValues().size() != 0)) {

			ocultarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
			ocultarBoton(entActual, "BTN_GEN_NUEVA_CARATULA");
		} else {

			// When this global setting matches "SI", ignoring case, the lock button in REALIZAR
			// ACTUACION is shown only if the value at index 1 of EXP_HIS_ACTUACION_PAG_FIN_STR is
			// non-null.
			if ((Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT != null)
					&& Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT
							.equalsIgnoreCase("SI")) {
				if (getCurrentTask() != null
						&& getCurrentTask().getTaskName() != null
						&& tareaActual.getTaskName().equals(
								"REALIZAR ACTUACION")) {
					if (entActual
							.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(1) != null) {
						mostrarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
					} else {
						ocultarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
					}
				} else {
					ocultarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
				}
			} else {
				// Without the setting, the lock button is shown in REALIZAR ACTUACION and hidden
				// in every other task.
				if (getCurrentTask() != null
						&& getCurrentTask().getTaskName() != null
						&& tareaActual.getTaskName().equals(
								"REALIZAR ACTUACION")) {
					mostrarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
				} else {
					ocultarBoton(entActual, "BTN_BLOQUEAR_CAMPOS");
				}

			}
			// Unlocked fields in REALIZAR ACTUACION get the lock caption and a visible new-cover
			// button; every other case gets the unlock caption and a hidden new-cover button.
			if (getCurrentTask() != null
					&& getCurrentTask().getTaskName() != null
					&& tareaActual.getTaskName()
							.equals("REALIZAR ACTUACION")
					&& camposBloqueados.equals("NO")) {

				// Property 6 receives the message text, which serves as the button caption here
				// and below.
				entActual.getForm("CARATULA").getField("BTN_BLOQUEAR_CAMPOS")
						.setProperty(
								6,
								mensajeDAO.obtenerMensajePorCodigo(
										"VAL_BTN_BLOQUEAR_CAMPOS_CARATULA_TXT",
										this));
				mostrarBoton(entActual, "BTN_GEN_NUEVA_CARATULA");
				entActual.getForm("CARATULA")
						.getField("BTN_GEN_NUEVA_CARATULA")
						.setProperty(
								6,
								mensajeDAO.obtenerMensajePorCodigo(
										"VAL_BTN_GENERAR_NUEVA_CARATULA_TXT",
										this));
			} else {
				entActual
						.getForm("CARATULA")
						.getField("BTN_BLOQUEAR_CAMPOS")
						.setProperty(
								6,
								mensajeDAO
										.obtenerMensajePorCodigo(
												"VAL_BTN_DESBLOQUEAR_CAMPOS_CARATULA_TXT",
												this));
				ocultarBoton(entActual, "BTN_GEN_NUEVA_CARATULA");
			}
		}
		// Textos de los botones de la tarea de actuacion
		if (getCurrentTask() != null && getCurrentTask().getTaskName() != null
				&& getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
			// These fields belong to forms other than CARATULA, so their captions are set directly
			// rather than through ocultarBoton or mostrarBoton.
			entActual.getForm("ACTUACIONES").getField("BTN_VISTA_PREVIA")
					.setProperty(
							6,
							mensajeDAO.obtenerMensajePorCodigo(
									"VAL_BTN_VISTA_PREVIA_TXT", this));

			entActual.getForm("FRM_CONFIDENCIALIDAD_ACTUACION").getField("BTN_ACT_HIST_ACT")
			.setProperty(
					6,
					mensajeDAO.obtenerMensajePorCodigo(
							"VAL_BTN_ACT_HIST_ACT", this));

			entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_VERIFICACION_EXHAUSTIVA")
			.setProperty(
					6,
					mensajeDAO.obtenerMensajePorCodigo(
							"VAL_BTN_VERIFICACION_EXHAUSTIVA_TXT", this));
					
			entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HIST_CARATULAS")
			.setProperty(
					6,
					mensajeDAO.obtenerMensajePorCodigo(
							"VAL_BTN_HIST_CARATULAS_TXT", this));
			
			entActual.getForm("ACTUACIONES_HISTORIAL").getField("BTN_HISTORIAL_MOD_CLA")
			.setProperty(
					6,
					mensajeDAO.obtenerMensajePorCodigo(
							"BTN_HISTORIAL_MOD_CLA_TXT", this));

		}
	}

	/**
	 * Hides a CARATULA field by setting property 31, named propOculto, to true; mostrarBoton sets
	 * the same property to false.
	 */
	private void ocultarBoton(Entity entActual, String boton)
			throws BusClassException {
		int propOculto = 31;
		Form oForm = entActual.getForm("CARATULA");
		oForm.getField(boton).setProperty(propOculto, true);
	}

	private void mostrarBoton(Entity entActual, String boton)
			throws BusClassException {
		int propOculto = 31;
		Form oForm = entActual.getForm("CARATULA");
		oForm.getField(boton).setProperty(propOculto, false);
	}
}
