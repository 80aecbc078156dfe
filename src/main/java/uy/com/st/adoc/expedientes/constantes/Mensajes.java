/*
 * Provides the message texts and message keys used across the expediente module, drawing on two
 * sources of text. Fields initialized through obtenerMensaje get their text from the I18N instance
 * once, while the class loads and in declaration order; two of these are parsed into integers. The
 * other fields hold only a message key, whose text is looked up later. Once every field is set, a
 * static block copies Mensajes.properties, found next to this class, into a Hashtable that only
 * getMsg reads. getMsgByLenguaje adds a language suffix to the key and resolves it at call time,
 * and editarMensajeHTML wraps text in a one-cell HTML table.
 */
package uy.com.st.adoc.expedientes.constantes;

import com.st.util.i18n.I18N;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Properties;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * All members are static and no constructor is declared, so the default public constructor exists
 * but an instance holds no state. Java runs the field initializers and the static block from top
 * to bottom the first time the class is used, so the order of the declarations matters: anything
 * an initializer reads must be declared above it.
 */
public class Mensajes
{
	/**
	 * This must stay the first static field. Every obtenerMensaje call further down runs during
	 * class initialization and reads this field. A resolved constant declared above it would see
	 * null, fail with a NullPointerException and abort initialization of the whole class. The base
	 * name passed here is this class's own fully qualified name; how that name maps to resource
	 * files, and which locale is used, is decided inside I18N.
	 */
	private static I18N resourceBundle = new I18N( "uy.com.st.adoc.expedientes.constantes.Mensajes" );

	/**
	 * A plain key field: the string is the message key itself, identical to the field name, not
	 * the text shown to a user. This class turns such a key into text only when it is passed to
	 * getMsg or getMsgByLenguaje.
	 */
	public static final String	EXPEDIENTES_MSG_CREACION 				= "EXPEDIENTES_MSG_CREACION";
	public static final String	RESOLUCION_MSG_CREACION 				= "RESOLUCION_MSG_CREACION";
	public static final String	REPARTIDO_MSG_CREACION 					= "REPARTIDO_MSG_CREACION";
	/**
	 * Unlike the fields next to it, this constant already holds resolved text, fetched through
	 * obtenerMensaje at load time. Passed to getMsg, the text would normally match no key and the
	 * not-found message would come back, so the two kinds of field must not be mixed up.
	 */
	public static final String REPARTIDO_DEF_MSG_CREACION				= obtenerMensaje( "REPARTIDO_DEF_MSG_CREACION" );
	public static final String	ACTA_MSG_CREACION						= "ACTA_MSG_CREACION";
	/**
	 * Key literals like this are compile-time constants, so Java copies their value into each
	 * class that uses them. Editing one takes effect in those classes only after they are
	 * recompiled. The obtenerMensaje fields are not constant expressions and are read from
	 * Mensajes at run time.
	 */
	public static final String MSG_ACT_PASE_TRANSICION                  = "MSG_ACT_PASE_TRANSICION";
	public static final String PASES_PASE_PARA_FIRMA_TEXT 				= "PASES_PASE_PARA_FIRMA_TEXT";
	public static final String ACCION_REALIZAR_PASE_TEXT				= "ACCION_REALIZAR_PASE_TEXT";
	/**
	 * ACCION_CREAR_EXPEDIENTE_TEXT is a key, while ACCION_CREAR_EXPEDIENTE_VALUE below is resolved
	 * text, so a _TEXT/_VALUE name pair does not mean both fields are of the same kind.
	 */
	public static final String ACCION_CREAR_EXPEDIENTE_TEXT				= "ACCION_CREAR_EXPEDIENTE_TEXT";
	public static final String ACCION_ADJUNTAR_EXPEDIENTE_TEXT			= "ACCION_ADJUNTAR_EXPEDIENTE_TEXT";
	public static final String ACCION_ARCHIVAR_TEXT						= "ACCION_ARCHIVAR_TEXT";
	
	/**
	 * From here on, each field is resolved once at load by calling obtenerMensaje. The value is
	 * fixed for as long as the class stays loaded, so a later change to the resource is not seen
	 * until the class is loaded again. If any one of these initializers throws, initialization of
	 * the whole class fails.
	 */
	public static final String	ACCION_CREAR_EXPEDIENTE_VALUE			= obtenerMensaje( "ACCION_CREAR_EXPEDIENTE_VALUE" );
	/**
	 * Resolved and typed String, while the related MEDIO_ENV_VACIO_VALUE and MEDIO_ENV_VACIO_TEXT
	 * further down are declared as Object.
	 */
	public static final String MEDIO_ENV_NOTIFEL_TEXT					= obtenerMensaje( "MEDIO_ENV_NOTIFEL_TEXT" );
	public static final String EXP_NUMERO_SEPARADOR 					= obtenerMensaje( "EXP_NUMERO_SEPARADOR" );
	/**
	 * The resource text is converted with Integer.parseInt, which accepts only an optional sign
	 * followed by decimal digits and trims nothing. For example "5" gives 5, while " 5" or "5.0"
	 * throws NumberFormatException. That error surfaces as ExceptionInInitializerError, and every
	 * later use of Mensajes then fails with NoClassDefFoundError.
	 */
	public static final int EXP_NUMERO_LARGO_SEC						= Integer.parseInt( obtenerMensaje( "EXP_NUMERO_LARGO_SEC" ) );
	/**
	 * The EXP_NOMBRE_* values, down to the separator and the extension, are separate pieces of
	 * resolved text; this class never joins them into a name.
	 */
	public static final String EXP_NOMBRE_CARATULA						= obtenerMensaje( "EXP_NOMBRE_CARATULA" );
	public static final String EXP_NOMBRE_ACTUACION						= obtenerMensaje( "EXP_NOMBRE_ACTUACION" );
	public static final String EXP_NOMBRE_NOTIFICACION					= obtenerMensaje( "EXP_NOMBRE_NOTIFICACION" );
	public static final String EXP_NOMBRE_DESGLOSE						= obtenerMensaje( "EXP_NOMBRE_DESGLOSE" );
	public static final String EXP_NOMBRE_CONFIDENCIAL					= obtenerMensaje( "EXP_NOMBRE_CONFIDENCIAL" );
	public static final String EXP_NOMBRE_SEPARADOR						= obtenerMensaje( "EXP_NOMBRE_SEPARADOR" );
	public static final String EXP_NOMBRE_EXTENCION						= obtenerMensaje( "EXP_NOMBRE_EXTENCION" );
	/**
	 * The field name repeats the resource key exactly, lower case included, as do the other
	 * com_st_apia_expedientes_* fields below; resource keys are case-sensitive, so the spelling
	 * has to match character for character.
	 */
	public static final String com_st_apia_expedientes_msg_copia_fiel 	= obtenerMensaje( "com_st_apia_expedientes_msg_copia_fiel" );
	public static final String EXP_SEPARADOR_PARAMETROS1				= obtenerMensaje( "EXP_SEPARADOR_PARAMETROS1" );
	public static final String EXP_SEPARADOR_PARAMETROS2				= obtenerMensaje( "EXP_SEPARADOR_PARAMETROS2" );
	public static final String ATT_EXP_HIS_ACTUACION_DESGL_STR			= obtenerMensaje( "ATT_EXP_HIS_ACTUACION_DESGL_STR" );
	public static final String ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR			= obtenerMensaje( "ATT_EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR" );
	public static final String ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR		= obtenerMensaje( "ATT_EXP_AUTORIZAR_VER_EXPEDIENTE_STR" );
	public static final String ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR			= obtenerMensaje( "ATT_EXP_HIS_ACTUACION_CLASIFICACION_STR" );
	/**
	 * Both auto-save timing values stay strings, unlike EXP_NUMERO_LARGO_SEC, so no numeric check
	 * is made at load time and a non-numeric resource value does not stop the class from loading.
	 */
	public static final String TIME_AUTO_GUARDADO						= obtenerMensaje( "TIME_AUTO_GUARDADO" );
	public static final String TIME_CHECK_AUTO_GUARDADO					= obtenerMensaje( "TIME_CHECK_AUTO_GUARDADO" );
	
	/**
	 * Five resolved settings read as plain strings; the port in particular is not converted to a
	 * number here, so its format is not checked while the class loads.
	 */
	public static final String com_st_apia_expedientes_style_arbol_destino = obtenerMensaje( "com_st_apia_expedientes_style_arbol_destino");
	public static final String com_st_apia_expedientes_foto_servidor 	= obtenerMensaje("com_st_apia_expedientes_foto_servidor");
	public static final String com_st_apia_expedientes_foto_puerto 		= obtenerMensaje("com_st_apia_expedientes_foto_puerto");
	public static final String com_st_apia_expedientes_foto_path 		= obtenerMensaje("com_st_apia_expedientes_foto_path");
	public static final String com_st_apia_expedientes_foto_tipo 		= obtenerMensaje("com_st_apia_expedientes_foto_tipo");
	
	/**
	 * Every field in the signing-prompt, success and failure groups that follow, down to
	 * MSG_CAMBIO_ELE_FISICO_EXP_FALLA, is resolved at load rather than being a key.
	 */
	public static final String MSG_FIRMAR_CAMBIO_CARATULA 				= obtenerMensaje("MSG_FIRMAR_CAMBIO_CARATULA");
	
	public static final String MSG_FIRMAR_BALDUQUE						= obtenerMensaje("MSG_FIRMAR_BALDUQUE");
	public static final String MSG_FIRMAR_DESBALDUQUE					= obtenerMensaje("MSG_FIRMAR_DESBALDUQUE");
	public static final String MSG_FIRMAR_CONF_EXP						= obtenerMensaje("MSG_FIRMAR_CONF_EXP");
	public static final String MSG_FIRMAR_CLA_EXP						= obtenerMensaje("MSG_FIRMAR_CLA_EXP");
	public static final String MSG_FIRMAR_CONF_ACT						= obtenerMensaje("MSG_FIRMAR_CONF_ACT");
	public static final String MSG_FIRMAR_DESGLOSE						= obtenerMensaje("MSG_FIRMAR_DESGLOSE");
	
	public static final String MSG_GUARDAR_FIRMA						= obtenerMensaje("MSG_GUARDAR_FIRMA");
	
	/**
	 * Each operation that has a MSG_FIRMAR_ prompt above has a matching _OK text here and a
	 * matching _FALLA text below: caratula change, balduque, desbalduque, CONF_EXP, CLA_EXP,
	 * CONF_ACT and desglose. MSG_GUARDAR_FIRMA has no such pair. The pattern holds only as long as
	 * new operations add all three resource keys.
	 */
	public static final String MSG_BALDUQUE_OK								= obtenerMensaje("MSG_BALDUQUE_OK");
	public static final String MSG_DESBALDUQUE_OK							= obtenerMensaje("MSG_DESBALDUQUE_OK");
	public static final String MSG_CONF_EXP_OK								= obtenerMensaje("MSG_CONF_EXP_OK");
	public static final String MSG_CLA_EXP_OK								= obtenerMensaje("MSG_CLA_EXP_OK");
	public static final String MSG_CONF_ACT_OK								= obtenerMensaje("MSG_CONF_ACT_OK");
	public static final String MSG_DESGLOSE_OK								= obtenerMensaje("MSG_DESGLOSE_OK");
	public static final String MSG_CAMBIO_CARATULA_OK                       = obtenerMensaje("MSG_CAMBIO_CARATULA_OK");
	
	public static final String MSG_BALDUQUE_FALLA							= obtenerMensaje("MSG_BALDUQUE_FALLA");
	public static final String MSG_DESBALDUQUE_FALLA						= obtenerMensaje("MSG_DESBALDUQUE_FALLA");
	public static final String MSG_CONF_EXP_FALLA							= obtenerMensaje("MSG_CONF_EXP_FALLA");
	public static final String MSG_CLA_EXP_FALLA							= obtenerMensaje("MSG_CLA_EXP_FALLA");
	public static final String MSG_CONF_ACT_FALLA							= obtenerMensaje("MSG_CONF_ACT_FALLA");
	public static final String MSG_DESGLOSE_FALLA							= obtenerMensaje("MSG_DESGLOSE_FALLA");
	public static final String MSG_CAMBIO_CARATULA_FALLA					= obtenerMensaje("MSG_CAMBIO_CARATULA_FALLA");
	
	/**
	 * A further operation with its prompt, _OK and _FALLA texts declared together, resolved at
	 * load like the seven pairs above.
	 */
	public static final String MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP 			= obtenerMensaje("MSG_FIRMAR_CAMBIO_ELE_FISICO_EXP");
	public static final String MSG_CAMBIO_ELE_FISICO_EXP_OK 			= obtenerMensaje("MSG_CAMBIO_ELE_FISICO_EXP_OK");
	public static final String MSG_CAMBIO_ELE_FISICO_EXP_FALLA			= obtenerMensaje("MSG_CAMBIO_ELE_FISICO_EXP_FALLA");
	
	/**
	 * Back to plain key fields; these three hold keys equal to their names, not resolved text.
	 */
	public static final String MSG_AD_OFICINA_NO_PERTENECE_UO            = "MSG_AD_OFICINA_NO_PERTENECE_UO";
	public static final String MSG_UO_NO_CONFIRMAR_CAMBIOS               = "MSG_UO_NO_CONFIRMAR_CAMBIOS"; 
	public static final String MSG_UO_SIN_ADMINISTRADOR_ASOCIADO         = "MSG_UO_SIN_ADMINISTRADOR_ASOCIADO";
	
