/*
 * Checks three rules of FIEE expediente parts. The first rule is deduplication: of carátulas with
 * the same version and actuaciones with the same number, only the first one added is kept. The
 * second is how signature text is wrapped into 76-character lines. The third is an end-to-end job
 * run: an SQL script loads an expediente, one signed document is altered, and the verification job
 * is run from a context file in a temporary folder. Its printed output must report the actuación,
 * and only the actuación, as invalid.
 */
package uy.com.st.adoc.fiee.vo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.apache.commons.io.IOUtils;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import host.ContextRun;
import uy.com.st.adoc.expedientes.Contextos;

/** FIEE expediente parts: one per carátula version and actuación number, signatures wrapped as MIME text, and the signed files checked against their digests. */
public class ExpedienteVoTest {

    /**
     * A fresh directory for each test, removed afterwards; it holds the SQL script and the context
     * file, which reaches it by relative name.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    @Test
    public void firstCaratulaOfAVersionAndFirstActuacionOfANumberAreKept() {
        ExpedienteVo exp = new ExpedienteVo("2026-5-39-305070");
        CaratulaVo c0 = new CaratulaVo(), otraC0 = new CaratulaVo(), c1 = new CaratulaVo();
        c0.setVersion(0);
        otraC0.setVersion(0);
        c1.setVersion(1);
        ActuacionVo a1 = new ActuacionVo(), otraA1 = new ActuacionVo(), a2 = new ActuacionVo();
        a1.setNroActuacion(1);
        otraA1.setNroActuacion(1);
        a2.setNroActuacion(2);
        for (CaratulaVo c : new CaratulaVo[] {c0, otraC0, c1}) {
            exp.agregarCaratulaExpediente(c);
        }
        for (ActuacionVo a : new ActuacionVo[] {a1, otraA1, a2}) {
            exp.agregarActuacionExpediente(a);
        }
        // Versions 0, 0 and 1 leave two carátulas, and c0 at index 0 shows that the earlier
        // duplicate wins and insertion order is kept.
        assertEquals(2, exp.getCaratulasExpediente().size());
        assertSame(c0, exp.getCaratulasExpediente().get(0));
        // Numbers 1, 1 and 2 likewise leave two actuaciones, with a1 first.
        assertEquals(2, exp.getActuacionesExpediente().size());
        assertSame(a1, exp.getActuacionesExpediente().get(0));
    }

    @Test
    public void signatureTextIsWrappedAt76UnlessAlreadyWrapped() {
        // "%076d" pads 7 with zeros to a width of 76: 75 zeros and then 7, exactly one full line.
        String l76 = String.format("%076d", 7);
        // A line of exactly 76 characters is not split; it just gains a trailing newline.
        assertEquals(l76 + "\n", FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea(l76).toString());
        // Input already broken at 76 is kept as two lines, each ending in one newline, with no
        // empty line added.
        assertEquals(l76 + "\n" + l76 + "\n", FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea(l76 + "\n" + l76).toString());
        // Empty input gives empty output, with no newline.
        assertEquals("", FIEECaratulaVo.imprimirCantidadDeCaracteresPorLinea("").toString());
    }

    @Test
    public void anActuacionChangedAfterItWasSignedMakesTheExpedienteInvalid() throws Exception {
        String sql;
        try (InputStream in = getClass().getResourceAsStream("/contexts/uy/com/st/adoc/fiee/exportacion/ExpedienteFiee7b.sql")) {
            sql = IOUtils.toString(in, StandardCharsets.UTF_8).replace("19507", "30507"); // the same expediente as 2026-5-39-305070
        }
        File dir = tmp.getRoot();
        // The appended update runs after the script and adds one 0x0A byte (a bytea hex literal
        // once the Java escape is undone) to document 305072. The stored bytes then differ from
        // what was signed.
        Files.write(new File(dir, "exp.sql").toPath(), (sql + "\nupdate db_document set doc_data = doc_data || '\\x0a'::bytea where doc_id = 305072;\n")
                .getBytes(StandardCharsets.UTF_8));
        File ctx = new File(dir, "VerificarFirmasExpediente.properties");
        // The job reads the class to run, the script to load (resolved next to the context file),
        // and the process and task to check.
        Files.write(ctx.toPath(), ("class=uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente\nsql=exp.sql\nprocess=EXPEDIENTE\n"
                + "process.number=305070\ntask=EN_OE_POR_FIEE\n").getBytes(StandardCharsets.UTF_8));
        String out;
        try {
            // The output is kept as a string so that each assertion can print it when it fails.
            out = ContextRun.printed(ctx.getPath(), 0);
        } finally {
            // Runs only the statements before the script's first insert, and does so in a finally
            // block so they run even when the job throws. If the script held no "insert into",
            // indexOf would return -1 and substring would throw.
            Contextos.sql(sql.substring(0, sql.indexOf("insert into")));
        }
        assertTrue(out, out.contains("El expediente no es válido."));
        assertTrue(out, out.contains("Actuación versión 1 firmada por admin  no es válida."));
        // No carátula line means the carátula still verifies, so only the changed actuación is
        // reported.
        assertFalse(out, out.contains("Carátula versión"));
    }
}
