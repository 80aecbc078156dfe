/*
 * Seeds an overdue plazo from Atraso.sql and runs the Atraso context twice. The first run must
 * mark the plazo run and show its delay notice, and the second run must show no more.
 */
package uy.com.st.adoc.expedientes.alarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.After;
import org.junit.Test;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** An overdue plazo notifies once: a second run finds it run and sends nothing. Rows 315091, removed after. */
public class EjecucionDeAlarmasYPlazosTest {

    private static String run() throws Exception {
        return ContextRun.printed("src/test/resources/uy/com/st/adoc/expedientes/alarmas/Atraso.properties", 0);
    }

    @After
    public void clean() throws Exception {
        // The text of Atraso.sql before its first insert is reused as cleanup, so that file must
        // keep its deletes ahead of its inserts.
        String sql = Contextos.file(getClass(), "Atraso.sql");
        Contextos.sql(sql.substring(0, sql.indexOf("insert")));
    }

    @Test
    public void anOverduePlazoNotifiesOnce() throws Exception {
        Contextos.sql(Contextos.file(getClass(), "Atraso.sql"));
        String first = run();
        assertTrue(first, first.contains("patt ATRASO_EJECUTADO_STR = true"));
        assertTrue(first, first.contains("show.1: [El expediente 2026/315091 tiene un atraso]"));
        assertTrue(first, first.contains("patt ALARMA_EJECUTADA_STR = false"));
        String second = run();
        // Splitting on show.1: gives one more piece than there are matches, so the second run must
        // print exactly one show.1 line.
        assertEquals(second, 1, second.split("show.1: ").length - 1);
    }
}