	/**
	 * Parsed in the same way as EXP_NUMERO_LARGO_SEC. The resource must hold a decimal integer
	 * such as "10", or NumberFormatException aborts class initialization. Nothing in this class
	 * compares anything against the value or puts it into a message.
	 */
	public static final int CANT_MAX_ARCHIVOS							= Integer.parseInt( obtenerMensaje("CANT_MAX_ARCHIVOS" ));
	/**
	 * Resolved at load, while the MSG_* fields that follow it in this block are keys.
	 */
	public static final String TIPO_ARCHIVOS_NO_PERMITIRODS				= obtenerMensaje("TIPO_ARCHIVOS_NO_PERMITIRODS" );
	public static final String MSG_MAX_ARCHIVOS_SUPERADO				= "MSG_MAX_ARCHIVOS_SUPERADO";
	public static final String MSG_ARCHIVO_YA_EXISTE				    = "MSG_ARCHIVO_YA_EXISTE";
	public static final String MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION      = "MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION";
	public static final String MSG_TIPO_ARCHIVOS_NO_PERMITIDO           = "MSG_TIPO_ARCHIVOS_NO_PERMITIDO";
	public static final String MSG_ERROR_CHK_WS_PDF						= "MSG_ERROR_CHK_WS_PDF";
	public static final String MSG_ERROR_GUARDAR_FIRMA					= "MSG_ERROR_GUARDAR_FIRMA";
	public static final String MSG_ERROR_ASUNTO_VACIA				   		= "MSG_ERROR_ASUNTO_VACIA";
	public static final String MSG_ERROR_ACTUACION_VACIA				= "MSG_ERROR_ACTUACION_VACIA";
	public static final String MSG_USUARIO_DE_LICENCIA 					= "MSG_USUARIO_DE_LICENCIA";
	public static final String MSG_USUARIO_NO_ACTIVO 					= "MSG_USUARIO_NO_ACTIVO";
	public static final String MSG_ERROR_BATCH							= "MSG_ERROR_BATCH";
	public static final String MSG_WARNING_BATCH						= "MSG_WARNING_BATCH";
	public static final String MSG_MAIL_STR								= "MSG_MAIL_STR";
	public static final String MSG_MAIL_FIRMA_STR						= "MSG_MAIL_FIRMA_STR";
	/**
	 * Key-to-text copy of Mensajes.properties, read only by getMsg. When this line runs the table
	 * is created empty. It is filled only when the static block at the end runs, after every field
	 * initializer in the class. The block reads this field by its simple name, so the declaration
	 * has to come before the block or the code does not compile. Hashtable rejects null keys and
	 * null values.
	 */
	private static Hashtable<String, String> htParam 					= new Hashtable<String, String>();
	
	/**
	 * Literal English text, neither a key nor resolved. It ends with a colon and two spaces, so
	 * appending a name gives, for example, "...for the interface:  Foo".
	 */
	public static final String MSG_NO_STUB_IMPLEMENTATION="There is no stub implementation for the interface:  ";
	/**
	 * A four-character string, not a null reference. It equals what String.valueOf produces for a
	 * null object, so it can be compared with equals against text built that way.
	 */
	public static final String MSG_NULO = "null";
	/**
	 * Resolved at load. Like every obtenerMensaje field, the lookup happens when the class
	 * initializes, even if the constant is never read.
	 */
	public static final String COMIENZO_PROYECTO_RESOLUCION 			= obtenerMensaje( "COMIENZO_PROYECTO_RESOLUCION" );
	public static final String MSG_RESOLUCION 							= obtenerMensaje( "MSG_RESOLUCION" );
	/**
	 * Declared as Object although obtenerMensaje returns a String, so code reading this field or
	 * the next one has to cast it or call toString before using String methods; the stored value
	 * is still the resolved text.
	 */
	public static final Object MEDIO_ENV_VACIO_VALUE 					= obtenerMensaje( "MEDIO_ENV_VACIO_VALUE" );
	public static final Object MEDIO_ENV_VACIO_TEXT 					= obtenerMensaje( "MEDIO_ENV_VACIO_TEXT" );

	/**
	 * Keys again, but resolved fields such as MSG_BALDUQUE, MSG_DESBALDUQUE and
	 * MSG_INTEGRACION_PARCIAL are mixed in among them. Check each initializer rather than going by
	 * the group a field sits in.
	 */
	public static final String MSG_INGRESE_NRO_EXP_BUSCAR				= "MSG_INGRESE_NRO_EXP_BUSCAR";
	public static final String MSG_VALOR_NO_ENCONTRADO					= "MSG_VALOR_NO_ENCONTRADO";
	public static final String MSG_FALLO_EXPEDIENTE_A_RELACIONAR		= "MSG_FALLO_EXPEDIENTE_A_RELACIONAR";
	public static final String MSG_ERROR_NRO_PROCESO_HIJO				= "MSG_ERROR_NRO_PROCESO_HIJO";
	public static final String MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE  = "MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE";
	public static final String MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE_CON_EXP  = "MSG_EXISTE_AGREGACION_ACTIVA_EXPEDIENTE_CON_EXP";
	public static final String MSG_ERROR_VINCULAR_EXP_SI_MISMO			= "MSG_ERROR_VINCULAR_EXP_SI_MISMO";
	public static final String MSG_SELECCIONE_EXPEDIENTE_VINCULAR		= "MSG_SELECCIONE_EXPEDIENTE_VINCULAR";
	/**
	 * Resolved text, while the MSG_EXPEDIENTE_BALDUCADO_* fields that follow, with similar names,
	 * are keys; one kind cannot stand in for the other.
	 */
	public static final String MSG_BALDUQUE								= obtenerMensaje("MSG_BALDUQUE");
	public static final String MSG_EXPEDIENTE_BALDUCADO_CON_EXPEDIENTE  = "MSG_EXPEDIENTE_BALDUCADO_CON_EXPEDIENTE";
	public static final String MSG_EXPEDIENTE_BALDUCADO_AL_EXPEDIENTE	= "MSG_EXPEDIENTE_BALDUCADO_AL_EXPEDIENTE";
	public static final String MSG_EXPEDIENTE_INTEGRADO_PAR_CON_EXPEDIENTE = "MSG_EXPEDIENTE_INTEGRADO_PAR_CON_EXPEDIENTE";
	public static final String MSG_EXPEDIENTE_INTEGRADO_PAR_AL_EXPEDIENTE=	"MSG_EXPEDIENTE_INTEGRADO_PAR_AL_EXPEDIENTE";	

	/**
	 * Resolved at load, in the same way as MSG_BALDUQUE; the desbalduque messages after it are
	 * keys.
	 */
	public static final String MSG_DESBALDUQUE							= obtenerMensaje("MSG_DESBALDUQUE");
	public static final String MSG_DESBALDUCADO_EL_EXPEDIENTE			= "MSG_DESBALDUCADO_EL_EXPEDIENTE";
	public static final String MSG_DESBALDUCADO_DEL_EXPEDIENTE			= "MSG_DESBALDUCADO_DEL_EXPEDIENTE";
	public static final String MSG_AGREGACION_YA_DISUELTA				= "MSG_AGREGACION_YA_DISUELTA";
	public static final String MSG_ERROR_DESBALDUQUE_SELECCIONAR_UN_EXPEDIENTE = "MSG_ERROR_DESBALDUQUE_SELECCIONAR_UN_EXPEDIENTE";	

	/**
	 * Both resolved at load, though the related MSG_EXPEDIENTE_INTEGRADO_PAR_* and
	 * MSG_EXPEDIENTE_DESINTEGRADO_PAR_* entries are keys.
	 */
	public static final String MSG_INTEGRACION_PARCIAL					= obtenerMensaje("MSG_INTEGRACION_PARCIAL");
	public static final String MSG_DESINTEGRACION_PAR					= obtenerMensaje("MSG_DESINTEGRACION_PAR");
	public static final String MSG_EXPEDIENTE_DESINTEGRADO_PAR_CON_EXPEDIENTE=	"MSG_EXPEDIENTE_DESINTEGRADO_PAR_CON_EXPEDIENTE";	
	public static final String MSG_EXPEDIENTE_DESINTEGRADO_PAR_AL_EXPEDIENTE=	"MSG_EXPEDIENTE_DESINTEGRADO_PAR_AL_EXPEDIENTE";	
	public static final String MSG_NO_EXISTE_ATRIBUTO = "MSG_NO_EXISTE_ATRIBUTO";

	/**
	 * Four resolved texts in a row; each one costs an I18N lookup while the class initializes.
	 */
	public static final String MSG_VALIDO_DIGITO						= obtenerMensaje("MSG_VALIDO_DIGITO");
	public static final String MSG_FUNCTIONS_SER_AUTO					= obtenerMensaje("MSG_FUNCTIONS_SER_AUTO");
	public static final String MSG_FUNCTIONS_SER_AUTO_CHKSTRING			= obtenerMensaje("MSG_FUNCTIONS_SER_AUTO_CHKSTRING");
	public static final String MSG_EXPEDIENTE_GUIONADO					= obtenerMensaje("MSG_EXPEDIENTE_GUIONADO");
	/**
	 * Nine separate keys share the _ERROR_BAJAR_ARCHIVO suffix, from subject through error detail;
	 * this class keeps them apart and does not assemble them into one message.
	 */
	public static final String MSG_ASUNTO_ERROR_BAJAR_ARCHIVO			= "MSG_ASUNTO_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_TEXTO_ERROR_BAJAR_ARCHIVO			= "MSG_TEXTO_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_DATOS_ERROR_BAJAR_ARCHIVO			= "MSG_DATOS_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_TIPO_ERROR_BAJAR_ARCHIVO				= "MSG_TIPO_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_NRO_EXP_ERROR_BAJAR_ARCHIVO			= "MSG_NRO_EXP_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_NAME_ARCHIVO_ERROR_BAJAR_ARCHIVO		= "MSG_NAME_ARCHIVO_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_USR_ERROR_BAJAR_ARCHIVO				= "MSG_USR_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_PASO_ERROR_BAJAR_ARCHIVO				= "MSG_PASO_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_ERROR_ERROR_BAJAR_ARCHIVO			= "MSG_ERROR_ERROR_BAJAR_ARCHIVO";
	public static final String MSG_ARCHIVO_NO_ENCONTRADO				= "MSG_ARCHIVO_NO_ENCONTRADO";
	public static final String MSG_ACCESO_NO_AUTORIZADO					= "MSG_ACCESO_NO_AUTORIZADO";
	public static final String MSG_ACCESO_NO_AUTORIZADO_ELE_FISICOS		= "MSG_ACCESO_NO_AUTORIZADO_ELE_FISICOS";
	public static final String MSG_INICIO_PRUEBA_SCHEDULER						= "MSG_INICIO_PRUEBA_SCHEDULER";
	public static final String MSG_FIN_PRUEBA_SCHEDULER							= "MSG_FIN_PRUEBA_SCHEDULER";

	public static final String MSG_GENERACION_NUMERO_REPARTIDO			= "MSG_GENERACION_NUMERO_REPARTIDO";
	public static final String MSG_ERROR_GENERACION_ID_REPARTIDO		= "MSG_ERROR_GENERACION_ID_REPARTIDO";
	public static final String MSG_GENERACION_NRO_REPARTIDO				= "MSG_GENERACION_NRO_REPARTIDO";
	public static final String MSG_ERROR_COPIAR_EXPEDIENTE				= "MSG_ERROR_COPIAR_EXPEDIENTE";
	public static final String MSG_ERROR_PROCESAR_FILTRO_EXPEDIENTES	= "MSG_ERROR_PROCESAR_FILTRO_EXPEDIENTES";
	public static final String MSG_NO_HAY_DATOS_A_MOSTRAR				= "MSG_NO_HAY_DATOS_A_MOSTRAR";
	
	public static final String MSG_ERROR_GENERACION_ID_RESOLUCION		= "MSG_ERROR_GENERACION_ID_RESOLUCION";
	public static final String MSG_ERROR_GENERACION_ID_ACTA				= "MSG_ERROR_GENERACION_ID_ACTA";
	public static final String MSG_ERROR_GENERACION_ID_NOTA				= "MSG_ERROR_GENERACION_ID_NOTA";
	public static final String MSG_CREO_PROYECTO_RESOLUCION_NRO			= "MSG_CREO_PROYECTO_RESOLUCION_NRO";
	public static final String MSG_ERROR_REALIZAR_REPARTIDO				= "MSG_ERROR_REALIZAR_REPARTIDO";
	
	/**
	 * Resolved at load; it is the only obtenerMensaje field between the repartido keys above and
	 * the file-name keys below.
	 */
	public static final String MSG_METODO_NO_IMPLEMENTADO				= obtenerMensaje("MSG_METODO_NO_IMPLEMENTADO");
	
	/**
	 * File-name errors are split into numbered key parts, _1 and _2, and this class supplies only
	 * the separate keys. The spacing-before-extension case has a third part.
	 */
	public static final String MSG_ERROR_RUTA_ARCHIVO_1				    = "MSG_ERROR_RUTA_ARCHIVO_1";
	public static final String MSG_ERROR_RUTA_ARCHIVO_2				    = "MSG_ERROR_RUTA_ARCHIVO_2";
	public static final String MSG_ERROR_TILDE_ARCHIVO_1				= "MSG_ERROR_TILDE_ARCHIVO_1";
	public static final String MSG_ERROR_TILDE_ARCHIVO_2				= "MSG_ERROR_TILDE_ARCHIVO_2";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_ENIE_1			= "MSG_ERROR_NOMBRE_ARCHIVO_ENIE_1";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_ENIE_2			= "MSG_ERROR_NOMBRE_ARCHIVO_ENIE_2";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1		= "MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2		= "MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1	= "MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2	= "MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1	= "MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2	= "MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2";
	/**
	 * This error has three parts, one more than each of the other file-name errors above.
	 */
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1 = "MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2 = "MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2";
	public static final String MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3 = "MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3";
	
