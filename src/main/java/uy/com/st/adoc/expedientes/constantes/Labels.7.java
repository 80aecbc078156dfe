package uy.com.st.adoc.expedientes.constantes;

import com.st.util.i18n.I18N;

/**
 * Holds the key strings used across expedientes. Fields set from a string literal are compile-time
 * constants, so javac copies their values into every class that uses them; change a value and
 * recompile all callers, or they keep the old one. Fields set through resourceBundle are not
 * constants: they are read once, when this class is initialized.
 */
public class Labels {

    /**
     * Obtiene el I18N para los labels del modelo.
     */
    private static I18N resourceBundle = new I18N(
            "uy.com.st.adoc.expedientes.constantes.Labels");

    /**
     * Typed Object, not String, so this is not a compile-time constant: it is not inlined into
     * other classes, and it needs a cast or toString() wherever a String is expected.
     * PRC_DESHACER_PASE_EXPEDIENTE holds the same text.
     */
    public static final Object TSK_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";
    public static final Object PRC_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";
    /**
     * Also typed Object, so it is not inlined and must be compared with equals().
     */
    public static final Object GRP_pmills = "grupo_demo";

    /**
     * Static fields are initialized in the order they are written, so resourceBundle must stay
     * declared above every field that calls getString. If it were moved below, it would still be
     * null here and class initialization would fail. The lookup key is "REALIZAR_ACTUACION", not
     * the field name.
     */
    public static final String TSK_REALIZAR_ACTUACION_NOMBRE = resourceBundle.getString("REALIZAR_ACTUACION");
    public static final String FINALIZAR = resourceBundle.getString("FINALIZAR");
    public static final String PLAZO_EXPIRADO_LBL = resourceBundle.getString("PLAZO_EXPIRADO_LBL");
    public static final String PLAZO_EJECUTADO_LBL = resourceBundle.getString("PLAZO_EJECUTADO_LBL");
    public static final String PLAZO_MSG_DATOS_DEL_EXPEDIENTE = resourceBundle.getString("PLAZO_MSG_DATOS_DEL_EXPEDIENTE");
    public static final String PLAZO_MSG_DATOS_DE_LA_ACTUACION = resourceBundle.getString("PLAZO_MSG_DATOS_DE_LA_ACTUACION");
    public static final String PLAZO_MSG_USUARIO_CREADOR_EXP = resourceBundle.getString("PLAZO_MSG_USUARIO_CREADOR_EXP");
    public static final String PLAZO_MSG_USUARIO_CREADOR_ACT = resourceBundle.getString("PLAZO_MSG_USUARIO_CREADOR_ACT");
    public static final String PLAZO_MSG_FECHA_EXP_CREACION = resourceBundle.getString("PLAZO_MSG_FECHA_EXP_CREACION");
    public static final String PLAZO_MSG_FECHA_ACT_CREACION = resourceBundle.getString("PLAZO_MSG_FECHA_ACT_CREACION");
    public static final String PLAZO_MSG_FECHA_EXP_FIN = resourceBundle.getString("PLAZO_MSG_FECHA_EXP_FIN");
    public static final String PLAZO_MSG_FECHA_ACT_FIN = resourceBundle.getString("PLAZO_MSG_FECHA_ACT_FIN");
    public static final String PLAZO_MSG_EN_ALARMA_EXP = resourceBundle.getString("PLAZO_MSG_EN_ALARMA_EXP");
    public static final String PLAZO_MSG_EN_ATRASO_EXP = resourceBundle.getString("PLAZO_MSG_EN_ATRASO_EXP");
    public static final String PLAZO_MSG_EN_ALARMA_ACT = resourceBundle.getString("PLAZO_MSG_EN_ALARMA_ACT");
    public static final String PLAZO_MSG_EN_ATRASO_ACT = resourceBundle.getString("PLAZO_MSG_EN_ATRASO_ACT");
    public static final String PLAZO_TOOLTIP_PLAZO_EJECUTADO = resourceBundle.getString("PLAZO_TOOLTIP_PLAZO_EJECUTADO");
    public static final String PLAZO_MSG_ATRASO = resourceBundle.getString("PLAZO_MSG_ATRASO");
    public static final String PLAZO_MSG_ALARMA = resourceBundle.getString("PLAZO_MSG_ALARMA");
    public static final String RESERVA_GRUPOS_TODOS = resourceBundle.getString("RESERVA_GRUPOS_TODOS");
    public static final String RESERVA_ESTADO_DISPONIBLE = resourceBundle.getString("RESERVA_ESTADO_DISPONIBLE");
    public static final String RESERVA_ESTADO_NO_DISPONIBLE = resourceBundle.getString("RESERVA_ESTADO_NO_DISPONIBLE");
    
	
    /* atributos persistentes referidos a los documentos fisicos */
    
