/*
 * Rebuilds the SQL of the per-user file query from the user and date filters. It splits the
 * generated SQL into the part before WHERE and the ORDER BY clause, and drops the original WHERE
 * conditions. It then builds new conditions from the current-user filter, the creator filter and
 * the date range, and joins the parts back into the query. It reads the stored query row named
 * CONSULTA_EXPEDIENTES_POR_USUARIO only to decide whether a WHERE keyword has to be added.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.usuario;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.log.LogDocumentum;

public class FiltroConsultaPorUsuarios extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException 
	{
		Connection conn = getCurrentConnection();
	    getCurrentEnvironmentId();
		Filtro filtro = getQueryBDFiltro(conn,"CONSULTA_EXPEDIENTES_POR_USUARIO");
		
	    // las partes de la consulta para agregar a la consulta principal
	    StringBuffer consultaFrom = null;
	    StringBuffer consultaWhere = null;
	    StringBuffer consultaOrder = null;
	    String sqlGenerated = query.getGeneratedSQL();
	    String[] sqlPart = null;
	    String[] sqlPartOrderBy = null;
	    
	    // hago este boleano para chequear si divido en el from y en el where
	    boolean dividioWhere = false;
	    
	    // The lowercase keyword is checked before the uppercase one. The split happens on the
	    // whole word, so "where" inside a column name also matches.
	    if (sqlGenerated.contains("where"))
	    {
	    	sqlPart = sqlGenerated.split("where");
	    	consultaFrom = new StringBuffer(sqlPart[0]);
	    	dividioWhere = true;
	    }
	    else if (sqlGenerated.contains("WHERE"))
	    {
	    	sqlPart = sqlGenerated.split("WHERE");
	    	consultaFrom = new StringBuffer(sqlPart[0]);
	    	dividioWhere = true;
	    }
	    else if (sqlGenerated.contains("order by"))
	    {
	    	sqlPartOrderBy = sqlGenerated.split("order by");
	    	consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
	    	consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
	    	consultaWhere = new StringBuffer("");
	    }
	    else if (sqlGenerated.contains("ORDER BY"))
	    {
	    	sqlPartOrderBy = sqlGenerated.split("ORDER BY");
	    	consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
	    	consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
	    	consultaWhere = new StringBuffer("");
	    }
	    else
	    {
	    	consultaFrom = new StringBuffer(sqlGenerated);
	    	consultaOrder = new StringBuffer("");
	    	consultaWhere = new StringBuffer("");
	    	dividioWhere = true;
	    }
	    
	    // Only the ORDER BY of the WHERE tail is kept, and consultaWhere restarts empty. In the
	    // example, " x=1 " is discarded and consultaOrder becomes "order by y".
	    if (dividioWhere && sqlPart != null)
	    {
	    	// seteo del sql del order by si existe
	    	if (sqlPart[1].contains("order by")) 
	    	{
	    		sqlPartOrderBy = sqlPart[1].split("order by");
		    	consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
		    	consultaWhere = new StringBuffer("");
			}
	    	else if (sqlPart[1].contains("ORDER BY")) 
	    	{
	    		sqlPartOrderBy = sqlPart[1].split("ORDER BY");
		    	consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
		    	consultaWhere = new StringBuffer("");
			}
	    	else
	    	{
	    		consultaOrder = new StringBuffer("");
	    		consultaWhere = new StringBuffer("");
	    	}
	    }
	    
	    String usrActual = "";
	    String usrCreador = "";
	    	    
	    usrCreador = query.getFilter("bus_ent_inst_create_user").getValueAsString();
	    usrActual = query.getFilter("att_value_7").getValueAsString();
	    
	    // The order of these calls sets the order of the conditions. Each helper puts " and "
	    // before its condition only when consultaWhere already has text.
	    setValueFiltroUsuarioActual(this, query, usrActual, consultaWhere);
	    setValueFiltroUsuarioCreador(this, query, usrCreador, consultaWhere);
	    
	    setValueFiltroDate(query, "ATT_VALUE_DTE_1", consultaWhere);
	    
		//		 Caso que no venga nada de filtro where en la bd pero si en el sql del form
		if (filtro.getConsultaWhere().equals("") && !consultaWhere.toString().trim().isEmpty() 
				&& !consultaWhere.toString().trim().startsWith("WHERE") && !consultaWhere.toString().trim().startsWith("where"))
			consultaFrom.append(" where ");
		
		consultaFrom.append(" "+consultaWhere.toString());
		//				order by
		consultaFrom.append(" "+consultaOrder.toString());
	    	    
	    query.setGeneratedSQL(consultaFrom.toString());
	    LogDocumentum.debug("CG por usuarios: "+consultaFrom.toString());
	    
	}
	
	
	private void setValueFiltroUsuarioCreador(ApiaAbstractClass apiaClass, Query query, String usrCreador, StringBuffer consultaWhere) throws BusClassException
	{
		if (usrCreador != null && !usrCreador.equals("")){
			
				// se escapan las comillas simples del valor ingresado
				String sql = " vw.bus_ent_inst_create_user = '" + usrCreador.replace("'", "''") + "'";
				
				if (!consultaWhere.toString().equals(""))
						consultaWhere.append(" and ");
				consultaWhere.append(" "+sql+" ");
		}	
	}
	
	private void setValueFiltroUsuarioActual(ApiaAbstractClass apiaClass, Query query, String usrActual, StringBuffer consultaWhere) throws BusClassException
	{
		if (usrActual != null && !usrActual.equals("")){
			
				// se escapan las comillas simples del valor ingresado
				String sql = " vw.att_value_7 = '" + usrActual.replace("'", "''") + "'";
				
				if (!consultaWhere.toString().equals(""))
						consultaWhere.append(" and ");
				consultaWhere.append(" "+sql+" ");
		}	
	}
	
	
	/**
	 * The date range covers whole days. A range from day D1 to day D2 becomes "ATT_VALUE_DTE_1 >=
	 * 'D1 00:00:00' and ATT_VALUE_DTE_1 <= 'D2 23:59:59'". Unlike the user conditions, the column
	 * name is not prefixed with "vw.".
	 */
	private void setValueFiltroDate(Query query, String nameFiltro, StringBuffer consultaWhere) throws BusClassException
	{
		SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	    String strFchIni="",strFchFin="";
	    
	    if(query.getFilter(nameFiltro) != null)
	    {
		    ArrayList<Date> arr = (ArrayList<Date>) query.getFilter(nameFiltro).getValues();
			// The two bounds are independent, so a range with only a start or only an end gives a
			// single open-ended condition.
			if(arr.get(0) != null)
			{
				strFchIni = format.format(arr.get(0));
				if (!consultaWhere.toString().equals(""))
					{
					consultaWhere.append(" and ");
					}
			    consultaWhere.append(" "+nameFiltro+" " +">= '"+strFchIni+" 00:00:00' ");
			}
			if(arr.size() > 1 && arr.get(1) != null)
			{
				strFchFin = format.format(arr.get(1));
				if (!consultaWhere.toString().equals(""))
				{
					consultaWhere.append(" and ");
				}
				//podria usarse el between
				Calendar calendar = Calendar.getInstance();
				calendar.setTime(arr.get(1)); 
				calendar.add(Calendar.DATE, 1);
				calendar.getTime(); 				
				consultaWhere.append(" "+nameFiltro+" "+"<= '"+strFchFin+" 23:59:59' ");				
			}
	    }
	}
	
	/**
	 * The three stored SQL parts are copied into a Filtro. When several rows match the name, the
	 * last row's values remain.
	 */
	private Filtro getQueryBDFiltro(Connection conn,String nombreConsulta) throws BusClassException
	{
		ResultSet rst = null;
		PreparedStatement pst = null;
		
		Filtro filtro = new Filtro();
		try 
		{
			String sql = SQL.SQL_QUERY_BD_FILTRO;
			pst = conn.prepareStatement(sql);
			
			pst.setString(1, nombreConsulta);
	
			rst = pst.executeQuery();
			
			while (rst.next())
			{
				filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
				filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
				filtro.setConsultaOrder(rst.getString("qry_sql_sort"));
			}
		} catch (SQLException e) {
			throw new BusClassException(e);
		}
		finally{
			// Closing errors are wrapped as well, so a failed close also aborts the query.
			try {
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			} catch (Exception e) {
				throw new BusClassException(e);
			}
		}
		return filtro;
	}
}
