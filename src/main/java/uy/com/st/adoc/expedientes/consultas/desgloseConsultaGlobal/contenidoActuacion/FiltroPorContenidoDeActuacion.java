/*
 * Rewrites the SQL the query generated so that it returns only expedientes with an actuación whose
 * content matches the text in the ACTUACION filter. The generated statement is cut at its where or
 * order by keyword, keeping the leading part and the order clause, and a new where condition is
 * built from a text search run through TestFindDoc. The typed text is first checked against a
 * static list of reserved words, then the parts are joined and set back on the query.
 * getQueryBDFiltro reads the stored sentence, where and sort columns of a named query into a
 * Filtro.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.contenidoActuacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.expedientes.test.TestFindDoc;

public class FiltroPorContenidoDeActuacion extends QueryAbstractClass{

	/**
	 * Shared by all instances and filled only on the first call, by splitting the restricted-words
	 * value on ';'.
	 */
	static private String[] palabras_claves;
	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		
		String str_palabras_claves="";
		if(palabras_claves==null){
			str_palabras_claves = Values.VAL_PALABRAS_RESTRINGIDAS;
			palabras_claves = str_palabras_claves.split(";");
		}
		

		Connection conn = this.getCurrentConnection();
		//obtener partes de la consulta sql original de la base de datos
		Filtro filtro = getQueryBDFiltro(conn, "CONSULTA_CONTENIDO_ACTUACION");
		//consultas a reescribir
		StringBuffer consultaFrom = null, consultaWhere = null, consultaOrder = null;
			
		//descomponer consulta original por partes.
		String sqlGenerated = query.getGeneratedSQL();
							
		String[] sqlPart = null, sqlPartOrderBy = null;
		

		boolean dividioWhere = false;
		// Example: "select ... from vw where a=1 order by x" gives consultaFrom "select ... from
		// vw ", consultaOrder "order by x" and an empty consultaWhere. The conditions after the
		// keyword are not carried into the rewritten statement.
		if(sqlGenerated.contains("where")){
			sqlPart = sqlGenerated.split("where");
			consultaFrom = new StringBuffer(sqlPart[0]);
			dividioWhere = true;
		}
		else if(sqlGenerated.contains("WHERE")){
			sqlPart = sqlGenerated.split("WHERE");
			consultaFrom = new StringBuffer(sqlPart[0]);
			dividioWhere = true;
		}
		else{
			if(sqlGenerated.contains("order by")){
				sqlPartOrderBy = sqlGenerated.split("order by");
				consultaFrom = new StringBuffer(sqlPartOrderBy[0]);	
				consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
				consultaWhere = new StringBuffer("");
			}
			else if(sqlGenerated.contains("ORDER BY")){
				sqlPartOrderBy = sqlGenerated.split("ORDER BY");
				consultaFrom = new StringBuffer(sqlPartOrderBy[0]);	
				consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
				consultaWhere = new StringBuffer("");
			}
			else{			
				// With neither keyword the whole statement becomes the from part; dividioWhere is
				// set but sqlPart stays null, so the block below is skipped.
				consultaFrom = new StringBuffer(sqlGenerated);
				consultaOrder = new StringBuffer("");
				consultaWhere = new StringBuffer("");
				dividioWhere = true;
			}
		}
				
		// Runs only after a split on the where keyword; the order clause is looked for in the text
		// that follows it.
		if(dividioWhere && sqlPart!=null)
			if(sqlPart[1].contains("order by")){
				sqlPartOrderBy = sqlPart[1].split("order by");
				consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
				consultaWhere = new StringBuffer("");
			}
			else if(sqlPart[1].contains("ORDER BY")){
				sqlPartOrderBy = sqlPart[1].split("ORDER BY");
				consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
				consultaWhere = new StringBuffer("");
			}
			else{
				consultaOrder = new StringBuffer("");
				consultaWhere = new StringBuffer("");
			}					
		
		String contenido_actuacion = query.getFilter("ACTUACION").getValueAsString();

		// Matching ignores case and finds the reserved word anywhere in the text, including inside
		// longer words.
		for(String pClave:palabras_claves){
			if(contenido_actuacion.toUpperCase().contains(pClave.toUpperCase())){
				throw new BusClassException("Ha ingresado la palabra " + pClave + ", la cuál se encuentra marcada como reservada. Por favor refine su búsqueda.");
			}
		}
		
		//Método a ejecutar para obtener el nro de Expedientes a los cuales les pertenece la actuación
		setValueFiltroStrActuacion(this, query,contenido_actuacion, consultaWhere);	
		
		//concatenar consultas
		
		if(!consultaWhere.toString().trim().isEmpty() && 
				!consultaWhere.toString().trim().startsWith("WHERE") && !consultaWhere.toString().trim().startsWith("where"))
			consultaFrom.append(" where ");
				
		// The where keyword is added above only when the condition lacks one.
		// setValueFiltroStrActuacion always appends a condition, so the result is the from part,
		// where, the condition, then the order clause.
		consultaFrom.append(" " + consultaWhere.toString());		
		consultaFrom.append(" " + consultaOrder.toString());		
				

		query.setGeneratedSQL(consultaFrom.toString()); 
	}
	
	/**
	 * Método el cual ejecuta la búsqueda de textos en archivos
	 * e ingresa los nros. de idis obtenidos en un subconjunto del query general, de forma que se consulte
	 * aquellos expedientes que tengan asociada una actuación con ese nro de idis.
	 * 
	 * @param contenido_actuacion = texto por el cual se debe realizar la consulta.
	 * @param consultaWhere
	 */
	private void setValueFiltroStrActuacion(ApiaAbstractClass aac, Query query, String contenido_actuacion, StringBuffer consultaWhere) throws BusClassException{

		// Texts shorter than the configured minimum are rejected before any search runs.
		if(contenido_actuacion.length() < Integer.parseInt(Values.VAL_CANTIDAD_CARACTERES_MINIMO))
			throw new BusClassException("El texto de la actuacion debe tener al menos 10 caracteres.");
						
		TestFindDoc tfdoc = new TestFindDoc();		
		String idis = tfdoc.buscarTextoEnArchivosConsultaPorContenido(contenido_actuacion);
		
		//obtener el nro de expediente por idis
		String nrosExp = tfdoc.obtenerNroExpByIdArchivo(this.getCurrentConnection(), idis, this.getCurrentEnvironmentId());
		
		// An empty idis means the search found no files. The condition "1 = 0" then makes the
		// query return no rows instead of running unfiltered. nrosExp is placed as-is inside in
		// (...), so it must already be a comma-separated list of SQL values.
		if(!idis.trim().equals("")){			
			String sql = " vw.att_value_1 in (" + nrosExp + ")";			
			// The " and " joins onto anything already in the buffer; coming from executeQuery it
			// is empty.
			if(!consultaWhere.toString().equals(""))
				consultaWhere.append(" and ");
			consultaWhere.append(" " + sql + " ");
		}
		else
		{
			if(!consultaWhere.toString().equals(""))
				consultaWhere.append(" and ");
			consultaWhere.append(" 1 = 0 ");
		}	
	}
	
	/**
	 * Método que obtiene las partes de la query original
	 * @param conn
	 * @param nombreConsulta
	 * @return
	 * @throws BusClassException
	 */
	private Filtro getQueryBDFiltro(Connection conn, String nombreConsulta) throws BusClassException{
	
		Filtro filtro = new Filtro();
		
        ResultSet rst = null;        
        PreparedStatement pst = null;	
        
        try{
        	String sql = SQL.SQL_QUERY_BD_FILTRO;
        	pst = conn.prepareStatement(sql);
        	pst.setString(1, nombreConsulta);
        	rst = pst.executeQuery();
        	
        	// When several rows match, each overwrites the previous one, so the last row wins;
        	// with no row the Filtro keeps its defaults.
        	while(rst.next()){
        		filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
        		filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
        		filtro.setConsultaOrder(rst.getString("qry_sql_sort"));
        	}
        }        
        catch (SQLException e) {
        	// SQL errors are wrapped in BusClassException; the finally block closes the statement
        	// and result set either way and wraps any failure there too.
        	throw new BusClassException(e);
        }	
        finally {
            try {
            	DBConnectionLocal.closeRecursos(pst, null, null, rst);     
            } 
            catch (Exception e) {
            	throw new BusClassException(e);
            }
        }
        return filtro;
	}
}
