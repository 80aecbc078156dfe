package uy.com.st.adoc.expedientes.constantes;

/**
 * Every String here is a compile-time constant, so Java copies its value into each class that
 * reads it. Changing a value only takes effect in callers once they are recompiled too.
 */
public class Labels {

	// ENTIDADES
	public static final String ENT_MANT_NODO_DISTRIBUCION = "MANT_NODO_DISTRIBUCION";
	// ENTIDADES DE ORGANIGRAMA
	public static final String ENT_MANT_UNIDADES_ORGANIZACIONALES = "MANT_UNIDADES_ORGANIZACIONALES";
	public static final String ENT_DATOS_ARCHIVOS = "DATOS_ARCHIVOS";
	public static final String ENT_ND = "ND";
	/**
	 * The value carries an ENT_RSV_ form that differs from the name.
	 */
	public static final String ENT_NUMEROS_RESERVADOS = "ENT_RSV_NRO_RESERVADO";

	public static final String ENT_UNIDAD_EJECUTORA = "UNIDAD_EJECUTORA";
	/**
	 * A readable mixed-case text, not an upper-case key like the names around it.
	 */
	public static final String ENT_UNIDAD_EJE_DEFAULT = "Sin determinar";

	public static final String ENT_UOS_USUARIOS = "UOS_USUARIOS";
	public static final String ENT_UO = "UO";

	/**
	 * The name ends in RO, but the value is "PERMISOS". FRM_RO_CARGA_PERMISOS likewise holds
	 * "FRM_CARGA_PERMISOS".
	 */
	public static final String ENT_RO = "PERMISOS";

	public static final String ENT_ADM_DESC = "ADMINISTRACION_DESCENTRALIZADA";
	public static final String ENT_MANT_ORGANISMOS = "MANT_ORGANISMOS";


	
	/**
	 * These task values contain spaces, while the later task values use underscores. Each must be
	 * kept character for character, spaces included.
	 */
	public static final String TSK_REALIZAR_ACTUACION = "REALIZAR ACTUACION";
	/**
	 * Same text as FRM_FIRMA. These are separate constants, so editing one leaves the other as it
	 * is.
	 */
	public static final String TSK_FIRMA = "FIRMA";
	public static final String TSK_SIMIL_FIRMA = "SIMIL FIRMA";
	public static final String TSK_ARCHIVAR_EXPEDIENTE = "ARCHIVAR EXPEDIENTE";
	public static final String TSK_INICIAR_EXPEDIENTE = "INICIAR EXPEDIENTE";
	/**
	 * Same text as FRM_ACTUACIONES_HISTORIAL. Renaming one does not rename the other.
	 */
	public static final String TSK_ACTUACIONES_HISTORIAL = "ACTUACIONES_HISTORIAL";
	public static final String FRM_TIPO_COMUNICACION = "TIPO_COMUNICACION";
	public static final String TSK_A_LA_ESPERA = "A LA ESPERA";
	public static final String TSK_EN_ORGANISMO_EXTERNO = "EN_ORGANISMO_EXTERNO";
	/**
	 * The value is a shortened form, "EN_OE_POR_FIEE", not the constant name.
	 */
	public static final String TSK_EN_FIEE_ORGANISMO_EXTERNO = "EN_OE_POR_FIEE";
	public static final String TSK_RECLASIFICAR_EXPEDIENTE = "RECLASIFICAR_EXPEDIENTE";
	/**
	 * TSK_AT_CREAR_ACTA and FRM_AT_CREAR_ACTA, and TSK_AT_SUBIR_ACTA and FRM_AT_SUBIR_ACTA, hold
	 * identical text in pairs.
	 */
	public static final String TSK_AT_CREAR_ACTA = "AT_CREAR_ACTA";
	public static final String TSK_AT_SUBIR_ACTA = "AT_SUBIR_ACTA";
	public static final String TSK_AT_ARCHIVAR_ACTA = "AT_ARCHIVAR_ACTA";
	public static final Object TSK_DESHACER_PASE_EXPEDIENTE;

	
	/**
	 * FLD_PDF_CARATULA_EMBEBIDA below holds the same text with a "PDF_" prefix.
	 */
	public static final String FRM_CARATULA_EMBEBIDA = "CARATULA_EMBEBIDA"; 
	public static final String FRM_CARATULA = "CARATULA";
	public static final String FRM_NUMERO_EXPEDIENTE = "NUMERO_EXPEDIENTE";
	public static final String FRM_PROXIMO_PASO = "PROXIMO_PASO";
	public static final String FRM_DECLARAR_AUSENCIA = "DECLARAR_AUSENCIA";
	public static final String FRM_TRABAJAR_EXPEDIENTES = "TRABAJAR_EXPEDIENTES";
	public static final String FRM_MARCAR_AUSENCIA = "MARCAR_AUSENCIA";
	/**
	 * Like FRM_DENUNCIANTE, the value keeps the FRM_ text, unlike most other form values.
	 */
	public static final String FRM_CONSULTANTE = "FRM_CONSULTANTE";
	public static final String FRM_DENUNCIANTE = "FRM_DENUNCIANTE";
	public static final String FRM_DESGLOSE_DESGLOSAR = "DESGLOSE_DESGLOSAR";
	public static final String FRM_BATCH_ARBOL_RRHH_ND = "BATCH_ARBOL_RRHH_ND";
	public static final String FRM_FIRMA = "FIRMA";
	/**
	 * The name uses FRM_, but the value begins with ATT_.
	 */
	public static final String FRM_IMP_CARATULA = "ATT_IMP_CAR";
	
