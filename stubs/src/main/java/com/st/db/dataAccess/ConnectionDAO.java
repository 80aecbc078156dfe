/*
 * Stand-in for the host program's API (com.st.db.dataAccess): base of the host's DAOs.
 * Written from the project's callers; not the host's own code.
 */
package com.st.db.dataAccess;

import java.sql.Connection;

public class ConnectionDAO {

    /** The JDBC connection inside the wrapper. */
    protected static Connection getDBConnection(DBConnection dbConnection) {
        return dbConnection.getConnection();
    }
}
