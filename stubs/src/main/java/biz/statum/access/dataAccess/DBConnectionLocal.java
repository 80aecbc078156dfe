/*
 * Stand-in for the host program's data access (biz.statum.access.dataAccess): closes JDBC resources.
 */
package biz.statum.access.dataAccess;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.Statement;

public class DBConnectionLocal {

    /** Closes each resource that is not null; a failure to close one does not stop the others. */
    public static void closeRecursos(PreparedStatement ps, Connection connection, Statement statement, ResultSet rs) {
        for (AutoCloseable resource : new AutoCloseable[] { rs, statement, ps, connection }) {
            if (resource != null) {
                try {
                    resource.close();
                } catch (Exception e) {
                    // closing is best effort
                }
            }
        }
    }
}
