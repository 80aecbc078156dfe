/*
 * Stand-in for the host program's API (com.dogma.dao.gen): hands out ids per name from the host
 * table object_id_numbers (next_id holds the last id given). Written from the project's callers.
 */
package com.dogma.dao.gen;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import com.dogma.DogmaException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

public class ObjectIDGenerator {

    private static final String NEXT = "update object_id_numbers set next_id = next_id + 1 where prefix = ? returning next_id";
    private static final String FIRST = "insert into object_id_numbers (prefix, next_id) values (?, 1)";

    /** The next id of the named sequence, committed on a connection of its own. */
    public static synchronized Integer getObjectId(String name) throws DogmaException {
        DBConnection dbConnection = DBManagerUtil.getApiaConnection();
        try {
            Connection connection = dbConnection.getConnection();
            Integer id = Integer.valueOf(1);
            PreparedStatement next = connection.prepareStatement(NEXT);
            next.setString(1, name);
            ResultSet result = next.executeQuery();
            if (result.next()) {
                id = Integer.valueOf(result.getInt(1));
            } else {
                PreparedStatement first = connection.prepareStatement(FIRST);
                first.setString(1, name);
                first.executeUpdate();
                first.close();
            }
            next.close();
            connection.commit();
            return id;
        } catch (SQLException e) {
            dbConnection.rollback();
            throw new DogmaException(e);
        } finally {
            DBManagerUtil.close(dbConnection);
        }
    }
}
