/*
 * Stand-in for the host program's API (com.dogma): the host's global settings. Each value comes
 * from a system property of the same name in lower case with "apia." in front (for example
 * -Dapia.tmp_file_storage=/some/dir) and otherwise defaults to this machine: folders under
 * apia.home (default target/apia in the working folder), APP_PATH the project's web folder
 * src/main/webapp, mail on localhost. Written from the project's callers; not the host's own code.
 */
package com.dogma;

import java.io.File;

public class Parameters {

    private static final String HOME = setting("home", new File("target/apia").getAbsolutePath());

    public static String TMP_FILE_STORAGE = folder("tmp_file_storage", HOME + "/tmp");
    public static String DOCUMENT_STORAGE = folder("document_storage", HOME + "/docs");
    public static String LOG_DIRECTORY = folder("log_directory", HOME + "/logs");
    public static String DOC_INDEX_PATH = folder("doc_index_path", HOME + "/index");
    public static String APP_PATH = setting("app_path", new File("src/main/webapp").getAbsolutePath());
    public static String ROOT_PATH = setting("root_path", "/apia");
    public static String LOG_SHOW_TIME = setting("log_show_time", "true");
    public static String APP_ENCODING = setting("app_encoding", "UTF-8");
    public static Integer DEFAULT_LABEL_SET = Integer.valueOf(setting("default_label_set", "1"));
    public static Integer DEFAULT_LANG = Integer.valueOf(setting("default_lang", "1"));
    public static String DOC_TYPE = setting("doc_type", "0");
    public static String DATE_SEPARATOR = setting("date_separator", "/");
    public static String TIME_SEPARATOR = setting("time_separator", ":");

    public static String LDAP_ATT_LOGIN = setting("ldap_att_login", "uid");
    public static String LDAP_ATT_MAIL = setting("ldap_att_mail", "mail");
    public static String LDAP_ATT_NAME = setting("ldap_att_name", "cn");
    public static String LDAP_ATT_COMM = setting("ldap_att_comm", "description");

    public static String SIGN_SEARCH_ATTRIBUTES = setting("sign_search_attributes", "SERIALNUMBER");
    public static String SIGN_ROOT_CAs = setting("sign_root_cas", "");
    public static boolean SIGN_CHECK_REVOKED = Boolean.parseBoolean(setting("sign_check_revoked", "false"));
    public static String SIGN_CHECK_DATE = setting("sign_check_date", "true");

    public static String MAIL_HOST = setting("mail_host", "localhost");
    public static String MAIL_SMTP_HOST = setting("mail_smtp_host", "localhost");
    public static String MAIL_SMTP_PORT = setting("mail_smtp_port", "3025");
    public static String MAIL_SMTP_USER = setting("mail_smtp_user", "apia");
    public static String MAIL_AUTH_PASSWORD = setting("mail_auth_password", "apia");
    public static String MAIL_REQUIERE_AUTH = setting("mail_requiere_auth", "false");
    public static String MAIL_SMTP_SSL = setting("mail_smtp_ssl", "false");
    public static String MAIL_FROM = setting("mail_from", "apia@localhost");
    public static String MAIL_USER = setting("mail_user", "Apia");
    public static String MAIL_DEBUG = setting("mail_debug", "false");
    public static boolean USE_MAIL_QUEUE = Boolean.parseBoolean(setting("use_mail_queue", "false"));

    public static boolean BI_GENERAL_UPDATE = Boolean.parseBoolean(setting("bi_general_update", "true"));

    /** Whether audit rows must be written (setting apia.must_log). */
    public static boolean mustLog() {
        return Boolean.parseBoolean(setting("must_log", "true"));
    }

    private static String setting(String name, String defaultValue) {
        return System.getProperty("apia." + name, defaultValue);
    }

    private static String folder(String name, String defaultValue) {
        String path = setting(name, defaultValue);
        new File(path).mkdirs();
        return path;
    }
}
