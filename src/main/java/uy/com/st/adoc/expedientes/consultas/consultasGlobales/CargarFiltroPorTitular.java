/*
 * Builds the SQL of a global case query that finds cases by a holder's document number and holder
 * type. A first prepared query collects the entity instance ids whose EXP_NRO_DOC_STR equals the
 * first filter and whose EXP_TIPO_TITULAR_ENUM, at the same attribute index, equals the second.
 * Those ids are inlined into SQL over VW_QRY_CONSULTA_GLOBAL and handed to setGeneratedSQL, so no
 * rows are produced here. Everything is limited to environment 1001.
 */
package uy.com.st.adoc.expedientes.consultas.consultasGlobales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.math.BigDecimal;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.LinkedHashSet;
import java.util.Set;

public class CargarFiltroPorTitular extends QueryAbstractClass
{
    protected void executeQuery(Query query) throws BusClassException
    {   
        Connection conn = null;
        try{      

            String f1 = query.getFilter(1).getValueAsString();
            String f2 = query.getFilter(2).getValueAsString();
            // los valores de los filtros se pasan como parametros; el tipo de titular debe ser numerico
            String sqlIds =
            "select beiaPer.bus_ent_inst_id " +
            " from bus_ent_inst_attribute beiaPer " +
            " where beiaPer.ent_inst_att_str_value = ? " +
            "and beiaPer.att_id = ( select att_id_auto from attribute a where att_name = 'EXP_NRO_DOC_STR' and a.env_id = 1001 and reg_status=0) " +
            "and beiaPer.env_id = 1001  " +
            "and bus_ent_inst_id in (select bus_ent_inst_id  from bus_ent_inst_attribute beiaTipoTit where beiaTipoTit.env_id = 1001  and beiaTipoTit.reg_status = 0  " +
            "and beiaTipoTit.att_id = (select att_id_auto from attribute a where att_name = 'EXP_TIPO_TITULAR_ENUM' and a.env_id = 1001 and reg_status=0) " +
            "and beiaTipoTit.att_index_id = beiaPer.att_index_id  " +
            "and beiaTipoTit.bus_ent_inst_id = beiaPer.bus_ent_inst_id " +
            "and beiaTipoTit.ent_inst_att_num_value = ?)";

            // LinkedHashSet drops repeated ids while keeping the order they came back in.
            Set<Long> ids = new LinkedHashSet<Long>();
            PreparedStatement ps = null;
            ResultSet rs = null;
            try {
                ps = this.getCurrentConnection().prepareStatement(sqlIds);
                ps.setString(1, String.valueOf(f1));
                // Only plain decimal text binds as a number, for example "2" or "-1.5". Anything
                // else, including null, binds SQL NULL, so the equality matches no row and the id
                // set stays empty.
                if (f2 != null && f2.trim().matches("-?\\d+(\\.\\d+)?"))
                    ps.setBigDecimal(2, new BigDecimal(f2.trim()));
                else
                    ps.setNull(2, Types.NUMERIC);
                rs = ps.executeQuery();
                while (rs.next())
                    ids.add(Long.valueOf(rs.getLong(1)));
            } finally {
                if (rs != null)
                    rs.close();
                if (ps != null)
                    ps.close();
            }

            String SQL = "";

            SQL =
            "SELECT DISTINCT * " +
            "FROM VW_QRY_CONSULTA_GLOBAL vw  " +
            "WHERE vw.env_id = 1001 " +
            "and " + condicionPorIds(ids) + " " +
            "ORDER BY vw.ATT_VALUE_1 ASC";

            query.setGeneratedSQL(SQL);
            
        }catch(Exception e){
            throw new BusClassException(e);
        }finally{

            try{
                if (conn != null)
                    conn.close();
            }catch(SQLException e)
           {
            throw new BusClassException(e);
           }
       }
   }

    /**
     * Turns the ids into IN conditions of at most 1000 ids each, joined by OR. Ids 5, 7, 9 give
     * "(vw.bus_ent_inst_id in (5, 7, 9))", and 2500 ids give IN lists of 1000, 1000 and 500. An
     * empty set yields "in (NULL)", which matches no row.
     */
    private String condicionPorIds(Set<Long> ids)
    {
        if (ids.isEmpty())
            return "vw.bus_ent_inst_id in (NULL)";
        StringBuilder sb = new StringBuilder("(");
        int i = 0;
        for (Long id : ids) {
            // Every 1000th id (i = 0, 1000, 2000, ...) opens a new list, and each one after the
            // first also closes the previous list.
            if (i % 1000 == 0) {
                if (i > 0)
                    sb.append(") or ");
                sb.append("vw.bus_ent_inst_id in (");
            } else {
                sb.append(", ");
            }
            sb.append(id.longValue());
            i++;
        }
        return sb.append("))").toString();
    }
}
