/*
 * Stand-in for the host program's SDK (biz.statum.sdk.db): prepares statements, optionally logging the SQL.
 */
package biz.statum.sdk.db;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

public class StatementFactory {

    public static boolean DO_DEBUG = Boolean.getBoolean("apia.sql_debug");

    public static PreparedStatement getStatement(Connection connection, String sql, boolean debug) throws SQLException {
        if (debug) {
            System.out.println("SQL: " + sql);
        }
        return connection.prepareStatement(sql);
    }
}
