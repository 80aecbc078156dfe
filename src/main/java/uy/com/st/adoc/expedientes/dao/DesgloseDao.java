/*
 * Returns the entity number that the desglose query links to an expediente within an environment,
 * or 0 when no row matches.
 */
package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class DesgloseDao {

	public int estaDesglosado(String pNroExpediente, Connection pConn, int pIdEnv) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		int intNroEntidad = 0;
		try {
			sql = SQL.SQL_ESTA_DESGLOSADO;

			pst = pConn.prepareStatement(sql);
			pst.setString(1, pNroExpediente);
			pst.setInt(2, pIdEnv);

			rst= pst.executeQuery();

			if (rst.next()) {
				// Only the first row is read. An SQL NULL also reads as 0, so a return of 0 cannot
				// be told apart from no match.
				intNroEntidad = rst.getInt("ident");
			}

			return intNroEntidad;						
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
