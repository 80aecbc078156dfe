package uy.com.st.adoc.expedientes.constantes;

import com.st.util.i18n.I18N;

/**
 * Holds the resource bundle reference and the public string constants that
 * name attributes used across the expedientes module.
 */
public class Labels {

	/**
	 * Created once, when the class is first initialized, and then shared by all code that loads
	 * this class.
	 */
	private static I18N resourceBundle;

	static {
		// The base name is a literal that repeats this class's own package and name. Moving or
		// renaming the class does not update it.
		resourceBundle = new I18N("uy.com.st.adoc.expedientes.constantes.Labels");
	}

	/**
	 * Every field here is a compile-time constant, so Java copies its value into each class that
	 * reads it. After changing a value, recompile every class that uses it, or that class keeps
	 * the old string.
	 */
	public static final String ATT_SN_NOMBRE = "SN_NOMBRE";
	public static final String ATT_EXP_AREA_COD_STR = "EXP_AREA_COD_STR";
	public static final String ATT_EXP_ASUNTO_STR = "EXP_ASUNTO_STR";
	public static final String ATT_EXP_CONFIDENCIALIDAD_ENUM = "EXP_CONFIDENCIALIDAD_ENUM";
	public static final String ATT_EXP_DEPENDENCIA_COD_STR = "EXP_DEPENDENCIA_COD_STR";
	public static final String ATT_EXP_DESTINATARIO_PASE_PARA_FIRMA_STR = "EXP_DESTINATARIO_PASE_PARA_FIRMA_STR";
	public static final String ATT_EXP_DOCUMENTO_ADJUNTO_STR = "EXP_DOCUMENTO_ADJUNTO_STR";
	public static final String ATT_EXP_CLASIFICACION_STR = "EXP_CLASIFICACION_STR";
	public static final String ATT_EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR = "EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR";
	/**
	 * A separate attribute from both EXP_CLASIFICACION_STR and
	 * EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR. Only the full string identifies the key.
	 */
	public static final String ATT_EXP_ACT_CLASIFICACION_STR = "EXP_ACT_CLASIFICACION_STR";

	public static final String ATT_EXP_ACT_HIS_CLA_OFICINA_STR = "EXP_ACT_HIS_CLA_OFICINA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_USUARIO_STR = "EXP_ACT_HIS_CLA_USUARIO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_STR = "EXP_ACT_HIS_CLA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_FECHA_STR = "EXP_ACT_HIS_CLA_FECHA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_NRO_STR = "EXP_ACT_HIS_CLA_NRO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_INICIO_STR = "EXP_ACT_HIS_CLA_INICIO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_FIN_STR = "EXP_ACT_HIS_CLA_FIN_STR";
	/**
	 * The value drops the EXP_ prefix that the constant name suggests, so the stored key is
	 * ACT_HIS_CLASIFICACIONES_STR.
	 */
	public static final String GRD_ACT_HIS_CLASIFICACIONES_STR = "ACT_HIS_CLASIFICACIONES_STR";

	public static final String ATT_EXP_ACT_HIS_CLA_OBSERVACIONES_STR = "EXP_ACT_HIS_CLA_OBSERVACIONES_STR";

