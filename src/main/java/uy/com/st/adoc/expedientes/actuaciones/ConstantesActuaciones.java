/*
 * Supplies string constants naming the actuación entities and attributes. Each is read from the
 * Constantes resource bundle, under a key equal to its own field name, once when the class is
 * first initialized.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.st.util.i18n.I18N;

public class ConstantesActuaciones {

	/**
	 * Used only while the class is initialized; the constants below are filled from it.
	 */
	private static I18N resourceBundle;

	static {
		// Must stay above the constant declarations. Java runs static initializers in source
		// order, so a bundle assigned after them would still be null when the getString calls run,
		// and class initialization would fail.
		resourceBundle = new I18N("uy.com.st.adoc.expedientes.actuaciones.Constantes");
	}
	
	/**
	 * The first group covers the numbered-actuación entity and its attributes. The values are
	 * fixed once read, so a later change to the bundle does not reach these fields.
	 */
	public static final String ENT_ACT_NUM = resourceBundle.getString("ENT_ACT_NUM"); 
	public static final String ENT_ACT_NUM_PRE = resourceBundle.getString("ENT_ACT_NUM_PRE"); 
	public static final String ATT_ACTNUM_TIPO_ACTUACION = resourceBundle.getString("ATT_ACTNUM_TIPO_ACTUACION"); 
	public static final String ATT_ACTNUM_NRO_EXP = resourceBundle.getString("ATT_ACTNUM_NRO_EXP"); 
	public static final String ATT_ACTNUM_TIPO_EXP = resourceBundle.getString("ATT_ACTNUM_TIPO_EXP"); 
	public static final String ATT_ACTNUM_ASUN_EXP = resourceBundle.getString("ATT_ACTNUM_ASUN_EXP"); 
	public static final String ATT_ACTNUM_FIRMANTE = resourceBundle.getString("ATT_ACTNUM_FIRMANTE"); 
	public static final String ATT_ACTNUM_DOCUMENTO = resourceBundle.getString("ATT_ACTNUM_DOCUMENTO"); 
	public static final String ATT_ACTNUM_USU_NOM = resourceBundle.getString("ATT_ACTNUM_USU_NOM"); 
	public static final String ATT_ACTNUM_TITULAR = resourceBundle.getString("ATT_ACTNUM_TITULAR"); 
	public static final String ATT_ACTNUM_SUB_TITULAR = resourceBundle.getString("ATT_ACTNUM_SUB_TITULAR"); 
	public static final String ATT_ACTNUM_ID_TIPO_ACTUACION = resourceBundle.getString("ATT_ACTNUM_ID_TIPO_ACTUACION"); 
	public static final String ATT_ACTNUM_ID_TITULAR = resourceBundle.getString("ATT_ACTNUM_ID_TITULAR");
	public static final String ATT_ACTNUM_ID_SUB_TITULAR = resourceBundle.getString("ATT_ACTNUM_ID_SUB_TITULAR"); 
	public static final String ATT_ACTNUM_FECHA_ACTUACION = resourceBundle.getString("ATT_ACTNUM_FECHA_ACTUACION"); 
	
	/**
	 * The second group covers the actuación type entity and its attributes, plus the
	 * confidential-actuación image key.
	 */
	public static final String ENT_TIPO_ACTUACION = resourceBundle.getString("ENT_TIPO_ACTUACION"); 
	public static final String ENT_TIPO_ACT_PRE = resourceBundle.getString("ENT_TIPO_ACT_PRE"); 
	public static final String ATT_EXP_TIPO_ACTUACION_ENUM = resourceBundle.getString("ATT_EXP_TIPO_ACTUACION_ENUM"); 
	public static final String ATT_TA_NOMB_TIPO_ACTUACION = resourceBundle.getString("ATT_TA_NOMB_TIPO_ACTUACION"); 
	public static final String ATT_TA_REQUIERE_NUMERACION = resourceBundle.getString("ATT_TA_REQUIERE_NUMERACION"); 
	public static final String IMAGEN_ACTUACION_CONFIDENCIAL = resourceBundle.getString("IMAGEN_ACTUACION_CONFIDENCIAL"); 
}
