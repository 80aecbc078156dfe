/*
 * Names of the email entity and its attributes, used as lookup keys on platform objects. For
 * instance, ParsearEmail reads the message body through EMAIL_ATT_TEXTO_EMAILS, taking each of
 * that attribute's values as a text fragment.
 */
package uy.com.st.adoc.fiee.managers.email.conf;

public class Labels {
	// Entidad
	public static String ENTIDAD_EMAILS = "ENTIDAD_EMAIL";
	public static String PRE_ENTIDAD_EMAILS = "EMAIL";
	public static String SUF_ENTIDAD_EMAILS = "";

	// Atributos
	public static String EMAIL_ATT_TEXTO_EMAILS = "ENTEMAIL_CONTENIDO";
	public static String EMAIL_ATT_ORDEN = "EMAIL_ORDEN_RECEPCION";
	public static String EMAIL_ATT_PROCESO = "EMAIL_PROCESO_RELACIONADO";
	public static String EMAIL_ATT_EXP_REG_ASUNTO = "EMAIL_EXP_REG_ASUNTO";
	public static String EMAIL_ATT_EXP_REG_NUMERO = "EMAIL_EXPR_REG_NUM";
	public static String EMAIL_ATT_ATRIBUTO_RELACIONADO = "EMAIL_ATT_RELACIONADO";
	public static String EMAIL_ATT_TAREA_RELACIONADA = "EMAIL_TAREA_RELACIONADO";
	public static String EMAIL_ATT_GUARDA_INFO = "EMAIL_GUARDA_INFO";
	public static String EMAIL_ATT_EXP_REG_XML = "EMAIL_EXP_REG_XML";
	public static String EMAIL_ATT_CHECK_XML = "EMAIL_CHECK_XML";
}
