package uy.com.st.adoc.expedientes.constantes;

/**
 * String constants used across the expedientes module: filter, profile, route, form and attribute labels.
 */
public class Labels {

    /**
     * Constantes para expedientes.
     */
    public static final String FLTR_NTA_OFC_NUMERO_STR = "NTA_OFC_NUMERO_STR";
    /**
     * Every constant here is a compile-time constant, so Java copies its value into each class
     * that uses it. Changing a value takes effect elsewhere only once those classes are
     * recompiled. Renaming a constant never changes the key it stands for.
     */
    public static final String FLTR_NTA_OFC_FECHA_DTM = "NTA_OFC_FECHA_DTM";

    /* Mail*/
    public static final String FLTR_MEM_USUARIO_DESTINATARIO_STR = "MEM_USUARIO_DESTINATARIO_STR";
    public static final String FLTR_MEM_NUMERO_STR = "MEM_NUMERO_STR";
    public static final String FLTR_MEM_ASUNTO_STR = "MEM_ASUNTO_STR";

    /*OoEe*/
    public static final String FLTR_OFI_COMUNICACION_I_STR = "OFI_COMUNICACION_I_STR";
    public static final String FLTR_OFI_COMUNICACION_J_STR = "OFI_COMUNICACION_J_STR";

    /**
     * Profile values carry the PER_ prefix while the names use PERFIL_. The full literal, prefix
     * included, is the key.
     */
    public static final String PERFIL_TRAMITADOR = "PER_TRAMITADOR";
    public static final String PERFIL_JEFE = "PER_JEFE";
    public static final String PERFIL_ADMIN_NIVEL_2 = "PER_ADMINISTRADOR_SEGUNDO_NIVEL";

    /* Actividades asociadas a los formularios. */
    public static final String TSK_REALIZAR_ACTUACION_NOMBRE;
    public static final String FINALIZAR;
    
    /*Constantes para uso con la entidad RUTA_ESTATICA.*/
    public static final String ENT_RUTA_ESTATICA = "RUTA_ESTATICA";
    public static final String ATT_RUTEST_LISTA_OFICINAS_STR = "RUTEST_LISTA_OFICINAS_STR";
    public static final String ATT_RUTEST_LISTA_ACTUACIONES_STR = "RUTEST_LISTA_ACTUACIONES_STR";
    public static final String ATT_EXP_NUM_PASO_ACTUACION_NUM = "EXP_NUM_PASO_ACTUACION_NUM";
    /**
     * The value ends in _ENUM although the name does not, so the two do not map one to one.
     */
    public static final String ATT_EXP_PRIORIDAD_TEMP = "EXP_PRIORIDAD_TEMP_ENUM";
    /**
     * This value drops the FRM_ prefix of its name, while FRM_DOC_FISICA below keeps it. Neither
     * form can be derived from the other.
     */
    public static final String FRM_RUTA_ESTATICA_MNT = "RUTA_ESTATICA_MNT";
    /**
     * Unlike its neighbours this value is lower case. String equality in Java is case-sensitive,
     * so the casing must be kept exactly as written.
     */
    public static final String ATT_RUTEST_BTN_SELEC_OFIC = "rutest_btn_selec_ofic";
    public static final String ATT_RUTEST_LISTA_FIRE_INDEX_NUM = "RUTEST_LISTA_FIRE_INDEX_NUM";
    public static final String ATT_RUTEST_OFICINA_DESTINO_PASE_STR = "RUTEST_OFICINA_DESTINO_PASE_STR";
    public static final String ATT_RUTEST_USUARIO_DESTINO_PASE_STR = "RUTEST_USUARIO_DESTINO_PASE_STR";
    public static final String ATT_RUTEST_LISTA_OFICINAS_NOMB_STR = "RUTEST_LISTA_OFICINAS_NOMB_STR";
    public static final String ATT_RUTEST_OFICINA_ES_ND_STR = "RUTEST_OFICINA_ES_ND_STR";
    public static final String ATT_RUTEST_OFICINA_DESTINO_NOMB_PASE_STR = "RUTEST_OFICINA_DESTINO_NOMB_PASE_STR";
    /**
     * The value differs from ATT_RUTEST_OFICINA_DESTINO_PASE_STR only by the missing _STR suffix.
     * They are two distinct keys and cannot stand in for each other.
     */
    public static final String ATT_RUTEST_OFICINA_DESTINO_PASE = "RUTEST_OFICINA_DESTINO_PASE";
    public static final String ATT_RUTEST_MOSTRAR_VENTANA_OFICINAS_STR = "RUTEST_MOSTRAR_VENTANA_OFICINAS_STR";
    public static final String ATT_RUTEST_LISTA_NODOS_STR = "RUTEST_LISTA_NODOS_STR";
    public static final String ATT_RUTEST_TIPO_EXPEDIENTE_STR = "RUTEST_TIPO_EXPEDIENTE_STR";
    public static final String ATT_RUTEST_LISTA_PASO_INDEFINIDO_STR = "RUTEST_LISTA_PASO_INDEFINIDO_STR";
    public static final String ATT_RUTEST_SECUENCIA_NUM = "RUTEST_SECUENCIA_NUM";
    public static final String ATT_RUTEST_SECUENCIA_SIGUIENTE_NUM = "RUTEST_SECUENCIA_SIGUIENTE_NUM";
    public static final String ATT_RUTEST_POS_PASO_NUM = "RUTEST_POS_PASO_NUM";
    public static final String ATT_RUTEST_POS_PASO_STR = "RUTEST_POS_PASO_STR";

