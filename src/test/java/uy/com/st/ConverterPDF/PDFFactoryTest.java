/*
 * Checks PDF joining and stamping through PDFFactory and PdfBookmarks, on small PDFs that TestPdf
 * writes into a temporary folder. Results are read back with PdfReader for page sizes and
 * XObjects, and with PDFBox for the outline. The formatted mode depends on the static
 * ConfigurationManager.PARAM_ROTAR_HOJA_HORIZONTAL_PDF, which one test overwrites. An @After
 * method resets it for the tests that follow. Refusals are checked by their exact
 * BusClassException messages.
 */
package uy.com.st.ConverterPDF;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.fail;
import static uy.com.st.ConverterPDF.TestPdf.file;
import static uy.com.st.ConverterPDF.TestPdf.sizes;

import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.apache.pdfbox.pdmodel.PDDocument;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.destination.PDPageDestination;
import org.apache.pdfbox.pdmodel.interactive.documentnavigation.outline.PDOutlineItem;
import org.junit.After;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import com.dogma.busClass.BusClassException;
import com.lowagie.text.pdf.PdfDictionary;
import com.lowagie.text.pdf.PdfName;
import com.lowagie.text.pdf.PdfReader;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;

/** Joining an expediente's PDFs (PDFFactory.concatPdf, PdfBookmarks) and the validation barcode. */
public class PDFFactoryTest {

    /**
     * A fresh folder per test, deleted afterwards, so output names like out.pdf can repeat across
     * tests.
     */
    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    /**
     * A portrait page is 200 wide by 300 high; the landscape page is the same page turned.
     */
    static final float[] PORTRAIT = {200, 300}, LANDSCAPE = {300, 200};

    /**
     * The field is static and shared by every test in the JVM, so the literal "true"/"false" set
     * below must not leak into later tests.
     */
    @After
    public void settingFromTheDatabaseAgain() {
        ConfigurationManager.PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "AD_PRMT_ROTAR_HOJA_HORIZONTAL_PDF";
    }

    /**
     * concatPdf takes its input paths as an ArrayList of objects.
     */
    ArrayList<Object> list(Object... paths) {
        return new ArrayList<Object>(Arrays.asList(paths));
    }

    @Test
    public void plainConcatCopiesEveryPageInOrderWithItsOwnSizeAndNoBookmarks() throws Exception {
        File d = tmp.getRoot();
        String out = new File(d, "out.pdf").getPath();
        // b.pdf has two pages of different sizes, and each keeps its own size. With these plain
        // file names no outline is written.
        new PDFFactory().concatPdf(list(file(d, "a.pdf", PORTRAIT), file(d, "b.pdf", new float[] {400, 250}, new float[] {300, 500})), out, false, 1, 1001, "2026-1-1-305900");
        assertEquals(Arrays.asList("200x300", "400x250", "300x500"), sizes(new PdfReader(out)));
        try (PDDocument doc = PDDocument.load(out)) {
            assertNull(doc.getDocumentCatalog().getDocumentOutline());
        }
    }

    @Test
    public void coverFirstGivesOneBookmarkPerFileAtItsFirstPage() throws Exception {
        File d = tmp.getRoot();
        String nro = "2026-1-1-305900", out = new File(d, "Foliado-" + nro + ".pdf").getPath();
        // The cover, a two-page actuación and the summary together make four pages.
        new PDFFactory().concatPdf(list(file(d, "Caratula-" + nro + ".pdf", PORTRAIT), file(d, "Actuacion-1-" + nro + ".pdf", PORTRAIT, PORTRAIT),
                file(d, "ResumenClasificacion-" + nro + ".pdf", PORTRAIT)), out, false, 1, 1001, nro);
        try (PDDocument doc = PDDocument.load(out)) {
            PDOutlineItem root = doc.getDocumentCatalog().getDocumentOutline().getFirstChild();
            assertEquals("Expediente n° " + nro, root.getTitle());
            List<String> marks = new ArrayList<String>();
            for (PDOutlineItem i = root.getFirstChild(); i != null; i = i.getNextSibling()) {
                // Each bookmark is recorded as title@page index, where the page is found in the
                // document's page list.
                marks.add(i.getTitle() + "@" + doc.getDocumentCatalog().getAllPages().indexOf(((PDPageDestination) i.getDestination()).getPage()));
            }
            // The summary's bookmark lands on index 3 because the actuación occupies pages 1 and
            // 2. The actuación's bookmark has no title here.
            assertEquals(Arrays.asList("Carátula@0", "null@1", "Resumen de clasificaciones@3"), marks);
        }
    }

