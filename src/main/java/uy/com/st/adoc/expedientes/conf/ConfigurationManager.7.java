package uy.com.st.adoc.expedientes.conf;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Static cache of configuration parameters, one field per parameter, all shared by every caller.
 * The cache is not keyed by environment or language, so the first value read is returned for any
 * environment until a call passes refreshParam as true.
 */
public class ConfigurationManager {

    // Valores cacheados; mientras conservan su propio identificador aún no se leyeron de la configuración
    public static String PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD";
    public static String PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD";
    public static String PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2";
    public static String PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2";
    public static String PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR = "AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR";
    public static String PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR";
    public static String PARAM_URL_VALIDACION_BARCODE_STR = "AD_PRMT_URL_VALIDACION_BARCODE_STR";
    public static String PARAM_VALIDAR_CLA_EXP_STR = "AD_PRMT_VALIDAR_CLA_EXP_STR";
    public static String PARAM_VALIDA_CAMPO_USR_STR = "AD_PRMT_VALIDA_CAMPO_USR_STR";
    public static String PARAM_TIPO_RESTRIC_VALIDA_STR = "AD_PRMT_RESTRIC_VALIDA_STR";
    public static String PARAM_VAL_RESTRIC_VALIDA_STR = "AD_PRMT_VAL_RESTRIC_VALIDA_STR";
    

    /**
     * Reads the parameter once and caches it. Passing refreshParam as true always reads it again
     * and replaces the cached value. On any exception the caller gets an empty string, and the
     * cached field keeps whatever it held before.
     */
    public static String obtenerAttCustUsrRestriccionVisibilidadCG(Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam) {
        
    	String retorno = "";
        
        try {
        	// refreshParam is unboxed here, inside the try, so a null Boolean ends in the catch
        	// and yields the fallback value instead of propagating.
        	if (!refreshParam) {
	            // A field still equal to its own key name has never been loaded. An empty value
	            // also counts as not loaded, so a parameter configured as empty is read again on
	            // every call.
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
            // These first two getters fall back to an empty string, while the ones below fall back
            // to "false". A caller should not treat both fallbacks the same way.
            retorno = "";
        }
        
        return retorno;
    }
    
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
     * Same caching rules as above, but an exception yields the string "false" rather than an empty
     * string.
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
     * Shares its cache field with the Connection overload below, so a value loaded by either one
     * is returned by both until a refresh.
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
     * Same as the overload above but reads through the given connection. Both write the same
     * static field.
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
     * Returns true when the stored parameter equals "true", ignoring case, and false for any other
     * text. If reading fails, it returns true and logs the error, so the tab stays hidden when
     * configuration cannot be read.
     */
    public static boolean ocultarTabAccesoRestringidoEnExpedientes(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam ) {
        
    	boolean resultado = true;

        try {
        	
        	if (!refreshParam) {
	            
        		// After the first read the field always holds exactly "true" or "false", never the
        		// key name. This condition therefore loads from configuration only once per
        		// refresh.
        		if (PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equals("") || PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR == null || PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equals("AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR")) 
	            {
	                PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = getParameterValue(conection, "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR", currentEnvironmentId, currentLanguageId);  
	                if(PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR.equalsIgnoreCase("true") ) {
	                	resultado = true;
	                } else {
	                	// Normalising anything other than "true" to "false" makes values such as
	                	// "yes" or "1" count as false. They then stay cached as false.
	                	PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "false";
	                	resultado = false;
	                }
	            } else {	            
		            // This reaches an already loaded value. Rewriting the field to its canonical
		            // spelling keeps it at exactly "true" or "false", for example "TRUE" becomes
		            // "true".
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
            // The fallback is true, not false: a read failure hides the tab, and this state is not
            // written to the cache.
            resultado = true;
            LogDocumentum.error(exc.getMessage(), exc);
        }
        
        return resultado;
    }
    
    /**
     * Same caching and refresh rules as the other string getters. A failure returns the string
     * "false", not a URL, so callers comparing against "false" can tell it apart.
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
        return aac.getEntity("ADPRMT", Integer.valueOf(1), null);
    }
    
    /**
     * Same rules as ocultarTabAccesoRestringidoEnExpedientes: only a case-insensitive "true"
     * enables validation, and the cached field ends up holding exactly "true" or "false".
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
            // A read failure enables validation by returning true. Unlike the tab method, nothing
            // is logged here, so failures are silent.
            resultado = true;
        }
        
        return resultado;
    }
    
    /**
     * Cached string getter. The fallback on failure is "false", even though the parameter names a
     * user field.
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
     * Caches under the key AD_PRMT_RESTRIC_VALIDA_STR, which differs from the field name. The
     * sentinel check compares against that key, not against the field name.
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
     * Cached string getter with the same refresh rule. It also returns "false" when the read
     * throws.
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

    public static boolean deshabilitarTrazasARTEEPasesInterno(Connection conection, Integer currentEnvironmentId, Integer currentLanguageId, Boolean refreshParam ) throws BusClassException {
        return false;
     }
}
