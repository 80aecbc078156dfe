/*
 * Supplies the shared string keys through which the expedientes module names entity attributes,
 * form controls, grids, buttons, tasks, processes, queries, filters, virtual groups, roles and
 * states, together with a few display and message texts. Most fields are final String literals,
 * which the compiler copies into every caller, so reading them neither initializes this class nor
 * opens the resource bundle. A smaller set is read from the bundle opened in the static block,
 * once, when the class initializes, which is why that block sits above them. Many texts are shared
 * by two or more constants, and three fields are typed Object rather than String.
 */
package uy.com.st.adoc.expedientes.constantes;

import com.st.util.i18n.I18N;

/**
 * Holds the resource bundle reference and the public string constants that
 * name attributes used across the expedientes module.
 */
/**
 * String constants used as attribute and button identifiers for the expedientes screens.
 */
/**
 * String constants used across the expedientes module: filter, profile, route, form and attribute labels.
 */
/**
 * Contiene las constantes de Labels utilizadas para
 * los Expedientes Electrónicos.
 * 
 */
public class Labels {

	/**
	 * Shared by every bundle-backed field further down. It is private and is assigned only in the
	 * static block, so callers only ever see strings that were already resolved from it during
	 * class initialization.
	 */
	private static I18N resourceBundle;

	static {
		// Static initializers run in textual order, so this assignment happens before the
		// getString calls further down. If it were moved below them, those calls would run on a
		// null reference and throw NullPointerException, and class initialization would fail. The
		// base name passed is this class's own fully qualified name. If the constructor throws,
		// the access that triggered initialization gets ExceptionInInitializerError, and later
		// accesses get NoClassDefFoundError.
		resourceBundle = new I18N("uy.com.st.adoc.expedientes.constantes.Labels");
	}

	/**
	 * Literal final String fields like this one are compile-time constants, so callers hold their
	 * own copy of the text and a changed value takes effect only in classes recompiled against it.
	 * Two such constants with the same text are the same interned String, so any duplicate key
	 * further down compares equal with either equals or ==.
	 */
	public static final String ATT_SN_NOMBRE = "SN_NOMBRE";
	/**
	 * The area and dependency code keys end in "_COD_STR". ATT_EXP_AREA_DESTINO and
	 * ATT_EXP_DEPENDENICA_DESTINO further down end in "_NUM", so those are different keys even
	 * though the stems are close.
	 */
	public static final String ATT_EXP_AREA_COD_STR = "EXP_AREA_COD_STR";
	/**
	 * Several keys in the DatosPase block further down are keys of this family with "_DP"
	 * appended. For this one, "EXP_ASUNTO_STR" + "_DP" gives "EXP_ASUNTO_STR_DP", the value of
	 * ATT_EXP_ASUNTO_STR_DP, so equals between the two is false.
	 */
	public static final String ATT_EXP_ASUNTO_STR = "EXP_ASUNTO_STR";
	/**
	 * Its _DP twin, ATT_EXP_CONFIDENCIALIDAD_ENUM_DP, is this text plus "_DP". The same rule links
	 * ATT_EXP_OFICINA_ACTUAL_ENUM, ATT_EXP_ID_ANIO_STR, ATT_EXP_ID_UE_STR, ATT_EXP_ID_INCISO_STR
	 * and ATT_EXP_TIPO_EXPEDIENTE to their _DP fields. ATT_EXP_OFICINA_ORIGEN and
	 * ATT_EXP_PRIORIDAD do not follow it, because their _DP texts drop the "_ENUM" ending.
	 */
	public static final String ATT_EXP_CONFIDENCIALIDAD_ENUM = "EXP_CONFIDENCIALIDAD_ENUM";
	public static final String ATT_EXP_DEPENDENCIA_COD_STR = "EXP_DEPENDENCIA_COD_STR";
	/**
	 * ATT_EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR further down is this text with "_TICK"
	 * inserted before "_STR". The two texts differ, so equals between them is false.
	 */
	public static final String ATT_EXP_DESTINATARIO_PASE_PARA_FIRMA_STR = "EXP_DESTINATARIO_PASE_PARA_FIRMA_STR";
	public static final String ATT_EXP_DOCUMENTO_ADJUNTO_STR = "EXP_DOCUMENTO_ADJUNTO_STR";
	/**
	 * This key, ATT_EXP_ACT_CLASIFICACION_STR two lines down and
	 * ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR differ in the word before CLASIFICACION, so none of
	 * the three texts is a prefix of another.
	 */
	public static final String ATT_EXP_CLASIFICACION_STR = "EXP_CLASIFICACION_STR";
	/**
	 * This key differs from ATT_EXP_HIS_ACTUACION_CLA_PREDEFINIDA
	 * ("EXP_HIS_ACTUACION_CLA_PREDEFINIDA_STR") in both stem and abbreviation. The two are
	 * separate keys, even though both names contain PREDEFINIDA.
	 */
	public static final String ATT_EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR = "EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR";
	public static final String ATT_EXP_ACT_CLASIFICACION_STR = "EXP_ACT_CLASIFICACION_STR";

	/**
	 * The ATT_EXP_ACT_HIS_CLA_* values in this group, and ATT_EXP_ACT_HIS_CLA_OBSERVACIONES_STR
	 * below, each equal the constant name with the leading "ATT_" removed. The stored text can
	 * therefore be read off the name by dropping those four characters.
	 */
	public static final String ATT_EXP_ACT_HIS_CLA_OFICINA_STR = "EXP_ACT_HIS_CLA_OFICINA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_USUARIO_STR = "EXP_ACT_HIS_CLA_USUARIO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_STR = "EXP_ACT_HIS_CLA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_FECHA_STR = "EXP_ACT_HIS_CLA_FECHA_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_NRO_STR = "EXP_ACT_HIS_CLA_NRO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_INICIO_STR = "EXP_ACT_HIS_CLA_INICIO_STR";
	public static final String ATT_EXP_ACT_HIS_CLA_FIN_STR = "EXP_ACT_HIS_CLA_FIN_STR";
	/**
	 * Unlike its neighbours, this value drops both the "GRD_" of the name and the "EXP_" start: it
	 * is "ACT_HIS_CLASIFICACIONES_STR". A startsWith test on "EXP_ACT_HIS_CLA" is false for it.
	 */
	public static final String GRD_ACT_HIS_CLASIFICACIONES_STR = "ACT_HIS_CLASIFICACIONES_STR";

	public static final String ATT_EXP_ACT_HIS_CLA_OBSERVACIONES_STR = "EXP_ACT_HIS_CLA_OBSERVACIONES_STR";

	/**
	 * The value ends in "_STR" although the constant name does not. The same holds for
	 * ATT_EXP_HIS_ACTUACION_DOC_FISICO on the next line, so searching the stored texts for the
	 * name alone misses the trailing part.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_DESGL = "EXP_HIS_ACTUACION_DESGL_STR";
	public static final String ATT_EXP_HIS_ACTUACION_DOC_FISICO = "EXP_HIS_ACTUACION_DOC_FISICO_STR";
	/**
	 * This text is shared with ATT_EXP_HIS_FECHA_ACTUACION further down, so code may use either
	 * constant and still match. ATT_EXP_HIS_ACTUACION_FECHA_DTM is a different key, ending in
	 * "_DTM".
	 */
	public static final String ATT_EXP_HIS_ACTUACION_FECHA_STR = "EXP_HIS_ACTUACION_FECHA_STR";
	public static final String ATT_EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR = "EXP_HIS_ACTUACION_FOTO_FIRMANTE_STR";

	/**
	 * "EXP_HIS_ARCHIVO_FECHA_STR" and "EXP_HIS_ACTUACION_FECHA_STR" share only "EXP_HIS_A" before
	 * they diverge. A prefix test must therefore go at least as far as ARCHIVO or ACTUACION to
	 * tell the two families apart.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_FECHA_STR = "EXP_HIS_ARCHIVO_FECHA_STR";
	/**
	 * The temporary block below inserts "TMP_" after "EXP_HIS_". For example, this key's
	 * "EXP_HIS_ARCHIVO_ID_FIRMA_NUM" becomes "EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM"; both keep the
	 * "_NUM" ending.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_ID_FIRMA_NUM = "EXP_HIS_ARCHIVO_ID_FIRMA_NUM";
	public static final String ATT_EXP_HIS_ARCHIVO_ID_STR = "EXP_HIS_ARCHIVO_ID_STR";
	/**
	 * This is the same text as ATT_EXP_HIS_ARCHIVO_NOMBRE further down, so either constant selects
	 * one and the same key.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_NOMBRE_STR = "EXP_HIS_ARCHIVO_NOMBRE_STR";
	/**
	 * Every key in this group starts with "EXP_HIS_ARCHIVO_", as do the ARCHIVO keys declared
	 * later. A startsWith test on that text therefore selects them all, but not the
	 * "EXP_HIS_TMP_ARCHIVO_" keys, where "TMP_" breaks the prefix.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_NRO_ACTUACION_STR = "EXP_HIS_ARCHIVO_NRO_ACTUACION_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_PATH_STR = "EXP_HIS_ARCHIVO_PATH_STR";
	public static final String ATT_EXP_HIS_ARCHIVO_USUARIO_STR = "EXP_HIS_ARCHIVO_USUARIO_STR";

	public static final String ATT_EXP_HIS_ACTUACION_OFICINA_COD_STR = "EXP_HIS_ACTUACION_OFICINA_COD_STR";
	public static final String ATT_EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR = "EXP_HIS_ACTUACION_OFICINA_DESTINO_COD_STR";
	/**
	 * Unlike the neighbouring values, this one has no ending such as "_STR" or "_NUM". It is
	 * stored exactly as "EXP_HIS_ACTUACION_USUARIO_DESTINO".
	 */
	public static final String ATT_EXP_HIS_ACTUACION_USUARIO_DESTINO = "EXP_HIS_ACTUACION_USUARIO_DESTINO";

	/**
	 * Each value in this block is its ATT_EXP_HIS_ARCHIVO_* counterpart with "TMP_" inserted after
	 * "EXP_HIS_". For example, "EXP_HIS_ARCHIVO_PATH_STR" maps to "EXP_HIS_TMP_ARCHIVO_PATH_STR".
	 * The type key "EXP_HIS_TMP_ARCHIVO_TIPO_STR" pairs the same way with
	 * ATT_EXP_HIS_ARCHIVO_TIPO, which is declared later.
	 */
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_FECHA_STR = "EXP_HIS_TMP_ARCHIVO_FECHA_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM = "EXP_HIS_TMP_ARCHIVO_ID_FIRMA_NUM";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_ID_STR = "EXP_HIS_TMP_ARCHIVO_ID_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_NOMBRE_STR = "EXP_HIS_TMP_ARCHIVO_NOMBRE_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_PATH_STR = "EXP_HIS_TMP_ARCHIVO_PATH_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_TIPO_STR = "EXP_HIS_TMP_ARCHIVO_TIPO_STR";
	public static final String ATT_EXP_HIS_TMP_ARCHIVO_USUARIO_STR = "EXP_HIS_TMP_ARCHIVO_USUARIO_STR";

	/**
	 * The _TMP variants a few lines down insert "_TMP" after "EXP_LST_FIRMA". For example,
	 * "EXP_LST_FIRMA_ESTADO_STR" pairs with "EXP_LST_FIRMA_TMP_ESTADO_STR"; each pair is two
	 * distinct texts.
	 */
	public static final String ATT_EXP_LST_FIRMA_COMENTARIO_STR = "EXP_LST_FIRMA_COMENTARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_ESTADO_STR = "EXP_LST_FIRMA_ESTADO_STR";
	public static final String ATT_EXP_LST_FIRMA_FECHA_STR = "EXP_LST_FIRMA_FECHA_STR";
	public static final String ATT_EXP_LST_FIRMA_TMP_COMENTARIO_STR = "EXP_LST_FIRMA_TMP_COMENTARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_TMP_ESTADO_STR = "EXP_LST_FIRMA_TMP_ESTADO_STR";
	public static final String ATT_EXP_LST_FIRMA_TMP_FECHA_STR = "EXP_LST_FIRMA_TMP_FECHA_STR";

	/**
	 * ATT_NOT_LST_NOTIFICAR_FOTO_USUARIO_STR, ATT_NOT_LST_NOTIFICAR_NOMB_USUARIO_STR and
	 * ATT_NOT_LST_NOTIFICAR_USUARIO_STR in the Notificar block mirror these three, with
	 * "NOT_LST_NOTIFICAR" in place of "EXP_LST_FIRMA".
	 */
	public static final String ATT_EXP_LST_FIRMA_FOTO_USUARIO_STR = "EXP_LST_FIRMA_FOTO_USUARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_NOMB_USUARIO_STR = "EXP_LST_FIRMA_NOMB_USUARIO_STR";
	public static final String ATT_EXP_LST_FIRMA_USUARIO_STR = "EXP_LST_FIRMA_USUARIO_STR";

	public static final String ATT_EXP_MIGRADO_STR = "EXP_MIGRADO_STR";
	/**
	 * ATT_AL_NRO_EXPEDIENTE_STR, ATT_PM_NRO_EXPEDIENTE_STR, ATT_AC_NRO_EXPEDIENTE_STR and
	 * ATT_EXP_NRO_EXPEDIENTE_IFD_STR all contain NRO_EXPEDIENTE but differ in prefix or ending.
	 * Only the exact text "EXP_NRO_EXPEDIENTE_STR" matches this key.
	 */
	public static final String ATT_EXP_NRO_EXPEDIENTE_STR = "EXP_NRO_EXPEDIENTE_STR";
	/**
	 * ATT_EXP_NRO_PAGINA_ORG_EXT_STR further down shares "EXP_NRO_PAGINA_" and then diverges, so
	 * the two are separate keys.
	 */
	public static final String ATT_EXP_NRO_PAGINA_MIG_STR = "EXP_NRO_PAGINA_MIG_STR";

	/**
	 * Oficina actual
	 */
	public static final String ATT_EXP_OFICINA_ACTUAL_ENUM = "EXP_OFICINA_ACTUAL_ENUM";
	/**
	 * ATT_EXP_PROXIMO_PASO_ANT_STR below is this text with "_ANT" inserted before "_STR".
	 * ATT_EXP_PROXIMO_PASO_PASE_FIRMA_STR inserts "_PASE_FIRMA" instead, so these are three
	 * separate keys.
	 */
	public static final String ATT_EXP_PROXIMO_PASO_STR = "EXP_PROXIMO_PASO_STR";
	/**
	 * ATT_EXP_TIPO_ACTUACION_STR near the end shares this stem but ends in "_STR" rather than
	 * "_ENUM", so equals between the two is false.
	 */
	public static final String ATT_EXP_TIPO_ACTUACION_ENUM = "EXP_TIPO_ACTUACION_ENUM";
	/**
	 * ATT_EXP_SUB_TIPO_TITULAR_ENUM on the next line differs only by "SUB_" after "EXP_". A
	 * startsWith test on "EXP_TIPO_TITULAR" therefore matches this key but not that one.
	 */
	public static final String ATT_EXP_TIPO_TITULAR_ENUM = "EXP_TIPO_TITULAR_ENUM";
	public static final String ATT_EXP_SUB_TIPO_TITULAR_ENUM = "EXP_SUB_TIPO_TITULAR_ENUM";

	public static final String ATT_EXP_USUARIOS_EN_GRILLA_STR = "EXP_USUARIOS_EN_GRILLA_STR";
	/**
	 * ATT_EXP_USUARIO_ACTUAL_STR further down is this text without "TMP_" after "EXP_". Both keys
	 * exist side by side.
	 */
	public static final String ATT_EXP_TMP_USUARIO_ACTUAL_STR = "EXP_TMP_USUARIO_ACTUAL_STR";

	public static final String ATT_EXP_NODO_ARCHIVADOR_STR = "EXP_NODO_ARCHIVADOR_STR";
	/**
	 * ATT_EXP_FECHA_CREACION_STR further down has the same stem but ends in "_STR" instead of
	 * "_DTM". The two are different keys, and neither is derived from the other in this class.
	 */
	public static final String ATT_EXP_FECHA_CREACION_DTM = "EXP_FECHA_CREACION_DTM";
	/**
	 * The text "INDICE_HISTORIA" is also the value of ATT_USUAUS_INDEX_TXT, ATT_AUT_INDICE_GRILLA,
	 * ATT_DSGL_INDEX and TXT_MAR_INDEX, so all five constants name one and the same key. Changing
	 * this literal alone leaves the other four unchanged and splits them apart.
	 */
	public static final String ATT_INDICE_HISTORIA = "INDICE_HISTORIA";
	
	/**
	 * This key is related by text to ATT_IMP_CAR ("EXP_DOCUMENTO_FISICO_NUM"): it inserts "_ANT"
	 * before "_NUM". Both keys end in "_NUM".
	 */
	public static final String ATT_EXP_DOCUMENTO_FISICO_ANT_NUM = "EXP_DOCUMENTO_FISICO_ANT_NUM";
	
	/**
	 * Fecha de adquirido del lote
	 */
	public static final String ATT_EXP_FECHA_ADQUIRIDO_DTM = "EXP_FECHA_ADQUIRIDO_DTM";
	/**
	 * This is one of the EXP_ keys that ends in "_NUM" rather than "_STR". The ending is part of
	 * the text, so "EXP_EN_MODO_BORRADOR_STR" would be a different key.
	 */
	public static final String ATT_EXP_EN_MODO_BORRADOR_NUM = "EXP_EN_MODO_BORRADOR_NUM";
	
	/**
	 * ATT_EXP_OFICINA_ACTUAL_ENUM above and this key share the stem EXP_OFICINA_ACTUAL but differ
	 * in ending ("_ENUM" against "_NOMB_STR"), so they are separate keys.
	 */
	public static final String ATT_EXP_OFICINA_ACTUAL_NOMB_STR = "EXP_OFICINA_ACTUAL_NOMB_STR";
	/**
	 * ATT_RUTEST_OFICINA_DESTINO_NOMB_PASE_STR further down is this text with "RUTEST_" in place
	 * of "EXP_".
	 */
	public static final String ATT_EXP_OFICINA_DESTINO_NOMB_PASE_STR = "EXP_OFICINA_DESTINO_NOMB_PASE_STR";
	public static final String ATT_EXP_USUARIO_ACTUAL_STR = "EXP_USUARIO_ACTUAL_STR";
	public static final String ATT_EXP_OBSERVA_PASE_FIRMA_STR = "EXP_OBSERVA_PASE_FIRMA_STR";
	public static final String ATT_EXP_PROXIMO_PASO_ANT_STR = "EXP_PROXIMO_PASO_ANT_STR";
	
	/**
	 * This key is stored without a type ending; its exact text is "EXP_EN_PASE_EXTERNO".
	 */
	public static final String ATT_EXP_EN_PASE_EXTERNO = "EXP_EN_PASE_EXTERNO";
	
	/**
	 * Rol de migraci&oacute;n
	 */
	public static final String ATT_EXP_ROL_MIGRACION_STR = "EXP_ROL_MIGRACION_STR";

	/**
	 * ATT_NOT_OPCION_PASE_STR in the Notificar block replaces the "EXP_" start with "NOT_", so the
	 * two texts differ.
	 */
	public static final String ATT_EXP_OPCION_PASE_STR = "EXP_OPCION_PASE_STR";
	
	public static final String ATT_EXP_NRO_EXP_MADRE_STR = "EXP_NRO_EXP_MADRE_STR";

	public static final String ATT_EXP_NRO_INT_STR = "EXP_NRO_INT_STR";
	public static final String ATT_EXP_FECHA_CREACION_STR = "EXP_FECHA_CREACION_STR";	
	
	public static final String ATT_EXP_FECHA_VALOR_DTE = "EXP_FECHA_VALOR_DTE";