	/***************************
    ATRIBUTOS DE EXPEDIENTE     *
    ****************************/
    public static final String ATT_EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR = "EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR";
    /**
     * Field names carry an ATT_ prefix that the values leave out. Code that matches by value needs
     * the string on the right, not the field name.
     */
    public static final String ATT_EXP_HIS_USR_DOC_FISICO_TMP_STR = "EXP_HIS_USR_DOC_FISICO_TMP_STR";
    public static final String ATT_EXP_HIS_BAJA_DOC_FISICO_TMP_STR = "EXP_HIS_BAJA_DOC_FISICO_TMP_STR";
    public static final String ATT_EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT = "EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT";
    public static final String ATT_EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT = "EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT";

	/**
	 * ACTNUM_SECUENCIAL_STR and ACTNUM_SECUENCIAL are separate keys. Renaming one does not affect
	 * the other.
	 */
	public static final String ATT_ACTNUM_SECUENCIAL_STR		= "ACTNUM_SECUENCIAL_STR";
	public static final String ATT_ACTNUM_ANIO					= "ACTNUM_ANIO";
	public static final String ATT_ACTNUM_SECUENCIAL			= "ACTNUM_SECUENCIAL";

	public static final String ATT_EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR = "EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR";

    public static final String ATT_EXP_USUARIO_CLASIFICADOR_INICIAL_STR = "EXP_USUARIO_CLASIFICADOR_INICIAL_STR";
    public static final String ATT_EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR = "EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR";
    public static final String FRM_VALIDAR_CLASIFICACION = "VALIDAR_CLASIFICACION";
    /**
     * The value is the form value above with a "TAB_" prefix.
     */
    public static final String FRM_TAB_VALIDAR_CLASIFICACION = "TAB_VALIDAR_CLASIFICACION";

    public static final String LBL_CLASIFICACION_ANTERIOR = "LBL_CLASIFICACION_ANTERIOR";
    public static final String LBL_DESCARGAR_EXPEDIENTE = "LBL_DESCARGAR_EXPEDIENTE";
    public static final String BTN_MODIFICAR_CLASIFICACION = "BTN_MODIFICAR_CLASIFICACION";

