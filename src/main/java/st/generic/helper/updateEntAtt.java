/*
 * Points every active business entity whose name matches 'REL_%' in one environment at a named
 * attribute. executeClass requires the attName and envId parameters and looks up the attribute's
 * id by name in that environment. It then sets bus_ent_att_cmb to 9 and att_id_10 to that id in a
 * single update, committing on the current connection. A missing attribute or any SQLException
 * ends in a BusClassException.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateEntAtt extends ApiaAbstractClass {

	private static final String GET_ATT_ID = "select att_id_auto from attribute where att_name = ? and env_id = ? and reg_status = 0";
	private static final String UPDATE_BUS_ENT_ATT = "update bus_entity set bus_ent_att_cmb = 9, att_id_10 = ? where bus_ent_name like 'REL_%' and env_id = ? and reg_status = 0";

	@Override
	protected void executeClass() throws BusClassException {
		if (this.getParameter("attName") == null) {
			throw new BusClassException("Parámetro attName no especificado");
		}

		String attName = this.getParameter("attName").getValueAsString();
		if (attName == null || "".equals(attName)) {
			throw new BusClassException("Parámetro attName sin valor");
		}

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

		Connection conn = this.getCurrentConnection();
		PreparedStatement statement = null;
		ResultSet rs = null;
		try {
			statement = conn.prepareStatement(GET_ATT_ID);
			statement.setString(1, attName);
			statement.setInt(2, envId);
			rs = statement.executeQuery();
			// If the name appears more than once in the environment, only the first matching
			// attribute row is used.
			if (rs != null && rs.next()) {
				int attId = rs.getInt(1);
				rs.close();
				statement.close();
				// Reassigning statement means the finally block closes this update statement; the
				// lookup statement was already closed just above.
				statement = conn.prepareStatement(UPDATE_BUS_ENT_ATT);
				statement.setInt(1, attId);
				statement.setInt(2, envId);
				statement.executeUpdate();
				conn.commit();
			} else {
				// This is thrown inside the try, so the finally block still closes the lookup
				// result set and statement.
				throw new BusClassException(
						"Error al obtener el identificador del atributo " + attName + " para el ambiente " + envId);
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} finally {
			try {
				if (rs != null) {
					rs.close();
				}
				if (statement != null) {
					statement.close();
				}
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
	}
}
