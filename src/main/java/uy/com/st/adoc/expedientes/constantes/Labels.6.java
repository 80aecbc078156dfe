package uy.com.st.adoc.expedientes.constantes;

/**
 * Contiene las constantes de Labels utilizadas para
 * los Expedientes Electrónicos.
 * 
 */
public class Labels
{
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
	 * This and every other field here with a literal value is a compile-time constant, so javac
	 * copies the string into each class that reads it. Changing a value therefore means
	 * recompiling those classes too, not just this one.
	 */
	public static final String ATT_TIPO_EXP_PLAZO_NOM_STR		= "PLAZO_NOM_STR";
	public static final String ATT_TIPO_EXP_PLAZO_DIAS_NUM		= "PLAZO_DIAS_NUM";
	public static final String ATT_TIPO_EXP_PLAZO_HORAS_NUM 	= "PLAZO_HORAS_NUM";
	public static final String ATT_TIPO_EXP_PLAZO_TIPO_STR		= "PLAZO_TIPO_STR";
	public static final String ATT_TIPO_EXP_PLAZO_MAIL_STR		= "PLAZO_MAIL_STR";
	public static final String ATT_TIPO_EXP_PLAZO_MSG_STR		= "PLAZO_MSG_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USR_TSK_STR 	= "PLAZO_USR_TSK_STR";
	public static final String ATT_TIPO_EXP_PLAZO_GRU_TSK_STR 	= "PLAZO_GRU_TSK_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USR_CRE_STR 	= "PLAZO_USR_CRE_STR";
	public static final String ATT_TIPO_EXP_PLAZO_GRU_CRE_STR 	= "PLAZO_GRU_CRE_STR";
	public static final String ATT_TIPO_EXP_PLAZO_GRUPO_STR		= "PLAZO_GRUPO_STR";
	public static final String ATT_TIPO_EXP_PLAZO_USAR_STR		= "PLAZO_USAR_STR";
	/**
	 * The name ends in _STR, but the value is "PLAZO_MENSAJE", which breaks the PLAZO_..._STR
	 * pattern of its neighbours. Anything that matches by value must use this exact string.
	 */
	public static final String ATT_TIPO_EXP_MSG_NOTIFICACION_STR= "PLAZO_MENSAJE";

	// ----------------------------------------------------------------------
	// Alarma. Tipo expediente
	// ----------------------------------------------------------------------
	public static final String ATT_ALARMA_FECHA_DTE			= "ALARMA_FECHA_DTE";
	/**
	 * This differs from ALARMA_FECHA_DTE only in its suffix. Both are plain Strings, so the
	 * compiler cannot catch one used in place of the other.
	 */
	public static final String ATT_ALARMA_FECHA_STR			= "ALARMA_FECHA_STR";
	public static final String ATT_ALARMA_DEFINIDA_STR		= "ALARMA_DEFINIDA_STR";
	public static final String ATT_ALARMA_EJECUTADA_STR		= "ALARMA_EJECUTADA_STR";
	public static final String ATT_ALARMA_NOMBRE_STR 		= "ALARMA_NOMBRE_STR";
	public static final String ATT_ALARMA_NOTIFICAR_POR_EMAIL	= "ALARMA_NOTIFICAR_POR_EMAIL";
	public static final String ATT_ALARMA_NOTIFICAR_POR_MSG		= "ALARMA_NOTIFICAR_POR_MSG";
	public static final String ATT_ALARMA_NOT_USR_CRE 		= "ALARMA_NOT_USR_CRE";
	public static final String ATT_ALARMA_NOT_GRU_CRE 		= "ALARMA_NOT_GRU_CRE";
	public static final String ATT_ALARMA_NOT_USR_TSK		= "ALARMA_NOT_USR_TSK";
	public static final String ATT_ALARMA_NOT_GRU_TSK 		= "ALARMA_NOT_GRU_TSK";
	public static final String ATT_ALARMA_NOT_GRUPOS		= "ALARMA_NOT_GRUPOS";
	/**
	 * The value is "ALARMA_MENSAJE", not "ALARMA_NOT_MSG", so the field name does not predict the
	 * stored key.
	 */
	public static final String ATT_ALARMA_NOT_MSG			= "ALARMA_MENSAJE";

