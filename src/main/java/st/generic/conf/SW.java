package st.generic.conf;

import com.st.util.i18n.I18N;

/**
 * Nombre de los atributos en sistemas semanticos.
 *
 */
public class SW {

    /**
     * All three values are read once, from bundle st.conf.SW, when the class loads. Later changes
     * to the bundle are not seen until the class is loaded again.
     */
    private static I18N resourceBundle = new I18N("st.conf.SW");
    /**
     * URI de la Base de Conocimiento
     */
    public static final String ATT_NOMBRE_KB_STR = resourceBundle.getString("ATT_NOMBRE_KB_STR");
    /**
     * Nombre del usuario con acceso al servidor de conocimiento.
     */
    public static final String ATT_NOMBRE_USUARIO_STR = resourceBundle.getString("ATT_NOMBRE_USUARIO_STR");
    /**
     * Password del usuario con acceso al servidor de conocimiento.
     */
    public static final String ATT_PASSWORD_USUARIO_STR = resourceBundle.getString("ATT_PASSWORD_USUARIO_STR");

}