	public static final String FRM_PASE_EXTERNO = "PASE_EXTERNO";
	public static final String FRM_PASE_INTERNO = "PASE_INTERNO";
	public static final String FRM_ALTA_USUARIO_EXTERNO = "ALTA_USUARIO_EXTERNO";
	public static final String FRM_DEFINIR_NOTIFICACION = "DEFINIR_NOTIFICACION";
	/**
	 * "ACTUACIONES" is also the value of PRC_ACTUACIONES and FLD_ACTUACIONES. Equal strings cannot
	 * tell the three roles apart.
	 */
	public static final String FRM_ACTUACIONES = "ACTUACIONES";
	public static final String FRM_ACTUACIONES_ARCHIVOS = "ACTUACIONES_ARCHIVOS";
	public static final String FRM_ACTUACIONES_HISTORIAL = "ACTUACIONES_HISTORIAL";
	public static final String FRM_OTROS_DATOS_USR = "FRM_OTROS_DATOS_USR";

	public static final String FRM_ALTA_VINC_SIMPLE = "FRM_ALTA_VINC_SIMPLE";
	public static final String FRM_HIST_VINC_SIMPLE = "FRM_HIST_VINC_SIMPLE";
	public static final String FRM_HIST_VINC_BALDUQUE = "FRM_HIST_VINC_BALDUQUE";
    public static final String FRM_ALTA_VINC_BALDUQUE = "FRM_ALTA_VINC_BALDUQUE";
	public static final String FRM_AT_CREAR_ACTA = "AT_CREAR_ACTA";
	public static final String FRM_AT_SUBIR_ACTA = "AT_SUBIR_ACTA";
	public static final String FRM_TAB_PASES = "TAB_PASES";
	public static final String FRM_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";
	public static final String FRM_UNIDAD_ORGANIZACIONAL_ALTA = "UNIDAD_ORGANIZACIONAL_ALTA";
	public static final String FRM_ADMINISTRADORES_UOS = "ADMINISTRADORES_UOS";

	/**
	 * PRC_MODIFICAR_CLASIFICACION holds the same text.
	 */
	public static final String FRM_MODIFICAR_CLASIFICACION = "MODIFICAR_CLASIFICACION";

	public static final String FRM_RO_CARGA_PERMISOS = "FRM_CARGA_PERMISOS";
	public static final String FRM_PERMISOS_USUARIO = "FRM_PERMISOS_USUARIO";
	/**
	 * A two-letter prefix. Code joining it to other text gets "UE" followed directly by that text.
	 */
	public static final String ENT_UNIDAD_EJECUTORA_PREF = "UE";
	/**
	 * The trailing " -" is part of the value. For example, "AG -" + "12" gives "AG -12", with no
	 * space after the dash.
	 */
	public static final String PREF_ACT_AUTO = "AG -";

	/**
	 * The values ending in _PRE or _PREF hold short prefixes such as "ACTNUM", "ENT_TACT" or
	 * "DSGL".
	 */
	public static final String ENT_ACT_NUM_PRE = "ACTNUM";

	public static final String ENT_TIPO_ACT_PRE = "ENT_TACT";
	public static final String ENT_TPO_TITULAR_PRE = "ENT_TTIT";

