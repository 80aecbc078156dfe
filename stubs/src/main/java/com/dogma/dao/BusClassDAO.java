/*
 * Stand-in for the host program's API (com.dogma.dao): reads and writes the business-class
 * definitions (host table bus_class). Written from the project's callers; not the host's own code.
 */
package com.dogma.dao;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;

import com.dogma.vo.BusClassVo;
import com.dogma.vo.filter.BusClassFilterVo;
import com.st.db.dataAccess.DAOException;
import com.st.db.dataAccess.DBConnection;

public class BusClassDAO {

    private static final BusClassDAO INSTANCE = new BusClassDAO();

    private static final String SELECT = "select env_id, bus_cla_id_auto, bus_cla_name, bus_cla_executable"
        + " from bus_class where reg_status = 0";
    private static final String UPDATE = "update bus_class set bus_cla_executable = ?, reg_user = ?, reg_date = now()"
        + " where bus_cla_id_auto = ?";

    public static BusClassDAO getInstance() throws DAOException {
        return INSTANCE;
    }

    /** The live classes, of the filter's type when it has one, by id. */
    public Collection getAllBusClass(DBConnection dbConnection, BusClassFilterVo filter) throws DAOException {
        boolean byType = filter != null && filter.getType() != null;
        String sql = SELECT + (byType ? " and bus_cla_type = ?" : "") + " order by bus_cla_id_auto";
        Collection<BusClassVo> classes = new ArrayList<BusClassVo>();
        try (PreparedStatement statement = dbConnection.getConnection().prepareStatement(sql)) {
            if (byType) {
                statement.setString(1, filter.getType());
            }
            ResultSet result = statement.executeQuery();
            while (result.next()) {
                classes.add(new BusClassVo(Integer.valueOf(result.getInt(1)), Integer.valueOf(result.getInt(2)),
                    result.getString(3), result.getString(4)));
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        }
        return classes;
    }

    /** Writes the class's changed executable back (sync type 3, update); the caller commits. */
    public void synchronizeDB(DBConnection dbConnection, BusClassVo busClass, String user) throws DAOException {
        try (PreparedStatement statement = dbConnection.getConnection().prepareStatement(UPDATE)) {
            statement.setString(1, busClass.getBusClaExecutable());
            statement.setString(2, user);
            statement.setInt(3, busClass.getBusClaId().intValue());
            if (statement.executeUpdate() != 1) {
                throw new DAOException("No business class with id " + busClass.getBusClaId());
            }
        } catch (SQLException e) {
            throw new DAOException(e);
        }
    }
}
