/*
 * Runs a search for case files (expedientes) whose holder data matches one or two holder-type and
 * description filters, optionally narrowed by a creation-date range and a status, and adds one
 * result row per matching case file. executeQuery reads the filters, turns the status name into an
 * id and checks the date range. It then loads the configured id and column pairs from the "RIT"
 * entity of each holder type and calls one of four lookup methods per pair, chosen by which of
 * date and status are set, to collect case-file numbers. When external holder types are enabled
 * and a second filter pair is filled, only numbers found by both searches are kept. The numbers
 * then become bound placeholders for one final view query capped at 200 rows. The data field is
 * set at the start of each executeQuery call and receives the rows at its end.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.titulares;

import biz.statum.access.dataAccess.DBConnectionLocal;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Query handler run through the framework's executeQuery entry point; all database access goes
 * through the connection and environment id that the framework supplies for the current call.
 */
public class ConsultaGlobalxTitular extends QueryAbstractClass {
	/**
	 * Result container of the query being executed; reassigned from the query at the start of
	 * every executeQuery, so rows are always added to the current query's data.
	 */
	private QueryData data;
	
    /**
     * Filter names read from the query; the result of getFilter is dereferenced without a null
     * check, so each name read in executeQuery must exist as a filter on the query.
     */
    final static String filtro1 ="att_value_1";
    final static String filtro2 ="bus_ent_inst_create_data";
    final static String filtro3 ="tipo_titular";
    final static String filtro4 ="titular_desc";
    final static String filtro5 ="tipo_titular2";
    final static String filtro6 ="titular_desc2";
    final static String filtro7 ="exp_estado";
    
