package uy.com.st.adoc.expedientes.constantes;

/**
 * Every field here is a compile-time constant String, so javac copies its text into each class
 * that reads it. After changing a value, recompile those classes as well, or they keep the old
 * text. Each value is the exact name of an attribute, form control, user variable or entity. Any
 * change in a character, in case or in the trailing suffix produces a different name.
 */
public class Labels {
    // Atributos del subproceso de busqueda de usuario
    public final static String AD_GRUPOS_TRABAJO_USUARIO_STR = "GRUPOS_TRABAJO_USUARIO_STR";
    public final static String AD_NOMS_GRUPOS_TRABAJO_USUARIO_STR = "NOMS_GRUPOS_TRABAJO_USUARIO_STR";
    /**
     * The value ends in _STR although the constant name does not. The value is the name that is
     * used, so code must refer to "BANDERA_SIN_UOS_STR".
     */
    public final static String AD_BANDERA_SIN_UOS = "BANDERA_SIN_UOS_STR";

    // Hoja 'Configurar' ( tarea 'Configurar' del proceso 'Reserva de Nros. de Resoluciones')
    public final static String ATT_RS_NUMERO_EXPEDIENTE = "RS_NUMERO_EXPEDIENTE";
    /**
     * In this group each value equals the constant name with ATT_ removed. In most sheet groups
     * below, the value also carries a suffix that the constant name lacks. For example,
     * ATT_CNS_FECHA holds "CNS_FECHA_DTM" and ATT_CNS_TELEFONO_CONSULTANTE holds
     * "CNS_TELEFONO_CONSULTANTE_NUM".
     */
    public final static String ATT_RS_NUMERO_CONSECUTIVO_PARA_RESOLUCION_SG = "RS_NUMERO_CONSECUTIVO_PARA_RESOLUCION_SG";
    /**
     * This value contains a non-ASCII letter (Ñ). The file must be compiled with the same encoding
     * it is saved in. Otherwise this constant becomes a different string and no longer matches the
     * name it stands for.
     */
    public final static String ATT_RS_AÑO = "RS_AÑO";
    public final static String ATT_RS_PREFIJO = "RS_PREFIJO";
    public final static String ATT_RS_RESERVADO = "RS_RESERVADO";

    // Hoja : Consulta (proceso Consulta)
    public final static String ATT_CNS_FECHA = "CNS_FECHA_DTM";
    public final static String ATT_CNS_FECHA_ADQUIRIDO = "CNS_FECHA_ADQUIRIDO_DTM";
    public final static String ATT_CNS_NOMBRE_CONSULTANTE = "CNS_NOMBRE_CONSULTANTE_STR";
    public final static String ATT_CNS_CI_CONSULTANTE = "CNS_CI_CONSULTANTE_STR";
    public final static String ATT_CNS_TELEFONO_CONSULTANTE = "CNS_TELEFONO_CONSULTANTE_NUM";
    public final static String ATT_CNS_MAIL_CONSULTANTE = "CNS_MAIL_CONSULTANTE_STR";
    public final static String ATT_CNS_TIPO_INSTITUCION = "CNS_TIPO_INSTITUCION_NUM";
    public final static String ATT_CNS_SUB_TIPO_INSTITUCION = "CNS_SUB_TIPO_INSTITUCION_NUM";
    public final static String ATT_CNS_TEXTO = "CNS_TEXTO_STR";
    public final static String ATT_CNS_ID = "CNS_ID_STR";
    public final static String ATT_CNS_NRO_EXP_ASOCIADO = "CNS_NRO_EXP_ASOCIADO_STR";
    public final static String ATT_CNS_PROXIMO_PASO = "CNS_PROXIMO_PASO_STR";
    public final static String ATT_CNS_ASUNTO_MAIL = "CNS_ASUNTO_MAIL_STR";
    public final static String ATT_CNS_TEXTO_MAIL = "CNS_TEXTO_MAIL_STR";

