/*
 * Defines the placeholder syntax for email templates. The plain prefix and suffix strings are used
 * to strip attribute tags down to bare names, and the escaped regular expressions recognize each
 * kind of tag.
 */
package uy.com.st.adoc.fiee.managers.email.tags;

public class ExpresionesTags {
	public static String PREFIJO_ATRIBUTO_PROCESO = "${PROC_ATT_";
	public static String PREFIJO_ATRIBUTO_ENTIDAD = "${ENT_ATT_";
	public static String SUFIJO_ATRIBUTO = "}";
	/**
	 * Replacement text that TagEmail uses when it removes the literal prefix and suffix from a
	 * tag.
	 */
	public static String BORRADOR = "";
	public static String NUM_INSTANCIA_ENTIDAD = "\\$\\{ENT_INST_NUM\\}";
	public static String NUM_INSTANCIA_PROCESO = "\\$\\{PROC_INST_NUM\\}";
	/**
	 * \w+ allows only letters, digits and underscores, so "${ENT_ATT_NOMBRE}" matches, but a name
	 * containing a hyphen or a space does not.
	 */
	public static String ENTIDAD_ATRIBUTO = "\\$\\{ENT_ATT_\\w+\\}";
	public static String PROCESO_ATRIBUTO = "\\$\\{PROC_ATT_\\w+\\}";
	public static String PROCESO_NOMBRE = "\\$\\{PRO_NAME\\}";
	public static String PROCESO_STATUS = "\\$\\{PRO_STATUS\\}";
	public static String PROCESO_PRIORIDAD = "\\$\\{PRO_PRIORIDAD\\}";
	public static String PROCESO_VERSION = "\\$\\{PRO_VERSION\\}";
	public static String PROCESO_FECHA_CREACION = "\\$\\{PRO_CREATION_DATE\\}";
	public static String ENTIDAD_NOMBRE =  "\\$\\{ENT_NAME\\}";
}