	public static final String MSG_NO_HAY_NODOS_DIST_COMO_ARCHIVADORES	= "MSG_NO_HAY_NODOS_DIST_COMO_ARCHIVADORES";
	public static final String MSG_SELECCIONAR_DESTINO_VALIDO			= "MSG_SELECCIONAR_DESTINO_VALIDO";
	
	public static final String MSG_ERROR_CREAR_GRUPO					= "MSG_ERROR_CREAR_GRUPO";
	
	public static final String MSG_USUARIO_ALTA_CORRECTA_1				= "MSG_USUARIO_ALTA_CORRECTA_1";
	public static final String MSG_USUARIO_ALTA_CORRECTA_2				= "MSG_USUARIO_ALTA_CORRECTA_2";
	public static final String MSG_ERROR_USUARIO_EXISTENTE				= "MSG_ERROR_USUARIO_EXISTENTE";
	public static final String MSG_ERROR_MAIL_USUARIO_NO_LDAP			= "MSG_ERROR_MAIL_USUARIO_NO_LDAP";
	public static final String MSG_ERROR_ALTA_USUARIO_DOCUMENTO			= "MSG_ERROR_ALTA_USUARIO_DOCUMENTO";
	public static final String MSG_ERROR_ALTA_USUARIOS_APELLIDO			= "MSG_ERROR_ALTA_USUARIOS_APELLIDO";
	public static final String MSG_ERROR_ALTA_USUARIOS_NOMBRE			= "MSG_ERROR_ALTA_USUARIOS_NOMBRE";
	public static final String MSG_ERROR_ALTA_USUARIOS_MAIL				= "MSG_ERROR_ALTA_USUARIOS_MAIL";
	public static final String MSG_ERROR_CREAR_USUARIO					= "MSG_ERROR_CREAR_USUARIO";

	public static final String MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_1		= "MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_1";
	public static final String MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_2		= "MSG_ERROR_ALTA_USUARIO_LDAP_MAIL_2";
	
	public static final String MSG_ERROR_ALTA_USUARIO_LDAP_NO_EXISTE_EN_BASE_DE_RRHH = "MSG_ERROR_ALTA_USUARIO_LDAP_NO_EXISTE_EN_BASE_DE_RRHH";
	
	public static final String MSG_ERROR_CAMBIAR_USUARIO_OFICINA_GRUPO_1 = "MSG_ERROR_CAMBIAR_USUARIO_OFICINA_GRUPO_1";
	public static final String MSG_ERROR_CAMBIAR_USUARIO_OFICINA_GRUPO_2 = "MSG_ERROR_CAMBIAR_USUARIO_OFICINA_GRUPO_2";
	public static final String MSG_ERROR_CAMBIAR_USUARIO_OFICINA_TAREAS_1 = "MSG_ERROR_CAMBIAR_USUARIO_OFICINA_TAREAS_1";

	/**
	 * Resolved at load, unlike the user and office keys around them.
	 */
	public static final String MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_USUARIOS_ASOC = obtenerMensaje("MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_USUARIOS_ASOC");
	public static final String MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_EXPEDIENTES_ASOC = obtenerMensaje("MSG_ERROR_GRUPO_ELIMINADO_RRHH_CON_EXPEDIENTES_ASOC");
	
	public static final String MSG_ERROR_FORMULARIO_NO_REGISTRADO_1		= "MSG_ERROR_FORMULARIO_NO_REGISTRADO_1";
	public static final String MSG_ERROR_FORMULARIO_NO_REGISTRADO_2		= "MSG_ERROR_FORMULARIO_NO_REGISTRADO_2";
	
	public static final String MSG_TIPO_NOTA_OFICIO_INCORRECTA			= "MSG_TIPO_NOTA_OFICIO_INCORRECTA";
	public static final String MSG_TIPO_NOTA_COMUN_INCORRECTA			= "MSG_TIPO_NOTA_COMUN_INCORRECTA";
	
	public static final String MSG_NOTA_RECIBIDA_CREADA			        = "MSG_NOTA_RECIBIDA_CREADA";	
	public static final String MSG_NOTA_RECIBIDA_DESARCHIVADA			= "MSG_NOTA_RECIBIDA_DESARCHIVADA";	
	public static final String MSG_OFICIO_RECIBIDO_CREADO				= "MSG_OFICIO_RECIBIDO_CREADO";	
	public static final String MSG_NOTA_ENVIADA_CREADA					= "MSG_NOTA_ENVIADA_CREADA";
	public static final String MSG_NOTA_ENVIADA_DESARCHIVADA			= "MSG_NOTA_ENVIADA_DESARCHIVADA";
	public static final String MSG_DESC_PDF_NOTA_ENVIADA				= "MSG_DESC_PDF_NOTA_ENVIADA";
	
	public static final String MSG_CREACION_EXPEDIENTE_1				= "MSG_CREACION_EXPEDIENTE_1";
	public static final String MSG_CREACION_EXPEDIENTE_2				= "MSG_CREACION_EXPEDIENTE_2";
	
	public static final String MSG_NOTA_ADJUNTADA_EXPEDIENTE_1			= "MSG_NOTA_ADJUNTADA_EXPEDIENTE_1";
	public static final String MSG_NOTA_ADJUNTADA_EXPEDIENTE_2			= "MSG_NOTA_ADJUNTADA_EXPEDIENTE_2";
	public static final String MSG_NOTA_ACTUAL_CANCELADA				= "MSG_NOTA_ACTUAL_CANCELADA";
	
	public static final String MSG_PRIMER_FIRMANTE_SIN_PRIVILEGIOS_NOTAS_CONFIDENCIALES = "MSG_PRIMER_FIRMANTE_SIN_PRIVILEGIOS_NOTAS_CONFIDENCIALES"; 
	public static final String MSG_SEGUNDO_FIRMANTE_SIN_PRIVILEGIOS_NOTAS_CONFIDENCIALES = "MSG_SEGUNDO_FIRMANTE_SIN_PRIVILEGIOS_NOTAS_CONFIDENCIALES";
	
	public static final String MSG_EXISTE_USUARIO_EN_NODO				= "MSG_EXISTE_USUARIO_EN_NODO";
	public static final String MSG_USUARIO_NO_DEBE_ESTAR_VACIO			= "MSG_USUARIO_NO_DEBE_ESTAR_VACIO";
	public static final String MSG_NODO_NO_DEBE_ESTAR_VACIO				= "MSG_NODO_NO_DEBE_ESTAR_VACIO";
	
	public static final String MSG_USUARIO_BORRADO_CORRECTAMENTE_1		= "MSG_USUARIO_BORRADO_CORRECTAMENTE_1";
	public static final String MSG_USUARIO_BORRADO_CORRECTAMENTE_2		= "MSG_USUARIO_BORRADO_CORRECTAMENTE_2";
	
	public static final String MSG_EXISTE_NOMBRE_NODO					= "MSG_EXISTE_NOMBRE_NODO";
	public static final String MSG_SELECCIONAR_TIPO_NODO				= "MSG_SELECCIONAR_TIPO_NODO";
	public static final String MSG_TITULO_NODO_VACIO					= "MSG_TITULO_NODO_VACIO";
	public static final String MSG_AREA_VACIA							= "MSG_AREA_VACIA";
		
	public static final String MSG_SELECCIONAR_TIPO_PASE				= "MSG_SELECCIONAR_TIPO_PASE";
	public static final String MSG_SELECCIONAR_PRIMERO_DESTINO_PASE		= "MSG_SELECCIONAR_PRIMERO_DESTINO_PASE";
	public static final String MSG_SELECCIONAR_PERSONA_A_NOTIFICAR		= "MSG_SELECCIONAR_PERSONA_A_NOTIFICAR";
	
	public static final String MSG_MIGRADO_CORRECTAMENTE				= "MSG_MIGRADO_CORRECTAMENTE";
	public static final String MSG_MIGRADO_INCORRECTAMENTE				= "MSG_MIGRADO_INCORRECTAMENTE";
	public static final String MSG_MIG_OCURRIO_ERROR					= "MSG_MIG_OCURRIO_ERROR";
	
	public static final String MSG_MEMO_ADJUNTADO_EXPEDIENTE_1			= "MSG_MEMO_ADJUNTADO_EXPEDIENTE_1";
	public static final String MSG_MEMO_ADJUNTADO_EXPEDIENTE_2			= "MSG_MEMO_ADJUNTADO_EXPEDIENTE_2";
	public static final String MSG_MEMO_CREADO_1						= "MSG_MEMO_CREADO_1";
	public static final String MSG_MEMO_CREADO_2						= "MSG_MEMO_CREADO_2";

	public static final String MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA = "MSG_ERROR_ENCONTRAR_ARCHIVO_VALIDAR_FIRMA";	
	public static final String MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR         = "MSG_ERROR_ENCONTRAR_FIRMA_VALIDAR";	
	public static final String MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA   = "MSG_ERROR_ENCONTRAR_CLAVE_PUBLICA_FIRMA";
	
	public static final String MSG_ADJUNTAR_DOC_ORIGINAL				= "MSG_ADJUNTAR_DOC_ORIGINAL";	

	public static final String MSG_EXISTE_MARCA 						= "MSG_EXISTE_MARCA"; 
	public static final String MSG_INGRESAR_DESC_NUEVA_MARCA 			= "MSG_INGRESAR_DESC_NUEVA_MARCA"; 
	public static final String MSG_INGRESAR_NRO_EXPEDIENTE_BUSCAR		= "MSG_INGRESAR_NRO_EXPEDIENTE_BUSCAR"; 
	public static final String MSG_ERROR_ELIMINAR_MARCA_UTILIZADA		= "MSG_ERROR_ELIMINAR_MARCA_UTILIZADA"; 
	public static final String MSG_SELECCIONAR_TIPO_MARCA_UTILIZAR		= "MSG_SELECCIONAR_TIPO_MARCA_UTILIZAR";
	public static final String MSG_ASEGURARSE_EXISTE_EXP_A_MARCAR		= "MSG_ASEGURARSE_EXISTE_EXP_A_MARCAR";
	public static final String MSG_INGRESAR_NRO_EXPEDIENTE_A_MARCAR		= "MSG_INGRESAR_NRO_EXPEDIENTE_A_MARCAR";
	public static final String MSG_EXPEDIENTE_YA_MARCADO_MARCA			= "MSG_EXPEDIENTE_YA_MARCADO_MARCA";
	public static final String MSG_EXP_PASA_A_TENER_DOC_ADJUNTO			= "MSG_EXP_PASA_A_TENER_DOC_ADJUNTO";
	public static final String MSG_EXP_DEJA_DE_TENER_DOC_ADJUNTO		= "MSG_EXP_DEJA_DE_TENER_DOC_ADJUNTO";
	public static final String MSG_INGRESAR_NRO_FOLIO_EXP_PAPEL			= "MSG_INGRESAR_NRO_FOLIO_EXP_PAPEL"; 
	public static final String MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO		= "MSG_NUMERO_FOLIO_EXP_PAPEL_NUMERICO"; 
	public static final String MSG_NUMERO_FOLIO_EXP_PAPEL_MAYOR			= "MSG_NUMERO_FOLIO_EXP_PAPEL_MAYOR"; 
	public static final String MSG_NUMERO_FOLIO_SIN_LETRAS				= "MSG_NUMERO_FOLIO_SIN_LETRAS";
	public static final String MSG_INGRESAR_ULTIMO_NRO_FOLIO_PAPEL_AL_EXPEDIENTE = "MSG_INGRESAR_ULTIMO_NRO_FOLIO_PAPEL_AL_EXPEDIENTE";
	public static final String MSG_INGRESAR_OFICINA_RECEPTORA			= "MSG_INGRESAR_OFICINA_RECEPTORA"; 
	public static final String MSG_INGRESAR_OOEE_ORIGEN					= "MSG_INGRESAR_OOEE_ORIGEN"; 
	public static final String MSG_ULTIMO_NRO_FOLIO_PAPEL_VALOR_NUMERICO  		= "MSG_ULTIMO_NRO_FOLIO_PAPEL_VALOR_NUMERICO";
	public static final String MSG_DESARCHIVADO_EXPEDIENTE_NRO				= "MSG_DESARCHIVADO_EXPEDIENTE_NRO";
	public static final String MSG_EXPEDIENTE_NRO_DESARCHIVADO				= "MSG_EXPEDIENTE_NRO_DESARCHIVADO";
	public static final String MSG_NO_TIENE_PERMISOS_PARA_ARCHIVAR_EXPEDIENTE = "MSG_NO_TIENE_PERMISOS_PARA_ARCHIVAR_EXPEDIENTE";
	

	public static final String MSG_RECIBIR_EXPEDIENTE_ORGFANISMO_EXTERNO  ="MSG_RECIBIR_EXPEDIENTE_ORGFANISMO_EXTERNO";
	public static final String MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_EXPEDIENTE = "MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_EXPEDIENTE";
	public static final String MSG_ASIGNACION_CONFIDENCIALIDAD_EXPEDIENTE = "MSG_ASIGNACION_CONFIDENCIALIDAD_EXPEDIENTE";
	public static final String MSG_CAMBIO_CONFIDENCIALIDAD_EXPEDIENTE = "MSG_CAMBIO_CONFIDENCIALIDAD_EXPEDIENTE";
	public static final String MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_ACTUACION = "MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_ACTUACION";
	public static final String MSG_ASIGNACION_CONFIDENCIALIDAD_ACTUACION = "MSG_ASIGNACION_CONFIDENCIALIDAD_ACTUACION";
	/**
	 * Resolved at load, whereas the other confidentiality fields around it are keys. The key
	 * string passed is identical to the field name, so a rename that also changes the literal
	 * needs the resource key changed too.
	 */
	public static final String MSG_CAMBIO_CONFIDENCIALIDAD_ACTUACIOPN	= obtenerMensaje("MSG_CAMBIO_CONFIDENCIALIDAD_ACTUACIOPN");
	public static final String MSG_DEBE_REALIZAR_ACTUACION_ANTES_DE_CAMBIAR_CONFIDENCIALIDAD_ACTUACION_EXPEDIENTE_MIGRADO = "MSG_DEBE_REALIZAR_ACTUACION_ANTES_DE_CAMBIAR_CONFIDENCIALIDAD_ACTUACION_EXPEDIENTE_MIGRADO";

