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
 * Consulta de pases masivos en un rango de fecha
 * 
 * <br>Filtros admitidos:
 * <br>- Rango de fecha - Obligatorio
 * <br>- Oficina Actual Usuario Origen - Texto - Por Defecto: Ninguno
 * <br>- Nombre Usuario - Texto - Por Defecto: Ninguno
 * <br>- N&uacute;mero de Expediente - Texto - Por Defecto: Ninguno
 * 
 * <br>  
 * 
 */
public class QryConsultaPaseMasivo extends QueryAbstractClass {

	private QueryData data;
	
	static final String filtro_Fecha = "RangoFecha";
	
	static final String filtro_Oficina = "Oficina";
	
	static final String filtro_Usuario = "Usuario";
	
	static final String filtro_nroExpediente = "NroExpedienteIn";
	
	/**
	 * executeQuery<br>
	 * Lógica de ejecución de la consulta "QryConsultaPaseMasivo"
	 */
	protected void executeQuery(Query query) throws BusClassException {
		Filter filtroFecha = query.getFilter(filtro_Fecha);
		@SuppressWarnings("unchecked")
		ArrayList<Date> arrFecha = (ArrayList<Date>)filtroFecha.getValues();
		// Both ends of the range are required here, and no default is applied.
		if(arrFecha.get(0) == null || arrFecha.get(1) == null) {
			throw new BusClassException("Debe ingresar el rango de fecha para la búsqueda.");
		}
		
		Date fechaInicio = (Date)filtroFecha.getValue(0);
		Date fechaFin = (Date)filtroFecha.getValue(1);
	
		// Se incluye el dia completo de la fecha final
		Calendar c = Calendar.getInstance();
		// The end moves one day forward so passes made during the last chosen day are included.
		c.setTime(fechaFin);
		c.add(Calendar.DATE, 1);
		fechaFin = c.getTime();
		
		// Columna de ordenamiento elegida por el usuario
		String ordenColumna = query.getUsrQryColSortName();
		
		Filter filtroOficina = query.getFilter(filtro_Oficina);
		Filter filtroUsuario = query.getFilter(filtro_Usuario);
		Filter filtroNroExpediente = query.getFilter(filtro_nroExpediente);
		
		ArrayList<ArrayList<Object>> resultado = new ArrayList<ArrayList<Object>>();	
		
		obtenerReportePaseMasivo(fechaInicio,fechaFin,filtroUsuario,filtroOficina,filtroNroExpediente,resultado, ordenColumna);
		
		data = query.getData();
		this.setearResultado(data,resultado);
		
	}
	
