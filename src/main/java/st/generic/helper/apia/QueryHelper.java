package st.generic.helper.apia;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Row;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;

import st.generic.access.apiaAccess.ApiaQueryDao;
import st.generic.access.dataAccess.QueryDao;
import st.generic.vo.FiltroVo;

public class QueryHelper {

	public static FiltroVo getQueryBDFiltro (Connection conn, String nombreConsulta) throws BusClassException{
		//-----------------------------------------------------------------
		//
		//	descripcion: dada una consulta contra la BD 
		//					genera el filtro asociado a la misma
		//						(solo para las consultas de este paquete)
		//-----------------------------------------------------------------
		return QueryDao.getQuerySentenceObject(conn, nombreConsulta);
	}
	
	public static Collection<Row> getQueryResults(ApiaAbstractClass aac, String qryName, ArrayList<String> filterNames, ArrayList<Object> filterValues) throws BusClassException{
		//-----------------------------------------------------------------
		//
		//	Descripcion: dada una ApiaQuery y parir de los nombres y valores recibidos
		//					Retorna la respuesta recibida desde la query en forma de Rows
		//-----------------------------------------------------------------	
		return ApiaQueryDao.executeApiaQuery(aac, qryName, filterNames, filterValues);
	}
	
	/**
	 * The lists are read in parallel by index, so filterTypes and filterFieldTypes need at least
	 * as many entries as filterColumns. filterValues is passed whole along with the index. With
	 * field types S and N and op "and", the result is " (c0 and c1)". No columns give an empty
	 * string.
	 */
	public static String getWhereSentenceUserFilters(Connection con, ArrayList<String> filterColumns, 
			ArrayList filterValues, ArrayList<Integer> filterTypes, ArrayList<String> filterFieldTypes,
			String op){
		//---------------------------------------------------------------------------------
		//
		//		Descripcion :
		//					crea la sentencia where segun los filtros configurables
		//					este metodo es para los campos strings y numericos
		//---------------------------------------------------------------------------------
		boolean first = true;
		String connector = "";
		QueryDao dao = new QueryDao();
		String sql = "";
		boolean saltar = false;
		for(int i = 0;i < filterColumns.size(); i++){
			if(first){
				first = false;
				connector += " (";
			}
			// A column whose field type is neither S nor N adds no condition, and a following
			// column of type 10 is then skipped as well.
			if( saltar && filterTypes.get(i) == 10 )
				saltar = false;
			else{
				if( filterFieldTypes.get(i).equals("S") ){
					sql += connector + dao.getColumnFilter(i, filterColumns.get(i), filterValues, filterTypes.get(i));
					saltar = false;
				}
				else{
					if( filterFieldTypes.get(i).equals("N") ){
						sql += connector + dao.getColumnFilterN(i, filterColumns.get(i), filterValues, filterTypes.get(i));
						saltar = false;
					}
					else{
						saltar = true;
					}
				}
				if( !saltar )
					connector = " " + op + " ";
			}
		}
		// The closing parenthesis is added only when at least one column was looked at, matching
		// the " (" added on the first one.
		if(!first)
			sql+=")";
		return sql;
	}
}
