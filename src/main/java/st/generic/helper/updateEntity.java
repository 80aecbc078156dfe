/*
 * Reads rows of entity name, creating-process name, altering-process name and form name from the
 * first sheet of an Excel workbook (via jxl), and links that form to the entity and to the two
 * processes in the database. Each row goes through six steps on one connection: a bus_ent_form
 * insert, a mon_bus_ent_form insert, a shift of process-element form order 2 to 3, an insert of
 * the form at order 2, and a FormRef patch of each process's XPDL. A single statement variable is
 * reused and closed before each new prepare. A commit follows each finished row, so earlier rows
 * stay committed if a later one fails.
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

public class updateEntity extends ApiaAbstractClass {

	private static final int COL_ENT_NAME = 0;
	private static final int COL_PRO_CRE_NAME = 1;
	private static final int COL_PRO_ALT_NAME = 2;
	private static final int COL_FRM_NAME = 3;
	
	/**
	 * Appends the form as the entity's last form: if the entity already has forms with orders 1
	 * and 2, the first branch inserts order 3. That branch is skipped once any bus_ent_form row of
	 * this entity points to a form of that name. The second branch covers an entity with no forms
	 * at all and inserts order 1.
	 */
	private static final String ADD_FRM_TO_BUS_ENT_FRM = "insert into bus_ent_form (env_id, bus_ent_id, bus_ent_frm_order, frm_id, reg_user, reg_status, reg_date) " +
			"select b.env_id, b.bus_ent_id_auto, max(bf.bus_ent_frm_order) + 1, f.frm_id_auto, b.reg_user, 0, b.reg_date " +
			"from bus_ent_form bf, form f, bus_entity b " +
			"where b.env_id = bf.env_id " +
			"and bf.env_id = f.env_id " +
			"and b.bus_ent_id_auto = bf.bus_ent_id " +
			"and f.frm_name = ? " +
			"and b.bus_ent_name = ? " +
			"and b.bus_ent_id_auto not in ( " +
			"select bus_ent_id " +
			"from bus_ent_form a, form b " +
			"where a.frm_id = b.frm_id_auto " +
			"and b.frm_name = ? " +
			") " + 
			"and f.env_id = ? " +
			"group by b.env_id, b.bus_ent_id_auto, f.frm_id_auto, b.reg_user, b.reg_date " +
			" union " +
			"select b.env_id, b.bus_ent_id_auto, 1, f.frm_id_auto, b.reg_user, 0, b.reg_date " +
			"from form f, bus_entity b " +
			"where b.env_id = f.env_id " +
			"and f.frm_name = ? " +
			"and b.bus_ent_name = ? " +
			"and not exists( " +
			"select * " +
			"from bus_ent_form bf " +
			"where bf.env_id = b.env_id " +
			"and bf.bus_ent_id = b.bus_ent_id_auto " +
			") " + 
			"and f.env_id = ? " +
			"group by b.env_id, b.bus_ent_id_auto, f.frm_id_auto, b.reg_user, b.reg_date";

	/**
	 * Same order rule as ADD_FRM_TO_BUS_ENT_FRM (max order plus one, or 1 for an entity with no
	 * monitor forms), but written to mon_bus_ent_form and with no filter on an existing link to
	 * this form.
	 */
	private static final String ADD_FRM_TO_BUS_ENT_MON = "insert into mon_bus_ent_form (env_id, bus_ent_id, bus_ent_frm_order, frm_id, reg_user, reg_status, reg_date) " +
			"select b.env_id, b.bus_ent_id_auto, max(mbf.bus_ent_frm_order) + 1, f.frm_id_auto, b.reg_user, 0, b.reg_date " +
			"from mon_bus_ent_form mbf, form f, bus_entity b " +
			"where b.env_id = mbf.env_id " +
			"and mbf.env_id = f.env_id " +
			"and b.bus_ent_id_auto = mbf.bus_ent_id " +
			"and f.frm_name = ? " +
			"and b.bus_ent_name = ? " +
			"and f.env_id = ? " +
			"group by b.env_id, b.bus_ent_id_auto, f.frm_id_auto, b.reg_user, b.reg_date " +
			"union " +
			"select b.env_id, b.bus_ent_id_auto, 1, f.frm_id_auto, b.reg_user, 0, b.reg_date " +
			"from form f, bus_entity b " +
			"where b.env_id = f.env_id " +
			"and f.frm_name = ? " +
			"and b.bus_ent_name = ? " +
			"and not exists( " +
			"select * " +
			"from mon_bus_ent_form mbf " +
			"where mbf.env_id = b.env_id " +
			"and mbf.bus_ent_id = b.bus_ent_id_auto " +
			") " + 
			"and f.env_id = ? " +
			"group by b.env_id, b.bus_ent_id_auto, f.frm_id_auto, b.reg_user, b.reg_date";
	
	/**
	 * Moves every form at order ? (6th) to order ? (1st) for elements with tsk_id > 1000 of either
	 * named process. Process versions that already reference the form are excluded, so a second
	 * run over the same row shifts nothing.
	 */
	private static final String CHANGE_FRM_ORDER = "update pro_ele_bus_ent_form " +
			"set pro_ele_bus_ent_frm_order = ? " +
			"where pro_ele_id in ( " +
			"select pe.pro_ele_id_auto " +
			"from pro_element pe, process p " +
			"where pro_id = pro_id_auto " +
			"and pe.pro_ver_id = p.pro_ver_id " +
			"and (p.pro_name = ? or p.pro_name = ?) " +
			"and tsk_id > 1000 " +
			"and (p.pro_id_auto, p.pro_ver_id) not in ( " +
			"select pef.pro_id, pef.pro_ver_id " +
			"from pro_ele_bus_ent_form pef, form f " +
			"where pef.frm_id = f.frm_id_auto " +
			"and f.frm_name = ? " +
			") " +
			") " +
			"and env_id = ? " +
			"and pro_ele_bus_ent_frm_order = ?";
	
	/**
	 * Inserts the form at order ? (1st) once per distinct element and entity that already has a
	 * pro_ele_bus_ent_form row, with the same process and version filters as CHANGE_FRM_ORDER.
	 * Elements with no existing form row get nothing.
	 */
	private static final String ADD_FRM_TO_PRO = "insert into pro_ele_bus_ent_form (env_id, pro_id, pro_ver_id, pro_ele_id, bus_ent_id, frm_id, " +
																					"pro_ele_bus_ent_frm_step_id, pro_ele_bus_ent_frm_readonly, " +
																					"pro_ele_bus_ent_frm_order, reg_user, reg_status, reg_date) " +
	"\tselect env_id, pro_id, pro_ver_id, pro_ele_id, bus_ent_id, frm_id_auto, 1, 0, ?, 'admin', 0, CURRENT_TIMESTAMP " +
	"from (" +
	"select distinct pef.env_id, pef.pro_id, pef.pro_ver_id, pef.pro_ele_id, pef.bus_ent_id, frm_id_auto " +
	"from pro_ele_bus_ent_form pef, form f " +
	"where pro_ele_id in ( " + 
	"\tselect pe.pro_ele_id_auto " +
	"from pro_element pe, process p " +
	"where pro_id = pro_id_auto " +
	"and pe.pro_ver_id = p.pro_ver_id " +
	"and (p.pro_name = ? or p.pro_name = ?) " +
	"and tsk_id > 1000 " +
	"and (p.pro_id_auto, p.pro_ver_id) not in ( " +
	"select pef.pro_id, pef.pro_ver_id " +
	"from pro_ele_bus_ent_form pef, form f " +
	"where pef.frm_id = f.frm_id_auto " +
	"and f.frm_name = ? " +
	") " +
	") " +
	"and f.frm_name = ? " +
	"and pef.env_id = f.env_id " +
	"and f.env_id = ?\t" +
	") as sel\t";
	
	/**
	 * No environment filter; the caller uses only the first matching id.
	 */
	private static final String GET_FRM_ID = "select frm_id_auto from form where frm_name = ?";
	
	private static final String GET_XPDL_DATA = "select pro_xpdl_data from pro_xpdl_map where env_id = ? and (pro_id, pro_ver_id) in ( " +
												"select pro_id_auto, pro_ver_id " +
												"from process p " +
												"where p.pro_name = ?" +
												") and reg_status = 0";
	
	private static final String UPDATE_XPDL_MAP = "update pro_xpdl_map set pro_xpdl_data = ? where env_id = ? and (pro_id, pro_ver_id) in ( " +
			"select pro_id_auto, pro_ver_id " +
			"from process p " +
			"where p.pro_name = ?" +
			") and reg_status = 0";
	
	/**
	 * Three fragments joined around the form id and name; id 57 and name F give <FormRef
	 * FrmId="57" FrmName="F" FrmType="E" ... ProEleFrmOrder="1" ... />.
	 */
	private static final String[] xpdlAdd = new String[] { "<FormRef FrmId=\"", "\" FrmName=\"", "\" FrmType=\"E\" ProEleFrmReadOnly=\"false\" ProEleFrmOrder=\"1\" ProEleFrmStepId=\"1\" ProEleFrmMultiply=\"false\" />" };
	
	protected void executeClass() throws BusClassException {

		// A missing parameter and a present but empty value are reported as separate errors.
		if(this.getParameter("fpath") == null)
			throw new BusClassException("Parámetro fpath no especificado");
		String fpath = this.getParameter("fpath").getValueAsString();
		if(fpath == null || "".equals(fpath))
			throw new BusClassException("Parámetro fpath sin valor");

		if(this.getParameter("envId") == null)
			throw new BusClassException("Parámetro envId no especificado");
		String envIdstr = this.getParameter("envId").getValueAsString();
		if(envIdstr == null || "".equals(envIdstr))
			throw new BusClassException("Parámetro envId sin valor");
		int envId;
		try {
			// A value such as "12a" fails here and is rethrown as BusClassException.
			envId = Integer.parseInt(envIdstr);
		} catch (NumberFormatException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}

		File inputFile = new File(fpath);
		Workbook workbook;
		try {
			workbook = Workbook.getWorkbook(inputFile);
		} catch (BiffException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}

		// Only the first sheet is read; any other sheets are ignored.
		Sheet page = workbook.getSheet(0);
		
		Connection conn = getCurrentConnection();
		PreparedStatement statement = null;
		try {
			// Row 0 is the header
			for (int rowPos = 1; rowPos < page.getRows(); rowPos++) {
				// Cells follow the column order given by the COL_ constants. A row with fewer
				// than four cells is skipped.
				Cell[] row = page.getRow(rowPos);
				if(row.length <= COL_FRM_NAME)
					continue;
				String busEntName = row[COL_ENT_NAME].getContents();
				String proCreName = row[COL_PRO_CRE_NAME].getContents();
				String proAltName = row[COL_PRO_ALT_NAME].getContents();
				String frmName = row[COL_FRM_NAME].getContents();
				
				// Closes the ADD_FRM_TO_PRO statement left over from the previous row; the last
				// row's statement is closed in the finally block.
				if(statement != null)
					statement.close();
				statement = conn.prepareStatement(ADD_FRM_TO_BUS_ENT_FRM);
				// Parameters 1 and 3 both take the form name: one for the form join, one for the
				// subquery that skips entities already linked to it.
				statement.setString(1, frmName);
				statement.setString(2, busEntName);
				statement.setString(3, frmName);
				statement.setInt(4, envId);
				statement.setString(5, frmName);
				statement.setString(6, busEntName);
				statement.setInt(7, envId);
				
				statement.executeUpdate();

				statement.close();
				statement = conn.prepareStatement(ADD_FRM_TO_BUS_ENT_MON);
				statement.setString(1, frmName);
				statement.setString(2, busEntName);
				statement.setInt(3, envId);
				statement.setString(4, frmName);
				statement.setString(5, busEntName);
				statement.setInt(6, envId);
				
				statement.executeUpdate();

				statement.close();
				// Must run before ADD_FRM_TO_PRO: once the new row exists, the process version
				// references the form and the not-in filter would leave its order-2 form
				// unshifted, giving two forms at order 2.
				statement = conn.prepareStatement(CHANGE_FRM_ORDER);
				statement.setInt(1, 3);
				statement.setString(2, proCreName);
				statement.setString(3, proAltName);
				statement.setString(4, frmName);
				statement.setInt(5, envId);
				statement.setInt(6, 2);
				
				statement.executeUpdate();

				statement.close();
				statement = conn.prepareStatement(ADD_FRM_TO_PRO);
				statement.setInt(1, 2);
				statement.setString(2, proCreName);
				statement.setString(3, proAltName);
				statement.setString(4, frmName);
				statement.setString(5, frmName);
				statement.setInt(6, envId);
				
				statement.executeUpdate();

				// Both processes are patched. A missing form or process throws before the commit,
				// so this row stays uncommitted.
				updateXPDLData(envId, frmName, proCreName, conn);
				updateXPDLData(envId, frmName, proAltName, conn);
				
				// Reached only after all steps of the row succeed.
				conn.commit();
			}
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(), e);
			// Closing here and again in finally is harmless, since JDBC defines close on a closed
			// statement as having no effect.
			try {
				if(statement != null)
					statement.close();
				throw new BusClassException(e.getMessage());
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		} finally {
			// Runs on success and on failure, so the workbook and connection are released either
			// way.
			workbook.close();
			try {
				if(statement != null)
					statement.close();
				conn.close();
			} catch (SQLException sqle) {
				LogDocumentum.error(sqle.getMessage(), sqle);
				throw new BusClassException(sqle.getMessage());
			}
		}
		
	}

	/**
	 * Looks up the form id, reads the active XPDL of the named process in the given environment,
	 * and writes it back with a FormRef for the form added after the first existing FormRef.
	 * Returns without writing if the form's FrmId and FrmName pair is already present. Throws
	 * BusClassException if the form or process is not found, and lets SQLException pass to the
	 * caller's handler.
	 */
	private void updateXPDLData(int envID, String formName, String proName, Connection con) throws BusClassException, SQLException {
		PreparedStatement statement = con.prepareStatement(GET_FRM_ID);
		statement.setString(1, formName);
		ResultSet rs = statement.executeQuery();
		if(rs != null && rs.next()) {
			int frmId = rs.getInt(1);
			rs.close();
			statement.close();
			// Built before the process lookup because the existence check below needs the id and
			// the insert needs the whole tag.
			String toAdd = xpdlAdd[0] + frmId + xpdlAdd[1] + formName + xpdlAdd[2];
			statement = con.prepareStatement(GET_XPDL_DATA);
			statement.setInt(1, envID);
			statement.setString(2, proName);
			rs = statement.executeQuery();
			if(rs != null && rs.next()) {
				String xpdlData = rs.getString(1); 
				
				rs.close();
				statement.close();
				// The form is already referenced by an earlier run
				if(xpdlData.indexOf(xpdlAdd[0] + frmId + xpdlAdd[1]) >= 0)
					return;
				
				// Insert the new form reference before the second existing one and move that one to order 2
				String[] split = xpdlData.split("<FormRef ", 3);
				// Needs at least two "<FormRef " tags, with ProEleFrmOrder="1" after the second
				// one. Example: A<FormRef x/><FormRef y ProEleFrmOrder="1"/>B splits into A, x/>,
				// y ProEleFrmOrder="1"/>B; split2 is "y " and "/>B". The result is A<FormRef x/>,
				// the new tag, then <FormRef y ProEleFrmOrder="2"/>B. The limit of 2 changes only
				// the first order-1 match, leaving later tags untouched.
				String[] split2 = split[2].split("ProEleFrmOrder=\"1\"", 2);
				toAdd = split[0] + "<FormRef " + split[1] + toAdd + "<FormRef " + split2[0] + "ProEleFrmOrder=\"2\"" + split2[1];
				
				// Updates every active row matching the environment and process name, while only
				// the first row's data was read.
				statement = con.prepareStatement(UPDATE_XPDL_MAP);
				statement.setString(1, toAdd);
				statement.setInt(2, envID);
				statement.setString(3, proName);
				statement.executeUpdate();
				statement.close();
			} else {
				if(rs != null)
					rs.close();
				statement.close();
				throw new BusClassException("Proceso " + proName + " no encontrado en la base."); 
			}
			
		} else {
			if(rs != null)
				rs.close();
			statement.close();
			throw new BusClassException("Formulario " + formName + " no encontrado en la base.");
		}
	}
	
}
