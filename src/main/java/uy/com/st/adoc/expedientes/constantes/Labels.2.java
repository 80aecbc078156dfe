package uy.com.st.adoc.expedientes.constantes;

/**
 * String constants used as attribute and button identifiers for the expedientes screens.
 */
public class Labels {

	// Attributes públicos pantalla Nuevo Expediente Fiee
	public final static String	ATT_EXP_FIEE_ANIO_ANTERIOR_STR		= "EXP_FIEE_ANIO_ANTERIOR_STR";
	/**
	 * Every static final String here is initialised with a literal, which makes it a compile-time
	 * constant that Java copies into the classes using it; a changed value reaches those classes
	 * only after they are recompiled.
	 */
	public final static String	ATT_EXP_FIEE_UE_ANTERIOR_STR		= "EXP_FIEE_UE_ANTERIOR_STR";
	public final static String	ATT_EXP_FIEE_INCISO_ANTERIOR_STR	= "EXP_FIEE_INCISO_ANTERIOR_STR";
	public final static String	ATT_EXP_FIEE_SECCION_DESTINO_STR	= "EXP_FIEE_SECCION_DESTINO_STR";
	public final static String	ATT_EXP_FIEE_SUBDOMINIO_DESTINO_STR	= "EXP_FIEE_SUBDOMINIO_DESTINO_STR";

	public final static String	ATT_SIM_EXP_URL_IMAGEN_CONF_STR			= "SIM_EXP_URL_IMAGEN_CONF_STR";
	public final static String	ATT_SIM_EXP_ES_EXPEDIENTE_CONF_STR		= "SIM_EXP_ES_EXPEDIENTE_CONF_STR";
	public final static String	ATT_SIM_EXP_URL_IMAGEN_DOC_FIS_STR		= "SIM_EXP_URL_IMAGEN_DOC_FIS_STR";
	public final static String	ATT_SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR = "SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR";

	/**
	 * The value ends in "_ENUM" while the constant name carries no suffix; the value is what is
	 * matched.
	 */
	public final static String	ATT_TA_NOMB_TIPO_ACTUACION = "TA_NOMB_TIPO_ACTUACION_ENUM";
	public final static String	ATT_TA_REQUIERE_NUMERACION = "TA_REQUIERE_NUMERACION_STR";

	// Attributes públicos pantalla General
	public final static String	ATT_GRAL_FIRMA_OK					= "GRAL_FIRMA_OK_STR";
	public final static String	ATT_GRAL_FIRMAR_AG					= "GRAL_FIRMAR_AG_STR";

	// Attributes públicos pantalla de Generación de documento a firmar
	public final static String	ATT_TMP_IMP_REMITO_STR				= "TMP_IMP_REMITO_STR";
	public final static String	ATT_TMP_NRO_DOC_A_FIRMAR_STR		= "TMP_NRO_DOC_A_FIRMAR_STR";
	/**
	 * File keys are numbered 1 to 20, and ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_N_STR below uses the
	 * same numbers; there is no key beyond 20, so a 21st file needs a new pair of constants.
	 */
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_1_STR		= "TMP_ARCHIVO_A_FIRMAR_1_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_2_STR		= "TMP_ARCHIVO_A_FIRMAR_2_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_3_STR		= "TMP_ARCHIVO_A_FIRMAR_3_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_4_STR		= "TMP_ARCHIVO_A_FIRMAR_4_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_5_STR		= "TMP_ARCHIVO_A_FIRMAR_5_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_6_STR		= "TMP_ARCHIVO_A_FIRMAR_6_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_7_STR		= "TMP_ARCHIVO_A_FIRMAR_7_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_8_STR		= "TMP_ARCHIVO_A_FIRMAR_8_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_9_STR		= "TMP_ARCHIVO_A_FIRMAR_9_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_10_STR		= "TMP_ARCHIVO_A_FIRMAR_10_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_11_STR		= "TMP_ARCHIVO_A_FIRMAR_11_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_12_STR		= "TMP_ARCHIVO_A_FIRMAR_12_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_13_STR		= "TMP_ARCHIVO_A_FIRMAR_13_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_14_STR		= "TMP_ARCHIVO_A_FIRMAR_14_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_15_STR		= "TMP_ARCHIVO_A_FIRMAR_15_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_16_STR		= "TMP_ARCHIVO_A_FIRMAR_16_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_17_STR		= "TMP_ARCHIVO_A_FIRMAR_17_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_18_STR		= "TMP_ARCHIVO_A_FIRMAR_18_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_19_STR		= "TMP_ARCHIVO_A_FIRMAR_19_STR";
	public final static String	ATT_TMP_ARCHIVO_A_FIRMAR_20_STR		= "TMP_ARCHIVO_A_FIRMAR_20_STR";

