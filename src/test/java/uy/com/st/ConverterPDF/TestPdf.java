/*
 * Writes small PDFs with OpenPDF, one page per {width, height} pair with a short paragraph on
 * each, and reads back each page's size rounded to whole points. file() saves the bytes under a
 * folder and returns the path, which the PDF tests pass to the code under test.
 */
package uy.com.st.ConverterPDF;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.List;

import com.lowagie.text.Document;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

/** Test data: small PDFs of given page sizes, and the page sizes of a PDF. */
public class TestPdf {

    /** PDF bytes, one page per {width, height}. */
    public static byte[] pdf(float[]... pages) throws Exception {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // The first pair sizes the document, so at least one pair is required.
        Document doc = new Document(new Rectangle(pages[0][0], pages[0][1]));
        PdfWriter.getInstance(doc, out);
        doc.open();
        for (int i = 0; i < pages.length; i++) {
            if (i > 0) {
                // setPageSize only affects the next page, so it must come before newPage.
                doc.setPageSize(new Rectangle(pages[i][0], pages[i][1]));
                doc.newPage();
            }
            // Each page gets text because an empty page is not written and would not count.
            doc.add(new Paragraph("p" + i));
        }
        doc.close();
        return out.toByteArray();
    }

    public static String file(File dir, String name, float[]... pages) throws Exception {
        File f = new File(dir, name);
        Files.write(f.toPath(), pdf(pages));
        return f.getPath();
    }

    /** "WxH" of each page, e.g. [200x300, 400x250]. */
    public static List<String> sizes(PdfReader r) {
        List<String> s = new ArrayList<String>();
        for (int i = 1; i <= r.getNumberOfPages(); i++) {
            // Sizes are floats, and rounding gives integer strings such as 200x300.
            s.add(Math.round(r.getPageSize(i).getWidth()) + "x" + Math.round(r.getPageSize(i).getHeight()));
        }
        return s;
    }
}
