/*
 * Reads the web-interface values once, at class initialization, from the "st.conf.Values" bundle
 * and exposes them as string constants.
 */
package st.generic.conf;

import com.st.util.i18n.I18N;

/**
 * Valores usados por las interfaces web
 *
 */
public class Values {

    /**
     * Must stay declared above the constants, since static initializers run in textual order and
     * they read it.
     */
    private static I18N resourceBundle = new I18N("st.conf.Values");
    public static final String TRUE = resourceBundle.getString("TRUE");
    public static final String FALSE = resourceBundle.getString("FALSE");
    public static final String MSG_BOTON_AGREGAR = resourceBundle.getString("MSG_BOTON_AGREGAR");

}
