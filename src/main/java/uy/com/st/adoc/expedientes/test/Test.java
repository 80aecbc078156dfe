/*
 * Stamps file markings onto every page of a PDF with iText. Each page gets a header line with the
 * file number beside it and a footer line with a running folio number. agregarNumeroFolio reads
 * the input, writes a stamped copy to the output path and picks coordinates per page, switching to
 * a wider layout on landscape pages. agregarNumeroFolio2 is a static variant that takes its font
 * from the caller and always uses the portrait coordinates. Both return the last folio number
 * used, so a caller can pass it back in to keep numbering across several documents.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.BusClassException;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.FileOutputStream;
import java.io.IOException;

import uy.com.st.adoc.log.LogDocumentum;

public class Test {
	
	public static void main(String args[]){
		try {
			String s = "apia";
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}

	public void insertHeaderPDF () {
	}

 	/**
 	 * Numbers folios consecutively from pUltimoNroFolio + 1. With pUltimoNroFolio 9 and a 3-page
 	 * input, the pages get 10, 11 and 12, and 12 is returned. On IOException or DocumentException
 	 * the error is logged and the counter is returned as far as it had advanced.
 	 */
 	public int agregarNumeroFolio(
	            String nombrePdfEntrada,
	            String nombrePdfSalida,
	            int pUltimoNroFolio,
	            String pNroExpediente) throws BusClassException{

	    try {

	        PdfReader reader = new PdfReader(nombrePdfEntrada);

	        PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(nombrePdfSalida));

	        // This font is used for the folio number. The header uses Times-BoldItalic, created
	        // inside the loop.
	        BaseFont bf = BaseFont.createFont("Times-Bold", "Cp1252", false);

	        // limite del recorrido: cantidad de paginas del pdf + 1
	        int total = reader.getNumberOfPages() + 1;

	        String strNroFolio = null;

	        // iText numbers pages from 1, so i runs from 1 to the page count inclusive.
	        for (int i = 1; i < total; i++) {

	            // The counter is incremented before use, so the first page gets the value after
	            // pUltimoNroFolio.
	            pUltimoNroFolio++;
	            strNroFolio = String.valueOf(pUltimoNroFolio);

	            // text over the existing page
	            PdfContentByte over = stamper.getOverContent(i);

	            BaseFont bfAnotacion = BaseFont.createFont("Times-BoldItalic", "Cp1252", false);

	            Rectangle oRectangle = reader.getPageSize(i);

	            // A page is treated as landscape when its top is below its right edge. For
	            // example, a page 842 wide and 595 high has top 595 < right 842, so the landscape
	            // values below replace these defaults.
	            float top = oRectangle.top();
	            float right = oRectangle.right();

	            float fltMargenSupDesdeX = 27;
	            float fltMargenSupDesdeY = 808;
	            float fltMargenSupHastaX = 567;
	            float fltMargenSupHastaY = 808;

	            float fltMargenInfDesdeX = 27;
	            float fltMargenInfDesdeY = 25;
	            float fltMargenInfHastaX = 567;
	            float fltMargenInfHastaY = 25;

	            float fltTextoEncX = 452;
	            float fltTextoEncY = 810;

	            float fltTextoFolioX = 502;
	            float fltTextoFolioY = 14;

	            // pagina apaisada
	            if (top < right){
	                fltMargenSupDesdeX = 27;
	                fltMargenSupDesdeY = 570;
	                fltMargenSupHastaX = 808;
	                fltMargenSupHastaY = 570;

	                fltMargenInfDesdeX = 27;
	                fltMargenInfDesdeY = 25;
	                fltMargenInfHastaX = 808;
	                fltMargenInfHastaY = 25;

	                fltTextoEncX = 693;
	                fltTextoEncY = 572;

	                fltTextoFolioX = 743;
	                fltTextoFolioY = 14;
	            }

	            // texto al lado de la linea superior
	            over.beginText();
	            over.setFontAndSize(bfAnotacion, 10);
	            over.setTextMatrix(fltTextoEncX, fltTextoEncY);
	            over.showText("Expediente N°: " + pNroExpediente);
	            over.endText();

	            // linea superior
	            over.setLineWidth(1f);
	            over.moveTo(fltMargenSupDesdeX, fltMargenSupDesdeY);
	            over.lineTo(fltMargenSupHastaX, fltMargenSupHastaY);
	            over.stroke();

	            // numero de folio
	            over.beginText();
	            over.setFontAndSize(bf, 12);

	            // The folio text starts 5 units further left for each extra digit, capped at 15.
	            // Folio 7 starts at x 502, 42 at 497, 123 at 492, and any folio of 4 or more
	            // digits at 487. In landscape the starts are 743, 738, 733 and 728.
	            if (strNroFolio.length() == 1){
	                over.setTextMatrix(fltTextoFolioX , fltTextoFolioY);
	            }else if (strNroFolio.length() == 2){
	                over.setTextMatrix(fltTextoFolioX - 5, fltTextoFolioY);
	            }else if (strNroFolio.length() == 3){
	                over.setTextMatrix(fltTextoFolioX - 10, fltTextoFolioY);
	            }else{
	                over.setTextMatrix(fltTextoFolioX - 15, fltTextoFolioY);
	            }
	            over.showText("FOLIO N° " + strNroFolio);
	            over.endText();

	            // linea inferior
	            over.setLineWidth(1f);
	            over.moveTo(fltMargenInfDesdeX, fltMargenInfDesdeY);
	            over.lineTo(fltMargenInfHastaX, fltMargenInfHastaY);
	            over.stroke();
	        }

	        // Closing the stamper is what writes the stamped pages to the output file.
	        stamper.close();

	        return pUltimoNroFolio;

	    } catch (IOException e) {
	        LogDocumentum.error(e.getMessage(), e);
	    }catch (DocumentException e) {
	        LogDocumentum.error(e.getMessage(), e);
	    }

	    return pUltimoNroFolio;
	}

 	/**
 	 * Follows the same numbering and return rules as agregarNumeroFolio. The caller's font is used
 	 * at size 12 for both the header and the folio number. Coordinates are always the portrait
 	 * ones, whatever the page size.
 	 */
 	public static int agregarNumeroFolio2(
            String nombrePdfEntrada,
            String nombrePdfSalida,
            int pUltimoNroFolio,
            String pNroExpediente,
            boolean pEsConfidencial,
            BaseFont bf) throws BusClassException{

        try {

            PdfReader reader = new PdfReader(nombrePdfEntrada);

            PdfStamper stamper = new PdfStamper(reader, new FileOutputStream(nombrePdfSalida));

            // limite del recorrido: cantidad de paginas del pdf + 1
            int total = reader.getNumberOfPages() + 1;

            String strNroFolio = null;

            for (int i = 1; i < total; i++) {

                pUltimoNroFolio++;
                strNroFolio = String.valueOf(pUltimoNroFolio);

                // text over the existing page
                PdfContentByte over = stamper.getOverContent(i);


                // texto al lado de la linea superior
                over.beginText();
                over.setFontAndSize(bf, 12);
                float fltTextoEncX = 452;
                float fltTextoEncY = 810;
                over.setTextMatrix(fltTextoEncX, fltTextoEncY);
                over.showText("Expediente N°: " + pNroExpediente);
                over.endText();

                // linea superior
                over.setLineWidth(1f);
                float fltMargenSupDesdeX = 27;
                float fltMargenSupDesdeY = 808;
                float fltMargenSupHastaX = 567;
                float fltMargenSupHastaY = 808;
                over.moveTo(fltMargenSupDesdeX, fltMargenSupDesdeY);
                over.lineTo(fltMargenSupHastaX, fltMargenSupHastaY);
                over.stroke();

                // numero de folio
                over.beginText();
                over.setFontAndSize(bf, 12);

                float fltTextoFolioX = 502;
                float fltTextoFolioY = 14;
                // Uses the same digit-based left shift as agregarNumeroFolio: folio 99 starts at x
                // 497 and folio 1000 at 487.
                if (strNroFolio.length() == 1){
                    over.setTextMatrix(fltTextoFolioX , fltTextoFolioY);
                }else if (strNroFolio.length() == 2){
                    over.setTextMatrix(fltTextoFolioX - 5, fltTextoFolioY);
                }else if (strNroFolio.length() == 3){
                    over.setTextMatrix(fltTextoFolioX - 10, fltTextoFolioY);
                }else{
                    over.setTextMatrix(fltTextoFolioX - 15, fltTextoFolioY);
                }
                over.showText("FOLIO N° " + strNroFolio);
                over.endText();

                // linea inferior
                over.setLineWidth(1f);
                float fltMargenInfDesdeX = 27;
                float fltMargenInfDesdeY = 25;
                float fltMargenInfHastaX = 567;
                float fltMargenInfHastaY = 25;
                over.moveTo(fltMargenInfDesdeX, fltMargenInfDesdeY);
                over.lineTo(fltMargenInfHastaX, fltMargenInfHastaY);
                over.stroke();
            }

            stamper.close();

            return pUltimoNroFolio;

        } catch (IOException e) {
            LogDocumentum.error(e.getMessage(), e);
        }catch (DocumentException e) {
            LogDocumentum.error(e.getMessage(), e);
        }

        return pUltimoNroFolio;
    }


}
