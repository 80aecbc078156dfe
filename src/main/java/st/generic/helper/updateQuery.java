/*
 * Retargets the free SQL of QRY_<entity> queries in the environment given by envId, using the rows
 * of the first sheet of the workbook at fpath. executeClass first checks both parameters and
 * parses envId. A first pass over the rows only validates: each entity name and each target id
 * must exist in the database. If any check fails, the misses are logged and the method returns
 * without changes. Otherwise a second pass rewrites each query's environment and entity condition
 * and commits once at the end.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import jxl.Cell;
import jxl.Sheet;
import jxl.Workbook;
import jxl.read.biff.BiffException;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * updateQuery: Busclass que actualiza el SQL libre de las consultas
 * QRY_<entidad> con el ambiente y la entidad indicados en una planilla.
 */
public class updateQuery extends ApiaAbstractClass {
	
	/**
	 * Zero-based cell indexes in each data row: the entity name, then the target environment id
	 * and the target entity id. The last two must parse as integers.
	 */
	private static final int COL_ENT_NAME = 0;

	private static final int COL_NEW_ENV_ID = 1;

	private static final int COL_NEW_ENT_ID = 2;
	
	/**
	 * Looks up the entity by name in the source environment envId. The result is used only to
	 * confirm that the entity exists.
	 */
	private static final String GET_BUS_ENT_ID = "select bus_ent_id_auto from bus_entity where bus_ent_name = ? and env_id = ? and reg_status = 0";

	/**
	 * Confirms that the target entity id exists. It is checked against the source environment
	 * envId, not against the target environment from the row.
	 */
	private static final String EXIST_BUS_ENT_ID = "select bus_ent_id_auto from bus_entity where bus_ent_id_auto = ? and env_id = ? and reg_status = 0";

	private static final String EXIST_ENV_ID = "select env_id_auto from environment where env_id_auto = ? and reg_status = 0";

	/**
	 * Returns the id and the free SQL of the QRY_ query in the source environment. Only the first
	 * row returned is used.
	 */
	private static final String GET_QRY = "select qry_id_auto, qry_free_sql from query where qry_name = ?  and env_id = ? and reg_status = 0";

	private static final String UPDATE_QRY_FREE_SQL = "update query set qry_free_sql = ? where qry_id_auto = ? and env_id = ? and reg_status = 0";