    public static final String EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR = "EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR";
    public static final String EXP_CLASIFICACION_NUEVA_STR = "EXP_CLASIFICACION_NUEVA_STR";
    public static final String EXP_MOTIVO_CLASIFICACION_STR = "EXP_MOTIVO_CLASIFICACION_STR";
    
    
    /***************************
    ATRIBUTOS DE FORMINI       *
    ****************************/
    public static final String ATT_FORMINI_FILTRAR_FORMULARIO = "FORMINI_FILTRAR_FORMULARIO_STR";
    /**
     * Each *_ANT_STR key has a matching *_ACTUAL_STR key below, in the same order: año, UE,
     * inciso, sec.
     */
    public static final String ATT_TRA_ANIO_ANT_STR = "TRA_ANIO_ANT_STR";
    public static final String ATT_TRA_UE_ANT_STR = "TRA_UE_ANT_STR";
    public static final String ATT_TRA_INCISO_ANT_STR = "TRA_INCISO_ANT_STR";
    public static final String ATT_TRA_SEC_ANT_STR = "TRA_SEC_ANT_STR";
    public static final String ATT_TRA_ANIO_ACTUAL_STR = "TRA_ANIO_ACTUAL_STR";
    public static final String ATT_TRA_UE_ACTUAL_STR = "TRA_UE_ACTUAL_STR";
    public static final String ATT_TRA_INCISO_ACTUAL_STR = "TRA_INCISO_ACTUAL_STR";
    public static final String ATT_TRA_SEC_ACTUAL_STR = "TRA_SEC_ACTUAL_STR";
    public static final String ATT_TRA_ESTADO_EXP_STR = "TRA_ESTADO_EXP_STR";
    public static final String ATT_EXP_OID_STR = "EXP_OID_STR";
    public static final String ATT_TIPO_EXP_AREA_ENUM = "TIPO_EXP_AREA_ENUM";
    public static final String ATT_TIPO_EXP_AREA_STR = "TIPO_EXP_AREA_STR";
    public static final String ATT_TIPO_EXP_OFICINA_ENUM = "TIPO_EXP_OFICINA_ENUM";
    public static final String ATT_EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR = "EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR";

    /***************************
     ATRIBUTOS DE PASE MASIVO  *
     ****************************/

    public static final String ATT_DP_SELECCIONAR_EXP_PM = "DP_SELECCIONAR_EXP_PM";
    public static final String ATT_DP_NRO_EXP_PM = "DP_NRO_EXP_PM";
    public static final String ATT_DP_NRO_PM = "DP_NRO_PM";
    public static final String ATT_DP_ASUNTO_EXP_PM = "DP_ASUNTO_EXP_PM";
    public static final String ATT_DP_TIPO_EXPEDIENTE_PM = "DP_TIPO_EXPEDIENTE_PM";
    public static final String ATT_DP_OFICINA_DESTINO_PM = "DP_OFICINA_DESTINO_PM";
    public static final String ATT_DP_USUARIO_DESTINO_PM = "DP_USUARIO_DESTINO_PM";
    public static final String ATT_DP_FECHA_ENVIO_PM = "DP_FECHA_ENVIO_PM";
    public static final String ATT_EXP_TIPO_PASE_DESHACER_STR = "EXP_TIPO_PASE_DESHACER_STR";
    public static final String ATT_DP_FILTRO_NRO_PM = "DP_FILTRO_NRO_PM";
    public static final String ATT_DP_FILTRO_OFICINA_DESTINO_PM = "DP_FILTRO_OFICINA_DESTINO_PM";
    public static final String ATT_DP_FILTRO_NRO_EXP_PM = "DP_FILTRO_NRO_EXP_PM";
    public static final String ATT_DP_FILTRO_USUARIO_DESTINO_PM = "DP_FILTRO_USUARIO_DESTINO_PM";
    public static final String ATT_DP_FILTRO_ASUNTO_PM = "DP_FILTRO_ASUNTO_PM";
    public static final String ATT_DP_FILTRO_TIPO_EXP_PM = "DP_FILTRO_TIPO_EXP_PM";
    /**
     * DESDE and HASTA are the two ends of one send-date filter and are kept as a pair.
     */
    public static final String ATT_DP_FILTRO_FECHA_ENVIO_DESDE_DTM = "DP_FILTRO_FECHA_ENVIO_DESDE_DTM";
    public static final String ATT_DP_FILTRO_FECHA_ENVIO_HASTA_DTM = "DP_FILTRO_FECHA_ENVIO_HASTA_DTM";


