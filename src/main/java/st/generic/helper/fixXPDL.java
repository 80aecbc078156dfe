/*
 * Truncates the stored XPDL of every active process version in one environment so that nothing
 * follows its first closing Package tag. executeClass validates and parses the envId parameter,
 * then lists process ids and versions with one query. For each pair it reads the XPDL text and
 * writes back the truncated copy, reusing one prepared select and one prepared update across the
 * loop. All updates share the current connection and are committed together once the loop
 * finishes, and any SQLException is logged and rethrown as a BusClassException.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class fixXPDL extends ApiaAbstractClass {

	private static final String GET_ALL_PRO_ID = "select pro_id_auto, pro_ver_id from process where env_id = ? and reg_status = 0";
	private static final String GET_XPDL_DATA = "select pro_xpdl_data from pro_xpdl_map where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";
	private static final String UPDATE_XPDL_DATA = "update pro_xpdl_map set pro_xpdl_data = ? where env_id = ? and pro_id = ? and pro_ver_id = ? and reg_status = 0";

	@Override
	protected void executeClass() throws BusClassException {
		// envId is mandatory, so a missing parameter or an empty value stops the class before any
		// database work.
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
		PreparedStatement statementXPDL = null;
		PreparedStatement statementUpdate = null;
		ResultSet rs = null;
		ResultSet rs2 = null;
		try {
			conn = this.getCurrentConnection();
			statement = conn.prepareStatement(GET_ALL_PRO_ID);
			statement.setInt(1, envId);
			rs = statement.executeQuery();
			if (rs != null) {
				statementXPDL = conn.prepareStatement(GET_XPDL_DATA);
				statementUpdate = conn.prepareStatement(UPDATE_XPDL_DATA);
				// The select and update statements are prepared once, outside this loop; each
				// iteration overwrites all their parameters, so no value from a previous process
				// carries over.
				while (rs.next()) {
					int pro_id = rs.getInt(1);
					int pro_ver_id = rs.getInt(2);
					statementXPDL.setInt(1, envId);
					statementXPDL.setInt(2, pro_id);
					statementXPDL.setInt(3, pro_ver_id);
					rs2 = statementXPDL.executeQuery();
					if (rs2 != null && rs2.next()) {
						String xpdl = rs2.getString(1);
						// Everything up to the first closing tag is kept and the tag is added
						// back, e.g. "<Package>P</Package>xyz" becomes "<Package>P</Package>";
						// text with no such tag gets the tag appended at its end.
						String[] split = xpdl.split("</Package>");
						String newXPDL = split[0] + "</Package>";
						statementUpdate.setString(1, newXPDL);
						statementUpdate.setInt(2, envId);
						statementUpdate.setInt(3, pro_id);
						statementUpdate.setInt(4, pro_ver_id);
						statementUpdate.executeUpdate();
					}
					rs2.close();
				}

				rs.close();
				statementXPDL.close();
				statementUpdate.close();
				statement.close();
				// This commit is reached only after every process has been handled, so an
				// SQLException inside the loop skips it.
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
				if (rs2 != null) {
					rs2.close();
				}
				if (statement != null) {
					statement.close();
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
			// Resources already closed in the normal path or the catch block are closed again
			// here, which JDBC defines as having no effect.
			try {
				if (rs != null) {
					rs.close();
				}
				if (rs2 != null) {
					rs2.close();
				}
				if (statement != null) {
					statement.close();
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
