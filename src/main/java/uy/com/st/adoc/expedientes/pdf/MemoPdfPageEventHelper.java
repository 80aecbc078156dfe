package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.IOException;
import java.net.MalformedURLException;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Both page hooks are empty, so pages get no header or footer from this helper.
 */
public class MemoPdfPageEventHelper extends PdfPageEventHelper {
	
	/**
	 * Helvetica is a standard PDF font, so these need no font file on disk.
	 */
	private Font fontEtiqueta = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.NORMAL);
	private Font fontDato = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL);
	private Font fontPie = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD);
	private Font fontChicaEncabezado = FontFactory.getFont(FontFactory.HELVETICA, 8, Font.BOLD);
	private Font fontMedianaEncabezado = FontFactory.getFont(FontFactory.HELVETICA, 10, Font.NORMAL);
	private Font fontGrandeEncabezado = FontFactory.getFont(FontFactory.HELVETICA, 15, Font.BOLD | Font.ITALIC);

	/**
	 * Obtiene el logo del cabezal.
	 * 	
	 * @return {@link Image} Imagen correspondiente al logo, o null si no se puede cargar.
	 */
	private Image getLogoBCU() {
		try {		
			// The image is read again on every call. The path is plain concatenation, so APP_PATH
			// must end with a separator unless IMAGEN_CABEZAL starts with one. Every load failure
			// yields null, which callers must check.
			return Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_CABEZAL);
		} catch (BadElementException bee) {
			return null;
		} catch (MalformedURLException mue) {
			return null;
		} catch (IOException ioe) {
			return null;
		}			
	}

	/**
	 * Metodo que se ejecuta al comenzar una pagina.
	 * 
	 * @param writer Escritor del pdf.
	 * @param document Documento pdf.
	 */
	public void onStartPage(PdfWriter writer, Document document) 
	{				
	}

	/**
	 * Metodo que se ejecuta al terminar una pagina.
	 * 
	 * @param writer Escritor del pdf.
	 * @param document Documento pdf.
	 */
	public void onEndPage(PdfWriter writer, Document document) 
	{		
	}

	private void agregarEncabezado(Document documento, PdfWriter writer) 
	{
	}

}
