/*
 * Searches case records stored as 'ENT_EXP' rows of BUS_ENT_INSTANCE from free text, and also
 * serves lookup labels, a cover-page image and a total document size. A static initializer reads
 * configuration and fills static lookup tables once per class load. Each busquedaOpcion method
 * calls setInicio, empties the instance list arrEE, and then classifies the text with the isPor*
 * checks and tipoAccesoRapido. isPorNro must run before formatPorNro, because it stores the
 * normalised number in nroExpABuscar. Every getExpediente* query appends rows to arrEE, returns
 * that same list, and stops early once elapsed time passes the configured budget.
 */
package st.access;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.Hashtable;
import java.util.UUID;

import org.apache.commons.lang.time.DurationFormatUtils;

import st.access.conf.Conf;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.util.Functions;

/**
 * Instances keep the state of the search in progress (arrEE, nroExpABuscar, inicio and fin). Each
 * busquedaOpcion call resets the list and the start time before it queries.
 */
public class BusquedaDao {

	/**
	 * Result list shared by all query methods of this instance. Each getExpediente* call appends
	 * to it and returns it, so the list a busquedaOpcion method returns holds the rows of every
	 * query it ran, in the order they ran.
	 */
	private ArrayList<Busqueda> arrEE = new ArrayList<Busqueda>();
	
	/**
	 * Time budget in milliseconds. The configured value is in seconds and is multiplied by 1000 so
	 * it can be compared with getTiempoEjecucion; a setting of 20 gives 20000 ms. It is computed
	 * once, when the class loads.
	 */
	private static long timpoMaxEjecucion = Conf.TIEMPO_MAXIMO_EJECUCION * 1000;
	
	/**
	 * Set by init from configuration. inciso becomes the second segment of generated numbers.
	 * cantDigitos is the width of the sequential segment and the longest text treated as a bare
	 * sequential number. All three keep the defaults 0, 0 and false if reading configuration
	 * fails.
	 */
	private static int inciso = 0;
	private static int cantDigitos = 0;
	private static boolean usaTitExt = false;
	
	/**
	 * Character maps passed to SQL translate for accent-insensitive matching; each accented vowel
	 * maps to the plain vowel in the same position. The last two characters of translate_old, '.'
	 * and '-', have no partner in translate_new, so under the usual TRANSLATE semantics they are
	 * dropped from both sides of the comparison.
	 */
	private static String translate_old = "áéíóúÁÉÍÓÚäëïöüÄËÏÖÜ.-";
	private static String translate_new = "aeiouAEIOUaeiouAEIOU";
	
	/**
	 * Value of the 'ApiaDocumentum' environment parameter, read once by getApiaDocumentumVersion
	 * during class initialisation. It stays empty if no row exists or the query fails.
	 */
	private static String adVersion = "";
	
	public static String getAdVersion() {
		return adVersion;
	}

	/**
	 * Normalised case number found by isPorNro and read by formatPorNro. isPorNro clears it on
	 * every call, so it reflects only the last text checked.
	 */
	private String nroExpABuscar = "";
	
	/**
	 * Wall-clock bounds of the current search, in milliseconds since the epoch. setInicio sets
	 * inicio; fin is refreshed by every getTiempoEjecucion call, not by a separate stop call.
	 */
	private long inicio = 0, fin = 0;
	
	public long getFin() {
		return fin;
	}

	public long getInicio() {
		return inicio;
	}

	/**
	 * Starts the time budget for a search and must be called before any getExpediente* query. With
	 * inicio still 0, the elapsed time equals the whole epoch time, exceeds the budget, and the
	 * query returns arrEE untouched.
	 */
	public void setInicio() {
		
		System.out.println("-----------------------------------------------------");
		System.out.println("NUEVO INICIO ANTES: " + inicio);
		System.out.println("-----------------------------------------------------");
		
		this.inicio = System.currentTimeMillis();
		
		System.out.println("NUEVO INICIO DESPUES: " + inicio);
		System.out.println("-----------------------------------------------------");
		
	}
	
	/**
	 * Formats fin minus inicio without refreshing fin, so it reports the time up to the last
	 * getTiempoEjecucion call. For example, 75250 ms gives '01:15,250'.
	 */
	public String getTiempoEjecucionEnSeg() {
		
		System.out.println("-----------------------------------------------------");
		System.out.println("FIN TIEMPO DE EJECUCION - inicio: " + inicio);
		System.out.println("FIN TIEMPO DE EJECUCION - fin: " + fin);
		System.out.println("FIN TIEMPO DE EJECUCION - total: " + (DurationFormatUtils.formatDuration((this.fin - this.inicio), "mm:ss,SS")));
		System.out.println("-----------------------------------------------------");
		
		return (DurationFormatUtils.formatDuration((this.fin - this.inicio), "mm:ss,SSS"));
		
	}
	
	/**
	 * Same value as getTiempoEjecucion, including its side effect of moving fin to now.
	 */
	public long getTiempoEjecucionEnMiliSeg() {
		
		return this.getTiempoEjecucion();
		
	}
	
	/**
	 * Returns the milliseconds elapsed since setInicio and records the current time in fin as a
	 * side effect. Both the budget checks in the query methods and their log lines go through this
	 * method.
	 */
	public long getTiempoEjecucion() {

		fin = System.currentTimeMillis();
		return fin - inicio; 
		
	}
	
	
	/**
	 * Helper whose isNumeric and ponerCeros methods are used by the isPor* checks and
	 * formatPorNro.
	 */
	Functions f = new Functions();
	
	/**
	 * Static lookup caches shared by all instances and filled once by init. They map group name to
	 * description, login to user name, type number to type name, status id to status name, and
	 * priority number to a label and to an HTML icon tag.
	 */
	private static Hashtable<String, String> htGrupos = new Hashtable<String, String>();
	private static Hashtable<String, String> htUsuarios = new Hashtable<String, String>();
	private static Hashtable<String, String> htTipoExpedientes = new Hashtable<String, String>();
	private static Hashtable<String, String> htEstados = new Hashtable<String, String>();
	private static Hashtable<String, String> htPrioridad = new Hashtable<String, String>();
	private static Hashtable<String, String> htPrioridadIconos = new Hashtable<String, String>();
	
	/**
	 * UE codes read as text from att_value_2. formatPorNro builds one candidate number per entry
	 * and parses each with Integer.parseInt, so a non-numeric entry makes the number search end in
	 * BusClassException.
	 */
	private static ArrayList<String> arrUE = new ArrayList<String>();
	
	/**
	 * Binary size units for convertToStringRepresentation: K is 1024, M 1,048,576, G 1,073,741,824
	 * and T 1,099,511,627,776 bytes.
	 */
	private static final long K = 1024;
    private static final long M = K * K;
    private static final long G = M * K;
    private static final long T = G * K;
	