	/**
	 * Atributos de E_EXP_EXPVINCULOS
	 */
	public static final String ATT_EXP_ID_VINCULO_HIJO = "EXP_ID_VINCULO_HIJO_NUM";
	/**
	 * Like ATT_EXP_ID_VINCULO_HIJO above it, the value adds an ending that the name lacks: "_NUM"
	 * here and "_STR" on the next line. The stored text is therefore "EXP_NRO_ENTIDAD_HIJO_NUM".
	 */
	public static final String ATT_EXP_NRO_ENTIDAD_HIJO = "EXP_NRO_ENTIDAD_HIJO_NUM";
	public static final String ATT_EXP_NRO_EXP_HIJO = "EXP_NRO_EXP_HIJO_STR";
	/**
	 * This key ends in "_NUM", while ATT_EXP_NRO_EXP_HIJO just above ends in "_STR". Each of the
	 * four keys in this group adds an ending that its constant name does not show.
	 */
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

	/**
	 * Its _DP variant, ATT_EXP_TIPO_EXPEDIENTE_ENUM_DP, is this value plus "_DP".
	 * EXP_TIPOEXP_TEMP_ENUM above is a different key, whose text has no underscore inside TIPOEXP.
	 */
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
	/**
	 * With ATT_EXP_DEPENDENICA_DESTINO above, this is one of two destination keys that end in
	 * "_NUM". The user and office destination keys that follow end in "_STR".
	 */
	public static final String ATT_EXP_AREA_DESTINO = "EXP_AREA_DESTINO_NUM";
	/**
	 * ATT_EXP_USUARIO_DESTINO_PASE_TEMP_STR and ATT_EXP_USUARIO_DESTINO_PASE_FIRMA_STR further
	 * down insert "_TEMP" or "_FIRMA" before "_STR", which gives three distinct keys.
	 */
	public static final String ATT_EXP_USUARIO_DESTINO_PASE = "EXP_USUARIO_DESTINO_PASE_STR";
	//Usuario destinatario del pase. 
	public static final String ATT_EXP_NOM_USR_DESTINO_PASE = "EXP_NOM_USR_DESTINO_PASE_STR";
	/**
	 * ATT_EXP_OFICINA_DESTINO_PASE_TEMP_STR further down inserts "_TEMP" before "_STR", and
	 * ATT_RUTEST_OFICINA_DESTINO_PASE_STR swaps "EXP_" for "RUTEST_". All three are distinct keys.
	 */
	public static final String ATT_EXP_OFICINA_DESTINO_PASE = "EXP_OFICINA_DESTINO_PASE_STR";
	
	/**
	 * The value lacks the "EXP_" that follows "ATT_" in the constant name; it is
	 * "TIPO_EXP_NOMBRE_STR". It therefore starts like ATT_TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR and
	 * the other TIPO_EXP_ keys, not like the EXP_ keys.
	 */
	public static final String ATT_EXP_TIPO_EXP_NOMBRE_STR = "TIPO_EXP_NOMBRE_STR";
	//Atributos para el uso interno en el punto de pase
	public static final String ATT_EXP_EXP_OFICINA_ORIGEN_PASE = "EXP_OFICINA_ORIGEN_PASE_STR";
	/**
	 * ATT_EXP_EXP_OFICINA_ORIGEN_PASE just above holds the same text as
	 * ATT_EXP_OFICINA_ORIGEN_PASE in the Expediente Electrónico block, so those two constants are
	 * interchangeable. This user key pairs with them under the text "EXP_USUARIO_ORIGEN_PASE_STR".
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

	/**
	 * This block repeats several texts declared elsewhere. ATT_EXP_HIS_FECHA_ACTUACION equals
	 * ATT_EXP_HIS_ACTUACION_FECHA_STR. ATT_EXP_HIS_OFICINA_ACTUACION, ATT_EXP_HIS_TIPO_ACTUACION,
	 * ATT_EXP_HIS_PAGINAS, ATT_EXP_HIS_USUARIO_FIRMANTE and ATT_EXP_HIS_NOMB_USUARIO_FIRMANTE
	 * equal ATT_EXP_HIS_ACTUACION_* constants declared near the end. Editing one copy without the
	 * other splits a single key into two.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR = "EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR";
	/**
	 * This key has the same stem as ATT_EXP_HIS_ACTUACION_FECHA_STR but ends in "_DTM", so the two
	 * are separate keys.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_FECHA_DTM = "EXP_HIS_ACTUACION_FECHA_DTM";
	/**
	 * ATT_TMP_TIPO_PASE_STR ("TMP_TIPO_PASE_STR") ends the same way but starts differently. An
	 * endsWith test on "TIPO_PASE_STR" therefore matches both keys, while equals matches only one.
	 */
	public static final String ATT_EXP_HIS_ACTUACION_TIPO_PASE_STR = "EXP_HIS_ACTUACION_TIPO_PASE_STR";
	public static final String ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR = "EXP_HIS_ACTUACION_CLASIFICACION_STR";
	/**
	 * This key equals ATT_EXP_HIS_ACTUACION_OFICINA_STR declared further down. The name here puts
	 * OFICINA before ACTUACION, but the text is "EXP_HIS_ACTUACION_OFICINA_STR".
	 */
	public static final String ATT_EXP_HIS_OFICINA_ACTUACION = "EXP_HIS_ACTUACION_OFICINA_STR";
	public static final String ATT_EXP_HIS_FECHA_ACTUACION = "EXP_HIS_ACTUACION_FECHA_STR";
	public static final String ATT_EXP_HIS_TIPO_ACTUACION = "EXP_HIS_ACTUACION_TIPO_STR";
	/**
	 * This key equals ATT_EXP_HIS_ACTUACION_PAGINAS_STR further down.
	 * ATT_EXP_HIS_ACTUACION_PAG_FIN on the next line is a separate key, ending in "_PAG_FIN_STR".
	 */
	public static final String ATT_EXP_HIS_PAGINAS = "EXP_HIS_ACTUACION_PAGINAS_STR";
	public static final String ATT_EXP_HIS_ACTUACION_PAG_FIN = "EXP_HIS_ACTUACION_PAG_FIN_STR";
	public static final String ATT_EXP_HIS_ACTUACION_CLA_PREDEFINIDA = "EXP_HIS_ACTUACION_CLA_PREDEFINIDA_STR";
	/**
	 * The value follows the ACTUACION stem, "EXP_HIS_ACTUACION_FIRMANTE_STR", not the constant
	 * name. ATT_EXP_HIS_ACTUACION_FIRMANTE_STR holds the same text, and the next constant likewise
	 * equals ATT_EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR.
	 */
	public static final String ATT_EXP_HIS_USUARIO_FIRMANTE = "EXP_HIS_ACTUACION_FIRMANTE_STR";
	public static final String ATT_EXP_HIS_NOMB_USUARIO_FIRMANTE = "EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR";
	
	/**
	 * This is the second constant for "EXP_HIS_ARCHIVO_NOMBRE_STR", alongside
	 * ATT_EXP_HIS_ARCHIVO_NOMBRE_STR.
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_NOMBRE = "EXP_HIS_ARCHIVO_NOMBRE_STR";
	
	
	/**
	 * Its temporary counterpart is ATT_EXP_HIS_TMP_ARCHIVO_TIPO_STR, formed by inserting "TMP_"
	 * after "EXP_HIS_".
	 */
	public static final String ATT_EXP_HIS_ARCHIVO_TIPO = "EXP_HIS_ARCHIVO_TIPO_STR";
	
	/**
	 * This key and the next end in "_NUM", unlike the "_STR" keys around them.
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
	 * Every ATT_ACTNUM_* value, here and in the group near the end, starts with "ACTNUM", the
	 * value of ENT_ACT_NUM_PRE, so a startsWith test on that prefix selects them all. For example,
	 * "ACTNUM_NRO_EXP_STR".startsWith("ACTNUM") is true.
	 */
	public static final String ATT_ACTNUM_NRO_EXP_STR="ACTNUM_NRO_EXP_STR";
	public static final String ATT_ACTNUM_ASUN_EXP_STR="ACTNUM_ASUN_EXP_STR";
	public static final String ATT_ACTNUM_FIRMANTE_STR="ACTNUM_FIRMANTE_STR";
	public static final String ATT_ACTNUM_DOCUMENTO_STR = "ACTNUM_DOCUMENTO_STR";
	public static final String ATT_ACTNUM_USU_NOM_STR = "ACTNUM_USU_NOM_STR";
	public static final String ATT_ACTNUM_TITULAR_STR = "ACTNUM_TITULAR_STR";
	public static final String ATT_ACTNUM_SUB_TITULAR_STR = "ACTNUM_SUB_TITULAR_STR";
	/**
	 * The three "_NRO" keys starting here share stems with the "_STR" keys above, for example
	 * "ACTNUM_TITULAR_STR" and "ACTNUM_TITULAR_NRO". Only the ending tells each pair apart.
	 */
	public static final String ATT_ACTNUM_TIPO_ACTUACION_NRO = "ACTNUM_TIPO_ACTUACION_NRO";
	public static final String ATT_ACTNUM_TITULAR_NRO = "ACTNUM_TITULAR_NRO";
	public static final String ATT_ACTNUM_SUB_TITULAR_NRO = "ACTNUM_SUB_TITULAR_NRO";
	public static final String ATT_ACTNUM_FECHA_ACTUACION_DTM= "ACTNUM_FECHA_ACTUACION_DTM";
	/**
	 * Atributos referentes a los pases a EXTERNOS
	 */
	public static final String ATT_EXP_NOMBRE_ORGANISMO_EXT_STR = "EXP_NOMBRE_ORGANISMO_EXT_STR";
	/**
	 * ATT_EXP_ID_MESA_ENTRADA_OE_STR two lines down inserts "ID_" after "EXP_", so the name and id
	 * variants are separate keys. The same holds for ATT_EXP_NOMBRE_ORGANISMO_EXT_STR and
	 * ATT_EXP_ID_ORGANISMO_EXT_STR.
	 */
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


	// Attributes públicos pantalla Nuevo Expediente Fiee
	public final static String	ATT_EXP_FIEE_ANIO_ANTERIOR_STR		= "EXP_FIEE_ANIO_ANTERIOR_STR";
	/**
	 * As with ATT_EXP_FIEE_ANIO_ANTERIOR_STR above, these values equal their constant names minus
	 * "ATT_". The last two end in "_DESTINO_STR" instead of "_ANTERIOR_STR".
	 */
	public final static String	ATT_EXP_FIEE_UE_ANTERIOR_STR		= "EXP_FIEE_UE_ANTERIOR_STR";
	public final static String	ATT_EXP_FIEE_INCISO_ANTERIOR_STR	= "EXP_FIEE_INCISO_ANTERIOR_STR";
	public final static String	ATT_EXP_FIEE_SECCION_DESTINO_STR	= "EXP_FIEE_SECCION_DESTINO_STR";
	public final static String	ATT_EXP_FIEE_SUBDOMINIO_DESTINO_STR	= "EXP_FIEE_SUBDOMINIO_DESTINO_STR";

	/**
	 * All four SIM_EXP_ values equal their constant names minus "ATT_". They form two pairs, one
	 * ending in "_CONF_STR" and one in "_DOC_FIS_STR", so an endsWith test on either ending picks
	 * one pair.
	 */
	public final static String	ATT_SIM_EXP_URL_IMAGEN_CONF_STR			= "SIM_EXP_URL_IMAGEN_CONF_STR";
	public final static String	ATT_SIM_EXP_ES_EXPEDIENTE_CONF_STR		= "SIM_EXP_ES_EXPEDIENTE_CONF_STR";
	public final static String	ATT_SIM_EXP_URL_IMAGEN_DOC_FIS_STR		= "SIM_EXP_URL_IMAGEN_DOC_FIS_STR";
	public final static String	ATT_SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR = "SIM_EXP_TIENE_EXPEDIENTE_DOC_FIS_STR";

	/**
	 * The value adds an "_ENUM" ending that the name lacks, while ATT_TA_REQUIERE_NUMERACION on
	 * the next line adds "_STR".
	 */
	public final static String	ATT_TA_NOMB_TIPO_ACTUACION = "TA_NOMB_TIPO_ACTUACION_ENUM";
	public final static String	ATT_TA_REQUIERE_NUMERACION = "TA_REQUIERE_NUMERACION_STR";

	// Attributes públicos pantalla General
	public final static String	ATT_GRAL_FIRMA_OK					= "GRAL_FIRMA_OK_STR";
	/**
	 * This key stores "GRAL_FIRMAR_AG_STR", whereas BTN_FIRMAR_AG holds "FIRMAR_AG". The two texts
	 * are not equal, so a button id cannot be compared with this attribute key directly.
	 */
	public final static String	ATT_GRAL_FIRMAR_AG					= "GRAL_FIRMAR_AG_STR";

	// Attributes públicos pantalla de Generación de documento a firmar
	public final static String	ATT_TMP_IMP_REMITO_STR				= "TMP_IMP_REMITO_STR";
	/**
	 * USR_VAR_TMP_NRO_DOC_A_FIRMAR_STR holds this same text, so the attribute constant and the
	 * user-variable constant name one key.
	 */
	public final static String	ATT_TMP_NRO_DOC_A_FIRMAR_STR		= "TMP_NRO_DOC_A_FIRMAR_STR";
	/**
	 * The twenty slots follow one pattern: slot n is "TMP_ARCHIVO_A_FIRMAR_" + n + "_STR". For n =
	 * 7 that gives "TMP_ARCHIVO_A_FIRMAR_7_STR", the value of ATT_TMP_ARCHIVO_A_FIRMAR_7_STR.
	 * Slots 1 to 4 are also declared as USR_VAR_TMP_ARCHIVO_A_FIRMAR_n_STR with identical text.
	 * The numbers here run from 1 to 20, so a key computed for 0 or 21 equals no constant in this
	 * class.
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
	 * The name slots mirror the file slots: slot n is "TMP_NOMBRE_ARCHIVO_A_FIRMAR_" + n + "_STR",
	 * so n = 12 gives "TMP_NOMBRE_ARCHIVO_A_FIRMAR_12_STR". Slots 1 to 4 repeat as
	 * USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_n_STR.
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
	/**
	 * The USUAUS_ attribute keys start with "USUAUS", the value of ENT_USUAUS_PRE. The two date
	 * keys end in "_DTM" and the rest in "_STR".
	 */
	public final static String	ATT_USUAUS_AUSENTE					= "USUAUS_AUSENTE_STR";
	public final static String	ATT_USUAUS_OBSERVACIONES			= "USUAUS_OBSERVACIONES_STR";
	public final static String	ATT_USUAUS_FCH_DESDE				= "USUAUS_FCH_DESDE_DTM";
	public final static String	ATT_USUAUS_FCH_HASTA				= "USUAUS_FCH_HASTA_DTM";

	// labels de los componentes
	public final static String	ATT_USUAUS_AUSENTE_CHK				= "USUAUS_AUSENTE_CHK_FRM";
	/**
	 * Most values in this block end in "_FRM" or "_GRD". ATT_USUAUS_PARAM_USUARIO_TXT and
	 * ATT_USUAUS_PARAM_TOMAR_TXT end in "_TXT" with no "_FRM", so a test on the "_TXT_FRM" ending
	 * skips them.
	 */
	public final static String	ATT_USUAUS_FCH_DESDE_TXT			= "USUAUS_FCH_DESDE_TXT_FRM";
	public final static String	ATT_USUAUS_FCH_HASTA_TXT			= "USUAUS_FCH_HASTA_TXT_FRM";
	public final static String	ATT_USUAUS_OBSERVACIONES_TXT		= "USUAUS_OBSERVACIONES_TXT_FRM";
	public final static String	ATT_USUAUS_ID_ENT_TXT				= "USUAUS_ID_ENT_TXT_FRM";
	/**
	 * This key does not follow the USUAUS_ pattern. Its text is "INDICE_HISTORIA", the same key as
	 * ATT_INDICE_HISTORIA and three other constants, so a startsWith test on ENT_USUAUS_PRE is
	 * false for it.
	 */
	public final static String	ATT_USUAUS_INDEX_TXT				= "INDICE_HISTORIA";
	public final static String	ATT_USUAUS_CONFIRMAR_TXT			= "USUAUS_CONFIRMAR_TXT_FRM";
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
	/**
	 * The USUARIO, OFICINA, NOMOFICINA and LOGIN grid keys each start with "USUAUS_" and end in
	 * "_GRD". NOMOFICINA puts "NOM" directly before OFICINA with no underscore, so
	 * "USUAUS_NOMOFICINA_GRD" does not contain "USUAUS_OFICINA".
	 */
	public final static String	ATT_USUAUS_USUARIO_GRD					= "USUAUS_USUARIO_GRD";
	public final static String	ATT_USUAUS_OFICINA_GRD					= "USUAUS_OFICINA_GRD";
	public final static String	ATT_USUAUS_NOMOFICINA_GRD					= "USUAUS_NOMOFICINA_GRD";
	public final static String	ATT_USUAUS_LOGIN_GRD					= "USUAUS_LOGIN_GRD";

	// autorizaciones de tipos de accion
	public final static String	ATT_AUT_TIPO_ACTUACION				= "AUT_TIPO_ACTUACION_NUM";
	/**
	 * These three keys start with "AUT", the value of ENT_AUTORIZAR_PRE. ENT_AUTORIZAR's own text,
	 * "AUTORIZAR_VER_ACTUACION_NUMERADA", also starts with "AUT", so a bare startsWith on that
	 * prefix matches the entity name too.
	 */
	public final static String	ATT_AUT_AUTORIZANTE					= "AUT_AUTORIZANTE_STR";
	public final static String	ATT_AUT_AUTORIZADO					= "AUT_AUTORIZADO_STR";

	// labels de los componentes
	public final static String	ATT_AUT_ACTUACION_CBO				= "AUT_ACTUACION_CBO_FRM";
	public final static String	ATT_AUT_AUTORIZANTE_CBO				= "AUT_AUTORIZANTE_CBO_FRM";
	/**
	 * This key and ATT_AUT_AUTORIZADO_LOGIN_GRD share "AUT_AUTORIZADO_LOGIN" and differ only in
	 * the ending, "_TXT_FRM" against "_GRD".
	 */
	public final static String	ATT_AUT_AUTORIZADO_LOGIN_TXT		= "AUT_AUTORIZADO_LOGIN_TXT_FRM";
	public final static String	ATT_AUT_ID_ENTIDAD_HIDD_TXT			= "AUT_ID_ENTIDAD_HIDD_TXT_FRM";
	public final static String	ATT_AUT_AUTORIZADO_LOGIN_GRD		= "AUT_AUTORIZADO_LOGIN_GRD";
	public final static String	ATT_AUT_AUTORIZADO_NOMBRE_GRD		= "AUT_AUTORIZADO_NOMBRE_GRD";
	/**
	 * This key has the same text as ATT_INDICE_HISTORIA. It does not start with "AUT_" like the
	 * rest of this group.
	 */
	public final static String	ATT_AUT_INDICE_GRILLA				= "INDICE_HISTORIA";

	// Atributos de nodos
	public final static String	ATT_ND_USR_NODO_STR					= "ND_USR_NODO_STR";
	/**
	 * The values in this group start with "ND_". ENT_ND holds "ND" without the underscore, so a
	 * test on ENT_ND alone also matches these keys.
	 */
	public final static String	ATT_ND_USR_USUARIO_STR				= "ND_USR_USUARIO_STR";

	public final static String	ATT_ND_USR_OFICINA_CODE_STR			= "ND_USR_OFICINA_CODE_STR";
	public final static String	ATT_ND_USR_ARCHIVADOR_STR			= "ND_USR_ARCHIVADOR_STR";
	/**
	 * ATT_ND_USR_OFICINA_CODE_STR two lines up is this text with "_CODE" before "_STR".
	 */
	public final static String	ATT_ND_USR_OFICINA_STR				= "ND_USR_OFICINA_STR";

	public final static String	ATT_ND_HIS_USR_NODO_TITULO_STR		= "ND_HIS_USR_NODO_TITULO_STR";
	public final static String	ATT_ND_HIS_USR_NOMBRE_USUARIO_STR	= "ND_HIS_USR_NOMBRE_USUARIO_STR";
	public final static String	ATT_ND_HIS_USR_OFICINA_STR			= "ND_HIS_USR_OFICINA_STR";
	public final static String	ATT_ND_HIS_USR_FECHA_DTM			= "ND_HIS_USR_FECHA_DTM";

