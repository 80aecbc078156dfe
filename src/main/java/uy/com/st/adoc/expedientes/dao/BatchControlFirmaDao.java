/*
 * Static JDBC helpers for a batch signature-control run. One reads an environment's entities and
 * their prefixes into EntidadFirmada objects. The other inserts a log row and commits it. Each
 * closes its statement and result set in finally and rethrows any failure as an SQLException.
 */
package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.EntidadFirmada;

public class BatchControlFirmaDao {

	/**
	 * Builds one EntidadFirmada per row from the ident and prefijo columns. The list is empty, not
	 * null, when the environment has no matching rows.
	 */
	public static Collection obtenerIdEntidades(Connection pConn, int pIdEnv) throws SQLException {
		String sql = null;
		ArrayList<EntidadFirmada> arrEntidades = new ArrayList<EntidadFirmada>();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_ID_ENTIDADES;

            pst = pConn.prepareStatement(sql);
            pst.setInt(1, pIdEnv);

            rst = pst.executeQuery();

            while (rst.next()) {
            	EntidadFirmada oEntidad = new EntidadFirmada();
            	oEntidad.setEfIdEntidad(rst.getInt("ident"));
            	oEntidad.setEfPrefijo(rst.getString("prefijo"));
            	arrEntidades.add(oEntidad);
            }

            return arrEntidades;            
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
	}
	
	public static void grabarLogBatch(Connection pConn, String pDescripcion, String pArchivo, String pIdDocumento, String pPrefijo, String pUsuario) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		try {
			sql = SQL.SQL_INSERT_LOG_FIRMA;

			pst = pConn.prepareStatement(sql);
			pst.setString(1, pDescripcion);
			pst.setString(2, pArchivo);
			pst.setString(3, pIdDocumento);
			pst.setString(4, pPrefijo);
			pst.setString(5, pUsuario);
			
			pst.execute();

			// commit ends the whole transaction on pConn, so any earlier uncommitted statements
			// the caller ran on the same connection are committed together with this log row.
			pConn.commit();
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
          DBConnectionLocal.closeRecursos(pst, null, null, null);
        }
	}
	
	
}
