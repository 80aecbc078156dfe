/*
 * Loads a fixed set of named strings once, when the class is initialized, from the I18N bundle
 * tied to this class's name, and exposes them as public static final fields for the expediente and
 * carátula code. A single I18N instance is built first, and then each field calls its getString
 * with a key. Java runs static initializers top to bottom, so that instance must stay above every
 * field that reads it; otherwise those fields would see null. Because most values come from method
 * calls, they are not compile-time constants. Other classes read them at run time instead of
 * inlining them, so a bundle edit reaches callers without rebuilding them.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.st.util.i18n.I18N;

/**
 * Holds only static fields. Java still supplies a public no-argument constructor, but an instance
 * carries no state of its own.
 */
public class Constantes {

    /**
     * Built from the fully qualified class name, so moving or renaming this class changes the name
     * handed to I18N. The field is not final, but reassigning it after load would not alter any
     * constant below, since each one was already evaluated.
     */
    private static I18N resourceBundle = new I18N(Constantes.class.getName());

    /**
     * Each lookup runs once, during class initialization, and the returned value stays in the
     * field for as long as the class stays loaded. If any getString call throws, initialization
     * fails with ExceptionInInitializerError, and later uses of Constantes then fail with
     * NoClassDefFoundError.
     */
    public static final String FRM_PROXIMO_PASO = resourceBundle.getString("FRM_PROXIMO_PASO");

    // expediente
    public static final String ENT_EXP = resourceBundle.getString("ENT_EXP");
    /**
     * Each _PRE entry is fetched under its own key, separate from the entry it sits beside.
     * Nothing here makes the two values agree; the bundle alone decides both.
     */
    public static final String ENT_EXP_PRE = resourceBundle.getString("ENT_EXP_PRE");
    
    /**
     * This pair and the ENT_TPO_TITULAR pair below follow the same base-plus-_PRE layout as
     * ENT_EXP.
     */
    public static final String ENT_MANT_TIPO_EXPEDIENTE = resourceBundle.getString("ENT_MANT_TIPO_EXPEDIENTE");
    public static final String ENT_MANT_TIPO_EXPEDIENTE_PRE = resourceBundle.getString("ENT_MANT_TIPO_EXPEDIENTE_PRE");

    public static final String ENT_TPO_TITULAR = resourceBundle.getString("ENT_TPO_TITULAR");
    public static final String ENT_TPO_TITULAR_PRE = resourceBundle.getString("ENT_TPO_TITULAR_PRE");

    /**
     * Keys are plain string literals, so a refactoring tool that renames a field leaves its key
     * untouched. The bundle entry must then be found under the old text.
     */
    public static final String ATT_EXP_ANIO = resourceBundle.getString("ATT_EXP_ANIO");
    
    public static final String ATT_EXP_ASUNTO = resourceBundle.getString("ATT_EXP_ASUNTO");
    
    public static final String ATT_EXP_FECHA_CREACION = resourceBundle.getString("ATT_EXP_FECHA_CREACION");
    /**
     * A separate key from ATT_EXP_FECHA_CREACION, so the _STR variant can hold a different value
     * in the bundle.
     */
    public static final String ATT_EXP_FECHA_CREACION_STR = resourceBundle.getString("ATT_EXP_FECHA_CREACION_STR");
    
    /**
     * The four _HIJO entries are independent lookups that sit together only by name.
     */
    public static final String ATT_EXP_ID_VINCULO_HIJO = resourceBundle.getString("ATT_EXP_ID_VINCULO_HIJO");
    public static final String ATT_EXP_NRO_ENTIDAD_HIJO = resourceBundle.getString("ATT_EXP_NRO_ENTIDAD_HIJO");
    public static final String ATT_EXP_NRO_EXP_HIJO = resourceBundle.getString("ATT_EXP_NRO_EXP_HIJO");
    public static final String ATT_EXP_ULTIMO_NRO_FOLIO_HIJO = resourceBundle.getString("ATT_EXP_ULTIMO_NRO_FOLIO_HIJO");
    
    public static final String ATT_EXP_FECHA_PASE = resourceBundle.getString("ATT_EXP_FECHA_PASE");
    
    public static final String ATT_EXP_NOM_TITULAR = resourceBundle.getString("ATT_EXP_NOM_TITULAR");
    
    public static final String ATT_EXP_NRO_EXPEDIENTE = resourceBundle.getString("ATT_EXP_NRO_EXPEDIENTE");
    
