/*
 * Finds the fixed-route entity number configured for an expediente type in an environment, and
 * reports whether one exists by checking that lookup for null.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class DaoRutaExpediente {

	public Integer getIdRutaFijaExpediente(Connection pConn, Integer idTipoExpediente, int pIdEnv) throws BusClassException {
	
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		Integer id = null;
		try {
			sql = SQL.SQL_OBTENER_ID_RUTA_FIJA_EXPEDIENTE;
			
			pst = pConn.prepareStatement(sql);
			pst.setInt(1, pIdEnv);
			pst.setInt(2, pIdEnv);
			// A null type throws here inside the try, so it surfaces as a BusClassException rather
			// than a bare NullPointerException.
			pst.setString(3, idTipoExpediente.toString());
			
			rst = pst.executeQuery();
			
			if(rst.next()){
				// Only the first row counts, and a NULL column reads as 0, which is still a
				// non-null id.
				id = rst.getInt("BUS_ENT_INST_NAME_NUM");
			}
			
			return id;
			
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}

	public boolean existeRutaFijaExpediente(Connection pConn, Integer idTipoExpediente, int pIdEnv) throws BusClassException {
		if (getIdRutaFijaExpediente(pConn, idTipoExpediente, pIdEnv) != null)
			return true;
		else
			return false;
	}

}
