package uy.com.st.adoc.expedientes.conf;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import uy.com.st.adoc.log.LogDocumentum;

// Parameter values are cached in static fields that start out holding the parameter id; each accessor
// reloads the value when asked to refresh or when nothing has been loaded yet, and falls back to a
// default when an error occurs.
public class ConfigurationManager {

	/**
	 * These fields are shared by every caller. The first value loaded for one envId and langId is
	 * returned for any other pair until a call passes refreshParam as true. The overloads with and
	 * without a Connection write the same field.
	 */
	public static String PRMT_UTILIZAR_TITULARES_EXTERNOS_STR = "AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR";
	public static String PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR = "AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO";
	
	public static String PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA";
	public static String PARAM_CANT_FILTROS_CONSULTA_GLOBAL = "AD_PRMT_CANT_FILTROS_CG_STR";
	public static String PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL = "AD_PRMT_CANT_MESES_FCH_CREACION_STR";
	public static String PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA";
	public static String PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF";
	
	/**
	 * Returns the stored string as it is, without checking that it reads "true" or "false". If
	 * anything in the try throws, including unboxing a null refreshParam, envId or langId, the
	 * result is "true".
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
			respuesta = PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA;
		}
		catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		}
		return respuesta;
	}
	
	/**
	 * Same as the method above, but loads the value without a Connection. Both write the same
	 * cached field, so a refresh through either one is seen by both.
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
     * Returns the stored string unchanged. Any exception inside the try gives "false".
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
     * Only "true", in any letter case, counts as true, and any other loaded value gives false. An
     * exception gives true. A null value from getParameterValue would throw as soon as
     * equalsIgnoreCase is called on it.
     */
    public static boolean organismoAbarcaTodoElInciso(Connection conn, Integer envId, Integer langId,Boolean refreshParam)  {
		boolean respuesta = true;
		try {
			Boolean abarcaTodoInciso = true;
			if(refreshParam) {
				// This branch keeps the raw value even when it is not "true". For example "no"
				// stays "no" until a later call without refresh rewrites it as "false".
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
					// Rewriting the field as lowercase "true" or "false" means it can never again
					// equal the parameter id. Later calls therefore stay on this branch until a
					// refresh is requested. For example "TRUE" is stored as "true" and "no" as
					// "false".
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
     * Same as the method above without a Connection, except that here a value other than "true" is
     * always stored as "false".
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
     * Parses the stored value as a decimal int, so "5" gives 5. A null value gives 0. A value that
     * does not parse, such as "abc" or " 5", throws NumberFormatException inside the try and gives
     * -1. The unparsed string stays cached, so every later call fails the same way until a
     * refresh.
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
     * A null value and a failure both give -1, so callers cannot tell them apart; "12" gives 12.
     * Unlike the filter count, null here does not give 0.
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
     * Only "true", in any letter case, permits acting. Any other loaded value is stored as "false"
     * and gives false. An exception inside the try gives true.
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
     * Only "true", in any letter case, rotates the sheet. Any other loaded value is stored as
     * "false". An exception inside the try gives true, so rotation is what happens when loading
     * fails.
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
     * Same as the method above, but loads the value without a Connection. It shares the cached
     * field with that overload.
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
	
	
}