	public static final String MSG_SELECCIONAR_NODO_ARCHIVADOR			= "MSG_SELECCIONAR_NODO_ARCHIVADOR";
	public static final String MSG_CREACION_NOTIFICACION				= "MSG_CREACION_NOTIFICACION";
	public static final String MSG_CREACION_PROY_RESOLUCION				= "MSG_CREACION_PROY_RESOLUCION";
	public static final String MSG_USUARIO_PASE_NO_CORRECTO  			= "MSG_USUARIO_PASE_NO_CORRECTO";
	public static final String MSG_ERROR_AUTO_GUARDAR_DATOS_ACTUALES_NO_COINCIDEN_CON_BASE = "MSG_ERROR_AUTO_GUARDAR_DATOS_ACTUALES_NO_COINCIDEN_CON_BASE";
	public static final String MSG_INICIO_SHOW_PROXIMO_PASO				= "MSG_INICIO_SHOW_PROXIMO_PASO";
	public static final String MSG_DEFINIR_ELEMENTO_A_FIRMAR_EN_PROC 	= "MSG_DEFINIR_ELEMENTO_A_FIRMAR_EN_PROC";
	public static final String MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC 	= "MSG_DEFINIR_CARGA_APPLET_DE_FIRMA_PARA_PROC";
	public static final String MSG_DEFINIR_CARGA_DATOS_PARA_PROC 		= "MSG_DEFINIR_CARGA_DATOS_PARA_PROC";
	public static final String MSG_ERROR_ENCONTRAR_ARCHIVO_PARA_FIRMAR 	= "MSG_ERROR_ENCONTRAR_ARCHIVO_PARA_FIRMAR";
	public static final String MSG_DOCUMENTO_NO_FIRMADO 				= "MSG_DOCUMENTO_NO_FIRMADO";
	public static final String MSG_FIRMA_NO_ENCONTRADA 					= "MSG_FIRMA_NO_ENCONTRADA";
	public static final String MSG_FIRMA_NO_VALIDA 						= "MSG_FIRMA_NO_VALIDA";
	public static final String MSG_ALGUNAS_PAGINAS_SELECCIONADAS_DESGLOSAR_FUERON_DESGLOSADAS = "MSG_ALGUNAS_PAGINAS_SELECCIONADAS_DESGLOSAR_FUERON_DESGLOSADAS";
	public static final String MSG_ERROR_SELECCIONAR_ACTUACION_A_DESGLOSAR = "MSG_ERROR_SELECCIONAR_ACTUACION_A_DESGLOSAR";
	/**
	 * These two are resolved at load, in the middle of a run of keys; the field after them is a
	 * key again.
	 */
	public static final String MSG_ACTUACION_DESGLOSADA_OK				= obtenerMensaje("MSG_ACTUACION_DESGLOSADA_OK");
	public static final String MSG_ERROR_FIRMAR_ACTUACION_FOLIOS_NO_DESGLOSADOS = obtenerMensaje("MSG_ERROR_FIRMAR_ACTUACION_FOLIOS_NO_DESGLOSADOS");
	public static final String MSG_ERROR_NO_SE_PUDO_DETECTAR_DESTINO 	= "MSG_ERROR_NO_SE_PUDO_DETECTAR_DESTINO";
	public static final String MSG_DENUNCIA_1				= "MSG_DENUNCIA_1";
	public static final String MSG_DENUNCIA_2				= "MSG_DENUNCIA_2";
	public static final String MSG_DENUNCIA_3				= "MSG_DENUNCIA_3";
	public static final String MSG_RESPUESTA_DENUNCIA		= "MSG_RESPUESTA_DENUNCIA";
	public static final String MSG_FECHA_DESDE_ANTERIOR_ACTUAL = "MSG_FECHA_DESDE_ANTERIOR_ACTUAL";
	public static final String MSG_FECHA_HASTA_ANTERIOR_DESDE = "MSG_FECHA_HASTA_ANTERIOR_DESDE";
	public static final String MSG_USUARIO_SELECCIONADO_YA_AUSENTE = "MSG_USUARIO_SELECCIONADO_YA_AUSENTE";
	public static final String MSG_INGRESAR_USUARIO_MARCAR_AUSENTE = "MSG_INGRESAR_USUARIO_MARCAR_AUSENTE";
	public static final String MSG_FECHA_DESDE_VACIA = "MSG_FECHA_DESDE_VACIA";
	public static final String MSG_USUARIO_YA_EN_LISTA  			= "MSG_USUARIO_YA_EN_LISTA";
	public static final String MSG_SELECCIONAR_USUARIO_A_AUTORIZAR  = "MSG_SELECCIONAR_USUARIO_A_AUTORIZAR";
	public static final String MSG_SELECCIONAR_TIPO_ACTUACION_Y_USUARIO_AUTORIZANTE = "MSG_SELECCIONAR_TIPO_ACTUACION_Y_USUARIO_AUTORIZANTE";
	public static final String MSG_USUARIO_AUTORIZANTE_NO_PUEDE_PERTENECER_A_SU_GRUPO_DE_USUARIOS_AUTORIZADOS  = "MSG_USUARIO_AUTORIZANTE_NO_PUEDE_PERTENECER_A_SU_GRUPO_DE_USUARIOS_AUTORIZADOS";
	public static final String MSG_SELECCIONAR_DOS_DESTINATARIOS = "MSG_SELECCIONAR_DOS_DESTINATARIOS";
	public static final String MSG_EXPEDIENTE_EN_BANDEJA_DE_ENTRADA  = "MSG_EXPEDIENTE_EN_BANDEJA_DE_ENTRADA";
	/**
	 * Resolved at load, while the consultation texts right after it are keys, one of them split
	 * into _1 and _2 parts.
	 */
	public static final String MSG_INCORPORACION_DE_CONSULTA = obtenerMensaje("MSG_INCORPORACION_DE_CONSULTA");
	public static final String MSG_CONSULTA_RECIBIDA_1 = "MSG_CONSULTA_RECIBIDA_1";
	public static final String MSG_CONSULTA_RECIBIDA_2 = "MSG_CONSULTA_RECIBIDA_2";
	public static final String MSG_RESPUESTA_CONSULTA = "MSG_RESPUESTA_CONSULTA";
	public static final String MSG_TEXTO_ACTUACION_3_CARACTERES = "MSG_TEXTO_ACTUACION_3_CARACTERES";
	public static final String MSG_TEXTO_ASUNTO_TRES_CARACTERES = "MSG_TEXTO_ASUNTO_TRES_CARACTERES";
	public static final String MSG_ERROR_ENCONTRAR_TIPO_ACTUACION = "MSG_ERROR_ENCONTRAR_TIPO_ACTUACION";
	
	/**
	 * The resolved text has every "|" character removed before it is stored, so a resource value
	 * "A|B|C" becomes "ABC". No other character is touched, and the version with separators is not
	 * kept anywhere in this class.
	 */
	public static final String FORMS_INICIALES_HEADER			= obtenerMensaje("FORMS_INICIALES_HEADER").replace("|", "");
	public static final String MSG_ERROR_CONV_FORMS = "MSG_ERROR_CONV_FORMS";
	public static final String MSG_SELECCIONAR_OFICINA_ORIGEN 	= "MSG_SELECCIONAR_OFICINA_ORIGEN";
	public static final String MSG_ERROR_UE_NULL 			= "MSG_ERROR_UE_NULL";
	
	public static final String MSG_VUELTA_A_RUTA					= "MSG_VUELTA_A_RUTA";
	public static final String MSG_QUITAR_NODO_DISTRIBUCION			= "MSG_QUITAR_NODO_DISTRIBUCION";
	public static final String MSG_AGREGAR_NODO_DISTRIBUCION		= "MSG_AGREGAR_NODO_DISTRIBUCION";
	
	public static final String MSG_ERROR_PARAMETER_NOT_FOUND 	= "MSG_ERROR_PARAMETER_NOT_FOUND";
	
	public static final String MSG_ERROR_ANIO_MAYOR_INICIAL		= "MSG_ERROR_ANIO_MAYOR_INICIAL";
	public static final String MSG_ERROR_SEC_MAYOR_INICIAL		= "MSG_ERROR_SEC_MAYOR_INICIAL";
	public static final String MSG_ERROR_INCISO_IGUAL_ACTUAL	= "MSG_ERROR_INCISO_IGUAL_ACTUAL";
	public static final String MSG_EXP_A_AGREGAR_TIENE_HIJOS	= "MSG_EXP_A_AGREGAR_TIENE_HIJOS";
	public static final String MSG_EXP_A_AGREGAR_TIENE_HIJOS_NRO_EXP = "MSG_EXP_A_AGREGAR_TIENE_HIJOS_NRO_EXP";
	public static final String MSG_EXP_A_AGREGAR_FALTAN_ELEMENTOS_FISICOS = "MSG_EXP_A_AGREGAR_FALTAN_ELEMENTOS_FISICOS";
	public static final String MSG_TEXTO_NOMBREPFJ_3_CARACTERES = "MSG_TEXTO_NOMBREPFJ_3_CARACTERES";
	public static final String MSG_EXPEDIENTE_SIN_ARCHIVOS = "MSG_EXPEDIENTE_SIN_ARCHIVOS";
	
	public static final String MSG_INGRESAR_NRO_EXISTENTE = "MSG_INGRESAR_NRO_EXISTENTE";
	public static final String MSG_NRO_EXPEDIENTE_INVALIDO = "MSG_NRO_EXPEDIENTE_INVALIDO";
	
	public static final String MSG_ERROR_ALARMA_INGRESAR_FECHA = "MSG_ERROR_ALARMA_INGRESAR_FECHA";
	public static final String MSG_ERROR_ATRASO_INGRESAR_FECHA = "MSG_ERROR_ATRASO_INGRESAR_FECHA";
	public static final String MSG_ERROR_FECHA_ALARMA_MAYOR_FECHA_ATRASO = "MSG_ERROR_FECHA_ALARMA_MAYOR_FECHA_ATRASO";
	public static final String MSG_EXITO_ALARMA_CONF_CORRECTAMENTE = "MSG_EXITO_ALARMA_CONF_CORRECTAMENTE";
	public static final String MSG_INGRESAR_NRO_EXPEDIENTE = "MSG_INGRESAR_NRO_EXPEDIENTE";
	public static final String MSG_EXPEDIENTES_DEL_USUARIO = "MSG_EXPEDIENTES_DEL_USUARIO";
	
	public static final String MSG_INGRESAR_MOTIVO_MODIF_CARATULA = "MSG_INGRESAR_MOTIVO_MODIF_CARATULA";
	public static final String MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL = "MSG_NO_SELECCIONAR_EXPEDIENTE_ACTUAL";
	public static final String MSG_EXPEDIENTE_NO_EN_FIRMA = "MSG_EXPEDIENTE_NO_EN_FIRMA";
	public static final String MSG_NRO_EXPEDIENTE_NO_EXISTE = "MSG_NRO_EXPEDIENTE_NO_EXISTE";
	public static final String MSG_SELECCIONAR_TIPO_EXPEDIENTE = "MSG_SELECCIONAR_TIPO_EXPEDIENTE";
	public static final String MSG_EXPEDIENTE = "MSG_EXPEDIENTE";
	
	public static final String MSG_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_FIRMA = "MSG_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_FIRMA";
	public static final String MSG_NO_POSIBLE_MODIFICAR_ACTUACION_PASE_FIRMA = "MSG_NO_POSIBLE_MODIFICAR_ACTUACION_PASE_FIRMA";
	
	public static final String MSG_ERROR_TAREA_TOMADA_OTRO_USR         = "MSG_ERROR_TAREA_TOMADA_OTRO_USR";
	public static final String MSG_ERROR_TAREA_LIBERADA_OTRO_USR       = "MSG_ERROR_TAREA_LIBERADA_OTRO_USR";
	public static final String MSG_ERROR_VERSION_INCORRECTA_PARA_MOD   = "MSG_ERROR_VERSION_INCORRECTA_PARA_MOD";
	public static final String MSG_ERROR_NO_MOD_LUEGO_DE_REC_ARTEE     = "MSG_ERROR_NO_MOD_LUEGO_DE_REC_ARTEE";
	
