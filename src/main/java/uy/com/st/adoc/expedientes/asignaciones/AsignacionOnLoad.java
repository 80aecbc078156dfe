/*
 * On load, decides whether the current user is still absent and sets up the forms from that. The
 * user's login is looked up through AsignarSuplenteDao, and a positive id loads that
 * USUARIO_AUSENTE entity. The user counts as absent only if its USUAUS_AUSENTE_STR is "true" and
 * the current time is not after its end date. That flag drives property 4 of the DECLARAR_AUSENCIA
 * confirm button. When the user is not absent, the TRABAJAR_EXPEDIENTES button is set and the
 * dates become today; when absent, the stored absence values are copied into the form attributes
 * instead.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.Date;

import uy.com.st.adoc.expedientes.dao.AsignarSuplenteDao;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * 
 * @description ONLOAD DE EXISTE AUSENTES
 *              <ul>
 *              <li>Existe entidad USUARIO_AUSENTE</li>
 *              <li>Ausente=true</li>
 *              <li>Fecha límite >= Fecha Actual</li>
 *              </ul>
 * 
 **/

public class AsignacionOnLoad extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		AsignarSuplenteDao oAsigDao = new AsignarSuplenteDao();
		Entity entUsuAus = null;
		boolean blnAusente = false;
		Connection conn = null;

		try {
			conn = getCurrentConnection();

			entActual.getAttribute("USUAUS_PARAM_USUARIO_TXT").setValue(this.getCurrentUser().getLogin());
			entActual.getAttribute("USUAUS_PARAM_TOMAR_TXT").setValue("N");

			// A result of zero or less leaves entUsuAus null and blnAusente false, so the else
			// branch below, which reads entUsuAus, only runs after a record was loaded.
			int intIdEntidad = oAsigDao.estaAusente(this.getCurrentUser().getLogin(), conn,
					this.getCurrentEnvironmentId());

			if (intIdEntidad > 0) {
				entUsuAus = this.getEntity("USUARIO_AUSENTE", "USUAUS",
						new Integer(intIdEntidad), null);
				if (entUsuAus.getAttribute("USUAUS_AUSENTE_STR").getValueAsString()
						.equalsIgnoreCase("true")) {
					// The form id is stored as a Double built from the record's identifier number.
					entActual.getAttribute("USUAUS_ID_ENT_TXT_FRM")
							.setValue(new Double(entUsuAus.getIdentifierObject().getNumber().intValue()));
					blnAusente = true;

					Date fechaHasta = (java.util.Date) entUsuAus.getAttribute("USUAUS_FCH_HASTA_DTM")
							.getValue();

					Date fechaActual = new Date();

					// Example: an end date of yesterday makes after() true, so the user is treated
					// as no longer absent even though the record still says "true". An end time
					// equal to now keeps them absent.
					if (fechaActual.after(fechaHasta)) {
						blnAusente = false;
					}

				}
			}
			// Habilitacion de formularios
			int propDis = 4;
			Form oForm = entActual.getForm("DECLARAR_AUSENCIA");
			oForm.getFieldByAttributeName("USUAUS_FCH_DESDE_TXT_FRM").setProperty(propDis, true);
			oForm.getFieldByAttributeName("USUAUS_FCH_HASTA_TXT_FRM").setProperty(propDis, true);
			oForm.getFieldByAttributeName("USUAUS_OBSERVACIONES_TXT_FRM").setProperty(propDis, true);
			oForm.getField("CONFIRMAR_BTN").setProperty(6,
					new MensajeDAO().obtenerMensajePorCodigo("VAL_BTN_CONFIRMAR_DECL_AUSENCIA_TXT", this));
			oForm.getField("CONFIRMAR_BTN").setProperty(propDis, blnAusente);

			oForm = entActual.getForm("TRABAJAR_EXPEDIENTES");
			if (blnAusente == false) {
				oForm.getField("REALIZAR_BTN").setProperty(propDis, true);
				// Seteo de fecha actual
				entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM").setValue(new Date());
				entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM").setValue(new Date());
			}

			else {
				entActual.getAttribute("USUAUS_AUSENTE_CHK_FRM")
						.setValue(entUsuAus.getAttribute("USUAUS_AUSENTE_STR").getValue());
				entActual.getAttribute("USUAUS_OBSERVACIONES_TXT_FRM")
						.setValue(entUsuAus.getAttribute("USUAUS_OBSERVACIONES_STR").getValueAsString());
				entActual.getAttribute("USUAUS_FCH_DESDE_TXT_FRM")
						.setValue(entUsuAus.getAttribute("USUAUS_FCH_DESDE_DTM").getValue());
				entActual.getAttribute("USUAUS_FCH_HASTA_TXT_FRM")
						.setValue(entUsuAus.getAttribute("USUAUS_FCH_HASTA_DTM").getValue());
			}

		} catch (BusClassException ex) {
			throw ex;
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		}

		return;
	}
}