	/**
	 * The field names in this group put ACT before ALARMA, but every value puts it after
	 * ("ALARMA_ACT_..."). A search built from the field name's word order will not match the
	 * stored key.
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
	/**
	 * The same holds for the message key, whose value is "ALARMA_ACT_MENSAJE".
	 */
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
	 * The value starts with TIPO_EXP_ and ends in _NUM, neither of which appears in the field
	 * name. It is also not a PLAZO_ key, although it is declared among the expediente plazo keys.
	 */
	public static final String ATT_NAME_ACTUAL_CANT 			= "TIPO_EXP_ACTUAL_CANT_NUM";
	public static final String ATT_EXP_CANTIDAD_FOLIOS_INICIALES_STR = "EXP_CANTIDAD_FOLIOS_INICIALES_STR";
	// -----------------------------------------
	public static final String ATT_PLAZO_ALARMA_EXPIRADO		= "PLAZO_ALARMA_EXPIRADO";
	/**
	 * This is the expediente-level flag. Its actuación counterpart is
	 * ATT_PLAZO_ACT_ATRASO_EXPIRADO, whose value keeps the same word order as its name, unlike the
	 * ALARMA_ACT_ keys.
	 */
	public static final String ATT_PLAZO_ATRASO_EXPIRADO		= "PLAZO_ATRASO_EXPIRADO";
	// -----------------------------------------
	public static final String ATT_PLAZO_ALARMA_EJECUTADO		= "PLAZO_ALARMA_EJECUTADO";
	/**
	 * The EXPIRADO and EJECUTADO keys differ by one word and share the same type, so a swap
	 * between them compiles without error.
	 */
	public static final String ATT_PLAZO_ATRASO_EJECUTADO		= "PLAZO_ATRASO_EJECUTADO";

	// -----------------------------------------
	public static final String PLAZO_EXPIRADO_LBL;
	/**
	 * Like PLAZO_EXPIRADO_LBL, this has no initializer, so Java requires it to be assigned exactly
	 * once during class initialization. It is not a compile-time constant, so readers get its
	 * value at run time instead of an inlined copy.
	 */
	public static final String PLAZO_EJECUTADO_LBL;


	/**
	 * This also has no initializer, so its text is not in any literal in this declaration.
	 * Searching these declarations for the message wording will not find it.
	 */
	public static final String PLAZO_MSG_DATOS_DEL_EXPEDIENTE;
	/**
	 * This is the actuación form of the field above. The expediente and actuación variants are
	 * separate fields and must be chosen by the caller.
	 */
	public static final String PLAZO_MSG_DATOS_DE_LA_ACTUACION;

	/**
	 * Pick the _EXP field for an expediente and the _ACT field for an actuación. Both are Strings,
	 * so a mix-up goes unnoticed by the compiler.
	 */
	public static final String PLAZO_MSG_USUARIO_CREADOR_EXP;
	public static final String PLAZO_MSG_USUARIO_CREADOR_ACT;

	/**
	 * This has no initializer, like the rest of this PLAZO_MSG_ group, and is set once when the
	 * class is initialized.
	 */
	public static final String PLAZO_MSG_FECHA_EXP_CREACION;
	public static final String PLAZO_MSG_FECHA_ACT_CREACION;

	/**
	 * The FIN pair follows the same EXP/ACT split as the CREACION pair above.
	 */
	public static final String PLAZO_MSG_FECHA_EXP_FIN;
	public static final String PLAZO_MSG_FECHA_ACT_FIN;

