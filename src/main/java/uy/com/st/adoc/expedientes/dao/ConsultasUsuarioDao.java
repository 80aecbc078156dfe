/*
 * Lists the offices linked to a user beneath a given office. The office name is turned into a
 * group id, and every descendant office id is gathered by recursion. The resulting id list is
 * spliced into a query that is filtered by user name.
 */
package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class ConsultasUsuarioDao {

	public Collection obtenerOfocinasSubordinadas(String pOficina, String pUsuario, Connection pConn, int pIdEnv) throws SQLException {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		ArrayList<String> arrOficinas = new ArrayList<String>();
		try {			
			//------------------------------------------------
			// obtener unidad de usuario logeado
			//------------------------------------------------
			int intIdGrupo = OrganigramaDao.obtenerAutoIdGrupo(pConn, pOficina);

			// A group id of zero or below returns an empty list without running any further query.
			if (intIdGrupo>0){
				//------------------------------------------------
				// obtener hijos para la unidad del usuario logeado
				//------------------------------------------------
				String strParam=obtenerParametro(pConn, intIdGrupo, pIdEnv);
				// obtenerParametro ends every id with a comma and a space, so appending the
				// office's own id closes the list. Example: office 5 has children 7 and 8, and 7
				// has child 9; the text becomes "7, 9, 8, 5".
				strParam = strParam+String.valueOf(intIdGrupo);

				// se reemplaza el marcador por la lista de ids de oficinas
				sql=SQL.SQL_OBTENER_OFICINAS_SUBORDINADAS;
				// The id list enters the SQL text by replacing the $$1 marker, so only the user
				// name is bound as a parameter.
				sql=sql.replace("$$1", strParam);

				pst=pConn.prepareStatement(sql);
				pst.setString(1, pUsuario);

				rst=pst.executeQuery();

				while (rst.next()){
					arrOficinas.add(rst.getString("grupo"));
				}

				return arrOficinas;
		}else{
			return arrOficinas;
		}			

		} catch (Exception ex) {
			throw new SQLException(ex);
		}finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	private String obtenerParametro(Connection pConn, int pOficina, int pIdEnv) throws SQLException{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		StringBuffer buf_strResultado = new StringBuffer("");
		try {

			sql = SQL.SQL_OBTENER_OFICINAS_HIJAS;

			pst = pConn.prepareStatement(sql);
			pst.setInt(1, pOficina);
			pst.setInt(2, pIdEnv);

			rst=pst.executeQuery();

			while (rst.next()){
				buf_strResultado.append(rst.getInt("idofi"));
				buf_strResultado.append(", ");
				// Each child's descendants are appended right after it, depth first, and a leaf
				// returns an empty string. The nested call opens its statement while this result
				// set is still open, so one statement per tree level is open at once.
				buf_strResultado.append(obtenerParametro(pConn, rst.getInt("idofi"), pIdEnv));
				
			}

			return buf_strResultado.toString();

		} catch (Exception ex) {
			throw new SQLException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
}
