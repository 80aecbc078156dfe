/*
 * Reads data on actuations that generate numbering. It builds an uppercase label for each
 * actuation from its dependency, area and description, and it finds the entity id that links an
 * actuation, an authorizing user and an environment. Both methods run one prepared query from the
 * SQL constants, hand the statement and result set to DBConnectionLocal.closeRecursos and rethrow
 * every failure as an SQLException.
 */
package uy.com.st.adoc.expedientes.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.domain.ActuacionNumerada;

public class AutorizacionDao {
	
	public Collection actuacionesQueGeneranNumeracion(Connection conn, int envId) throws SQLException {
		
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;		
		ArrayList<ActuacionNumerada> arrActuaciones = new ArrayList<ActuacionNumerada>();

		try {	
			sql = SQL.SQL_OBTENER_ACTUACIONES_GENERAN_NUMERACION;
			pst = conn.prepareStatement(sql);	
			pst.setInt(1, envId);
			rst = pst.executeQuery();			
			while (rst.next()) {				
				String strDependencia = rst.getString("dependencia");
				String strArea = rst.getString("area");
				String strDescripcion = rst.getString("descripcion");
				
				// Nulls become empty strings, so the case-insensitive comparisons below never see
				// null.
				if (strDependencia == null){strDependencia = "";}
				if (strArea == null){strArea = "";}
				if (strDescripcion == null){strDescripcion = "";}
				
				String strResultado = strDependencia;

				// The area is added only when it is non-empty and differs from the dependency, and
				// the description only when it differs from the area. For example, A/B/C gives "A
				// / B / C", A with an empty area and C gives "A / C", and A/B/B gives "A / B".
				if ((!strDependencia.equalsIgnoreCase(strArea)) && (!strArea.equalsIgnoreCase("")))
				{
					strResultado = strResultado + " / " + strArea;
				}
				if (!strArea.equalsIgnoreCase(strDescripcion))
				{
					strResultado = strResultado + " / " + strDescripcion;
				}
				
				ActuacionNumerada oActuacion = new ActuacionNumerada();
				oActuacion.setAnIdActuacion(rst.getDouble("ident"));
				oActuacion.setAnDescripcion(strResultado.toUpperCase());
				arrActuaciones.add(oActuacion);
			}

		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst, null,null, rst);
		}
		return arrActuaciones;
	}


	//***********************************************************************************************************************************
	public int obtenerIdEntidadUsuariosAutorizados(Connection conn, Double pIdActuacion, String pAutorizante, int envId) throws SQLException {
		// Returns the ident column of the first row for the actuation, authorizer and environment,
		// or 0 when none matches.
		int intIdEntidad = 0;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;	

		try {
			sql = SQL.SQL_OBTENER_ID_ENTIDAD_AUTORIZACION;
			pst = conn.prepareStatement(sql);		
			// A null pIdActuacion fails on unboxing inside the try block and is rethrown as an
			// SQLException.
			pst.setDouble(1, pIdActuacion);
			pst.setString(2, pAutorizante);
			pst.setInt(3, envId);
			rst = pst.executeQuery();
			if (rst.next()){
				intIdEntidad = rst.getInt("ident");
			}	
		}
		catch (Exception ex) {
			throw new SQLException(ex);
		}
		finally {
			DBConnectionLocal.closeRecursos(pst,null, null, rst);
		}
		return intIdEntidad;
	}	
}
