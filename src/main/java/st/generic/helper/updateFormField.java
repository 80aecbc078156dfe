/*
 * For every form in the environment whose name matches FRM_REL_%, walks its active fields in order
 * of vertical position and closes gaps. A field lying more than one unit below the previous field
 * is moved up to exactly one unit below it. Three prepared statements are built once and reused
 * for all forms and fields. All updates are committed together, and failures roll back. The
 * statements and then the connection are always closed.
 */
package st.generic.helper;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.log.LogDocumentum;

public class updateFormField extends ApiaAbstractClass {

    private static final String GET_FRM_ID = "select frm_id_auto from form where env_id = ? and frm_name like ? and reg_status = 0";
    /**
     * The query orders fields by their vertical position, so fields are processed from top to
     * bottom.
     */
    private static final String GET_FRM_FLDS = "select frm_fld_id, frm_fld_pos_y from frm_field where env_id = ? and frm_id = ? and reg_status = 0 order by frm_fld_pos_y";
    private static final String UPDATE_FRM_FIELD = "update frm_field set frm_fld_pos_y = ? where env_id = ? and frm_id = ? and frm_fld_id = ?";

    @Override
    protected void executeClass() throws BusClassException {
        if (getParameter("envId") == null) {
            throw new BusClassException("Parámetro envId no especificado");
        }
        String envIdstr = getParameter("envId").getValueAsString();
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
        Connection conn = getCurrentConnection();
        PreparedStatement statement = null;
        PreparedStatement statementFields = null;
        PreparedStatement statementUpdate = null;
        try {
            // Reset at the start of each form, so positions never carry over from one form to the next.
            // The first field of each form is never checked.
            Integer nextPosition = null;
            // Prepared once and rebound on each pass, so no statement is prepared inside the
            // loops.
            statement = conn.prepareStatement(GET_FRM_ID);
            statementFields = conn.prepareStatement(GET_FRM_FLDS);
            statementUpdate = conn.prepareStatement(UPDATE_FRM_FIELD);
            statement.setInt(1, envId);
            // In LIKE, % matches any run of characters and each _ matches any single character.
            statement.setString(2, "FRM_REL_%");
            ResultSet resultSet = statement.executeQuery();
            while (resultSet.next()) {
                int frmId = resultSet.getInt("frm_id_auto");
                nextPosition = null;
                statementFields.setInt(1, envId);
                statementFields.setInt(2, frmId);
                // Re-executing statementFields for the next form closes the previous
                // resultSetFields under JDBC rules.
                ResultSet resultSetFields = statementFields.executeQuery();
                while (resultSetFields.next()) {
                    int frmFldId = resultSetFields.getInt("frm_fld_id");
                    int frmFldPosY = resultSetFields.getInt("frm_fld_pos_y");
                    // Example with positions 0, 5, 6: 0 is kept and nextPosition becomes 1; 5 > 1
                    // so it becomes 1; 6 > 2 so it becomes 2. Equal or smaller positions are left
                    // alone, so 0, 0, 3 becomes 0, 0, 1.
                    if (nextPosition != null && frmFldPosY > nextPosition) {
                        frmFldPosY = nextPosition;
                        statementUpdate.setInt(1, frmFldPosY);
                        statementUpdate.setInt(2, envId);
                        statementUpdate.setInt(3, frmId);
                        statementUpdate.setInt(4, frmFldId);
                        statementUpdate.execute();
                    }
                    // Uses the possibly lowered position, so each move shifts the fields below it
                    // as well.
                    nextPosition = frmFldPosY + 1;
                }
            }
            commit(conn);
        } catch (SQLException e) {
            // Rollback comes before rethrowing, so no partial updates stay on the connection. If
            // the rollback itself fails, its exception is thrown instead.
            rollback(conn);
            throw new BusClassException(e);
        } finally {
            // The nested finally closes the connection even when closing a statement throws.
            try {
                close(statementUpdate,
                        statementFields,
                        statement);
            } finally {
                close(conn);
            }
        }
    }

    /**
     * Tries to close every statement, even after one fails, then throws only the first
     * SQLException. Null entries are skipped.
     */
    private void close(PreparedStatement... statements) throws BusClassException {
        SQLException firstException = null;
        for (PreparedStatement statement : statements) {
            try {
                if (statement != null) {
                    statement.close();
                }
            } catch (SQLException exception) {
                if (firstException == null) {
                    firstException = exception;
                }
            }
        }
        if (firstException != null) {
            throw new BusClassException(firstException);
        }
    }

    private void close(Connection conn) throws BusClassException {
        try {
            if (conn != null) {
                conn.close();
            }
        } catch (SQLException e) {
            throw new BusClassException(e);
        }
    }

    /**
     * Nulls are ignored; a failure is wrapped in BusClassException.
     */
    private void rollback(Connection conn) throws BusClassException {
        try {
            if (conn != null) {
                conn.rollback();
            }
        } catch (SQLException sqle) {
            throw new BusClassException(sqle);
        }
    }

    /**
     * Nulls are ignored; a failure is wrapped in BusClassException.
     */
    private void commit(Connection conn) throws BusClassException {
        try {
            if (conn != null) {
                conn.commit();
            }
        } catch (SQLException sqle) {
            throw new BusClassException(sqle);
        }
    }

}