	/**
	 * The constant name drops the _STR suffix but the value keeps it. Lookups use the value, so
	 * the suffix in the name says nothing about the key.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_DESGL = "EXP_HIS_ACTUACION_DESGL_STR";
	public static final String ATT_EXP_HIS_ACTUACION_DOC_FISICO = "EXP_HIS_ACTUACION_DOC_FISICO_STR";
	public static final String ATT_EXP_HIS_ACTUACION_FECHA_STR = "EXP_HIS_ACTUACION_FECHA_STR";
	public static final String ATT_EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR = "EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR";

	public static final String ATT_EXP_HIS_ARCHIVO_FECHA_STR = "EXP_HIS_ARCHIVO_FECHA_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_ID_FIRMA_NUM = "EXP_HIS_ARCHIVO_ID_FIRMA_NUM";
	public static final String ATT_EXP_HIS_ARCHIVO_ID_STR = "EXP_HIS_ARCHIVO_ID_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_NOMBRE_STR = "EXP_HIS_ARCHIVO_NOMBRE_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_NRO_ACTUACION_STR = "EXP_HIS_ARCHIVO_NRO_ACTUACION_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_PATH_STR = "EXP_HIS_ARCHIVO_PATH_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_USUARIO_STR = "EXP_HIS_ARCHIVO_USUARIO_STR";

	public static final String ATT_EXP_HIS_ACTUACION_OFICINA_COD_STR = "EXP_HIS_ACTUACION_OFICINA_COD_STR";
	public static final String ATT_EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR = "EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR";
	/**
	 * The value has no type suffix, unlike the neighbouring keys. It is not the same key as
	 * EXP_USUARIO_DESTINO_PASE_STR.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_USUARIO_DESTINO = "EXP_HIS_ACTUACION_USUARIO_DESTINO";

	/**
	 * The temporary archive keys repeat the EXP_HIS_ARCHIVO_ keys with TMP inserted, so each pair
	 * is two separate attributes. The temporary set adds a TIPO key and has no NRO_ACTUACION key.
	 */
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_FECHA_STR = "EXP_HIS_TMP_ARCHIVO_FECHA_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM = "EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_ID_STR = "EXP_HIS_TMP_ARCHIVO_ID_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_NOMBRE_STR = "EXP_HIS_TMP_ARCHIVO_NOMBRE_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_PATH_STR = "EXP_HIS_TMP_ARCHIVO_PATH_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_TIPO_STR = "EXP_HIS_TMP_ARCHIVO_TIPO_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_USUARIO_STR = "EXP_HIS_TMP_ARCHIVO_USUARIO_STR";

	public static final String ATT_EXP_LST_FIRMA_COMENTARIO_STR = "EXP_LST_FIRMA_COMENTARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_ESTADO_STR = "EXP_LST_FIRMA_ESTADO_STR";
	public static final String ATT_EXP_LST_FIRMA_FECHA_STR = "EXP_LST_FIRMA_FECHA_STR";
	/**
	 * These repeat the three firma keys above with TMP after FIRMA. Each TMP key is a separate
	 * attribute from its counterpart.
	 */
	public static final String ATT_EXP_LST_FIRMA_TMP_COMENTARIO_STR = "EXP_LST_FIRMA_TMP_COMENTARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_TMP_ESTADO_STR = "EXP_LST_FIRMA_TMP_ESTADO_STR";
	public static final String ATT_EXP_LST_FIRMA_TMP_FECHA_STR = "EXP_LST_FIRMA_TMP_FECHA_STR";

	public static final String ATT_EXP_LST_FIRMA_FOTO_USUARIO_STR = "EXP_LST_FIRMA_FOTO_USUARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_NOMB_USUARIO_STR = "EXP_LST_FIRMA_NOMB_USUARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_USUARIO_STR = "EXP_LST_FIRMA_USUARIO_STR";

	public static final String ATT_EXP_MIGRADO_STR = "EXP_MIGRADO_STR";
	public static final String ATT_EXP_NRO_EXPEDIENTE_STR = "EXP_NRO_EXPEDIENTE_STR";
	public static final String ATT_EXP_NRO_PAGINA_MIG_STR = "EXP_NRO_PAGINA_MIG_STR";

	/**
	 * Oficina actual
	 */
	public static final String ATT_EXP_OFICINA_ACTUAL_ENUM = "EXP_OFICINA_ACTUAL_ENUM";
	public static final String ATT_EXP_PROXIMO_PASO_STR = "EXP_PROXIMO_PASO_STR";
	public static final String ATT_EXP_TIPO_ACTUACION_ENUM = "EXP_TIPO_ACTUACION_ENUM";
	public static final String ATT_EXP_TIPO_TITULAR_ENUM = "EXP_TIPO_TITULAR_ENUM";
	public static final String ATT_EXP_SUB_TIPO_TITULAR_ENUM = "EXP_SUB_TIPO_TITULAR_ENUM";

