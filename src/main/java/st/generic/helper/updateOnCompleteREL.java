/*
 * Registers a business class, found by name in one environment, as an on-complete event on each
 * process version that matches the CI_% pattern and has reg_status 0. It does this twice per
 * version: as a pro_evt_bus_class row and as an ApiaProEvent element spliced into that version's
 * stored XPDL map. executeClass first validates and parses its three parameters, then resolves the
 * class id, then loops over the process versions. All statements run on the current connection,
 * with one commit after the loop.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateOnCompleteREL extends ApiaAbstractClass {

	/**
	 * The underscore in CI_% is a LIKE single-character wildcard, so names need not contain a
	 * literal underscore after CI.
	 */
	private static final String GET_ALL_PRO_ID =
								"select pro_id_auto, pro_ver_id " +
								"from process " +
								"where pro_name like 'CI_%' " +
								"and env_id = ? " +
								"and reg_status = 0" ;
	
	/**
	 * Only the first row is read, so if several classes share a name, the one the database returns
	 * first is used.
	 */
	private static final String EXIST_BUS_CLASS = 
								"select bus_cla_id_auto " +
								"from bus_class " +
								"where bus_cla_name = ? " +
								"and env_id = ? " +
								"and reg_status = 0";
	
	/**
	 * The event id 13 is fixed here and matches the EvtId written into the XPDL fragment; the
	 * user, status and date are fixed too.
	 */
	private static final String UPDATE_PRO =
								"insert into pro_evt_bus_class(env_id, pro_id, " +
								"pro_ver_id, evt_id, bus_cla_id, " +
								"pro_evt_bus_cla_exe_order, reg_user, " +
								"reg_status, reg_date) " +
								"values (?, ?, ?, 13, ?, ?, " +
								"'admin', 0, CURRENT_TIMESTAMP);";
	
	private static final String GET_XPDL_DATA = 
								"select pro_xpdl_data " +
								"from pro_xpdl_map " +
								"where env_id = ? " +
								"and pro_id = ? " +
								"and pro_ver_id = ? " +
								"and reg_status = 0" ;
	
	private static final String UPDATE_XPDL_DATA = 
								"update pro_xpdl_map " +
								"set pro_xpdl_data = ? " +
								"where env_id = ? " +
								"and pro_id = ? " +
								"and pro_ver_id = ? " +
								"and reg_status = 0";
	
	/**
	 * The parameter values are placed between consecutive pieces: order 5, id 42 and name X give
	 * <ApiaProEvent ProEleEvtBusClaExecOrder="5" EvtId="13" BusClaId="42" BusClaName="X"
	 * EvtName="ONCOMPLETE" />, with the name inserted unescaped.
	 */
	private static final String[] toAdd = {"" +
						"<ApiaProEvent ProEleEvtBusClaExecOrder=\"",
					        "\" EvtId=\"13\" BusClaId=\"",
					          "\" BusClaName=\"",
					          		"\" EvtName=\"ONCOMPLETE\" />"
					 };
	
	
	protected void executeClass() throws BusClassException {
		
		// Absence and empty value are checked separately so each gets its own message; a
		// non-numeric value is reported with the NumberFormatException message.
		if (getParameter("busClaOrder") == null) {
			throw new BusClassException("Parámetro busClaOrder no especificado");
		}
		String busClaOrderStr = this.getParameter("busClaOrder").getValueAsString();
		if ((busClaOrderStr == null) || "".equals(busClaOrderStr)) {
			throw new BusClassException("Parámetro busClaOrder sin valor");
		}
		int busClaOrder;
		try {
			busClaOrder = Integer.parseInt(busClaOrderStr);
		} catch (NumberFormatException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		if (getParameter("busClaName") == null) {
			throw new BusClassException("Parámetro busClaName no especificado");
		}
		String busClaName = this.getParameter("busClaName").getValueAsString();
		if ((busClaName == null) || "".equals(busClaName)) {
			throw new BusClassException("Parámetro busClaName sin valor");
		}
		
		if (getParameter("envId") == null) {
			throw new BusClassException("Parámetro envId no especificado");
		}
		String envIdstr = this.getParameter("envId").getValueAsString();
		if ((envIdstr == null) || "".equals(envIdstr)) {
			throw new BusClassException("Parámetro envId sin valor");
		}
		int envId;
		try {
			envId = Integer.parseInt(envIdstr);
		} catch (NumberFormatException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		Connection conn = null;
		PreparedStatement statement = null;
		PreparedStatement statementInsert = null;
		PreparedStatement statementXPDL = null;
        PreparedStatement statementUpdate = null;
        ResultSet rs = null;		
        ResultSet rs2 = null;
		
		try {
			conn = this.getCurrentConnection();
			
			// The class must exist before any process is touched; with no row, the method throws
			// without writing.
			statement = conn.prepareStatement(EXIST_BUS_CLASS);
			statement.setString(1, busClaName);
			statement.setInt(2, envId);
			
			rs = statement.executeQuery();
			
			if (rs != null && rs.next()) {
				int busClaId = rs.getInt(1);
				rs.close();
				statement.close();
				
				statement = conn.prepareStatement(GET_ALL_PRO_ID);
				statement.setInt(1, envId);
				rs = statement.executeQuery();
				
				if (rs != null) {
					statementInsert = conn.prepareStatement(UPDATE_PRO);
					statementXPDL = conn.prepareStatement(GET_XPDL_DATA);
			        statementUpdate = conn.prepareStatement(UPDATE_XPDL_DATA);
			        int pro_id = 0; 
					int pro_ver_id = 0;	
					
					// The fragment depends only on the parameters and the class id, so it is built
					// once and reused for every process.
					String add = toAdd[0] + busClaOrder + toAdd[1] + busClaId + toAdd[2] + busClaName + toAdd[3];
					
					while(rs.next()) {
						pro_id = rs.getInt(1);
						pro_ver_id = rs.getInt(2);
						
						// 1 - update process
						statementInsert.setInt(1, envId);
						statementInsert.setInt(2, pro_id);
						statementInsert.setInt(3, pro_ver_id);
						statementInsert.setInt(4, busClaId);
						statementInsert.setInt(5, busClaOrder);
						statementInsert.execute();
						
						// 2 - update xpdl
						statementXPDL.setInt(1, envId);
						statementXPDL.setInt(2, pro_id);
						statementXPDL.setInt(3, pro_ver_id);
						
						// A version with no XPDL map row keeps only the inserted event row.
						rs2 = statementXPDL.executeQuery();
						
						if (rs2 != null && rs2.next()) {
							String xpdl = rs2.getString(1);
							rs2.close();
							
							// The fragment goes just before the closing ApiaProEvents tag, making
							// it the last event. split drops trailing empty strings, so text that
							// ends with the tag, lacks it, or repeats it does not give length 2
							// and throws before the commit is reached.
							String[] split = xpdl.split("</ApiaProEvents>");
							
							if (split.length != 2) {
								throw new BusClassException("ProXPDLMap incorrecto para el proceso " + pro_id + " versión " + pro_ver_id);
							}
							
							String newXPDL = split[0] + add + "</ApiaProEvents>" + split[1];
							
							statementUpdate.setString(1, newXPDL);
							statementUpdate.setInt(2, envId);
							statementUpdate.setInt(3, pro_id);
							statementUpdate.setInt(4, pro_ver_id);
							statementUpdate.execute();
						} else if (rs2 != null) {
							rs2.close();
						}
					}
					
					rs.close();
					statementInsert.close();
					statementUpdate.close();
					statement.close();
					
					// This one commit covers every insert and XPDL update made in the loop.
					conn.commit();
				} else {
					statement.close();
					throw new BusClassException("Ocurrió un error al obtener los procesos");
				}
			} else {
				if (rs != null) {
					rs.close();
				}
				statement.close();
				throw new BusClassException("Ocurrió un error al obtener la clase de negocio");
			}
		} catch (SQLException e) {
			// SQL failures are logged, open resources are closed, and the failure is rethrown as
			// BusClassException; finally closes them again.
			LogDocumentum.error(e.getMessage(), e);
			try {
				if (rs != null) rs.close();
				if (rs2 != null) rs2.close();
				if (statement != null) statement.close();
				if (statementInsert != null) statementInsert.close();
				if (statementXPDL != null) statementXPDL.close();
		        if (statementUpdate != null) statementUpdate.close();
				
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			try {
				if (rs != null) rs.close();
				if (rs2 != null) rs2.close();
				if (statement != null) statement.close();
				if (statementInsert != null) statementInsert.close();
				if (statementXPDL != null) statementXPDL.close();
		        if (statementUpdate != null) statementUpdate.close();
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e.getMessage());
			}
		}
	}

}
