/*
 * Page event handler whose start-page and end-page callbacks are both empty, leaving every page
 * untouched by page events.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

public class CaratulaPdfPageEventHelper extends PdfPageEventHelper {	
	
	@Override
	public void onStartPage(PdfWriter writer, Document document) {
		
	}
	
	@Override
	public void onEndPage(PdfWriter writer, Document document) {
		
	}
	
}
