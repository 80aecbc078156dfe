package uy.com.st.adoc.expedientes.conf;

import com.dogma.Configuration;
import com.dogma.DogmaException;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;

/*
 * Parameter name constants and getters that read configuration values from the parameter
 * store. Until a value is loaded, each field holds its own parameter name, which the getters
 * treat as "not loaded yet".
 */
public class ConfigurationManager {

	/**
	 * Each field's initial value is both the key looked up in the parameter store and the marker
	 * meaning "not loaded yet". The getters compare against their own literal copy of that key, so
	 * changing a string here also means changing the matching literal in its getter.
	 */
	public static String PARAM_PDF_WS_ADDRESS = "AD_PRMT_CONVERTIDOR_PDF_URL";
	public static String PARAM_INCISO_CODE = "AD_PRMT_INCISO";
	public static String PARAM_CONTEXT_PATH = "AD_PRMT_CONTEXTPATH";

	public static String PARAM_INITIAL_EXP_YEAR = "AD_PRMT_ANIO_INICIAL_EXPEDIENTE";
	public static String PARAM_INITIAL_EXP_NUMBER = "AD_PRMT_NRO_INICIAL_EXPEDIENTE";
	public static String PARAM_USR_LOGIN_IN_PDF = "AD_PRMT_USER_LOGIN_PDF";
	public static String PARAM_SEND_EMAILS = "AD_PRMT_ENVIOEMAIL";
	public static String PARAM_DIR_LOGO_CARATULA = "AD_PRMT_DIR_LOGO_CARATULA";
	public static String PARAM_ORGANIZATION_NAME = "AD_PRMT_NOMBRE_ORGANISMO";
	public static String PARAM_NUM_DIGITS_SEC_NRO_EXP = "AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP";
	public static String PARAM_PRINT_REMITO_ALL = "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE";

	public static String PARAM_USE_DOC_FORMS = "AD_PRMT_USA_FORMAS_DOCUMENTALES";

	public static String PARAM_FECHA_INSTALACION_FIEE ="AD_PRMT_FECHA_INSTALACION_FIEE";
	public static String PARAM_ENVIAR_DOC_FISICA_ARTEE ="AD_PRMT_ENVIAR_DOCFISICA_ARTEE";
	public static String PARAM_TAM_MAXIMO_ARCHIVO_FIEE = "AD_PRMT_TAMANO_MAX_ARCH_FIEE";
	
	public static String PARAM_NUMERO_MAXIMO_REINTENTO_TRAZA = "AD_PRMT_NUMERO_MAXIMO_REINTENTO_TRAZA";
	public static String PARAM_TIMEOUT_ENVIO_FIEE = "AD_PRMT_TIMEOUT_ENVIO_FIEE";
	
	public static String PARAM_DESHABILITAR_FIEE_ARTEE = "AD_PRMT_DESHABILITAR_FIEE_ARTEE";
	public static String PARAM_FILTRAR_ME_POR_CONFIDENCIALIDAD = "AD_PRMT_FILTRAR_ME_POR_CONFIDENCIALIDAD";
	
	// Firma Web
	public static String PARAM_CERT_SERV_USUARIO = "AD_PRMT_CERT_SERV_USUARIO";
	public static String PARAM_CERT_DIR_CERTIFICADO = "AD_PRMT_CERT_DIR_CERTIFICADO";
	public static String PARAM_CERT_NOMBRE_CERTIFICADO = "AD_PRMT_CERT_NOMBRE_CERTIFICADO";
	public static String PARAM_CERT_PASS_CERTIFICADO = "AD_PRMT_CERT_PASS_CERTIFICADO";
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

	public static String PRMT_HABILITAR_USUARIOS_DE_LICENCIA = "AD_PRMT_HABILITAR_USUARIOS_DE_LICENCIA";
	public static String PRMT_VALIDAR_FIEE_SCHEDULER="AD_PRMT_VALIDAR_FIEE_SCHEDULER";
	public static String PRMT_UTILIZAR_TITULARES_EXTERNOS_STR="AD_PRMT_UTILIZAR_TITULARES_EXTERNOS_STR";
	
	// El organismo abarca todo el inciso
	public static String PRMT_ORGANISMO_ABARCA_TOTALMENTE_INCISO_STR="AD_PRMT_AMBIENTE_CONTIENE_TODO_INCISO";
	
	public static String PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA = "AD_PRMT_PRMT_ELEGIR_UBICACION_CERTIFICADO_FIRMA";

	// Parametros para Modulo de Consulta Global
	public static String PARAM_CANT_FILTROS_CONSULTA_GLOBAL="AD_PRMT_CANT_FILTROS_CG_STR";
	public static String PARAM_CANT_MESES_PERIODO_CONSUTLA_GLOBAL="AD_PRMT_CANT_MESES_FCH_CREACION_STR";

	public static String PARAM_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA = "AD_PRMT_PERMITIR_ACTUAR_EXP_SIN_PERMISOS_LECTURA";

	public static String 	PARAM_ROTAR_HOJA_HORIZONTAL_PDF="AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF";
	
	// Paramétros para definir atributos a tomar en cuenta para prevenir restrición de visibilidad 
	public static String  PARAM_ATT_USR_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_USR_RESTRINGIR_VISIBILIDAD";
	public static String  PARAM_ATT_TIPO_RESTRINGIR_VISIBILIDAD_CG = "AD_PRMT_ATT_TIPO_RESTRINGIR_VISIBILIDAD";