	/**
	 * Builds the result in four stages: read and check the filters, collect case-file numbers per
	 * configured holder column, optionally intersect two such collections, then load display data
	 * for the numbers and append rows.
	 */
	protected void executeQuery(Query query) throws BusClassException {
		Connection conn = getCurrentConnection();
		int envId = getCurrentEnvironmentId();
		int langId = getCurrentLanguageId();
		
		// Raw row list; replaced by a fresh list for each result row, so rows already added to
		// data are not changed afterwards.
		ArrayList row = new ArrayList();
		data = query.getData();
		
		StringBuffer consultaFrom = null;
		StringBuffer consultaWhere = null;
		StringBuffer consultaOrder = null;
		
		// Splits the generated SQL into from, where and order parts; split drops the delimiter, so
		// the order part is rebuilt by prefixing the keyword again, and the where part is always
		// left empty.
		String sqlGenerated = query.getGeneratedSQL();
        String sqlPart[] = null;
        String[] sqlPartOrderBy = null;
        boolean dividioWhere = false;
        //SE RECORRE LA CONSULTA Y SE DIVIDE POR from - where - order by
        if (sqlGenerated.contains("where")) {
            // split cuts at every occurrence of the word, but only the text before the first cut
            // and the text after it are read; for "select a from t where x=1 order by a",
            // sqlPart[1] is " x=1 order by a".
            sqlPart = sqlGenerated.split("where");
            consultaFrom = new StringBuffer(sqlPart[0]);
            dividioWhere = true;
        } else if (sqlGenerated.contains("WHERE")) {
            sqlPart = sqlGenerated.split("WHERE");
            consultaFrom = new StringBuffer(sqlPart[0]);
            dividioWhere = true;
        } else if (sqlGenerated.contains("order by")) {
            sqlPartOrderBy = sqlGenerated.split("order by");
            consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
            // Example: "select a from t order by a" gives from "select a from t " and order "order
            // by a"; this branch is reached only when no "where" or "WHERE" is present.
            consultaOrder = new StringBuffer("order by"+sqlPartOrderBy[1]);
            consultaWhere = new StringBuffer("");
        }
        else if (sqlGenerated.contains("ORDER BY")) {
            sqlPartOrderBy = sqlGenerated.split("ORDER BY");
            consultaFrom = new StringBuffer(sqlPartOrderBy[0]);
            consultaOrder = new StringBuffer("ORDER BY"+sqlPartOrderBy[1]);
            consultaWhere = new StringBuffer("");
        }
        else {
            // With no where and no order clause the whole SQL is the from part; dividioWhere is
            // set here too, but sqlPart stays null, so the block below is skipped.
            consultaFrom = new StringBuffer(sqlGenerated);
            consultaOrder = new StringBuffer("");
            consultaWhere = new StringBuffer("");
            dividioWhere = true;
        }
        // The null check is what stops the fallback branch above from indexing a null array; only
        // the where branches fill sqlPart.
        if (dividioWhere && (sqlPart != null)) {
            if (sqlPart[1].contains("order by")) {
                sqlPartOrderBy = sqlPart[1].split("order by");
                consultaOrder = new StringBuffer("order by"+sqlPartOrderBy[1]);
                consultaWhere = new StringBuffer("");
            } else if (sqlPart[1].contains("ORDER BY")) {
                sqlPartOrderBy = sqlPart[1].split("ORDER BY");
                consultaOrder = new StringBuffer("ORDER BY"+sqlPartOrderBy[1]);
                consultaWhere = new StringBuffer("");
            } else {
                consultaOrder = new StringBuffer("");
                consultaWhere = new StringBuffer("");
            }
        }
        
        // Values of the first and second holder-type and description filters; the second pair is
        // only used when both of its values are non-empty and external holder types are enabled.
        String tipo_titular = query.getFilter(filtro3).getValueAsString();
        String descripcion_tit = query.getFilter(filtro4).getValueAsString();
        String tipo_titular2 = query.getFilter(filtro5).getValueAsString();
        String descripcion_tit2 = query.getFilter(filtro6).getValueAsString();
        
        String estado_str = query.getFilter(filtro7).getValueAsString();
        // A status of 0 means "no status filter": it stays 0 when the name matches no active
        // status and also when the lookup throws, since the exception is only printed and the
        // search continues.
        int estado = 0;
        try {
        estado = buscarIdEstadoSegunIngresado(conn,estado_str);
        } catch (Exception e1) {
	           e1.printStackTrace();
		}
        
        // Creation-date filter values, index 0 being the start and index 1 the end; a null list or
        // a null entry counts as an empty bound, and entries past index 1 are ignored.
        ArrayList <Date>arrFchCre = (ArrayList<Date>)     query.getFilter(filtro2).getValues();
        boolean estaVacioDesde = true;
        boolean estaVacioHasta = true;
        for (int i=0;arrFchCre!= null && i< arrFchCre.size();i++ ){
            if (i==0 && arrFchCre.get(i)!= null)
               estaVacioDesde = false;
            else if (i==1 && arrFchCre.get(i)!= null)
                  estaVacioHasta = false;
        }
        
        // Exactly one bound given is rejected with a user message; both empty means no date
        // filter, both present means a range filter.
        if (estaVacioDesde && !estaVacioHasta) {
        	throw new BusClassException("Debe de ingresar un rango de fechas para poder filtrar. Por favor redefina su búsqueda.");
        } else if (!estaVacioDesde && estaVacioHasta) {
        	throw new BusClassException("Debe de ingresar un rango de fechas para poder filtrar. Por favor redefina su búsqueda.");
        }
        
        // Bounds become text covering whole days: the start gets " 00:00:00" and the end "
        // 23:59:59", so records created at any time on the end day still match the inclusive
        // comparisons in the lookups.
        SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd");
        String fch_desde_str = "";
        String fch_hasta_str = "";
        
        if (!estaVacioDesde && !estaVacioHasta) {
        	fch_desde_str = format.format(arrFchCre.get(0));
            fch_hasta_str = format.format(arrFchCre.get(1));
            
            fch_desde_str = fch_desde_str+" 00:00:00";
            fch_hasta_str = fch_hasta_str+" 23:59:59";
        }
        
        ArrayList<String> arrNrosExpedienteGral = new ArrayList<String>();
        ArrayList<String> arrNrosExpediente = new ArrayList<String>();
        ArrayList<String> arrNrosExpediente2 = new ArrayList<String>();
        
        // Boolean.parseBoolean yields true only for the text "true" in any case; any other value,
        // including null, disables the two-holder search.
        Boolean estanTitularesExternosHabilitados= Boolean.parseBoolean(ConfigurationManager.utilizarTipoTitularesExternos(conn, envId, langId, false));        
        
        // Two-holder search: numbers matching the first holder filter and numbers matching the
        // second are gathered into separate lists and then intersected.
        if (estanTitularesExternosHabilitados && !"".equals(tipo_titular2) && !"".equals(descripcion_tit2)) {
        	// The holder-type filter value must parse as a number, or Double.parseDouble throws
        	// NumberFormatException before any lookup runs.
        	Entity entConfiguracion = getEntity("RIT",Double.parseDouble(tipo_titular),null);
        	// The count of TT_CAMPOS_TABLA_EXTERNA values drives the loop, and
        	// TT_BSQ_ID_TIPO_TITULAR is read at the same indexes, so both attributes must hold
        	// matching lists of equal length or more.
        	int iConfCamposTabla = entConfiguracion.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValues().size();
        	
        	String[] arregloIds = new String[iConfCamposTabla];
    		String[] arregloCamposTabla = new String[iConfCamposTabla];
        	
        	//Se obtienen las configuraciones de la RIT
        	for (int i=0;i< iConfCamposTabla; i++ ){
            	arregloIds[i] = entConfiguracion.getAttribute("TT_BSQ_ID_TIPO_TITULAR").getValueAsString(i);
            	arregloCamposTabla[i] = entConfiguracion.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValueAsString(i);
        	}
        	
        	int size = arregloIds.length;
            int contador=1;
            
        	// contador starts at 1 and grows once per element, so the guard below holds on every
        	// pass; contador-1 is the index of the column entry paired with the current id.
        	for (String id : arregloIds) {
        		if (contador <= size) {
        			int nro_campo_tabla = 0;
        			String campo_tabla = "";
        			
        			//Se obtiene el dato almacenado
        			if (!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_uno") &&
        					!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_dos") &&
	     	        		!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_tres")) {
        				nro_campo_tabla = Integer.parseInt(arregloCamposTabla[contador-1].toString());
        				campo_tabla = this.obtenerCampoTabla(nro_campo_tabla);
        			} else
        				campo_tabla = arregloCamposTabla[contador-1].toString();
	     	        	
        			int int_id = Integer.parseInt(id);
        			
        			//Se obtienen los nros de expediente de acuerdo a las configuraciones obtenidas anteriormente y al valor ingresado en el filtro
        			ArrayList<String> arrExpPorIds = new ArrayList<String>();
        			
	     	 	        if (!estaVacioDesde && !estaVacioHasta && estado == 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesPorFecha(conn, envId, int_id, campo_tabla, descripcion_tit, fch_desde_str, fch_hasta_str);
                         else if (estaVacioDesde && estaVacioHasta && estado != 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesPorEstado(conn, envId, int_id, campo_tabla, descripcion_tit, estado);
                         else if (!estaVacioDesde && !estaVacioHasta && estado != 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesTodos(conn, envId, int_id, campo_tabla, descripcion_tit, fch_desde_str, fch_hasta_str, estado);
                         else
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitulares(conn, envId, int_id, campo_tabla, descripcion_tit);
	     	        	
            	        // Numbers from every configured id are appended to one list; a case file
            	        // found through several ids appears several times.
            	        for (int f = 0; f<arrExpPorIds.size(); f++) {
								arrNrosExpediente.add(arrExpPorIds.get(f));
            	        }
	    	        
            	        contador++;
        		}
        	}
        	
        	// Same configuration loading and lookups as the first holder, using the second type
        	// and description; its results go into arrNrosExpediente2.
        	Entity entConfiguracion2 = getEntity("RIT",Double.parseDouble(tipo_titular2),null);
        	int iConfCamposTabla2 = entConfiguracion2.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValues().size();
        	String[] arregloIds2 = new String[iConfCamposTabla2];
    		String[] arregloCamposTabla2 = new String[iConfCamposTabla2];
    		
        	//Se obtienen las configuraciones de la RIT
    		for (int i=0;i< iConfCamposTabla2; i++ ){
    			arregloIds2[i] = entConfiguracion2.getAttribute("TT_BSQ_ID_TIPO_TITULAR").getValueAsString(i);
            	arregloCamposTabla2[i] = entConfiguracion2.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValueAsString(i);
        	}
        	
    		int size2 = arregloIds2.length;
            int contador2=1;
            
            for (String id2 : arregloIds2) {
            	if (contador2 <= size2){
		    	        int nro_campo_tabla2 = 0;
		    	        String campo_tabla2 = "";
		    	        
	     	        	//Se obtiene el dato almacenado
		    	        if (!arregloCamposTabla2[contador2-1].toString().equalsIgnoreCase("interno_uno") &&
		    	        		!arregloCamposTabla2[contador2-1].toString().equalsIgnoreCase("interno_dos") &&
		    	        		!arregloCamposTabla2[contador2-1].toString().equalsIgnoreCase("interno_tres")) {
		    	        	nro_campo_tabla2 = Integer.parseInt(arregloCamposTabla2[contador2-1].toString());
		    	        	campo_tabla2 = this.obtenerCampoTabla(nro_campo_tabla2);
		    	        } else
		    	        	campo_tabla2 = arregloCamposTabla2[contador2-1].toString();
		    	        
		    	        int int_id2 = Integer.parseInt(id2);
		    	        
            			//Se obtienen los nros de expediente de acuerdo a las configuraciones obtenidas anteriormente y al valor ingresado en el filtro
            			ArrayList<String> arrExpPorIds2 = new ArrayList<String>();
            			
		    	        if (!estaVacioDesde && !estaVacioHasta && estado == 0)
                         	arrExpPorIds2 = this.obtenerNrosExpedienteTablaTitularesPorFecha(conn, envId, int_id2, campo_tabla2, descripcion_tit2, fch_desde_str, fch_hasta_str);
                         else if (estaVacioDesde && estaVacioHasta && estado != 0)
                         	arrExpPorIds2 = this.obtenerNrosExpedienteTablaTitularesPorEstado(conn, envId, int_id2, campo_tabla2, descripcion_tit2, estado);
                         else if (!estaVacioDesde && !estaVacioHasta && estado != 0)
                         	arrExpPorIds2 = this.obtenerNrosExpedienteTablaTitularesTodos(conn, envId, int_id2, campo_tabla2, descripcion_tit2, fch_desde_str, fch_hasta_str, estado);
                         else
                         	arrExpPorIds2 = this.obtenerNrosExpedienteTablaTitulares(conn, envId, int_id2, campo_tabla2, descripcion_tit2);
                         
		    	        for (int f = 0; f<arrExpPorIds2.size(); f++) {
                     		   arrNrosExpediente2.add(arrExpPorIds2.get(f));
		    	        }
		    	        
			      	    contador2++;
	            }
            }
            
            //Se realiza una comparación para obtener los expedientes que cumplan con las 2 condiciones
            for (int f = 0; f<arrNrosExpediente2.size(); f++) {
     			if (arrNrosExpediente.contains(arrNrosExpediente2.get(f))) {
     				arrNrosExpedienteGral.add(arrNrosExpediente2.get(f));
     			}
     	 }
        } else {
        	// Single-holder search: the second filter pair is ignored and every number found goes
        	// straight into the general list with the same lookup choice as above.
        	Entity entConfiguracion = getEntity("RIT",Double.parseDouble(tipo_titular),null);
        	int iConfCamposTabla = entConfiguracion.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValues().size();
        	
        	String[] arregloIds = new String[iConfCamposTabla];
    		String[] arregloCamposTabla = new String[iConfCamposTabla];
        	
        	//Se obtienen las configuraciones de la RIT
        	for (int i=0;i< iConfCamposTabla; i++ ){
            	arregloIds[i] = entConfiguracion.getAttribute("TT_BSQ_ID_TIPO_TITULAR").getValueAsString(i);
            	arregloCamposTabla[i] = entConfiguracion.getAttribute("TT_CAMPOS_TABLA_EXTERNA").getValueAsString(i);
        	}
        	
        	int size = arregloIds.length;
            int contador=1;
            
        	for (String id : arregloIds) {
        		if (contador <= size) {
        			int nro_campo_tabla = 0;
        			String campo_tabla = "";
        			
        			//Se obtiene el dato almacenado
        			if (!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_uno") &&
        					!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_dos") &&
	     	        		!arregloCamposTabla[contador-1].toString().equalsIgnoreCase("interno_tres")) {
        				nro_campo_tabla = Integer.parseInt(arregloCamposTabla[contador-1].toString());
        				campo_tabla = this.obtenerCampoTabla(nro_campo_tabla);
        			} else
        				campo_tabla = arregloCamposTabla[contador-1].toString();
	     	        	
        			int int_id = Integer.parseInt(id);
        			
        			//Se obtienen los nros de expediente de acuerdo a las configuraciones obtenidas anteriormente y al valor ingresado en el filtro
        			ArrayList<String> arrExpPorIds = new ArrayList<String>();
        			
	     	 	        if (!estaVacioDesde && !estaVacioHasta && estado == 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesPorFecha(conn, envId, int_id, campo_tabla, descripcion_tit, fch_desde_str, fch_hasta_str);
                         else if (estaVacioDesde && estaVacioHasta && estado != 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesPorEstado(conn, envId, int_id, campo_tabla, descripcion_tit, estado);
                         else if (!estaVacioDesde && !estaVacioHasta && estado != 0)
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitularesTodos(conn, envId, int_id, campo_tabla, descripcion_tit, fch_desde_str, fch_hasta_str, estado);
                         else
                         	arrExpPorIds = this.obtenerNrosExpedienteTablaTitulares(conn, envId, int_id, campo_tabla, descripcion_tit);
	     	        	
            	        for (int f = 0; f<arrExpPorIds.size(); f++) {
								arrNrosExpedienteGral.add(arrExpPorIds.get(f));
            	        }
	    	        
            	        contador++;
        		}
        	}
        }
        
        
         // Builds one "?" per collected number, comma-separated, e.g. three numbers give "?,?,?",
         // matching the values bound later by position.
         StringBuffer nros = new StringBuffer();
         
         for (int i=0;i<arrNrosExpedienteGral.size();i++) {
        	 if (i==(arrNrosExpedienteGral.size()-1))
                nros.append("?");
             else
                nros.append("?,");
         }
		
		ArrayList<ExpedienteTitular> datosExpedientesConTitular = new ArrayList<ExpedienteTitular>();
		// An empty number list leaves the placeholders empty, so the final query is skipped and no
		// rows are added to data.
		if (!nros.toString().equals(""))
			datosExpedientesConTitular = buscarPorNumerosExpedientes(this,nros,arrNrosExpedienteGral);

		// Each view record becomes one row with its five values in this fixed order: att_value_1,
		// att_value_2, current office, user name and the cover-sheet value.
		for (int i=0;i<datosExpedientesConTitular.size();i++) {
			row = new ArrayList();
			
			row.add(datosExpedientesConTitular.get(i).getAtt_value_1());
			row.add(datosExpedientesConTitular.get(i).getAtt_value_2());
			row.add(datosExpedientesConTitular.get(i).getOficina_actual());
			row.add(datosExpedientesConTitular.get(i).getNombusu());
			row.add(datosExpedientesConTitular.get(i).getBtn_caratula());
			
			data.addRow(row);
		}
	}
	
	/**
	 * Looks up the id of the status whose name equals the given text exactly, among rows with
	 * reg_status 0; only the first row is read and 0 is returned when none matches, and any
	 * failure is rethrown wrapped in a plain Exception.
	 */
	private int buscarIdEstadoSegunIngresado(Connection conn, String estado_str) throws Exception {
		int id = 0;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = "select ent_sta_id_auto from bus_ent_status where ent_sta_name = ? and reg_status = 0";
			pst=conn.prepareStatement(sql);
			pst.setString(1, estado_str);
			rst = pst.executeQuery();
			if (rst.next()) {
				id = rst.getInt("ent_sta_id_auto");
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
		return id;
	}
    
	/**
	 * Maps a configured column number to a dato_ column name, e.g. 3 gives "dato_tres"; numbers
	 * outside 1 to 10 give an empty string.
	 */
	private String obtenerCampoTabla(int nro_campo_tabla) {
		String campo_tabla="";
		
		if (nro_campo_tabla == 1)
			campo_tabla="dato_uno";
		else if (nro_campo_tabla == 2)
			campo_tabla="dato_dos";
		else if (nro_campo_tabla == 3)
			campo_tabla="dato_tres";
		else if (nro_campo_tabla == 4)
			campo_tabla="dato_cuatro";
		else if (nro_campo_tabla == 5)
			campo_tabla="dato_cinco";
		else if (nro_campo_tabla == 6)
			campo_tabla="dato_seis";
		else if (nro_campo_tabla == 7)
			campo_tabla="dato_siete";
		else if (nro_campo_tabla == 8)
			campo_tabla="dato_ocho";
		else if (nro_campo_tabla == 9)
			campo_tabla="dato_nueve";
		else if (nro_campo_tabla == 10)
			campo_tabla="dato_diez";
		
		return campo_tabla;
	}
	
	/**
	 * Reads att_value_3 of the "RIT" instance with the given number in this environment and splits
	 * it on ";", e.g. "1;2;interno_uno" gives three entries; if several rows match, the last one
	 * read wins, and with no rows the result is a one-element array holding "".
	 */
	private String[] obtenerCamposTablaDondeSeAlmacenanDatos(Connection conn, int envId, String tipo_titular) throws BusClassException {
		String[] arreglo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String sql="select att_value_3 from bus_ent_instance where bus_ent_inst_name_pre='RIT' and env_id = ? and bus_ent_inst_name_num = ? and reg_status = 0";
		
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			// The holder type must be an integer string, or Integer.parseInt throws
			// NumberFormatException, which the SQLException handler does not catch.
			ps.setInt(2, Integer.parseInt(tipo_titular));
			
			rs = ps.executeQuery();
			String strarr = "";
			while (rs != null && rs.next()) {
				strarr = rs.getString("att_value_3");
			}
			
			arreglo = strarr.split(";");
		
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps,null,null,rs);
		}
		
		return arreglo;
	}
	
	/**
	 * Runs the shared number-lookup statement with the case-file number and current environment
	 * id, returning the "num" column of the first row or an empty string when no row matches;
	 * failures are rethrown wrapped in a plain Exception.
	 */
	private String obtenerIdEntidad(Connection conn, String nroExp) throws Exception {
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		try {
			sql = SQL.OBTENER_BUS_ENT_INST_NAME_NUM_DE_NUM_EXPEDIENTE;
			pst=conn.prepareStatement(sql);
			pst.setString(1, nroExp);
			pst.setInt(2, getCurrentEnvironmentId());
			rst = pst.executeQuery();
			if (rst.next()) {
				return rst.getString("num");
			}else{
				return "";
			}
		} catch (Exception ex) {
			throw new Exception(ex);
		} finally {
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
    /**
     * Loads display data for the given case-file numbers from the global query view; the marker
     * string must contain exactly one "?" per value, bound in list order from index 1, and at most
     * 200 records come back however many numbers are passed.
     */
    private ArrayList<ExpedienteTitular> buscarPorNumerosExpedientes(QueryAbstractClass aac, StringBuffer marcadores, ArrayList<String> valores) throws BusClassException {
		  PreparedStatement pst = null;
		  ResultSet rst = null;
		  Connection conn = aac.getCurrentConnection();
		  ArrayList<ExpedienteTitular> arrDatos= new ArrayList<ExpedienteTitular>();
		  try{
		  String sql = "select * from vw_qry_consulta_global_tun_v2 where att_value_1 in ("+marcadores.toString()+") LIMIT 200";
		  pst=conn.prepareStatement(sql);
		  for (int i = 0; i < valores.size(); i++) {
			  pst.setString(i + 1, valores.get(i));
		  }
		  rst = pst.executeQuery();
		  ExpedienteTitular expTit = null;
		  while(rst.next()){
			  expTit= new ExpedienteTitular();
			  expTit.setAtt_value_1(rst.getString("att_value_1"));
			  expTit.setAtt_value_2(rst.getString("att_value_2"));
			  expTit.setOficina_actual(rst.getString("oficina_actual"));
			  expTit.setNombusu(rst.getString("nombusu"));
			  expTit.setBtn_caratula(rst.getString("btn_caratula"));
			  // agregar
			  arrDatos.add(expTit);
		  }
		  return arrDatos;
		  }catch (SQLException ex) {
			ex.printStackTrace();
			return arrDatos;
		}finally{
		  DBConnectionLocal.closeRecursos(pst, null, null, rst);
		  }
	  }
    
    /**
     * Same view query as the overload above, but nothing is bound: the given text is placed into
     * the IN list as it stands, so it must already hold the values themselves.
     */
    private ArrayList<ExpedienteTitular> buscarPorNumerosExpedientes(QueryAbstractClass aac, StringBuffer nros) throws BusClassException {
		  PreparedStatement pst = null;
		  ResultSet rst = null;
		  Connection conn = aac.getCurrentConnection();
		  ArrayList<ExpedienteTitular> arrDatos= new ArrayList<ExpedienteTitular>();
		  try{
		  String sql = "select * from vw_qry_consulta_global_tun_v2 where att_value_1 in ("+nros.toString()+") LIMIT 200";
		  pst=conn.prepareStatement(sql);
		  rst = pst.executeQuery();
		  ExpedienteTitular expTit = null;
		  while(rst.next()){
			  expTit= new ExpedienteTitular();
			  expTit.setAtt_value_1(rst.getString("att_value_1"));
			  expTit.setAtt_value_2(rst.getString("att_value_2"));
			  expTit.setOficina_actual(rst.getString("oficina_actual"));
			  expTit.setNombusu(rst.getString("nombusu"));
			  expTit.setBtn_caratula(rst.getString("btn_caratula"));
			  // agregar
			  arrDatos.add(expTit);
		  }
		  return arrDatos;
		  }catch (SQLException ex) {
			ex.printStackTrace();
			return arrDatos;
		}finally{
		  DBConnectionLocal.closeRecursos(pst, null, null, rst);
		  }
	  }
    
/**
 * Finds case-file numbers of holders with the given type id in this environment whose chosen
 * column matches the description, at most 200 per call; nro_expediente of each row is returned in
 * the order read.
 */
private ArrayList<String> obtenerNrosExpedienteTablaTitulares(Connection conn, int envId, int idTitular, String campo_tabla, String descripcion_tit) throws BusClassException {
	ArrayList<String> arrExpedientes = new ArrayList<String>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	
	String sql="";
	// Partial match by default: "perez" becomes "%perez%", and upper(?) turns it into "%PEREZ%",
	// so the stored column is compared against upper-case text.
	String valor = "%"+descripcion_tit+"%";
	
	//Se ejecuta la consulta utilizando el campo de la tabla o el campo interno_codigo/interno_descripcion/interno_otros de acuerdo al tipo de titular seleccionado
	if (campo_tabla.equals("interno_uno")) {
		// interno_uno compares exactly against the upper-cased description with no wildcards,
		// which is why the plain description replaces the padded value.
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_codigo = upper (?) limit 200";
		valor = descripcion_tit;
	} else if (campo_tabla.equals("interno_dos")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_descripcion LIKE upper (?) limit 200";
	} else if (campo_tabla.equals("interno_tres")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_otros LIKE upper (?) limit 200";
	} else
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and %<campo_tabla>% LIKE upper(?) limit 200";
		
		// Only the generic query holds the column marker, so the replacement leaves the three
		// internal queries unchanged and puts the dato_ column name into the generic one.
		sql = sql.replace("%<campo_tabla>%",campo_tabla);
			
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, idTitular);
			ps.setString(3, valor);
			
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				arrExpedientes.add(rs.getString("nro_expediente"));
			}
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps,null,null,rs);
		}
		
	return arrExpedientes;
 }

/**
 * Same lookup as the plain version, also requiring fechacreacion to fall between the two bounds
 * inclusive; the bounds are written into the SQL text, so only the three leading values are bound.
 */
private ArrayList<String> obtenerNrosExpedienteTablaTitularesPorFecha(Connection conn, int envId, int idTitular, String campo_tabla, String descripcion_tit, String fecha_desde, String fecha_hasta) throws BusClassException {
	ArrayList<String> arrExpedientes = new ArrayList<String>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	
	String sql="";
	String valor = "%"+descripcion_tit+"%";
	
	//Se ejecuta la consulta utilizando el campo de la tabla o el campo interno_codigo/interno_descripcion/interno_otros de acuerdo al tipo de titular seleccionado
	if (campo_tabla.equals("interno_uno")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_codigo = upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' limit 200";
		valor = descripcion_tit;
	} else if (campo_tabla.equals("interno_dos")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_descripcion  LIKE upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' limit 200";
	} else if (campo_tabla.equals("interno_tres")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_otros LIKE upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' limit 200";
	} else
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and %<campo_tabla>% LIKE upper(?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' limit 200";
		
		sql = sql.replace("%<campo_tabla>%",campo_tabla);
			
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, idTitular);
			ps.setString(3, valor);
			
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				arrExpedientes.add(rs.getString("nro_expediente"));
			}
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps,null,null,rs);
		}
		