	public static final String ATT_EXP_USUARIOS_EN_GRILLA_STR = "EXP_USUARIOS_EN_GRILLA_STR";
	public static final String ATT_EXP_TMP_USUARIO_ACTUAL_STR = "EXP_TMP_USUARIO_ACTUAL_STR";

	public static final String ATT_EXP_NODO_ARCHIVADOR_STR = "EXP_NODO_ARCHIVADOR_STR";
	public static final String ATT_EXP_FECHA_CREACION_DTM = "EXP_FECHA_CREACION_DTM";
	/**
	 * The value has no EXP_ prefix, unlike most keys in this class.
	 */
	public static final String ATT_INDICE_HISTORIA = "INDICE_HISTORIA";
	
	public static final String ATT_EXP_DOCUMENTO_FISICO_ANT_NUM = "EXP_DOCUMENTO_FISICO_ANT_NUM";
	
	/**
	 * Fecha de adquirido del lote
	 */
	public static final String ATT_EXP_FECHA_ADQUIRIDO_DTM = "EXP_FECHA_ADQUIRIDO_DTM";
	/**
	 * The key ends in _NUM, so it holds a number, not a true/false flag, even though the name
	 * reads as a state.
	 */
	public static final String ATT_EXP_EN_MODO_BORRADOR_NUM = "EXP_EN_MODO_BORRADOR_NUM";
	
	public static final String ATT_EXP_OFICINA_ACTUAL_NOMB_STR = "EXP_OFICINA_ACTUAL_NOMB_STR";
	public static final String ATT_EXP_OFICINA_DESTINO_NOMB_PASE_STR = "EXP_OFICINA_DESTINO_NOMB_PASE_STR";
	public static final String ATT_EXP_USUARIO_ACTUAL_STR = "EXP_USUARIO_ACTUAL_STR";
	public static final String ATT_EXP_OBSERVA_PASE_FIRMA_STR = "EXP_OBSERVA_PASE_FIRMA_STR";
	public static final String ATT_EXP_PROXIMO_PASO_ANT_STR = "EXP_PROXIMO_PASO_ANT_STR";
	
	/**
	 * The value has no type suffix, unlike EXP_EN_MODO_BORRADOR_NUM and most other keys.
	 */
	public static final String ATT_EXP_EN_PASE_EXTERNO = "EXP_EN_PASE_EXTERNO";
	
	/**
	 * Rol de migraci&oacute;n
	 */
	public static final String ATT_EXP_ROL_MIGRACION_STR = "EXP_ROL_MIGRACION_STR";

	public static final String ATT_EXP_OPCION_PASE_STR = "EXP_OPCION_PASE_STR";
	
	public static final String ATT_EXP_NRO_EXP_MADRE_STR = "EXP_NRO_EXP_MADRE_STR";

	public static final String ATT_EXP_NRO_INT_STR = "EXP_NRO_INT_STR";
	/**
	 * A string key, separate from the DTM creation-date key. Nothing in this class keeps the two
	 * in step.
	 */
	public static final String ATT_EXP_FECHA_CREACION_STR = "EXP_FECHA_CREACION_STR";	
	
	/**
	 * This is the only key here ending in _DTE. The other date keys end in _DTM or _STR.
	 */
	public static final String ATT_EXP_FECHA_VALOR_DTE = "EXP_FECHA_VALOR_DTE";

	/**
	 * Atributos de E_EXP_EXPVINCULOS
	 */
	public static final String ATT_EXP_ID_VINCULO_HIJO = "EXP_ID_VINCULO_HIJO_NUM";
	/**
	 * From here the constant names carry no type suffix while the values do, for example
	 * EXP_NRO_ENTIDAD_HIJO_NUM beside EXP_NRO_EXP_HIJO_STR.
	 */
	public static final String ATT_EXP_NRO_ENTIDAD_HIJO = "EXP_NRO_ENTIDAD_HIJO_NUM";
	public static final String ATT_EXP_NRO_EXP_HIJO = "EXP_NRO_EXP_HIJO_STR";
	public static final String ATT_EXP_ULTIMO_NRO_FOLIO_HIJO = "EXP_ULTIMO_NRO_FOLIO_HIJO_NUM";

