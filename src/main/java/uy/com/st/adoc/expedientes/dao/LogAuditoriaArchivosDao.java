/*
 * Writes one file-audit record per call: persist binds the case number, file name, user, type and
 * environment into the insert, commits, then closes the platform connection and the derived JDBC
 * connection.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.LogAuditoriaArchivos;

public class LogAuditoriaArchivosDao {

	public void persist(LogAuditoriaArchivos laa) throws Exception {
		PreparedStatement pst = null;
		DBConnection dbConn = DBManagerUtil.getApiaConnection();
		Connection conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);

		try {
			String SQL_INSERT = SQL.SQL_INSERT_LOG_AUDITORIA_ARCHIVOS;

			pst = conn.prepareStatement(SQL_INSERT);
			pst.setString(1, laa.getNroExp());
			pst.setString(2, laa.getNombArchivo());
			pst.setString(3, laa.getUsuario());
			pst.setString(4, laa.getTipo());
			pst.setInt(5, laa.getEnvId());

			pst.executeUpdate();
			// The commit happens before the connection is released; a failure skips it and is
			// rethrown wrapped in a plain Exception.
			conn.commit();
		}
		catch (Exception e) {
			throw new Exception(e);
		}finally{
			dbConn.close();
			DBConnectionLocal.closeRecursos(null,conn,pst,null);
		}

	}

}
