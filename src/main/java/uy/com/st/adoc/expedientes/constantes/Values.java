/*
 * Gathers the shared constants of the expedientes module into static fields of one class, so that
 * any other class can read them without holding state of its own. Fields that call
 * resourceBundle.getString take their text from the bundle named after this class, so they can
 * differ per environment, while literal fields are fixed in the code. Java runs the static
 * initializers from top to bottom, and that order is why the bundle reader is created before every
 * field that reads from it. Three int fields are parsed from bundle text in the same pass, so a
 * value that Integer.parseInt rejects (for example " 5" with a leading space) stops the whole
 * class from initializing. Many literal fields hold key-like identifiers rather than display text,
 * and only their string values, not their field names, are what any comparison or lookup sees.
 */
package uy.com.st.adoc.expedientes.constantes;

import com.st.util.i18n.I18N;

/**
 * Every member is static, and the class holds no instance state. Reading a String or primitive
 * field set from a literal does not start class initialization. Reading any bundle-backed field,
 * or any field typed Object, Integer, Double or CharSequence, starts it, and every bundle read
 * below then runs once.
 */
public class Values {
	
	/**
	 * Must stay above every field that calls getString. Static fields initialize in textual order,
	 * so if this line were moved lower, the earlier getString calls would run on a null reference,
	 * fail with a NullPointerException and leave the class unusable for the rest of the run.
	 * Nothing in this class reassigns it after initialization.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.constantes.Values");

	/**************************************************************************************
	 * WEB SERVICES APIA
	 **************************************************************************************/
	public static final String VAL_APIA_WS = "ApiaWS";
	/**
	 * These three names are literals, so they are the same in every environment. The endpoint
	 * URLs, user names and passwords below are read from the bundle, so they can differ per
	 * environment without a code change.
	 */
	public static final String VAL_WEB_SERVICES_APIA_SOLUTIONS = "http://www.apiasolutions.com/WebServices";
	public static final String VAL_APIA_WS_INTERFACE = "ApiaWSInterfaceService";

	/**
	 * Lowercase literal tokens. String.equals is case-sensitive, so "Manual" or "AUTO" would not
	 * match them. Because they are String literals, switch case labels can use them directly.
	 */
	public static final String VAL_TIE_MANUAL = "manual";
	public static final String VAL_TIE_AUTOMATICO = "auto";
	public static final String VAL_TIE_EXTERNO = "externo";
	public static final String VAL_TIE_RESERVA = "reserva";

	/**
	 * The remote and monitor groups are read under separate keys, so the two endpoints can have
	 * different URLs, users and passwords. Each field is final and is assigned only once, at class
	 * initialization. A later edit to the bundle is therefore not seen by these fields while the
	 * class stays loaded.
	 */
	public static final String URL_WS_APIA_REMOTO = resourceBundle.getString("URL_WS_APIA_REMOTO");
	public static final String NOMBRE_WS_APIA_REMOTO = resourceBundle.getString("NOMBRE_WS_APIA_REMOTO");
	public static final String WS_USUARIO_REMOTO = resourceBundle.getString("WS_USUARIO_REMOTO");
	public static final String WS_PWD_REMOTO = resourceBundle.getString("WS_PWD_REMOTO");
	public static final String URL_WS_APIA_MONITOR = resourceBundle.getString("URL_WS_APIA_MONITOR");
	public static final String NOMBRE_WS_APIA_MONITOR = resourceBundle.getString("NOMBRE_WS_APIA_MONITOR");
	public static final String WS_USUARIO_MONITOR = resourceBundle.getString("WS_USUARIO_MONITOR");
	public static final String WS_PWD_MONITOR = resourceBundle.getString("WS_PWD_MONITOR");
	public static final String NOMBRE_AMBIENTE_REMOTO = resourceBundle.getString("NOMBRE_AMBIENTE_REMOTO");
	public static final String NOMBRE_PROCESO_REMOTO = resourceBundle.getString("NOMBRE_PROCESO_REMOTO");
	public static final String NOMBRE_AMBIENTE_MONITOR = resourceBundle.getString("NOMBRE_AMBIENTE_MONITOR");
	public static final String NOMBRE_ENTIDAD_MONITOR = resourceBundle.getString("NOMBRE_ENTIDAD_MONITOR");

	/**
	 * A boxed Integer, not an int, so it is not a compile-time constant. Autoboxed values from
	 * -128 to 127 are cached, so an == test against another autoboxed 1 happens to succeed. Use
	 * equals anyway, because the same test fails for larger values such as the 1940 near the end
	 * of the class.
	 */
	public static final Integer VAL_SIMPLE_1 = 1;

	/**
	 * Formatos de fecha
	 */
	public static final String VAL_DATE_FORMAT_1 = resourceBundle.getString("VAL_DATE_FORMAT_1");
	/**
	 * Only the pattern text is stored here. Nothing in this class checks that a pattern is valid,
	 * so a malformed bundle entry shows up only where a formatter is built from it.
	 */
	public static final String VAL_DATE_FORMAT_2 = resourceBundle.getString("VAL_DATE_FORMAT_2");
	public static final String VAL_DATE_FORMAT_3 = resourceBundle.getString("VAL_DATE_FORMAT_3");
	public static final String VAL_DATE_FORMAT_4 = resourceBundle.getString("VAL_DATE_FORMAT_4");
	public static final String VAL_DATE_FORMAT_5 = resourceBundle.getString("VAL_DATE_FORMAT_5");
	public static final String VAL_DATE_FORMAT_6 = resourceBundle.getString("VAL_DATE_FORMAT_6");
	public static final String VAL_DATE_FORMAT_7 = resourceBundle.getString("VAL_DATE_FORMAT_7");
	public static final String VAL_DATE_FORMAT_8 = resourceBundle.getString("VAL_DATE_FORMAT_8");
	public static final String VAL_DATE_FORMAT_9 = resourceBundle.getString("VAL_DATE_FORMAT_9");
	public static final String VAL_DATE_FORMAT_FIEE = resourceBundle.getString("VAL_DATE_FORMAT_FIEE");

	/**
	 * The directory separator comes from the bundle, while PATH_TMP and the icon paths further
	 * down hard-code "/" in their literals. Changing this entry therefore does not change those
	 * paths.
	 */
	public static final String VAL_BARRA_SEPARADORA_DIRECTORIO = resourceBundle.getString("VAL_BARRA_SEPARADORA_DIRECTORIO");
	public static final String VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION = resourceBundle.getString("VAL_PREFIJO_ARCHIVO_AUTO_ACTUACION");
	public static final String VAL_PREFIJO_FF_ACTUACION = resourceBundle.getString("VAL_PREFIJO_FF_ACTUACION");
	public static final String VAL_PREFIJO_ARCHIVO_AUTO_CARATULA = resourceBundle.getString("VAL_PREFIJO_ARCHIVO_AUTO_CARATULA");
	public static final String VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE = resourceBundle.getString("VAL_VALOR_FICTICIO_ACTUACION_REC_FIEE");
	public static final String VAL_CERTIFICADO_REGISTRO_ID_USUARIO = resourceBundle.getString("VAL_CERTIFICADO_REGISTRO_ID_USUARIO");

	/**************************************************************************************
	 * MIGRACION
	 **************************************************************************************/
	public static final String VAL_CANT_EXP_POR_TANDADA = resourceBundle.getString("VAL_CANT_EXP_POR_TANDADA");
	/**
	 * Count-like and date-like migration settings such as the batch size, the expediente number
	 * and the from/to dates are kept as Strings. Callers must parse them, so a malformed entry
	 * fails where it is converted, not when this class loads.
	 */
	public static final String VAL_NUM_EXPEDIENTE_A_MIGRAR = resourceBundle.getString("VAL_NUM_EXPEDIENTE_A_MIGRAR");
	public static final String VAL_NODO_EJECUTANTE = resourceBundle.getString("VAL_NODO_EJECUTANTE");
	public static final String VAL_ESTADO = resourceBundle.getString("VAL_ESTADO");
	public static final String VAL_PROCESADO_CON_ERROR = resourceBundle.getString("VAL_PROCESADO_CON_ERROR");
	public static final String VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR = resourceBundle.getString("VAL_FECHA_DESDE_EXPEDIENTES_A_MIGRAR");
	public static final String VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR = resourceBundle.getString("VAL_FECHA_HASTA_EXPEDIENTES_A_MIGRAR");
	public static final String VAL_VIRTUAL_ND = resourceBundle.getString("VAL_VIRTUAL_ND");
	/**
	 * These MSG_ fields hold text read from the bundle. The MSG_MIG_ and LOG_ fields just below
	 * instead hold their own names as literals. Despite the shared MSG_ prefix, the two groups are
	 * not interchangeable.
	 */
	public static final String MSG_GRUPO_TRABAJO = resourceBundle.getString("MSG_GRUPO_TRABAJO");
	public static final String MSG_ENTIDAD_PERSISTIDA = resourceBundle.getString("MSG_ENTIDAD_PERSISTIDA");
	public static final String MSG_PROCESO_PERSISTIDO = resourceBundle.getString("MSG_PROCESO_PERSISTIDO");
	public static final String VAL_DATE_FORMAT_MIGRACION = resourceBundle.getString("VAL_DATE_FORMAT_MIGRACION");
	public static final String VAL_RUTA_GRAPHVIZ = resourceBundle.getString("VAL_RUTA_GRAPHVIZ");

	/**
	 * Each value is the same text as its field name, so it serves as a key and not as a message.
	 * Renaming a field leaves the key unchanged, but editing the literal changes what any lookup
	 * with it will find.
	 */
	public static final String MSG_MIG_TITULARES_AGREGADOS = "MSG_MIG_TITULARES_AGREGADOS";
	public static final String MSG_MIG_NO_POSEE_TITULARES = "MSG_MIG_NO_POSEE_TITULARES";
	public static final String MSG_MIG_HISTORIAL_AGREGADO = "MSG_MIG_HISTORIAL_AGREGADO";
	public static final String MSG_MIG_NO_POSEE_HISTORIAL = "MSG_MIG_NO_POSEE_HISTORIAL";
	public static final String MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE = "MSG_MIG_VUELVA_A_SELECCIONAR_OFICINA_ACTUANTE";
	public static final String LOG_MIG_COMENZANDO_MIGRACION = "LOG_MIG_COMENZANDO_MIGRACION";
	public static final String LOG_MIG_PROCESANDO_EXPEDIENTE = "LOG_MIG_PROCESANDO_EXPEDIENTE";
	public static final String LOG_MIG_ENVIADO_A_GT = "LOG_MIG_ENVIADO_A_GT";
	public static final String LOG_MIG_ENTIDAD_PERSISTIDA = "LOG_MIG_ENTIDAD_PERSISTIDA";
	public static final String LOG_MIG_PROCESO_PERSISTIDO = "LOG_MIG_PROCESO_PERSISTIDO";
	public static final String LOG_MIG_ROLLBACK = "LOG_MIG_ROLLBACK";
	public static final String LOG_NODO_NO_EXISTE = "LOG_NODO_NO_EXISTE";
	public static final String LOG_EXPEDIENTE_ARCHIVADO = "LOG_EXPEDIENTE_ARCHIVADO";
	public static final String LOG_OE_NO_EXISTE = "LOG_OE_NO_EXISTE";
	public static final String LOG_EE_EN_BANDEJA_OE = "LOG_EE_EN_BANDEJA_OE";
	public static final String LOG_EE_EN_BANDEJA_TRANSICION = "LOG_EE_EN_BANDEJA_TRANSICION";
	public static final String LOG_EE_EN_BANDEJA_ENTRADA = "LOG_EE_EN_BANDEJA_ENTRADA";
	public static final String LOG_EXPEDIENTE_YA_MIGRADO = "LOG_EXPEDIENTE_YA_MIGRADO";
	public static final String LOG_EXPEDIENTE_MIGRADO = "LOG_EXPEDIENTE_MIGRADO";
	public static final String LOG_MIGRACION_FINALIZADA = "LOG_MIGRACION_FINALIZADA";

	/**************************************************************************************
	 * ARCHIVOS FIEE
	 **************************************************************************************/
	public static final String EXP_REG_CABEZAL_MIME_VERSION = resourceBundle.getString("EXP_REG_CABEZAL_MIME_VERSION");
	/**
	 * The MIME and FIEE header expressions, parameter names and accepted versions are all read
	 * from the bundle. The accepted version strings can therefore be changed per environment
	 * without touching code.
	 */
	public static final String CONST_NAME_PARAM_MIME_VERSION = resourceBundle.getString("CONST_NAME_PARAM_MIME_VERSION");
	public static final String VERSION_MIME_ACEPTADA = resourceBundle.getString("VERSION_MIME_ACEPTADA");
	public static final String EXP_REG_CABEZAL_FIEE_VERSION = resourceBundle.getString("EXP_REG_CABEZAL_FIEE_VERSION");
	public static final String CONST_NAME_PARAM_FIEE_VERSION = resourceBundle.getString("CONST_NAME_PARAM_FIEE_VERSION");
	public static final String VERSION_FIEE_ACEPTADA = resourceBundle.getString("VERSION_FIEE_ACEPTADA");
	public static final String CONST_LBL_BOUNDARY = resourceBundle.getString("CONST_LBL_BOUNDARY");
	/**
	 * A single double-quote character, escaped in the literal. For example, a MIME parameter value
	 * "abc" would be written as boundary= followed by this quote, abc, and the quote again.
	 */
	public static final String CONST_LBL_COMILLA = "\"";
	/**
	 * In a MIME multipart body, each part starts on a line made of two hyphens followed by the
	 * boundary, and the closing line adds two more hyphens after the boundary. For a boundary abc,
	 * the lines are --abc and --abc--.
	 */
	public static final String CONST_LBL_DOBLE_GUION = "--";
	/**
	 * A single line feed, with no carriage return. Standard MIME and HTTP line ends are CRLF,
	 * which is held in VAL_R_N. Splitting CRLF text on this value leaves a trailing carriage
	 * return on each piece: "a\r\nb" yields "a\r" and "b".
	 */
	public static final String CONST_LBL_SALTO_LINEA = "\n";
	public static final String CONST_LBL_LINEA_NULA = "";
	/**
	 * The Content-Type, Content-Transfer-Encoding and Content-Disposition labels, and the FIEE
	 * cover labels below them, come from the bundle. Their exact spelling and case are whatever
	 * that bundle entry holds.
	 */
	public static final String CONST_LBL_CONTENT_TYPE = resourceBundle.getString("CONST_LBL_CONTENT_TYPE");
	public static final String CONST_LBL_CONTENT_TRANSFER_ENCODING = resourceBundle.getString("CONST_LBL_CONTENT_TRANSFER_ENCODING");
	public static final String CONST_LBL_CONTENT_DISPOSITION = resourceBundle.getString("CONST_LBL_CONTENT_DISPOSITION");
	public static final String CONST_LBL_FIEE_CARATULA_VERSION = resourceBundle.getString("CONST_LBL_FIEE_CARATULA_VERSION");
	public static final String CONST_LBL_FIEE_NUMERO_EXPEDIENTE = resourceBundle.getString("CONST_LBL_FIEE_NUMERO_EXPEDIENTE");
	public static final String CONST_LBL_FIEE_FECHA_DOC = resourceBundle.getString("CONST_LBL_FIEE_FECHA_DOC");
	public static final String CONST_LBL_FIEE_FOLIO_INICIO = resourceBundle.getString("CONST_LBL_FIEE_FOLIO_INICIO");
	public static final String CONST_LBL_FIEE_FOLIO_FIN = resourceBundle.getString("CONST_LBL_FIEE_FOLIO_FIN");
	public static final String EXP_REG_SALTO_LINEA_OR_GUION = resourceBundle.getString("EXP_REG_SALTO_LINEA_OR_GUION");
	public static final String MSG_ERROR_ARCHIVO_MAL_FORMADO = resourceBundle.getString("MSG_ERROR_ARCHIVO_MAL_FORMADO");