	/**
	 * Ultima fecha de pase
	 */
	public static final String ATT_EXP_FECHA_PASE = "EXP_FECHA_PASE_DTM";
	/**
	 * Ultima fecha de pase
	 */
	public static final String ATT_EXP_FECHA_PASE_STR = "EXP_FECHA_PASE_STR";

	/**
	 * Oficina de donde se pase el expediente
	 */
	public static final String ATT_EXP_OFICINA_ORIGEN = "EXP_OFICINA_ORIGEN_ENUM";

	/** Prioridad del expediente */
	public static final String ATT_EXP_PRIORIDAD = "EXP_PRIORIDAD_ENUM";
	/**
	 * Flag que indica si se generara una actuacion de agregado de expediente
	 * Reservado/Sensible
	 */
	public static final String ATT_ESPERA_GENERA_ACT = "ESPERA_GENERA_ACT";

	/** Prioridad del expediente - variable temporal para el alta */
	public static final String ATT_EXP_PRIORIDAD_TEMP_ENUM = "EXP_PRIORIDAD_TEMP_ENUM";

	/** tipo del expediente - variable temporal para el alta */
	public static final String EXP_TIPOEXP_TEMP_ENUM = "EXP_TIPOEXP_TEMP_ENUM";
	/**
	 * Motivo del cambio de normalizado a personalizado
	 */
	public static final String ATT_EXP_MOTIVO_CAMBIO_CARATULA = "EXP_MOTIVO_CAMBIO_CARATULA";

	public static final String ATT_EXP_TIPO_EXPEDIENTE = "EXP_TIPO_EXPEDIENTE_ENUM";

	/**
	 * Atributos para actuacion
	 */
	// Nro de impresa
	public static final String ATT_IMP_CAR = "EXP_DOCUMENTO_FISICO_NUM";

	/**
	 * Flag para lograr ver el formulario especial de impresa o no
	 */
	public static final String ATT_EXP_MOSTRAR_FORM_ESP = "EXP_MOSTRAR_FORM_ESP";

	/**
	 * Codigo de la dependencia del expediente
	 */
	public static final String ATT_EXP_DEPENDENICA = "EXP_DEPENDENICA_STR";

	/**
	 * Acceso restringido para autorizar la visualizaci&oacute;n de un expediente
	 */
	public static final String ATT_EXP_AUTORIZAR_VER_EXPEDIENTE = "EXP_AUTORIZAR_VER_EXPEDIENTE_STR";
	/**
	 * Acceso restringido para autorizar la visualizaci&oacute;n de un
	 * expediente por parte de las e-FICHAS
	 */
	public static final String ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR = "EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR";
	/**
	 * LISTA DE USUARIOS AUTORIZADOS A VER LA PRESENTACION DE UN EXPEDIENTE
	 */
	public static final String ATT_EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR = "EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR";

	/**
	 * Seteo de un flag de camo para saber si el expediente esta siendo migrado
	 * Es utilizado para ver los valores bloqueados del expediente
	 */
	public static final String ATT_EXP_SIENDO_MIGRADO = "EXP_SIENDO_MIGRADO_STR";

	/**
	 * SETEO DE LA DEPENDENCIA, AREA,USUARIO DESTINO EN EL ULTIMO ATRIBUTO QUE
	 * HA SIDO PASADO
	 */
	public static final String ATT_EXP_DEPENDENICA_DESTINO = "EXP_DEPENDENICA_DESTINO_NUM";
	public static final String ATT_EXP_AREA_DESTINO = "EXP_AREA_DESTINO_NUM";
	public static final String ATT_EXP_USUARIO_DESTINO_PASE = "EXP_USUARIO_DESTINO_PASE_STR";
	//Usuario destinatario del pase. 
	public static final String ATT_EXP_NOM_USR_DESTINO_PASE = "EXP_NOM_USR_DESTINO_PASE_STR";
	/**
	 * Differs from EXP_OFICINA_DESTINO_NOMB_PASE_STR only by NOMB, so the two are separate keys.
	 */
	public static final String ATT_EXP_OFICINA_DESTINO_PASE = "EXP_OFICINA_DESTINO_PASE_STR";
	
