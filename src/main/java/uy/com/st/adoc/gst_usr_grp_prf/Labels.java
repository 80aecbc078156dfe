/*
 * Holds the form name, field names, option ids and log name used by the user, group and profile
 * utilities, each read once at class load from the radio_options resource bundle.
 */
package uy.com.st.adoc.gst_usr_grp_prf;

import com.st.util.i18n.I18N;

public class Labels {

	/**
	 * Must stay declared above the constants: static fields initialize in source order, so a
	 * constant placed before it would call getString on a null bundle.
	 */
	private static I18N resourceBundle = new I18N("uy.com.st.adoc.gst_usr_grp_prf.radio_options");

	//forms
	public static final String FORM_USR_UTILS = resourceBundle.getString("FORM_USR_UTILS");

	//fields
	public static final String FIELD_ENVIRONMENT = resourceBundle.getString("FIELD_ENVIRONMENT");
	public static final String FIELD_ACCION = resourceBundle.getString("FIELD_ACCION");
	public static final String FIELD_TO = resourceBundle.getString("FIELD_TO");
	public static final String FIELD_FILE = resourceBundle.getString("FIELD_FILE");
	public static final String FIELD_TEXT_AREA = resourceBundle.getString("FIELD_TEXT_AREA");

	//possible values
	public static final String ID_GENERATE_FILE = resourceBundle.getString("ID_GENERATE_FILE");
	public static final String ID_ADD = resourceBundle.getString("ID_ADD");
	public static final String ID_DELETE = resourceBundle.getString("ID_DELETE");
	public static final String ID_USERS = resourceBundle.getString("ID_USERS");
	public static final String ID_GROUPS_OF_USERS = resourceBundle.getString("ID_GROUPS_OF_USERS");
	public static final String ID_PROFILES_OF_USERS = resourceBundle.getString("ID_PROFILES_OF_USERS");
	public static final String ID_GROUPS = resourceBundle.getString("ID_GROUPS");

	//log
	public static final String LOG_NAME = resourceBundle.getString("LOG_NAME");


}