	// Paramétros para definir atributos a tomar en cuenta para prevenir restrición  por escala de clasificación
	public static String  PARAM_ATT_USR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_USR_ESCALA_CLASIF_NIVEL_2";
	public static String  PARAM_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2 = "AD_PRMT_ATT_TIPO_RESTRINGIR_ESCALA_CLASIF_NIVEL_2";
	
	// Reserva  de Folios Antes  de Gestionar el Remito
	public static String PARAM_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR="AD_PRMT_RESERVAN_FOLIOS_ELEMENTOS_FISICOS_STR";
	
	// Visualizar solo aquellos expedientes, para los cuales tengo acceso independientemente de mi acceso al ME/MD
	public static String  PARAM_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR = "AD_PRMT_OCULTAR_TAB_ACCESO_RESTRINGIDO_STR";

	//Caratula STR
	public static String  PARAM_URL_VALIDACION_BARCODE_STR="AD_PRMT_URL_VALIDACION_BARCODE_STR";

	// Restricción por Categorias de Usuario
	public static String PARAM_VALIDAR_CLA_EXP_STR="AD_PRMT_VALIDAR_CLA_EXP_STR";
	public static String PARAM_VALIDA_CAMPO_USR_STR="AD_PRMT_VALIDA_CAMPO_USR_STR";
	public static String PARAM_TIPO_RESTRIC_VALIDA_STR="AD_PRMT_RESTRIC_VALIDA_STR";		
	public static String PARAM_VAL_RESTRIC_VALIDA_STR="AD_PRMT_VAL_RESTRIC_VALIDA_STR";		
	
	// FIEE: Adquirir actuación posterior a pase y firma
	public static String PARAM_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA="AD_PRMT_ADQUIRIR_ACTUACION_POSTERIOR_PASE_FIRMA";
	public static String PARAM_ORGANISMO_DEFECTO_ARTEE="AD_PRMT_ORGANISMO_DEFECTO_ARTEE_STR";
	
	public static final String PARAM_VAL_TRUE = "true";
	public static final String PARAM_VAL_FALSE = "false";
	
	// configuraciones hardcodeadas locales
	private static boolean localTest = true;

	/**
	 * The loaded value is kept in one static field no matter which envId and langId are passed, so
	 * after the first load every call returns that value until refreshParam is true. refreshParam
	 * is unboxed, so passing null throws NullPointerException. A loaded null or empty value counts
	 * as not loaded and is fetched again on every call.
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
	 * This overload shares the PARAM_INCISO_CODE field with the overload above, so a value loaded
	 * through either one is returned by both until a refresh.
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
		// localTest is private, set to true and never reassigned in this class. So this always
		// returns Configuration.ROOT_PATH and the parameter store is not read. Unlike the other
		// getters, nothing is kept between calls.
		if (localTest)
			return Configuration.ROOT_PATH;
		return getParameterValue(con, PARAM_CONTEXT_PATH, envId, langId);

	}
	
	/**
	 * Integer.valueOf throws NumberFormatException when the text is not a decimal integer, and
	 * also when it is null. The text is stored before parsing. A non-empty, non-numeric value
	 * therefore stays in the field and fails again on every later call until refreshParam is true.
	 */
	public static int getInitExpYear(Connection con, int envId, int langId, Boolean refreshParam) throws BusClassException{
		if (!refreshParam) {
			if (PARAM_INITIAL_EXP_YEAR != null
					&& !PARAM_INITIAL_EXP_YEAR.equals("")
					&& !PARAM_INITIAL_EXP_YEAR.equals("AD_PRMT_ANIO_INICIAL_EXPEDIENTE")) {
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
	 * Same parsing rule as getInitExpYear: for example "1" gives 1, while "1.0" or " 1" throws
	 * NumberFormatException.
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
	 * Only "true" in any letter case gives true. Any other loaded text, including "false", "yes"
	 * or null, gives false. Such a value, other than null or empty, stays in the field and is not
	 * fetched again.
	 */
	public static boolean getUsrLoginInPdf(int envId, int langId, Boolean refreshParam) throws BusClassException, DogmaException {
		Boolean usrLoginInPdf = false;
		if (!refreshParam) {
			if (PARAM_USR_LOGIN_IN_PDF != null
					&& !PARAM_USR_LOGIN_IN_PDF.equals("")
					&& !PARAM_USR_LOGIN_IN_PDF.equals("AD_PRMT_USER_LOGIN_PDF")) {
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
	 * The raw text is returned with no conversion to boolean, so the caller decides which values
	 * mean enabled.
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
	 * Any exception while loading is printed and swallowed, and the field's current value is
	 * returned. If no load has succeeded yet, that value is the parameter name itself. This
	 * overload shares the PARAM_DIR_LOGO_CARATULA field with the Connection overload, so whichever
	 * loads first serves both.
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
		return PARAM_DIR_LOGO_CARATULA;	
	}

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
	 * The digit count is returned as text, not parsed, so a non-numeric value is not caught here.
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
	 * As with getSendEmails, the raw text is returned without interpreting it as true or false.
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

}