	/**
	 * The next four fields cover each combination of alarma or atraso with expediente or
	 * actuación. Each has its own field, and none has a literal value here.
	 */
	public static final String PLAZO_MSG_EN_ALARMA_EXP;
	public static final String PLAZO_MSG_EN_ATRASO_EXP;
	public static final String PLAZO_MSG_EN_ALARMA_ACT;
	public static final String PLAZO_MSG_EN_ATRASO_ACT;
	/**
	 * Because it has no initializer, this is not a constant expression. It cannot be used as a
	 * switch case label or an annotation element value.
	 */
	public static final String PLAZO_TOOLTIP_PLAZO_EJECUTADO;




	// ----------------------------------------------------------------------
	// Plazos. Actuación
	// ----------------------------------------------------------------------
	// -----------------------------------------
	public static final String ATT_PLAZO_ACT_ALARMA_EXPIRADO		= "PLAZO_ACT_ALARMA_EXPIRADO";
	/**
	 * In this group the value keeps ACT in the same place as the field name, so the key follows
	 * directly from the name.
	 */
	public static final String ATT_PLAZO_ACT_ATRASO_EXPIRADO		= "PLAZO_ACT_ATRASO_EXPIRADO";
	// -----------------------------------------
	public static final String ATT_PLAZO_ACT_ALARMA_EJECUTADO		= "PLAZO_ACT_ALARMA_EJECUTADO";
	/**
	 * This is the actuación counterpart of ATT_PLAZO_ATRASO_EJECUTADO. Only the ACT_ segment tells
	 * the two keys apart.
	 */
	public static final String ATT_PLAZO_ACT_ATRASO_EJECUTADO		= "PLAZO_ACT_ATRASO_EJECUTADO";
	//  -----------------------------------------

	// Plazo para la alarma de la actuación
	public static final String ATT_PLAZO_ACT_PARA_ALARMA_NUM		= "PLAZO_ACT_PARA_ALARMA_NUM";
	// Plazo para el vencimiento de la actuación
	public static final String ATT_PLAZO_ACT_PARA_ATRASO_NUM		= "PLAZO_ACT_PARA_ATRASO_NUM";



	/**
	 * These three keys have literal values even though they are declared between the blank-final
	 * plazo messages. They are inlined into callers, unlike the fields around them.
	 */
	public static final String ATT_EXP_TIPO_ACTUACION_STR= "EXP_TIPO_ACTUACION_STR";
	public static final String ATT_EXP_PASE_SIN_FIRMA_STR="EXP_PASE_SIN_FIRMA_STR";
	public static final String ATT_EXP_CONF_USUARIO_AUTORIZADO_VER_STR="EXP_CONF_USUARIO_AUTORIZADO_VER_STR";
	/**
	 * This sits between literal-valued fields but, like the PLAZO_MSG_ group above, has no
	 * initializer and gets its value once during class initialization.
	 */
	public static final String PLAZO_MSG_ATRASO;
	// ----------------------------------------
	public static final String PLAZO_MSG_ALARMA;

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

	public static final String ATT_RSV_NRO_EXP_ACTUALIZAR				= "RSV_NRO_EXP_ACTUALIZAR";

	/** nombre de grupo  */
	public static final String RESERVA_GRUPOS_TODOS;

	/** nombre de estado DISPONIBLE  */
	public static final String RESERVA_ESTADO_DISPONIBLE;

	/** nombre de estado NO DISPONIBLE  */
	public static final String RESERVA_ESTADO_NO_DISPONIBLE;

	// ----------------------------------------------------------------------
	// Variables globales de PARAMETRO
	// ----------------------------------------------------------------------
	public static final String ATT_AD_PRMT_ANIO_INICIAL_EXPEDIENTE 				= "AD_PRMT_ANIO_INICIAL_EXPEDIENTE";
	/**
	 * The parameter keys drop the ATT_ prefix in their values. Lookups use the value, so only the
	 * value has to match stored parameters.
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
	 * The field name says KEYSTOREALIAS, but the key is "AD_PRMT_ARTEE_ALIAS". Stored parameters
	 * must use the value, not the field name.
	 */
	public static final String ATT_AD_PRMT_ARTEE_KEYSTOREALIAS					= "AD_PRMT_ARTEE_ALIAS";

}
