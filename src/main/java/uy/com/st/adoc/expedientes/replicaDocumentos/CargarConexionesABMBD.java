/*
 * Rebuilds the choice list of the ABM_CONEXION_APIA_STR attribute from the db_connection table.
 * The list is cleared first, then an empty option is added, then one option per row with the
 * connection name as both value and label. A SQL error is rethrown as BusClassException, and
 * errors while closing the result set, statement or connection are only printed.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.PossibleValue;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

public class CargarConexionesABMBD extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		cargarComboConexiones();
		  
	  }
 
	/**
	 * Carga el combo con los nombres de las conexiones de base de datos
	 */
	private void cargarComboConexiones() throws BusClassException{
		boolean retorno = false;
		String sql = "select db_con_name , db_con_string, db_con_user, db_con_password from db_connection";
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;

		try {
			con = getCurrentConnection();
			ps = StatementFactory.getStatement(con,
					sql, StatementFactory.DO_DEBUG);
			rs = ps.executeQuery();
			 
			Attribute attConexion = getCurrentEntity().getAttribute("ABM_CONEXION_APIA_STR");
			attConexion.clearPossibleValues();
			attConexion.addPossibleValues(new PossibleValue("", ""));
			
			while(rs.next()){
				attConexion.addPossibleValues(new PossibleValue(rs.getString("db_con_name"), rs.getString("db_con_name")));
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally{
			try{
				if(rs != null){
					rs.close();
				}
				if(ps != null){
					ps.close();
				}
				if(con != null){
					con.close();
				}
			} catch (SQLException excp){
				excp.printStackTrace();
			}
		}
	  }

}