	return arrExpedientes;
}

/**
 * Same lookup as the plain version, also requiring the status id, which is bound as the fourth
 * parameter.
 */
private ArrayList<String> obtenerNrosExpedienteTablaTitularesPorEstado(Connection conn, int envId, int idTitular, String campo_tabla, String descripcion_tit, int estado) throws BusClassException {
	ArrayList<String> arrExpedientes = new ArrayList<String>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	
	String sql="";
	String valor = "%"+descripcion_tit+"%";
	
	//Se ejecuta la consulta utilizando el campo de la tabla o el campo interno_codigo/interno_descripcion/interno_otros de acuerdo al tipo de titular seleccionado
	if (campo_tabla.equals("interno_uno")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_codigo = upper (?) and estado = ? limit 200";
		valor = descripcion_tit;
	} else if (campo_tabla.equals("interno_dos")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_descripcion LIKE upper (?) and estado = ? limit 200";
	} else if (campo_tabla.equals("interno_tres")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_otros LIKE upper (?) and estado = ? limit 200";
	} else
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and %<campo_tabla>% LIKE upper(?) and estado = ? limit 200";
		
		sql = sql.replace("%<campo_tabla>%",campo_tabla);
			
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, idTitular);
			ps.setString(3, valor);
			ps.setInt(4, estado);
			
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				arrExpedientes.add(rs.getString("nro_expediente"));
			}
			
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps, null, null, rs);
		}
		
	return arrExpedientes;
}

