/*
 * On a save of the task that raised the event, copies the comment of the latest actuación's
 * process instance into the expediente's EXP_OBSERVACION_STR attribute and persists the entity.
 * One query finds the element and process instance ids of the last actuación for the expediente
 * number, and a second reads the comment for those ids. Both queries use the platform connection
 * of the current execution.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.SQL;
import uy.com.st.adoc.expedientes.dao.DBConnectionLocal;
import uy.com.st.adoc.expedientes.domain.Actuaciones;
import uy.com.st.adoc.log.LogDocumentum;

public class ListaTareasConObs extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {

        Task ta = (Task) this.getEvtSource();

        // Any other trigger of this task event exits before touching the database or the entity.
        if (!ta.isFireBySave()) {
            return;
        }

        Entity entExpediente = this.getCurrentEntity();
        String nroExp = entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();

        Connection conn = this.getCurrentConnection();
        int envId = this.getCurrentEnvironmentId();

        ArrayList<Actuaciones> lastObservation = getIdentificadoresUltimaTarea(conn, nroExp, envId);

        // The list holds zero or one entry; with none, the observation keeps its value and nothing
        // is persisted.
        for (int h = 0; h < lastObservation.size(); h++) {
            int pro_ele_inst_id = lastObservation.get(h).getPro_ele_inst_id();
            int pro_inst_id = lastObservation.get(h).getPro_inst_id();
            String lastComment = this.obtenerLastComment(conn, pro_ele_inst_id, pro_inst_id, envId);

            // A missing row or a null comment comes back as an empty string, so in that case the
            // observation is cleared.
            if (!lastComment.equals("")) {
                entExpediente.getAttribute("EXP_OBSERVACION_STR").setValue(lastComment);
                entExpediente.persist();
            } else {
                entExpediente.getAttribute("EXP_OBSERVACION_STR").setValue("");
                entExpediente.persist();
            }
        }

    }

    private String obtenerLastComment(Connection conn, int pro_ele_inst_id, int pro_inst_id, int envId)
            throws BusClassException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        String lastComment = "";
        try {

            sql = SQL.OBTENER_ULTIMO_OBSERVACION_PROCESO;

            pst = conn.prepareStatement(sql);
            // Placeholders are bound in the order element instance id, process instance id,
            // environment id, which must match OBTENER_ULTIMO_OBSERVACION_PROCESO.
            pst.setInt(1, pro_ele_inst_id);
            pst.setInt(2, pro_inst_id);
            pst.setInt(3, envId);

            rst = pst.executeQuery();

            if (rst.next()) {
                lastComment = rst.getString("pro_inst_comment");
                if (lastComment == null) {
                    lastComment = "";
                }
            }
            return lastComment;

        } catch (Exception ex) {
            // Any failure, SQL or otherwise, is logged and rethrown wrapped in BusClassException.
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);
        } finally {
            // Releases the statement and the result set; the connection is not passed, so it stays
            // open for the rest of the execution.
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }

    private ArrayList<Actuaciones> getIdentificadoresUltimaTarea(Connection conn, String nroExp, int envId)
            throws BusClassException {
        String sql = null;
        PreparedStatement pst = null;
        ResultSet rst = null;
        ArrayList<Actuaciones> lastObservation = new ArrayList<Actuaciones>();
        try {
            sql = SQL.OBTENER_IDENTIFICADORES_ULTIMA_ACTUACION;

            pst = conn.prepareStatement(sql);
            // Only the expediente number is bound; the row order of the query decides which
            // actuación counts as the last.
            pst.setString(1, nroExp);

            rst = pst.executeQuery();
            Actuaciones act = null;
            // Solo se toma la primera fila: la última actuación
            if (rst.next()) {
                act = new Actuaciones();
                act.setPro_ele_inst_id(rst.getInt("pro_ele_inst_id"));
                act.setPro_inst_id(rst.getInt("pro_inst_id"));
                lastObservation.add(act);
            }
            return lastObservation;

        } catch (Exception ex) {
            LogDocumentum.error(ex.getMessage(), ex);
            throw new BusClassException(ex);
        } finally {
            DBConnectionLocal.closeRecursos(pst, null, null, rst);
        }
    }
}
