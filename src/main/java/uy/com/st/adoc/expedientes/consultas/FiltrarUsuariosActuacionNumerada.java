/*
 * Runs over rows already in the query's data, rather than adding rows. For each row, the current
 * login is compared with the signer in ATT_VALUE_5 and with the AUT_AUTORIZADO_STR values of the
 * authorization entity that AutorizacionDao finds. When the user matches neither, that row's
 * BTN_VER_ACTUACION cell is replaced with a disabled button.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.AutorizacionDao;

public class FiltrarUsuariosActuacionNumerada extends QueryAbstractClass {

	protected void executeQuery(Query query) throws BusClassException {

		QueryData oDatos = query.getData();
		AutorizacionDao oAutorizDao = new AutorizacionDao();
		Connection conn = null;

		try {
			conn = getCurrentConnection();

			// Posibles firmantes
			String strFirmante = null;
			// The lookup below runs whenever the signer differs from this value; the loop never
			// reassigns it, so it runs for every row with a non-empty signer.
			String strFirmanteAnt = "";
			ArrayList<Object> arrUsuarios = new ArrayList<Object>();

			String strUsuarioAct = getCurrentUser().getLogin();

			for (int row = 0; row < oDatos.getRowCount(); row++) {

				strFirmante = oDatos.getRow(row).getValueAsString("ATT_VALUE_5");

				/*
				 * Buscar posibles usuarios autorizados
				 */
				if (!strFirmanteAnt.equalsIgnoreCase(strFirmante)) {
					arrUsuarios = null;
					// A non-numeric ATT_VALUE_NUM_1 throws here, and the catch below rethrows it
					// as BusClassException.
					Double dblIdActuacion = new Double(oDatos.getRow(row).getValueAsString("ATT_VALUE_NUM_1"));
					int intIdEntidad = oAutorizDao.obtenerIdEntidadUsuariosAutorizados(conn, dblIdActuacion, strFirmante, getCurrentEnvironmentId());
					// An id of 0 or less means no authorization entity was found; the list then
					// falls back to empty, so only the signer keeps the button.
					if (intIdEntidad > 0) {
						Entity entAutorizado = getEntity("AUTORIZAR_VER_ACTUACION_NUMERADA", "AUT", intIdEntidad, null);
						arrUsuarios = (ArrayList<Object>) entAutorizado.getAttribute("AUT_AUTORIZADO_STR").getValues();
					}
					if (arrUsuarios == null) {
						arrUsuarios = new ArrayList<Object>();
					}
				}

				// The signer check ignores case, but contains on the authorized list uses exact
				// equality.
				if (!strFirmante.equalsIgnoreCase(strUsuarioAct) && !arrUsuarios.contains(strUsuarioAct)) {
					// Deshabilitar el botón si el usuario no es el firmante ni está autorizado
					oDatos.getRow(row).setValue(
							"BTN_VER_ACTUACION",
							"<BUTTON TYPE=\"button\" CLASS=\"btn_std\" disabled style=\"color:black\">Ver actuación</BUTTON>");

				}

			}

		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			// The connection is closed in finally, even when processing fails.
			try {
				if (conn != null)
					conn.close();
			} catch (SQLException exSQL) {
				throw new BusClassException(exSQL);
			}
		}

	}

}
