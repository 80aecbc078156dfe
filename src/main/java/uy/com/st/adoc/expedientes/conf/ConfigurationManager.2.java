package uy.com.st.adoc.expedientes.conf;

import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Holds configuration parameters as public static strings. Each field starts out holding its own
 * parameter name, and the matching getter replaces it with the looked-up value. Code that reads a
 * getter-backed field directly may therefore see either the name or the value, depending on
 * whether a getter has already run.
 */
public class ConfigurationManager {
	
	/**
	 * Returns the cached value of AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR, looking it up when
	 * nothing is cached yet or when refreshParam is true. refreshParam must not be null, because
	 * unboxing a null Boolean throws NullPointerException. The other getters below follow this
	 * same pattern for their own key.
	 */
	public static String getPuertoRepositorioFoto(int envId, int langId, Boolean refreshParam) throws BusClassException
    {
		// When true, refreshParam skips the cache test and always looks the parameter up again,
		// overwriting whatever the field held.
		if (!refreshParam)
        {
            // The field counts as not loaded while it is null, empty, or still equal to its
            // initial parameter name. A stored value that happens to equal the name is therefore
            // looked up again on every call.
            if ((PARAM_FOTO_USR_REPOSITORIO_PUERTO == null) || 
            		PARAM_FOTO_USR_REPOSITORIO_PUERTO.equals("") || PARAM_FOTO_USR_REPOSITORIO_PUERTO.equals("AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR"))
            {
                try
                {
                	// The key is written as a literal rather than read from the field. This is
                	// needed because the field is overwritten with the value once loaded, so it no
                	// longer holds the key.
                	PARAM_FOTO_USR_REPOSITORIO_PUERTO = getParameterValue("AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR", envId, langId);
                }
                catch (DogmaException e)
                {
                    // A failed lookup is only logged, and the field keeps its previous contents.
                    // Before the first successful load, the caller gets back the parameter name
                    // itself.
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
	 * The initial value must match, character for character, the sentinel compared against in the
	 * getter above. Otherwise the first call would return the name without ever looking it up.
	 */
	public static String PARAM_FOTO_USR_REPOSITORIO_PUERTO = "AD_PRMT_FOTO_USR_REPOSITORIO_PUERTO_STR";
	

	/**
	 * Same caching pattern for AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR. refreshParam must not be
	 * null.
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
	public static String PARAM_FOTO_USR_REPOSITORIO_SERVIDOR = "AD_PRMT_FOTO_USR_REPOSITORIO_SERVIDOR_STR";
    	
	/**
	 * Same caching pattern for AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR. refreshParam must not be null.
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
	public static String PARAM_FOTO_USR_PROTOCOLO_URL = "AD_PRMT_FOTO_USR_PROTOCOLO_URL_STR";
	
	
	/**
	 * Same caching pattern for AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR. The value is returned as
	 * the raw string, with no conversion to a boolean.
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
	public static String PARAM_FOTO_USR_UTILIZAR_REPOSITORIO = "AD_PRMT_FOTO_USR_UTILIZAR_REPOSITORIO_STR";
    
    
	/**
	 * Same caching pattern for the key AD_PRMT_JOD_SERRVER_PORT. That spelling appears in the
	 * sentinel check, in both lookups and in the field's initial value, and all four must stay
	 * identical. The port is returned as a string, not parsed.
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
	 * Initial value must equal the key used in getJODServerPort, spelled as written there.
	 */
	public static String PARAM_JOD_SERVER_PORT = "AD_PRMT_JOD_SERRVER_PORT";
    
	/**
	 * Same caching pattern for AD_PRMT_JOD_SERVER_IP. refreshParam must not be null.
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
	public static String PARAM_JOD_SERVER_IP = "AD_PRMT_JOD_SERVER_IP";
    /**
     * No method in this class reassigns this field or the five below it, so within this class they
     * only ever hold their parameter names.
     */
    public static String PARAM_PDF_WS_ADDRESS = "AD_PRMT_CONVERTIDOR_PDF_URL";
    
    public static String PARAM_HOST_ADDRESS = "AD_PRMT_HOST_ADDRESS";
    
    public static String PARAM_INCISO_CODE = "AD_PRMT_INCISO";
    
    public static String PARAM_CONTEXT_PATH = "AD_PRMT_CONTEXTPATH";
    
    public static String PARAM_INITIAL_EXP_YEAR = "AD_PRMT_ANIO_INICIAL_EXPEDIENTE";
    
    public static String PARAM_INITIAL_EXP_NUMBER = "AD_PRMT_NRO_INICIAL_EXPEDIENTE";
    
    /**
     * From here on, each field is backed by a getter further down and will be overwritten with
     * that getter's looked-up value.
     */
    public static String PARAM_REGENERAR_CARATULA_FIEE = "AD_PRMT_REGENERAR_CARATULA_FIEE";

    public static String PARAM_EXPR_NRO_TRAMITE = "AD_PRMT_EXPR_NRO_TRAMITE";
    
    public static String PARAM_LEY_ACCESO = "AD_PRMT_LEY_ACCESO";

    public static String PARAM_RESERVADO_ADJUNTO_REQUERIDO = "AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO";

    
    public static String PARAM_HEREDAR_CLASIFICACION = "AD_PRMT_HEREDAR_CLASIFICACION";
    
    public static String PARAM_PREDEFINIR_CLASIFICACION = "AD_PRMT_PREDEFINIR_CLASIFICACION";
    
    public static String PARAM_PAGE_SIZE = "AD_PRMT_PAGE_SIZE";
    
    public static String PARAM_CLA_OBLIGATORIA = "AD_PRMT_CLA_OBLIGATORIA";
    
    public static String PARAM_GENERAR_BARCODE = "AD_PRMT_GENERAR_BARCODE";

    public static String PARAM_USE_WEB_PDF = "AD_PRMT_USE_WEB_PDF";
    
    
	/**
	 * Same caching pattern for AD_PRMT_REGENERAR_CARATULA_FIEE. The result is the raw string, or
	 * the key itself if no lookup has yet succeeded.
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
	 * Same caching pattern for AD_PRMT_EXPR_NRO_TRAMITE. refreshParam must not be null.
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
	 * Same caching pattern for AD_PRMT_LEY_ACCESO. refreshParam must not be null.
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
	 * Same caching pattern for AD_PRMT_RESERVADO_ADJUNTO_REQUERIDO. The value is returned
	 * unparsed.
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
	 * Same caching pattern for AD_PRMT_HEREDAR_CLASIFICACION. The value is returned unparsed.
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
	 * Same caching pattern for AD_PRMT_PREDEFINIR_CLASIFICACION. refreshParam must not be null.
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
	 * Same caching pattern for AD_PRMT_PAGE_SIZE. The result is a string, and before the first
	 * successful lookup it is the non-numeric key itself. A caller that parses it as a number
	 * fails in that case.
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
	 * Same caching pattern for AD_PRMT_CLA_OBLIGATORIA. The value is returned unparsed.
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
	 * Same caching pattern for AD_PRMT_GENERAR_BARCODE. The value is returned unparsed.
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
	 * Same caching pattern for AD_PRMT_USE_WEB_PDF. The value is returned unparsed.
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
    
}
