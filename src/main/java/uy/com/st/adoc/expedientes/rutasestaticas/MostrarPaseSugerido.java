/*
 * Shows or hides the "suggested pass" option at the head of the next-step radios
 * EXP_PROXIMO_PASO_STR. The decision depends on whether the expediente type has a fixed route and
 * whether the chosen next actuación names an office. Processes ending in PASE_MASIVO and the task
 * INICIAR EXPEDIENTE are skipped. With a route, the selected actuación is forced into the current
 * options, then parsed into a node. Without an office the suggested option is removed, and with
 * one it is inserted and, if selected, the office is set via SetearOficinaDesdeActuacion. Without
 * a route or type, the option is dropped from the head of the list. Finally the access-law setting
 * may relabel the authorization attribute.
 */
package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.vo.custom.CmbDataVo;

import java.util.ArrayList;
import java.util.Iterator;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DaoRutaExpediente;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class MostrarPaseSugerido extends ApiaAbstractClass {

	/**
	 * The option is detected by checking whether an entry's toString contains this value, not by
	 * comparing values.
	 */
	public static final String VAL_PaseSugerido = Values.PASES_PASE_SUGERIDO_VALUE;

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity();
		com.dogma.busClass.object.Process procActual = getCurrentProcess();
		if (!procActual.getName().endsWith("PASE_MASIVO") && getCurrentTask() != null
				&& getCurrentTask().getTaskName() != null
				&& !getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")) {

			String idTipoExpedienteStr = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM")
					.getValueAsString();

			if (idTipoExpedienteStr != null && !idTipoExpedienteStr.trim().equalsIgnoreCase("")) {

				// The type string is converted to an int before asking whether a fixed route
				// exists for it in the environment.
				int idTipoExpInt = new StringHelper().toInteger(idTipoExpedienteStr);

				int envId = getCurrentEnvironmentId();

				if (new DaoRutaExpediente().existeRutaFijaExpediente(this.getCurrentConnection(), idTipoExpInt,
						envId)) {

					Attribute attTipoActSig = entActual.getAttribute("EXP_SIG_TIPO_ACTUACION_STR");

					String selValue = attTipoActSig.getValueAsString();

					ArrayList<CmbDataVo> posVals = (ArrayList) attTipoActSig.getPossibleValues();

					if (posVals != null && !posVals.isEmpty()) {

						boolean contenido = false;
						// The selection check is part of the loop condition, so a null or empty
						// selection never enters the loop and falls through to the first option.
						for (Iterator<CmbDataVo> it = posVals.iterator(); it.hasNext() && selValue != null && !"".equals(selValue);) {

							String pos = it.next().getValue();
							if (selValue.equals(pos)) {
								contenido = true;
								break;
							}
						}

						if (!contenido) {
							// Example: selected value "5" with options "3" and "4" is replaced by
							// "3".
							attTipoActSig.setValue(posVals.get(0).getValue());
						}

					} else {
						// With no options at all, the selection is cleared, and the node below is
						// parsed from the cleared value.
						attTipoActSig.clear();
					}

					// The node is parsed from the possibly corrected selection, and its office
					// decides which branch follows.
					NodoRutaEstaticaVo nodo = new NodoRutaEstaticaVo(attTipoActSig.getValueAsString());

					Double idOficina = nodo.getIdOficina();
					Attribute radios = entActual.getAttribute("EXP_PROXIMO_PASO_STR");

					if (idOficina == null) {
						/**
						 * si son todas las oficinas borro la opcion del radio:
						 * sugerida
						 */
						ArrayList<CmbDataVo> listaPases = (ArrayList) radios.getPossibleValues();

						if (listaPases != null && listaPases.size() > 0) {
							// Only index 0 is checked, which matches the position where the option
							// is inserted in the other branch.
							if (listaPases.get(0).toString().contains(VAL_PaseSugerido)) {
								listaPases.remove(0);
							}
						}
						radios.setPossibleValues(listaPases);
						// A radio still set to the removed suggested option is cleared so it
						// cannot point at a missing choice.
						if (Values.PASES_PASE_SUGERIDO_VALUE.equals(radios.getValueAsString()))
							radios.clear();

					} else {
						/** verifico si existe la Ruta Sugerida */
						ArrayList col = new ArrayList();
						// Options are copied into a new list so the insertion at index 0 works on
						// a separate collection before it is set back.
						col.addAll(radios.getPossibleValues());
						if (col != null && col.size() > 0) {
							// The contains check keeps repeated runs from inserting the suggested
							// option twice.
							if (!col.get(0).toString().contains(VAL_PaseSugerido)) {
								col.add(0,
										new PossibleValue(Values.PASES_PASE_SUGERIDO_VALUE,
												new MensajeDAO().obtenerMensajePorCodigo("VAL_PASES_PASE_SUGERIDO_TEXT", this)));
								radios.clearPossibleValues();
								radios.setPossibleValues(col);
							}
						}

						if (Values.PASES_PASE_SUGERIDO_VALUE.equals(radios.getValueAsString())) {
							// Choosing the suggested pass fills the destination office from the
							// selected actuación.
							SetearOficinaDesdeActuacion.setearOficinaPorActuacionSeleccionada(this);
						}

					}

				} else {
					Attribute pases = entActual.getAttribute("EXP_PROXIMO_PASO_STR");
					// Without a fixed route, a leading suggested option is removed from the list
					// returned by the attribute.
					ArrayList listaPases = (ArrayList) pases.getPossibleValues();

					if (listaPases != null && listaPases.size() > 0) {
						if (listaPases.get(0).toString().contains(VAL_PaseSugerido)) {
							listaPases.remove(0);
						}
					}

				}

			} else {
				Attribute pases = entActual.getAttribute("EXP_PROXIMO_PASO_STR");
				// The same removal applies when the expediente has no type.
				ArrayList listaPases = (ArrayList) pases.getPossibleValues();

				if (listaPases != null && listaPases.size() > 0) {
					if (listaPases.get(0).toString().contains(VAL_PaseSugerido)) {
						listaPases.remove(0);
					}
				}
			}

		}

		Boolean leyAcceso = false;

		// A configuration failure is logged and leaves leyAcceso false, so the label stays
		// unchanged.
		try {
			leyAcceso = Boolean
					.parseBoolean(ConfigurationManager.getLeyDeAcceso(getCurrentEnvironmentId(), getCurrentLanguageId(), false));
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}

		if (leyAcceso) {
			// When the access law is on, the authorization attribute gets a label read from the
			// messages table.
			entActual.getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR")
					.changeAttributeLabel(new MensajeDAO()
							.obtenerMensajePorCodigo("LBL_ACCESO_RESTRINGIDO_PROXIMO_PASO_TXT", this));
		}
	}

}
