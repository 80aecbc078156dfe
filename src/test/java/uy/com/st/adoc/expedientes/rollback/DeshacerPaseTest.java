/*
 * Tests VolverFormaDocUnPasoAtras, which undoes a pass, on an EXPEDIENTE entity with its process
 * and an open REALIZAR ACTUACION task, all created on a connection that close rolls back. set
 * replaces an attribute's values index by index and get reads them back comma-joined, so each test
 * builds the history grids directly. The refusal tests read Contextos.refusal on the hosted class;
 * the others call its helper methods and check the attributes afterwards.
 */
package uy.com.st.adoc.expedientes.rollback;

import static org.junit.Assert.assertEquals;

import java.sql.Connection;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.adoc.expedientes.Contextos;

/** When undoing a pass is refused, and which history rows and files an undo takes back. All rolled back. */
public class DeshacerPaseTest {

    Connection conn;
    Store st;
    Entity exp;
    Process pro;
    /**
     * JUnit creates a new test object for every test method, so each test gets a fresh instance,
     * bound to its context in expediente().
     */
    VolverFormaDocUnPasoAtras v = new VolverFormaDocUnPasoAtras();

    @Before
    public void expediente() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
        pro = Process.create(st, "EXPEDIENTE", exp);
        exp.getAttribute("EXP_NRO_EXPEDIENTE_STR").setValue("2026/325050");
        // Hosting has to come before every refusal check and helper call, and those calls receive
        // v itself as an argument.
        v.hostContext(st, exp, pro, Task.open(st, pro.getInstanceId(), "REALIZAR ACTUACION"), null, null);
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    void set(String att, String... values) throws Exception {
        // Clearing first keeps a shorter list from leaving old values at higher indices.
        exp.getAttribute(att).clear();
        for (int i = 0; i < values.length; i++) {
            exp.getAttribute(att).setValue(values[i], i);
        }
    }

    String get(String att) throws Exception {
        // Values come back comma-joined, and an emptied value leaves an empty slot between commas,
        // for example "a.pdf,,".
        return exp.getAttribute(att).getValuesAsString();
    }

    @Test
    public void aPassCannotBeUndoneAfterAnUndoAReturnOrAMassPass() throws Exception {
        set("EXP_TIPO_PASE_DESHACER_STR", "1");
        String[][] casos = {{"AG - Deshacer pase a usuario: Destino", "No se puede deshacer el pase después de deshacer un pase."},
            {"AG - Devolver expediente", "No se puede deshacer el pase después de devolver el expediente."},
            {"AG - Pase masivo", "No se puede deshacer un pase masivo."}};
        // The last history row decides: each case places a blocking pass type after the Caratula
        // row.
        for (String[] c : casos) {
            set("EXP_HIS_ACTUACION_TIPO_STR", "Caratula", c[0]);
            assertEquals(c[1], Contextos.refusal(v));
        }
    }

