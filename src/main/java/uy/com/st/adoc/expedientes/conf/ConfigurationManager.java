package uy.com.st.adoc.expedientes.conf;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

/*
 * Nombres de los parámetros de configuración y getters que cachean su valor,
 * recargándolo cuando se pide o cuando aún no fue leído.
 */
public class ConfigurationManager {
	
	/**
	 * Every PARAM_ field starts out holding its own key and is overwritten by its getter with the
	 * loaded value. A field that still equals its key therefore means "not loaded yet". Code that
	 * reads a field directly before its getter has run gets the key text, not a setting.
	 */
	public static String PARAM_REGENERAR_CARATULA_FIEE = "AD_PRMT_REGENERAR_CARATULA_FIEE";
	
	//Patrón para el número de trámite de expedientes
	public static String PARAM_EXPR_NRO_TRAMITE = "AD_PRMT_EXPR_NRO_TRAMITE";
	//Parámetro Ley de acceso para secciones web de consulta
	public static String PARAM_LEY_ACCESO = "AD_PRMT_LEY_ACCESO";
	//Parametro Código de reservado para el cual es obligatorio que no viaje el doc en el adjunto inicial
	public static String PARAM_RESERVADO_ADJUNTO_REQUERIDO = "AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO";
	
	public static String PARAM_HEREDAR_CLASIFICACION = "AD_PRMT_HEREDAR_CLASIFICACION"; //puede ser true o false
	
	public static String PARAM_PREDEFINIR_CLASIFICACION = "AD_PRMT_PREDEFINIR_CLASIFICACION"; //puede ser true o false
	
	//Parametro del tamaño de página para el get docs
	public static String PARAM_PAGE_SIZE = "AD_PRMT_PAGE_SIZE";
	
	public static String PARAM_CLA_OBLIGATORIA = "AD_PRMT_CLA_OBLIGATORIA"; //puede ser true o false
	
	public static String PARAM_GENERAR_BARCODE = "AD_PRMT_GENERAR_BARCODE";// Puede ser TRUE o FALSE. Permite parametrizar si se debe generar código de barras del nro de trámite o no.
	
	//Si está seteada en true la utilidad AD_UTILIDAD_HTML_TO_PDF utilizará
	//la web form de conversión PDF exportando todo el contenido de la página web con librerías javascript
	//si USE_WEB_PDF está seteada en false se utiliza el proceso normal del DCE de conversión HTML
	public static String PARAM_USE_WEB_PDF = "AD_PRMT_USE_WEB_PDF"; //puede ser true o false
	
	//Si está seteado en True utilizará el DCE para convertir a PDF vía el OpenOffice del servidor
	//Para ello utilizará la siguiente ip y puerto. Este es el default
	public static String PARAM_JOD_SERVER_IP = "AD_PRMT_JOD_SERVER_IP";
	public static String PARAM_JOD_SERVER_PORT = "AD_PRMT_JOD_SERRVER_PORT";
	
	//Parametría para foto de usuario
	public static String PARAM_FOTO_USR_UTILIZAR_REPOSITORIO = "AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR";
	public static String PARAM_FOTO_USR_PROTOCOLO_URL = "AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR";
	public static String PARAM_FOTO_USR_REPOSITORIO_SERVIDOR = "AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR";
	public static String PARAM_FOTO_USR_REPOSITORIO_PUERTO = "AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR";
	public static String PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO = "AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR";
	public static String PARAM_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO = "AD_PRMT_FOTO_USR_REPOSITORIO_ATT_ID_USUARIO_STR";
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

	public static String PARAM_ALMACENA_CERTIFICADO_EN_BD = "AD_PRMT_ALMACENA_CERTIFICADO_EN_BD";
	
	/*
	 * Parametro que determina si se debe realizar o no el llamado para la sincronizacion de contactos con tabla "Externa"
	 */
	public static String PARAM_SINCRONIZAR_TITULARES_TABLA_EXTERNA = "AD_PRMT_SINCRONIZAR_TITULARES_TABLA_EXTERNA";
	
	public static String PARAM_UTILIZA_NUMERACION_OID = "AD_PRMT_UTILIZA_NUMERACION_OID";
	
	/*
	 *Parametro que determina si se debe mostrar el menú de la Vista Vieja en el Caso de Uso 
	 *Consulta Global para el DIALOGO DE CONSULTA GLOBAL
	 */
	