	/**
	 * This key differs from ATT_ND_HIS_USUARIO_CREADOR_STR below by "USR_", so the two are
	 * distinct keys.
	 */
	public final static String	ATT_ND_HIS_USR_USUARIO_CREADOR_STR	= "ND_HIS_USR_USUARIO_CREADOR_STR";

	/**
	 * Each ND_HIS dependency and area name key has a matching "_CODE_STR" key; for example,
	 * "ND_HIS_AREA_STR" pairs with "ND_HIS_AREA_CODE_STR".
	 */
	public final static String	ATT_ND_HIS_DEPENDENCIA_STR			= "ND_HIS_DEPENDENCIA_STR";
	public final static String	ATT_ND_HIS_DEPENDENCIA_CODE_STR		= "ND_HIS_DEPENDENCIA_CODE_STR";
	public final static String	ATT_ND_HIS_AREA_STR					= "ND_HIS_AREA_STR";
	public final static String	ATT_ND_HIS_AREA_CODE_STR			= "ND_HIS_AREA_CODE_STR";
	public final static String	ATT_ND_HIS_FECHA_CREACION_DTM		= "ND_HIS_FECHA_CREACION_DTM";
	public final static String	ATT_ND_HIS_USUARIO_CREADOR_STR		= "ND_HIS_USUARIO_CREADOR_STR";

	public final static String	ATT_ND_HIS_ARCHIVO_STR				= "ND_HIS_ARCHIVO_STR";
	public final static String	ATT_ND_HIS_USR_USUARIO_STR			= "ND_HIS_USR_USUARIO_STR";
	public final static String	ATT_ND_HIS_USR_NODO_NAME_STR		= "ND_HIS_USR_NODO_NAME_STR";
	/**
	 * ATT_ND_HIS_USR_ARCHIVADOR_STR and ATT_ND_USR_ARCHIVADOR_STR differ by "HIS_". The same holds
	 * for ATT_ND_HIS_USR_USUARIO_STR and ATT_ND_USR_USUARIO_STR.
	 */
	public final static String	ATT_ND_HIS_USR_ARCHIVADOR_STR		= "ND_HIS_USR_ARCHIVADOR_STR";

	/**
	 * These two keys start with "ND_HIS_" and put NODO last. ATT_ND_HIS_USR_NODO_TITULO_STR and
	 * ATT_ND_HIS_USR_NODO_NAME_STR put NODO first, and all four texts are distinct.
	 */
	public final static String	ATT_ND_HIS_TITULO_NODO_STR			= "ND_HIS_TITULO_NODO_STR";
	public final static String	ATT_ND_HIS_NOMBRE_NODO_STR			= "ND_HIS_NOMBRE_NODO_STR";

	/**
	 * The value leaves the ND_HIS_ stem: it is "NODO_MODIFICADO_SI_NO". That is close to
	 * ATT_NODO_USU_MODIFICADO_SI_NO but distinct, and neither has a type ending.
	 */
	public final static String	ATT_ND_HIS_MODIFICADO_SI_NO_STR		= "NODO_MODIFICADO_SI_NO";

	public final static String	ATT_ND_HIS_CODIGO_NODO_STR			= "ND_HIS_CODIGO_NODO_STR";

	public final static String	ATT_NODO_USU_MODIFICADO_SI_NO		= "NODO_USU_MODIFICADO_SI_NO";

	// Atributos internos áreas de archivo
	public final static String	ATT_ND_AREAS_HIS_NAME_STR			= "ND_AREAS_HIS_NAME_STR";
	/**
	 * These keys insert "AREAS_" after "ND_", so "ND_AREAS_HIS_CODE_STR" and
	 * "ND_HIS_AREA_CODE_STR" are separate keys.
	 */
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
	/**
	 * This key has the same stem as ATT_UO_HIS_NAME_STR with "_OCULTO" inserted before "_STR"; the
	 * two are distinct keys.
	 */
	public final static String ATT_UO_HIS_NAME_OCULTO_STR	  = "UO_HIS_NAME_OCULTO_STR";
	public final static String ATT_UO_HIS_CODE_STR 			  = "UO_HIS_CODE_STR";
	/**
	 * The value ends in "_STR" although the name has no such ending. The same applies to
	 * ATT_UO_HIS_NOM_USU_CREADOR on the next line.
	 */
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
	 * The value does not follow the name. It is "UO_ADMINS_NOM_STR", with no OCULTO in it, whereas
	 * ATT_UO_NOMBRES_OCULTO_STR on the next line does carry "_OCULTO".
	 */
	public final static String ATT_UO_ADMINS_OCULTO_STR	      = "UO_ADMINS_NOM_STR";
	public final static String ATT_UO_NOMBRES_OCULTO_STR	  = "UO_NOMBRES_OCULTO_STR";
	/**
	 * This is the only UO_ key in this class that ends in "_DTE"; ATT_UO_HIS_FECHA_CREACION_DTM
	 * ends in "_DTM".
	 */
	public final static String ATT_UO_FECHA_ALTA_DTE		  = "UO_FECHA_ALTA_DTE"; 
	
	/**
	  * Oculto de la relación entre nodos y unidades organizativas.
	  */
	public final static String ATT_UOS_OCULTO_STR			  = "UOS_OCULTO_STR";
	
	// grilla con restricciones de operación 
	public final static String GRD_RO_GRUPOS_PERMISO	=	"GRUPOS_PERMISO";
	/**
	 * GRD_RO_GRUPOS_PERMISO above holds "GRUPOS_PERMISO", and this constant holds
	 * "PERFILES_PERMISO". The ATT_RO_*_PERMISO_STR keys below wrap the same words in "ATT_" and
	 * "_STR", for example "ATT_GRUPOS_PERMISO_STR".
	 */
	public final static String GRD_RO_PERFILES_PERMISO	= 	"PERFILES_PERMISO"; 
	
	/**
	  * atributos de restricciones de operación
	  */
	public final static String ATT_RO_DESC_RO	 			= 	"ATT_DESCRIPCION_PERMISO_STR";
	/**
	 * Unlike ATT_RO_DESC_RO above, whose value begins with "ATT_", this value does not. Both texts
	 * must be matched exactly as written.
	 */
	public final static String ATT_RO_DOC_ANALISIS_IMPACTO 	=	"DOC_ANALISIS_IMPACTO_STR";
	/**
	 * The _INIC_ and _PERMISO_ pairs differ only in that middle word, for example
	 * "ATT_GRUPOS_INIC_STR" against "ATT_GRUPOS_PERMISO_STR".
	 */
	public final static String ATT_RO_GRUPOS_INIC_STR		=	"ATT_GRUPOS_INIC_STR"; 
	public final static String ATT_RO_PERFILES_INIC_STR		=	"ATT_PERFILES_INIC_STR";
	public final static String ATT_RO_GRUPOS_PERMISO_STR	=	"ATT_GRUPOS_PERMISO_STR";
	public final static String ATT_RO_PERFILES_PERMISO_STR	=	"ATT_PERFILES_PERMISO_STR";
	public final static String ATT_RO_NUEVA_INSTANCIA_STR	=	"NUEVA_INSTANCIA_STR";
	
	/**
	  * botones de restricciones de operación
	  */
	public final static String BTN_RO_CONFIRMAR_CAMBIOS 		=		"CONFIRMAR_CAMBIOS";
	public final static String BTN_RO_LIBERAR_RO				=		"LIBERAR_RO";
	public final static String BTN_RO_ANALIZAR_IMPACTO 			=		"ANALIZAR_IMPACTO";
	/**
	 * None of these button texts contains "BTN_". "ANALIZAR_IMPACTO_LIBERAR" starts with
	 * "ANALIZAR_IMPACTO", so a startsWith test for the plain impact button also matches this one,
	 * while equals does not.
	 */
	public final static String BTN_RO_ANALIZAR_IMPACTO_LIBERAR 	=		"ANALIZAR_IMPACTO_LIBERAR";
	
	
	public final static String AD_GRD_PERMISOS_USUARIO = "PERMISOS_USUARIO";
	
    // Atributos del subproceso de busqueda de usuario
    public final static String AD_GRUPOS_TRABAJO_USUARIO_STR = "GRUPOS_TRABAJO_USUARIO_STR";
    /**
     * This text is "NOMS_" + "GRUPOS_TRABAJO_USUARIO_STR", the value of
     * AD_GRUPOS_TRABAJO_USUARIO_STR on the line above.
     */
    public final static String AD_NOMS_GRUPOS_TRABAJO_USUARIO_STR = "NOMS_GRUPOS_TRABAJO_USUARIO_STR";
    public final static String AD_BANDERA_SIN_UOS = "BANDERA_SIN_UOS_STR";

    // Hoja 'Configurar' ( tarea 'Configurar' del proceso 'Reserva de Nros. de Resoluciones')
    public final static String ATT_RS_NUMERO_EXPEDIENTE = "RS_NUMERO_EXPEDIENTE";
    public final static String ATT_RS_NUMERO_CONSECUTIVO_PARA_RESOLUCION_SG = "RS_NUMERO_CONSECUTIVO_PARA_RESOLUCION_SG";
    /**
     * Both the identifier and the value contain Ñ, so the source must be compiled with the
     * encoding it was saved in. Under another encoding the literal holds different characters and
     * no longer equals "RS_AÑO".
     */
    public final static String ATT_RS_AÑO = "RS_AÑO";
    public final static String ATT_RS_PREFIJO = "RS_PREFIJO";
    public final static String ATT_RS_RESERVADO = "RS_RESERVADO";

    // Hoja : Consulta (proceso Consulta)
    public final static String ATT_CNS_FECHA = "CNS_FECHA_DTM";
    /**
     * Every value in this Consulta block starts with "CNS", the value of ENT_CONSULTA_PRE, for
     * example "CNS_FECHA_ADQUIRIDO_DTM".
     */
    public final static String ATT_CNS_FECHA_ADQUIRIDO = "CNS_FECHA_ADQUIRIDO_DTM";
    public final static String ATT_CNS_NOMBRE_CONSULTANTE = "CNS_NOMBRE_CONSULTANTE_STR";
    public final static String ATT_CNS_CI_CONSULTANTE = "CNS_CI_CONSULTANTE_STR";
    /**
     * The telephone key ends in "_NUM", like the two institution keys, while the name, CI and mail
     * keys end in "_STR".
     */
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
    /**
     * Each key in this block starts with "DEN", the value of ENT_DENUNCIA_PRE. "DENUNCIA", the
     * value of ENT_DENUNCIA, starts with it too, so a bare prefix test also matches the entity
     * name.
     */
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
    /**
     * The values here start with "VIN", the value of ENT_VINCULO_PREF, which is also how "VINCULO"
     * (ENT_VINCULO) begins. The exception in this block is ATT_DESBALDUCAR_BTN, whose text is
     * "DESBALDUCAR_BTN".
     */
    public static final String ATT_VIN_EXP2 = "VIN_EXP2_STR";
    public static final String ATT_VIN_TIPO_VINCULACION = "VIN_TIPO_VINCULACION_STR";
    public static final String ATT_VIN_PROC1 = "VIN_PROC1_STR";
    public static final String ATT_VIN_PROC2 = "VIN_PROC2_STR";
    public static final String ATT_VIN_FECHA_INI = "VIN_FECHA_INI_STR";
    public static final String ATT_VIN_FECHA_FIN = "VIN_FECHA_FIN_STR";
    public static final String ATT_TIPO_VINC = "VIN_TIPO_VINC_STR";
    /**
     * Most keys from here on come in _SIM and _BAL pairs that differ only in that word; for
     * example, "VIN_EXP_NRO_HIDD_SIM_STR" pairs with "VIN_EXP_NRO_HIDD_BAL_STR".
     */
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
    /**
     * The two id keys, "VIN_ID_SIM_NUM" and "VIN_ID_BAL_NUM", are the only VIN_ texts in this
     * class that end in "_NUM"; every other one ends in "_STR".
     */
    public static final String ATT_ID_SIM = "VIN_ID_SIM_NUM";
    public static final String ATT_PROC_VINC_SIM = "VIN_PROC_VINC_SIM_STR";
    public static final String ATT_ES_MADRE_BAL = "VIN_ES_MADRE_BAL_STR";
    public static final String ATT_EXP_VINC_BAL = "VIN_EXP_VINC_BAL_STR";
    public static final String ATT_EXP_VINC_TIPO_BAL = "VIN_EXP_VINC_TIPO_BAL_STR";
    public static final String ATT_EXP_VINC_ASUN_BAL = "VIN_EXP_VINC_ASUN_BAL_STR";
    public static final String ATT_FCH_INI_BAL = "VIN_FCH_INI_BAL_STR";
    public static final String ATT_FCH_FIN_BAL = "VIN_FCH_FIN_BAL_STR";
    /**
     * ATT_BALDUCAR_BTN holds "BALDUCAR_BTN", and this text is that value with "DES" in front.
     * Neither starts with "VIN".
     */
    public static final String ATT_DESBALDUCAR_BTN = "DESBALDUCAR_BTN";
    public static final String ATT_ID_BAL = "VIN_ID_BAL_NUM";
    public static final String ATT_PROC_VINC_BAL = "VIN_PROC_VINC_BAL_STR";

    // Hoja : Desglose
    public static final String ATT_DSGL_NRO_EXP = "DSGL_NRO_EXP_STR";
    /**
     * These values start with "DSGL", the value of ENT_DESGL_PRE, except ATT_DSGL_INDEX, which is
     * "INDICE_HISTORIA".
     */
    public static final String ATT_DSGL_ACTUACIONES = "DSGL_ACTUACIONES_NUM";
    public static final String ATT_DSGL_PAGINAS = "DSGL_PAGINAS_NUM";
    /**
     * Here, text keys end in "_FRM", grid columns in "_GRD" and the two page pickers in
     * "_CBO_FRM". ATT_DSGL_PAG_INI_GRD and ATT_DSGL_PAG_FIN_GRD are separate keys from those
     * pickers.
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
     * This is another constant holding "INDICE_HISTORIA". It shares that key with
     * ATT_INDICE_HISTORIA instead of having a DSGL_ key of its own.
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

    public static final String ATT_PLAZOS_Y_ALARMAS_TIPO_ACT = "PLAZOS_Y_ALARMAS_TIPO_ACT";

    // Hoja : Marca
    public static final String ATT_MAR_DESCRIPCION = "MAR_DESCRIPCION_STR";
    /**
     * MAR_ keys start with "MAR", the value of ENT_MARCA_PRE, and so does "MARCA" (ENT_MARCA). The
     * EXPMAR_ keys below start with "EXP", so a test on "MAR" does not select them.
     */
    public static final String ATT_MAR_PROPIETARIO = "MAR_PROPIETARIO_STR";
    public static final String ATT_MAR_FECHA_CREACION = "MAR_FECHA_CREACION_STR";
    public static final String ATT_MAR_FECHA_FIN = "MAR_FECHA_FIN_STR";

    //Hoja : Expediente Marca
    public static final String ATT_EXPMAR_ID_PROC_EXP = "EXPMAR_ID_PROC_EXP_NRO";
    /**
     * These keys start with "EXPMAR", the value of ENT_EXPEDIENTE_MARCA_PRE. The id keys end in
     * "_NRO" rather than the "_NUM" used elsewhere.
     */
    public static final String ATT_EXPMAR_ID_MARCA = "EXPMAR_ID_MARCA_NRO";
    public static final String ATT_EXPMAR_FECHA_FIN = "EXPMAR_FECHA_FIN_STR";

    // Contdroles forms
    public static final String TXT_MAR_DESC = "MAR_DES_TXT_FRM";
    /**
     * The grid values drop the "GRD_" of their names and end in "_FRM"; GRD_MAR_DESC holds
     * "MAR_DESC_FRM". TXT_MAR_DESC holds "MAR_DES_TXT_FRM", so the two differ in more than the TXT
     * part.
     */
    public static final String GRD_MAR_DESC = "MAR_DESC_FRM";
    public static final String GRD_MAR_FCH = "MAR_FCH_CRE_FRM";
    public static final String GRD_MAR_ID = "MAR_ID_FRM";
    /**
     * This constant shares "INDICE_HISTORIA" with four other constants instead of having a MAR_
     * key.
     */
    public static final String TXT_MAR_INDEX = "INDICE_HISTORIA";
    public static final String TXT_MAR_CONFIRMA = "MAR_ELIMINAR_TXT_FRM";

    /**
     * TXT_EXPMAR_* values end in "_TXT_FRM", GRD_EXPMAR_* values in plain "_FRM", and the two CBO_
     * constants in "_CBO_FRM". GRD_EXPMAR_NRO_EXP ("EXPMAR_NRO_EXP_FRM") and this key
     * ("EXPMAR_NRO_EXP_TXT_FRM") are therefore separate keys.
     */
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
    /**
     * The values here start with "NOT_", except ATT_NOT2, which is "NOT2" with no underscore, and
     * the three ATT_NTF_MEM_* keys, which start with "NTF_".
     */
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
    public final static String ATT_NTF_MEM_FOTO_STR = "NTF_MEM_FOTO_STR";
    public final static String ATT_NTF_MEM_NOMBRE_STR = "NTF_MEM_NOMBRE_STR";
    public final static String ATT_NTF_MEM_LOGIN_STR = "NTF_MEM_LOGIN_STR";
    /**
     * This key holds the same text as ATT_NOT_NRO_DOC_ORIGINAL_STR in the next block, so both
     * constants select one key.
     */
    public final static String ATT_NOT_NRO_DOC_ORIGINAL = "NOT_NRO_DOC_ORIGINAL_STR";

    // Hoja : Destinatario a Notificar.
    public final static String ATT_NOT_NRO_NOTIFICACION_STR = "NOT_NRO_NOTIFICACION_STR";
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
    /**
     * This is a different key from ATT_FLAG_HISTORIA ("FLAG_HISTORIA"): this value starts with
     * "AT_", so equals between the two is false.
     */
    public static final String ATT_AT_FLAG_HISTORIA = "AT_FLAG_HISTORIA";
    // Paso (2) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_FECHA_DE_ACTA = "AT_FECHA_DE_ACTA";
    // Atributo Paso (3) de la tarea 'Asentar Actuacion'
    public static final String ATT_AT_FECHA_DE_ARCHIVAR = "AT_FECHA_DE_ARCHIVAR";

