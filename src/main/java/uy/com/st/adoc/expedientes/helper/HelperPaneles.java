/*
 * Looks up the URL of a functionality for a user in an environment. It takes the platform
 * connection, gets a local connection from it, and runs SQL_OBTENER_FNC_URL. It returns fnc_url
 * from the first row, or an empty string when no row matches.
 */
package uy.com.st.adoc.expedientes.helper;

import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class HelperPaneles {

    public String obtenerFuncionalidad(String usr, String fnc, int envId) throws Exception {
        DBConnection dbConn = null;
        Connection conn = null;
        String sql = SQL.SQL_OBTENER_FNC_URL;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try {
            dbConn = DBManagerUtil.getApiaConnection();
            conn = (new DBConnectionLocal()).getDBConnectionLocal(dbConn);
            pst = conn.prepareStatement(sql);
            // Bound by index, not in order: the functionality is 1, the environment fills 2 and 3,
            // and the user is 4.
            pst.setString(4, usr);
            pst.setString(1, fnc);
            pst.setInt(2, envId);
            pst.setInt(3, envId);
            rst = pst.executeQuery();
            if (rst.next()) {
                return rst.getString("fnc_url");
            }

        } catch (Exception ex) {
            throw new Exception(ex);
        } finally {
            // Runs on the early return too, so resources are released whether or not a row is
            // found.
            if (dbConn != null) {
                dbConn.close();
            }
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        // Reached only when the query returns no row.
        return "";
    }
}
