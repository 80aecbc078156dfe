/*
 * Fills the option lists of the creator-user filter and the current-user filter with the same user
 * list, read by SQL from the current connection. The list contains the users of the current
 * environment plus the users whose flags mark them as global. Each option uses the login as its
 * value and the user name as its label.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.usuario;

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

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class CargarComboUsuarios extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException 
	{
		Connection conn = getCurrentConnection();
		// Both combos are loaded with activo false and usrGlobales true, so the reg_status and
		// flag conditions below are not added for these calls.
		cargarUsuariosConEntidad(query, conn, "bus_ent_inst_create_user", false, true,getCurrentEnvironmentId());
		cargarUsuariosConEntidad(query, conn, "ATT_VALUE_7", false, true,getCurrentEnvironmentId());
	}
				
	private void cargarUsuariosConEntidad(Query query,Connection conn ,String attName, boolean activo, boolean usrGlobales, int envId) throws BusClassException
	{
		ResultSet result = null	;
		PreparedStatement stat = null;
		String sql = "select users.* from users, env_user where env_id = ? and env_user.usr_login = users.usr_login ";	
		    
		if (activo) 
		{
			sql += " and users.reg_status = 0" +
		   		   " and env_user.reg_status = 0" +
		   		    " and users.usr_flags like '_0%' ";
		}
		
		if (usrGlobales) 
		{
			// This adds the rows whose third usr_flags character is '1', leaving out the 'admin'
			// login. UNION also removes rows that appear in both selects.
			sql += " union select * from users where usr_flags like '__1%' and users.usr_login <> 'admin' ";
		}		
		
		// This is appended after the UNION, so these conditions apply only to the second select.
		if (activo) 
		{
			sql += " and users.reg_status = 0 " +
		   		    " and users.usr_flags like '_0%' ";
		}
		
		// The order clause comes last, so it sorts the whole union by usr_name.
		sql += " order by usr_name";
				
		Filter f = query.getFilter(attName);
		// The list is replaced before it is filled, so options from an earlier run are not added
		// twice.
		f.setPossibleValues(new ArrayList<PossibleValue>());
		try 
		{
			stat = conn.prepareStatement(sql);
			stat.setInt(1,envId);
			result = stat.executeQuery();
			
			while (result.next())
			{
				f.addPossibleValues(new PossibleValue(result.getString("usr_login"), result.getString("usr_name")));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}
}
