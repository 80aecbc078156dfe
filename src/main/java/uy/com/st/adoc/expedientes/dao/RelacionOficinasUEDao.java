/*
 * Reports whether the dependency query returns any row for a unit code in an environment, wrapping
 * failures in BusClassException. The caller keeps the Connection.
 */
package uy.com.st.adoc.expedientes.dao;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;

public class RelacionOficinasUEDao {
	
	public boolean ueTieneDependencias(Connection conn, String codigo, int envId) throws BusClassException	{
		
		String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
		
		try {
			sql = SQL.SQL_UE_TIENE_DEPENDENCIAS;
			pst = conn.prepareStatement(sql);
			pst.setString(1, codigo);	
			pst.setInt(2, envId);
			rst = pst.executeQuery();
			
			boolean dependencia = false;
			
			// The loop reads every row, but the result is simply whether at least one row existed.
			while(rst.next()) {		
				dependencia = true;
			}
			return dependencia;
		} catch(Exception ex) {
            throw new BusClassException(ex);
        } finally {
        	 DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }		
	}

}
