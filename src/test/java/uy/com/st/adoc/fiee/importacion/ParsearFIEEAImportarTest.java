/*
 * Parses the expediente.fiee resource beside this class with ParsearFIEEAImportar and checks the
 * values read. It also checks the date pattern chosen by obtenerExpresionParseFecha and the
 * refusal of altered copies of the same text. Each malformed case swaps one fragment of the good
 * text with String.replace. The fragment must therefore appear verbatim in the resource; if it
 * does not, the text stays valid and the case fails as accepted.
 */
package uy.com.st.adoc.fiee.importacion;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import java.io.IOException;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;

import org.apache.commons.io.IOUtils;
import org.junit.Test;

import uy.com.st.adoc.expedientes.domain.Firma;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;

/** Reading a received FIEE file: caratula versions, actuaciones with their folios, dates and signatures; malformed files refused. */
public class ParsearFIEEAImportarTest {

    /**
     * Reads the whole resource as UTF-8; getResourceAsStream resolves the bare name relative to
     * this class's package.
     */
    static String fiee() throws IOException {
        try (InputStream in = ParsearFIEEAImportarTest.class.getResourceAsStream("expediente.fiee")) {
            return IOUtils.toString(in, StandardCharsets.UTF_8);
        }
    }

    @Test
    public void readsEveryCaratulaVersionAndActuacionWithFoliosDatesAndSignatures() throws Exception {
        ExpedienteVo exp = new ParsearFIEEAImportar().obtenerExpedienteVoDesdeFIEEContent(fiee());
        // With two caratula versions, the expediente number comes from the later one, 310001,
        // while the signature of version 0 carries 310000.
        assertEquals("the last caratula's number", "2026-12-005-310001", exp.getNroExpediente());
        ArrayList<CaratulaVo> car = exp.getCaratulasExpediente();
        assertEquals(2, car.size());
        assertEquals(Integer.valueOf(1), car.get(1).getVersion());
        assertEquals("2026-03-05 09:15:00.250", car.get(1).getFecha());
        assertEquals("Q0FSMQ==", car.get(1).getContenidoDoc());
        assertEquals("U0lHQzE=", car.get(1).getFirmaCaratula().getPkcs7());
        assertEquals("2026-12-005-310000", car.get(0).getFirmaCaratula().getNroDoc());

        ArrayList<ActuacionVo> act = exp.getActuacionesExpediente();
        // Index 0 is a placeholder with end folio 0, so the real actuaciones start at index 1.
        assertEquals("placeholder 0 and two actuaciones", 3, act.size());
        assertEquals(Integer.valueOf(0), act.get(0).getFinFolio());
        ActuacionVo a1 = act.get(1), a2 = act.get(2);
        assertEquals(1, a1.getNroActuacionDocumentum());
        // Actuación 1 belongs to caratula version 0 and covers folios 2-3; actuación 2 follows at
        // folio 4 under version 1.
        assertEquals(Integer.valueOf(0), a1.getVersionCaratula());
        assertEquals(Integer.valueOf(2), a1.getInicioFolio());
        assertEquals(Integer.valueOf(3), a1.getFinFolio());
        assertEquals("QUNUMQ==", a1.getContDocActuacion());
        // The signatures of an actuación are an untyped list, hence the cast to Firma; the
        // signature over those signatures is held separately.
        assertEquals(2, a1.getFirmaActuacion().size());
        assertEquals("U0lHQTFi", ((Firma) a1.getFirmaActuacion().get(1)).getPkcs7());
        assertEquals("RkYx", a1.getFirmaDeFirmaActuacion().getPkcs7());
        assertEquals("2026-12-005-310001", a1.getNroExpediente());
        assertEquals(2, a2.getNroActuacion());
        assertEquals(Integer.valueOf(1), a2.getVersionCaratula());
        assertEquals(Integer.valueOf(4), a2.getInicioFolio());
        assertEquals(Integer.valueOf(4), a2.getFinFolio());
        // The date keeps the text found in the file, so a value without milliseconds is not
        // padded.
        assertEquals("a date without milliseconds keeps its form", "2026-03-06 11:30:00", a2.getFecha());
        assertEquals(1, a2.getFirmaActuacion().size());
        assertEquals("RkYy", a2.getFirmaDeFirmaActuacion().getPkcs7());
    }

    @Test
    public void datePatternFollowsTheLengthOfTheDate() {
        // A 19-character date gets the pattern without milliseconds. Both a 10-character date in
        // another layout and null fall back to the millisecond pattern.
        assertEquals("yyyy-MM-dd HH:mm:ss.SSS", ParsearFIEEAImportar.obtenerExpresionParseFecha("2026-03-03 10:00:00.000"));
        assertEquals("yyyy-MM-dd HH:mm:ss", ParsearFIEEAImportar.obtenerExpresionParseFecha("2026-03-03 10:00:00"));
        assertEquals("yyyy-MM-dd HH:mm:ss.SSS", ParsearFIEEAImportar.obtenerExpresionParseFecha("03/03/2026"));
        assertEquals("yyyy-MM-dd HH:mm:ss.SSS", ParsearFIEEAImportar.obtenerExpresionParseFecha(null));
    }

    @Test
    public void malformedFilesAreRefused() throws Exception {
        String good = fiee();
        // Each pair is a fragment of the good text and its replacement; the trailing comments name
        // what the change breaks.
        String[][] faults = {
            {"MIME-version: 1.0\n", ""},                                        // no MIME header
            {"FIEE-version: 1.2", "FIEE-version: 2.0"},                        // a FIEE version not accepted
            {"boundary=\"Expediente\"", "boundary=Expediente"},                 // unquoted boundary
            {"--Expediente\n", "--Expediente \n"},                              // no part delimiter
            {"FIEE-caratula-version=\"1\"", "FIEE-caratula-version=\"uno\""},    // version not a number
            {"FIEE-folio-fin=\"4\"", "FIEE-folio-fin=\"4"},                     // unclosed folio
            {"FIEE-fecha=\"2026-03-06 11:30:00\"", "FIEE-fecha=\"06/03/2026\""}, // date in another form
        };
        for (String[] f : faults) {
            try {
                // Every fault must raise IOException with the same generic message. The
                // replacement serves as the assert message, so a failing case names itself.
                new ParsearFIEEAImportar().obtenerExpedienteVoDesdeFIEEContent(good.replace(f[0], f[1]));
                fail("accepted: " + f[1]);
            } catch (IOException e) {
                assertEquals(f[1], "El archivo FIEE está mal formado.", e.getMessage());
            }
        }
        try {
            // Cutting the text just before the first actuación's multipart header leaves only the
            // caratulas, and that must be refused too.
            new ParsearFIEEAImportar().obtenerExpedienteVoDesdeFIEEContent(good.substring(0, good.indexOf("--Expediente\nContent-Type: multipart/mixed; \n\tboundary=\"actuacion1")));
            fail("accepted a file cut after its caratulas");
        } catch (IOException e) {
            assertEquals("El archivo FIEE está mal formado.", e.getMessage());
        }
    }
}