	public static final String ENT_EXP_PRE = "ENT_EXP";

	public static final String ENT_MANT_TIPO_EXPEDIENTE_PRE = "ENT_TEXP";
	public static final String PRO_EXP_PRE = "PRO_EXP";

	public static final String ENT_USUAUS_PRE = "USUAUS";

	public static final String ENT_AUTORIZAR_PRE = "AUT";
	public static final String ENT_CONSULTA_PRE = "CNS";
	public static final String ENT_DENUNCIA_PRE = "DEN";


	public static final String ENT_VINCULO_PREF = "VIN";

	public static final String ENT_DESGL_PRE = "DSGL";

	public static final String ENT_MARCA_PRE = "MAR";

	public static final String ENT_EXPEDIENTE_MARCA_PRE = "EXPMAR";

	public static final String ENT_MANT_ORG_EXT_PRE = "MNT_ORGS";

	public static final String FLD_PDF_CARATULA_EMBEBIDA = "PDF_CARATULA_EMBEBIDA";
	
	public static final String FLD_PATH_ARBOL = "PATH_ARBOL";
	public static final String FLD_EXP_LINK_FOLIADO = "EXP_LINK_FOLIADO";

	public static final String FLD_EXP_MSG_RELACIONADOS = "EXP_MSG_RELACIONADOS";
	public static final String FLD_EXP_MSG_BALDUCADO_A = "EXP_MSG_BALDUCADO_A";
	public static final String FLD_EXP_MSG_BALDUCADO_CON = "EXP_MSG_BALDUCADO_CON";
	public static final String FLD_EXP_MSG_INC_PARCIAL_A = "EXP_MSG_INC_PARCIAL_A";
	public static final String FLD_EXP_MSG_INC_PARCIAL_CON = "EXP_MSG_INC_PARCIAL_CON";
	public static final String FLD_GRD_HIJOS = "GRD_HIJOS";
	public static final String FLD_APPLET_FIRMA = "APPLET_FIRMA";

	public static final String FLD_LINKS_ARCHIVOS = "LINKS_ARCHIVOS";

	public static final String FLD_GRILLA_USU_A_FIRMAR = "GRILLA_USU_A_FIRMAR";
	public static final String FLD_GRILLA = "GRILLA";

	public static final String FLD_PATH_ARBOL_ND = "PATH_ARBOL_ND";

	public static final String FLD_LABEL_NOTIFICADOS = "LABEL_NOTIFICADOS";

	public static final String FLD_LABEL_FIRMAS = "LABEL_FIRMAS";
	public static final String FLD_GRILLA_USU_A_NOTIFICAR = "GRILLA_USU_A_NOTIFICAR";
	public static final String FLD_MEM_GRILLA_ADJUNTOS = "MEM_GRILLA_ADJUNTOS";
	public static final String FLD_ARCHIVOS = "ARCHIVOS";
	public static final String FLD_VER_EXPEDIENTE = "VER_EXPEDIENTE";
	public static final String FLD_VER_ACTA = "VER_ACTA";
	public static final String FLD_ACTUACIONES = "ACTUACIONES";
	public static final String FLD_VER_RESOLUCION = "VER_RESOLUCION";
	public static final String FLD_GRILLA_ADMINISTRADORES_NIVEL2 = "ADMINISTRADORES_NIVEL2";
	public static final String FLD_GRILLA_RECLASIFICAR = "RECLASIFICAR";
	
	public static final String BTN_FIRMAR_AG = "FIRMAR_AG";
	public static final String ATT_CONFIRMAR_BTN = "CONFIRMAR_BTN";
	public static final String ATT_REALIZAR_BTN = "REALIZAR_BTN";

	public static final String BTN_VER_MEMO = "BTN_VER_MEMO";

	public static final String BTN_VER_ACTUACION = "BTN_VER_ACTUACION";
	public static final String ATT_BALDUCAR_BTN = "BALDUCAR_BTN";
	public static final String BTN_AGREGAR_FIRMA = "BTN_AGREGAR_FIRMA";
	public static final String BTN_VALIDAR_FIRMA = "BTN_VALIDAR_FIRMA";
	public static final String BTN_AGREGAR_NOTIFICADOS = "BTN_AGREGAR_NOTIFICADOS";
	public static final String BTN_BUSCAR = "BTN_BUSCAR";
	public static final String BTN_BORRAR_UO = "BTN_BORRAR_UO";
	public static final String BTN_BORRAR_ADMINISTRADOR = "BTN_BORRAR_ADMINISTRADOR";

