/*
 * iText page-event helper whose start-of-page and end-of-page callbacks have empty bodies, so a
 * writer that registers it draws nothing extra on any page.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class RemitoPdfPageEventHelper extends PdfPageEventHelper {

	@Override
	public void onStartPage(PdfWriter writer, Document document) {
	}

	public void onEndPage(PdfWriter writer, Document document) {
	}


}
