/*
 * Stand-in for the host program's API (com.st.db.dataAccess): the host's wrapper of a JDBC connection.
 * Written from the project's callers; not the host's own code.
 */
package com.st.db.dataAccess;

import java.sql.Connection;
import java.sql.SQLException;

import com.dogma.DogmaException;

public class DBConnection {

    private final Connection connection;

    public DBConnection(Connection connection) {
        this.connection = connection;
    }

    /** The wrapped JDBC connection (what ConnectionDAO.getDBConnection and the host hand out). */
    public Connection getConnection() {
        return connection;
    }

    public void commit() {
        try {
            connection.commit();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void rollback() {
        try {
            connection.rollback();
        } catch (SQLException e) {
            throw new IllegalStateException(e);
        }
    }

    public void close() throws DogmaException {
        try {
            if (!connection.isClosed()) {
                connection.close();
            }
        } catch (SQLException e) {
            throw new DogmaException(e);
        }
    }
}
