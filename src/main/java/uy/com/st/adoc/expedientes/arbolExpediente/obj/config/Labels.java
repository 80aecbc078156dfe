/*
 * Loads HTML and CSS tokens, image names, script function names, a URL, titles, SQL text, column
 * labels and error messages from one I18N bundle into public static final fields the first time
 * the class is initialized. Each field is read once, in declaration order, so other code reads
 * fixed values and never queries the bundle itself. Every lookup key is spelled exactly like the
 * field it fills, so renaming a field also means renaming its key in the bundle.
 */
package uy.com.st.adoc.expedientes.arbolExpediente.obj.config;

import com.st.util.i18n.I18N;

/**
 * Clase donde se definen los nombres de columnas y tablas de la base de datos
 * y otras constantes de la aplicacion.
 */
public class Labels {
	
	/**
	 * This must stay above every other field because Java runs static initializers in textual
	 * order, and each field below reads from it during that same pass. Naming it by its simple
	 * name before this declaration would be rejected at compile time as an illegal forward
	 * reference. The base name passed in is this class's own fully qualified name.
	 */
	private static final I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.arbolExpediente.obj.config.Labels");
	
	// Etiquetas para elementos HTML
	public static final String HTML_ATTRIBUTE_CHECKED = resourceBundle.getString("HTML_ATTRIBUTE_CHECKED");
	/**
	 * Nothing here checks these attribute strings, so whatever text the bundle holds under each
	 * key becomes the constant.
	 */
	public static final String HTML_ATTRIBUTE_CLASS = resourceBundle.getString("HTML_ATTRIBUTE_CLASS");
	public static final String HTML_ATTRIBUTE_FOR = resourceBundle.getString("HTML_ATTRIBUTE_FOR");
	public static final String HTML_ATTRIBUTE_HREF = resourceBundle.getString("HTML_ATTRIBUTE_HREF");
	public static final String HTML_ATTRIBUTE_ID = resourceBundle.getString("HTML_ATTRIBUTE_ID");
	public static final String HTML_ATTRIBUTE_STYLE = resourceBundle.getString("HTML_ATTRIBUTE_STYLE");
	public static final String HTML_ATTRIBUTE_TARGET = resourceBundle.getString("HTML_ATTRIBUTE_TARGET");
	public static final String HTML_ATTRIBUTE_TYPE = resourceBundle.getString("HTML_ATTRIBUTE_TYPE");
	
	/**
	 * Element names follow the same pattern as the attributes above: one lookup per field, with no
	 * defaults or fallbacks set in this class.
	 */
	public static final String HTML_ELEMENT_A = resourceBundle.getString("HTML_ELEMENT_A");
	public static final String HTML_ELEMENT_BODY = resourceBundle.getString("HTML_ELEMENT_BODY");
	public static final String HTML_ELEMENT_HEAD = resourceBundle.getString("HTML_ELEMENT_HEAD");
	public static final String HTML_ELEMENT_HTML = resourceBundle.getString("HTML_ELEMENT_HTML");
	public static final String HTML_ELEMENT_INPUT = resourceBundle.getString("HTML_ELEMENT_INPUT");
	public static final String HTML_ELEMENT_LABEL = resourceBundle.getString("HTML_ELEMENT_LABEL");
	public static final String HTML_ELEMENT_LI = resourceBundle.getString("HTML_ELEMENT_LI");
	public static final String HTML_ELEMENT_SPAN = resourceBundle.getString("HTML_ELEMENT_SPAN");
	public static final String HTML_ELEMENT_STYLE = resourceBundle.getString("HTML_ELEMENT_STYLE");
	public static final String HTML_ELEMENT_TITLE = resourceBundle.getString("HTML_ELEMENT_TITLE");
	public static final String HTML_ELEMENT_UL = resourceBundle.getString("HTML_ELEMENT_UL");
	
	public static final String HTML_TARGET_PARENT = resourceBundle.getString("HTML_TARGET_PARENT");
	public static final String HTML_TYPE_CHECKBOX = resourceBundle.getString("HTML_TYPE_CHECKBOX");
	
	// Etiquetas para elementos CSS
	public static final String CSS_BACKGROUND_IMAGE = resourceBundle.getString("CSS_BACKGROUND_IMAGE");
	/**
	 * The three class-name entries are separate keys, so the tree, folder and file classes can be
	 * changed one at a time in the bundle.
	 */
	public static final String CSS_CLASS_FILE = resourceBundle.getString("CSS_CLASS_FILE");
	public static final String CSS_CLASS_FOLDER = resourceBundle.getString("CSS_CLASS_FOLDER");
	public static final String CSS_CLASS_TREE = resourceBundle.getString("CSS_CLASS_TREE");
	