/**
 * Combines the date range and status conditions; because the dates are part of the SQL text, the
 * status is still the fourth bound parameter after environment, type id and description.
 */
private ArrayList<String> obtenerNrosExpedienteTablaTitularesTodos(Connection conn, int envId, int idTitular, String campo_tabla, String descripcion_tit, String fecha_desde, String fecha_hasta, int estado) throws BusClassException {
	ArrayList<String> arrExpedientes = new ArrayList<String>();
	PreparedStatement ps = null;
	ResultSet rs = null;
	
	String sql="";
	String valor = "%"+descripcion_tit+"%";
	
	//Se ejecuta la consulta utilizando el campo de la tabla o el campo interno_codigo/interno_descripcion/interno_otros de acuerdo al tipo de titular seleccionado
	if (campo_tabla.equals("interno_uno")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_codigo = upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' and estado = ? limit 200";
		valor = descripcion_tit;
	} else if (campo_tabla.equals("interno_dos")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_descripcion LIKE upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' and estado = ? limit 200";
	} else if (campo_tabla.equals("interno_tres")) {
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and interno_otros LIKE upper (?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' and estado = ? limit 200";
	} else
		sql="select * from datos_titular_expediente where env_id = ? and tipo_titular = ? and %<campo_tabla>% LIKE upper(?) and fechacreacion >= '"+fecha_desde+"' and fechacreacion <= '"+fecha_hasta+"' and estado = ? limit 200";
		
	
		sql = sql.replace("%<campo_tabla>%",campo_tabla);
			
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, idTitular);
			ps.setString(3, valor);
			ps.setInt(4, estado);
			
			rs = ps.executeQuery();
			while (rs != null && rs.next()) {
				arrExpedientes.add(rs.getString("nro_expediente"));
			}
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps, null, null, rs);
		}
		
	return arrExpedientes;
}
	   
	/**
	 * Runs the shared relation statement for this environment and holder-type number, takes
	 * att_value_2 of the last row read and splits it on ";"; with no rows the result is a
	 * one-element array holding "".
	 */
	private String[] obtenerIdTipoTitularEnEntidadRelacionTipoTitulares(Connection conn, int envId, String tipo_titular) throws BusClassException {
		String[] arreglo = null;
		PreparedStatement ps = null;
		ResultSet rs = null;
		
		String sql=SQL.OBTENER_ID_TIPO_TITULAR_ENTIDAD_RELACION;
		
		try{
			ps = conn.prepareStatement(sql);
			ps.setInt(1, envId);
			ps.setInt(2, Integer.parseInt(tipo_titular));
			
			rs = ps.executeQuery();
			String strarr = "";
			while (rs != null && rs.next()) {
				strarr = rs.getString("att_value_2");
			}
			
			arreglo = strarr.split(";");
		
		}catch (SQLException sqe) {
			LogDocumentum.error(sqe.getMessage(), sqe);
			 throw new BusClassException(sqe);
		}finally{
			DBConnectionLocal.closeRecursos(ps,null,null,rs);
		}
		
		return arreglo;
	}
	
}