    /***************************
	ATRIBUTOS DE EMITIR REMITO *
    ****************************/
    public static final String FRM_EMITIR_REMITO						= "FRM_EMITIR_REMITO";
    public static final String ATT_EMREM_TIPO_PASE_STR 					= "EMREM_TIPO_PASE_STR";
    public static final String ATT_EMREM_TIPO_REMITO 						= "EMREM_TIPO_REMITO";
    public static final String ATT_EMREM_OFICINA_DESTINO_MDL_STR 			= "EMREM_OFICINA_DESTINO_MDL_STR";
    public static final String ATT_EMREM_USUARIO_DESTINO_PM_STR 			= "EMREM_USUARIO_DESTINO_PM_STR";
    /**
     * The value is the generic "BTN_BUSCAR", not the field name, so any lookup by "BTN_BUSCAR"
     * also finds this entry.
     */
    public static final String BTN_BUSCAR_EMITIR_REMITO					= "BTN_BUSCAR";

    public static final String GRD_EMREM_EXPEDIENTES_INDIVIDUALES			= "GRD_EMREM_EXPEDIENTES_INDIVIDUALES";
    public static final String ATT_EMREM_EXP_IND_NRO_PASE_STR				= "EMREM_EXP_IND_NRO_PASE_STR";
    public static final String ATT_EMREM_EXP_IND_NRO_EXP_STR				= "EMREM_EXP_IND_NRO_EXP_STR";
    public static final String ATT_EMREM_EXP_IND_TIPO_EXP_STR				= "EMREM_EXP_IND_TIPO_EXP_STR";
    public static final String ATT_EMREM_EXP_IND_ASUNTO_STR				= "EMREM_EXP_IND_ASUNTO_STR";
    public static final String ATT_EMREM_EXP_IND_OFICINA_DESTINO_STR		= "EMREM_EXP_IND_OFICINA_DESTINO_STR";
    public static final String ATT_EMREM_EXP_IND_USUARIO_DESTINO_STR		= "EMREM_EXP_IND_USUARIO_DESTINO_STR";
    public static final String ATT_EMREM_EXP_IND_FECHA_PM_STR				= "EMREM_EXP_IND_FECHA_PM_STR";
    /**
     * The value is "BTN_IMPRIMIR_REMITO", which lacks the _INDIVIDUAL in the field name.
     */
    public static final String BTN_IMPRIMIR_REMITO_INDIVIDUAL 				= "BTN_IMPRIMIR_REMITO";

    public static final String GRD_EMREM_PASES_MASIVOS					= "GRD_EMREM_PASES_MASIVOS";
    public static final String ATT_EMREM_PM_NRO_PASE_STR					= "EMREM_PM_NRO_PASE_STR";
    public static final String BTN_EXPEDIENTES_PASE_MASIVO 				= "BTN_EXPEDIENTES_PASE_MASIVO";
    public static final String ATT_EMREM_PM_OFICINA_DESTINO_STR			= "EMREM_PM_OFICINA_DESTINO_STR";
    public static final String ATT_EMREM_PM_USUARIO_DESTINO_STR			= "EMREM_PM_USUARIO_DESTINO_STR";
    public static final String ATT_EMREM_PM_FECHA_PASE_STR				= "EMREM_PM_FECHA_PASE_STR";
    public static final String BTN_IMPRIMIR_REMITO_PM 					= "BTN_IMPRIMIR_REMITO_PM";

    /**
     * TSK_EMITIR_REMITO and ENT_EMITIR_REMITO share the value "EMITIR_REMITO" and cannot be told
     * apart by value.
     */
    public static final String TSK_EMITIR_REMITO						= "EMITIR_REMITO";
    public static final String ENT_EMITIR_REMITO						= "EMITIR_REMITO";

    /**
     * Every ATT_EMREM_* value above starts with this text plus "_". For example, "EMREM" +
     * "_TIPO_PASE_STR" gives ATT_EMREM_TIPO_PASE_STR. Changing either side breaks that match.
     */
    public static final String PREFIJO_EMITIR_REMITO 					= "EMREM";

    public static final String ATT_EMREM_EXP_IND_SELECCIONAR_STR           = "EMREM_EXP_IND_SELECCIONAR_STR";