	// Etiquetas para los nodos de la lista
	public static final String LIST_NODE_ID = resourceBundle.getString("LIST_NODE_ID");
	
	// Etiquetas para los archivos de los iconos del arbol
	public static final String IMAGES_RELATIVE_PATH = resourceBundle.getString("IMAGES_RELATIVE_PATH");
	/**
	 * The path and the URL for the images are two independent entries; changing one does not
	 * change the other, so both must be edited if the image location moves.
	 */
	public static final String IMAGES_RELATIVE_URL = resourceBundle.getString("IMAGES_RELATIVE_URL");
	
	/**
	 * Each image constant is its own lookup; nothing in this class maps a file extension or
	 * document kind to one of them.
	 */
	public static final String IMAGES_BMP = resourceBundle.getString("IMAGES_BMP");
	public static final String IMAGES_GIF = resourceBundle.getString("IMAGES_GIF");
	public static final String IMAGES_JPG = resourceBundle.getString("IMAGES_JPG");
	public static final String IMAGES_PNG = resourceBundle.getString("IMAGES_PNG");
	public static final String IMAGES_DOCUMENT = resourceBundle.getString("IMAGES_DOCUMENT");
	public static final String IMAGES_PDF = resourceBundle.getString("IMAGES_PDF");
	
	// Etiquetas para las funciones javascript
	public static final String JS_FUNCTION_GET_FILE = resourceBundle.getString("JS_FUNCTION_GET_FILE");
	/**
	 * These function names are plain strings, so a mismatch with the functions a page actually
	 * defines cannot be detected here.
	 */
	public static final String JS_FUNCTION_GET_DOCUMENT = resourceBundle.getString("JS_FUNCTION_GET_DOCUMENT");
	public static final String JS_FUNCTION_GET_CARATULA = resourceBundle.getString("JS_FUNCTION_GET_CARATULA");
	
	public static final String URL_DOCUMENT_TREE = resourceBundle.getString("URL_DOCUMENT_TREE");
	
	// Etiquetas para los titulos
	public static final String TITLE_EXPEDIENTE = resourceBundle.getString("TITLE_EXPEDIENTE");
	public static final String TITLE_CARATULAS = resourceBundle.getString("TITLE_CARATULAS");
	public static final String TITLE_ACTUACIONES = resourceBundle.getString("TITLE_ACTUACIONES");
	public static final String TITLE_ACTUACION = resourceBundle.getString("TITLE_ACTUACION");
	public static final String TITLE_DOCS_FISICOS = resourceBundle.getString("TITLE_DOCS_FISICOS");
	public static final String TITLE_RESUMENES = resourceBundle.getString("TITLE_RESUMENES");
	public static final String TITLE_ACORDONADOS = resourceBundle.getString("TITLE_ACORDONADOS");	
	public static final String TITLE_RELACIONADOS = resourceBundle.getString("TITLE_RELACIONADOS");
	public static final String TITLE_PADRE = resourceBundle.getString("TITLE_PADRE");
	public static final String TITLE_HIJOS = resourceBundle.getString("TITLE_HIJOS");
	
	/**
	 * The separator has its own entry and is not built into any of the titles above.
	 */
	public static final String TITLE_SEPARATOR = resourceBundle.getString("TITLE_SEPARATOR");
	
	// Etiquetas para las consultas de datos del EE
	public static final String SQL_DATOS_EE = resourceBundle.getString("SQL_DATOS_EE");
	/**
	 * Each COL string in this group is followed by a NUM int read under the matching key. This
	 * pairs a name with a number for expediente, asunto, tipo, the three image entries and estado.
	 * Nothing checks that the two values in a pair agree, so they must be kept consistent in the
	 * bundle by hand.
	 */
	public static final String SQL_DATOS_EE_COL_EXPEDIENTE = resourceBundle.getString("SQL_DATOS_EE_COL_EXPEDIENTE");
	/**
	 * Integer.valueOf parses the bundle text and the result is unboxed into an int, so "3" gives
	 * 3. Text that is not a whole number throws NumberFormatException during class initialization.
	 * That surfaces as ExceptionInInitializerError and leaves the whole class unusable, not just
	 * this field.
	 */
	public static final int SQL_DATOS_EE_NUM_EXPEDIENTE = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_EXPEDIENTE"));
	public static final String SQL_DATOS_EE_COL_ASUNTO = resourceBundle.getString("SQL_DATOS_EE_COL_ASUNTO");
	public static final int SQL_DATOS_EE_NUM_ASUNTO = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_ASUNTO"));
	public static final String SQL_DATOS_EE_COL_TIPO = resourceBundle.getString("SQL_DATOS_EE_COL_TIPO");
	public static final int SQL_DATOS_EE_NUM_TIPO = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_TIPO"));
	public static final String SQL_DATOS_EE_COL_IMG_BORRADOR = resourceBundle.getString("SQL_DATOS_EE_COL_IMG_BORRADOR");
	public static final int SQL_DATOS_EE_NUM_IMG_BORRADOR = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_IMG_BORRADOR"));
	public static final String SQL_DATOS_EE_COL_IMG_PRIORIDAD = resourceBundle.getString("SQL_DATOS_EE_COL_IMG_PRIORIDAD");
	public static final int SQL_DATOS_EE_NUM_IMG_PRIORIDAD = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_IMG_PRIORIDAD"));
	public static final String SQL_DATOS_EE_COL_IMG_BALDUQUE = resourceBundle.getString("SQL_DATOS_EE_COL_IMG_BALDUQUE");
	public static final int SQL_DATOS_EE_NUM_IMG_BALDUQUE = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_IMG_BALDUQUE"));
	public static final String SQL_DATOS_EE_COL_ESTADO = resourceBundle.getString("SQL_DATOS_EE_COL_ESTADO");
	public static final int SQL_DATOS_EE_NUM_ESTADO = Integer.valueOf(resourceBundle.getString("SQL_DATOS_EE_NUM_ESTADO"));
	