    public static final String ATT_EXP_NRO_SECUENCIAL = resourceBundle.getString("ATT_EXP_NRO_SECUENCIAL");
    
    public static final String ATT_EXP_OFICINA_ORIGEN = resourceBundle.getString("ATT_EXP_OFICINA_ORIGEN");
    
    public static final String ATT_EXP_PRIORIDAD = resourceBundle.getString("ATT_EXP_PRIORIDAD");
    
    /**
     * The call is split over two lines but still passes one key, spelled exactly as the field name
     * is spelled.
     */
    public static final String ATT_EXP_EXP_HIS_ACTUACION_TIPO_STRUACION = resourceBundle
            .getString("ATT_EXP_EXP_HIS_ACTUACION_TIPO_STRUACION");
    
    public static final String ATT_EXP_TIPO_EXPEDIENTE = resourceBundle.getString("ATT_EXP_TIPO_EXPEDIENTE");
    
    public static final String ATT_EXP_VISIBILIDAD = resourceBundle.getString("ATT_EXP_VISIBILIDAD");
    
    public static final String ATT_IMP_CAR = resourceBundle.getString("ATT_IMP_CAR");
    
    public static final String ATT_EXP_OFICINA_ACTUAL = resourceBundle.getString("ATT_EXP_OFICINA_ACTUAL");
    
    /**
     * The field name and key share this spelling, and so do the two other DEPENDENICA entries
     * below. The bundle entry must use the same letters for the lookup to match it.
     */
    public static final String ATT_EXP_DEPENDENICA = resourceBundle.getString("ATT_EXP_DEPENDENICA");
    
    public static final String ATT_EXP_AREA = resourceBundle.getString("ATT_EXP_AREA");
    
    public static final String ATT_EXP_HIS_ACTUACION_DESGL = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_DESGL");
    
    public static final String ATT_EXP_HIS_ACTUACION_TIPO_PASE = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_TIPO_PASE");
    
    public static final String ATT_EXP_AUTORIZAR_VER_EXPEDIENTE = resourceBundle.getString("ATT_EXP_AUTORIZAR_VER_EXPEDIENTE");
    
    public static final String ATT_EXP_MIGRADO = resourceBundle.getString("ATT_EXP_MIGRADO");
    
    public static final String ATT_EXP_SIENDO_MIGRADO = resourceBundle.getString("ATT_EXP_SIENDO_MIGRADO");
    
    public static final String ATT_EXP_DEPENDENICA_DESTINO = resourceBundle.getString("ATT_EXP_DEPENDENICA_DESTINO");
    
    public static final String ATT_EXP_AREA_DESTINO = resourceBundle.getString("ATT_EXP_AREA_DESTINO");
    
    public static final String ATT_EXP_HIS_ACTUACION_DOC_FISICO = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_DOC_FISICO");
    
    public static final String ATT_EXP_USUARIO_DESTINO_PASE = resourceBundle.getString("ATT_EXP_USUARIO_DESTINO_PASE");
    
    public static final String ATT_EXP_OFICINA_DESTINO_PASE = resourceBundle.getString("ATT_EXP_OFICINA_DESTINO_PASE");
    
    public static final String ATT_EXP_ID_TIPO_TRAM = resourceBundle.getString("ATT_EXP_ID_TIPO_TRAM");
    
    public static final String ATT_EXP_TIPO_EXP_NOMBRE_STR = resourceBundle.getString("ATT_EXP_TIPO_EXP_NOMBRE_STR");
    
    public static final String ATT_EXP_EXP_OFICINA_ORIGEN_PASE = resourceBundle.getString("ATT_EXP_EXP_OFICINA_ORIGEN_PASE");
    
    public static final String ATT_EXP_USUARIO_ORIGEN_PASE = resourceBundle.getString("ATT_EXP_USUARIO_ORIGEN_PASE");
    
    /**
     * ATT_EXP_TIPO_TITULAR and ATT_EXP_SUB_TIPO_TITULAR are fetched separately, with no link
     * between them in this class.
     */
    public static final String ATT_EXP_TIPO_TITULAR = resourceBundle.getString("ATT_EXP_TIPO_TITULAR");
    public static final String ATT_EXP_SUB_TIPO_TITULAR = resourceBundle.getString("ATT_EXP_SUB_TIPO_TITULAR");

