/*
 * Supplies configuration values to the rest of the module. Every value comes from one prepared
 * query in the private getParameterValue(Connection, String, int, int), which binds the
 * environment id three times and the parameter id once and reads the ent_inst_att_str_value
 * column. Callers either pass their own java.sql.Connection, which is left open, or use the public
 * overload that opens and releases a connection for each read. Each getter keeps its result in a
 * public static field shared by every caller and thread, and only getServerAddress is
 * synchronized. Getters differ in what they return (raw text, a boolean, a parsed number or a
 * date) and in what they hand back when a read fails.
 */
package uy.com.st.adoc.expedientes.conf;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;
import com.dogma.Configuration;
import com.dogma.UserData;
import com.dogma.controller.ThreadData;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.mensajes.MensajeDAO;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;

/*
 * Nombres de los parámetros de configuración y getters que cachean su valor,
 * recargándolo cuando se pide o cuando aún no fue leído.
 */
/*
 * Parameter name constants and getters that read configuration values from the parameter
 * store. Until a value is loaded, each field holds its own parameter name, which the getters
 * treat as "not loaded yet".
 */
/**
 * Esta clase implementa los metodos para recuperar los valores de los
 * parametros de la entidad "APIADOCUMENTUM" en DOGMA, guardandolos en cache.
 */
// Parameter values are cached in static fields that start out holding the parameter id; each accessor
// reloads the value when asked to refresh or when nothing has been loaded yet, and falls back to a
// default when an error occurs.
public class ConfigurationManager {
	
	/**
	 * Read by getRegenerarCaratulaFIEE, which returns the stored text unchanged rather than a
	 * boolean, so any comparison with "true" or "false" happens wherever the result is used.
	 */
	public static String PARAM_REGENERAR_CARATULA_FIEE = "AD_PRMT_REGENERAR_CARATULA_FIEE";
	
	//Patrón para el número de trámite de expedientes
	public static String PARAM_EXPR_NRO_TRAMITE = "AD_PRMT_EXPR_NRO_TRAMITE";
	//Parámetro Ley de acceso para secciones web de consulta
	public static String PARAM_LEY_ACCESO = "AD_PRMT_LEY_ACCESO";
	//Parametro Código de reservado para el cual es obligatorio que no viaje el doc en el adjunto inicial
	public static String PARAM_RESERVADO_ADJUNTO_REQUERIDO = "AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO";
	
	/**
	 * getHeredarClasificacion hands this text back exactly as stored, so a value such as "TRUE"
	 * reaches callers with that casing; nothing here maps it to a boolean.
	 */
	public static String PARAM_HEREDAR_CLASIFICACION = "AD_PRMT_HEREDAR_CLASIFICACION"; //puede ser true o false
	
	/**
	 * Loaded and returned verbatim by getPredefinirClasificacion; no normalisation to lowercase
	 * "true"/"false" is applied before or after caching.
	 */
	public static String PARAM_PREDEFINIR_CLASIFICACION = "AD_PRMT_PREDEFINIR_CLASIFICACION"; //puede ser true o false
	
	//Parametro del tamaño de página para el get docs
	public static String PARAM_PAGE_SIZE = "AD_PRMT_PAGE_SIZE";
	
	/**
	 * Served as raw text by getClasificacionObligatorio; unlike the flags normalised further down,
	 * the cached copy keeps whatever casing and spacing the store holds.
	 */
	public static String PARAM_CLA_OBLIGATORIA = "AD_PRMT_CLA_OBLIGATORIA"; //puede ser true o false
	
	/**
	 * getGenerarBarcode returns this text unchanged, so "TRUE", "true" and "True" all reach the
	 * caller as stored.
	 */
	public static String PARAM_GENERAR_BARCODE = "AD_PRMT_GENERAR_BARCODE";// Puede ser TRUE o FALSE. Permite parametrizar si se debe generar código de barras del nro de trámite o no.
	
	//Si está seteada en true la utilidad AD_UTILIDAD_HTML_TO_PDF utilizará
	//la web form de conversión PDF exportando todo el contenido de la página web con librerías javascript
	//si USE_WEB_PDF está seteada en false se utiliza el proceso normal del DCE de conversión HTML
	public static String PARAM_USE_WEB_PDF = "AD_PRMT_USE_WEB_PDF"; //puede ser true o false
	
	//Si está seteado en True utilizará el DCE para convertir a PDF vía el OpenOffice del servidor
	//Para ello utilizará la siguiente ip y puerto. Este es el default
	public static String PARAM_JOD_SERVER_IP = "AD_PRMT_JOD_SERVER_IP";
	
	//Parametría para foto de usuario
	public static String PARAM_FOTO_USR_UTILIZAR_REPOSITORIO = "AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR";
	/**
	 * The photo protocol, server, directory, attribute and image-format values are cached
	 * independently, each by its own getter, so refreshing one leaves the others as they were. The
	 * port field is declared further down, next to getPuertoRepositorioFoto.
	 */
	public static String PARAM_FOTO_USR_PROTOCOLO_URL = "AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR";
	/**
	 * Loaded by getServidorRepositorioFoto; the key text carries the _STR suffix, and the getter
	 * compares against and queries with exactly that text.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_SERVIDOR = "AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR";
	/**
	 * Loaded by getDirectorioRepositorioFoto and returned as stored; no path separator or trailing
	 * slash is added here.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO = "AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR";
	/**
	 * Holds the attribute name returned by getAtributoIdentificadorUsuarioFoto; the value is kept
	 * as plain text and not checked against any user attribute here.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO = "AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR";
	/**
	 * Returned as stored by getFormatoImagenFoto; the getter adds no formatting, so the text in
	 * the store is exactly what callers get.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG = "AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR"; //formato de las imagenes en el repositorio. Ej.: jpg
	

	//Identificador (OID) del organismo
	public static String PARAM_OID_ORGANISMO_STR = "AD_PRMT_OID_ORGANISMO_STR"; 
	
	//Parámetro de archivo automático de expedientes
	public static String PARAM_AUTO_ARCHIVO_EXPEDIENTE = "AD_PRMT_AUTO_ARCHIVO_EE_STR";
	
	//URL del WS que convierte archivos en formato en ODF a PDF o HTML usando OpenOffice
	public static String PARAM_URL_WS_CONVERTIDOR_OO = "AD_PARAM_URL_WS_CONVERTIDOR_OO";
	
	//Paràmetro que indica si usar WS externo para conversion a PDF a través de OpenOffice
	public static String PARAM_OPENOFFICE_VIA_WS = "AD_PARAM_OPENOFFICE_VIA_WS";
	
	//Parámetro que indica si se utilizará el archivo PDF original o un embebido del mismo
	public static String PARAM_SHOW_PDF_EMBED = "AD_PRMT_SHOW_PDF_EMBED"; //puede ser true o false

	/**
	 * Read by getAlmacenaCertificadoenBD and returned as text; if the first read fails with a
	 * DogmaException the field still holds this key text, and that is what the getter returns.
	 */
	public static String PARAM_ALMACENA_CERTIFICADO_EN_BD = "AD_PRMT_ALMACENA_CERTIFICADO_EN_BD";
	
	/*
	 * Parametro que determina si se debe realizar o no el llamado para la sincronizacion de contactos con tabla "Externa"
	 */
	public static String PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA = "AD_PRMT_SINCRONIZAR_TITULARES_TABLA_EXTERNA";
	
	/**
	 * For this flag utilizaNumeracionOID counts only the text "2" (any case) as enabled, so a
	 * stored "true" yields false.
	 */
	public static String PARAM_UTILIZA_NUMERACION_OID = "AD_PRMT_UTILIZA_NUMERACION_OID";
	
	/*
	 *Parametro que determina si se debe mostrar el menú de la Vista Vieja en el Caso de Uso 
	 *Consulta Global para el DIALOGO DE CONSULTA GLOBAL
	 */
	
	public static String PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG = "AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG";
	
	/**
	 * The key lacks the AD_PRMT_ prefix used by most others;
	 * apagarEnvioElectronicoAOrganismoExterno queries and compares with exactly this text and
	 * enables the setting only for the value "2".
	 */
	public static String PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE = "PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE";
	
	//Parametro que define el tamaño máximo de la actuación
	public static String PARAM_TAMANO_MAXIMO_ACTUACION = "AD_PRMT_TAMANO_MAXIMO_ACTUACION";
	
	//Parametro de configuración de modo de LOG
	public static String PARAM_LOG_MODE = "AD_PRMT_LOG_MODE";
	
	//Parametro que define el nro de la oficina reservada en caso de que exista la oficina reservada
	public static String PARAM_NRO_OFICINA_RESERVADA = "AD_PRMT_NRO_OFICINA_RESERVADA";
	