	/**
	 * The total-size query comes with a single column label and no NUM index, unlike the
	 * SQL_DATOS_EE group above.
	 */
	public static final String SQL_TAMANIO_TOTAL_EE = resourceBundle.getString("SQL_TAMANIO_TOTAL_EE");
	public static final String SQL_TAMANIO_TOTAL_EE_COL_TAMANIO = resourceBundle.getString("SQL_TAMANIO_TOTAL_EE_COL_TAMANIO");
	
	/**
	 * This has the same shape as the total-size pair above but uses the SQL_TAMANIO_ARCHIVO_EE
	 * keys, so the two queries can differ in both text and column label.
	 */
	public static final String SQL_TAMANIO_ARCHIVO_EE = resourceBundle.getString("SQL_TAMANIO_ARCHIVO_EE");
	public static final String SQL_TAMANIO_ARCHIVO_EE_COL_TAMANIO = resourceBundle.getString("SQL_TAMANIO_ARCHIVO_EE_COL_TAMANIO");	
	
	// Etiquetas para las consultas de las caratulas del EE
	public static final String SQL_CARATULAS_EE = resourceBundle.getString("SQL_CARATULAS_EE");
	/**
	 * The name and size labels here mirror those of actuaciones, resumenes and docs fisicos below.
	 * Each group has its own keys, so each query may use different column names.
	 */
	public static final String SQL_CARATULAS_EE_COL_DOC_NAME = resourceBundle.getString("SQL_CARATULAS_EE_COL_DOC_NAME");
	public static final String SQL_CARATULAS_EE_COL_DOC_SIZE = resourceBundle.getString("SQL_CARATULAS_EE_COL_DOC_SIZE");
	
	// Etiquetas para las consultas de las actuaciones del EE
	public static final String SQL_ACTUACIONES_EE = resourceBundle.getString("SQL_ACTUACIONES_EE");
	/**
	 * The actuaciones query exposes the same two labels, name and size, as caratulas.
	 */
	public static final String SQL_ACTUACIONES_EE_COL_DOC_NAME = resourceBundle.getString("SQL_ACTUACIONES_EE_COL_DOC_NAME");
	public static final String SQL_ACTUACIONES_EE_COL_DOC_SIZE = resourceBundle.getString("SQL_ACTUACIONES_EE_COL_DOC_SIZE");
	
	// Etiquetas para las consultas de los adjuntos de actuacion del EE
	public static final String SQL_ADJUNTOS_ACTUACION_EE = resourceBundle.getString("SQL_ADJUNTOS_ACTUACION_EE");
	/**
	 * Unlike the neighbouring groups, adjuntos expose only a name column, with no size label.
	 */
	public static final String SQL_ADJUNTOS_ACTUACION_EE_COL_DOC_NAME = resourceBundle.getString("SQL_ADJUNTOS_ACTUACION_EE_COL_DOC_NAME");
	
	// Etiquetas para las consultas de los resumenes del EE
	public static final String SQL_RESUMENES_EE = resourceBundle.getString("SQL_RESUMENES_EE");
	/**
	 * Resumenes again pair a name label with a size label.
	 */
	public static final String SQL_RESUMENES_EE_COL_DOC_NAME = resourceBundle.getString("SQL_RESUMENES_EE_COL_DOC_NAME");
	public static final String SQL_RESUMENES_EE_COL_DOC_SIZE = resourceBundle.getString("SQL_RESUMENES_EE_COL_DOC_SIZE");
	