    // Hoja : 'Denuncia' (proceso Denuncia)
    public final static String ATT_DEN_FECHA = "DEN_FECHA_DTM";
    public final static String ATT_DEN_FECHA_ADQUIRIDO = "DEN_FECHA_ADQUIRIDO_DTM";
    public final static String ATT_DEN_NOMBRE_DENUNCIANTE = "DEN_NOMBRE_DENUNCIANTE_STR";
    public final static String ATT_DEN_CI_DENUNCIANTE = "DEN_CI_DENUNCIANTE_STR";
    public final static String ATT_DEN_MAIL_DENUNCIANTE = "DEN_MAIL_DENUNCIANTE_STR";
    public final static String ATT_DEN_TIPO_INSTITUCION = "DEN_TIPO_INSTITUCION_NUM";
    public final static String ATT_DEN_SUB_TIPO_INSTITUCION = "DEN_SUB_TIPO_INSTITUCION_NUM";
    public final static String ATT_DEN_TEXTO = "DEN_TEXTO_STR";
    public final static String ATT_DEN_TENTATIVAS_REALIZADAS = "DEN_TENTATIVAS_REALIZADAS_STR";
    public final static String ATT_DEN_SOLICITUD = "DEN_SOLICITUD_STR";
    public final static String ATT_DEN_ADJUNTOS = "DEN_ADJUNTOS_STR";
    public final static String ATT_DEN_ID = "DEN_ID_STR";
    public final static String ATT_DEN_NRO_EXP_ASOCIADO = "DEN_NRO_EXP_ASOCIADO_STR";
    public final static String ATT_DEN_PROXIMO_PASO = "DEN_PROXIMO_PASO_STR";
    public final static String ATT_DEN_ASUNTO_MAIL = "DEN_ASUNTO_MAIL_STR";
    public final static String ATT_DEN_TEXTO_MAIL = "DEN_TEXTO_MAIL_STR";

    // Hoja : Vinculacion
    public static final String ATT_VIN_EXP1 = "VIN_EXP1_STR";
    public static final String ATT_VIN_EXP2 = "VIN_EXP2_STR";
    public static final String ATT_VIN_TIPO_VINCULACION = "VIN_TIPO_VINCULACION_STR";
    public static final String ATT_VIN_PROC1 = "VIN_PROC1_STR";
    public static final String ATT_VIN_PROC2 = "VIN_PROC2_STR";
    public static final String ATT_VIN_FECHA_INI = "VIN_FECHA_INI_STR";
    public static final String ATT_VIN_FECHA_FIN = "VIN_FECHA_FIN_STR";
    /**
     * This is a separate name from ATT_VIN_TIPO_VINCULACION: it holds "VIN_TIPO_VINC_STR", not
     * "VIN_TIPO_VINCULACION_STR". Keep the two distinct when using them.
     */
    public static final String ATT_TIPO_VINC = "VIN_TIPO_VINC_STR";
    public static final String ATT_EXP_A_VINCULAR_SIM = "VIN_EXP_A_VINCULAR_SIM_STR";
    public static final String ATT_EXP_A_VINCULAR_ASUN_SIM = "VIN_EXP_A_VINCULAR_ASUN_SIM_STR";
    public static final String ATT_EXP_NRO_HIDD_SIM = "VIN_EXP_NRO_HIDD_SIM_STR";
    public static final String ATT_EXP_ID_PROC_HIDD_SIM = "VIN_EXP_ID_PROC_HIDD_SIM_STR";
    public static final String ATT_EXISTE_EXP = "VIN_EXISTE_EXP_STR";
    public static final String ATT_EXP_A_VINCULAR_BAL = "VIN_EXP_A_VINCULAR_BAL_STR";
    public static final String ATT_EXP_NRO_HIDD_BAL = "VIN_EXP_NRO_HIDD_BAL_STR";
    public static final String ATT_EXP_ID_PROC_HIDD_BAL = "VIN_EXP_ID_PROC_HIDD_BAL_STR";
    public static final String ATT_EXP_VINC_SIM = "VIN_EXP_VINC_SIM_STR";
    public static final String ATT_EXP_VINC_TIPO_SIM = "VIN_EXP_VINC_TIPO_SIM_STR";
    public static final String ATT_EXP_VINC_ASUN_SIM = "VIN_EXP_VINC_ASUN_SIM_STR";
    public static final String ATT_FCH_INI_SIM = "VIN_FCH_INI_SIM_STR";
    public static final String ATT_FCH_FIN_SIM = "VIN_FCH_FIN_SIM_STR";
    public static final String ATT_ID_SIM = "VIN_ID_SIM_NUM";
    public static final String ATT_PROC_VINC_SIM = "VIN_PROC_VINC_SIM_STR";
    public static final String ATT_ES_MADRE_BAL = "VIN_ES_MADRE_BAL_STR";
    public static final String ATT_EXP_VINC_BAL = "VIN_EXP_VINC_BAL_STR";
    public static final String ATT_EXP_VINC_TIPO_BAL = "VIN_EXP_VINC_TIPO_BAL_STR";
    public static final String ATT_EXP_VINC_ASUN_BAL = "VIN_EXP_VINC_ASUN_BAL_STR";
    public static final String ATT_FCH_INI_BAL = "VIN_FCH_INI_BAL_STR";
    public static final String ATT_FCH_FIN_BAL = "VIN_FCH_FIN_BAL_STR";
    /**
     * Unlike the other names in this sheet, the value has no VIN_ prefix.
     */
    public static final String ATT_DESBALDUCAR_BTN = "DESBALDUCAR_BTN";
    public static final String ATT_ID_BAL = "VIN_ID_BAL_NUM";
    public static final String ATT_PROC_VINC_BAL = "VIN_PROC_VINC_BAL_STR";

