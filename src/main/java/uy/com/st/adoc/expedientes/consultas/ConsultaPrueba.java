/*
 * Fills the query's result data from two sources, one after the other. First it reads
 * bus_ent_instance over the current connection, using the att_value_num_4 filter value. Then it
 * reads every row of mig_expedientes over the connection named CONN_PRUEBA. Rows from both reads
 * are appended to the same QueryData in that order, so the two kinds of row sit together in one
 * result. Any exception in the first read is rethrown as BusClassException, so in that case the
 * second read never runs.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class ConsultaPrueba extends QueryAbstractClass {
	/**
	 * Set again at the start of each executeQuery call from query.getData(); both reads append
	 * their rows to it.
	 */
	private QueryData data;

	protected void executeQuery(Query query) throws BusClassException {
		ArrayList<Object> row = new ArrayList<Object>();
		data = query.getData();

		/**
		 * CONSULTA A ENTIDADES EXPEDIENTES
		 */
		Filter tipoTitular = query.getFilter(att_value_num_4);
		// The same string is used twice: as the only bind parameter of the SQL and in the
		// case-insensitive comparison inside the loop.
		String Tipotit = tipoTitular.getValueAsString();

		PreparedStatement statGetApia = null;
		ResultSet resultSetApia = null;

		// consulta a bus_ent_instance de entidades expedientes
		String sqlApia = "select att_value_1 as nroexpediente, att_value_2 as asunto, "
				+ "(select att_value_1 as tipoTitular "
				+ "FROM bus_ent_instance bei2 "
				+ "WHERE bus_ent_inst_name_pre='ENT_TTIT' "
				+ "AND bei2.bus_ent_inst_name_num = bei." + att_value_num_4 + " "
				+ "AND bei2.att_value_1 =? "
				+ "AND bei2.env_id = 1001 AND bei2.reg_status = 0) as "
				+ att_value_num_4 + " "
				+ "FROM bus_ent_instance bei WHERE bei.bus_ent_inst_name_pre='ENT_EXP' "
				+ "AND bei." + att_value_num_4
				+ " is not null AND bei.env_id = 1001 AND bei.reg_status = 0";

		// The single placeholder sits inside the subquery that picks the ENT_TTIT instance with
		// that att_value_1. That subquery is aliased to the column name att_value_num_4, so outer
		// ENT_EXP rows whose holder type does not match come back with null in that column.
		try {
			Connection connApia = getCurrentConnection();
			statGetApia = StatementFactory
					.getStatement(connApia, sqlApia, true);
			statGetApia.setString(1, Tipotit);
			resultSetApia = statGetApia.executeQuery();

			while (resultSetApia.next()) {
				row = new ArrayList<Object>();

				// Rows with null in the subquery column are skipped. A row gets its three values
				// (expediente number, subject, holder type) only when the column equals the filter
				// value, ignoring case.
				if (resultSetApia.getString(att_value_num_4) != null) {
					if (resultSetApia.getString(att_value_num_4)
							.equalsIgnoreCase(Tipotit)) {

						row.add(resultSetApia.getString("nroexpediente"));
						row.add(resultSetApia.getString("asunto"));
						row.add(resultSetApia.getString(att_value_num_4));

					}
					data.addRow(row);
				}

			}

			connApia.close();

		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}

		/**
		 * CONSULTA A TABLA DE SES PRUEBA
		 */
		PreparedStatement statGetSES = null;
		ResultSet resultSetSES = null;
		String resultadoSES = "";

		// No WHERE clause, so every row is read, and each of these rows carries only two values.
		String sqlSES = "select nroexpediente, asunto from mig_expedientes";

		Connection connSES = null;
		try {

			connSES = getDBConnection("CONN_PRUEBA");
			statGetSES = StatementFactory
					.getStatement(connSES, sqlSES, true);
			resultSetSES = statGetSES.executeQuery();

			while (resultSetSES.next()) {
				row = new ArrayList<Object>();

				row.add(resultSetSES.getString("nroexpediente"));
				row.add(resultSetSES.getString("asunto"));

				data.addRow(row);

			}

		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		} finally {
			// Runs in finally, so the statement, connection and result set are released whether
			// reading succeeds or throws.
			DBConnectionLocal.closeRecursos(statGetSES, connSES, null, resultSetSES);
		}

	}

	/**
	 * Used as the filter name, as a column name inside the SQL and as the result-set alias, so all
	 * three must stay identical.
	 */
	static final String att_value_num_4 = "att_value_num_4";
}