	/**
	 * Returns the cached description for a group name, or an empty string for a null or unknown
	 * key. The null test comes first because Hashtable.containsKey throws NullPointerException on
	 * a null key. The other lookup getters follow the same pattern.
	 */
	public String getGrupo(String key) {
		
		if(key != null){
			if (htGrupos.containsKey(key)) {
				return htGrupos.get(key);
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	}

	/**
	 * Login to display name, with the same empty-string fallback for null or unknown keys.
	 */
	public String getUsuario(String key) {
		
		if(key != null){
			if (htUsuarios.containsKey(key)) {
				return htUsuarios.get(key);
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	}

	/**
	 * Case type number, as text, to type name, or an empty string when the key is null or absent.
	 */
	public String getTipoExpedientes(String key) {
		
		if(key != null){
			if (htTipoExpedientes.containsKey(key)) {
				return htTipoExpedientes.get(key);
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	}

	/**
	 * Status id in its text form to status name, or an empty string when the key is null or
	 * absent.
	 */
	public String getEstados(String key) {
		
		if(key != null){
			if (htEstados.containsKey(key)) {
				return htEstados.get(key);
			}else{
				return "";
			}
		}else{
			return "";
		}
		
	}
	
	/**
	 * Once cargarPrioridad has completed, keys '1' and '2' return the fixed labels it writes last;
	 * other keys return the database label.
	 */
	public String getPrioridad(String key) {
		
		if(key == null){
			return "";
		}
		
		if (htPrioridad.containsKey(key)) {
			return htPrioridad.get(key);
		}
		
		return "";
		
	}

	/**
	 * Returns the prebuilt img tag for a priority number, or an empty string when the key is null
	 * or absent.
	 */
	public String getPrioridadIcono(String key) {
		
		if(key == null){
			return "";
		}
		
		if (htPrioridadIconos.containsKey(key)) {
			return htPrioridadIconos.get(key);
		}
			  
		return "";
		
	}
	
	
	
	static {
		
		// Runs once when the class is initialised, so every instance sees the same configuration
		// and caches; nothing here reloads them afterwards.
		init();
		
	}
	
	
	/**
	 * Reads three configuration parameters and then fills the caches. Everything shares one try
	 * block, so a non-numeric inciso or digit count skips every loader and leaves the caches
	 * empty. Because the exception is only printed, class loading still succeeds.
	 */
	private static void init() {

		try{
			
			inciso = Integer.parseInt(ConfigurationManager.getParameterValue("AD_PRMT_INCISO", Conf.ENV_ID, Conf.CURRENT_LANGUAGE));
			cantDigitos = Integer.parseInt(ConfigurationManager.getParameterValue("AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP", Conf.ENV_ID, Conf.CURRENT_LANGUAGE));
			
			// The comparison is exact and case-sensitive: only the text true, in lowercase, turns
			// usaTitExt on.
			if(ConfigurationManager.getParameterValue("AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR", Conf.ENV_ID, Conf.CURRENT_LANGUAGE).equals("true")){
				usaTitExt = true;
			}else{
				usaTitExt = false;
			}
			
			// Each loader opens its own connection and catches its own failure, so one failing
			// loader does not stop the next. getApiaDocumentumVersion, which rethrows, runs last.
			cargarUE();
			cargarGrupos();
			cargarUsuarios();
			cargarTipoDeExpedientes();
			cargarEstados();
			cargarPrioridad();
			
			getApiaDocumentumVersion();
			
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Loads group names and descriptions for environment 1001. The inner catch wraps the error and
	 * the outer catch only prints it, so on failure htGrupos keeps its previous contents.
	 */
	private static void cargarGrupos() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	// getApiaConnection supplies the platform connection, and DBConnectionLocal yields
	        	// the JDBC Connection used below. The finally block closes the platform connection
	        	// first and then the JDBC resources; every query in this class uses this pattern.
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT P.POOL_NAME, P.POOL_DESC FROM POOL P, ENV_POOL EP  WHERE P.POOL_ID_AUTO = EP.POOL_ID  " +
	        				"AND EP.ENV_ID = 1001";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();
	            
	            htGrupos = new Hashtable<String, String>();

	            while(rst.next()) {
	            	
	            	if(rst.getString("POOL_DESC")!= null){
	            		htGrupos.put(rst.getString("POOL_NAME"), rst.getString("POOL_DESC"));
	            		
	            	}else{
	            		// A null description is stored as a fixed placeholder, because
	            		// Hashtable.put throws on a null value.
	            		htGrupos.put(rst.getString("POOL_NAME"), "Sin descripción");
	            		
	            	}
	            }
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Loads every user row as login to name. A null usr_name makes Hashtable.put throw, which ends
	 * the load with the rows read so far.
	 */
	private static void cargarUsuarios() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT * FROM USERS";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();
	            
	            htUsuarios = new Hashtable<String, String>();

	            while(rst.next()) {
	            	htUsuarios.put(rst.getString("usr_login"), rst.getString("usr_name"));
	            }
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Status ids are read with getString, so their text form becomes the key; an id of 5 is stored
	 * as "5".
	 */
	private static void cargarEstados() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT ent_sta_id_auto, ent_sta_name from bus_ent_status  where ENV_ID = 1001";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();
	            
	            htEstados = new Hashtable<String, String>();

	            while(rst.next()) {
	            	htEstados.put(rst.getString("ent_sta_id_auto"), rst.getString("ent_sta_name"));
	            }
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Collects the att_value_2 of every 'UE' instance into arrUE. It appends to the list without
	 * resetting it; init runs it once per class load.
	 */
	private static void cargarUE() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'UE'  " +
						"AND ENV_ID = 1001";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();

	            while(rst.next()) {
	            	arrUE.add(rst.getString("att_value_2"));
	            }
	            
	            // Se agrega siempre la UE 1
	            arrUE.add("1");
	            
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Maps each case type's bus_ent_inst_name_num to its name in att_value_1.
	 * getExpedientePorTipoExp joins on that same number.
	 */
	private static void cargarTipoDeExpedientes() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'ENT_TEXP'  " +
						"AND ENV_ID = 1001";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();
	            
	            htTipoExpedientes = new Hashtable<String, String>();

	            while(rst.next()) {
	            	htTipoExpedientes.put(rst.getString("bus_ent_inst_name_num"), rst.getString("att_value_1"));
	            }
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}


	/**
	 * Reads 'PRIO' instances into two tables keyed by the same number. htPrioridadIconos holds an
	 * img tag built from the icon file name in ATT_VALUE_2, and htPrioridad holds the label in
	 * ATT_VALUE_1.
	 */
	private static void cargarPrioridad() {

		try{
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT BUS_ENT_INST_NAME_NUM, ATT_VALUE_2, ATT_VALUE_1 FROM BUS_ENT_INSTANCE  " +
	        				"WHERE BUS_ENT_INST_NAME_PRE = 'PRIO'  " +
						"AND ENV_ID = 1001";

	        	System.out.println("SQL: "+SQL);

	        	pst = conn.prepareStatement(SQL);
	            rst = pst.executeQuery();
	            
	            htPrioridadIconos = new Hashtable<String, String>();
	            htPrioridad = new Hashtable<String, String>();

	            while(rst.next()) {
	            	htPrioridadIconos.put(rst.getString("BUS_ENT_INST_NAME_NUM"), "<img src='/Apia/expedientes/arbolDestino/images/"+rst.getString("ATT_VALUE_2")+"'>");
	            	htPrioridad.put(rst.getString("BUS_ENT_INST_NAME_NUM"), rst.getString("ATT_VALUE_1"));
	            }
	            
	            // These are written after the loop, so the fixed labels replace any database
	            // labels for keys '1' and '2'.
	            htPrioridad.put("1", "Normal");
	            htPrioridad.put("2", "Urgente");
	        	
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}catch (Exception ex) {
			ex.printStackTrace();
		}
		
	}
	
	/**
	 * Decides whether the text is a case number and, if so, stores its normalised form in
	 * nroExpABuscar for formatPorNro. A bare number of at most cantDigitos characters is kept as
	 * is. Otherwise each space-separated token is split on '/' and then on '-', and the first
	 * token with 2 or 4 numeric parts wins. For example, 'exp 2021/345' gives '2021/345',
	 * '2021-1-3-45' is kept whole, and '12/ab' returns false.
	 */
	public boolean isPorNro(String texto) throws BusClassException {
		
		try{
			
			// Cleared first, so a false result never leaves behind a number from an earlier call.
			nroExpABuscar = "";
			
			texto = texto.trim();
	
			System.out.println("texto: "+texto);
			
			if(texto == null || texto.equals("")){
				System.out.println("salida: false");
				return false;
			}
			
			// With cantDigitos at its default 0, no non-empty trimmed text can pass this length
			// test.
			if(texto.length() > 0 && f.isNumeric(texto) && texto.length() <= cantDigitos){
				nroExpABuscar = texto;
				return true;
			}
			
			// Texts with neither separator cannot match the split rules below, so they are
			// rejected early.
			if(texto.indexOf("/") == -1 && texto.indexOf("-") == -1){
				System.out.println("salida: false");
				return false;
			}
			
			if(texto.indexOf("/") == -1 && texto.indexOf("-") == -1){
				System.out.println("salida: false");
				return false;
			}
			
			String[] arrS = texto.split(" ");
			
			String t = "";
			for(int i=0;i<arrS.length;i++){
				
				t = arrS[i].trim();
				
				String[] arrS2 = t.split("/");
				
				if(arrS2.length == 2 && f.isNumeric(arrS2[0]) && f.isNumeric(arrS2[1])){
					
					nroExpABuscar = arrS2[0] + "/" + arrS2[1];
					
					System.out.println("salida: true");
					return true;
					
				}else if(arrS2.length == 4 && f.isNumeric(arrS2[0]) && f.isNumeric(arrS2[1]) && f.isNumeric(arrS2[2]) && f.isNumeric(arrS2[3])){
					
					nroExpABuscar = arrS2[0] + "/" + arrS2[1] + "/" + arrS2[2] + "/" + arrS2[3];
					
					System.out.println("salida: true");
					return true;
					
				}else{
					
					// Reached only when the '/' split gives neither 2 nor 4 numeric parts. A token
					// like '2021-345' splits on '/' into one part and is matched here instead.
					arrS2 = t.split("-");
					
					if(arrS2.length == 2 && f.isNumeric(arrS2[0]) && f.isNumeric(arrS2[1])){
						
						nroExpABuscar = arrS2[0] + "-" + arrS2[1];
						
						System.out.println("salida: true");
						return true;
						
					}else if(arrS2.length == 4 && f.isNumeric(arrS2[0]) && f.isNumeric(arrS2[1]) && f.isNumeric(arrS2[2]) && f.isNumeric(arrS2[3])){
						
						nroExpABuscar = arrS2[0] + "-" + arrS2[1] + "-" + arrS2[2] + "-" + arrS2[3];
						
						System.out.println("salida: true");
						return true;
						
					}
					
				}
				
			}
			
			System.out.println("salida: fasle");
			return false;
			
		}catch (Exception ex) {
			ex.printStackTrace();
			
	        throw new BusClassException(ex);
		}
		
	}
	
	
	/**
	 * Returns the number of the first Conf.arrAR list, checked from 1 to 6, that has an entry
	 * contained in the uppercased text, or 0 when none match. Matching is by substring, so an
	 * entry with lowercase letters can never match. A text containing entries from several lists
	 * gets the lowest list number.
	 */
	public int tipoAccesoRapido(String texto) throws BusClassException {
		
		try{
			
			//1: se trata de un acceso rapido 1
			//2: se trata de un acceso rapido 2
			//3: se trata de un acceso rapido 3
			//4: se trata de un acceso rapido 4
			//5: se trata de un acceso rapido 5
			//6: se trata de un acceso rapido 6
			
			texto = texto.toUpperCase().trim();
	
			System.out.println("texto: "+texto);
			
			if(texto == null || texto.equals("")){
				System.out.println("salida: false");
				return 0;
			}
			
			for(int i=0;i<Conf.arrAR1.length;i++){
				if(texto.indexOf(Conf.arrAR1[i]) != -1){
					return 1;
				}
			}
			
			for(int i=0;i<Conf.arrAR2.length;i++){
				if(texto.indexOf(Conf.arrAR2[i]) != -1){
					return 2;
				}
			}
			
			for(int i=0;i<Conf.arrAR3.length;i++){
				if(texto.indexOf(Conf.arrAR3[i]) != -1){
					return 3;
				}
			}
			
			for(int i=0;i<Conf.arrAR4.length;i++){
				if(texto.indexOf(Conf.arrAR4[i]) != -1){
					return 4;
				}
			}
			
			for(int i=0;i<Conf.arrAR5.length;i++){
				if(texto.indexOf(Conf.arrAR5[i]) != -1){
					return 5;
				}
			}
			
			for(int i=0;i<Conf.arrAR6.length;i++){
				if(texto.indexOf(Conf.arrAR6[i]) != -1){
					return 6;
				}
			}
			
			return 0;
			
		}catch (Exception ex) {
			ex.printStackTrace();
			
	        throw new BusClassException(ex);
		}
		
	}
	
	
	/**
	 * Accepts a single token of at most four numeric characters whose value is strictly between
	 * 1900 and 2100, that is 1901 to 2099. For example, '2021' is true, while '1900' and '2021 5'
	 * are false.
	 */
	public boolean isPorAnio(String texto) throws BusClassException {
		
		try{
			
			texto = texto.trim();
	
			System.out.println("texto: "+texto);
			
			if(texto == null || texto.equals("")){
				System.out.println("salida: false");
				return false;
			}
			
			// Splitting on single spaces means any internal space, even between two words, makes
			// the text more than one token and rejects it.
			String[] arrS = texto.split(" ");
			
			if(arrS.length > 1){
				System.out.println("salida: false");
				return false;
			}
			
			if(texto.length() <= 4 && f.isNumeric(texto)) {
				
				int nro = Integer.parseInt(texto);
				
				if(nro > 1900 && nro < 2100){
					System.out.println("salida: true");
					return true;
				}
				
			}
			
			System.out.println("salida: fasle");
			return false;
			
		}catch (Exception ex) {
			ex.printStackTrace();
			
	        throw new BusClassException(ex);
		}
		
	}
	
	
	/**
	 * Accepts a single numeric token no longer than cantDigitos. With cantDigitos at its default
	 * 0, no non-empty text passes.
	 */
	public boolean isPorSecuencial(String texto) throws BusClassException {
		
		try{
			
			texto = texto.trim();
	
			System.out.println("texto: "+texto);
			
			if(texto == null || texto.equals("")){
				System.out.println("salida: false");
				return false;
			}
			
			String[] arrS = texto.split(" ");
			
			if(arrS.length > 1){
				System.out.println("salida: false");
				return false;
			}
			
			if(texto.length() <= cantDigitos && f.isNumeric(texto)) {
				
				System.out.println("salida: true");
				return true;
				
			}
			
			System.out.println("salida: fasle");
			return false;
			
		}catch (Exception ex) {
			ex.printStackTrace();
			
	        throw new BusClassException(ex);
		}
		
	}
	
	
	/**
	 * Expands nroExpABuscar, not its own argument, into every candidate stored number of the form
	 * year-inciso-ue-sequential, one per entry of arrUE, so isPorNro must have returned true just
	 * before. A bare number uses the current year and the configured inciso. A 'year/seq' or
	 * 'year-seq' text normalises its year through formatAnio. A four-part number keeps its own
	 * first, second and last parts and swaps in each UE for the third.
	 */
	public ArrayList<String> formatPorNro(String texto) throws BusClassException {
		
		try{
			
			texto = nroExpABuscar;
			
			System.out.println("texto: "+texto);
			
			//numanio-inciso-ue-secuencial
			ArrayList<String> arrNroExp = new ArrayList<String>();
			
			// Bare sequential case. With UEs '3' and '1', text '45' and current year 2024, two
			// candidates are built that differ only in the UE segment, 3 and then 1.
			if(texto.length() > 0 && f.isNumeric(texto) && texto.length() <= cantDigitos) {
				
				for(int i=0;i<arrUE.size();i++){
					arrNroExp.add(getAnioActual() 
								+ "-" 
								+ inciso
								+ "-" 
								+ Integer.parseInt(arrUE.get(i)) 
								+ "-" 
								+ f.ponerCeros(texto, cantDigitos, "l"));
				}
				
			} 
			
			// A bare number yields one part here and again in the else branch, so the branches
			// below add nothing more for it.
			String[] arrS = texto.split("/");
			
			System.out.println("arrS: "+arrS);
			
			if(arrS != null && arrS.length == 2){
				
				// A sequential part longer than cantDigitos keeps only its last cantDigitos
				// characters; with cantDigitos 6, '12345678' becomes '345678'.
				if(arrS[1].length() <= cantDigitos){
					arrS[1] = f.ponerCeros(arrS[1], cantDigitos, "l");
				}else{
					arrS[1] = arrS[1].subSequence((arrS[1].length() - cantDigitos), arrS[1].length()).toString();
				}
				
				System.out.println("arrS[1]: "+arrS[1]);
				
				arrS[0] = formatAnio(arrS[0]);
				
				for(int i=0;i<arrUE.size();i++){
					arrNroExp.add(arrS[0] 
							    + "-" 
							    + inciso
							    + "-" 
							    + Integer.parseInt(arrUE.get(i)) 
							    + "-" 
							    + arrS[1]);
				}
				
			}else{
				
				// Reached by two-part '-' forms and by four-part forms with either separator,
				// since the character class splits on both '-' and '/'.
				arrS = texto.split("[-/]");
				
				System.out.println("arrS: "+arrS);
				
				if(arrS != null && arrS.length == 2){
					
					if(arrS[1].length() <= cantDigitos){
						arrS[1] = f.ponerCeros(arrS[1], cantDigitos, "l");
					}else{
						arrS[1] = arrS[1].subSequence((arrS[1].length() - cantDigitos), arrS[1].length()).toString();
					}
					
					System.out.println("arrS[1]: "+arrS[1]);
					
					arrS[0] = formatAnio(arrS[0]);
					
					for(int i=0;i<arrUE.size();i++){
						arrNroExp.add(arrS[0] 
								    + "-" 
								    + inciso
								    + "-" 
								    + Integer.parseInt(arrUE.get(i)) 
								    + "-" 
								    + arrS[1]);
					}
					
				}
				
				// Four-part form: the second part from the text replaces the configured inciso,
				// and only the third part is replaced by each UE. For example, '2021-7-9-45' gives
				// one candidate per UE, each beginning '2021-7-'.
				if(arrS != null && arrS.length == 4){
					
					if(arrS[3].length() <= cantDigitos){
						arrS[3] = f.ponerCeros(arrS[3], cantDigitos, "l");
					}else{
						arrS[3] = arrS[3].substring((arrS[3].length() - cantDigitos), arrS[3].length()).toString();
					}
					
					System.out.println("arrS[3]: "+arrS[3]);
					
					arrS[0] = formatAnio(arrS[0]);
					
					for(int i=0;i<arrUE.size();i++){
						arrNroExp.add(arrS[0] 
								    + "-" 
								    + arrS[1]
								    + "-" 
								    + Integer.parseInt(arrUE.get(i)) 
								    + "-" 
								    + arrS[3]);
					}
					
				}
				
			}
			
			System.out.println("arrNroExp: "+arrNroExp);
			return arrNroExp;
			
		}catch (Exception ex) {
			ex.printStackTrace();
			
	        throw new BusClassException(ex);
		}
		
	}
	
	/**
	 * Expands a two-character year into the 2000s and returns every other length unchanged. '21'
	 * gives '2021', while '00' and '05' give '2000' and '2005', because the two digits are
	 * prefixed with "20" before parsing. '2021' is returned as it is.
	 */
	private String formatAnio(String anioTexto){
		
		if(anioTexto.length() == 2){
			
			int anio = Integer.parseInt(anioTexto);
			
			if(anio <= 99 && anio > 0){
				anio = Integer.parseInt("20" + anioTexto);
			}else if(anio == 0){
				anio = Integer.parseInt("20" + anioTexto);
			}
			anioTexto = "" + anio;
		}
		
		return anioTexto;
		
	}
	
	/**
	 * Returns the current year as four digits, using the default time zone of SimpleDateFormat.
	 */
	public String getAnioActual(){
		
	    Date currentDate = new Date();		     
	    SimpleDateFormat formatter = new SimpleDateFormat("yyyy");		     
	    String DateToStr = formatter.format(currentDate); 		     
	    System.out.println("Default pattern: "+DateToStr);
	    
	    return DateToStr;
		
	}
	
	/**
	 * Matches ATT_VALUE_1 exactly against every candidate from formatPorNro, joined with OR, and
	 * appends the matches to arrEE in descending text order. The candidates are built before the
	 * time check, so formatting errors surface even when the budget is already spent.
	 */
	public ArrayList<Busqueda> getExpedientePorNro(String texto, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	//numanio-inciso-ue-secuencial
        	ArrayList<String> arrNroExp = formatPorNro(texto);
        	
        	// The budget check comes before opening a connection, so a search whose time is used
        	// up returns the rows gathered so far without touching the database. Every query
        	// method below checks in the same way.
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorNro() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE" +
					" BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND ENV_ID = "+envId+" " +
					" AND (";
			
			for(int i=0;i<arrNroExp.size();i++){
				
				if(i == 0){
				
					SQL += " ATT_VALUE_1 = '"+arrNroExp.get(i)+"' ";
				}else{
					SQL += " OR ATT_VALUE_1 = '"+arrNroExp.get(i)+"' ";
				}
					
			}
		
			// Rows whose number contains 'Respaldo' are left out, as in every getExpediente* query
			// of this class.
			SQL += " ) " + " AND ATT_VALUE_1 not like '%Respaldo%' " +
					" ORDER BY ATT_VALUE_1 DESC";
			
			System.out.println("SQL: "+SQL);
        	
        	pst = conn.prepareStatement(SQL);
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	// crearBusqueda turns the current row into a result object. Rows are appended
            	// without any duplicate check, so a row found by two queries of one busquedaOpcion
            	// call appears twice.
            	arrEE.add(new Busqueda().crearBusqueda(rst));
            }
        	
            System.out.println("getExpedientePorNro (): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	
	/**
	 * Prefix search: the bound value is the text followed by '%', so '2021' matches every stored
	 * number starting with 2021, which under the year-first format means every number of that
	 * year.
	 */
	public ArrayList<Busqueda> getExpedientePorAnio(String nroExp, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorAnio() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
					"AND ENV_ID = "+envId +
					" AND ATT_VALUE_1 like ?" + 
					" AND ATT_VALUE_1 not like '%Respaldo%' " +
					" ORDER BY ATT_VALUE_1 DESC ";
        
        	System.out.println("SQL: " + SQL);

        	pst = conn.prepareStatement(SQL);
        	pst.setString(1, nroExp + "%");
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	arrEE.add(new Busqueda().crearBusqueda(rst));
            }
        	
            System.out.println("getExpedientePorAnio ( "+nroExp+"): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	
	/**
	 * Suffix search: the bound value is '%' followed by the text, so '45' matches any number
	 * ending in 45, including one ending in 145. The text is not padded here, unlike in
	 * formatPorNro.
	 */
	public ArrayList<Busqueda> getExpedientePorSecuencial(String nroExp, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorSecuencial() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
					"AND ENV_ID = "+envId +
					" AND ATT_VALUE_1 like ?" + 
					" AND ATT_VALUE_1 not like '%Respaldo%' " +
					" ORDER BY ATT_VALUE_1 DESC ";
        
        	System.out.println("SQL: " + SQL);

        	pst = conn.prepareStatement(SQL);
        	pst.setString(1, "%" + nroExp);
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	arrEE.add(new Busqueda().crearBusqueda(rst));
            }
        	
            System.out.println("getExpedientePorSecuencial ( "+nroExp+"): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	/**
	 * Searches the holder attributes EXP_TIPO_DOC_STR, EXP_NRO_DOC_STR and EXP_NOM_PER_JUR_STR in
	 * up to three passes of growing looseness: the whole text as one substring, then its words in
	 * order with anything between, then any single word. Each pass runs only when nothing has been
	 * found and time remains. Comparisons ignore case and the accents in translate_old. The
	 * statements are built only when usaTitExt is false.
	 */
	public ArrayList<Busqueda> getExpedientePorTitular(String texto, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorTitular() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
			// Uppercased in Java because only the column side of each comparison is wrapped in
			// UPPER.
			texto = texto.toUpperCase();
			
        	String SQL = "";
        
        	if(!usaTitExt){
        		SQL = "SELECT BEI.* FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INST_ATTRIBUTE BEIA  WHERE " +
        				"BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'    AND BEI.ENV_ID = 1001  " +
        				" AND BEIA.ENV_ID = 1001 " +
        				" AND BEI.BUS_ENT_INST_ID_AUTO = BEIA.BUS_ENT_INST_ID  AND BEIA.ATT_ID IN ( "+
        				" \tselect att_id_auto from attribute a where a.att_name in ('EXP_TIPO_DOC_STR', 'EXP_NRO_DOC_STR', 'EXP_NOM_PER_JUR_STR') and env_id = 1001 "+
        				" ) " +
        				" AND UPPER(translate(ENT_INST_ATT_STR_VALUE,'"+translate_old+"','"+translate_new+"')) " +
        				" LIKE translate(?,'"+translate_old+"','"+translate_new+"') " +
        				" AND ATT_VALUE_1 not like '%Respaldo%' " +
        				" ORDER BY ATT_VALUE_1 DESC ";
        		
        	}
        
        	System.out.println("SQL: " + SQL);

        	pst = conn.prepareStatement(SQL);
        	// Pass 1 binds the whole text; 'juan perez' becomes '%JUAN PEREZ%'.
        	pst.setString(1, "%" + texto + "%");
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	arrEE.add(new Busqueda().crearBusqueda(rst));
            }
            
            // The fallbacks test the whole arrEE, not just this method's rows, so rows left by an
            // earlier query of the same search, such as a number hit, also skip them.
            if(arrEE.size() == 0){
            	
            	if(getTiempoEjecucion() > timpoMaxEjecucion){
            		
            		System.out.println("Se sale de getExpedientePorTitular() por tiempo: " + getTiempoEjecucion());
            		return arrEE;
            	}
            	
            	// Pass 2 joins the words with '%', so 'JUAN PEREZ' becomes '%JUAN%PEREZ%' and also
            	// matches 'JUAN CARLOS PEREZ'. Repeated spaces give empty words and '%%', which
            	// matches like a single '%'.
            	String[] arrS = texto.toUpperCase().split(" ");
            	
            	StringBuffer titular = new StringBuffer("");
                for(int i=0;i<arrS.length;i++){
                	
                	if(!titular.toString().equals("")){
                		titular.append("%");
                	}
                	
                	titular.append(arrS[i].trim());
                }
                
            	if(!usaTitExt){
            		SQL = "SELECT BEI.* FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INST_ATTRIBUTE BEIA  WHERE " +
	    					"BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'    AND BEI.ENV_ID = 1001  " +
	    					" AND BEIA.ENV_ID = 1001 " +
	    					" AND BEI.BUS_ENT_INST_ID_AUTO = BEIA.BUS_ENT_INST_ID  AND BEIA.ATT_ID IN ( "+
	    					" \tselect att_id_auto from attribute a where a.att_name in ('EXP_TIPO_DOC_STR', 'EXP_NRO_DOC_STR', 'EXP_NOM_PER_JUR_STR') and env_id = 1001 "+
	    					" ) " +
	    					" AND UPPER(translate(ENT_INST_ATT_STR_VALUE,'"+translate_old+"','"+translate_new+"')) " +
	    					" LIKE translate(?,'"+translate_old+"','"+translate_new+"') " +
	    					" AND ATT_VALUE_1 not like '%Respaldo%' " +
	    					" ORDER BY ATT_VALUE_1 DESC ";
                	
            	}
            	
            	System.out.println("SQL2: " + SQL);
            	
            	// The previous result set and statement are closed before the variables are
            	// reused, because finally closes only the last ones.
            	rst.close();
            	pst.close();
            	
            	pst = conn.prepareStatement(SQL);
            	pst.setString(1, "%" + titular + "%");
                rst = pst.executeQuery();

                while(rst.next()) {
                	
                	arrEE.add(new Busqueda().crearBusqueda(rst));
                }
                
                if(arrEE.size() == 0){
                	
                	if(getTiempoEjecucion() > timpoMaxEjecucion){
                		
                		System.out.println("Se sale de getExpedientePorTitular() por tiempo: " + getTiempoEjecucion());
                		return arrEE;
                	}
                	
                	// Pass 3 adds one LIKE per non-empty word, joined with OR inside parentheses,
                	// and parametros holds the bind values in placeholder order. 'JUAN PEREZ'
                	// gives two placeholders, bound to '%JUAN%' and '%PEREZ%'.
                	arrS = texto.toUpperCase().split(" ");
                	
                	// Valores de las palabras, en el orden de los parametros de la consulta
                	ArrayList<String> parametros = new ArrayList<String>();
                	
                	titular = new StringBuffer("");
                	for(int i=0;i<arrS.length;i++){
                		
                		if(!arrS[i].trim().equals("")){
                			
                			if(!titular.toString().equals("")){
                				titular.append(" OR ");
                			}else{
                				titular.append(" ( ");
                			}
                			
                			titular.append("  UPPER(translate(ENT_INST_ATT_STR_VALUE,'"+translate_old+"','"+translate_new+"')) " +
                					" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ");
                			parametros.add("%" + arrS[i].trim() + "%");
                		}
                	}
                	
                	titular.append(" ) ");
                	
                	if(!usaTitExt){
                		SQL = "SELECT BEI.* FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INST_ATTRIBUTE BEIA  WHERE " +
		    					"BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'    AND BEI.ENV_ID = 1001  " +
		    					" AND BEIA.ENV_ID = 1001 " +
		    					" AND BEI.BUS_ENT_INST_ID_AUTO = BEIA.BUS_ENT_INST_ID  AND BEIA.ATT_ID IN ( "+
		    					" \tselect att_id_auto from attribute a where a.att_name in ('EXP_TIPO_DOC_STR', 'EXP_NRO_DOC_STR', 'EXP_NOM_PER_JUR_STR') and env_id = 1001 "+
		    					" ) " +
		    					" AND "+titular +
		    					" AND ATT_VALUE_1 not like '%Respaldo%' " +
		    					" ORDER BY ATT_VALUE_1 DESC ";
                				
                	}
                	
                	System.out.println("SQL3: " + SQL);
                	
                	rst.close();
                	pst.close();
                	
                	pst = conn.prepareStatement(SQL);
                	// JDBC parameters are 1-based, hence i + 1.
                	for(int i=0;i<parametros.size();i++){
                		pst.setString(i + 1, parametros.get(i));
                	}
                    rst = pst.executeQuery();

                    while(rst.next()) {
                    	
                    	arrEE.add(new Busqueda().crearBusqueda(rst));
                    }
                    
                }
            }
            
            System.out.println("getExpedientePorTitular ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	
	/**
	 * Finds cases whose type name matches the text by joining each ENT_EXP row to its ENT_TEXP
	 * type row through ATT_VALUE_NUM_1 = BUS_ENT_INST_NAME_NUM. It runs the same three passes as
	 * the holder search (whole text, words in order, any word), each only while arrEE is still
	 * empty and time remains.
	 */
	public ArrayList<Busqueda> getExpedientePorTipoExp(String texto, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorTipoExp() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
			// Uppercased here because UPPER wraps only the column side of the comparison.
			texto = texto.toUpperCase();
			
        	String SQL = "SELECT BEI.* " ;
        	SQL +=" FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INSTANCE BEI_TIT  WHERE";
        	SQL +=" BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND BEI.ENV_ID = 1001 ";
        	SQL +=" AND BEI_TIT.BUS_ENT_INST_NAME_PRE = 'ENT_TEXP'  AND BEI_TIT.ENV_ID = 1001 ";
        	SQL +=" AND BEI.ATT_VALUE_NUM_1 = BEI_TIT.BUS_ENT_INST_NAME_NUM ";
        	SQL +=" AND UPPER(translate(BEI_TIT.ATT_VALUE_1,'"+translate_old+"','"+translate_new+"')) ";
        	SQL +=" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ";
        	SQL +=" AND BEI.ATT_VALUE_1 not like '%Respaldo%' ";
        	SQL +=" ORDER BY BEI.ATT_VALUE_1 DESC ";
        
        	System.out.println("SQL: " + SQL);

        	pst = conn.prepareStatement(SQL);
        	pst.setString(1, "%" + texto + "%");
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	arrEE.add(new Busqueda().crearBusqueda(rst));
            }
            
            if(arrEE.size() == 0){
            	
            	if(getTiempoEjecucion() > timpoMaxEjecucion){
            		
            		System.out.println("Se sale de getExpedientePorTipoExp() por tiempo: " + getTiempoEjecucion());
            		return arrEE;
            	}
            	
            	// Pass 2 joins the words with '%', so 'PAGO FACTURA' becomes '%PAGO%FACTURA%'.
            	String[] arrS = texto.toUpperCase().split(" ");
            	
            	StringBuffer tipoExp = new StringBuffer("");
                for(int i=0;i<arrS.length;i++){
                	
                	if(!tipoExp.toString().equals("")){
                		tipoExp.append("%");
                	}
                	
                	tipoExp.append(arrS[i].trim());
                }
                
                SQL = "SELECT BEI.* " ;
        		SQL +=" FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INSTANCE BEI_TIT  WHERE";
        		SQL +=" BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND BEI.ENV_ID = 1001 ";
        		SQL +=" AND BEI_TIT.BUS_ENT_INST_NAME_PRE = 'ENT_TEXP'  AND BEI_TIT.ENV_ID = 1001 ";
        		SQL +=" AND BEI.ATT_VALUE_NUM_1 = BEI_TIT.BUS_ENT_INST_NAME_NUM ";
        		SQL +=" AND UPPER(translate(BEI_TIT.ATT_VALUE_1,'"+translate_old+"','"+translate_new+"')) ";
            	SQL +=" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ";
        		SQL +=" AND BEI.ATT_VALUE_1 not like '%Respaldo%' ";
        		SQL +=" ORDER BY BEI.ATT_VALUE_1 DESC ";
                
        		System.out.println("SQL2: "+ SQL);
        		
        		// The previous result set and statement are closed before reuse, because finally
        		// closes only the last pair.
        		rst.close();
        		pst.close();
        		
                pst = conn.prepareStatement(SQL);
                pst.setString(1, "%" + tipoExp.toString() + "%");
                rst = pst.executeQuery();

                while(rst.next()) {
                	
                	arrEE.add(new Busqueda().crearBusqueda(rst));
                }
                
                if(arrEE.size() == 0){
                	
                	if(getTiempoEjecucion() > timpoMaxEjecucion){
                		
                		System.out.println("Se sale de getExpedientePorTipoExp() por tiempo: " + getTiempoEjecucion());
                		return arrEE;
                	}
                	
                	arrS = texto.toUpperCase().split(" ");
                	
                	// Valores de las palabras, en el orden de los parametros de la consulta
                	ArrayList<String> parametros = new ArrayList<String>();
                	
                	// Pass 3 builds one OR-ed LIKE per non-empty word on the type name, with
                	// parametros filled in placeholder order.
                	tipoExp = new StringBuffer("");
                	for(int i=0;i<arrS.length;i++){
                		
                		if(!arrS[i].trim().equals("")){
                			
                			if(!tipoExp.toString().equals("")){
                				tipoExp.append(" OR ");
                			}else{
                				tipoExp.append(" ( ");
                			}
                			
                			tipoExp.append("  UPPER(translate(BEI_TIT.ATT_VALUE_1,'"+translate_old+"','"+translate_new+"')) " +
                					" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ");
                			parametros.add("%" + arrS[i].trim() + "%");
                		}
                	}
                	
                	tipoExp.append(" ) ");
                	
                	SQL = "SELECT BEI.* " ;
            		SQL +=" FROM BUS_ENT_INSTANCE  BEI, BUS_ENT_INSTANCE BEI_TIT  WHERE";
            		SQL +=" BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND BEI.ENV_ID = 1001 ";
            		SQL +=" AND BEI_TIT.BUS_ENT_INST_NAME_PRE = 'ENT_TEXP'  AND BEI_TIT.ENV_ID = 1001 ";
            		SQL +=" AND BEI.ATT_VALUE_NUM_1 = BEI_TIT.BUS_ENT_INST_NAME_NUM ";
            		SQL +=" AND "+tipoExp.toString();
                    SQL +=" AND BEI.ATT_VALUE_1 not like '%Respaldo%' ";
            		SQL +=" ORDER BY BEI.ATT_VALUE_1 DESC ";
            		
            		System.out.println("SQL3: "+ SQL);
            		
            		rst.close();
            		pst.close();
            		
                    pst = conn.prepareStatement(SQL);
                    for(int i=0;i<parametros.size();i++){
                    	pst.setString(i + 1, parametros.get(i));
                    }
                    rst = pst.executeQuery();

                    while(rst.next()) {
                    	
                    	arrEE.add(new Busqueda().crearBusqueda(rst));
                    }
                    
                }
            	
            }
            
            System.out.println("getExpedientePorTipoExp ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	
	/**
	 * Searches the subject in ATT_VALUE_2, ignoring case and accents, in up to four passes: the
	 * first quoted phrase, the words in order, the words in reverse order, then any single word.
	 * The time budget is checked only on entry. Unlike the holder and type searches, the fallbacks
	 * depend on the local flag entro rather than on the size of arrEE, so rows from earlier
	 * queries do not suppress them.
	 */
	public ArrayList<Busqueda> getExpedientePorAsunto(String texto, int envId) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	if(getTiempoEjecucion() > timpoMaxEjecucion){
        		
        		System.out.println("Se sale de getExpedientePorAsunto() por tiempo: " + getTiempoEjecucion());
        		return arrEE;
        	}
        		
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
			texto = texto.toUpperCase();
		
			// Splitting on the double quote puts the text between the first pair of quotes, or
			// after a lone quote, at index 1. For example, pago "fondo social" 2020 yields FONDO
			// SOCIAL.
			String[] arrS = texto.toUpperCase().split("\"");
			
			boolean entro = false;
			
			if(arrS.length > 1){
				
				// Quotes are stripped so that the word passes below treat the phrase words as
				// ordinary words.
				texto = texto.replace("\"", "");
				
				if(!arrS[1].trim().equals("")){
					String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE" +
					" BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND ENV_ID = "+envId;
				SQL +=" AND UPPER(translate(ATT_VALUE_2,'"+translate_old+"','"+translate_new+"')) ";
				SQL +=" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ";
				SQL +=" AND ATT_VALUE_1 not like '%Respaldo%' " + 
						" ORDER BY ATT_VALUE_1  DESC ";
			
					System.out.println("SQL: "+SQL);
					
					pst = conn.prepareStatement(SQL);
					pst.setString(1, "%" + arrS[1] + "%");
		            rst = pst.executeQuery();
		
		            while(rst.next()) {
		            	
		            	// entro records that this method found rows, and it decides whether the
		            	// fallbacks below run.
		            	entro = true;
		            	arrEE.add(new Busqueda().crearBusqueda(rst));
		            }
					
				}
			}
			
			if(!entro){
			
				// Pass 2 uses the words in order, so 'FONDO SOCIAL' becomes '%FONDO%SOCIAL%'.
				arrS = texto.toUpperCase().split(" ");
				
				StringBuffer asunto = new StringBuffer("");
				
				for(int i=0;i<arrS.length;i++){
					
					if(!asunto.toString().equals("")){
						asunto.append("%");
					}
					
					asunto.append(arrS[i].trim());
				}
				
				String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE" +
						" BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND ENV_ID = "+envId;
				SQL +=" AND UPPER(translate(ATT_VALUE_2,'"+translate_old+"','"+translate_new+"')) ";
				SQL +=" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ";
				SQL +=" AND ATT_VALUE_1 not like '%Respaldo%' " + 
						" ORDER BY ATT_VALUE_1 DESC ";
	        
				System.out.println("SQL: "+SQL);
	        	
	        	// The null checks are needed because the quoted pass may not have run, which
	        	// leaves no statement to close.
	        	if(rst != null){
	        		rst.close();
	        	}
	        	if(pst != null){
	        		pst.close();
	        	}
	        	pst = conn.prepareStatement(SQL);
	        	pst.setString(1, "%" + asunto + "%");
	            rst = pst.executeQuery();
	            
	            while(rst.next()) {
	            	
	            	entro = true;
	            	arrEE.add(new Busqueda().crearBusqueda(rst));
	            }
			 
				if(!entro){
					
					asunto = new StringBuffer("");
					
					// Pass 3 uses the same words in reverse order, '%SOCIAL%FONDO%', to catch
					// subjects that list them the other way round.
					for(int i=arrS.length-1;i>=0;i--){
						
						if(!asunto.toString().equals("")){
							asunto.append("%");
						}
						
						asunto.append(arrS[i].trim());
					}
					
					SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE" +
							" BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND ENV_ID = "+envId;
					SQL +=" AND UPPER(translate(ATT_VALUE_2,'"+translate_old+"','"+translate_new+"'))  ";
					SQL +=" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ";
					SQL +=" AND ATT_VALUE_1 not like '%Respaldo%' " + 
							" ORDER BY ATT_VALUE_1 DESC ";
		        
					System.out.println("SQL: "+SQL);
		        	
		        	rst.close();
		        	pst.close();
		        	pst = conn.prepareStatement(SQL);
		        	pst.setString(1, "%" + asunto + "%");
		            rst = pst.executeQuery();
		            
		            entro = false;
		            
		            while(rst.next()) {
		            	
		            	entro = true;
		            	arrEE.add(new Busqueda().crearBusqueda(rst));
		            }
		            	
					if(!entro){
						
						// Valores de las palabras, en el orden de los parametros de la consulta
						ArrayList<String> parametros = new ArrayList<String>();
						
						asunto = new StringBuffer("");
						// Pass 4 builds one OR-ed LIKE per non-empty word, from the last word to
						// the first, and fills parametros in that same order so each value meets
						// its own placeholder.
						for(int i=arrS.length-1;i>=0;i--){
							
							if(!arrS[i].trim().equals("")){
								
								if(!asunto.toString().equals("")){
									asunto.append(" OR ");
								}else{
									asunto.append(" ( ");
								}
								
								asunto.append(" UPPER(translate(ATT_VALUE_2,'"+translate_old+"','"+translate_new+"')) ");
								asunto.append(" LIKE translate(?,'"+translate_old+"','"+translate_new+"') ");
								parametros.add("%" + arrS[i].trim() + "%");
							}
						}
						
						asunto.append(" )");
						
						SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE" +
								" BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  AND ENV_ID = "+envId;
						SQL +=" AND "+ asunto.toString() +
								" AND ATT_VALUE_1 not like '%Respaldo%' " + 
								" ORDER BY ATT_VALUE_1 DESC ";
			        
						System.out.println("SQL: "+SQL);
			        	
			        	rst.close();
			        	pst.close();
			        	pst = conn.prepareStatement(SQL);
			        	for(int i=0;i<parametros.size();i++){
			        		pst.setString(i + 1, parametros.get(i));
			        	}
			            rst = pst.executeQuery();
			            
			            entro = false;
			            while(rst.next()) {
			            	
			            	entro = true;
			            	arrEE.add(new Busqueda().crearBusqueda(rst));
			            }
					}
					
				}
				
			}
        	
            System.out.println("getExpedientePorAsunto ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
            
            return arrEE;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
        
	}
	
	/**
	 * Extracts a case's cover document and writes it to a uniquely named file under the
	 * application's caratulas folder. It converts the file to an image with PdfToJpg and returns
	 * the web path of that image, or an empty string when no row named 'Caratula%' with reg_status
	 * 0 exists. Ordering by name and then by reg_date descending makes the first row the newest
	 * version of the alphabetically first cover.
	 */
	public String getCaratula(String nroExp) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        FileOutputStream fos = null;
        
        try {
        	
        	String PATH_CARATULAS_FS = Parameters.APP_PATH + "/expedientes/buscador/caratulas/";
        	String PATH_CARATULAS_WEB = Parameters.ROOT_PATH + "/expedientes/buscador/caratulas/";
        	
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "SELECT d.doc_name, dbd.doc_data, dbd.reg_user, dbd.reg_date " + 
					" FROM BUS_ENT_INSTANCE BEI, document d, bus_ent_inst_document beid, db_document dbd " +
					" WHERE BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
					 " AND BEI.ATT_VALUE_1 = ?"+
					" and BEI.BUS_ENT_INST_ID_AUTO = beid.bus_ent_inst_id " +
					" and beid.doc_id = d.doc_id_auto " +
					" and dbd.doc_id = d.doc_id_auto " +
					" and d.doc_name like 'Caratula%' " +
					" and bei.env_id = 1001 " +
					" and bei.reg_status = 0 " +
					" and d.env_id = 1001 " +
					" and d.reg_status = 0 " +
					" and beid.env_id = 1001 " +
					" and beid.reg_status = 0 " +
					" and dbd.env_id = 1001 " +
					" and dbd.reg_status = 0 " +
					" order by d.doc_name, dbd.reg_date desc";
			
        	System.out.println("SQL: "+SQL);
        	pst = conn.prepareStatement(SQL);
        	pst.setString(1, nroExp);
            rst = pst.executeQuery();
            
            String path = "";
            String doc_name = "";
            if(rst.next()) {

            	// The random UUID prefix keeps files from concurrent requests for the same case
            	// from overwriting each other.
            	doc_name = UUID.randomUUID() + rst.getString("doc_name");
            	path = PATH_CARATULAS_FS + doc_name;
                File file = new File(path);
                fos = new FileOutputStream(file);
                
                // The whole document is read into memory and written in one call.
                byte[] buffer = rst.getBytes("doc_data");
                fos.write(buffer, 0, buffer.length);
            }
            System.out.println("path: " + path);
            
            // An empty path means no row was found, so no file was written and no conversion runs.
            if(path.equals("")){
            	return "";
            }
            
            // Base name for the conversion output: the folder path plus the document name without
            // '.pdf'.
            String pathOut = PATH_CARATULAS_FS + doc_name.replace(".pdf", "");
            System.out.println("pathOut: " + pathOut);
            
            PdfToJpg pdf = new PdfToJpg();
			pdf.pdfToImg(path, pathOut);
            
            // The returned name repeats that base name with 'tmp_e0.jpg' appended, under the web
            // root path instead of the file-system path. It must stay in step with the file name
            // PdfToJpg produces.
            String path_web = PATH_CARATULAS_WEB + (doc_name.replace(".pdf", "tmp_e0.jpg"));
            
            System.out.println("path_web: " + path_web);
            
            return path_web;
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
        
	}
	
	/**
	 * Adds up doc_size for a case's documents named Caratula, Actuacion, ResumenClasificacion or
	 * DocumentoFisico and formats the total with convertToStringRepresentation. doc_size comes
	 * from document while the join passes through doc_version, so a document counts once per
	 * matching version row.
	 */
	public String getTamanioEE(String nroExp) throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        FileOutputStream fos = null;
        
        try {
        	
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "SELECT sum(d.doc_size) as tamanio " + 
					" FROM BUS_ENT_INSTANCE BEI, document d, bus_ent_inst_document beid, db_document dbd, doc_version dv " +
					" WHERE BEI.BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
					 " AND BEI.ATT_VALUE_1 = ?"+
					" and BEI.BUS_ENT_INST_ID_AUTO = beid.bus_ent_inst_id " +
					" and beid.doc_id = d.doc_id_auto " +
					" and dv.doc_id = d.doc_id_auto " +
					" and dbd.db_document_id_auto = dv.db_doc_id " +
					" and (d.doc_name like 'Caratula%' or d.doc_name like 'Actuacion%' or d.doc_name like 'ResumenClasificacion%' or d.doc_name like 'DocumentoFisico%')  " +
					" and bei.env_id = 1001 " +
					" and bei.reg_status = 0 " +
					" and d.env_id = 1001 " +
					" and d.reg_status = 0 " +
					" and beid.env_id = 1001 " +
					" and beid.reg_status = 0 " +
					" and dbd.env_id = 1001 " +
					" and dbd.reg_status = 0 " +
					" and dv.env_id = 1001 ";

        	System.out.println("SQL: "+SQL);
        	pst = conn.prepareStatement(SQL);
        	pst.setString(1, nroExp);
            rst = pst.executeQuery();
            
            String tamanio = "";
            if(rst.next()) {

            	// SUM returns one row with NULL when nothing matches. That leaves tamanio empty,
            	// and the method then returns an empty string.
            	if(rst.getString("tamanio") != null){
            		tamanio = rst.getString("tamanio");
            	}
            }

            System.out.println("tamanio: "+tamanio);
            
            if(tamanio.equals("")){
            	return "";
            }
            
            // A total of 1536 gives '1.5 KB', with the decimal separator taken from the default
            // locale.
            return convertToStringRepresentation(tamanio);
            
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			
			if(fos != null){
				try {
					fos.close();
				} catch (IOException e) {
					e.printStackTrace();
				}
			}
			
		}
        
	}
	
	
	
	/**
	 * Combined search: first a number search if the text looks like a number, then the
	 * quick-access search for codes 1 or 2 with the given user, then a subject search. All three
	 * append to the same arrEE, so the result holds their rows in that order. Codes 3 to 6 select
	 * nothing here.
	 */
	public ArrayList<Busqueda> busquedaOpcion1(String texto, String usuario, int envId) throws BusClassException {
		
		setInicio();
		
		arrEE = new ArrayList<Busqueda>();
		
		if(isPorNro(texto)){
			
			arrEE = getExpedientePorNro(texto, envId);

		}
		
		int acceso = tipoAccesoRapido(texto);
		
		System.out.println("acceso: "+acceso);
		
		if(acceso == 1){
			arrEE = getExpedienteCredosPorUsuarioLogueado(usuario, envId);
		}
		if(acceso == 2){
			arrEE = getExpedienteEnPoderDeUsuario(usuario, envId);
		}
		
		arrEE = getExpedientePorAsunto(texto, envId);
		
		System.out.println("busquedaOpcion1 ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
        
		return arrEE;
		
	}
	
	
	/**
	 * Tries a number search, then a year search, then a sequential search, each only while nothing
	 * has been found. The sequential search is nested inside the year branch, so it runs only for
	 * texts that also pass isPorAnio: years 1901 to 2099 no longer than cantDigitos.
	 */
	public ArrayList<Busqueda> busquedaOpcion2(String texto, int envId) throws BusClassException {
		
		setInicio();
		
		arrEE = new ArrayList<Busqueda>();
		
		if(isPorNro(texto)){
		
			arrEE = getExpedientePorNro(texto, envId);

		}
		
		if(arrEE.size() == 0 && isPorAnio(texto)){
			
			arrEE = getExpedientePorAnio(texto, envId);
			
			if(arrEE.size() == 0 && isPorSecuencial(texto)){
				arrEE = getExpedientePorSecuencial(texto, envId);
			}
				
		}
		
		System.out.println("busquedaOpcion2 ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
        
		return arrEE;
		
	}
	
	
	/**
	 * Number search when the text qualifies, then the holder search. The holder search gates its
	 * looser passes on arrEE being empty, so a number hit skips them.
	 */
	public ArrayList<Busqueda> busquedaOpcion3(String texto, int envId) throws BusClassException {
		
		setInicio();
		
		arrEE = new ArrayList<Busqueda>();
		
		if(isPorNro(texto)){
			arrEE = getExpedientePorNro(texto, envId);
		}
		
		arrEE = getExpedientePorTitular(texto, envId);
		
		System.out.println("busquedaOpcion3 ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
        
		return arrEE;
		
	}
	
	
	/**
	 * Number search when the text qualifies, then the type search. As with the holder search, a
	 * number hit leaves arrEE non-empty and skips the looser type passes.
	 */
	public ArrayList<Busqueda> busquedaOpcion4(String texto, int envId) throws BusClassException {
		
		setInicio();
		
		arrEE = new ArrayList<Busqueda>();
		
		if(isPorNro(texto)){
			arrEE = getExpedientePorNro(texto, envId);
		}
		
		arrEE = getExpedientePorTipoExp(texto, envId);
		
		System.out.println("busquedaOpcion4 ( "+texto+"): "+getTiempoEjecucion() + " milseg.");
        
		return arrEE;
			
	}
	
	
	/**
	 * Reads the 'ApiaDocumentum' parameter of environment 1001 into adVersion. With several rows
	 * the last one read wins, and with none adVersion stays empty. Its BusClassException is caught
	 * by init.
	 */
	private static void getApiaDocumentumVersion() throws BusClassException {
		
		PreparedStatement pst = null; 
        ResultSet rst = null;
        Connection conn = null;
        
        DBConnection dbConn = null;
        
        try {
        	
        	dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
        
        	String SQL = "select env_par_value from env_parameter " +
        			" where env_id = 1001 " + " and env_par_name = 'ApiaDocumentum'";
        
        	System.out.println("SQL: " + SQL);

        	pst = conn.prepareStatement(SQL);
            rst = pst.executeQuery();

            while(rst.next()) {
            	
            	adVersion = rst.getString("env_par_value");
            }
			
		} catch (Exception ex) {
			ex.printStackTrace();
			
    		throw new BusClassException(ex);
		}finally{
			
			if(dbConn != null){
	        	try{
	        		dbConn.close();
	        	}catch (DogmaException de) {
	        		throw new BusClassException(de);
				}
	        }
			DBConnectionLocal.closeRecursos(pst, conn, null, rst);
		}
		
	}
	
	
	/**
	 * Turns a byte count given as decimal text into a size in the largest binary unit it reaches,
	 * checking T, G, M, K and then 1 in turn. 1500000 is at least M (1,048,576) but below G, so it
	 * becomes 1.43 MB, printed as '1.4 MB'. 500 falls through to divider 1 and gives '500 B'.
	 */
	public static String convertToStringRepresentation(String valor){
     long value = 0;
     
     if(!valor.equals("")){
    	 value = Long.parseLong(valor);
     }

     long[] dividers = new long[] { T, G, M, K, 1 };
     String[] units = new String[] { "TB", "GB", "MB", "KB", "B" };
     // "" and a negative total throw. getTamanioEE then wraps the exception. "0" gives "0 B".
     if(value < 0 || valor.equals(""))
         throw new IllegalArgumentException("Invalid file size: " + value);
     // Zero is handled before the loop because it is below every divider, including 1, and result
     // would otherwise stay null.
     if(value == 0)
         return format(value, 1, units[4]);
     
     String result = null;
     for(int i = 0; i < dividers.length; i++){
         long divider = dividers[i];
         // The dividers run from largest to smallest, so the first one the value reaches picks the
         // unit.
         if(value >= divider){
             result = format(value, divider, units[i]);
             break;
         }
     }
     
     return result;
 }

	 /**
	  * Divides only when the divider is greater than 1, then prints at most one decimal with digit
	  * grouping. 5,368,709,120 with divider G gives '5 GB'; separators follow the default locale.
	  */
	 private static String format(long value, long divider, String unit)
	 {
	     double result =
	         divider > 1 ? (double) value / (double) divider : (double) value;
	     return new DecimalFormat("#,##0.#").format(result) + " " + unit;
	 }
	 
	 
	 /**
	  * Quick access 1: cases whose bus_ent_inst_create_user equals the given user, appended to
	  * arrEE in descending number order.
	  */
	 public ArrayList<Busqueda> getExpedienteCredosPorUsuarioLogueado(String usuario, int envId) throws BusClassException {
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	
	        	if(getTiempoEjecucion() > timpoMaxEjecucion){
	        		
	        		System.out.println("Se sale de getExpedienteCredosPorUsuarioLogueado() por tiempo: " + getTiempoEjecucion());
	        		return arrEE;
	        	}
	        		
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
						"AND ENV_ID = "+envId +
						" AND bus_ent_inst_create_user = ?" +
						" AND ATT_VALUE_1 not like '%Respaldo%' " +
						" ORDER BY ATT_VALUE_1 DESC ";
	        
	        	System.out.println("SQL: " + SQL);

	        	pst = conn.prepareStatement(SQL);
	        	pst.setString(1, usuario);
	            rst = pst.executeQuery();

	            while(rst.next()) {
	            	
	            	arrEE.add(new Busqueda().crearBusqueda(rst));
	            }
	        	
	            System.out.println("getExpedienteCredosPorUsuarioLogueado ( "+usuario+"): "+getTiempoEjecucion() + " milseg.");
	            
	            return arrEE;
	            
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}
	 
		 
	 /**
	  * Quick access 2: cases whose att_value_7 equals the given user, appended to arrEE in
	  * descending number order.
	  */
	 public ArrayList<Busqueda> getExpedienteEnPoderDeUsuario(String usuario, int envId) throws BusClassException {
			
			PreparedStatement pst = null; 
	        ResultSet rst = null;
	        Connection conn = null;
	        
	        DBConnection dbConn = null;
	        
	        try {
	        	
	        	if(getTiempoEjecucion() > timpoMaxEjecucion){
	        		
	        		System.out.println("Se sale de getExpedienteEnPoderDeUsuario() por tiempo: " + getTiempoEjecucion());
	        		return arrEE;
	        	}
	        		
	        	dbConn = DBManagerUtil.getApiaConnection();
				conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
	        	String SQL = "SELECT * FROM BUS_ENT_INSTANCE  WHERE BUS_ENT_INST_NAME_PRE = 'ENT_EXP'  " +
						"AND ENV_ID = "+envId +
						" AND att_value_7 = ?" +
						" AND ATT_VALUE_1 not like '%Respaldo%' " +
						" ORDER BY ATT_VALUE_1 DESC ";
	        
	        	System.out.println("SQL: " + SQL);

	        	pst = conn.prepareStatement(SQL);
	        	pst.setString(1, usuario);
	            rst = pst.executeQuery();

	            while(rst.next()) {
	            	
	            	arrEE.add(new Busqueda().crearBusqueda(rst));
	            }
	        	
	            System.out.println("getExpedienteEnPoderDeUsuario ( "+usuario+"): "+getTiempoEjecucion() + " milseg.");
	            
	            return arrEE;
	            
			} catch (Exception ex) {
				ex.printStackTrace();
				
	    		throw new BusClassException(ex);
			}finally{
				
				if(dbConn != null){
		        	try{
		        		dbConn.close();
		        	}catch (DogmaException de) {
		        		throw new BusClassException(de);
					}
		        }
				DBConnectionLocal.closeRecursos(pst, conn, null, rst);
			}
	        
		}
	
	
}
