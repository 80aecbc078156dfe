/*
 * Lists process names and titles for one environment, optionally narrowed by name filters, with
 * the same filter-code helpers as GroupDao. getProcessNamesFromNameFilter builds the SQL first,
 * and getColumnFilter replaces each filter entry with its bind value along the way. It then binds
 * the rewritten list and maps each row to an EntDefVo of name and title. Rows whose reg_status is
 * not 0 are left out.
 */
package st.generic.access.dataAccess;

import com.st.db.dataAccess.StatementFactory;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.vo.EntDefVo;

public class ProInstanceDao
{
	/**
	 * A single EntInstanceDao is created at class load and returned by getInstance on every call.
	 */
	private static EntInstanceDao theInstance = new EntInstanceDao();
	
	
	
	public static EntInstanceDao getInstance ()
	{
		return theInstance;
	}
	

	/**
	 * Builds a text filter for colName: the returned clause holds the placeholder and
	 * filterValues[pos] receives the matching bind value, so the list must be bound only after
	 * this call.
	 */
	public String getColumnFilter (int pos, String colName, ArrayList<Object> filterValues, int filterType)
	{
		String result		= "";
		String value		= "";
		switch (filterType)
		{
			case 1: 
				result	= new StringBuilder ("UPPER(").append(colName).append(") = UPPER(?)").toString();
				value 	= new StringBuilder().append(filterValues.get(pos)).toString();
				break;		
			
			case 2: 
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(?)").toString();
				// Starts-with match: "ab" is bound as "ab%".
				value 	= filterValues.get(pos)+"%";
				break;		

			case 3: 
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(?)").toString();
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).toString();
				break;			

			case 4: 
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(?)").toString();
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).append("%").toString();
				break;			
			
