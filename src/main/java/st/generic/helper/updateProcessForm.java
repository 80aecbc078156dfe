/*
 * Links a form, found by name in one environment, to the process versions matching %_CRE or %_ALT
 * with reg_status 0. The link is made in the pro_ele_form table and as a FormRef element in each
 * version's stored XPDL map. executeClass validates frmName and envId and resolves the form id. It
 * then loops over the versions: an insert-select links the form to the version's elements, and the
 * FormRef is spliced into the XPDL text. Everything runs on the current connection and is
 * committed once after the loop.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateProcessForm extends ApiaAbstractClass {

	/**
	 * Each underscore is a LIKE single-character wildcard, so the patterns match names ending in
	 * any character followed by CRE or ALT.
	 */
	private static final String GET_ALL_PRO_ID =
								"select pro_id_auto, pro_ver_id " +
								"from process " +
								"where (pro_name like '%_CRE' or pro_name like '%_ALT') " +
								"and env_id = ? " +
								"and reg_status = 0" ;
	
	/**
	 * Only the first row is read, so a duplicated form name resolves to whichever row the database
	 * returns first.
	 */
	private static final String GET_FRM_ID =
								"select frm_id_auto from form " +
								"where frm_name = ? " +
								"and env_id = ? " +
								"and reg_status = 0";
	
	/**
	 * This insert-select adds one row for each element of the version whose start and end columns
	 * are both null, with step 1, read-only 0, order 1 and multiply N. The parameters are form id,
	 * process id, version and environment, in that order, which the loop's bindings follow.
	 */
	private static final String UPDATE_PRO =
								"insert into pro_ele_form(env_id, pro_id, " +
								"pro_ver_id, pro_ele_id, frm_id, " +
								"pro_ele_frm_step_id, pro_ele_frm_readonly, " +
								"pro_ele_frm_order, pro_ele_frm_multiply, " +
								"reg_user, reg_status, reg_date) (" +
								"select env_id, pro_id, " +
								"pro_ver_id, pro_ele_id_auto, " +
								"?, 1, 0, 1, 'N', 'admin', 0, CURRENT_TIMESTAMP " +
								"from pro_element	" +
								"where pro_id = ? " +
								"and pro_ver_Id = ? " +
								"and pro_ele_start is null " +
								"and pro_ele_end is null " +
								"and env_id = ? " +
								"and reg_status = 0)";
	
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
	 * Joined around the form id and name: id 7 and name F give <FormRef ProEleFrmMultiply="false"
	 * FrmType="P" FrmId="7" ProEleFrmStepId="1" FrmName="F" ProEleFrmOrder="0"
	 * ProEleFrmReadOnly="false" />, with the name inserted unescaped.
	 */
	private static final String[] toAdd = {"" +
							"<FormRef ProEleFrmMultiply=\"false\" FrmType=\"P\" " +
									"FrmId=\"",
					        	    "\" ProEleFrmStepId=\"1\" FrmName=\"",
					          		"\" ProEleFrmOrder=\"0\" ProEleFrmReadOnly=\"false\" />"
					 };
	
	
	protected void executeClass() throws BusClassException {

		// Absence and empty value are checked separately so each gets its own message; a
		// non-numeric envId is reported with the NumberFormatException message.
		if (getParameter("frmName") == null) {
			throw new BusClassException("Parámetro frmName no especificado");
		}
		String frmName = this.getParameter("frmName").getValueAsString();
		if ((frmName == null) || "".equals(frmName)) {
			throw new BusClassException("Parámetro frmName sin valor");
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
		PreparedStatement statementUpdatePro = null;
		PreparedStatement statementXPDL = null;
        PreparedStatement statementUpdate = null;
        ResultSet rs = null;		
		
		try {
			conn = this.getCurrentConnection();
			
			statement = conn.prepareStatement(GET_FRM_ID);
			statement.setString(1, frmName);
			statement.setInt(2, envId);
			
			rs = statement.executeQuery();
			
			// With no matching form, the method throws before writing anything.
			if (rs != null && rs.next()) {
				int frmId = rs.getInt(1);
				rs.close();
				statement.close();
				
				statement = conn.prepareStatement(GET_ALL_PRO_ID);
				statement.setInt(1, envId);
				rs = statement.executeQuery();
				
				if (rs != null) {
					statementUpdatePro = conn.prepareStatement(UPDATE_PRO);
					statementXPDL = conn.prepareStatement(GET_XPDL_DATA);
			        statementUpdate = conn.prepareStatement(UPDATE_XPDL_DATA);
			        ResultSet rs2 = null;
			        
			        int pro_id = 0; 
					int pro_ver_id = 0;	
					
					// The fragment depends only on the form id and name, so it is built once for
					// all processes.
					String add = toAdd[0] + frmId + toAdd[1] + frmName + toAdd[2];
					
					while(rs.next()) {
						pro_id = rs.getInt(1);
						pro_ver_id = rs.getInt(2);
						
						// 1 - update process
						statementUpdatePro.setInt(1, frmId);
						statementUpdatePro.setInt(2, pro_id);
						statementUpdatePro.setInt(3, pro_ver_id);
						statementUpdatePro.setInt(4, envId);
						statementUpdatePro.execute();
						
						// 2 - update xpdl
						statementXPDL.setInt(1, envId);
						statementXPDL.setInt(2, pro_id);
						statementXPDL.setInt(3, pro_ver_id);
						
						// A version with no XPDL map row still gets its pro_ele_form rows.
						rs2 = statementXPDL.executeQuery();
						
						if (rs2 != null && rs2.next()) {
							String xpdl = rs2.getString(1);
							
							// A limit of 2 splits only at the first FormsRef tag, leaving later
							// occurrences inside split[1]; text without the tag throws before the
							// commit.
							String[] split = xpdl.split("<FormsRef>", 2);
							if (split.length < 2) {
								throw new BusClassException("ProXPDLMap incorrecto para el proceso " + pro_id + " versión " + pro_ver_id);
							}
							
							// Places the new reference as the first child of the first FormsRef.
							String newXPDL = split[0] + "<FormsRef>" + add + split[1];
							
							statementUpdate.setString(1, newXPDL);
							statementUpdate.setInt(2, envId);
							statementUpdate.setInt(3, pro_id);
							statementUpdate.setInt(4, pro_ver_id);
							statementUpdate.execute();
						} else if (rs2 != null) {
							rs2.close();
						}
					}
					
					// This one commit covers every insert and XPDL update made in the loop.
					conn.commit();
				} else {
					statement.close();
					throw new BusClassException("Ocurrió un error al obtener los procesos");
				}
			} else {
				throw new BusClassException("Ocurrió un error al obtener el formulario " + frmName);
			}
		} catch (SQLException e) {
			// SQL failures are logged and rethrown as BusClassException; finally then closes the
			// result set and the remaining statements.
			LogDocumentum.error(e.getMessage(), e);
			try {
				if (statement != null) statement.close();
				
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			try {
				if (rs != null) rs.close();
				if (statement != null) statement.close();
				if (statementUpdatePro != null) statementUpdatePro.close();
				if (statementXPDL != null) statementXPDL.close();
		        if (statementUpdate != null) statementUpdate.close();
			} catch (SQLException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e.getMessage());
			}
		}
	}
}
