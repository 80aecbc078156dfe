/*
 * Runs the query held in SQL.SQL_OBTENER_HIJOS for an environment and a parent number, and returns
 * each row's pro_name, pre, num and pos as a ProInstanceVo, in result-set order.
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
import st.generic.vo.ProInstanceVo;

public class IncidentesDao 
{
	public ArrayList<ProInstanceVo> getIncidentesHijos (Connection con, int envId, int padre)		throws BusClassException
	{
	PreparedStatement statGet												= null;
	ResultSet resultSet														= null;
	ArrayList<ProInstanceVo> pros 											= new ArrayList<ProInstanceVo> ();
	String sql																= SQL.SQL_OBTENER_HIJOS;
	try 
	{
		statGet = StatementFactory.getStatement (con, sql, true);
		statGet.setInt (1, envId);
		// Placeholder 1 takes envId, and placeholder 2 takes the parent number passed as a double.
		statGet.setDouble (2, new Double(padre));
		resultSet = statGet.executeQuery ();

		ProInstanceVo piv = null;
		while (resultSet.next () )
		{
			String pname													= resultSet.getString ("pro_name");
			String pre														= resultSet.getString ("pre");
			int num															= resultSet.getInt ("num");
			String pos														= resultSet.getString ("pos");
			piv 															= new ProInstanceVo (pre, pos, pname, num);
			pros.add (piv);
		}

		return pros;
	} 
	catch (SQLException e)
	{
		// SQL errors reach the caller as BusClassException, and no partial list is returned.
		throw new BusClassException(e);
	}
	finally
	{
		// Errors from closing are caught and dropped, so they do not replace the returned list or
		// an exception already leaving the method.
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
