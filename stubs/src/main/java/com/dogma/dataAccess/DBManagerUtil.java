/*
 * Stand-in for the host program's API (com.dogma.dataAccess): opens the host's database connections.
 * The main (host) database and the data-warehouse database are PostgreSQL databases named by the
 * settings apia.db.url / apia.db.user / apia.db.password and apia.bi.url (system properties), which
 * default to this machine. Written from the project's callers; not the host's own code.
 */
package com.dogma.dataAccess;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import com.dogma.DogmaException;
import com.st.db.dataAccess.DBConnection;

public class DBManagerUtil {

    public static final String DB_URL = System.getProperty("apia.db.url", "jdbc:postgresql://localhost:5432/apia");
    public static final String BI_URL = System.getProperty("apia.bi.url", "jdbc:postgresql://localhost:5432/apia_dw");
    public static final String DB_USER = System.getProperty("apia.db.user", "apia");
    public static final String DB_PASSWORD = System.getProperty("apia.db.password", "apia");

    public static DBConnection getApiaConnection() throws DogmaException {
        return open(DB_URL);
    }

    public static DBConnection getBiConnection() throws DogmaException {
        return open(BI_URL);
    }

    private static DBConnection open(String url) throws DogmaException {
        try {
            Connection connection = DriverManager.getConnection(url, DB_USER, DB_PASSWORD);
            connection.setAutoCommit(false);
            return new DBConnection(connection);
        } catch (SQLException e) {
            throw new DogmaException(e);
        }
    }

    public static void commit(DBConnection... connections) {
        for (DBConnection connection : connections) {
            if (connection != null) {
                connection.commit();
            }
        }
    }

    public static void close(DBConnection... connections) {
        for (DBConnection connection : connections) {
            if (connection != null) {
                try {
                    connection.close();
                } catch (DogmaException e) {
                    // closing is best effort, as the callers expect
                }
            }
        }
    }
}
