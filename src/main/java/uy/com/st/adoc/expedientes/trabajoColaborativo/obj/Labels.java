/*
 * Holds only public static final constants and no methods, naming the fixed strings and integer
 * codes of collaborative work. These are request parameters, XML elements, a role, entity
 * attributes, forms, tables and buttons, and entity, process and status names. It also has column
 * names with a SQL template, numeric state, mode and action codes, configuration keys, a date
 * pattern, a separator and error message templates. Of the classes shown, only Inicio reads one of
 * these, STATE_TC_ESTADO; the grid classes write their own literals. Because every value is a
 * compile-time constant, classes that read one get it copied in when compiled, so they must be
 * rebuilt after a change.
 */
package uy.com.st.adoc.expedientes.trabajoColaborativo.obj;

public class Labels {

	/** The parametros: TC. */
	public static final String PARAM_AUX       = "a";
	/**
	 * All PARAM_* values in this group are distinct from one another, so each one names a
	 * different parameter.
	 */
	public static final String PARAM_TIME      = "t";
	public static final String PARAM_ACCION    = "accion";
	public static final String PARAM_INI_EXPEDIENTE     = "expediente";
	public static final String PARAM_INI_ASUNTO         = "asunto";
	public static final String PARAM_INI_FECHACREACION  = "fechaCreacion";
	public static final String PARAM_INI_USUARIO        = "usuario";
	public static final String PARAM_INI_USUARIOS       = "usuarios";
	public static final String PARAM_INI_OFICINA        = "oficina";
	public static final String PARAM_INI_FIRMAR         = "firmar";
	public static final String PARAM_INI_TERMINAR       = "terminar";
	public static final String PARAM_INI_CANCELAR       = "cancelar";
	
	/**
	 * XML_HISTORICOS and XML_HISTORICO differ only by the trailing s, so a typo here silently
	 * names the other element.
	 */
	public static final String XML_HISTORICOS      = "historicos";
	public static final String XML_HISTORICO       = "historico";
	public static final String XML_HISTORICO_VER   = "version";
	
	/** The roles. */
	public static final String ROL_TC_COLABORADOR      = "TC_COLABORADOR";

