/*
 * Reads form, attribute, requirement and entity names from the rows of the first sheet of an Excel
 * workbook and applies them to form field records in one environment. It works in two phases over
 * the same rows. First, three passes look up every entity, form and attribute name, and the method
 * stops before any write if any is missing. Then a write pass resolves each row to a form field,
 * changes its field type, upserts property 7 with the requirement flag and inserts property 11
 * with the entity name. All writes share the current connection and are committed once at the end,
 * then the connection is closed.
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

public class updateForm extends ApiaAbstractClass {

    /**
     * Zero-based column indices within a row; row 0 is a header, so every loop starts at row 1.
     */
    private static final int COL_FRM_NAME = 0;
    private static final int COL_ATT_NAME = 1;
    private static final int COL_REQ = 2;
    private static final int COL_ENT_NAME = 3;

    /**
     * Each lookup matches only rows with reg_status 0 in the given environment.
     */
    private static final String GET_FRM_ID = "select frm_id_auto from form where frm_name = ? and env_id = ? and reg_status = 0";
    private static final String GET_ATT_ID = "select att_id_auto from attribute where att_name = ? and env_id = ? and reg_status = 0";
    /**
     * Finds only fields whose fld_typ_id is still 1; the write pass sets them to 2 with
     * UPDATE_FLD_TYPE.
     */
    private static final String GET_FRM_FLD_ID = "select frm_fld_id from frm_field where env_id = ? and frm_id = ? and fld_typ_id = 1 and att_id = ? and reg_status = 0";
    private static final String GET_BUS_ENT_ID = "select bus_ent_id_auto from bus_entity where bus_ent_name = ? and env_id = ? and reg_status = 0";
    private static final String UPDATE_FLD_TYPE = "update frm_field set fld_typ_id = 2 where env_id = ? and frm_id = ? and frm_fld_id = ?";
    /**
     * Used only to decide whether UPDATE_REQ_PRP or INSERT_REQ_PRP stores the requirement flag.
     */
    private static final String HAS_REQ_PRP = "select * from frm_fld_property where env_id = ? and frm_id = ? and frm_fld_id = ? and prp_id = 7";
    private static final String UPDATE_REQ_PRP = "update frm_fld_property set frm_fld_prp_str_value = ? where env_id = ? and frm_id = ? and frm_fld_id = ? and prp_id = 7";
    private static final String INSERT_REQ_PRP = "insert into frm_fld_property(env_id, frm_id, prp_id, frm_fld_id, frm_fld_prp_str_value, reg_user, reg_status, reg_date) values(?, ?, 7, ?, ?, 'admin', 0, CURRENT_TIMESTAMP)";
    /**
     * Inserts unconditionally, storing the entity name as text rather than its id.
     */
    private static final String INSERT_ENT_REL = "insert into frm_fld_property(env_id, frm_id, prp_id, frm_fld_id, frm_fld_prp_str_value, reg_user, reg_status, reg_date) values(?, ?, 11, ?, ?, 'admin', 0, CURRENT_TIMESTAMP)";

    @Override
    protected void executeClass() throws BusClassException {
        //primero verifico que todos los formularios, atributos y entidades estén en la base
        if (getParameter("fpath") == null) {
            throw new BusClassException("Parámetro fpath no especificado");
        }
        String fpath = getParameter("fpath").getValueAsString();
        if ((fpath == null) || "".equals(fpath)) {
            throw new BusClassException("Parámetro fpath sin valor");
        }
        if (getParameter("envId") == null) {
            throw new BusClassException("Parámetro envId no especificado");
        }
        String envIdstr = getParameter("envId").getValueAsString();
        if ((envIdstr == null) || "".equals(envIdstr)) {
            throw new BusClassException("Parámetro envId sin valor");
        }
        int envId;
        try {
            // For example, "12" becomes 12, while "12a" or " 12" throws NumberFormatException and
            // is rethrown as BusClassException.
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
        // The connection comes from the surrounding class, but the finally block closes it, so it
        // is not usable after this method returns.
        Connection conn = getCurrentConnection();
        PreparedStatement statement = null;
        try {
            String checkFrm = null;
            String checkAtt = null;
            String checkEnt = null;
            // The entity pass. Each row reads column 3, so every data row must have cells through
            // the entity column. A name repeated on several missing rows is listed once per row.
            for (int aux = 1; aux < page.getRows(); aux++) {
                Cell[] rowAux = page.getRow(aux);
                String entName = rowAux[COL_ENT_NAME].getContents();
                statement = conn.prepareStatement(GET_BUS_ENT_ID);
                statement.setString(1, entName);
                statement.setInt(2, envId);
                ResultSet rsAux = statement.executeQuery();
                // A missing name, including an empty cell's "", is appended to checkEnt with a
                // newline.
                if ((rsAux == null) || !rsAux.next()) {
                    if (checkEnt == null) {
                        checkEnt = entName + "\n";
                    } else {
                        checkEnt += entName + "\n";
                    }
                }
                if (rsAux != null) {
                    rsAux.close();
                }
                statement.close();
            }
            for (int aux = 1; aux < page.getRows(); aux++) {
                Cell[] rowAux = page.getRow(aux);
                String frmName = rowAux[COL_FRM_NAME].getContents();
                statement = conn.prepareStatement(GET_FRM_ID);
                statement.setString(1, frmName);
                statement.setInt(2, envId);
                ResultSet rsAux = statement.executeQuery();
                if ((rsAux == null) || !rsAux.next()) {
                    if (checkFrm == null) {
                        checkFrm = frmName + "\n";
                    } else {
                        checkFrm += frmName + "\n";
                    }
                }
                if (rsAux != null) {
                    rsAux.close();
                }
                statement.close();
            }
            for (int aux = 1; aux < page.getRows(); aux++) {
                Cell[] rowAux = page.getRow(aux);
                String attName = rowAux[COL_ATT_NAME].getContents();
                statement = conn.prepareStatement(GET_ATT_ID);
                statement.setString(1, attName);
                statement.setInt(2, envId);
                ResultSet rsAux = statement.executeQuery();
                if ((rsAux == null) || !rsAux.next()) {
                    if (checkAtt == null) {
                        checkAtt = attName + "\n";
                    } else {
                        checkAtt += attName + "\n";
                    }
                }
                if (rsAux != null) {
                    rsAux.close();
                }
                statement.close();
            }
            // All three lists are built before this check, so every missing name is reported at
            // once. The misses go to the debug log. The method then throws an error without
            // writing anything. A list with no misses logs as "null".
            if (checkFrm != null || checkAtt != null || checkEnt != null) {
                LogDocumentum.debug("Formularios no encontrados en la base: \n" + checkFrm);
                LogDocumentum.debug("Atributos no encontrados en la base: \n" + checkAtt);
                LogDocumentum.debug("Entidades no encontradas en la base: \n" + checkEnt);
                throw new BusClassException("Formularios, atributos o entidades no encontrados en la base para el ambiente " + envId);
            }
            // Write pass. Form and attribute lookups repeat here because ids were not kept from
            // the check passes. The frm_field lookup was never checked, so a row can still fail
            // midway after earlier rows were written.
            for (int aux = 1; aux < page.getRows(); aux++) {
                //leo los datos de cada fila
                Cell[] row = page.getRow(aux);
                String frmName = row[COL_FRM_NAME].getContents();
                String attName = row[COL_ATT_NAME].getContents();
                String req = row[COL_REQ].getContents();
                // Case-insensitive, so "Si" or "SI" store "true", while "no", "sí" or an empty
                // cell store "false".
                if ("si".equalsIgnoreCase(req)) {
                    req = "true";
                } else {
                    req = "false";
                }
                String entName = row[COL_ENT_NAME].getContents();
                statement = conn.prepareStatement(GET_FRM_ID);
                statement.setString(1, frmName);
                statement.setInt(2, envId);
                ResultSet rs = statement.executeQuery();
                int frmId;
                // Cannot normally fail here, because the check pass already confirmed the name. It
                // could still fail if the data changed between the two queries.
                if ((rs != null) && rs.next()) {
                    frmId = rs.getInt(1);
                } else {
                    throw new BusClassException("No se encuentra el formulario " + frmName + " en la base para el ambiente " + envId);
                }
                rs.close();
                statement.close();
                statement = conn.prepareStatement(GET_ATT_ID);
                statement.setString(1, attName);
                statement.setInt(2, envId);
                rs = statement.executeQuery();
                int attId;
                if ((rs != null) && rs.next()) {
                    attId = rs.getInt(1);
                } else {
                    throw new BusClassException("No se encuentra el atributo " + attName + " en la base para el ambiente " + envId);
                }
                rs.close();
                statement.close();
                statement = conn.prepareStatement(GET_FRM_FLD_ID);
                statement.setInt(1, envId);
                statement.setInt(2, frmId);
                statement.setInt(3, attId);
                rs = statement.executeQuery();
                int frmFldId;
                if ((rs != null) && rs.next()) {
                    frmFldId = rs.getInt(1);
                } else {
                    throw new BusClassException("No se encuentra el campo input asociado al atributo " + attName + " en la base para el ambiente " + envId);
                }
                rs.close();
                statement.close();
                // After this update the same field no longer matches GET_FRM_FLD_ID. A second row
                // with the same form and attribute, or a rerun on the same workbook, therefore
                // throws at the lookup above.
                statement = conn.prepareStatement(UPDATE_FLD_TYPE);
                statement.setInt(1, envId);
                statement.setInt(2, frmId);
                statement.setInt(3, frmFldId);
                statement.execute();
                statement.close();
                statement = conn.prepareStatement(HAS_REQ_PRP);
                statement.setInt(1, envId);
                statement.setInt(2, frmId);
                statement.setInt(3, frmFldId);
                rs = statement.executeQuery();
                // If a property 7 row exists, it is overwritten. Otherwise a new one is inserted
                // with reg_user 'admin'.
                if ((rs != null) && rs.next()) {
                    rs.close();
                    statement.close();
                    statement = conn.prepareStatement(UPDATE_REQ_PRP);
                    statement.setString(1, req);
                    statement.setInt(2, envId);
                    statement.setInt(3, frmId);
                    statement.setInt(4, frmFldId);
                    statement.execute();
                } else {
                    rs.close();
                    statement.close();
                    statement = conn.prepareStatement(INSERT_REQ_PRP);
                    statement.setInt(1, envId);
                    statement.setInt(2, frmId);
                    statement.setInt(3, frmFldId);
                    statement.setString(4, req);
                    statement.execute();
                }
                statement.close();
                statement = conn.prepareStatement(INSERT_ENT_REL);
                statement.setInt(1, envId);
                statement.setInt(2, frmId);
                statement.setInt(3, frmFldId);
                statement.setString(4, entName);
                statement.execute();
                statement.close();
            }
            // Committed once, only after every row succeeds.
            conn.commit();
        } catch (SQLException e) {
            LogDocumentum.error(e.getMessage(), e);
            // Closes the open statement, then throws the original SQL message. The inner catch
            // only handles a failure from that close, and its message replaces the original one.
            try {
                if (statement != null) {
                    statement.close();
                }
                throw new BusClassException(e.getMessage());
            } catch (SQLException sqle) {
                LogDocumentum.error(sqle.getMessage(), sqle);
                throw new BusClassException(sqle.getMessage());
            }
        } finally {
            // Runs on success and on every failure, including the BusClassException thrown by the
            // check phase. Closing a statement that is already closed has no effect under JDBC. If
            // auto-commit is off, the rollback undoes any uncommitted writes from earlier rows
            // after a failure; after a successful commit there is nothing left to undo.
            workbook.close();
            try {
                if (statement != null) {
                    statement.close();
                }
                if (!conn.getAutoCommit()) {
                    conn.rollback();
                }
                conn.close();
            } catch (SQLException sqle) {
                LogDocumentum.error(sqle.getMessage(), sqle);
                throw new BusClassException(sqle.getMessage());
            }
        }
    }

}
