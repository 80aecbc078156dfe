/*
 * Holds SQL statements as public static strings that the rest of the program reads directly. The
 * final constants and one mutable string are looked up by key through an I18N instance while the
 * static fields are initialized, in declaration order. The static block then reads a properties
 * file that sits beside this class and copies each value it finds into the mutable field of the
 * same name. All of this runs once, when the class is first initialized, so the file is not
 * re-read later. Because the fields are public and not final, any code may still replace a
 * statement afterwards.
 */
package uy.com.st.adoc.expedientes.conf;

import com.st.util.i18n.I18N;

import java.io.InputStream;
import java.util.Properties;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase que configura las sentencias SQL
 */
public class ConfigurationSQL
{	

	/**
     * Query SQL para obtener la lista de las áreas existentes
     */
	public static String com_st_apia_expedientes_conf_sql_areas;
	
	/**
	 * Query SQL para obtener la lista de instancias de entidad existentes
	 */
	public static String com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
	
	/**
	 * Query SQL para obtener la lista de Tipo de Expedientes
	 */
	public static String com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes;
	
	/**
	 * Query SQL para obtener la descripción del tipo de Expediente.
	 */
	public static String com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente;
		
	/**
	 * Query SQL para obtener la lista de tipos de expediente
	 */
	public static String com_st_apia_expedientes_conf_sql_cargar_tip_exp;
	
	/**
	 * Query SQL para obtener la lista de tipos de actuación
	 */
	public static String com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
	
	/**
	 * Query SQL para obtener la lista de tipos de actuación
	 */
	public static String com_st_apia_expedientes_conf_sql_cargar_tipo_act;
	
	/**
	 * Query SQL para obtener el responsable superior jerarquico.
	 */
	public static String com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico;
	
	/**
	 * Query SQL para obtener el responsable superior jerarquico.
	 */
	public static String com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual;

	/**
	 * Like every mutable statement field from here down to the bundle declaration, this starts as
	 * null. It gets text only from the properties key spelled exactly like the field name, so a
	 * key missing from the file leaves it null and callers must be ready for that.
	 */
	public static String com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna;
	
	public static String com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras;
	
	public static String com_st_apia_expedientes_conf_sql_arbol_organismos_externos;
	
	public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo;
	
	/**
	 * The global and area variants are separate keys, so each may be present or absent in the file
	 * independently of the plain grupo_trabajo statement.
	 */
	public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global;
	
	public static String com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area;
	
	public static String com_st_apia_expedientes_conf_sql_todos_grupo_trabajo;
	
	public static String com_st_apia_expedientes_conf_sql_arbol_instituciones;
	
	public static String com_st_apia_expedientes_conf_sql_usuarios_de_unidad;
	
	/**
	 * The father and pool lookups follow the same rule as the fields above: the property key
	 * equals the field name, and the field stays null when the key is absent.
	 */
	public static String com_st_apia_expedientes_conf_sql_get_father_by_pool_name;

	public static String com_st_apia_expedientes_conf_sql_get_father_by_pool_id;
	
	public static String com_st_apia_expedientes_conf_sql_get_pool_name;
	
	public static String com_st_apia_expedientes_conf_sql_get_pool_id;
	
	public static String com_st_apia_expedientes_conf_sql_query_oficina_origen;
	
	public static String com_st_apia_expedientes_conf_sql_get_foto_usr;

	public static String com_st_apia_expedientes_conf_sql_dependencias;
	
	public static String com_st_apia_expedientes_conf_sql_dependencia_by_gt;
	
	public static String com_st_apia_expedientes_conf_sql_oficina_by_usr;
	
	public static String com_st_apia_expedientes_conf_sql_get_instance_ent_nodos;
	
	public static String com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas;

	public static String com_st_apia_expedientes_conf_sql_get_instance_ent_exp_by_doc;
	
	public static String com_st_apia_expedientes_conf_sql_usuario_licencia;
	
	/**
	 * The two desactivar_licencia statements are independent keys and fields; the file may supply
	 * one without the other.
	 */
	public static String com_st_apia_expedientes_conf_sql_desactivar_licencia1;
	
	public static String com_st_apia_expedientes_conf_sql_desactivar_licencia2;

	public static String com_st_apia_expedientes_conf_sql_get_titulares;

	public static String com_st_apia_expedientes_conf_sql_get_titulares_denuncias;

	public static String com_st_apia_expedientes_conf_sql_get_entidad_titular;

	public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;

	public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
	
	public static String com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;

	public static String com_st_apia_expedientes_conf_sql_get_desc_titular;

	public static String com_st_apia_expedientes_conf_sql_get_desc_sub_titular;
	
	public static String com_st_apia_expedientes_conf_sql_get_nombre_by_id;
	