	// Etiquetas para las consultas de los documentos fisicos del EE
	public static final String SQL_DOCS_FISICOS_EE = resourceBundle.getString("SQL_DOCS_FISICOS_EE");
	/**
	 * Docs fisicos use the same name-and-size pair as caratulas, actuaciones and resumenes.
	 */
	public static final String SQL_DOCS_FISICOS_EE_COL_DOC_NAME = resourceBundle.getString("SQL_DOCS_FISICOS_EE_COL_DOC_NAME");
	public static final String SQL_DOCS_FISICOS_EE_COL_DOC_SIZE = resourceBundle.getString("SQL_DOCS_FISICOS_EE_COL_DOC_SIZE");
	
	// Etiquetas para las consultas de los hijos acordonados del EE
	public static final String SQL_ACORDONADOS_HIJOS_EE = resourceBundle.getString("SQL_ACORDONADOS_HIJOS_EE");
	/**
	 * Hijos and padre are two separate queries, and each exposes one column label.
	 */
	public static final String SQL_ACORDONADOS_HIJOS_EE_COL_HIJO = resourceBundle.getString("SQL_ACORDONADOS_HIJOS_EE_COL_HIJO");
	
	// Etiquetas para las consultas del padre acordonado del EE
	public static final String SQL_ACORDONADOS_PADRE_EE = resourceBundle.getString("SQL_ACORDONADOS_PADRE_EE");
	/**
	 * The padre query has its own key for its single column.
	 */
	public static final String SQL_ACORDONADOS_PADRE_EE_COL_PADRE = resourceBundle.getString("SQL_ACORDONADOS_PADRE_EE_COL_PADRE");
	
	// Etiquetas para las consultas de los relacionados del EE
	public static final String SQL_RELACIONADOS_EE = resourceBundle.getString("SQL_RELACIONADOS_EE");
	/**
	 * The relacionados query is the only one here that exposes both a padre and a hijo column
	 * label.
	 */
	public static final String SQL_RELACIONADOS_EE_COL_PADRE  = resourceBundle.getString("SQL_RELACIONADOS_EE_COL_PADRE");
	public static final String SQL_RELACIONADOS_EE_COL_HIJO = resourceBundle.getString("SQL_RELACIONADOS_EE_COL_HIJO");
	
	// Etiquetas para los mensajes de error
	public static final String MSG_ERROR_SIMPLE = resourceBundle.getString("MSG_ERROR_SIMPLE");
	/**
	 * Error texts are grouped by the part they describe. The TREE and TREENODE groups each have
	 * their own invalid node id and invalid father id messages, so a wording change has to be made
	 * in both.
	 */
	public static final String MSG_ERROR_OPEN_CONN = resourceBundle.getString("MSG_ERROR_OPEN_CONN");
	public static final String MSG_ERROR_CLOSE_CONN = resourceBundle.getString("MSG_ERROR_CLOSE_CONN");
	public static final String MSG_ERROR_CONVERT_TO_STRING = resourceBundle.getString("MSG_ERROR_CONVERT_TO_STRING");
	public static final String MSG_ERROR_CREATE_DOCUMENT = resourceBundle.getString("MSG_ERROR_CREATE_DOCUMENT");
	/**
	 * These three TREE messages cover a node id, a father id and a file type.
	 */
	public static final String MSG_ERROR_TREE_INVALID_NODE_ID = resourceBundle.getString("MSG_ERROR_TREE_INVALID_NODE_ID");
	public static final String MSG_ERROR_TREE_INVALID_FATHER_ID = resourceBundle.getString("MSG_ERROR_TREE_INVALID_FATHER_ID");
	public static final String MSG_ERROR_TREE_INVALID_FILE_TYPE = resourceBundle.getString("MSG_ERROR_TREE_INVALID_FILE_TYPE");
	/**
	 * The TREENODE messages cover node id, father id, node type, node name and an id pair. This is
	 * a wider set than the TREE group above.
	 */
	public static final String MSG_ERROR_TREENODE_INVALID_NODE_ID = resourceBundle.getString("MSG_ERROR_TREENODE_INVALID_NODE_ID");
	public static final String MSG_ERROR_TREENODE_INVALID_FATHER_ID = resourceBundle.getString("MSG_ERROR_TREENODE_INVALID_FATHER_ID");
	public static final String MSG_ERROR_TREENODE_INVALID_NODE_TYPE = resourceBundle.getString("MSG_ERROR_TREENODE_INVALID_NODE_TYPE");
	public static final String MSG_ERROR_TREENODE_INVALID_NODE_NAME = resourceBundle.getString("MSG_ERROR_TREENODE_INVALID_NODE_NAME");
	/**
	 * This is the last constant, and like the others it is assigned once during class
	 * initialization and cannot be reassigned afterwards.
	 */
	public static final String MSG_ERROR_TREENODE_INVALID_ID_PAIR = resourceBundle.getString("MSG_ERROR_TREENODE_INVALID_ID_PAIR");
	
}
