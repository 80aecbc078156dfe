/*
 * Reads settings once, during class initialization, from a Conf.properties resource resolved
 * relative to this class's package. It publishes them as public static mutable fields that the
 * rest of the program reads. Each key that is present overrides its field's default: integer keys
 * go through Integer.parseInt and string keys are copied. Each of the six quick-access phrase
 * strings is also split on semicolons into its matching array. A missing resource leaves every
 * field at its default.
 */
package st.access.conf;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

public class Conf {
    public static int ENV_ID = 0;
    public static int CURRENT_LANGUAGE = 0;
    public static int CANTIDAD_REGISTROS = 0;
    public static int MINIMO_CARACTERES = 0;
    public static int TIEMPO_MAXIMO_EJECUCION = 0;
    /**
     * These two have no initializer, so they stay null when their keys are absent, unlike the
     * phrase strings below, which default to empty.
     */
    public static String PALABRAS_RESERVADAS;
    public static String SIGNOS_RESERVADOS;   
    public static String FRASES_DE_ACCESO_RAPIDO_1 = "";
    public static String FRASES_DE_ACCESO_RAPIDO_2 = "";
    public static String FRASES_DE_ACCESO_RAPIDO_3 = "";
    public static String FRASES_DE_ACCESO_RAPIDO_4 = "";
    public static String FRASES_DE_ACCESO_RAPIDO_5 = "";
    public static String FRASES_DE_ACCESO_RAPIDO_6 = "";
    /**
     * Filled only by the static block, each from its FRASES_DE_ACCESO_RAPIDO_n string split on
     * semicolons; assigning the strings later does not rebuild these arrays.
     */
    public static String[] arrAR1, arrAR2, arrAR3, arrAR4, arrAR5, arrAR6;
    public static String PATH_IMAGENES_CARATULAS = "";
    
    static {
        try {
            Properties props = new Properties();
            // getResourceAsStream returns null when the resource cannot be found; the null check
            // then skips loading, so every lookup below misses and the defaults stay.
            try (InputStream stream = Conf.class.getResourceAsStream("Conf.properties")) {
                if (stream != null) {
                    props.load(stream);
                }
            }
            Object value;
            value = (String) props.get("ENV_ID");
            // A present but non-numeric value makes parseInt throw NumberFormatException, which
            // the IOException catch does not handle, so class initialization itself fails.
            Conf.ENV_ID = (value != null) ? Integer.parseInt(value.toString()) : Conf.ENV_ID;
            value = (String) props.get("CURRENT_LANGUAGE");
            Conf.CURRENT_LANGUAGE = (value != null) ? Integer.parseInt(value.toString()) : Conf.CURRENT_LANGUAGE;
            value = (String) props.get("CANTIDAD_REGISTROS");
            Conf.CANTIDAD_REGISTROS = (value != null) ? Integer.parseInt(value.toString()) : Conf.CANTIDAD_REGISTROS;
            value = (String) props.get("MINIMO_CARACTERES");
            Conf.MINIMO_CARACTERES = (value != null) ? Integer.parseInt(value.toString()) : Conf.MINIMO_CARACTERES;            
            value = (String) props.get("TIEMPO_MAXIMO_EJECUCION");
            Conf.TIEMPO_MAXIMO_EJECUCION = (value != null) ? Integer.parseInt(value.toString()) : Conf.TIEMPO_MAXIMO_EJECUCION;
            value = (String) props.get("PALABRAS_RESERVADAS");
            Conf.PALABRAS_RESERVADAS = (value != null) ? value.toString() : Conf.PALABRAS_RESERVADAS;    
            value = (String) props.get("SIGNOS_RESERVADOS");
            Conf.SIGNOS_RESERVADOS = (value != null) ? value.toString() : Conf.SIGNOS_RESERVADOS;   
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_1");
            Conf.FRASES_DE_ACCESO_RAPIDO_1 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_1;
            // Example: a value of "a;b" gives the array ["a", "b"]; split drops trailing empty
            // pieces, so "a;b;" gives the same two-element array.
            arrAR1 = Conf.FRASES_DE_ACCESO_RAPIDO_1.split(";");
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_2");
            Conf.FRASES_DE_ACCESO_RAPIDO_2 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_2;            
            arrAR2 = Conf.FRASES_DE_ACCESO_RAPIDO_2.split(";");
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_3");
            Conf.FRASES_DE_ACCESO_RAPIDO_3 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_3;
            arrAR3 = Conf.FRASES_DE_ACCESO_RAPIDO_3.split(";");
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_4");
            Conf.FRASES_DE_ACCESO_RAPIDO_4 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_4;
            arrAR4 = Conf.FRASES_DE_ACCESO_RAPIDO_4.split(";");
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_5");
            Conf.FRASES_DE_ACCESO_RAPIDO_5 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_5;
            arrAR5 = Conf.FRASES_DE_ACCESO_RAPIDO_5.split(";");
            value = (String) props.get("FRASES_DE_ACCESO_RAPIDO_6");
            Conf.FRASES_DE_ACCESO_RAPIDO_6 = (value != null) ? value.toString() : Conf.FRASES_DE_ACCESO_RAPIDO_6;
            arrAR6 = Conf.FRASES_DE_ACCESO_RAPIDO_6.split(";");                    
            value = (String) props.get("PATH_IMAGENES_CARATULAS");
            Conf.PATH_IMAGENES_CARATULAS = (value != null) ? value.toString() : Conf.PATH_IMAGENES_CARATULAS;                     
        } catch (IOException e) {
            // Only read errors land here; fields assigned before the failure keep their loaded
            // values and the rest keep their defaults.
            System.out.println("No se pueden leer parametros en Configuration.class");
        }

    }
}
