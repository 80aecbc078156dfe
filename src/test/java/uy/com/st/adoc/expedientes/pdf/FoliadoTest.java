/*
 * Checks the folio stamping of GeneradorPdfActuacionExpediente.agregarNumeroFolio on a generated
 * four-page PDF. The @Before method builds an EXPEDIENTE entity on a fresh connection and hosts an
 * empty class on it, so the generator has a context to read from; close rolls back. foliar sets
 * where the documentals go, writes in.pdf in a temporary folder, stamps it into out.pdf and
 * extracts each page's text. folios then checks the folio number and the expediente number on each
 * page.
 */
package uy.com.st.adoc.expedientes.pdf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.util.PDFTextStripper;
import org.junit.After;
import org.junit.Before;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Store;
import com.dogma.dataAccess.DBManagerUtil;

import uy.com.st.ConverterPDF.TestPdf;

/** Folio numbers stamped on an actuación (GeneradorPdf.agregarNumeroFolio), reserved folios skipped where the documentals end. */
public class FoliadoTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    Connection conn;
    /**
     * An anonymous subclass with an empty executeClass, used only to carry the hosted context into
     * agregarNumeroFolio.
     */
    ApiaAbstractClass aac = new ApiaAbstractClass() {
        protected void executeClass() {
        }
    };
    Entity exp;

    @Before
    public void expediente() throws Exception {
        conn = DBManagerUtil.getApiaConnection().getConnection();
        Store st = new Store(conn, 1001, "FORMAS_DOCUMENTALES", "admin");
        exp = Entity.create(st, "EXPEDIENTE");
        aac.hostContext(st, exp, null, null, null, null);
    }

    @After
    public void close() throws Exception {
        conn.rollback();
        conn.close();
    }

    /** Stamps a 4-page actuación after folio 10 (2 physical pages, 1 attached, 3 folios reserved); returns the last folio and each page's text. */
    int foliar(String ubicacion, Map<Integer, String> nombres, List<String> paginas) throws Exception {
        exp.getAttribute("EXP_UBICACION_EN_ACTUACION_STR").setValue(ubicacion);
        // Every page is 300 by 400 points.
        float[] p = {300, 400};
        String in = TestPdf.file(tmp.getRoot(), "in.pdf", p, p, p, p), out = new File(tmp.getRoot(), "out.pdf").getPath();
        // Four pages after folio 10 with 3 folios reserved end at folio 17, which both tests
        // expect back.
        int ultimo = new GeneradorPdfActuacionExpediente().agregarNumeroFolio(nombres, aac, in, out, 10, "2026/305900", 2, 3, 1, 1, "admin");
        try (PDDocument doc = PDDocument.load(out)) {
            PDFTextStripper s = new PDFTextStripper();
            // Setting the start and end page to the same 1-based index extracts one page's text at
            // a time.
            for (int i = 1; i <= 4; i++) {
                s.setStartPage(i);
                s.setEndPage(i);
                paginas.add(s.getText(doc));
            }
        }
        return ultimo;
    }

    static void folios(List<String> paginas, int... folios) {
        for (int i = 0; i < folios.length; i++) {
            assertTrue(paginas.get(i), paginas.get(i).contains("Folio n° " + folios[i]));
            assertTrue(paginas.get(i), paginas.get(i).contains("Expediente N°: 2026/305900"));
        }
    }

    @Test
    public void reservedFoliosAreSkippedAfterThePhysicalPagesWhenTheyGoFirst() throws Exception {
        List<String> paginas = new ArrayList<String>();
        assertEquals(17, foliar("true", Collections.singletonMap(2, "Anexo.pdf"), paginas));
        // With "true" the reserved folios come after the 2 physical pages: 11 and 12, then 13 to
        // 15 are skipped, then 16 and 17; the map key 2 puts the attachment name on the second
        // page.
        folios(paginas, 11, 12, 16, 17);
        assertTrue(paginas.get(1).contains("Anexo.pdf"));
        assertTrue(paginas.get(0).contains("ApiaDocumentum"));
    }

    @Test
    public void reservedFoliosAreSkippedAfterPhysicalAndAttachedPagesOtherwise() throws Exception {
        List<String> paginas = new ArrayList<String>();
        assertEquals(17, foliar("false", Collections.<Integer, String> emptyMap(), paginas));
        // With "false" the reserved folios come after the physical and attached pages: 11, 12 and
        // 13, then 14 to 16 are skipped, then 17.
        folios(paginas, 11, 12, 13, 17);
    }
}