    //Variables de usuario del proceso
    public static final String USR_VAR_FIRMA_MULTIPLE = "firmaMultiple";
    /**
     * The user-variable values share no common prefix or ending. Most are upper case with
     * underscores, but USR_VAR_FIRMA_MULTIPLE holds camel-case "firmaMultiple". String.equals is
     * case-sensitive, so "FIRMAMULTIPLE" would not match it.
     */
    public static final String USR_VAR_OFICINA_ORIGEN = "OFICINA_ORIGEN";
    public final static String USR_VAR_DEPENDENICA = "DEPENDENICA";
    public final static String USR_VAR_AREA = "AREA";
    public final static String USR_VAR_COMBO_OFCINAS_DEL_USUARIO = "COMBO_OFCINAS_DEL_USUARIO";
    public static final String USR_VAR_COMBO_TAREAS = "COMBO_TAREAS";
    public final static String USR_VAR_ACTUACION = "ACTUACION";
    public final static String USR_VAR_ASUNTO = "ASUNTO";
    public final static String USR_VAR_TIPO_ACTUACION = "TIPO_ACTUACION";
    /**
     * This and seven other TMP_ user variables hold exactly the same texts as
     * ATT_TMP_ARCHIVO_A_FIRMAR_1_STR to _4_STR and the matching TMP_NOMBRE_ constants, so slot n
     * of either family names one key. For n = 3, both give "TMP_ARCHIVO_A_FIRMAR_3_STR".
     */
    public final static String USR_VAR_TMP_ARCHIVO_A_FIRMAR_1_STR = "TMP_ARCHIVO_A_FIRMAR_1_STR";
    public final static String USR_VAR_TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR = "TMP_NOMBRE_ARCHIVO_A_FIRMAR_1_STR";
    public static final String USR_VAR_CI = "CI";
    public static final String USR_VAR_APPLET_SRC = "APPLET_SRC";
    public final static String USR_VAR_HTML_REMITO = "HTML_REMITO";
    /**
     * This key has the same text as ATT_TMP_NRO_DOC_A_FIRMAR_STR.
     */
    public static final String USR_VAR_TMP_NRO_DOC_A_FIRMAR_STR = "TMP_NRO_DOC_A_FIRMAR_STR";
    public static final String USR_VAR_JEFATURA = "JEFATURA";
    /**
     * This text is the base of the variants near the end. Appending "_GT" gives
     * USR_VAR_ESTRUCTURA_JERARQUICA_GT, and prefixing "RUT_EST_" gives
     * USR_VAR_RUT_EST_ESTRUCTURA_JERARQUICA.
     */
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
    /**
     * ENT_MANT_TIPO_ACTUACION and ENT_TIPO_ACTUACION two lines down hold the same
     * "MANT_TIPO_ACTUACION". ENT_TPO_TITULAR and ENT_MANT_TIPO_TITULAR both hold
     * "MANT_TIPO_TITULAR". Either name in each pair selects one entity.
     */
    public final static String ENT_MANT_TIPO_ACTUACION = "MANT_TIPO_ACTUACION";
    public final static String ENT_MANT_SI_NO = "MANT_SI_NO";
    public final static String ENT_TIPO_ACTUACION = "MANT_TIPO_ACTUACION";
    /**
     * ENT_EXP has the same text, "EXPEDIENTE", as PRO_EXP further down, so an equals test cannot
     * tell this entity name from that process name.
     */
    public final static String ENT_EXP = "EXPEDIENTE";
    public final static String ENT_MANT_TIPO_EXPEDIENTE = "MANT_TIPO_EXPEDIENTE";
    public final static String ENT_TPO_TITULAR = "MANT_TIPO_TITULAR";
    public final static String ENT_AUTORIZAR = "AUTORIZAR_VER_ACTUACION_NUMERADA";
    public final static String ENT_USUAUS = "USUARIO_AUSENTE";
    public final static String ENT_MANT_TIPO_TITULAR = "MANT_TIPO_TITULAR";
    public final static String ENT_DENUNCIA = "DENUNCIA";
    public final static String ENT_VINCULO = "VINCULO";
    public final static String ENT_DESGLOSE = "DESGLOSE";
    public final static String ENT_MARCA = "MARCA";
    public final static String ENT_EXPEDIENTE_MARCA = "EXPEDIENTE_MARCA";


	// ENTIDADES
	public static final String ENT_MANT_NODO_DISTRIBUCION = "MANT_NODO_DISTRIBUCION";
	// ENTIDADES DE ORGANIGRAMA
	public static final String ENT_MANT_UNIDADES_ORGANIZACIONALES = "MANT_UNIDADES_ORGANIZACIONALES";
	public static final String ENT_DATOS_ARCHIVOS = "DATOS_ARCHIVOS";
	/**
	 * "ND" is also how every ND_ attribute key begins, so a startsWith test on this value alone
	 * matches those keys as well.
	 */
	public static final String ENT_ND = "ND";
	/**
	 * Unlike its neighbours, the value keeps an "ENT_" start: "ENT_RSV_NRO_RESERVADO".
	 */
	public static final String ENT_NUMEROS_RESERVADOS = "ENT_RSV_NRO_RESERVADO";

	public static final String ENT_UNIDAD_EJECUTORA = "UNIDAD_EJECUTORA";
	/**
	 * Unlike the rest of this block, this value is not an identifier but text with a space and
	 * lower case, "Sin determinar". Comparisons must match the case and the space exactly.
	 */
	public static final String ENT_UNIDAD_EJE_DEFAULT = "Sin determinar";

	public static final String ENT_UOS_USUARIOS = "UOS_USUARIOS";
	public static final String ENT_UO = "UO";

	public static final String ENT_RO = "PERMISOS";

	public static final String ENT_ADM_DESC = "ADMINISTRACION_DESCENTRALIZADA";
	public static final String ENT_MANT_ORGANISMOS = "MANT_ORGANISMOS";


	
	/**
	 * Task names in this block mix spaces and underscores. "REALIZAR ACTUACION", "SIMIL FIRMA",
	 * "ARCHIVAR EXPEDIENTE", "INICIAR EXPEDIENTE" and "A LA ESPERA" contain spaces, while the rest
	 * use underscores. Some tasks share their text with a form, as TSK_FIRMA and FRM_FIRMA both do
	 * with "FIRMA".
	 */
	public static final String TSK_REALIZAR_ACTUACION = "REALIZAR ACTUACION";
	public static final String TSK_FIRMA = "FIRMA";
	public static final String TSK_SIMIL_FIRMA = "SIMIL FIRMA";
	public static final String TSK_ARCHIVAR_EXPEDIENTE = "ARCHIVAR EXPEDIENTE";
	public static final String TSK_INICIAR_EXPEDIENTE = "INICIAR EXPEDIENTE";
	/**
	 * This key has the same text as FRM_ACTUACIONES_HISTORIAL.
	 */
	public static final String TSK_ACTUACIONES_HISTORIAL = "ACTUACIONES_HISTORIAL";
	/**
	 * This constant is declared among the tasks but named FRM_. Its text, "TIPO_COMUNICACION",
	 * equals no other constant in this class.
	 */
	public static final String FRM_TIPO_COMUNICACION = "TIPO_COMUNICACION";
	public static final String TSK_A_LA_ESPERA = "A LA ESPERA";
	/**
	 * This task has the same text as ESTADO_EN_ORGANISMO_EXTERNO, so this task name and that state
	 * name compare equal. The FIEE pair does not line up the same way:
	 * TSK_EN_FIEE_ORGANISMO_EXTERNO is "EN_OE_POR_FIEE", while ESTADO_EN_FIEE_ORGANISMO_EXTERNO is
	 * "EN_FIEE_ORGANISMO_EXTERNO".
	 */
	public static final String TSK_EN_ORGANISMO_EXTERNO = "EN_ORGANISMO_EXTERNO";
	public static final String TSK_EN_FIEE_ORGANISMO_EXTERNO = "EN_OE_POR_FIEE";
	public static final String TSK_RECLASIFICAR_EXPEDIENTE = "RECLASIFICAR_EXPEDIENTE";
	/**
	 * TSK_AT_CREAR_ACTA equals FRM_AT_CREAR_ACTA. TSK_AT_SUBIR_ACTA equals both FRM_AT_SUBIR_ACTA
	 * and the attribute ATT_AT_SUBIR_ACTA, all three being "AT_SUBIR_ACTA".
	 */
	public static final String TSK_AT_CREAR_ACTA = "AT_CREAR_ACTA";
	public static final String TSK_AT_SUBIR_ACTA = "AT_SUBIR_ACTA";
	public static final String TSK_AT_ARCHIVAR_ACTA = "AT_ARCHIVAR_ACTA";
    /**
     * Declared as Object, this field is not a constant variable. The compiler does not inline it,
     * it cannot label a switch case, and passing it where a String parameter is expected needs a
     * cast. Reading it initializes this class. Its text equals FRM_DESHACER_PASE_EXPEDIENTE and
     * PRC_DESHACER_PASE_EXPEDIENTE, so equals() between them is true.
     */
    public static final Object TSK_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";

	
	public static final String FRM_CARATULA_EMBEBIDA = "CARATULA_EMBEBIDA"; 
	/**
	 * FRM_CARATULA_EMBEBIDA's text, "CARATULA_EMBEBIDA", starts with this one. A startsWith test
	 * on "CARATULA" therefore matches both forms, while equals separates them.
	 */
	public static final String FRM_CARATULA = "CARATULA";
	public static final String FRM_NUMERO_EXPEDIENTE = "NUMERO_EXPEDIENTE";
	public static final String FRM_PROXIMO_PASO = "PROXIMO_PASO";
	public static final String FRM_DECLARAR_AUSENCIA = "DECLARAR_AUSENCIA";
	public static final String FRM_TRABAJAR_EXPEDIENTES = "TRABAJAR_EXPEDIENTES";
	public static final String FRM_MARCAR_AUSENCIA = "MARCAR_AUSENCIA";
	public static final String FRM_CONSULTANTE = "FRM_CONSULTANTE";
	public static final String FRM_DENUNCIANTE = "FRM_DENUNCIANTE";
	public static final String FRM_DESGLOSE_DESGLOSAR = "DESGLOSE_DESGLOSAR";
	public static final String FRM_BATCH_ARBOL_RRHH_ND = "BATCH_ARBOL_RRHH_ND";
	/**
	 * This key has the same text as TSK_FIRMA, "FIRMA".
	 */
	public static final String FRM_FIRMA = "FIRMA";
	/**
	 * The value is the text "ATT_IMP_CAR", which is the name of another constant, not that
	 * constant's value "EXP_DOCUMENTO_FISICO_NUM". Comparing it with ATT_IMP_CAR therefore gives
	 * false.
	 */
	public static final String FRM_IMP_CARATULA = "ATT_IMP_CAR";
	
	public static final String FRM_PASE_EXTERNO = "PASE_EXTERNO";
	public static final String FRM_PASE_INTERNO = "PASE_INTERNO";
	public static final String FRM_ALTA_USUARIO_EXTERNO = "ALTA_USUARIO_EXTERNO";
	public static final String FRM_DEFINIR_NOTIFICACION = "DEFINIR_NOTIFICACION";
	/**
	 * This constant shares "ACTUACIONES" with FLD_ACTUACIONES and PRC_ACTUACIONES.
	 * FRM_ACTUACIONES_ARCHIVOS and FRM_ACTUACIONES_HISTORIAL start with that same text, so only
	 * equals tells the three forms apart.
	 */
	public static final String FRM_ACTUACIONES = "ACTUACIONES";
	public static final String FRM_ACTUACIONES_ARCHIVOS = "ACTUACIONES_ARCHIVOS";
	public static final String FRM_ACTUACIONES_HISTORIAL = "ACTUACIONES_HISTORIAL";
	/**
	 * Unlike most FRM_ constants, this text keeps the "FRM_" start. FRM_CONSULTANTE,
	 * FRM_DENUNCIANTE and the four VINC forms do the same, among others. FRM_RO_CARGA_PERMISOS
	 * drops "RO_" and holds "FRM_CARGA_PERMISOS".
	 */
	public static final String FRM_OTROS_DATOS_USR = "FRM_OTROS_DATOS_USR";

	public static final String FRM_ALTA_VINC_SIMPLE = "FRM_ALTA_VINC_SIMPLE";
	public static final String FRM_HIST_VINC_SIMPLE = "FRM_HIST_VINC_SIMPLE";
	public static final String FRM_HIST_VINC_BALDUQUE = "FRM_HIST_VINC_BALDUQUE";
    public static final String FRM_ALTA_VINC_BALDUQUE = "FRM_ALTA_VINC_BALDUQUE";
	public static final String FRM_AT_CREAR_ACTA = "AT_CREAR_ACTA";
	public static final String FRM_AT_SUBIR_ACTA = "AT_SUBIR_ACTA";
	public static final String FRM_TAB_PASES = "TAB_PASES";
	/**
	 * This has the same text as the Object-typed TSK_DESHACER_PASE_EXPEDIENTE and
	 * PRC_DESHACER_PASE_EXPEDIENTE. Because this one is a String constant, it can be used where
	 * those cannot, such as a switch case label.
	 */
	public static final String FRM_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";
	public static final String FRM_UNIDAD_ORGANIZACIONAL_ALTA = "UNIDAD_ORGANIZACIONAL_ALTA";
	public static final String FRM_ADMINISTRADORES_UOS = "ADMINISTRADORES_UOS";

	/**
	 * This key has the same text as PRC_MODIFICAR_CLASIFICACION.
	 */
	public static final String FRM_MODIFICAR_CLASIFICACION = "MODIFICAR_CLASIFICACION";

	public static final String FRM_RO_CARGA_PERMISOS = "FRM_CARGA_PERMISOS";
	public static final String FRM_PERMISOS_USUARIO = "FRM_PERMISOS_USUARIO";
	/**
	 * ATT_UE_CODIGO and ATT_UE_NUMERACION_INICIAL start with "UE", while ENT_UNIDAD_EJECUTORA
	 * ("UNIDAD_EJECUTORA") does not.
	 */
	public static final String ENT_UNIDAD_EJECUTORA_PREF = "UE";
	/**
	 * The text is "AG -": two letters, a space and a hyphen. TXT_CONSTANCIA_DE_FIRMA and
	 * TXT_ACTUACION_ARCHIVO_EXPEDIENTE both begin with it, so "AG - Constancia de
	 * Firma.".startsWith(PREF_ACT_AUTO) is true. A text written "AG-" with no space would not
	 * match.
	 */
	public static final String PREF_ACT_AUTO = "AG -";

	/**
	 * Every ATT_ACTNUM_ value starts with this text followed by "_". ENT_ACT_NUM
	 * ("ACTUACION_NUMERADA") does not start with it.
	 */
	public static final String ENT_ACT_NUM_PRE = "ACTNUM";

	/**
	 * ENT_TIPO_ACT_PRE, ENT_TPO_TITULAR_PRE, ENT_EXP_PRE and ENT_MANT_TIPO_EXPEDIENTE_PRE all
	 * start with "ENT_", unlike short prefixes such as "CNS" or "DEN". None of the other values in
	 * this class starts with these four texts.
	 */
	public static final String ENT_TIPO_ACT_PRE = "ENT_TACT";
	public static final String ENT_TPO_TITULAR_PRE = "ENT_TTIT";

	public static final String ENT_EXP_PRE = "ENT_EXP";

	public static final String ENT_MANT_TIPO_EXPEDIENTE_PRE = "ENT_TEXP";
	/**
	 * PRO_EXP_PRE is "PRO_EXP", while PRO_EXP itself is "EXPEDIENTE", so the prefix and the
	 * process name share no text.
	 */
	public static final String PRO_EXP_PRE = "PRO_EXP";

	/**
	 * Every USUAUS_ attribute and grid value starts with this text. ENT_USUAUS ("USUARIO_AUSENTE")
	 * does not, and neither do the constants that hold "INDICE_HISTORIA".
	 */
	public static final String ENT_USUAUS_PRE = "USUAUS";

	/**
	 * "AUT" is a bare three-letter prefix, so startsWith("AUT") is true both for
	 * "AUT_AUTORIZANTE_STR" and for the entity name "AUTORIZAR_VER_ACTUACION_NUMERADA". A test on
	 * "AUT_" separates them.
	 */
	public static final String ENT_AUTORIZAR_PRE = "AUT";
	public static final String ENT_CONSULTA_PRE = "CNS";
	public static final String ENT_DENUNCIA_PRE = "DEN";


	public static final String ENT_VINCULO_PREF = "VIN";

	public static final String ENT_DESGL_PRE = "DSGL";

	public static final String ENT_MARCA_PRE = "MAR";

	public static final String ENT_EXPEDIENTE_MARCA_PRE = "EXPMAR";

	/**
	 * No value in this class starts with "MNT_ORGS". ENT_MANT_ORGANISMOS holds "MANT_ORGANISMOS",
	 * which differs from it.
	 */
	public static final String ENT_MANT_ORG_EXT_PRE = "MNT_ORGS";

	/**
	 * This key repeats the words of FRM_CARATULA_EMBEBIDA with "PDF_" in front, so a startsWith
	 * test on "CARATULA" is false for it.
	 */
	public static final String FLD_PDF_CARATULA_EMBEBIDA = "PDF_CARATULA_EMBEBIDA";
	
	/**
	 * FLD_PATH_ARBOL_ND further down is this text plus "_ND", so a startsWith test on "PATH_ARBOL"
	 * matches both.
	 */
	public static final String FLD_PATH_ARBOL = "PATH_ARBOL";
	public static final String FLD_EXP_LINK_FOLIADO = "EXP_LINK_FOLIADO";

	/**
	 * Each FLD_EXP_MSG_ value starts with "EXP_MSG_". The BALDUCADO and INC_PARCIAL pairs differ
	 * only in the final "_A" or "_CON".
	 */
	public static final String FLD_EXP_MSG_RELACIONADOS = "EXP_MSG_RELACIONADOS";
	public static final String FLD_EXP_MSG_BALDUCADO_A = "EXP_MSG_BALDUCADO_A";
	public static final String FLD_EXP_MSG_BALDUCADO_CON = "EXP_MSG_BALDUCADO_CON";
	public static final String FLD_EXP_MSG_INC_PARCIAL_A = "EXP_MSG_INC_PARCIAL_A";
	public static final String FLD_EXP_MSG_INC_PARCIAL_CON = "EXP_MSG_INC_PARCIAL_CON";
	public static final String FLD_GRD_HIJOS = "GRD_HIJOS";
	public static final String FLD_APPLET_FIRMA = "APPLET_FIRMA";

	public static final String FLD_LINKS_ARCHIVOS = "LINKS_ARCHIVOS";

	/**
	 * This key has the same text as GRD_GRILLA_USU_A_FIRMAR. FLD_GRILLA on the next line is
	 * "GRILLA", which is a prefix of this text and of several other values such as
	 * "GRILLA_TITULARES" and "GRILLA_PRIO".
	 */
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
	/**
	 * This is the third constant holding "ACTUACIONES", with FRM_ACTUACIONES and PRC_ACTUACIONES.
	 */
	public static final String FLD_ACTUACIONES = "ACTUACIONES";
	public static final String FLD_VER_RESOLUCION = "VER_RESOLUCION";
	/**
	 * The value drops "GRILLA_" and is "ADMINISTRADORES_NIVEL2". The next constant likewise holds
	 * just "RECLASIFICAR".
	 */
	public static final String FLD_GRILLA_ADMINISTRADORES_NIVEL2 = "ADMINISTRADORES_NIVEL2";
	public static final String FLD_GRILLA_RECLASIFICAR = "RECLASIFICAR";
	
	/**
	 * "FIRMAR_AG" is the middle of ATT_GRAL_FIRMAR_AG's "GRAL_FIRMAR_AG_STR" but is not equal to
	 * it.
	 */
	public static final String BTN_FIRMAR_AG = "FIRMAR_AG";
	/**
	 * This key and ATT_REALIZAR_BTN, ATT_BALDUCAR_BTN and ATT_DESBALDUCAR_BTN have texts that end
	 * in "_BTN" instead of starting with "BTN_" like the BTN_ constants. A prefix test on "BTN_"
	 * misses them.
	 */
	public static final String ATT_CONFIRMAR_BTN = "CONFIRMAR_BTN";
	public static final String ATT_REALIZAR_BTN = "REALIZAR_BTN";

	public static final String BTN_VER_MEMO = "BTN_VER_MEMO";

	public static final String BTN_VER_ACTUACION = "BTN_VER_ACTUACION";
	public static final String ATT_BALDUCAR_BTN = "BALDUCAR_BTN";
	public static final String BTN_AGREGAR_FIRMA = "BTN_AGREGAR_FIRMA";
	public static final String BTN_VALIDAR_FIRMA = "BTN_VALIDAR_FIRMA";
	public static final String BTN_AGREGAR_NOTIFICADOS = "BTN_AGREGAR_NOTIFICADOS";
	/**
	 * This key has the same text as BTN_BUSCAR_EMITIR_REMITO, so both constants refer to one
	 * button id.
	 */
	public static final String BTN_BUSCAR = "BTN_BUSCAR";
	public static final String BTN_BORRAR_UO = "BTN_BORRAR_UO";
	public static final String BTN_BORRAR_ADMINISTRADOR = "BTN_BORRAR_ADMINISTRADOR";

	public static final String ATT_TITULAR_LBL = "TITULAR_LBL";
	public static final String ATT_MENSAJE_LBL = "MENSAJE_LBL";
	/**
	 * This text equals GRUPOS_VIRTUALES ("VIRTUAL_") followed by ESTADO_EN_TRANSICION's
	 * "EN_TRANSICION". It therefore passes a startsWith test on that prefix, even though it is
	 * declared among the labels.
	 */
	public static final String GRUPO_EN_TRANSICION = "VIRTUAL_EN_TRANSICION";
	public static final String ATT_LBL_MSG_PLAZO_ACTUACION = "LBL_MSG_PLAZO_ACTUACION";