	/**
	 * This field and the ones that follow it in the declarations are assigned in a different order
	 * in the static block. That is harmless, because each assignment reads only its own key.
	 */
	public static String com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp;
	
	public static String com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia;
	
	public static String com_st_apia_expedientes_conf_sql_get_value_entity;
	
	/**
	 * Declared last but loaded midway through the static block; its value comes only from the
	 * properties file, never from the bundle.
	 */
	public static String com_st_apia_expedientes_conf_sql_query_entidad_expedientes;
	
	
	/**
	 * Must stay declared above the final constants. Static initializers run in textual order, so
	 * if this were moved below them, their getString calls would run on a null reference and class
	 * initialization would fail.
	 */
	private static I18N resourceBundle = new
			I18N("uy.com.st.adoc.expedientes.conf.ConfigurationSQL");
	
	/**
	 * Query SQL para obtener la firma de un usuario del sistema.
	 */
	public static final String SQL_QUERY_FIRMA = resourceBundle.getString("SQL_QUERY_FIRMA");
	/**
	 * Resolved once during class initialization through the bundle, like the other final
	 * constants. These lookups sit outside the static block's try, so anything getString throws is
	 * not caught there and aborts loading the class. Being final, the constant cannot be
	 * overridden from the properties file.
	 */
	public static final String SQL_INSERT_FIRMA = resourceBundle.getString("SQL_INSERT_FIRMA");
	public static final String SQL_OBTENER_ID_FIRMA = resourceBundle.getString("SQL_OBTENER_ID_FIRMA");
	public static final String SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO = resourceBundle.getString("SQL_OBTENER_FIRMA_ARCHIVO_POR_USUARIO_Y_NOMBRE_ARCHIVO");
	public static final String SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO = resourceBundle.getString("SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_USUARIO");
	public static final String SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO = resourceBundle.getString("SQL_OBTENER_IDS_FIRMA_ACTUACION_POR_ARCHIVO");
	/**
	 * Last of the final constants. Any constant added here must also follow the bundle declaration
	 * to avoid the null reference described above.
	 */
	public static final String SQL_OBTENER_NUEVAS_NOTIFICACIONES = resourceBundle.getString("SQL_OBTENER_NUEVAS_NOTIFICACIONES");
	
	/**
	 * Not final and never read in the static block, so the bundle is its only source. The
	 * similarly named usuarios_de_unidad field, by contrast, comes only from the properties file.
	 */
	public static String com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2 = resourceBundle.getString("com_st_apia_expedientes_conf_sql_usuarios_de_unidad_2");
	
