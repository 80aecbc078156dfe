/*
 * Loads two filters of a query: the titulares combo ATT_VALUE_NUM_4 from SQL for the current
 * environment, and the ENT_STA_NAME status combo from two fixed values. executeQuery passes its
 * connection to cargarComboTitulares and closes it itself in its finally block once both combos
 * are loaded, so the helper leaves it open.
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

public class CargarCombosConsExternas extends QueryAbstractClass{
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Connection conn = getCurrentConnection();
		Filter oFiltro = query.getFilter("ENT_STA_NAME");
		try{
			cargarComboTitulares(query,"ATT_VALUE_NUM_4", conn, getCurrentEnvironmentId());
			cargarComboEstados(oFiltro);
		}catch(BusClassException be){
			// BusClassException passes through unchanged; any other exception is wrapped.
			throw be;
		}catch(Exception e){
			throw new BusClassException(e);
		}finally{
			try {
				if (conn != null) {
					conn.close();
				}
			} catch (SQLException e) {
				throw new BusClassException(e);
			}
		}
	}
	
	private void cargarComboTitulares(Query pQuery, String pNomAtributo, Connection conn, int envId) throws BusClassException {
		PreparedStatement pst = null;
		ResultSet rst = null;
		String sql = SQL.com_st_apia_expedientes_conf_sql_get_titulares;
		Filter filtro = pQuery.getFilter(pNomAtributo);
		// Reset to an empty list so that only rows from this query remain as options.
		filtro.setPossibleValues(new ArrayList<PossibleValue>());
		try {
			pst = conn.prepareStatement(sql);
			pst.setInt(1, envId);
			rst = pst.executeQuery();

			// Cargo el combo
			while (rst.next()) {
				// Only a literal empty string is skipped; a null idtpo passes the check, and JDBC
				// getDouble then yields 0 as the option value.
				if(!"".equals(rst.getString("idtpo")))
					filtro.addPossibleValues(new PossibleValue(rst.getDouble("idtpo"), rst.getString("nom")));
			}
		} catch (SQLException exSQL) {
			throw new BusClassException(exSQL);
		}catch (Exception ex){
			throw new BusClassException(ex);
		} finally {
			// The connection belongs to executeQuery, so null is passed for it here.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	private void cargarComboEstados (Filter pFiltro) throws BusClassException {
		// Unlike the titulares combo, this filter is not reset first, so the two states are added
		// to whatever options it already holds.
		pFiltro.addPossibleValues("ACTIVO", "ACTIVO");
		pFiltro.addPossibleValues("ARCHIVADO", "ARCHIVADO");
	}
}