	public static String PARAM_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG = "AD_PRMT_UTILIZAR_VISTA_CLASIFICA_CUADRO_DIALOGO_CG";
	
	/**
	 * This key has no AD_PRMT_ prefix. The lookup and the not-loaded check in
	 * apagarEnvioElectronicoAOrganismoExterno use this exact text, so change all three together.
	 */
	public static String PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE = "PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE";
	
	//Parametro que define el tamaño máximo de la actuación
	public static String PARAM_TAMANO_MAXIMO_ACTUACION = "AD_PRMT_TAMANO_MAXIMO_ACTUACION";
	
	//Parametro de configuración de modo de LOG
	public static String PARAM_LOG_MODE = "AD_PRMT_LOG_MODE";
	
	//Parametro que define el nro de la oficina reservada en caso de que exista la oficina reservada
	public static String PARAM_NRO_OFICINA_RESERVADA = "AD_PRMT_NRO_OFICINA_RESERVADA";
	
	/**
	 * This value comes from Values.VAL_NRO_OFICINA_RESERVADA, not from the parameter store.
	 * Reloading only reassigns that constant, and a null reload throws NullPointerException on
	 * unboxing.
	 */
	public static String getNroOficinaReservada(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		if(!reload){
			// The key text counts as unloaded, so a set value is returned as is and anything else
			// falls back to the constant.
			if(PARAM_NRO_OFICINA_RESERVADA != null && !PARAM_NRO_OFICINA_RESERVADA.equals("")
																	&& !PARAM_NRO_OFICINA_RESERVADA.equals("AD_PRMT_NRO_OFICINA_RESERVADA")){
				return PARAM_NRO_OFICINA_RESERVADA;
			}else{
					PARAM_NRO_OFICINA_RESERVADA = Values.VAL_NRO_OFICINA_RESERVADA;
						return PARAM_NRO_OFICINA_RESERVADA;
					
			}
		}else{
			PARAM_NRO_OFICINA_RESERVADA = Values.VAL_NRO_OFICINA_RESERVADA;
			return PARAM_NRO_OFICINA_RESERVADA;
		}
	}
	
	
	/**
	 * A null reload throws NullPointerException on unboxing, because only DogmaException is caught
	 * here.
	 */
	public static String getTamanoMaximoPorActuacion(int environmentId, int languageId, Boolean reload) throws BusClassException {
		
		if(!reload){
			if(PARAM_TAMANO_MAXIMO_ACTUACION != null && !PARAM_TAMANO_MAXIMO_ACTUACION.equals("") 
							                         && !PARAM_TAMANO_MAXIMO_ACTUACION.equals("AD_PRMT_TAMANO_MAXIMO_ACTUACION")){
				return PARAM_TAMANO_MAXIMO_ACTUACION;
			}else{
				try{
					// If the read fails, the field keeps its old value. On a first load that is
					// still the key, so the key text is returned and the next call retries.
					PARAM_TAMANO_MAXIMO_ACTUACION = ConfigurationManager.getParameterValue("AD_PRMT_TAMANO_MAXIMO_ACTUACION", environmentId, languageId);
				} catch (DogmaException e) {
					LogDocumentum.error(e.getMessage(),e);
				}
				return PARAM_TAMANO_MAXIMO_ACTUACION;
			}
		}else{
			try{
				// If the reload fails, the previously loaded value stays cached and is returned.
				PARAM_TAMANO_MAXIMO_ACTUACION = ConfigurationManager.getParameterValue("AD_PRMT_TAMANO_MAXIMO_ACTUACION", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_TAMANO_MAXIMO_ACTUACION;
		}
	}
	
	
	/**
	 * This never throws. Any failure, including a null reload, leaves "ERROR" cached as the mode.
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
						// "ERROR" is neither empty nor the key, so later calls without reload keep
						// returning it and do not retry the read.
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
			// This outer catch covers unchecked failures such as unboxing a null reload.
			PARAM_LOG_MODE = "ERROR";
			return PARAM_LOG_MODE;
		}
	}
	
	
	/**
	 * Only the value "2" (case-insensitive) turns off electronic sending. Any other value, a null
	 * id, or a read failure gives false, and the failure is logged.
	 */
	public static boolean apagarEnvioElectronicoAOrganismoExterno(Integer environmentId, Integer languageId, boolean reload){
	      try {
	    	  if(reload){
	    		  PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE = ConfigurationManager.getParameterValue("PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE", 
	    				  environmentId.intValue(), languageId.intValue());
	    		  
	    		  // "true" is not accepted here, so it counts as false.
	    		  if (PARAM_APAGAR_ENVIO_ELECTRONICO_A_OE.equalsIgnoreCase("2") ) {
	    			  return true;
	    		  } else {
	    			  return false;
	    		  }
	    	  }else {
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
	 * Only the value "2" selects the classic view. Unlike the other flags, a failure here returns
	 * true and is not logged.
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
	    		  // The key text or an empty string means not loaded yet, so the value is read
	    		  // once and cached.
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
	    	  // Any exception, including a null id, falls back to the classic view.
	    	  return true;
	      }
	}
	
	/**
	 * This reads through the given connection. Only "2" means true, and a failure is logged and
	 * gives false.
	 */
	public static boolean utilizaNumeracionOID(Connection con, Integer environmentId, Integer languageId, boolean reload){
	      try {
	    	  if(reload){
	    		  PARAM_UTILIZA_NUMERACION_OID = ConfigurationManager.getParameterValue(con, "AD_PRMT_UTILIZA_NUMERACION_OID", environmentId.intValue(), languageId.intValue());
	          
	    		  if (PARAM_UTILIZA_NUMERACION_OID.equalsIgnoreCase("2") ) {
	    			  return true;
	    		  } else {
	    			  return false;
	    		  }
		    	}else {
		    		// After the first successful read, the cached value is reused until reload is
		    		// requested.
		    		if(PARAM_UTILIZA_NUMERACION_OID.equals("") || PARAM_UTILIZA_NUMERACION_OID == null || PARAM_UTILIZA_NUMERACION_OID.equals("AD_PRMT_UTILIZA_NUMERACION_OID")) {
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
	 * This flag expects "true" (case-insensitive), not "2". A null value or any exception gives
	 * false without logging.
	 */
	public static boolean SincronizarTitularesConTablaExterna(Connection con, Integer environmentId, Integer languageId, boolean reload){
		try {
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
			
				// This guards against a read that returns null, which would otherwise fail at
				// equalsIgnoreCase.
				if (valor == null) return false;
	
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
	 * The value is returned as stored text, and callers decide how to interpret it. A failed first
	 * read returns the key text.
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
		
		// The outer catch turns unchecked failures, such as a null reload, into a logged null
		// return.
		try {
			if(!reload){
				if(PARAM_OID_ORGANISMO_STR != null && !PARAM_OID_ORGANISMO_STR.equals("")
														&& !PARAM_OID_ORGANISMO_STR.equals("AD_PRMT_OID_ORGANISMO_STR")){
					return PARAM_OID_ORGANISMO_STR;
				}else{
					try {
						// This lookup uses the overload without a connection, so the con argument
						// does not take part in the read.
						PARAM_OID_ORGANISMO_STR = ConfigurationManager.getParameterValue("AD_PRMT_OID_ORGANISMO_STR", environmentId, languageId);
					} catch (DogmaException e) {
						LogDocumentum.error(e.getMessage(),e);
					}
					// After a failed first read this is still the key text, not null, and the next
					// call retries.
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
		
		// A null reload throws NullPointerException on unboxing. Only DogmaException is caught,
		// and it is logged.
		if(!reload){
			if(PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG != null && !PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG.equals("") &&
					!PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG.equals("AD_PRMT_FOTO_USR_REPOSITORIO_FORMATO_IMG_STR")){
				return PARAM_FOTO_USR_REPOSITORIO_FORMATO_IMG;
			}else{
				try{
					// On failure the field keeps the key text, so the caller gets that string
					// instead of a format such as jpg.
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
		
		// The caching rules are the same as in getFormatoImagenFoto. The key text or an empty
		// string triggers a read.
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
				// A failed reload keeps the earlier cached attribute name.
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
		
		// The caching rules are the same as for the other photo settings. A value is returned
		// without a trailing separator being added or checked.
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
				// A failed reload keeps the earlier cached directory. A failed first read returns
				// the key text.
				PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO = ConfigurationManager.getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_DIRECTORIO_STR", environmentId, languageId);
			} catch (DogmaException e) {
				LogDocumentum.error(e.getMessage(),e);
			}
			return PARAM_FOTO_USR_REPOSITORIO_DIRECTORIO;
		}	
	}
	
}