	/**
	 * The value has no EXP_ prefix although the constant name has one. The key in use is
	 * TIPO_EXP_NOMBRE_STR.
	 */
	public static final String ATT_EXP_TIPO_EXP_NOMBRE_STR = "TIPO_EXP_NOMBRE_STR";
	//Atributos para el uso interno en el punto de pase
	public static final String ATT_EXP_EXP_OFICINA_ORIGEN_PASE = "EXP_OFICINA_ORIGEN_PASE_STR";
	/**
	 * Pairs with the origin-office key above, and both values end in _STR. The constant names
	 * differ in shape, but the values share the EXP_..._ORIGEN_PASE_STR form.
	 */
	public static final String ATT_EXP_USUARIO_ORIGEN_PASE = "EXP_USUARIO_ORIGEN_PASE_STR";
	
	/**
	 * SETEO UN ATRIBUTO BOOLEANO PARA SABER SI UNA PAGINA SIEMPRE DEBE SER RECARGADA 
	 */
	public static final String ATT_EXP_PAGINA_CARGADA_STR = "EXP_PAGINA_CARGADA_STR";
	/*
	 * ALMACENO ESTE ATRIBUTO PARA SABER SI DEBO GENERAR LA CARATULA DIFERIDO DESPUES DE CIERTO TIEMPO
	 */
	public static final String ATT_EXP_GENERAR_CARATULA_STR = "EXP_GENERAR_CARATULA_STR";
	/**
	 * Atributos emergentes por si necesito manejar el nro actuacion como
	 * atributo en la INIT PARA EL ALTA DE UNA GENERICA (TENGO QUE TENERLO
	 * GUARDADO EN MEMORIA XQ LO ALMACENO EN EL E_EXP_HISTORICO)
	 */

	public static final String ATT_EXP_ACTUACION_STR = "EXP_ACTUACION_STR";

	/**
	 * Separado 1 para el flowerdv
	 */
	public static final String ATT_EXP_TMP_SEP1 = "EXP_TMP_SEP1";
	/**
	 * Separado 2 para el flowerdv
	 */
	public static final String ATT_EXP_TMP_SEP2 = "EXP_TMP_SEP2";

	/**
	 * Atributo que guarda la cantidad de destinatarios Coloco esto para cuando
	 * es destinatario generico debo controlar que no exista mas de uno en los
	 * adjuntos
	 */
	public static final String ATT_GENERIC_CANTDIDAD_DESTINATARIOS_NUM = "GENERIC_CANTDIDAD_DESTINATARIOS_NUM";
	/**
	 * ATRIBUTO LLAVE PARA IDENTIFICAR SI TENGO QUE DEVOLVER EXPEDIENTES HISTORICO O NO
	 */
	public static final String ATT_FLAG_HISTORIA = "FLAG_HISTORIA";	
	/**
	 * ID del campo relacionado al ANIO del expediente
	 */
	public static final String ATT_EXP_ANIO_STR = "EXP_ANIO_STR";
	/**
	 * ID del campo relacionado a ID_ANIO del expediente
	 */
	public static final String ATT_EXP_ID_ANIO_STR = "EXP_ID_ANIO_STR";
	/**
	 * ID del campo relacionado a ID_INCISO del expediente
	 */
	public static final String ATT_EXP_ID_INCISO_STR = "EXP_ID_INCISO_STR";
	/**
	 * ID del campo relacionado a ID_UE del expediente
	 */
	public static final String ATT_EXP_ID_UE_STR = "EXP_ID_UE_STR";
	/**
	 * ATRIBUTO para par&aacute;metros del expediente relacionado a id_sec
	 */
	public static final String ATT_EXP_ID_SEC_STR = "EXP_ID_SEC_STR";
	/**
	 * ATRIBUTO para UE relacionado al expediente
	 */
	public static final String ATT_EXP_UE_NUM = "EXP_UE_NUM";

	/**
	 * id_tipo relacionado al expediente
	 */
	public static final String ATT_EXP_ID_TIPO_STR = "EXP_ID_TIPO_STR";