	/**
	 * MSG_ACCION_DEVOLVER is the only resolved field in this run of pass and undo messages; the
	 * fields on both sides of it are keys.
	 */
	public static final String MSG_ACCION_DEVOLVER                     = obtenerMensaje("MSG_ACCION_DEVOLVER");
	public static final String MSG_EXPEDIENTE_PASADOS					= "MSG_EXPEDIENTE_PASADOS";
	public static final String MSG_EXPEDIENTE_PASADOS_NO_TODOS			= "MSG_EXPEDIENTE_PASADOS_NO_TODOS";
	public static final String MSG_NO_SE_PUEDE_DESHACER_POR_VERSION     = "MSG_NO_SE_PUEDE_DESHACER_POR_VERSION";
	public static final String MSG_NO_SE_PUEDE_DESHACER_POR_TOMADO      = "MSG_NO_SE_PUEDE_DESHACER_POR_TOMADO";
	public static final String MSG_NO_SE_PUEDE_DESHACER_POR_CANCELADOS  = "MSG_NO_SE_PUEDE_DESHACER_POR_CANCELADOS";
	public static final String MSG_NO_SE_PUEDE_DESHACER_POR_ARCHIVADO   = "MSG_NO_SE_PUEDE_DESHACER_POR_ARCHIVADO";
	public static final String MSG_NO_SE_PUEDE_DESHACER_POR_FIRMA       = "MSG_NO_SE_PUEDE_DESHACER_POR_FIRMA";
	public static final String MSG_EXPEDIENTE_MODIFICADO_CORRECTAMENTE  = "MSG_EXPEDIENTE_MODIFICADO_CORRECTAMENTE";
	public static final String MSG_YA_NO_PERTENECE_AL_ORGANIGRAMA       = "MSG_YA_NO_PERTENECE_AL_ORGANIGRAMA";
	public static final String MSG_SELECCIONAR_OFICINA_ACTUAL          = "MSG_SELECCIONAR_OFICINA_ACTUAL";
	/**
	 * Resolved at load despite its EXC_ prefix; the few fields after it are keys, up to
	 * MSG_EXPEDIENTE_FINALIZO.
	 */
	public static final String EXC_FILTROS_VACIOS_CONSULTA_GLOBAL 		= obtenerMensaje("EXC_FILTROS_VACIOS_CONSULTA_GLOBAL");
	public static final String MSG_CODIGO_QR_NO_VALIDO = "MSG_CODIGO_QR_NO_VALIDO";
	public static final String MSG_ERROR_AL_BUSCAR_ARCHIVO = "MSG_ERROR_AL_BUSCAR_ARCHIVO";
	public static final String MSG_ERROR_AL_DESCARGAR_IMAGEN = "MSG_ERROR_AL_DESCARGAR_IMAGEN";
	public static final String MSG_ERROR_AL_LEER_DATOS = "MSG_ERROR_AL_LEER_DATOS";
	public static final String MSG_NO_SE_ENCONTRO_EXPEDIENTE = "MSG_NO_SE_ENCONTRO_EXPEDIENTE";
	/**
	 * Resolved at load; the deadline (plazos) keys that follow are all literals.
	 */
	public static final String MSG_EXPEDIENTE_FINALIZO = obtenerMensaje("MSG_EXPEDIENTE_FINALIZO");
	public static final String MSG_PROCESO_NO_ENCONTRADO = "MSG_PROCESO_NO_ENCONTRADO";
	public static final String MSG_UO_YA_EXISTE_UO = "MSG_UO_YA_EXISTE_UO";
	public static final String MSG_PLAZOS_TIPO_EXP_DEFAULT	 		= "MSG_PLAZOS_TIPO_EXP_DEFAULT";
	public static final String MSG_PLAZOS_TIPO_ACT_DEFAULT	 		= "MSG_PLAZOS_TIPO_ACT_DEFAULT";
	public static final String MSG_PLAZO_MAIL_SUBJECT_EXP_ATRASO 	= "MSG_PLAZO_MAIL_SUBJECT_EXP_ATRASO";
	public static final String MSG_PLAZO_MAIL_SUBJECT_EXP_ALARMA 	= "MSG_PLAZO_MAIL_SUBJECT_EXP_ALARMA";
	public static final String MSG_PLAZO_MAIL_SUBJECT_ACT_ATRASO 	= "MSG_PLAZO_MAIL_SUBJECT_ACT_ATRASO";
	public static final String MSG_PLAZO_MAIL_SUBJECT_ACT_ALARMA 	= "MSG_PLAZO_MAIL_SUBJECT_ACT_ALARMA";
	public static final String MSG_PLAZOS_NAME_NOT_FOUND			= "MSG_PLAZOS_NAME_NOT_FOUND";
	public static final String MSG_PLAZOS_NAME_NOT_REPEAT			= "MSG_PLAZOS_NAME_NOT_REPEAT";
	public static final String MSG_PLAZOS_DIAS_HORAS_NOT_NULL		= "MSG_PLAZOS_DIAS_HORAS_NOT_NULL";
	public static final String MSG_PLAZOS_SEL_ONE_NOT_TYPE			= "MSG_PLAZOS_SEL_ONE_NOT_TYPE";
	public static final String MSG_PLAZOS_SEL_SOMEONE_TO_NOTIF		= "MSG_PLAZOS_SEL_SOMEONE_TO_NOTIF";
	public static final String MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SEL = "MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ALARMA_SEL";
	public static final String MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SEL = "MSG_PLAZOS_SOLO_UN_PLAZO_DE_TIPO_ATRASO_SEL";

	public static final String MSG_PLAZO_ALARMA_EXP_EXPIRADO		= "MSG_PLAZO_ALARMA_EXP_EXPIRADO";
	public static final String MSG_PLAZO_ATRASO_EXP_EXPIRADO		= "MSG_PLAZO_ATRASO_EXP_EXPIRADO";
	public static final String MSG_PLAZO_ALARMA_ACT_EXPIRADO		= "MSG_PLAZO_ALARMA_ACT_EXPIRADO";
	public static final String MSG_PLAZO_ATRASO_ACT_EXPIRADO		= "MSG_PLAZO_ATRASO_ACT_EXPIRADO";
	
	public static final String MSG_PLAZO_SEL_TIPO_EXP				= "MSG_PLAZO_SEL_TIPO_EXP";
	public static final String MSG_PLAZOS_CONF_EXITOSAMENTE			= "MSG_PLAZOS_CONF_EXITOSAMENTE";
	public static final String MSG_HORAS_NOT_DECIMAL				= "MSG_HORAS_NOT_DECIMAL";
	public static final String MSG_DIAS_NOT_DECIMAL					= "MSG_DIAS_NOT_DECIMAL";
	public static final String MSG_PLAZOS_EXP_ESPERANDO_FIRMA	 	= "MSG_PLAZOS_EXP_ESPERANDO_FIRMA";
	
	public static final String MSG_EXPEDIENTE_ARCHIVADO	 	= "MSG_EXPEDIENTE_ARCHIVADO";
	public static final String MSG_EXPEDIENTE_DESARCHIVADO	= "MSG_EXPEDIENTE_DESARCHIVADO";
	public static final String MSG_EXPEDIENTE_SIN_ACTUACION	= "MSG_EXPEDIENTE_SIN_ACTUACION";
	public static final String MSG_EXPEDIENTE_A_ARCHIVAR	= "MSG_EXPEDIENTE_A_ARCHIVAR";
	/*Reserva de numeros de expediente*/
	public static final String MSG_RESERVA_A\u00d1O_NOT_FOUND	= "MSG_RESERVA_A\u00d1O_NOT_FOUND";
	public static final String MSG_RESERVA_INCISO_NOT_FOUND	= "MSG_RESERVA_INCISO_NOT_FOUND";
	public static final String MSG_RESERVA_UE_NOT_FOUND	= "MSG_RESERVA_UE_NOT_FOUND";
	public static final String MSG_RESERVA_MOTIVO_NOT_FOUND	= "MSG_RESERVA_MOTIVO_NOT_FOUND";
	public static final String MSG_RESERVA_CANT_MAYOR_CERO	= "MSG_RESERVA_CANT_MAYOR_CERO";
	public static final String MSG_RESERVA_MAX_CANT	= "MSG_RESERVA_MAX_CANT";
	public static final String MSG_RESERVA_INGRESAR_GRUPOS	= "MSG_RESERVA_INGRESAR_GRUPOS";
	/**
	 * In the reservation group, only this field and MSG_RESERVA_CONFIRMAR are resolved at load;
	 * every other reservation field is a key equal to its own name.
	 */
	public static final String MSG_RESERVA_EMAIL_INCORRECTO	= obtenerMensaje("MSG_RESERVA_EMAIL_INCORRECTO");
	public static final String MSG_RESERVA_GRUPO_NOT_NOT_FOUND	= "MSG_RESERVA_GRUPO_NOT_NOT_FOUND";
	public static final String MSG_RESERVA_NOT_SEL	= "MSG_RESERVA_NOT_SEL";
	public static final String MSG_RESERVA_REALIZADA_CON_EXITO	= "MSG_RESERVA_REALIZADA_CON_EXITO";
	public static final String MSG_RESERVA_MODIFICADA_CON_EXITO	= "MSG_RESERVA_MODIFICADA_CON_EXITO";
	public static final String MSG_RESERVA_SEQ_NO_EXISTE	= "MSG_RESERVA_SEQ_NO_EXISTE";
	public static final String MSG_RESERVA_SEQ_NO_NEXT	= "MSG_RESERVA_SEQ_NO_NEXT";
	public static final String MSG_RESERVA_CONFIRMAR	= obtenerMensaje("MSG_RESERVA_CONFIRMAR");
	public static final String MSG_RESERVA_NRO_NO_RESERVADO	= "MSG_RESERVA_NRO_NO_RESERVADO";
	public static final String MSG_RESERVA_NRO_NO_DISPONIBLE	= "MSG_RESERVA_NRO_NO_DISPONIBLE";
	public static final String MSG_RESERVA_NRO_NO_PERMISOS	= "MSG_RESERVA_NRO_NO_PERMISOS";
	public static final String MSG_RESERVA_NOTIFICACION	= "MSG_RESERVA_NOTIFICACION";
	public static final String MSG_RESERVA_NOTIFICACION_SUBJECT	= "MSG_RESERVA_NOTIFICACION_SUBJECT";
	
	public static final String MSG_RESERVA_USER_NO_TIENE_RESERVAS = "MSG_RESERVA_USER_NO_TIENE_RESERVAS";
		
	// Import Manual FIEE
	public static final String MSG_EXCEPCION_IMPORT_MANUAL_SIN_MESA_ENTRADA = "MSG_EXCEPCION_IMPORT_MANUAL_SIN_MESA_ENTRADA";
	public static final String MSG_EXCEPCION_IMPORT_MANUAL_SIN_ARCHIVO = "MSG_EXCEPCION_IMPORT_MANUAL_SIN_ARCHIVO";
	public static final String MSG_EXCEPCION_IMPORT_CANT_ACT_CERO = "MSG_EXCEPCION_IMPORT_CANT_ACT_CERO";
	public static final String MSG_IMPORT_MANUAL_RECIBIO_EXITOSAMENTE_FIEE = "MSG_IMPORT_MANUAL_RECIBIO_EXITOSAMENTE_FIEE";
	public static final String MSG_EXCEPCION_ERROR_CONEXION_ARTEE = "MSG_EXCEPCION_ERROR_CONEXION_ARTEE";
	public static final String MSG_EXCEPCION_ERROR_CONEXION_ARTEE_ENVIO_FIEE = "MSG_EXCEPCION_ERROR_CONEXION_ARTEE_ENVIO_FIEE";
	public static final String MSG_EXCEPCION_ERROR_MAL_FORMATO_NRO_EXPEDIENTE_FIEE = "MSG_EXCEPCION_ERROR_MAL_FORMATO_NRO_EXPEDIENTE_FIEE";
	public static final String MSG_EXCEPCION_ERROR_GENERANDO_ARCHIVO_FIEE = "MSG_EXCEPCION_ERROR_GENERANDO_ARCHIVO_FIEE";
	public static final String MSG_EXPORT_ENVIO_EXITOSO_FIEE = "MSG_EXPORT_ENVIO_EXITOSO_FIEE";
	public static final String MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR = "MSG_EXCEPCION_ERROR_FIRMA_AG_SERVIDOR";
	public static final String MSG_EXCEPCION_ERROR_NUM_EXP_NO_ELEGIDO = "MSG_EXCEPCION_ERROR_NUM_EXP_NO_ELEGIDO";
	public static final String MSG_EXCEPCION_ERROR_OBT_EXP_SEGUN_NUMERO = "MSG_EXCEPCION_ERROR_OBT_EXP_SEGUN_NUMERO";
	public static final String MSG_EXCEPCION_ERROR_AVANZAR_PROCESO_EXP = "MSG_EXCEPCION_ERROR_AVANZAR_PROCESO_EXP";
	public static final String MSG_ESTADO_LISTO_PARA_RECIBIR_EN_PAPEL = "MSG_ESTADO_LISTO_PARA_RECIBIR_EN_PAPEL";
	public static final String MSG_EXCEPCION_ERROR_VALIDACION_TIENE_ACORDONADOS = "MSG_EXCEPCION_ERROR_VALIDACION_TIENE_ACORDONADOS";
	public static final String MSG_EXCEPCION_ERROR_VALIDACION_TIENE_DOC_FISICA = "MSG_EXCEPCION_ERROR_VALIDACION_TIENE_DOC_FISICA";
	public static final String MSG_ERROR_DIRECTORIO_TMP_NO_DISPONIBLE = "MSG_ERROR_DIRECTORIO_TMP_NO_DISPONIBLE";
	public static final String MSG_ERROR_SIN_PRIMERA_OFICINA_AL_CREAR_EXPEDIENTE = "MSG_ERROR_SIN_PRIMERA_OFICINA_AL_CREAR_EXPEDIENTE";
	public static final String MSG_ERROR_TAM_MAX_DIGITOS_UE = "MSG_ERROR_TAM_MAX_DIGITOS_UE";
	public static final String MSG_ERROR_UE_VACIA = "MSG_ERROR_UE_VACIA";
	public static final String MSG_ERROR_NRO_EXPEDIENTE_VACIO = "MSG_ERROR_NRO_EXPEDIENTE_VACIO";
	public static final String MSG_ERROR_CORRELATIVO_NEGATIVO = "MSG_ERROR_CORRELATIVO_NEGATIVO";
	public static final String MSG_ERROR_EXISTE_EXP_CON_ESA_NUMERACION = "MSG_ERROR_EXISTE_EXP_CON_ESA_NUMERACION";
	
	public static final String MSG_ERROR_CONEXION_BD = "MSG_ERROR_CONEXION_BD"; 
	public static final String MSG_ERROR_ANIO_EXPEDIENTE_VACIO = "MSG_ERROR_ANIO_EXPEDIENTE_VACIO";
	public static final String MSG_ERROR_OBTENER_OFICINA_DESTINO_PASE = "MSG_ERROR_OBTENER_OFICINA_DESTINO_PASE";
	
