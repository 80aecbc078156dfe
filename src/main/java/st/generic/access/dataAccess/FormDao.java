/*
 * Reads the names and display titles of the forms linked to a named entity in an environment,
 * ordered by title, for use as selectable entries. A single static query method does the work; the
 * getInstance accessor returns an EntInstanceDao, not a FormDao.
 */
package st.generic.access.dataAccess;

import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.vo.EntDefVo;

public class FormDao {
    
    private static EntInstanceDao theInstance = new EntInstanceDao();
     public static EntInstanceDao getInstance(){
        return theInstance;
    }
    
    /**
     * Obtiene el nombre y el title de los formularios posibles para una entidad y un ambiente dado.
     * @param conn
     * @param entName
     * @param envId
     * @return
     * @throws java.sql.SQLException
     */
    
    public static ArrayList<EntDefVo> getFormsOfEnt(Connection conn, String entName, int envId) throws SQLException {
        
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        // Oracle-style || concatenation builds the display label as title followed by the form
        // name in parentheses; for a form "F1" titled "Alta" the label is "Alta (F1)".
        String sql = "SELECT DISTINCT f.frm_name nombre, f.frm_title || ' (' || f.frm_name || ')' titulo ";
        sql += "FROM bus_entity be, form f, bus_ent_form bef ";
        sql += "WHERE bef.bus_ent_id = be.bus_ent_id_auto ";
        sql += "AND bef.frm_id = f.frm_id_auto ";
        sql += "AND bef.reg_status = 0 ";
        // The environment filter applies only to the entity-form link table, and envId is an int
        // concatenated as digits; only the entity name is bound.
        sql += "AND bef.env_id = " + envId + " ";
        sql += "AND be.bus_ent_name = ? ";
        sql += "ORDER BY titulo ";
 
        try {
        statGet = StatementFactory.getStatement(conn, sql, true);      
        statGet.setString(1, entName);
        resultSet = statGet.executeQuery();
        ArrayList<EntDefVo> formularios = new ArrayList<EntDefVo>();
        EntDefVo aux = null;
        
        while (resultSet.next()) {
            String name = resultSet.getString("nombre");
            String title = resultSet.getString("titulo");
            aux = new EntDefVo(name, title);
            formularios.add(aux);                        
        }
       
        // Returning inside try still runs the finally block, which closes the result set, then the
        // statement, and ignores close errors. A SQLException from the query propagates to the
        // caller.
        return formularios;
        } finally {
            if (resultSet != null) {
                try { resultSet.close(); } catch (SQLException e) { }
            }
            if (statGet != null) {
                try { statGet.close(); } catch (SQLException e) { }
            }
        }
    }
}