	/**
	 * Name keys run 1 to 20 in step with the file keys above, one number per slot.
	 */
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_5_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_6_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_7_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_8_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_9_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_10_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_11_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_13_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_14_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_15_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_16_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_17_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_18_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_19_STR";
	public final static String	ATT_TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR	= "TMP_NOMBRE_ARCHIVO_A_FIRMAR_20_STR";

	public final static String	ATT_TMP_FIRMA_SI_NO_STR				= "TMP_FIRMA_SI_NO_STR";
	public final static String	ATT_TMP_TIPO_PASE_STR				= "TMP_TIPO_PASE_STR";

	public final static String	ATT_TMP_COMENTARIO_STR				= "TMP_COMENTARIO_STR";
	public final static String	ATT_TMP_ASUNTO_STR					= "TMP_ASUNTO_STR";

	public final static String	ATT_TMP_FIRMA_ARCHIVO_1_STR			= "TMP_FIRMA_ARCHIVO_1_STR";
	public final static String	ATT_TMP_CLAVE_PUBLICA_STR			= "TMP_CLAVE_PUBLICA_STR";

	// usuarios ausentes
	public final static String	ATT_USUAUS_LOGIN					= "USUAUS_LOGIN_STR";
	public final static String	ATT_USUAUS_AUSENTE					= "USUAUS_AUSENTE_STR";
	public final static String	ATT_USUAUS_OBSERVACIONES			= "USUAUS_OBSERVACIONES_STR";
	public final static String	ATT_USUAUS_FCH_DESDE				= "USUAUS_FCH_DESDE_DTM";
	public final static String	ATT_USUAUS_FCH_HASTA				= "USUAUS_FCH_HASTA_DTM";

	// labels de los componentes
	public final static String	ATT_USUAUS_AUSENTE_CHK				= "USUAUS_AUSENTE_CHK_FRM";
	/**
	 * The constant names end in _TXT, but the values end in _TXT_FRM; only the value is matched.
	 */
	public final static String	ATT_USUAUS_FCH_DESDE_TXT			= "USUAUS_FCH_DESDE_TXT_FRM";
	public final static String	ATT_USUAUS_FCH_HASTA_TXT			= "USUAUS_FCH_HASTA_TXT_FRM";
	public final static String	ATT_USUAUS_OBSERVACIONES_TXT		= "USUAUS_OBSERVACIONES_TXT_FRM";
	public final static String	ATT_USUAUS_ID_ENT_TXT				= "USUAUS_ID_ENT_TXT_FRM";
	/**
	 * This value is the same string as ATT_AUT_INDICE_GRILLA, so both constants address one key,
	 * and changing either value splits them apart.
	 */
	public final static String	ATT_USUAUS_INDEX_TXT				= "INDICE_HISTORIA";
	public final static String	ATT_USUAUS_CONFIRMAR_TXT			= "USUAUS_CONFIRMAR_TXT_FRM";
	/**
	 * The grid values have no _FRM suffix, unlike the form component values above.
	 */
	public final static String	ATT_USUAUS_SELECCION_GRD			= "USUAUS_SELECCION_GRD";
	public final static String	ATT_USUAUS_NRO_EXP_GRD				= "USUAUS_NRO_EXP_GRD";
	public final static String  ATT_USUAUS_ASUNTO_GRD				= "USUAUS_ASUNTO_GRD";
	public final static String  ATT_USUAUS_FCH_CREACION_GRD			= "USUAUS_FCH_CREACION_GRD";
	public final static String  ATT_USUAUS_OFICINA_CREADORA_GRD		= "USUAUS_OFICINA_CREADORA_GRD";
	public final static String  ATT_USUAUS_DIAS_GRD					= "USUAUS_DIAS_GRD";
	public final static String  ATT_USUAUS_ORIGEN_PASE_GRD			= "USUAUS_ORIGEN_PASE_GRD";
	public final static String  ATT_USUAUS_IDPROC_GRD				= "USUAUS_IDPROC_GRD";