	/**************************************************************************************
	 * SERVIDOR DE CORREOS
	 **************************************************************************************/
	public static final String VAL_PROPERTY_SERVIDOR_CORREO = "app.servidorCorreo";
	/**
	 * Dotted property keys, held as literals so every environment uses the same names. They match
	 * exactly, so app.servidorcorreo with a lowercase c is a different key.
	 */
	public static final String VAL_PROPERTY_CORREO_ORIGEN = "app.correoOrigen";
	public static final String VAL_PROPERTY_CORREO_DESTINO = "app.correoDestino";
	
	/**
	 * Servidor de Correo Electronico
	 */
	public static final Object VAL_MAIL_SMTP_HOST = "mail.smtp.host";

	/**
	 * A literal period. As a regular expression it matches any character, so
	 * "a.b".split(VAL_PUNTO) returns an empty array. VAL_SEPARATOR_3 holds the escaped form for
	 * regex use.
	 */
	public static final String VAL_PUNTO = "."; 
	
	/**************************************************************************************
	 * EXPEDIENTES
	 **************************************************************************************/
	/**
	 * Caracter con el cual se rellenan los campos en el numero de expediente
	 */
	public static final String EXP_NUMERO_SEPARADOR = resourceBundle.getString("EXP_NUMERO_SEPARADOR");

	/**
	 * Largo en caracteres del numero secuencial del expediente que se muestra en pantalla
	 */
	public static final int EXP_NUMERO_LARGO_SEC = Integer.parseInt(resourceBundle.getString("EXP_NUMERO_LARGO_SEC"));

	/**
	 * Extencion de los archivos fiee
	 */
	public static final Object VAL_EXTENSION_ST = ".st";

	/**
	 * Separador del nombre de los pdf generados
	 */
	public static final String EXP_NOMBRE_SEPARADOR = resourceBundle.getString("EXP_NOMBRE_SEPARADOR");
	
	/**
	 * Extencion de los pdf generados
	 */
	public static final String EXP_NOMBRE_EXTENCION = resourceBundle.getString("EXP_NOMBRE_EXTENCION");
	
	/**
	 * Tipo de titular incorporado desde expediente o memo
	 */
	public static final String TPO_TITULAR_DESDE = resourceBundle.getString("TPO_TITULAR_DESDE");
	
	/**
	 * Path de documentos PDF relacionados  
	 */
	public static final String PATH_DESTINO_EXP_GENERADOS_REL = resourceBundle.getString("PATH_DESTINO_EXP_GENERADOS_REL");
	
	/**************************************************************************************
	 * EXPEDIENTES
	 **************************************************************************************/
	public static final Object VAL_ALGUNAS_ACTUACIONES_1 = "Algunas Actuaciones";
	
	/**
	 * ACTUACIONES
	 **************************************************************************************/
	
	/**
	 * Sugerencia para seleccionar un tipo de actuacion vacio
	 */
	public static final String VAL_TIPO_ACTUACION_VACIA = resourceBundle.getString("VAL_TIPO_ACTUACION_VACIA");
	
	/**
	 * Nombres que van a tener por defecto las actuaciones para cuando son archivos pdf
	 */
	public static final String VAL_ARCHIVO = "ARCHIVO";

	/**
	 * convirtiendo en numeric al string S y N (en base de datos)
	 */
	public static final Integer VAL_BALDUQUE_2 = 2;
	/**
	 * Single uppercase letters compared with case-sensitive equals, so "s" does not match VAL_S.
	 * They are also distinct from VAL_SI, VAL_SI_1 and VAL_SI_IMPRIMIR_REMITO, which hold longer
	 * words.
	 */
	public static final String VAL_S = "S";
	public static final String VAL_N = "N";

	/**
	 * convirtiendo la fecha en archivos.formulario
	 */
	public static final String VAL_F = "F";
	/**
	 * These hold the words undefined and null as text, not a Java null. A null reference never
	 * equals them, but String.valueOf((Object) null) returns "null", which does equal VAL_NULL.
	 */
	public static final String VAL_UNDEFINDED = "undefined";
	public static final Object VAL_NULL = "null";

	/**
	 * ETIQUETAS
	 **************************************************************************************/
	public static final String CONST_BALDUCAR = resourceBundle.getString("CONST_BALDUCAR");
	
	/**
	 * The balducar, desbalducar, madre and hijo labels are read from the bundle, so their text can
	 * change without a code change. The literal VAL_TIPO_ACTUACION_BALDUQUE_1 above is fixed at 1.
	 */
	public static final String CONST_DESBALDUCAR = resourceBundle.getString("CONST_DESBALDUCAR");
	
	public static final String CONST_MADRE = resourceBundle.getString("CONST_MADRE");
	
	public static final String CONST_HIJO = resourceBundle.getString("CONST_HIJO");


	/**
	 * Constante que se utiliza para crear el tipo de actuacion balduque
	 */
	public static final Integer VAL_TIPO_ACTUACION_BALDUQUE_1 = 1;
	
	/**
	 * One middle-dot character. The Unicode escape keeps the source ASCII while the string still
	 * has length 1.
	 */
	public static final String VAL_SEPARATOR_1 = "\u00b7";
	
	/**
	 * Three characters: a space, a hyphen and a space. Joining "A" and "B" gives "A - B".
	 * VAL_SEPARATOR_6 and VAL_SEPARATOR_8 hold the bare hyphen instead.
	 */
	public static final String VAL_SEPARATOR_2 = " - ";
	/**
	 * Holds a backslash and a period, which is the regex form of a literal dot.
	 * "acta.pdf".split(VAL_SEPARATOR_3) gives "acta" and "pdf", while splitting on an unescaped
	 * "." would give an empty array.
	 */
	public static final String VAL_SEPARATOR_3 = "\\.";
	/**
	 * The same slash text is also held by VAL_SEPARATOR_9 and VAL_SEPARADOR_ID. They are separate
	 * fields, so editing one leaves the others unchanged.
	 */
	public static final String VAL_SEPARATOR_4 = "/";
	public static final String VAL_SEPARATOR_5 = ",";
	public static final String VAL_SEPARATOR_6 = "-";
	/**
	 * Holds the same comma as VAL_SEPARATOR_5, but it is a separate field.
	 */
	public static final String VAL_SEPARATOR_7 = ",";
	public static final String VAL_ARROBA = "@";
	/**
	 * A char, not a String. Adding it to another char gives an int, not text: ' ' + 'a' is 32 + 97
	 * = 129. Concatenating it with a String gives text.
	 */
	public static final char VAL_CHAR_VACIO = ' ';
	/**
	 * CRLF, two characters. In HTTP, each header line ends with CRLF, and an empty CRLF line ends
	 * the header block.
	 */
	public static final String VAL_R_N = "\r\n";
	/**
	 * The trailing space is what separates a method from the target in an HTTP request line.
	 * Appending "/x" gives "GET /x".
	 */
	public static final String VAL_GET = "GET ";
	
	/**
	 * Lowercase, matching what String.valueOf(boolean) returns, so
	 * String.valueOf(true).equals(VAL_TRUE) holds. The capitalized VAL_TRUE_1 and VAL_FALSE_1 do
	 * not equal these.
	 */
	public static final String VAL_FALSE = "false";
	public static final String VAL_TRUE = "true";
	public static final String VAL_no = "no";
	
	/**
	 * Digit Strings, not numbers, so Integer.valueOf(1).equals(VAL_CONFIDENCIAL_1) is false. The
	 * same texts appear again in the separate note and memo confidentiality fields.
	 */
	public static final String VAL_CONFIDENCIAL_1 = "1";
	public static final String VAL_CONFIDENCIAL_2 = "2";
	
	/**
	 * Typed Object, so it is not a constant variable. It cannot be a switch case label and needs a
	 * cast where a String is required. It holds the same text as VAL_SI_1, while VAL_SI_2 is
	 * accented and VAL_SI_IMPRIMIR_REMITO is uppercase.
	 */
	public static final Object VAL_SI = "Si";
	
	/**************************************************************************************
	 * REVISAR
	 **************************************************************************************/
	public static final String PATH_ICONOS_F = "/expedientes/iconos/";
	/**
	 * Repeats the icon folder of PATH_ICONOS_F as its own literal. Moving the folder means editing
	 * both fields.
	 */
	public static final String PATH_ICONO_EMPTY = "/expedientes/iconos/empty.gif";
	/**
	 * Kept as a five-character String so the leading zeros stay. Integer.parseInt would turn it
	 * into 100 and lose them, so compare it as text.
	 */
	public static final String CONST_FLAG_GLOBAL = "00100";
	
	/**
	 * The standard algorithm name accepted by java.security.MessageDigest.getInstance. That digest
	 * is 20 bytes long, which is 40 characters in hex.
	 */
	public static final String VAL_SHA = "SHA-1";
	
	/**************************************************************************************
	 * NOMBRES DE ACTUACIONES AUTOGENERADAS
	 **************************************************************************************/
	public static final String PARAM_TIPO = "tipo";
	/**
	 * The PARAM_ values are camelCase names, and the VAL_ values beside them are uppercase tokens.
	 * Both match case-sensitively, so nroexp is not nroExp.
	 */
	public static final String PARAM_NRO_EXP = "nroExp";
	public static final String PARAM_NIVEL_ACCESO = "nivelAcceso";
	public static final String PARAM_TAREA = "tarea";
	public static final String PARAM_OFI_ORIGEN = "ofiOrigen";
	public static final String PARAM_ASUNTO = "asunto";
	public static final String PARAM_OFI_DESTINO = "ofiDestino";
	public static final String PARAM_FECHA = "fecha";
	public static final String PARAM_FIRMANTE = "firmante";
	public static final String PARAM_NRO_ACT = "nroAct";
	public static final String PARAM_NAME_ARCHIVO = "nameArchivo";
	/**
	 * VAL_FOLIADO_ACT starts with the text of VAL_FOLIADO, just as VAL_REMITO_PASE_MASIVO does
	 * with VAL_REMITO and VAL_VER_MEMO_2 with VAL_VER_MEMO. A startsWith test cannot tell each
	 * pair apart, but equals can.
	 */
	public static final String VAL_FOLIADO = "FOLIADO";
	public static final String VAL_FOLIADO_ACT = "FOLIADOACT";
	public static final String VAL_VER_ACT_CA = "VerActCa";
	public static final String VAL_CARATULA = "CARATULA";
	public static final String VAL_REMITO = "REMITO";
	public static final String VAL_REMITO_PASE_MASIVO = "REMITO_PASE_MASIVO";
	public static final String VAL_RESOLUCION_CONSULTA = "RESOLUCION_CONSULTA";
	public static final String VAL_REGISTROINFRACTORES = "REGISTROINFRACTORES";
	public static final String VAL_DOCUMENTOCREADO = "DOCUMENTOCREADO";
	public static final String VAL_PDF_RECEPCION = "PDFRECEPCION";
	public static final String VAL_VER_ACTUACION = "VER_ACTUACION";
	public static final String VAL_VER_MEMO = "VER_MEMO";
	/**
	 * Includes the dot, unlike VAL_PDF_1. "acta.pdf".endsWith(VAL_PDF) is true, while the part
	 * after splitting on VAL_SEPARATOR_3 equals VAL_PDF_1. Both checks are case-sensitive, so
	 * ACTA.PDF fails them.
	 */
	public static final String VAL_PDF = ".pdf";
	public static final String VAL_VER_MEMO_2 = "VER_MEMO_2";
	public static final String PARAM_NRO_MEMO = "nroMemo";
	public static final String VAL_VER_NE = "VER_NE";
	public static final String PARAM_NRO_NOTA_ENV = "nroNotaEnv";
	public static final String VAL_VER_NOTA_ENV = "VER_NOTA_ENV";
	public static final String VAL_VER_NOTA_REC = "VER_NOTA_REC";
	public static final String PARAM_NRO_NOTA_REC = "nroNotaRec";
	public static final String VAL_VER_OFICIO = "VER_OFICIO";
	public static final String PARAM_NRO_OFICIO = "nroOficio";
	public static final String VAL_NOTIFICACION = "NOTIFICACION";
	public static final String VAL_VISTA_PREVIA_NOTIFICACION = "VISTA_PREVIA_NOTIFICACION";
	public static final String VAL_VISTA_PREVIA = "VISTA_PREVIA";
	public static final String VAL_VER_ARBOL_ND = "VER_ARBOL_ND";
	
	/**
	 * CONSTANTES PARA HACER LOS HTML
	 */
	public static final String VAL_HTML_APPLICATION_MSDOWNLOAD = "application/x-msdownload";
	/**
	 * The HTTP header name that tells a client how to present a response body.
	 */
	public static final String VAL_HTML_CONTENT_DISPOTION = "Content-Disposition";
	/**
	 * A file name is appended after the equals sign, so "remito.pdf" gives attachment;
	 * filename=remito.pdf. In that header, names containing spaces or semicolons need to be
	 * quoted.
	 */
	public static final String VAL_HTML_ATTACHMENT = "attachment; filename=";
	public static final String VAL_HTML_CONTENT_TYPE_TEXT = "text/html";
	
	/**
	 * PATH DE LAS IMAGENES
	 */
	public static final String PATH_ICONO_WARNING_F = "/expedientes/iconos/warning.gif";
	/**
	 * These repeat the hyphen of VAL_SEPARATOR_6 and the slash of VAL_SEPARATOR_4 as separate
	 * fields.
	 */
	public static final String VAL_SEPARATOR_8 = "-";
	public static final String VAL_SEPARATOR_9 = "/";
	public static final String VAL_TODO = "TODO";
	public static final String VAL_TODO_1 = "Todo";
	
