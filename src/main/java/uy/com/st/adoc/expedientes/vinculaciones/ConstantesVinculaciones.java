/*
 * Holds the vinculación text values as public static finals, each read once from the I18N bundle
 * under a key spelled exactly like its field. The values are fixed when the class is first
 * initialized, so edits to the properties take effect only after a reload, and nothing here reads
 * the bundle again.
 */
package uy.com.st.adoc.expedientes.vinculaciones;

import com.st.util.i18n.I18N;

/**
 * 
 * Almacena mensajes utilizados en la aplicaci6n.
 * 
 */
public class ConstantesVinculaciones {

	/**
	 * Must stay declared above the constants: static fields initialize in textual order, so a
	 * constant placed earlier would call getString on a still-null bundle and class initialization
	 * would fail.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.vinculaciones.Constantes");

	/*
	 * Nombre de constantes en archivo de properties Valor de las constantes
	 * tomado del archivo properties para I18N
	 */
	public static final String ATT_VIN_EXP1 = resourceBundle.getString("ATT_VIN_EXP1");
	public static final String ATT_VIN_EXP2 = resourceBundle.getString("ATT_VIN_EXP2");
	public static final String ATT_VIN_TIPO_VINCULACION = resourceBundle.getString("ATT_VIN_TIPO_VINCULACION");
	public static final String ATT_VIN_PROC1 = resourceBundle.getString("ATT_VIN_PROC1");
	public static final String ATT_VIN_PROC2 = resourceBundle.getString("ATT_VIN_PROC2");
	public static final String ATT_VIN_FECHA_INI = resourceBundle.getString("ATT_VIN_FECHA_INI");
	public static final String ATT_VIN_FECHA_FIN = resourceBundle.getString("ATT_VIN_FECHA_FIN");
	/**
	 * ControlExisteAgregacion reads the link type through the literal attribute name
	 * "VIN_TIPO_VINC_STR" rather than through any constant of this class, so changing a bundle
	 * value here does not reach that check.
	 */
	public static final String ATT_TIPO_VINC = resourceBundle.getString("ATT_TIPO_VINC");
	public static final String ATT_EXP_A_VINCULAR_SIM = resourceBundle.getString("ATT_EXP_A_VINCULAR_SIM");
	public static final String ATT_EXP_A_VINCULAR_ASUN_SIM = resourceBundle.getString("ATT_EXP_A_VINCULAR_ASUN_SIM");
	public static final String ATT_EXP_NRO_HIDD_SIM = resourceBundle.getString("ATT_EXP_NRO_HIDD_SIM");
	public static final String ATT_EXP_ID_PROC_HIDD_SIM = resourceBundle.getString("ATT_EXP_ID_PROC_HIDD_SIM");
	public static final String ATT_EXISTE_EXP = resourceBundle.getString("ATT_EXISTE_EXP");

