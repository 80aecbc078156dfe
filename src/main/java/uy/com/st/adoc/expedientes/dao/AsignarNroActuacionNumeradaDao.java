/*
 * Works out the next sequence number for a numbered actuation of a given type and year: it reads
 * the last stored value for that pair and adds one, and starts at 1 when nothing has been stored
 * yet.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class AsignarNroActuacionNumeradaDao {
	
	public int getNroActuacionNumerada(Connection conn, int tipoAct, double anio) throws BusClassException {
		PreparedStatement psr = null;
		ResultSet result = null;
		try	{			
			int sec = 1;
			
			// Siguiente numero a partir del ultimo asignado para el tipo y anio
			String sql = SQL.SQL_OBTENER_NRO_ACTUACION_NUMERADA;
			
			psr = conn.prepareStatement(sql);
			psr.setInt(1, tipoAct);
			psr.setDouble(2, anio);
			result = psr.executeQuery();
			
			if (result.next()) {
				// A null column counts as no number assigned yet, so sec stays at 1. A stored
				// value of 41 returns 42.
				if (result.getString("att_value_num_6") != null)
					sec = result.getInt("att_value_num_6") + 1;
			}
			
			return sec;
			
		} catch (Exception e) {
			// Any failure, including a driver error, reaches the caller as a BusClassException
			// that carries only the original message.
			throw new BusClassException(e.getMessage());			
		} finally {
			DBConnectionLocal.closeRecursos(null, null, psr, result);
		}	
	}
}
