/*
 * Loads notification attribute names once, when the class is first initialised, from the
 * uy.com.st.adoc.notificacion.Constantes bundle, and exposes them as constants.
 */
package uy.com.st.adoc.notificacion;

import com.st.util.i18n.I18N;

public class ConstantesNotificacion {

	private static I18N resourceBundle = new I18N("uy.com.st.adoc.notificacion.Constantes");
	
	public static final String ATT_NOT_NRO_DOC_ORIGINAL=resourceBundle.getString("ATT_NOT_NRO_DOC_ORIGINAL");
	public static final String ATT_NOT_NRO_NOTIFICACION=resourceBundle.getString("ATT_NOT_NRO_NOTIFICACION");

}
