package uy.com.st.adoc.expedientes.alarmas;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.sql.Connection;
import java.sql.Statement;

import org.junit.After;
import org.junit.Test;

import com.dogma.dataAccess.DBManagerUtil;

import host.Runner;

/** An overdue plazo notifies once: a second run finds it run and sends nothing. Rows 315091, removed after. */
public class EjecucionDeAlarmasYPlazosTest {

    private static final String DIR = "src/test/resources/uy/com/st/adoc/expedientes/alarmas/";

    private static String run() throws Exception {
        PrintStream stdout = System.out;
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        System.setOut(new PrintStream(out, true, "UTF-8"));
        try {
            assertEquals(0, Runner.run(DIR + "Atraso.properties"));
        } finally {
            System.setOut(stdout);
        }
        return out.toString("UTF-8");
    }

    private static void exec(String sql) throws Exception {
        Connection c = DBManagerUtil.getApiaConnection().getConnection();
        try (Statement s = c.createStatement()) {
            s.execute(sql);
            c.commit();
        } finally {
            c.close();
        }
    }

    @After
    public void clean() throws Exception {
        String sql = new String(Files.readAllBytes(Paths.get(DIR + "Atraso.sql")), StandardCharsets.UTF_8);
        exec(sql.substring(0, sql.indexOf("insert")));
    }

    @Test
    public void anOverduePlazoNotifiesOnce() throws Exception {
        exec(new String(Files.readAllBytes(Paths.get(DIR + "Atraso.sql")), StandardCharsets.UTF_8));
        String first = run();
        assertTrue(first, first.contains("patt ATRASO_EJECUTADO_STR = true"));
        assertTrue(first, first.contains("show.1: [El expediente 2026/315091 tiene un atraso]"));
        assertTrue(first, first.contains("patt ALARMA_EJECUTADA_STR = false"));
        String second = run();
        assertEquals(second, 1, second.split("show.1: ").length - 1);
    }
}