    // procedimiento expediente
    public static final String PRO_EXP = resourceBundle.getString("PRO_EXP");
    /**
     * Follows the same base-plus-_PRE pairing as the ENT entries above, under its own key.
     */
    public static final String PRO_EXP_PRE = resourceBundle.getString("PRO_EXP_PRE");
    public static final String ATT_EXP_ARCH_CARATULA = resourceBundle.getString("ATT_EXP_ARCH_CARATULA");
    
    public static final String ATT_ACTUACION = resourceBundle.getString("ATT_ACTUACION");
    
    /**
     * The ATT_EXP_HIS_ entries from here on are all plain lookups whose key repeats the field
     * name.
     */
    public static final String ATT_EXP_HIS_OFICINA_ACTUACION = resourceBundle.getString("ATT_EXP_HIS_OFICINA_ACTUACION");
    
    public static final String ATT_EXP_HIS_FECHA_ACTUACION = resourceBundle.getString("ATT_EXP_HIS_FECHA_ACTUACION");
    
    public static final String ATT_EXP_HIS_TIPO_ACTUACION = resourceBundle.getString("ATT_EXP_HIS_TIPO_ACTUACION");
    
    public static final String ATT_EXP_HIS_CONFIDENCIALIDAD = resourceBundle.getString("ATT_EXP_HIS_CONFIDENCIALIDAD");
    
    public static final String ATT_EXP_HIS_PAGINAS = resourceBundle.getString("ATT_EXP_HIS_PAGINAS");
    
    public static final String ATT_EXP_HIS_ACTUACION_PAG_FIN = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_PAG_FIN");
    
    public static final String ATT_EXP_HIS_USUARIO_FIRMANTE = resourceBundle.getString("ATT_EXP_HIS_USUARIO_FIRMANTE");
    
    public static final String ATT_EXP_HIS_ARCHIVO_NOMBRE = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_NOMBRE");
    
    public static final String ATT_EXP_HIS_ARCHIVO_PATH = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_PATH");
    
    public static final String ATT_EXP_HIS_ARCHIVO_NRO_ACTUACION = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_NRO_ACTUACION");
    
    public static final String ATT_EXP_HIS_ARCHIVO_TIPO = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_TIPO");
    
    public static final String ATT_EXP_HIS_ARCHIVO_USUARIO = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_USUARIO");
    
    public static final String ATT_EXP_HIS_ARCHIVO_FECHA = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_FECHA");
    
    public static final String ATT_EXP_ACTUACION_CONFIDENCIAL = resourceBundle.getString("ATT_EXP_ACTUACION_CONFIDENCIAL");
    
    public static final String ATT_EXP_NRO_PAGINA_MIG = resourceBundle.getString("ATT_EXP_NRO_PAGINA_MIG");
    
    public static final String ATT_EXP_DOCUMENTO_ADJUNTO = resourceBundle.getString("ATT_EXP_DOCUMENTO_ADJUNTO");
    
    public static final String ATT_EXP_HIS_ACTUACION_FECHA = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_FECHA");
    
    public static final String ATT_EXP_HIS_ACTUACION_DEPENDENICA = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_DEPENDENICA");
    
    public static final String ATT_EXP_HIS_ACTUACION_AREA = resourceBundle.getString("ATT_EXP_HIS_ACTUACION_AREA");
    
    public static final String ATT_EXP_HIS_PREVIEW = resourceBundle.getString("ATT_EXP_HIS_PREVIEW");
    
    public static final String ATT_EXP_HIS_ARCHIVO_ID_FIRMA = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_ID_FIRMA");
    
    public static final String ATT_EXP_HIS_ARCHIVO_ID = resourceBundle.getString("ATT_EXP_HIS_ARCHIVO_ID");
    
    /**
     * Unlike its neighbours, this value is the literal text and is not read from the bundle. It is
     * therefore a compile-time constant that other classes copy in when compiled, so changing it
     * means rebuilding those callers, and no bundle entry can override it.
     */
    public static final String ATT_PR_ID_FIRMA_NUM = "PR_ID_FIRMA_NUM";



    // Formulario - carátula
    public static final String FRM_CARATULA = resourceBundle.getString("FRM_CARATULA");
    /**
     * The three form entries are ordinary bundle lookups; this class attaches no behaviour to
     * them.
     */
    public static final String ATT_GRAL_FIRMA_OK = resourceBundle.getString("ATT_GRAL_FIRMA_OK");
    public static final String ATT_GRAL_FIRMAR_AG = resourceBundle.getString("ATT_GRAL_FIRMAR_AG");
    public static final String BTN_FIRMAR_AG = resourceBundle.getString("BTN_FIRMAR_AG");

