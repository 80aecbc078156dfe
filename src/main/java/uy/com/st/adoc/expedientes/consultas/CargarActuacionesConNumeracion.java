/*
 * Fills two filter combos from the database, both limited to the current environment:
 * ATT_VALUE_NUM_1 gets the numbered actuación types and ATT_VALUE_NUM_4 the titulares. Both
 * lookups share one connection from getCurrentConnection, which executeQuery closes after the two
 * are done.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargarActuacionesConNumeracion extends QueryAbstractClass {
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Filter f = query.getFilter("ATT_VALUE_NUM_1");
		ArrayList col = new ArrayList();
		// The combo is reset first so that repeated executions do not pile up duplicate options.
		f.setPossibleValues(col);
		Connection conn = this.getCurrentConnection();
		ResultSet result = null;
		PreparedStatement stat = null;
		String sql;
		sql = SQL.com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas;

		try {
			stat = conn.prepareStatement(sql);
			stat.setInt(1, this.getCurrentEnvironmentId());
			result = stat.executeQuery();
			while (result.next()) {
				int intIdTipoAct = result.getInt(1);
				String strDescTipoAct = result.getString(2);
				// Column 1 is the type id, wrapped as Integer for the option value; column 2 is
				// its description.
				f.addPossibleValues(new PossibleValue(Integer.valueOf(intIdTipoAct),strDescTipoAct));
			}

			// Called inside the try so that its failures also reach the finally that closes the
			// shared connection.
			cargarComboTitulares(query,"ATT_VALUE_NUM_4",conn,this.getCurrentEnvironmentId());
		} catch (BusClassException e) {
			// BusClassException passes through unchanged; only SQLException is wrapped.
			throw e;
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				// The statement and result set are released before the connection itself is
				// closed.
				DBConnectionLocal.closeRecursos(stat, null, null, result);
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}//executeQuery



	/**
	 * Leaves the connection open for the caller. Rows whose idtpo reads as an empty string are
	 * skipped; the others become options keyed by idtpo as a Double, e.g. 7 becomes 7.0, labelled
	 * with nom.
	 */
	private void cargarComboTitulares(Query pQuery, String pNomAtributo, Connection conn, int envId) throws BusClassException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = "";
		sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares;
		Filter filtro = pQuery.getFilter(pNomAtributo);
		filtro.setPossibleValues(new ArrayList());


		try {		
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			rst = pst.executeQuery();			


			while (rst.next()) {
				if (!"".equals(rst.getString("idtpo"))) {
					filtro.addPossibleValues(new PossibleValue(Double.valueOf(rst.getDouble("idtpo")),rst.getString("nom")));						
				}
			}	
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}





	
	
}//class