	protected void executeClass() throws BusClassException {

		// Each missing or empty parameter ends the run with its own BusClassException before any
		// file or database access.
		if (this.getParameter("fpath") != null) {
			String fpath = this.getParameter("fpath").getValueAsString();
			if (fpath != null && !"".equals(fpath)) {
			
				if (this.getParameter("envId") != null) {
					String envIdstr = this.getParameter("envId").getValueAsString();
					if (envIdstr != null && !"".equals(envIdstr)) {

						// A non-numeric envId is logged and rethrown as BusClassException.
						int envId;
						try {
							envId = Integer.parseInt(envIdstr);
						} catch (NumberFormatException e) {
							LogDocumentum.error(e.getMessage(), e);
							throw new BusClassException(e.getMessage());
						}

						File inputFile = new File(fpath);
						Workbook workbook = null;
						try {
							// Read and format errors from the spreadsheet library become
							// BusClassException. This happens before the try block below, so its
							// finally block never sees a null workbook.
							workbook = Workbook.getWorkbook(inputFile);
						} catch (BiffException e) {
							LogDocumentum.error(e.getMessage(), e);
							throw new BusClassException(e.getMessage());
						} catch (IOException e) {
							LogDocumentum.error(e.getMessage(), e);
							throw new BusClassException(e.getMessage());
						}
						// Only the first sheet is read.
						Sheet page = workbook.getSheet(0);
						Connection conn = this.getCurrentConnection();
						PreparedStatement statement = null;
						try {
							
							String checkBusEntName = null ;
							String checkEnvId = null ;
							String checkBusEntId = null ;
							
							// Row 0 is treated as a header. Every later row needs at least three
							// cells holding numeric ids; otherwise an unchecked exception escapes
							// the SQLException handler. Misses are gathered as newline-separated
							// lists.
							for (int aux = 1; aux < page.getRows(); aux++) {
								Cell[] rowAux = page.getRow(aux);
								String entName = rowAux[COL_ENT_NAME].getContents();
								int newEnvId = Integer.parseInt(rowAux[COL_NEW_ENV_ID].getContents());
								int newEntId = Integer.parseInt(rowAux[COL_NEW_ENT_ID].getContents());
								
								statement = conn.prepareStatement(GET_BUS_ENT_ID);
								statement.setString(1, entName);
								statement.setInt(2, envId);
								ResultSet rsAux = statement.executeQuery();
								if (rsAux == null || !rsAux.next()) {
									if(checkBusEntName==null)
										checkBusEntName = entName+"\n";
									else
										checkBusEntName += entName+"\n";
								}
								if (rsAux != null)
									rsAux.close();
								statement.close();

								statement = conn.prepareStatement(EXIST_ENV_ID);
								statement.setInt(1, newEnvId);
								rsAux = statement.executeQuery();
								if (rsAux == null || !rsAux.next()) {
									if(checkEnvId==null)
										checkEnvId = newEnvId+"\n";
									else
										checkEnvId += newEnvId+"\n";
								}
								if (rsAux != null)
									rsAux.close();
								statement.close();

								statement = conn.prepareStatement(EXIST_BUS_ENT_ID);
								statement.setInt(1, newEntId);
								statement.setInt(2, envId);
								rsAux = statement.executeQuery();
								if (rsAux == null || !rsAux.next()) {
									if(checkBusEntId==null)
										checkBusEntId = newEntId+"\n";
									else
										checkBusEntId += newEntId+"\n";
								}							
								if (rsAux != null)
									rsAux.close();
								statement.close();								
							}
							
							// If any check failed, all three lists are logged, and a list with no
							// misses prints as null. The method then returns without throwing and
							// without changing any query.
							if(checkBusEntName!=null || checkBusEntId!=null || checkEnvId!=null){
								LogDocumentum.debug("Formularios no encontrados en la base: \n"+checkBusEntName);
								LogDocumentum.debug("Entidades no encontrados en la base: \n"+checkBusEntId);
								LogDocumentum.debug("Ambientes no encontradas en la base: \n"+checkEnvId);
								return;
							}
							
							// The second pass reparses each row and rewrites QRY_<name> in the
							// source environment envId.
							for (int aux = 1; aux < page.getRows(); aux++) {
								Cell[] row = page.getRow(aux);
								String entName = row[COL_ENT_NAME].getContents();
								int newEnvId = Integer.parseInt(row[COL_NEW_ENV_ID].getContents());
								int newEntId = Integer.parseInt(row[COL_NEW_ENT_ID].getContents());
								String qryName = "QRY_" + entName;
								
								statement = conn.prepareStatement(GET_QRY);
								statement.setString(1, qryName);
								statement.setInt(2, envId);
								ResultSet rs = statement.executeQuery();
								if (rs != null && rs.next()) {
									int qryId = rs.getInt(1);
									String qryFreeSQL = rs.getString(2);
									rs.close();
									statement.close();
									
									// Everything from the first "z.env_id=" onward is replaced.
									// For example, "... where z.env_id=1 and z.bus_ent_id = 5"
									// with newEnvId 7 and newEntId 9 becomes "... where z.env_id=7
									// and z.bus_ent_id = 9". If the marker is absent, the
									// condition is appended to the whole text.
									String qryFreeSQLAux[] = qryFreeSQL.split("z.env_id=");
									qryFreeSQL = qryFreeSQLAux[0]+"z.env_id="+newEnvId+" and z.bus_ent_id = "+newEntId;
									
									statement = conn.prepareStatement(UPDATE_QRY_FREE_SQL);
									statement.setString(1, qryFreeSQL);
									statement.setInt(2, qryId);
									statement.setInt(3, envId);
									statement.execute();
									
								} else {
									// A missing query aborts with BusClassException. Because the
									// commit comes only after the loop, no update from this run is
									// committed here.
									throw new BusClassException(
											"No se encuentra la consulta " + qryName + " en la base para el ambiente "
													+ envId);
								}
							}
							// A single commit covers every row.
							conn.commit();
						} catch (SQLException e) {
							LogDocumentum.error(e.getMessage(), e);
							// Closes the current statement and rethrows the SQL error message as
							// BusClassException. If that close fails, its error is reported
							// instead.
							try {
								if (statement != null) {
									statement.close();
								}
								throw new BusClassException(e.getMessage());
							} catch (SQLException e1) {
								LogDocumentum.error(e1.getMessage(), e1);
								throw new BusClassException(e1.getMessage());
							}
						} finally {
							// Runs on success, on the early return and on every exception. It
							// closes the workbook, the last statement and the connection.
							workbook.close();
							try {
								if (statement != null) {
									statement.close();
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
			} else {
				throw new BusClassException("Parámetro fpath sin valor");
			}
		} else {
			throw new BusClassException("Parámetro fpath no especificado");
		}
	}
}