	/**
	 * Its text, ALGUNAS_ACTUACIONES, is not the same as the Object field
	 * VAL_ALGUNAS_ACTUACIONES_1, which holds Algunas Actuaciones. The two cannot be swapped.
	 */
	public static final String VAL_ALGUNAS_ACTUACIONES = "ALGUNAS_ACTUACIONES";
	
	/**
	 * Actuaciones posibles en un expediente
	 **************************************************************************************/
	public static final Object VAL_AT_ENVIO_DE_NOTA = "AT_ENVIO_DE_NOTA";
	/**
	 * Object-typed tokens, so they cannot be switch labels and need a cast where a String is
	 * required.
	 */
	public static final Object VAL_AT_CREAR_NOTA = "AT_CREAR_NOTA";
	
	/**
	 * The accented letters are written as Unicode escapes, so each becomes one precomposed
	 * character. Text whose accent arrives as a base letter plus a combining mark has a different
	 * character sequence and fails equals against these.
	 */
	public static final Object VAL_DEVOLVER_PARA_CORRECCION = "Devolver Para Correcci\u00f3n";
	public static final Object VAL_DE_ACUERDO = "De Acuerdo";
	public static final Object VAL_A_VALIDAR = "A validar";
	public static final Object VAL_EDITAR = "Editar";
	public static final Object VAL_ADJUNTAR_INFORMACION_EXPEDIENTE = "Adjuntar Informaci\u00f3n a Expediente";
	public static final Object VAL_EN_ESPERA = "En Espera";
	public static final Object VAL_REPARTIDO_1 = "Repartido";
	public static final Object VAL_NOTA_RESOLUCION = "Nota de Resoluci\u00f3n";
	public static final Object VAL_REGISTRO_DE_INFRACTORES_1 = "Registro de Infractores";
	public static final Object VAL_RESOLUCION_2 = "Resoluci\u00f3n";
	
	/**
	 * A single backslash. Passing it as a regex to split throws PatternSyntaxException, because a
	 * lone backslash is an unfinished escape. Pattern.quote or a doubled escape is needed in that
	 * case.
	 */
	public static final String VAL_SEPARATOR_10 = "\\";

	/**
	 * A fixed absolute path with a trailing slash, so appending a name gives
	 * /tmp/docTempRepartido.pdf. It does not follow the java.io.tmpdir property.
	 */
	public static final String PATH_TMP = "/tmp/";
	
	public static final String VAL_PDF_ACTA = "PDF Acta";
	public static final String VAL_ACTA = "Acta";
	public static final String VAL_NOTA_1 = "Nota";
	public static final String VAL_PDF_NOTA = "PDF Nota";
	public static final String VAL_NOTA_SECRETARIA_GRAL = "Nota de Secretaria General";
	/**
	 * Includes the leading dot, so it is appended directly after a base name.
	 */
	public static final String VAL_EXTENSION_TEMP = ".temp";
	public static final String VAL_REGISTRO_INFRACTORES = "Registro Infractores";
	public static final String VAL_PDF_REGISTRO_INFRACTORES = "PDF Registro de Infractores";
	public static final String VAL_RESOLUCION_1 = "Resolucion";
	public static final String VAL_PDF_RESOLUCION = "PDF Resoluci\u00f3n";
	public static final String VAL_SELLO = "Sello";
	public static final String VAL_PDF_SELLO = "PDF Sello";
	

	/**
	 * Uppercase tokens that differ from their mixed-case counterparts: NOTA from VAL_NOTA_1,
	 * RESOLUCION from VAL_RESOLUCION_1, and from the accented VAL_RESOLUCION_2.
	 */
	public static final String VAL_NOTA = "NOTA";
	public static final String VAL_SI_1 = "Si";
	public static final String VAL_REPARTIDO = "REPARTIDO";
	/**
	 * A fixed file name, so every use of it refers to the same name.
	 */
	public static final String VAL_DOC_TEMP_REPARTIDO = "docTempRepartido.pdf";
	public static final String VAL_NOTA_REGISTRO_INFRACTORES = "Nota para Registro de Infractores";
	public static final String VAL_REGISTRO_DE_INFRACTORES = "REGISTRO DE INFRACTORES";
	public static final String VAL_RESOLUCION = "RESOLUCION";
	public static final String VAL_GRUPO_NO_ENCONTRADO = "Grupo no encontrado";
	/**
	 * These incorporation texts begin with a space, so they can be appended directly. For example,
	 * "Expediente" + VAL_INCOROPORACION_NOTA gives "Expediente Incorporación de Nota".
	 */
	public static final String VAL_INCOROPORACION_NOTA = " Incorporaci\u00f3n de Nota";
	/**
	 * Ends with a space so a number can follow, giving Adjunto la Nota número 15 for 15.
	 * VAL_ADJUNTO_REGISTRO_INFRACTORES has no trailing space.
	 */
	public static final String VAL_ADJUNTO_NOTA_NRO = "Adjunto la Nota n\u00famero ";
	public static final String VAL_INCORPORACION_REGISTRO_INFRACTORES = " Incorporaci\u00f3n de Registro de Infractores";
	public static final String VAL_ADJUNTO_REGISTRO_INFRACTORES = "Adjunto el Registro de Infractores";
	public static final String VAL_SECRETARIA_GENERAL = "SECRETARIA GENERAL";
	public static final String VAL_INCORPORACION_RESOLUCION = " Incorporaci\u00f3n de Resoluci\u00f3n";
	public static final String VAL_ADJUNTO_RESOLUCION_NRO = "Adjunto la Resoluci\u00f3n n\u00famero ";
	
	/**
	 * Like the other Adjunto texts that take a number, it ends with a space so a number can be
	 * appended directly.
	 */
	public static final String VAL_ADJUNTO_SELLO_NUMERO = "Adjunto sello n\u00famero ";
	public static final String VAL_REPARTIDO_DEFINIDO = "Repartido Definido";
	/**
	 * The display text has a space and the file name form does not, so the two cannot be swapped.
	 */
	public static final String VAL_NOMBRE_PDF_REPARTIDO_DEFINIDO = "RepartidoDefinido";
	
	/**
	 * Names for generated documents and their extension, all read from the bundle, so each
	 * environment can change them.
	 */
	public static final String EXP_NOMBRE_CARATULA = resourceBundle.getString("EXP_NOMBRE_CARATULA");
	public static final String EXP_NOMBRE_RESUMEN_CLASIFICACION = resourceBundle.getString("EXP_NOMBRE_RESUMEN_CLASIFICACION");
	public static final String EXP_NOMBRE_HISTORIAL_MOD_CLA = resourceBundle.getString("EXP_NOMBRE_HISTORIAL_MOD_CLA");
	public static final String EXP_NOMBRE_ACTUACION = resourceBundle.getString("EXP_NOMBRE_ACTUACION");
	public static final String EXP_NOMBRE_FOLIADO = resourceBundle.getString("EXP_NOMBRE_FOLIADO");
	public static final String EXP_NOMBRE_EXPEDIENTE = resourceBundle.getString("EXP_NOMBRE_EXPEDIENTE");
	public static final String EXP_NOMBRE_NOTIFICACION = resourceBundle.getString("EXP_NOMBRE_NOTIFICACION");
	public static final String EXP_NOMBRE_RESOLUCION = resourceBundle.getString("EXP_NOMBRE_RESOLUCION");
	public static final String EXP_NOMBRE_REPARTIDO_DEF = resourceBundle.getString("EXP_NOMBRE_REPARTIDO_DEF");
	public static final String EXP_NOMBRE_DESGLOSE = resourceBundle.getString("EXP_NOMBRE_DESGLOSE");
	public static final String EXP_NOMBRE_CONFIDENCIAL = resourceBundle.getString("EXP_NOMBRE_CONFIDENCIAL");
	public static final String EXP_NOMBRE_CLASIFICADO = resourceBundle.getString("EXP_NOMBRE_CLASIFICADO");
	public static final String EXP_NOMBRE_REMITO = resourceBundle.getString("EXP_NOMBRE_REMITO");
	public static final String EXP_EXTENSION_ARCHIVOS_GENERADOS = resourceBundle.getString("EXP_EXTENSION_ARCHIVOS_GENERADOS");

	
	/**************************************************************************************
	 * EXPEDIENTES MAIL
	 **************************************************************************************/
	public static final String VAL_CONST_NUM_EXP = "NumExp";
	/**
	 * Mixed-case tokens that must match exactly, so numexp is not NumExp.
	 */
	public static final String VAL_CONST_TIPO_EXP = "TipoExp"; 
	public static final String VAL_CONST_FECHAS_PAS = "FechaPas"; 
	public static final String VAL_CONST_OF_ACTUAL = "OfActual"; 
	public static final String VAL_CONST_OF_CREADORA = "OfCreadora"; 
	public static final String VAL_CONST_ASUNTO = "Asunto";
	public static final String VAL_CONST_CANT_DIAS = "CantDias";
	public static final String VAL_CONST_NUM_FOL = "NumFol";
	

	/**
	 * PDF REMITO
	 **************************************************************************************/
	public static final Object VAL_SIN_NUMERO = "Sin n\u00famero";
	/**
	 * Object-typed flow tokens. FIN is a prefix of FINALIZAR, so only equals, not startsWith,
	 * tells them apart.
	 */
	public static final Object VAL_CONTINUAR = "CONTINUAR";
	public static final Object VAL_FIN = "FIN";
	public static final Object VAL_SEGUIR = "SEGUIR";
	public static final Object VAL_FINALIZAR = "FINALIZAR";
	
	/**
	 * Creator and author are separate fields that hold the same literal, so each can be changed on
	 * its own.
	 */
	public static final String VAL_DOCUMENT_CREATOR = "ExampleOrg";
	
	public static final String VAL_DOCUMENT_AUTHOR = "ExampleOrg";
	
	/**
	 * An Expires header value of 0 is not a valid date. HTTP treats an invalid Expires date as a
	 * time already past, so a response carrying it counts as stale at once.
	 */
	public static final String VAL_DOCUMENT_HEADER_1 = "Expires";
	
	public static final String VAL_DOCUMENT_HEADER_2 = "0";
	
	/**
	 * The trailing and leading spaces let the pieces be joined directly. FOLIO: , then 3, then  -
	 * NRO. EXP: , then 2009/00001 reads FOLIO: 3 - NRO. EXP: 2009/00001.
	 */
	public static final String VAL_ETIQUETA_PDF_FOLIO = "FOLIO: ";
	
	public static final String VAL_ETIQUETA_PDF_NRO_EXP = " - NRO. EXP: ";
	
	/**
	 * The escape is the degree-style ordinal sign, so this reads Expediente N°: with a trailing
	 * space for the number.
	 */
	public static final String VAL_ETIQUETA_PDF_EXPEDIENTE_NRO = "Expediente N\u00b0: ";
	
	public static final String VAL_ETIQUETA_PDF_FOLIO_NRO = "Folio n\u00b0 ";

	/**
	 * IMAGENES PRESENTES EN LOS PDF
	 */
	public static final String IMAGEN_CABEZAL = resourceBundle.getString("IMAGEN_CABEZAL");
	/**
	 * Image paths for PDF headers and confidentiality marks, read from the bundle, so each
	 * environment can point them at its own files.
	 */
	public static final String IMAGEN_CABEZAL_CARATULA = resourceBundle.getString("IMAGEN_CABEZAL_CARATULA");
	public static final String IMAGEN_ACTUACION_CONFIDENCIAL = resourceBundle.getString("IMAGEN_ACTUACION_CONFIDENCIAL");
	public static final String IMAGEN_ACTUACION_ACCESO_RESTRINGIDO = resourceBundle.getString("IMAGEN_ACTUACION_ACCESO_RESTRINGIDO");
	public static final String IMAGEN_ACTUACION_SECRETO = resourceBundle.getString("IMAGEN_ACTUACION_SECRETO");
	public static final String IMAGEN_ACTUACION_RESERVADO = resourceBundle.getString("IMAGEN_ACTUACION_RESERVADO");
	public static final String IMAGEN_TEMPORAL_FIRMANTES = resourceBundle.getString("IMAGEN_TEMPORAL_FIRMANTES");
	
	/**
	 * VAL_SI_2 is accented and differs from VAL_SI_1. VAL_NO_2 holds the same text as VAL_NO_1 but
	 * is a separate field.
	 */
	public static final String VAL_SI_2 = "S\u00ed";
	public static final String VAL_SI_IMPRIMIR_REMITO = "SI";
	public static final String VAL_NO_2 = "No";

	/**
	 * Each lowercase field reads the bundle key that matches its own name exactly.
	 */
	public static final String com_st_apia_expedientes_style_arbol_destino = resourceBundle.getString("com_st_apia_expedientes_style_arbol_destino");
	public static final String NO_APLICA = resourceBundle.getString("NO_APLICA");
	public static final String com_st_apia_expedientes_nomb_memo = resourceBundle.getString("com_st_apia_expedientes_nomb_memo");
	/**
	 * A name prefix ending in an underscore, so an id and an extension are appended. For example,
	 * 12 and VAL_EXTENSION_HTML give doc_memorandum_12.html.
	 */
	public static final String VAL_NOMBRE_HTML_MEMORANDUM = "doc_memorandum_";
	public static final String IMAGEN_LINEA_NEGRA = resourceBundle.getString("IMAGEN_LINEA_NEGRA");
	
	/**************************************************************************************
	 * OPCIONES DE ACTUACIONES - FILTROS 
	 **************************************************************************************/
	public static final String PASES_PASE_INTERNO_VALUE = resourceBundle.getString("PASES_PASE_INTERNO_VALUE");
	
	/**
	 * Each PASES_..._VALUE reads its own bundle key. The matching PASES_..._TEXT fields further
	 * down are literal keys, so a value and its text are set in different places.
	 */
	public static final String PASES_PASE_DIRECTO_VALUE = resourceBundle.getString("PASES_PASE_DIRECTO_VALUE");
	
	public static final String PASES_PASE_A_PROCESO_VALUE = resourceBundle.getString("PASES_PASE_A_PROCESO_VALUE");
	
	/**
	 * A message read from the bundle, placed among the pase values but not part of the VALUE/TEXT
	 * pairs.
	 */
	public static final String MSG_FIN_EXPEDIENTE = resourceBundle.getString("MSG_FIN_EXPEDIENTE");

	public static final String PASES_DELEGACION_VALUE = resourceBundle.getString("PASES_DELEGACION_VALUE");
	
