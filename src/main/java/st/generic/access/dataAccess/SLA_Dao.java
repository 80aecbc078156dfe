/*
 * Reads rows that join bus_entity with bus_ent_instance for the entity named by the INDICADOR_SLA
 * pattern in environment 1. Each row's pro_name, pre, num and pos become an EntInstanceVo. SQL
 * errors are rethrown as BusClassException.
 */
package st.generic.access.dataAccess;

import com.dogma.busClass.BusClassException;
import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.conf.SQL;
import st.generic.vo.EntInstanceVo;

public class SLA_Dao
{
	public ArrayList<EntInstanceVo> getIndicadores (Connection con, int envId, int sla)		throws BusClassException
	{
		PreparedStatement statGet												= null;
		ResultSet resultSet														= null;
		ArrayList<EntInstanceVo> ents 											= new ArrayList<EntInstanceVo> ();
		String sql																= SQL.SQL_OBTENER_HIJOS;
		// The entity name and the environment are fixed in the SQL text itself.
		sql = "select * from bus_entity be, bus_ent_instance bei where be.bus_ent_id_auto = bei.bus_ent_id and be.bus_ent_name like 'INDICADOR_SLA' and be.env_id = 1"; 
		
		try 
		{
			statGet = StatementFactory.getStatement (con, sql, true);
			statGet.setInt (1, envId);
			statGet.setDouble (2, new Double(sla));
			resultSet = statGet.executeQuery ();
	
			EntInstanceVo piv = null;
			// Rows are added in the order the result set returns them.
			while (resultSet.next () )
			{
				String pname													= resultSet.getString ("pro_name");
				String pre														= resultSet.getString ("pre");
				int num															= resultSet.getInt ("num");
				String pos														= resultSet.getString ("pos");
				piv 															= new EntInstanceVo (pre, pos, pname, num);
				ents.add (piv);
			}
	
			return ents;
		} 
		catch (SQLException e)
		{
			throw new BusClassException(e);
		}
		finally
		{
			// Exceptions from closing are caught and ignored, so they do not replace the returned
			// list or an earlier exception.
			try
			{
				if(statGet != null)
				{
					statGet.close ();
				}
				if(resultSet != null)
				{
					resultSet.close ();
				}
			}
			catch (Exception ex)
			{
				//TODO handling de excepcion para bloque finally
			}
		}
	}
}
