package uy.com.st.adoc.expedientes.dao;

import com.st.db.dataAccess.ConnectionDAO;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

/**
 * Conexion JDBC de una DBConnection de Apia y cierre de los recursos usados
 */
public class DBConnectionLocal extends ConnectionDAO {

	public Connection getDBConnectionLocal(DBConnection dbConn) {
		return getDBConnection(dbConn);
	}

	/** Cierra lo que no es null; la conexion solo se cierra si se pasa. */
	public static void closeRecursos(PreparedStatement pst, Connection conn, PreparedStatement pst2, ResultSet rst) {
		close(rst);
		close(pst2);
		close(pst);
		close(conn);
	}

	private static void close(AutoCloseable c) {
		if (c != null) {
			try {
				c.close();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
