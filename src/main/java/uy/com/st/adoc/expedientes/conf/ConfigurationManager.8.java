package uy.com.st.adoc.expedientes.conf;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

/**
 * Parameter values are cached in static fields shared by every caller. A value loaded for one
 * envId and langId is returned for all others until a call with refreshParam true reloads it.
 */
public class ConfigurationManager {

    // Each field starts holding its parameter key; once loaded it caches the parameter value
    public static String PARAM_AUTO_ARCHIVO_EXPEDIENTE = "AD_PRMT_AUTO_ARCHIVO_EE_STR"; 
    public static String PARAM_URL_WS_CONVERTIDOR_OO = "AD_PARAM_URL_WS_CONVERTIDOR_OO";
    public static String PARAM_OPENOFFICE_VIA_WS = "AD_PARAM_OPENOFFICE_VIA_WS";    
    public static String PARAM_SHOW_PDF_EMBED = "AD_PRMT_SHOW_PDF_EMBED";
    
    public static String PARAM_ORGANISMO_DEFECTO_ARTEE = "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR";
    
    /**
     * Returns true when the parameters query yields at least one row for the current environment.
     * Only the statement and the result set are closed here; the connection obtained from aac is
     * left open.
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
            // Any failure, SQL errors included, reaches the caller wrapped as BusClassException.
            throw new BusClassException(ex);
        }
        finally{
        	DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
        return existe;
    }
    
    /**
     * With refreshParam true the value is always reloaded; otherwise it is read only while the
     * cache is empty or still holds its own key. Any exception, including unboxing a null
     * refreshParam, returns a fixed placeholder string instead of throwing, so a failure reaches
     * the caller as an ordinary value.
     */
    public static String obtenerOrganismoPorDefectoArtee(Connection conn, Integer envId, Integer langId, Boolean refreshParam) throws BusClassException {
    	
    	try {
            String valor = "";
            
            if (refreshParam) {
    			PARAM_ORGANISMO_DEFECTO_ARTEE = getParameterValue(conn, "AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR", envId, langId);
            	valor = PARAM_ORGANISMO_DEFECTO_ARTEE;
    		} else {
    			// A cache equal to the key name means not loaded yet. If the stored parameter
    			// value itself equals its key, every call reloads it.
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
            return "oganismopruebacambiobase";
        }
    	
    }
    
    /**
     * Same caching rule as obtenerOrganismoPorDefectoArtee, but the read takes no connection, and
     * any exception returns a different placeholder string.
     */
    public static String getUrlWSConvertidorOO(Integer envId, Integer langId, Boolean refreshParam) throws BusClassException{
        try {
            String valor = "";
            
            if (refreshParam) {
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
            return "errorObteniendoURL_WS_OO";
        }
    }
    
    /**
     * Nothing is caught here, so an exception from the read or from unboxing a null refreshParam
     * propagates to the caller.
     */
    public static Boolean getUsaOpenOfficeViaWS(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException{
    	
    	Boolean UseOOViaWS = false;
    	
    	if (refreshParam) {
    		PARAM_OPENOFFICE_VIA_WS = getParameterValue("AD_PARAM_OPENOFFICE_VIA_WS", envId, langId);
    		
			// Only "true", in any case, enables the option. Any other value, empty included, is
			// cached as "false", which no longer matches the key, so later calls stop reloading.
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
        		// The cached value is compared ignoring case and stored back in lower case.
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
     * Same caching and normalisation rules as getUsaOpenOfficeViaWS: the result is false unless
     * the parameter reads "true" in any case.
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
     * Same caching rules as getUsaOpenOfficeViaWS, with no exception handling. A null refreshParam
     * or a failed read propagates.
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
    			// On the cached path the comparison is case-sensitive.
    			if (PARAM_SHOW_PDF_EMBED.equals("true")) {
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
     * Each field starts as its own key, which the methods below treat as not yet loaded.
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
     * The option defaults to shown. Any exception, including unboxing a null refreshParam or a
     * failed read, returns true. A loaded value other than "true" hides the option and is cached
     * as "false".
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
        			if (PARAM_PASE_ARCHIVO_STR.equals("true")) {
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
     * Same rules as paseAArchivo for its own parameter: the option is shown on any exception, and
     * any value other than "true" is cached as "false".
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
        			if (PARAM_PASE_A_TRANSICION_STR.equals("true")) {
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
     * Same rules as paseAArchivo for its own parameter: the option is shown on any exception, and
     * any value other than "true" is cached as "false".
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
        			if (PARAM_PASE_A_ORGANISMO_EXTERNO_STR.equals("true")) {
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
     * Same rules as paseAArchivo for its own parameter: the option is shown on any exception, and
     * any value other than "true" is cached as "false".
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
        			if (PARAM_PONER_EN_ESPERA_STR.equals("true")) {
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
     * Same rules as paseAArchivo for its own parameter: the option is shown on any exception, and
     * any value other than "true" is cached as "false".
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
        			if (PARAM_PASE_A_FIRMA_STR.equals("true")) {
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
}
