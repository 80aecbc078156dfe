/*
 * Rewrites the SQL the platform generated for the by-office file search. The generated text is
 * split into its from part and its order by part, and its own where conditions are dropped. A new
 * condition list is then built from the current office, creating office, state and date filters,
 * and the result is stored back with setGeneratedSQL. The helpers share one StringBuffer of
 * conditions, and each adds " and " only when something is already there. Their call order
 * therefore fixes the clause order.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.oficina;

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

// Clase que filtra expedientes por oficina actual u oficina creadora
public class FiltroExpedientesEnOficina extends  QueryAbstractClass{

	@Override
	protected void executeQuery(Query query) throws BusClassException {

		//Primero obtenemos conexion recursos

				final Connection conn = getCurrentConnection();

				getCurrentEnvironmentId();

				// Obtenemos los datos de la consulta desde la BD
				Filtro filtro = getQueryBDFiltro(conn,"CONSULTA_EXPEDIENTES_POR_OFICINA");

				//Obtenemos la consulta a ejecutar (sin where ni order by)
				StringBuffer consultaFrom = null;
				StringBuffer consultaWhere = null;
				StringBuffer consultaOrder = null;

				//Separamos la consulta armada por ApiaPlus en sus distintos componentes y traemos solo el from
				 String sqlGenerated = query.getGeneratedSQL();
				 String sqlPart[] = null;
				 String sqlPartOrderBy[] = null;
				 boolean dividioWhere = false;

				 // The lowercase keyword is checked first. For "select * from vw where x=1 order
				 // by y", consultaFrom becomes "select * from vw " and sqlPart[1] is only searched
				 // for an order by below.
				 if (sqlGenerated.contains("where")) {
					 sqlPart= sqlGenerated.split("where");
                     consultaFrom = new StringBuffer(sqlPart[0]);
                     dividioWhere = true;
                 } else if (sqlGenerated.contains("WHERE")) {
                	 sqlPart= sqlGenerated.split("WHERE");
                	 consultaFrom = new StringBuffer(sqlPart[0]);
                	 dividioWhere = true;
                 } else if(sqlGenerated.contains("order by")) {
                	 sqlPartOrderBy = sqlGenerated.split("order by");
                	 consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                	 consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
                	 consultaWhere = new StringBuffer("");
                 } else if (sqlGenerated.contains("ORDER BY")) {
                	 sqlPartOrderBy = sqlGenerated.split("ORDER BY");
                     consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
                     consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
                     consultaWhere = new StringBuffer("");
                 } else {
                	 consultaFrom =  new StringBuffer(sqlGenerated);
                	 consultaOrder = new StringBuffer("");
                	 consultaWhere = new StringBuffer("");
                	 dividioWhere = true;
                 }

				 // Runs only after a where split. It recovers the order by clause from the text
				 // after where. In every branch the conditions restart empty, which discards the
				 // generated ones.
				 if(dividioWhere && sqlPart != null) {
					 if(sqlPart[1].contains("order by")) {
                    	 sqlPartOrderBy = sqlPart[1].split("order by");
                    	 consultaOrder = new StringBuffer ("order by" + sqlPartOrderBy[1]);
                    	 consultaWhere = new StringBuffer("");
                     } else if (sqlPart[1].contains("ORDER BY")) {
                    	 sqlPartOrderBy = sqlPart[1].split("ORDER BY");
                    	 consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
                    	 consultaWhere = new StringBuffer("");
                     } else{
                    	 consultaOrder = new StringBuffer("");
                    	 consultaWhere = new StringBuffer("");
                     }
				 }


				 // oficina actual
				 String fltr_oficina_actual = query.getFilter("ATT_VALUE_8").getValueAsString();

				 // oficina creadora
				 String fltr_oficina_creadora = query.getFilter("ATT_VALUE_NUM_2").getValueAsString();


				 String groupOficinaActual = "";
				 String groupOficinaOrigen = "";
				 ArrayList<Integer> arrExpedientesInvolucrados = new ArrayList<Integer>();



			         // Office values can arrive as decimal text, so ".0" is removed: "15.0"
			         // becomes "15". An empty filter leaves the group string empty, which the
			         // helpers read as no filter.
			         if(!fltr_oficina_actual.equals("")){
			        	 groupOficinaActual=fltr_oficina_actual;
			        	 groupOficinaActual = groupOficinaActual.replace(".0", "");
			         }

			         if(!fltr_oficina_creadora.equals("")){
			        	 groupOficinaOrigen=fltr_oficina_creadora;
			        	 groupOficinaOrigen =groupOficinaOrigen.replace(".0", "");
			         }

			         // The current office condition goes in first. If no creating office is then
			         // given and nothing has been added yet, " 1 = 0 " is added. A search with
			         // neither office therefore matches no rows, whatever state or date is set.
			         setValueFiltroStrOficinaActual(this, query, groupOficinaActual, arrExpedientesInvolucrados, consultaWhere);
			         setValueFiltroStrOficinaOrigen(this, query, groupOficinaOrigen, arrExpedientesInvolucrados, consultaWhere);


				 setValueFiltroEstadoStr(query,"EXP_ESTADO",consultaWhere);
				 setValueFiltroDate(query, "ATT_VALUE_DTE_1", consultaWhere);

				  // The where keyword is added only when the built conditions are non-empty and do
				  // not already begin with it.
				  if (!consultaWhere.toString().trim().isEmpty() && !consultaWhere.toString().trim().startsWith("WHERE") && !consultaWhere.toString().trim().startsWith("where")) {
		               consultaFrom.append(" where ");
		          }

				  // The exclusion of files in EN_ORGANISMO_EXTERNO is added after the where
				  // keyword was decided. Its leading and relies on the office condition appended
				  // earlier for the same filter.
				  if(!fltr_oficina_actual.equals("")){
				        consultaWhere.append(" and vw.exp_estado <> \'EN_ORGANISMO_EXTERNO\' ");
				 }

				  // The final text is the from part, the optional where, the conditions, then the
				  // recovered order by. consultaOrder is set on every split path, so it is never
				  // null here.
				  consultaFrom.append(" " + consultaWhere.toString());
				  consultaFrom.append(" " + consultaOrder.toString());

		          query.setGeneratedSQL(consultaFrom.toString());

		          LogDocumentum.debug("CG por oficinas: " + consultaFrom.toString());

	}


	/**
	 * Adds an equality test on the named column for the chosen state. Single quotes are doubled,
	 * so a value like O'X stays inside the literal. Nothing is added when the filter is missing or
	 * empty.
	 */
	private void setValueFiltroEstadoStr(Query query, String nameFiltro,StringBuffer consultaWhere) throws BusClassException {
	       if (query.getFilter(nameFiltro) != null && !"".equals(query.getFilter(nameFiltro).getValueAsString())) {
	           if (!consultaWhere.toString().equals("")) {
	               consultaWhere.append(" and ");
	           }
	           String filtroEst = String.valueOf(query.getFilter(nameFiltro).getValueAsString()).replace("'", "''");
	           consultaWhere.append(" " + nameFiltro + " = '" + filtroEst + "' ");
	           }

	 }


	/**
	 * Turns the filter's values into a whole-day range. Index 0 gives a lower bound at 00:00:00 of
	 * that day, and index 1, when present, gives an upper bound at 23:59:59 of its day. Both dates
	 * are formatted yyyy-MM-dd, so a single chosen day yields the full 24 hours.
	 */
	private void setValueFiltroDate(Query query, String nameFiltro,StringBuffer consultaWhere) throws BusClassException {
	        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
	        String strFchIni = "";
	        String strFchFin = "";


	         if (query.getFilter(nameFiltro) != null) {
	             // Index 0 is read without a size check, so the value list must hold at least one
	             // element.
	             ArrayList<Date> arr = (ArrayList<Date>) query.getFilter(nameFiltro).getValues();

	             if (arr.get(0) != null) {
	                 strFchIni = format.format(arr.get(0));
	                 if (!consultaWhere.toString().equals("")) {
	                     consultaWhere.append(" and ");
	                 }
	                 consultaWhere.append(" " + nameFiltro + " >= '" + strFchIni + " 00:00:00' ");
	             }
	             if (arr.size() > 1 && arr.get(1) != null) {
	                 strFchFin = format.format(arr.get(1));
	                 if (!consultaWhere.toString().equals("")) {
	                     consultaWhere.append(" and ");
	                 }
	                 Calendar cal = Calendar.getInstance();
	                 cal.setTime(arr.get(1));
	                 cal.add(Calendar.DATE, 1);
	                 cal.getTime();
	                 consultaWhere.append(" " + nameFiltro + " <= " + "'" + strFchFin + " 23:59:59' ");
	             }
	         }
	  }

	/**
	 * Parses the group string as an int, so non-numeric text throws NumberFormatException. A zero
	 * or empty value means no creating office. In that case " 1 = 0 " is added, but only when no
	 * condition exists yet.
	 */
	private void setValueFiltroStrOficinaOrigen(ApiaAbstractClass aac, Query query, String groupOficina, ArrayList<Integer> arrExpedientesInvolucrados, StringBuffer consultaWhere) throws BusClassException {

		int oficinaOrigen = 0;

		if(groupOficina != null && !groupOficina.equals("")){
			oficinaOrigen = Integer.parseInt(groupOficina);
		}

		if(oficinaOrigen != 0){

		String sql = " vw.att_value_num_2 = '"+ groupOficina + "' ";


		if(! consultaWhere.toString().equals("")) {
           consultaWhere.append(" and ");
       }

		consultaWhere.append(" " + sql + " ");

		} else if(consultaWhere.toString().equals("")) {
			consultaWhere.append(" 1 = 0 ");
		}

	}





	/**
	 * Compares vw.att_value_8 with the office text as a quoted literal, with single quotes
	 * doubled. Empty text adds nothing.
	 */
	private void setValueFiltroStrOficinaActual(ApiaAbstractClass aac, Query query, String groupOficina, ArrayList<Integer> arrExpedientesInvolucrados, StringBuffer consultaWhere) throws BusClassException {

		if(!groupOficina.equals("")) {
			String sql = " vw.att_value_8 = '"+ groupOficina.replace("'", "''") + "' ";
			if(! consultaWhere.toString().equals("")) {
				consultaWhere.append(" and ");
			}
			consultaWhere.append(" " + sql + " ");
		}

	}


	/**
	 * Reads the stored query definition named nombreConsulta with SQL.SQL_QUERY_BD_FILTRO. The
	 * sentence, second sentence and sort columns are copied into a Filtro. If several rows match,
	 * the last one wins; with no rows, the Filtro stays unfilled. SQL errors and errors while
	 * closing are both rethrown as BusClassException.
	 */
	private Filtro getQueryBDFiltro (Connection conn,String nombreConsulta)throws BusClassException{

		final Filtro filtro = new Filtro();
		PreparedStatement pst = null;
		ResultSet rst = null;
		try{
			final String sql = SQL.SQL_QUERY_BD_FILTRO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombreConsulta);
			rst = pst.executeQuery();
			while (rst.next()){
				filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
				filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
				filtro.setConsultaOrder(rst.getString("qry_sql_sort"));

			}
		}catch (SQLException e){
			throw new BusClassException (e);
		}finally{
			try {
				DBConnectionLocal.closeRecursos(pst, null, null ,rst);
			} catch (Exception e) {
				throw new BusClassException (e);
			}
		}
		return filtro;
	}

}