    public static final String BTN_IMPRIMIR_REMITO_SELECCIONADOS			= "BTN_IMPRIMIR_REMITO_SELECCIONADOS";
    public static final String ATT_EMREM_OFICINA_ACTUAL_STR 				= "EMREM_OFICINA_ACTUAL_STR";
    
    /***************************
	ATRIBUTOS DE PASE_FIRMA	   *
	****************************/
	public static final String ATT_EXP_PROXIMO_PASO_PASE_FIRMA_STR			= "EXP_PROXIMO_PASO_PASE_FIRMA_STR";
	public static final String ATT_EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR	= "EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR";
	public static final String ATT_EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR	= "EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR";
	public static final String ATT_EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR	= "EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR";

	/***************************
	ATRIBUTOS DE MANT PRIODIDADES	*
	****************************/
	public static final String ATT_MPRIO_NOMBRE_PRIORIDAD_LISTA_STR	= "MPRIO_NOMBRE_PRIORIDAD_LISTA_STR";
	public static final String ATT_PRIO_CODIGO_ENUM	                = "PRIO_CODIGO_ENUM";
	public static final String ATT_LBL_HTML_IMAGEN					= "LBL_HTML_IMAGEN";
	public static final String ATT_MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR ="MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR";
	
	public static final String GRILLA_PRIO							= "GRILLA_PRIO";
	public static final String FRM_MANT_PRIORIDADES					= "FRM_MANT_PRIORIDADES";
	public static final String PRIO_ORDEN							= "PRIO_ORDEN";
	
	/**
	 * This is the value of ATT_MPRIO_NOMBRE_PRIORIDAD_LISTA_STR with "_AUX" added. The next line
	 * does the same for PRIO_CODIGO_ENUM.
	 */
	public static final String ATT_MPRIO_NOMBRE_PRIORIDAD_LISTA_STR_AUX = "MPRIO_NOMBRE_PRIORIDAD_LISTA_STR_AUX";
	public static final String ATT_PRIO_CODIGO_ENUM_AUX 				= "PRIO_CODIGO_ENUM_AUX";
	

	/***************************
	 ATRIBUTOS DE VALIDAR_DESTINO_PASE_FIRMA	*
	 ****************************/
	public static final String FRM_VALIDAR_DESTINO_PASE_FIRMA				= "FRM_VALIDAR_DESTINO_PASE_FIRMA";

	public static final String ATT_EXP_OFICINA_DESTINO_PP_M_STR				= "EXP_OFICINA_DESTINO_PP_M_STR";
	public static final String ATT_EXP_USUARIO_DESTINO_PP_M_STR				= "EXP_USUARIO_DESTINO_PP_M_STR";
	public static final String ATT_EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR = "EXP_NO_VALIDA_PP_PASE_A_FIRMA_STR";

	
	/***************************
	ATRIBUTOS DE INGRESAR AL AREA COMUN	*
	****************************/
	public static final String ATT_AC_FILTRO_NRO_EXPEDIENTE_STR = "AC_FILTRO_NRO_EXPEDIENTE_STR";
	/**
	 * The value ends in "_EXPEDIENTE", not "_EXP" as in the field name.
	 */
	public static final String ATT_AC_SELECCIONAR_EXP = "AC_SELECCIONAR_EXPEDIENTE";
	public static final String ATT_AC_NRO_EXPEDIENTE_STR = "AC_NRO_EXPEDIENTE_STR";
	public static final String ATT_AC_ASUNTO_STR = "AC_ASUNTO_STR";
	public static final String ATT_AC_NRO_EXPEDIENTE_TEMP_STR = "AC_NRO_EXPEDIENTE_TEMP_STR";	

	public static final String ATT_VIN_SEL_DESBALDUQUE_STR = "VIN_SEL_DESBALDUQUE_STR";	

	/***************************
	ATRIBUTOS DE ADMINISTRAR DESCRITORES *
	****************************/
	public static final String ATT_ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR = "ADM_DESC_RECIBIR_NOTIF_EMAIL_EXP_STR"; 
	public static final String ATT_ADM_DESC_FOTO_USR					= "ADM_DESC_FOTO_USR"; 
	public static final String ATT_ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR	= "ADM_DESC_USAR_INTERFAZ_HTML_APPLET_STR"; 