    /* Constantes para uso con la formularios iniciales */
    public static final String ATT_FORMINI_FORMULARIOS_STR = "FORMINI_FORMULARIOS_STR";
    public static final String ENT_FORMULARIOS_INICIALES = "FORMULARIOS_INICIALES";
    public static final String ATT_EXP_LISTA_FORMS_INICIO_AGREGADOS_STR = "EXP_LISTA_FORMS_INICIO_AGREGADOS_STR";
    public static final String FRM_TAB_FORM_INICIO = "TAB_FORM_INICIO";

    /* Variables de entorno, claves */
    public static final String USR_VAR_ESTRUCTURA_JERARQUICA_GT = "ESTRUCTURA_JERARQUICA_GT";
    public static final String USR_VAR_RUT_EST_ESTRUCTURA_JERARQUICA = "RUT_EST_ESTRUCTURA_JERARQUICA";
    public static final String USR_VAR_RUT_EST_ESTRUCTURA_JERARQUICA_GT = "RUT_EST_ESTRUCTURA_JERARQUICA_GT";

    public static final String ATT_EXP_EXPEDIENTE_EN_RUTA = "EXP_EXPEDIENTE_EN_RUTA";
    public static final String FRM_ELEGIR_BIFURCACION = "ELEGIR_BIFURCACION";

    public static final String ATT_EXP_SIG_ACT_STR = "EXP_SIG_ACT_STR";
    public static final String ATT_EXP_CHECK_SIG_OFICINA_STR = "EXP_CHECK_SIG_OFICINA_STR";
    public static final String ATT_EXP_SIG_TIPO_ACTUACION_STR = "EXP_SIG_TIPO_ACTUACION_STR";
    public static final String ATT_EXP_CHECK_ACTUACION_STR = "EXP_CHECK_ACTUACION_STR";
    public static final String ATT_RUTEST_CHK_SEGUIR_SEC = "RUTEST_CHK_SEGUIR_SEC";
    
    public static final String ATT_EXP_NOM_PER_JUR_STR = "EXP_NOM_PER_JUR_STR";
    public static final String ATT_EXP_APE_PER_JUR_STR = "EXP_APE_PER_JUR_STR";
    public static final String ATT_EXP_DOC_PER_JUR_STR = "EXP_DOC_PER_JUR_STR";
   
    public static final String ATT_UE_CODIGO = "UE_CODIGO";    
    /**
     * The space before the semicolon has no effect; the value is the literal alone.
     */
    public static final String ATT_UE_NUMERACION_INICIAL = "UE_NUMERACION_INICIAL" ;    
    