	/**
	 * This key has the same text as LBL_FUNCIONARIO, "USUARIO".
	 */
	public static final String PAR_USUARIO = "USUARIO";

	public static final String PAR_OPC_TOMAR = "OPC_TOMAR";
	public static final String PAR_FORMULARIO = "FORMULARIO";

	public static final String PRM_NUMERO_FIRMANTE = "NUMERO_FIRMANTE";
	/**
	 * PRO_DESARCHIVAR_EXPEDIENTES and PRC_DESARCHIVAR_EXPEDIENTES hold the same
	 * "DESARCHIVAR_EXPEDIENTES". QRY_DESARCHIVAR_EXPEDIENTE has a space where these have an
	 * underscore, so equals between it and these two is false.
	 */
	public static final String PRO_DESARCHIVAR_EXPEDIENTES = "DESARCHIVAR_EXPEDIENTES";
	public static final String PRO_SUB_PRO_EXPEDIENTE = "SUBP_EXP";
	/**
	 * This key has the same text as ENT_EXP.
	 */
	public static final String PRO_EXP = "EXPEDIENTE";
	public static final String PRC_ACTUACIONES = "ACTUACIONES";
	public static final String PRO_NOTIFICACION = "NOTIFICACION";
	public static final String PRC_DESARCHIVAR_EXPEDIENTES = "DESARCHIVAR_EXPEDIENTES";
	public static final String PRC_MODIFICAR_CLASIFICACION = "MODIFICAR_CLASIFICACION";
    /**
     * This is another Object-typed field, so it is not inlined, cannot be a case label, and
     * reading it initializes this class. equals() against FRM_DESHACER_PASE_EXPEDIENTE is true,
     * since both hold "DESHACER_PASE_EXPEDIENTE".
     */
    public static final Object PRC_DESHACER_PASE_EXPEDIENTE = "DESHACER_PASE_EXPEDIENTE";
	public static final String PRC_DESHACER_ARCHIVO = "DESHACER_ARCHIVO";
	public static final String PRC_OBTENER_FIEE_ARTEE = "OBTENER_FIEE_ARTEE";
	public static final String PRO_GESTIONAR_CUENTA = "GESTIONAR_CUENTA";

	public static final String GRUPO_CLASIFICADOR_NIVEL1 = "VIRTUAL_CLASIFICADOR_NIVEL1";
	public static final String GRUPO_CLASIFICADOR_NIVEL2 = "VIRTUAL_CLASIFICADOR_NIVEL2";
	public static final String GRP_VIRTUAL_ADMINISTRADOR_OFICIOS = "VIRTUAL_ADMINISTRADOR_OFICIOS";
    /**
     * This field is typed Object like the two DESHACER fields, and its text does not start with
     * GRUPOS_VIRTUALES. A startsWith("VIRTUAL_") test, which needs a String cast here anyway, is
     * false for it, and it is also false for the String constant on the next line.
     */
    public static final Object GRP_pmills = "grupo_demo";
	public static final String GRP_raguerre = "usuario_ejemplo";


	/**
	 * Every GRUPO_ constant from here on starts with this text. So do GRUPO_EN_TRANSICION, the two
	 * GRUPO_CLASIFICADOR_ constants, GRP_VIRTUAL_ADMINISTRADOR_OFICIOS, GRP_TC_COLABORADOR and
	 * GRUPO_PUEDE_ENVIAR_EMAIL_FIEE. GRUPO_PASE_ORGANISMO_EXTERNO ("PASE_ORGANISMO_EXTERNO") does
	 * not.
	 */
	public static final String GRUPOS_VIRTUALES = "VIRTUAL_";
	public static final String GRUPO_CONFIDENCIAL = "VIRTUAL_CONFIDENCIAL";
	public static final String GRUPO_PRIORIDAD = "VIRTUAL_PRIORIDAD";

	/**
	 * This text ends with an underscore, as do GRUPO_NODO_DISTRIBUCION and GRUPO_AD_HOC. Text
	 * appended to it still starts with GRUPOS_VIRTUALES: "VIRTUAL_GT_" + "X" gives "VIRTUAL_GT_X".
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
	 * The text "VIRTUAL_PUEDE_VER_FIEE_ENVIADO" does not repeat the words of the constant name.
	 * Searching stored values for PASE_A_FIEE finds nothing from this key.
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
	/**
	 * Although the name starts with GRP_, the text still starts with "VIRTUAL_", so prefix tests
	 * treat it like the GRUPO_ constants.
	 */
	public static final String GRP_TC_COLABORADOR = "VIRTUAL_TRABAJO_COLABORATIVO";

	
	/**
	 * Three role values here contain a space ("ROL TAMITADOR", "ROL NOTIFICADOR", "ROL
	 * NOTIFICADO"), while the others use underscores. Each must be matched exactly as written,
	 * including that space.
	 */
	public static final String ROL_TRAMITADOR = "ROL TAMITADOR";
	public static final String ROL_RECEPTOR_FIEE = "ROL_RECEPTOR_FIEE";
	public static final String ROL_NOTIFICADOR = "ROL NOTIFICADOR";
	public static final String ROL_NOTIFICADO = "ROL NOTIFICADO";
	public static final String ROL_SECRETARIA = "ROL_SECRETARIA";
	public static final String ROL_FIRMANTE_CARATULA = "ROL_FIRMANTE_CARATULA";
	
	/**
	 * This is the only QRY_ text here with a space. The underscore form,
	 * "DESARCHIVAR_EXPEDIENTES", belongs to the PRO_ and PRC_ constants and does not equal it.
	 */
	public static final String QRY_DESARCHIVAR_EXPEDIENTE = "DESARCHIVAR EXPEDIENTES";
	/**
	 * These query texts drop the "QRY_" of their names. QRY_VER_ACORDONADOS further down is
	 * different: its text keeps that prefix.
	 */
	public static final String QRY_CONSULTA_ACTUACIONES_NUMERADAS = "CONSULTA_ACTUACIONES_NUMERADAS";
	public static final String QRY_CONSULTA_GLOBAL = "CONSULTA_GLOBAL";	
	public static final String QRY_EXPEDIENTES_EN_OFICINA = "EXPEDIENTES_EN_OFICINA";
	
	public static final String QRY_CONSULTA_DENUNCIAS_EXTERNAS="CONSULTA_DENUNCIAS_EXTERNAS";
	
	public static final String FLTR_TIPO_EXPEDIENTE = "TIPO_EXPEDIENTE";

	public final static String FLTR_TSK_NAME = "TSK_NAME";

	/**
	 * Filter texts are case-sensitive under String.equals. This one, FLTR_pool_name,
	 * FLTR_ATT_VALUE_NUM_3 and FLTR_NOMBREPFJ are lower case while the rest are upper case, so
	 * "NODO_ARCHIVADOR_NAME" does not equal this value.
	 */
	public static final String FLTR_nodo_archivador_name = "nodo_archivador_name";

	public static final String FLTR_ANIO = "ANIO";

	public static final String FLTR_AREA_ACTUAL = "AREA_ACTUAL";

	public static final String FLTR_DEPENDENCIA_ACTUAL = "DEPENDENCIA_ACTUAL";

	public static final String FLTR_EXP_ESTADO = "EXP_ESTADO";

	public static final String FLTR_TIPO = "TIPO";

	/**
	 * "NROEXP" and FLTR_NRO_EXP's "NRO_EXP" differ by the underscore, so they are two different
	 * filter names.
	 */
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

	/**
	 * This text ends with FLTR_ATT_VALUE_1's text: "ENT_INST_" + "ATT_VALUE_1".
	 */
	public final static String FLTR_ENT_INST_ATT_VALUE_1 = "ENT_INST_ATT_VALUE_1";
	public final static String FLTR_pool_name = "pool_name";

	public final static String FLTR_ATT_VALUE_1 = "ATT_VALUE_1";

	public final static String FLTR_ATT_VALUE_2 = "ATT_VALUE_2";

	public final static String FLTR_ATT_VALUE_3 = "ATT_VALUE_3";

	public final static String FLTR_ATT_VALUE_4 = "ATT_VALUE_4";

	public final static String FLTR_ATT_VALUE_6 = "ATT_VALUE_6";

	public final static String FLTR_ATT_VALUE_8 = "ATT_VALUE_8";

	public final static String FLTR_ATT_VALUE_9 = "ATT_VALUE_9";

	/**
	 * The numeric filter names insert "NUM_" before the index and the date ones insert "DTE_", for
	 * example "ATT_VALUE_NUM_6" and "ATT_VALUE_DTE_2".
	 */
	public final static String FLTR_ATT_VALUE_NUM_1 = "ATT_VALUE_NUM_1";

	/**
	 * This value is lower case, unlike every other ATT_VALUE_ filter, so an upper-case
	 * "ATT_VALUE_NUM_3" does not equal it.
	 */
	public final static String FLTR_ATT_VALUE_NUM_3 = "att_value_num_3";

	public final static String FLTR_ATT_VALUE_NUM_4 = "ATT_VALUE_NUM_4";

	public final static String FLTR_ATT_VALUE_NUM_6 = "ATT_VALUE_NUM_6";
	public final static String FLTR_ATT_VALUE_NUM_2 = "ATT_VALUE_NUM_2";
	public final static String FLTR_ATT_VALUE_NUM_5 = "ATT_VALUE_NUM_5";
	public final static String FLTR_ATT_VALUE_NUM_8 = "ATT_VALUE_NUM_8";
	public final static String FLTR_ATT_VALUE_NUM_7 = "ATT_VALUE_NUM_7";
	public final static String FLTR_ATT_VALUE_DTE_1 = "ATT_VALUE_DTE_1";
	public final static String FLTR_ATT_VALUE_DTE_2 = "ATT_VALUE_DTE_2";
	/**
	 * The NTA_ filter texts keep their type ending, for example "NTA_FECHAREGISTRO_DTM", so a test
	 * on the stem alone, without the ending, does not match by equals.
	 */
	public final static String FLTR_NTA_NUMERO_EXPEDIENTE_STR = "NTA_NUMERO_EXPEDIENTE_STR";
	public static final String FLTR_NTA_NUMEROBCU_STR = "NTA_NUMEROBCU_STR";
	
	public static final String FLTR_NTA_NUMEROAREA_STR = "NTA_NUMEROAREA_STR";
	public static final String FLTR_NTA_ASUNTO_STR = "NTA_ASUNTO_STR";
	public static final String FLTR_NTA_FECHAREGISTRO_DTM = "NTA_FECHAREGISTRO_DTM";
	public static final String FLTR_NTA_OFC_JUZGADO_STR = "NTA_OFC_JUZGADO_STR";


    /**
     * Constantes para expedientes.
     */
    public static final String FLTR_NTA_OFC_NUMERO_STR = "NTA_OFC_NUMERO_STR";
    public static final String FLTR_NTA_OFC_FECHA_DTM = "NTA_OFC_FECHA_DTM";

    /* Mail*/
    public static final String FLTR_MEM_USUARIO_DESTINATARIO_STR = "MEM_USUARIO_DESTINATARIO_STR";
    public static final String FLTR_MEM_NUMERO_STR = "MEM_NUMERO_STR";
    public static final String FLTR_MEM_ASUNTO_STR = "MEM_ASUNTO_STR";

    /*OoEe*/
    public static final String FLTR_OFI_COMUNICACION_I_STR = "OFI_COMUNICACION_I_STR";
    /**
     * This key differs from FLTR_OFI_COMUNICACION_I_STR only in the letter before "_STR".
     */
    public static final String FLTR_OFI_COMUNICACION_J_STR = "OFI_COMUNICACION_J_STR";

    /**
     * Profile texts start with "PER_". PERFIL_ADMIN_NIVEL_2 maps to the longer
     * "PER_ADMINISTRADOR_SEGUNDO_NIVEL", so the text cannot be rebuilt from the constant name.
     */
    public static final String PERFIL_TRAMITADOR = "PER_TRAMITADOR";
    public static final String PERFIL_JEFE = "PER_JEFE";
    public static final String PERFIL_ADMIN_NIVEL_2 = "PER_ADMINISTRADOR_SEGUNDO_NIVEL";

    /* Actividades asociadas a los formularios. */
    public static final String TSK_REALIZAR_ACTUACION_NOMBRE = resourceBundle.getString("REALIZAR_ACTUACION");
    /**
     * This value is read from the bundle under the key "FINALIZAR" when Labels initializes, like
     * TSK_REALIZAR_ACTUACION_NOMBRE above. Because it is not a compile-time constant, callers read
     * the field at run time, and the first such read runs the static block if it has not run yet.
     * The field is final, so later changes to the bundle do not alter it.
     */
    public static final String FINALIZAR = resourceBundle.getString("FINALIZAR");
    
    /*Constantes para uso con la entidad RUTA_ESTATICA.*/
    public static final String ENT_RUTA_ESTATICA = "RUTA_ESTATICA";
    /**
     * Most values in this block start with "RUTEST_". ATT_EXP_NUM_PASO_ACTUACION_NUM and
     * ATT_EXP_PRIORIDAD_TEMP start with "EXP_", and ATT_RUTEST_BTN_SELEC_OFIC is lower case.
     */
    public static final String ATT_RUTEST_LISTA_OFICINAS_STR = "RUTEST_LISTA_OFICINAS_STR";
    public static final String ATT_RUTEST_LISTA_ACTUACIONES_STR = "RUTEST_LISTA_ACTUACIONES_STR";
    public static final String ATT_EXP_NUM_PASO_ACTUACION_NUM = "EXP_NUM_PASO_ACTUACION_NUM";
    /**
     * This key has the same text as ATT_EXP_PRIORIDAD_TEMP_ENUM declared earlier, so the two
     * constants are interchangeable.
     */
    public static final String ATT_EXP_PRIORIDAD_TEMP = "EXP_PRIORIDAD_TEMP_ENUM";
    public static final String FRM_RUTA_ESTATICA_MNT = "RUTA_ESTATICA_MNT";
    /**
     * This value is lower case, so an equals test against "RUTEST_BTN_SELEC_OFIC" is false.
     */
    public static final String ATT_RUTEST_BTN_SELEC_OFIC = "rutest_btn_selec_ofic";
    public static final String ATT_RUTEST_LISTA_FIRE_INDEX_NUM = "RUTEST_LISTA_FIRE_INDEX_NUM";
    /**
     * This parallels ATT_EXP_OFICINA_DESTINO_PASE ("EXP_OFICINA_DESTINO_PASE_STR") with "RUTEST_"
     * in place of "EXP_". ATT_RUTEST_OFICINA_DESTINO_PASE below drops the "_STR" and is a third
     * key.
     */
    public static final String ATT_RUTEST_OFICINA_DESTINO_PASE_STR = "RUTEST_OFICINA_DESTINO_PASE_STR";
    public static final String ATT_RUTEST_USUARIO_DESTINO_PASE_STR = "RUTEST_USUARIO_DESTINO_PASE_STR";
    public static final String ATT_RUTEST_LISTA_OFICINAS_NOMB_STR = "RUTEST_LISTA_OFICINAS_NOMB_STR";
    public static final String ATT_RUTEST_OFICINA_ES_ND_STR = "RUTEST_OFICINA_ES_ND_STR";
    public static final String ATT_RUTEST_OFICINA_DESTINO_NOMB_PASE_STR = "RUTEST_OFICINA_DESTINO_NOMB_PASE_STR";
    public static final String ATT_RUTEST_OFICINA_DESTINO_PASE = "RUTEST_OFICINA_DESTINO_PASE";
    public static final String ATT_RUTEST_MOSTRAR_VENTANA_OFICINAS_STR = "RUTEST_MOSTRAR_VENTANA_OFICINAS_STR";
    public static final String ATT_RUTEST_LISTA_NODOS_STR = "RUTEST_LISTA_NODOS_STR";
    public static final String ATT_RUTEST_TIPO_EXPEDIENTE_STR = "RUTEST_TIPO_EXPEDIENTE_STR";
    public static final String ATT_RUTEST_LISTA_PASO_INDEFINIDO_STR = "RUTEST_LISTA_PASO_INDEFINIDO_STR";
    public static final String ATT_RUTEST_SECUENCIA_NUM = "RUTEST_SECUENCIA_NUM";
    public static final String ATT_RUTEST_SECUENCIA_SIGUIENTE_NUM = "RUTEST_SECUENCIA_SIGUIENTE_NUM";
    /**
     * The step position exists as both a "_NUM" key and a "_STR" key. The two texts are distinct,
     * and this class derives neither from the other.
     */
    public static final String ATT_RUTEST_POS_PASO_NUM = "RUTEST_POS_PASO_NUM";
    public static final String ATT_RUTEST_POS_PASO_STR = "RUTEST_POS_PASO_STR";

    /* Constantes para uso con la formularios iniciales */
    public static final String ATT_FORMINI_FORMULARIOS_STR = "FORMINI_FORMULARIOS_STR";
    public static final String ENT_FORMULARIOS_INICIALES = "FORMULARIOS_INICIALES";
    public static final String ATT_EXP_LISTA_FORMS_INICIO_AGREGADOS_STR = "EXP_LISTA_FORMS_INICIO_AGREGADOS_STR";
    /**
     * This follows the same "TAB_" pattern as FRM_TAB_PASES and FRM_TAB_VALIDAR_CLASIFICACION; the
     * latter is "TAB_" + FRM_VALIDAR_CLASIFICACION's text.
     */
    public static final String FRM_TAB_FORM_INICIO = "TAB_FORM_INICIO";

    /* Variables de entorno, claves */
    public static final String USR_VAR_ESTRUCTURA_JERARQUICA_GT = "ESTRUCTURA_JERARQUICA_GT";
    /**
     * This text puts "RUT_EST_" in front of USR_VAR_ESTRUCTURA_JERARQUICA's text. The next
     * constant also appends "_GT", giving "RUT_EST_ESTRUCTURA_JERARQUICA_GT".
     */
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
   
    /**
     * Both UE_ values start with "UE", the value of ENT_UNIDAD_EJECUTORA_PREF, and neither has a
     * type ending.
     */
    public static final String ATT_UE_CODIGO = "UE_CODIGO";    
    public static final String ATT_UE_NUMERACION_INICIAL = "UE_NUMERACION_INICIAL" ;    
    
    /**
     * Each of these EXP_ keys has a TEMP key further down with shortened words; for example,
     * "EXP_TELEFONO_STR" sits alongside "EXP_TEL_TEMP_STR". The texts are not derived from one
     * another by any single rule.
     */
    public static final String ATT_EXP_TIPO_DOC_STR = "EXP_TIPO_DOC_STR";    
    public static final String ATT_EXP_NRO_DOC_STR = "EXP_NRO_DOC_STR";    
    public static final String ATT_EXP_DIRECCION_STR = "EXP_DIRECCION_STR";    
    public static final String ATT_EXP_TELEFONO_STR = "EXP_TELEFONO_STR";    
    public static final String ATT_EXP_EMAIL_STR = "EXP_EMAIL_STR";    
    public static final String ATT_EXP_RAZON_SOCIAL_STR = "EXP_RAZON_SOCIAL_STR";    
    public static final String GRILLA_TITULARES = "GRILLA_TITULARES";
    /**
     * These label values are display words, not underscore keys. Two of them contain a space and
     * an accented capital ("PERSONA JURÍDICA", "PERSONA FÍSICA"), so the source encoding must
     * match the compiler's for the literals to hold those characters.
     */
    public static final String LBL_OFICINA = "OFICINA";
    public static final String LBL_JUZGADO = "JUZGADO";
    /**
     * This constant holds "USUARIO", not a word from its own name, and it equals PAR_USUARIO.
     */
    public static final String LBL_FUNCIONARIO = "USUARIO";
    public static final String LBL_MINISTERIO = "MINISTERIO";
    public static final String LBL_PERSONA_JURIDICA = "PERSONA JURÍDICA";
    public static final String LBL_PERSONA_FISICA = "PERSONA FÍSICA";   
   
