package uy.com.st.adoc.migracionNueva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;

import host.Runner;

/** Migration status: an unknown type is recorded as an error and retried from the error queue; an existing expediente is recorded done and not taken again. Rows 2026-12-005-3155nn, removed after. */
public class MigracionDeExpedientesTest {

    private static final String DIR = "src/test/resources/uy/com/st/adoc/migracionNueva/";

    private static String run(String context) throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            assertEquals(0, Runner.run(DIR + context));
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    private static void exec(String... sql) throws Exception {
        Connection c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            for (String q : sql) {
                s.execute(q);
            }
            c.commit();
        } finally {
            c.close();
        }
    }

    @After
    public void clean() throws Exception {
        exec("delete from mig_expedientes where nroexpediente like '2026-12-005-3155%'", "delete from mig_resultado where nro_expediente like '2026-12-005-3155%'",
                "delete from bus_ent_instance where bus_ent_inst_id_auto = 315502");
    }

    @Test
    public void eachExpedienteIsRecordedAndOnlyErrorsAreTakenAgain() throws Exception {
        clean();
        exec("insert into mig_expedientes (nroexpediente, asunto, tipoexpediente, fechacreacion, nrooficinacreadora, usuariocreador, nrooficinaactual, usuarioactual,"
                + " estado, confidencialidad, prioridad, clasificacion, forma_doc, nodoejecutante) values"
                + " ('2026-12-005-315501', 'Sin tipo', 'Tipo T4 inexistente', '2026-03-01 10:00', '1', 'admin', '1', 'admin', 'TRANSICION', '1', '1', '1', '1', 'NODO_T4'),"
                + " ('2026-12-005-315502', 'Ya migrado', 'Tipo T4 inexistente', '2026-03-01 10:00', '1', 'admin', '1', 'admin', 'TRANSICION', '1', '1', '1', '1', 'NODO_T4')",
                "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                        + " values (315502, 1001, 1001, 'ENT_EXP', 315502, '2026-12-005-315502')");
        String first = run("MigracionPendientes.properties");
        assertTrue(first, first.contains("El tipo de expediente Tipo T4 inexistente no se encuentra en el sistema."));
        assertTrue(first, first.contains("El expediente 2026-12-005-315502 ya habia sido migrado."));
        assertTrue(first, first.contains("Se migraron 0 expedientes."));
        assertTrue(first, first.contains("show.1: [2026-12-005-315501, PROCESADO_CON_ERROR]"));
        assertTrue(first, first.contains("show.1: [2026-12-005-315502, PROCESADO]"));
        String retry = run("MigracionConError.properties");
        assertTrue(retry, retry.contains("El tipo de expediente Tipo T4 inexistente no se encuentra en el sistema."));
        assertFalse(retry, retry.contains("315502 ya habia sido migrado"));
        assertEquals(retry, 2, retry.split("315501, PROCESADO_CON_ERROR").length - 1);
        String pending = run("MigracionPendientes.properties");
        assertFalse(pending, pending.contains("no se encuentra en el sistema"));
        assertFalse(pending, pending.contains("ya habia sido migrado"));
    }
}
