/*
 * For every query named like MDL_CI_% in environment envId, adds a fixed filter column on
 * att_value_num_5 to qry_column and inserts a matching condition into qry_sql_sentence2. Column
 * ids come from the QryColumnVo counter in object_id_numbers. The counter is incremented once per
 * query and written back after the loop, followed by a single commit. Each run inserts the column
 * and the condition again for every matched query.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateQueryFilter extends ApiaAbstractClass {

	private static final String GET_ALL_QRY_ID = "select qry_id_auto from query where qry_name like 'MDL_CI_%' and env_id = ? and reg_status = 0";
	
	/**
	 * Counter row for qry_column ids; its next_id value seeds the ids assigned below.
	 */
	private static final String GET_OBJ_ID_FOR_QRY_COL = "select next_id from object_id_numbers where prefix = 'QryColumnVo'";
	
	/**
	 * Only the environment, the query id and the column id vary. The column name, the filter value
	 * 2 and the remaining settings are the same for every inserted row.
	 */
	private static final String INSERT_QRY_COL = "insert into qry_column (env_id, qry_id, qry_col_id_auto, qry_col_name, qry_col_type, qry_col_type_filter, qry_col_value, qry_col_data_type, qry_col_db_type, qry_col_order, qry_col_flags, qry_col_par_start, qry_col_par_end, reg_user, reg_status, reg_date) values (?, ?, ?, 'att_value_num_5', 'F', 'D', 2, 'N', 'C', 3, '0010000000', 0, 0, 'admin', 0, CURRENT_TIMESTAMP)";
	
	private static final String UPDATE_OBJ_ID_FOR_QRY_COL = "update object_id_numbers set next_id = ? where prefix = 'QryColumnVo'";

	private static final String GET_QRY_SQL_SENTENCE2 = "select qry_sql_sentence2 from query where qry_id_auto = ? and env_id = ? and reg_status = 0";

    private static final String UPDATE_QRY_SQL_SENTENCE2 = "update query set qry_sql_sentence2 = ? where qry_id_auto = ? and env_id = ? and reg_status = 0";
	
	/**
	 * This text is placed right after the first opening parenthesis, so the new condition is ANDed
	 * in front of the existing filter.
	 */
	private static final String toAdd = "(vw.att_value_num_5<>2 AND ";
	
	protected void executeClass() throws BusClassException {	
		// A missing, empty or non-numeric envId ends the run with BusClassException before any
		// database access.
		if (this.getParameter("envId") != null) {
			String envIdstr = this.getParameter("envId").getValueAsString();
			if (envIdstr != null && !"".equals(envIdstr)) {

				int envId;
				try {
					envId = Integer.parseInt(envIdstr);
				} catch (NumberFormatException e) {
					LogDocumentum.error(e.getMessage(), e);
					throw new BusClassException(e.getMessage());
				}
						
				Connection conn = this.getCurrentConnection();
				PreparedStatement statement = null;
				PreparedStatement statementInsert = null;
				PreparedStatement statementGetQuery = null;
				PreparedStatement statementUpdateQuery = null;
				ResultSet rs = null;
				ResultSet rs2 = null;
				try {
					// If the counter row is missing, nothing is inserted or committed and the
					// method returns normally.
					int qryColIdAuto = 0;
					statement = conn.prepareStatement(GET_OBJ_ID_FOR_QRY_COL);
					rs = statement.executeQuery();
					if (rs != null && rs.next()) {
						qryColIdAuto = rs.getInt(1);
						rs.close();
						statement.close();	
						
						statement = conn.prepareStatement(GET_ALL_QRY_ID);
						statement.setInt(1, envId);
						rs = statement.executeQuery();
						if (rs != null) {

							// The three per-query statements are prepared once and reused with new
							// parameters on each iteration.
							statementInsert = conn.prepareStatement(INSERT_QRY_COL);
							statementGetQuery = conn.prepareStatement(GET_QRY_SQL_SENTENCE2);
							statementUpdateQuery = conn.prepareStatement(UPDATE_QRY_SQL_SENTENCE2);	
							
							while(rs.next()){
								//inserto en qry column							
								int qryIdAuto = rs.getInt(1);
								
								// The id is incremented before use. With next_id 100 and three
								// matched queries, the inserted ids are 101, 102 and 103.
								qryColIdAuto++;
								statementInsert.setInt(1, envId);
								statementInsert.setInt(2, qryIdAuto);
								statementInsert.setInt(3, qryColIdAuto);
								statementInsert.executeUpdate();							
								
								//actualizo la query
								statementGetQuery.setInt(1, qryIdAuto);
								statementGetQuery.setInt(2, envId);
								rs2 = statementGetQuery.executeQuery();
								// A query with no sentence row, or with a sentence lacking a
								// parenthesis, aborts with BusClassException. Nothing from the run
								// is committed, because the commit follows the loop.
								if (rs2 == null || !rs2.next()){
									throw new BusClassException("Error al obtener la sentencia de los filtros anteriores para la query "+qryIdAuto);
								}
								String sql = rs2.getString(1);
								if (sql == null || sql.indexOf('(') < 0) {
									throw new BusClassException("La sentencia de los filtros anteriores no tiene parentesis para la query "+qryIdAuto);
								}
								// solo se corta en el primer parentesis, el resto de la sentencia se conserva
								String [] sqls = sql.split(new String("\\("), 2);
								String add = sqls[0]+toAdd+sqls[1];
								statementUpdateQuery.setString(1, add);
								statementUpdateQuery.setInt(2, qryIdAuto);
								statementUpdateQuery.setInt(3, envId);
								statementUpdateQuery.executeUpdate();
								
								rs2.close();

							}
							
							statementUpdateQuery.close();
							statementGetQuery.close();
							statementInsert.close();
							
							// Stores the last assigned id. In the example above, the counter
							// becomes 103.
							statementInsert = conn.prepareStatement(UPDATE_OBJ_ID_FOR_QRY_COL);
							statementInsert.setInt(1, qryColIdAuto);
							statementInsert.executeUpdate();
							statementInsert.close();	
							conn.commit();
						}
					}

				} catch (SQLException e) {
					// Closes every open result set and statement and the connection, then rethrows
					// the SQL error message as BusClassException.
					LogDocumentum.error(e.getMessage(), e);
					try {
						if (rs != null) {
							rs.close();
						}	
						if (statement != null) {
							statement.close();
						}
						if (statementInsert != null) {
							statementInsert.close();
						}

						if (rs2 != null) {
							rs2.close();
						}
						if (statementGetQuery != null) {
							statementGetQuery.close();
						}

						if (statementUpdateQuery != null) {
							statementUpdateQuery.close();
						}
						conn.close();
						throw new BusClassException(e.getMessage());
					} catch (SQLException e1) {
						LogDocumentum.error(e1.getMessage(), e1);
						throw new BusClassException(e1.getMessage());
					}
				} finally {
					// Runs on every exit, including a BusClassException thrown from the loop, and
					// closes all resources and the connection.
					try {
						if (rs != null) {
							rs.close();
						}	
						if (statement != null) {
							statement.close();
						}
						if (statementInsert != null) {
							statementInsert.close();
						}

						if (rs2 != null) {
							rs2.close();
						}
						if (statementGetQuery != null) {
							statementGetQuery.close();
						}

						if (statementUpdateQuery != null) {
							statementUpdateQuery.close();
						}
						conn.close();
					} catch (SQLException e1) {
						LogDocumentum.error(e1.getMessage(), e1);
						throw new BusClassException(e1.getMessage());
					}
				}
			
			} else {
				throw new BusClassException("Parámetro envId sin valor");
			}
		} else {
			throw new BusClassException("Parámetro envId no especificado");
		}
		
	}
}
