/*
 * Builds and runs SQL over the entity tables and a generic entity view on a caller-supplied
 * connection, returning possible values, result rows, instance name parts or entity names.
 * getEntInstances composes a WHERE clause from parallel lists of columns, values, filter types and
 * field types. It hands each condition to getColumnFilter for text or getColumnFilterN for
 * numbers, and both write the bindable value back into the value list at the same index.
 * Statements come from StatementFactory and are closed in finally blocks, while the connection is
 * left open. Instance methods wrap SQLException in BusClassException; static ones let it
 * propagate.
 */
package st.generic.access.dataAccess;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.helper.StringHelper;
import st.generic.vo.EntDefVo;
import st.generic.vo.EntInstanceVo;

import uy.com.st.adoc.log.LogDocumentum;

public class EntInstanceDao {
    
    /**
     * Created at class load; the class has no fields, so this shared instance and any instance
     * made with new behave the same.
     */
    private static EntInstanceDao theInstance = new EntInstanceDao();
    
    public static EntInstanceDao getInstance(){
        return theInstance;
    }
    
    public ArrayList<PossibleValue> getAllPossibleValuesEntInstances(Connection con, String EntityName, String idColumn, String textColumn, int envId) throws BusClassException {
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        ArrayList<PossibleValue> poss = new ArrayList<PossibleValue>();

        // Only the entity name and environment id are bound; idColumn is appended as raw SQL text,
        // so it and textColumn must be real column names of the view.
        String sql = "select * from vw_qry_generic_entity where bus_ent_name = ? and env_id = ? order by "; 
        sql = sql + idColumn;
        
        try {
            statGet = StatementFactory.getStatement(con, sql, true);
            statGet.setString(1, EntityName);
            statGet.setInt(2, envId);
            resultSet = statGet.executeQuery();
            while (resultSet.next()) {
                String id = StringHelper.unDouble(resultSet.getString(idColumn));
                String text = resultSet.getString(textColumn);
                // The id is trimmed only after the null check, so a null id is kept as null in the
                // PossibleValue rather than failing.
                if (id != null) id = id.trim();
                PossibleValue pos = new PossibleValue(id, text);
                poss.add(pos);
            }
        } catch (SQLException e) {
            throw new BusClassException(e);
        } finally {
            try { 
                if (statGet != null) statGet.close();
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {
            }
        }

        return poss;

    }

    /**
     * Arma la condicion de texto para la columna y deja en filterValues el valor a enlazar.
     */
    public String getColumnFilter(int pos, String colName, ArrayList<Object> filterValues, int filterType) {
        
        // Types 1 to 4 match and 5 to 8 are their NOT forms: 1/5 equality, 2/6 prefix, 3/7 suffix,
        // 4/8 contains, all case-insensitive via UPPER on both sides. Example: type 4 with value
        // "ana" returns "UPPER(col) LIKE UPPER(?)" and stores "%ana%". Any type outside 1 to 10,
        // zero included, acts like type 1.
        String result = "";
        String value = "";
        
        switch (filterType) {
            case 1:
                result = "UPPER(" + colName + ") = UPPER(?)";
                value = "" + filterValues.get(pos);
                break;
            case 2:
                result = "UPPER(" + colName + ") LIKE UPPER(?)";
                value = filterValues.get(pos) + "%";
                break;
            case 3:
                result = "UPPER(" + colName + ") LIKE UPPER(?)";
                value = "%" + filterValues.get(pos);
                break;
            case 4:
                result = "UPPER(" + colName + ") LIKE UPPER(?)";
                value = "%" + filterValues.get(pos) + "%";
                break;
            case 5:
                result = "NOT ( UPPER(" + colName + ") = UPPER(?))";
                value = "" + filterValues.get(pos);
                break;
            case 6:
                result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
                value = filterValues.get(pos) + "%";
                break;
            case 7:
                result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
                value = "%" + filterValues.get(pos);
                break;
            case 8:
                result = "NOT ( UPPER(" + colName + ") LIKE UPPER(?))";
                value = "%" + filterValues.get(pos) + "%";
                break;
            case 9:
                // fecha dd/mm/yyyy; si la siguiente tambien es fecha se arma el rango completo
                result = "TO_CHAR( " + colName + ",'YYYYMMDD' ) >= ? ";
                // The value must be dd/mm/yyyy; it is reordered to yyyymmdd so that plain string
                // comparison with TO_CHAR(...,'YYYYMMDD') follows calendar order. Fewer than three
                // slash-separated parts throws ArrayIndexOutOfBoundsException.
                String[] aux1 = ((String) filterValues.get(pos)).split("/");
                value = aux1[2] + aux1[1] + aux1[0];
                // When the next value is also a dd/mm/yyyy string, this adds an upper bound with a
                // second placeholder and converts that next value in place. The two placeholders
                // then take the values at pos and pos + 1, and getEntInstances skips the next
                // filter when its type is 10.
                if (filterValues.size() > pos + 1 && filterValues.get(pos + 1) instanceof String && ((String) filterValues.get(pos + 1)).matches("^\\d{2}/\\d{2}/\\d{4}$")) {
                    result += " and " + "TO_CHAR( " + colName + ",'YYYYMMDD' ) <= ?";
                    String[] aux2 = ((String) filterValues.get(pos + 1)).split("/");
                    String value2 = aux2[2] + aux2[1] + aux2[0];
                    filterValues.set(pos + 1, value2);                    
                }
               
                break;
            case 10:
                result = "TO_CHAR( " + colName + ",'YYYYMMDD' ) <= ? ";
                String[] aux = ((String) filterValues.get(pos)).split("/");
                value = aux[2] + aux[1] + aux[0];
                break;
            default:
                result = "UPPER (" + colName + ") = UPPER(?)";
                value = "" + filterValues.get(pos);
                break;
        }
        // Writing the converted value back keeps list index and placeholder order in step for the
        // later positional binding.
        filterValues.set(pos, value);                
        return result;
    }

    /**
     * Arma la condicion numerica para la columna.
     */
    public String getColumnFilterN(int pos, String colName, ArrayList<Object> filterValues, int filterType) {
        
        // Types map to operators: 1 is =, 2 is <, 3 is >, 4 is !=, 5 is <=, 6 is >=, and anything
        // else is =. The value is bound unchanged, so the set below stores the same object.
        String result = "";
        Object value = "";
        
        switch (filterType) {

            case 1:
                result = colName + "= ? ";
                value = filterValues.get(pos);
                break;
            case 2:
                result = colName + " < ?";
                value = filterValues.get(pos);
                break;
            case 3:
                result = colName + "> ? ";
                value = filterValues.get(pos);
                break;
            case 4:
                result = colName + "!= ? ";
                value = filterValues.get(pos);
                break;
            case 5:
                result = colName + "<= ?";
                value = filterValues.get(pos);
                break;
            case 6:
                result = colName + " >= ? ";
                value = filterValues.get(pos);
                break;
            default:
                result = colName + "= ? ";
                value = filterValues.get(pos);
                break;
        }
        filterValues.set(pos, value);                
        return result;
    }

    /**
     * Returns one list per result row, holding the values of resultColumns in their given order.
     * bus_ent_inst_id is selected for DISTINCT but is not put in the row unless it is also listed
     * in resultColumns.
     */
    public ArrayList<ArrayList<Object>> getEntInstances(Connection con, String viewName, ArrayList<String> filterColumns, ArrayList filterValues, ArrayList<Object> resultColumns, 
                                            String finalCondition, ArrayList<Integer> filterTypes, ArrayList<String> filterFieldTypes, int envId, String op, String entName) throws BusClassException {
        
        // Only the column and value counts are compared; filterTypes and filterFieldTypes must
        // also have an entry for each column, or get(i) throws.
        if (filterValues != null && (filterColumns != null) && filterColumns.size() != filterValues.size())
            throw new BusClassException("Error en consulta - la cantidad de filtros y valores no coinciden");
        
        ArrayList<ArrayList<Object>> rows = new ArrayList<ArrayList<Object>>();
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        String resultCol = StringHelper.concatenarColumnasResultado(resultColumns, ",");
        String sql = "select distinct bus_ent_inst_id, " + resultCol + " from " + viewName; 
        // The environment and entity conditions always come first, taking placeholders 1 and 2, so
        // filter values bind from position 3.
        String connector = " where env_id = ? and bus_ent_name = ? ";
        boolean saltar = false, first = true;
        if (filterColumns != null && filterColumns.size() != 0) {
            for (int i = 0; i < filterColumns.size(); i++) {
                if (first) {
                    first = false;
                    // All filters go inside one parenthesised group joined by op, placed after the
                    // fixed conditions. Example: op "or" with two filters gives "where env_id = ?
                    // and bus_ent_name = ? and (A or B)".
                    connector += "and (";
                }
                // un filtro 10 que sigue a un 9 ya quedo incluido en el rango
                if (saltar && filterTypes.get(i) == 10)
                        saltar = false;
                   else {
                        if (filterFieldTypes.get(i).equals("S"))
                            sql += connector + getColumnFilter(i, filterColumns.get(i), filterValues, filterTypes.get(i));
                        else
                            sql += connector + getColumnFilterN(i, filterColumns.get(i), filterValues, filterTypes.get(i));
                        connector = " " + op + " ";
                        // Set only after a type 9 condition, so a type 10 at the next index is
                        // dropped because its value already feeds the range's second placeholder.
                        saltar = filterTypes.get(i) == 9;
                   }
               }
        } else
           sql += connector;    
        
        // first stays true when there are no filters, so the parenthesis is closed only if it was
        // opened.
        if (!first) sql += ")";
        // finalCondition is appended verbatim after the filters, so it must carry its own leading
        // space and valid SQL.
        sql += finalCondition;
        
        try {    
            statGet = StatementFactory.getStatement(con, sql, true);            
            statGet.setInt(1, envId);
            statGet.setString(2, entName);
            if (filterColumns != null) {
                for (int i = 0; i < filterValues.size(); i++) {
                    // The field type chooses the setter: "S" binds a String, "D" a Double, and any
                    // other type an Integer widened through setDouble. A value of another class
                    // throws ClassCastException.
                    if (filterFieldTypes.get(i).equals("S"))
                        statGet.setString(i + 3, (String) filterValues.get(i));
                    else
                    if (filterFieldTypes.get(i).equals("D"))
                        statGet.setDouble(i + 3, (Double) filterValues.get(i));
                    else
                        statGet.setDouble(i + 3, (Integer) filterValues.get(i));
                }
            }    
            resultSet = statGet.executeQuery();
           
            int totCols = resultColumns.size();
            while (resultSet.next()) {
                 ArrayList<Object> row = new ArrayList<Object>(totCols);
                for (int i = 0; i < totCols; i++) {
                    row.add(resultSet.getObject((String)resultColumns.get(i)));
                }
                rows.add(row);
            }
        } catch (SQLException e) {
            throw new BusClassException(e);            
        }  finally {
                try {                   
                    if (statGet != null) statGet.close();
                    if (resultSet != null) resultSet.close();
                } catch (Exception e){}
        }
        return rows;
    }
    
    /**
     * Ojo que con ese entName tiene que alcanzar para encontrar una sola entidad en el proyecto que se esta trabajando.
     * Si un mismo proyecto tiene entidades distintas con los mismos nombres el método no sirve.
     */
    public static String getCmbValueFromApiaNumAndEntName(Connection conn, String entName, int nro, int envId) throws SQLException {
        // Returns att_value_cmb from the active instance with this number in an active entity of
        // this name and environment. With several matches the last row read wins, and with none
        // the result is the empty initial value. Close errors are only logged.
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        String sql = "select bei.att_value_cmb from bus_ent_instance bei, bus_entity be where be.bus_ent_name = ? and be.reg_status = 0 and be.env_id = ? and bei.env_id = ? and bei.bus_ent_id = be.bus_ent_id_auto and bei.reg_status = 0 and bei.bus_ent_inst_name_num = ?";
        String result = "";
        try {
        statGet = StatementFactory.getStatement(conn, sql, true);
        statGet.setString(1, entName);
        statGet.setInt(2, envId);
        statGet.setInt(3, envId);
        statGet.setInt(4, nro);
        resultSet = statGet.executeQuery();
            
        while (resultSet.next()) {
            result = resultSet.getString("att_value_cmb");
        }
        } finally {
        
        try { 
            if (statGet != null) statGet.close();
            if (resultSet != null) resultSet.close();
        } catch (Exception e) {
            LogDocumentum.error(e.getMessage(),e);
        }
            
        }

        return result;
    }
    
    /**
     * Returns active instances of the named entity in creation order of their auto id. Empty
     * prefix and suffix strings become null, so callers see a single marker for absent. getInt
     * turns a SQL NULL number into 0.
     */
    public static ArrayList<EntInstanceVo> getAllEntityInstances(Connection conn, String entName, int envId) throws SQLException {
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        String sql = "select bei.bus_ent_inst_name_pre as pre, bei.bus_ent_inst_name_pos as pos, bei.bus_ent_inst_name_num as num from bus_ent_instance bei, bus_entity be where bei.env_id = ? and bei.env_id = be.env_id and be.bus_ent_name = ? and be.bus_ent_id_auto = bei.bus_ent_id and be.reg_status = 0 and bei.reg_status = 0 order by bei.bus_ent_inst_id_auto";
        
        ArrayList<EntInstanceVo> entities = new ArrayList<EntInstanceVo>();
        try {
        statGet = StatementFactory.getStatement(conn, sql, true);
        statGet.setInt(1, envId);
        statGet.setString(2, entName);
        resultSet = statGet.executeQuery();
        EntInstanceVo aux = null;
        
        while (resultSet.next()) {
            String pre = resultSet.getString("pre");
            String pos = resultSet.getString("pos");
            Integer num = resultSet.getInt("num");
            if (pre != null && pre.isEmpty()) pre = null;
            if (pos != null && pos.isEmpty()) pos = null;
            aux = new EntInstanceVo(pre, pos, entName, num);
            entities.add(aux);                        
        }
        
        aux = null;
        } finally {
            try {
                if (statGet != null) statGet.close();
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {
                LogDocumentum.error(e.getMessage(),e);
            }
        }

        return entities;
    }
    
    public static ArrayList<EntDefVo> getEntitiesNamesFromNameFilter(Connection conn, ArrayList entNameFilter, Integer filterType, int envId, String op) throws SQLException {
        PreparedStatement statGet = null;
        ResultSet resultSet = null;
        // envId is an int, so concatenating it adds only digits to the SQL; only the name filters
        // are bound as parameters.
        String sql = "select bus_ent_name nombre, bus_ent_title title from bus_entity where env_id = " + envId + " and reg_status = 0 ";
        EntInstanceDao dao = new EntInstanceDao();

        boolean first = true;
        // Types 9 and 10 are date filters, and an empty list adds nothing. In both cases no name
        // condition is built and the query returns every active entity of the environment,
        // unordered.
        for (int i=0; i<entNameFilter.size() && filterType!=10 && filterType != 9; i++) {
            if (first) { 
                first = false;
                sql += "and (";
            }
            if (filterType!=10 && filterType != 9) {
                // getColumnFilter rewrites entNameFilter in place, so the caller's list ends up
                // holding patterns. Example: type 2 with "ac" becomes "ac%" under an UPPER LIKE on
                // bus_ent_name.
                sql += dao.getColumnFilter(i, "bus_ent_name", entNameFilter, filterType);
                if(i < entNameFilter.size()-1) sql += " " + op + " ";
            }
        }
        
        // ORDER BY is added only when filters were built.
        if (!first) sql += ") order by bus_ent_name";
        
        ArrayList<EntDefVo> entities = new ArrayList<EntDefVo>();
        try {
        statGet = StatementFactory.getStatement(conn, sql, true);
        // Binds each rewritten filter value as a string from position 1, and only when
        // placeholders were added.
        for(int i=0; !first && i<entNameFilter.size();i++){
            statGet.setString(i+1, String.valueOf(entNameFilter.get(i)));
        }
        resultSet = statGet.executeQuery();
        EntDefVo aux = null;
        
        while (resultSet.next()) {
            String name = resultSet.getString("nombre");
            String title = resultSet.getString("title");
            aux = new EntDefVo(name, title);
            entities.add(aux);                        
        }
        } finally {
            try {
                if (statGet != null) statGet.close();
                if (resultSet != null) resultSet.close();
            } catch (Exception e) {
                LogDocumentum.error(e.getMessage(),e);
            }
        }
        return entities;
    }
}
