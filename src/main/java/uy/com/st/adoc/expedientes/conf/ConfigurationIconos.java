/*
 * Reads icon settings once, when the class is initialized, from an I18N bundle named after this
 * class, and exposes them as public static final strings. PATH_ICONOS gives the base location,
 * prefixed with Parameters.ROOT_PATH. Each remaining constant holds the bundle value for one
 * file-type key.
 */
package uy.com.st.adoc.expedientes.conf;

import com.dogma.Parameters;
import com.st.util.i18n.I18N;

public class ConfigurationIconos {
	/**
	 * This must be declared before the constants below, since they read from it during static
	 * initialization and would find it null otherwise.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.conf.ConfigurationIconos");
	
	/**
	 * Root path and bundle value are joined as they are; any separator has to come from one of
	 * them.
	 */
	public static final String PATH_ICONOS = Parameters.ROOT_PATH + resourceBundle.getString("PATH_ICONOS");
	
	public static final String ARCHIVO_DESCONOCIDO = resourceBundle.getString("ARCHIVO_DESCONOCIDO");
	/**
	 * Related extensions such as DOC and DOCX, or HTM and HTML, each read their own bundle key, so
	 * they can be given different values in the bundle without changing this code.
	 */
	public static final String ARCHIVO_PDF          = resourceBundle.getString("ARCHIVO_PDF");
	public static final String ARCHIVO_IMAGENES     = resourceBundle.getString("ARCHIVO_IMAGENES");
	public static final String ARCHIVO_AUDIO        = resourceBundle.getString("ARCHIVO_AUDIO");
	public static final String ARCHIVO_VIDEO        = resourceBundle.getString("ARCHIVO_VIDEO");
	public static final String ARCHIVO_DOC          = resourceBundle.getString("ARCHIVO_DOC");
	public static final String ARCHIVO_DOCX         = resourceBundle.getString("ARCHIVO_DOCX");
	public static final String ARCHIVO_PPS          = resourceBundle.getString("ARCHIVO_PPS");
	public static final String ARCHIVO_PPT          = resourceBundle.getString("ARCHIVO_PPT");
	public static final String ARCHIVO_PPTX         = resourceBundle.getString("ARCHIVO_PPTX");
	public static final String ARCHIVO_XLS          = resourceBundle.getString("ARCHIVO_XLS");
	public static final String ARCHIVO_XLSX         = resourceBundle.getString("ARCHIVO_XLSX");
	public static final String ARCHIVO_CSV          = resourceBundle.getString("ARCHIVO_CSV");
	public static final String ARCHIVO_TXT          = resourceBundle.getString("ARCHIVO_TXT");
	public static final String ARCHIVO_DAT          = resourceBundle.getString("ARCHIVO_DAT");
	public static final String ARCHIVO_LOG          = resourceBundle.getString("ARCHIVO_LOG");
	public static final String ARCHIVO_HTM          = resourceBundle.getString("ARCHIVO_HTM");
	public static final String ARCHIVO_HTML         = resourceBundle.getString("ARCHIVO_HTML");
	public static final String ARCHIVO_COMPRIMIDO   = resourceBundle.getString("ARCHIVO_COMPRIMIDO");
	
}