	public static final String MSG_CAMBIO_DOC_FISICO_DE_SI_A_NO = "MSG_CAMBIO_DOC_FISICO_DE_SI_A_NO";
	public static final String MSG_CAMBIO_DOC_FISICO_DE_NO_A_SI = "MSG_CAMBIO_DOC_FISICO_DE_NO_A_SI";
	public static final String MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO =  "MSG_ERROR_NUM_FOLIO_DEBE_SER_NUMERICO";
	public static final String MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF = "MSG_ERROR_SIN_FIRMAS_PREVIAS_PARA_FF";
	public static final String MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO = "MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO";
	public static final String MSG_ERROR_ESCRIBIR_REMITO_EN_DISCO = "MSG_ERROR_ESCRIBIR_REMITO_EN_DISCO";
		
	public static final String MSG_INFO_EXP_CONF_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL =  "MSG_INFO_EXP_CONF_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL";
	public static final String MSG_HTML_ACT_ANTERIOR_ACEPTADA_POR_PF =  "MSG_HTML_ACT_ANTERIOR_ACEPTADA_POR_PF";
	public static final String MSG_HTML_ACT_ANTERIOR_NO_ACEPTADA_POR_PF =  "MSG_HTML_ACT_ANTERIOR_NO_ACEPTADA_POR_PF";
	
	public static final String MSG_ERROR_USUARIO_SIN_OFICINAS_ASIGNADAS = "MSG_ERROR_USUARIO_SIN_OFICINAS_ASIGNADAS";
	
	public static final String MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_ORG_EXT = "MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_ORG_EXT";
	public static final String MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_MASIVO = "MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_PASE_MASIVO";
	public static final String MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_AG = "MSG_ERROR_NO_POSIBLE_DEVOLVER_LUEGO_DE_AG";
	
	public static final String MSG_ERROR_ELEGIR_OE_PARA_PASE_A_ARTEE = "MSG_ERROR_ELEGIR_OE_PARA_PASE_A_ARTEE";
	public static final String MSG_ERROR_ELEGIR_ME_PARA_PASE_A_ARTEE = "MSG_ERROR_ELEGIR_ME_PARA_PASE_A_ARTEE";
	
	public static final String MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT = "MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT";
	public static final String MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT_PUES_ES_USADO = "MSG_ERROR_NO_SE_PUEDE_BORRAR_TIPO_TIT_PUES_ES_USADO";
	public static final String MSG_ERROR_TITULAR_INVALIDO = "MSG_ERROR_TITULAR_INVALIDO";
	public static final String MSG_ERROR_NO_SE_PUEDE_BORRAR_TITULAR_PUES_ES_USADO = "MSG_ERROR_NO_SE_PUEDE_BORRAR_TITULAR_PUES_ES_USADO";
	public static final String MSG_ERROR_PM_SELECCIONAR_MINIMO_EXPEDIENTE = "MSG_ERROR_PM_SELECCIONAR_MINIMO_EXPEDIENTE";
	public static final String MSG_ERROR_PM_SELECCIONAR_MAXIMO_EXPEDIENTE =  "MSG_ERROR_PM_SELECCIONAR_MAXIMO_EXPEDIENTE";
	public static final String MSG_ERROR_PM_INGRESAR_TEXTO_ACTUACION = "MSG_ERROR_PM_INGRESAR_TEXTO_ACTUACION";
	public static final String MSG_ERROR_PM_EXPEDIENTE_NO_ENCONTRADO = "MSG_ERROR_PM_EXPEDIENTE_NO_ENCONTRADO";
	public static final String MSG_ERROR_PM_EXPEDIENTE_SIN_FIRMAS_PREVIAS = "MSG_ERROR_PM_EXPEDIENTE_SIN_FIRMAS_PREVIAS";
	public static final String MSG_ERROR_PM_EXPEDIENTE_INCONSISTENCIA_FIRMAS_PREVIAS = "MSG_ERROR_PM_EXPEDIENTE_INCONSISTENCIA_FIRMAS_PREVIAS";
	public static final String MSG_ERROR_PM_DIRECTORIO_TEMPORAL = "MSG_ERROR_PM_DIRECTORIO_TEMPORAL";
	public static final String MSG_ERROR_PM_ERROR_CON_EXPEDIENTE = "MSG_ERROR_PM_ERROR_CON_EXPEDIENTE";
	public static final String MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA = "MSG_ERROR_PM_VOLVER_ELEGIR_OFICINA";
	public static final String MSG_ERROR_OFICINA_ORIGEN_NO_SELECCIONADA_CREACION_EXPEDIENTE = "MSG_ERROR_OFICINA_ORIGEN_NO_SELECCIONADA_CREACION_EXPEDIENTE";	
	public static final String MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DP = "MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DP";
	public static final String MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DEVOLVER = "MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_DEVOLVER";
	public static final String MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_PM = "MSG_ERROR_NO_POSIBLE_DESHACER_PASE_LUEGO_DE_PM";	
	public static final String MSG_EXITO_DESHACER_PASE_CORRECTO = "MSG_EXITO_DESHACER_PASE_CORRECTO";
	public static final String MSG_FRACASO_DESHACER_PASE_CORRECTO = "MSG_FRACASO_DESHACER_PASE_CORRECTO";
	public static final String MSG_EXITO_DESHACER_PASE_CORRECTO_CON_EXP_NO_PASADOS = "MSG_EXITO_DESHACER_PASE_CORRECTO_CON_EXP_NO_PASADOS";
	public static final String MSG_ERROR_VERSION_ACTUACION_NO_PERMITE_DESHACER = "MSG_ERROR_VERSION_ACTUACION_NO_PERMITE_DESHACER";
	public static final String MSG_ERROR_ELIMINARIA_CARATULA_ROLLBACK = "MSG_ERROR_ELIMINARIA_CARATULA_ROLLBACK";
	public static final String MSG_ERROR_ROLLBACK_EXPEDIENTE_NUEVOS_FOLIOS = "MSG_ERROR_ROLLBACK_EXPEDIENTE_NUEVOS_FOLIOS";
	public static final String MSG_ERROR_ROLLBACK_EXPEDIENTE_ORGANISMO_EXTERNO = "MSG_ERROR_ROLLBACK_EXPEDIENTE_ORGANISMO_EXTERNO";
	public static final String MSG_UO_RO_VACIO = "MSG_UO_RO_VACIO";
	public static final String MSG_UO_CERTIFICADO_VACIO = "MSG_UO_CERTIFICADO_VACIO";
	public static final String MSG_AD_GT_VACIO = "MSG_AD_GT_VACIO";
	public static final String MSG_AD_MESA_ENTRADA_VACIO = "MSG_AD_MESA_ENTRADA_VACIO";
	public static final String MSG_USER_NO_PERTENECE_UO = "MSG_USER_NO_PERTENECE_UO";
	public static final String MSG_ERROR_OBTENER_OFICINA_OE = "MSG_ERROR_OBTENER_OFICINA_OE";
	public static final String MSG_ACCESO_NO_AUTORIZADO_VER_DOCUMENTO = "MSG_ACCESO_NO_AUTORIZADO_VER_DOCUMENTO";
	public static final String MSG_ACCESO_OFICINAS_AUTORIZADAS = "MSG_ACCESO_OFICINAS_AUTORIZADAS";
	public static final String MSG_ACCESO_SOLO_USUARIO_ACTUAL = "MSG_ACCESO_SOLO_USUARIO_ACTUAL";
	public static final String MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA = "MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA";
	public static final String MSG_ERROR_VINC_CARATULA_DESBLOQUEADA = "MSG_ERROR_VINC_CARATULA_DESBLOQUEADA";
	public static final String MSG_ERROR_INC_PAR_MIN_ACTUACIONES = "MSG_ERROR_INC_PAR_MIN_ACTUACIONES";
	public static final String MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE = "MSG_ERROR_VINC_SIN_NUMERO_EXPEDIENTE";
	public static final String MSG_ERROR_INC_PAR_SELECCIONAR_NUM_EXP = "MSG_ERROR_INC_PAR_SELECCIONAR_NUM_EXP";
	public static final String MSG_ERROR_INC_PAR_EXPEDIENTE_CONFIDENCIAL = "MSG_ERROR_INC_PAR_EXPEDIENTE_CONFIDENCIAL";
	public static final String MSG_ERROR_INC_PAR_EXPEDIENTE_ACTUACIONES_MINIMAS = "MSG_ERROR_INC_PAR_EXPEDIENTE_ACTUACIONES_MINIMAS";
	public static final String MSG_INFO_INC_PAR_EXPEDIENTE_ACTUACIONES_YA_INCORPORADAS = "MSG_INFO_INC_PAR_EXPEDIENTE_ACTUACIONES_YA_INCORPORADAS";
	public static final String MSG_INFO_PASE_FIRMA_USUARIOS_SELECCIONADOS_REPETIDOS = "MSG_INFO_PASE_FIRMA_USUARIOS_SELECCIONADOS_REPETIDOS";
	public static final String MSG_ERROR_CONF_ACT_AGREGAR_USUARIO = "MSG_ERROR_CONF_ACT_AGREGAR_USUARIO";
	public static final String MSG_EXITO_LIBERACION_CORRECTA_EXP = "MSG_EXITO_LIBERACION_CORRECTA_EXP";
	public static final String MSG_ERROR_LIBERACION_EXP_YA_LIBRE = "MSG_ERROR_LIBERACION_EXP_YA_LIBRE";
	public static final String MSG_EXITO_DEVOLVER_EXP = "MSG_EXITO_DEVOLVER_EXP";
	public static final String MSG_EXITO_TOMAR_EXP = "MSG_EXITO_TOMAR_EXP";
	public static final String MSG_ERROR_SELECCIONAR_UN_REGISTRO_PARA_ACCION = "MSG_ERROR_SELECCIONAR_UN_REGISTRO_PARA_ACCION";
	public static final String MSG_ERROR_ELIMINAR_FILAS_GRILLA_CAMBIO_DOC_FISICA = "MSG_ERROR_ELIMINAR_FILAS_GRILLA_CAMBIO_DOC_FISICA";
	/**
	 * Breaks the MSG_ prefix pattern but is still a key equal to its field name.
	 */
	public static final String LBL_BOTON_DESCARGA = "LBL_BOTON_DESCARGA";
	public static final String MSG_ERROR_OBTENER_CARATULA_ACTUAL = "MSG_ERROR_OBTENER_CARATULA_ACTUAL";
	public static final String MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO = "MSG_ERROR_NUM_DOC_FISICA_DEBE_SER_NUMERICO";
	
	public static final String MSG_ERROR_REG_CAR_OTRO_USUARIO_CAPTURO_TAREA = "MSG_ERROR_REG_CAR_OTRO_USUARIO_CAPTURO_TAREA";
	public static final String MSG_ERROR_REG_CAR_TAREA_LIBERADA = "MSG_ERROR_REG_CAR_TAREA_LIBERADA";
	public static final String MSG_ERROR_REG_CAR_INGRESAR_DESCR_DOC_FISICO = "MSG_ERROR_REG_CAR_INGRESAR_DESCR_DOC_FISICO";
	public static final String MSG_ERROR_REG_CAR_INGRESAR_TIPO_EXP = "MSG_ERROR_REG_CAR_INGRESAR_TIPO_EXP";
	public static final String MSG_ERROR_REG_CAR_INGRESAR_ASUNTO = "MSG_ERROR_REG_CAR_INGRESAR_ASUNTO";
	public static final String MSG_ERROR_REG_CAR_INGRESAR_OF_ACTUAL = "MSG_ERROR_REG_CAR_INGRESAR_OF_ACTUAL";
	public static final String MSG_ERROR_REG_CAR_CAMPOS_DESBLOQUEADOS = "MSG_ERROR_REG_CAR_CAMPOS_DESBLOQUEADOS";
	
	public static final String MSG_ERROR_BORRAR_UE_CON_DEPENDENCIA = "MSG_ERROR_BORRAR_UE_CON_DEPENDENCIA";
	public static final String MSG_ERROR_GT_NO_EXISTE_GRUPO = "MSG_ERROR_GT_NO_EXISTE_GRUPO";
	public static final String MSG_INFO_GT_USUARIOS_NO_AGREGADOS = "MSG_INFO_GT_USUARIOS_NO_AGREGADOS";
	public static final String MSG_ERROR_PERFIL_NO_EXISTE_PERFIL = "MSG_ERROR_PERFIL_NO_EXISTE_PERFIL";
	public static final String MSG_INFO_PERFIL_USUARIOS_NO_AGREGADOS = "MSG_INFO_PERFIL_USUARIOS_NO_AGREGADOS";
	/**
	 * The key keeps its lower-case "s". Properties and Hashtable keys are case-sensitive, so the
	 * resource entry must use exactly this case.
	 */
	public static final String MSG_ROs_CREADO_EXITOSAMENTE = "MSG_ROs_CREADO_EXITOSAMENTE";
	public static final String MSG_ERROR_QRY_EXHAUSTIVA_ERROR_GENERAR_CONSULTA = "MSG_ERROR_QRY_EXHAUSTIVA_ERROR_GENERAR_CONSULTA";
	public static final String MSG_ERROR_QRY_EXHAUSTIVA_ES_VALIDA_FIRMA = "MSG_ERROR_QRY_EXHAUSTIVA_ES_VALIDA_FIRMA";
	public static final String MSG_ERROR_QRY_EXHAUSTIVA_NO_ES_VALIDA_FIRMA = "MSG_ERROR_QRY_EXHAUSTIVA_NO_ES_VALIDA_FIRMA";	
	public static final String MSG_ERROR_ESTRUCTURA_JERARQUICA_MAL_FORMADA = "MSG_ERROR_ESTRUCTURA_JERARQUICA_MAL_FORMADA";
	public static final String MSG_ERROR_BUSCAR_ASUNTO_EXP_NO_EXISTE = "MSG_ERROR_BUSCAR_ASUNTO_EXP_NO_EXISTE";
	public static final String MSG_ERROR_GET_NRO_EXP_NO_EXISTE_SECUENCIADOR = "MSG_ERROR_GET_NRO_EXP_NO_EXISTE_SECUENCIADOR";
	public static final String MSG_ERROR_CONEXION_BD_COM_ADM = "MSG_ERROR_CONEXION_BD_COM_ADM";
	public static final String MSG_ERROR_INTERACTUANDO_BD_COM_ADM = "MSG_ERROR_INTERACTUANDO_BD_COM_ADM";
	public static final String MSG_ERROR_CARATULA_NO_BLOQUEADA_CONFIRMAR_ACTUACION = "MSG_ERROR_CARATULA_NO_BLOQUEADA_CONFIRMAR_ACTUACION";
	
