/*
 * Holds identifier strings for the split module. Each one is read once from the I18N bundle
 * uy.com.st.adoc.expedientes.desglose.Constantes when the class is first initialized, and each is
 * looked up by a key equal to its own constant name. The groups cover entity, stored attribute,
 * grid column and form element names, with the bundle supplying the actual values.
 */
package uy.com.st.adoc.expedientes.desglose;

import com.st.util.i18n.I18N;

public class ConstantesDesglose {
	/**
	 * This field must stay declared above the constants. Static fields initialize in textual
	 * order, so a constant placed above it would call getString on a null bundle.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.desglose.Constantes");
	
	public final static String ENT_DESGLOSE = resourceBundle.getString("ENT_DESGLOSE");
	public final static String ENT_DESGL_PRE = resourceBundle.getString("ENT_DESGL_PRE");
	
	public final static String ATT_DSGL_NRO_EXP = resourceBundle.getString("ATT_DSGL_NRO_EXP");
	public final static String ATT_DSGL_ACTUACIONES = resourceBundle.getString("ATT_DSGL_ACTUACIONES");
	public final static String ATT_DSGL_PAGINAS = resourceBundle.getString("ATT_DSGL_PAGINAS");
	
	public final static String ATT_DSGL_NRO_EXP_TXT = resourceBundle.getString("ATT_DSGL_NRO_EXP_TXT");
	public final static String ATT_DSGL_ID_PROC_HIDD_TXT = resourceBundle.getString("ATT_DSGL_ID_PROC_HIDD_TXT");
	
	public final static String ATT_DSGL_OFICINA_GRD = resourceBundle.getString("ATT_DSGL_OFICINA_GRD");
	public final static String ATT_DSGL_TPO_ACT_GRD = resourceBundle.getString("ATT_DSGL_TPO_ACT_GRD");
	public final static String ATT_DSGL_FIRMANTE_GRD = resourceBundle.getString("ATT_DSGL_FIRMANTE_GRD");
	public final static String ATT_DSGL_CONF_GRD = resourceBundle.getString("ATT_DSGL_CONF_GRD");
	public final static String ATT_DSGL_FECHA_GRD = resourceBundle.getString("ATT_DSGL_FECHA_GRD");
	public final static String ATT_DSGL_PAG_INI_GRD = resourceBundle.getString("ATT_DSGL_PAG_INI_GRD");
	public final static String ATT_DSGL_PAG_FIN_GRD = resourceBundle.getString("ATT_DSGL_PAG_FIN_GRD");
	public final static String ATT_DSGL_INDEX = resourceBundle.getString("ATT_DSGL_INDEX");	
	
	public final static String FRM_DESGLOSE_DESGLOSAR = resourceBundle.getString("FRM_DESGLOSE_DESGLOSAR");
	public final static String ATT_DSGL_NRO_EXP_LBL = resourceBundle.getString("ATT_DSGL_NRO_EXP_LBL");
	public final static String ATT_DSGL_NRO_ACT_LBL = resourceBundle.getString("ATT_DSGL_NRO_ACT_LBL");
	public final static String ATT_DSGL_TPO_ACT_LBL = resourceBundle.getString("ATT_DSGL_TPO_ACT_LBL");
	public final static String ATT_DSGL_ARCHIVO_HIDD_TXT = resourceBundle.getString("ATT_DSGL_ARCHIVO_HIDD_TXT");
	public final static String ATT_DSGL_EXP_DESGLOSADO_HIDD_TXT = resourceBundle.getString("ATT_DSGL_EXP_DESGLOSADO_HIDD_TXT");
	public final static String ATT_DSGL_ACT_DESGLOSADA_HIDD_TXT = resourceBundle.getString("ATT_DSGL_ACT_DESGLOSADA_HIDD_TXT");
	public final static String ATT_DSGL_PAG_DESDE_CBO = resourceBundle.getString("ATT_DSGL_PAG_DESDE_CBO");
	public final static String ATT_DSGL_PAG_HASTA_CBO = resourceBundle.getString("ATT_DSGL_PAG_HASTA_CBO");
	public final static String ATT_MENSAJE_LBL = resourceBundle.getString("ATT_MENSAJE_LBL");
}
