/*
 * Rewrites the SQL already generated for the global query so that it is filtered by subject text
 * and by file type. executeQuery cuts the generated statement into its part before WHERE, its
 * conditions and its ORDER BY clause, rebuilds the conditions from the ATT_VALUE_2 and
 * ATT_VALUE_NUM_1 filters through the two private setters, and joins the pieces back into the
 * query. getQueryBDFiltro reads a stored query definition by name from the database through the
 * current connection.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.tipoExpediente;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Filtro;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Ajustar el filtro para que se puedan realizar busquedas por tipo de expediente 
 * y por asunto
 *
 */
public class RealizarFiltroPorAsuntoyTipo extends QueryAbstractClass {
	protected void executeQuery(Query query) throws BusClassException {
	
		Connection conn = getCurrentConnection();
		getCurrentEnvironmentId();
		
		// Recuperar directamente de la base
		Filtro filtro = getQueryBDFiltro(conn, "CONSULTA_EXPEDIENTES_POR_USUARIO");
		
		StringBuffer consultaFrom=null;
      	StringBuffer consultaWhere = null;
      	StringBuffer consultaOrder = null;
      	// The split below tries lowercase keywords before uppercase ones. For "select * from vw
      	// where x = 1 order by a" it yields the FROM part "select * from vw ", an empty condition
      	// buffer and the order "order by a"; the original conditions are not carried over.
      	String sqlGenerated = query.getGeneratedSQL();
      	
      	String [] sqlPart = null;
      	String [] sqlPartOrderBy = null;
      	
      	boolean dividioWhere = false;
      	if (sqlGenerated.contains("where")){
      		sqlPart = sqlGenerated.split("where");
      		consultaFrom = new StringBuffer(sqlPart[0]);
      		dividioWhere=true;
      	}
      	else{
      		if (sqlGenerated.contains("WHERE")){
          		sqlPart = sqlGenerated.split("WHERE");
          		consultaFrom = new StringBuffer(sqlPart[0]);
          		dividioWhere=true;
      		}
      		else{
      			if (sqlGenerated.contains("order by")){
      				sqlPartOrderBy = sqlGenerated.split("order by");
      				consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
      				// String.split drops the matched keyword, so it is put back in front of the
      				// remaining text.
      				consultaOrder= new StringBuffer("order by" + sqlPartOrderBy[1]);
      				consultaWhere = new StringBuffer("");
      			}
      			else{
      				if (sqlGenerated.contains("ORDER BY")){
          				sqlPartOrderBy = sqlGenerated.split("ORDER BY");
          				consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
          				consultaOrder= new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
          				consultaWhere = new StringBuffer("");
          			}
    				else{
    					consultaFrom = new StringBuffer(sqlGenerated);
    					consultaOrder= new StringBuffer("");
    					consultaWhere = new StringBuffer("");
        				// With no WHERE and no ORDER BY the whole text is the FROM part; sqlPart
        				// stays null, so the block below is skipped.
        				dividioWhere=true;
    				}
      			}
      		}
      	}
      	// Only the paths that split on WHERE reach here; the text after WHERE is searched again
      	// for an ORDER BY clause.
      	if ((dividioWhere) && (sqlPart!=null)){      		
      		if (sqlPart[1].contains("order by")){
      			sqlPartOrderBy= sqlPart[1].split("order by");
      			consultaOrder = new StringBuffer("order by" + sqlPartOrderBy[1]);
      			consultaWhere= new StringBuffer("");
      		}
      		else{    
      			if (sqlPart[1].contains("ORDER BY")){
          			sqlPartOrderBy= sqlPart[1].split("ORDER BY");
          			consultaOrder = new StringBuffer("ORDER BY" + sqlPartOrderBy[1]);
          			consultaWhere= new StringBuffer("");
      			}
      			else{
      				consultaOrder = new StringBuffer("");
      				consultaWhere = new StringBuffer("");
      			}
      		}
      	}
      	      				
		// ==============================================
		// Parametros del WHERE devueltos por la interfaz
		// ==============================================
		setValueFiltroStrAsunto(this, query, "ATT_VALUE_2", consultaWhere);
		// Both setters append to the same buffer, each adding " and " when the buffer already
		// holds a condition.
		setValueFiltroTipoExpediente(this, query, "ATT_VALUE_NUM_1", consultaWhere);		
		
		// ================================
		// Armado de la consulta final
		// ================================
		
		// FROM
		// Si la condición armada no empieza con where, se agrega el where
		
		if ((!consultaWhere.toString().trim().isEmpty()) &&
			(!consultaWhere.toString().trim().startsWith("WHERE")) &&
			(!consultaWhere.toString().trim().startsWith("where"))){
				// The keyword is added only when at least one condition was built, so an
				// unfiltered query keeps no dangling where.
				consultaFrom.append(" where ");
		}		

		// WHERE proveniente de la parte de parametros de la consulta (estándar)
		
		consultaFrom.append(" " + consultaWhere.toString());
		
		// ORDER BY 
		consultaFrom.append(" " + consultaOrder.toString());		
		
		query.setGeneratedSQL(consultaFrom.toString());
		LogDocumentum.debug("CG por asunto y tipo expediente: "+ consultaFrom.toString());
	}
	