	/**
	 * ControlPuedeBalducar opens its form through the literal "FRM_ALTA_VINC_BALDUQUE" and its
	 * button through "BALDUCAR_BTN" instead of these constants, so the two spellings must be kept
	 * in step by hand.
	 */
	public static final String FRM_ALTA_VINC_BALDUQUE = resourceBundle.getString("FRM_ALTA_VINC_BALDUQUE");
	public static final String ATT_EXP_A_VINCULAR_BAL = resourceBundle.getString("ATT_EXP_A_VINCULAR_BAL");
	public static final String ATT_EXP_NRO_HIDD_BAL = resourceBundle.getString("ATT_EXP_NRO_HIDD_BAL");
	public static final String ATT_EXP_ID_PROC_HIDD_BAL = resourceBundle.getString("ATT_EXP_ID_PROC_HIDD_BAL");
	public static final String ATT_BALDUCAR_BTN = resourceBundle.getString("ATT_BALDUCAR_BTN");
	public static final String ATT_EXP_VINC_SIM = resourceBundle.getString("ATT_EXP_VINC_SIM");
	public static final String ATT_EXP_VINC_TIPO_SIM = resourceBundle.getString("ATT_EXP_VINC_TIPO_SIM");
	public static final String ATT_EXP_VINC_ASUN_SIM = resourceBundle.getString("ATT_EXP_VINC_ASUN_SIM");
	public static final String ATT_FCH_INI_SIM = resourceBundle.getString("ATT_FCH_INI_SIM");
	public static final String ATT_FCH_FIN_SIM = resourceBundle.getString("ATT_FCH_FIN_SIM");
	public static final String ATT_ID_SIM = resourceBundle.getString("ATT_ID_SIM");
	public static final String ATT_PROC_VINC_SIM = resourceBundle.getString("ATT_PROC_VINC_SIM");
	public static final String FRM_HIST_VINC_BALDUQUE = resourceBundle.getString("FRM_HIST_VINC_BALDUQUE");
	/**
	 * The _BAL keys repeat the seven _SIM items above in the same order and add ATT_ES_MADRE_BAL
	 * and, below, ATT_DESBALDUCAR_BTN; a field added to one group has no counterpart unless it is
	 * added to both.
	 */
	public static final String ATT_ES_MADRE_BAL = resourceBundle.getString("ATT_ES_MADRE_BAL");
	public static final String ATT_EXP_VINC_BAL = resourceBundle.getString("ATT_EXP_VINC_BAL");
	public static final String ATT_EXP_VINC_TIPO_BAL = resourceBundle.getString("ATT_EXP_VINC_TIPO_BAL");
	public static final String ATT_EXP_VINC_ASUN_BAL = resourceBundle.getString("ATT_EXP_VINC_ASUN_BAL");
	public static final String ATT_FCH_INI_BAL = resourceBundle.getString("ATT_FCH_INI_BAL");
	public static final String ATT_FCH_FIN_BAL = resourceBundle.getString("ATT_FCH_FIN_BAL");
	public static final String ATT_DESBALDUCAR_BTN = resourceBundle.getString("ATT_DESBALDUCAR_BTN");
	public static final String ATT_ID_BAL = resourceBundle.getString("ATT_ID_BAL");
	public static final String ATT_PROC_VINC_BAL = resourceBundle.getString("ATT_PROC_VINC_BAL");
	
	public static final String ENT_VINCULO = resourceBundle.getString("ENT_VINCULO");
	public static final String ENT_VINCULO_PREF = resourceBundle.getString("ENT_VINCULO_PREF");
	
	public static final String CONST_BALDUCAR = resourceBundle.getString("CONST_BALDUCAR");
	public static final String CONST_DESBALDUCAR = resourceBundle.getString("CONST_DESBALDUCAR");

	public static final String CONST_MADRE = resourceBundle.getString("CONST_MADRE");
	public static final String CONST_HIJO = resourceBundle.getString("CONST_HIJO");
	
	public static final String PRM_NRO_EXP_MADRE = resourceBundle.getString("PRM_NRO_EXP_MADRE");
	public static final String PRM_NRO_EXP_HIJO = resourceBundle.getString("PRM_NRO_EXP_HIJO");
	
	/**
	 * These SQL texts come from the bundle, whereas ControlExisteAgregacion prepares its statement
	 * from SQL.SQL_EXISTE_AGREGACION in the constants package, so editing the value here does not
	 * alter that query.
	 */
	public static final String SQL_CARGAR_AGREGACIONES = resourceBundle.getString("SQL_CARGAR_AGREGACIONES");
	public static final String SQL_EXISTE_AGREGACION = resourceBundle.getString("SQL_EXISTE_AGREGACION");
	
	public static final String SQL_OBTENER_ID_BALDUQUE = resourceBundle.getString("SQL_OBTENER_ID_BALDUQUE");
	
	public static final String SQL_OBTENER_ID_DESBALDUQUE = resourceBundle.getString("SQL_OBTENER_ID_DESBALDUQUE");

	
}