	/**
	 * obtenerReportePaseMasivo<br>
	 * Recuperar los pases masivos seg&uacute;n los criterios de consulta seleccionados
	 * @param fechaInicio
	 * @param fechaFin
	 * @param filtroUsuario
	 * @param filtroOficina
	 * @param filtroNroExpediente
	 * @param resultado
	 * @param ordenColumna
	 * @throws BusClassException
	 */
	private void obtenerReportePaseMasivo(Date fechaInicio,Date fechaFin,Filter filtroUsuario,Filter filtroOficina,Filter filtroNroExpediente,ArrayList<ArrayList<Object>> resultado, String ordenColumna) throws BusClassException{
		ArrayList<Object> aux = null;
		
		PreparedStatement pst = null;
		ResultSet rst = null;
		Connection conn = this.getCurrentConnection();	
		String sql=SQL.SQL_REPORTE_PASE_MASIVO;
		String txtUsuario ,txtOficina ,txtNroEE ;
		
		// Solo se admiten nombres de columna para el ordenamiento
		if(ordenColumna == null || !ordenColumna.matches("[\\w.]+")) {
			sql = sql.replace("<ORDEN_RESULTADO>" ,"");
		} else {
			sql = sql.replace("<ORDEN_RESULTADO>" ,"order by " + ordenColumna);
		}
		
		ArrayList<String> formatoParam = new ArrayList<String>();
		if(!filtroUsuario.isEmpty()){
			txtUsuario = (String) filtroUsuario.getValue();
			
			// User and office are placed inline as quoted literals after their single quotes are
			// doubled. Only the file number is bound as a parameter.
			sql = sql.replace("<FILTRO_USUARIO>" ,
					"and vw.usuariopase = '"+escaparComillas(txtUsuario)+"'");
		}else{
			sql = sql.replace("<FILTRO_USUARIO>" ,"");
		}
		
		if(!filtroOficina.isEmpty()){
			txtOficina = filtroOficina.getValueAsString();
			
			sql = sql.replace("<FILTRO_OFICINA>" ,
					"and vw.oficinapase = '"+escaparComillas(txtOficina)+"'");
		}else{
			sql = sql.replace("<FILTRO_OFICINA>" ,"");
		}
		if(!filtroNroExpediente.isEmpty()){
			txtNroEE = filtroNroExpediente.getValueAsString();
			
			sql = sql.replace("<FILTRO_NRO_EXP>" ,
					"and"+verQueTipoFiltroEligioElUsuario(filtroNroExpediente,"vw.nroexpediente", txtNroEE, formatoParam));
		}else{
			sql = sql.replace("<FILTRO_NRO_EXP>" ,"");
		}
		
		try{
			pst = conn.prepareStatement(sql);
			// The binding order is end date first, then start date. Parameter 3 exists only when
			// the file-number filter is used. The placeholder order of the SQL constant must
			// match.
			pst.setDate(1, new java.sql.Date(fechaFin.getTime()));
			pst.setDate(2, new java.sql.Date(fechaInicio.getTime()));
			
			if(!filtroNroExpediente.isEmpty()){
				pst.setString(3, formatoParam.get(0));
			}
			
			rst=pst.executeQuery();
			
			while (rst.next()) {
				aux = new ArrayList<Object>();
				
				aux.add(rst.getString("nropasemasivo"));
				aux.add(rst.getString("nroexpediente"));
				aux.add(rst.getString("usuariopasenombre"));
				aux.add(rst.getTimestamp("fechapase"));				
				aux.add(rst.getString("usuariodestinonombre"));
				aux.add(rst.getString("oficinadestinonombre"));
				aux.add(rst.getString("oficinapasenombre"));
				aux.add(rst.getString("asunto"));
				
				resultado.add(aux);
			}
		}catch (Exception ex) {
			LogDocumentum.error(ex.getMessage(),ex);
			throw new BusClassException(ex);
		} finally {
			// Statement and result set are released on both success and failure.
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
	private String verQueTipoFiltroEligioElUsuario(Filter filter,String nameColFiltro,String contenido,ArrayList<String> formatoParam) throws BusClassException{
		// Each call adds exactly one value to formatoParam. Codes 1 to 8 map to the listed
		// operators, and any other code acts as "contains". For example, "2024" with code 3
		// becomes "%2024".
		int filtro = filter.getFilterType();
		
		switch (filtro) {
		case 1: // igual
			formatoParam.add(contenido);
			return " "+nameColFiltro +" = ? ";
		case 2: // comienza con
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
		
		for(int i=0;(resultado!= null && i<resultado.size());i++){
			delRes = resultado.get(i);			
			row = new ArrayList<Object>();
			                                        
			// Output columns are pass number, file, user, source office, date, destination user,
			// destination office, subject. A null date becomes an empty string.
			row.add(delRes.get(0));
			row.add(delRes.get(1));	
			row.add(delRes.get(2));
			row.add(delRes.get(6));
			
		 	Date fechaDate = (Date)delRes.get(3);
			String pattern = "dd/MM/yyyy HH:mm:ss";
			SimpleDateFormat sdf = new SimpleDateFormat(pattern);
			String fechaString = "";
			if(fechaDate != null) {
				fechaString = sdf.format(fechaDate);
			}
			row.add(fechaString);
			row.add(delRes.get(4));
			row.add(delRes.get(5));
			row.add(delRes.get(7));
			
			data.addRow(row);
		}
	}

}
