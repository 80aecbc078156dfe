/*
 * Records a change of confidentiality on one history entry of an expediente as a new actuación
 * signed by the current user. INDICE_HISTORIA selects the entry. When property 31 of the CARATULA
 * form's EXP_NRO_PAGINA_MIG_STR field is "F", the flag at that index is switched back, saved, and
 * the call is refused. Otherwise an ActuacionExpedienteVo is built from entity attributes and
 * passed to HelperExpedientes.crearActuacion, after which cargarDatosFirma loads the signing data.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlesModificarConfAct extends ApiaAbstractClass {
    protected void executeClass()
            throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");
        Entity entActual = this.getCurrentEntity();
        HelperExpedientes oHelperExp = new HelperExpedientes();
        ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
        ArrayList<User> arrFirmantes = new ArrayList<User>();

        try {
            int propVisible = 31;
            Form oForm = entActual.getForm("CARATULA");
            String strOk = oForm.getFieldByAttributeName("EXP_NRO_PAGINA_MIG_STR").getProperty(propVisible);
            // Integer.valueOf throws on a non-numeric index, and the generic catch below wraps
            // that in a BusClassException.
            int indice = Integer.valueOf(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());

            if (strOk.equalsIgnoreCase("F")) {
                String strNuevaConf = entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(indice);

                // Switches the value at indice: "1" becomes "2", and any other value, including
                // "2" or an empty string, becomes "1".
                if (strNuevaConf.equalsIgnoreCase("1")) {
                    strNuevaConf = "2";
                } else {
                    strNuevaConf = "1";
                }
                entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(strNuevaConf,indice);
                // The switched value is persisted before the exception is thrown, so it stays
                // saved even though the execution fails.
                entActual.persist(getCurrentUser().getLogin());
                throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_DEBE_REALIZAR_ACTUACION_ANTES_DE_CAMBIAR_CONFIDENCIALIDAD_ACTUACION_EXPEDIENTE_MIGRADO", this));
            }

            String strTextoAct;

            // A current value of "1" selects the MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_ACTUACION text
            // and any other value selects the MSG_ASIGNACION one. Either way the index and that
            // entry's EXP_HIS_ACTUACION_FECHA_DTM value follow, e.g. index 3 gives message + "3,
            // con fecha " + date.
            if (entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(indice).equalsIgnoreCase("1")) {
                strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("MSG_LEVANTAMIENTO_CONFIDENCIALIDAD_ACTUACION",this)+String.valueOf(indice)+", con fecha "+entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValueAsString(indice);
            } else {
                strTextoAct = new MensajeDAO().obtenerMensajePorCodigo("MSG_ASIGNACION_CONFIDENCIALIDAD_ACTUACION",this)+String.valueOf(indice)+", con fecha "+entActual.getAttribute("EXP_HIS_ACTUACION_FECHA_DTM").getValueAsString(indice);
            }
            String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
            String strTitular = oHelperExp.obtenerDescTitular(this, "EXP_TIPO_TITULAR_ENUM", entActual);
            String strSubTitular = oHelperExp.obtenerDescSubTitular(this, "EXP_TIPO_TITULAR_ENUM", "EXP_SUB_TIPO_TITULAR_ENUM", entActual);

            // A non-empty subtitular is appended after " - ", so titular "T" and subtitular "S"
            // give "T - S". An empty one leaves the titular alone.
            if (!strSubTitular.equalsIgnoreCase("")) {
                strSubTitular = " - " + strSubTitular;
            }
            actuacion.Adjuntos = null;
            actuacion.TipoActuacion = "AG -"+ Mensajes.MSG_CAMBIO_CONFIDENCIALIDAD_ACTUACIOPN+String.valueOf(indice);
            actuacion.NroDocOrigen = "";
            actuacion.Titular = strTitular + strSubTitular;
            actuacion.Asunto = entActual.getAttribute("EXP_ASUNTO_STR").getValueAsString();
            // The text is HTML-entity encoded by Util before it is stored on the actuación.
            actuacion.Actuacion = new Util().HTMLEntityEncode(strTextoAct);
            actuacion.NumeroExpediente = strNroExp;

            String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();

            HelperExpedientes hE = new HelperExpedientes();

            // The helper formats the office code first. That formatted code is stored as
            // CodOficinaOrigen and is also used to look up the group whose description becomes
            // OficinaOrigen.
            strOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);

            actuacion.CodOficinaOrigen = strOficinaActual;
            strOficinaActual = this.getGroup(strOficinaActual).getDescription();
            actuacion.OficinaOrigen = strOficinaActual;
            actuacion.Confidencial = entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString();

            // The current user is the only signer listed.
            arrFirmantes.add(getCurrentUser());
            actuacion.UsuariosFirmantes = arrFirmantes;
            oHelperExp.crearActuacion(this, actuacion);
            oHelperExp.cargarDatosFirma(this, entActual,Mensajes.MSG_FIRMAR_CONF_ACT);
        } catch (BusClassException ex) {
            LogDocumentum.error(ex.getMessage(), ex);
            throw ex;
        } catch (Exception ex) {
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);
        }
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    }
}