	public static final String ATT_TITULAR_LBL = "TITULAR_LBL";
	public static final String ATT_MENSAJE_LBL = "MENSAJE_LBL";
	/**
	 * This starts with GRUPOS_VIRTUALES even though it sits among the ATT_ labels.
	 */
	public static final String GRUPO_EN_TRANSICION = "VIRTUAL_EN_TRANSICION";
	public static final String ATT_LBL_MSG_PLAZO_ACTUACION = "LBL_MSG_PLAZO_ACTUACION";


	public static final String PAR_USUARIO = "USUARIO";

	public static final String PAR_OPC_TOMAR = "OPC_TOMAR";
	public static final String PAR_FORMULARIO = "FORMULARIO";

	public static final String PRM_NUMERO_FIRMANTE = "NUMERO_FIRMANTE";
	/**
	 * PRC_DESARCHIVAR_EXPEDIENTES holds the same text. QRY_DESARCHIVAR_EXPEDIENTE differs: it uses
	 * a space instead of an underscore and keeps the plural.
	 */
	public static final String PRO_DESARCHIVAR_EXPEDIENTES = "DESARCHIVAR_EXPEDIENTES";
	public static final String PRO_SUB_PRO_EXPEDIENTE = "SUBP_EXP";
	public static final String PRO_EXP = "EXPEDIENTE";
	public static final String PRC_ACTUACIONES = "ACTUACIONES";
	public static final String PRO_NOTIFICACION = "NOTIFICACION";
	public static final String PRC_DESARCHIVAR_EXPEDIENTES = "DESARCHIVAR_EXPEDIENTES";
	public static final String PRC_MODIFICAR_CLASIFICACION = "MODIFICAR_CLASIFICACION";
	public static final Object PRC_DESHACER_PASE_EXPEDIENTE;
	public static final String PRC_DESHACER_ARCHIVO = "DESHACER_ARCHIVO";
	public static final String PRC_OBTENER_FIEE_ARTEE = "OBTENER_FIEE_ARTEE";
	public static final String PRO_GESTIONAR_CUENTA = "GESTIONAR_CUENTA";

	public static final String GRUPO_CLASIFICADOR_NIVEL1 = "VIRTUAL_CLASIFICADOR_NIVEL1";
	public static final String GRUPO_CLASIFICADOR_NIVEL2 = "VIRTUAL_CLASIFICADOR_NIVEL2";
	public static final String GRP_VIRTUAL_ADMINISTRADOR_OFICIOS = "VIRTUAL_ADMINISTRADOR_OFICIOS";
	public static final Object GRP_pmills;
	public static final String GRP_raguerre = "usuario_ejemplo";


	/**
	 * Every name starting GRUPO_, the GRP_VIRTUAL_ and GRP_TC_ names and GRUPO_CLASIFICADOR_
	 * values begin with this text. A startsWith test on it matches all of them, including the
	 * three that end in an underscore.
	 */
	public static final String GRUPOS_VIRTUALES = "VIRTUAL_";
	public static final String GRUPO_CONFIDENCIAL = "VIRTUAL_CONFIDENCIAL";
	public static final String GRUPO_PRIORIDAD = "VIRTUAL_PRIORIDAD";

	/**
	 * This value, GRUPO_NODO_DISTRIBUCION and GRUPO_AD_HOC end in "_", unlike the full group names
	 * around them. They are matched by GRUPOS_VIRTUALES as well.
	 */
	public static final String GRUPO_DE_TRABAJO = "VIRTUAL_GT_";
	public static final String GRUPO_NODO_DISTRIBUCION = "VIRTUAL_ND_";

