package uy.com.st.adoc.mensajes;

/**
 * Attribute and field names shared by the message form classes. Each value must match the name
 * defined in the form or entity, so renaming a value here alone breaks the lookups in those
 * classes.
 */
public class LabelsMensaje {
	/**Attributos y fucionalidad de mensajes.*/
	public static final String LBL_ATT_MML_CODIGO_MSG = "MML_CODIGO_MSG";
	public static final String LBL_ATT_MML_IDENTIFICADORES_MSG_ME = "MML_IDENTIFICADORES_MSG_ME";
	
	/**Atributos de pantalla de mensajes multilenguaje*/
	//Combo de los lenguajes disponible.
	/**Atributo temporal con el lenguaje del mensaje a crear o editar (se limpia luego de usarse) **/
	public static final String LBL_ATT_ME_LENGUAJE_TMP = "ME_LENGUAJE_TMP";
	/**Atributo temporal con el texto del mensaje a crear o editar (se limpia luego de usarse) **/
	public static final String LBL_ATT_ME_MENSAJE_TMP = "ME_MENSAJE_TMP";
	/**Atributos de la entidad de mensaje**/
	/**Lenguaje del mensaje.**/
	public static final String LBL_ATT_ME_LENGUAJE = "ME_LENGUAJE";
	/**Mensaje del lenguage.*/
	public static final String LBL_ATT_ME_MENSAJE = "ME_MENSAJE";
	/**Atributo donde se almacena el identificador del mensaje existente que se esta editando **/
	public static final String LBL_ATT_ME_IDENT_MENSAJE_TMP = "ME_IDENT_MENSAJE_TMP";
	
	/**Botones del formulario de mensajes multilenguaje.**/
	/**Confirma la edicion del mensaje seleccionado.**/
	public static final String LBL_BTN_EDITAR_MSG_MULTI_LENGUAJE = "BTN_EDITAR_MSG_MULTI_LENGUAJE";
	/**Cancela la edicion del mensaje seleccionado.**/
	public static final String LBL_BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE = "BTN_CANCELAR_EDITAR_MSG_MULTI_LENGUAJE";
	/**Crea la traduccion del mensaje en el lenguaje seleccionado.**/
	public static final String LBL_BTN_ALTA_MSG_MULTI_LENGUAJE = "BTN_ALTA_MSG_MULTI_LENGUAJE";
	/**Boton que permite seleccionar el mensaje a editar y lo copia en los atributos temporales.**/
	public static final String LBL_BTN_PREPARAR_EDICION_MSG_EXISTENTE = "BTN_PREPARAR_EDICION_MSG_EXISTENTE";
	
}