	public static final String PASES_PASE_EXTERNO_VALUE = resourceBundle.getString("PASES_PASE_EXTERNO_VALUE");
	
	public static final String PASES_FINALIZAR_EXPEDIENTE_VALUE = resourceBundle.getString("PASES_FINALIZAR_EXPEDIENTE_VALUE");
	
	public static final String PASES_PASE_PARA_FIRMA_VALUE = resourceBundle.getString("PASES_PASE_PARA_FIRMA_VALUE");
	
	public static final String PASES_ELEVACION_VALUE = resourceBundle.getString("PASES_ELEVACION_VALUE");
	
	public static final String PASES_EN_ESPERA_VALUE = resourceBundle.getString("PASES_EN_ESPERA_VALUE");
	
	public static final String PASES_REALIZAR_ACTUACION_VALUE = resourceBundle.getString("PASES_REALIZAR_ACTUACION_VALUE");
	
	public static final String PASES_INICIAR_NOTIFICACION_VALUE = resourceBundle.getString("PASES_INICIAR_NOTIFICACION_VALUE");
	
	public static final String PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE = resourceBundle.getString("PASES_PASE_REPARTIDO_EXPEDIENTE_VALUE");
	
	public static final String PASES_PASE_GRUPO_TRABAJO_VALUE = resourceBundle.getString("PASES_PASE_GRUPO_TRABAJO_VALUE");
	
	public static final String PASES_PASE_MULTIPLE_VALUE = resourceBundle.getString("PASES_PASE_MULTIPLE_VALUE");
	
	public static final String PASES_PASE_SUGERIDO_VALUE = resourceBundle.getString("PASES_PASE_SUGERIDO_VALUE");

	public static final String PASES_PASE_ORGANISMO_EXTERNO_VALUE = resourceBundle.getString("PASES_PASE_ORGANISMO_EXTERNO_VALUE");
	
	public static final String PASES_PASE_ORGANISMO_EXTERNO_FIEE_VALUE = resourceBundle.getString("PASES_PASE_ORGANISMO_EXTERNO_FIEE_VALUE");

	public static final String PASES_PASE_CANCELAR_EXPEDIENTE_VALUE = resourceBundle.getString("PASES_PASE_CANCELAR_EXPEDIENTE_VALUE");

	public static final String PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE = resourceBundle.getString("PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE");

	/**
	 * PASES_PASE_TRANSICION_VALUE and PASES_PASE_TRANSICION, a few fields below, read different
	 * bundle keys, so they can hold different text.
	 */
	public static final String PASES_PASE_TRANSICION_VALUE = resourceBundle.getString("PASES_PASE_TRANSICION_VALUE");
	
	/**
	 * A literal, unlike its bundle-backed neighbours, with no matching _TEXT field.
	 */
	public static final String PASES_PASE_TRABAJO_COLABORATIVO = "Trabajo Colaborativo";

	/**
	 * PRMT_TIPO_PROPIEDAD
	 **************************************************************************************/
	public static final String PASES_PASE_TRANSICION = resourceBundle.getString("PASES_PASE_TRANSICION");
	
	public static final String VAL_METODOS = "METODOS";

	/**
	 * Object-typed literal tokens. EXTERNO_CON_USUARIO and EXTERNO_SIN_USUARIO share the EXTERNO_
	 * prefix, so a startsWith test on EXTERNO_ matches both.
	 */
	public static final Object VAL_INTERNO = "INTERNO";
	
	public static final Object VAL_SISTEMA = "SISTEMA";
	
	public static final Object VAL_EXTERNO_CON_USUARIO = "EXTERNO_CON_USUARIO";
	
	public static final Object VAL_EXTERNO_SIN_USUARIO = "EXTERNO_SIN_USUARIO";
	
	/**
	 * LDAP
	 **************************************************************************************/
	public static final String VAL_LDAP_PROVIDER = "ldap://ldap.example:389";
	/**
	 * These LDAP settings, except the password, are literals, not bundle values, so they are the
	 * same in every environment. The password is read from the bundle, so each environment sets
	 * it there. Being compile-time constants, the literals are copied into each class that uses
	 * them, and changing them requires recompiling those classes.
	 */
	public static final String VAL_LDAP_ROOT_USER = "uid=serviceuser,ou=aplicaciones,dc=example";
	public static final String VAL_LDAP_ROOT_PASS = resourceBundle.getString("VAL_LDAP_ROOT_PASS");
	public static final String VAL_LDAP_ORGANIZATION = "ou=internos,dc=example";
	
	/**************************************************************************************
	 * METODOS PARA BUSCAR EXPEDIENTES
	 **************************************************************************************/
	public static final Object VAL_BUS_CLASS = "busClass";

	/**************************************************************************************
	 * Nota no archivada
	 **************************************************************************************/
	public static final Double VAL_NOTA_NO_ARCHIVADA = 0D;

	/**************************************************************************************
	 * Nota archivada
	 **************************************************************************************/
	public static final Double VAL_NOTA_ARCHIVADA = 1D;

	/**************************************************************************************
	 * Nota no confidencial
	 **************************************************************************************/
	public static final String VAL_NOTA_NO_CONFIDENCIAL = "1";

	/**************************************************************************************
	 * Nota confidencial
	 **************************************************************************************/
	public static final String VAL_NOTA_CONFIDENCIAL = "2";
	
	/**
	 * The keys read here are not the field names, so searching the bundle for
	 * EST_ENV_OFC_ENVIO_MESA finds nothing. The same holds for VAL_EXPEDIENTE further down, which
	 * reads the key Expediente.
	 */
	public static final String EST_ENV_OFC_ENVIO_MESA = resourceBundle.getString("ENVIO_MESA");
	
	public static final String EST_ENV_OFC_RECIBIDO_DESTINO = resourceBundle.getString("RECIBIDO_DESTINO");
	
	public static final String EST_ENV_OFC_REENVIO_MESA = resourceBundle.getString("REENVIO_MESA");
	
	public static final String VAL_PDF_1 = "pdf";

	/**************************************************************************************
	 * NOTAS RECIBIDAS
	 **************************************************************************************/
	public static final String TIPO_NOTA_OFICIO_NOMBRE = resourceBundle.getString("TIPO_NOTA_OFICIO_NOMBRE");
	/**
	 * The note type ids are Strings taken from the bundle. Compare them as text, or parse them on
	 * the caller's side.
	 */
	public static final String TIPO_NOTA_OFICIO_ID = resourceBundle.getString("TIPO_NOTA_OFICIO_ID");
	public static final String TIPO_NOTA_COMUN_NOMBRE = resourceBundle.getString("TIPO_NOTA_COMUN_NOMBRE");
	public static final String TIPO_NOTA_COMUN_ID = resourceBundle.getString("TIPO_NOTA_COMUN_ID");

	/**************************************************************************************
	 * OFICIOS
	 **************************************************************************************/
	public static final Object VAL_NE = "NE";
	
	/**
	 * These Object tokens hold the same text as the String prefixes VAL_PREFIJO_NOTA_ENVIADA,
	 * VAL_PREFIJO_NOTA_RECIBIDA and VAL_PREFIJO_OFICIO_RECIBIDO. equals therefore succeeds across
	 * the two types in either direction.
	 */
	public static final Object VAL_NR = "NR";
	
	public static final Object VAL_OF = "OF";

	/**************************************************************************************
	 * ENVIO DE ACTUACIONES AUTOMATICAS
	 **************************************************************************************/
	public static final String CONST_ID_TIPO_ACTUACION_NOTA_ENV = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_NOTA_ENV");
	
	/**
	 * Action type ids kept as bundle Strings, so each environment can map them to its own ids.
	 */
	public static final String CONST_ID_TIPO_ACTUACION_NOTA_REC = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_NOTA_REC");
	
	public static final String CONST_ID_TIPO_ACTUACION_OFICIO = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_OFICIO");
	
	/**
	 * These keys are separate from ACCION_..._TEXT, ACCION_..._VALUE and MEMO_ACCION_..., so the
	 * four sets can hold different text for the same action.
	 */
	public static final String ACCION_REALIZAR_PASE = resourceBundle.getString("ACCION_REALIZAR_PASE");
	
	public static final String ACCION_CREAR_EXPEDIENTE = resourceBundle.getString("ACCION_CREAR_EXPEDIENTE");
	
	public static final String ACCION_ADJUNTAR_EXPEDIENTE = resourceBundle.getString("ACCION_ADJUNTAR_EXPEDIENTE");
	
	public static final String ACCION_ARCHIVAR = resourceBundle.getString("ACCION_ARCHIVAR");
	
	/**
	 * Each value adds a VAL_ prefix that the field name lacks. Any lookup sees the prefixed text.
	 */
	public static final String PASES_PASE_INTERNO_TEXT = "VAL_PASES_PASE_INTERNO_TEXT";
	
	public static final String PASES_PASE_DIRECTO_TEXT = "VAL_PASES_PASE_DIRECTO_TEXT";
	
	public static final String PASES_PASE_A_PROCESO_TEXT = "VAL_PASES_PASE_A_PROCESO_TEXT";
	
	public static final String PASES_PASE_EXTERNO_TEXT = "VAL_PASES_PASE_EXTERNO_TEXT";
	
	public static final String PASES_PASE_MULTIPLE_TEXT = "VAL_PASES_PASE_MULTIPLE_TEXT";
	
	public static final String PASES_PASE_PARA_FIRMA_TEXT = "VAL_PASES_PASE_PARA_FIRMA_TEXT";
	
	public static final String PASES_PASE_GRUPO_TRABAJO_TEXT = "VAL_PASES_PASE_GRUPO_TRABAJO_TEXT";
	
	public static final String PASES_REALIZAR_ACTUACION_TEXT = "VAL_PASES_REALIZAR_ACTUACION_TEXT";
	
	public static final String PASES_FINALIZAR_EXPEDIENTE_TEXT = "VAL_PASES_FINALIZAR_EXPEDIENTE_TEXT";
	
	public static final String PASES_EN_ESPERA_TEXT = "VAL_PASES_EN_ESPERA_TEXT";
	
	public static final String PASES_INICIAR_NOTIFICACION_TEXT = "VAL_PASES_INICIAR_NOTIFICACION_TEXT";
	
	public static final String PASES_DELEGACION_TEXT = "VAL_PASES_DELEGACION_TEXT";
	
	public static final String PASES_ELEVACION_TEXT = "VAL_PASES_ELEVACION_TEXT";
	
	public static final String PASES_PASE_SUGERIDO_TEXT = "VAL_PASES_PASE_SUGERIDO_TEXT";

	public static final String PASES_PASE_ORGANISMO_EXTERNO_TEXT = "VAL_PASES_PASE_ORGANISMO_EXTERNO_TEXT";

	public static final String PASES_PASE_ORGANISMO_EXTERNO_FIEE_TEXT = "VAL_PASES_PASE_ORGANISMO_EXTERNO_FIEE_TEXT";

	public static final String PASES_PASE_CANCELAR_EXPEDIENTE_TEXT = "VAL_PASES_PASE_CANCELAR_EXPEDIENTE_TEXT";

	public static final String PASES_PASE_ROLLBACK_EXPEDIENTES_TEXT = "VAL_PASES_PASE_ROLLBACK_EXPEDIENTES_TEXT";

	/**
	 * Unlike its neighbours, the value has no VAL_ prefix and the name ends in _TXT instead of
	 * _TEXT.
	 */
	public static final String PASES_PASE_TRANSICION_TXT = "PASES_PASE_TRANSICION_TXT";

	
	/**
	 * Both separators are read from the bundle. If a caller splits on one, characters such as a
	 * period or a vertical bar in the bundle value act as regex syntax.
	 */
	public static final String EXP_SEPARADOR_PARAMETROS1 = resourceBundle.getString("EXP_SEPARADOR_PARAMETROS1");
	
	public static final String EXP_SEPARADOR_PARAMETROS2 = resourceBundle.getString("EXP_SEPARADOR_PARAMETROS2");
	
	public static final String PRM_NUMERO_FIRMANTE = resourceBundle.getString("PRM_NUMERO_FIRMANTE");

	/**
	 * Fixed strings of the same length and shape, so they sort as text.
	 * "2009/00000".compareTo("2009/00001") is '0' - '1', which is -1.
	 */
	public static final String VAL_2009_00000 = "2009/00000";

	public static final String VAL_2009_00001 = "2009/00001";
	
	

	/**************************************************************************************
	 * TEXTOS A MOSTRAR EN ACCIONES
	 **************************************************************************************/
	public static final String ACCION_REALIZAR_PASE_TEXT = resourceBundle.getString("ACCION_REALIZAR_PASE_TEXT");
	
	/**
	 * Each ACCION_..._TEXT reads its own bundle key, separate from the _VALUE key of the same
	 * action.
	 */
	public static final String ACCION_RESPUESTA_TEXT = resourceBundle.getString("ACCION_RESPUESTA_TEXT");
	
	public static final String ACCION_CREAR_EXPEDIENTE_TEXT = resourceBundle.getString("ACCION_CREAR_EXPEDIENTE_TEXT");
	
	public static final String ACCION_ADJUNTAR_EXPEDIENTE_TEXT = resourceBundle.getString("ACCION_ADJUNTAR_EXPEDIENTE_TEXT");
	
	public static final String ACCION_ARCHIVAR_TEXT = resourceBundle.getString("ACCION_ARCHIVAR_TEXT");

	/**
	 * The uppercase token CANCELADO and the display text Cancelado of VAL_CANCELADO_1 differ in
	 * case, so equals treats them as different.
	 */
	public static final String VAL_CANCELADO = "CANCELADO";

	/**
	 * Starts with the VIRTUAL_ prefix held in VAL_VIRTUAL, just like the memo variant and
	 * GRUPO_NODO_DISTRIBUCION.
	 */
	public static final String VAL_VIRTUAL_CONFIDENCIAL_NOTA = "VIRTUAL_CONFIDENCIAL_NOTA";
	
	/**
	 * Typed CharSequence, so it can be passed straight to String.contains or String.replace. Code
	 * that needs a String must call toString on it. A contains test on it matches every VIRTUAL_
	 * value in this class.
	 */
	public static final CharSequence VAL_VIRTUAL = "VIRTUAL_";
	
	/**
	 * Also a CharSequence, so it fits String.contains or replace directly but needs toString
	 * elsewhere.
	 */
	public static final CharSequence VAL_AUTOGENERATED_FOR_USER = "Autogenerated for user";
	
	/**************************************************************************************
	 * MEDIOS DE ENVIO DE NOTA FIEE
	 **************************************************************************************/
	public static final Object MEDIO_ENV_VACIO_VALUE = resourceBundle.getString("MEDIO_ENV_VACIO_VALUE");
	