	public final static String	ATT_USUAUS_ACCION_CBO				= "USUAUS_ACCION_CBO_FRM";
	public final static String	ATT_USUAUS_PARAM_USUARIO_TXT					= "USUAUS_PARAM_USUARIO_TXT";
	public final static String	ATT_USUAUS_PARAM_TOMAR_TXT					= "USUAUS_PARAM_TOMAR_TXT";
	public final static String	ATT_USUAUS_USUARIO_GRD					= "USUAUS_USUARIO_GRD";
	public final static String	ATT_USUAUS_OFICINA_GRD					= "USUAUS_OFICINA_GRD";
	public final static String	ATT_USUAUS_NOMOFICINA_GRD					= "USUAUS_NOMOFICINA_GRD";
	public final static String	ATT_USUAUS_LOGIN_GRD					= "USUAUS_LOGIN_GRD";

	// autorizaciones de tipos de accion
	public final static String	ATT_AUT_TIPO_ACTUACION				= "AUT_TIPO_ACTUACION_NUM";
	public final static String	ATT_AUT_AUTORIZANTE					= "AUT_AUTORIZANTE_STR";
	public final static String	ATT_AUT_AUTORIZADO					= "AUT_AUTORIZADO_STR";

	// labels de los componentes
	public final static String	ATT_AUT_ACTUACION_CBO				= "AUT_ACTUACION_CBO_FRM";
	public final static String	ATT_AUT_AUTORIZANTE_CBO				= "AUT_AUTORIZANTE_CBO_FRM";
	public final static String	ATT_AUT_AUTORIZADO_LOGIN_TXT		= "AUT_AUTORIZADO_LOGIN_TXT_FRM";
	public final static String	ATT_AUT_ID_ENTIDAD_HIDD_TXT			= "AUT_ID_ENTIDAD_HIDD_TXT_FRM";
	public final static String	ATT_AUT_AUTORIZADO_LOGIN_GRD		= "AUT_AUTORIZADO_LOGIN_GRD";
	public final static String	ATT_AUT_AUTORIZADO_NOMBRE_GRD		= "AUT_AUTORIZADO_NOMBRE_GRD";
	/**
	 * Shares the value "INDICE_HISTORIA" with ATT_USUAUS_INDEX_TXT, so a lookup through either
	 * constant reaches the same entry.
	 */
	public final static String	ATT_AUT_INDICE_GRILLA				= "INDICE_HISTORIA";

	// Atributos de nodos
	public final static String	ATT_ND_USR_NODO_STR					= "ND_USR_NODO_STR";
	public final static String	ATT_ND_USR_USUARIO_STR				= "ND_USR_USUARIO_STR";

	public final static String	ATT_ND_USR_OFICINA_CODE_STR			= "ND_USR_OFICINA_CODE_STR";
	public final static String	ATT_ND_USR_ARCHIVADOR_STR			= "ND_USR_ARCHIVADOR_STR";
	public final static String	ATT_ND_USR_OFICINA_STR				= "ND_USR_OFICINA_STR";

	/**
	 * This and ATT_ND_HIS_TITULO_NODO_STR below use the same words in a different order, but they
	 * are separate keys.
	 */
	public final static String	ATT_ND_HIS_USR_NODO_TITULO_STR		= "ND_HIS_USR_NODO_TITULO_STR";
	public final static String	ATT_ND_HIS_USR_NOMBRE_USUARIO_STR	= "ND_HIS_USR_NOMBRE_USUARIO_STR";
	public final static String	ATT_ND_HIS_USR_OFICINA_STR			= "ND_HIS_USR_OFICINA_STR";
	public final static String	ATT_ND_HIS_USR_FECHA_DTM			= "ND_HIS_USR_FECHA_DTM";

	public final static String	ATT_ND_HIS_USR_USUARIO_CREADOR_STR	= "ND_HIS_USR_USUARIO_CREADOR_STR";