    @Test
    public void bookmarksAreRefusedForAFileThatIsNotAPdf() throws Exception {
        // newFile creates an empty file, which cannot be opened as a PDF.
        File bad = tmp.newFile("Foliado.pdf");
        try {
            new PdfBookmarks().createBookmarks(bad.getPath(), list("Caratula-2026-1-1-305900.pdf"), new ArrayList<Integer>(Arrays.asList(0)), 1, 1001, "2026-1-1-305900");
            fail("bookmarks added to an empty file");
        } catch (BusClassException e) {
            assertEquals("No se pudo abrir el documento para agregarle los marcadores.", e.getMessage());
        }
    }

    @Test
    public void formattedConcatDrawsEachPageOnAPage100HigherAndTurnsLandscapeOnlyWhenConfigured() throws Exception {
        File d = tmp.getRoot();
        String in = file(d, "a.pdf", PORTRAIT, LANDSCAPE), out = new File(d, "out.pdf").getPath();
        ConfigurationManager.PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "false";
        new PDFFactory().concatPdf(list(in), out, true, 1, 1001, "2026-1-1-305900");
        // Formatting adds 100 to the height: 200x300 becomes 200x400. Without rotation, the
        // landscape 300x200 becomes 300x300.
        assertEquals(Arrays.asList("200x400", "300x300"), sizes(new PdfReader(out)));
        ConfigurationManager.PARAM_ROTAR_HOJA_HORIZONTAL_PDF = "true";
        new PDFFactory().concatPdf(list(in), out, true, 1, 1001, "2026-1-1-305900");
        // With rotation on, the landscape page is turned to 200x300 first, so it also ends as
        // 200x400.
        assertEquals(Arrays.asList("200x400", "200x400"), sizes(new PdfReader(out)));
    }

    @Test
    public void aFileThatIsNotAPdfIsRefusedInBothModes() throws Exception {
        File bad = tmp.newFile("Actuacion-1.pdf");
        // Plain text bytes must be refused with the same message whether or not formatting is on.
        Files.write(bad.toPath(), "no es un pdf".getBytes());
        for (boolean formatear : new boolean[] {false, true}) {
            try {
                new PDFFactory().concatPdf(list(bad.getPath()), new File(tmp.getRoot(), "out.pdf").getPath(), formatear, 1, 1001, "2026-1-1-305900");
                fail("concatenated a file that is not a PDF");
            } catch (BusClassException e) {
                assertEquals("No se pudo abrir el archivo PDF.", e.getMessage());
            }
        }
    }

    @Test
    public void validationBarcodeIsStampedOnTheLastPageOnly() throws Exception {
        String in = file(tmp.getRoot(), "Actuacion-1-2026-1-1-305900.pdf", PORTRAIT, PORTRAIT);
        // The result is a new file beside the input, whose name ends in _tempprev.pdf.
        String out = new PDFFactory().agregarBarcodeAArchivo("2026-1-1-305900", in, 1001, 1, "http://localhost/v?", "http://localhost/v?param=x");
        assertEquals(in.replace(".pdf", "_tempprev.pdf"), out);
        PdfReader r = new PdfReader(out);
        assertEquals(2, r.getNumberOfPages());
        // Page 1 has no XObject entry at all. Page 2 has exactly one, the barcode image, and no
        // .jpg file of the image is left behind.
        assertNull(xObjects(r, 1));
        assertEquals(1, xObjects(r, 2).size());
        assertFalse(new File(out.replace("pdf", "jpg")).exists());
    }

    /**
     * Resolves the page's /Resources, then its /XObject dictionary. The result is null when the
     * page has none, which the barcode test relies on.
     */
    static PdfDictionary xObjects(PdfReader r, int page) {
        return (PdfDictionary) PdfReader.getPdfObject(((PdfDictionary) PdfReader.getPdfObject(r.getPageN(page).get(PdfName.RESOURCES))).get(PdfName.XOBJECT));
    }
}
