/*
 * Reports movement records per acting user over a date range for the query framework, which calls
 * executeQuery. executeQuery checks and completes the date filter, then
 * obtenerMovimientoDeUsuarios fills the placeholders of a SQL template with an ORDER BY and
 * optional filters, binds the two dates and at most one user pattern, and reads each row into an
 * eight-element list. setearResultado then reorders those lists, formats both timestamps and adds
 * them to the query data. The user filter is bound as a parameter through
 * verQueTipoFiltroEligioElUsuario, while office, case type and action type go in as quoted
 * literals after escaparComillas.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Consulta de movimientos por usuario en un rango de fecha
 * 
 * <br>Filtros admitidos:
 * <br>- Rango de fecha - Obligatorio
 * <br>- OficinaActuante - Texto - Por Defecto: Ninguno
 * <br>- UsuarioActuante - Texto - Por Defecto: Ninguno
 * <br>- TipoExpediente - Texto - Por Defecto: Ninguno
 * <br>- TipoActuacion - Texto - Por Defecto: Ninguno
 * 
 * <br>
 * 
 */
public class QryConsultaMovimientoPorUsuario extends QueryAbstractClass {

	/**
	 * Holds the QueryData of the last executeQuery call; it is taken from the query just before
	 * rows are added.
	 */
	private QueryData data;
	
	/**
	 * Name of the mandatory date-range filter; its values at positions 0 and 1 are read as start
	 * and end.
	 */
	static final String filtro_Fecha = "RangoFechaIn";
	
	static final String filtro_Oficina = "OficinaActuanteIn";
	
	static final String filtro_Usuario = "UsuarioActuanteIn";
	
	static final String filtro_TipoExpediente = "TipoExpedienteIn";
	
	static final String filtro_TipoActuacion = "TipoActuacionIn";
	
	static final String filtro_ordenVisualizacion = "OrdenVisualizacion";
	
	/**
	 * executeQuery<br>
	 * Lógica de ejecución de la consulta "QryConsultaMovimientoPorUsuario"
	 */
	protected void executeQuery(Query query) throws BusClassException {
		Filter filtroFecha = query.getFilter(filtro_Fecha);
		// Only a missing or empty value list is rejected; a list whose entries are null passes,
		// and those nulls are filled in below.
		if(filtroFecha.getValues() == null || filtroFecha.getValues().isEmpty()) {
			throw new BusClassException("Debe ingresar el rango de fecha para la búsqueda.");
		}
		
		Date fechaInicio = (Date)filtroFecha.getValue(0);
		Date fechaFin = (Date)filtroFecha.getValue(1);
	
		Calendar c = Calendar.getInstance();
		// A missing end becomes the current moment, and one more day is then added below.
		if(fechaFin == null){
			c.setTime(new Date());
			fechaFin = c.getTime();
		}
		// Se incluye el dia completo de la fecha final
		if (fechaFin != null) {
			c.setTime(fechaFin);
			// For example, an end at midnight of one day becomes midnight of the next day, so that
			// day's records are covered.
			c.add(Calendar.DATE, 1);
			fechaFin = c.getTime();
		}
		if(fechaInicio == null){
			// A missing start becomes a date in the year 1000 (Calendar month index 1 is
			// February), so the range has practically no lower bound. set changes only year, month
			// and day, so c keeps the end date's time of day.
			c.set(1000, 1, 1);
			fechaInicio = c.getTime();
		}
		
		// Columna de ordenamiento elegida por el usuario
		String ordenColumna = query.getUsrQryColSortName();
		
		Filter filtroOficina = query.getFilter(filtro_Oficina);
		Filter filtroUsuario = query.getFilter(filtro_Usuario);
		
		Filter filtroTipoExpediente = query.getFilter(filtro_TipoExpediente);
		Filter filtroTipoActuacion = query.getFilter(filtro_TipoActuacion);
		
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();
		
		// Fills resultado in place; each entry is a list of eight values.
		obtenerMovimientoDeUsuarios(fechaInicio,fechaFin,filtroOficina,filtroUsuario,filtroTipoExpediente,filtroTipoActuacion,resultado, ordenColumna);
		
		data = query.getData();
		this.setearResultado(data,resultado);	
		
	}