	/**
	 * getString returns a String, as its assignment to the String fields shows. These two widen it
	 * to Object and need a cast where a String is expected.
	 */
	public static final Object MEDIO_ENV_VACIO_TEXT = resourceBundle.getString("MEDIO_ENV_VACIO_TEXT");
	
	public static final String MEDIO_ENV_FAX_TEXT = resourceBundle.getString("MEDIO_ENV_FAX_TEXT");
	
	public static final String MEDIO_ENV_NOTIFEL_TEXT = resourceBundle.getString("MEDIO_ENV_NOTIFEL_TEXT");
	
	public static final String MEDIO_ENV_COURIER_TEXT = resourceBundle.getString("MEDIO_ENV_COURIER_TEXT");
	
	public static final String MEDIO_ENV_PERSONA_TEXT = resourceBundle.getString("MEDIO_ENV_PERSONA_TEXT");
	
	public static final String MEDIO_ENV_EMAIL_TEXT = resourceBundle.getString("MEDIO_ENV_EMAIL_TEXT");
	
	public static final String MEDIO_ENV_FAX_VALUE = resourceBundle.getString("MEDIO_ENV_FAX_VALUE");
	
	public static final String MEDIO_ENV_NOTIFEL_VALUE = resourceBundle.getString("MEDIO_ENV_NOTIFEL_VALUE");
	
	public static final String MEDIO_ENV_COURIER_VALUE = resourceBundle.getString("MEDIO_ENV_COURIER_VALUE");
	
	public static final String MEDIO_ENV_PERSONA_VALUE = resourceBundle.getString("MEDIO_ENV_PERSONA_VALUE");
	
	public static final String MEDIO_ENV_EMAIL_VALUE = resourceBundle.getString("MEDIO_ENV_EMAIL_VALUE");

	/**
	 * A fixed file name, so every use of it writes or reads the same name.
	 */
	public static final String VAL_NOMBRE_PDF_NOTA_ENVIADA = "PRUEBA_NOTA_ENVIADA.pdf";
	
	public static final String CTL_BTN_VALIDAR_FIRMA2 = resourceBundle.getString("CTL_BTN_VALIDAR_FIRMA2");
	
	/**************************************************************************************
	 * DEFINICION DE ESTADOS
	 **************************************************************************************/
	public static final Double VAL_NOTA_NO_ENVIADA = 0D;
	
	/**
	 * Shares the value 1.0 with VAL_NOTA_NO_ANULADA, so a raw 1.0 means different states depending
	 * on which field it is compared with. Use equals, because boxed Doubles are not cached.
	 * Double.equals also treats 0.0 and -0.0 as different.
	 */
	public static final Double VAL_NOTA_ENVIADA = 1D;
	
	/**
	 * The annulment scale runs 1 and 2, while the sent and archived scales use 0 and 1. The two
	 * scales are not interchangeable.
	 */
	public static final Double VAL_NOTA_NO_ANULADA = 1D;

	public static final Double VAL_NOTA_ANULADA = 2D;
	
	/**
	 * Capitalized, so it does not equal VAL_FALSE. Boolean.parseBoolean ignores case and returns
	 * false for it.
	 */
	public static final Object VAL_FALSE_1 = "False";

	/**************************************************************************************
	 * ACCIONES A MOSTRAR POSIBLES EN UNA ACTUACION DE EXPEDIENTE
	 **************************************************************************************/
	public static final String MEMO_ACCION_RESPUESTA = resourceBundle.getString("MEMO_ACCION_RESPUESTA");
	
	/**
	 * The memo action keys are separate from the ACCION_ keys, so memos and expedientes can show
	 * different text for the same action.
	 */
	public static final String MEMO_ACCION_REALIZAR_PASE = resourceBundle.getString("MEMO_ACCION_REALIZAR_PASE");
	
	public static final String MEMO_ACCION_ADJUNTAR_EXPEDIENTE = resourceBundle.getString("MEMO_ACCION_ADJUNTAR_EXPEDIENTE");
	
	public static final String MEMO_ACCION_ARCHIVAR = resourceBundle.getString("MEMO_ACCION_ARCHIVAR");
	
	public static final String MEMO_ACCION_CREAR_EXPEDIENTE = resourceBundle.getString("MEMO_ACCION_CREAR_EXPEDIENTE");

	
	/**************************************************************************************
	 * OPCIONES DE MEMOS - FILTROS 
	 **************************************************************************************/
	public static final Object VAL_CARGADOS = "CARGADOS";
	
	/**
	 * Starts with the VIRTUAL_ prefix, so a contains test on VAL_VIRTUAL also matches it.
	 */
	public static final Object VAL_VIRTUAL_CONFIDENCIAL_MEMO = "VIRTUAL_CONFIDENCIAL_MEMO";
	public static final String VAL_MEMO = "MEMO";
	/**
	 * Uppercase tokens that differ in case from the display texts VAL_ACTIVO_1 and
	 * VAL_ARCHIVADO_1.
	 */
	public static final String VAL_ACTIVO = "ACTIVO";
	/**
	 * The value spells out EN_ORGANISMO_EXTERNO, which is longer than the field name suggests.
	 */
	public static final String VAL_EN_ORG_EXTERNO = "EN_ORGANISMO_EXTERNO";

	/**
	 * Capitalized, so equals against VAL_TRUE is false, while Boolean.parseBoolean returns true
	 * for it.
	 */
	public static final Object VAL_TRUE_1 = "True";

	/**************************************************************************************
	 * Memo no archivada
	 **************************************************************************************/
	public static final Double VAL_MEMO_NO_ARCHIVADA = 0D;

	/**************************************************************************************
	 * Memo archivada
	 **************************************************************************************/
	public static final Double VAL_MEMO_ARCHIVADA = 1D;

	/**************************************************************************************
	 * Memo no confidencial
	 **************************************************************************************/
	public static final String VAL_MEMO_NO_CONFIDENCIAL = "1";

	/**************************************************************************************
	 * Memo confidencial
	 **************************************************************************************/
	public static final String VAL_MEMO_CONFIDENCIAL = "2";
	
	public static final String VAL_DIRECTORIO = "DIRECTORIO";
	
	public static final String VAL_INICIO_DE_TRAMITE = "Inicio de Tramite";
	
	/**
	 * A literal, so it does not follow the bundle-backed TXT_AG_ texts. It is spelled AG- with no
	 * space before the hyphen.
	 */
	public static final String VAL_AG_CLASIFICACION_AUTOMATICA = "AG- Clasificaci\u00f3n autom\u00e1tica";
	
	public static final String VAL_ARCHIVADO = "ARCHIVADO";
	public static final String VAL_DENUNCIA = "DENUNCIA";

	public static final Object VAL_CONSULTA = "CONSULTA";
	
	public static final String VAL_C = "C";
	public static final String VAL_PN = "PN";
	public static final String PATH_IMG_NO_PICTURE_F = "/images/fotos/NoPicture.gif";
	public static final String CONST_ID_TIPO_ACTUACION_CONSULTA = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_CONSULTA");
	
	/**
	 * Yes and no texts read from the bundle, separate from the literal Si and No fields.
	 */
	public static final String TEXTO_SI = resourceBundle.getString("TEXTO_SI");
	
	public static final String TEXTO_NO = resourceBundle.getString("TEXTO_NO");
	
	public static final String TEXTO_PRIORIDAD_1 = resourceBundle.getString("TEXTO_PRIORIDAD_1");
	
	public static final String TEXTO_PRIORIDAD_2 = resourceBundle.getString("TEXTO_PRIORIDAD_2");
	
	public static final String TEXTO_PRIORIDAD_3 = resourceBundle.getString("TEXTO_PRIORIDAD_3");
	
	public static final String TEXTO_PRIORIDAD_4 = resourceBundle.getString("TEXTO_PRIORIDAD_4");
	
	public static final String TEXTO_PRIORIDAD_NO_EXISTE = resourceBundle.getString("TEXTO_PRIORIDAD_NO_EXISTE");
	
	public static final String TEXTO_CONFIDENCIAL_1 = resourceBundle.getString("TEXTO_CONFIDENCIAL_1");
	
	public static final String TEXTO_CONFIDENCIAL_2 = resourceBundle.getString("TEXTO_CONFIDENCIAL_2");
	
	public static final String TEXTO_CONFIDENCIAL_NO_EXISTE = resourceBundle.getString("TEXTO_CONFIDENCIAL_NO_EXISTE");
	
	/**
	 * Error al buscar usuario
	 */
	public static final String VAL_USUARIO_NO_ENCONTRADO = "Usuario no encontrado";

	/**
	 * Tipo de busqueda de expedientes
	 */
	public static final Object VAL_TRANSICION = "TRANSICION";

	/**
	 * A literal less-than sign. Placed inside HTML text, it would need escaping as &lt;.
	 */
	public static final String VAL_MENOR = "<";
	
	/**
	 * The ACCION_..._VALUE keys are read separately from the ACCION_ and ACCION_..._TEXT keys
	 * above.
	 */
	public static final String ACCION_REALIZAR_PASE_VALUE = resourceBundle.getString("ACCION_REALIZAR_PASE_VALUE");
	
	public static final String ACCION_RESPUESTA_VALUE = resourceBundle.getString("ACCION_RESPUESTA_VALUE");
	
	public static final String ACCION_CREAR_EXPEDIENTE_VALUE = resourceBundle.getString("ACCION_CREAR_EXPEDIENTE_VALUE");
	
	public static final String ACCION_ADJUNTAR_EXPEDIENTE_VALUE = resourceBundle.getString("ACCION_ADJUNTAR_EXPEDIENTE_VALUE");
	
	public static final String ACCION_ARCHIVAR_VALUE = resourceBundle.getString("ACCION_ARCHIVAR_VALUE");

	
	/**************************************************************************************
	 * Para el armado de urls
	 **************************************************************************************/
	public static final String VAL_HTTP = "HTTP";

	public static final Object VAL_EXPEDIENTES = "EXPEDIENTES";

	/**
	 * A literal URL, so it is the same in every environment, unlike the bundle-backed service URLs
	 * at the top of the class. As an Object it needs toString before any String concatenation or
	 * parsing of its own.
	 */
	public static final Object URL_HTTPS_APIA_BCU_GUB_UY = "https://apia.example";
	
	/**
	 * Read from the bundle, unlike the other PASES_..._TEXT fields, which hold literal keys.
	 */
	public static final String PASES_PASE_REPARTIDO_EXPEDIENTE_TEXT = resourceBundle.getString("PASES_PASE_REPARTIDO_EXPEDIENTE_TEXT");
	
	/**
	 * Holds the same text as VAL_NO_2 but is a separate field.
	 */
	public static final String VAL_NO_1 = "No";

	public static final String VAL_VER_PDF = "VER_PDF";
	
	/**
	 * A literal percent sign. In a String.format pattern it must be written twice to appear once.
	 */
	public static final String VAL_PORCENTAJE = "%";
	
	
	/**************************************************************************************
	 * Archivos
	 **************************************************************************************/
	public static final int CANT_MAX_ARCHIVOS = Integer.parseInt(resourceBundle.getString("CANT_MAX_ARCHIVOS"));
	
	/**************************************************************************************
	 * FIRMAS
	 **************************************************************************************/
	public static final int POSICION_FIRMA_DE_FIRMA = Integer.parseInt(resourceBundle.getString("POSICION_FIRMA_DE_FIRMA"));
	/**
	 * A fixed file name shared by every use.
	 */
	public static final String VAL_NOMBRE_DOC_TEMP_DESGLOSE_PDF = "docTempDesglose.pdf";

	
	
	/**************************************************************************************
	 * DENUNCIAS
	 **************************************************************************************/
	public static final String ACC_DENUNCIA_CREAR_EXPEDIENTE = resourceBundle.getString("ACC_DENUNCIA_CREAR_EXPEDIENTE");
	/**
	 * Each denuncia action has a separate value key and text key in the bundle.
	 */
	public static final String ACC_DENUNCIA_RESPUESTA_MAIL = resourceBundle.getString("ACC_DENUNCIA_RESPUESTA_MAIL");
	public static final String ACC_DENUNCIA_ARCHIVAR = resourceBundle.getString("ACC_DENUNCIA_ARCHIVAR");
	public static final String ACC_DENUNCIA_AGREGAR_EXPEDIENTE = resourceBundle.getString("ACC_DENUNCIA_AGREGAR_EXPEDIENTE");
	public static final String ACC_DENUNCIA_CREAR_EXPEDIENTE_TEXT = resourceBundle.getString("ACC_DENUNCIA_CREAR_EXPEDIENTE_TEXT");
	public static final String ACC_DENUNCIA_RESPUESTA_MAIL_TEXT = resourceBundle.getString("ACC_DENUNCIA_RESPUESTA_MAIL_TEXT");
	public static final String ACC_DENUNCIA_ARCHIVAR_TEXT = resourceBundle.getString("ACC_DENUNCIA_ARCHIVAR_TEXT");
	public static final String ACC_DENUNCIA_AGREGAR_EXPEDIENTE_TEXT = resourceBundle.getString("ACC_DENUNCIA_AGREGAR_EXPEDIENTE_TEXT");
	public static final String CONST_ID_TIPO_ACTUACION_DENUNCIA = resourceBundle.getString("CONST_ID_TIPO_ACTUACION_DENUNCIA");

	public static final String VAL_GT = "GT";
	
	/**************************************************************************************
	 * Tomar y liberar expediente
	 **************************************************************************************/
	public static final String VAL_VALOR = "valor";
	
	/**
	 * Object tokens that need a cast or toString where a String is expected.
	 */
	public static final Object VAL_LIBERAR = "Liberar";

	public static final Object VAL_TOMAR = "Tomar";
	
	/**
	 * Begins with a slash and ends in uppercase .CSV. On a case-sensitive file system that differs
	 * from .csv.
	 */
	public static final String VAL_ARBOL_RRHH_CSV = "/arbol_rrhh.CSV";
	
	/**************************************************************************************
	 * Prioridad
	 **************************************************************************************/
	public static final String PRIORIDAD_NORMAL = resourceBundle.getString("PRIORIDAD_NORMAL");
	
	/**
	 * The normal and urgent priority texts come from the bundle.
	 */
	public static final String PRIORIDAD_URGENTE = resourceBundle.getString("PRIORIDAD_URGENTE");
	
	/**
	 * One String read from the bundle. Any list inside it must be split by the caller.
	 */
	public static final String TIPO_ARCHIVOS_NO_PERMITIRODS = resourceBundle.getString("TIPO_ARCHIVOS_NO_PERMITIRODS");

	
	/**************************************************************************************
	 * Estados
	 **************************************************************************************/
	public static final String VAL_EN_ESPERA_1 = "EN ESPERA";
	
