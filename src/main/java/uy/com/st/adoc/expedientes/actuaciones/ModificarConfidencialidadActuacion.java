/*
 * Acts on the outcome flag in GRAL_FIRMA_OK_STR for the history row selected by the
 * INDICE_HISTORIA attribute. On the OK message it generates the confidential PDF only when the new
 * value at that row is 2. On the failure message it removes the last automatic actuación, flips
 * the stored value and persists the entity. Any other flag value leaves everything unchanged.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Según el resultado del cambio de confidencialidad de una actuación, genera el PDF confidencial
 * o revierte la confidencialidad y borra la última actuación automática.
 */
public class ModificarConfidencialidadActuacion extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
        LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

        Entity entActual = this.getCurrentEntity();

        HelperPDF oHelperPDF = new HelperPDF();
        HelperExpedientes oHelperExp = new HelperExpedientes();

        boolean blnGenerarConfidencial = false;

        try {
            // Each branch clears the flag before acting on it.
            if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CONF_ACT_OK)) {
                entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
                // INDICE_HISTORIA must hold an integer; an empty or non-numeric value throws
                // NumberFormatException, which surfaces as BusClassException.
                int indice = Integer.valueOf(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
                String strNuevaConf = entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(/*idx*/indice);
                if (strNuevaConf.equalsIgnoreCase("2")) {
                    blnGenerarConfidencial = true;
                }

                String strNroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

                //La actuación debe ser confidencial y para ello se debe generar el PDF
                if (blnGenerarConfidencial) {

                    String strFirmante = getCurrentUser().getLogin();
                    // replaceAll takes a regex, where a plain slash is literal; for index 3 and
                    // number 10/5 the name is the actuación prefix, separator, 3, separator, 10,
                    // separator, 5, then .pdf.
                    String strNroExpAux = strNroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
                    String nomArchivo = Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR + indice + Values.EXP_NOMBRE_SEPARADOR + strNroExpAux + ".pdf";

                    // The page count stored at the same index, minus one, becomes the last folio
                    // number; for example, 7 gives 6.
                    int intUltimoNroFolio = Integer.valueOf(entActual.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValueAsString(indice)) - 1;
                    int intIndiceAct = indice;
                    oHelperPDF.generarActuacionConfidencial(this, entActual, strFirmante, nomArchivo, intUltimoNroFolio, strNroExp, intIndiceAct);
                }
            }

            else if (entActual.getAttribute("GRAL_FIRMA_OK_STR").getValueAsString().equalsIgnoreCase(Mensajes.MSG_CONF_ACT_FALLA)) {
                entActual.getAttribute("GRAL_FIRMA_OK_STR").clear();
                // The automatic actuación is deleted before the index is read and the value is
                // reverted.
                oHelperExp.borrarUltimaActuacionAuto(entActual, this.getCurrentConnection(), this.getCurrentEnvironmentId());
                int indice = Integer.valueOf(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
                String strNuevaConf = entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").getValueAsString(/*idx*/indice);
                // Se revierte la confidencialidad al valor opuesto
                if (strNuevaConf.equalsIgnoreCase("1")) {
                    strNuevaConf = "2";
                } else {
                    strNuevaConf = "1";
                }

                entActual.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").setValue(strNuevaConf, /*idx*/indice);
                // Persisted under the current user's login; the OK branch does not persist the
                // entity here.
                entActual.persist(this.getCurrentUser().getLogin());
            }

        } catch (NumberFormatException ex) {
            throw new BusClassException(ex);
        }

        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
    }
}