	public final static String	ATT_ND_HIS_DEPENDENCIA_STR			= "ND_HIS_DEPENDENCIA_STR";
	public final static String	ATT_ND_HIS_DEPENDENCIA_CODE_STR		= "ND_HIS_DEPENDENCIA_CODE_STR";
	public final static String	ATT_ND_HIS_AREA_STR					= "ND_HIS_AREA_STR";
	public final static String	ATT_ND_HIS_AREA_CODE_STR			= "ND_HIS_AREA_CODE_STR";
	public final static String	ATT_ND_HIS_FECHA_CREACION_DTM		= "ND_HIS_FECHA_CREACION_DTM";
	public final static String	ATT_ND_HIS_USUARIO_CREADOR_STR		= "ND_HIS_USUARIO_CREADOR_STR";

	public final static String	ATT_ND_HIS_ARCHIVO_STR				= "ND_HIS_ARCHIVO_STR";
	public final static String	ATT_ND_HIS_USR_USUARIO_STR			= "ND_HIS_USR_USUARIO_STR";
	public final static String	ATT_ND_HIS_USR_NODO_NAME_STR		= "ND_HIS_USR_NODO_NAME_STR";
	public final static String	ATT_ND_HIS_USR_ARCHIVADOR_STR		= "ND_HIS_USR_ARCHIVADOR_STR";

	public final static String	ATT_ND_HIS_TITULO_NODO_STR			= "ND_HIS_TITULO_NODO_STR";
	public final static String	ATT_ND_HIS_NOMBRE_NODO_STR			= "ND_HIS_NOMBRE_NODO_STR";

	/**
	 * The value drops the ND_HIS_ prefix and the _STR suffix, and differs from
	 * ATT_NODO_USU_MODIFICADO_SI_NO only by "USU_"; the two keys have to stay distinct.
	 */
	public final static String	ATT_ND_HIS_MODIFICADO_SI_NO_STR		= "NODO_MODIFICADO_SI_NO";

	public final static String	ATT_ND_HIS_CODIGO_NODO_STR			= "ND_HIS_CODIGO_NODO_STR";

	/**
	 * The value carries no _STR suffix, although most keys in this class do.
	 */
	public final static String	ATT_NODO_USU_MODIFICADO_SI_NO		= "NODO_USU_MODIFICADO_SI_NO";

	// Atributos internos áreas de archivo
	public final static String	ATT_ND_AREAS_HIS_NAME_STR			= "ND_AREAS_HIS_NAME_STR";
	public final static String	ATT_ND_AREAS_HIS_CODE_STR			= "ND_AREAS_HIS_CODE_STR";
	public final static String	ATT_ND_AREAS_HIS_ID_STR				= "ND_AREAS_HIS_ID_STR";
	public final static String	ATT_ND_AREAS_HIS_FECHA_CREACION_DTM	= "ND_AREAS_HIS_FECHA_CREACION_DTM";
	public final static String	ATT_ND_AREAS_HIS_USUARIO_CREADOR_STR= "ND_AREAS_HIS_USUARIO_CREADOR_STR";

	public final static String	ATT_ND_DEPENDENCIA_STR				= "ND_DEPENDENCIA_STR";
	public final static String	ATT_ND_AREA_STR						= "ND_AREA_STR";

	public final static String	ATT_ND_TITULO_NODO_STR				= "ND_TITULO_NODO_STR";

	public final static String	ATT_ND_ARCHIVO_STR					= "ND_ARCHIVO_STR";
	
	// Atributos internos Oficinas expediente ES/EN
	public final static String ATT_TIPO_EXP_DEPENDENCIA_ENUM = "TIPO_EXP_DEPENDENCIA_ENUM";

	// Atributos área alta de nodo
	public static String ATT_ND_AREA_ALTA_STR = "ND_AREA_ALTA_STR";
	
	// Atributos usuario modificante directorio de nodo
	public static String ATT_ND_USU_NODO_MODIF_STR = "ND_USU_NODO_MODIF_STR";
	
	//Atributos de unidades organizativas (publicos).
	public final static String ATT_UO_HIS_NAME_STR			  = "UO_HIS_NAME_STR";
	public final static String ATT_UO_HIS_NAME_OCULTO_STR	  = "UO_HIS_NAME_OCULTO_STR";
	public final static String ATT_UO_HIS_CODE_STR 			  = "UO_HIS_CODE_STR";
	public final static String ATT_UO_NOMBRE_OFICINA_RAIZ     = "UO_NOMBRE_OFICINA_RAIZ_STR";
	public final static String ATT_UO_HIS_NOM_USU_CREADOR     = "UO_HIS_NOM_USU_CREADOR_STR";
	