    // Hoja : Desglose
    public static final String ATT_DSGL_NRO_EXP = "DSGL_NRO_EXP_STR";
    public static final String ATT_DSGL_ACTUACIONES = "DSGL_ACTUACIONES_NUM";
    public static final String ATT_DSGL_PAGINAS = "DSGL_PAGINAS_NUM";
    /**
     * The form control names from here on end in _FRM. The grid columns in the next group end in
     * _GRD with no _FRM. Both suffixes are part of the name.
     */
    public static final String ATT_DSGL_NRO_EXP_TXT = "DSGL_NRO_EXP_TXT_FRM";
    public static final String ATT_DSGL_ID_PROC_HIDD_TXT = "DSGL_ID_PROC_HIDD_TXT_FRM";
    public static final String ATT_DSGL_OFICINA_GRD = "DSGL_OFICINA_GRD";
    public static final String ATT_DSGL_TPO_ACT_GRD = "DSGL_TPO_ACT_GRD";
    public static final String ATT_DSGL_FIRMANTE_GRD = "DSGL_FIRMANTE_GRD";
    public static final String ATT_DSGL_CONF_GRD = "DSGL_CONF_GRD";
    public static final String ATT_DSGL_FECHA_GRD = "DSGL_FECHA_GRD";
    public static final String ATT_DSGL_PAG_INI_GRD = "DSGL_PAG_INI_GRD";
    public static final String ATT_DSGL_PAG_FIN_GRD = "DSGL_PAG_FIN_GRD";
    /**
     * The value "INDICE_HISTORIA" has neither the DSGL_ prefix nor a suffix. TXT_MAR_INDEX holds
     * the same value, so the desglose sheet and the marca forms share this one name.
     */
    public static final String ATT_DSGL_INDEX = "INDICE_HISTORIA";
    public static final String ATT_DSGL_NRO_EXP_LBL = "DSGL_NRO_EXP_LBL_FRM";
    public static final String ATT_DSGL_NRO_ACT_LBL = "DSGL_NRO_ACT_LBL_FRM";
    public static final String ATT_DSGL_TPO_ACT_LBL = "DSGL_TPO_ACT_LBL_FRM";
    public static final String ATT_DSGL_ARCHIVO_HIDD_TXT = "DSGL_ARCHIVO_HIDD_TXT_FRM";
    public static final String ATT_DSGL_EXP_DESGLOSADO_HIDD_TXT = "DSGL_EXP_DESGLOSADO_HIDD_TXT_FRM";
    public static final String ATT_DSGL_ACT_DESGLOSADA_HIDD_TXT = "DSGL_ACT_DESGLOSADA_HIDD_TXT_FRM";
    public static final String ATT_DSGL_PAG_DESDE_CBO = "DSGL_PAG_DESDE_CBO_FRM";
    public static final String ATT_DSGL_PAG_HASTA_CBO = "DSGL_PAG_HASTA_CBO_FRM";