    public static final String ATT_EXP_FORMA_DOCUMENTAL_STR ="EXP_FORMA_DOCUMENTAL_STR";
    
    public static final String ATT_EXP_HIS_ACTUACION_OFICINA_STR ="EXP_HIS_ACTUACION_OFICINA_STR";
    public static final String ATT_LOCAL_ADDRESS ="LOCAL_ADDRESS";
   
    public static final String ATT_EXP_NRO_PAGINA_ORG_EXT_STR ="EXP_NRO_PAGINA_ORG_EXT_STR";
    public static final String ATT_EXP_OFICINA_RECEPTORA_DE_OOEE_STR ="EXP_OFICINA_RECEPTORA_DE_OOEE_STR";
    public static final String ATT_EXP_OOEE_ORIGEN_EXP_STR ="EXP_OOEE_ORIGEN_EXP_STR";
    /**
     * Although declared here, this key follows the USUAUS grid pattern: it starts with
     * ENT_USUAUS_PRE's "USUAUS" and ends in "_GRD".
     */
    public static final String ATT_USUAUS_ESTADO_GRD ="USUAUS_ESTADO_GRD";
    public static final String ATT_EXP_OFICINA_QUE_TOMA_EXP_STR ="EXP_OFICINA_QUE_TOMA_EXP_STR";
    
    /*Estados*/
    public static final String ESTADO_EN_ORGANISMO_EXTERNO = "EN_ORGANISMO_EXTERNO";
    /**
     * This state differs from TSK_EN_FIEE_ORGANISMO_EXTERNO ("EN_OE_POR_FIEE"), whereas the
     * non-FIEE state above equals its task.
     */
    public static final String ESTADO_EN_FIEE_ORGANISMO_EXTERNO = "EN_FIEE_ORGANISMO_EXTERNO";
    public static final String ESTADO_ARCHIVADO = "ARCHIVADO";
    /**
     * "TRANSICION" is the tail of ESTADO_EN_TRANSICION's "EN_TRANSICION". endsWith("TRANSICION")
     * is true for both states, but equals is true for only one.
     */
    public static final String ESTADO_TRANSICION = "TRANSICION";
    public static final String ESTADO_EN_TRANSICION = "EN_TRANSICION";
    
    /**
     * This text starts with PREF_ACT_AUTO's "AG -" and ends with a period, which the text on the
     * next line lacks. Exact comparisons must include that period.
     */
    public static final String TXT_CONSTANCIA_DE_FIRMA = "AG - Constancia de Firma.";
    public static final String TXT_ACTUACION_ARCHIVO_EXPEDIENTE = "AG - Archivo de Expediente";
    
    public static final String ATT_EXP_IMPRIMIR_FRM_ESPECIFICO_STR = "EXP_IMPRIMIR_FRM_ESPECIFICO_STR";
    /**
     * These two messages are full Spanish sentences rather than underscore keys, and they differ
     * only in "hijo" against "madre". TXT_ERROR_CANCELAR_EXPEDIENTE below is a third cancel
     * message.
     */
    public static final String TXT_ES_HIJO_DE_OTRO_EXPEDIENTE = "El expediente no puede ser cancelado debido a que es hijo de otro expediente.";
    public static final String TXT_ES_PADRE_DE_OTRO_EXPEDIENTE = "El expediente no puede ser cancelado debido a que es madre de otro expediente.";
    public static final String ATT_EXP_OFICINA_JEFE_STR = "EXP_OFICINA_JEFE_STR"; 
    public static final String ATT_EXP_OFICINA_DEP_STR ="EXP_OFICINA_DEP_STR";
    /**
     * ATT_EXP_HIS_ARCHIVO_NOMB_USUARIO_STR on the next line is this text without "TMP_", following
     * the same rule as the other TMP archive keys.
     */
    public static final String ATT_EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR = "EXP_HIS_TMP_ARCHIVO_NOMB_USUARIO_STR";
    public static final String ATT_EXP_HIS_ARCHIVO_NOMB_USUARIO_STR = "EXP_HIS_ARCHIVO_NOMB_USUARIO_STR";
    /**
     * This key starts with "USUAUS" and ends in "_GRD"; it inserts "NOMB_" after "USUAUS_" in the
     * text of ATT_USUAUS_ORIGEN_PASE_GRD.
     */
    public static final String ATT_USUAUS_NOMB_ORIGEN_PASE_GRD ="USUAUS_NOMB_ORIGEN_PASE_GRD";
    public static final String ATT_EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR="EXP_DESTINATARIO_PASE_PARA_FIRMA_TICK_STR";
    public static final String ATT_EXP_USUARIO_A_BUSCAR_STR ="EXP_USUARIO_A_BUSCAR_STR";
    
    /*Label de errores */
    public static final String TXT_ERROR_CANCELAR_EXPEDIENTE = "Sólo se pueden cancelar expedientes que no contienen actuaciones.";

    public static final String GRD_FIRMANTES = "GRD_FIRMANTES";
    public static final String ATT_EXP_LST_FIRMA_FIRMO_O_NO_STR = "EXP_LST_FIRMA_FIRMO_O_NO_STR";
    public static final String ATT_EXP_BUSCAR_EXPEDIENTE_STR = "EXP_BUSCAR_EXPEDIENTE_STR";
    /**
     * This key equals ATT_EXP_HIS_TIPO_ACTUACION. Three of the four constants that follow likewise
     * repeat texts from the earlier ATT_EXP_HIS_ block.
     */
    public static final String ATT_EXP_HIS_ACTUACION_TIPO_STR = "EXP_HIS_ACTUACION_TIPO_STR";
    public static final String ATT_EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR = "EXP_HIS_ACTUACION_FIRMANTE_NOMB_STR";
    
    public static final String ATT_EXP_HIS_ACTUACION_FIRMANTE_STR = "EXP_HIS_ACTUACION_FIRMANTE_STR";
    public static final String ATT_EXP_HIS_ACTUACION_PAGINAS_STR = "EXP_HIS_ACTUACION_PAGINAS_STR";
    /**
     * Unlike its neighbours, this text appears nowhere else in the class.
     */
    public static final String ATT_EXP_HIS_ACTUACION_OBSERVACIONES_STR = "EXP_HIS_ACTUACION_OBSERVACIONES_STR";
    
    public static final String ATT_EXP_NRO_EXP_DESHACER_PASE_STR = "EXP_NRO_EXP_DESHACER_PASE_STR";
    public static final String ATT_EXP_CAMPOS_BLOQUEADOS_STR ="EXP_CAMPOS_BLOQUEADOS_STR";
    
    /**
     * This key and USR_VAR_VERSION_CARATULA_RELACIONADA ("VERSION_CARATULA_RELACIONADA") both
     * mention VERSION_CARATULA but are different texts.
     */
    public static final String ATT_EXP_NRO_VERSION_CARATULA_STR = "EXP_NRO_VERSION_CARATULA_STR";
    public static final String ATT_EXP_ESTADO_EXPEDIENTES_STR = "EXP_ESTADO_EXPEDIENTES_STR";
    public static final String ATT_EXP_FUNC_DEVOLVER_O_MODIF_STR = "EXP_FUNC_DEVOLVER_O_MODIF_STR";
    public static final String ATT_EXP_MODIFICAR_ACTUACION_STR = "EXP_MODIFICAR_ACTUACION_STR";
    
    /**
     * The TEMP keys from here on mostly insert "_TEMP" before "_STR"; for example,
     * "EXP_ASUNTO_STR" becomes "EXP_ASUNTO_TEMP_STR".
     */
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
	/**
	 * The DOMICILIO_CONST pair shortens the stem in its TEMP form: "EXP_DOMICILIO_CONST_STR" sits
	 * alongside "EXP_DOM_CONST_TEMP_STR".
	 */
	public static final String ATT_EXP_DOMICILIO_CONST_STR = "EXP_DOMICILIO_CONST_STR";
	public static final String ATT_EXP_DOM_CONST_TEMP_STR = "EXP_DOM_CONST_TEMP_STR";
	/**
	 * This key and ATT_EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR further down differ by "PP_". Both
	 * differ from ATT_EXP_USUARIO_JEFE_PASE_FIRMA_STR on the next line.
	 */
	public static final String ATT_EXP_USUARIO_DESTINO_PASE_FIRMA_STR = "EXP_USUARIO_DESTINO_PASE_FIRMA_STR";
	public static final String ATT_EXP_USUARIO_JEFE_PASE_FIRMA_STR = "EXP_USUARIO_JEFE_PASE_FIRMA_STR";
	
	/**
	 * This text keeps "QRY_", unlike the query constants declared earlier.
	 */
	public static final String QRY_VER_ACORDONADOS = "QRY_VER_ACORDONADOS";

	/* Elementos de la pantalla de pase a organismo externo*/
    public static final String ATT_EXP_DESC_DOC_ADJ_FISICO_STR = "EXP_DESC_DOC_ADJ_FISICO_STR";
    /**
     * Most keys in this group have a TOTAL counterpart below with "TOTAL_" inserted after the
     * first "EXP_". For example, "EXP_UBICACION_EN_ACTUACION_STR" becomes
     * "EXP_TOTAL_UBICACION_EN_ACTUACION_STR".
     */
    public static final String ATT_EXP_COM_DOC_FIS_TEMP_STR = "EXP_COM_DOC_FIS_TEMP_STR";
    public static final String ATT_EXP_UBICACION_EN_ACTUACION_STR = "EXP_UBICACION_EN_ACTUACION_STR";
    public static final String ATT_EXP_ACOMPANIA_EXPEDIENTE_STR = "EXP_ACOMPANIA_EXPEDIENTE_STR";
    /**
     * This value and the next begin with "EXP_EXP_", so a prefix test for "EXP_MOTIVO" or
     * "EXP_RESERVACION" is false for them.
     */
    public static final String ATT_EXP_EXP_MOTIVO_NO_ACOMPANIA_STR = "EXP_EXP_MOTIVO_NO_ACOMPANIA_STR";
    public static final String ATT_EXP_EXP_RESERVACION_FOLIOS_STR = "EXP_EXP_RESERVACION_FOLIOS_STR";
    public static final String ATT_EXP_FOLIO_RESERVADO_NUM = "EXP_FOLIO_RESERVADO_NUM";
    public static final String ATT_EXP_AGREGAR_DOC_FISICA_STR = "EXP_AGREGAR_DOC_FISICA_STR";
    
    /* Elementos de la pantalla de recpcion de organismo externo*/
    public static final String ATT_EXP_TOTAL_UBICACION_EN_ACTUACION_STR = "EXP_TOTAL_UBICACION_EN_ACTUACION_STR";
    /**
     * ATT_EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR further down differs from this text only by "AL_"
     * before "EXPEDIENTE", so the two are separate keys.
     */
    public static final String ATT_EXP_TOTAL_ACOMPANIA_EXPEDIENTE_STR = "EXP_TOTAL_ACOMPANIA_EXPEDIENTE_STR";
    public static final String ATT_EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR = "EXP_TOTAL_EXP_MOTIVO_NO_ACOMPANIA_STR";
    public static final String ATT_EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR = "EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR";
    public static final String ATT_EXP_TOTAL_FOLIO_RESERVADO_NUM = "EXP_TOTAL_FOLIO_RESERVADO_NUM";
    public static final String ATT_EXP_TOTAL_AGREGAR_DOC_FISICA_STR = "EXP_TOTAL_AGREGAR_DOC_FISICA_STR";
    
    public static final String FRM_DOC_FISICA = "FRM_DOC_FISICA";
    /**
     * This value is lower case like FLTR_nodo_archivador_name, so String.equals does not match
     * "NOMBREPFJ".
     */
    public static final String FLTR_NOMBREPFJ = "nombrepfj";
    
    public static final String FIN_EXPEDIENTE = "FIN_EXPEDIENTE";
    public static final String ATT_EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR = "EXP_TOTAL_DESC_DOC_ADJ_FISICO_STR";
    public static final String ATT_EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR = "EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR";
    
    /*Rollback*/
    public static final String ATT_EXP_NUMERO_ACTUACION_STR = "EXP_NUMERO_ACTUACION_STR";
    public static final String ATT_EXP_ES_ROLLBACK_STR = "EXP_ES_ROLLBACK_STR";
    public static final String ATT_EXP_ID_QUERY_STR = "EXP_ID_QUERY_STR";
    /**
     * This is another USUAUS grid key declared away from its group; it still starts with "USUAUS_"
     * and ends in "_GRD".
     */
    public static final String ATT_USUAUS_NOMPROC_GRD ="USUAUS_NOMPROC_GRD";
    public static final String ATT_INDEX_BOTON_DISPARO_GRD = "INDEX_BOTON_DISPARO_GRD";
    
    /**
     * This key inserts "NOM_" where ATT_EXP_ID_PROC_HIDD_SIM has "ID_":
     * "VIN_EXP_ID_PROC_HIDD_SIM_STR" against "VIN_EXP_NOM_PROC_HIDD_SIM_STR". The BAL constant on
     * the next line does the same.
     */
    public static final String ATT_EXP_NOM_PROC_HIDD_SIM= "VIN_EXP_NOM_PROC_HIDD_SIM_STR";
    public static final String ATT_EXP_NOM_PROC_HIDD_BAL= "VIN_EXP_NOM_PROC_HIDD_BAL_STR";
    

    /**
     * "VIN_PROC1_STR" becomes "VIN_NOM_PROC1_STR" by inserting "NOM_" after "VIN_". The same holds
     * for the second process key and for the VINC_SIM and VINC_BAL keys below.
     */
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
    
    /**
     * GRD_GRILLA_USU_A_FIRMAR on the next line repeats the text of FLD_GRILLA_USU_A_FIRMAR, so
     * either constant names one grid.
     */
    public static final String TSK_PASE_MASIVO = "PASE_MASIVO";
    public static final String GRD_GRILLA_USU_A_FIRMAR = "GRILLA_USU_A_FIRMAR";
    
    /**
     * This key has no type ending, while the other PM_ keys end in "_STR" or "_NUM".
     */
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
    /**
     * This key inserts "FILTRO_" into ATT_PM_NRO_EXPEDIENTE_STR's text after "PM_".
     */
    public static final String ATT_PM_FILTRO_NRO_EXPEDIENTE_STR = "PM_FILTRO_NRO_EXPEDIENTE_STR";
    public static final String ATT_PM_COLUMNA_A_ORDENAR_STR = "PM_COLUMNA_A_ORDENAR_STR";
    public static final String FRM_EXPEDIENTES_A_PASAR = "EXPEDIENTES_A_PASAR";
    public static final String BTN_MOD_ACT = "BTN_MOD_ACT";
	// ----------------------------------------------------------------------
	// Formulario: Invocacion de procesos ADOC------------------------------
	// ----------------------------------------------------------------------
	/** Formulario de invocación de procesos. */
	public static final String FRM_INVOCACION_DE_PROCESOS				 = "INVOCACION_DE_PROCESOS";
	/** Campo con el numero de entidad */
	public static final String ATT_INV_PROC_NUM_ENTIDAD_NUM = "INV_PROC_NUM_ENTIDAD_NUM";
	
	// ----------------------------------------------------------------------
	// Formulario: Expediente Electrónico -----------------------------------
	// ----------------------------------------------------------------------
	/** Campo del usuario creador del expediente electronico */
	public static final String ATT_EXP_USUARIO_CREADOR_EXP_STR				 = "EXP_USUARIO_CREADOR_EXP_STR";
	/** Campo de la oficina de origen del pase del expediente */
	public static final String ATT_EXP_OFICINA_ORIGEN_PASE				 		= "EXP_OFICINA_ORIGEN_PASE_STR";
	/** Forma de envio preferida por el usuario */
	public static final String ATT_INV_PRO_MEDIO_DE_ENVIO_STR = "INV_PRO_MEDIO_DE_ENVIO_STR";
	/** Campo del correo electronico para el envio. */
	public static final String ATT_INV_PRO_CORREO_STR = "INV_PRO_CORREO_STR";
	/** Forma documental del documento del expediente */
	public static final String ATT_EXP_DOCUMENTO_FORMA_DOC_STR = "EXP_DOCUMENTO_FORMA_DOC_STR";
	// Marca del expediente de si el usuario se quedo o no esperando en línea por la respuesta
	public static final String ATT_INV_PRO_QUEDA_ESPERANDO_STR = "INV_PRO_QUEDA_ESPERANDO_STR";
	// ----------------------------------------------------------------------
	// Formulario: Expedientes Interoperabilidad ----------------------------
	// ----------------------------------------------------------------------

	public static final String ESTADO_ACTIVO = "ACTIVO";

	/** Identificador del expediente */
	public static final String ATT_EXP_IDENTIFICADOR_IFD_STR			= "EXP_IDENTIFICADOR_IFD_STR";
	/** Asunto del expediente */
	public static final String ATT_EXP_ASUNTO_IFD_STR				 	= "EXP_ASUNTO_IFD_STR";

	// ----------------------------------------------------------------------
	// Formulario: FIEE ADOC ------------------------------------------------
	// ----------------------------------------------------------------------

	/** Formulario para exportaciones FIEE. */
	public static final String FRM_EXPORTAR_FIEE			 = "EXPORTAR_FIEE";
	/** Campo del correo electronico del organismo del expediente. */
	public static final String ATT_EXP_EMAIL_ORGANISMO_STR	 = "EXP_EMAIL_ORGANISMO_STR";
	/** Nombre de grupo FIEE. */
	public static final String GRUPO_PUEDE_ENVIAR_EMAIL_FIEE = "VIRTUAL_PUEDE_ENVIAR_EMAIL_FIEE";
	/** Campo de los nombres de los archivos P7S. */
	public static final String ATT_FIEE_ARCHIVOS_P7S_STR 	 = "FIEE_ARCHIVOS_P7S_STR";
	/** Número del expediente */
	public static final String ATT_EXP_NRO_EXPEDIENTE_IFD_STR			= "EXP_NRO_EXPEDIENTE_IFD_STR";

	// ----------------------------------------------------------------------
	// Clase: DatosPase -----------------------------------------------------
	// ----------------------------------------------------------------------
	/** Identificador del documento tipo Datos de Pase. */
	public static final String ATT_EXP_IDENTIFICADOR_STR_DP				= "EXP_IDENTIFICADOR_STR_DP";
	/** Usuario destino del pase del expediente. */
	public static final String ATT_EXP_USUARIO_DESTINO_PASE_DP			= "EXP_USUARIO_DESTINO_PASE_DP";
	/** Oficina destino del pase del expediente */
	public static final String ATT_EXP_OFICINA_DESTINO_PASE_DP			= "EXP_OFICINA_DESTINO_PASE_DP";
	/** Oficina actual del expediente */
	public static final String ATT_EXP_OFICINA_ACTUAL_ENUM_DP			= "EXP_OFICINA_ACTUAL_ENUM_DP";
	/** Oficina origen del expediente */
	public static final String ATT_EXP_OFICINA_ORIGEN_DP				= "EXP_OFICINA_ORIGEN_DP";
	/** Confidencialidad del expediente */
	public static final String ATT_EXP_CONFIDENCIALIDAD_ENUM_DP			= "EXP_CONFIDENCIALIDAD_ENUM_DP";
	/** Asunto del expediente */
	public static final String ATT_EXP_ASUNTO_STR_DP					= "EXP_ASUNTO_STR_DP";
	/** Año del expediente */
	public static final String ATT_EXP_ID_ANIO_STR_DP					= "EXP_ID_ANIO_STR_DP";
	/** UE del expediente */
	public static final String ATT_EXP_ID_UE_STR_DP						= "EXP_ID_UE_STR_DP";
	/** Inciso del expediente */
	public static final String ATT_EXP_ID_INCISO_STR_DP					= "EXP_ID_INCISO_STR_DP";
	/** Prioridad del Datos de Pase */
	public static final String ATT_EXP_PRIORIDAD_DP						= "EXP_PRIORIDAD_DP";
	/** TipoExpediente del Datos de Pase */
	public static final String ATT_EXP_TIPO_EXPEDIENTE_ENUM_DP			= "EXP_TIPO_EXPEDIENTE_ENUM_DP";
	/** Identificador del expediente a partir del número y la fecha del pase*/
	public static final String ATT_EXP_ID_NRO_EXP_FECHA_PASE_STR		= "EXP_ID_NRO_EXP_FECHA_PASE_STR";
	/** Campo del correo electronico del organismo de origen del pase. */
	public static final String ATT_EXP_EMAIL_ORIGEN_ORGANISMO_STR		= "EXP_EMAIL_ORIGEN_ORGANISMO_STR";
	// ----------------------------------------------------------------------
	// Clase: Migraciones ---------------------------------------------------
	// ----------------------------------------------------------------------
	// Campo del ultimo expediente electronico procesado.
	public static final String ATT_MIG_ULTIMO_EXPEDIENTE_PROCESADO_STR	= "MIG_ULTIMO_EXPEDIENTE_PROCESADO_STR";