    @Test
    public void anUndoNeedsThePassDataAndMayNotRemoveTheCaratula() throws Exception {
        set("EXP_TIPO_PASE_DESHACER_STR", "1");
        set("EXP_HIS_ACTUACION_TIPO_STR", "Caratula");
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "1");
        // Without EXP_OFICINA_ACTUAL_ENUM_TEMP the pass data are incomplete; once it is set, the
        // Caratula being the last row with end page 1 means the undo would remove it.
        assertEquals("No se puede deshacer el pase en esta versión del expediente.", Contextos.refusal(v));
        set("EXP_OFICINA_ACTUAL_ENUM_TEMP", "1111");
        assertEquals("No se puede deshacer: se eliminaría la carátula del expediente.", Contextos.refusal(v));
    }

    @Test
    public void modifyingAnActuacionTakesBackItsHistoryRowUnlessItWasGeneratedWithNewFolios() throws Exception {
        // The three columns are defined as one grid, so removing a row removes its value in all
        // three at once.
        exp.getForm("ACTUACIONES_HISTORIAL").defineGrid("GRD_HISTORIAL", "EXP_HIS_ACTUACION_TIPO_STR", "EXP_HIS_ACTUACION_PAGINAS_STR", "EXP_HIS_ACTUACION_PAG_FIN_STR");
        set("EXP_HIS_ACTUACION_TIPO_STR", "Caratula", "Informe");
        set("EXP_HIS_ACTUACION_PAGINAS_STR", "1", "2");
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "1", "3");
        // Index 1 is the Informe row; it is removed and only the Caratula row 1|1 is left.
        v.volverAtrasAttGrillaHistorial(v, exp, 1);
        assertEquals("Caratula|1|1", get("EXP_HIS_ACTUACION_TIPO_STR") + "|" + get("EXP_HIS_ACTUACION_PAGINAS_STR") + "|" + get("EXP_HIS_ACTUACION_PAG_FIN_STR"));
        set("EXP_HIS_ACTUACION_TIPO_STR", "Caratula", "AG - Recepción desde organismo externo");
        set("EXP_HIS_ACTUACION_PAGINAS_STR", "1", "2");
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "1", "3");
        // A reception from an external organism is also taken back.
        v.volverAtrasAttGrillaHistorial(v, exp, 1);
        assertEquals("Caratula|1|1", get("EXP_HIS_ACTUACION_TIPO_STR") + "|" + get("EXP_HIS_ACTUACION_PAGINAS_STR") + "|" + get("EXP_HIS_ACTUACION_PAG_FIN_STR"));
        set("EXP_HIS_ACTUACION_TIPO_STR", "Caratula", "AG - Pase interno");
        set("EXP_HIS_ACTUACION_PAGINAS_STR", "1", "2");
        set("EXP_HIS_ACTUACION_PAG_FIN_STR", "1", "3");
        String msg = null;
        try {
            // An internal pass brought new folios, so the helper throws BusClassException and the
            // history keeps both rows.
            v.volverAtrasAttGrillaHistorial(v, exp, 1);
        } catch (BusClassException e) {
            msg = e.getMessage();
        }
        assertEquals("No se puede deshacer: el expediente recibió folios nuevos.", msg);
        assertEquals("Caratula,AG - Pase interno", get("EXP_HIS_ACTUACION_TIPO_STR"));
    }

    @Test
    public void undoingALastActuacionForgetsOnlyItsFiles() throws Exception {
        set("EXP_HIS_ACTUACION_FIRMANTE_STR", "admin", "admin", "admin", "admin");
        set("EXP_HIS_ARCHIVO_NOMBRE_STR", "a.pdf", "b.pdf", "c.pdf");
        set("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR", "1", "2", "2");
        // The remaining file columns get values such as USUARIO1 to USUARIO3, so the assertion can
        // tell which positions were emptied.
        for (String c : new String[] {"TIPO", "PATH", "USUARIO", "FECHA", "NOMB_USUARIO"}) {
            set("EXP_HIS_ARCHIVO_" + c + "_STR", c + "1", c + "2", c + "3");
        }
        // Files of actuación 2, b.pdf and c.pdf, are emptied in every asserted column while a.pdf
        // stays; the lists keep their length of 3.
        v.volverAtrasIndicesActuacionesyNombres(v, exp, "2026/325050", "AG - Deshacer pase", 3);
        assertEquals("a.pdf,,|1,,|USUARIO1,,|FECHA1,,", get("EXP_HIS_ARCHIVO_NOMBRE_STR") + "|" + get("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR") + "|" + get("EXP_HIS_ARCHIVO_USUARIO_STR") + "|" + get("EXP_HIS_ARCHIVO_FECHA_STR"));
        set("EXP_HIS_ARCHIVO_NOMBRE_STR", "a.pdf", "b.pdf", "d.pdf");
        set("EXP_HIS_ARCHIVO_NRO_ACTUACION_STR", "1", "2", "4");
        // For "AG - Modificar actuación" only d.pdf, numbered 4, is emptied and b.pdf is kept.
        v.volverAtrasIndicesActuacionesyNombres(v, exp, "2026/325050", "AG - Modificar actuación", 3);
        assertEquals("a.pdf,b.pdf,", get("EXP_HIS_ARCHIVO_NOMBRE_STR"));
    }

    @Test
    public void undoingWhenNoActuacionDocumentWasGeneratedRemovesNothing() throws Exception {
        // With no document generated in the last actuación, the entity still has no documents
        // afterwards.
        v.eliminarDocumentosGeneradosEnUltimaActuacion(exp, conn, "2026/325050", v, 1);
        assertEquals(0, exp.getDocuments().size());
    }
}
