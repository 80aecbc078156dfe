package st.generic.conf;

import com.st.util.i18n.I18N;

/**
 * Nombre de los atributos en sistemas relacionales.
 *
 */
public class SQL {


    /**
     * Each query is read once, from bundle st.conf.SQL, when the class loads.
     */
    private static I18N resourceBundle = new I18N("st.conf.SQL");
    /**
     * Query para obtener las instancias hijas de un nodo
     */
    public static final String SQL_OBTENER_HIJOS = resourceBundle.getString("SQL_OBTENER_HIJOS");


}
