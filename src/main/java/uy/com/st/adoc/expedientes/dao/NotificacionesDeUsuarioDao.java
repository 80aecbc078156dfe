/*
 * Fetches the notification messages for one user in one environment, opening its own connection
 * rather than taking one from the caller. It gets a DBConnection from DBManagerUtil and derives a
 * JDBC Connection from it through DBConnectionLocal. It then runs the query, binding the user
 * twice, and collects every not_message value. In finally it closes the DBConnection and hands the
 * statement, connection and result set to closeRecursos.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class NotificacionesDeUsuarioDao {

	public ArrayList<String> getNotificacionesDeUsuario(String usuario, int envId) throws Exception	{
		
		DBConnection dbConn = null;
		Connection conn = null;

		String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
		
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			
			sql = SQL.SQL_OBTENER_NUEVAS_NOTIFICACIONES;
			pst = conn.prepareStatement(sql);
			
			// The same user value fills placeholders 1 and 2, and envId fills placeholder 3.
			pst.setString(1, usuario);
			pst.setString(2, usuario);
            pst.setInt(3, envId);
			rst = pst.executeQuery();
			
			ArrayList<String> arr = new ArrayList<String>();
			
			while(rst.next()) {		
				arr.add(rst.getString("not_message"));
			}
				
			return arr;

		} catch(Exception ex) {
            // Failures come back as BusClassException, not SQLException as in the DAOs that are
            // given a connection.
            throw new BusClassException(ex);
        } finally {
        	 // dbConn stays null if getApiaConnection fails, so the check avoids a
        	 // NullPointerException inside finally.
        	 if (dbConn != null) {
    		        dbConn.close();
    		    }
        	 DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }		
		
	}
	
}
