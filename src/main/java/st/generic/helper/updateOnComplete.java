/*
 * Hooks a named business class onto the completion event of every live process whose name ends in
 * _CRE or _ALT in one environment. executeClass checks busClaName and envId, then resolves the
 * class id. For each matching process version it inserts a pro_evt_bus_class row for event 13. It
 * also splices a matching event element into the stored XPDL. The fragment is built once from
 * toAdd, and all writes are committed together after the loop.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateOnComplete extends ApiaAbstractClass{

	private static final String GET_ALL_PRO_ID = 
				"select pro_id_auto, pro_ver_id from process " +
				"where (pro_name like '%_CRE' " +
				 "or pro_name like '%_ALT') " + 
				 "and env_id = ? " +
				 "and reg_status = 0";
	
	/**
	 * The first row's bus_cla_id_auto becomes the id written both to the event table and into the
	 * XPDL fragment.
	 */
	private static final String EXIST_BUS_CLASS = 
				"select bus_cla_id_auto from bus_class " +
				"where bus_cla_name = ? " +
				"and env_id = ? " +
				"and reg_status = 0";
	
	/**
	 * Event 13, execution order 0, user admin and status 0 are fixed; only the environment,
	 * process, version and class id are bound.
	 */
	private static final String UPDATE_PRO =
				"insert into pro_evt_bus_class(env_id, pro_id, pro_ver_id, evt_id, bus_cla_id, " +
				"pro_evt_bus_cla_exe_order, reg_user, reg_status, reg_date) " +
				"values (?, ?, ?, 13, ?, 0, 'admin', 0, CURRENT_TIMESTAMP);";
	
	private static final String GET_XPDL_DATA =
				"select pro_xpdl_data from pro_xpdl_map " +
				"where env_id = ? " +
				"and pro_id = ? " +
				"and pro_ver_id = ? " +
				"and reg_status = 0";
	
	private static final String UPDATE_XPDL_DATA = 
				"update pro_xpdl_map set pro_xpdl_data = ? " +
				"where env_id = ? " +
				"and pro_id = ? " +
				"and pro_ver_id = ? " +
				"and reg_status = 0";
	
	/**
	 * Three pieces joined around the class id and name: with id 57 and name MyClass the fragment
	 * reads ...BusClaId="57" BusClaName="MyClass" EvtName="ONCOMPLETE" /></ApiaProEvents>, pairing
	 * event id 13 with the ONCOMPLETE name.
	 */
	private static final String[] toAdd = { "<ApiaProEvents><ApiaProEvent ProEleEvtBusClaExecOrder=\"0\" EvtId=\"13\" BusClaId=\"",
        "\" BusClaName=\"",
        "\" EvtName=\"ONCOMPLETE\" /></ApiaProEvents>"};
		
	
	/**
	 * Both parameters must be present and non-empty, and envId must parse as an integer, for
	 * example "5"; otherwise a BusClassException is thrown before any query runs.
	 */
	protected void executeClass() throws BusClassException{
		
		if ((getParameter("busClaName")== null)){
			throw new BusClassException("Parámetro busClaName no especificado");
		}
		
		String busClaName = getParameter("busClaName").getValueAsString();
		
		if (busClaName == null || busClaName.equals("")){
			throw new BusClassException("Parámetro busClaName sin valor");
		}
		
		if ((getParameter("envId")== null)){
			throw new BusClassException("Parámetro envId no especificado");
		}
		
		String envIdstr = getParameter("envId").getValueAsString();
		
		if (envIdstr == null || envIdstr.equals("")){
			throw new BusClassException("Parámetro envId sin valor");
		}
		
		int envId;
		
		try{
			envId = Integer.parseInt(envIdstr);
		}catch (NumberFormatException e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		Connection conn = null;
		PreparedStatement  statement = null;
		PreparedStatement  statementInsert = null;
		PreparedStatement  statementXPDL= null;
		PreparedStatement  statementUpdate = null;
		ResultSet          rs = null;
		
		try {
			
			conn = getCurrentConnection();
			
			statement = conn.prepareStatement(EXIST_BUS_CLASS);
			statement.setString(1, busClaName);
			statement.setInt(2, envId);
			
			rs = statement.executeQuery();
			
			// An unknown class name yields no row, and the else branch closes the lookup and
			// throws.
			if (rs != null && (rs.next())){
				int busClaId = rs.getInt(1);
				// The statement variable is reused for the process query, so the class lookup is
				// closed first.
				rs.close();
				statement.close();			
				
				statement = conn.prepareStatement(GET_ALL_PRO_ID);
				
				statement.setInt(1, envId);
				
				rs = statement.executeQuery();
				
				if (rs != null){
					
					statementInsert = conn.prepareStatement(UPDATE_PRO);
					statementXPDL = conn.prepareStatement(GET_XPDL_DATA);
					statementUpdate = conn.prepareStatement(UPDATE_XPDL_DATA);
					
					// Built once, because the class id and name are the same for every process.
					String add = toAdd[0] + busClaId + toAdd[1] +
								 busClaName + toAdd[2];
					
					while (rs.next()){
						
						int pro_id = rs.getInt(1);
						int pro_ver_id = rs.getInt(2);
						
						statementInsert.setInt(1, envId);
						statementInsert.setInt(2, pro_id);
						statementInsert.setInt(3, pro_ver_id);
						statementInsert.setInt(4, busClaId);
						statementInsert.execute();
						
						statementXPDL.setInt(1, envId);
						statementXPDL.setInt(2, pro_id);
						statementXPDL.setInt(3, pro_ver_id);			
						
						// Under JDBC, running statementXPDL again closes the previous rs2.
						ResultSet rs2 = statementXPDL.executeQuery();
						
						// A process version with no live XPDL row still gets its event row, but no
						// XPDL is written for it.
						if (rs2 != null && (rs2.next())){
							
							String xpdl = rs2.getString(1);
							
							//Agregamos el evento ONCOMPLETE justo antes del cierre de WorkflowProcess
							String[] split = xpdl.split("</WorkflowProcess>", 2);
							
							// split[0] is the text before the first closing tag and split[1] all
							// the text after it. The XPDL must contain the tag, or split[1] throws
							// an ArrayIndexOutOfBoundsException that escapes the SQLException
							// handler.
							String newXPDL = split[0] + add +
											 "</WorkflowProcess>" +
											 split[1];
							
							statementUpdate.setString(1, newXPDL);
							statementUpdate.setInt(2, envId);
							statementUpdate.setInt(3, pro_id);
							statementUpdate.setInt(4, pro_ver_id);
							
							statementUpdate.execute();
							
						} else if (rs2 != null) rs2.close();
						
					}
					
					rs.close();
					statementInsert.close();
					statementUpdate.close();
					statement.close();
					
					// The commit comes only after every process has had both its event insert and
					// its XPDL update.
					conn.commit();
					
				} else {
					
					statement.close();
					
					throw new BusClassException("Ocurrió un error al obtener los procesos");
					
				}
					
				
				
			} else {
				
				if (rs != null) rs.close();
				statement.close();
				
				throw new BusClassException("Ocurrió un error al obtener la clase de negocio");
				
			}
			
		}catch(SQLException e){
			LogDocumentum.error(e.getMessage(), e);
			
			try {
				
				// Only the main statement is closed here; the finally block then closes the result
				// set and the other statements.
				if (statement != null) statement.close();				
				throw new BusClassException(e.getMessage());
				
			} catch (SQLException sqle){
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
			
		}finally {
			
			try {
				
				if (rs != null) rs.close();
				if (statement != null) statement.close();
				if (statementInsert != null) statementInsert.close();
				if (statementXPDL != null) statementXPDL.close();
				if (statementUpdate != null) statementUpdate.close();
				
			} catch (SQLException sqle){
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		
	}
	
}
