/*
 * Fills the choices of filter 2 with the holder types in the ENT_TTIT entity whose att_value_1 is
 * 'PERSONA FÍSICA' or 'PERSONA JURÍDICA', read through the current connection. Each matching row
 * becomes one possible value built from its bus_ent_inst_name_num and its att_value_1 text.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.pfpj;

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

/**
 * Devuelve los tipos de titulares persona física y persona jurídica
 *
 */
public class CargarTipoDeTitulares extends QueryAbstractClass {
	protected void executeQuery(Query query) throws BusClassException {
		Filter f = query.getFilter(2);
		// The list is replaced first, so choices from an earlier run are not kept alongside the
		// new ones.
		f.setPossibleValues(new ArrayList<PossibleValue>());

		ResultSet result = null;
		Connection conn = getCurrentConnection();
		
		// The accented literals must equal the stored att_value_1 text exactly; any other holder
		// type is left out.
		String sql = "select bus_ent_inst_name_num, att_value_1 from bus_ent_instance where bus_ent_inst_name_pre = 'ENT_TTIT' " +
					 "and env_id = 1001  and (att_value_1 = 'PERSONA FÍSICA' or att_value_1 = 'PERSONA JURÍDICA') and reg_status = 0";
		
		try {
			PreparedStatement stat = conn.prepareStatement(sql);
			result = stat.executeQuery();
			while (result.next()) {
				f.addPossibleValues(new PossibleValue(result.getString("bus_ent_inst_name_num"),result.getString("att_value_1")));
			}						
			
		} catch (SQLException e) {
			// SQL errors reach the caller as BusClassException.
			throw new BusClassException(e); 
		}
		
	}
}