	public static final String MSG_ERROR_REGENERAR_CARATULA_FIEE_CONFIRMAR_ACTUACION = "MSG_ERROR_REGENERAR_CARATULA_FIEE_CONFIRMAR_ACTUACION";
	public static final String MSG_ERROR_FIEE_REC_OFICINA_NO_ELEGIDA = "MSG_ERROR_FIEE_REC_OFICINA_NO_ELEGIDA";	
	public static final String MSG_ERROR_FIEE_REC_EXP_NO_ENCONTRADO = "MSG_ERROR_FIEE_REC_EXP_NO_ENCONTRADO";
	public static final String MSG_ERROR_FIEE_REC_NO_ENCUENTRA_CARATULA_EXP = "MSG_ERROR_FIEE_REC_NO_ENCUENTRA_CARATULA_EXP";
	public static final String MSG_ERROR_FIEE_REC_ASUNTO_NO_INGRESADO_NUEVA_CARATULA = "MSG_ERROR_FIEE_REC_ASUNTO_NO_INGRESADO_NUEVA_CARATULA";
	public static final String MSG_ERROR_FIEE_REC_PROCESO_NO_REINICIADO = "MSG_ERROR_FIEE_REC_PROCESO_NO_REINICIADO";
	public static final String MSG_ERROR_FIEE_REC_EXPEDIENTE_ACTIVO =  "MSG_ERROR_FIEE_REC_EXPEDIENTE_ACTIVO";
	public static final String MSG_ERROR_FIEE_REC_EXPEDIENTE_ARCHIVADO =  "MSG_ERROR_FIEE_REC_EXPEDIENTE_ARCHIVADO";
	public static final String MSG_ERROR_FIEE_REC_EXPEDIENTE_EN_ESPERA =  "MSG_ERROR_FIEE_REC_EXPEDIENTE_EN_ESPERA";
	public static final String MSG_ERROR_FIEE_REC_EXPEDIENTE_OTRO_ESTADO =  "MSG_ERROR_FIEE_REC_EXPEDIENTE_OTRO_ESTADO";
	public static final String MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BE =  "MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BE";
	public static final String MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BOEA = "MSG_INFO_FIEE_REC_EXPEDIENTE_EXITO_BOEA";
	public static final String MSG_INFO_OBT_ARTEE_ERROR_OBTENER_MESAS = "MSG_INFO_OBT_ARTEE_ERROR_OBTENER_MESAS";
	public static final String MSG_INFO_OBT_ARTEE_ERROR_OBTENER_EXP = "MSG_INFO_OBT_ARTEE_ERROR_OBTENER_EXP";	
	public static final String MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP = "MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP";
	
	// Respuestas Expediente ARTEE
	public static final String MSG_ERROR_REC_FIEE_RESP_OFICINA_NO_ELEGIDA = "MSG_ERROR_REC_FIEE_RESP_OFICINA_NO_ELEGIDA";
	public static final String MSG_ERROR_REC_FIEE_RESP_ASUNTO_VACIO = "MSG_ERROR_REC_FIEE_RESP_ASUNTO_VACIO";
	public static final String MSG_ERROR_REC_FIEE_RESP_EXP_NO_ENCONTRADO = "MSG_ERROR_REC_FIEE_RESP_EXP_NO_ENCONTRADO";
	public static final String MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_TAREA_DE_FIEE_OE = "MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_TAREA_DE_FIEE_OE";
	public static final String MSG_ERROR_REC_FIEE_RESP_PROCESO_NO_REINICIADO = "MSG_ERROR_REC_FIEE_RESP_PROCESO_NO_REINICIADO";
	public static final String MSG_INFO_REC_FIEE_RESP_EXPEDIENTE_EXITO_BOEA = "MSG_INFO_REC_FIEE_RESP_EXPEDIENTE_EXITO_BOEA";
	public static final String MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_BANDEJA_DE_FIEE_OE = "MSG_ERROR_REC_FIEE_RESP_EXP_NO_EN_BANDEJA_DE_FIEE_OE";
	public static final String MSG_ERROR_REC_FIEE_RESP_EXP_YA_NO_EXISTE = "MSG_ERROR_REC_FIEE_RESP_EXP_YA_NO_EXISTE";
	
	public static final String MSG_ERROR_VAL_FIEE_REC_ERROR_OBTENIENDO_INFO_EXP = "MSG_ERROR_VAL_FIEE_REC_ERROR_OBTENIENDO_INFO_EXP";
	public static final String MSG_INFO_VAL_FIEE_REC_EXP_MENOS_ACT = "MSG_INFO_VAL_FIEE_REC_EXP_MENOS_ACT";
	public static final String MSG_INFO_VAL_FIEE_REC_EXP_FIRMAS_DISTINTAS = "MSG_INFO_VAL_FIEE_REC_EXP_FIRMAS_DISTINTAS";
	public static final String MSG_ERROR_VAL_FIEE_REC_FIRMAS_NO_VALIDAN_DESDE_ARCHIVO = "MSG_ERROR_VAL_FIEE_REC_FIRMAS_NO_VALIDAN_DESDE_ARCHIVO";
	public static final String MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION = "MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION";
	public static final String MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION_2 = "MSG_ERROR_VAL_FIEE_REC_ERROR_VALIDACION_2";
	
	public static final String MSG_ERROR_FIEE_EXP_NO_SE_CREO_ARCHIVO_TMP = "MSG_ERROR_FIEE_EXP_NO_SE_CREO_ARCHIVO_TMP";
	public static final String MSG_ERROR_FIEE_EXP_ARCHIVO_SUPERA_TAM_MAX = "MSG_ERROR_FIEE_EXP_ARCHIVO_SUPERA_TAM_MAX";
	
	public static final String MSG_ERROR_PASE_FIRMA_NO_FIRMO_USUARIO_ACTUANTE = "MSG_ERROR_PASE_FIRMA_NO_FIRMO_USUARIO_ACTUANTE";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_ACT = "MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_ACT";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_FALTA_FF_ACT = "MSG_ERROR_VERIFICAR_FIRMA_FALTA_FF_ACT";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_CAR = "MSG_ERROR_VERIFICAR_FIRMA_FALTA_FIRMA_CAR";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_INCOSISTENCIA_OBTENER_FIRMA = "MSG_ERROR_VERIFICAR_FIRMA_INCOSISTENCIA_OBTENER_FIRMA";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP = "MSG_ERROR_VERIFICAR_FIRMA_FALLA_VALIDACION_EXP";
	public static final String MSG_ERROR_VERIFICAR_FIRMA_VERSION_CARATULA_INCORRECTA = "MSG_ERROR_VERIFICAR_FIRMA_VERSION_CARATULA_INCORRECTA";
	
	public static final String MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION = "MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION";
	public static final String MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION_NRO_EXP = "MSG_ERROR_VALIDACION_FIRMA_ERROR_VALIDACION_NRO_EXP";
	public static final String MSG_ERROR_VALIDACION_FIRMA_NO_HAY_FIRMAS_PREVIAS = "MSG_ERROR_VALIDACION_FIRMA_NO_HAY_FIRMAS_PREVIAS";
	
	public static final String MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_OOC = "MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_OOC";
	public static final String MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_GENERIC = "MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_GENERIC";
	public static final String MSG_ERROR_PDF_CONVERT_ERROR_ABRIR_ARCHIVO_PDF = "MSG_ERROR_PDF_CONVERT_ERROR_ABRIR_ARCHIVO_PDF";
	public static final String MSG_ERROR_PDF_CONVERT_ERROR_CONCAT_ARCHIVO = "MSG_ERROR_PDF_CONVERT_ERROR_CONCAT_ARCHIVO";
	public static final String MSG_ERROR_PDF_CONVERT_ERROR_GENERANDO_CONCAT_GENERIC = "MSG_ERROR_PDF_CONVERT_ERROR_GENERANDO_CONCAT_GENERIC";
	/**
	 * Resolved at load, and the last field in the class fetched through obtenerMensaje; every
	 * field declared after it is a literal.
	 */
	public static final String MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES = obtenerMensaje("MSG_ERROR_KEY_USAGE_CANNOT_USED_FOR_DIGITAL_SIGNATURES");

	public static final String MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA = "MSG_ERROR_FIRMADO_CON_CERTIFICADO_EQUIVOCADA";
	public static final String MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO = "MSG_ERROR_INTENTAR_VALIDAR_FIRMA_GENERICO";
	
	public static final String MSG_FIRMA_IMPORTADA_RECIBIR_FIEE_VALIDACION_ANT = "MSG_FIRMA_IMPORTADA_RECIBIR_FIEE_VALIDACION_ANT";
	
	public static final String MSG_ERROR_INGRESAR_NUMERO_FOLIO_PAPEL = "MSG_ERROR_INGRESAR_NUMERO_FOLIO_PAPEL";
	
	public static final String MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS = "MSG_AD_BORRAR_OFICINA_CON_TAREAS_ADQUIRIDAS";
	public static final String MSG_AD_BORRAR_GT_CON_TAREAS_ADQUIRIDAS = "MSG_AD_BORRAR_GT_CON_TAREAS_ADQUIRIDAS";
	public static final String MSG_AD_BORRAR_ME_CON_TAREAS_ADQUIRIDAS = "MSG_AD_BORRAR_ME_CON_TAREAS_ADQUIRIDAS";
	
	public static final String MSG_VALIDACION_HUBO_ERROR_MSG_1 = "MSG_VALIDACION_HUBO_ERROR_MSG_1";	
	public static final String MSG_VALIDACION_HUBO_ERROR_MSG_FF = "MSG_VALIDACION_HUBO_ERROR_MSG_FF";
	public static final String MSG_VALIDACION_HUBO_ERROR_MSG_CAR = "MSG_VALIDACION_HUBO_ERROR_MSG_CAR";
	public static final String MSG_VALIDACION_HUBO_ERROR_MSG_ACT = "MSG_VALIDACION_HUBO_ERROR_MSG_ACT";	
	public static final String MSG_VALIDACION_FF_MSG_1 = "MSG_VALIDACION_FF_MSG_1";
	public static final String MSG_VALIDACION_FF_MSG_2 = "MSG_VALIDACION_FF_MSG_2";
	public static final String MSG_VALIDACION_CARATULA_MSG_1 = "MSG_VALIDACION_CARATULA_MSG_1";
	public static final String MSG_VALIDACION_CARATULA_MSG_2 = "MSG_VALIDACION_CARATULA_MSG_2";
	public static final String MSG_VALIDACION_ACT_MSG_1 = "MSG_VALIDACION_ACT_MSG_1";
	public static final String MSG_VALIDACION_ACT_MSG_2 = "MSG_VALIDACION_ACT_MSG_2";
	public static final String MSG_VALIDACION_ES_VALIDA = "MSG_VALIDACION_ES_VALIDA";
	public static final String MSG_VALIDACION_NO_ES_VALIDA = "MSG_VALIDACION_NO_ES_VALIDA";

	public static final String MSG_TIPO_FIRMA_FF = "MSG_TIPO_FIRMA_FF";
	public static final String MSG_TIPO_FIRMA_CAR = "MSG_TIPO_FIRMA_CAR";
	public static final String MSG_TIPO_FIRMA_ACT = "MSG_TIPO_FIRMA_ACT";
	
	public static final String MSG_VAL_EXPEDIENTE_MSG_1 = "MSG_VAL_EXPEDIENTE_MSG_1";
	public static final String MSG_VAL_EXPEDIENTE_ES_VALIDO = "MSG_VAL_EXPEDIENTE_ES_VALIDO";
	public static final String MSG_VAL_EXPEDIENTE_NO_ES_VALIDO = "MSG_VAL_EXPEDIENTE_NO_ES_VALIDO";
	
	public static final String MSG_ERROR_QRY_EXHAUSTIVA_ARTEE_DESHABILITADO = "MSG_ERROR_QRY_EXHAUSTIVA_ARTEE_DESHABILITADO";	

	public static final String MSG_DEPENDENCIA_DESTINO_NULA = "MSG_DEPENDENCIA_DESTINO_NULA";
	public static final String MSG_DEPENDENCIA_AREA_NULA = "MSG_DEPENDENCIA_AREA_NULA";
	public static final String MSG_ERROR_LOAD_COMBO_SIN_ATT_NOMBRE_FILTRO = "MSG_ERROR_LOAD_COMBO_SIN_ATT_NOMBRE_FILTRO";
	public static final String MSG_ERROR_ESCRIBIR_ARCHIVO_FIEE_EN_DISCO = "MSG_ERROR_ESCRIBIR_ARCHIVO_FIEE_EN_DISCO";
	public static final String MSG_ENTIDAD_EXP_NO_ENCONTRADA_VAL_FIEE = "MSG_ENTIDAD_EXP_NO_ENCONTRADA_VAL_FIEE";
	
