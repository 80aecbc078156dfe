/*
 * Stand-in for the signing library's configuration (com.apia.sign.conf): each value from the
 * system property apia.sign.<key in lower case>, else the default below. Written from the project's callers.
 */
package com.apia.sign.conf;

import java.util.HashMap;
import java.util.Map;

public class Configuration {

    private static final Map<String, String> DEFAULTS = new HashMap<String, String>();
    static {
        DEFAULTS.put("KEY_STORE", "PKCS12");
        DEFAULTS.put("ALGORITMO", "SHA1withRSA");
        DEFAULTS.put("KEY_FACTOR", "RSA");
        DEFAULTS.put("FORMAT_CAMPOS_ELIMINAR", "");
    }

    /** The value of key, or null for a key with neither setting nor default. */
    public String getParam(String key) {
        return System.getProperty("apia.sign." + key.toLowerCase(), DEFAULTS.get(key));
    }
}