	/**
	 * Adds a LIKE condition on vw.att_value_2 for the subject text, trimmed and upper-cased. Text
	 * shorter than 10 characters is rejected; the count is taken before double quotes are removed,
	 * so "\"ABCDEFGH\"" passes with 10 characters and searches for ABCDEFGH. An empty value adds
	 * nothing.
	 */
	private void setValueFiltroStrAsunto(ApiaAbstractClass aac, 
										Query query,
										String nameFiltro,
										StringBuffer consultaWhere) throws BusClassException {
										
		if (query.getFilter(nameFiltro) != null) {

			String texto = query.getFilter(
					nameFiltro).getValueAsString().toString().trim();

			texto = texto.toUpperCase();

			if (!texto.equals("")) {
				
				if (texto.length()<10)
					throw new BusClassException ("El asunto ingresado debe tener como mínimo 10 carateres. Por favor refine la búsqueda.");
				
				if (!consultaWhere.toString().equals("")) {
					consultaWhere.append(" and ");
				}				
				if (texto.startsWith("\"") && texto.endsWith("\"")) {
					// All double quotes are removed, not only the outer pair, and the text is then
					// matched anywhere inside att_value_2 through the surrounding % signs.
					texto = texto.replaceAll("\"", "");
				}
				// Se duplican las comillas simples para no romper el literal SQL
				texto = texto.replace("'", "''");
				if (texto.startsWith("\"") && texto.endsWith("\"")) {
					consultaWhere.append(" vw.att_value_2 like '%" + texto + "%' ");
				} else {
					consultaWhere.append(" vw.att_value_2 like '%" + texto + "%' ");
				}
			}
		}		
	}
	
	/**
	 * Adds an equality condition on vw.att_value_num_1 for the chosen file type. The value arrives
	 * as text such as "15.0"; removing ".0" leaves "15" before conversion.
	 */
	private void setValueFiltroTipoExpediente(ApiaAbstractClass aac, 
			Query query,
			String nameFiltro,
			StringBuffer consultaWhere) throws BusClassException {
	
		if (query.getFilter(nameFiltro) != null) {

			String tipo_expediente = query.getFilter(nameFiltro).getValueAsString().replace(".0", "");
			int codTipoExpediente = 0;

			if (!tipo_expediente.equals("")) {
				StringHelper sh = new StringHelper();
				codTipoExpediente = sh.toInteger(tipo_expediente);
			}
		
			// Zero means no file type was chosen, which includes the empty value, so no condition
			// is added.
			if (codTipoExpediente!=0) {

				if (!consultaWhere.toString().equals("")) {
					consultaWhere.append(" and ");
				}

				consultaWhere.append(" vw.att_value_num_1 = "
							+ codTipoExpediente + " ");
			}
		}

	}
	
	/**
	 * Runs the stored statement SQL.SQL_QUERY_BD_FILTRO with the query name as its only parameter
	 * and copies the sentence, second sentence and sort columns into a Filtro. If several rows
	 * match, the last one wins; with none, the Filtro comes back unfilled.
	 */
	private Filtro getQueryBDFiltro(Connection conn, String nombreConsulta) 
		throws BusClassException {
		Filtro filtro = new Filtro(); 
		ResultSet rst = null;
		PreparedStatement pst = null;

		try {
			
			String sql = SQL.SQL_QUERY_BD_FILTRO;
			pst = conn.prepareStatement(sql);
			pst.setString(1, nombreConsulta);
			rst = pst.executeQuery();
			
			while (rst.next()) {
				
				filtro.setConsultaFrom(rst.getString("qry_sql_sentence"));
				filtro.setConsultaWhere(rst.getString("qry_sql_sentence2"));
				filtro.setConsultaOrder(rst.getString("qry_sql_sort"));
			}									
		} catch (SQLException e) {
			throw new BusClassException(e);
		} finally {
			try {
				// Statement and result set are handed to DBConnectionLocal.closeRecursos in the
				// finally block, so this happens on success and on failure alike; an exception
				// from it is rethrown as BusClassException.
				DBConnectionLocal.closeRecursos(pst, null, null, rst);
			} catch (Exception e) {				
				throw new BusClassException(e);
			}
		}
		
		return filtro;		
	}
	

}