	public static final String GRUPO_ARCHIVADOR = "VIRTUAL_ARCHIVADOR";
	public static final String GRUPO_ACORDONADOR = "VIRTUAL_ACORDONADOR";
	public static final String GRUPO_TODOS = "VIRTUAL_TODOS_USUARIOS";
	public static final String GRUPO_PASE_TRANSICION = "VIRTUAL_PASE_TRANSICION";
	public static final String GRUPO_ADMINISTRADOR_NODO = "VIRTUAL_ADMINISTRADORES_NODOS";
	public static final String GRUPO_INICIADOR_EXPEDIENTE = "VIRTUAL_INICIADORES_EXPEDEINTES";
	public static final String GRUPO_PASE_INTERNO = "VIRTUAL_PASE_INTERNO";
	public static final String GRUPO_PASE_FUERA_AREA = "VIRTUAL_PASE_FUERA_AREA";
	public static final String GRUPO_PASE_A_ORGANISMO_EXTERNO = "VIRTUAL_PASE_A_ORGANISMO_EXTERNO";
	/**
	 * The value differs from the name. Lookups depend on "VIRTUAL_PUEDE_VER_FIEE_ENVIADO", not on
	 * the constant name.
	 */
	public static final String GRUPO_PASE_A_FIEE_ORGANISMO_EXTERNO = "VIRTUAL_PUEDE_VER_FIEE_ENVIADO";
	public static final String GRUPO_PASE_DIRECTO = "VIRTUAL_PASE_DIRECTO";
	public static final String GRUPO_CANCELAR_EXPEDIENTE = "VIRTUAL_CANCELAR_EXPEDIENTE";
	public static final String GRUPO_PUEDE_MODIFICAR_CARATULA = "VIRTUAL_PUEDE_MODIFICAR_CARATULA";
	public static final String GRUPO_PASE_DELEGACION = "VIRTUAL_PASE_DELEGACION";
	public static final String GRUPO_JEFES = "VIRTUAL_JEFE";
	public static final String GRUPO_REALIZAR_ACTUACION = "VIRTUAL_REALIZAR_ACTUACION";
	public static final String GRUPO_AD_HOC = "VIRTUAL_AD_HOC_";
	public static final String GRUPO_VIRTUAL_VER_TODOS_EXPEDIENTES = "VIRTUAL_VER_TODOS_EXPEDIENTES";
	public static final String GRUPO_ROLLBACK_EXPEDIENTES = "VIRTUAL_ROLLBACK_EXPEDIENTES";
	public static final String GRUPO_DEVOLVER_FORMA_DOCUMENTAL = "VIRTUAL_DEVOLVER_FORMA_DOCUMENTAL";
	public static final String GRUPO_VIRTUAL_PUEDE_MODIFICAR_ACTUACION = "VIRTUAL_PUEDE_MODIFICAR_ACTUACION";
	public static final String GRUPO_VIRTUAL_PUEDE_RECIBIR_FIEE = "VIRTUAL_PUEDE_RECIBIR_FIEE";
	public static final String GRUPO_VIRTUAL_VER_POR_ESTRUCTURA_JERARQUICA = "VIRTUAL_VER_POR_ESTRUCTURA_JERARQUICA";
	public static final String GRUPO_VIRTUAL_VER_POR_AREA = "VIRTUAL_VER_POR_AREA";
	public static final String GRUPO_VIRTUAL_DUENO_TIPO_EXPEDIENTE = "VIRTUAL_DUENO_TIPO_EXPEDIENTE";
	public static final String GRUPO_VIRTUAL_CONSULTA_ACT_EXTENDIDA = "VIRTUAL_CONSULTA_ACT_EXTENDIDA";
	public static final String GRP_TC_COLABORADOR = "VIRTUAL_TRABAJO_COLABORATIVO";

	
	public static final String ROL_TRAMITADOR = "ROL TAMITADOR";
	public static final String ROL_RECEPTOR_FIEE = "ROL_RECEPTOR_FIEE";
	public static final String ROL_NOTIFICADOR = "ROL NOTIFICADOR";
	public static final String ROL_NOTIFICADO = "ROL NOTIFICADO";
	public static final String ROL_SECRETARIA = "ROL_SECRETARIA";
	public static final String ROL_FIRMANTE_CARATULA = "ROL_FIRMANTE_CARATULA";
	
	public static final String QRY_DESARCHIVAR_EXPEDIENTE = "DESARCHIVAR EXPEDIENTES";
	public static final String QRY_CONSULTA_ACTUACIONES_NUMERADAS = "CONSULTA_ACTUACIONES_NUMERADAS";
	public static final String QRY_CONSULTA_GLOBAL = "CONSULTA_GLOBAL";	
	public static final String QRY_EXPEDIENTES_EN_OFICINA = "EXPEDIENTES_EN_OFICINA";
	
	public static final String QRY_CONSULTA_DENUNCIAS_EXTERNAS="CONSULTA_DENUNCIAS_EXTERNAS";
	