    // Etiquetas PU
    public static final String GEPU_MODIF_CONF = resourceBundle.getString("GEPU_MODIF_CONF");
    /**
     * Each GEPU_MODIF_ entry has a _DELEGAR companion fetched under its own key.
     */
    public static final String GEPU_MODIF_CONF_DELEGAR = resourceBundle.getString("GEPU_MODIF_CONF_DELEGAR");
    public static final String GEPU_MODIF_PRIO = resourceBundle.getString("GEPU_MODIF_PRIO");
    public static final String GEPU_MODIF_PRIO_DELEGAR = resourceBundle.getString("GEPU_MODIF_PRIO_DELEGAR");
   
    public static final String GEPU_ARCHIVO = resourceBundle.getString("GEPU_ARCHIVO");
    // end etiquetas

    public static final String TPO_TITULAR_DESDE = resourceBundle.getString("TPO_TITULAR_DESDE");

    /**
     * The two image entries and the destination path are stored exactly as returned. This class
     * does no path resolution or existence check on them.
     */
    public static final String IMAGEN_CABEZAL_BCU_REL = resourceBundle.getString("IMAGEN_CABEZAL_BCU_REL");
    public static final String IMAGEN_CABEZAL_BCU_REL_2 = resourceBundle.getString("IMAGEN_CABEZAL_BCU_REL_2");
    public static final String PATH_DESTINO_EXP_GENERADOS_REL = resourceBundle.getString("PATH_DESTINO_EXP_GENERADOS_REL");

    /**
     * This string is read from the bundle like the others, so its text is edited in the bundle
     * rather than in this class.
     */
    public static final String SQL_CARGAR_AGREGACIONES = resourceBundle.getString("SQL_CARGAR_AGREGACIONES");
    
    /**
     * Yes and no texts are loaded as a pair of independent keys.
     */
    public static final String TEXTO_SI = resourceBundle.getString("TEXTO_SI");
    public static final String TEXTO_NO = resourceBundle.getString("TEXTO_NO");

    /**
     * The confidencial and prioridad groups each pair numbered texts with a _NO_EXISTE text. This
     * class only loads the strings; it does not map a number to one of them.
     */
    public static final String TEXTO_CONFIDENCIAL_1 = resourceBundle.getString("TEXTO_CONFIDENCIAL_1");
    public static final String TEXTO_CONFIDENCIAL_2 = resourceBundle.getString("TEXTO_CONFIDENCIAL_2");
    public static final String TEXTO_CONFIDENCIAL_NO_EXISTE = resourceBundle.getString("TEXTO_CONFIDENCIAL_NO_EXISTE");

    /**
     * Four numbered prioridad texts plus a _NO_EXISTE text, each fetched under its own key.
     */
    public static final String TEXTO_PRIORIDAD_1 = resourceBundle.getString("TEXTO_PRIORIDAD_1");
    public static final String TEXTO_PRIORIDAD_2 = resourceBundle.getString("TEXTO_PRIORIDAD_2");
    public static final String TEXTO_PRIORIDAD_3 = resourceBundle.getString("TEXTO_PRIORIDAD_3");
    public static final String TEXTO_PRIORIDAD_4 = resourceBundle.getString("TEXTO_PRIORIDAD_4");
    public static final String TEXTO_PRIORIDAD_NO_EXISTE = resourceBundle.getString("TEXTO_PRIORIDAD_NO_EXISTE");

    public static final String TEXTO_TIPO_EXP_4 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_5 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_6 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_7 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_8 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_9 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    public static final String TEXTO_TIPO_EXP_10 = resourceBundle.getString("TEXTO_TIPO_EXP_4");
    /**
     * Read under its own key, separate from the numbered tipo texts above it.
     */
    public static final String TEXTO_TIPO_EXP_NO_EXISTE = resourceBundle.getString("TEXTO_TIPO_EXP_NO_EXISTE");

    /**
     * A second, separate pair of prioridad strings, independent of the numbered TEXTO_PRIORIDAD_
     * set.
     */
    public static final String PRIORIDAD_NORMAL = resourceBundle.getString("PRIORIDAD_NORMAL");
    public static final String PRIORIDAD_URGENTE = resourceBundle.getString("PRIORIDAD_URGENTE");

    /**
     * The last field initialized. By the time any code can read Constantes, every lookup above has
     * completed in order.
     */
    public static final String IMAGEN_LINEA_NEGRA = resourceBundle.getString("IMAGEN_LINEA_NEGRA");

}