	/** The atributos. */
	public static final String ATT_TC_ACTUACIONES_STR           = "TC_ACTUACIONES_STR";
	/**
	 * Each ATT_ value equals its constant name without the ATT_ prefix, for example
	 * ATT_TC_ESTADO_VERSION_NUM holds "TC_ESTADO_VERSION_NUM"; keep that rule when adding one.
	 */
	public static final String ATT_TC_ACTUACIONES_VISTA_STR     = "TC_ACTUACIONES_VISTA_STR";
	public static final String ATT_TC_ADJUNTO_STR               = "TC_ADJUNTO_STR";
	public static final String ATT_TC_ADJUNTOS_DOCUMENTO_STR    = "TC_ADJUNTOS_DOCUMENTO_STR";
	public static final String ATT_TC_ADJUNTOS_DOCUMENTO_VISTA_STR = "TC_ADJUNTOS_DOCUMENTO_VISTA_STR";
	public static final String ATT_TC_ADJUNTOS_FECHA_DTE        = "TC_ADJUNTOS_FECHA_DTE";
	public static final String ATT_TC_ADJUNTOS_FECHA_STR        = "TC_ADJUNTOS_FECHA_STR";
	public static final String ATT_TC_ADJUNTOS_FECHA_VISTA_STR  = "TC_ADJUNTOS_FECHA_VISTA_STR";
	public static final String ATT_TC_ADJUNTOS_USUARIO_STR      = "TC_ADJUNTOS_USUARIO_STR";
	public static final String ATT_TC_ADJUNTOS_USUARIO_VISTA_STR = "TC_ADJUNTOS_USUARIO_VISTA_STR";
	public static final String ATT_TC_COLABORADORES_CANCELAR_NUM = "TC_COLABORADORES_CANCELAR_NUM";
	public static final String ATT_TC_COLABORADORES_CANTIDAD_NUM = "TC_COLABORADORES_CANTIDAD_NUM";
	public static final String ATT_TC_COLABORADORES_FIRMAR_NUM   = "TC_COLABORADORES_FIRMAR_NUM";
	public static final String ATT_TC_COLABORADORES_LOGIN_STR    = "TC_COLABORADORES_LOGIN_STR";
	public static final String ATT_TC_COLABORADORES_NOMBRE_STR   = "TC_COLABORADORES_NOMBRE_STR";
	public static final String ATT_TC_COLABORADORES_TERMINAR_NUM = "TC_COLABORADORES_TERMINAR_NUM";
	public static final String ATT_TC_COLABORADORES_USUARIO_STR  = "TC_COLABORADORES_USUARIO_STR";
	public static final String ATT_TC_ESTADO_AUXILIAR_STR          = "TC_ESTADO_AUXILIAR_STR";
	public static final String ATT_TC_ESTADO_ESTADO_NUM          = "TC_ESTADO_ESTADO_NUM";
	public static final String ATT_TC_ESTADO_MODO_NUM            = "TC_ESTADO_MODO_NUM";
	public static final String ATT_TC_ESTADO_USUARIO_STR         = "TC_ESTADO_USUARIO_STR";
	public static final String ATT_TC_ESTADO_VERSION_NUM         = "TC_ESTADO_VERSION_NUM";
	public static final String ATT_TC_EXPEDIENTE_NUMERO_STR      = "TC_EXPEDIENTE_NUMERO_STR";
	public static final String ATT_TC_EXPEDIENTE_TIPO_STR        = "TC_EXPEDIENTE_TIPO_STR";
	public static final String ATT_TC_EXPEDIENTE_ASUNTO_STR      = "TC_EXPEDIENTE_ASUNTO_STR";
	public static final String ATT_TC_EXPEDIENTE_FECHA_CREACION_DTM = "TC_EXPEDIENTE_FECHA_CREACION_DTM";
	public static final String ATT_TC_HISTORIAL_ACTUACIONES_STR  = "TC_HISTORIAL_ACTUACIONES_STR";
	public static final String ATT_TC_HISTORIAL_FECHA_DTE        = "TC_HISTORIAL_FECHA_DTE";
	public static final String ATT_TC_HISTORIAL_FECHA_STR        = "TC_HISTORIAL_FECHA_STR";
	public static final String ATT_TC_HISTORIAL_USUARIO_STR      = "TC_HISTORIAL_USUARIO_STR";
	public static final String ATT_TC_INFO_ESTADO_NUM            = "TC_INFO_ESTADO_NUM";
	public static final String ATT_TC_INFO_EXPEDIENTE_STR        = "TC_INFO_EXPEDIENTE_STR";
	public static final String ATT_TC_INFO_INSTANCIA_NUM         = "TC_INFO_INSTANCIA_NUM";
	public static final String ATT_TC_INFO_ULTIMO_CAMBIO_DTE     = "TC_INFO_ULTIMO_CAMBIO_DTE";
	public static final String ATT_TC_INFO_USUARIO_STR           = "TC_INFO_USUARIO_STR";
	public static final String ATT_TC_INFO_VERSION_NUM           = "TC_INFO_VERSION_NUM";
	public static final String ATT_TC_FECHA_PASE_DTM             = "TC_FECHA_PASE_DTM";
	public static final String ATT_TC_USUARIO_STR                = "TC_USUARIO_STR";
	public static final String ATT_TC_OFICINA_STR                = "TC_OFICINA_STR";
	/**
	 * Unlike the rest of this group, this value ends without a type suffix.
	 */
	public static final String ATT_TC_ESTADO_TAREA               = "TC_ESTADO_TAREA";


	/** The formularios. */
	public static final String FRM_TC_ACCIONES                = "TC_ACCIONES";
	/**
	 * Each FRM_ value is its constant name without the FRM_ prefix.
	 */
	public static final String FRM_TC_ACTUACIONES             = "TC_ACTUACIONES";
	public static final String FRM_TC_ACTUACIONES_VISTA       = "TC_ACTUACIONES_VISTA";
	public static final String FRM_TC_COLABORADORES           = "TC_COLABORADORES";
	public static final String FRM_TC_ESTADO                  = "TC_ESTADO";
	public static final String FRM_TC_HISTORIAL               = "TC_HISTORIAL";
	public static final String FRM_TC_INICIO                  = "TC_INICIO";
	