	/**
	 * Object-typed status texts in mixed case, separate from the uppercase tokens of the same
	 * states above.
	 */
	public static final Object VAL_ERROR = "ERROR";

	public static final Object VAL_ACTIVO_1 = "Activo";

	public static final Object VAL_ARCHIVADO_1 = "Archivado";

	/**
	 * The accented display text En Transición, which differs from the uppercase token
	 * VAL_TRANSICION.
	 */
	public static final Object VAL_TRANSICION_1 = "En Transici\u00f3n";

	public static final Object VAL_CANCELADO_1 = "Cancelado";

	public static final Object VAL_EN_ORG_EXTERNO_1 = "En Organismo Externo";
	
	/**************************************************************************************
	 * EXTENSIONES
	 **************************************************************************************/
	public static final String VAL_EXTENSION_HTML = ".html";
	
	/**
	 * The file-kind labels are all read from the bundle, one key per kind.
	 */
	public static final String ARCHIVO_DESCONOCIDO = resourceBundle.getString("ARCHIVO_DESCONOCIDO");
	
	public static final String ARCHIVO_PDF = resourceBundle.getString("ARCHIVO_PDF");
	
	public static final String ARCHIVO_IMAGENES = resourceBundle.getString("ARCHIVO_IMAGENES");
	
	public static final String ARCHIVO_AUDIO = resourceBundle.getString("ARCHIVO_AUDIO");
	
	public static final String ARCHIVO_VIDEO = resourceBundle.getString("ARCHIVO_VIDEO");
	
	public static final String ARCHIVO_DOC = resourceBundle.getString("ARCHIVO_DOC");
	
	public static final String ARCHIVO_DOCX = resourceBundle.getString("ARCHIVO_DOCX");
	
	public static final String ARCHIVO_PPS = resourceBundle.getString("ARCHIVO_PPS");
	
	public static final String ARCHIVO_PPT = resourceBundle.getString("ARCHIVO_PPT");
	
	public static final String ARCHIVO_PPTX = resourceBundle.getString("ARCHIVO_PPTX");
	
	public static final String ARCHIVO_XLS = resourceBundle.getString("ARCHIVO_XLS");
	
	public static final String ARCHIVO_XLSX = resourceBundle.getString("ARCHIVO_XLSX");
	
	public static final String ARCHIVO_CSV = resourceBundle.getString("ARCHIVO_CSV");
	
	public static final String ARCHIVO_TXT = resourceBundle.getString("ARCHIVO_TXT");
	
	public static final String ARCHIVO_DAT = resourceBundle.getString("ARCHIVO_DAT");
	
	public static final String ARCHIVO_LOG = resourceBundle.getString("ARCHIVO_LOG");
	
	public static final String ARCHIVO_HTM = resourceBundle.getString("ARCHIVO_HTM");
	
	public static final String ARCHIVO_HTML = resourceBundle.getString("ARCHIVO_HTML");
	
	public static final String ARCHIVO_COMPRIMIDO = resourceBundle.getString("ARCHIVO_COMPRIMIDO");

	
	/**************************************************************************************
	 * ACTUACIONES_SUGERIDAS
	 **************************************************************************************/
	public static final String ACTUACIONES_SUGERIDAS_VALUE = resourceBundle.getString("ACTUACIONES_SUGERIDAS_VALUE");
	
	/**
	 * The suggested, possible and free values and texts each read their own bundle key.
	 */
	public static final String ACTUACIONES_POSIBLES_VALUE = resourceBundle.getString("ACTUACIONES_POSIBLES_VALUE");
	
	public static final String ACTUACIONES_LIBRES_VALUE = resourceBundle.getString("ACTUACIONES_LIBRES_VALUE");
	
	public static final String ACTUACIONES_SUGERIDAS_TEXT = resourceBundle.getString("ACTUACIONES_SUGERIDAS_TEXT");
	
	public static final String ACTUACIONES_POSIBLES_TEXT = resourceBundle.getString("ACTUACIONES_POSIBLES_TEXT");
	
	public static final String ACTUACIONES_LIBRES_TEXT = resourceBundle.getString("ACTUACIONES_LIBRES_TEXT");

	/**************************************************************************************
	 * OPCIONES DE EXPEDIENTES - FILTROS 
	 **************************************************************************************/
	public static final String VAL_VER_EXPEDIENTE = "VER_EXPEDIENTE";
	
	/**************************************************************************************
	 * OPCIONES DE NOTAS - FILTROS 
	 **************************************************************************************/
	public static final String VAL_VER_MEMO2 = "VER_MEMO2";
	
	/**************************************************************************************
	 * OPCIONES DE RESERVAS - FILTROS 
	 **************************************************************************************/
	public static final String VAL_EXPEDIENTE = resourceBundle.getString("Expediente");
	
	/**
	 * Uppercase view tokens compared with equals.
	 */
	public static final String VAL_VER_ARCHIVO = "VER_ARCHIVO";
	
	public static final Object VAL_HIST_CARATULAS = "HIST_CARATULAS";

	/**
	 * The periods are part of the literal, so the text is four characters long.
	 */
	public static final String VAL_S_PTO_G_PTO = "S.G.";
	public static final String VAL_P = "P";
	
	public static final String VAL_PREFIJO_MEMO = "MM";
	/**
	 * Holds the same slash as VAL_SEPARATOR_4 and VAL_SEPARATOR_9, in a separate field.
	 */
	public static final String VAL_SEPARADOR_ID = "/";
	public static final String VAL_SIN_NUMERACION = "SinNumeracion";
	/**
	 * These prefixes hold the same text as the Object tokens VAL_NR, VAL_OF and VAL_NE.
	 */
	public static final String VAL_PREFIJO_NOTA_RECIBIDA = "NR";
	public static final String VAL_PREFIJO_OFICIO_RECIBIDO = "OF";
	public static final String VAL_PREFIJO_NOTA_ENVIADA = "NE";
	public static final String LBL_FORM_ESPECIFICO = "Formulario Especifico.doc";
	
	/**
	 * The integrate and disintegrate labels come from the bundle, with a fixed Integer 3 between
	 * them.
	 */
	public static final String CONST_INTEGRAR_PAR = resourceBundle.getString("CONST_INTEGRAR_PAR");
	
	public static final Integer VAL_INTEGRACION_PAR_3 = 3;
	
	public static final String CONST_DESINTEGRAR_PAR = resourceBundle.getString("CONST_DESINTEGRAR_PAR");

	/**
	 * Kept as a String, so it equals "10" but not the number 10.
	 */
	public static final String CONST_PASE_A_ESPERA = "10";
	
	public static final String FORMS_EXCLUIR_FORMULARIOS_INICIALES = resourceBundle.getString("FORMS_EXCLUIR_FORMULARIOS_INICIALES");
	
	public static final String DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT = resourceBundle.getString("DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT");
	
	public static final String PARAM_CAMPO_FECHA_CERT_PKCS7 = resourceBundle.getString("PARAM_CAMPO_FECHA_CERT_PKCS7");
	
	
	/**************************************************************************************
	 * TEXTOS AUTOGENERADOS
	 **************************************************************************************/
	public static final String TXT_PREFIJO_ACT_AUTOGENERADA = resourceBundle.getString("TXT_PREFIJO_ACT_AUTOGENERADA");

	/**
	 * These TXT_AG_ texts come from the bundle. Several further down are literals and do not
	 * change with the bundle.
	 */
	public static final String TXT_AG_DESHACER_PASE = resourceBundle.getString("TXT_AG_DESHACER_PASE");
	
	public static final String TXT_AG_REGENERAR_CARATULA_SIN_TILDE = resourceBundle.getString("TXT_AG_REGENERAR_CARATULA_SIN_TILDE");
	
	public static final String TXT_AG_REGENERAR_CARATULA = resourceBundle.getString("TXT_AG_REGENERAR_CARATULA");
	
	public static final String TXT_AG_MODIFICAR_ACTUACION = resourceBundle.getString("TXT_AG_MODIFICAR_ACTUACION");
	
	public static final String TXT_AG_CONSTANCIA_PASE_A_FIRMA = resourceBundle.getString("TXT_AG_CONSTANCIA_PASE_A_FIRMA");
	
	public static final String TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO = resourceBundle.getString("TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO");
	
	public static final String TXT_AG_RECIBIR_EXP_FIEE_ORGANISMO_EXTERNO = resourceBundle.getString("TXT_AG_RECIBIR_EXP_FIEE_ORGANISMO_EXTERNO");

	public static final String TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO_FD = resourceBundle.getString("TXT_AG_RECIBIR_EXP_ORGANISMO_EXTERNO_FD");

	public static final String TXT_AG_DEVOLVER_EXPEDIENTE = resourceBundle.getString("TXT_AG_DEVOLVER_EXPEDIENTE");


	public static final String TXT_AG_DESARCHIVO = resourceBundle.getString("TXT_AG_DESARCHIVO");

	public static final String TXT_AG_ARCHIVO = resourceBundle.getString("TXT_AG_ARCHIVO");

	public static final String TXT_AG_ENVIO_ESPERA = resourceBundle.getString("TXT_AG_ENVIO_ESPERA");

	public static final String TXT_AG_RECIBIR_ESPERA = resourceBundle.getString("TXT_AG_RECIBIR_ESPERA");
	
	public static final String TXT_AG_PASE_MASIVO = resourceBundle.getString("TXT_AG_PASE_MASIVO");

	public static final String TXT_AG_EXP_MIGRADO_ARCHIVADO = resourceBundle.getString("TXT_AG_EXP_MIGRADO_ARCHIVADO");

	/**
	 * The spacing differs among the literals: the first reads AG -Cambio, the next AG -
	 * Clasificación. A prefix test on AG -  followed by a space misses the first.
	 */
	public static final String TXT_AG_CAMBIO_CONFIDENCIALIDAD_EXPEDIENTE = "AG -Cambio de Confidencialidad Expediente";
	
	public static final String TXT_AG_CLASIFICACION_EXPEDIENTE = "AG - Clasificaci\u00f3n del Expediente";
	
	public static final String TXT_AG_RECLASIFICACION_EXPEDIENTE = "AG - Reclasificaci\u00f3n del expediente";

	public static final String TXT_AG_RECLASIFICACION_ACTUACIONES = "AG - Reclasificaci\u00f3n de actuaciones";
	
	public static final String TXT_AG_PASE_MASIVO_OE = resourceBundle.getString("TXT_AG_PASE_MASIVO_OE");
	
	/**
	 * Has no AG prefix, unlike the other TXT_AG_ texts.
	 */
	public static final String TXT_AG_PASE_TRANSICION = "Pase a transici\u00f3n";

	public static final String TXT_AG_ELE_FISICA_EXPEDIENTE = "AG - Cambio elementos f\u00edsicos del Expediente";


	/**
	 * The reservation limit is kept as a String, so it is parsed where it is used.
	 */
	public static final String RSV_CANT_MAX = resourceBundle.getString("RSV_CANT_MAX");
	public static final String RSV_ADMIN_USERS = resourceBundle.getString("RSV_ADMIN_USERS");

	/**
	 * Starts with VIRTUAL_, so a contains test on VAL_VIRTUAL also matches it. VAL_VIRTUAL_ND,
	 * read from the bundle, is a separate value.
	 */
	public static final String GRUPO_NODO_DISTRIBUCION = "VIRTUAL_ND_";

