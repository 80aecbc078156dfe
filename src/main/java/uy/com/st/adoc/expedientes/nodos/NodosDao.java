/*
 * Reads nodes (pool id, name and description) for one environment through a prepared query and
 * returns them as Nodo objects in result order. The caller supplies and keeps the connection,
 * while the statement and result set are released here.
 */
package uy.com.st.adoc.expedientes.nodos;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Nodo;

public class NodosDao {

	/**
     * Obtiene las dependencias del ambiente indicado.
     *
     * @param conn
     * @param envId
     * @return lista de nodos
     * @throws java.lang.Exception
     */
    public ArrayList<Nodo> getDependencias(Connection conn, int envId)
	    throws Exception {
        PreparedStatement psr = null;
        ResultSet result = null;
        try {
            String sql = SQL.SQL_OBTENER_DEPENDENCIAS;
            ArrayList<Nodo> arrNodo = new ArrayList<Nodo>();
            psr = conn.prepareStatement(sql);
            // The query has two placeholders, and both are bound to the same environment id.
            psr.setInt(1, envId);
            psr.setInt(2, envId);
            result = psr.executeQuery();
            while (result.next()) {
                Nodo nodo = new Nodo();
                nodo.setPoolId(result.getInt("POOL_ID_AUTO"));
                nodo.setPoolName(result.getString("POOL_NAME"));
                nodo.setPoolDesc(result.getString("POOL_DESC"));
                arrNodo.add(nodo);
            }
	     return arrNodo;
        } catch (Exception e) {
	     // Any failure, including one from the mapping loop, reaches the caller as an SQLException
	     // that wraps the original cause.
	     throw new SQLException(e);
        } finally {
	     // The connection is not handed to closeRecursos, so it stays open for the caller to reuse
	     // or close.
	     DBConnectionLocal.closeRecursos(null, null, psr, result);
        }
    }
}