	/**
	 * Unlike the FRM_ and ATT_ groups, TBL_ values keep their prefix.
	 */
	public static final String TBL_TC_HISTORIAL               = "TBL_TC_HISTORIAL";
	public static final String TBL_TC_ACTUACIONES_ADJUNTOS    = "TBL_TC_ACTUACIONES_ADJUNTOS";
	
// TAREA ////////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String BTN_TC_ESTADO_BLOQUEAR             = "BTN_TC_ESTADO_BLOQUEAR";
	/**
	 * Each BTN_ value equals its full constant name, prefix included.
	 */
	public static final String BTN_TC_ESTADO_GUARDAR              = "BTN_TC_ESTADO_GUARDAR";
	public static final String BTN_TC_ESTADO_TERMINAR             = "BTN_TC_ESTADO_TERMINAR";
	public static final String BTN_TC_ESTADO_CANCELAR             = "BTN_TC_ESTADO_CANCELAR";
	public static final String BTN_TC_ESTADO_SALIR                = "BTN_TC_ESTADO_SALIR";
	public static final String BTN_TC_ESTADO_RECARGAR             = "BTN_TC_ESTADO_RECARGAR";
	public static final String BTN_TC_ACTUACIONES_ADJUNTOS_AGREGAR  = "BTN_TC_ACTUACIONES_ADJUNTOS_AGREGAR";
	public static final String BTN_TC_ACTUACIONES_ADJUNTOS_ELIMINAR = "BTN_TC_ACTUACIONES_ADJUNTOS_ELIMINAR";
	public static final String BTN_TC_HISTORIAL_RECUPERAR        = "BTN_TC_HISTORIAL_RECUPERAR";
	
	/**
	 * These button values are not the status strings below: "Bloquear" differs from
	 * STATE_TC_BLOQUEADA's "Bloqueada".
	 */
	public static final String VALUE_BLOQUEAR                   = "Bloquear";
	public static final String VALUE_DESBLOQUEAR                = "Desbloquear";
// TAREA ////////////////////////////////////////////////////////////////////////////////////////////////////////
	
// ENTIDADES ////////////////////////////////////////////////////////////////////////////////////////////////////
	
	public static final String ENT_TRABAJO_COLABORATIVO = "TRABAJO_COLABORATIVO";
	
	/**
	 * ENT_TRABAJO_COLABORATIVO, PRO_TRABAJO_COLABORATIVO and STATE_TC_ESTADO share one value but
	 * are separate constants, so changing one leaves the other two as they are.
	 */
	public static final String PRO_TRABAJO_COLABORATIVO = "TRABAJO_COLABORATIVO";
	
	/**
	 * This is the entity name meant for the quoted '%s' inside SQL_GET_INFO_ESTADO.
	 */
	public static final String ENT_TC_INFO_ESTADO       = "TC_INFO_ESTADO";
	
	/**
	 * These strings are placed as column names into SQL_GET_INFO_ESTADO, including its final
	 * bei.%s, so each must be a column of bus_ent_instance.
	 */
	public static final String TC_INFO_ESTADO_EXPEDIENTE     = "att_value_1";   
	public static final String TC_INFO_ESTADO_USUARIO        = "att_value_2";
	public static final String TC_INFO_ESTADO_INSTANCIA      = "att_value_num_1";
	public static final String TC_INFO_ESTADO_ESTADO         = "att_value_num_2";
	public static final String TC_INFO_ESTADO_VERSION        = "att_value_num_3";
	public static final String TC_INFO_ESTADO_CAMBIO         = "att_value_dte_1";
	
