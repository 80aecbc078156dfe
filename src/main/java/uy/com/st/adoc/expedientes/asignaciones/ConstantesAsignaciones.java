/*
 * Supplies the string keys and names used by the absence-declaration and case-work handlers, each
 * looked up once in the resource bundle uy.com.st.adoc.expedientes.asignaciones.Constantes through
 * I18N. The values are fixed when the class is first loaded, so editing the bundle changes them
 * only after a reload. Callers read the public static fields directly and never touch the bundle;
 * the shown handlers read only ATT_TITULAR_LBL, as a form field identifier.
 */
package uy.com.st.adoc.expedientes.asignaciones;

import com.st.util.i18n.I18N;

/**
 * Holds only static state and is never instantiated by the shown code. Every field is filled
 * during class initialization, so a failure inside the I18N constructor or getString makes the
 * whole class unusable rather than leaving a single field empty.
 */
public class ConstantesAsignaciones {
    /**
     * This field must stay declared above the constants. Static initializers run in textual order,
     * so any constant placed before it would call getString on a null reference while the class
     * loads.
     */
    private static I18N resourceBundle = new I18N("uy.com.st.adoc.expedientes.asignaciones.Constantes");

    /**
     * Each constant is read under a bundle key spelled exactly like its own field name, so
     * renaming a field without renaming the key breaks the lookup. The prefixes ENT_, ATT_, FRM_
     * and PAR_ are kept as they appear in the bundle.
     */
    public static final String ENT_USUAUS = resourceBundle.getString("ENT_USUAUS");
    public static final String ENT_USUAUS_PRE = resourceBundle.getString("ENT_USUAUS_PRE");
    public static final String ATT_USUAUS_LOGIN = resourceBundle.getString("ATT_USUAUS_LOGIN");
    public static final String ATT_USUAUS_AUSENTE = resourceBundle.getString("ATT_USUAUS_AUSENTE");
    public static final String ATT_USUAUS_OBSERVACIONES = resourceBundle.getString("ATT_USUAUS_OBSERVACIONES");
    public static final String ATT_USUAUS_FCH_DESDE = resourceBundle.getString("ATT_USUAUS_FCH_DESDE");
    public static final String ATT_USUAUS_FCH_HASTA = resourceBundle.getString("ATT_USUAUS_FCH_HASTA");
    /**
     * The handlers pass the literal form names "MARCAR_AUSENCIA" and "TRABAJAR_EXPEDIENTES" to
     * getForm instead of these FRM_ values. Changing the bundle text for a FRM_ key therefore does
     * not change which form they open.
     */
    public static final String FRM_DECLARAR_AUSENCIA = resourceBundle.getString("FRM_DECLARAR_AUSENCIA");
    public static final String ATT_USUAUS_AUSENTE_CHK = resourceBundle.getString("ATT_USUAUS_AUSENTE_CHK");
    public static final String ATT_USUAUS_FCH_DESDE_TXT = resourceBundle.getString("ATT_USUAUS_FCH_DESDE_TXT");
    public static final String ATT_USUAUS_FCH_HASTA_TXT = resourceBundle.getString("ATT_USUAUS_FCH_HASTA_TXT");
    public static final String ATT_USUAUS_OBSERVACIONES_TXT = resourceBundle.getString("ATT_USUAUS_OBSERVACIONES_TXT");
    public static final String ATT_USUAUS_ID_ENT_TXT = resourceBundle.getString("ATT_USUAUS_ID_ENT_TXT");
    public static final String ATT_USUAUS_INDEX_TXT = resourceBundle.getString("ATT_USUAUS_INDEX_TXT");
    public static final String ATT_USUAUS_CONFIRMAR_TXT = resourceBundle.getString("ATT_USUAUS_CONFIRMAR_TXT");
    public static final String ATT_CONFIRMAR_BTN = resourceBundle.getString("ATT_CONFIRMAR_BTN");
    public static final String FRM_TRABAJAR_EXPEDIENTES = resourceBundle.getString("FRM_TRABAJAR_EXPEDIENTES");
    public static final String ATT_USUAUS_SELECCION_GRD = resourceBundle.getString("ATT_USUAUS_SELECCION_GRD");
    public static final String ATT_USUAUS_NRO_EXP_GRD = resourceBundle.getString("ATT_USUAUS_NRO_EXP_GRD");
    public static final String ATT_USUAUS_ASUNTO_GRD = resourceBundle.getString("ATT_USUAUS_ASUNTO_GRD");
    public static final String ATT_USUAUS_FCH_CREACION_GRD = resourceBundle.getString("ATT_USUAUS_FCH_CREACION_GRD");
    public static final String ATT_USUAUS_OFICINA_CREADORA_GRD = resourceBundle.getString("ATT_USUAUS_OFICINA_CREADORA_GRD");
    public static final String ATT_USUAUS_DIAS_GRD = resourceBundle.getString("ATT_USUAUS_DIAS_GRD");
    public static final String ATT_USUAUS_ORIGEN_PASE_GRD = resourceBundle.getString("ATT_USUAUS_ORIGEN_PASE_GRD");
    public static final String ATT_USUAUS_IDPROC_GRD = resourceBundle.getString("ATT_USUAUS_IDPROC_GRD");
    public static final String ATT_USUAUS_ACCION_CBO = resourceBundle.getString("ATT_USUAUS_ACCION_CBO");
    public static final String ATT_USUAUS_REALIZAR = resourceBundle.getString("ATT_USUAUS_REALIZAR");
    public static final String ATT_USUAUS_PARAM_USUARIO_TXT = resourceBundle.getString("ATT_USUAUS_PARAM_USUARIO_TXT");
    public static final String ATT_USUAUS_PARAM_TOMAR_TXT = resourceBundle.getString("ATT_USUAUS_PARAM_TOMAR_TXT");
    public static final String ATT_REALIZAR_BTN = resourceBundle.getString("ATT_REALIZAR_BTN");
    /**
     * The handlers pass this value to getField on the MARCAR_AUSENCIA and TRABAJAR_EXPEDIENTES
     * forms. Its bundle text must therefore match the label field's identifier on both forms.
     */
    public static final String ATT_TITULAR_LBL = resourceBundle.getString("ATT_TITULAR_LBL");
    public static final String ATT_MENSAJE_LBL = resourceBundle.getString("ATT_MENSAJE_LBL");
    public static final String FRM_MARCAR_AUSENCIA = resourceBundle.getString("FRM_MARCAR_AUSENCIA");
    public static final String PAR_USUARIO = resourceBundle.getString("PAR_USUARIO");
    public static final String PAR_OPC_TOMAR = resourceBundle.getString("PAR_OPC_TOMAR");
    public static final String PAR_FORMULARIO = resourceBundle.getString("PAR_FORMULARIO");
    public static final String ATT_USUAUS_USUARIO_GRD = resourceBundle.getString("ATT_USUAUS_USUARIO_GRD");
    public static final String ATT_USUAUS_OFICINA_GRD = resourceBundle.getString("ATT_USUAUS_OFICINA_GRD");
    public static final String ATT_USUAUS_LOGIN_GRD = resourceBundle.getString("ATT_USUAUS_LOGIN_GRD");
}