	// ----------------------------------------------------------------------
	// Clase: SimulacionesExpediente ----------------------------------------
	// ----------------------------------------------------------------------
	// Etiqueta con la actuación del documento de una simulación
	public static final String ATT_EXP_SIM_DOC_ACTUACION_DOC		= "EXP_SIM_DOC_ACTUACION_DOC";
	// Etiqueta con el documento de caratula de una simulación
	public static final String ATT_EXP_SIM_DOC_CARATULA_DOC			= "EXP_SIM_DOC_CARATULA_DOC";
	/* Etiqueta con el label de la caratula de una simulación. */
	public static final String ATT_EXP_SIM_LBL_CARATULA_STR			= "EXP_SIM_LBL_CARATULA_STR";
	/* Etiqueta con el documento del expediente simulado. */
	public static final String ATT_EXP_SIM_DOC_EXPEDIENTE_DOC		= "EXP_SIM_DOC_EXPEDIENTE_DOC";
	// ----------------------------------------------------------------------
	// Plazo. Tipo expediente
	// ----------------------------------------------------------------------
	public static final String ATT_TIPO_EXP_PLAZO_CAL_NUM		= "PLAZO_CAL_NUM";
	/**
	 * These values drop the "TIPO_EXP_" of their names and start with "PLAZO_". The last one,
	 * ATT_TIPO_EXP_MSG_NOTIFICACION_STR, holds "PLAZO_MENSAJE" with no type ending.
	 */
	public static final String ATT_TIPO_EXP_PLAZO_NOM_STR		= "PLAZO_NOM_STR";
	public static final String ATT_TIPO_EXP_PLAZO_DIAS_NUM		= "PLAZO_DIAS_NUM";
	public static final String ATT_TIPO_EXP_PLAZO_HORAS_NUM 	= "PLAZO_HORAS_NUM";
	public static final String ATT_TIPO_EXP_PLAZO_TIPO_STR		= "PLAZO_TIPO_STR";
	public static final String ATT_TIPO_EXP_PLAZO_MAIL_STR		= "PLAZO_MAIL_STR";
	public static final String ATT_TIPO_EXP_PLAZO_MSG_STR		= "PLAZO_MSG_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USR_TSK_STR 	= "PLAZO_USR_TSK_STR";
	/**
	 * The USR/GRU and TSK/CRE parts combine into four keys, for example "PLAZO_GRU_CRE_STR".
	 * ATT_TIPO_EXP_PLAZO_GRUPO_STR is a fifth, separate key.
	 */
	public static final String ATT_TIPO_EXP_PLAZO_GRU_TSK_STR 	= "PLAZO_GRU_TSK_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USR_CRE_STR 	= "PLAZO_USR_CRE_STR";
	public static final String ATT_TIPO_EXP_PLAZO_GRU_CRE_STR 	= "PLAZO_GRU_CRE_STR";
	public static final String ATT_TIPO_EXP_PLAZO_GRUPO_STR		= "PLAZO_GRUPO_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USAR_STR		= "PLAZO_USAR_STR";
	public static final String ATT_TIPO_EXP_MSG_NOTIFICACION_STR= "PLAZO_MENSAJE";

	// ----------------------------------------------------------------------
	// Alarma. Tipo expediente
	// ----------------------------------------------------------------------
	public static final String ATT_ALARMA_FECHA_DTE			= "ALARMA_FECHA_DTE";
	/**
	 * Each key in this ALARMA_ block has an ACT twin in the next block, formed by inserting "ACT_"
	 * after "ALARMA_". For example, "ALARMA_FECHA_DTE" becomes "ALARMA_ACT_FECHA_DTE", and
	 * "ALARMA_MENSAJE" becomes "ALARMA_ACT_MENSAJE".
	 */
	public static final String ATT_ALARMA_FECHA_STR			= "ALARMA_FECHA_STR";
	public static final String ATT_ALARMA_DEFINIDA_STR		= "ALARMA_DEFINIDA_STR";
	public static final String ATT_ALARMA_EJECUTADA_STR		= "ALARMA_EJECUTADA_STR";
	public static final String ATT_ALARMA_NOMBRE_STR 		= "ALARMA_NOMBRE_STR";
	/**
	 * The two NOTIFICAR flags and the ALARMA_NOT_ keys have no type ending, unlike the date,
	 * definition and name keys above them.
	 */
	public static final String ATT_ALARMA_NOTIFICAR_POR_EMAIL	= "ALARMA_NOTIFICAR_POR_EMAIL";
	public static final String ATT_ALARMA_NOTIFICAR_POR_MSG		= "ALARMA_NOTIFICAR_POR_MSG";
	public static final String ATT_ALARMA_NOT_USR_CRE 		= "ALARMA_NOT_USR_CRE";
	public static final String ATT_ALARMA_NOT_GRU_CRE 		= "ALARMA_NOT_GRU_CRE";
	public static final String ATT_ALARMA_NOT_USR_TSK		= "ALARMA_NOT_USR_TSK";
	public static final String ATT_ALARMA_NOT_GRU_TSK 		= "ALARMA_NOT_GRU_TSK";
	public static final String ATT_ALARMA_NOT_GRUPOS		= "ALARMA_NOT_GRUPOS";
	public static final String ATT_ALARMA_NOT_MSG			= "ALARMA_MENSAJE";

	/**
	 * The ATRASO blocks below follow the same rule with "ATRASO_" in place of "ALARMA_", for
	 * example "ATRASO_ACT_FECHA_DTE". The constant names add "ACT_" after "ATT_", while the values
	 * add it after the first word.
	 */
	public static final String ATT_ACT_ALARMA_FECHA_DTE			= "ALARMA_ACT_FECHA_DTE";
	public static final String ATT_ACT_ALARMA_FECHA_STR			= "ALARMA_ACT_FECHA_STR";
	public static final String ATT_ACT_ALARMA_DEFINIDA_STR		= "ALARMA_ACT_DEFINIDA_STR";
	public static final String ATT_ACT_ALARMA_EJECUTADA_STR		= "ALARMA_ACT_EJECUTADA_STR";
	public static final String ATT_ACT_ALARMA_NOMBRE_STR 		= "ALARMA_ACT_NOMBRE_STR";
	public static final String ATT_ACT_ALARMA_NOTIFICAR_POR_EMAIL		= "ALARMA_ACT_NOTIFICAR_POR_EMAIL";
	public static final String ATT_ACT_ALARMA_NOTIFICAR_POR_MSG		= "ALARMA_ACT_NOTIFICAR_POR_MSG";
	public static final String ATT_ACT_ALARMA_NOT_USR_CRE 		= "ALARMA_ACT_NOT_USR_CRE";
	public static final String ATT_ACT_ALARMA_NOT_GRU_CRE 		= "ALARMA_ACT_NOT_GRU_CRE";
	public static final String ATT_ACT_ALARMA_NOT_USR_TSK		= "ALARMA_ACT_NOT_USR_TSK";
	public static final String ATT_ACT_ALARMA_NOT_GRU_TSK 		= "ALARMA_ACT_NOT_GRU_TSK";
	public static final String ATT_ACT_ALARMA_NOT_GRUPOS		= "ALARMA_ACT_NOT_GRUPOS";
	public static final String ATT_ACT_ALARMA_NOT_MSG			= "ALARMA_ACT_MENSAJE";

	// ----------------------------------------------------------------------
	// Atrasos. Tipo expediente
	// ----------------------------------------------------------------------
	// Identificador unico del calendario a utilizar para calcular la fecha de atraso
	public static final String ATT_ATRASO_CALENDAR_NUM			= "ATRASO_CALENDAR_ID";
	// Fecha del Atraso asociado
	public static final String ATT_ATRASO_FECHA_DTE			= "ATRASO_FECHA_DTE";
	//Reflejo en formato String de la Fecha del Atraso asociado (seria la representación en string de la fecha del atraso)
	public static final String ATT_ATRASO_FECHA_STR				= "ATRASO_FECHA_STR";
	// Marca que se pone cuando se indica que se generó un atraso para un Tipo Expediente
	public static final String ATT_ATRASO_DEFINIDO_STR			= "ATRASO_DEFINIDO_STR";
	// Marca que se pone cuando se indica que el atraso ya fue ejecutado
	public static final String ATT_ATRASO_EJECUTADO_STR			= "ATRASO_EJECUTADO_STR";
	// Nombre Atraso asociado
	public static final String ATT_ATRASO_NOMBRE_STR			= "ATRASO_NOMBRE_STR";
	// Indica si se debe enviar un email cuando se lanza un atraso
	public static final String ATT_ATRASO_NOTIFICAR_POR_EMAIL	= "ATRASO_NOTIFICAR_POR_EMAIL";
	// Indica si se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOTIFICAR_POR_MSG		= "ATRASO_NOTIFICAR_POR_MSG";
	// Indica Usuario creador al cual se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOT_USR_CRE			= "ATRASO_NOT_USR_CRE";
	// Indica Grupo del usuario creador al cual se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOT_GRU_CRE			= "ATRASO_NOT_GRU_CRE";
	// Usuario de la actuación a atrasar al cual se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOT_USR_TSK			= "ATRASO_NOT_USR_TSK";
	// Grupo del usuario de la actuación a atrasar al cual se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOT_GRU_TSK			= "ATRASO_NOT_GRU_TSK";
	// Grupos a los cuales se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ATRASO_NOT_GRUPOS			= "ATRASO_NOT_GRUPOS";
	// Mensaje para el atraso
	public static final String ATT_ATRASO_NOT_MSG				= "ATRASO_MENSAJE";

	// Fecha del Atraso asociado de la actuación
	public static final String ATT_ACT_ATRASO_FECHA_DTE			= "ATRASO_ACT_FECHA_DTE";
	//Reflejo en formato String de la Fecha del Atraso asociado (seria la representación en string de la fecha del atraso) de la actuación
	public static final String ATT_ACT_ATRASO_FECHA_STR			= "ATRASO_ACT_FECHA_STR";
	// Marca que se pone cuando se indica que se generó un atraso para una actuación
	public static final String ATT_ACT_ATRASO_DEFINIDO_STR		= "ATRASO_ACT_DEFINIDO_STR";
	// Marca que se pone cuando se indica que el atraso de una actuación ya fue ejecutado
	public static final String ATT_ACT_ATRASO_EJECUTADO_STR		= "ATRASO_ACT_EJECUTADO_STR";
	// Nombre Atraso asociado a la actuación
	public static final String ATT_ACT_ATRASO_NOMBRE_STR		= "ATRASO_ACT_NOMBRE_STR";
	// Indica si se debe enviar un email cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOTIFICAR_POR_EMAIL		= "ATRASO_ACT_NOTIFICAR_POR_EMAIL";
	// Indica si se debe enviar un mensaje interno cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOTIFICAR_POR_MSG			= "ATRASO_ACT_NOTIFICAR_POR_MSG";
	// Indica Usuario creador al cual se debe enviar un mensaje interno cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOT_USR_CRE				= "ATRASO_ACT_NOT_USR_CRE";
	// Indica Grupo del usuario creador al cual se debe enviar un mensaje interno cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOT_GRU_CRE				= "ATRASO_ACT_NOT_GRU_CRE";
	// Usuario de la actuación a atrasar al cual se debe enviar un mensaje interno cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOT_USR_TSK				= "ATRASO_ACT_NOT_USR_TSK";
	// Grupo del usuario de la actuación a atrasar al cual se debe enviar un mensaje interno cuando se lanza un atraso de una actuación
	public static final String ATT_ACT_ATRASO_NOT_GRU_TSK				= "ATRASO_ACT_NOT_GRU_TSK";
	// Grupos a los cuales se debe enviar un mensaje interno cuando se lanza un atraso
	public static final String ATT_ACT_ATRASO_NOT_GRUPOS				= "ATRASO_ACT_NOT_GRUPOS";
	// Mensaje para el atraso
	public static final String ATT_ACT_ATRASO_NOT_MSG					= "ATRASO_ACT_MENSAJE";



	// ----------------------------------------------------------------------
	// Plazos. Expediente
	// ----------------------------------------------------------------------
	// Plazo para la alarma del expediente
	public static final String ATT_PLAZO_PARA_ALARMA_NUM		= "PLAZO_PARA_ALARMA_NUM";
	// Plazo para el vencimiento del expediente
	public static final String ATT_PLAZO_PARA_ATRASO_NUM		= "PLAZO_PARA_ATRASO_NUM";
	/**
	 * The value starts with "TIPO_EXP_" although the name does not: "TIPO_EXP_ACTUAL_CANT_NUM".
	 */
	public static final String ATT_NAME_ACTUAL_CANT 			= "TIPO_EXP_ACTUAL_CANT_NUM";
	public static final String ATT_EXP_CANTIDAD_FOLIOS_INICIALES_STR = "EXP_CANTIDAD_FOLIOS_INICIALES_STR";
	// -----------------------------------------
	public static final String ATT_PLAZO_ALARMA_EXPIRADO		= "PLAZO_ALARMA_EXPIRADO";
	/**
	 * The ACT variants in the Plazos Actuación block insert "ACT_" after "PLAZO_", for example
	 * "PLAZO_ACT_ATRASO_EXPIRADO". The EJECUTADO pair follows the same rule.
	 */
	public static final String ATT_PLAZO_ATRASO_EXPIRADO		= "PLAZO_ATRASO_EXPIRADO";
	// -----------------------------------------
	public static final String ATT_PLAZO_ALARMA_EJECUTADO		= "PLAZO_ALARMA_EJECUTADO";
	public static final String ATT_PLAZO_ATRASO_EJECUTADO		= "PLAZO_ATRASO_EJECUTADO";

	// -----------------------------------------
    public static final String PLAZO_EXPIRADO_LBL = resourceBundle.getString("PLAZO_EXPIRADO_LBL");
    /**
     * This field is bundle-backed and is read once during class initialization, using a key equal
     * to its own name. It relies on the static block having assigned the bundle first, which the
     * textual order guarantees.
     */
    public static final String PLAZO_EJECUTADO_LBL = resourceBundle.getString("PLAZO_EJECUTADO_LBL");


    /**
     * The message fields from here to PLAZO_TOOLTIP_PLAZO_EJECUTADO each use a bundle key
     * identical to their own field name; for example, PLAZO_MSG_FECHA_EXP_FIN reads key
     * "PLAZO_MSG_FECHA_EXP_FIN". Renaming a key in the bundle therefore needs the literal here
     * changed too.
     */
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




	// ----------------------------------------------------------------------
	// Plazos. Actuación
	// ----------------------------------------------------------------------
	// -----------------------------------------
	public static final String ATT_PLAZO_ACT_ALARMA_EXPIRADO		= "PLAZO_ACT_ALARMA_EXPIRADO";
	public static final String ATT_PLAZO_ACT_ATRASO_EXPIRADO		= "PLAZO_ACT_ATRASO_EXPIRADO";
	// -----------------------------------------
	public static final String ATT_PLAZO_ACT_ALARMA_EJECUTADO		= "PLAZO_ACT_ALARMA_EJECUTADO";
	public static final String ATT_PLAZO_ACT_ATRASO_EJECUTADO		= "PLAZO_ACT_ATRASO_EJECUTADO";
	//  -----------------------------------------

	// Plazo para la alarma de la actuación
	public static final String ATT_PLAZO_ACT_PARA_ALARMA_NUM		= "PLAZO_ACT_PARA_ALARMA_NUM";
	// Plazo para el vencimiento de la actuación
	public static final String ATT_PLAZO_ACT_PARA_ATRASO_NUM		= "PLAZO_ACT_PARA_ATRASO_NUM";



	/**
	 * This key sits with ATT_EXP_PASE_SIN_FIRMA_STR and the authorization key after it. None of
	 * the three shares its text with another constant.
	 */
	public static final String ATT_EXP_TIPO_ACTUACION_STR= "EXP_TIPO_ACTUACION_STR";
	public static final String ATT_EXP_PASE_SIN_FIRMA_STR="EXP_PASE_SIN_FIRMA_STR";
	/**
	 * ATT_EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR inserts "_PRESENTACION" before "_STR"
	 * in this text.
	 */
	public static final String ATT_EXP_CONF_USUARIO_AUTORIZADO_VER_STR="EXP_CONF_USUARIO_AUTORIZADO_VER_STR";
    /**
     * Like the plazo labels, this value comes from the bundle at class initialization, and
     * PLAZO_MSG_ALARMA after it is read the same way. Callers fetch the field at run time, so they
     * need no recompilation when the bundle text changes.
     */
    public static final String PLAZO_MSG_ATRASO = resourceBundle.getString("PLAZO_MSG_ATRASO");
	// ----------------------------------------
    public static final String PLAZO_MSG_ALARMA = resourceBundle.getString("PLAZO_MSG_ALARMA");

	// ----------------------------------------------------------------------
	// FIEE ADOC ------------------------------------------------------------
	// ----------------------------------------------------------------------
	public static final String ATT_EXP_CANT_ACT_ENVIADAS_FIEE="EXP_CANT_ACT_ENVIADAS_FIEE_STR";

	// ----------------------------------------------------------------------
	// Formulario Reserva Expediente Electrónico
	// ----------------------------------------------------------------------
	/** Fecha de la reserva */
	public static final String ATT_RSV_NRO_EXP_FECHA_RESERVA			= "RSV_NRO_EXP_FECHA_RESERVA";
	/** Usuario creador de la reserva */
	public static final String ATT_RSV_NRO_EXP_USUARIO_RESERVA			= "RSV_NRO_EXP_USUARIO_RESERVA";
	/** Usuario LOGIN creador de la reserva */
	public static final String ATT_RSV_NRO_EXP_LOGIN_RESERVA			= "RSV_NRO_EXP_LOGIN_RESERVA";
	/** Motivo de la reserva */
	public static final String ATT_RSV_NRO_EXP_MOTIVO					= "RSV_NRO_EXP_MOTIVO";
	/** permiso  */
	public static final String ATT_RSV_NRO_EXP_PERM_TODOS				= "RSV_NRO_EXP_PERM_TODOS";
	/** nombre de grupo  */
	public static final String ATT_RSV_NRO_EXP_PERM_GRUPOS				= "RSV_NRO_EXP_PERM_GRUPOS";
	/** notificar  */
	public static final String ATT_RSV_NRO_EXP_NOTIFICAR				= "RSV_NRO_EXP_NOTIFICAR";
	/** notificar por email */
	public static final String ATT_RSV_NRO_EXP_NOT_POR_MAIL				= "RSV_NRO_EXP_NOT_POR_MAIL";
	/** nombre de grupo  */
	public static final String ATT_RSV_NRO_EXP_NOT_GRUPOS				= "RSV_NRO_EXP_NOT_GRUPOS";
	/** notificar por msg */
	public static final String ATT_RSV_NRO_EXP_NOT_POR_MSG				= "RSV_NRO_EXP_NOT_POR_MSG";
	/** Número de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_NUMERO_RESERVADO			= "RSV_NRO_EXP_NUMERO_RESERVADO";
	/** Año del NRO de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_NUMERO_ANO				= "RSV_NRO_EXP_NUMERO_ANO";
	/** Inciso del NRO de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_NUMERO_INCISO			= "RSV_NRO_EXP_NUMERO_INCISO";
	/** UE del NRO de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_NUMERO_UE				= "RSV_NRO_EXP_NUMERO_UE";
	/** Número de expediente reservado está disponible o no */
	public static final String ATT_RSV_NRO_EXP_DISPONIBLE				= "RSV_NRO_EXP_DISPONIBLE";
	/** Fecha en la cual se utilizó el número de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_FECHA_UTILIZA			= "RSV_NRO_EXP_FECHA_UTILIZA";
	/** Cantidad de número de expediente a reservar */
	public static final String ATT_RSV_NRO_EXP_CANT_NUMEROS				= "RSV_NRO_EXP_CANT_NUMEROS";
	/** Cantidad de números de expediente que no fueron utilizados */
	public static final String ATT_RSV_NRO_EXP_CANT_DISPONIBLES			= "RSV_NRO_EXP_CANT_DISPONIBLES";
	/** Usuario que utilizó el número de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_USUARIO_UTILIZA			= "RSV_NRO_EXP_USUARIO_UTILIZA";
	/** Número correlativo del NRO de expediente reservado */
	public static final String ATT_RSV_NRO_EXP_NUMERO_CORRELATIVO		= "RSV_NRO_EXP_NUMERO_CORRELATIVO";
	/** Año de la reserva de NRO de expediente */
	public static final String ATT_RSV_NRO_EXP_ANO_RESERVA				= "RSV_NRO_EXP_ANO_RESERVA";

