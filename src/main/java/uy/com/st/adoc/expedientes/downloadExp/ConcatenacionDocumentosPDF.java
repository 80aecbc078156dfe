/*
 * Merges PDFs held in memory into one, page by page in list order, using the size of the first
 * PDF's first page for the document.
 */
package uy.com.st.adoc.expedientes.downloadExp;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;

/**
 * Une en un solo PDF, en el orden dado, los PDF que se reciben en memoria.
 */
public class ConcatenacionDocumentosPDF {

	public static ByteArrayOutputStream concatPdfByteArrays(ArrayList<byte[]> pdfs) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		Document document = null;
		PdfCopy copy = null;
		for (byte[] pdf : pdfs) {
			PdfReader reader = new PdfReader(pdf);
			// The document is opened from the first PDF, so an empty list returns an empty stream
			// with no PDF written to it.
			if (document == null) {
				document = new Document(reader.getPageSizeWithRotation(1));
				copy = new PdfCopy(document, out);
				document.open();
			}
			// PDF pages are numbered from 1.
			for (int i = 1; i <= reader.getNumberOfPages(); i++) {
				copy.addPage(copy.getImportedPage(reader, i));
			}
			// Releases what the copy keeps for this reader once all its pages are added.
			copy.freeReader(reader);
		}
		if (document != null) {
			document.close();
		}
		return out;
	}
}
