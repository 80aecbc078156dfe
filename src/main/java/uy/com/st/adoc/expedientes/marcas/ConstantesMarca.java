/*
 * Holds the names of the entities, attributes and form fields used by the marking feature, each
 * read once from a localized resource bundle when the class is first initialized. Every constant
 * is looked up with a key identical to its own field name, so a new constant needs a matching key
 * in the bundle. The values are final static fields, so a change to the bundle is seen only after
 * the class is loaded again.
 */
package uy.com.st.adoc.expedientes.marcas;

import com.st.util.i18n.I18N;

/**
 Constantes para el tema del marcado.
 Hacen referencia a entidades, atributos en procesos,
 formularios en ApiaLink, etc. y se leen del archivo de recursos.
 */
public class ConstantesMarca {

    /**
     * This field must stay above every constant. Static initializers run in textual order, so a
     * constant declared before it would call getString on a null field. If any lookup here throws,
     * class initialization fails, and every later use of the class throws NoClassDefFoundError.
     */
    private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.marcas.Constantes");

    // Entidades usadas en el tema del marcado y sus prefijos
    public static final String ENT_MARCA = resourceBundle.getString("ENT_MARCA");
    /**
     * Each entity constant is paired with its prefix constant just below it, so the two keys
     * should be kept consistent in the bundle.
     */
    public static final String ENT_MARCA_PRE = resourceBundle.getString("ENT_MARCA_PRE");
    public static final String ENT_EXPEDIENTE_MARCA = resourceBundle.getString("ENT_EXPEDIENTE_MARCA");
    public static final String ENT_EXPEDIENTE_MARCA_PRE = resourceBundle.getString("ENT_EXPEDIENTE_MARCA_PRE");

    // Atributos de las entidades usadas en el marcado
    public static final String ATT_MAR_DESCRIPCION = resourceBundle.getString("ATT_MAR_DESCRIPCION");
    public static final String ATT_MAR_PROPIETARIO = resourceBundle.getString("ATT_MAR_PROPIETARIO");
    public static final String ATT_MAR_FECHA_CREACION = resourceBundle.getString("ATT_MAR_FECHA_CREACION");
    public static final String ATT_MAR_FECHA_FIN = resourceBundle.getString("ATT_MAR_FECHA_FIN");

    public static final String ATT_EXPMAR_ID_PROC_EXP = resourceBundle.getString("ATT_EXPMAR_ID_PROC_EXP");
    public static final String ATT_EXPMAR_ID_MARCA = resourceBundle.getString("ATT_EXPMAR_ID_MARCA");
    public static final String ATT_EXPMAR_FECHA_FIN = resourceBundle.getString("ATT_EXPMAR_FECHA_FIN");

    // Form Administración de Marcas
    public static final String TXT_MAR_DESC = resourceBundle.getString("TXT_MAR_DESC");
    /**
     * Each of the three grid constants reads its own key, so each grid column's name is set
     * separately in the bundle.
     */
    public static final String GRD_MAR_DESC = resourceBundle.getString("GRD_MAR_DESC");
    public static final String GRD_MAR_FCH = resourceBundle.getString("GRD_MAR_FCH");
    public static final String GRD_MAR_ID = resourceBundle.getString("GRD_MAR_ID");
    public static final String TXT_MAR_INDEX= resourceBundle.getString("TXT_MAR_INDEX");
    public static final String TXT_MAR_CONFIRMA = resourceBundle.getString("TXT_MAR_CONFIRMA");

    // Form Marcar Expediente
    public static final String TXT_EXPMAR_NRO_EXP = resourceBundle.getString("TXT_EXPMAR_NRO_EXP");
    public static final String TXT_EXPMAR_ASUN = resourceBundle.getString("TXT_EXPMAR_ASUN");
    public static final String TXT_EXPMAR_EXISTE_EXP= resourceBundle.getString("TXT_EXPMAR_EXISTE_EXP");
    public static final String TXT_EXPMAR_ID_PROC = resourceBundle.getString("TXT_EXPMAR_ID_PROC");
    public static final String CBO_EXPMAR_TIPO_MCA = resourceBundle.getString("CBO_EXPMAR_TIPO_MCA");

    // Grilla de Mis Expedientes Marcados
    public static final String GRD_EXPMAR_NRO_EXP= resourceBundle.getString("GRD_EXPMAR_NRO_EXP");
    public static final String GRD_EXPMAR_ASUN= resourceBundle.getString("GRD_EXPMAR_ASUN");
    public static final String GRD_EXPMAR_TIPO_MCA= resourceBundle.getString("GRD_EXPMAR_TIPO_MCA");
    public static final String GRD_EXPMAR_FCH_ULT_PASE = resourceBundle.getString("GRD_EXPMAR_FCH_ULT_PASE");
    public static final String GRD_EXPMAR_OF_ACT= resourceBundle.getString("GRD_EXPMAR_OF_ACT");
    public static final String GRD_EXPMAR_DIAS= resourceBundle.getString("GRD_EXPMAR_DIAS");
    public static final String GRD_EXPMAR_ID= resourceBundle.getString("GRD_EXPMAR_ID");
    /**
     * This combo constant is read in the same way as the grid columns above it, even though it
     * names the ordering combo rather than a grid column.
     */
    public static final String CBO_EXPMAR_ORDEN= resourceBundle.getString("CBO_EXPMAR_ORDEN");

}
