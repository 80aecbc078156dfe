/*
 * Locks and unlocks fields on the CARATULA form of the current expediente entity according to the
 * current task name, and for one task also on the ACTUACIONES_HISTORIAL form. Four independent
 * checks run in sequence, each testing the task name with exact, case-sensitive equals after null
 * checks. The top-level groups match different names, so any one task name triggers at most one of
 * them. Field state changes only through setProperty with the two property ids declared at the
 * start, and nothing is persisted here.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class HabilitarPrioridadYConfidencialidad extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

        // Built up front but used only in the REALIZAR ACTUACION branch, for the permission check
        // and the combo loading.
        CapaNegocio cn = new CapaNegocio();
        MensajeDAO mensajeDao = new MensajeDAO();
        Entity ent = this.getCurrentEntity();

        Form oFormulario = ent.getForm("CARATULA");
        // Property ids handed to setProperty, labelled RO and DISABLE; they are passed with true
        // to apply them and, in the unlock branch, with false.
        int propIdRO = 2;//RO
        int propIdDisable = 4;//DISABLE

        // Because && binds tighter than ||, this reads as (task is EN_ORGANISMO_EXTERNO) or (task
        // is A LA ESPERA); a null task or task name fails both halves without throwing.
        if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO") || this.getCurrentTask() != null
                && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("A LA ESPERA")) {
            oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdRO, true);
        }

        if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")
                || this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")) {
            // The expediente number keys the lookup of the last actuación index, and that index
            // drives the locks in this group.
            String nroExpediente = this.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
            int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
            String camposBloqueados = this.getCurrentEntity().getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString();

            // Tipo expediente is handled only when the DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT
            // setting is SI in any case, the last actuación index exceeds 1 and a tipo is already
            // set; otherwise this step leaves the field untouched.
            if (Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT != null && Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT.equalsIgnoreCase("SI") && indice > 1 && !(ent.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValuesAsString().trim().equalsIgnoreCase(""))) {

                // Unlocks only when campos bloqueados is NO, the caratula was not regenerated on
                // receipt and the expediente came from FIEE; any other combination, for example
                // campos bloqueados SI, applies both RO and DISABLE.
                if (camposBloqueados.equalsIgnoreCase("NO")
                        && !(ent.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true"))
                        && ent.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")) {
                    oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, false);
                    oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, false);
                } else {
                    oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, true);
                    oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
                }

            }
            // An index of 1 leaves origin office, creation date and titular types editable; from
            // index 2 on they become read-only.
            if (indice > 1) {

                oFormulario.getFieldByAttributeName("EXP_OFICINA_ORIGEN_ENUM").setProperty(propIdRO, true);
                oFormulario.getFieldByAttributeName("EXP_FECHA_CREACION_STR").setProperty(propIdRO, true);
                oFormulario.getFieldByAttributeName("EXP_TIPO_TITULAR_ENUM").setProperty(propIdRO, true);
                oFormulario.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM").setProperty(propIdRO, true);

                // An empty or blank asunto stays editable.
                if (!(this.getCurrentEntity().getAttribute("EXP_ASUNTO_STR").getValueAsString().trim().equals(""))) {
                    oFormulario.getFieldByAttributeName("EXP_ASUNTO_STR").setProperty(propIdRO, true);
                }
            }
            if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                    && this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {

                // Users who lack permission to change actuación confidentiality get the history
                // field locked, but the No/Si combo below is loaded for every user.
                if (!cn.puedeModificarConfidencialidadActuaciones(this.getCurrentUser())) {
                    Form formHistorial = this.getCurrentEntity().getForm("ACTUACIONES_HISTORIAL");
                    propIdRO = 2;//RO
                    formHistorial.getFieldByAttributeName("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setProperty(propIdRO, true);
                }
                Util u = new Util();
                u.cargarComboNoSi(ent.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR"), this, mensajeDao);
                oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdRO, true);
            }
            // Applies only when INICIAR EXPEDIENTE runs inside the DESARCHIVAR_EXPEDIENTES
            // process; the same task in any other process gets only the index-based locks above.
            if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                    && this.getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE")
                    && this.getCurrentProcess() != null && this.getCurrentProcess().getName() != null
                    && this.getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")) {
                oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdRO, true);
                oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(propIdRO, true);
                oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdRO, true);

                oFormulario.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").setProperty(propIdRO, true);

                oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdDisable, true);
                oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(propIdDisable, true);

            }

        }

        // Signing and archiving lock nearly the whole caratula; as before, asunto is locked only
        // when it has content.
        if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("FIRMA")
                || this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null
                && this.getCurrentTask().getTaskName().equals("ARCHIVAR EXPEDIENTE")) {
            oFormulario.getFieldByAttributeName("EXP_OFICINA_ORIGEN_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
            oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(propIdDisable, true);
            oFormulario.getFieldByAttributeName("EXP_FECHA_CREACION_STR").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_TIPO_TITULAR_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM").setProperty(propIdRO, true);

            if (!(ent.getAttribute("EXP_ASUNTO_STR").getValueAsString().trim().equals(""))) {
                oFormulario.getFieldByAttributeName("EXP_ASUNTO_STR").setProperty(propIdRO, true);
            }
            oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdRO, true);

            oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdRO, true);
            oFormulario.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").setProperty(propIdRO, true);

        }

        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");

    }

}