	/**
	 * The value comes from the constant Values.VAL_NRO_OFICINA_RESERVADA rather than from the
	 * parameter store, so the lazy branch and the reload branch end with the same text; no query
	 * is issued on either path.
	 */
	public static String getNroOficinaReservada(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		if(!reload){
			// Example: on the first call the field still holds "AD_PRMT_NRO_OFICINA_RESERVADA", so
			// this test fails and the constant is copied in; later calls return the field directly
			// as long as the constant is neither empty nor equal to that key.
			if(PARAM_NRO_OFICINA_RESERVADA != null && !PARAM_NRO_OFICINA_RESERVADA.equals("")
																	&& !PARAM_NRO_OFICINA_RESERVADA.equals("AD_PRMT_NRO_OFICINA_RESERVADA")){
				return PARAM_NRO_OFICINA_RESERVADA;
			}else{
					PARAM_NRO_OFICINA_RESERVADA = Values.VAL_NRO_OFICINA_RESERVADA;
						return PARAM_NRO_OFICINA_RESERVADA;
					
			}
		}else{
			// With reload true the cache test is skipped entirely; a null reload cannot be unboxed
			// and throws NullPointerException before either branch runs.
			PARAM_NRO_OFICINA_RESERVADA = Values.VAL_NRO_OFICINA_RESERVADA;
			return PARAM_NRO_OFICINA_RESERVADA;
		}
	}
	
	
	/**
	 * Returns AD_PRMT_TAMANO_MAXIMO_ACTUACION as text. A DogmaException from the read is logged
	 * and swallowed, so the method returns whatever the field held before, which on a first failed
	 * load is the key text itself.
	 */
	public static String getTamanoMaximoPorActuacion(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		if(!reload){
			if(PARAM_TAMANO_MAXIMO_ACTUACION != null && !PARAM_TAMANO_MAXIMO_ACTUACION.equals("") 
							                         && !PARAM_TAMANO_MAXIMO_ACTUACION.equals("AD_PRMT_TAMANO_MAXIMO_ACTUACION")){
				return PARAM_TAMANO_MAXIMO_ACTUACION;
			}else{
				try{
					// The result replaces the cache even when it is empty; an empty value fails
					// the test above on the next call, so that call goes back to the store.
					PARAM_TAMANO_MAXIMO_ACTUACION = ConfigurationManager.getParameterValue("AD_PRMT_TAMANO_MAXIMO_ACTUACION", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_TAMANO_MAXIMO_ACTUACION;
			}
		}else{
			// Forced reload: the same read and the same swallowing of DogmaException as the lazy
			// branch, without looking at the cached value first.
			try{
				PARAM_TAMANO_MAXIMO_ACTUACION = ConfigurationManager.getParameterValue("AD_PRMT_TAMANO_MAXIMO_ACTUACION", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_TAMANO_MAXIMO_ACTUACION;
		}
	}
	
	
	/**
	 * Never throws. A DogmaException from the read sets the mode to "ERROR", and any other
	 * exception, such as unboxing a null reload, is caught by the outer handler with the same
	 * result.
	 */
	public static String getLogMode(int environmentId, int languageId, Boolean reload) {
		try {
			if(!reload){
				if(PARAM_LOG_MODE != null && !PARAM_LOG_MODE.equals("") 
										  && !PARAM_LOG_MODE.equals("AD_PRMT_LOG_MODE")){
					return PARAM_LOG_MODE;
				}else{
					try {
						PARAM_LOG_MODE = ConfigurationManager.getParameterValue("AD_PRMT_LOG_MODE", environmentId, languageId);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(),e);
						// Storing "ERROR" in the field matters: it is non-empty and differs from
						// the key, so later calls without reload return "ERROR" from the cache
						// instead of retrying the store until a reload is requested.
						PARAM_LOG_MODE = "ERROR";
					}
					return PARAM_LOG_MODE;
				}
			}else{
				try {
					PARAM_LOG_MODE = ConfigurationManager.getParameterValue("AD_PRMT_LOG_MODE", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
					PARAM_LOG_MODE = "ERROR";
				}
				return PARAM_LOG_MODE;
			}
		} catch (Exception e) {
			// Reached for exceptions other than DogmaException; unlike the inner handlers, this
			// path writes no log entry before returning "ERROR".
			PARAM_LOG_MODE = "ERROR";
			return PARAM_LOG_MODE;
		}
	}
	
	
	/**
	 * Reads the parameter whose key is "PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE" and answers true only
	 * when its text equals "2" ignoring case. Every exception, from the read or from calling
	 * intValue on a null Integer id, is logged and gives false.
	 */
	public static boolean apagarEnvioElectronicoAOrganismoExterno(Integer environmentId, Integer languageId, boolean reload){
	      try {
	    	  if(reload){
	    		  PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE = ConfigurationManager.getParameterValue("PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE", 
	    				  environmentId.intValue(), languageId.intValue());
	    		  
	    		  // Example: a stored "2" gives true, while "1", "0" or "true" give false; the raw
	    		  // text stays in the field either way, so the cached branch applies the same rule
	    		  // later.
	    		  if (PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equalsIgnoreCase("2") ) {
	    			  return true;
	    		  } else {
	    			  return false;
	    		  }
	    	  }else {
	    		  // Lazy branch: the store is queried only while the field is empty or still holds
	    		  // its key; otherwise the cached text is evaluated with the same "2" rule without
	    		  // a query.
	    		  if(PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equals("") || PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE == null || PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equals("PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE")) {
	    			  PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE = ConfigurationManager.getParameterValue("PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE", environmentId.intValue(), languageId.intValue());
	    			  if (PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equalsIgnoreCase("2") ) {
	    				  return true;
	    			  } else {
	    				  return false;
	    			  }
	    		  }else {
	    			  if (PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equalsIgnoreCase("2") ) {
	    				  return true;
	    			  } else {
	    				  return false;
	    			  }
	    		  }
	    	  }
	      } catch (Exception e) {
	    	  LogDocumentum.error(e.getMessage(),e);
	    	  return false;
	      }
	}
	
	/**
	 * Applies the same "2" rule as the external-send flag, reading
	 * AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG through the overload that opens its own
	 * connection; any exception returns true and nothing is logged.
	 */
	public static boolean utilizaVistaClasicaCuadroDialogoConsultaGlobal(Integer environmentId, Integer languageId, boolean reload){
	      try {
	    	  if(reload){
	    		  PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG = ConfigurationManager.getParameterValue("AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG", 
	    				  environmentId.intValue(), languageId.intValue());
	    		  
	    		  if (PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG.equalsIgnoreCase("2") ) {
	    			  return true;
	    		  } else {
	    			  return false;
	    		  }
	    	  }else {
	    		  // The text compared here is the field's initial value, so the first call without
	    		  // reload always reaches the store; afterwards the loaded text is evaluated from
	    		  // memory.
	    		  if(PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG.equals("") || PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG == null || PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG.equals("AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG")) {
	    			  PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG = ConfigurationManager.getParameterValue("AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG", environmentId.intValue(), languageId.intValue());
	    			  if (PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG.equalsIgnoreCase("2") ) {
	    				  return true;
	    			  } else {
	    				  return false;
	    			  }
	    		  }else {
	    			  if (PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG.equalsIgnoreCase("2") ) {
	    				  return true;
	    			  } else {
	    				  return false;
	    			  }
	    		  }
	    	  }
	      } catch (Exception e) {
	    	  // The failure default here is true, the opposite of the external-send and OID
	    	  // numbering flags, which return false.
	    	  return true;
	      }
	}
	
	/**
	 * Reads with the caller's connection; the private overload closes only its statement and
	 * result set, so closing the connection remains the caller's job. True only for "2" ignoring
	 * case; errors are logged and give false.
	 */
	public static boolean utilizaNumeracionOID(Connection con, Integer environmentId, Integer languageId, boolean reload){
	      try {
	    	  if(reload){
	    		  // With reload the value is fetched and evaluated without consulting the cache,
	    		  // and the fresh text replaces the field.
	    		  PARAM_UTILIZA_NUMERACION_OID = ConfigurationManager.getParameterValue(con, "AD_PRMT_UTILIZA_NUMERACION_OID", environmentId.intValue(), languageId.intValue());
	          
	    		  if (PARAM_UTILIZA_NUMERACION_OID.equalsIgnoreCase("2") ) {
	    			  return true;
	    		  } else {
	    			  return false;
	    		  }
		    	}else {
		    		if(PARAM_UTILIZA_NUMERACION_OID.equals("") || PARAM_UTILIZA_NUMERACION_OID == null || PARAM_UTILIZA_NUMERACION_OID.equals("AD_PRMT_UTILIZA_NUMERACION_OID")) {
		    			// First use without reload: the loaded text is cached as is, even when it
		    			// is not "2", so the next call answers from memory.
		    			PARAM_UTILIZA_NUMERACION_OID = ConfigurationManager.getParameterValue(con, "AD_PRMT_UTILIZA_NUMERACION_OID", environmentId.intValue(), languageId.intValue());
		    			if (PARAM_UTILIZA_NUMERACION_OID.equalsIgnoreCase("2") ) {
		    				return true;
		    				} else {
		    				return false;
		    				}
		    			
		    		}else {
		    			if (PARAM_UTILIZA_NUMERACION_OID.equalsIgnoreCase("2") ) {
		    				return true;
		    				} else {
		    				return false;
		    				}
		    			
		    		}
		        
		    	}
	      } catch (Exception e) {
	    	  LogDocumentum.error(e.getMessage(),e);
	    	  return false;
	      }
	}
	
	/**
	 * Uses the caller's connection and enables synchronisation only for "true" in any case. A null
	 * read gives false, and any exception is swallowed silently, with no log entry, returning
	 * false.
	 */
	public static boolean SincronizarTitularesConTablaExterna(Connection con, Integer environmentId, Integer languageId, boolean reload){
		try {
				// valor collects the text from whichever branch ran, so the null check and the
				// comparison below are shared by all of them.
				String valor = "";
				if(!reload){
					if(PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA.equals("") || PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA == null
							|| PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA.equals("AD_PRMT_SINCRONIZAR_TITULARES_TABLA_EXTERNA")) {
						PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA = ConfigurationManager.getParameterValue(con, "AD_PRMT_SINCRONIZAR_TITULARES_TABLA_EXTERNA", environmentId.intValue(), languageId.intValue());
						valor = PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA;
					}else {
						valor = PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA;
					}
					
				}else {
					PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA = ConfigurationManager.getParameterValue(con, "AD_PRMT_SINCRONIZAR_TITULARES_TABLA_EXTERNA", environmentId.intValue(), languageId.intValue());
					valor = PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA;
				}
			
				// Keeps the equalsIgnoreCase call below from running on a null column value; null
				// counts as disabled.
				if (valor == null) return false;
	
				// Example: "TRUE" or "true" gives true; "1", "si" or "" give false.
				if (valor.equalsIgnoreCase("true") ) {
					return true;
				} else {
					return false;
				}
		
		} catch (Exception e) {
		    return false;
		}
	}
	
	/**
	 * Returns AD_PRMT_ALMACENA_CERTIFICADO_EN_BD as text. A DogmaException during the read is
	 * logged and the previous field content, possibly the key text, is returned instead.
	 */
	public static String getAlmacenaCertificadoenBD(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		if(!reload){
			if(PARAM_ALMACENA_CERTIFICADO_EN_BD != null && !PARAM_ALMACENA_CERTIFICADO_EN_BD.equals("") 
							                         && !PARAM_ALMACENA_CERTIFICADO_EN_BD.equals("AD_PRMT_ALMACENA_CERTIFICADO_EN_BD")){
				return PARAM_ALMACENA_CERTIFICADO_EN_BD;
			}else{
				try{
					PARAM_ALMACENA_CERTIFICADO_EN_BD = ConfigurationManager.getParameterValue("AD_PRMT_ALMACENA_CERTIFICADO_EN_BD", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_ALMACENA_CERTIFICADO_EN_BD;
			}
		}else{
			try{
				PARAM_ALMACENA_CERTIFICADO_EN_BD = ConfigurationManager.getParameterValue("AD_PRMT_ALMACENA_CERTIFICADO_EN_BD", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_ALMACENA_CERTIFICADO_EN_BD;
		}
	}
	
	/**
	 * Método que devuelve el parametro
	 * con el identificador de la organizacion
	 * @param con
	 * @param environmentId
	 * @param languageId
	 * @param reload
	 * @return
	 * @throws BusClassException
	 */
	public static String getIdentificadorOrganizacion(Connection con, int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		// Loads AD_PRMT_OID_ORGANISMO_STR through the overload that opens its own connection.
		// Inner handlers log a DogmaException and return the field as it stands; the outer handler
		// catches everything else, such as a null reload, logs it and returns null.
		try {
			if(!reload){
				if(PARAM_OID_ORGANISMO_STR != null && !PARAM_OID_ORGANISMO_STR.equals("")
														&& !PARAM_OID_ORGANISMO_STR.equals("AD_PRMT_OID_ORGANISMO_STR")){
					return PARAM_OID_ORGANISMO_STR;
				}else{
					try {
						PARAM_OID_ORGANISMO_STR = ConfigurationManager.getParameterValue("AD_PRMT_OID_ORGANISMO_STR", environmentId, languageId);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(),e);
					}
					return PARAM_OID_ORGANISMO_STR;
				}
			}else{
				try {
					PARAM_OID_ORGANISMO_STR = ConfigurationManager.getParameterValue("AD_PRMT_OID_ORGANISMO_STR", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_OID_ORGANISMO_STR;
			}
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(),e);
			// null here differs from the inner failure path, which returns the cached text or the
			// key; callers can therefore receive either form on failure.
			return null;
		}
	}
	
	/**
	 * Método para ver cual es el formato de la imagen de la foto del usuario
	 * @param environmentId
	 * @param languageId
	 * @param reload
	 * @return
	 * @throws BusClassException
	 */
	public static String getFormatoImagenFoto(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		// Reads AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR. The _STR suffix appears in the field
		// initialiser, the sentinel test and the query, and all three must match for the cache
		// test to recognise an unloaded field.
		if(!reload){
			if(PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG != null && !PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG.equals("") &&
					!PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG.equals("AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR")){
				return PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG;
			}else{
				try{
					PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG;
			}
		}else{
			try{
				PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG;
		}	
	}
	
	
	/**
	 * Método que retorna el nombre del atributo de identificador de usuario
	 * con el que se indexan las fotos
	 * @param environmentId
	 * @param languageId
	 * @param reload
	 * @return String
	 * @throws BusClassException
	 */
	public static String getAtributoIdentificadorUsuarioFoto(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		// Lazy or forced read of AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR; a DogmaException
		// is logged and the prior field value, possibly the key text, is returned.
		if(!reload){
			if(PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO != null && !PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO.equals("") &&
					!PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO.equals("AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR")){
				return PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO;
			}else{
				try{
					PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO;
			}
		}else{
			try{
				PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO;
		}	
	}
	
	
	/**
	 * Método que retorna el directorio donde se encuentran las fotos.
	 * @param environmentId
	 * @param languageId
	 * @param reload
	 * @return
	 * @throws BusClassException
	 */
	public static String getDirectorioRepositorioFoto(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		// Returns AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR as stored; failure behaves as in the
		// other photo getters, logging a DogmaException and returning the previous field content.
		if(!reload){
			if(PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO != null && !PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO.equals("") &&
					!PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO.equals("AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR")){
				return PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO;
			}else{
				try{
					PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO;
			}
		}else{
			try{
				PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO;
		}	
	}
	
	
	/**
	 * Here the test is written the other way round: the store is read when the field is null,
	 * empty or equal to its key; otherwise the cached port text is returned. It stays a string,
	 * and no numeric parsing happens here.
	 */
	public static String getPuertoRepositorioFoto(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_FOTO_USR_REPOSITORIO_PUERTO == null) || 
            		PARAM_FOTO_USR_REPOSITORIO_PUERTO.equals("") || PARAM_FOTO_USR_REPOSITORIO_PUERTO.equals("AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR"))
            {
                try
                {
                	// This is the public overload, so each load opens and releases its own
                	// connection; envId and langId are passed through unchanged.
                	PARAM_FOTO_USR_REPOSITORIO_PUERTO = getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_FOTO_USR_REPOSITORIO_PUERTO;
            }
            else
            {
                return PARAM_FOTO_USR_REPOSITORIO_PUERTO;
            }
        }
        else
        {
            try
            {
            	PARAM_FOTO_USR_REPOSITORIO_PUERTO = getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_FOTO_USR_REPOSITORIO_PUERTO;
        }
    }
	/**
	 * Declared after the method that uses it; static field initialisers run when the class is
	 * initialised, before any outside call to a static method, so the getter still sees the key
	 * text on its first call.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_PUERTO = "AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR";
	

	/**
	 * Returns the photo repository server text from AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR; a
	 * logged DogmaException leaves the field and the return value unchanged.
	 */
	public static String getServidorRepositorioFoto(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_FOTO_USR_REPOSITORIO_SERVIDOR == null) || 
            		PARAM_FOTO_USR_REPOSITORIO_SERVIDOR.equals("") || PARAM_FOTO_USR_REPOSITORIO_SERVIDOR.equals("AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR"))
            {
                try
                {
                	PARAM_FOTO_USR_REPOSITORIO_SERVIDOR = getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_FOTO_USR_REPOSITORIO_SERVIDOR;
            }
            else
            {
                return PARAM_FOTO_USR_REPOSITORIO_SERVIDOR;
            }
        }
        else
        {
            try
            {
            	PARAM_FOTO_USR_REPOSITORIO_SERVIDOR = getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_FOTO_USR_REPOSITORIO_SERVIDOR;
        }
    }
    	
	/**
	 * Reads AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR and returns it as the store holds it; nothing
	 * checks that the text forms a valid protocol.
	 */
	public static String getProtocoloRepositorioFoto(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_FOTO_USR_PROTOCOLO_URL == null) || 
            		PARAM_FOTO_USR_PROTOCOLO_URL.equals("") || PARAM_FOTO_USR_PROTOCOLO_URL.equals("AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR"))
            {
                try
                {
                	PARAM_FOTO_USR_PROTOCOLO_URL = getParameterValue("AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_FOTO_USR_PROTOCOLO_URL;
            }
            else
            {
                return PARAM_FOTO_USR_PROTOCOLO_URL;
            }
        }
        else
        {
            try
            {
            	PARAM_FOTO_USR_PROTOCOLO_URL = getParameterValue("AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_FOTO_USR_PROTOCOLO_URL;
        }
    }
	
	
	/**
	 * Returns AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR as raw text rather than a boolean, so
	 * interpreting values such as "true" or "S" is left to the caller.
	 */
	public static String getUtilizarRepositorioFoto(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_FOTO_USR_UTILIZAR_REPOSITORIO == null) || 
            		PARAM_FOTO_USR_UTILIZAR_REPOSITORIO.equals("") || PARAM_FOTO_USR_UTILIZAR_REPOSITORIO.equals("AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR"))
            {
                try
                {
                	PARAM_FOTO_USR_UTILIZAR_REPOSITORIO = getParameterValue("AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_FOTO_USR_UTILIZAR_REPOSITORIO;
            }
            else
            {
                return PARAM_FOTO_USR_UTILIZAR_REPOSITORIO;
            }
        }
        else
        {
            try
            {
            	PARAM_FOTO_USR_UTILIZAR_REPOSITORIO = getParameterValue("AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_FOTO_USR_UTILIZAR_REPOSITORIO;
        }
    }
    
    
	/**
	 * The key text "AD_PRMT_JOD_SERRVER_PORT" appears in the sentinel test, the query and the
	 * field initialiser; all three must stay identical or the cache test and the store lookup stop
	 * agreeing.
	 */
	public static String getJODServerPort(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_JOD_SERVER_PORT == null) || 
            		PARAM_JOD_SERVER_PORT.equals("") || PARAM_JOD_SERVER_PORT.equals("AD_PRMT_JOD_SERRVER_PORT"))
            {
                try
                {
                	PARAM_JOD_SERVER_PORT = getParameterValue("AD_PRMT_JOD_SERRVER_PORT", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_JOD_SERVER_PORT;
            }
            else
            {
                return PARAM_JOD_SERVER_PORT;
            }
        }
        else
        {
            try
            {
            	PARAM_JOD_SERVER_PORT = getParameterValue("AD_PRMT_JOD_SERRVER_PORT", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_JOD_SERVER_PORT;
        }
    }
	/**
	 * Declared after getJODServerPort; as with the photo port, static initialisation gives it its
	 * key text before any call.
	 */
	public static String PARAM_JOD_SERVER_PORT = "AD_PRMT_JOD_SERRVER_PORT";
    
	/**
	 * Reads AD_PRMT_JOD_SERVER_IP with the lazy test; a DogmaException is logged and the old field
	 * content is returned, so a first failure yields the key text.
	 */
	public static String getJODServerIP(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_JOD_SERVER_IP == null) || 
            		PARAM_JOD_SERVER_IP.equals("") || PARAM_JOD_SERVER_IP.equals("AD_PRMT_JOD_SERVER_IP"))
            {
                try
                {
                	PARAM_JOD_SERVER_IP = getParameterValue("AD_PRMT_JOD_SERVER_IP", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_JOD_SERVER_IP;
            }
            else
            {
                return PARAM_JOD_SERVER_IP;
            }
        }
        else
        {
            try
            {
            	PARAM_JOD_SERVER_IP = getParameterValue("AD_PRMT_JOD_SERVER_IP", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_JOD_SERVER_IP;
        }
    }
    /**
     * Field name and key differ here (PDF_WS_ADDRESS versus CONVERTIDOR_PDF_URL); getPdfWsAddress
     * compares against the key text, not the field name.
     */
    public static String PARAM_PDF_WS_ADDRESS = "AD_PRMT_CONVERTIDOR_PDF_URL";
    
    /**
     * Not a cache: getServerAddress uses it only as a key, for the query binding and for the
     * user-attribute lookup, and never assigns it.
     */
    public static String PARAM_HOST_ADDRESS = "AD_PRMT_HOST_ADDRESS";
    
    /**
     * Shared by both getIncisoCode overloads, so a value loaded by either one, with or without the
     * caller's connection, is served by the other.
     */
    public static String PARAM_INCISO_CODE = "AD_PRMT_INCISO";
    
    /**
     * The three-argument getContextPath caches into this field, and getContextPath(Connection,
     * ...) passes the field as its query key; both return Configuration.ROOT_PATH while localTest
     * is set.
     */
    public static String PARAM_CONTEXT_PATH = "AD_PRMT_CONTEXTPATH";
    
    /**
     * Kept as text; getInitExpYear converts it to int on every call, cached or fresh.
     */
    public static String PARAM_INITIAL_EXP_YEAR = "AD_PRMT_ANIO_INICIAL_EXPEDIENTE";
    
    /**
     * Kept as text and parsed by getInitExpNumber, which shares the year getter's caching and
     * parse behaviour.
     */
    public static String PARAM_INITIAL_EXP_NUMBER = "AD_PRMT_NRO_INICIAL_EXPEDIENTE";
    

    


    
    
    
    
    

    
    
	/**
	 * Reads AD_PRMT_REGENERAR_CARATULA_FIEE; on a logged DogmaException the field and the return
	 * value stay as they were, which before any successful load means the key text.
	 */
	public static String getRegenerarCaratulaFIEE(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_REGENERAR_CARATULA_FIEE == null) || 
            		PARAM_REGENERAR_CARATULA_FIEE.equals("") || PARAM_REGENERAR_CARATULA_FIEE.equals("AD_PRMT_REGENERAR_CARATULA_FIEE"))
            {
                try
                {
                	PARAM_REGENERAR_CARATULA_FIEE = getParameterValue("AD_PRMT_REGENERAR_CARATULA_FIEE", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_REGENERAR_CARATULA_FIEE;
            }
            else
            {
                return PARAM_REGENERAR_CARATULA_FIEE;
            }
        }
        else
        {
            try
            {
            	PARAM_REGENERAR_CARATULA_FIEE = getParameterValue("AD_PRMT_REGENERAR_CARATULA_FIEE", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_REGENERAR_CARATULA_FIEE;
        }
    }

	/**
	 * Returns AD_PRMT_EXPR_NRO_TRAMITE verbatim; its content is neither validated nor compiled
	 * here, so a malformed value only shows up where it is used.
	 */
	public static String getExpNumeroTramite(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_EXPR_NRO_TRAMITE == null) || 
            		PARAM_EXPR_NRO_TRAMITE.equals("") || PARAM_EXPR_NRO_TRAMITE.equals("AD_PRMT_EXPR_NRO_TRAMITE"))
            {
                try
                {
                	PARAM_EXPR_NRO_TRAMITE = getParameterValue("AD_PRMT_EXPR_NRO_TRAMITE", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_EXPR_NRO_TRAMITE;
            }
            else
            {
                return PARAM_EXPR_NRO_TRAMITE;
            }
        }
        else
        {
            try
            {
            	PARAM_EXPR_NRO_TRAMITE = getParameterValue("AD_PRMT_EXPR_NRO_TRAMITE", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_EXPR_NRO_TRAMITE;
        }
    }

	/**
	 * Reads AD_PRMT_LEY_ACCESO with the lazy test; a DogmaException is logged, not rethrown, and
	 * the previous field content is returned.
	 */
	public static String getLeyDeAcceso(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_LEY_ACCESO == null) || 
            		PARAM_LEY_ACCESO.equals("") || PARAM_LEY_ACCESO.equals("AD_PRMT_LEY_ACCESO"))
            {
                try
                {
                	PARAM_LEY_ACCESO = getParameterValue("AD_PRMT_LEY_ACCESO", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_LEY_ACCESO;
            }
            else
            {
                return PARAM_LEY_ACCESO;
            }
        }
        else
        {
            try
            {
            	PARAM_LEY_ACCESO = getParameterValue("AD_PRMT_LEY_ACCESO", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_LEY_ACCESO;
        }
    }

	/**
	 * Returns AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO as text; comparing it with a document's code is
	 * not done in this class.
	 */
	public static String getArchivoAdjuntoReservadoRequerido(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_RESERVADO_ADJUNTO_REQUERIDO == null) || 
            		PARAM_RESERVADO_ADJUNTO_REQUERIDO.equals("") || PARAM_RESERVADO_ADJUNTO_REQUERIDO.equals("AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO"))
            {
                try
                {
                	PARAM_RESERVADO_ADJUNTO_REQUERIDO = getParameterValue("AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_RESERVADO_ADJUNTO_REQUERIDO;
            }
            else
            {
                return PARAM_RESERVADO_ADJUNTO_REQUERIDO;
            }
        }
        else
        {
            try
            {
            	PARAM_RESERVADO_ADJUNTO_REQUERIDO = getParameterValue("AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_RESERVADO_ADJUNTO_REQUERIDO;
        }
    }

	/**
	 * Reads AD_PRMT_HEREDAR_CLASIFICACION; the raw text is cached and returned, and a
	 * DogmaException leaves the previous content in place.
	 */
	public static String getHeredarClasificacion(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_HEREDAR_CLASIFICACION == null) || 
            		PARAM_HEREDAR_CLASIFICACION.equals("") || PARAM_HEREDAR_CLASIFICACION.equals("AD_PRMT_HEREDAR_CLASIFICACION"))
            {
                try
                {
                	PARAM_HEREDAR_CLASIFICACION = getParameterValue("AD_PRMT_HEREDAR_CLASIFICACION", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_HEREDAR_CLASIFICACION;
            }
            else
            {
                return PARAM_HEREDAR_CLASIFICACION;
            }
        }
        else
        {
            try
            {
            	PARAM_HEREDAR_CLASIFICACION = getParameterValue("AD_PRMT_HEREDAR_CLASIFICACION", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_HEREDAR_CLASIFICACION;
        }
    }

	/**
	 * Same lazy or forced read for AD_PRMT_PREDEFINIR_CLASIFICACION, returning text; on a failed
	 * first read callers receive the key text.
	 */
	public static String getPredefinirClasificacion(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_PREDEFINIR_CLASIFICACION == null) || 
            		PARAM_PREDEFINIR_CLASIFICACION.equals("") || PARAM_PREDEFINIR_CLASIFICACION.equals("AD_PRMT_PREDEFINIR_CLASIFICACION"))
            {
                try
                {
                	PARAM_PREDEFINIR_CLASIFICACION = getParameterValue("AD_PRMT_PREDEFINIR_CLASIFICACION", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_PREDEFINIR_CLASIFICACION;
            }
            else
            {
                return PARAM_PREDEFINIR_CLASIFICACION;
            }
        }
        else
        {
            try
            {
            	PARAM_PREDEFINIR_CLASIFICACION = getParameterValue("AD_PRMT_PREDEFINIR_CLASIFICACION", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_PREDEFINIR_CLASIFICACION;
        }
    }

	/**
	 * The page size comes back as a string; no numeric conversion happens here, so non-numeric
	 * content is only detected where the caller parses it.
	 */
	public static String getPageSize(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_PAGE_SIZE == null) || 
            		PARAM_PAGE_SIZE.equals("") || PARAM_PAGE_SIZE.equals("AD_PRMT_PAGE_SIZE"))
            {
                try
                {
                	PARAM_PAGE_SIZE = getParameterValue("AD_PRMT_PAGE_SIZE", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_PAGE_SIZE;
            }
            else
            {
                return PARAM_PAGE_SIZE;
            }
        }
        else
        {
            try
            {
            	PARAM_PAGE_SIZE = getParameterValue("AD_PRMT_PAGE_SIZE", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_PAGE_SIZE;
        }
    }

	/**
	 * Reads AD_PRMT_CLA_OBLIGATORIA and returns the text; a DogmaException is logged and swallowed
	 * like in the other raw-text getters of this group.
	 */
	public static String getClasificacionObligatorio(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_CLA_OBLIGATORIA == null) || 
            		PARAM_CLA_OBLIGATORIA.equals("") || PARAM_CLA_OBLIGATORIA.equals("AD_PRMT_CLA_OBLIGATORIA"))
            {
                try
                {
                	PARAM_CLA_OBLIGATORIA = getParameterValue("AD_PRMT_CLA_OBLIGATORIA", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_CLA_OBLIGATORIA;
            }
            else
            {
                return PARAM_CLA_OBLIGATORIA;
            }
        }
        else
        {
            try
            {
            	PARAM_CLA_OBLIGATORIA = getParameterValue("AD_PRMT_CLA_OBLIGATORIA", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_CLA_OBLIGATORIA;
        }
    }

	/**
	 * Returns AD_PRMT_GENERAR_BARCODE as text; an empty stored value is cached as "" and sends the
	 * next non-refresh call back to the store.
	 */
	public static String getGenerarBarcode(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_GENERAR_BARCODE == null) || 
            		PARAM_GENERAR_BARCODE.equals("") || PARAM_GENERAR_BARCODE.equals("AD_PRMT_GENERAR_BARCODE"))
            {
                try
                {
                	PARAM_GENERAR_BARCODE = getParameterValue("AD_PRMT_GENERAR_BARCODE", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_GENERAR_BARCODE;
            }
            else
            {
                return PARAM_GENERAR_BARCODE;
            }
        }
        else
        {
            try
            {
            	PARAM_GENERAR_BARCODE = getParameterValue("AD_PRMT_GENERAR_BARCODE", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_GENERAR_BARCODE;
        }
    }

	/**
	 * Returns AD_PRMT_USE_WEB_PDF as text, read through a connection opened and closed for each
	 * load.
	 */
	public static String getUseWebPDF(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		if (!refreshParam)
        {
            if ((PARAM_USE_WEB_PDF == null) || 
            		PARAM_USE_WEB_PDF.equals("") || PARAM_USE_WEB_PDF.equals("AD_PRMT_USE_WEB_PDF"))
            {
                try
                {
                	PARAM_USE_WEB_PDF = getParameterValue("AD_PRMT_USE_WEB_PDF", envId, langId);
                }
                catch (DogmaException e)
                {
                    LogDocumentum.error(e.getMessage(), e);
                }
                return PARAM_USE_WEB_PDF;
            }
            else
            {
                return PARAM_USE_WEB_PDF;
            }
        }
        else
        {
            try
            {
            	PARAM_USE_WEB_PDF = getParameterValue("AD_PRMT_USE_WEB_PDF", envId, langId);
            }
            catch (DogmaException e)
            {
            	LogDocumentum.error(e.getMessage(), e);
            }
            return PARAM_USE_WEB_PDF;
        }
    }
    


	/**
	 * Evaluated by getUsrLoginInPdf, which compares it with "true" ignoring case and returns a
	 * primitive boolean.
	 */
	public static String PARAM_USR_LOGIN_IN_PDF = "AD_PRMT_USER_LOGIN_PDF";
	/**
	 * Served as raw text by getSendEmails, which reads with the caller's connection.
	 */
	public static String PARAM_SEND_EMAILS = "AD_PRMT_ENVIOEMAIL";
	/**
	 * Shared by both getDirGetLogoCaratula overloads, so loading through one satisfies the cache
	 * test of the other.
	 */
	public static String PARAM_DIR_LOGO_CARATULA = "AD_PRMT_DIR_LOGO_CARATULA";
	public static String PARAM_ORGANIZATION_NAME = "AD_PRMT_NOMBRE_ORGANISMO";
	/**
	 * Returned as text by getNumDigitsSecNroExp; nothing here checks that it is numeric.
	 */
	public static String PARAM_NUM_DIGITS_SEC_NRO_EXP = "AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP";
	/**
	 * Read by getPrintRemitAll through the caller's connection and returned unchanged.
	 */
	public static String PARAM_PRINT_REMITO_ALL = "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE";


	/**
	 * Expected in yyyy-MM-dd form; getFechaInstalacionFIEE parses it on every call, cached or not.
	 */
	public static String PARAM_FECHA_INSTALACION_FIEE ="AD_PRMT_FECHA_INSTALACION_FIEE";
	/**
	 * Returned as text by getTamMaximoArchivoFIEE; no unit or conversion is applied in this class.
	 */
	public static String PARAM_TAM_MAXIMO_ARCHIVO_FIEE = "AD_PRMT_TAMANO_MAX_ARCH_FIEE";
	
	/**
	 * getMaxReintentosTraza turns a null or blank value into 10 before parsing, without writing
	 * that default back here.
	 */
	public static String PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA = "AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA";
	/**
	 * Converted to long by getTimeOutEnvioFIEE, which yields 0 for anything it cannot read or
	 * parse.
	 */
	public static String PARAM_TIMEOUT_ENVIO_FIEE = "AD_PRMT_TIMEOUT_ENVIO_FIEE";
	
	/**
	 * estaDeshabilitadoFIEEARTEE rewrites this to "false" for any non-true value; a freshly loaded
	 * true value keeps its stored casing until a later cached call sets it to "true".
	 */
	public static String PARAM_DESHABILITAR_FIEE_ARTEE = "AD_PRMT_DESHABILITAR_FIEE_ARTEE";
	/**
	 * Returned as text by getFiltrarMEPorConfidencialidad; failures during the read reach the
	 * caller.
	 */
	public static String PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD = "AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD";
	
	// Firma Web
	public static String PARAM_CERT_SERV_USUARIO = "AD_PRMT_CERT_SERV_USUARIO";
	/**
	 * Read by getUsuarioCertificadoServidor; like the other certificate fields it is returned as
	 * stored text.
	 */
	public static String PARAM_CERT_NOMBRE_CERTIFICADO = "AD_PRMT_CERT_NOMBRE_CERTIFICADO";
	public static String PARAM_CERT_PASS_CERTIFICADO = "AD_PRMT_CERT_PASS_CERTIFICADO";
	/**
	 * Read by getIdCertificadoServidor and returned as text; exceptions from the read propagate.
	 */
	public static String PARAM_CERT_CERTIFICADO_ID = "AD_PRMT_CERT_CERTIFICADO_ID";

	//KnowledgeBase
	public static String PRMT_DIRECTORIO_COMPARTIDO_KB = "AD_PRMT_DIRECTORIO_COMPARTIDO_KB";
	public static String PRMT_PASSWORD_KB = "AD_PRMT_PASSWORD_KB";
	public static String PRMT_USUARIO_KB = "AD_PRMT_USUARIO_KB";
	public static String PRMT_FIX_COMP_KB = "AD_PRMT_FIX_COMP_KB";
	public static String PRMT_NOMBRE_KB = "AD_PRMT_NOMBRE_KB";
	public static String PRMT_CAN_BE_PREVIEW = "AD_PRMT_CAN_BE_PREVIEW";
	public static String PRMT_CAN_BE_DOWNLOAD = "AD_PRMT_CAN_BE_DOWNLOAD";
	public static String PRMT_IDENT_KB = "AD_PRMT_IDENT_KB";
	public static String PRMT_VALIDATOR_ATT_KB = "AD_PRMT_VALIDATOR_ATT_KB";
	public static String PRMT_IS_UNIVERSAL_LENGUAGE_KB = "AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB";
	public static String PRMT_IS_AVOID_INDEX_KB = "AD_PRMT_IS_AVOID_INDEX_KB";

	/**
	 * getHabilitarUsuarioLicencia returns this as raw text; no boolean conversion is applied.
	 */
	public static String PRMT_HABILITAR_USUARIOS_DE_LICENCIA = "AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA";
	/**
	 * getRealizarValidacionFIEEScheduler returns "true" when reading this fails, without storing
	 * that fallback in the field.
	 */
	public static String PRMT_VALIDAR_FIEE_SCHEDULER="AD_PRMT_VALIDAR_FIEE_SCHEDULER";
	
	// El organismo abarca todo el inciso
	public static String PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR="AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO";
	
	/**
	 * The key text includes the doubled AD_PRMT_PRMT_ prefix; both debeElegirUbicacionCertificado
	 * overloads query and compare with exactly this text.
	 */
	public static String PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA";

	// Parametros para Modulo de Consulta Global
	public static String PARAM_CANT_FILTROS_CONSULTA_GLOBAL="AD_PRMT_CANT_FILTROS_CG_STR";
	/**
	 * Parsed to int by getCantMesesPeriodoConsGlobal, which yields -1 for a null or non-numeric
	 * value.
	 */
	public static String PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL="AD_PRMT_CANT_MESES_FCH_CREACION_STR";

	/**
	 * puedeActuarExpedienteSinPermisosLectura normalises any non-true value to "false" once read.
	 */
	public static String PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA";

	/**
	 * Shared by both rotarHojaHorizontalPDF overloads, so a load through either fills the cache
	 * for both.
	 */
	public static String 	PARAM_ROTAR_HOJA_HORIZONTAL_PDF="AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF";
	
	// Paramétros para definir atributos a tomar en cuenta para prevenir restrición de visibilidad 
	public static String  PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD";

	// Paramétros para definir atributos a tomar en cuenta para prevenir restrición  por escala de clasificación
	public static String  PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2";
	/**
	 * Returned by obtenerTipoRestriccionEscalaClasifNivel2, which answers "false" on any
	 * exception.
	 */
	public static String  PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2";
	
	// Reserva  de Folios Antes  de Gestionar el Remito
	public static String PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR="AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR";
	
	// Visualizar solo aquellos expedientes, para los cuales tengo acceso independientemente de mi acceso al ME/MD
	public static String  PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR";

	//Caratula STR
	public static String  PARAM_URL_VALIDACION_BARCODE_STR="AD_PRMT_URL_VALIDACION_BARCODE_STR";

	// Restricción por Categorias de Usuario
	public static String PARAM_VALIDAR_CLA_EXP_STR="AD_PRMT_VALIDAR_CLA_EXP_STR";
	/**
	 * These three validation fields are read by separate getters, each returning the raw text, or
	 * "false" when the read throws.
	 */
	public static String PARAM_VALIDA_CAMPO_USR_STR="AD_PRMT_VALIDA_CAMPO_USR_STR";
	public static String PARAM_TIPO_RESTRIC_VALIDA_STR="AD_PRMT_RESTRIC_VALIDA_STR";		
	public static String PARAM_VAL_RESTRIC_VALIDA_STR="AD_PRMT_VAL_RESTRIC_VALIDA_STR";		
	
	// FIEE: Adquirir actuación posterior a pase y firma
	public static String PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA="AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA";
	
	/**
	 * Declared final, unlike the cache fields around them, so these two texts never change at run
	 * time.
	 */
	public static final String PARAM_VAL_TRUE = "true";
	public static final String PARAM_VAL_FALSE = "false";
	
	// configuraciones hardcodeadas locales
	private static boolean localTest = true;

	/**
	 * Unlike the photo getters, no exception is caught here: a failed read propagates to the
	 * caller and leaves the field unchanged.
	 */
	public static String getPdfWsAddress (int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {

		if (!refreshParam) {
			if (PARAM_PDF_WS_ADDRESS != null
					&& !PARAM_PDF_WS_ADDRESS.equals("")
					&& !PARAM_PDF_WS_ADDRESS.equals("AD_PRMT_CONVERTIDOR_PDF_URL")) {
				return PARAM_PDF_WS_ADDRESS;
			} else {
				PARAM_PDF_WS_ADDRESS = getParameterValue("AD_PRMT_CONVERTIDOR_PDF_URL", envId, langId);
				return PARAM_PDF_WS_ADDRESS;
			}
		} else {
			PARAM_PDF_WS_ADDRESS = getParameterValue("AD_PRMT_CONVERTIDOR_PDF_URL", envId, langId);
			return PARAM_PDF_WS_ADDRESS;
		}

	}

	/**
	 * Connection-less overload: each load opens its own connection, and BusClassException or
	 * DogmaException reach the caller.
	 */
	public static String getIncisoCode (int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
		if (!refreshParam) {
			if (PARAM_INCISO_CODE != null
					&& !PARAM_INCISO_CODE.equals("")
					&& !PARAM_INCISO_CODE.equals("AD_PRMT_INCISO")) {
				return PARAM_INCISO_CODE;
			} else {
				PARAM_INCISO_CODE = getParameterValue("AD_PRMT_INCISO", envId, langId);
				return PARAM_INCISO_CODE;
			}
		} else {
			PARAM_INCISO_CODE = getParameterValue("AD_PRMT_INCISO", envId, langId);
			return PARAM_INCISO_CODE;
		}

	}
	
	/**
	 * Reads with the caller's connection and leaves it open. It shares PARAM_INCISO_CODE with the
	 * other overload, so refreshing through either replaces the value both return.
	 */
	public static String getIncisoCode (Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException {

		if (!refreshParam) {
			if (PARAM_INCISO_CODE != null
					&& !PARAM_INCISO_CODE.equals("")
					&& !PARAM_INCISO_CODE.equals("AD_PRMT_INCISO")) {
				return PARAM_INCISO_CODE;
			} else {
				PARAM_INCISO_CODE = getParameterValue(conn, "AD_PRMT_INCISO", envId, langId);
				return PARAM_INCISO_CODE;
			}
		} else {
			PARAM_INCISO_CODE = getParameterValue(conn, "AD_PRMT_INCISO", envId, langId);
			return PARAM_INCISO_CODE;
		}

	}
	
	// Nuevas versiones que utilizan conexión.
	
	public static String getContextPath (Connection con, int envId, int langId) throws BusClassException {
		// While localTest is set this returns Configuration.ROOT_PATH without querying; otherwise
		// every call queries, since this overload stores nothing in a field.
		if (localTest)
			return Configuration.ROOT_PATH;
		return getParameterValue(con, PARAM_CONTEXT_PATH, envId, langId);

	}
	
	/**
	 * Returns the cached or loaded text converted with Integer.valueOf and unboxed to int. A
	 * non-numeric value raises NumberFormatException, which is unchecked and reaches the caller
	 * while the text stays cached, so later calls fail the same way until a refresh.
	 */
	public static int getInitExpYear(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_INITIAL_EXP_YEAR != null
					&& !PARAM_INITIAL_EXP_YEAR.equals("")
					&& !PARAM_INITIAL_EXP_YEAR.equals("AD_PRMT_ANIO_INICIAL_EXPEDIENTE")) {
				// Example: a cached "1" returns 1 without a query; the conversion runs again on
				// each call because only the text is kept.
				return Integer.valueOf(PARAM_INITIAL_EXP_YEAR);
			} else {
				PARAM_INITIAL_EXP_YEAR = getParameterValue(con, "AD_PRMT_ANIO_INICIAL_EXPEDIENTE", envId, langId);
				return Integer.valueOf(PARAM_INITIAL_EXP_YEAR);
			}
		} else {
			PARAM_INITIAL_EXP_YEAR = getParameterValue(con, "AD_PRMT_ANIO_INICIAL_EXPEDIENTE", envId, langId);
			return Integer.valueOf(PARAM_INITIAL_EXP_YEAR);
		}
		
	}
	
	/**
	 * Same behaviour as getInitExpYear for AD_PRMT_NRO_INICIAL_EXPEDIENTE: the text is cached and
	 * the int is recomputed on each call.
	 */
	public static int getInitExpNumber(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_INITIAL_EXP_NUMBER != null
					&& !PARAM_INITIAL_EXP_NUMBER.equals("")
					&& !PARAM_INITIAL_EXP_NUMBER.equals("AD_PRMT_NRO_INICIAL_EXPEDIENTE")) {
				return Integer.valueOf(PARAM_INITIAL_EXP_NUMBER);
			} else {
				PARAM_INITIAL_EXP_NUMBER = getParameterValue(con, "AD_PRMT_NRO_INICIAL_EXPEDIENTE", envId, langId);
				return Integer.valueOf(PARAM_INITIAL_EXP_NUMBER);
			}
		} else {
			PARAM_INITIAL_EXP_NUMBER = getParameterValue(con, "AD_PRMT_NRO_INICIAL_EXPEDIENTE", envId, langId);
			return Integer.valueOf(PARAM_INITIAL_EXP_NUMBER);
		}
		
	}

	/**
	 * Returns a primitive boolean, true only when the text equals "true" ignoring case. The
	 * literal is the receiver of equalsIgnoreCase, so a null from the store gives false instead of
	 * an exception.
	 */
	public static boolean getUsrLoginInPdf(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
		Boolean usrLoginInPdf = false;
		if (!refreshParam) {
			if (PARAM_USR_LOGIN_IN_PDF != null
					&& !PARAM_USR_LOGIN_IN_PDF.equals("")
					&& !PARAM_USR_LOGIN_IN_PDF.equals("AD_PRMT_USER_LOGIN_PDF")) {
				// Example: "TRUE" gives true; "yes", "1" or "" give false. The cached text keeps
				// its stored form, since only the local result is normalised.
				if ("true".equalsIgnoreCase(PARAM_USR_LOGIN_IN_PDF)) {
					usrLoginInPdf =  true;
				}
				return usrLoginInPdf;
			} else {
				PARAM_USR_LOGIN_IN_PDF = getParameterValue("AD_PRMT_USER_LOGIN_PDF", envId, langId);
				if ("true".equalsIgnoreCase(PARAM_USR_LOGIN_IN_PDF)) {
					usrLoginInPdf =  true;
				}
				return usrLoginInPdf;
			}
		} else {
			PARAM_USR_LOGIN_IN_PDF = getParameterValue("AD_PRMT_USER_LOGIN_PDF", envId, langId);
			if ("true".equalsIgnoreCase(PARAM_USR_LOGIN_IN_PDF)) {
				usrLoginInPdf =  true;
			}
			return usrLoginInPdf;
		}		

	}

	/**
	 * Reads AD_PRMT_ENVIOEMAIL with the caller's connection; the value is returned as raw text and
	 * errors propagate.
	 */
	public static String getSendEmails(Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_SEND_EMAILS != null
					&& !PARAM_SEND_EMAILS.equals("")
					&& !PARAM_SEND_EMAILS.equals("AD_PRMT_ENVIOEMAIL")) {
				return PARAM_SEND_EMAILS;
			} else {
				PARAM_SEND_EMAILS = getParameterValue(conn, "AD_PRMT_ENVIOEMAIL", envId, langId);
				return PARAM_SEND_EMAILS;
			}
		} else {
			PARAM_SEND_EMAILS = getParameterValue(conn, "AD_PRMT_ENVIOEMAIL", envId, langId);
			return PARAM_SEND_EMAILS;
		}
	
	}
	
	/**
	 * Connection overload for the logo directory; it shares its cache field with the
	 * three-argument overload and lets errors propagate.
	 */
	public static String getDirGetLogoCaratula(Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_DIR_LOGO_CARATULA != null
					&& !PARAM_DIR_LOGO_CARATULA.equals("")
					&& !PARAM_DIR_LOGO_CARATULA.equals("AD_PRMT_DIR_LOGO_CARATULA")) {
				return PARAM_DIR_LOGO_CARATULA;
			} else {
				PARAM_DIR_LOGO_CARATULA = getParameterValue(conn, "AD_PRMT_DIR_LOGO_CARATULA", envId, langId);
				return PARAM_DIR_LOGO_CARATULA;
			}
		} else {
			PARAM_DIR_LOGO_CARATULA = getParameterValue(conn, "AD_PRMT_DIR_LOGO_CARATULA", envId, langId);
			return PARAM_DIR_LOGO_CARATULA;
		}
	
	}
	
	/**
	 * Catches every exception and only prints its stack trace, then returns the field; after a
	 * failed first load that is the key text "AD_PRMT_DIR_LOGO_CARATULA".
	 */
	public static String getDirGetLogoCaratula(int envId, int langId, Boolean refreshParam) throws BusClassException {
		try {
		if (!refreshParam) {
			if (PARAM_DIR_LOGO_CARATULA != null && !PARAM_DIR_LOGO_CARATULA.equals("") && !PARAM_DIR_LOGO_CARATULA.equals("AD_PRMT_DIR_LOGO_CARATULA")) {
				return PARAM_DIR_LOGO_CARATULA;
			} else {
				PARAM_DIR_LOGO_CARATULA = getParameterValue("AD_PRMT_DIR_LOGO_CARATULA", envId, langId);
			}
		} else {
			PARAM_DIR_LOGO_CARATULA = getParameterValue("AD_PRMT_DIR_LOGO_CARATULA", envId, langId);
		}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// Single exit for the loaded, reloaded and failed paths; the cached path returns earlier.
		return PARAM_DIR_LOGO_CARATULA;	
	}

	/**
	 * Reads AD_PRMT_NOMBRE_ORGANISMO with the lazy test; errors are not caught and reach the
	 * caller.
	 */
	public static String getOrganizationName(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException{
		if (!refreshParam) {
			if (PARAM_ORGANIZATION_NAME != null
					&& !PARAM_ORGANIZATION_NAME.equals("")
					&& !PARAM_ORGANIZATION_NAME.equals("AD_PRMT_NOMBRE_ORGANISMO")) {
				return PARAM_ORGANIZATION_NAME;
			} else {
				PARAM_ORGANIZATION_NAME = getParameterValue("AD_PRMT_NOMBRE_ORGANISMO", envId, langId);
				return PARAM_ORGANIZATION_NAME;
			}
		} else {
			PARAM_ORGANIZATION_NAME = getParameterValue("AD_PRMT_NOMBRE_ORGANISMO", envId, langId);
			return PARAM_ORGANIZATION_NAME;
		}
	}

	/**
	 * Returns the digit count as text; callers that parse it deal with non-numeric content
	 * themselves.
	 */
	public static String getNumDigitsSecNroExp(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException{
		if (!refreshParam) {
			if (PARAM_NUM_DIGITS_SEC_NRO_EXP != null
					&& !PARAM_NUM_DIGITS_SEC_NRO_EXP.equals("")
					&& !PARAM_NUM_DIGITS_SEC_NRO_EXP.equals("AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP")) {
				return PARAM_NUM_DIGITS_SEC_NRO_EXP;
			} else {
				PARAM_NUM_DIGITS_SEC_NRO_EXP = getParameterValue("AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP", envId, langId);
				return PARAM_NUM_DIGITS_SEC_NRO_EXP;
			}
		} else {
			PARAM_NUM_DIGITS_SEC_NRO_EXP = getParameterValue("AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP", envId, langId);
			return PARAM_NUM_DIGITS_SEC_NRO_EXP;
		}
	}

	/**
	 * Reads AD_PRMT_IMPRIMIR_REMITO_SIEMPRE with the caller's connection and returns the raw text.
	 */
	public static String getPrintRemitAll(Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_PRINT_REMITO_ALL != null
					&& !PARAM_PRINT_REMITO_ALL.equals("")
					&& !PARAM_PRINT_REMITO_ALL.equals("AD_PRMT_IMPRIMIR_REMITO_SIEMPRE")) {
				return PARAM_PRINT_REMITO_ALL;
			} else {
				PARAM_PRINT_REMITO_ALL = getParameterValue(conn, "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE", envId, langId);
				return PARAM_PRINT_REMITO_ALL;
			}
		} else {
			PARAM_PRINT_REMITO_ALL = getParameterValue(conn, "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE", envId, langId);
			return PARAM_PRINT_REMITO_ALL;
		}
	}
	
	/**
	 * Reads AD_PRMT_PASSWORD_KB and keeps it in its field like every other value; exceptions are
	 * not caught.
	 */
	public static String getPasswordKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {

		if (!refreshParam) {
			if (PRMT_PASSWORD_KB != null
					&& !PRMT_PASSWORD_KB.equals("")
					&& !PRMT_PASSWORD_KB.equals("AD_PRMT_PASSWORD_KB")) {
				return PRMT_PASSWORD_KB;
			} else {
				PRMT_PASSWORD_KB = getParameterValue("AD_PRMT_PASSWORD_KB", envId, langId);
				return PRMT_PASSWORD_KB;
			}
		} else {
			PRMT_PASSWORD_KB = getParameterValue("AD_PRMT_PASSWORD_KB", envId, langId);
			return PRMT_PASSWORD_KB;
		}

	}

    
    public static String PARAM_USE_DOC_FORMS = "AD_PRMT_USA_FORMAS_DOCUMENTALES";
    
    
    
    
    /**
     * Retorna el usuario de la KnowledgeBase
     */
    public static String getUsuarioKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // The knowledge-base getters from here on use one lazy test followed by a single return
        // rather than two returning branches; the behaviour is the same and failures propagate.
        if (!refreshParam) {
            if (PRMT_USUARIO_KB == null || PRMT_USUARIO_KB.equals("")
                || PRMT_USUARIO_KB.equals("AD_PRMT_USUARIO_KB")) {
                PRMT_USUARIO_KB = getParameterValue("AD_PRMT_USUARIO_KB", envId, langId);
            
            }
            return PRMT_USUARIO_KB;
        } else {
                PRMT_USUARIO_KB = getParameterValue("AD_PRMT_USUARIO_KB", envId, langId);
                return PRMT_USUARIO_KB;
        }
    }
    
    /**
     * Retorna el parametro AD_PRMT_FIX_COMP_KB de la KnowledgeBase
     */
    public static String getFixCompKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Reads AD_PRMT_FIX_COMP_KB; the returned string is not interpreted in this class.
        if (!refreshParam) {
            if (PRMT_FIX_COMP_KB == null || PRMT_FIX_COMP_KB.equals("")
                || PRMT_FIX_COMP_KB.equals("AD_PRMT_FIX_COMP_KB")) {
                PRMT_FIX_COMP_KB = getParameterValue("AD_PRMT_FIX_COMP_KB", envId, langId);
                
            }
            return PRMT_FIX_COMP_KB;
        } else {
                PRMT_FIX_COMP_KB = getParameterValue("AD_PRMT_FIX_COMP_KB", envId, langId);
                return PRMT_FIX_COMP_KB;
        }
    }
    
    /**
     * Retorna el nombre de la KnowledgeBase
     */
    public static String getNombreKb(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // An empty stored value is cached as "" and fails the test on the next call, so each call
        // queries again until a non-empty value is stored.
        if (!refreshParam) {
            if (PRMT_NOMBRE_KB == null || PRMT_NOMBRE_KB.equals("")
                || PRMT_NOMBRE_KB.equals("AD_PRMT_NOMBRE_KB")) {
                PRMT_NOMBRE_KB = getParameterValue("AD_PRMT_NOMBRE_KB", envId, langId);                
            }
            return PRMT_NOMBRE_KB;
        } else {
                PRMT_NOMBRE_KB = getParameterValue("AD_PRMT_NOMBRE_KB", envId, langId);
                return PRMT_NOMBRE_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede previsualizar un documento o no
     */
    public static String getCanBePreviewKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // The preview flag is returned as text; reading it as "true"/"false" is left to callers.
        if (!refreshParam) {
            if (PRMT_CAN_BE_PREVIEW == null || PRMT_CAN_BE_PREVIEW.equals("")
                || PRMT_CAN_BE_PREVIEW.equals("AD_PRMT_CAN_BE_PREVIEW")) {
                PRMT_CAN_BE_PREVIEW = getParameterValue("AD_PRMT_CAN_BE_PREVIEW", envId, langId);
            }
            return PRMT_CAN_BE_PREVIEW;
        } else {
                PRMT_CAN_BE_PREVIEW = getParameterValue("AD_PRMT_CAN_BE_PREVIEW", envId, langId);
                return PRMT_CAN_BE_PREVIEW;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede descargar un documento o no
     */
    public static String getCanBeDownloadKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // The loaded value replaces the field even when null; a null cache counts as not loaded,
        // so the following call queries again.
        if (!refreshParam) {
            if (PRMT_CAN_BE_DOWNLOAD == null || PRMT_CAN_BE_DOWNLOAD.equals("")
                || PRMT_CAN_BE_DOWNLOAD.equals("AD_PRMT_CAN_BE_DOWNLOAD")) {
                PRMT_CAN_BE_DOWNLOAD = getParameterValue("AD_PRMT_CAN_BE_DOWNLOAD", envId, langId);
                
            }
            return PRMT_CAN_BE_DOWNLOAD;
        } else {
                PRMT_CAN_BE_DOWNLOAD = getParameterValue("AD_PRMT_CAN_BE_DOWNLOAD", envId, langId);
                return PRMT_CAN_BE_DOWNLOAD;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato de Identificacion para el documento
     */
    public static String getIdentKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Reads AD_PRMT_IDENT_KB; forced and lazy loads share the same key text and the same
        // field.
        if (!refreshParam) {
            if (PRMT_IDENT_KB == null || PRMT_IDENT_KB.equals("")
                || PRMT_IDENT_KB.equals("AD_PRMT_IDENT_KB")) {
                PRMT_IDENT_KB = getParameterValue("AD_PRMT_IDENT_KB", envId, langId);
                
            }
            return PRMT_IDENT_KB;
        } else {
            PRMT_IDENT_KB = getParameterValue("AD_PRMT_IDENT_KB", envId, langId);
                return PRMT_IDENT_KB;
        }
    }
    
    /**
     * Retorna el nombre del validador de atributos de la KnowledgeBase
     */
    public static String getValidatorKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Returns the validator name from AD_PRMT_VALIDATOR_ATT_KB as stored; errors reach the
        // caller.
        if (!refreshParam) {
            if (PRMT_VALIDATOR_ATT_KB == null || PRMT_VALIDATOR_ATT_KB.equals("")
                || PRMT_VALIDATOR_ATT_KB.equals("AD_PRMT_VALIDATOR_ATT_KB")) {
                PRMT_VALIDATOR_ATT_KB = getParameterValue("AD_PRMT_VALIDATOR_ATT_KB", envId, langId);
                
            }
            return PRMT_VALIDATOR_ATT_KB;
        } else {
                PRMT_VALIDATOR_ATT_KB = getParameterValue("AD_PRMT_VALIDATOR_ATT_KB", envId, langId);
                return PRMT_VALIDATOR_ATT_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato del flag de lenguaje universal
     */
    public static String getUniLenguageKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Reads AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB as text; the key is used exactly as spelled in
        // the field initialiser.
        if (!refreshParam) {
            if (PRMT_IS_UNIVERSAL_LENGUAGE_KB == null || PRMT_IS_UNIVERSAL_LENGUAGE_KB.equals("")
                || PRMT_IS_UNIVERSAL_LENGUAGE_KB.equals("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB")) {
                PRMT_IS_UNIVERSAL_LENGUAGE_KB = getParameterValue("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB", envId, langId);
                
            }
            return PRMT_IS_UNIVERSAL_LENGUAGE_KB;
        } else {
                PRMT_IS_UNIVERSAL_LENGUAGE_KB = getParameterValue("AD_PRMT_IS_UNIVERSAL_LENGUAGE_KB", envId, langId);
                return PRMT_IS_UNIVERSAL_LENGUAGE_KB;
        }
    }
    
    /**
     * Retorna el parametro que determina si se puede obtener el dato del flag de indexar o no
     */
    public static String getIsAvoidIndex(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Reads AD_PRMT_IS_AVOID_INDEX_KB and returns the text without conversion.
        if (!refreshParam) {
            if (PRMT_IS_AVOID_INDEX_KB == null || PRMT_IS_AVOID_INDEX_KB.equals("")
                || PRMT_IS_AVOID_INDEX_KB.equals("AD_PRMT_IS_AVOID_INDEX_KB")) {
                PRMT_IS_AVOID_INDEX_KB = getParameterValue("AD_PRMT_IS_AVOID_INDEX_KB", envId, langId);
                
            }
            return PRMT_IS_AVOID_INDEX_KB;
        } else {
                PRMT_IS_AVOID_INDEX_KB = getParameterValue("AD_PRMT_IS_AVOID_INDEX_KB", envId, langId);
                return PRMT_IS_AVOID_INDEX_KB;
        }
    }    
    
    
    /**
     * Retorna el parametro que determina si se habilitan los usuarios de licencia
     */
    public static String getHabilitarUsuarioLicencia(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // Reads AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA as raw text; exceptions are not caught.
        if (!refreshParam) {
            if (PRMT_HABILITAR_USUARIOS_DE_LICENCIA == null || PRMT_HABILITAR_USUARIOS_DE_LICENCIA.equals("")
                || PRMT_HABILITAR_USUARIOS_DE_LICENCIA.equals("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA")) {
                PRMT_HABILITAR_USUARIOS_DE_LICENCIA = getParameterValue("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA", envId, langId);
                
            }
            return PRMT_HABILITAR_USUARIOS_DE_LICENCIA;
        } else {
                PRMT_HABILITAR_USUARIOS_DE_LICENCIA = getParameterValue("AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA", envId, langId);
                return PRMT_HABILITAR_USUARIOS_DE_LICENCIA;
        }
    } 
    
    /**
     * Obtiene la direccion del host (AD_PRMT_HOST_ADDRESS) desde los atributos del usuario
     * o, si no estan disponibles, desde la base de datos.
     * @throws com.dogma.DogmaException
     * @throws com.dogma.busClass.BusClassException
     * @return La direccion del host.
     */
    public static synchronized String getServerAddress(int envId, int langId) throws BusClassException, DogmaException {
        
        // Reads the thread's user data stored under "uData" by ThreadData. For the user id
        // "busClass" or a user without attributes, the host address is read from the parameter
        // store with a connection opened and closed here; otherwise it comes from the user's
        // attributes. Being synchronized on the class, concurrent calls run one at a time, and
        // nothing is cached.
        String serverName ;
        UserData usuario = (UserData) ThreadData.get("uData");
        
        serverName = "";
        
        // Either condition sends the lookup to the store; a user with attributes is answered from
        // memory without a query.
        if(usuario.getUserId().equals("busClass") || usuario.getUserAttributes() == null){

            // Same query and bindings as the private getParameterValue, repeated here, but the
            // value is read by column index 1 instead of by column name.
            String sql = SQL.SQL_GET_PARAMETROS_APIADOCUMENTUM;
            ResultSet result = null;
            PreparedStatement stat = null;
            DBConnection dbConn = null;
            Connection con = null;
            try {
                
                // The platform handle is converted to a JDBC connection; both are released in
                // finally whatever happens.
                dbConn = DBManagerUtil.getApiaConnection();
                con = new DBConnectionLocal().getDBConnectionLocal(dbConn);

                stat = con.prepareStatement(sql);
                stat.setInt(1, envId);
                stat.setInt(2, envId);
                stat.setInt(3, envId);
                stat.setString(4, PARAM_HOST_ADDRESS);

                result = stat.executeQuery();
                // Only the first row counts; no row raises BusClassException with the
                // MSG_ERROR_PARAMETER_NOT_FOUND text, without the parameter id that
                // getParameterValue appends.
                if (result.next()){
                    serverName = result.getString(1);
                }else{
                    MensajeDAO msjDAO = new MensajeDAO();
                    throw new BusClassException (msjDAO.obtenerMensajePorCodigo("MSG_ERROR_PARAMETER_NOT_FOUND", langId, envId));
                }
                
            } catch (BusClassException bce) {
                // Logged and rethrown unchanged, while SQLException and DogmaException below are
                // logged and wrapped in BusClassException.
                LogDocumentum.error(bce.getMessage(), bce);
                throw bce;
            } catch (SQLException sqle) {
                LogDocumentum.error(sqle.getMessage(), sqle);
                throw new BusClassException (sqle);
            } catch (DogmaException de) {
                LogDocumentum.error(de.getMessage(), de);
                throw new BusClassException (de);
            } finally {
                // The platform handle is closed first, then statement, connection and result set
                // through DBConnectionLocal.closeRecursos.
                if (dbConn != null) {
                    DBManagerUtil.close(new DBConnection[] {dbConn});
                }
                
               DBConnectionLocal.closeRecursos(stat, con, null, result);
            }
            
        }else{
            // The attribute map is looked up with the parameter id AD_PRMT_HOST_ADDRESS as key;
            // the value is cast to String.
            serverName = (String)usuario.getUserAttributes().get(PARAM_HOST_ADDRESS);
        }
              
        return serverName;
    }
    
    
    /**
     * Reads AD_PRMT_DIRECTORIO_COMPARTIDO_KB with the lazy test; failures propagate.
     */
    public static String getDirectorioKB(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PRMT_DIRECTORIO_COMPARTIDO_KB == null || PRMT_DIRECTORIO_COMPARTIDO_KB.equals("")
                || PRMT_DIRECTORIO_COMPARTIDO_KB.equals("AD_PRMT_DIRECTORIO_COMPARTIDO_KB")) {
                PRMT_DIRECTORIO_COMPARTIDO_KB = getParameterValue("AD_PRMT_DIRECTORIO_COMPARTIDO_KB", envId, langId);
            }
            return PRMT_DIRECTORIO_COMPARTIDO_KB;
        } else {
            PRMT_DIRECTORIO_COMPARTIDO_KB = getParameterValue("AD_PRMT_DIRECTORIO_COMPARTIDO_KB", envId, langId);
            return PRMT_DIRECTORIO_COMPARTIDO_KB;
        }
    }
    
    /**
     * Reads AD_PRMT_USA_FORMAS_DOCUMENTALES as raw text through a per-read connection.
     */
    public static String getUseDocForms(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        if (!refreshParam) {
            if (PARAM_USE_DOC_FORMS == null || PARAM_USE_DOC_FORMS.equals("")
                || PARAM_USE_DOC_FORMS.equals("AD_PRMT_USA_FORMAS_DOCUMENTALES")) {
                PARAM_USE_DOC_FORMS = getParameterValue("AD_PRMT_USA_FORMAS_DOCUMENTALES", envId, langId);
            }
            return PARAM_USE_DOC_FORMS;
        } else {
                PARAM_USE_DOC_FORMS = getParameterValue("AD_PRMT_USA_FORMAS_DOCUMENTALES", envId, langId);
                return PARAM_USE_DOC_FORMS;
        }
    }
    
    /**
     * Devuelve si se encuentra deshabilitado FIEE-ARTEE TRUE=deshabilitado/FALSE=habilitado
     * @throws BusClassException
     */
    public static boolean estaDeshabilitadoFIEEARTEE(Connection conn, int envId, int langId, Boolean refreshParam) throws BusClassException{
        // When conn is null the read opens its own connection; otherwise it uses conn and leaves
        // it open. Either way any exception is logged and reported as not disabled (false).
        try{
            Boolean estaDeshabilitadoFIEE = false;
                if(conn != null){
                    if (!refreshParam) {
                        if (PARAM_DESHABILITAR_FIEE_ARTEE == null || PARAM_DESHABILITAR_FIEE_ARTEE.equals("")
                            || PARAM_DESHABILITAR_FIEE_ARTEE.equals("AD_PRMT_DESHABILITAR_FIEE_ARTEE")) {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue(conn,"AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                        
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                // Writing "false" back makes the cache non-empty and different
                                // from the key, so later calls answer from memory. A loaded "TRUE"
                                // is kept as stored here and rewritten to "true" on the next
                                // cached call.
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                        } else {
                                //Para devolver el parametro en booleano
                                if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                    // The cached path rewrites the text to lowercase "true" or
                                    // "false" each time it is evaluated.
                                    PARAM_DESHABILITAR_FIEE_ARTEE="true";
                                    estaDeshabilitadoFIEE = true;
                                }else{
                                    PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                    estaDeshabilitadoFIEE = false;
                                }
                        }
                    } else {
                            // Forced reload with the caller's connection; the fresh text is
                            // evaluated by the same rule.
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue(conn,"AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                    }
                }else{
                    // Mirror of the branches above, using the overload that opens its own
                    // connection.
                    if (!refreshParam) {
                        if (PARAM_DESHABILITAR_FIEE_ARTEE == null || PARAM_DESHABILITAR_FIEE_ARTEE.equals("")
                            || PARAM_DESHABILITAR_FIEE_ARTEE.equals("AD_PRMT_DESHABILITAR_FIEE_ARTEE")) {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue("AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                        } else {
                                //Para devolver el parametro en booleano
                                if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                    PARAM_DESHABILITAR_FIEE_ARTEE="true";
                                    estaDeshabilitadoFIEE = true;
                                }else{
                                    PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                    estaDeshabilitadoFIEE = false;
                                }
                        }
                    } else {
                            PARAM_DESHABILITAR_FIEE_ARTEE = getParameterValue("AD_PRMT_DESHABILITAR_FIEE_ARTEE",envId, langId);
                            
                            //Para devolver el parametro en booleano
                            if (PARAM_DESHABILITAR_FIEE_ARTEE.equalsIgnoreCase("true")){
                                estaDeshabilitadoFIEE = true;
                            }else{
                                PARAM_DESHABILITAR_FIEE_ARTEE="false";
                                estaDeshabilitadoFIEE = false;
                            }
                    }
                }

            return estaDeshabilitadoFIEE;
        }catch (Exception exc) {
            LogDocumentum.error(exc.getMessage(), exc);
            return false;
        
        }
    }

    
    public static Date getFechaInstalacionFIEE(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
        // A new SimpleDateFormat per call; that class is not thread-safe, so no instance is
        // shared. The default lenient parsing applies.
        SimpleDateFormat sdf=new SimpleDateFormat("yyyy-MM-dd");
        Date fechaDTM = null; 
        try{
            if (!refreshParam) {
                if (PARAM_FECHA_INSTALACION_FIEE == null || PARAM_FECHA_INSTALACION_FIEE.equals("")
                    || PARAM_FECHA_INSTALACION_FIEE.equals("AD_PRMT_FECHA_INSTALACION_FIEE")) {
                        PARAM_FECHA_INSTALACION_FIEE = getParameterValue("AD_PRMT_FECHA_INSTALACION_FIEE",envId, langId);
                        // The text is cached, the Date is not, so every call parses again.
                        fechaDTM = sdf.parse(PARAM_FECHA_INSTALACION_FIEE);
                } else {
                        fechaDTM = sdf.parse(PARAM_FECHA_INSTALACION_FIEE);
                }
            } else {
                    //Si estoy en modo de refreshar
                    PARAM_FECHA_INSTALACION_FIEE = getParameterValue("AD_PRMT_FECHA_INSTALACION_FIEE",envId, langId);
                    fechaDTM = sdf.parse(PARAM_FECHA_INSTALACION_FIEE);                    
            }
            
        }catch (ParseException pe) {
            LogDocumentum.error(pe.getMessage(), pe);
            // A ParseException is logged and becomes BusClassException; other exceptions are not
            // caught here.
            throw new BusClassException (pe);
        
        }
        return fechaDTM;
    }
    
	public static String PARAM_ENVIAR_DOC_FISICA_ARTEE = "AD_PRMT_ENVIAR_DOCFISICA_ARTEE";
	
	public static String PARAM_CERT_DIR_CERTIFICADO = "AD_PRMT_CERT_DIR_CERTIFICADO";
	
	
	
	
	
	/**
	* Este metodo obtiene el valor del parametro "AD_PRMT_ENVIAR_DOCFISICA_ARTEE"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	public static String getEnviarDocFisicaArtee(int envId,
			int langId, Boolean refreshParam) throws BusClassException,
			DogmaException {
		// Reads AD_PRMT_ENVIAR_DOCFISICA_ARTEE; the value is returned as text and exceptions
		// propagate.
		if (!refreshParam) {
			if (PARAM_ENVIAR_DOC_FISICA_ARTEE == null || PARAM_ENVIAR_DOC_FISICA_ARTEE.equals("") || PARAM_ENVIAR_DOC_FISICA_ARTEE.equals("AD_PRMT_ENVIAR_DOCFISICA_ARTEE")) {
				PARAM_ENVIAR_DOC_FISICA_ARTEE = getParameterValue("AD_PRMT_ENVIAR_DOCFISICA_ARTEE",  envId, langId);
				return PARAM_ENVIAR_DOC_FISICA_ARTEE;
			} else {
				return PARAM_ENVIAR_DOC_FISICA_ARTEE;
			}
		} else {
			PARAM_ENVIAR_DOC_FISICA_ARTEE = getParameterValue("AD_PRMT_ENVIAR_DOCFISICA_ARTEE",  envId, langId);
			return PARAM_ENVIAR_DOC_FISICA_ARTEE;
		}
		}
	

	
	/**
	* Este metodo obtiene el valor del parametro "AD_PRMT_TAMANO_MAX_ARCH_FIEE"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/

	public static String getTamMaximoArchivoFIEE(int envId,	int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		// Returns the maximum file size text from AD_PRMT_TAMANO_MAX_ARCH_FIEE without converting
		// it.
		if (!refreshParam) {
			if (PARAM_TAM_MAXIMO_ARCHIVO_FIEE == null || PARAM_TAM_MAXIMO_ARCHIVO_FIEE.equals("") || PARAM_TAM_MAXIMO_ARCHIVO_FIEE.equals("AD_PRMT_TAMANO_MAX_ARCH_FIEE")) {
				PARAM_TAM_MAXIMO_ARCHIVO_FIEE = getParameterValue("AD_PRMT_TAMANO_MAX_ARCH_FIEE", envId, langId);
				return PARAM_TAM_MAXIMO_ARCHIVO_FIEE;
			} else {
				return PARAM_TAM_MAXIMO_ARCHIVO_FIEE;
			}
		} else {
			PARAM_TAM_MAXIMO_ARCHIVO_FIEE = getParameterValue("AD_PRMT_TAMANO_MAX_ARCH_FIEE", envId, langId);
			return PARAM_TAM_MAXIMO_ARCHIVO_FIEE;
		}
	}
	
	/**
	* Este metodo obtiene el valor del parametro
	* "AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA"; si esta vacio devuelve 10.
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	
	public static int getMaxReintentosTraza(int envId, int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		// mrt receives the text from whichever branch ran; the default and the parse below apply
		// to all of them.
		String mrt = "";
		if (!refreshParam) {
			if (PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA == null || PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA.equals("") || PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA.equals("AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA")) {
				PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA = getParameterValue("AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA", envId, langId);
				mrt = PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA;
			} else {
				mrt = PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA; 
			}
		} else {
			PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA = getParameterValue("AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA", envId, langId);
			mrt = PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA;
		}
		// Example: null, "" or "   " become "10" and return 10; "5" returns 5. The default is not
		// written back, so an empty or null stored value keeps sending later calls to the store.
		if(mrt == null || mrt.trim().equals("")) {
			mrt = "10";
	}	
		// Integer.parseInt throws NumberFormatException for non-numeric text; it is not caught
		// here.
		return	Integer.parseInt(mrt);
	}
	
	/**
	* Este metodo obtiene el valor del parametro
	* "AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/

	public static String getFiltrarMEPorConfidencialidad(int envId, int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
	// Reads AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD; text result, errors propagate.
	if (!refreshParam) {
			if (PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD == null || PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD.equals("") || PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD.equals("AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD")) {
				PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD = getParameterValue("AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD",  envId, langId);
				return PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD;
			} else {
				return PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD;
			}
		} else {
			PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD = getParameterValue("AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD",  envId, langId);
			return PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD;
		}
		
	
	}
	
	
	/**
	 * Reads AD_PRMT_CERT_SERV_USUARIO; text result, errors propagate to the caller.
	 */
	public static String getUsuarioCertificadoServidor(int envId,	int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
    
		if (!refreshParam) {
			if (PARAM_CERT_SERV_USUARIO == null || PARAM_CERT_SERV_USUARIO.equals("") || PARAM_CERT_SERV_USUARIO.equals("AD_PRMT_CERT_SERV_USUARIO")) {
				PARAM_CERT_SERV_USUARIO = getParameterValue("AD_PRMT_CERT_SERV_USUARIO", envId, langId);
				return PARAM_CERT_SERV_USUARIO;
			} else {
				return PARAM_CERT_SERV_USUARIO;
			}
		} else {
			PARAM_CERT_SERV_USUARIO = getParameterValue("AD_PRMT_CERT_SERV_USUARIO", envId, langId);
			return PARAM_CERT_SERV_USUARIO;
		}
		
		
		
	}
	
	/**
	 * Reads AD_PRMT_CERT_DIR_CERTIFICADO; text result, errors propagate to the caller.
	 */
	public static String getDirectorioCertificadoServidor(int envId, int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		
		if (!refreshParam) {
			if (PARAM_CERT_DIR_CERTIFICADO == null || PARAM_CERT_DIR_CERTIFICADO.equals("") || PARAM_CERT_DIR_CERTIFICADO.equals("AD_PRMT_CERT_DIR_CERTIFICADO")) {
				PARAM_CERT_DIR_CERTIFICADO = getParameterValue("AD_PRMT_CERT_DIR_CERTIFICADO",  envId, langId);
				return PARAM_CERT_DIR_CERTIFICADO;
			} else {
				return PARAM_CERT_DIR_CERTIFICADO;
			}
		} else {
			PARAM_CERT_DIR_CERTIFICADO = getParameterValue("AD_PRMT_CERT_DIR_CERTIFICADO",  envId, langId);
			return PARAM_CERT_DIR_CERTIFICADO;
		}
		
		
	}
	

	
	/**
	 * Returns true only for "true" ignoring case, normalising the cached text to lowercase "true"
	 * or "false" on every path; a DogmaException is logged and gives false.
	 */
	public static boolean getAdquirirTareaPosteriorPaseFirma(int envId, int langId, Boolean refreshParam) throws BusClassException {
		Boolean adquiereTarea = false;
		try {
			if (!refreshParam) {
				if (PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA == null || PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equals("") || PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equals("AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA")) {
					PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = getParameterValue("AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA",  envId, langId);
					// Example: a stored "True" is cached as "true" and returns true; "no" is
					// cached as "false" and returns false.
					if(PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equalsIgnoreCase("true")){
						PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "true";
						adquiereTarea = true;
					}else{
						PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "false";
						adquiereTarea = false;
					}
					return adquiereTarea;
				} else {
					if(PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equalsIgnoreCase("true")){
						PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "true";
						adquiereTarea = true;
					}else{
						PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "false";
						adquiereTarea = false;
					}
					return adquiereTarea;
				}
			} else {
				PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = getParameterValue("AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA",  envId, langId);
				if(PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equalsIgnoreCase("true")){
					PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "true";
					adquiereTarea = true;
				}else{
					PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "false";
					adquiereTarea = false;
				}
				return adquiereTarea;
			}
			} catch(DogmaException de) {
				LogDocumentum.error(de.getMessage(), de);
				return false;	
			}
	}
	
	
	
	
	/**
	* Este metodo obtiene el valor del parametro
	* "AD_PRMT_CERT_NOMBRE_CERTIFICADO"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	
	public static String getNombreCertificadoServidor(int envId, int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		// Reads AD_PRMT_CERT_NOMBRE_CERTIFICADO; text result, errors propagate.
		if (!refreshParam) {
			if (PARAM_CERT_NOMBRE_CERTIFICADO == null || PARAM_CERT_NOMBRE_CERTIFICADO.equals("") || PARAM_CERT_NOMBRE_CERTIFICADO.equals("AD_PRMT_CERT_NOMBRE_CERTIFICADO")) {
				PARAM_CERT_NOMBRE_CERTIFICADO = getParameterValue("AD_PRMT_CERT_NOMBRE_CERTIFICADO",  envId, langId);
				return PARAM_CERT_NOMBRE_CERTIFICADO;
			} else {
				return PARAM_CERT_NOMBRE_CERTIFICADO;
			}
		} else {
			PARAM_CERT_NOMBRE_CERTIFICADO = getParameterValue("AD_PRMT_CERT_NOMBRE_CERTIFICADO",  envId, langId);
			return PARAM_CERT_NOMBRE_CERTIFICADO;
		}
	
	}
	
	/**
	* Este metodo obtiene el valor del parametro
	* "AD_PRMT_CERT_PASS_CERTIFICADO"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	
	public static String getPasswordCertificadoServidor(int envId, int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		// Reads AD_PRMT_CERT_PASS_CERTIFICADO into its public field like the other values;
		// exceptions are not caught.
		if (!refreshParam) {
			if (PARAM_CERT_PASS_CERTIFICADO == null || PARAM_CERT_PASS_CERTIFICADO.equals("") || PARAM_CERT_PASS_CERTIFICADO.equals("AD_PRMT_CERT_PASS_CERTIFICADO")) {
				PARAM_CERT_PASS_CERTIFICADO = getParameterValue("AD_PRMT_CERT_PASS_CERTIFICADO",  envId, langId);
				return PARAM_CERT_PASS_CERTIFICADO;
			} else {
				return PARAM_CERT_PASS_CERTIFICADO;
			}
		} else {
			PARAM_CERT_PASS_CERTIFICADO = getParameterValue("AD_PRMT_CERT_PASS_CERTIFICADO",  envId, langId);
			return PARAM_CERT_PASS_CERTIFICADO;
		}		
	
	}
	
	/**
	* Este metodo obtiene el valor del parametro
	* "AD_PRMT_CERT_CERTIFICADO_ID"
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	public static String getIdCertificadoServidor(int envId,	int langId, Boolean refreshParam) throws BusClassException,	DogmaException {
		
		// Reads AD_PRMT_CERT_CERTIFICADO_ID; text result, errors propagate.
		if (!refreshParam) {
			if (PARAM_CERT_CERTIFICADO_ID == null || PARAM_CERT_CERTIFICADO_ID.equals("") || PARAM_CERT_CERTIFICADO_ID.equals("AD_PRMT_CERT_CERTIFICADO_ID")) {
				PARAM_CERT_CERTIFICADO_ID = getParameterValue("AD_PRMT_CERT_CERTIFICADO_ID",  envId, langId);
				return PARAM_CERT_CERTIFICADO_ID;
			} else {
				return PARAM_CERT_CERTIFICADO_ID;
			}
		} else {
			PARAM_CERT_CERTIFICADO_ID = getParameterValue("AD_PRMT_CERT_CERTIFICADO_ID",  envId, langId);
			return PARAM_CERT_CERTIFICADO_ID;
		}			
	}
	
	/**
	 * Three-argument overload: with localTest off it applies the lazy cache to AD_PRMT_CONTEXTPATH
	 * and lets failures propagate.
	 */
	public static String getContextPath(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
		// Con localTest activo se usa la ruta raiz de la configuracion en lugar del parametro
		if (localTest) {
			return Configuration.ROOT_PATH;
		} else {
			// Reached only when localTest is false; the cache test and reload here follow the same
			// rule as the other text getters.
			if (!refreshParam) {
				if (PARAM_CONTEXT_PATH == null || PARAM_CONTEXT_PATH.equals("") || PARAM_CONTEXT_PATH.equals("AD_PRMT_CONTEXTPATH")) {
					PARAM_CONTEXT_PATH = getParameterValue("AD_PRMT_CONTEXTPATH", envId, langId);
					return PARAM_CONTEXT_PATH;
				} else {
					return PARAM_CONTEXT_PATH;
				}
			} else {
				PARAM_CONTEXT_PATH = getParameterValue("AD_PRMT_CONTEXTPATH", envId, langId);
				return PARAM_CONTEXT_PATH;
			}
		}
		
		
    }
    
	/**
	* Este metodo obtiene el valor del atributo que se le pide.
	*
	* @param paramId
	*            Es el paramId del atributo en la entidad "APIADOCUMENTUM" en
	*            DOGMA.
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	* @throws DogmaException
	* 		         En caso de error generico en el entorno Dogma.
	*/
	public static String getParameterValue(String paramId, int envId,
			int langId) throws BusClassException, DogmaException {
		// Opens a platform connection, wraps it as a java.sql.Connection and delegates to the
		// private overload; both are released in finally whether the read succeeds or throws.
		DBConnection dbConn = null;
		Connection con = null;
		String value = null;
		try {
			// DBManagerUtil.getApiaConnection supplies the platform handle that DBConnectionLocal
			// turns into the JDBC connection used below.
			dbConn = DBManagerUtil.getApiaConnection();
			con = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			// Get the value of the instance attribute
			value = getParameterValue(con, paramId, envId, langId);
		} catch (DogmaException ex) {
			// Logged at panic level before being wrapped, unlike the error level used elsewhere;
			// the caller receives BusClassException.
			LogDocumentum.panic(ex.getMessage(), ex);
			throw new BusClassException(ex);
		}finally {
			// The platform handle is released first, then the JDBC connection through
			// DBConnectionLocal.closeRecursos with only its connection slot filled.
			if (dbConn != null) {
				DBManagerUtil.close(new DBConnection[] { dbConn });
			}
			DBConnectionLocal.closeRecursos(null, con, null, null);
		}
		// Null when the stored column itself is null.
		return value;
	}

	/**
	* Este metodo obtiene el valor del atributo que se le pide.
	*
	* @param con
	*		Es la conexion activa a la base donde se almacena las entidades en DOGMA.
	* @param paramId
	*            Es el paramId del atributo en la entidad "APIADOCUMENTUM" en
	*            DOGMA.
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio o si el parametro no existe.
	*/
	private static String getParameterValue(Connection con, String paramId,
			int envId, int langId) throws BusClassException {
		// SQL Query
		String sql = SQL.SQL_GET_PARAMETROS_APIADOCUMENTUM;
		// The statement and result set are closed in finally; the connection is not, so it stays
		// with the caller.
		ResultSet result = null;
		PreparedStatement stat = null;
		try {
			stat = con.prepareStatement(sql);
			// The same environment id fills the first three placeholders and the parameter id the
			// fourth; the query text is SQL.SQL_GET_PARAMETROS_APIADOCUMENTUM.
			stat.setInt(1, envId);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			stat.setString(4, paramId);
			result = stat.executeQuery();

			// No row means the parameter is not configured: two localised messages are fetched
			// through MensajeDAO and joined, with the parameter id appended, before throwing.
			if(!result.next()) {
				String mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PARAMETER_NOT_FOUND", langId, envId) + " " + 
						new MensajeDAO().obtenerMensajePorCodigo("MSG_NOMB_PARAMETRO_A_CONFIGURAR", langId, envId) + paramId;
				// Any "<ID_PARAM>" token in the joined text is replaced by the parameter id; for
				// AD_PRMT_INCISO the token becomes AD_PRMT_INCISO.
				throw new BusClassException(mensaje.replace("<ID_PARAM>", paramId));
			}

			// Only the first row is used; its string column ent_inst_att_str_value is the value
			// returned.
			return result.getString("ent_inst_att_str_value");
		} catch (BusClassException e) {
			// BusClassException is logged and rethrown unchanged; SQLException below is logged and
			// wrapped.
			LogDocumentum.error(e.getMessage(),e);
			throw e;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		} finally {
			// The connection slot is null, so the caller's connection stays open.
			DBConnectionLocal.closeRecursos(stat, null, null, result);
		}
	}
	
	/**
	* Obtiene el valor del parametro "AD_PRMT_TIMEOUT_ENVIO_FIEE".
	* Si no se puede obtener o no es numerico devuelve 0.
	*
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	*/
	public static long getTimeOutEnvioFIEE(int envId,	int langId, Boolean refreshParam){
	// Returns a long: a failed read becomes "0", a null value stays 0, and text Long.valueOf
	// cannot parse is logged and gives 0. Example: "30000" gives 30000; "30s" gives 0.
	String valor = null;
	try{
		if (!refreshParam) {
			if (PARAM_TIMEOUT_ENVIO_FIEE == null || PARAM_TIMEOUT_ENVIO_FIEE.equals("") || PARAM_TIMEOUT_ENVIO_FIEE.equals("AD_PRMT_TIMEOUT_ENVIO_FIEE")) {
				PARAM_TIMEOUT_ENVIO_FIEE = getParameterValue("AD_PRMT_TIMEOUT_ENVIO_FIEE", envId, langId);
				valor = PARAM_TIMEOUT_ENVIO_FIEE;
			} else {
				valor = PARAM_TIMEOUT_ENVIO_FIEE;
			}
		} else {
			PARAM_TIMEOUT_ENVIO_FIEE = getParameterValue("AD_PRMT_TIMEOUT_ENVIO_FIEE", envId, langId);
			valor = PARAM_TIMEOUT_ENVIO_FIEE;
		}
	}catch (DogmaException de) {
		LogDocumentum.error(de.getMessage(), de);
		// The "0" fallback is local; the field keeps its previous content, so the next call
		// retries the store if that was the key.
		valor = "0";
	}catch (BusClassException be) {
		LogDocumentum.error(be.getMessage(), be);
		valor = "0";
	}
	long valorl = 0;
	try{
		// A null value skips the parse and leaves 0.
		if(valor != null){
			valorl = Long.valueOf(valor);
		}
		}catch(Exception exc){
		LogDocumentum.error(exc.getMessage(), exc);
		valorl = 0;
		}
		return valorl;
	}
	
	/**
	* Obtiene el valor del parametro "AD_PRMT_VALIDAR_FIEE_SCHEDULER", que indica
	* si el scheduler debe realizar la validacion de FIEE. En caso de error devuelve "true".
	*
	* @param conn
	*	        Es la conexion activa a la base.
	* @param envId
	*	        Es el id del ambiente.
	* @param langId
	*	         Es el id del lenguaje.
	* @param refreshParam True para ignorar el valor cachado
	* @throws BusClassException
	* 		         En caso de error en el objeto negocio.
	*/
	public static String getRealizarValidacionFIEEScheduler(Connection conn, Integer envId,
			Integer langId, Boolean refreshParam) throws BusClassException {
		// Reads with the caller's connection; the Integer ids are unboxed for the private
		// overload. Any exception is logged and "true" returned, without storing it in the field.
		String valor = "";
		
		try {
			if (!refreshParam) {
				if (PRMT_VALIDAR_FIEE_SCHEDULER == null || PRMT_VALIDAR_FIEE_SCHEDULER.equals("") || PRMT_VALIDAR_FIEE_SCHEDULER.equals("AD_PRMT_VALIDAR_FIEE_SCHEDULER")) {
					PRMT_VALIDAR_FIEE_SCHEDULER = getParameterValue(conn, "AD_PRMT_VALIDAR_FIEE_SCHEDULER", envId, langId);
					valor = PRMT_VALIDAR_FIEE_SCHEDULER;
				} else {
					valor = PRMT_VALIDAR_FIEE_SCHEDULER;
				}
			} else {
				PRMT_VALIDAR_FIEE_SCHEDULER = getParameterValue(conn,"AD_PRMT_VALIDAR_FIEE_SCHEDULER", envId, langId);
				valor = PRMT_VALIDAR_FIEE_SCHEDULER;
			}
		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			valor = "true";
		}
		
		return valor;
	}

	

	public static String PRMT_UTILIZAR_TITULARES_EXTERNOS_STR = "AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR";
	
	
	/**
	 * respuesta starts as "true" and is replaced only after a successful read, so any exception
	 * returns "true". The cached branch returns early with the stored text.
	 */
	public static String debeElegirUbicacionCertificado(Connection conn, Integer envId, Integer langId, Boolean refreshParam)  {
		String respuesta = "true";
		try {
			if(refreshParam) {
				PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = getParameterValue(conn, "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA", envId.intValue(), langId.intValue());
			}
			else {
				if((PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA.equals("")) || 
					(PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA == null) || 
					(PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA.equals("AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA"))) {
					
					PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = getParameterValue(conn, "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA", envId.intValue(), langId.intValue());
					
				}
				else {
					return PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA;
				}
			}
			// A null read is passed on as null rather than replaced by the default.
			respuesta = PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
	
	/**
	 * Same logic as the connection overload, but each read opens its own connection; both share
	 * PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA.
	 */
	public static String debeElegirUbicacionCertificado(Integer envId, Integer langId, Boolean refreshParam)  {
		String respuesta = "true";
		try {
			if(refreshParam) {
				PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = getParameterValue("AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA", envId.intValue(), langId.intValue());
			}
			else {
				if((PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA.equals("")) || 
					(PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA == null) || 
					(PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA.equals("AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA"))) {
					
					PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = getParameterValue("AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA", envId.intValue(), langId.intValue());
					
				}
				else {
					return PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA;
				}
			}
			respuesta = PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
    
    /**
     * Default "false" is returned on any logged exception; otherwise the raw stored text, which
     * may be null.
     */
    public static String utilizarTipoTitularesExternos(Connection conn, Integer envId, Integer langId,Boolean refreshParam)  {
		String respuesta = "false";
		try {
			if(refreshParam) {
				PRMT_UTILIZAR_TITULARES_EXTERNOS_STR = getParameterValue(conn, "AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR", envId.intValue(), langId.intValue());
			}
			else {
				if((PRMT_UTILIZAR_TITULARES_EXTERNOS_STR.equals("")) || 
					(PRMT_UTILIZAR_TITULARES_EXTERNOS_STR == null) || 
					(PRMT_UTILIZAR_TITULARES_EXTERNOS_STR.equals("AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR"))) {
					
					PRMT_UTILIZAR_TITULARES_EXTERNOS_STR = getParameterValue(conn, "AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR", envId.intValue(), langId.intValue());
					
				}
				else {
					return PRMT_UTILIZAR_TITULARES_EXTERNOS_STR;
				}
			}
			respuesta = PRMT_UTILIZAR_TITULARES_EXTERNOS_STR;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		
		return respuesta;
	}
    
    /**
     * Boolean view of AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO via the caller's connection; any
     * exception is logged and gives true. After a load the field keeps the stored text; the cached
     * branch rewrites it to "true" or "false".
     */
    public static boolean organismoAbarcaTodoElInciso(Connection conn, Integer envId, Integer langId,Boolean refreshParam)  {
		boolean respuesta = true;
		try {
			Boolean abarcaTodoInciso = true;
			if(refreshParam) {
				PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = getParameterValue(conn, "AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO", envId.intValue(), langId.intValue());	
				if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
					abarcaTodoInciso = true;
				}
		        else{
		        	abarcaTodoInciso = false; 
				}	
			}
			else {
				if((PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equals("")) || 
					(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR == null) || 
					(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equals("AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO"))) {
					
					PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = getParameterValue(conn, "AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO", envId.intValue(), langId.intValue());	
					
					if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
						abarcaTodoInciso = true;
					}
					else{
						abarcaTodoInciso = false; 
					}
				}
				else {
					if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
						PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "true";
						abarcaTodoInciso = true;
					}
					else{
						PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "false";
						abarcaTodoInciso = false; 
					}
					// The early return skips the assignment below; both paths give the same value.
					return (boolean) abarcaTodoInciso;
				}
			}
			respuesta = (boolean) abarcaTodoInciso;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
    /**
     * Connection-less variant; unlike the other overload it writes "false" into the field on every
     * non-true path, including fresh loads.
     */
    public static boolean organismoAbarcaTodoElInciso(Integer envId, Integer langId,Boolean refreshParam)  {
		boolean respuesta = true;
		try {
			Boolean abarcaTodoInciso = true;
				if(refreshParam) {
					PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = getParameterValue("AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO", envId.intValue(), langId.intValue());	
					if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
						abarcaTodoInciso = true;
					}
			        else{
			        	PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "false";
			        	abarcaTodoInciso = false; 
					}	
				}
				else {
					if((PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equals("")) || 
						(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR == null) || 
						(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equals("AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO"))) {
						PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = getParameterValue("AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO", envId.intValue(), langId.intValue());	
						if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
							abarcaTodoInciso = true;
						}
						else{
							PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "false";
							abarcaTodoInciso = false; 
						}
					}
					else {
						if(PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR.equalsIgnoreCase("true")){
							PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "true";
							abarcaTodoInciso = true;
						}
						else{
							PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "false";
							abarcaTodoInciso = false; 
						}
						return (boolean) abarcaTodoInciso;
					}
			
				}
			respuesta = (boolean) abarcaTodoInciso;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
    
    /**
     * Returns the filter count as int: null gives 0, and text Integer.valueOf cannot parse is
     * logged and gives -1. Example: "4" gives 4, "four" gives -1.
     */
    public static int getCantFiltConsGlobal(Connection conn, Integer envId, Integer langId,Boolean refreshParam) throws BusClassException  {
    	String valor = "";
		try {
				if(refreshParam) {
					PARAM_CANT_FILTROS_CONSULTA_GLOBAL = getParameterValue(conn, "AD_PRMT_CANT_FILTROS_CG_STR", envId.intValue(), langId.intValue());	
					valor = PARAM_CANT_FILTROS_CONSULTA_GLOBAL;
				}
				else {
					if((PARAM_CANT_FILTROS_CONSULTA_GLOBAL.equals("")) || 
						(PARAM_CANT_FILTROS_CONSULTA_GLOBAL == null) || 
						(PARAM_CANT_FILTROS_CONSULTA_GLOBAL.equals("AD_PRMT_CANT_FILTROS_CG_STR"))) {
						PARAM_CANT_FILTROS_CONSULTA_GLOBAL = getParameterValue(conn, "AD_PRMT_CANT_FILTROS_CG_STR", envId.intValue(), langId.intValue());	
						valor = PARAM_CANT_FILTROS_CONSULTA_GLOBAL;
					}
					else {
						valor = PARAM_CANT_FILTROS_CONSULTA_GLOBAL;
					}
				}
				if(valor == null) {
					return 0;
				}
				else {
					return Integer.valueOf(valor);
				}
				
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return -1;
	}
    
    /**
     * Month count as int; here a null value and a parse failure both give -1, unlike the filter
     * count, which returns 0 for null.
     */
    public static int getCantMesesPeriodoConsGlobal(Connection conn, Integer envId, Integer langId,Boolean refreshParam) throws BusClassException  {
		String valor = "";
		try {
				if(refreshParam) {
					PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL = getParameterValue(conn, "AD_PRMT_CANT_MESES_FCH_CREACION_STR", envId.intValue(), langId.intValue());	
					valor = PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL;
				}
				else {
					if((PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL.equals("")) || 
						(PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL == null) || 
						(PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL.equals("AD_PRMT_CANT_MESES_FCH_CREACION_STR"))) {
						PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL = getParameterValue(conn, "AD_PRMT_CANT_MESES_FCH_CREACION_STR", envId.intValue(), langId.intValue());	
						valor = PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL;
					}
					else {
						valor = PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL;
					}
				}
				if(valor == null) {
					return -1;
				}
				else {
					return Integer.valueOf(valor);
				}
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return -1;
	}
	
    /**
     * True only for "true" ignoring case; non-true values are cached as "false". Any exception is
     * logged and gives true.
     */
    public static boolean puedeActuarExpedienteSinPermisosLectura(Connection con, Integer envId, Integer langId,Boolean refreshParam)  {
		boolean respuesta = true;
		try {
			Boolean abarcaTodoInciso = true;
			if(refreshParam) {
				PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = getParameterValue(con, "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA", envId.intValue(), langId.intValue());	
				if(PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA.equalsIgnoreCase("true")){
					abarcaTodoInciso = true;
				}
		        else{
		        	PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "false";
		        	abarcaTodoInciso = false; 
				}	
			}
			else {
				if((PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA.equals("")) || 
					(PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA == null) || 
					(PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA.equals("AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA"))) {
					PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = getParameterValue(con, "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA", envId.intValue(), langId.intValue());	
					if(PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA.equalsIgnoreCase("true")){
						abarcaTodoInciso = true;
					}
					else{
						PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "false";
						abarcaTodoInciso = false; 
					}
				}
				else {
					if(PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA.equalsIgnoreCase("true")){
						PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "true";
						abarcaTodoInciso = true;
					}
					else{
						PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "false";
						abarcaTodoInciso = false; 
					}
					return (boolean) abarcaTodoInciso;
				}
			}
			respuesta = (boolean) abarcaTodoInciso;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
    
    /**
     * Connection overload for AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF; failures are logged and give
     * true.
     */
    public static boolean rotarHojaHorizontalPDF(Connection con, Integer envId, Integer langId,Boolean refreshParam)  {
		boolean respuesta = true;
		try {
			Boolean rotar = true;
			if(refreshParam) {
				PARAM_ROTAR_HOJA_HORIZONTAL_PDF = getParameterValue(con, "AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF", envId.intValue(), langId.intValue());	
				if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
					rotar = true;
				}
		        else{
		        	PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
		        	rotar = false; 
				}	
			}
			else {
				if((PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equals("")) || 
					(PARAM_ROTAR_HOJA_HORIZONTAL_PDF == null) || 
					(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equals("AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF"))) {
					PARAM_ROTAR_HOJA_HORIZONTAL_PDF = getParameterValue(con, "AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF", envId.intValue(), langId.intValue());	
					if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
						rotar = true;
					}
					else{
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
						rotar = false; 
					}
				}
				else {
					if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "true";
						rotar = true;
					}
					else{
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
						rotar = false; 
					}
					return (boolean) rotar;
				}
			}
			respuesta = (boolean) rotar;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
    /**
     * Opens its own connection per read; shares PARAM_ROTAR_HOJA_HORIZONTAL_PDF with the
     * connection overload.
     */
    public static boolean rotarHojaHorizontalPDF(Integer envId, Integer langId,Boolean refreshParam)  {
    	boolean respuesta = true;
		try {
			Boolean rotar = true;
			if(refreshParam) {
				PARAM_ROTAR_HOJA_HORIZONTAL_PDF = getParameterValue("AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF", envId.intValue(), langId.intValue());	
				if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
					rotar = true;
				}
		        else{
		        	PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
		        	rotar = false; 
				}	
			}
			else {
				if((PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equals("")) || 
					(PARAM_ROTAR_HOJA_HORIZONTAL_PDF == null) || 
					(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equals("AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF"))) {
					PARAM_ROTAR_HOJA_HORIZONTAL_PDF = getParameterValue("AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF", envId.intValue(), langId.intValue());	
					if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
						rotar = true;
					}
					else{
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
						rotar = false; 
					}
				}
				else {
					if(PARAM_ROTAR_HOJA_HORIZONTAL_PDF.equalsIgnoreCase("true")){
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "true";
						rotar = true;
					}
					else{
						PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
						rotar = false; 
					}
					return (boolean) rotar;
				}
			}
			respuesta = (boolean) rotar;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
	
	

    // Valores cacheados; mientras conservan su propio identificador aún no se leyeron de la configuración
    public static String PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD";
    

    /**
     * Returns the attribute name text; any exception, not logged, yields "" and leaves the field
     * as it was.
     */
    public static String obtenerAttCustUsrRestriccionVisibilidadCG(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";
        
        try {
        	if (!refreshParam) {
	            if (PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG.equals("") || PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG == null || PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG.equals("AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD")) {
	                
	            	PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG = getParameterValue("AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG;
			} else {
	            PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG = getParameterValue("AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "";
        }
        
        return retorno;
    }
    
    /**
     * Same handling for AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD, whose field is declared just
     * above.
     */
    public static String obtenerTipoRestriccionVisibilidadCGAttCust(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG.equals("") || PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG == null || PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG.equals("AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD")) 
	            {
	                PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG = getParameterValue("AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG;
			} 
        	else 
        	{
	            PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG = getParameterValue("AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "";
        }
        
        return retorno;
    }
    
    /**
     * Reads AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2; on failure this returns "false", not "" as the
     * visibility getters do.
     */
    public static String obtenerAttCustUsrRestriccionEscalaClasifNivel2(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";
        
        try 
        {
        	if (!refreshParam) 
        	{
	            if (PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2.equals("") || PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 == null || PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2.equals("AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2")) 
	            {
	                PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 = getParameterValue("AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2;
			} 
	         
        	else 
        	{
	            PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 = getParameterValue("AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
    
    /**
     * Reads AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2; "false" on any exception, which is
     * not logged.
     */
    public static String obtenerTipoRestriccionEscalaClasifNivel2(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2.equals("") || PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 == null || PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2.equals("AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2")) 
	            {
	                PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 = getParameterValue("AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2;
			} 
        	else 
        	{
	            PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 = getParameterValue("AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
    
    /**
     * Returns the stored text, or "false" on any exception; a connection is opened per read.
     */
    public static String reservanFoliosElementosFisicos(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR.equals("") || PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR == null || PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR.equals("AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR")) 
	            {
	                PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR = getParameterValue("AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR;
			} 
        	else 
        	{
	            PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR = getParameterValue("AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }

    /**
     * Uses the caller's connection, left open, and shares its cache field with the variant above.
     */
    public static String reservanFoliosElementosFisicos(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR.equals("") || PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR == null || PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR.equals("AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR")) 
	            {
	                PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR = getParameterValue(conection, "AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR;
			} 
        	else 
        	{
	            PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR = getParameterValue(conection, "AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
        
    /**
     * Boolean view of AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR with the same cache
     * normalisation; failures are logged and give true.
     */
    public static boolean ocultarTabAccesoRestringidoEnExpedientes(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam ) {
        
    	boolean resultado = true;

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equals("") || PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR == null || PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equals("AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR")) 
	            {
	                PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = getParameterValue(conection, "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR", currentEnvironmentId, currentLanguageId);  
	                if(PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equalsIgnoreCase("true") ) {
	                	resultado = true;
	                } else {
	                	PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "false";
	                	resultado = false;
	                }
	            } else {	            
		            if(PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equalsIgnoreCase("true") ) {
		            	PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "true";
		            	resultado = true;
		            } else {
		            	PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "false";
		            	resultado = false;
		            }
		            
                }
			} 
        	else 
        	{
	            PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = getParameterValue(conection, "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR", currentEnvironmentId, currentLanguageId);
	            if(PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equalsIgnoreCase("true") ) {
	            	resultado = true;
	            } else {
	            	PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "false";
	            	resultado = false;
	            }
			}

        } 
        catch (Exception exc) 
        {
            resultado = true;
            LogDocumentum.error(exc.getMessage(), exc);
        }
        
        return resultado;
    }
    
    /**
     * Returns the stored text; on any exception the text "false" is returned instead.
     */
    public static String obtenerURLValidacionBarCode(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_URL_VALIDACION_BARCODE_STR.equals("") || PARAM_URL_VALIDACION_BARCODE_STR == null || PARAM_URL_VALIDACION_BARCODE_STR.equals("AD_PRMT_URL_VALIDACION_BARCODE_STR")) 
	            {
	                PARAM_URL_VALIDACION_BARCODE_STR = getParameterValue("AD_PRMT_URL_VALIDACION_BARCODE_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_URL_VALIDACION_BARCODE_STR;
			} 
        	else 
        	{
	            PARAM_URL_VALIDACION_BARCODE_STR = getParameterValue("AD_PRMT_URL_VALIDACION_BARCODE_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_URL_VALIDACION_BARCODE_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
    
    /**
     * Obtiene la instancia 1 de la entidad ADPRMT, presupone que existe una única instancia de esta configuración.
     * @return entidad ADPRMT
     * @throws BusClassException 
     */
    public static Entity obtenerInstanciaEntidadParametros(ApiaAbstractClass aac) throws BusClassException {
        // Fetches instance 1 of entity ADPRMT through the business-class API; the cached fields
        // play no part.
        return aac.getEntity("ADPRMT", Integer.valueOf(1), null);
    }
    
    /**
     * Non-true text is cached as "false". Exceptions are not logged and give true.
     */
    public static boolean seDebeValidarClasificacionInicialLeyAcceso(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam ) {
        
    	boolean resultado = true;

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_VALIDAR_CLA_EXP_STR.equals("") || PARAM_VALIDAR_CLA_EXP_STR == null || PARAM_VALIDAR_CLA_EXP_STR.equals("AD_PRMT_VALIDAR_CLA_EXP_STR")) 
	            {
	                PARAM_VALIDAR_CLA_EXP_STR = getParameterValue(conection, "AD_PRMT_VALIDAR_CLA_EXP_STR", currentEnvironmentId, currentLanguageId);  
	                if(PARAM_VALIDAR_CLA_EXP_STR.equalsIgnoreCase("true") ) {
	                	resultado = true;
	                } else {
	                	PARAM_VALIDAR_CLA_EXP_STR = "false";
	                	resultado = false;
	                }
	            } else {	            
		            if(PARAM_VALIDAR_CLA_EXP_STR.equalsIgnoreCase("true") ) {
		            	PARAM_VALIDAR_CLA_EXP_STR = "true";
		            	resultado = true;
		            } else {
		            	PARAM_VALIDAR_CLA_EXP_STR = "false";
		            	resultado = false;
		            }
		            
                }
			} 
        	else 
        	{
	            PARAM_VALIDAR_CLA_EXP_STR = getParameterValue(conection, "AD_PRMT_VALIDAR_CLA_EXP_STR", currentEnvironmentId, currentLanguageId);
	            if(PARAM_VALIDAR_CLA_EXP_STR.equalsIgnoreCase("true") ) {
	            	resultado = true;
	            } else {
	            	PARAM_VALIDAR_CLA_EXP_STR = "false";
	            	resultado = false;
	            }
			}

        } 
        catch (Exception exc) 
        {
            resultado = true;
        }
        
        return resultado;
    }
    
    /**
     * Raw text of AD_PRMT_VALIDA_CAMPO_USR_STR; "false" on failure, with no logging.
     */
    public static String obtenerCampoUsuarioValidacionClasificacionLeyAcceso(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_VALIDA_CAMPO_USR_STR.equals("") || PARAM_VALIDA_CAMPO_USR_STR == null || PARAM_VALIDA_CAMPO_USR_STR.equals("AD_PRMT_VALIDA_CAMPO_USR_STR")) 
	            {
	                PARAM_VALIDA_CAMPO_USR_STR = getParameterValue("AD_PRMT_VALIDA_CAMPO_USR_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_VALIDA_CAMPO_USR_STR;
			} 
        	else 
        	{
	            PARAM_VALIDA_CAMPO_USR_STR = getParameterValue("AD_PRMT_VALIDA_CAMPO_USR_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_VALIDA_CAMPO_USR_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
    
    /**
     * Reads the key AD_PRMT_RESTRIC_VALIDA_STR, which differs from the field name; raw text,
     * "false" on failure.
     */
    public static String obtenerTipoRestriccionValidacionClasificacionLeyAcceso(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_TIPO_RESTRIC_VALIDA_STR.equals("") || PARAM_TIPO_RESTRIC_VALIDA_STR == null || PARAM_TIPO_RESTRIC_VALIDA_STR.equals("AD_PRMT_RESTRIC_VALIDA_STR")) 
	            {
	                PARAM_TIPO_RESTRIC_VALIDA_STR = getParameterValue("AD_PRMT_RESTRIC_VALIDA_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_TIPO_RESTRIC_VALIDA_STR;
			} 
        	else 
        	{
	            PARAM_TIPO_RESTRIC_VALIDA_STR = getParameterValue("AD_PRMT_RESTRIC_VALIDA_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_TIPO_RESTRIC_VALIDA_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }
    
    /**
     * Raw text of AD_PRMT_VAL_RESTRIC_VALIDA_STR; "false" on failure, with no logging.
     */
    public static String obtenerValorCampoRestriccionValidacionClasificacionLeyAcceso(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";

        try {
        	
        	if (!refreshParam) {
	            
        		if (PARAM_VAL_RESTRIC_VALIDA_STR.equals("") || PARAM_VAL_RESTRIC_VALIDA_STR == null || PARAM_VAL_RESTRIC_VALIDA_STR.equals("AD_PRMT_VAL_RESTRIC_VALIDA_STR")) 
	            {
	                PARAM_VAL_RESTRIC_VALIDA_STR = getParameterValue("AD_PRMT_VAL_RESTRIC_VALIDA_STR", currentEnvironmentId, currentLanguageId);                    
	            }
	            retorno = PARAM_VAL_RESTRIC_VALIDA_STR;
			} 
        	else 
        	{
	            PARAM_VAL_RESTRIC_VALIDA_STR = getParameterValue("AD_PRMT_VAL_RESTRIC_VALIDA_STR", currentEnvironmentId, currentLanguageId);
	            retorno = PARAM_VAL_RESTRIC_VALIDA_STR;
			}

        } 
        catch (Exception exc) 
        {
            retorno = "false";
        }
        
        return retorno;
    }

    /**
     * Returns false for every input; no parameter is read and no field is touched.
     */
    public static boolean deshabilitarTrazasARTEEPasesInterno(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam ) throws BusClassException {
        return false;
     }

    // Each field starts holding its parameter key; once loaded it caches the parameter value
    
    public static String PARAM_ORGANISMO_DEFECTO_ARTEE = "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR";
    
    /**
     * Runs SQL.SQL_EXISTE_INSTANCIA_PARAMETROS on the business class's current connection, bound
     * to its current environment id; one row or more gives true. Any exception is wrapped in
     * BusClassException.
     */
    public static boolean existeInstanciaEntidadParametros(ApiaAbstractClass aac) throws BusClassException{
    	PreparedStatement pst = null;
        ResultSet rst = null;
        String sql = null;

        boolean existe = false;

        try{
            // Recupero la instancia del Parametro
        	sql = SQL.SQL_EXISTE_INSTANCIA_PARAMETROS;
            pst = aac.getCurrentConnection().prepareStatement(sql);
            pst.setInt(1, aac.getCurrentEnvironmentId());
            rst = pst.executeQuery();

            if (rst.next()){
            	existe = true;
            }
        }
        catch (Exception ex) {
            throw new BusClassException(ex);
        }
        finally{
        	// Closes the statement and result set only; the connection belongs to aac.
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return existe;
    }
    
    /**
     * With refreshParam true the value is always reloaded; otherwise it is read only while the
     * cache is empty or still holds its own key. Any exception, including unboxing a null
     * refreshParam, is logged and rethrown as BusClassException.
     */
    public static String obtenerOrganismoPorDefectoArtee(Connection conn, Integer envId, Integer langId, Boolean refreshParam) throws BusClassException {
    	
    	try {
            String valor = "";
            
            if (refreshParam) {
    			// Integer ids are auto-unboxed for the private overload; a null id raises
    			// NullPointerException, which the handler below logs and wraps.
    			PARAM_ORGANISMO_DEFECTO_ARTEE = getParameterValue(conn, "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR", envId, langId);
            	valor = PARAM_ORGANISMO_DEFECTO_ARTEE;
    		} else {
    			if (PARAM_ORGANISMO_DEFECTO_ARTEE.equals("") || PARAM_ORGANISMO_DEFECTO_ARTEE == null || PARAM_ORGANISMO_DEFECTO_ARTEE.equals("AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR")) {
    				PARAM_ORGANISMO_DEFECTO_ARTEE = getParameterValue(conn, "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR", envId, langId);
    				valor = PARAM_ORGANISMO_DEFECTO_ARTEE;
    			}else {
    				valor = PARAM_ORGANISMO_DEFECTO_ARTEE;
    			}
    		}
            
            if(valor == null)
            	return null;
            
            return valor;
        } catch (Exception exc){
            LogDocumentum.error(exc.getMessage(), exc);
            throw new BusClassException(exc);
        }
    	
    }
    
    /**
     * Same caching rule as obtenerOrganismoPorDefectoArtee, but the read takes no connection. Any
     * exception is likewise logged and rethrown as BusClassException.
     */
    public static String getUrlWSConvertidorOO(Integer envId, Integer langId, Boolean refreshParam) throws BusClassException{
        try {
            String valor = "";
            
            if (refreshParam) {
    			// The key uses the AD_PARAM_ prefix, matching the field initialiser so the
    			// cached-value test works.
    			PARAM_URL_WS_CONVERTIDOR_OO = getParameterValue("AD_PARAM_URL_WS_CONVERTIDOR_OO", envId, langId);
            	valor = PARAM_URL_WS_CONVERTIDOR_OO;
    		} else {
    			if (PARAM_URL_WS_CONVERTIDOR_OO.equals("") || PARAM_URL_WS_CONVERTIDOR_OO == null || PARAM_URL_WS_CONVERTIDOR_OO.equals("AD_PARAM_URL_WS_CONVERTIDOR_OO")) {
    				PARAM_URL_WS_CONVERTIDOR_OO = getParameterValue("AD_PARAM_URL_WS_CONVERTIDOR_OO", envId, langId);
    				valor = PARAM_URL_WS_CONVERTIDOR_OO;
    			}else {
    				valor = PARAM_URL_WS_CONVERTIDOR_OO;
    			}
    		}
            
            if(valor == null)
            	return null;
            
            return valor;
        } catch (Exception exc){
            LogDocumentum.error(exc.getMessage(), exc);
            throw new BusClassException(exc);
        }
    }
    
    /**
     * Returns a Boolean object: true only for "true" ignoring case, with non-true cached as
     * "false". There is no handler, so read failures propagate.
     */
    public static Boolean getUsaOpenOfficeViaWS(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException{
    	
    	Boolean UseOOViaWS = false;
    	
    	if (refreshParam) {
    		PARAM_OPENOFFICE_VIA_WS = getParameterValue("AD_PARAM_OPENOFFICE_VIA_WS", envId, langId);
    		
			if (PARAM_OPENOFFICE_VIA_WS.equalsIgnoreCase("true"))
				UseOOViaWS = true;
			else {
				PARAM_OPENOFFICE_VIA_WS = "false";
				UseOOViaWS = false;
			}
    	}else {
    		if (PARAM_OPENOFFICE_VIA_WS == null || PARAM_OPENOFFICE_VIA_WS.equals("") || PARAM_OPENOFFICE_VIA_WS.equals("AD_PARAM_OPENOFFICE_VIA_WS")) {
        		PARAM_OPENOFFICE_VIA_WS = getParameterValue("AD_PARAM_OPENOFFICE_VIA_WS", envId, langId);
        		
    			if (PARAM_OPENOFFICE_VIA_WS.equalsIgnoreCase("true"))
    				UseOOViaWS = true;
    			else {
    				PARAM_OPENOFFICE_VIA_WS = "false";
    				UseOOViaWS = false;
    			}
        	}else {
        		if (PARAM_OPENOFFICE_VIA_WS.equalsIgnoreCase("true")) {
        			PARAM_OPENOFFICE_VIA_WS = "true";
        			UseOOViaWS = true;
        		}else {
        			PARAM_OPENOFFICE_VIA_WS = "false";
        			UseOOViaWS = false;
        		}
        				
        	}
    	}
    	
        return UseOOViaWS;
    }
    
    /**
     * Reads AD_PRMT_AUTO_ARCHIVO_EE_STR through the overload that opens a connection per load; the
     * result follows the same rule as getUsaOpenOfficeViaWS.
     */
    public static Boolean autoArchivoEE(Connection con, Integer envId, Integer langId, Boolean refreshParam) throws BusClassException, DogmaException{
    	Boolean auto_archivo_expediente= false;
    	
    	if (refreshParam) {
    		PARAM_AUTO_ARCHIVO_EXPEDIENTE = getParameterValue("AD_PRMT_AUTO_ARCHIVO_EE_STR", envId, langId);
			
			if(PARAM_AUTO_ARCHIVO_EXPEDIENTE.equalsIgnoreCase("true"))
				auto_archivo_expediente = true;
			else {
				PARAM_AUTO_ARCHIVO_EXPEDIENTE = "false";
				auto_archivo_expediente = false;
			}
    	}else {
    		if (PARAM_AUTO_ARCHIVO_EXPEDIENTE == null || PARAM_AUTO_ARCHIVO_EXPEDIENTE.equals("") || PARAM_AUTO_ARCHIVO_EXPEDIENTE.equals("AD_PRMT_AUTO_ARCHIVO_EE_STR")) {
    			PARAM_AUTO_ARCHIVO_EXPEDIENTE = getParameterValue("AD_PRMT_AUTO_ARCHIVO_EE_STR", envId, langId);
    			
    			if(PARAM_AUTO_ARCHIVO_EXPEDIENTE.equalsIgnoreCase("true"))
    				auto_archivo_expediente = true;
    			else {
    				PARAM_AUTO_ARCHIVO_EXPEDIENTE = "false";
    				auto_archivo_expediente = false;
    			}
        	}else {
        		if(PARAM_AUTO_ARCHIVO_EXPEDIENTE.equalsIgnoreCase("true")) {
        			PARAM_AUTO_ARCHIVO_EXPEDIENTE = "true";
            		auto_archivo_expediente = true;
        		}
        		else {
        			PARAM_AUTO_ARCHIVO_EXPEDIENTE = "false";
            		auto_archivo_expediente = false;
        		}
        		
        	}
		}
    	return auto_archivo_expediente;
    }
    
    /**
     * Boolean for AD_PRMT_SHOW_PDF_EMBED; errors propagate to the caller.
     */
    public static Boolean getShowPdfEmbedinSign(Integer envId, Integer langId, Boolean refreshParam) throws BusClassException, DogmaException{
    	Boolean showPdfEmbedinSign= false;
    	
    	if (refreshParam) {
    		PARAM_SHOW_PDF_EMBED = getParameterValue("AD_PRMT_SHOW_PDF_EMBED", envId, langId);
			
			if(PARAM_SHOW_PDF_EMBED.equalsIgnoreCase("true"))
				showPdfEmbedinSign = true;
			else {
				PARAM_SHOW_PDF_EMBED = "false";
				showPdfEmbedinSign = false;
			}
    	}else {
    		if (PARAM_SHOW_PDF_EMBED == null || PARAM_SHOW_PDF_EMBED.equals("") || PARAM_SHOW_PDF_EMBED.equals("AD_PRMT_SHOW_PDF_EMBED") || refreshParam) {
    			PARAM_SHOW_PDF_EMBED = getParameterValue("AD_PRMT_SHOW_PDF_EMBED", envId, langId);
    			if (PARAM_SHOW_PDF_EMBED.equalsIgnoreCase("true")) {
        			showPdfEmbedinSign = true;
        		}
        		else {
        			PARAM_SHOW_PDF_EMBED = "false";
            		showPdfEmbedinSign = false;
        		}
        	}else {
    			// On the cached path the comparison also ignores case.
    			if (PARAM_SHOW_PDF_EMBED.equalsIgnoreCase("true")) {
        			PARAM_SHOW_PDF_EMBED = "true";
            		showPdfEmbedinSign = true;
        		}
        		else {
        			PARAM_SHOW_PDF_EMBED = "false";
            		showPdfEmbedinSign = false;
        		}
        	}
		}
    	return showPdfEmbedinSign;
    }
    
    /**
     * Private flags for the pase and cancel actions; each is reachable only through its method
     * below, and each of those methods answers true when anything goes wrong.
     */
    private static String PARAM_PASE_ARCHIVO_STR = "AD_PRMT_PASE_ARCHIVO_STR";
    private static String PARAM_PASE_A_TRANSICION_STR = "AD_PRMT_PASE_A_TRANSICION_STR";
    private static String PARAM_PASE_FUERA_DEL_AREA_STR = "AD_PRMT_PASE_FUERA_DEL_AREA_STR";
    private static String PARAM_PASE_A_PROCESO_STR = "AD_PRMT_PASE_A_PROCESO_STR";
    private static String PARAM_PASE_ELEVACION_STR = "AD_PRMT_PASE_ELEVACION_STR";
    private static String PARAM_PASE_A_ORGANISMO_EXTERNO_STR = "AD_PRMT_PASE_A_ORGANISMO_EXTERNO_STR";
    private static String PARAM_PONER_EN_ESPERA_STR = "AD_PRMT_PONER_EN_ESPERA_STR";
    private static String PARAM_PASE_DELEGACION_STR = "AD_PRMT_PASE_DELEGACION_STR";
    private static String PARAM_PASE_GRUPO_DE_TRABAJO_STR = "AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR";
    private static String PARAM_PASE_A_FIRMA_STR = "AD_PRMT_PASE_A_FIRMA_STR";
    private static String PARAM_PASE_REALIZAR_ACTUACION_STR = "AD_PRMT_PASE_REALIZAR_ACTUACION_STR";
    private static String PARAM_PASE_DIRECTO_STR = "AD_PRMT_PASE_DIRECTO_STR";
    private static String PARAM_PASE_INTERNO_STR = "AD_PRMT_PASE_INTERNO_STR";
    private static String PARAM_CANCELAR_EXPEDIENTE_STR = "AD_PRMT_CANCELAR_EXPEDIENTE_STR";
    
    /**
     * True for "true" ignoring case, false otherwise; any exception returns true without logging.
     * Loads use the overload that opens its own connection.
     */
    public static boolean paseAArchivo(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
    	Boolean mostrarPaseArchivo = true;
    	
    	try {
    		
    		if (refreshParam) {
    			PARAM_PASE_ARCHIVO_STR = getParameterValue("AD_PRMT_PASE_ARCHIVO_STR", envId, langId);
    			
				if (PARAM_PASE_ARCHIVO_STR.equalsIgnoreCase("true"))
					mostrarPaseArchivo = true;
				else {
					PARAM_PASE_ARCHIVO_STR = "false";
					mostrarPaseArchivo = false;
				}
				
    		} else {
    			// Example: a loaded "TRUE" keeps that casing in the field, and the next cached
    			// call rewrites it to "true". A null read throws inside the test, returns true and
    			// leaves the field null, so the next call queries again.
    			if (PARAM_PASE_ARCHIVO_STR == null || PARAM_PASE_ARCHIVO_STR.equals("") || PARAM_PASE_ARCHIVO_STR.equals("AD_PRMT_PASE_ARCHIVO_STR") || refreshParam) {
        			PARAM_PASE_ARCHIVO_STR = getParameterValue("AD_PRMT_PASE_ARCHIVO_STR", envId, langId);
        			if (PARAM_PASE_ARCHIVO_STR.equalsIgnoreCase("true")) {
                		mostrarPaseArchivo = true;
            		}
            		else {
            			PARAM_PASE_ARCHIVO_STR = "false";
                		mostrarPaseArchivo = false;
            		}
            	}else {
        			if (PARAM_PASE_ARCHIVO_STR.equalsIgnoreCase("true")) {
            			PARAM_PASE_ARCHIVO_STR = "true";
                		mostrarPaseArchivo = true;
            		}
            		else {
            			PARAM_PASE_ARCHIVO_STR = "false";
                		mostrarPaseArchivo = false;
            		}
            	}
    		}
    	}catch(Exception e) {
    		return true;
    	}
    	return mostrarPaseArchivo;
    }
    
    /**
     * Same rule for AD_PRMT_PASE_A_TRANSICION_STR: true only for "true" ignoring case, true on any
     * exception.
     */
    public static boolean paseATransicion(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
    	Boolean mostrarPaseTransicion = true;
    	
    	try {
    		
    		if (refreshParam) {
    			PARAM_PASE_A_TRANSICION_STR = getParameterValue("AD_PRMT_PASE_A_TRANSICION_STR", envId, langId);
    			
				if (PARAM_PASE_A_TRANSICION_STR.equalsIgnoreCase("true"))
					mostrarPaseTransicion = true;
				
				else {
					PARAM_PASE_A_TRANSICION_STR = "false";
					mostrarPaseTransicion = false;
				}
				
    		} else {
    			if (PARAM_PASE_A_TRANSICION_STR == null || PARAM_PASE_A_TRANSICION_STR.equals("") || PARAM_PASE_A_TRANSICION_STR.equals("AD_PRMT_PASE_A_TRANSICION_STR") || refreshParam) {
        			PARAM_PASE_A_TRANSICION_STR = getParameterValue("AD_PRMT_PASE_A_TRANSICION_STR", envId, langId);
        			if (PARAM_PASE_A_TRANSICION_STR.equalsIgnoreCase("true")) {
                		mostrarPaseTransicion = true;
            		}
            		else {
            			PARAM_PASE_A_TRANSICION_STR = "false";
                		mostrarPaseTransicion = false;
            		}
            	}else {
        			if (PARAM_PASE_A_TRANSICION_STR.equalsIgnoreCase("true")) {
            			PARAM_PASE_A_TRANSICION_STR = "true";
                		mostrarPaseTransicion = true;
            		}
            		else {
            			PARAM_PASE_A_TRANSICION_STR = "false";
                		mostrarPaseTransicion = false;
            		}
            	}
    		}
    	}catch(Exception e) {
    		return true;
    	}
    	
    	return mostrarPaseTransicion;
    }
    
    /**
     * Same rule for AD_PRMT_PASE_A_ORGANISMO_EXTERNO_STR, with true returned on any exception.
     */
    public static boolean paseAOrganismoExterno(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
    	Boolean mostrarPaseOE = true;
    	
    	try {
    		
    		if (refreshParam) {
    			PARAM_PASE_A_ORGANISMO_EXTERNO_STR = getParameterValue("AD_PRMT_PASE_A_ORGANISMO_EXTERNO_STR", envId, langId);
    			
				if (PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equalsIgnoreCase("true"))
					mostrarPaseOE = true;
				else {
					PARAM_PASE_A_ORGANISMO_EXTERNO_STR = "false";
					mostrarPaseOE = false;
				}
				
    		} else {
    			if (PARAM_PASE_A_ORGANISMO_EXTERNO_STR == null || PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equals("") || PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equals("AD_PRMT_PASE_A_ORGANISMO_EXTERNO_STR") || refreshParam) {
        			PARAM_PASE_A_ORGANISMO_EXTERNO_STR = getParameterValue("AD_PRMT_PASE_A_ORGANISMO_EXTERNO_STR", envId, langId);
        			if (PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equalsIgnoreCase("true")) {
                		mostrarPaseOE = true;
            		}
            		else {
            			PARAM_PASE_A_ORGANISMO_EXTERNO_STR = "false";
                		mostrarPaseOE = false;
            		}
            	}else {
        			if (PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equalsIgnoreCase("true")) {
            			PARAM_PASE_A_ORGANISMO_EXTERNO_STR = "true";
                		mostrarPaseOE = true;
            		}
            		else {
            			PARAM_PASE_A_ORGANISMO_EXTERNO_STR = "false";
                		mostrarPaseOE = false;
            		}
            	}
    		}
    	}catch(Exception e) {
    		return true;
    	}
    	
    	return mostrarPaseOE;
    }
    
    /**
     * Same rule for AD_PRMT_PONER_EN_ESPERA_STR, with true returned on any exception.
     */
    public static boolean ponerEnEspera(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
    	Boolean mostrarPaseEspera = true;
    	
    	try {
    		
    		if (refreshParam) {
    			PARAM_PONER_EN_ESPERA_STR = getParameterValue("AD_PRMT_PONER_EN_ESPERA_STR", envId, langId);
    			
				if (PARAM_PONER_EN_ESPERA_STR.equalsIgnoreCase("true"))
					mostrarPaseEspera = true;
				else {
					PARAM_PONER_EN_ESPERA_STR = "false";
					mostrarPaseEspera = false;
				}
				
    		} else {
    			if (PARAM_PONER_EN_ESPERA_STR == null || PARAM_PONER_EN_ESPERA_STR.equals("") || PARAM_PONER_EN_ESPERA_STR.equals("AD_PRMT_PONER_EN_ESPERA_STR") || refreshParam) {
        			PARAM_PONER_EN_ESPERA_STR = getParameterValue("AD_PRMT_PONER_EN_ESPERA_STR", envId, langId);
        			if (PARAM_PONER_EN_ESPERA_STR.equalsIgnoreCase("true")) {
                		mostrarPaseEspera = true;
            		}
            		else {
            			PARAM_PONER_EN_ESPERA_STR = "false";
                		mostrarPaseEspera = false;
            		}
            	}else {
        			if (PARAM_PONER_EN_ESPERA_STR.equalsIgnoreCase("true")) {
            			PARAM_PONER_EN_ESPERA_STR = "true";
                		mostrarPaseEspera = true;
            		}
            		else {
            			PARAM_PONER_EN_ESPERA_STR = "false";
                		mostrarPaseEspera = false;
            		}
            	}
    		}
    	}catch(Exception e) {
    		return true;
    	}
    	
    	return mostrarPaseEspera;
    }
    
    /**
     * Same rule for AD_PRMT_PASE_A_FIRMA_STR, with true returned on any exception.
     */
    public static boolean paseAFirma(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
    	Boolean mostrarpaseAFirma = true;
    	
    	try {
    		
    		if (refreshParam) {
    			PARAM_PASE_A_FIRMA_STR = getParameterValue("AD_PRMT_PASE_A_FIRMA_STR", envId, langId);
    			
				if (PARAM_PASE_A_FIRMA_STR.equalsIgnoreCase("true"))
					mostrarpaseAFirma = true;
				else {
					PARAM_PASE_A_FIRMA_STR = "false";
					mostrarpaseAFirma = false;
				}
				
    		} else {
    			if (PARAM_PASE_A_FIRMA_STR == null || PARAM_PASE_A_FIRMA_STR.equals("") || PARAM_PASE_A_FIRMA_STR.equals("AD_PRMT_PASE_A_FIRMA_STR") || refreshParam) {
        			PARAM_PASE_A_FIRMA_STR = getParameterValue("AD_PRMT_PASE_A_FIRMA_STR", envId, langId);
        			if (PARAM_PASE_A_FIRMA_STR.equalsIgnoreCase("true")) {
                		mostrarpaseAFirma = true;
            		}
            		else {
            			PARAM_PASE_A_FIRMA_STR = "false";
                		mostrarpaseAFirma = false;
            		}
            	}else {
        			if (PARAM_PASE_A_FIRMA_STR.equalsIgnoreCase("true")) {
            			PARAM_PASE_A_FIRMA_STR = "true";
                		mostrarpaseAFirma = true;
            		}
            		else {
            			PARAM_PASE_A_FIRMA_STR = "false";
                		mostrarpaseAFirma = false;
            		}
            	}
    		}
    	}catch(Exception e) {
    		return true;
    	}
    	
    	return mostrarpaseAFirma;
    }



    /**
     * Written as one if/else-if chain with a single return inside the try; results match
     * paseAArchivo for AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR.
     */
    public static boolean paseGrupoDeTrabajo(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseGrupoDeTrabajo = true;

        try {

            if (refreshParam) {
                PARAM_PASE_GRUPO_DE_TRABAJO_STR = getParameterValue("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            } else if (PARAM_PASE_GRUPO_DE_TRABAJO_STR == null || PARAM_PASE_GRUPO_DE_TRABAJO_STR.equals("") || PARAM_PASE_GRUPO_DE_TRABAJO_STR.equals("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR") || refreshParam) {

                PARAM_PASE_GRUPO_DE_TRABAJO_STR = getParameterValue("AD_PRMT_PASE_GRUPO_DE_TRABAJO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            } else {
                if (PARAM_PASE_GRUPO_DE_TRABAJO_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "true";
                    mostrarpaseGrupoDeTrabajo = true;
                } else {
                    PARAM_PASE_GRUPO_DE_TRABAJO_STR = "false";
                    mostrarpaseGrupoDeTrabajo = false;
                }
            }
            return mostrarpaseGrupoDeTrabajo;

        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Same chain for AD_PRMT_PASE_DELEGACION_STR; true on any exception.
     */
    public static boolean paseDelegacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseDelegacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_DELEGACION_STR = getParameterValue("AD_PRMT_PASE_DELEGACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DELEGACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            } else if (PARAM_PASE_DELEGACION_STR == null || PARAM_PASE_DELEGACION_STR.equals("") || PARAM_PASE_DELEGACION_STR.equals("AD_PRMT_PASE_DELEGACION_STR") || refreshParam) {

                PARAM_PASE_DELEGACION_STR = getParameterValue("AD_PRMT_PASE_DELEGACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DELEGACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            } else {
                if (PARAM_PASE_DELEGACION_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_DELEGACION_STR = "true";
                    mostrarpaseDelegacion = true;
                } else {
                    PARAM_PASE_DELEGACION_STR = "false";
                    mostrarpaseDelegacion = false;
                }
            }

            return mostrarpaseDelegacion;

        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Same chain for AD_PRMT_PASE_ELEVACION_STR; true on any exception.
     */
    public static boolean paseElevacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseElevacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_ELEVACION_STR = getParameterValue("AD_PRMT_PASE_ELEVACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_ELEVACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            } else if (PARAM_PASE_ELEVACION_STR == null || PARAM_PASE_ELEVACION_STR.equals("") || PARAM_PASE_ELEVACION_STR.equals("AD_PRMT_PASE_ELEVACION_STR") || refreshParam) {

                PARAM_PASE_ELEVACION_STR = getParameterValue("AD_PRMT_PASE_ELEVACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_ELEVACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            } else {
                if (PARAM_PASE_ELEVACION_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_ELEVACION_STR = "true";
                    mostrarpaseElevacion = true;
                } else {
                    PARAM_PASE_ELEVACION_STR = "false";
                    mostrarpaseElevacion = false;
                }
            }

            return mostrarpaseElevacion;

        } catch (Exception e) {
            return true;
        }

    }

    /**
     * Same chain for AD_PRMT_PASE_FUERA_DEL_AREA_STR; true on any exception.
     */
    public static boolean paseFueraDelArea(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseFueraDelArea = true;

        try {

            if (refreshParam) {
                PARAM_PASE_FUERA_DEL_AREA_STR = getParameterValue("AD_PRMT_PASE_FUERA_DEL_AREA_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_FUERA_DEL_AREA_STR.equalsIgnoreCase("true")) {
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            } else if (PARAM_PASE_FUERA_DEL_AREA_STR == null || PARAM_PASE_FUERA_DEL_AREA_STR.equals("") || PARAM_PASE_FUERA_DEL_AREA_STR.equals("AD_PRMT_PASE_FUERA_DEL_AREA_STR") || refreshParam) {

                PARAM_PASE_FUERA_DEL_AREA_STR = getParameterValue("AD_PRMT_PASE_FUERA_DEL_AREA_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_FUERA_DEL_AREA_STR.equalsIgnoreCase("true")) {
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            } else {
                if (PARAM_PASE_FUERA_DEL_AREA_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "true";
                    mostrarpaseFueraDelArea = true;
                } else {
                    PARAM_PASE_FUERA_DEL_AREA_STR = "false";
                    mostrarpaseFueraDelArea = false;
                }
            }

            return mostrarpaseFueraDelArea;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same chain for AD_PRMT_PASE_A_PROCESO_STR; true on any exception.
     */
    public static boolean paseAProceso(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseAProceso = true;

        try {

            if (refreshParam) {
                PARAM_PASE_A_PROCESO_STR = getParameterValue("AD_PRMT_PASE_A_PROCESO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_A_PROCESO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            } else if (PARAM_PASE_A_PROCESO_STR == null || PARAM_PASE_A_PROCESO_STR.equals("") || PARAM_PASE_A_PROCESO_STR.equals("AD_PRMT_PASE_A_PROCESO_STR") || refreshParam) {

                PARAM_PASE_A_PROCESO_STR = getParameterValue("AD_PRMT_PASE_A_PROCESO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_A_PROCESO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            } else {
                if (PARAM_PASE_A_PROCESO_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_A_PROCESO_STR = "true";
                    mostrarpaseAProceso = true;
                } else {
                    PARAM_PASE_A_PROCESO_STR = "false";
                    mostrarpaseAProceso = false;
                }
            }

            return mostrarpaseAProceso;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same chain for AD_PRMT_PASE_DIRECTO_STR; true on any exception.
     */
    public static boolean paseDirecto(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseDirecto = true;

        try {

            if (refreshParam) {
                PARAM_PASE_DIRECTO_STR = getParameterValue("AD_PRMT_PASE_DIRECTO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DIRECTO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            } else if (PARAM_PASE_DIRECTO_STR == null || PARAM_PASE_DIRECTO_STR.equals("") || PARAM_PASE_DIRECTO_STR.equals("AD_PRMT_PASE_DIRECTO_STR") || refreshParam) {

                PARAM_PASE_DIRECTO_STR = getParameterValue("AD_PRMT_PASE_DIRECTO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_DIRECTO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            } else {
                if (PARAM_PASE_DIRECTO_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_DIRECTO_STR = "true";
                    mostrarpaseDirecto = true;
                } else {
                    PARAM_PASE_DIRECTO_STR = "false";
                    mostrarpaseDirecto = false;
                }
            }

            return mostrarpaseDirecto;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same chain for AD_PRMT_CANCELAR_EXPEDIENTE_STR; true on any exception.
     */
    public static boolean cancelarExpediente(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarcancelarExpediente = true;

        try {

            if (refreshParam) {
                PARAM_CANCELAR_EXPEDIENTE_STR = getParameterValue("AD_PRMT_CANCELAR_EXPEDIENTE_STR", ENV_ID, LANG_ID);

                if (PARAM_CANCELAR_EXPEDIENTE_STR.equalsIgnoreCase("true")) {
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            } else if (PARAM_CANCELAR_EXPEDIENTE_STR == null || PARAM_CANCELAR_EXPEDIENTE_STR.equals("") || PARAM_CANCELAR_EXPEDIENTE_STR.equals("AD_PRMT_CANCELAR_EXPEDIENTE_STR") || refreshParam) {

                PARAM_CANCELAR_EXPEDIENTE_STR = getParameterValue("AD_PRMT_CANCELAR_EXPEDIENTE_STR", ENV_ID, LANG_ID);

                if (PARAM_CANCELAR_EXPEDIENTE_STR.equalsIgnoreCase("true")) {
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            } else {
                if (PARAM_CANCELAR_EXPEDIENTE_STR.equalsIgnoreCase("true")) {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "true";
                    mostrarcancelarExpediente = true;
                } else {
                    PARAM_CANCELAR_EXPEDIENTE_STR = "false";
                    mostrarcancelarExpediente = false;
                }
            }

            return mostrarcancelarExpediente;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same chain for AD_PRMT_PASE_INTERNO_STR; true on any exception.
     */
    public static boolean paseInterno(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseInterno = true;

        try {

            if (refreshParam) {
                PARAM_PASE_INTERNO_STR = getParameterValue("AD_PRMT_PASE_INTERNO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_INTERNO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            } else if (PARAM_PASE_INTERNO_STR == null || PARAM_PASE_INTERNO_STR.equals("") || PARAM_PASE_INTERNO_STR.equals("AD_PRMT_PASE_INTERNO_STR") || refreshParam) {

                PARAM_PASE_INTERNO_STR = getParameterValue("AD_PRMT_PASE_INTERNO_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_INTERNO_STR.equalsIgnoreCase("true")) {
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            } else {
                if (PARAM_PASE_INTERNO_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_INTERNO_STR = "true";
                    mostrarpaseInterno = true;
                } else {
                    PARAM_PASE_INTERNO_STR = "false";
                    mostrarpaseInterno = false;
                }
            }

            return mostrarpaseInterno;

        } catch (Exception e) {
            return true;
        }
    }

    /**
     * Same chain for AD_PRMT_PASE_REALIZAR_ACTUACION_STR; true on any exception.
     */
    public static boolean paseRealizarActuacion(Connection con, int ENV_ID, int LANG_ID, Boolean refreshParam) throws BusClassException {

        Boolean mostrarpaseRealizarActuacion = true;

        try {

            if (refreshParam) {
                PARAM_PASE_REALIZAR_ACTUACION_STR = getParameterValue("AD_PRMT_PASE_REALIZAR_ACTUACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            } else if (PARAM_PASE_REALIZAR_ACTUACION_STR == null || PARAM_PASE_REALIZAR_ACTUACION_STR.equals("") || PARAM_PASE_REALIZAR_ACTUACION_STR.equals("AD_PRMT_PASE_REALIZAR_ACTUACION_STR") || refreshParam) {

                PARAM_PASE_REALIZAR_ACTUACION_STR = getParameterValue("AD_PRMT_PASE_REALIZAR_ACTUACION_STR", ENV_ID, LANG_ID);

                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equalsIgnoreCase("true")) {
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            } else {
                if (PARAM_PASE_REALIZAR_ACTUACION_STR.equalsIgnoreCase("true")) {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "true";
                    mostrarpaseRealizarActuacion = true;
                } else {
                    PARAM_PASE_REALIZAR_ACTUACION_STR = "false";
                    mostrarpaseRealizarActuacion = false;
                }
            }

            return mostrarpaseRealizarActuacion;

        } catch (Exception e) {
            return true;
        }
    }

}
