/*
 * Queues two expedientes whose type is not in the system; the second also has an entity instance
 * carrying its number. The test then runs the pending-migration context, the error-retry context
 * and the pending context again. Each run's printed output shows which rows were taken, what error
 * or status was recorded, and that a row recorded as done is not taken again. clean is called
 * explicitly at the start and again after the test.
 */
package uy.com.st.adoc.migracionNueva;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** Migration status: an unknown type is recorded as an error and retried from the error queue; an existing expediente is recorded done and not taken again. Rows 2026-12-005-3155nn, removed after. */
public class MigracionDeExpedientesTest {

    /**
     * The context path is relative to the working directory, so the test expects to run from the
     * project root.
     */
    private static String run(String context) throws Exception {
        return ContextRun.printed("src/test/resources/uy/com/st/adoc/migracionNueva/" + context, 0);
    }

    @After
    public void clean() throws Exception {
        // Removes the queue rows, the recorded results, and the instance that marks 315502 as
        // already migrated.
        Contextos.sql("delete from mig_expedientes where nroexpediente like '2026-12-005-3155%'", "delete from mig_resultado where nro_expediente like '2026-12-005-3155%'",
                "delete from bus_ent_instance where bus_ent_inst_id_auto = 315502");
    }

    @Test
    public void eachExpedienteIsRecordedAndOnlyErrorsAreTakenAgain() throws Exception {
        // Called first as well, since clean only runs after each test and a failed earlier run may
        // have left rows.
        clean();
        // Both rows name a type that is not in the system; the instance row whose att_value_1 is
        // 2026-12-005-315502 makes that expediente count as existing.
        Contextos.sql("insert into mig_expedientes (nroexpediente, asunto, tipoexpediente, fechacreacion, nrooficinacreadora, usuariocreador, nrooficinaactual, usuarioactual,"
                + " estado, confidencialidad, prioridad, clasificacion, forma_doc, nodoejecutante) values"
                + " ('2026-12-005-315501', 'Sin tipo', 'Tipo T4 inexistente', '2026-03-01 10:00', '1', 'admin', '1', 'admin', 'TRANSICION', '1', '1', '1', '1', 'NODO_T4'),"
                + " ('2026-12-005-315502', 'Ya migrado', 'Tipo T4 inexistente', '2026-03-01 10:00', '1', 'admin', '1', 'admin', 'TRANSICION', '1', '1', '1', '1', 'NODO_T4')",
                "insert into bus_ent_instance (bus_ent_inst_id_auto, bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num, att_value_1)"
                        + " values (315502, 1001, 1001, 'ENT_EXP', 315502, '2026-12-005-315502')");
        String first = run("MigracionPendientes.properties");
        assertTrue(first, first.contains("El tipo de expediente Tipo T4 inexistente no se encuentra en el sistema."));
        assertTrue(first, first.contains("El expediente 2026-12-005-315502 ya habia sido migrado."));
        // Neither row gets migrated: one fails on its type and the other is skipped as done.
        assertTrue(first, first.contains("Se migraron 0 expedientes."));
        assertTrue(first, first.contains("show.1: [2026-12-005-315501, PROCESADO_CON_ERROR]"));
        assertTrue(first, first.contains("show.1: [2026-12-005-315502, PROCESADO]"));
        // The retry takes 315501 from the error queue again and must not touch 315502.
        String retry = run("MigracionConError.properties");
        assertTrue(retry, retry.contains("El tipo de expediente Tipo T4 inexistente no se encuentra en el sistema."));
        assertFalse(retry, retry.contains("315502 ya habia sido migrado"));
        // Split gives one more piece than there are matches, so 2 means the phrase occurs twice.
        // Trailing empty pieces are dropped, so a match at the very end of the output would count
        // one less.
        assertEquals(retry, 2, retry.split("315501, PROCESADO_CON_ERROR").length - 1);
        // After both runs neither row is pending, so the pending run reports nothing about them.
        String pending = run("MigracionPendientes.properties");
        assertFalse(pending, pending.contains("no se encuentra en el sistema"));
        assertFalse(pending, pending.contains("ya habia sido migrado"));
    }
}
