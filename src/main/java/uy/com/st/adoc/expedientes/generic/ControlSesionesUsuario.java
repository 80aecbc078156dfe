package uy.com.st.adoc.expedientes.generic;

import com.dogma.UserData;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.controller.ThreadData;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.SessionUsuario;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Keeps one valid session per login in a static map shared by every instance. The token registered
 * last wins, and sessions holding another token are flagged for logout.
 */
public class ControlSesionesUsuario extends ApiaAbstractClass{

	/**
	 * Keyed by login. This class only adds or updates entries and never removes them.
	 */
	public static HashMap<String, SessionUsuario> HMap_SesionesManejadas = new HashMap<String, SessionUsuario>();
	
	/**
	 * Refreshes the timestamp when the token matches the registered one, ignoring case. Otherwise,
	 * or when the login is not registered, it sets desloguealo=true on the HTTP session. sessionId
	 * and fechaActual are not used here.
	 */
	public static synchronized void controlarFecha(String clave, String tokenId, String sessionId, Date fechaActual,UserData uData) throws BusClassException
	{
		try {
			//Si la clave existe, controlamos el tokenId y la fecha actual
			if(HMap_SesionesManejadas.containsKey(clave))
			{
				String tokenId_HashMap = HMap_SesionesManejadas.get(clave).getTokenId();
				//Primero controlamos los tokenId
				if(tokenId.equalsIgnoreCase(tokenId_HashMap))
				{
					//Le actualizamos a la fecha actual el registro
					HMap_SesionesManejadas.get(clave).setFecha(new Date());
				}
				else
				{
					//En este caso el tokenId no coincide y debemos desloguear a la sesion entrante
					uData.getSession().setAttribute("desloguealo", "true");
				}
			}
			else
			{
				//NO EXISTE LA CALVE EN ESTE CASO LA SESION NO ESTA ACTIVA
				uData.getSession().setAttribute("desloguealo", "true");
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BusClassException("Ha ocurrido un error. Por favor intente loguearse nuevamente.");
		}
	    
	}
	/**
	 * Same check as controlarFecha, but it reports the outcome. It returns true only when the
	 * login is registered with the same token.
	 */
	public static synchronized Boolean controlarGuardarFirmar(String clave, String tokenId, String sessionId, Date fechaActual,UserData uData) throws BusClassException
	{
		try {
			//Si la clave existe, controlamos el tokenId y la fecha actual
			if(HMap_SesionesManejadas.containsKey(clave))
			{
				String tokenId_HashMap = HMap_SesionesManejadas.get(clave).getTokenId();
				//Primero controlamos los tokenId
				if(tokenId.equalsIgnoreCase(tokenId_HashMap))
				{
					//Le actualizamos a la fecha actual el registro
					HMap_SesionesManejadas.get(clave).setFecha(new Date());
					return true;
				}
				else
				{
					//En este caso el tokenId no coincide y debemos desloguear a la sesion entrante
					uData.getSession().setAttribute("desloguealo", "true");
					return false;
				}
			}
			else
			{
				//NO EXISTE LA CALVE EN ESTE CASO LA SESION NO ESTA ACTIVA
				uData.getSession().setAttribute("desloguealo", "true");
				return false;
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BusClassException("Ha ocurrido un error. Por favor intente loguearse nuevamente.");
		}
	    
	}	
	/**
	 * Registers the token for a login and replaces any previous one. After this, the session that
	 * entered last is the only one controlarFecha accepts.
	 */
	public static synchronized void controlarTokenId(String clave, String tokenId, String sessionId, Date fechaActual) throws BusClassException
	{
		try {
			//Si la clave existe, controlamos el tokenId y la fecha actual
			if(HMap_SesionesManejadas.containsKey(clave))
			{		
				//En este caso la clave existe y debemos cambiar el tokenId por el que entro
				
				//Primero seteamos la fecha y el sessionId
				HMap_SesionesManejadas.get(clave).setFecha(new Date());
				HMap_SesionesManejadas.get(clave).setTokenId(tokenId);
				HMap_SesionesManejadas.get(clave).setSessionId(sessionId);
			}
			else
			{
				//Si no existe, entonces la agregamos a la lista el usuario
				SessionUsuario obj_Session = new SessionUsuario();
				obj_Session.setTokenId(tokenId);
				obj_Session.setFecha(new Date());
				obj_Session.setSessionId(sessionId);
				HMap_SesionesManejadas.put(clave, obj_Session);
			}
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new BusClassException("Hay otra sesión activa del mismo usuario. Por favor utilice una única sesión por vez.");
		}
	    
	}	
	/**
	 * A new formatter is created on each call because SimpleDateFormat instances are not
	 * thread-safe.
	 */
	public static String getCurrentTimeStamp() {
	    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    Date now = new Date();
	    String strDate = sdfDate.format(now);
	    return strDate;
	}
	
	public static String getCurrentTimeStampByDate(Date now) {
	    SimpleDateFormat sdfDate = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
	    String strDate = sdfDate.format(now);
	    return strDate;
	}
	
	/**
	 * Returns null when the text does not match yyyy-MM-dd HH:mm:ss. The parse error is only
	 * printed.
	 */
	public static Date parseCurrentTime_Date(String strFecha)
	{
		SimpleDateFormat formatoDelTexto = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
		Date fechaActual = null;
		try {
			fechaActual = formatoDelTexto.parse(strFecha);
		} catch (ParseException ex) {
		   ex.printStackTrace();
		}
		return fechaActual;
	}
	
	/**
	 * Returns true only when the active CONTROLAR_SESION_USUARIO row for environment 1001 has flag
	 * '1'. No matching row gives false.
	 */
	public static Boolean controlarClaseEstaDeshabilitada() throws BusClassException {
		Boolean deshabilitada = false;
		Connection conn = null;
		DBConnection dbConn = null;
		String sql = null;
		PreparedStatement pst = null;
		ResultSet rst = null;
		
		try {
			//Obtenemos la conexion como siempre
			dbConn = DBManagerUtil.getApiaConnection();
			conn = new DBConnectionLocal().getDBConnectionLocal(dbConn);
	        
			//Ejecutamos la busqueda de las clases sin algún flag seteado
			sql = "select bus_cla_flags from bus_class " + 
			"where bus_cla_name = 'CONTROLAR_SESION_USUARIO' and env_id = 1001 and reg_status = 0 and bus_cla_flags = '1'";
			
			pst = conn.prepareStatement(sql);
			rst = pst.executeQuery();
			if (rst.next()) {
				deshabilitada = true;
			}
			return deshabilitada;
		} catch (Exception ex) {
			throw new BusClassException(ex);
		} finally {
			//Cerramos el recurso DBConnection
			if (dbConn != null)
				DBManagerUtil.close(new DBConnection[] { dbConn });
			DBConnectionLocal.closeRecursos(pst, null, null, rst);
		}
	}
	
	/**
	 * Trigger entry point. It checks the current login's token against the registered one on every
	 * run.
	 */
	protected void executeClass() throws BusClassException {
		//Obtenemos el usuario logueado
		String usrLogin = this.getCurrentUser().getLogin();
		
		//Obtenemos los datos del usuario logueado (sesion)
		UserData uData = ThreadData.getUserData();
		if(uData==null){
			LogDocumentum.debug("el userData viene nulo!");
		}
		String tokenId = uData.getTokenId();
		LogDocumentum.debug(tokenId);
		String sessionId = uData.getSessionId();        
		LogDocumentum.debug(sessionId);
        
		//Obtenemos la fecha Actual
		String strDate = getCurrentTimeStamp();        
		// Formatting and parsing back drops the milliseconds from the current time.
		Date fechaActual = parseCurrentTime_Date(strDate);
        
		//Ahora controlamos el tiempo de sesion que lleva
		controlarFecha(usrLogin,tokenId,sessionId,fechaActual,uData);
	}
}