	//Atributos de unidades organizativas. (internos)
	public final static String ATT_UO_HIS_ID_STR 		              = "UO_HIS_ID_STR";
	public final static String ATT_UO_HIS_FECHA_CREACION_DTM   	     = "UO_HIS_FECHA_CREACION_DTM";
	public final static String ATT_UO_HIS_USUARIO_CREADOR_STR = "UO_HIS_USUARIO_CREADOR_STR";
	public final static String ATT_UO_NOMBRE_STR 			  = "UO_NOMBRE_STR";
	public final static String ATT_UO_USR_USUARIO_STR 		  = "UO_USR_USUARIO_STR";
	public final static String ATT_UO_ADMINS_STR 			  = "UO_ADMINS_STR";
	public final static String ATT_UO_NOMBRES_STR 			  = "UO_NOMBRES_STR";
	/**
	 * The value is "UO_ADMINS_NOM_STR", not a string built from the constant name; lookups match
	 * the value, so that text is the real key.
	 */
	public final static String ATT_UO_ADMINS_OCULTO_STR	      = "UO_ADMINS_NOM_STR";
	/**
	 * Unlike ATT_UO_ADMINS_OCULTO_STR above, this value follows its constant name.
	 */
	public final static String ATT_UO_NOMBRES_OCULTO_STR	  = "UO_NOMBRES_OCULTO_STR";
	public final static String ATT_UO_FECHA_ALTA_DTE		  = "UO_FECHA_ALTA_DTE"; 
	
	/**
	  * Oculto de la relación entre nodos y unidades organizativas.
	  */
	public final static String ATT_UOS_OCULTO_STR			  = "UOS_OCULTO_STR";
	
	// grilla con restricciones de operación 
	public final static String GRD_RO_GRUPOS_PERMISO	=	"GRUPOS_PERMISO";
	public final static String GRD_RO_PERFILES_PERMISO	= 	"PERFILES_PERMISO"; 
	
	/**
	  * atributos de restricciones de operación
	  */
	public final static String ATT_RO_DESC_RO	 			= 	"ATT_DESCRIPCION_PERMISO_STR";
	public final static String ATT_RO_DOC_ANALISIS_IMPACTO 	=	"DOC_ANALISIS_IMPACTO_STR";
	/**
	 * These values carry "ATT_" inside the string itself, unlike ATT_RO_DOC_ANALISIS_IMPACTO and
	 * ATT_RO_NUEVA_INSTANCIA_STR.
	 */
	public final static String ATT_RO_GRUPOS_INIC_STR		=	"ATT_GRUPOS_INIC_STR"; 
	public final static String ATT_RO_PERFILES_INIC_STR		=	"ATT_PERFILES_INIC_STR";
	/**
	 * Kept apart from GRD_RO_GRUPOS_PERMISO and GRD_RO_PERFILES_PERMISO only by the "ATT_" prefix
	 * and "_STR" suffix in the value.
	 */
	public final static String ATT_RO_GRUPOS_PERMISO_STR	=	"ATT_GRUPOS_PERMISO_STR";
	public final static String ATT_RO_PERFILES_PERMISO_STR	=	"ATT_PERFILES_PERMISO_STR";
	public final static String ATT_RO_NUEVA_INSTANCIA_STR	=	"NUEVA_INSTANCIA_STR";
	
	/**
	  * botones de restricciones de operación
	  */
	public final static String BTN_RO_CONFIRMAR_CAMBIOS 		=		"CONFIRMAR_CAMBIOS";
	public final static String BTN_RO_LIBERAR_RO				=		"LIBERAR_RO";
	public final static String BTN_RO_ANALIZAR_IMPACTO 			=		"ANALIZAR_IMPACTO";
	public final static String BTN_RO_ANALIZAR_IMPACTO_LIBERAR 	=		"ANALIZAR_IMPACTO_LIBERAR";
	
	
	/**
	 * The value has no AD_ or GRD_ part; only the literal "PERMISOS_USUARIO" is matched.
	 */
	public final static String AD_GRD_PERMISOS_USUARIO = "PERMISOS_USUARIO";
	
	}
