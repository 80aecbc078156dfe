/*
 * Runs only when EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR is absent, empty or "false", and only
 * inside the EXPEDIENTE or DESARCHIVAR_EXPEDIENTES process. In that case it passes this class, the
 * current entity and the current connection to HelperExpedientes.archivarExpedientesBalducados.
 */
package uy.com.st.adoc.expedientes.archivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.sql.Connection;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

public class ArchivarBalducados extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
        Entity entActual = getCurrentEntity();
        Attribute attValidator = entActual.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR");
        // The null test short-circuits first, so a missing attribute counts like "false".
        if(attValidator ==  null|| attValidator.getValueAsString().isEmpty() || attValidator.getValueAsString().equals("false")){
            if(getCurrentProcess().getName().equals("EXPEDIENTE") || getCurrentProcess().getName().equals("DESARCHIVAR_EXPEDIENTES")) {
                Connection conn = this.getCurrentConnection();
                HelperExpedientes oHelper = new HelperExpedientes();
                try {
                    oHelper.archivarExpedientesBalducados(this,entActual,conn);
                } catch (BusClassException ex) {
                    throw ex;
                } catch (Exception ex) {
                    throw new BusClassException(ex);
                }
            }
        }
    }
}
