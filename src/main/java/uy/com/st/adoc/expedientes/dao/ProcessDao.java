/*
 * Reads process instance numbers and builds the list of users under an office by walking the
 * office tree. obtenerUsuariosSubordinados resolves the office's group id through OrganigramaDao.
 * It then calls obtenerParametro, which recursively collects the ids of all descendant offices
 * into a comma-separated string. It appends the office's own id and writes that list into the SQL
 * text before querying for the given user. Every method wraps failures in SQLException and closes
 * its statement and result set in finally.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.User;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.LineaGrdUsuariosSubordinados;

public class ProcessDao {

    public ArrayList<Integer> getProcesosNotificacionesActivas(Connection conn, int envId) throws SQLException {
    	
    	PreparedStatement pst = null;
    	ResultSet rst = null;
    	try {
    		ArrayList<Integer> arrPro = new ArrayList<Integer>();
    		String sql = SQL.SQL_GET_INSTANCIAS_PROCESOS;
    		pst = conn.prepareStatement(sql);
    		// Fixed literals fill placeholders 1 and 2, and envId fills placeholder 3.
    		pst.setString(1, "NOT");
    		pst.setString(2, "R");
            pst.setInt(3, envId);
    		rst = pst.executeQuery();    		
    		while(rst.next()) {
    			arrPro.add(rst.getInt("pro_inst_name_num"));
    		}
                        
    		return arrPro;
    		
    	} catch(Exception ex) {
    		throw new SQLException(ex);
    	} finally {
    		DBConnectionLocal.closeRecursos(pst, null, null, rst);
    	}
    	
    }    

    /**
     * Obtiene los usuarios subordinados de la unidad especificada.
     */    
    public Collection obtenerUsuariosSubordinados(ApiaAbstractClass pAAC, String pOficina , String pUsuario) throws SQLException {
        Connection conn = null;
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        ArrayList<LineaGrdUsuariosSubordinados> arrUsuAus = new ArrayList<LineaGrdUsuariosSubordinados>();
        try {     
            // The connection comes from pAAC, and here it is passed to closeRecursos in finally
            // together with the statement and result set.
            conn=pAAC.getCurrentConnection();
            int intIdGrupo = 0 ;
    		intIdGrupo = OrganigramaDao.obtenerAutoIdGrupo(conn,pOficina);
    		// A group id of zero or less skips the query, and an empty list is returned.
    		if (intIdGrupo > 0) {
    			String strParam = obtenerParametro(conn,intIdGrupo,pAAC.getCurrentEnvironmentId());
    			// Example: if group 3 has children 5 and 9, and 9 has child 11, the recursion
    			// gives "5, 9, 11, "; appending 3 gives "5, 9, 11, 3", so the separator left by
    			// the recursion is closed by the office's own id.
    			strParam=strParam+String.valueOf(intIdGrupo);
    			
    			sql = SQL.SQL_OBTENER_USUARIOS_SUBORDINADOS_SIN_NAME;
    			// The id list has variable length, so it is written into the SQL text in place of
    			// $$1 instead of being bound as one parameter.
    			sql = sql.replace("$$1", strParam);
    			pst = conn.prepareStatement(sql);		
    			pst.setString(1, pUsuario);  

    			rst = pst.executeQuery();
    			while (rst.next())  {
    				LineaGrdUsuariosSubordinados oLinea = new LineaGrdUsuariosSubordinados();
    				
    				String strNombre = null;
    				User oUser = null;
    				
    				//Verifico que el usuario tenga nombre de lo contrario dejo el default.
    				try {
    					oUser = pAAC.getUser(rst.getString("login"));
    					strNombre = oUser.getName();
    				}catch (Exception ex){
    					// Any lookup failure falls back to this name and keeps the row, including
    					// a null user, whose getName call throws a NullPointerException that is
    					// caught here.
    					strNombre = "Usuario no encontrado";
    				}
    				
    				oLinea.setStrNombre(strNombre);
    				oLinea.setStrOficina(rst.getString("grupo")); 
    				oLinea.setStrLogin(rst.getString("login"));
    				arrUsuAus.add(oLinea);
    			}
    		}
        } catch (Exception ex) {
            throw new SQLException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
        return arrUsuAus;    
    }    


    /**
     * Walks the office tree depth first from pOficina. Each child id is written followed by ", "
     * and then by its own descendants, and an office with no children yields "". Each id in the
     * result therefore ends with ", ".
     */
    private String obtenerParametro(Connection conn, int pOficina, int envId) throws SQLException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        StringBuffer buf_strResultado = new StringBuffer("");

        try {  
        	
			sql = SQL.SQL_OBTENER_OFICINAS_HIJAS;
			pst = conn.prepareStatement(sql);		
			pst.setInt(1, pOficina);
			pst.setInt(2, envId);
			
			rst = pst.executeQuery();            
			
			while(rst.next()) {
        		
				buf_strResultado.append(rst.getInt("idofi"));
				buf_strResultado.append(", ");
				
				// The nested call prepares a new statement while this result set is still open, so
				// the connection must allow several open statements at once.
				buf_strResultado.append(obtenerParametro(conn,rst.getInt("idofi"),envId));
			}
        } catch (Exception ex) {
            throw new SQLException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return buf_strResultado.toString();
    }

    /**
     * Se obtiene el nombre de la unidad.
     */
    public String nombreDeOficina(Connection conn, String pDescripcion) throws SQLException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;  
        String strNombre = "";
        try {
            sql = SQL.SQL_OBTENER_NOMBRE_OFICINA;
            pst = conn.prepareStatement(sql);
            pst.setString(1, pDescripcion);  
            rst = pst.executeQuery();
            
            // Only the first row is used, and an empty string is returned when no office matches.
            if (rst.next()) {
            	strNombre = rst.getString("ofic");
            }
        } catch (Exception ex) {
            throw new SQLException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
		return strNombre;
    }
    
}