			case 5: 
				// Codes 5-8 reuse the patterns of codes 1-4 inside NOT ( ... ), so they keep the
				// rows that do not match.
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") = UPPER(?))").toString();
				value 	= new StringBuilder().append(filterValues.get(pos)).toString();
				break;
			
			case 6: 
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(?))").toString();
				value 	= filterValues.get(pos)+"%";
				break;		

			case 7: 
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(?))").toString();
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).toString();
				break;			

			case 8: 
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(?))").toString();
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).append("%").toString();
				break;	
			case 9: 
				// Lower date bound: the column rendered as YYYYMMDD text is compared with the
				// input converted from DD/MM/YYYY into the same form.
				result	= new StringBuilder ("TO_CHAR( ").append(colName).append(",'YYYYMMDD' ) >= ? ").toString(); 
				
				//Caso de un posible rango
				String [] aux1 = ((String)filterValues.get(pos)).split("/");
				value = new StringBuilder(aux1[2]).append(aux1[1]).append(aux1[0]).toString();
				
				// Makes a range only when the following entry matches DD/MM/YYYY; that entry is
				// then converted in place at pos+1. Otherwise the next entry is left untouched.
				if(filterValues.size() > pos+1 && 
				   ((String)filterValues.get(pos+1)).matches("^\\d{2}/\\d{2}/\\d{4}$"))
				{
					result = new StringBuilder(result).append(" and ").append("TO_CHAR( ").append(colName).
														append(",'YYYYMMDD' ) <= ?").toString(); 
					String []aux2 = ((String)filterValues.get(pos+1)).split("/");
					String value2 = new StringBuilder(aux2[2]).append(aux2[1]).append(aux2[0]).toString();
					filterValues.set(pos+1,value2);
				}
				
				break;	
			case 10: 
				result	= new StringBuilder ("TO_CHAR( ").append(colName).append(",'YYYYMMDD' ) <= ? ").toString(); 
				String []aux = ((String)filterValues.get(pos)).split("/");
				value = new StringBuilder(aux[2]).append(aux[1]).append(aux[0]).toString();
				break;
			default:
				result   = new StringBuilder ("UPPER (").append(colName).append(") = UPPER(?)").toString();
				value 	= new StringBuilder().append( filterValues.get(pos)).toString();
				break;
		}
		
		filterValues.set(pos, value	);
		
		return result;		
		
	}

	
	/**
	 * Builds a comparison without UPPER or wildcards, with the value bound unchanged. Codes 1-6
	 * map to =, <, >, !=, <=, >=, and other codes map to =.
	 */
	public String getColumnFilterN (int pos, String colName, ArrayList<Object> filterValues, int filterType)
	{
		String result	= "";
		Object value	= "";
		
		switch (filterType)
		{
			case 1: 
				result	= new StringBuilder (String.valueOf(colName)).append("= ? ").toString();
				value 	= filterValues.get(pos);
				break;		
			
			case 2: 
				result	= new StringBuilder (String.valueOf(colName)).append(" < ?").toString();
				value 	= filterValues.get(pos);
				break;		

			case 3: 
				result	= new StringBuilder (String.valueOf(colName)).append("> ? ").toString();
				value 	= filterValues.get(pos);
				break;			

			case 4: 
				result	= new StringBuilder (String.valueOf(colName)).append("!= ? ").toString();
				value 	= filterValues.get(pos);
				break;			
			
			case 5: 
				result	= new StringBuilder (String.valueOf(colName)).append("<= ?").toString();
				value 	= filterValues.get(pos);
				break;
			
			case 6: 
				result	= new StringBuilder (String.valueOf(colName)).append(" >= ? ").toString();
				value 	= filterValues.get(pos);
				break;		

			default:
				result   = new StringBuilder (String.valueOf(colName)).append("= ? ").toString();
				value 	= filterValues.get(pos);
				break;
		}
		
		filterValues.set(pos, value);
		
		return result;	
		
	}
	
		
	
	
	/**
	 * Obtiene de la base de datos, una lista de vo's con los nombres de los procesos
	 * que coinciden con el valor de entrada
	 * 
	 * @param  conn			Conexion de base de datos
	 * @param  proNameFilter	Filtro de entrada 
	 * @return ArrayList<EntDefVo>	
	 * @throws SQLException
	 */
	public static ArrayList<EntDefVo> getProcessNamesFromNameFilter (Connection conn, ArrayList proNameFilter, Integer filterType, int envId, String op) throws SQLException		
	{
		PreparedStatement statGet 									= null;
		ResultSet resultSet											= null;
		// envId is written into the SQL text as a number, so the filter placeholders start at 1.
		// The trailing space lets "and (" follow directly.
		String sql													= new StringBuilder("select pro_name nombre, pro_title title from process where env_id = ").append(envId).append(" and reg_status = 0 ").toString();			
		ProInstanceDao dao											= new ProInstanceDao ();
		boolean first					= true;
		
		
		// Codes 9 and 10 skip the loop and leave only the environment and status conditions.
		// Otherwise, "a","b" with code 2 and op "or" give UPPER(pro_name) LIKE UPPER(?) or
		// UPPER(pro_name) LIKE UPPER(?), bound to "a%" and "b%".
		for (int i=0;i< proNameFilter.size() && filterType != 10 && filterType != 9;i++){
			
			if(first)
			{
				first = false;
				sql = new StringBuilder(sql).append("and (").toString();
			}
			
			if(filterType != 10 && filterType != 9)
			{
				// This call rewrites proNameFilter[i], and that list is the caller's own object.
				sql = new StringBuilder(sql).append(dao.getColumnFilter(i,"pro_name",proNameFilter,filterType)).toString();
				if(i < proNameFilter.size()-1)
				{			
					sql = new StringBuilder(sql).append(" ").append(op).append(" ").toString();
				}
			}
		}
		
		if(!first)
		{
			// The group is closed and rows are sorted by name only when at least one clause was
			// added.
			sql = new StringBuilder(sql).append(") order by pro_name").toString();
		}
		
		try
		{
		statGet = StatementFactory.getStatement (conn, sql, true);

		// Entry i fills placeholder i+1 as a string, in the same order the clauses were written.
		for (int i = 0; i < proNameFilter.size() && filterType != 10 && filterType != 9; i++)			
			statGet.setString(i+1, String.valueOf(proNameFilter.get(i)));

		resultSet = statGet.executeQuery ();

		ArrayList <EntDefVo> procesos = new ArrayList <EntDefVo> ();

		EntDefVo aux = null;

		while (resultSet.next () )
		{
			String name													= resultSet.getString ("nombre");
			// The title comes from its own pro_title column, so it can differ from the name.
			String title												= resultSet.getString ("title");
			
			aux = new EntDefVo(name,title);		

			procesos.add (aux);
		}

		return procesos;		
		}
		finally
		{
			// Each close has its own try, so a failure closing the result set does not stop the
			// statement from closing, and close errors are not passed on.
			if (resultSet != null)
			{
				try { resultSet.close(); } catch (SQLException e) { }
			}
			if (statGet != null)
			{
				try { statGet.close(); } catch (SQLException e) { }
			}
		}
	}

}
