package st.generic.access.dataAccess;

import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.vo.EntDefVo;

/**
 * Dao class for Task
 */
public class TaskDao {

    private static EntInstanceDao theInstance = new EntInstanceDao();

    public static EntInstanceDao getInstance() {
        return theInstance;
    }

    /**
     * Obtiene las tareas (nombre y titulo) del proceso pasado, ordenadas por titulo
     *
     * @param conn JDBC Connection
     * @param processName The process name
     * @param envId The environment id
     * @return An ArrayList of <code>EntDefVo</code>
     * @throws SQLException In case of SQL error
     */
    public static ArrayList<EntDefVo> getTasksOfProcess(Connection conn, String processName, int envId) throws SQLException {
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        // Distinct keeps one row per task name and title, even when several elements of the
        // process point at the same task. The aliases nombre and title are the labels read in the
        // loop below.
        String sql = "select distinct t.tsk_name nombre, t.tsk_title title ";
        sql += "from pro_element e, process p, task t ";
        sql += "where e.pro_id = p.pro_id_auto ";
        sql += "and e.pro_ver_id = p.pro_ver_id ";
        sql += "and e.tsk_id = t.tsk_id_auto ";
        sql += "and p.reg_status = 0 ";
        // envId is an int, so it is appended to the text as digits. The process name goes through
        // the bound parameter instead.
        sql += "and p.env_id = " + envId + " ";
        sql += "and p.pro_name = ? ";
        sql += "order by t.tsk_title";

        try {
        statGet = StatementFactory.getStatement(conn, sql, true);
        statGet.setString(1, processName);
        resultSet = statGet.executeQuery();
        // When no task matches, this returns an empty list, never null. Rows keep the title order
        // set by the query.
        ArrayList<EntDefVo> tareas = new ArrayList<>();
        EntDefVo aux = null;
        while (resultSet.next()) {
            String name = resultSet.getString("nombre");
            String title = resultSet.getString("title");
            aux = new EntDefVo(name, title);
            tareas.add(aux);
        }
        return tareas;
        } finally {
            if (resultSet != null) {
                resultSet.close();
            }
            if (statGet != null) {
                statGet.close();
            }
        }
    }
}