	/***************************
	ATRIBUTOS DE DATOS PERSONALES	*
	****************************/
	public static final String FRM_CC_DATOS_PERSONALES					= "CC_DATOS_PERSONALES";
	/**
	 * The value is FRM_CC_DATOS_PERSONALES's value with a "TAB_" prefix.
	 */
	public static final String FRM_TAB_CC_DATOS_PERSONALES				= "TAB_CC_DATOS_PERSONALES";

	/***************************
	ATRIBUTOS DE EXPEDIENTE *
	****************************/
    public static final String ATT_EXP_VERSION_PROCESO_EXP_STR= "EXP_VERSION_PROCESO_EXP_STR";
	
	/***************************
	ATRIBUTOS DE EXPEDIENTE *
	****************************/
	public static final String FRM_DEVOLVER_EXPEDIENTE_ARCHIVO = "FRM_DEVOLVER_EXPEDIENTE_ARCHIVO";
	
    /**
     * This is read from the bundle at class initialization, like the fields at the top, so it
     * depends on resourceBundle being declared first.
     */
    public static final String PARAM_TIPO_EMAIL_A_ENVIAR  	= resourceBundle.getString("PARAM_TIPO_EMAIL_A_ENVIAR");
	
    
	public static final String ATT_FORMINI_GENERICO_STR				 = "FRM_DEVOLVER_EXPEDIENTE_ARCHIVO";
	public static final String ATT_FORMINI_TIPO_EXPEDIENTE_STR = "FORMINI_TIPO_EXPEDIENTE_STR";
	public static final String ATT_FORMINI_FILTRAR_FORMINI_GNR = "FORMINI_FILTRAR_FORMINI_GNR";	
	
    /**
     * This comes from the bundle, not a literal, so it is not inlined into callers.
     */
    public static final String SQL_SERVER  	= resourceBundle.getString("SQL_SERVER");
    
	// Grupo: OFICINAS  
	public static final String PRMT_WS_OFICINA_ORIGEN_EXPEDIENTE				= "PRMT_OFICINA_ORIGEN_EXPEDIENTE";
    // Grupo: EXPEDIENTE         
    public static final String PRMT_WS_TIPO_EXPEDIENTE							= "PRMT_TIPO_EXPEDIENTE";
    /**
     * As with the two fields above it, the value drops the "WS_" in the field name:
     * PRMT_WS_ASUNTO_EXPEDIENTE holds "PRMT_ASUNTO_EXPEDIENTE".
     */
    public static final String PRMT_WS_ASUNTO_EXPEDIENTE						= "PRMT_ASUNTO_EXPEDIENTE";
    public static final String PRMT_WS_PRIORIDAD_EXPEDIENTE						= "PRMT_PRIORIDAD_EXPEDIENTE";
    public static final String PRMT_WS_CONFIDENCIALIDAD_EXPEDIENTE				= "PRMT_CONFIDENCIALIDAD_EXPEDIENTE";
    public static final String PRMT_WS_DOCUMENTACION_FISICA_EXPEDIENTE			= "PRMT_DOCUMENTACION_FISICA_EXPEDIENTE";
    public static final String PRMT_WS_CLASIFICACION_EXPEDIENTE					= "PRMT_CLASIFICACION_EXPEDIENTE";
    public static final String PRMT_WS_NRO_EXPEDIENTE_STR						= "PRMT_NRO_EXPEDIENTE_STR";
    
	/**
	 * The value is "EXP_REGENERANDO_CARATULA", without the "_STR" suffix the field name has.
	 */
	public static final String ATT_EXP_REGENERANDO_CARATULA_STR	= "EXP_REGENERANDO_CARATULA";
	
	public static final String ATT_TT_CAMPOS_TABLA_EXTERNA = "TT_CAMPOS_TABLA_EXTERNA";
	
}
