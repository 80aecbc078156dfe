/*
 * Stand-in for the host program's API (com.st.util.i18n): reads a resource bundle from the class path.
 * Written from the project's callers; not the host's own code.
 */
package com.st.util.i18n;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.MissingResourceException;
import java.util.Properties;

/**
 * Bundle NAME is the class-path resource NAME.replace('.', '/') + ".properties", read as UTF-8.
 * A missing bundle or key throws MissingResourceException.
 */
public class I18N {

    private final String name;
    private final Properties properties = new Properties();

    public I18N(String name) {
        this.name = name;
        String resource = name.replace('.', '/') + ".properties";
        ClassLoader loader = Thread.currentThread().getContextClassLoader();
        if (loader == null) {
            loader = I18N.class.getClassLoader();
        }
        InputStream in = loader.getResourceAsStream(resource);
        if (in == null) {
            throw new MissingResourceException("Can't find bundle " + resource, name, "");
        }
        try {
            properties.load(new InputStreamReader(in, StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new MissingResourceException("Can't read bundle " + resource + ": " + e, name, "");
        } finally {
            try {
                in.close();
            } catch (IOException e) {
                // nothing left to do
            }
        }
    }

    public String getString(String key) {
        String value = properties.getProperty(key);
        if (value == null) {
            throw new MissingResourceException("Can't find key " + key + " in bundle " + name, name, key);
        }
        return value;
    }
}
