package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;

/**
 * 
 * DAO para las consultas realizadas por el proceso batch de borrar los grupos ad-hoc obsoletos. 
 *
 */
public class BatchBorrarGruposAdHocDao {

	/**
	 * Obtiene los nombres de grupos que comienzan con el prefijo para grupos ad-hoc
	 * 
	 * @param pConn Connection
	 * 
	 * @return Collection
	 * @throws SQLException
	 */
	public static Collection obtenerGruposAdHoc(Connection pConn) throws SQLException {
		String sql = null;
		ArrayList<String> arrGrupos = new ArrayList<String>();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.SQL_OBTENER_NOMBRES_GRUPOS_AD_HOC;

			// The trailing % makes the fixed prefix a pattern, so every group whose name starts
			// with VIRTUAL_AD_HOC_ is returned.
			pst = pConn.prepareStatement(sql);
			// prefijo de los grupos ad-hoc
			pst.setString(1,"VIRTUAL_AD_HOC_".concat("%"));
			
			rst = pst.executeQuery();
			
			// An empty list, never null, means no ad-hoc groups were found.
			while (rst.next()) {
				arrGrupos.add(rst.getString("nombre"));
			}
			
			return arrGrupos;
			
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	/**
	 * Marca un grupo como inactivo
	 * 
	 * @param pConn Connection
	 * @param pIdGrupo int 
	 * 
	 * @throws SQLException
	 */
	public static void borrarGrupo(Connection pConn, int pIdGrupo) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		try {
			sql = SQL.SQL_BORRAR_GRUPO_LOGICAMENTE;

			pst = pConn.prepareStatement(sql);
			pst.setInt(1,pIdGrupo);
			// Only marks the group. Nothing is committed here, so the change follows the caller's
			// transaction on pConn.
			pst.executeUpdate();
			
		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, null);
		}
	}

}