	/**
	 * String.format needs six arguments in order: five selected columns, the entity name and the
	 * filter column. With ENT_TC_INFO_ESTADO sixth and TC_INFO_ESTADO_EXPEDIENTE last, the tail
	 * reads be.bus_ent_name = 'TC_INFO_ESTADO' ... AND bei.att_value_1 = ?. The two ? are bound
	 * afterwards, env_id first; LIMIT 1 keeps the subquery to one entity id.
	 */
	public static final String SQL_GET_INFO_ESTADO = 
			"SELECT %s, %s, %s, %s, %s "+
			"FROM bus_ent_instance bei "+
			"WHERE bei.env_id = ? AND bei.bus_ent_id = (SELECT bus_ent_id_auto FROM bus_entity be WHERE be.env_id = bei.env_id AND be.bus_ent_name = '%s' LIMIT 1) "+
			"AND bei.%s = ?";
	
// ENTIDADES ////////////////////////////////////////////////////////////////////////////////////////////////////
	
// STATUS ////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final String STATE_TC_ESTADO = "TRABAJO_COLABORATIVO";
	
	/**
	 * These two status strings differ only by the des prefix.
	 */
	public static final String STATE_TC_BLOQUEADA = "Bloqueada";
	public static final String STATE_TC_DESBLOQUEADA = "Desbloqueada";
	
// STATUS ////////////////////////////////////////////////////////////////////////////////////////////////////
	
// OTROS ///////////////////////////////////////////////////////////////////////////////////////////////////////
	public static final int  ESTADO_DISPONIBLE     = 1;
	/**
	 * ESTADO_ codes run from 1 to 4 with no 0, so the estado of 0 left by InfoEstado's no-argument
	 * constructor matches none of them.
	 */
	public static final int  ESTADO_BLOQUEADO      = 2;
	public static final int  ESTADO_TERMINADO      = 3;
	public static final int  ESTADO_CANCELADO      = 4;
	
	/**
	 * MODO_ codes run from 1 to 3.
	 */
	public static final int    MODO_LIBRE      = 1;
	public static final int    MODO_EDICION    = 2;
	public static final int    MODO_LECTURA    = 3;
	
	/**
	 * ACC_ codes are the consecutive values 1 to 8; their numbers overlap the ESTADO_ and MODO_
	 * codes, so an int alone does not say which group it belongs to.
	 */
	public static final int ACC_BLOQUEAR      = 1;
	public static final int ACC_GUARDAR       = 2;
	public static final int ACC_TERMINAR      = 3;
	public static final int ACC_CANCELAR      = 4;
	public static final int ACC_SALIR         = 5;
	public static final int ACC_RECUPERAR     = 6;
	public static final int ACC_ADJUNTAR      = 7;
	public static final int ACC_ELIMINAR      = 8;
	
	/**
	 * SINO_SI is 1 and SINO_NO is 2, so 0 is neither.
	 */
	public static final int SINO_SI = 1;
	public static final int SINO_NO = 2;
	
	/* CONFIG */
	public static final String CONFIG_PROPERTIES   = "properties.config";
	
	/**
	 * These are key names only; the values they look up are not held here.
	 */
	public static final String CONFIG_DB_URL       = "Db.url";
	public static final String CONFIG_DB_USER      = "Db.usr";
	public static final String CONFIG_DB_PASS      = "Db.pwd";
	
	/**
	 * Gives two-digit day and month, a four-digit year and 24-hour hours and minutes, always 16
	 * characters.
	 */
	public static final String FORMATO_FECHA_1     = "dd/MM/yyyy HH:mm";
	
	/**
	 * Holds the same comma that CargarGrillaPermisosTC and ObtenerPermisosTC use, but those
	 * classes declare their own literal, so changing this does not affect them.
	 */
	public static final String SEPARADOR_1         = ",";
	
	/* MENSAJES DE ERROR */
	public static final String MSG_ERROR_SIMPLE      = "Error: %s";
	/**
	 * Each template has exactly one %s: String.format(MSG_ERROR_OPEN_CONN, "x") gives "Error al
	 * obtener conexión: x", and formatting with no argument throws MissingFormatArgumentException.
	 */
	public static final String MSG_ERROR_OPEN_CONN   = "Error al obtener conexión: %s";
	public static final String MSG_ERROR_CLOSE_CONN  = "Error cerrando conexión: %s";
	
// OTROS ///////////////////////////////////////////////////////////////////////////////////////////////////////

}
