/*
 * For the active process versions of one environment whose names match the patterns in the first
 * query, removes the event id 13 business class bindings and strips the first ApiaProEvents block
 * from each stored XPDL. executeClass validates envId, then loops over the matching processes. For
 * each one it runs a delete on pro_evt_bus_class and a read-modify-write of pro_xpdl_map, using
 * three statements that are prepared once and reused. All changes go through the current
 * connection and are committed only after the loop completes, and SQLExceptions are logged and
 * rethrown as BusClassException.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class revertOnComplete extends ApiaAbstractClass {

	/**
	 * In LIKE, _ matches any single character, so '%_CRE' selects names ending in CRE with at
	 * least one character before it, and the same holds for ALT.
	 */
	private static final String GET_ALL_PRO_ID = "select pro_id_auto, pro_ver_id from process where (pro_name like '%_CRE' or pro_name like '%_ALT') and env_id = ? and reg_status = 0";
	/**
	 * Deletes only the event id 13 rows of the given process version; it has no effect when none
	 * exist.
	 */
	private static final String UPDATE_PRO = "delete from pro_evt_bus_class where env_id = ? and pro_id = ? and pro_ver_id = ? and evt_id = 13 and reg_status = 0";
	private static final String GET_XPDL_DATA = "select pro_xpdl_data from pro_xpdl_map where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";
	private static final String UPDATE_XPDL_DATA = "update pro_xpdl_map set pro_xpdl_data = ? where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";
	private static final String toAdd[] = { "<ApiaProEvents><ApiaProEvent ProEleEvtBusClaExecOrder=\"0\" EvtId=\"13\" BusClaId=\"",
			"\" BusClaName=\"", "\" EvtName=\"ONCOMPLETE\" /></ApiaProEvents>" };

	@Override
	protected void executeClass() throws BusClassException {
		if (this.getParameter("envId") == null) {
			throw new BusClassException("Parámetro envId no especificado");
		}

		String envIdstr = this.getParameter("envId").getValueAsString();
		if (envIdstr == null || "".equals(envIdstr)) {
			throw new BusClassException("Parámetro envId sin valor");
		}

		int envId;
		try {
			envId = Integer.parseInt(envIdstr);
		} catch (NumberFormatException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}

		Connection conn = null;
		PreparedStatement statement = null;
		PreparedStatement statementInsert = null;
		PreparedStatement statementXPDL = null;
		PreparedStatement statementUpdate = null;
		ResultSet rs = null;
		try {
			conn = this.getCurrentConnection();
			statement = conn.prepareStatement(GET_ALL_PRO_ID);
			statement.setInt(1, envId);
			rs = statement.executeQuery();
			if (rs != null) {
				statementInsert = conn.prepareStatement(UPDATE_PRO);
				statementXPDL = conn.prepareStatement(GET_XPDL_DATA);
				statementUpdate = conn.prepareStatement(UPDATE_XPDL_DATA);
				while (rs.next()) {
					int pro_id = rs.getInt(1);
					int pro_ver_id = rs.getInt(2);
					statementInsert.setInt(1, envId);
					statementInsert.setInt(2, pro_id);
					statementInsert.setInt(3, pro_ver_id);
					// The delete runs before the XPDL check, so event rows are removed even for
					// processes whose XPDL has no ApiaProEvents block or that have no pro_xpdl_map
					// row.
					statementInsert.execute();
					statementXPDL.setInt(1, envId);
					statementXPDL.setInt(2, pro_id);
					statementXPDL.setInt(3, pro_ver_id);
					ResultSet rs2 = statementXPDL.executeQuery();
					if (rs2 != null && rs2.next()) {
						String xpdl = rs2.getString(1);
						// An XPDL without an ApiaProEvents block (e.g. one already reverted) is
						// kept as it is. Only the first block is cut. Example:
						// "A<ApiaProEvents>E</ApiaProEvents>B" becomes "AB".
						String[] split = xpdl.split("<ApiaProEvents>", 2);
						if (split.length < 2) {
							// Skipping here still leaves this process's deletion in place, to be
							// committed with the rest.
							continue;
						}
						String[] split2 = split[1].split("</ApiaProEvents>", 2);
						String newXPDL = split[0] + split2[1];
						statementUpdate.setString(1, newXPDL);
						statementUpdate.setInt(2, envId);
						statementUpdate.setInt(3, pro_id);
						statementUpdate.setInt(4, pro_ver_id);
						statementUpdate.execute();
					} else {
						if (rs2 != null) {
							rs2.close();
						}
					}
				}

				rs.close();
				statementInsert.close();
				statementXPDL.close();
				statementUpdate.close();
				statement.close();
				// A single commit covers the deletes and XPDL updates of every process, so an
				// SQLException before this point leaves none of them committed by this class.
				conn.commit();
			} else {
				statement.close();
				throw new BusClassException("Ocurrió un error al obtener los procesos");
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			try {
				if (rs != null) {
					rs.close();
				}
				if (statement != null) {
					statement.close();
				}
				if (statementInsert != null) {
					statementInsert.close();
				}
				if (statementXPDL != null) {
					statementXPDL.close();
				}
				if (statementUpdate != null) {
					statementUpdate.close();
				}

				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			// Closing again what the normal path or the catch block already closed has no effect
			// under JDBC; an SQLException thrown here replaces any exception already propagating.
			try {
				if (rs != null) {
					rs.close();
				}
				if (statement != null) {
					statement.close();
				}
				if (statementInsert != null) {
					statementInsert.close();
				}
				if (statementXPDL != null) {
					statementXPDL.close();
				}
				if (statementUpdate != null) {
					statementUpdate.close();
				}
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}
}
