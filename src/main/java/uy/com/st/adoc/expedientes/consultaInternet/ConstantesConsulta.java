package uy.com.st.adoc.expedientes.consultaInternet;

import com.st.util.i18n.I18N;

/**
 * Esta clase brinda acceso a las constantes cacheadas desde el fichero Constantes.properties.
 */
public class ConstantesConsulta {

	// Fichero donde se encuentran las constantes.
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.consultaInternet.Constantes");

	// Constantes de entidades y formularios.

	/** Constante que contiene el valor de la entidad de consulta precargada */
	public static final String ENT_CONSULTA_PRE = resourceBundle.getString("ENT_CONSULTA_PRE");

	/** Constante que contiene el valor del formulario del consultante */
	public static final String FRM_CONSULTANTE = resourceBundle.getString("FRM_CONSULTANTE");

	// Constantes de atributos.

	/** Constante que contiene el valor del atributo fecha de la consulta */
	public static final String ATT_CNS_FECHA = resourceBundle.getString("ATT_CNS_FECHA");

	/**
	 * Constante que contiene el valor del atributo fecha en que se adquiere la consulta por un Ususario
	 */
	public static final String ATT_CNS_FECHA_ADQUIRIDO = resourceBundle.getString("ATT_CNS_FECHA_ADQUIRIDO");

	/** Constante que contiene el valor del atributo nombre de consulta */
	public static final String ATT_CNS_NOMBRE_CONSULTANTE = resourceBundle.getString("ATT_CNS_NOMBRE_CONSULTANTE");

	/** Constante que contiene el valor del atributo cédula de identidad */
	public static final String ATT_CNS_CI_CONSULTANTE = resourceBundle.getString("ATT_CNS_CI_CONSULTANTE");

	/** Constante que contiene el valor del atributo teléfono de consulta */
	public static final String ATT_CNS_TELEFONO_CONSULTANTE = resourceBundle.getString("ATT_CNS_TELEFONO_CONSULTANTE");

	/** Constante que contiene el valor del atributo email de consulta */
	public static final String ATT_CNS_MAIL_CONSULTANTE = resourceBundle.getString("ATT_CNS_MAIL_CONSULTANTE");

	/** Constante que contiene el valor del atributo tipo de institución */
	public static final String ATT_CNS_TIPO_INSTITUCION = resourceBundle.getString("ATT_CNS_TIPO_INSTITUCION");

	/** Constante que contiene el valor del atributo subtipo de institución */
	public static final String ATT_CNS_SUB_TIPO_INSTITUCION = resourceBundle.getString("ATT_CNS_SUB_TIPO_INSTITUCION");

	/** Constante que contiene el valor del atributo texto de la consulta */
	public static final String ATT_CNS_TEXTO = resourceBundle.getString("ATT_CNS_TEXTO");

	/** Constante que contiene el valor del atributo ID */
	public static final String ATT_CNS_ID = resourceBundle.getString("ATT_CNS_ID");

	/** Constante que contiene el valor del atributo numero expediente asociado */
	public static final String ATT_CNS_NRO_EXP_ASOCIADO = resourceBundle.getString("ATT_CNS_NRO_EXP_ASOCIADO");

	/** Constante que contiene el valor del atributo próximo paso */
	public static final String ATT_CNS_PROXIMO_PASO = resourceBundle.getString("ATT_CNS_PROXIMO_PASO");

	/** Constante que contiene el valor del atributo asunto mail de la consulta */
	public static final String ATT_CNS_ASUNTO_MAIL = resourceBundle.getString("ATT_CNS_ASUNTO_MAIL");

	/** Constante que contiene el valor del atributo texto mail de la consulta */
	public static final String ATT_CNS_TEXTO_MAIL = resourceBundle.getString("ATT_CNS_TEXTO_MAIL");

	// Constantes para el proximo paso de las acciones
	/** Constante que contiene el valor de la acción crear expediente */
	public static final String ACC_CREAR_EXPEDIENTE = resourceBundle.getString("ACC_CREAR_EXPEDIENTE");

	/** Constante que contiene el valor de la acción respuesta por mail */
	public static final String ACC_RESPUESTA_MAIL = resourceBundle.getString("ACC_RESPUESTA_MAIL");

	/** Constante que contiene el valor de la acción archivar */
	public static final String ACC_ARCHIVAR = resourceBundle.getString("ACC_ARCHIVAR");

	// Constantes para el texto de las acciones.
	/** Constante que contiene el texto de la acción crear expediente */
	public static final String ACC_CREAR_EXPEDIENTE_TEXT = resourceBundle.getString("ACC_CREAR_EXPEDIENTE_TEXT");

	/** Constante que contiene el texto de la acción respuesta por mail */
	public static final String ACC_RESPUESTA_MAIL_TEXT = resourceBundle.getString("ACC_RESPUESTA_MAIL_TEXT");

	/** Constante que contiene el texto de la acción archivar */
	public static final String ACC_ARCHIVAR_TEXT = resourceBundle.getString("ACC_ARCHIVAR_TEXT");

	/** Constante que contiene el ID del tipo de actuación llamada Consulta. */
	public static final String CONST_ID_TIPO_ACTUACION_CONSULTA = resourceBundle
			.getString("CONST_ID_TIPO_ACTUACION_CONSULTA");
}
