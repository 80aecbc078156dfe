/*
 * Backs a report that lists, for each current and destination database pair in the view
 * VW_QRY_ESTADO_SITUACION_DISTRIBUCION_EXP, a count and the last execution time of the
 * REPLICAR_DOCS_EN_BASES_DISTRIB scheduler. executeQuery first loads the view rows and the
 * scheduler time through two helpers, each preparing its own statement and closing its connection,
 * then builds one four-column row per view row. Database values other than BD TRX are reduced to
 * their dbname part by obtenerNombreBdDeCadena, the same extraction used in QryConsultaMovExp.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.DatosReporteMovimientos;

public class QryReporteEstadoDeMovExp extends QueryAbstractClass {
	private QueryData data;
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		ArrayList<Object> row = new ArrayList<Object>();
		data = query.getData();		
		
        ArrayList<DatosReporteMovimientos> datosMovExpedientes = obtenerDatosMovExpedientes();    
        // Fetched once before the loop, so every row carries the same timestamp and the scheduler
        // table is queried a single time per execution.
        String ultimaEjecucionSchReplicaDocs =obtenerUltimaEjecucionSchReplicaDocs();
        for (int i=0; i<datosMovExpedientes.size(); i++) {
        	DatosReporteMovimientos aux = datosMovExpedientes.get(i);   
			row = new ArrayList<Object>();        	
			//Si la base actual es BD TRX, se muestra tal cual, sin extraer el nombre de la cadena
			if(!aux.getBaseActual().equals("BD TRX")){
				//Obtengo el nombre de la base actual, que aparece en la cadena entre "dbname" y "user"
				String cadenaConBaseActual = aux.getBaseActual();
				String baseActual = obtenerNombreBdDeCadena(cadenaConBaseActual);
				row.add(baseActual);
			}
			else{
				row.add(aux.getBaseActual());
			}
			
			if(!aux.getBaseDestino().equals("BD TRX")){
				//Obtengo el nombre de la base destino, que aparece en la cadena entre "dbname" y "user"
				String cadenaConBaseDestino = aux.getBaseDestino();
				String baseDestino = obtenerNombreBdDeCadena(cadenaConBaseDestino);
				row.add(baseDestino);
			}
			else{
				row.add(aux.getBaseDestino());
			}
			
			// The count arrives already converted to a string in obtenerDatosMovExpedientes.
			row.add(aux.getCantidadEE());
			
			row.add(ultimaEjecucionSchReplicaDocs);
			
			data.addRow(row);
		}
	}
	
	   public ArrayList<DatosReporteMovimientos> obtenerDatosMovExpedientes() throws BusClassException {   		
		String sql = null;		
		ArrayList<DatosReporteMovimientos> listaRetorno = new ArrayList<DatosReporteMovimientos>();		
		sql = "select * from VW_QRY_ESTADO_SITUACION_DISTRIBUCION_EXP";
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = this.getCurrentConnection();			
			ps = StatementFactory.getStatement(con, sql, StatementFactory.DO_DEBUG);			

			rs = ps.executeQuery();
			while (rs.next()) {
				// getInt returns 0 for a SQL NULL, so a missing count shows as 0.
				Integer cantidadEE = rs.getInt("cantidaddeee");
				
				DatosReporteMovimientos reporteMov = new DatosReporteMovimientos(rs.getString("baseactual"), rs.getString("basedestino"), cantidadEE.toString(), rs.getString("fechausincro"));
				listaRetorno.add(reporteMov);
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
		return listaRetorno;
	}   
	   
		/**
		 * Same rule as in QryConsultaMovExp: for dbname=exp3 user=u, dbname is at 0 and user at
		 * 12, giving substring(7, 11) = exp3.
		 */
		private String obtenerNombreBdDeCadena(String cadena) {			
		String baseActual;
		int indiceDbName = cadena.indexOf("dbname");
		int indiceUser = cadena.indexOf("user");
		
		if(indiceUser > 0){
			baseActual = cadena.substring(indiceDbName+7, indiceUser-1);
		}
		else{
			baseActual = cadena.substring(indiceDbName+7, cadena.length());
		}						
		return baseActual;
	}
		
		private String obtenerUltimaEjecucionSchReplicaDocs() throws BusClassException {
		String retorno="";
		String sql = null;		
		sql = "select last_execution from sch_bus_cla_activity where sch_name = 'REPLICAR_DOCS_EN_BASES_DISTRIB'";		
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = this.getCurrentConnection();			
			ps = StatementFactory.getStatement(con, sql, StatementFactory.DO_DEBUG);			

			rs = ps.executeQuery();
			// If several rows match, the last one read wins; with none the method returns the
			// empty string, which then appears in every report row.
			while (rs.next()) {
				retorno = rs.getString("last_execution");				
			}
		} catch (SQLException e) {
			e.printStackTrace();
			throw new BusClassException("Error SQL: " + e.getMessage());
		} finally {
			try {
				if (rs != null)
					rs.close();
				if (ps != null)
					ps.close();
				if (con != null)
					con.close();
			} catch (SQLException e) {
				e.printStackTrace();
			}
		}		
		return retorno;
	}
}