	/**
	 * obtenerMovimientoDeUsuarios<br>
	 * Recuperar los registros seg&uacute;n la consulta seleccionada
	 * @param fechaInicio
	 * @param fechaFin
	 * @param filtroOficina
	 * @param filtroUsuario
	 * @param filtroTipoExpediente
	 * @param filtroTipoActuacion
	 * @param resultado
	 * @param ordenColumna
	 * @throws BusClassException
	 */
	private void obtenerMovimientoDeUsuarios(Date fechaInicio,Date fechaFin,Filter filtroOficina,Filter filtroUsuario,Filter filtroTipoExpediente,Filter filtroTipoActuacion,ArrayList<ArrayList<Object>> resultado, String ordenColumna) throws BusClassException{
		ArrayList<Object> aux = null;
		
		// Receives the bind value built by verQueTipoFiltroEligioElUsuario. Only the user filter
		// adds to it, so its index 0 is the value for parameter 3.
		ArrayList<String> formatoParam = new ArrayList<String>();
		
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = this.getCurrentConnection();	
		String sql=SQL.SQL_OBTENER_MOVIMIENTOS_POR_USUARIO;
		
		// With no sort column chosen, rows are ordered by office, acting user, end date and case
		// number.
		if(ordenColumna == null) {
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by oficinastr,actuantestr, fechafinactuacion,nroexpediente");
		} else if(ordenColumna.equals("actuantestr")){
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by actuantestr,oficinastr, fechafinactuacion,nroexpediente");
		} else if(ordenColumna.equals("oficinastr")){
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by oficinastr,actuantestr, fechafinactuacion,nroexpediente");
		} else if(!ordenColumna.matches("[\\w.]+")){
			// Solo se admiten nombres de columna
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by oficinastr,actuantestr, fechafinactuacion,nroexpediente");
		} else {
			// Reached only for names made of word characters and dots, e.g. "nroexpediente" gives
			// "order by nroexpediente". Any other text falls to the default order above.
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by " + ordenColumna);
		}

		String txtUsuario;
		if(!filtroUsuario.isEmpty()){
			txtUsuario = filtroUsuario.getValueAsString();
			
			// The helper's result starts with a space, so this yields e.g. "and actuante LIKE ? ".
			sql = sql.replace("<FILTRO_USU_ACTUANTE>" ,
					"and"+verQueTipoFiltroEligioElUsuario(filtroUsuario,"actuante", txtUsuario, formatoParam));
		}else{
			sql = sql.replace("<FILTRO_USU_ACTUANTE>" ,"");
		}
		
		String txtOficina;
		if(!filtroOficina.isEmpty()){
			txtOficina = (String) filtroOficina.getValue();
			// Single quotes are doubled before the value goes into the literal, e.g. O'Neil
			// becomes O''Neil.
			sql = sql.replace("<FILTRO_OF_ACTUANTE>" ,
					"and oficina = '"+escaparComillas(txtOficina)+"'");
		}else{
			sql = sql.replace("<FILTRO_OF_ACTUANTE>" ,"");
		}		
		
		String txtTipoExpediente;
		if(!filtroTipoExpediente.isEmpty()){
			txtTipoExpediente = (String) filtroTipoExpediente.getValue();
			sql = sql.replace("<FILTRO_TIPOEXP>" ,
					"and tipoexpediente = '"+escaparComillas(txtTipoExpediente)+"'");
		}else{
			sql = sql.replace("<FILTRO_TIPOEXP>" ,"");
		}

		String txtTipoActuacion;
		if(!filtroTipoActuacion.isEmpty()){
			txtTipoActuacion = filtroTipoActuacion.getValueAsString();
			sql = sql.replace("<FILTRO_TIPOACT>" ,
					"and actuacion = '"+escaparComillas(txtTipoActuacion)+"'");
		}else{
			sql = sql.replace("<FILTRO_TIPOACT>" ,"");
		}		
		
		try{
			pst = conn.prepareStatement(sql);
			// Parameters 1 and 2 are the start and end dates. The optional user pattern must be
			// the third marker, since the inlined office and type filters add no markers.
			pst.setDate(1, new java.sql.Date(fechaInicio.getTime()));
			pst.setDate(2, new java.sql.Date(fechaFin.getTime()));
			
			if(!filtroUsuario.isEmpty()){
				pst.setString(3, formatoParam.get(0));
			}
			
			rst=pst.executeQuery();

			
			while (rst.next()) {
				aux = new ArrayList<Object>();
				
				// The order of these eight values (indices 0 to 7) is the order that
				// setearResultado reads them by.
				aux.add(rst.getString("nroexpediente"));
				aux.add(rst.getString("tipoexpstr"));
				aux.add(rst.getString("asunto"));
				aux.add(rst.getString("oficinastr"));
				aux.add(rst.getString("actuantestr"));				
				aux.add(rst.getString("actuacion"));
				aux.add(rst.getTimestamp("fechainicioactuacion"));
				aux.add(rst.getTimestamp("fechafinactuacion"));
				
				resultado.add(aux);
			}
		}catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		} finally {
			// Only the statement and result set are passed for closing; the current connection is
			// not.
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Duplica las comillas simples para incluir el valor como literal SQL
	 */
	private String escaparComillas(String valor) {
		return valor == null ? null : valor.replace("'", "''");
	}
	
	/**
	 * verQueTipoFiltroEligioElUsuario<br>
	 * Seleccion de filtros seg&uacute;n criterios definidos
	 * @param filter
	 * @param nameColFiltro
	 * @param contenido
	 * @param formatoParam
	 * @return
	 * @throws BusClassException
	 */
	private String verQueTipoFiltroEligioElUsuario(Filter filter,String nameColFiltro,String contenido, ArrayList<String> formatoParam) throws BusClassException{
		// Codes 1 to 8 map to the operators below; any other code falls back to "contains".
		int filtro = filter.getFilterType();
		
		switch (filtro) {
		case 1: // igual
			formatoParam.add(contenido);
			return " "+nameColFiltro +" = ? ";
		case 2: // comienza con
			// For example, "ana" becomes the pattern "ana%" and the clause " actuante LIKE ? ".
			formatoParam.add(contenido+"%");
			return " "+nameColFiltro + " LIKE ? ";
		case 3: // termina con
			formatoParam.add("%"+contenido);
			return " "+nameColFiltro + " LIKE ? ";
		case 4: // contiene
			formatoParam.add("%"+contenido+"%");
			return " "+nameColFiltro + " LIKE ? ";			
		case 5: // distinto
			formatoParam.add(contenido);
			return " "+nameColFiltro + " <> ? ";			
		case 6: // no comienza con
			formatoParam.add(contenido+"%");
			return " "+nameColFiltro + " NOT LIKE ? ";
		case 7: // no termina con
			formatoParam.add("%"+contenido);
			return " "+nameColFiltro + " NOT LIKE ? ";
		case 8: // no contiene
			formatoParam.add("%"+contenido+"%");
			return " "+nameColFiltro + " NOT LIKE ? ";
		default:
			formatoParam.add("%"+contenido+"%");
			return " "+nameColFiltro + " LIKE ? ";
		}		
	}
	
	/**
	 * setearResultado<br>
	 * Establecer el resultado de las consultas para transferirlo
	 * @param data
	 * @param resultado
	 */
	private void setearResultado(QueryData data,ArrayList<ArrayList<Object>> resultado){
		ArrayList<Object> row = null;
		ArrayList<Object> delRes = null;
		
		// A null resultado adds no rows.
		for(int i=0;(resultado!= null && i<resultado.size());i++){
			delRes = resultado.get(i);			
			row = new ArrayList<Object>();
			                                        
			// Output order is office, acting user, start, end, case number, case type, action and
			// subject.
			row.add(delRes.get(3));
			row.add(delRes.get(4));
			
			// Formato de fechas
			Date fechaIDate = (Date)delRes.get(6);
			Date fechaFDate = (Date)delRes.get(7);
			// Dates show day/month/year and hours:minutes, and a null date gives an empty string.
			String pattern = "dd/MM/yyyy HH:mm";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String fechaIString = "";
			if(fechaIDate != null) {
				fechaIString = sdf.format(fechaIDate);
			}
			String fechaFString = "";
			if(fechaFDate != null) {
				fechaFString = sdf.format(fechaFDate);
			}
						
			row.add(fechaIString);
			row.add(fechaFString);
			
			row.add(delRes.get(0));
			row.add(delRes.get(1));
			row.add(delRes.get(5));
			row.add(delRes.get(2));
			
			data.addRow(row);
		}
	}
	
}