	/**
	 * Atributo para saber si el expediente es archivado o desarchivado
	 */
	public static final String ATT_ARCH_DESARCH_STR = "ARCH_DESARCH_STR";

	/**
	 * ATRIBUTO PARA SABER SI ESTA HABILITADO O NO EL LINK DE ASIGNAR ACCESO RESTRINGIDO
	 */
	public static final String ATT_TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR = "TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR";

	/**
	 * ATRIBUTO PARA IDENTIFICAR SI ESTA HABILITADO O NO 
	 */
	public static final String ATT_EXP_ACTUACION_CONFIDENCIAL_STR = "EXP_ACTUACION_CONFIDENCIAL_STR";

	/**
	 * ATRIBUTOS PARA SETEAR VALORES EN LA TABLA HISTORICA
	 */
	public static final String ATT_ACTUACION = "EXP_ACTUACION_STR";

	public static final String ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR = "EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR";
	/**
	 * The DTM and STR forms of the historical actuation date are two attributes. Code that writes
	 * one does not update the other through anything in this class.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_FECHA_DTM = "EXP_HIS_ACTUACION_FECHA_DTM";
	public static final String ATT_EXP_HIS_ACTUACION_TIPO_PASE_STR = "EXP_HIS_ACTUACION_TIPO_PASE_STR";
	public static final String ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR = "EXP_HIS_ACTUACION_CLASIFICACION_STR";
	/**
	 * Distinct from ATT_EXP_HIS_ACTUACION_OFICINA_COD_STR, because this value has no COD part.
	 * Both keys can hold values at once.
	 */
	public static final String ATT_EXP_HIS_OFICINA_ACTUACION = "EXP_HIS_ACTUACION_OFICINA_STR";
	/**
	 * Same value as ATT_EXP_HIS_ACTUACION_FECHA_STR, so the two names read and write one
	 * attribute. The DTM key above is a separate attribute.
	 */
	public static final String ATT_EXP_HIS_FECHA_ACTUACION = "EXP_HIS_ACTUACION_FECHA_STR";
	public static final String ATT_EXP_HIS_TIPO_ACTUACION = "EXP_HIS_ACTUACION_TIPO_STR";
	public static final String ATT_EXP_HIS_PAGINAS = "EXP_HIS_ACTUACION_PAGINAS_STR";
	public static final String ATT_EXP_HIS_ACTUACION_PAG_FIN = "EXP_HIS_ACTUACION_PAG_FIN_STR";
	public static final String ATT_EXP_HIS_ACTUACION_CLA_PREDEFINIDA = "EXP_HIS_ACTUACION_CLA_PREDEFINIDA_STR";
	public static final String ATT_EXP_HIS_USUARIO_FIRMANTE = "EXP_HIS_ACTUACION_FIRMANTE_STR";
	public static final String ATT_EXP_HIS_NOMB_USUARIO_FIRMANTE = "EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR";
	
	/**
	 * This holds the same string as ATT_EXP_HIS_ARCHIVO_NOMBRE_STR, so both constants address one
	 * attribute. Changing either value alone splits them into two keys.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_NOMBRE = "EXP_HIS_ARCHIVO_NOMBRE_STR";
	
	
	/**
	 * This is the non-temporary counterpart of ATT_EXP_HIS_TMP_ARCHIVO_TIPO_STR. It is not
	 * declared beside the other EXP_HIS_ARCHIVO_ keys.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_TIPO = "EXP_HIS_ARCHIVO_TIPO_STR";
	
	/**
	 * Keys are compared as exact strings. This one is spelled DEPENDENICA, unlike
	 * EXP_DEPENDENCIA_COD_STR, so the two never name the same attribute and must be kept exactly
	 * as written.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_DEPENDENICA = "EXP_HIS_ACTUACION_DEPENDENICA_NUM";
	public static final String ATT_EXP_HIS_ACTUACION_AREA = "EXP_HIS_ACTUACION_AREA_NUM";
	
	public static final String ATT_EXP_HIS_PREVIEW = "EXP_HIS_PREVIEW_STR";
	
	/**
	 * CODIGO QUE SE ENCUENTRA EN EL CODIGO QR EN LAS ACTUACIONES / DOCUMENTOS
	 */
	public static final String ATT_QR_CODIGO_STR = "QR_CODIGO_STR";
	/*
	 * CODIGO QUE SE ENCUENTRORE EN EL CODIGO QR EN LAS ACTUACIONES / DOCUMENTOS DECODIFICADO DE UN FORMATO DIFERENTE
	 */
	public static final String ATT_QR_CODIGO_DECODIFICADO_STR = "QR_CODIGO_DECODIFICADO_STR";
	
