/*
 * Stand-in for the host program's API (com.dogma.automatic.export.dao): reads the host's environments
 * for the BI loads. Written from the project's callers; not the host's own code.
 */
package com.dogma.automatic.export.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import com.dogma.vo.EnvironmentVo;

public class DatawareInfoDAO {

    private static final DatawareInfoDAO INSTANCE = new DatawareInfoDAO();

    public static DatawareInfoDAO getInstance() {
        return INSTANCE;
    }

    /** The live environments. */
    public Collection<EnvironmentVo> getApiaEnvironments(Connection connection) throws SQLException {
        Collection<EnvironmentVo> environments = new ArrayList<EnvironmentVo>();
        try (PreparedStatement statement = connection.prepareStatement(
                "select env_id_auto, env_name from environment where reg_status = 0 order by env_id_auto")) {
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                environments.add(new EnvironmentVo(Integer.valueOf(result.getInt(1)), result.getString(2)));
            }
        }
        return environments;
    }
}
