/*
 * Reads the applet's settings once, when the class is initialized, from an I18N bundle named after
 * this class, and exposes them as public static final strings. The signing archive path is built
 * by prefixing Parameters.ROOT_PATH. The seven JEFATURA values are also indexed in HT_JEFATURAS by
 * two-letter code. The static block that fills HT_JEFATURAS can read those fields because Java
 * runs static initializers in textual order.
 */
package uy.com.st.adoc.expedientes.conf;

import com.dogma.Parameters;
import com.st.util.i18n.I18N;

import java.util.Hashtable;

/**
 * Centralizo todos los parametros de configuracion que 
 * utiliza el applet en una clase.
 */
public class ConfigurationApplet {
	/**
	 * This must stay declared before every constant below, since each one reads from it during
	 * static initialization and would find it still null otherwise.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.conf.ConfigurationApplet");

	public static final String APPLET_FIRMA_CODE = resourceBundle.getString("APPLET_FIRMA_CODE");

	/**
	 * The two parts are joined as they are, with no separator added, so any slash between them
	 * must come from one of the two values.
	 */
	public static final String APPLET_FIRMA_ARCHIVE = Parameters.ROOT_PATH + resourceBundle.getString("APPLET_FIRMA_ARCHIVE");

	/**
	 * Height and width are kept as strings, so a caller that needs numbers must parse them.
	 */
	public static final String APPLET_ALTO  = resourceBundle.getString("APPLET_ALTO");
	public static final String APPLET_ANCHO = resourceBundle.getString("APPLET_ANCHO");

	public static final String KEY_STORE = resourceBundle.getString("KEY_STORE");
	public static final String KEY_FACTORY = resourceBundle.getString("KEY_FACTORY");

	public static final String SIGNATURE = resourceBundle.getString("SIGNATURE");

	public static final String JEFATURA_DI = resourceBundle.getString("JEFATURA_DI");
	public static final String JEFATURA_GA = resourceBundle.getString("JEFATURA_GA");
	public static final String JEFATURA_GD = resourceBundle.getString("JEFATURA_GD");
	public static final String JEFATURA_GV = resourceBundle.getString("JEFATURA_GV");
	public static final String JEFATURA_JD = resourceBundle.getString("JEFATURA_JD");
	public static final String JEFATURA_JU = resourceBundle.getString("JEFATURA_JU");
	public static final String JEFATURA_AA = resourceBundle.getString("JEFATURA_AA");

	/**
	 * Lookups use the codes put in the block below; get returns null for any other code.
	 */
	public static final Hashtable<String, String> HT_JEFATURAS = new Hashtable<String, String>();
	static{
		HT_JEFATURAS.put("DI", JEFATURA_DI);
		HT_JEFATURAS.put("GA", JEFATURA_GA);
		HT_JEFATURAS.put("GD", JEFATURA_GD);
		HT_JEFATURAS.put("GV", JEFATURA_GV);
		HT_JEFATURAS.put("JD", JEFATURA_JD);
		HT_JEFATURAS.put("JU", JEFATURA_JU);
		HT_JEFATURAS.put("AA", JEFATURA_AA);
	}

	public static final String CHAR1 = resourceBundle.getString("CHAR1");
	public static final String CHAR2 = resourceBundle.getString("CHAR2");
	public static final String CHAR3 = resourceBundle.getString("CHAR3");

	public static final String STRING1 = resourceBundle.getString("STRING1");
	public static final String STRING2 = resourceBundle.getString("STRING2");
	public static final String STRING3 = resourceBundle.getString("STRING3");

}