	/**
	 * Most button keys carry a VAL_ prefix that the field name lacks. The value, not the name, is
	 * what any lookup uses.
	 */
	public static final String BTN_BLOQUEAR_CAMPOS_CARATULA_TXT = "VAL_BTN_BLOQUEAR_CAMPOS_CARATULA_TXT";
	public static final String BTN_GENERAR_NUEVA_CARATULA_TXT = "VAL_BTN_GENERAR_NUEVA_CARATULA_TXT";
	/**
	 * No VAL_ prefix on this value, unlike its neighbours.
	 */
	public static final String BTN_GENERAR_NUEVA_CARATULA_POST_ARTEE_TXT = "BTN_GENERAR_NUEVA_CARATULA_POST_ARTEE_TXT";
	public static final String BTN_DESBLOQUEAR_CAMPOS_CARATULA_TXT = "VAL_BTN_DESBLOQUEAR_CAMPOS_CARATULA_TXT";
	public static final String VAL_BTN_CARGAR_ACT_TXT = "VAL_BTN_CARGAR_ACT_TXT";
	public static final String VAL_TOOLTIP_NRO_ACT_HIS_TXT = "VAL_TOOLTIP_NRO_ACT_HIS_TXT";
	public static final String BTN_VISTA_PREVIA_TXT = "VAL_BTN_VISTA_PREVIA_TXT";
	public static final String BTN_ACT_HIST_ACT = "VAL_BTN_ACT_HIST_ACT";
	public static final String BTN_VERIFICACION_EXHAUSTIVA_TXT = "VAL_BTN_VERIFICACION_EXHAUSTIVA_TXT";
	public static final String BTN_HIST_CARATULAS_TXT = "VAL_BTN_HIST_CARATULAS_TXT";
	public static final String BTN_VERIFICAR_FIRMA_OLD_TXT = "VAL_BTN_VERIFICAR_FIRMA_METODO_VIEJO_TXT";
	public static final String BTN_VERIFICAR_FIRMA_TXT = "VAL_BTN_VERIFICAR_FIRMA_TXT";
	public static final String BTN_VER_ACT_INCOR_TXT = "VAL_BTN_VER_ACT_INCOR_TXT";
	public static final String BTN_DESACORDONAR_TXT = "VAL_BTN_DESACORDONAR_TXT";
	public static final String BALDUCAR_BTN_TXT = "VAL_BTN_BALDUCAR_TXT";
	/**
	 * The value equals the field name, with no VAL_ prefix.
	 */
	public static final String BTN_VER_ARCHIVO_TXT = "BTN_VER_ARCHIVO_TXT";
	public static final String BTN_VER_EXPEDIENTE_GRILLA_ACORDONADO_TXT = "VAL_BTN_VER_EXPEDIENTE_GRILLA_ACORDONADO_TXT";
	public static final String RELACIONAR_BTN_TXT = "VAL_RELACIONAR_BTN_TXT";
	public static final String BTN_VER_EXPEDIENTE_VINC_SIMPLE_TXT = "VAL_BTN_VER_EXPEDIENTE_VINC_SIMPLE_TXT";
	public static final String BTN_DESVINCULAR_TXT = "VAL_BTN_DESVINCULAR_TXT";
	public static final String BTN_VER_ACTS_TXT = "VAL_BTN_VER_ACTS_TXT";
	public static final String BTN_INCORPORAR_TXT = "VAL_BTN_INCORPORAR_TXT";
	public static final String BTN_VIN_PAR_VER_ACT_TXT = "BTN_VIN_PAR_VER_ACT_TXT";
	public static final String BTN_DESINCORPORAR_BTN_TXT = "VAL_BTN_DESINCORPORAR_BTN_TXT";
	public static final String BTN_SELECCIONAR_AREAS_ND_TXT = "VAL_BTN_SELECCIONAR_AREAS_ND_TXT";
	public static final String BTN_CONF_CAM_TXT = "VAL_BTN_CONF_CAM_TXT";
	public static final String BTN_BORRAR_AREA_ND_TXT = "VAL_BTN_BORRAR_AREA_ND_TXT";
	public static final String BTN_SELECCIONAR_UO_TXT = "VAL_BTN_SELECCIONAR_UO_TXT";
	public static final String BTN_BORRAR_UO_TXT = "VAL_BTN_BORRAR_UO_TXT";
	public static final String BTN_BORRAR_NODO_ND_TXT = "VAL_BTN_BORRAR_NODO_ND_TXT";
	public static final String BTN_CREAR_NODO_ND_TXT = "VAL_BTN_CREAR_NODO_ND_TXT";
	public static final String BTN_ALTA_USUARIO_NODO_TXT = "VAL_BTN_ALTA_USUARIO_NODO_TXT";
	public static final String BTN_BORRAR_USUARIO_NODO_TXT = "VAL_BTN_BORRAR_USUARIO_NODO_TXT";
	public static final String BTN_MODIFICAR_ND_TXT = "VAL_BTN_MODIFICAR_ND_TXT";
	public static final String BTN_MODIFICAR_ND_USU_TXT = "VAL_BTN_MODIFICAR_ND_USU_TXT";
	public static final String BTN_CONFIRMAR_MODIFICACION_ND_USU_TXT = "VAL_BTN_CONFIRMAR_MODIFICACION_ND_USU_TXT";
	/**
	 * Message keys placed inside the button block, with the same VAL_ prefix rule.
	 */
	public static final String MSG_USUARIO_NO_ACTIVO = "VAL_MSG_USUARIO_NO_ACTIVO";
	public static final String MSG_USUARIO_DE_LICENCIA = "VAL_MSG_USUARIO_DE_LICENCIA";
	public static final String BTN_CONFIRMAR_MODIFICACION_ND_TXT = "VAL_BTN_CONFIRMAR_MODIFICACION_ND_TXT";
	public static final String BTN_CONFIRMAR_DECL_AUSENCIA_TXT = "VAL_BTN_CONFIRMAR_DECL_AUSENCIA_TXT";
	public static final String BTN_BUSCAR_ADM_AUSENCIA_TXT = "VAL_BTN_BUSCAR_ADM_AUSENCIA_TXT";
	public static final String BTN_EXPEDIENTES_DE_USUARIO_LIB_TXT = "VAL_BTN_EXPEDIENTES_DE_USUARIO_LIB_TXT";
	public static final String BTN_BUSCAR_TRAB_EXP_TXT = "VAL_BTN_BUSCAR_TRAB_EXP_TXT";
	public static final String BTN_CONFIRMAR_TRAB_EXP_TXT = "VAL_BTN_CONFIRMAR_TRAB_EXP_TXT";
	public static final String BTN_CONFIRMAR_MARCAR_AUSENCIA_TXT = "VAL_BTN_CONFIRMAR_MARCAR_AUSENCIA_TXT";
	/**
	 * Keys, not words. VAL_NO_1 and VAL_SI_1 hold the display texts.
	 */
	public static final String VAL_NO_TXT = "VAL_NO_TXT";
	public static final String VAL_SI_TXT = "VAL_SI_TXT";
	public static final String BTN_GRUPOS_RSV_NRO_RESERVA_TXT = "VAL_BTN_GRUPOS_RSV_NRO_RESERVA_TXT";
	public static final String BTN_GRUPOS_NOTIFICACION_RSV_NRO_RESERVA_TXT = "VAL_BTN_GRUPOS_NOTIFICACION_RSV_NRO_RESERVA_TXT";
	public static final String BTN_GUARDAR_RESERVA_RSV_NRO_RESERVA_TXT = "VAL_BTN_GUARDAR_RESERVA_RSV_NRO_RESERVA_TXT";
	public static final String LBL_NOTIFICACIONES_RSV_NRO_RESERVA_TXT = "VAL_LBL_NOTIFICACIONES_RSV_NRO_RESERVA_TXT";
	public static final String LBL_PERMISOS_RSV_NRO_RESERVA_TXT = "VAL_LBL_PERMISOS_RSV_NRO_RESERVA_TXT";
	public static final String LBL_DATOS_RESERVA_RSV_NRO_RESERVA_TXT = "VAL_LBL_DATOS_RESERVA_RSV_NRO_RESERVA_TXT";
	public static final String BTN_ACTUALIZAR_MOD_RES_TXT = "VAL_BTN_ACTUALIZAR_MOD_RES_TXT";
	public static final String BTN_GUARDAR_CAMBIOS_MOD_RSV_TXT = "VAL_BTN_GUARDAR_CAMBIOS_MOD_RSV_TXT";
	
	
	public static final String BTN_GRUPO_PERMISO_MOD_RSV_TXT = "VAL_BTN_GRUPO_PERMISO_MOD_RSV_TXT";
	public static final String BTN_GRUPO_NOTIFICAR_MOD_RSV_TXT = "VAL_BTN_GRUPO_NOTIFICAR_MOD_RSV_TXT";
	public static final String BTN_MARCAR_EXPEDIENTE_TXT = "VAL_BTN_MARCAR_EXPEDIENTE_TXT";
	public static final String BTN_HISTORIAL_MARCAS_TXT = "VAL_BTN_HISTORIAL_MARCAS_TXT";
	public static final String BTN_QUITAR_MARCA_TXT = "VAL_BTN_QUITAR_MARCA_TXT";
	public static final String BTN_ELIMINAR_MARCA_PERSONAL_TXT = "VAL_BTN_ELIMINAR_MARCA_PERSONAL_TXT";
	public static final String BTN_AGREGAR_TIPO_MARCA_TXT = "VAL_BTN_AGREGAR_TIPO_MARCA_TXT";
	
	
	public static final String BTN_MOSTRAR_HISTORIAL_TXT = "VAL_BTN_MOSTRAR_HISTORIAL_TXT";
	public static final String BTN_DESHACER_PASE_TXT = "VAL_BTN_DESHACER_PASE_TXT";
	public static final String BTN_VER_FORMA_DOC_TXT = "VAL_BTN_VER_FORMA_DOC_TXT";
	public static final String BTN_VER_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT = "VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT";
	public static final String BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT = "VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_EXP_TXT";
	public static final String BTN_VER_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT = "VAL_BTN_VER_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT";
	public static final String BTN_GUARDAR_CAMBIOS_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT = "VAL_BTN_GUARDAR_CAMBIOS_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT";
	public static final String BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT = "VAL_BTN_VER_2_PLAZOS_Y_ALARMAS_TIPO_ACT_TXT";
	
	/*
	 * TIPOS ACTUACIONES
	 */
	
	//Actos en Actuacion
	
	
	public static final String VAL_ACTUACION_ARCHIVO_EXPEDIENTE_TXT = "VAL_ACTUACION_ARCHIVO_EXPEDIENTE_TXT";
	
	/**
	 * The value inserts ACTUACION_ after VAL_, which the field name does not show.
	 */
	public static final String VAL_INICIO_TRAMITE_MULTI_TXT = "VAL_ACTUACION_INICIO_TRAMITE_MULTI_TXT";
	
	public static final String VAL_ACTUACION_AG_DESARCHIVO_TXT = "VAL_ACTUACION_AG_DESARCHIVO_TXT";
	
	
	
	/**
	 * Each value equals its field name.
	 */
	public static final String VAL_TIPO_ACTUACION_BALDUQUE_TXT = "VAL_TIPO_ACTUACION_BALDUQUE_TXT";
	public static final String VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT = "VAL_TIPO_ACTUACION_INTEGRACION_PARC_TXT";
	public static final String VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT = "VAL_TIPO_ACTUACION_DESINTEGRACION_PARC_TXT"; 
	public static final String VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT = "VAL_TIPO_ACTUACION_ENVIO_ESPERA_TXT";
	public static final String VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT = "VAL_TIPO_ACTUACION_ENVIO_TRANSICION_TXT";
	public static final String VAL_TIPO_ACTUACION_SACADO_ESPERA_TXT = "VAL_TIPO_ACTUACION_SACADO_ESPERA_TXT";
	public static final String VAL_TIPO_ACTUACION_MIGRADO_ARCHIVADO_TXT = "VAL_TIPO_ACTUACION_MIGRADO_ARCHIVADO_TXT";
	public static final String VAL_TIPO_ACTUACION_DESBALDUQUE_TXT = "VAL_TIPO_ACTUACION_DESBALDUQUE_TXT"; 
	public static final String VAL_TIPO_ACTUACION_PASE_MASIVO_TXT = "VAL_TIPO_ACTUACION_PASE_MASIVO_TXT";  
	public static final String VAL_TIPO_ACTUACION_PASE_MASIVO_OE_TXT = "VAL_TIPO_ACTUACION_PASE_MASIVO_OE_TXT";
	public static final String VAL_TIPO_ACTUACION_REGENERACION_CARATULA_TXT = "VAL_TIPO_ACTUACION_REGENERACION_CARATULA_TXT";
	public static final String VAL_TIPO_ACTUACION_CONSTANCIA_PASE_A_FIRMA_TXT = "VAL_TIPO_ACTUACION_CONSTANCIA_PASE_A_FIRMA_TXT";
	public static final String VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT = "VAL_TIPO_ACTUACION_RECIBIR_ORGANISMO_EXTERNO_TXT";
	public static final String VAL_TIPO_ACTUACION_DESHACER_PASE_TXT = "VAL_TIPO_ACTUACION_DESHACER_PASE_TXT";
	public static final String VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT = "VAL_TIPO_ACTUACION_DEVOLVER_PASE_TXT";	
	public static final String VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT = "VAL_TIPO_ACTUACION_CAMBIO_CONFIDENCIALIDAD_TXT";
	public static final String VAL_TIPO_ACTUACION_CLASIFICACION_EXP_TXT = "VAL_TIPO_ACTUACION_CLASIFICACION_EXP_TXT";
	public static final String VAL_TIPO_ACTUACION_RECLASIFICACION_EXP_TXT = "VAL_TIPO_ACTUACION_RECLASIFICACION_EXP_TXT";
	/**
	 * No _TXT suffix. The value equals the field name exactly as spelled.
	 */
	public static final String VAL_TIPO_ACTUACION_CLASIFICAION_AUTOMATICA = "VAL_TIPO_ACTUACION_CLASIFICAION_AUTOMATICA";
	public static final String VAL_TIPO_ACTUACION_CAMBIO_EXP_FISICO_EXP_TXT = "VAL_TIPO_ACTUACION_CAMBIO_EXP_FISICO_EXP_TXT";
	
	
	
	/**
	 * Label keys for actuación PDFs, each value equal to its field name.
	 */
	public static final String VAL_OFICINA_ACTUANTE_PDF_ACTUACION_TXT = "VAL_OFICINA_ACTUANTE_PDF_ACTUACION_TXT";
	public static final String VAL_FECHA_ACTUACION_PDF_ACTUACION_TXT = "VAL_FECHA_ACTUACION_PDF_ACTUACION_TXT";
	public static final String VAL_TIPO_ACTUACION_PDF_ACTUACION_TXT = "VAL_TIPO_ACTUACION_PDF_ACTUACION_TXT";
	public static final String VAL_TIT_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT = "VAL_TIT_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_NOMBRE_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT = "VAL_LBL_NOMBRE_ARCHIVOS_ADJUNTOS_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_CONVIRTIO_PDF_ADJUNTOS_PDF_ACTUACION_TXT = "VAL_LBL_CONVIRTIO_PDF_ADJUNTOS_PDF_ACTUACION_TXT";

	public static final String VAL_FORM_PASE_A_ORG_EXT_PDF_ACTUACION_TXT = "VAL_FORM_PASE_A_ORG_EXT_PDF_ACTUACION_TXT";
	public static final String VAL_FORM_PASE_A_ORG_EXT_FIEE_PDF_ACTUACION_TXT = "VAL_FORM_PASE_A_ORG_EXT_FIEE_PDF_ACTUACION_TXT";
	public static final String VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT = "VAL_FORM_PASE_A_FIRMA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_ACTUANTE_PASE_A_FIRMA_PDF_ACTUACION_TXT = "VAL_LBL_ACTUANTE_PASE_A_FIRMA_PDF_ACTUACION_TXT";
	public static final String VAL_FIRMANTE_PDF_ACTUACION_TXT = "VAL_FIRMANTE_PDF_ACTUACION_TXT";
	public static final String VAL_VISTA_PREVIA_PDF_ACTUACION_TXT = "VAL_VISTA_PREVIA_PDF_ACTUACION_TXT";
	public static final String VAL_FIRMANTES_PDF_ACTUACION_TXT = "VAL_FIRMANTES_PDF_ACTUACION_TXT";
	public static final String VAL_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT = "VAL_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT";
	public static final String VAL_NO_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT = "VAL_NO_AVALA_DOC_FIRMANTE_PDF_ACTUACION_TXT";
	public static final String VAL_VISTA_PREVIA_PASE_A_FIRMAR_PDF_ACTUACION_TXT = "VAL_VISTA_PREVIA_PASE_A_FIRMAR_PDF_ACTUACION_TXT";

	public static final String VAL_LBL_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_DESC_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_DESC_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_ACOMPANIA_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_ACOMPANIA_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_UBICACION_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_UBICACION_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_RESERVAN_FOLIOS_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_RESERVAN_FOLIOS_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_LBL_CANTIDAD_FOLIOS_RESERVA_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT = "VAL_LBL_CANTIDAD_FOLIOS_RESERVA_DOC_FISICA_ASOCIADA_PDF_ACTUACION_TXT";
	public static final String VAL_CLASIFICACION_PDF_ACTUACION_TXT = "VAL_CLASIFICACION_PDF_ACTUACION_TXT";

