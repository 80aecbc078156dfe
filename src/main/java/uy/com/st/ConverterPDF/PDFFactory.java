/*
 * Builds PDFs from lists of source files, merges PDFs into one file, and stamps a barcode on a
 * PDF's last page, using iText (com.lowagie) for the PDF work. convertirAPDF renders "st", "html"
 * and "htm" files itself with JTidy and ITextRenderer, writing the source path plus ".pdf". It
 * hands every other file to ConvertToPDF, with the route chosen from the use-WebPDF setting.
 * concatPdf either copies pages unchanged with PdfCopy or redraws each page as an image on a
 * taller page, recording each input's starting page index for PdfBookmarks. getFileToByte is the
 * reader ConvertToPDF uses to load a whole file. Failures surface as BusClassException with
 * localized MensajeDAO messages.
 */
package uy.com.st.ConverterPDF;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfCopy;
import com.lowagie.text.pdf.PdfImportedPage;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdf;
import uy.com.st.adoc.expedientes.pdf.GeneradorPdfActuacionExpediente;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PDFFactory {

	/**
	 * Each element must be a String path. HTML-like files get their own output beside the source,
	 * while every other file is given pOutput as its target.
	 */
	public void convertirAPDF(ArrayList<Object> pArrFilePath, String pOutput, ApiaAbstractClass aac) throws BusClassException{

		
		int intCantArchivos = pArrFilePath.size();
		ArrayList input = pArrFilePath;
		Iterator ite = input.iterator();
		
		try {
			
			intCantArchivos = 0;
			while (ite.hasNext()) {
			    String  strPath = (String) ite.next();
			    
			    // Here only "st" (not "st2") is treated as HTML.
			    String tipoArchivo = strPath.substring(strPath.lastIndexOf(".") + 1);

			    if (tipoArchivo.equals("st")) {
			    	tipoArchivo = "html";
				}			    
			    
				if (tipoArchivo.equals("html") || tipoArchivo.equals("htm")) {
					
					org.w3c.tidy.Tidy tidy = new org.w3c.tidy.Tidy();
					// The HTML files are written in the platform charset (FileWriter).
					tidy.setInputEncoding(java.nio.charset.Charset.defaultCharset().name());

					// The inner finally closes this stream even if parsing or rendering throws.
					InputStream is = new BufferedInputStream(new FileInputStream(strPath));

					try {
					org.w3c.dom.Document doc = tidy.parseDOM(is, null);

					org.xhtmlrenderer.pdf.ITextRenderer renderer = new org.xhtmlrenderer.pdf.ITextRenderer();

					renderer.setDocument(doc, null);
					renderer.layout();
					// The output is the source path with ".pdf" appended, e.g. "acta.html" gives
					// "acta.html.pdf"; pOutput is ignored for these files.
					OutputStream os = new BufferedOutputStream(new FileOutputStream (strPath + ".pdf"));
					try {
						renderer.createPDF(os);
					} finally {
						os.close();
					}
					} finally {
						is.close();
					}
					
					intCantArchivos = intCantArchivos + 1;

				} else {

					// The web service (DOCUMENTUM) is used only when the setting equals "true",
					// ignoring case; any other value selects JOD_LIBRARY, and a null setting
					// throws NullPointerException, which becomes the generic message.
					Integer metodoConversion = ConversionMethodOptions.DOCUMENTUM; 
					String useWebPdf = ConfigurationManager.getUseWebPDF(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
					if (!useWebPdf.equalsIgnoreCase("true")){
						metodoConversion = ConversionMethodOptions.JOD_LIBRARY;
					}					
					
					
					ConvertToPDF.convertirAPDF (strPath, pOutput, metodoConversion, aac);
					intCantArchivos = intCantArchivos + 1;
					
				}				
				
			}
			
		} catch (BusClassException bce){
			// A BusClassException from ConvertToPDF keeps its own message; any other exception is
			// replaced by a generic one, and its cause is dropped.
			throw bce;
		} catch (Exception ex) {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_GENERIC", aac));
		}
		
	}

	/**
	 * Same flow as the overload above, but with explicit ids and no file counter.
	 */
	public void convertirAPDF(ArrayList<String> pArrFilePath, String pOutput, int envId, int langId) throws BusClassException{

		
		ArrayList input = pArrFilePath;
		Iterator ite = input.iterator();
		
		try {
			
			
			while (ite.hasNext()) {
			    String  strPath = (String) ite.next();
			    
			    String tipoArchivo = strPath.substring(strPath.lastIndexOf(".") + 1);

			    if (tipoArchivo.equals("st")) {
			    	tipoArchivo = "html";
				}			    
			    
				if (tipoArchivo.equals("html") || tipoArchivo.equals("htm")) {
					
					org.w3c.tidy.Tidy tidy = new org.w3c.tidy.Tidy();
					tidy.setInputEncoding(java.nio.charset.Charset.defaultCharset().name());

					InputStream is = new BufferedInputStream(new FileInputStream(strPath));

					try {
					org.w3c.dom.Document doc = tidy.parseDOM(is, null);

					org.xhtmlrenderer.pdf.ITextRenderer renderer = new org.xhtmlrenderer.pdf.ITextRenderer();

					renderer.setDocument(doc, null);
					renderer.layout();
					OutputStream os = new BufferedOutputStream(new FileOutputStream (strPath + ".pdf"));
					try {
						renderer.createPDF(os);
					} finally {
						os.close();
					}
					} finally {
						is.close();
					}
					

				} else {

					Integer metodoConversion = ConversionMethodOptions.DOCUMENTUM; 
					String useWebPdf = ConfigurationManager.getUseWebPDF(envId, langId, false);
					if (!useWebPdf.equalsIgnoreCase("true")){
						metodoConversion = ConversionMethodOptions.JOD_LIBRARY;
					}					
					
					
					ConvertToPDF.convertirAPDF (strPath, pOutput, metodoConversion, envId, langId);
					
					
				}				
				
			}
			
		} catch (BusClassException bce){
			throw bce;
		} catch (Exception ex) {
			// This MensajeDAO overload takes langId before envId.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_GENERIC", langId, envId));
		}
		
	}

	/**
	 * Copies the file into memory one byte at a time. Any failure is rethrown as a plain Exception
	 * carrying only the message, and the stream is closed in finally.
	 */
	public byte[] getFileToByte(String archivo) throws Exception{
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(archivo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b;
			while ((b = fis.read()) != -1)
				baos.write(b);
			return baos.toByteArray();
		} catch (Exception e) {
			throw new Exception(e.getMessage());
		} finally {
			if (fis != null) {
				fis.close();
			}
		}
	}
	
	/**
	 * arr holds PDF paths as Strings. A null or empty list only prints to stderr and writes
	 * nothing. With formatear, each page is redrawn as an image; without it, pages are copied as
	 * they are.
	 */
	public void concatPdf(ArrayList<Object> arr, String outFile, boolean formatear, int langId, int envId, String nroExpediente)throws BusClassException {

		if (arr == null) {
			System.err.println("arguments: ArrayList<String> arr, destfile");
		} else if (arr.size() == 0) {
			System.err
					.println("ArrayList<String> arr debe tener al menos un elemento.");
		} else {
			Document document = null;

			try {

				PdfReader reader;
				int n;
				int f = 0;
				int pageOffset = 0;
				ArrayList master = new ArrayList();
				PdfCopy writerConcat = null;
				PdfWriter writerFormat = null;
				PdfContentByte directcontent = null;
				
				// Holds, for each input, the number of pages before it, e.g. inputs of 3 and 5
				// pages give [0, 3]; PdfBookmarks uses it.
				ArrayList<Integer> bookmarks = new ArrayList<Integer>();
				Integer bookmark = 0;
				Util util = new Util();

				// Read once; it decides whether landscape pages are turned upright in formatted
				// mode.
				boolean rotarHojaPDF = ConfigurationManager.rotarHojaHorizontalPDF(envId, langId, false);
				LogDocumentum.debug("Rotar: "+rotarHojaPDF);
				
				boolean roto = false;
				
				if (formatear){
					for (f = 0; f < arr.size(); f++) {
						
						reader = null;

						// Added before the file is opened, so the index of each entry matches its
						// position in arr.
						bookmarks.add(bookmark);
						
						try {
							// A file that cannot be opened stops the whole merge with the
							// open-file message.
							reader = new PdfReader((String) arr.get(f));
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(),exc);
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_ABRIR_ARCHIVO_PDF", langId, envId));
						}
						
						try {
							
							// we retrieve the total number of pages
							reader.consolidateNamedDestinations();
							n = reader.getNumberOfPages();
							
							pageOffset += n;

							// This rectangle only sizes the document when it is created; every
							// page then sets its own size below.
							Rectangle rectangle = HelperPDF.getRectangle(langId, envId);
							
							// step 2: we create a writer that listens to the document
							if (f == 0) {
								// The document and writer are created for the first file only, and
								// later files draw into them.
								document = new Document(rectangle);
								writerFormat = PdfWriter.getInstance(document, new FileOutputStream(outFile));
								document.open();
								directcontent = writerFormat.getDirectContent();
							}
							
							// step 4: we add content
							PdfImportedPage page;
							Image image;
							
							int i = 0;
							while (i < n) {
								i++;

								float widthImage = reader.getPageSizeWithRotation(i).getWidth();
								float heightImage = reader.getPageSizeWithRotation(i).getHeight();
							
								// Portrait pages keep their width and gain 100 points of height,
								// e.g. 595x842 becomes 595x942. Landscape pages do the same unless
								// rotarHojaPDF is set, in which case the sides swap, e.g. 842x595
								// becomes 595x942.
								if (heightImage >= widthImage){
									document.setPageSize(new Rectangle(widthImage, heightImage+100));
				            	} else {
				            		
					            		if (!rotarHojaPDF){
					            			document.setPageSize(new Rectangle(widthImage, heightImage+100));	
					            		} else {
					            			document.setPageSize(new Rectangle(heightImage, widthImage+100));		            				
					            		}			    			
				            	}			    			
				            	
								// The size set above applies to the page started here.
								document.newPage();
								page = writerFormat.getImportedPage(reader, i);
								image = Image.getInstance(page);

								// The image is turned by minus the page's rotation so its content
								// stands upright; a landscape page being turned loses another 90,
								// e.g. rotation 0 gives setRotationDegrees(90).
								int rotacionInicial = reader.getPageRotation(i);
							
								// Las hojas horizontales se giran a vertical si así está configurado
								if ((heightImage < widthImage) && rotarHojaPDF){
									rotacionInicial = rotacionInicial - 90;
				            	}
								
								image.setRotationDegrees(-rotacionInicial);
								
								// Placing the image 50 points up on a page 100 points taller
								// leaves a 50-point band above and below an unturned page.
								image.setAbsolutePosition(0, 50);
								
								directcontent.addImage(image);
					
							}
							// Releases this reader's data from the writer once its pages are
							// drawn.
							writerFormat.freeReader(reader);
							
							bookmark += n;
							
						} catch (IllegalArgumentException exc) {
							// An IllegalArgumentException gets the concat message. Other
							// exceptions are rethrown and become the generic message in the outer
							// catch.
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONCAT_ARCHIVO", langId, envId));
						}catch (Exception exc) {
							throw exc;
						} 
						
						
					} //end of for loop
					
					
				}else{
					
					for (f = 0; f < arr.size(); f++) {
						
						reader = null;

						bookmarks.add(bookmark);
						
						try {
							reader = new PdfReader((String) arr.get(f));
						} catch (Exception exc) {
							LogDocumentum.error(exc.getMessage(),exc);
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_ABRIR_ARCHIVO_PDF", langId, envId));
						}
						
						try {
							
							// we retrieve the total number of pages
							reader.consolidateNamedDestinations();
							n = reader.getNumberOfPages();
							
							pageOffset += n;

							// step 2: we create a writer that listens to the document
							if (f == 0) {
								// step 1: creation of a document-object
								document = new Document(reader.getPageSizeWithRotation(1));
								
								writerConcat = new PdfCopy(document, new FileOutputStream(outFile));
								document.open();
							}
							
							// step 4: we add content
							PdfImportedPage page;
							int i = 0;
							while (i < n) {
								i++;
								// iText pages are numbered from 1, so i is incremented before use.
								page = writerConcat.getImportedPage(reader, i);
								writerConcat.addPage(page);
							}
							
							writerConcat.freeReader(reader);
							
							bookmark += n;
							
						} catch (IllegalArgumentException exc) {
							LogDocumentum.panic(exc.getMessage(),exc);
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONCAT_ARCHIVO", langId, envId));
						}catch (Exception exc) {
							LogDocumentum.panic(exc.getMessage(),exc);
							throw exc;
						} 
						
						
					} //end of for loop
					
					
	                // step 5: we create the new bookmarks
	                if (!master.isEmpty())
	                    writerConcat.setOutlines(master);
					
				}
				// step 5: we close the document
				document.close();
			
				// Bookmarks are added only when the first file name contains "Caratula-" and ends
				// with nroExpediente+".pdf", and the number has no "/", e.g. "123" with
				// "Caratula-123.pdf".
				if (util.getNombreArchivo((String) arr.get(0)).contains("Caratula-") && util.getNombreArchivo((String) arr.get(0)).endsWith(nroExpediente+".pdf") && !nroExpediente.contains("/")) {
					PdfBookmarks bookmarks_o = new PdfBookmarks();
					bookmarks_o.createBookmarks(outFile, arr, bookmarks, langId, envId, nroExpediente);
				}

			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			} catch (Exception e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_GENERANDO_CONCAT_GENERIC", langId, envId));
			} finally {
				cerrarDocumento(document);
			}
			
		}
	}
	
	   	
	/**
	 * Logs close failures instead of throwing, so calling it from finally cannot hide the
	 * exception already in flight.
	 */
	private void cerrarDocumento(Document document) {
		try {
			if (document != null && document.isOpen()) {
				document.close();
			}
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
	}

	/**
	 * Draws every page of "sample.pdf" as an image into A4 pages of "solution1.pdf", with "TEST"
	 * written near each page's bottom.
	 */
	private void shrink() throws DocumentException, FileNotFoundException, IOException{
		
		PdfReader reader = new PdfReader("sample.pdf");
        int n = reader.getNumberOfPages();
        Document document = new Document(PageSize.A4);
        PdfWriter writer = PdfWriter.getInstance(document,
                new FileOutputStream("solution1.pdf"));
        document.open();
    	// Get the initial draw cursor
        PdfContentByte directcontent = writer.getDirectContent();
        
        BaseFont font = BaseFont.createFont(BaseFont.HELVETICA, BaseFont.CP1252, BaseFont.NOT_EMBEDDED);
        
        for (int i = 1; i <= n; i++) {
        	// Extract the page
            PdfImportedPage page = writer.getImportedPage(reader, i);
            Image image = Image.getInstance(page);
            
            // Resize the image to fit
            image.scaleAbsolute(PageSize.A4.width() -72, PageSize.A4.height() -72);
            image.setAbsolutePosition(36, 36);
            directcontent.addImage(image);
            
            directcontent.beginText();
    		  directcontent.setFontAndSize(font,12f);
    		  directcontent.showTextAligned(Element.ALIGN_LEFT ,"TEST", 36f, 18f, 0.0f);
    		directcontent.endText();
            
            // Create a new page
            document.newPage();
        }
        document.close();
	}

	
	/**
	 * Returns the path of a stamped copy, with ".pdf" replaced by "_tempprev.pdf". Errors are
	 * logged, not thrown, so the caller gets that name even when the copy was not fully written.
	 */
	public String agregarBarcodeAArchivo(String nroExpediente, String pathArchivo, int envId, int langId, String urlValidacion, String codigo){
		
		String nombrePdfSalida = pathArchivo;
		GeneradorPdf gp = new GeneradorPdfActuacionExpediente();
		FileOutputStream fosSalida = null;

		try {
			
			
			nombrePdfSalida = pathArchivo.replace(".pdf", "_tempprev.pdf");
			
			PdfReader reader = new PdfReader(pathArchivo);
			fosSalida = new FileOutputStream(nombrePdfSalida);
			PdfStamper stamper = new PdfStamper(reader, fosSalida);

			// One more than the page count, so the loop below starts on the last page and stops
			// after one pass, e.g. 4 pages give total 5, i runs 4 only.
			int total = reader.getNumberOfPages() + 1;

			String strNroFolio = null;


			// Solo se procesa la última página
			for (int i = total - 1; i >= 0 && i < total; i++) {
				
				
				PdfContentByte over = stamper.getOverContent(i);

				Rectangle oRectangle = reader.getPageSizeWithRotation(i);

				float top = oRectangle.getTop();
				float right = oRectangle.getRight();

				float fltMargenDesdeX = 26;
				float fltMargenHastaX = right - 26;
				float fltMargenSupY = top - 26;
				float fltMargenInfY = 39;
				
				float fltTextoEncX = 26;
				float fltTextoEncY = fltMargenSupY + 2;
				
				// The folio y is 39 - 12 = 27; the barcode below is placed 27 under it, at y = 0.
				float fltTextoFolioX = right - 76;
				float fltTextoFolioY = fltMargenInfY - 12;

				
				// Only a trailing "pdf" is replaced, e.g. "a_tempprev.pdf" gives "a_tempprev.jpg".
				String imgPath = (nombrePdfSalida).replaceAll("pdf$", "jpg");
				
				// Writes the barcode image for codigo to imgPath; it is removed again after being
				// placed.
				gp.createBarcode(codigo, imgPath);
				
					if (!imgPath.equals("")){
						
						Image img = Image.getInstance(imgPath);
	
						img.scaleAbsolute(40, 40);
						
						// The 40x40 image sits at 47% of page width, e.g. right = 595 gives x =
						// 279.65, spanning y 0 to 40 just under the line.
						img.setAbsolutePosition((right*47/100), (fltTextoFolioY - 27));
						over.addImage(img);					
					
						// Draws a horizontal line at y = 39 from 26 points in from the left edge
						// to 26 points in from the right edge.
						over.setLineWidth( 1f );
						over.moveTo( fltMargenDesdeX, fltMargenInfY );
						over.lineTo( fltMargenHastaX, fltMargenInfY );
						over.stroke();
	
						//Borro la imagen temporal
						File archivoTemp = new File(imgPath);
						if (archivoTemp.exists())
							archivoTemp.delete();
						
				}
				
			}
			

			// Closing the stamper writes the stamped file; the finally block closes fosSalida for
			// paths that fail before this.
			stamper.close();

		} catch (Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
		} finally {
			if (fosSalida != null) {
				try {
					fosSalida.close();
				} catch (IOException e) {
					LogDocumentum.error(e.getMessage(), e);
				}
			}
		}
		
		return nombrePdfSalida;
		
	}		
	
	
	
}
