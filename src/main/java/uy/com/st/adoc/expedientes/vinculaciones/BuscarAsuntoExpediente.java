/*
 * Looks up a case file number typed into the current entity and writes back its subject, the
 * hidden process id and name, and an S/N existence flag. The number is validated and normalised
 * first. The DAO query then runs on a local connection built from a platform connection, and both
 * connections are released in the finally block.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.BuscarAsuntoExpedienteDao;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Functions;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class BuscarAsuntoExpediente extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String strAsunto = null;
		String nroExpediente = null;
		String strExiste = null;
		String strIdProc = null;
		String strNomProc = null;

		Entity entActual = getCurrentEntity();
		nroExpediente = entActual.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").getValueAsString();
		// An empty number stops the action with the localized MSG_INGRESE_NRO_EXP_BUSCAR message,
		// before any formatting or database access.
		if (nroExpediente.equalsIgnoreCase("")) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESE_NRO_EXP_BUSCAR", this));
		}
		// The formatted number is written back at once, so the user sees the same form that the
		// query uses.
		nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);
		entActual.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(nroExpediente);

		Connection conn = null;
		DBConnection dbConn = null;
		try {
			BuscarAsuntoExpedienteDao oBAE = new BuscarAsuntoExpedienteDao();
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			ArrayList<String> arrResultado = (ArrayList<String>) oBAE.buscarAsuntoExpediente(this, nroExpediente, conn);

			// The DAO result is read by position: 0 is the subject, 1 the process id and 2 the
			// process name. A non-empty id means a process was found, e.g.
			// ["Permiso","57","PRO_X"] gives strExiste "S".
			if (!arrResultado.get(1).equalsIgnoreCase("")) {
				strAsunto = arrResultado.get(0);
				strIdProc = arrResultado.get(1);
				strNomProc = arrResultado.get(2);
				strExiste = "S";
			} else {
				// Without an id only the subject is copied. strIdProc and strNomProc stay null and
				// are written as null below, which clears any hidden values left by an earlier
				// search.
				strAsunto = arrResultado.get(0);
				strExiste = "N";
			}

			entActual.getAttribute("VIN_EXP_A_VINCULAR_SIM_STR").setValue(nroExpediente);
			entActual.getAttribute("VIN_EXP_A_VINCULAR_ASUN_SIM_STR").setValue(strAsunto);
			entActual.getAttribute("VIN_EXP_ID_PROC_HIDD_SIM_STR").setValue(strIdProc);
			entActual.getAttribute("VIN_EXP_NOM_PROC_HIDD_SIM_STR").setValue(strNomProc);
			entActual.getAttribute("VIN_EXISTE_EXP_STR").setValue(strExiste);
		} catch (SQLException exSQL) {
			// SQL and other failures are both wrapped in BusClassException, so the platform
			// reports them the same way.
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			try {
				if (conn != null) {
					// The search's own connection, opened above, is closed here on every path.
					conn.close();
				}
				// The platform connection is released through DBManagerUtil after the local one.
				DBManagerUtil.close(dbConn);
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}

	}

}