    public static final String ATT_EXP_TIPO_DOC_STR = "EXP_TIPO_DOC_STR";    
    public static final String ATT_EXP_NRO_DOC_STR = "EXP_NRO_DOC_STR";    
    public static final String ATT_EXP_DIRECCION_STR = "EXP_DIRECCION_STR";    
    public static final String ATT_EXP_TELEFONO_STR = "EXP_TELEFONO_STR";    
    public static final String ATT_EXP_EMAIL_STR = "EXP_EMAIL_STR";    
    public static final String ATT_EXP_RAZON_SOCIAL_STR = "EXP_RAZON_SOCIAL_STR";    
    public static final String GRILLA_TITULARES = "GRILLA_TITULARES";
    public static final String LBL_OFICINA = "OFICINA";
    public static final String LBL_JUZGADO = "JUZGADO";
    /**
     * The constant is named for a funcionario but its value is USUARIO. The value is what gets
     * compared.
     */
    public static final String LBL_FUNCIONARIO = "USUARIO";
    public static final String LBL_MINISTERIO = "MINISTERIO";
    /**
     * This literal and the next contain accented letters. The source must be compiled with the
     * same encoding it was saved in, or the bytes of the label change and exact comparisons
     * against it stop matching.
     */
    public static final String LBL_PERSONA_JURIDICA = "PERSONA JURÍDICA";
    public static final String LBL_PERSONA_FISICA = "PERSONA FÍSICA";   
   
    public static final String ATT_EXP_FORMA_DOCUMENTAL_STR ="EXP_FORMA_DOCUMENTAL_STR";
    
    public static final String ATT_EXP_HIS_ACTUACION_OFICINA_STR ="EXP_HIS_ACTUACION_OFICINA_STR";
    public static final String ATT_LOCAL_ADDRESS ="LOCAL_ADDRESS";
   
    public static final String ATT_EXP_NRO_PAGINA_ORG_EXT_STR ="EXP_NRO_PAGINA_ORG_EXT_STR";
    public static final String ATT_EXP_OFICINA_RECEPTORA_DE_OOEE_STR ="EXP_OFICINA_RECEPTORA_DE_OOEE_STR";
    public static final String ATT_EXP_OOEE_ORIGEN_EXP_STR ="EXP_OOEE_ORIGEN_EXP_STR";
    public static final String ATT_USUAUS_ESTADO_GRD ="USUAUS_ESTADO_GRD";
    public static final String ATT_EXP_OFICINA_QUE_TOMA_EXP_STR ="EXP_OFICINA_QUE_TOMA_EXP_STR";
    
    /*Estados*/
    public static final String ESTADO_EN_ORGANISMO_EXTERNO = "EN_ORGANISMO_EXTERNO";
    public static final String ESTADO_EN_FIEE_ORGANISMO_EXTERNO = "EN_FIEE_ORGANISMO_EXTERNO";
    public static final String ESTADO_ARCHIVADO = "ARCHIVADO";
    /**
     * TRANSICION and EN_TRANSICION are separate state values. A state equal to one never equals
     * the other.
     */
    public static final String ESTADO_TRANSICION = "TRANSICION";
    public static final String ESTADO_EN_TRANSICION = "EN_TRANSICION";
    
    /**
     * The trailing period is part of the text, and the next constant has none. An exact match
     * against either needs the literal exactly as written.
     */
    public static final String TXT_CONSTANCIA_DE_FIRMA = "AG - Constancia de Firma.";
    public static final String TXT_ACTUACION_ARCHIVO_EXPEDIENTE = "AG - Archivo de Expediente";
    