    /**
     * This constant sits outside the sheet groups. Its value has neither a sheet prefix nor a type
     * suffix.
     */
    public static final String ATT_PLAZOS_Y_ALARMAS_TIPO_ACT = "PLAZOS_Y_ALARMAS_TIPO_ACT";

    // Hoja : Marca
    public static final String ATT_MAR_DESCRIPCION = "MAR_DESCRIPCION_STR";
    public static final String ATT_MAR_PROPIETARIO = "MAR_PROPIETARIO_STR";
    public static final String ATT_MAR_FECHA_CREACION = "MAR_FECHA_CREACION_STR";
    public static final String ATT_MAR_FECHA_FIN = "MAR_FECHA_FIN_STR";

    //Hoja : Expediente Marca
    public static final String ATT_EXPMAR_ID_PROC_EXP = "EXPMAR_ID_PROC_EXP_NRO";
    public static final String ATT_EXPMAR_ID_MARCA = "EXPMAR_ID_MARCA_NRO";
    public static final String ATT_EXPMAR_FECHA_FIN = "EXPMAR_FECHA_FIN_STR";

    // Contdroles forms
    public static final String TXT_MAR_DESC = "MAR_DES_TXT_FRM";
    /**
     * The grid names in this group end in _FRM without the _TXT_ or _CBO_ part that the text boxes
     * and combos carry. MAR_DESC_FRM and MAR_DES_TXT_FRM are therefore two different controls.
     */
    public static final String GRD_MAR_DESC = "MAR_DESC_FRM";
    public static final String GRD_MAR_FCH = "MAR_FCH_CRE_FRM";
    public static final String GRD_MAR_ID = "MAR_ID_FRM";
    /**
     * This holds the same value as ATT_DSGL_INDEX. Changing it here without changing that one
     * separates the two.
     */
    public static final String TXT_MAR_INDEX = "INDICE_HISTORIA";
    public static final String TXT_MAR_CONFIRMA = "MAR_ELIMINAR_TXT_FRM";

    public static final String TXT_EXPMAR_NRO_EXP = "EXPMAR_NRO_EXP_TXT_FRM";
    public static final String TXT_EXPMAR_ASUN =  "EXPMAR_ASUN_TXT_FRM";
    public static final String TXT_EXPMAR_EXISTE_EXP =  "EXPMAR_EXISTE_EXP_TXT_FRM";
    public static final String TXT_EXPMAR_ID_PROC =  "EXPMAR_ID_PROC_TXT_FRM";
    public static final String CBO_EXPMAR_TIPO_MCA =  "EXPMAR_TIPO_MCA_CBO_FRM";

    public static final String GRD_EXPMAR_NRO_EXP = "EXPMAR_NRO_EXP_FRM";
    public static final String GRD_EXPMAR_ASUN =  "EXPMAR_ASUN_FRM";
    public static final String GRD_EXPMAR_TIPO_MCA =  "EXPMAR_TIPO_MCA_FRM";
    public static final String GRD_EXPMAR_FCH_ULT_PASE =  "EXPMAR_FCH_ULT_PASE_FRM";
    public static final String GRD_EXPMAR_OF_ACT =  "EXPMAR_OF_ACT_FRM";
    public static final String GRD_EXPMAR_DIAS =  "EXPMAR_DIAS_FRM";
    public static final String GRD_EXPMAR_ID =  "EXPMAR_ID_FRM";

    public static final String CBO_EXPMAR_ORDEN =  "EXPMAR_ORDEN_CBO_FRM";