	// Carga las sentencias desde ConfigurationSQL.properties; las claves ausentes conservan su valor actual
	static
	{
		// One try wraps both the file load and every assignment. A failure part way through keeps
		// the fields already set and leaves the rest at null.
		try
		{
			// A relative resource name is resolved against this class's package, so the file must
			// be on the classpath in the same package directory as the class. If it is not found,
			// the call returns null rather than throwing.
			InputStream stream = ConfigurationSQL.class.getResourceAsStream("ConfigurationSQL.properties");
			// Built fresh on each class initialization and discarded after the block, so the raw
			// key/value table is not kept anywhere.
			Properties props = new Properties();
			try
			{
				props.load(stream);
			}
			finally
			{
				// The check is needed because the stream is null when the resource is missing. The
				// finally clause closes the stream even when load throws.
				if (stream != null)
				{
					stream.close();
				}
			}
			// Properties.get returns Object, hence the cast, and keys are matched
			// case-sensitively. The fallback reads the field's current value, which inside this
			// block can only be its default null. For example, a file without this key leaves the
			// areas statement null.
			String value = (String) props.get("com_st_apia_expedientes_conf_sql_areas");
			com_st_apia_expedientes_conf_sql_areas = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_areas;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad");
			com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_cargar_instancias_de_entidad;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes");
			com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_cargar_tipo_expedientes;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente");
			com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_obtener_desc_tipo_expediente;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_cargar_tip_exp");
			com_st_apia_expedientes_conf_sql_cargar_tip_exp = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_cargar_tip_exp;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion");
			com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_cargar_tipo_actuacion;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_cargar_tipo_act");
			com_st_apia_expedientes_conf_sql_cargar_tipo_act = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_cargar_tipo_act;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico");
			com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual");
			// Same pattern as the others, only wrapped differently; an absent key keeps this field
			// null.
			com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual = value != null
					? value.toString() : com_st_apia_expedientes_conf_sql_obtener_superior_jerarquico_oficina_actual;
			// The tree statements that follow are each read independently. Renaming a field
			// without renaming its key in the file silently leaves that field null.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna");
			com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_estructura_jerarquica_interna;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras");
			com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_instituciones_financieras;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_organismos_externos");
			com_st_apia_expedientes_conf_sql_arbol_organismos_externos = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_organismos_externos;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo");
			com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global");
			com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_global;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area");
			com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_grupo_trabajo_area;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_todos_grupo_trabajo");
			com_st_apia_expedientes_conf_sql_todos_grupo_trabajo = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_todos_grupo_trabajo;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_arbol_instituciones");
			com_st_apia_expedientes_conf_sql_arbol_instituciones = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_arbol_instituciones;
			// Fills only the plain usuarios_de_unidad field; the _2 variant declared earlier has
			// already been set from the bundle and is not touched here.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_usuarios_de_unidad");
			com_st_apia_expedientes_conf_sql_usuarios_de_unidad = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_usuarios_de_unidad;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_father_by_pool_name");
			com_st_apia_expedientes_conf_sql_get_father_by_pool_name = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_father_by_pool_name;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_father_by_pool_id");
			com_st_apia_expedientes_conf_sql_get_father_by_pool_id = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_father_by_pool_id;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_pool_name");
			com_st_apia_expedientes_conf_sql_get_pool_name = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_pool_name;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_pool_id");
			com_st_apia_expedientes_conf_sql_get_pool_id = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_pool_id;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_query_oficina_origen");
			com_st_apia_expedientes_conf_sql_query_oficina_origen = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_query_oficina_origen;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_foto_usr");
			com_st_apia_expedientes_conf_sql_get_foto_usr = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_foto_usr;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_dependencias");
			com_st_apia_expedientes_conf_sql_dependencias = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_dependencias;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_dependencia_by_gt");
			com_st_apia_expedientes_conf_sql_dependencia_by_gt = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_dependencia_by_gt;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_oficina_by_usr");
			com_st_apia_expedientes_conf_sql_oficina_by_usr = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_oficina_by_usr;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_instance_ent_nodos");
			com_st_apia_expedientes_conf_sql_get_instance_ent_nodos = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_instance_ent_nodos;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas");
			com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_actuaciones_numeradas;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_instance_ent_exp_by_doc");
			com_st_apia_expedientes_conf_sql_get_instance_ent_exp_by_doc = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_instance_ent_exp_by_doc;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_usuario_licencia");
			com_st_apia_expedientes_conf_sql_usuario_licencia = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_usuario_licencia;
			// If the file supplies only one of the two desactivar_licencia keys, the other field
			// stays null, and nothing here checks that they are present together.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_desactivar_licencia1");
			com_st_apia_expedientes_conf_sql_desactivar_licencia1 = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_desactivar_licencia1;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_desactivar_licencia2");
			com_st_apia_expedientes_conf_sql_desactivar_licencia2 = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_desactivar_licencia2;
			// From here on, assignment order departs from declaration order, but no assignment
			// depends on another.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia");
			com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_pases_con_mas_un_dia;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_value_entity");
			com_st_apia_expedientes_conf_sql_get_value_entity = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_value_entity;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp");
			com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_nro_process_by_nro_exp;
			// A key present with an empty value yields an empty string, not null, so the fallback
			// applies only when the key is missing entirely.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_query_entidad_expedientes");
			com_st_apia_expedientes_conf_sql_query_entidad_expedientes = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_query_entidad_expedientes;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_titulares");
			com_st_apia_expedientes_conf_sql_get_titulares = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_titulares;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_titulares_denuncias");
			com_st_apia_expedientes_conf_sql_get_titulares_denuncias = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_titulares_denuncias;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_entidad_titular");
			com_st_apia_expedientes_conf_sql_get_entidad_titular = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_entidad_titular;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix");
			com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_sub_titulares_by_prefix;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_sub_titulares_vista");
			com_st_apia_expedientes_conf_sql_get_sub_titulares_vista = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_sub_titulares_vista;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario");
			com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_sub_titulares_funcionario;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_desc_titular");
			com_st_apia_expedientes_conf_sql_get_desc_titular = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_desc_titular;
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_desc_sub_titular");
			com_st_apia_expedientes_conf_sql_get_desc_sub_titular = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_desc_sub_titular;
			// Last assignment in the block. If any earlier step throws, this field keeps its
			// default null.
			value = (String) props.get("com_st_apia_expedientes_conf_sql_get_nombre_by_id");
			com_st_apia_expedientes_conf_sql_get_nombre_by_id = value != null ? value.toString()
					: com_st_apia_expedientes_conf_sql_get_nombre_by_id;
		}
		catch (Exception e)
		{
			// Logs the message and stack trace and swallows the exception, so the class still
			// initializes and callers see null for every statement not assigned before the
			// failure. The message itself may be null, for instance for the NullPointerException
			// raised when the file is missing.
			LogDocumentum.error(e.getMessage(), e);
		}
	}
}