    public static final String ATT_EXP_IMPRIMIR_FRM_ESPECIFICO_STR = "EXP_IMPRIMIR_FRM_ESPECIFICO_STR";
    /**
     * These two messages differ only in hijo and madre. The constant names use HIJO and PADRE.
     */
    public static final String TXT_ES_HIJO_DE_OTRO_EXPEDIENTE = "El expediente no puede ser cancelado debido a que es hijo de otro expediente.";
    public static final String TXT_ES_PADRE_DE_OTRO_EXPEDIENTE = "El expediente no puede ser cancelado debido a que es madre de otro expediente.";
    public static final String ATT_EXP_OFICINA_JEFE_STR = "EXP_OFICINA_JEFE_STR"; 
    public static final String ATT_EXP_OFICINA_DEP_STR ="EXP_OFICINA_DEP_STR";
    public static final String ATT_EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR = "EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR";
    public static final String ATT_EXP_HIS_ARCHIVO_NOMB_USUARIO_STR = "EXP_HIS_ARCHIVO_NOMB_USUARIO_STR";
    public static final String ATT_USUAUS_NOMB_ORIGEN_PASE_GRD ="USUAUS_NOMB_ORIGEN_PASE_GRD";
    public static final String ATT_EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR="EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR";
    public static final String ATT_EXP_USUARIO_A_BUSCAR_STR ="EXP_USUARIO_A_BUSCAR_STR";
    
    /*Label de errores */
    public static final String TXT_ERROR_CANCELAR_EXPEDIENTE = "Sólo se pueden cancelar expedientes que no contienen actuaciones.";

    public static final String GRD_FIRMANTES = "GRD_FIRMANTES";
    public static final String ATT_EXP_LST_FIRMA_FIRMO_O_NO_STR = "EXP_LST_FIRMA_FIRMO_O_NO_STR";
    public static final String ATT_EXP_BUSCAR_EXPEDIENTE_STR = "EXP_BUSCAR_EXPEDIENTE_STR";
    public static final String ATT_EXP_HIS_ACTUACION_TIPO_STR = "EXP_HIS_ACTUACION_TIPO_STR";
    public static final String ATT_EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR = "EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR";
    
    public static final String ATT_EXP_HIS_ACTUACION_FIRMANTE_STR = "EXP_HIS_ACTUACION_FIRMANTE_STR";
    public static final String ATT_EXP_HIS_ACTUACION_PAGINAS_STR = "EXP_HIS_ACTUACION_PAGINAS_STR";
    public static final String ATT_EXP_HIS_ACTUACION_OBSERVACIONES_STR = "EXP_HIS_ACTUACION_OBSERVACIONES_STR";
    
    public static final String ATT_EXP_NRO_EXP_DESHACER_PASE_STR = "EXP_NRO_EXP_DESHACER_PASE_STR";
    public static final String ATT_EXP_CAMPOS_BLOQUEADOS_STR ="EXP_CAMPOS_BLOQUEADOS_STR";
    
    public static final String ATT_EXP_NRO_VERSION_CARATULA_STR = "EXP_NRO_VERSION_CARATULA_STR";
    public static final String ATT_EXP_ESTADO_EXPEDIENTES_STR = "EXP_ESTADO_EXPEDIENTES_STR";
    public static final String ATT_EXP_FUNC_DEVOLVER_O_MODIF_STR = "EXP_FUNC_DEVOLVER_O_MODIF_STR";
    public static final String ATT_EXP_MODIFICAR_ACTUACION_STR = "EXP_MODIFICAR_ACTUACION_STR";
    
    public static final String ATT_EXP_ASUNTO_TEMP_STR = "EXP_ASUNTO_TEMP_STR";
    public static final String ATT_EXP_TIPOT_TEMP_STR = "EXP_TIPOT_TEMP_STR";
    public static final String ATT_EXP_TITULAR_TEMP_STR = "EXP_TITULAR_TEMP_STR";
    
