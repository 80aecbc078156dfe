/*
 * Stand-in for the host program's API (com.dogma): environment parameters, read from the host
 * table env_parameter. Written from the project's callers; not the host's own code.
 */
package com.dogma;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

public class EnvParameters {

    private static final String SQL =
        "select env_par_value from env_parameter where env_id = ? and env_par_name = ?";

    /** Value of the named parameter of an environment, null when it has none. */
    public static String getEnvParameter(Integer envId, String name) {
        DBConnection dbConnection = null;
        try {
            dbConnection = DBManagerUtil.getApiaConnection();
            PreparedStatement statement = dbConnection.getConnection().prepareStatement(SQL);
            statement.setInt(1, envId.intValue());
            statement.setString(2, name);
            ResultSet result = statement.executeQuery();
            String value = result.next() ? result.getString(1) : null;
            statement.close();
            return value;
        } catch (SQLException | DogmaException e) {
            throw new IllegalStateException("Can't read environment parameter " + name + ": " + e, e);
        } finally {
            DBManagerUtil.close(dbConnection);
        }
    }
}