	public static final String FLTR_TIPO_EXPEDIENTE = "TIPO_EXPEDIENTE";

	public final static String FLTR_TSK_NAME = "TSK_NAME";

	/**
	 * The lower-case value matches the lower-case part of the name, as with FLTR_pool_name.
	 */
	public static final String FLTR_nodo_archivador_name = "nodo_archivador_name";

	public static final String FLTR_ANIO = "ANIO";

	public static final String FLTR_AREA_ACTUAL = "AREA_ACTUAL";

	public static final String FLTR_DEPENDENCIA_ACTUAL = "DEPENDENCIA_ACTUAL";

	public static final String FLTR_EXP_ESTADO = "EXP_ESTADO";

	public static final String FLTR_TIPO = "TIPO";

	public static final String FLTR_NROEXP = "NROEXP";

	public static final String FLTR_ACTUACION = "ACTUACION";

	public static final String FLTR_PREFIJO = "PREFIJO";

	public final static String FLTR_ENT_STA_NAME = "ENT_STA_NAME";
	public final static String FLTR_TIPO_ACTUACION = "TIPO_ACTUACION";
	public final static String FLTR_ASUNTO = "ASUNTO";
	public final static String FLTR_NRO_EXP = "NRO_EXP";
	public final static String FLTR_TITULAR = "TITULAR";
	public final static String FLTR_SUBTITULAR = "SUBTITULAR";
	public final static String FLTR_OFICINA_ACTUAL = "OFICINA_ACTUAL";

	public final static String FLTR_ENT_INST_ATT_VALUE_1 = "ENT_INST_ATT_VALUE_1";
	public final static String FLTR_pool_name = "pool_name";

	public final static String FLTR_ATT_VALUE_1 = "ATT_VALUE_1";

	public final static String FLTR_ATT_VALUE_2 = "ATT_VALUE_2";

	public final static String FLTR_ATT_VALUE_3 = "ATT_VALUE_3";

	public final static String FLTR_ATT_VALUE_4 = "ATT_VALUE_4";

	public final static String FLTR_ATT_VALUE_6 = "ATT_VALUE_6";

	public final static String FLTR_ATT_VALUE_8 = "ATT_VALUE_8";

	public final static String FLTR_ATT_VALUE_9 = "ATT_VALUE_9";

	public final static String FLTR_ATT_VALUE_NUM_1 = "ATT_VALUE_NUM_1";

	/**
	 * The value is lower case, unlike the other FLTR_ATT_VALUE_ entries. String.equals is
	 * case-sensitive, so it does not equal "ATT_VALUE_NUM_3".
	 */
	public final static String FLTR_ATT_VALUE_NUM_3 = "att_value_num_3";

	public final static String FLTR_ATT_VALUE_NUM_4 = "ATT_VALUE_NUM_4";

	public final static String FLTR_ATT_VALUE_NUM_6 = "ATT_VALUE_NUM_6";
	public final static String FLTR_ATT_VALUE_NUM_2 = "ATT_VALUE_NUM_2";
	public final static String FLTR_ATT_VALUE_NUM_5 = "ATT_VALUE_NUM_5";
	public final static String FLTR_ATT_VALUE_NUM_8 = "ATT_VALUE_NUM_8";
	public final static String FLTR_ATT_VALUE_NUM_7 = "ATT_VALUE_NUM_7";
	/**
	 * The ATT_VALUE_ family is split into plain, NUM_ and DTE_ keys. Each is a distinct string and
	 * matched as a whole.
	 */
	public final static String FLTR_ATT_VALUE_DTE_1 = "ATT_VALUE_DTE_1";
	public final static String FLTR_ATT_VALUE_DTE_2 = "ATT_VALUE_DTE_2";
	public final static String FLTR_NTA_NUMERO_EXPEDIENTE_STR = "NTA_NUMERO_EXPEDIENTE_STR";
	public static final String FLTR_NTA_NUMEROBCU_STR = "NTA_NUMEROBCU_STR";
	
	public static final String FLTR_NTA_NUMEROAREA_STR = "NTA_NUMEROAREA_STR";
	public static final String FLTR_NTA_ASUNTO_STR = "NTA_ASUNTO_STR";
	public static final String FLTR_NTA_FECHAREGISTRO_DTM = "NTA_FECHAREGISTRO_DTM";
	public static final String FLTR_NTA_OFC_JUZGADO_STR = "NTA_OFC_JUZGADO_STR";

}
