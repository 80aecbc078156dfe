package uy.com.st.adoc.expedientes.organigrama;

import com.st.util.i18n.I18N;

/**
 * Clase con las variables para nombrar atributos y textos.
 * Los valores estan en el archivo de recursos Constantes dentro de su mismo package.
 * @see com.st.util.i18n.I18N
 */
public class ConstantesOrganigrama {
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.organigrama.Constantes");
	public static final String FRM_ALTA_USUARIO_EXTERNO = resourceBundle.getString("FRM_ALTA_USUARIO_EXTERNO");
	public static final String ATT_USUEXT_NOMBRES_TXT = resourceBundle.getString("ATT_USUEXT_NOMBRES_TXT");
	public static final String ATT_USUEXT_APELLIDOS_TXT = resourceBundle.getString("ATT_USUEXT_APELLIDOS_TXT");
	public static final String ATT_USUEXT_MAIL_TXT = resourceBundle.getString("ATT_USUEXT_MAIL_TXT");
	public static final String ATT_USUEXT_INSTITUCION_TXT = resourceBundle.getString("ATT_USUEXT_INSTITUCION_TXT");
	public static final String ATT_USUEXT_DOCUMENTO_TXT = resourceBundle.getString("ATT_USUEXT_DOCUMENTO_TXT");
	public static final String ATT_MENSAJE_LBL = resourceBundle.getString("ATT_MENSAJE_LBL");
}