	/************************************************************************************************
	 *	ATRIBUTOS TEMPORALES PARA LA FINALIZACION DE LA NUMERACION DE UN DOCUMENTO A TERMINARSE *
	 ***********************************************************************************************/ 
	public static final String ATT_ACTNUM_TIPO_ACTUACION_STR = "ACTNUM_TIPO_ACTUACION_STR";
	/**
	 * Unlike the other groups, these lines have no spaces around the equals sign. This has no
	 * effect on the values.
	 */
	public static final String ATT_ACTNUM_NRO_EXP_STR="ACTNUM_NRO_EXP_STR";
	public static final String ATT_ACTNUM_ASUN_EXP_STR="ACTNUM_ASUN_EXP_STR";
	public static final String ATT_ACTNUM_FIRMANTE_STR="ACTNUM_FIRMANTE_STR";
	public static final String ATT_ACTNUM_DOCUMENTO_STR = "ACTNUM_DOCUMENTO_STR";
	public static final String ATT_ACTNUM_USU_NOM_STR = "ACTNUM_USU_NOM_STR";
	public static final String ATT_ACTNUM_TITULAR_STR = "ACTNUM_TITULAR_STR";
	public static final String ATT_ACTNUM_SUB_TITULAR_STR = "ACTNUM_SUB_TITULAR_STR";
	/**
	 * These _NRO keys share a stem with _STR keys above, for example ACTNUM_TITULAR_NRO and
	 * ACTNUM_TITULAR_STR. Each pair is two separate attributes.
	 */
	public static final String ATT_ACTNUM_TIPO_ACTUACION_NRO = "ACTNUM_TIPO_ACTUACION_NRO";
	public static final String ATT_ACTNUM_TITULAR_NRO = "ACTNUM_TITULAR_NRO";
	public static final String ATT_ACTNUM_SUB_TITULAR_NRO = "ACTNUM_SUB_TITULAR_NRO";
	public static final String ATT_ACTNUM_FECHA_ACTUACION_DTM= "ACTNUM_FECHA_ACTUACION_DTM";
	/**
	 * Atributos referentes a los pases a EXTERNOS
	 */
	public static final String ATT_EXP_NOMBRE_ORGANISMO_EXT_STR = "EXP_NOMBRE_ORGANISMO_EXT_STR";
	public static final String ATT_EXP_MESA_ENTRADA_OE_STR = "EXP_MESA_ENTRADA_OE_STR";
	public static final String ATT_EXP_OFICINA_OE_DESTINO_STR = "EXP_OFICINA_OE_DESTINO_STR";
	public static final String ATT_EXP_ID_MESA_ENTRADA_OE_STR = "EXP_ID_MESA_ENTRADA_OE_STR";
	public static final String ATT_EXP_ID_ORGANISMO_EXT_STR = "EXP_ID_ORGANISMO_EXT_STR";
	public static final String ATT_EXP_MODO_ENVIO_OE_STR = "EXP_MODO_ENVIO_OE_STR";
	
	/*
	 * ATRIBUTOS PARA EL PASE EXTERNO
	 */
	public static final String GRUPO_PASE_ORGANISMO_EXTERNO="PASE_ORGANISMO_EXTERNO";
	/**
	 * Atributo que mantiene el expediente %No expediente anterior, para que no se muestre en la
	 * grilla de selecci&oacute;n de expedientes en expedientes particulares.
	 */
	public static final String ATT_EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR ="EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR";	

}
