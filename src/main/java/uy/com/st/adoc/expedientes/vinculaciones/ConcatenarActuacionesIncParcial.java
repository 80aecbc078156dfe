/*
 * Reads, through a prepared query bound to an expediente number and an environment id, the "num"
 * column of the first row returned, with a connection supplied and kept by the caller.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ConcatenarActuacionesIncParcial extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		return;
	}

	/**
	 * Returns "" rather than null when no row matches, so callers test for emptiness; any failure,
	 * SQL or otherwise, is rethrown wrapped in a plain Exception.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp,int envId) throws Exception
	{
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		String nroTramRet = null;
		try
		{
			sql =SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			if(!rst.next())
			{
				return "";
			}
			nroTramRet = rst.getString("num");
			return nroTramRet;
		}
		catch(Exception ex)
		{
			throw new Exception(ex);
		}
		finally
		{			
			// Only the statement and result set are released here; the connection stays open for
			// its owner.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	private ArrayList<String> obtenerActuaciones(ApiaAbstractClass aac){
	
		
		return null;
	}
}
