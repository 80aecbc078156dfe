package uy.com.st.adoc.expedientes.conf;

import com.dogma.Configuration;
import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import com.dogma.dataAccess.DBManagerUtil;
import com.st.db.dataAccess.DBConnection;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Esta clase implementa los metodos para recuperar los valores de los
 * parametros de la entidad "APIADOCUMENTUM" en DOGMA, guardandolos en cache.
 */
public class ConfigurationManager {
	/**
	 * Each field starts out holding its own parameter name, which marks it as not loaded yet. The
	 * getters reload when the field is null, empty or still equal to that name; otherwise they
	 * return the field. One cached value serves every envId, so the first environment to load it
	 * wins until a call passes refreshParam as true.
	 */
	public static String PARAM_CONTEXT_PATH = "AD_PRMT_CONTEXTPATH";
	public static String PARAM_ENVIAR_DOC_FISICA_ARTEE = "AD_PRMT_ENVIAR_DOCFISICA_ARTEE";
	public static String PARAM_TAM_MAXIMO_ARCHIVO_FIEE = "AD_PRMT_TAMANO_MAX_ARCH_FIEE";
	public static String PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA = "AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA";
	public static String PARAM_TIMEOUT_ENVIO_FIEE = "AD_PRMT_TIMEOUT_ENVIO_FIEE";
	public static String PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD = "AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD";
	
	/**
	 * These fields follow the same rule: the parameter name means not loaded yet.
	 */
	public static String PARAM_CERT_SERV_USUARIO = "AD_PRMT_CERT_SERV_USUARIO";
	public static String PARAM_CERT_DIR_CERTIFICADO = "AD_PRMT_CERT_DIR_CERTIFICADO";
	public static String PARAM_CERT_NOMBRE_CERTIFICADO = "AD_PRMT_CERT_NOMBRE_CERTIFICADO";
	public static String PARAM_CERT_PASS_CERTIFICADO = "AD_PRMT_CERT_PASS_CERTIFICADO";
	public static String PARAM_CERT_CERTIFICADO_ID = "AD_PRMT_CERT_CERTIFICADO_ID";
	
	public static String PRMT_VALIDAR_FIEE_SCHEDULER = "AD_PRMT_VALIDAR_FIEE_SCHEDULER";
	
	public static String PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = "AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA";
	
	/**
	 * When true, getContextPath returns Configuration.ROOT_PATH and AD_PRMT_CONTEXTPATH is never
	 * read.
	 */
	private static boolean localTest = true;
	
	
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
		// refreshParam is a Boolean; a null argument throws NullPointerException when unboxed
		// here.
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
		// This holds the raw text before the default and the parsing are applied.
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
		// A null or blank stored value defaults to 10 retries. The cache keeps the blank value, so
		// the query runs again on the next call.
		if(mrt == null || mrt.trim().equals("")) {
			mrt = "10";
	}	
		// The value is not trimmed before parsing. A non-numeric value throws
		// NumberFormatException, which is not caught here.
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
	 * This gets the parameter "AD_PRMT_CERT_SERV_USUARIO", using the same caching rule as the
	 * other getters.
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
	 * This gets the parameter "AD_PRMT_CERT_DIR_CERTIFICADO", using the same caching rule as the
	 * other getters.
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
	 * This gets "AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA" as a boolean. It returns false
	 * when the Dogma environment fails.
	 */
	public static boolean getAdquirirTareaPosteriorPaseFirma(int envId, int langId, Boolean refreshParam) throws BusClassException {
		Boolean adquiereTarea = false;
		try {
			if (!refreshParam) {
				if (PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA == null || PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equals("") || PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA.equals("AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA")) {
					PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA = getParameterValue("AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA",  envId, langId);
					// The cache is normalised to exactly "true" or "false". Any value other than a
					// case-insensitive "true" is stored and returned as false.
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
				// Only DogmaException is turned into false here; a BusClassException, such as for
				// a missing parameter, still reaches the caller.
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
	
	public static String getContextPath(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
		// Con localTest activo se usa la ruta raiz de la configuracion en lugar del parametro
		if (localTest) {
			return Configuration.ROOT_PATH;
		} else {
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
		DBConnection dbConn = null;
		Connection con = null;
		String value = null;
		try {
			dbConn = DBManagerUtil.getApiaConnection();
			// The local connection is obtained from the Apia connection. Both are released in
			// finally, whether the query succeeds or fails.
			con = new DBConnectionLocal().getDBConnectionLocal(dbConn);
			// Get the value of the instance attribute
			value = getParameterValue(con, paramId, envId, langId);
		} catch (DogmaException ex) {
			// A DogmaException is logged as panic and rethrown wrapped in BusClassException. A
			// BusClassException from the query passes through unchanged.
			LogDocumentum.panic(ex.getMessage(), ex);
			throw new BusClassException(ex);
		}finally {
			if (dbConn != null) {
				DBManagerUtil.close(new DBConnection[] { dbConn });
			}
			// This runs even when con is null, when getting the connection failed.
			DBConnectionLocal.closeRecursos(null, con, null, null);
		}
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
		ResultSet result = null;
		PreparedStatement stat = null;
		try {
			stat = con.prepareStatement(sql);
			// envId is bound to the first three placeholders and paramId to the fourth; this order
			// must match SQL_GET_PARAMETROS_APIADOCUMENTUM. langId is used only to build the error
			// message.
			stat.setInt(1, envId);
			stat.setInt(2, envId);
			stat.setInt(3, envId);
			stat.setString(4, paramId);
			result = stat.executeQuery();

			// A missing parameter is an error, not a null result; callers never receive null for
			// an absent row.
			if(!result.next()) {
				String mensaje = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PARAMETER_NOT_FOUND", langId, envId) + " " + 
						new MensajeDAO().obtenerMensajePorCodigo("MSG_NOMB_PARAMETRO_A_CONFIGURAR", langId, envId) + paramId;
				// Both message texts are looked up by code, and any "<ID_PARAM>" placeholder in
				// them is replaced with the parameter name.
				throw new BusClassException(mensaje.replace("<ID_PARAM>", paramId));
			}

			// Only the first matching row is read. A SQL NULL in the column comes back as null,
			// and the cached getters then reload on every call.
			return result.getString("ent_inst_att_str_value");
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(),e);
			throw e;
		} catch (SQLException e) {
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		} finally {
			// Only the statement and result set are closed here; the connection belongs to the
			// caller.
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
	// valor stays null only if the query returns a SQL NULL; errors set it to "0".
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
		valor = "0";
	}catch (BusClassException be) {
		LogDocumentum.error(be.getMessage(), be);
		valor = "0";
	}
	long valorl = 0;
	try{
		// A null value from the database leaves the timeout at 0.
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
		// The fallback when the parameter cannot be read is "true", so the scheduler validation
		// stays on.
		String valor = "";
		
		try {
			if (!refreshParam) {
				if (PRMT_VALIDAR_FIEE_SCHEDULER == null || PRMT_VALIDAR_FIEE_SCHEDULER.equals("") || PRMT_VALIDAR_FIEE_SCHEDULER.equals("AD_PRMT_VALIDAR_FIEE_SCHEDULER")) {
					// This uses the caller's connection and does not close it, unlike the getters
					// that open their own.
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

	
}