    public static final String ATT_EXP_TIPODOC_TEMP_STR = "EXP_TIPODOC_TEMP_STR";
    public static final String ATT_EXP_NRODOC_TEMP_STR = "EXP_NRODOC_TEMP_STR";
	public static final String ATT_EXP_NOMB_TEMP_STR = "EXP_NOMB_TEMP_STR";
	public static final String ATT_EXP_TEL_TEMP_STR = "EXP_TEL_TEMP_STR";
	public static final String ATT_EXP_DIR_TEMP_STR = "EXP_DIR_TEMP_STR";
	public static final String ATT_EXP_EMAIL_TEMP_STR = "EXP_EMAIL_TEMP_STR";
	public static final String ATT_EXP_RS_TEMP_STR = "EXP_RS_TEMP_STR";
	public static final String ATT_EXP_DOMICILIO_CONST_STR = "EXP_DOMICILIO_CONST_STR";
	public static final String ATT_EXP_DOM_CONST_TEMP_STR = "EXP_DOM_CONST_TEMP_STR";
	public static final String ATT_EXP_USUARIO_DESTINO_PASE_FIRMA_STR = "EXP_USUARIO_DESTINO_PASE_FIRMA_STR";
	public static final String ATT_EXP_USUARIO_JEFE_PASE_FIRMA_STR = "EXP_USUARIO_JEFE_PASE_FIRMA_STR";
	
	/**
	 * This value keeps the QRY_ prefix of its name.
	 */
	public static final String QRY_VER_ACORDONADOS = "QRY_VER_ACORDONADOS";

	/* Elementos de la pantalla de pase a organismo externo*/
    public static final String ATT_EXP_DESC_DOC_ADJ_FISICO_STR = "EXP_DESC_DOC_ADJ_FISICO_STR";
    public static final String ATT_EXP_COM_DOC_FIS_TEMP_STR = "EXP_COM_DOC_FIS_TEMP_STR";
    public static final String ATT_EXP_UBICACION_EN_ACTUACION_STR = "EXP_UBICACION_EN_ACTUACION_STR";
    public static final String ATT_EXP_ACOMPANIA_EXPEDIENTE_STR = "EXP_ACOMPANIA_EXPEDIENTE_STR";
    public static final String ATT_EXP_EXP_MOTIVO_NO_ACOMPANIA_STR = "EXP_EXP_MOTIVO_NO_ACOMPANIA_STR";
    public static final String ATT_EXP_EXP_RESERVACION_FOLIOS_STR = "EXP_EXP_RESERVACION_FOLIOS_STR";
    public static final String ATT_EXP_FOLIO_RESERVADO_NUM = "EXP_FOLIO_RESERVADO_NUM";
    public static final String ATT_EXP_AGREGAR_DOC_FISICA_STR = "EXP_AGREGAR_DOC_FISICA_STR";
    
    /* Elementos de la pantalla de recpcion de organismo externo*/
    public static final String ATT_EXP_TOTAL_UBICACION_EN_ACTUACION_STR = "EXP_TOTAL_UBICACION_EN_ACTUACION_STR";
    public static final String ATT_EXP_TOTAL_ACOMPANIA_EXPEDIENTE_STR = "EXP_TOTAL_ACOMPANIA_EXPEDIENTE_STR";
    public static final String ATT_EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR = "EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR";
    public static final String ATT_EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR = "EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR";
    public static final String ATT_EXP_TOTAL_FOLIO_RESERVADO_NUM = "EXP_TOTAL_FOLIO_RESERVADO_NUM";
    public static final String ATT_EXP_TOTAL_AGREGAR_DOC_FISICA_STR = "EXP_TOTAL_AGREGAR_DOC_FISICA_STR";
    
    public static final String FRM_DOC_FISICA = "FRM_DOC_FISICA";
    /**
     * This key is lower case and shares no prefix with its constant name. Look it up by its
     * literal value, not by the name.
     */
    public static final String FLTR_NOMBREPFJ = "nombrepfj";
    
    public static final String FIN_EXPEDIENTE = "FIN_EXPEDIENTE";
    /**
     * Like the recepción keys above, these add TOTAL_ to the matching names of the pase screen.
     */
    public static final String ATT_EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR = "EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR";
    public static final String ATT_EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR = "EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR";
    
    /*Rollback*/
    public static final String ATT_EXP_NUMERO_ACTUACION_STR = "EXP_NUMERO_ACTUACION_STR";
    public static final String ATT_EXP_ES_ROLLBACK_STR = "EXP_ES_ROLLBACK_STR";
    public static final String ATT_EXP_ID_QUERY_STR = "EXP_ID_QUERY_STR";
    public static final String ATT_USUAUS_NOMPROC_GRD ="USUAUS_NOMPROC_GRD";
    public static final String ATT_INDEX_BOTON_DISPARO_GRD = "INDEX_BOTON_DISPARO_GRD";
    
