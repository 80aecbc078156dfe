package uy.com.st.adoc.expedientes.desglose;

import com.dogma.Parameters;
import com.dogma.busClass.BusClassException;
import com.lowagie.text.Document;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Phrase;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.File;
import java.io.FileOutputStream;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;

/**
 * Builds a copy of an actuación PDF in which each page of a given range is replaced by a notice
 * page showing who removed it and when.
 */
public class DesgloseActuacionPDF {
	public DesgloseActuacionPDF(){		
	}
	
	
	/**
	 * Método para crear el pdf de desglose a partir del pdf original.
	 * Se debe pasar como parámetros la ubicación del archivo pdf original, el número de 
	 * página inicial y final del pdf original a desglosar, el nombre de la persona que 
	 * desglosa y la fecha en que se realiza el desglose.
	 * 
	 * Se realiza una copia de todas las páginas del pdf original anteriores a las que se quieren desglosar, luego se
	 * crean las páginas del desglose a partir de un pdf intermedio y por último se copian nuevamente las últimas 
	 * páginas del pdf original posteriores a las páginas desglosadas. De esta forma se construye el pdf final con el folio
	 * desglosado.
	 * 
	 */
	public String construirPdfConDesglose(String pathArchivoEntrada, int numPagInicioDesglose, int numPagFinDesglose,String nomPersonaDesglose, String fechaAccion) throws BusClassException{
		
		Util oUtil = new Util();
		String pathArchivoSalida = "";
		FileOutputStream fosSalida = null;
		boolean terminado = false;
		
		try{
			// The same temporary file is rewritten for every removed page and deleted once the
			// output is closed.
			String pathTempArchDesglose = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + "docTempDesglose.pdf";
						
			File fIn = new File(pathArchivoEntrada);
			String tipoArchivo="";
			// The extension is taken from the last dot of the file name; a leading dot is skipped.
			// For "/tmp/act1.pdf" the extension taken is ".pdf".
			int indice = fIn.getName().lastIndexOf(".");
			if(indice > 0)
				tipoArchivo = fIn.getName().substring(indice);
			
			pathArchivoSalida = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL + fIn.getName().substring(0, fIn.getName().length() - tipoArchivo.length()) + Values.EXP_NOMBRE_SEPARADOR + Values.EXP_NOMBRE_DESGLOSE+".pdf"; 					
			
			// Page numbers passed in are 1-based positions in this document.
			PdfReader docEntrada = new PdfReader(pathArchivoEntrada);   
			int cantPagDocEntrada = docEntrada.getNumberOfPages();
			
			Document docSalida = new Document();
			fosSalida = new FileOutputStream(pathArchivoSalida);
			PdfCopy docCopiaSalida = new PdfCopy(docSalida, fosSalida);
			docSalida.open();
						
			//Cargo las hojas que no se desglosan hasta el inicio del desglose
			for (int i = 1; i < numPagInicioDesglose; i++){			
				// Copies pages 1 to inicio-1 unchanged. When inicio is 1, nothing is copied here.
				docCopiaSalida.addPage(docCopiaSalida.getImportedPage(docEntrada, i));
			}


			// Each removed page is replaced by exactly one notice page, so the output has the same
			// page count as the input. For pages 3 to 5 of 10, the output is pages 1 and 2, three
			// notices, then pages 6 to 10.
			for (int i = numPagInicioDesglose; i <= numPagFinDesglose; i++){ //Recorro las hojas a desglosar
				Document documentoDesglose = new Document(PageSize.LEGAL, 50, 50, 50, 50);
				// The notice document must be closed before it can be read back and imported.
				PdfWriter.getInstance(documentoDesglose, new FileOutputStream(pathTempArchDesglose));
				documentoDesglose.open();			
				agregarInfoDesglose(documentoDesglose, nomPersonaDesglose, fechaAccion);
				documentoDesglose.close();

				//Leo la hoja de desglose generada para insertarla en el lugar del folio desglosado
				PdfReader docDesgloseLectura = new PdfReader(pathTempArchDesglose);  
				//Cargo las hojas del desglose para visualizar            		  			 							
				docCopiaSalida.addPage(docCopiaSalida.getImportedPage(docDesgloseLectura, 1));				
			}			

			//Cargo el resto de las hojas luego del desglose
			if(numPagFinDesglose < cantPagDocEntrada){
				// Pages after fin are copied unchanged. Nothing is copied when fin is the last
				// page.
				for (int i = numPagFinDesglose+1; i <= cantPagDocEntrada; i++){
					docCopiaSalida.addPage(docCopiaSalida.getImportedPage(docEntrada, i));
				}
			}

			// Closing the output document finishes writing the file at pathArchivoSalida.
			docSalida.close();
			terminado = true;
			oUtil.borrarArchivo(pathTempArchDesglose);
	
		}catch (BusClassException e) {
			throw e;
		}catch (Exception exM) {
			throw new BusClassException(exM);
		}finally{
			if(!terminado && fosSalida != null){
				try{
					fosSalida.close();
				}catch(Exception exC){
				}
				new File(pathArchivoSalida).delete();
			}
		}
		
		return pathArchivoSalida;
	}
	
	
	/**
	 * Writes the notice page content: a title, then the user and date lines, with blank paragraphs
	 * as spacing.
	 */
	private void agregarInfoDesglose(Document documentoDesglose, String nomPersonaDesglose, String fechaAccion) throws BusClassException{

        try {
			Font font1 = FontFactory.getFont(FontFactory.HELVETICA, 15, Font.BOLD);
	   	    Font font2 = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.BOLD);
	   	    Font font3 = FontFactory.getFont(FontFactory.HELVETICA, 12, Font.NORMAL);
	   	 
			// ESTRUCTURA DE LA FRASE DE DESGLOSE
			documentoDesglose.add(new Paragraph(" "));						
			documentoDesglose.add(new Paragraph("  ESTE FOLIO HA SIDO DESGLOSADO.", font1)); 						
			documentoDesglose.add(new Paragraph(" "));
			documentoDesglose.add(new Paragraph(" "));

			Phrase texto1 = new Phrase("      \u2022 Usuario que realizó el desglose: ", font2);
			Phrase texto2 = new Phrase("      \u2022 Fecha de realización del desglose: ", font2);


			Phrase info1 = new Phrase(nomPersonaDesglose, font3);
			Phrase info2 = new Phrase(fechaAccion, font3);

			Paragraph parrafo1=new Paragraph();
			Paragraph parrafo2=new Paragraph();

			parrafo1.add(texto1);
			parrafo1.add(info1);

			parrafo2.add(texto2);
			parrafo2.add(info2);

			documentoDesglose.add(new Paragraph(parrafo1));
			documentoDesglose.add(new Paragraph(" "));
			documentoDesglose.add(new Paragraph(parrafo2));
			documentoDesglose.add(new Paragraph(" "));			
        }catch(Exception exc){
			throw new BusClassException(exc);
		} 

	}
}
