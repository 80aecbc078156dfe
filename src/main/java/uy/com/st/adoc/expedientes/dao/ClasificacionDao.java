/*
 * Records a new classification for an expediente, or for one of its actuaciones, by running three
 * statements in sequence on the caller's connection. First a lookup checks for an existing
 * classification. An update runs only when that lookup returns a row, and an insert always
 * follows. Both methods share this shape and differ in their SQL and in the extra actuación key.
 * Nothing is committed here, so the caller owns the transaction and decides whether the update and
 * the insert persist together.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class ClasificacionDao {
        
    public void insertarClasificacionExpediente (int pIdEnv, String pNroExpediente, String pListaValor, String pValor, Connection pConn) throws BusClassException {
        boolean existeClasificacion = false;
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try {
            sql = SQL.SQL_BUSCAR_CLASIFICACION_EXPEDIENTE;
            pst = pConn.prepareStatement(sql);
            pst.setInt(1, pIdEnv);
            pst.setString(2, pNroExpediente);
            rst = pst.executeQuery();
            // Only the presence of a row matters; none of its columns are read.
            if(rst.next()) {
                existeClasificacion = true;
            }
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
          // The lookup statement is closed before the next one is prepared, so this method never
          // has more than one statement open at a time.
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        
        // With no prior row the update is skipped and the insert runs alone. With a prior row, the
        // update runs first, bound to the same environment and expediente keys as the lookup.
        if (existeClasificacion) {
            String sql2 = null;
            PreparedStatement pst2 = null;
            ResultSet rst2 = null;
            try {
                sql2 = SQL.SQL_SETEAR_FECHA_FIN_CLASIFICACION_EXPEDIENTE;
                pst2 = pConn.prepareStatement(sql2);
                pst2.setInt(1, pIdEnv);
                pst2.setString(2, pNroExpediente);
                pst2.execute();
            } catch (Exception ex) {
                throw new BusClassException(ex);
            } finally {
              DBConnectionLocal.closeRecursos(pst2, null, null, rst2);
            }            
        }
        
        String sql3 = null;
        PreparedStatement pst3 = null;
        ResultSet rst3 = null;
        try {
            sql3 = SQL.SQL_INSERTAR_NUEVA_CLASIFICACION_EXPEDIENTE;
            pst3 = pConn.prepareStatement(sql3);
            pst3.setInt(1, pIdEnv);
            pst3.setString(2, pNroExpediente);
            pst3.setString(3, pListaValor);
            pst3.setString(4, pValor);
            // If this insert fails after the update has run, the BusClassException leaves the
            // update pending on pConn, and a rollback by the caller is what undoes it.
            pst3.execute();
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
          DBConnectionLocal.closeRecursos(pst3, null, null, rst3);
        }
        
    }
    
    /**
     * Same three-step sequence as the expediente variant, with the actuación number added as the
     * third key of the lookup and the update.
     */
    public void insertarClasificacionActuacion (int pIdEnv, String pNroExpediente, String pNroActuacion, String pClasificacion, Connection pConn) throws BusClassException {
        boolean existeClasificacion = false;
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        try {
            sql = SQL.SQL_BUSCAR_CLASIFICACION_ACTUACION;
            pst = pConn.prepareStatement(sql);
            pst.setInt(1, pIdEnv);
            pst.setString(2, pNroExpediente);
            pst.setString(3, pNroActuacion);
            rst = pst.executeQuery();
            if(rst.next()) {
                existeClasificacion = true;
            }
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
          DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        
        if (existeClasificacion) {
            String sql2 = null;
            PreparedStatement pst2 = null;
            ResultSet rst2 = null;
            try {
                sql2 = SQL.SQL_SETEAR_FECHA_FIN_CLASIFICACION_ACTUACION;
                pst2 = pConn.prepareStatement(sql2);
                pst2.setInt(1, pIdEnv);
                pst2.setString(2, pNroExpediente);
                pst2.setString(3, pNroActuacion);
                pst2.execute();
            } catch (Exception ex) {
                throw new BusClassException(ex);
            } finally {
              DBConnectionLocal.closeRecursos(pst2, null, null, rst2);
            }            
        }
        
        String sql3 = null;
        PreparedStatement pst3 = null;
        ResultSet rst3 = null;
        try {
            sql3 = SQL.SQL_INSERTAR_NUEVA_CLASIFICACION_ACTUACION;
            pst3 = pConn.prepareStatement(sql3);
            pst3.setInt(1, pIdEnv);
            pst3.setString(2, pNroExpediente);
            pst3.setString(3, pNroActuacion);
            pst3.setString(4, pClasificacion);
            // pClasificacion fills the fourth placeholder after the actuación number, whereas the
            // expediente variant binds pListaValor third and pValor fourth.
            pst3.execute();
        } catch (Exception ex) {
            throw new BusClassException(ex);
        } finally {
          DBConnectionLocal.closeRecursos(pst3, null, null, rst3);
        }

    }
}
