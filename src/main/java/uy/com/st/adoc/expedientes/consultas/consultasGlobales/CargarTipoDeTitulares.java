/*
 * Fills the second filter of a query with holder types read from active ENT_TTIT entity instances
 * of environment 1001, limited to those whose att_value_1 is one of the two listed labels. Each
 * option takes bus_ent_inst_name_num as its first argument and att_value_1 as its second.
 */
package uy.com.st.adoc.expedientes.consultas.consultasGlobales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

public class CargarTipoDeTitulares extends QueryAbstractClass
{

    protected void executeQuery(Query query) throws BusClassException
    {
        Filter f  = query.getFilter(2);
        // The values are cleared first so that repeated runs do not duplicate options.
        f.setPossibleValues(new ArrayList<PossibleValue>());
        PreparedStatement stat = null;
        ResultSet result = null;
        Connection conn = this.getCurrentConnection();
        String sql = "select bus_ent_inst_name_num, att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_TTIT' " +
                "and env_id = 1001  and (att_value_1 = 'PERSONA F\u00cdSICA' or att_value_1 = 'PERSONA JUR\u00cdDICA') and reg_status = 0";
        try
        {
           stat = conn.prepareStatement(sql);
           result = stat.executeQuery();

           while(result.next())
           {
                f.addPossibleValues(new PossibleValue(result.getString("bus_ent_inst_name_num"), result.getString("att_value_1")));
           }

        } catch (SQLException e)
        {
            throw new BusClassException(e);
        } finally
        {
            // Close errors are ignored, so a failure here cannot replace an SQLException that is
            // already being rethrown.
            if (result != null) try { result.close(); } catch (SQLException e) { }
            if (stat != null) try { stat.close(); } catch (SQLException e) { }
        }


    }

}
