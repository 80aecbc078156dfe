/*
 * Sets property 31 of the BtnVincular field on the current form to false, but only when the
 * current entity's NUM_EXP_STR appears as the parent of a type '2' row in mig_vinculos. For any
 * other number the form is not touched. The check opens a prepared statement on the current
 * connection and closes it in finally.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class OcultarMostrarBotonVincular extends ApiaAbstractClass {

    String ultimoExpedientePadreProcesado = "";
    String ultimoExpedienteHijoProcesado = "";
    String log = "";

    protected void executeClass() throws BusClassException {

        String numExpedienteAmigrar = this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();

        // Only parents trigger the change; otherwise BtnVincular keeps whatever value property 31
        // already had.
        if (esPadre(this, numExpedienteAmigrar)) {
            //Vinculo de tipo Padre/Hijo
            Form formulario = this.getCurrentForm();
            Field field = formulario.getField("BtnVincular");
            field.setProperty(31, false);
        }
    }

    /**
     * Reading a single row is enough to make the result true. Failures are appended to log and
     * rethrown as BusClassException, and resources are closed in finally on both paths.
     */
    private boolean esPadre(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {

        ArrayList<String> listaExpedientes = new ArrayList<String>();
        Connection conn = aac.getCurrentConnection();
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        boolean esPadre = false;

        try {
            sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";
            pst = conn.prepareStatement(sql);
            pst.setString(1, numExpedienteAmigrar);
            rst = pst.executeQuery();

            while (rst.next()) {
                esPadre = true;
            }

            return esPadre;
        } catch (Exception ex) {
            log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
            throw new BusClassException(ex);
        } finally {
            uy.com.st.adoc.expedientes.dao.DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }
}