	public static final String MSG_ERROR_NO_EXISTE_LABEL_PRIORIDAD_SETEADA = "MSG_ERROR_NO_EXISTE_LABEL_PRIORIDAD_SETEADA";
	
	public static final String MSG_TXT_RECEPCION_ORG_EXTERNO_SIN_FOLIOS_NUEVOS = "MSG_TXT_RECEPCION_ORG_EXTERNO_SIN_FOLIOS_NUEVOS";
	public static final String MSG_TXT_RECEPCION_ORG_EXTERNO_CON_FOLIOS_NUEVOS = "MSG_TXT_RECEPCION_ORG_EXTERNO_CON_FOLIOS_NUEVOS";
	
	public static final String MSG_ERROR_OBTENER_TITULARES_PERSONALIZADO = "MSG_ERROR_OBTENER_TITULARES_PERSONALIZADO";
	public static final String MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO = "MSG_ERROR_SINCRONIZAR_TITULARES_PERSONALIZADO";
	
	public static final String MSG_ERROR_EXPEDIENTES_EN_TAREA_DE_ARCHIVO = "MSG_ERROR_EXPEDIENTES_EN_TAREA_DE_ARCHIVO";
	
	public static final String MSG_ERROR_INCISO_INCORRECTO = "MSG_ERROR_INCISO_INCORRECTO";
	public static final String MSG_NO_HAY_ENTIDAD_MANT_NODOS = "MSG_NO_HAY_ENTIDAD_MANT_NODOS";
	public static final String MSG_NO_HAY_DEPENDENCIA_ND_ARCHIVADORES = "MSG_NO_HAY_DEPENDENCIA_ND_ARCHIVADORES";
	public static final String MSG_ERROR_PDF_CONVERT_PREFIJO = "MSG_ERROR_PDF_CONVERT_PREFIJO";
	
	public static final String MSG_CONTENIDO_ACTUACION_MODIFICAR_CLASIFICACION_TXT = "MSG_CONTENIDO_ACTUACION_MODIFICAR_CLASIFICACION_TXT";
	/**
	 * From here on, several fields hold a key that differs from the field name, like this one
	 * ending in _TXT. Callers use the field, so it is the literal that must match the resource
	 * entry. Searching the resources by field name will not find these keys.
	 */
	public static final String MSG_INFO_FIEE_REC_RENUMERO_EXPEDIENTE = "MSG_INFO_FIEE_REC_RENUMERO_EXPEDIENTE_TXT";
	public static final String MSG_ERROR_INCISO_IGUAL_ACTUAL_UE_EXISTE_EN_SISTEMA = "MSG_ERROR_INCISO_IGUAL_ACTUAL_UE_EXISTE_EN_SISTEMA_TXT";
	public static final String MSG_ERROR_QRY_DESCARGAR_EXPEDIENTE_LEY_ACCESO_DESHABILITADO = "MSG_ERROR_QRY_DESCARGAR_EXPEDIENTE_LEY_ACCESO_DESHABILITADO_TXT";
	
	/**
	 * Value and name match again here, between neighbours whose values add _TXT.
	 */
	public static final String MSG_INFO_EXP_ACCESO_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL = "MSG_INFO_EXP_ACCESO_NO_PUEDE_TRAMITARSE_POR_USU_ACTUAL"; 
	
	/**
	 * The key adds _TXT to the field name.
	 */
	public static final String MSG_EXPEDIENTES_LIBRES_DE_LA_OFICINA = "MSG_EXPEDIENTES_LIBRES_DE_LA_OFICINA_TXT";
	
	/**
	 * These fields carry _TXT in both name and value, so field name and key match;
	 * MSG_ERROR_PAGE_SIZE below carries it in neither.
	 */
	public static final String MSG_NO_PUEDE_RECLASIFICAR_EXP_TXT = "MSG_NO_PUEDE_RECLASIFICAR_EXP_TXT";
	public static final String MSG_EXPEDIENTE_SIN_ACTUACIONES_TXT = "MSG_EXPEDIENTE_SIN_ACTUACIONES_TXT";
	public static final String MSG_NO_PUEDE_RECLASIFICAR_ACTS_TXT = "MSG_NO_PUEDE_RECLASIFICAR_ACTS_TXT";
	public static final String MSG_ERROR_PROCESAR_FIRMA_TXT = "MSG_ERROR_PROCESAR_FIRMA_TXT";
	public static final String MSG_ERROR_EXP_NO_CLASIFICADO_AUN_TXT = "MSG_ERROR_EXP_NO_CLASIFICADO_AUN_TXT";
	
	public static final String MSG_ERROR_PAGE_SIZE = "MSG_ERROR_PAGE_SIZE";		
	
	/**
	 * The key ends in _TXT, which the field name omits.
	 */
	public static final String MSG_ACCESO_ATTRIBUTO_RESTRINGIDO_VALORES_ACTUANTE_VIS = "MSG_ACCESO_ATTRIBUTO_RESTRINGIDO_VALORES_ACTUANTE_VIS_TXT";
	
	/**
	 * The value drops the MSG_ prefix and adds _TXT, so the resource key is not the field name;
	 * the next two fields follow the same pattern.
	 */
	public static final String MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO = "ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO_TXT";
	public static final String MSG_ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO_NRO_EXP = "ERROR_VINC_OFICINA_ACTUAL_VACIA_HIJO_NRO_EXP_TXT";
	
	public static final String MSG_ERROR_OFICINA_ACTUAL_NO_SELECCIONADA = "ERROR_OFICINA_ACTUAL_NO_SELECCIONADA_TXT";
	
	/**
	 * These two use a TXT_ prefix in place of MSG_ and drop _TXT at the end; keep the literal as
	 * it is when renaming the field.
	 */
	public static final String MSG_LEVANTAMIENTO_ACCESO_RESTRINGIDO_EXPEDIENTE = "TXT_LEVANTAMIENTO_ACCESO_RESTRINGIDO_EXPEDIENTE";
	public static final String MSG_ASIGNACION_ACCESO_RESTRINGIDO_EXPEDIENTE = "TXT_ASIGNACION_ACCESO_RESTRINGIDO_EXPEDIENTE";
	/**
	 * Name and value match again, both ending in _TXT.
	 */
	public static final String MSG_RECLASIFICACION_USUARIO_CLASIF_VACIO_TXT = "MSG_RECLASIFICACION_USUARIO_CLASIF_VACIO_TXT";
	
	public static final String MSG_MAIL_OBTENER_EXPEDIENTE_ARTEE_TXT = "MSG_MAIL_OBTENER_EXPEDIENTE_ARTEE_TXT";
	
	public static final String MSG_ERROR_DESHACER_PASE_DEBE_ELEGIR_REGISTRO = "MSG_ERROR_DESHACER_PASE_DEBE_ELEGIR_REGISTRO"; 
	public static final String MSG_ERROR_PM_EXP_REC_OE_SIN_CARATULA_REGENERADA = "MSG_ERROR_PM_EXP_REC_OE_SIN_CARATULA_REGENERADA";
	public static final String MSG_PASE_FIRMA_VALIDAR_PASE_1 = "MSG_PASE_FIRMA_VALIDAR_PASE_1";
	public static final String MSG_PASE_FIRMA_VALIDAR_PASE_2 = "MSG_PASE_FIRMA_VALIDAR_PASE_2";
	public static final String MSG_PASE_FIRMA_VALIDAR_PASE_3 = "MSG_PASE_FIRMA_VALIDAR_PASE_3";
	
	public static final String MSG_EXPEDIENTE_PM_NO_PASADOS = "MSG_EXPEDIENTE_PM_NO_PASADOS"; 
	public static final String MSG_ROLLBACK_ERROR_ACT_INCORPORADA = "MSG_ROLLBACK_ERROR_ACT_INCORPORADA";
	public static final String MSG_ROLLBACK_ERROR_ACT_INCORPORADA_DP = "MSG_ROLLBACK_ERROR_ACT_INCORPORADA_DP"; 
	public static final String MSG_NOMB_PARAMETRO_A_CONFIGURAR = "MSG_NOMB_PARAMETRO_A_CONFIGURAR";
	/**
	 * Last constant. New fields can go anywhere after resourceBundle. Their place relative to the
	 * static block only changes when they are initialized, because no field initializer reads
	 * htParam.
	 */
	public static final String MSG_ERROR_CREANDO_EXPEDIENTE_VIA_WS = "MSG_ERROR_CREANDO_EXPEDIENTE_VIA_WS";
	/**
	 * Runs once, after every field initializer above, and copies each entry of the properties file
	 * into htParam. A failure in an obtenerMensaje initializer aborts class loading, but a failure
	 * here is caught and logged. The class then still loads, and getMsg answers every key it lacks
	 * with its not-found text.
	 */
	static
	{
		// Declared outside the try so that the finally block can reach it and close it.
		InputStream stream = null;
		try
		{
			// A name without a leading slash is resolved relative to this class's package, so the
			// file has to sit at uy/com/st/adoc/expedientes/constantes/Mensajes.properties on the
			// class path. If it is absent, the call returns null and the load below throws
			// NullPointerException, which the catch handles.
			stream = Mensajes.class.getResourceAsStream( "Mensajes.properties" );
			Properties props = new Properties();
			props.load( stream );
			// Raw Enumeration over the loaded keys. Entries read from a properties file have
			// String keys, which is what makes the cast below hold.
			Enumeration e = props.keys();
			// The empty starting value is replaced on the first pass and is never used if the file
			// has no entries.
			String clave = "";
			while (e.hasMoreElements()){
				clave = (String)e.nextElement();
				// getProperty returns the value just loaded for a key taken from the same table,
				// so it is not null here, and Hashtable.put, which rejects nulls, does not throw.
				// The order of insertion does not matter to getMsg.
				htParam.put(clave, props.getProperty(clave));
			}
		}
		catch ( Exception e )
		{
			// Logs and goes on: htParam keeps whatever was copied before the failure, which is
			// nothing when the resource is missing.
			LogDocumentum.error(e.getMessage(), e);
		}
		finally
		{
			// stream is null when the resource was not found or when getResourceAsStream threw,
			// and closing is skipped in that case.
			if ( stream != null )
			{
				try
				{
					stream.close();
				}
				catch ( Exception ex )
				{
					// A failure to close is only logged; by then the copy loop has already
					// finished.
					LogDocumentum.error(ex.getMessage(), ex);
				}
			}
		}
	}
	
	/**
	 * Reads only the table filled by the static block, never the I18N instance, so it sees
	 * Mensajes.properties as loaded once and ignores any language suffix. It never returns null
	 * for an unknown key: getMsg("MSG_X") with no such entry gives "No se encontro la clave: MSG_X
	 * en la colección de parametros". A null argument makes Hashtable.containsKey throw
	 * NullPointerException.
	 */
	public static final String getMsg(String clave){
		 // containsKey followed by get is two lookups on the same table. No code in this class
		 // changes the table once the static block has finished, so the key found by the first
		 // lookup is still there for the second.
		 if(htParam.containsKey(clave))
			 return htParam.get(clave);
		 else return "No se encontro la clave: "+clave+" en la colección de parametros";
	}
	
	/**
	 * Picks the key variant by langId and resolves it through obtenerMensaje at call time, not
	 * through htParam. 2 appends "_POR", 3 appends "_ING", and any other value, including 1, 0 or
	 * a negative number, uses the key unchanged. For example, ("MSG_EXPEDIENTE", 3) looks up
	 * "MSG_EXPEDIENTE_ING". There is no fallback to the base key here; a missing variant is
	 * handled however I18N.getString handles it.
	 */
	public static final String getMsgByLenguaje(String clave,int langId){
		
		if (langId==2)
			return obtenerMensaje(clave+"_POR");
		else if (langId==3)
			return obtenerMensaje(clave+"_ING");
		else 
			return obtenerMensaje(clave);
	}
	/**
	 * Este método se utiliza para obtener los valores de las constantes
	 */
	private static String obtenerMensaje(String codigoMensaje)
	{
		// The only path to the I18N instance, used both by the load-time initializers and by
		// getMsgByLenguaje. What comes back for an unknown code, and in which language, is decided
		// by I18N, not here.
		return resourceBundle.getString( codigoMensaje );
	}
	
	/**
	 * Envuelve el mensaje en una tabla HTML con formato.
	 * @param mensajeTexto
	 * @return String El html con el mensaje
	 */
	public static String editarMensajeHTML(String mensajeTexto) 
	{
		// A local buffer, so only the calling thread uses it. Each call builds a fresh string and
		// no state is kept between calls.
		StringBuffer sb = new StringBuffer();
		// Fixed table attributes, the same on every call: 115 pixels high, a 1 pixel border,
		// centred, with a fixed background colour; only the cell text varies.
		sb.append("<TABLE HEIGHT=115px BORDER=1 CELLSPACING=2 CELLPADDING=2 align=center bgcolor=f4f4f4>");
		sb.append("<TR>");
		// The single cell is centred and takes 70% of the table width, with bold black Verdana
		// text at size 3; the bold and font tags close in the same order right after the text.
		sb.append("<TD WIDTH=70% align=center><FONT color=black face=Verdana size=3><b>");
		// The text is appended exactly as passed, between the bold tags. A null argument appends
		// the four characters "null", which is what StringBuffer.append does with a null String.
		sb.append(mensajeTexto);
		sb.append("</b></FONT></TD>"); 
		sb.append("</TR>");
		sb.append("</TABLE>");
		// For example, "Listo" yields one line, <TABLE ...><TR><TD ...><FONT
		// ...><b>Listo</b></FONT></TD></TR></TABLE>, with no line breaks between the tags.
		return sb.toString();
	}	
	
}
