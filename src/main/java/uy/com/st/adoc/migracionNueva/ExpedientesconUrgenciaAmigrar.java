/*
 * Marks one case file for priority migration. executeClass takes the number from the
 * MIG_MODAL_NRO_EXP entity attribute and passes it to updatePrioridadMigracion, which runs
 * SQL_UPDATE_PRIORIDAD_EXP with that number on its own Apia connection and commits.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class ExpedientesconUrgenciaAmigrar extends ApiaAbstractClass {
	/**
	 * A DogmaException is logged and not rethrown; the debug message is written only when the
	 * update returns normally.
	 */
	protected void executeClass() throws BusClassException {
		try {
			Entity entActual = getCurrentEntity();
			String nroExp = entActual.getAttribute("MIG_MODAL_NRO_EXP").getValueAsString();
			updatePrioridadMigracion(nroExp);
			LogDocumentum.debug("Se le asigno prioridad al expediente número " + nroExp);
		} catch (DogmaException e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}

	/**
	 * Needs no current entity. The commit goes through the DBConnection wrapper only after execute
	 * succeeds, and any earlier failure is wrapped as BusClassException. In finally, the
	 * statement, the wrapper and the derived connection are released in that order; a failed
	 * statement close is only logged.
	 */
	public static void updatePrioridadMigracion(String nroExp) throws BusClassException, DogmaException {
		DBConnection dbConn = null;
		Connection con = null;
		PreparedStatement stat = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			con = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			String sql = SQL.SQL_UPDATE_PRIORIDAD_EXP;
			stat = con.prepareStatement(sql);
			stat.setString(1, nroExp);
			stat.execute();
			dbConn.commit();
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			if (stat != null) {
				try {
					stat.close();
				} catch (SQLException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
			if (dbConn != null) {
				dbConn.close();
			}
			DBConnectionLocal.closeRecursos(null, con, null, null);
		}
	}
}