    // Hoja : Notificar
    public final static String ATT_NOT_TIPO_NOTIFICACION_ENUM = "NOT_TIPO_NOTIFICACION_ENUM";
    public final static String ATT_NOT_ASUNTO_STR = "NOT_ASUNTO_STR";
    public final static String ATT_NOT_OPCION_PASE_STR = "NOT_OPCION_PASE_STR";
    public final static String ATT_NOT_TIPO_DESTINATARIO_ENUM = "NOT_TIPO_DESTINATARIO_ENUM";
    public final static String ATT_NOT_DESTINATARIO_STR = "NOT_DESTINATARIO_STR";
    public final static String ATT_NOT_MEDIO_NOTIFICACION_ENUM = "NOT_MEDIO_NOTIFICACION_ENUM";
    public final static String ATT_NOT_PARTE_EXPEDIENTE_STR = "NOT_PARTE_EXPEDIENTE_STR";
    public final static String ATT_NOT2 = "NOT2";
    public final static String ATT_NOT_FECHA_NOTIFICACION_DTM = "NOT_FECHA_NOTIFICACION_DTM";
    public final static String ATT_NOT_CANTDIDAD_DIAS_STR = "NOT_CANTDIDAD_DIAS_STR";
    public final static String ATT_NOT_LST_NOTIFICAR_FOTO_USUARIO_STR = "NOT_LST_NOTIFICAR_FOTO_USUARIO_STR";
    public final static String ATT_NOT_LST_NOTIFICAR_NOMB_USUARIO_STR = "NOT_LST_NOTIFICAR_NOMB_USUARIO_STR";
    public final static String ATT_NOT_LST_NOTIFICAR_USUARIO_STR = "NOT_LST_NOTIFICAR_USUARIO_STR";
    public final static String ATT_NOT_LST_NOTIFICAR_ESTADO_STR = "NOT_LST_NOTIFICAR_ESTADO_STR";
    public final static String ATT_NOT_LST_ACTUACION_TIPO_STR = "NOT_LST_ACTUACION_TIPO_STR";
    public final static String ATT_NOT_LST_FECHA_STR = "NOT_LST_FECHA_STR";
    public final static String ATT_NOT_LST_CONFIDENCIALIDAD_STR = "NOT_LST_CONFIDENCIALIDAD_STR";
    public final static String ATT_NOT_LST_PAGINAS_STR = "NOT_LST_PAGINAS_STR";
    public final static String ATT_NOT_LST_FIRMANTE_STR = "NOT_LST_FIRMANTE_STR";
    public final static String ATT_NOT_LST_SELEC_STR = "NOT_LST_SELEC_STR";
    /**
     * These three values use the NTF_ prefix rather than the NOT_ prefix of the other names in
     * this sheet. They are used exactly as written.
     */
    public final static String ATT_NTF_MEM_FOTO_STR = "NTF_MEM_FOTO_STR";
    public final static String ATT_NTF_MEM_NOMBRE_STR = "NTF_MEM_NOMBRE_STR";
    public final static String ATT_NTF_MEM_LOGIN_STR = "NTF_MEM_LOGIN_STR";
    public final static String ATT_NOT_NRO_DOC_ORIGINAL = "NOT_NRO_DOC_ORIGINAL_STR";

    // Hoja : Destinatario a Notificar.
    public final static String ATT_NOT_NRO_NOTIFICACION_STR = "NOT_NRO_NOTIFICACION_STR";
    /**
     * This holds the same value as ATT_NOT_NRO_DOC_ORIGINAL in the 'Notificar' group, so both
     * constants refer to one attribute name and must change together.
     */
    public final static String ATT_NOT_NRO_DOC_ORIGINAL_STR = "NOT_NRO_DOC_ORIGINAL_STR";

    // Hoja : Usuario externo
    public final static String ATT_USUEXT_NOMBRES_TXT = "USUEXT_NOMBRES_TXT_FRM";
    public final static String ATT_USUEXT_APELLIDOS_TXT  = "USUEXT_APELLIDOS_TXT_FRM";
    public final static String ATT_USUEXT_MAIL_TXT = "USUEXT_MAIL_TXT_FRM";
    public final static String ATT_USUEXT_INSTITUCION_TXT = "USUEXT_INSTITUCION_TXT_FRM";
    public final static String ATT_USUEXT_DOCUMENTO_TXT  = "USUEXT_DOCUMENTO_TXT_FRM";

    // Atributo Paso(3) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_PROXIMO_PASO = "AT_PROXIMO_PASO";
    // Atributo Paso (1) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_SUBIR_ACTA = "AT_SUBIR_ACTA";
    // Atributos de la entidad 'Acta'
    public static final String ATT_AT_NUMERO_ACTA = "AT_NUMERO_ACTA";
    public static final String ATT_AT_FLAG_HISTORIA = "AT_FLAG_HISTORIA";
    // Paso (2) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_FECHA_DE_ACTA = "AT_FECHA_DE_ACTA";
    // Atributo Paso (3) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_FECHA_DE_ARCHIVAR = "AT_FECHA_DE_ARCHIVAR";