    /**
     * The name starts with ATT_EXP_ but the value starts with VIN_. The same holds for the next
     * line. Searching for the name's prefix will not find where the value is used.
     */
    public static final String ATT_EXP_NOM_PROC_HIDD_SIM= "VIN_EXP_NOM_PROC_HIDD_SIM_STR";
    public static final String ATT_EXP_NOM_PROC_HIDD_BAL= "VIN_EXP_NOM_PROC_HIDD_BAL_STR";
    

    public static final String ATT_VIN_NOM_PROC1 = "VIN_NOM_PROC1_STR";
    public static final String ATT_VIN_NOM_PROC2 = "VIN_NOM_PROC2_STR";
        
    public static final String ATT_NOM_PROC_VINC_SIM = "VIN_NOM_PROC_VINC_SIM_STR";
    public static final String ATT_NOM_PROC_VINC_BAL = "VIN_NOM_PROC_VINC_BAL_STR";
    
    public static final String ATT_EXP_LST_FIRMA_OFICINA_STR ="EXP_LST_FIRMA_OFICINA_STR";
    public static final String ATT_EXP_DEST_OFICINAS_PASE_PARA_FIRMA_STR ="EXP_DEST_OFICINAS_PASE_PARA_FIRMA_STR";
    public static final String ATT_EXP_USUARIO_DESTINO_PASE_TEMP_STR="EXP_USUARIO_DESTINO_PASE_TEMP_STR";
    public static final String ATT_EXP_OFICINA_DESTINO_PASE_TEMP_STR ="EXP_OFICINA_DESTINO_PASE_TEMP_STR";
       
    /* Alarmas del expediente*/
    public static final String ATT_AL_NRO_EXPEDIENTE_STR = "AL_NRO_EXPEDIENTE_STR";
    public static final String ATT_AL_FECHA_ALARMA_DTE = "AL_FECHA_ALARMA_DTE";
    public static final String ATT_AL_FECHA_ATRASO_DTE = "AL_FECHA_ATRASO_DTE";
    
    public static final String TSK_PASE_MASIVO = "PASE_MASIVO";
    /**
     * The GRD_ prefix is dropped from this value, unlike GRD_FIRMANTES, which keeps it.
     */
    public static final String GRD_GRILLA_USU_A_FIRMAR = "GRILLA_USU_A_FIRMAR";
    
    public static final String ATT_PM_SELECCIONAR_EXP = "PM_SELECCIONAR_EXP";
    public static final String ATT_PM_NRO_EXPEDIENTE_STR = "PM_NRO_EXPEDIENTE_STR";
    public static final String ATT_PM_ASUNTO_STR = "PM_ASUNTO_STR";
    public static final String ATT_PM_ID_INST_PRO_NUM = "PM_ID_INST_PRO_NUM";
    public static final String ATT_PM_NOM_PRO_STR = "PM_NOM_PRO_STR";
    public static final String ATT_PM_ACTUACION_STR = "PM_ACTUACION_STR";
    public static final String ATT_PM_FECHA_PASE_STR = "PM_FECHA_PASE_STR";
    public static final String ATT_PM_DOC_FISICA_STR = "PM_DOC_FISICA_STR";
    public static final String ATT_PM_ACORDONADOS_STR = "PM_ACORDONADOS_STR";
    public static final String ATT_PM_TIPO_EXPEDIENTE_STR = "PM_TIPO_EXPEDIENTE_STR";
    public static final String ATT_PM_FILTRO_NRO_EXPEDIENTE_STR = "PM_FILTRO_NRO_EXPEDIENTE_STR";
    public static final String ATT_PM_COLUMNA_A_ORDENAR_STR = "PM_COLUMNA_A_ORDENAR_STR";
    public static final String FRM_EXPEDIENTES_A_PASAR = "EXPEDIENTES_A_PASAR";
    public static final String BTN_MOD_ACT = "BTN_MOD_ACT";
}
