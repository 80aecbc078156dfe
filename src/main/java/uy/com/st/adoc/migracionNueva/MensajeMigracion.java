/*
 * Lists, before a file is migrated, the linked child files that will be migrated with it.
 * executeClass reads NUM_EXP_STR from the current entity and asks esPadre whether mig_vinculos has
 * any link of type '2' with that number as parent. Only in that case does it call
 * ObtenerExpedientesHijos and add a heading message followed by one message per child. Each helper
 * runs a prepared statement on the passed class's current connection. Each passes the statement,
 * connection and result set to DBConnectionLocal.closeRecursos in finally, on success and on
 * failure alike.
 */
package uy.com.st.adoc.migracionNueva;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;

public class MensajeMigracion extends ApiaAbstractClass {

    String ultimoExpedientePadreProcesado = "";
    String ultimoExpedienteHijoProcesado = "";
    String log = "";

    protected void executeClass() throws BusClassException {

        String numExpedienteAmigrar = this.getCurrentEntity().getAttribute("NUM_EXP_STR").getValueAsString();

        // A number with no type '2' parent row produces no message at all.
        if (esPadre(this, numExpedienteAmigrar)) {
            //Vinculo de tipo Padre/Hijo
            ArrayList<String> expedientesHijos = ObtenerExpedientesHijos(this, numExpedienteAmigrar);
            this.addMessage("Al migrar este expediente se migrarán también los siguientes expedientes:.");
            for (int i = 0; i < expedientesHijos.size(); i++) {
                this.addMessage("- " + expedientesHijos.get(i));
            }
        }
    }

    /**
     * Returns true once any matching row is read. Any exception is appended to log and rethrown
     * wrapped in BusClassException.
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

    /**
     * Uses the same filter as esPadre, so this list is empty exactly when esPadre would be false.
     * Rows come back in the order the database returns them, and duplicate rows give duplicate
     * entries.
     */
    private ArrayList<String> ObtenerExpedientesHijos(ApiaAbstractClass aac, String numExpedienteAmigrar) throws BusClassException {

        Connection conn = aac.getCurrentConnection();
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        ArrayList<String> nrosExpedientesHijos = new ArrayList<String>();

        try {
            sql = "select * from mig_vinculos where tipovinculo= '2' and nroexppadre = ?";
            pst = conn.prepareStatement(sql);
            pst.setString(1, numExpedienteAmigrar);
            rst = pst.executeQuery();

            while (rst.next()) {
                nrosExpedientesHijos.add(rst.getString("nroexphijo"));
            }

            return nrosExpedientesHijos;
        } catch (Exception ex) {
            log += "Error en metodo 'obtenerDatosTablaMigExpedientes'. " + ex.getMessage() + " \r\n";
            throw new BusClassException(ex);
        } finally {
            uy.com.st.adoc.expedientes.dao.DBConnectionLocal.closeRecursos(pst, conn, null, rst);
        }
    }
}
