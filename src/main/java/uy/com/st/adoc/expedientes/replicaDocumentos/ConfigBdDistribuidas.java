/*
 * Holds, as static constants, the settings of ten numbered distributed databases plus a count of
 * bases, all read through I18N from the properties.ConfigBdDistribuidas bundle. Every constant is
 * resolved once, when the class is first initialized, and callers read them directly as strings.
 */
package uy.com.st.adoc.expedientes.replicaDocumentos;

import com.st.util.i18n.I18N;

public class ConfigBdDistribuidas {
	
	/**
	 * Must stay declared before the constants: static initializers run in textual order, so moving
	 * it below them would make the first getString call fail on a null reference.
	 */
	private static I18N resourceBundle = new I18N("properties.ConfigBdDistribuidas");
	
	/**
	 * Kept as the raw bundle string; a caller that needs a number has to parse it, and nothing
	 * here ties it to how many of the ten groups below are actually filled in.
	 */
	public static final String CANTIDAD_BASEES = resourceBundle.getString("CantidadBases");
	
	/**
	 * Each group n, from 1 to 10, reads the keys DbDn.url, DbDn.usr, DbDn.pwd and
	 * DbDn.nombreConexion; supporting another database means adding both the bundle keys and a new
	 * group of constants here.
	 */
	public static final String BD1_URL = resourceBundle.getString("DbD1.url");
	public static final String BD1_USR = resourceBundle.getString("DbD1.usr");
	public static final String BD1_PWD = resourceBundle.getString("DbD1.pwd");
	/**
	 * The connection name is a separate key from the URL, so a group's name and its address are
	 * configured independently.
	 */
	public static final String BD1_NOMB_CON = resourceBundle.getString("DbD1.nombreConexion");
	
	
	public static final String BD2_URL = resourceBundle.getString("DbD2.url");
	public static final String BD2_USR = resourceBundle.getString("DbD2.usr");
	public static final String BD2_PWD = resourceBundle.getString("DbD2.pwd");
	public static final String BD2_NOMB_CON = resourceBundle.getString("DbD2.nombreConexion");
	
	
	public static final String BD3_URL = resourceBundle.getString("DbD3.url");
	public static final String BD3_USR = resourceBundle.getString("DbD3.usr");
	public static final String BD3_PWD = resourceBundle.getString("DbD3.pwd");
	public static final String BD3_NOMB_CON = resourceBundle.getString("DbD3.nombreConexion");
	
	
	public static final String BD4_URL = resourceBundle.getString("DbD4.url");
	public static final String BD4_USR = resourceBundle.getString("DbD4.usr");
	public static final String BD4_PWD = resourceBundle.getString("DbD4.pwd");
	public static final String BD4_NOMB_CON = resourceBundle.getString("DbD4.nombreConexion");
	
	
	public static final String BD5_URL = resourceBundle.getString("DbD5.url");
	public static final String BD5_USR = resourceBundle.getString("DbD5.usr");
	public static final String BD5_PWD = resourceBundle.getString("DbD5.pwd");
	public static final String BD5_NOMB_CON = resourceBundle.getString("DbD5.nombreConexion");
	
	
	public static final String BD6_URL = resourceBundle.getString("DbD6.url");
	public static final String BD6_USR = resourceBundle.getString("DbD6.usr");
	public static final String BD6_PWD = resourceBundle.getString("DbD6.pwd");
	public static final String BD6_NOMB_CON = resourceBundle.getString("DbD6.nombreConexion");
	
	
	public static final String BD7_URL = resourceBundle.getString("DbD7.url");
	public static final String BD7_USR = resourceBundle.getString("DbD7.usr");
	public static final String BD7_PWD = resourceBundle.getString("DbD7.pwd");
	public static final String BD7_NOMB_CON = resourceBundle.getString("DbD7.nombreConexion");
	
	
	public static final String BD8_URL = resourceBundle.getString("DbD8.url");
	public static final String BD8_USR = resourceBundle.getString("DbD8.usr");
	public static final String BD8_PWD = resourceBundle.getString("DbD8.pwd");
	public static final String BD8_NOMB_CON = resourceBundle.getString("DbD8.nombreConexion");
	
	
	public static final String BD9_URL = resourceBundle.getString("DbD9.url");
	public static final String BD9_USR = resourceBundle.getString("DbD9.usr");
	public static final String BD9_PWD = resourceBundle.getString("DbD9.pwd");
	public static final String BD9_NOMB_CON = resourceBundle.getString("DbD9.nombreConexion");
	
	
	public static final String BD10_URL = resourceBundle.getString("DbD10.url");
	public static final String BD10_USR = resourceBundle.getString("DbD10.usr");
	public static final String BD10_PWD = resourceBundle.getString("DbD10.pwd");
	public static final String BD10_NOMB_CON = resourceBundle.getString("DbD10.nombreConexion");
}
