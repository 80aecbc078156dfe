/*
 * Loads the physical elements linked to an expediente into LineaGrdEleFisico rows. An Apia
 * connection is wrapped into a local JDBC connection, a fixed query is bound with the environment
 * id and expediente number, and each result row is mapped to a line. The resources are then closed
 * in finally.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

public class UtilEleFisicos {
	

	 /**
	   * Carga los elementos fisicos asociados al expediente.
	   * @param nroExp
	   * @throws SQLException
	   */
	
	public ArrayList<LineaGrdEleFisico> cargarEleFisicoExpediente(String pLogin, int envId, String nroExp) throws SQLException {
		String                           sql = null;
		PreparedStatement                pst = null;
		ResultSet                        rst = null;
		ArrayList<LineaGrdEleFisico> arrExp = new ArrayList<LineaGrdEleFisico>();
		Connection                      conn = null;
		DBConnection dbConn = null;
		boolean terminado = false;
		try {	
			// The Apia connection is kept in dbConn because it must be closed separately from the
			// JDBC connection derived from it.
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			sql = SQL.SQL_OBTENER_ELEMENTOS_FISICOS_DE_EXPEDIENTES;
			pst = conn.prepareStatement(sql);
			
			// The first thirteen placeholders all take envId and the last two take nroExp, so any
			// edit to the query constant must keep this positional order.
			pst.setInt(1,  envId);
			pst.setInt(2,  envId);
			
			pst.setInt(3,  envId);
			pst.setInt(4,  envId);
			
			pst.setInt(5,  envId);
			pst.setInt(6,  envId);
			
			pst.setInt(7,  envId);
			pst.setInt(8,  envId);
			
			pst.setInt(9,  envId);
			pst.setInt(10, envId);
			pst.setInt(11, envId);
			pst.setInt(12, envId);
			pst.setInt(13, envId);
			pst.setString(14, nroExp);
			pst.setString(15, nroExp);
			
			rst = pst.executeQuery();
			while (rst.next()){
				// A failure on one row is logged and that row is skipped, so the remaining rows
				// are still returned.
				try{
					LineaGrdEleFisico oLinea = new LineaGrdEleFisico();
					oLinea.setNroExpediente(rst.getString("att_value_1"));
					oLinea.setDescDocFisica(rst.getString("descDocFisico"));					
					oLinea.setTipoDocFisica(rst.getString("tipoDocFisico"));
					// Only the value "2", compared case-insensitively, maps to "Si"; null or any
					// other value maps to "No".
					if (rst.getString("acomDocFisico") != null && rst.getString("acomDocFisico").equalsIgnoreCase("2"))					
						oLinea.setAcompaniaExpediente("Si");
					else
						oLinea.setAcompaniaExpediente("No");
					
					oLinea.setUbicacionExpediente(rst.getString("ubicacionDocFisico"));
					oLinea.setAsunto(rst.getString("asunto"));
                    oLinea.setFechaalta(rst.getString("fechaAlta"));
					oLinea.setFechabaja(rst.getString("fechaBaja"));	
					arrExp.add(oLinea);					
					
                  }  catch (Exception  e){
    	            LogDocumentum.error(e.getMessage(), e);
			     }
			}// fin while
			// This flag is set only when every row has been read.
			terminado = true;
		} catch(Exception ex){
			// Preparing, binding or executing the query surfaces as an SQLException wrapping the
			// cause.
			throw new SQLException(ex);
           } finally {
               // The statement, local connection and result set are closed first by closeRecursos.
               // The Apia connection is closed here.
	        DBConnectionLocal.closeRecursos(pst, conn, null, rst);
               if (dbConn!=null){	
                   try {
						dbConn.close();
				   } catch (DogmaException de) {
 					LogDocumentum.error(de.getMessage(), de);
					// A close failure is rethrown only after a successful read; after an earlier
					// error it is just logged, so the original exception is the one that
					// propagates.
					if (terminado) throw new SQLException(de);
				 }
              }
          }
		// The list is empty when no rows match or when every row failed to map.
		return arrExp;
	}				

}