	/**
	 * Label keys for the carátula PDF, each value equal to its field name.
	 */
	public static final String VAL_LBL_TIPO_FORM_DOC_PDF_CARATULA_TXT = "VAL_LBL_TIPO_FORM_DOC_PDF_CARATULA_TXT";
	public static final String VAL_LBL_OFICINA_ORIGEN_PDF_CARATULA_TXT = "VAL_LBL_OFICINA_ORIGEN_PDF_CARATULA_TXT";
	public static final String VAL_LBL_ASUNTO_PDF_CARATULA_TXT = "VAL_LBL_ASUNTO_PDF_CARATULA_TXT";
	public static final String VAL_LBL_FECHA_INICIO_PDF_CARATULA_TXT = "VAL_LBL_FECHA_INICIO_PDF_CARATULA_TXT";
	public static final String VAL_LBL_FECHA_VALOR_PDF_CARATULA_TXT = "VAL_LBL_FECHA_VALOR_PDF_CARATULA_TXT";
	public static final String VAL_LBL_PRIORIDAD_PDF_CARATULA_TXT = "VAL_LBL_PRIORIDAD_PDF_CARATULA_TXT";
	public static final String VAL_LBL_CLASIFICACION_PDF_CARATULA_TXT = "VAL_LBL_CLASIFICACION_PDF_CARATULA_TXT";
	public static final String VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT = "VAL_LBL_CONFIDENCIAL_PDF_CARATULA_TXT";
	public static final String VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT = "VAL_LBL_ACCESO_RESTRINGIDO_PDF_CARATULA_TXT";
	public static final String VAL_LBL_TIENE_DOC_FISICO_PDF_CARATULA_TXT = "VAL_LBL_TIENE_DOC_FISICO_PDF_CARATULA_TXT";

	public static final String VAL_LBL_TITULAR_PDF_CARATULA_TXT = "VAL_LBL_TITULAR_PDF_CARATULA_TXT";
	public static final String VAL_LBL_TIPO_DOCUMENTO_TIT_PDF_CARATULA_TXT = "VAL_LBL_TIPO_DOCUMENTO_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_NRO_DOCUMENTO_TIT_PDF_CARATULA_TXT = "VAL_LBL_NRO_DOCUMENTO_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_NOMBRE_TIT_PDF_CARATULA_TXT = "VAL_LBL_NOMBRE_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_DIRECCION_REAL_TIT_PDF_CARATULA_TXT = "VAL_LBL_DIRECCION_REAL_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_DOMICILIO_TIT_PDF_CARATULA_TXT = "VAL_LBL_DOMICILIO_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_TELEFONO_TIT_PDF_CARATULA_TXT = "VAL_LBL_TELEFONO_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_EMAIL_TIT_PDF_CARATULA_TXT = "VAL_LBL_EMAIL_TIT_PDF_CARATULA_TXT";
	public static final String VAL_LBL_RAZON_SOCIAL_TIT_PDF_CARATULA_TXT = "VAL_LBL_RAZON_SOCIAL_TIT_PDF_CARATULA_TXT";

	
	/**
	 * These LBL_ fields hold values that begin with VAL_, while the fields themselves do not.
	 */
	public static final String LBL_RELACIONADO_A_EN_CARATULA_TXT = "VAL_LBL_RELACIONADO_A_EN_CARATULA_TXT";
	public static final String LBL_ACORDONADO_A_EN_CARATULA_TXT = "VAL_LBL_ACORDONADO_A_EN_CARATULA_TXT";
	public static final String LBL_ACORDONADO_CON_EN_CARATULA_TXT = "VAL_LBL_ACORDONADO_CON_EN_CARATULA_TXT";
	public static final String LBL_INCORPORADO_A_EN_CARATULA_TXT = "VAL_LBL_INCORPORADO_A_EN_CARATULA_TXT";
	public static final String LBL_INCORPORADO_CON_EN_CARATULA_TXT = "VAL_LBL_INCORPORADO_CON_EN_CARATULA_TXT";
	public static final String LBL_HIJO_AGREGACION_TXT = "VAL_LBL_HIJO_AGREGACION_TXT";
	public static final String LBL_MADRE_AGREGACION_TXT = "VAL_LBL_MADRE_AGREGACION_TXT";
	
	//Tipos de numeracion
	public static final String VAL_TN_AUTOMATICO_TXT = "VAL_TN_AUTOMATICO_TXT";
	/**
	 * Each numbering-type key equals its field name.
	 */
	public static final String VAL_TN_MANUAL_TXT = "VAL_TN_MANUAL_TXT";
	public static final String VAL_TN_EXTERNO_TXT = "VAL_TN_EXTERNO_TXT";
	public static final String VAL_TN_RESERVADO_TXT = "VAL_TN_RESERVADO_TXT";
	
	/**
	 * Each value adds a _TXT suffix that the field name lacks.
	 */
	public static final String LBL_APPLET_SIGN_OK = "LBL_APPLET_SIGN_OK_TXT";
	public static final String LBL_APPLET_SIGN_ERROR = "LBL_APPLET_SIGN_ERROR_TXT";
	public static final String LBL_APPLET_CANT_SIGN = "LBL_APPLET_CANT_SIGN_TXT";
	public static final String LBL_APPLET_CERT_NOT_CA = "LBL_APPLET_CERT_NOT_CA_TXT";
	public static final String LBL_APPLET_CERT_NOT_FOUND = "LBL_APPLET_CERT_NOT_FOUND_TXT";
	public static final String LBL_APPLET_SIGNING = "LBL_APPLET_SIGNING_TXT";
	public static final String LBL_APPLET_EXIT = "LBL_APPLET_EXIT_TXT";
	public static final String LBL_APPLET_COMP_TASK = "LBL_APPLET_COMP_TASK_TXT";
	public static final String LBL_APPLET_PREPARE_SIGN = "LBL_APPLET_PREPARE_SIGN_TXT";
	public static final String LBL_APPLET_CONTINUE = "LBL_APPLET_CONTINUE_TXT";
	public static final String LBL_APPLET_CERT_PWD = "LBL_APPLET_CERT_PWD_TXT";
	public static final String LBL_APPLET_TITTLE = "LBL_APPLET_TITTLE_TXT";
	public static final String LBL_APPLET_SELECT_CERTS = "LBL_APPLET_SELECT_CERTS_TXT";
	public static final String LBL_APPLET_CERT_EXPIRED = "LBL_APPLET_CERT_EXPIRED_TXT";
	public static final String LBL_APPLET_CERT_NOT_YET_VALID = "LBL_APPLET_CERT_NOT_YET_VALID_TXT";
	public static final String LBL_APPLET_CERT_INV_PWD = "LBL_APPLET_CERT_INV_PWD_TXT";
	
	public static final String VAL_LBL_DATO_PRIMARIO_TITULAR_EXTERNO_TXT = "VAL_LBL_DATO_PRIMARIO_TITULAR_EXTERNO_TXT";
	
	/**
	 * The value starts with VIRTUAL_ even though the field name starts with GRP_.
	 */
	public static final String GRP_VIRTUAL_PUEDE_RECIBIR_EXPEDIENTES_NO_VALIDOS = "VIRTUAL_PUEDE_RECIBIR_EXPEDIENTES_NO_VALIDOS";

	// TIPO DE ENVIO DE ACTUACIONES A ORGANISMO_EXTERNO
	public static final String VAL_FORMA_ENVIO_ARTEE_OE_STR = "ARTEE"; 
	/**
	 * Uppercase tokens compared with equals.
	 */
	public static final String VAL_FORMA_ENVIO_PAPEL_OE_STR = "PAPEL";
	
	// MENSAJE ACCESO RESTRINGIDO
	public static final String LBL_ACCESO_RESTRINGIDO = "LBL_ACCESO_RESTRINGIDO_TXT";
	/**
	 * Each value adds _TXT to the field name.
	 */
	public static final String LBL_ACCESO_RESTRINGIDO_ACT = "LBL_ACCESO_RESTRINGIDO_ACT_TXT";
	public static final String LBL_ACCESO_RESTRINGIDO_PROXIMO_PASO = "LBL_ACCESO_RESTRINGIDO_PROXIMO_PASO_TXT";
	
	// Modificacion de clasificaciones
	public static final String MOD_CLA_APLICA_EXP_VALUE = resourceBundle.getString("MOD_CLA_APLICA_EXP_VALUE");
	/**
	 * The _VALUE fields come from the bundle, while the _TEXT fields just below are literals equal
	 * to their names.
	 */
	public static final String MOD_CLA_APLICA_ACT_VALUE = resourceBundle.getString("MOD_CLA_APLICA_ACT_VALUE");
	public static final String MOD_CLA_APLICA_ACT_TEXT = "MOD_CLA_APLICA_ACT_TEXT";
	public static final String MOD_CLA_APLICA_EXP_TEXT = "MOD_CLA_APLICA_EXP_TEXT";
	
	// Item para filtrado de listados
	public static final String VAL_MOD_CLA = "MODCLA";
	
	// Nombre cabezales Listados
	public static final String LBL_COL_ACCESO_RESTRINGIDO = "LBL_COL_ACCESO_RESTRINGIDO";
	
	//LBL CARATULA DE RESUMEN CLASIFICACION
	public static final String VAL_LBL_NRO_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_NRO_PDF_CARATULA_RESUMEN_TXT";
	/**
	 * Label keys for the summary and history carátula PDFs, each value equal to its field name.
	 */
	public static final String VAL_LBL_OFICINA_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_OFICINA_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_USUARIO_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_USUARIO_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_CLASIFICACION_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_CLASIFICACION_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_OBSERVACIONES_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_OBSERVACIONES_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_OBS_PREDEFINIO_CLASIFICACION_TXT = "VAL_LBL_OBS_PREDEFINIO_CLASIFICACION_TXT";
	public static final String VAL_LBL_OBS_CLASIFICACION_PREDEFINIDA_TXT = "VAL_LBL_OBS_CLASIFICACION_PREDEFINIDA_TXT";
	public static final String VAL_LBL_FECHA_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_FECHA_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_INICIO_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_INICIO_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_FIN_PDF_CARATULA_RESUMEN_TXT = "VAL_LBL_FIN_PDF_CARATULA_RESUMEN_TXT";
	public static final String VAL_LBL_CLA_ANTERIOR_PDF_CARATULA_HIS_RECLA_TXT = "VAL_LBL_CLA_ANTERIOR_PDF_CARATULA_HIS_RECLA_TXT";
	public static final String VAL_LBL_CLA_NUEVA_PDF_CARATULA_HIS_RECLA_TXT = "VAL_LBL_CLA_NUEVA_PDF_CARATULA_HIS_RECLA_TXT";
	public static final String VAL_LBL_OBSERVACIONES_PDF_CARATULA_HIS_RECLA_TXT = "VAL_LBL_OBSERVACIONES_PDF_CARATULA_HIS_RECLA_TXT";
	public static final String VAL_LBL_EXP_PDF_CARATULA_HIS_RECLA_TXT = "VAL_LBL_EXP_PDF_CARATULA_HIS_RECLA_TXT";
	public static final String VAL_LBL_ACT_PDF_CARATULA_HIS_RECLA_TXT = "VAL_LBL_ACT_PDF_CARATULA_HIS_RECLA_TXT";

	// Filtro Acceso Restringido
	public static final String LBL_FILTRO_ACCESO_RESTRINGIDO = "LBL_FILTRO_ACCESO_RESTRINGIDO";
	
	// TIPO ACTUACION GLOBAL CAMBIO_ACCESO_RESTRINGIDO
	public static final String VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT = "VAL_TIPO_ACTUACION_CAMBIO_ACCESO_RESTRINGIDO_TXT";

	// Lista con id de parametros read only (si siempre deberian estar con valor o cuando hay exp con valor)
	public static final String PRMT_LISTA_PARAMETROS_RO_SIEMPRE_CON_VALOR = resourceBundle.getString("PRMT_LISTA_PARAMETROS_RO_SIEMPRE_CON_VALOR");
	/**
	 * Each list of parameter ids comes back from the bundle as one String, which callers must
	 * split.
	 */
	public static final String PRMT_LISTA_PARAMETROS_RO_CON_EXPEDIENTES_CON_VALOR = resourceBundle.getString("PRMT_LISTA_PARAMETROS_RO_CON_EXPEDIENTES_CON_VALOR");
	
	// Label Historico de Modificacion de Clasificaciones
	public static final String BTN_HISTORIAL_MOD_CLA_TXT = "BTN_HISTORIAL_MOD_CLA_TXT";
	
	// Nombre del pdf generado del documento fisico 
	public static final String EXP_NOMBRE_RESUMEN_DOC_FISICA = resourceBundle.getString("EXP_NOMBRE_RESUMEN_DOC_FISICA");

	/**
	 * Read from the bundle as plain text.
	 */
	public static final String VAL_NSS_ETOKEN = resourceBundle.getString("VAL_NSS_ETOKEN");

	// OIDs Apia
	public static final String VAL_PREOID = resourceBundle.getString("VAL_PREOID");
	public static final String VAL_POSOID = resourceBundle.getString("VAL_POSOID");

	/**
	 * A boxed Integer outside the -128 to 127 cache. Two separately autoboxed 1940 values may be
	 * different objects, so == can be false. Use equals or intValue.
	 */
	public static final Integer VAL_MIN_VERSION_PROCESO_EXP_DEVOLVER_ARCHIVO = 1940;
	
	/**
	 * A bundle-backed yes text, separate from the literal Si variants.
	 */
	public static final String VAL_2_SI = resourceBundle.getString("VAL_2_SI");

	/**
	 * Kept as a String, unlike the int counts parsed during class initialization. A non-numeric
	 * entry fails only where a caller converts it.
	 */
	public static final String VAL_LIMITE_CANT_REGISTROS_X_BUSQUEDA_CONTENIDO = resourceBundle.getString("VAL_LIMITE_CANT_REGISTROS_X_BUSQUEDA_CONTENIDO");
	
	public static final String VAL_CONTADOR_DOWNLOADSERVLET = resourceBundle.getString("VAL_CONTADOR_DOWNLOADSERVLET");
	
	/**
	 * The minimum character count is also a String, and the restricted-word list is one String for
	 * callers to split.
	 */
	public static final String VAL_CANTIDAD_CARACTERES_MINIMO = resourceBundle.getString("VAL_CANTIDAD_CARACTERES_MINIMO");
	public static final String VAL_PALABRAS_RESTRINGIDAS = resourceBundle.getString("VAL_PALABRAS_RESTRINGIDAS");

	/**
	 * A separate bundle key from VAL_DATE_FORMAT_FIEE, so the two patterns can differ.
	 */
	public static final String VAL_DATE_FORMAT_FIEE_SIN_MS = resourceBundle.getString("VAL_DATE_FORMAT_FIEE_SIN_MS");

	/**
	 * An uppercase literal token compared with equals.
	 */
	public static final String VAL_ACTUACION_EMBED = "ACTUACION_EMBED";

	/**
	 * Read from the bundle as text, so it is compared or parsed by callers.
	 */
	public static final String VAL_NRO_OFICINA_RESERVADA = resourceBundle.getString("VAL_NRO_OFICINA_RESERVADA");


}
