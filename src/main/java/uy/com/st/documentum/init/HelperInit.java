/*
 * Reads a user's case files from Apia database views, decodes each row's marker columns into
 * ExpInit objects, and counts them for a welcome summary; it also maps the current hour to a part
 * of the day. valoresAdquiridos calls getExpsInitAdquiridos, which takes its SQL from
 * qryExpAdquiridos, binds the user, and turns each column into an ExpInit field through the
 * private exp* decoders. getExpsInitLibres and qryExpLibres follow the same path against the
 * ready-list view with work mode 'R'. Calls share no state beyond the constant markers, so they
 * can run in any order.
 */
package uy.com.st.documentum.init;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class HelperInit {
	
	private static final String sepExps = "/exp/"; 
	private static final String sepDatos = ";";
	/**
	 * expAbierto treats a value containing this marker as open; a value without it, such as one
	 * containing "i_new", counts as closed.
	 */
	private static final String EXP_ABIERTO = "i_read";
	private static final String EXP_CERRADO = "i_new";
	
	private static final String EXP_FIRMA = "i_firma>";
	
	/**
	 * Both markers are searched as substrings; urgent is tested second, so it wins when a value
	 * holds both.
	 */
	private static final String EXP_PRIOR_NORMAL = "priority3";
	private static final String EXP_PRIOR_URGENTE = "priority4";
	
	private static final String EXP_ELEM_FISICO_SI = "SI";
	private static final String EXP_ELEM_FISICO_NO = "NO";
	
	private static final String EXP_CONFIDENCIALIDAD = "lock";
	
	/**
	 * expClasificacion tests these in ascending order and each later match overwrites the earlier
	 * one, so the highest level present in the value wins.
	 */
	private static final String	EXP_PUBLICO = "clasificacion1";
	private static final String EXP_RESERVADO = "clasificacion2";
	private static final String EXP_CONFIDENCIAL = "clasificacion3";
	private static final String EXP_SECRETO = "clasificacion4";
	

	
	/**
	 * Formats the local hour as "HH" (00-23), parses it and picks a period. For example, 14:30
	 * gives "14", then 14, then "TARDE". The three ranges cover all 24 hours, and any failure is
	 * wrapped in BusClassException.
	 */
	public String getDayMoment() throws BusClassException{
		String dayMoment = "";
		try {
			// hora del día
			DateFormat dateFormat = new SimpleDateFormat("HH");
		    Calendar cal = Calendar.getInstance();
		    String currentTime = dateFormat.format(cal.getTime());
		    
		    int currentHour = Integer.parseInt(currentTime);
		    
		    // mañana
		    if(6 <= currentHour && currentHour <= 12)
		    	dayMoment = "DIA";
		    
		    // tarde
		    if(13 <= currentHour && currentHour <= 18)
		    	dayMoment = "TARDE";
		    
		    // noche
		    if(19 <= currentHour && currentHour <= 23 
		    	|| 0 <= currentHour && currentHour <= 5)
		    	dayMoment = "NOCHE";
		    
		} catch (Exception e) {
			throw new BusClassException(e);
		}
		return dayMoment;
	}

	/**
	 * Returns the keys total, urgentes, abiertos and cerrados as decimal strings. Each case file
	 * raises exactly one of abiertos or cerrados, so together they equal total. For example, three
	 * rows with one urgent open file and two closed ones give "3", "1", "1", "2"; an empty list
	 * gives "0" for every key.
	 */
	public Map<String, String> valoresAdquiridos(String user) throws DogmaException, BusClassException {
		ArrayList<ExpInit> expedientes = getExpsInitAdquiridos(user);
		Map<String, String> valores = new HashMap<String, String>();
		
		int urgentes = 0;
		int abiertos = 0;
		int cerrados = 0;
		
		for(ExpInit exp : expedientes) {
			
			// This compares the decoded label from expPrioridad, not the raw priority3 or
			// priority4 column value.
			if(exp.getPrioridad().equals("URGENTE"))
				urgentes++;
			
			if(exp.abierto())
				abiertos++;
			else
				cerrados++;
		}
		
		// The counts are stored as strings; InitMsgPanel.getWelcomeMsg parses them back with
		// Integer.parseInt, so these keys must stay in step with that method.
		valores.put("total", new StringBuilder().append(expedientes.size()).toString());
		valores.put("urgentes", new StringBuilder().append(urgentes).toString());
		valores.put("abiertos", new StringBuilder().append(abiertos).toString());
		valores.put("cerrados", new StringBuilder().append(cerrados).toString());
		
		return valores;
	}
	
	/**
	 * Opens the Apia connection, derives a JDBC connection from it, runs the acquired-list query,
	 * and maps the rows in result order. Any exception, whether from SQL or from decoding a
	 * column, is rethrown as BusClassException, and dbConn is closed in finally once it has been
	 * opened.
	 */
	private ArrayList<ExpInit> getExpsInitAdquiridos(String user) throws BusClassException, DogmaException {
		ArrayList<ExpInit> expedientes = new ArrayList<ExpInit>();
		DBConnection dbConn = null;
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet result = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection(); // Conexion contra la base de Apia
			// This depends on dbConn, so it must come after getApiaConnection.
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn); // Conexion contra la base de Apia...
		
			// query - qry_exp_list_acquired
			String sql = qryExpAdquiridos();
			stat = conn.prepareStatement(sql);
			// The same login fills both placeholders: the first filters usr_login and the second
			// filters users_pool, in the order qryExpAdquiridos writes them.
			stat.setString(1, user);
			stat.setString(2, user);
			result = stat.executeQuery();
			while (result.next()) {
				ExpInit exp = new ExpInit();
				
				// -> number
				String numero = result.getString("ent_inst_att_value_1");
				exp.setNumero(numero);
				// -> estado - abierto
				String abiertoStr = result.getString("img_borrador");
				boolean abierto = expAbierto(abiertoStr);
				exp.setAbierto(abierto);
				// -> prioridad
				String prioridad = result.getString("img_prioridad");
				prioridad = expPrioridad(prioridad);
				exp.setPrioridad(prioridad);
				// -> clasificación
				String clasificacion = result.getString("img_clasificacion");
				clasificacion = expClasificacion(clasificacion);
				exp.setClasificacion(clasificacion);
				// -> confidencialidad
				String confidencialStr = result.getString("img_confidencial");
				boolean confidencial = expConfidencial(confidencialStr);
				exp.setConfidencialidad(confidencial);
				// -> elemento fisico
				String elemfisicStr = result.getString("tieneexpfisicosino");
				boolean elemfisic = expElemFisico(elemfisicStr);
				exp.setElemfisic(elemfisic);
				
				expedientes.add(exp);
			}
			
		}catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
		}
		return expedientes;
	}
	
	/**
	 * Builds a fixed query with two placeholders, usr_login then users_pool. It keeps only rows
	 * for env_id 1001 in state ACTIVO, process PRO_EXP, entity ENT_EXP and work_mode 'A'. The
	 * selected column names must match the getString names used by the callers.
	 */
	private String qryExpAdquiridos() {
		// query will hit the vw_qry_exp_list_acquired view
		String sql = new StringBuilder()
			.append("SELECT usr_login, users_pool ,")
			.append(" ent_inst_att_value_1 ,")// img_number
			.append(" ent_sta_name ," )
			.append(" img_borrador ,")// img_type > i_new/i_read
			.append(" img_prioridad ,")// priority3/priority4
			.append(" img_confidencial ,")// lock/null
			.append(" img_clasificacion ,")// clasificacion1<2<3<4
			.append(" tieneexpfisicosino")// tiene elemento fisico "SI/NO"
			.append(" FROM vw_qry_exp_list_acquired")// exp_env.vw_qry_exp_list_acquired
			.append(" WHERE")
			.append(" env_id=1001")
			.append(" AND usr_login=?")
			.append(" AND users_pool=?")
			.append(" AND ent_sta_name='ACTIVO'")
			.append(" AND pro_inst_name_pre = 'PRO_EXP'")
			.append(" AND bus_ent_inst_name_pre = 'ENT_EXP'")
			
			.append(" AND work_mode = 'A'")
			.toString();
		
		return sql;
	}
	
	/**
	 * Same steps as getExpsInitAdquiridos, but it runs the ready-list query and binds the user
	 * only once.
	 */
	private ArrayList<ExpInit> getExpsInitLibres(String user) throws BusClassException, DogmaException {
		ArrayList<ExpInit> expedientes = new ArrayList<ExpInit>();
		DBConnection dbConn = null;
		Connection conn = null;
		PreparedStatement stat = null;
		ResultSet result = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection(); // Conexion contra la base de Apia
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn); // Conexion contra la base de Apia...
		
			// query - qry_exp_list_ready
			String sql = qryExpLibres();
			stat = conn.prepareStatement(sql);
			// qryExpLibres has a single placeholder, usr_login, so only index 1 is set.
			stat.setString(1, user);
			result = stat.executeQuery();
			while (result.next()) {
				ExpInit exp = new ExpInit();
				
				// -> number
				String numero = result.getString("ent_inst_att_value_1");
				exp.setNumero(numero);
				// -> estado - abierto
				String abiertoStr = result.getString("img_borrador");
				boolean abierto = expAbierto(abiertoStr);
				exp.setAbierto(abierto);
				// -> prioridad
				String prioridad = result.getString("img_prioridad");
				prioridad = expPrioridad(prioridad);
				exp.setPrioridad(prioridad);
				// -> clasificación
				String clasificacion = result.getString("img_clasificacion");
				clasificacion = expClasificacion(clasificacion);
				exp.setClasificacion(clasificacion);
				// -> confidencialidad
				String confidencialStr = result.getString("img_confidencial");
				boolean confidencial = expConfidencial(confidencialStr);
				exp.setConfidencialidad(confidencial);
				// -> elemento fisico
				String elemfisicStr = result.getString("tieneexpfisicosino");
				boolean elemfisic = expElemFisico(elemfisicStr);
				exp.setElemfisic(elemfisic);
				
				expedientes.add(exp);
			}
			
		}catch (Exception e) {
			throw new BusClassException(e);
		} finally {
			if (dbConn != null) {
				dbConn.close();
			}
		}
		return expedientes;
	}
	
	/**
	 * Differs from qryExpAdquiridos in its view, in having no users_pool column or filter, and in
	 * using work_mode 'R'.
	 */
	private String qryExpLibres() {
		String sql = new StringBuilder()
			.append("SELECT usr_login ,")
			.append(" ent_inst_att_value_1 ,")// img_number
			.append(" ent_sta_name ," )
			.append(" img_borrador ,")// img_type > i_new/i_read
			.append(" img_prioridad ,")// priority3/priority4
			.append(" img_confidencial ,")// lock/null
			.append(" img_clasificacion ,")// clasificacion1<2<3<4
			.append(" tieneexpfisicosino")// tiene elemento fisico "SI/NO"
			.append(" FROM vw_qry_exp_list_ready")// exp_env.vw_qry_exp_list_ready
			.append(" WHERE")
			.append(" env_id=1001")
			.append(" AND usr_login=?")
			.append(" AND ent_sta_name='ACTIVO'")
			.append(" AND pro_inst_name_pre = 'PRO_EXP'")
			.append(" AND bus_ent_inst_name_pre = 'ENT_EXP'")
			
			.append(" AND work_mode = 'R'")
			.toString();
		
		return sql;
	}
	
	// helpers
	
	private boolean expAbierto(String sobre) {
		// This is a substring test: a value holding "i_read" anywhere gives true, and one holding
		// only "i_new" gives false.
		if (sobre.contains(EXP_ABIERTO))
			return true;
		else
			return false;
	}
	
	/**
	 * Returns "" when neither marker is present. For example, a value containing "priority4"
	 * becomes "URGENTE".
	 */
	private String expPrioridad(String urlPrioridad) {
		String prioridad = "";
		if (urlPrioridad.contains(EXP_PRIOR_NORMAL)) {
			prioridad = "NORMAL";
		}
		if (urlPrioridad.contains(EXP_PRIOR_URGENTE)) {
			prioridad = "URGENTE";
		}
		return prioridad;
	}
	
	/**
	 * A null value, or one with no known marker, gives "". For example, a value containing
	 * "clasificacion3" gives "CONFIDENCIAL".
	 */
	private String expClasificacion(String urlClasificacion) {
		String clasificacion = "";
		
		if (urlClasificacion != null) {
			if (urlClasificacion.contains(EXP_PUBLICO)) 
				clasificacion = "PUBLICO";
			if (urlClasificacion.contains(EXP_RESERVADO)) 
				clasificacion = "RESERVADO";
			if (urlClasificacion.contains(EXP_CONFIDENCIAL)) 
				clasificacion = "CONFIDENCIAL";
			if (urlClasificacion.contains(EXP_SECRETO))
				clasificacion = "SECRETO";
		}
		
		return clasificacion;
	}
	
	private boolean expElemFisico(String elem_fisc) {
		// This is an exact, case-sensitive match: only "SI" gives true, while "NO" and any other
		// value give false.
		if (elem_fisc.equals(EXP_ELEM_FISICO_SI))
			return true;
		else
			return false;
	}

	/**
	 * A null value counts as not confidential, and any value containing "lock" gives true.
	 */
	private boolean expConfidencial(String confidencialidad) {
		// unlock(null)/lock
		if (confidencialidad != null && confidencialidad.contains(EXP_CONFIDENCIALIDAD))
			return true;
		else
			return false;
	}
	
}