	/**
	 * Like the rest of the RSV_NRO_EXP_ keys, its text equals the constant name without "ATT_".
	 * ENT_NUMEROS_RESERVADOS ("ENT_RSV_NRO_RESERVADO") is a different text.
	 */
	public static final String ATT_RSV_NRO_EXP_ACTUALIZAR				= "RSV_NRO_EXP_ACTUALIZAR";

	/** nombre de grupo  */
    public static final String RESERVA_GRUPOS_TODOS = resourceBundle.getString("RESERVA_GRUPOS_TODOS");

	/** nombre de estado DISPONIBLE  */
    public static final String RESERVA_ESTADO_DISPONIBLE = resourceBundle.getString("RESERVA_ESTADO_DISPONIBLE");

	/** nombre de estado NO DISPONIBLE  */
    public static final String RESERVA_ESTADO_NO_DISPONIBLE = resourceBundle.getString("RESERVA_ESTADO_NO_DISPONIBLE");

	// ----------------------------------------------------------------------
	// Variables globales de PARAMETRO
	// ----------------------------------------------------------------------
	public static final String ATT_AD_PRMT_ANIO_INICIAL_EXPEDIENTE 				= "AD_PRMT_ANIO_INICIAL_EXPEDIENTE";
	/**
	 * Every ATT_AD_PRMT_ value in this group and the ARTEE group is its constant name minus
	 * "ATT_", except ATT_AD_PRMT_ARTEE_KEYSTOREALIAS.
	 */
	public static final String ATT_AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP 			= "AD_PRMT_CANTIDAD_DIGITOS_SEC_NROEXP";
	public static final String ATT_AD_PRMT_CONTEXTPATH							= "AD_PRMT_CONTEXTPATH";
	public static final String ATT_AD_PRMT_CONVERTIDOR_PDF_URL					= "AD_PRMT_CONVERTIDOR_PDF_URL";
	public static final String ATT_AD_PRMT_DIR_LOGO_CARATULA					= "AD_PRMT_DIR_LOGO_CARATULA";
	public static final String ATT_AD_PRMT_HOST_ADDRESS							= "AD_PRMT_HOST_ADDRESS";
	public static final String ATT_AD_PRMT_IMPRIMIR_REMITO_SIEMPRE 				= "AD_PRMT_IMPRIMIR_REMITO_SIEMPRE";
	public static final String ATT_AD_PRMT_INCISO 								= "AD_PRMT_INCISO";
	public static final String ATT_AD_PRMT_NOMBRE_ORGANISMO						= "AD_PRMT_NOMBRE_ORGANISMO";
	public static final String ATT_AD_PRMT_NRO_INICIAL_EXPEDIENTE 				= "AD_PRMT_NRO_INICIAL_EXPEDIENTE";
	public static final String ATT_AD_PRMT_USA_FORMAS_DOCUMENTALES 				= "AD_PRMT_USA_FORMAS_DOCUMENTALES";
	public static final String ATT_AD_PRMT_USRLOGIN_EN_EL_PDF					= "AD_PRMT_USRLOGIN_EN_EL_PDF";

	// Parametros ARTEE
	public static final String ATT_AD_PRMT_ARTEE_DOMINIO						= "AD_PRMT_ARTEE_DOMINIO";
	public static final String ATT_AD_PRMT_ARTEE_ISSUER							= "AD_PRMT_ARTEE_ISSUER";
	/**
	 * The text is "AD_PRMT_ARTEE_ALIAS", not the constant name without "ATT_", so deriving the key
	 * from the name would give a different string.
	 */
	public static final String ATT_AD_PRMT_ARTEE_KEYSTOREALIAS					= "AD_PRMT_ARTEE_ALIAS";

    
	
    /* atributos persistentes referidos a los documentos fisicos */
    
	/***************************
    ATRIBUTOS DE EXPEDIENTE     *
    ****************************/
    public static final String ATT_EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR = "EXP_HIS_USR_BAJA_DOC_FISICO_TMP_STR";
    /**
     * The three TMP keys here end in "_TMP_STR", while the two ULT_ACT keys below have no type
     * ending.
     */
    public static final String ATT_EXP_HIS_USR_DOC_FISICO_TMP_STR = "EXP_HIS_USR_DOC_FISICO_TMP_STR";
    public static final String ATT_EXP_HIS_BAJA_DOC_FISICO_TMP_STR = "EXP_HIS_BAJA_DOC_FISICO_TMP_STR";
    public static final String ATT_EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT = "EXP_HIS_ELE_FISICOS_DADOS_ALTA_ULT_ACT";
    public static final String ATT_EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT = "EXP_HIS_ELE_FISICOS_DADOS_BAJA_ULT_ACT";

	/**
	 * "ACTNUM_SECUENCIAL_STR" and "ACTNUM_SECUENCIAL" differ only by "_STR"; both start with
	 * ENT_ACT_NUM_PRE's "ACTNUM".
	 */
	public static final String ATT_ACTNUM_SECUENCIAL_STR		= "ACTNUM_SECUENCIAL_STR";
	public static final String ATT_ACTNUM_ANIO					= "ACTNUM_ANIO";
	public static final String ATT_ACTNUM_SECUENCIAL			= "ACTNUM_SECUENCIAL";

	public static final String ATT_EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR = "EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR";

    public static final String ATT_EXP_USUARIO_CLASIFICADOR_INICIAL_STR = "EXP_USUARIO_CLASIFICADOR_INICIAL_STR";
    public static final String ATT_EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR = "EXP_EXPEDIENTE_CLASIFICACION_NO_VALIDADA_STR";
    /**
     * FRM_TAB_VALIDAR_CLASIFICACION on the next line is "TAB_" + this text.
     */
    public static final String FRM_VALIDAR_CLASIFICACION = "VALIDAR_CLASIFICACION";
    public static final String FRM_TAB_VALIDAR_CLASIFICACION = "TAB_VALIDAR_CLASIFICACION";

    public static final String LBL_CLASIFICACION_ANTERIOR = "LBL_CLASIFICACION_ANTERIOR";
    public static final String LBL_DESCARGAR_EXPEDIENTE = "LBL_DESCARGAR_EXPEDIENTE";
    public static final String BTN_MODIFICAR_CLASIFICACION = "BTN_MODIFICAR_CLASIFICACION";

    /**
     * These three constants have no "ATT_" in their names, and their texts equal the names
     * exactly.
     */
    public static final String EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR = "EXP_ESTA_DE_ACUERDO_CLASIFICACION_STR";
    public static final String EXP_CLASIFICACION_NUEVA_STR = "EXP_CLASIFICACION_NUEVA_STR";
    public static final String EXP_MOTIVO_CLASIFICACION_STR = "EXP_MOTIVO_CLASIFICACION_STR";
    
    
    /***************************
    ATRIBUTOS DE FORMINI       *
    ****************************/
    public static final String ATT_FORMINI_FILTRAR_FORMULARIO = "FORMINI_FILTRAR_FORMULARIO_STR";
    /**
     * The ANT and ACTUAL groups pair by the middle word: "TRA_ANIO_ANT_STR" with
     * "TRA_ANIO_ACTUAL_STR", and likewise for UE, INCISO and SEC.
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
    /**
     * The area and office keys start with "TIPO_EXP_", like ATT_TIPO_EXP_DEPENDENCIA_ENUM. The
     * area exists as both an "_ENUM" key and a "_STR" key.
     */
    public static final String ATT_TIPO_EXP_AREA_ENUM = "TIPO_EXP_AREA_ENUM";
    public static final String ATT_TIPO_EXP_AREA_STR = "TIPO_EXP_AREA_STR";
    public static final String ATT_TIPO_EXP_OFICINA_ENUM = "TIPO_EXP_OFICINA_ENUM";
    public static final String ATT_EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR = "EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR";

    /***************************
     ATRIBUTOS DE PASE MASIVO  *
     ****************************/

    public static final String ATT_DP_SELECCIONAR_EXP_PM = "DP_SELECCIONAR_EXP_PM";
    /**
     * These keys end in "_PM" instead of a type ending. The DP_FILTRO_ keys below repeat the same
     * words with "FILTRO_" after "DP_"; for example, "DP_NRO_EXP_PM" becomes
     * "DP_FILTRO_NRO_EXP_PM".
     */
    public static final String ATT_DP_NRO_EXP_PM = "DP_NRO_EXP_PM";
    public static final String ATT_DP_NRO_PM = "DP_NRO_PM";
    public static final String ATT_DP_ASUNTO_EXP_PM = "DP_ASUNTO_EXP_PM";
    public static final String ATT_DP_TIPO_EXPEDIENTE_PM = "DP_TIPO_EXPEDIENTE_PM";
    public static final String ATT_DP_OFICINA_DESTINO_PM = "DP_OFICINA_DESTINO_PM";
    public static final String ATT_DP_USUARIO_DESTINO_PM = "DP_USUARIO_DESTINO_PM";
    public static final String ATT_DP_FECHA_ENVIO_PM = "DP_FECHA_ENVIO_PM";
    /**
     * This key is declared among the DP_ keys, but it starts with "EXP_" and ends in "_STR".
     */
    public static final String ATT_EXP_TIPO_PASE_DESHACER_STR = "EXP_TIPO_PASE_DESHACER_STR";
    public static final String ATT_DP_FILTRO_NRO_PM = "DP_FILTRO_NRO_PM";
    public static final String ATT_DP_FILTRO_OFICINA_DESTINO_PM = "DP_FILTRO_OFICINA_DESTINO_PM";
    public static final String ATT_DP_FILTRO_NRO_EXP_PM = "DP_FILTRO_NRO_EXP_PM";
    public static final String ATT_DP_FILTRO_USUARIO_DESTINO_PM = "DP_FILTRO_USUARIO_DESTINO_PM";
    public static final String ATT_DP_FILTRO_ASUNTO_PM = "DP_FILTRO_ASUNTO_PM";
    public static final String ATT_DP_FILTRO_TIPO_EXP_PM = "DP_FILTRO_TIPO_EXP_PM";
    /**
     * The two date bounds end in "_DTM" rather than "_PM".
     */
    public static final String ATT_DP_FILTRO_FECHA_ENVIO_DESDE_DTM = "DP_FILTRO_FECHA_ENVIO_DESDE_DTM";
    public static final String ATT_DP_FILTRO_FECHA_ENVIO_HASTA_DTM = "DP_FILTRO_FECHA_ENVIO_HASTA_DTM";


    /***************************
	ATRIBUTOS DE EMITIR REMITO *
    ****************************/
    public static final String FRM_EMITIR_REMITO						= "FRM_EMITIR_REMITO";
    /**
     * Most keys in this block start with "EMREM", the value of PREFIJO_EMITIR_REMITO. The GRD_ and
     * BTN_ ids and FRM_EMITIR_REMITO do not.
     */
    public static final String ATT_EMREM_TIPO_PASE_STR 					= "EMREM_TIPO_PASE_STR";
    public static final String ATT_EMREM_TIPO_REMITO 						= "EMREM_TIPO_REMITO";
    public static final String ATT_EMREM_OFICINA_DESTINO_MDL_STR 			= "EMREM_OFICINA_DESTINO_MDL_STR";
    public static final String ATT_EMREM_USUARIO_DESTINO_PM_STR 			= "EMREM_USUARIO_DESTINO_PM_STR";
    /**
     * This key has the same text, "BTN_BUSCAR", as BTN_BUSCAR declared earlier.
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
     * The text "BTN_IMPRIMIR_REMITO" does not end in INDIVIDUAL like the constant name.
     * BTN_IMPRIMIR_REMITO_PM and BTN_IMPRIMIR_REMITO_SELECCIONADOS start with it, so a startsWith
     * test on this value matches all three.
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
     * This constant and ENT_EMITIR_REMITO on the next line hold the same text.
     */
    public static final String TSK_EMITIR_REMITO						= "EMITIR_REMITO";
    public static final String ENT_EMITIR_REMITO						= "EMITIR_REMITO";

    public static final String PREFIJO_EMITIR_REMITO 					= "EMREM";

    public static final String ATT_EMREM_EXP_IND_SELECCIONAR_STR           = "EMREM_EXP_IND_SELECCIONAR_STR";

    public static final String BTN_IMPRIMIR_REMITO_SELECCIONADOS			= "BTN_IMPRIMIR_REMITO_SELECCIONADOS";
    public static final String ATT_EMREM_OFICINA_ACTUAL_STR 				= "EMREM_OFICINA_ACTUAL_STR";
    
    /***************************
	ATRIBUTOS DE PASE_FIRMA	   *
	****************************/
	public static final String ATT_EXP_PROXIMO_PASO_PASE_FIRMA_STR			= "EXP_PROXIMO_PASO_PASE_FIRMA_STR";
	/**
	 * These PP_ keys share stems with ATT_EXP_OFICINA_DESTINO_PP_M_STR and
	 * ATT_EXP_USUARIO_DESTINO_PP_M_STR below, which replace "_PASE_FIRMA" with "_M".
	 */
	public static final String ATT_EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR	= "EXP_OFICINA_DESTINO_PP_PASE_FIRMA_STR";
	public static final String ATT_EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR	= "EXP_USUARIO_DESTINO_PP_PASE_FIRMA_STR";
	public static final String ATT_EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR	= "EXP_COD_OFICINA_DESTINO_PP_PASE_FIRMA_STR";

	/***************************
	ATRIBUTOS DE MANT PRIODIDADES	*
	****************************/
	public static final String ATT_MPRIO_NOMBRE_PRIORIDAD_LISTA_STR	= "MPRIO_NOMBRE_PRIORIDAD_LISTA_STR";
	/**
	 * The _AUX constants below are this field's text and ATT_MPRIO_NOMBRE_PRIORIDAD_LISTA_STR's
	 * text with "_AUX" appended, for example "PRIO_CODIGO_ENUM_AUX".
	 */
	public static final String ATT_PRIO_CODIGO_ENUM	                = "PRIO_CODIGO_ENUM";
	public static final String ATT_LBL_HTML_IMAGEN					= "LBL_HTML_IMAGEN";
	public static final String ATT_MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR ="MPRIO_NOMBRE_IMAGEN_PRIORIDAD_STR";
	
	public static final String GRILLA_PRIO							= "GRILLA_PRIO";
	public static final String FRM_MANT_PRIORIDADES					= "FRM_MANT_PRIORIDADES";
	/**
	 * This is neither an ATT_ nor a FRM_ constant, and its text equals its name.
	 */
	public static final String PRIO_ORDEN							= "PRIO_ORDEN";
	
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
	 * The constant says SELECCIONAR_EXP, but the text ends in "_EXPEDIENTE" with no type ending;
	 * the other AC_ keys end in "_STR".
	 */
	public static final String ATT_AC_SELECCIONAR_EXP = "AC_SELECCIONAR_EXPEDIENTE";
	public static final String ATT_AC_NRO_EXPEDIENTE_STR = "AC_NRO_EXPEDIENTE_STR";
	public static final String ATT_AC_ASUNTO_STR = "AC_ASUNTO_STR";
	/**
	 * This key has the same stem as ATT_AC_NRO_EXPEDIENTE_STR with "_TEMP" before "_STR".
	 */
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
	 * The tab form is "TAB_" + FRM_CC_DATOS_PERSONALES's text.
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
     * This field is bundle-backed: its key equals the field name, and it is read once during class
     * initialization.
     */
    public static final String PARAM_TIPO_EMAIL_A_ENVIAR  	= resourceBundle.getString("PARAM_TIPO_EMAIL_A_ENVIAR");
	
    
	/**
	 * This key has the same text as FRM_DEVOLVER_EXPEDIENTE_ARCHIVO, so this attribute constant
	 * and that form constant compare equal.
	 */
	public static final String ATT_FORMINI_GENERICO_STR				 = "FRM_DEVOLVER_EXPEDIENTE_ARCHIVO";
	public static final String ATT_FORMINI_TIPO_EXPEDIENTE_STR = "FORMINI_TIPO_EXPEDIENTE_STR";
	public static final String ATT_FORMINI_FILTRAR_FORMINI_GNR = "FORMINI_FILTRAR_FORMINI_GNR";	
	
    /**
     * This value is read from the bundle under the key "SQL_SERVER" once during class
     * initialization. Since it is not a compile-time constant, it is fetched from this class at
     * each use rather than copied into callers.
     */
    public static final String SQL_SERVER  	= resourceBundle.getString("SQL_SERVER");
    
	// Grupo: OFICINAS  
	public static final String PRMT_WS_OFICINA_ORIGEN_EXPEDIENTE				= "PRMT_OFICINA_ORIGEN_EXPEDIENTE";
    // Grupo: EXPEDIENTE         
    public static final String PRMT_WS_TIPO_EXPEDIENTE							= "PRMT_TIPO_EXPEDIENTE";
    /**
     * The PRMT_WS_ constants hold texts without "WS_"; for example, PRMT_WS_TIPO_EXPEDIENTE is
     * "PRMT_TIPO_EXPEDIENTE". The same holds for PRMT_WS_OFICINA_ORIGEN_EXPEDIENTE.
     */
    public static final String PRMT_WS_ASUNTO_EXPEDIENTE						= "PRMT_ASUNTO_EXPEDIENTE";
    public static final String PRMT_WS_PRIORIDAD_EXPEDIENTE						= "PRMT_PRIORIDAD_EXPEDIENTE";
    public static final String PRMT_WS_CONFIDENCIALIDAD_EXPEDIENTE				= "PRMT_CONFIDENCIALIDAD_EXPEDIENTE";
    public static final String PRMT_WS_DOCUMENTACION_FISICA_EXPEDIENTE			= "PRMT_DOCUMENTACION_FISICA_EXPEDIENTE";
    public static final String PRMT_WS_CLASIFICACION_EXPEDIENTE					= "PRMT_CLASIFICACION_EXPEDIENTE";
    /**
     * Unlike its neighbours, this text ends in "_STR".
     */
    public static final String PRMT_WS_NRO_EXPEDIENTE_STR						= "PRMT_NRO_EXPEDIENTE_STR";
    
	/**
	 * The value stops at "EXP_REGENERANDO_CARATULA", without the "_STR" that ends the name.
	 * ATT_EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR is a different key.
	 */
	public static final String ATT_EXP_REGENERANDO_CARATULA_STR	= "EXP_REGENERANDO_CARATULA";
	
	/**
	 * This is the only TT_ key, and its text equals the constant name without "ATT_".
	 */
	public static final String ATT_TT_CAMPOS_TABLA_EXTERNA = "TT_CAMPOS_TABLA_EXTERNA";
	
}
