/*
 * Writes a one-page A4 PDF confirming that the document in TMP_NRO_DOC_A_FIRMAR_STR was signed,
 * naming the current user and the current moment formatted with VAL_DATE_FORMAT_1. executeClass
 * opens the file and the document, agregarInfo fills it, and executeClass then closes it.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfWriter;

import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

public class GenerarPdfPorSiFirmaONo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		
		try {
			Document doc = new Document(PageSize.A4);
			// Written to the temporary folder, as the other signing PDFs: "<login>_Firma-<document number>.pdf".
			PdfWriter.getInstance(doc, new FileOutputStream(Parameters.TMP_FILE_STORAGE + "/" + this.getCurrentUser().getLogin() + "_Firma-"
					+ this.getCurrentEntity().getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString().replaceAll(Values.EXP_NUMERO_SEPARADOR, Values.EXP_NOMBRE_SEPARADOR) + ".pdf"));
		
			// The document must be open before agregarInfo adds content, and close finishes the
			// file.
			doc.open();
			
			this.agregarInfo(doc);
			
			doc.close();
		
		}catch(Exception e){
			// Any failure, including one rethrown by agregarInfo, is only logged, so the step does
			// not fail even when the PDF was not written completely.
			LogDocumentum.error(e.getMessage(), e);
		}
	}
        
        
	private void agregarInfo(Document documento) throws BusClassException{
		
		 try{
			
			// The PDF shows the user's display name, not the login used in the file name.
			String nomPersonaQueFirmo = this.getCurrentUser().getName();
	    	Date dteFechaAct = new Date();
	    	
	    	SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
	    	String fechaAccion = sdfFormato.format(dteFechaAct);
	    	
			Font font1 = FontFactory.getFont(FontFactory.HELVETICA, 15,  Font.BOLD);
		    Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 12,  Font.BOLD);
		    Font font3 = FontFactory.getFont(FontFactory.HELVETICA, 12,  Font.NORMAL);
		    
		    // Blank paragraphs act as vertical spacing between the heading and the two label/value
		    // lines.
		    documento.add(new Paragraph(" "));
		    
		    documento.add(new Paragraph("  LA ACTUACIÓN "+ this.getCurrentEntity().getAttribute("TMP_NRO_DOC_A_FIRMAR_STR").getValueAsString() +" FUE FIRMADA.", font1));
		    
		    documento.add(new Paragraph(" "));
		    
		    documento.add(new Paragraph(" "));
		    
		    // Each line pairs a bold label phrase with its value in normal weight inside one
		    // paragraph.
		    Phrase texto1 = new Phrase("      \u2022 Usuario que firmó: ",font2);
		    Phrase texto2 = new Phrase("      \u2022 Fecha de la firma: ",font2);
		    
		    Phrase info1 = new Phrase(nomPersonaQueFirmo,font3);
		    Phrase info2 = new Phrase(fechaAccion,font3);
		    
		    Paragraph parrafo1 = new Paragraph();
		    Paragraph parrafo2 = new Paragraph();
		    
		    parrafo1.add(texto1);
		    parrafo1.add(info1);
		    
		    parrafo2.add(texto2);
		    parrafo2.add(info2);
		  
		    documento.add(new Paragraph(parrafo1));
		    documento.add(new Paragraph(" "));
		    documento.add(new Paragraph(parrafo2));
		    documento.add(new Paragraph(" "));
		    
		}catch(BusClassException e){
			throw e;
		} catch (DocumentException de) {  
	        // DocumentException from add is wrapped so that the method only declares
	        // BusClassException.
	        throw new BusClassException(de);
		}		
	}
}
