/*
 * Copies a named row's qry_sql_sentence, qry_sql_sentence2 and qry_sql_sort into a FiltroVo. It
 * also offers the same filter-code helpers as ProInstanceDao for building conditions.
 * getColumnFilter returns predicates using UPPER and LIKE wildcards and rewrites the list entry to
 * its bind value. getColumnFilterN returns plain comparisons and puts the entry back unchanged.
 */
package st.generic.access.dataAccess;

import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import st.generic.vo.FiltroVo;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class QueryDao
{
	/**
	 * Obtiene el FiltroVo asociado a la nombre de la query pasado por parametro
	 */
	public static FiltroVo getQuerySentenceObject(Connection conn, String nombreConsulta) throws BusClassException 
	{
		// The FiltroVo is created before the query, so a name with no matching row still returns
		// it, with none of its three setters called.
		FiltroVo filtro = new FiltroVo();
		ResultSet rst = null;
		PreparedStatement pst = null;
		
		try
		{
			String sql = new StringBuilder("select * from query q where q.qry_name = ?").toString();
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombreConsulta);
			
			rst = pst.executeQuery();
			// If several rows share the name, each one overwrites the fields and the last row read
			// wins.
			while (rst.next() == true)
			{
				filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
				filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
				filtro.setConsultaOrder(rst.getString("qry_sql_sort"));
			}
		}
		catch(SQLException e)
		{
			throw new BusClassException(e);
		}
		finally
		{
			try
			{
				// Closes the statement and result set; any failure here is wrapped in
				// BusClassException and thrown from the finally block.
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			}
			catch(Exception e)
			{
				throw new BusClassException(e);
			}
		}
		
		return filtro;
	}

	
	
	/**
	 * Gives the same clauses and bind values as ProInstanceDao.getColumnFilter; here the bind
	 * value is computed before the clause, which does not change the output. Example: code 3 with
	 * "ab" returns UPPER(c) LIKE UPPER(?) and stores "%ab".
	 */
	public String getColumnFilter (int pos, String colName, ArrayList<Object> filterValues, int filterType)
	{
		String result		= "";
		String value		= "";
		
		switch (filterType)
		{
			case 1: 
				value 	= new StringBuilder().append(filterValues.get(pos)).toString();
				result	= new StringBuilder ("UPPER(").append(colName).append(") = UPPER(").append("?").append(")").toString();
				break;		
			
			case 2: 
				value 	= filterValues.get(pos)+"%";
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(").append("?").append(")").toString();
				break;		

			case 3: 
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).toString();
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(").append("?").append(")").toString();
				break;			

			case 4: 
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).append("%").toString();
				result	= new StringBuilder ("UPPER(").append(colName).append(") LIKE UPPER(").append("?").append(")").toString();
				break;			
			
			case 5: 
				value 	= new StringBuilder().append(filterValues.get(pos)).toString();
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") = UPPER(").append("?").append("))").toString();
				break;
			
			case 6: 
				value 	= filterValues.get(pos)+"%";
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(").append("?").append("))").toString();
				break;		

			case 7: 
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).toString();
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(").append("?").append("))").toString();
				break;			

			case 8: 
				value 	= new StringBuilder ("%").append(filterValues.get(pos)).append("%").toString();
				result	= new StringBuilder ("NOT ( UPPER(").append(colName).append(") LIKE UPPER(").append("?").append("))").toString();
				break;	
			case 9: 
				//Caso de un posible rango
				String [] aux1 = ((String)filterValues.get(pos)).split("/");
				// Turns DD/MM/YYYY into YYYYMMDD so it compares as text with
				// TO_CHAR(col,'YYYYMMDD'). A String without three /-separated parts throws at this
				// point.
				value = new StringBuilder(aux1[2]).append(aux1[1]).append(aux1[0]).toString();
				result	= new StringBuilder ("TO_CHAR( ").append(colName).append(",'YYYYMMDD' ) >= ").append("?").append(" ").toString(); 
				
				// A second DD/MM/YYYY entry right after pos turns the lower bound into a range and
				// is converted in place, so the caller binds two values for this one clause.
				if(filterValues.size() > pos+1 && 
				   ((String)filterValues.get(pos+1)).matches("^\\d{2}/\\d{2}/\\d{4}$"))
				{
					String []aux2 = ((String)filterValues.get(pos+1)).split("/");
					String value2 = new StringBuilder(aux2[2]).append(aux2[1]).append(aux2[0]).toString();
					result = new StringBuilder(result).append(" and ").append("TO_CHAR( ").append(colName).
														append(",'YYYYMMDD' ) <= ").append("?").toString(); 
					
					filterValues.set(pos+1,value2);
				}
				
				break;	
			// Upper bound only; the entry after pos is not examined.
			case 10:
				String [] aux = ((String)filterValues.get(pos)).split("/");
				value = new StringBuilder(aux[2]).append(aux[1]).append(aux[0]).toString();
				result	= new StringBuilder ("TO_CHAR( ").append(colName).append(",'YYYYMMDD' ) <= ").append("?").append(" ").toString(); 
				break;	
			// Any other code falls back to case-insensitive equality.
			default:
				value 	= new StringBuilder().append( filterValues.get(pos)).toString();
				result   = new StringBuilder ("UPPER (").append(colName).append(") = UPPER(").append("?").append(")").toString();
				break;
		}
		
		// Each branch ends here, so the entry at pos holds the string to bind for the clause just
		// built.
		filterValues.set(pos, value	);
		
		return result;		
		
	}

	
	/**
	 * Builds a comparison without case folding or wildcards, for values bound as they are. Codes
	 * 1-6 give =, <, >, !=, <=, >= and other codes give =; for example, code 6 on c gives "c >= ?
	 * ". The entry at pos is put back unchanged.
	 */
	public String getColumnFilterN (int pos, String colName, ArrayList<Object> filterValues, int filterType)
	{
		String result	= "";
		Object value	= "";
		
		switch (filterType)
		{
			case 1: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append("= ").append("?").append(" ").toString();
				break;		
			
			case 2: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append(" < ").append("?").toString();
				break;		

			case 3: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append("> ").append("?").append(" ").toString();
				break;			

			case 4: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append("!= ").append("?").append(" ").toString();
				break;			
			
			case 5: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append("<= ").append("?").toString();
				break;
			
			case 6: 
				value 	= filterValues.get(pos);
				result	= new StringBuilder (String.valueOf(colName)).append(" >= ").append("?").append(" ").toString();
				break;		

			default:
				value 	= filterValues.get(pos);
				result   = new StringBuilder (String.valueOf(colName)).append("= ").append("?").append(" ").toString();
				break;
		}
		
		filterValues.set(pos, value);
		
		return result;	
		
	}
	
}