    //Variables de usuario del proceso
    public static final String USR_VAR_FIRMA_MULTIPLE = "firmaMultiple";
    public static final String USR_VAR_OFICINA_ORIGEN = "OFICINA_ORIGEN";
    public final static String USR_VAR_DEPENDENICA = "DEPENDENICA";
    public final static String USR_VAR_AREA = "AREA";
    public final static String USR_VAR_COMBO_OFCINAS_DEL_USUARIO = "COMBO_OFCINAS_DEL_USUARIO";
    public static final String USR_VAR_COMBO_TAREAS = "COMBO_TAREAS";
    public final static String USR_VAR_ACTUACION = "ACTUACION";
    public final static String USR_VAR_ASUNTO = "ASUNTO";
    public final static String USR_VAR_TIPO_ACTUACION = "TIPO_ACTUACION";
    public final static String USR_VAR_TMP_ARCHIVO_A_FIRMAR_1_STR = "TMP_ARCHIVO_A_FIRMAR_1_STR";
    public final static String USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR";
    public static final String USR_VAR_CI = "CI";
    public static final String USR_VAR_APPLET_SRC = "APPLET_SRC";
    public final static String USR_VAR_HTML_REMITO = "HTML_REMITO";
    public static final String USR_VAR_TMP_NRO_DOC_A_FIRMAR_STR = "TMP_NRO_DOC_A_FIRMAR_STR";
    public static final String USR_VAR_JEFATURA = "JEFATURA";
    public static final String USR_VAR_ESTRUCTURA_JERARQUICA = "ESTRUCTURA_JERARQUICA";
    public static final String USR_VAR_CONFIDENCIAL_EXPEDIENTE = "CONFIDENCIAL_EXPEDIENTE";
    public final static String USR_VAR_TMP_ARCHIVO_A_FIRMAR_2_STR = "TMP_ARCHIVO_A_FIRMAR_2_STR";
    public final static String USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_2_STR";
    public final static String USR_VAR_TMP_ARCHIVO_A_FIRMAR_3_STR = "TMP_ARCHIVO_A_FIRMAR_3_STR";
    public final static String USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_3_STR";
    public final static String USR_VAR_TMP_ARCHIVO_A_FIRMAR_4_STR = "TMP_ARCHIVO_A_FIRMAR_4_STR";
    public final static String USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_4_STR";
    public static final String USR_VAR_ENV_NAME = "ENV_NAME";
    public static final String USR_VAR_VERSION_CARATULA_RELACIONADA = "VERSION_CARATULA_RELACIONADA";


    // Entidades
    public final static String ENT_ACT_NUM = "ACTUACION_NUMERADA";
    public final static String ENT_MANT_TIPO_ACTUACION = "MANT_TIPO_ACTUACION";
    public final static String ENT_MANT_SI_NO = "MANT_SI_NO";
    /**
     * This holds the same value as ENT_MANT_TIPO_ACTUACION, so both constants name one entity.
     * Changing only one of them would split its callers between two names.
     */
    public final static String ENT_TIPO_ACTUACION = "MANT_TIPO_ACTUACION";
    public final static String ENT_EXP = "EXPEDIENTE";
    public final static String ENT_MANT_TIPO_EXPEDIENTE = "MANT_TIPO_EXPEDIENTE";
    public final static String ENT_TPO_TITULAR = "MANT_TIPO_TITULAR";
    public final static String ENT_AUTORIZAR = "AUTORIZAR_VER_ACTUACION_NUMERADA";
    public final static String ENT_USUAUS = "USUARIO_AUSENTE";
    /**
     * This holds the same value as ENT_TPO_TITULAR, so both constants name one entity and must
     * change together.
     */
    public final static String ENT_MANT_TIPO_TITULAR = "MANT_TIPO_TITULAR";
    public final static String ENT_DENUNCIA = "DENUNCIA";
    public final static String ENT_VINCULO = "VINCULO";
    public final static String ENT_DESGLOSE = "DESGLOSE";
    public final static String ENT_MARCA = "MARCA";
    public final static String ENT_EXPEDIENTE_MARCA = "EXPEDIENTE_MARCA";

}
