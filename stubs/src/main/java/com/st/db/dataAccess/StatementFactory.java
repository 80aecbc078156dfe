/*
 * Stand-in for the host program's API (com.st.db.dataAccess): prepares statements, logging the SQL
 * to the host log when asked. Written from the project's callers; not the host's own code.
 */
package com.st.db.dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import com.st.util.log.Log;

public class StatementFactory {

    public static PreparedStatement getStatement(Connection connection, String sql, boolean debug) throws SQLException {
        if (debug) {
            Log.debug("SQL: " + sql);
        }
        return connection.prepareStatement(sql);
    }
}
