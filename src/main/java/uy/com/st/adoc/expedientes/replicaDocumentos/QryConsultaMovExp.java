/*
 * Backs a query that lists, per expediente number, its current database, destination database and
 * last movement date, read from the view vw_qry_consulta_abm_exp. executeQuery reads the number
 * filter, calls obtenerDatosMovExpedientes, and turns each DatosMovExpedientes into a four-column
 * row of the query data. Database values other than BD TRX are passed through
 * obtenerNombreBdDeCadena so only the database name is shown.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import biz.statum.sdk.db.StatementFactory;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.domain.DatosMovExpedientes;

public class QryConsultaMovExp extends QueryAbstractClass {
	private QueryData data;
	static final String filtro1 = "PAR_FILTRO_NRO_EXPEDIENTE";
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		ArrayList<Object> row = new ArrayList<Object>();
		// Rows are appended to the query's own QueryData, and the order of the add calls below
		// sets the column order: number, current base, destination base, date.
		data = query.getData();		
		//Se obtiene el filtro de numero de expediente de la consulta
        Filter attNroExp = query.getFilter(filtro1);
        String nroExp = attNroExp.getValueAsString();
	
        //Se obtienen los datos de movimiento de expedientes
        ArrayList<DatosMovExpedientes> datosMovExpedientes = obtenerDatosMovExpedientes(nroExp);       
        for (int i=0; i<datosMovExpedientes.size(); i++) {
        	DatosMovExpedientes aux = datosMovExpedientes.get(i);   
			row = new ArrayList<Object>();        	
			row.add(aux.getNumeroExpediente());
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
			
			row.add(aux.getFechaUMov());
			data.addRow(row);
		}
	}
	
	   public ArrayList<DatosMovExpedientes> obtenerDatosMovExpedientes(String filtroNroExp) throws BusClassException {   		
		String sql = null;		
		ArrayList<DatosMovExpedientes> listaRetorno = new ArrayList<DatosMovExpedientes>();
		// An empty filter selects the whole view; otherwise the SQL has one placeholder, and the
		// parameter is bound below only in that case so placeholders and bindings stay equal.
		if (filtroNroExp.equals(""))
			sql = "select * from vw_qry_consulta_abm_exp";
		else
			sql = "select * from vw_qry_consulta_abm_exp where nroexp = ?";		
		
		PreparedStatement ps = null;
		ResultSet rs = null;
		Connection con = null;
		try {
			con = this.getCurrentConnection();			
			ps = StatementFactory.getStatement(con, sql, StatementFactory.DO_DEBUG);
			if (!filtroNroExp.equals(""))
				ps.setString(1, filtroNroExp);

			rs = ps.executeQuery();
			while (rs.next()) {
				DatosMovExpedientes movExp = new DatosMovExpedientes(rs.getString("nroexp"),rs.getString("baseactual"), rs.getString("basedestino"), rs.getString("fechaultimomovexp"));
				listaRetorno.add(movExp);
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
		 * Returns the text after dbname= up to the character before user. For host=h1 dbname=exp2
		 * user=u, dbname is at 8 and user at 20, giving substring(15, 19) = exp2; the +7 skips
		 * dbname= and the -1 drops the separator.
		 */
		private String obtenerNombreBdDeCadena(String cadena) {			
		String baseActual;
		int indiceDbName = cadena.indexOf("dbname");
		int indiceUser = cadena.indexOf("user");
		
		if(indiceUser > 0){
			baseActual = cadena.substring(indiceDbName+7, indiceUser-1);
		}
		else{
			// When user is absent, or found at index 0, the name runs to the end of the string:
			// dbname=exp2 gives exp2.
			baseActual = cadena.substring(indiceDbName+7, cadena.length());
		}						
		return baseActual;
	}
}
