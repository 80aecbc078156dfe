/*
 * Holds entity and attribute names for the authorization screens as static strings. Each is read
 * once, when the class is initialized, from the I18N bundle
 * uy.com.st.adoc.expedientes.autorizaciones.Constantes.
 */
package uy.com.st.adoc.expedientes.autorizaciones;

import com.st.util.i18n.I18N;

public class ConstantesAutorizaciones {
	/**
	 * Static fields initialize in textual order, so this field must stay above the constants. If
	 * it were moved below, getString would run on null, throw a NullPointerException and fail
	 * class initialization.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.autorizaciones.Constantes");
	
	//ENTIDADES
	public static final String ENT_AUTORIZAR = resourceBundle.getString("ENT_AUTORIZAR");
	
	//PRECARGADA DE LA ENTIDAD AUTORIZAR
	public static final String ENT_AUTORIZAR_PRE = resourceBundle.getString("ENT_AUTORIZAR_PRE");
	
	//ATRIBUTOS DE LA ENTIDAD AUTORIZAR
	public static final String ATT_AUT_TIPO_ACTUACION = resourceBundle.getString("ATT_AUT_TIPO_ACTUACION");
	/**
	 * The next three keys name attributes of the stored authorization entity. The keys that follow
	 * name fields of the screen.
	 */
	public static final String ATT_AUT_AUTORIZANTE = resourceBundle.getString("ATT_AUT_AUTORIZANTE");
	public static final String ATT_AUT_AUTORIZADO = resourceBundle.getString("ATT_AUT_AUTORIZADO");
	
	//ATRIBUTOS DE LA PANTALLA DE AUTORIZACION DE USUARIOS
	public static final String ATT_AUT_ACTUACION_CBO = resourceBundle.getString("ATT_AUT_ACTUACION_CBO");
	public static final String ATT_AUT_AUTORIZANTE_CBO = resourceBundle.getString("ATT_AUT_AUTORIZANTE_CBO");
	public static final String ATT_AUT_AUTORIZADO_LOGIN_TXT = resourceBundle.getString("ATT_AUT_AUTORIZADO_LOGIN_TXT");
	public static final String ATT_AUT_ID_ENTIDAD_HIDD_TXT = resourceBundle.getString("ATT_AUT_ID_ENTIDAD_HIDD_TXT");
	public static final String ATT_AUT_AUTORIZADO_LOGIN_GRD = resourceBundle.getString("ATT_AUT_AUTORIZADO_LOGIN_GRD");
	public static final String ATT_AUT_AUTORIZADO_NOMBRE_GRD = resourceBundle.getString("ATT_AUT_AUTORIZADO_NOMBRE_GRD");
	public static final String ATT_AUT_INDICE_GRILLA = resourceBundle.getString("ATT_AUT_INDICE_GRILLA");
		
		}
