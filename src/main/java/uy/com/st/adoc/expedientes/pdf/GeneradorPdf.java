/*
 * Builds PDF documents with OpenPDF-style iText classes and stamps folio numbers onto existing
 * PDFs, for subclasses that supply the actual page content. generarPdf and generarPdfDocAbierto
 * open a Legal-size document, attach the optional page event handler and then delegate all content
 * to agregarFormulario, which subclasses override. The agregarDato family lays out label/value
 * cells on a column grid, using the shared font fields, so that each call fills exactly the
 * requested total columns. agregarNroFolio and agregarNumeroFolio reread a finished PDF and write
 * a running folio number on every page, returning the last number used so the caller can continue
 * numbering in the next file. Most other public operations throw BusClassException until a
 * subclass overrides them.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;
import com.lowagie.text.BadElementException;
import com.lowagie.text.Cell;
import com.lowagie.text.Chunk;
import com.lowagie.text.Document;
import com.lowagie.text.DocumentException;
import com.lowagie.text.Font;
import com.lowagie.text.FontFactory;
import com.lowagie.text.Image;
import com.lowagie.text.PageSize;
import com.lowagie.text.Paragraph;
import com.lowagie.text.Rectangle;
import com.lowagie.text.Table;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfPageEventHelper;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;
import com.lowagie.text.pdf.PdfWriter;

import java.awt.Color;
import java.awt.Graphics2D;
import java.awt.image.BufferedImage;
import java.io.Closeable;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.Hashtable;
import java.util.Map;

import javax.imageio.ImageIO;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public abstract class GeneradorPdf {
	
	/**
	 * Width of the grid that agregarLineas and agregarDatoPorLinea fill; tables passed to them are
	 * expected to be built with this many columns so each call completes whole rows.
	 */
	protected final int CANTIDAD_COLUMNAS=10;
	protected final int CANTIDAD_COLUMNAS_ENCABEZADO=4;
	
	/**
	 * Shared fonts for labels, values, footers and headers; agregarDato uses fontEtiqueta for
	 * labels and fontDato for values, switching to fontGrandeEncabezado when a value is
	 * highlighted.
	 */
	protected Font fontEtiqueta=FontFactory.getFont(FontFactory.HELVETICA, 8f, Font.NORMAL);
	protected Font fontDato=FontFactory.getFont(FontFactory.HELVETICA, 10f, Font.NORMAL);
	protected Font fontPie=FontFactory.getFont(FontFactory.HELVETICA, 8f, Font.BOLD);
	protected Font fontChicaEncabezado=FontFactory.getFont(FontFactory.HELVETICA, 8f, Font.BOLD);
	protected Font fontMedianaEncabezado=FontFactory.getFont(FontFactory.HELVETICA, 10f, Font.NORMAL);
	protected Font fontGrandeEncabezado=FontFactory.getFont(FontFactory.HELVETICA, 15f, Font.BOLD);
	
	/**
	 * Stays null unless the constructor receives a handler, in which case both generarPdf variants
	 * register it on their writer.
	 */
	private PdfPageEventHelper pdfPageEventHelper=null;
	
	public GeneradorPdf (PdfPageEventHelper manejadorEventosPDF) {
		// A null argument is allowed and simply leaves no page event handler attached.
		if (manejadorEventosPDF != null)
			pdfPageEventHelper = manejadorEventosPDF;
	}
	
	/**
	 * Each operation from here to generarPdfRemito fails with the not-implemented message, so a
	 * subclass must override every one it supports; calling the rest raises BusClassException.
	 */
	public String obtenerNombrePdf(Entity entidad) throws BusClassException {
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
	
	public String obtenerNombreCompletoPdf (Entity entidad) throws BusClassException {
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
	
	public void generarPdfCaratula(Object datosVO, String nombreCompletoPdf, Entity entidad,
			ApiaAbstractClass aac)  throws BusClassException 
	{
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
		
	public void generarPdfActuacion(Object datosVO, String nombreCompletoPdf, boolean preview,
			ApiaAbstractClass pAAC)  throws BusClassException 
	{
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}	
		
	public void generarPdfActuacionConfidencial(int cantPaginas, String nombreCompletoPdf)  throws BusClassException{
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
		
	public String generarPdfRemito(Object datosVO, ApiaAbstractClass aac, int y,
			int cantExpedientes)  throws BusClassException {
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
	
	/**
	 * Genera el PDF completo y lo cierra; el contenido lo agrega agregarFormulario
	 * @param datosVO
	 * @param nombreCompletoPdf
	 * @throws BusClassException
	 */
	public void generarPdf(Object datosVO, String nombreCompletoPdf) throws BusClassException {
		// Legal page size with 50-point margins on all four sides.
		Document documento = new Document(PageSize.LEGAL, 50, 50, 50, 50);
		FileOutputStream salida = null;
 
		try {
			documento.addCreator("Organismo");
			documento.addAuthor("Organismo");
			documento.addHeader("Expires","0");
			documento.open();

			salida = new FileOutputStream(nombreCompletoPdf);
			// The writer binds the document to the output file; the page event handler must be
			// registered before content is added so its callbacks fire on every page.
			PdfWriter writer = PdfWriter.getInstance(documento, salida);
			
			if (pdfPageEventHelper != null)
				writer.setPageEvent(pdfPageEventHelper);
			
			writer.setFullCompression();
			writer.setViewerPreferences(PdfWriter.HideWindowUI);
			
			documento.open();
			// Subclasses write the body here; the base agregarFormulario throws, so this class
			// alone cannot produce a PDF.
			agregarFormulario(documento, datosVO, writer);
			// Closing the document flushes the final page; the finally block then closes the file
			// stream even when an exception escaped earlier.
			documento.close();
		} catch (DocumentException de) {
			throw new BusClassException(de);
		} catch (IOException ioe) {
			throw new BusClassException(ioe);
		} finally {
			// Runs on success and failure, so the file handle is released whichever way the try
			// block ends.
			cerrar(salida);
		}
	}
	
	/**
	 * Same setup as generarPdf, but after agregarFormulario returns the document is not closed and
	 * no reference to the output stream is kept here, so finishing the file depends on whatever
	 * agregarFormulario or its page events do.
	 */
	public void generarPdfDocAbierto(Object datosVO, String nombreCompletoPdf) throws BusClassException {
		Document documento = new Document(PageSize.LEGAL, 50, 50, 50, 50);
 
		try {
			documento.addCreator("Organismo");
			documento.addAuthor("Organismo");
			documento.addHeader("Expires","0");
			documento.open();

			PdfWriter writer = PdfWriter.getInstance(documento, new FileOutputStream(nombreCompletoPdf));
			
			if (pdfPageEventHelper != null)
				writer.setPageEvent(pdfPageEventHelper);
			
			writer.setFullCompression();
			writer.setViewerPreferences(PdfWriter.HideWindowUI);
			
			documento.open();
			agregarFormulario(documento, datosVO, writer);
		} catch (DocumentException de) {
			throw new BusClassException(de);
		} catch (IOException ioe) {
			throw new BusClassException(ioe);
		}
	}
	
	/**
	 * Agrega un numero de folio en cada pagina de un documento PDF y devuelve el numero de folio final
	 * @param inFile PDF de Origen
	 * @param outFile Pdf de Destino
	 * @param nroFolioIni numero de folio inicial
	 * @param nroExp numero de expediente
	 * @return numero de folio final
	 */
	public int agregarNroFolio(String inFile, String outFile, int nroFolioIni, String nroExp) {
		// The counter is incremented before each page is stamped, so the first page shows
		// nroFolioIni + 1; for nroFolioIni = 5 and a three-page file the pages read 6, 7 and 8 and
		// the method returns 8.
		int numPagina = nroFolioIni;
		PdfReader reader;
		FileOutputStream salida = null;
        try {
			// Obtenemos el reader del PDF
			reader = new PdfReader(inFile);
			// Obtenemos el stamper
			salida = new FileOutputStream(outFile);
			// The stamper copies the input pages into outFile, so inFile and outFile must be
			// different paths.
			PdfStamper stamper = new PdfStamper(reader,salida);
			//Definimos la fuente que vamos a utilizar
			BaseFont bf = BaseFont.createFont(BaseFont.HELVETICA,BaseFont.CP1252, false);
			// Numero total de paginas del PDF
			int total = reader.getNumberOfPages()+1;

			// Pages are 1-based, which is why total is the page count plus one and the loop stops
			// before it.
			for (int i=1; i<total; i++) {
				stamper.getUnderContent(i);
				numPagina = numPagina + 1;

				PdfContentByte over = stamper.getOverContent(i);
				// Ponemos el texto del documento
				over.beginText();
				// Text is drawn 40 points from the left and bottom edges on the over-content
				// layer, above the existing page content.
				over.setFontAndSize(bf, 14f);
				// XY del documento
				over.setTextMatrix(40f, 40f);
				// show text
				over.showText("FOLIO: "+numPagina+" - NRO. EXP: "+nroExp);
				over.endText();
				over.stroke();
			}
			stamper.close();
		} catch (IOException e) {
			// Errors are only logged; the method still returns the folio reached so far, which
			// equals nroFolioIni when the failure happens before any page is stamped.
			LogDocumentum.error(e.getMessage(), e);
		}catch (DocumentException e) {
			LogDocumentum.error(e.getMessage(), e);
		} finally {
			cerrar(salida);
		}
		return numPagina;
	}
	
	/**
	 * Version multi expediente V2
	 * 
	 * @param nombres texto del pie por numero de pagina
	 * @param pAAC 
	 * @param nombrePdfEntrada PDF de Origen
	 * @param nombrePdfSalida Pdf de Destino
	 * @param pUltimoNroFolio ultimo numero de folio usado
	 * @param pNroExpediente Numero de expediente
	 * @param cantPagDocFisico cantidad de paginas de documental fisico de la act.
	 * @param foliosASaltear cantidad de folios a saltear
	 * @param cantPagDocAdjuntos cantidad de paginas de documentos adjuntos de la act.
	 * @param pIndiceAct 
	 * @param usr 
	 * @return Numero de folio final de la actuacion
	 */	
	public int agregarNumeroFolio(Map<Integer, String> nombres,ApiaAbstractClass pAAC,String nombrePdfEntrada,String nombrePdfSalida,int pUltimoNroFolio,String pNroExpediente,int cantPagDocFisico,int foliosASaltear,int cantPagDocAdjuntos,int pIndiceAct, String usr)throws BusClassException {
		// Unlike agregarNroFolio, I/O and document errors here are logged and rethrown as
		// BusClassException, so callers never receive a partial folio count.
		FileOutputStream salida = null;
		try
		{
			PdfReader reader = new PdfReader(nombrePdfEntrada);
			salida = new FileOutputStream(nombrePdfSalida);
			PdfStamper  stamper = new PdfStamper (reader, salida);
			
			String  strNroFolio = null; // String donde se almacenara el numero de folio
			BaseFont bf = BaseFont.createFont(BaseFont.TIMES_BOLD, BaseFont.CP1252, false);
			// Numero total de paginas del PDF
			int total = reader.getNumberOfPages()+1;


			Rectangle oRectangle;
			
			//obtengo la ubicacion de los docuemntales
			String ubicacion =  pAAC.getCurrentEntity().getAttribute("EXP_UBICACION_EN_ACTUACION_STR").getValueAsString();
			
			  // Worked example with pUltimoNroFolio = 10, cantPagDocFisico = 2, foliosASaltear =
			  // 3, ubicacion "true" and four pages: pages 1 and 2 get 11 and 12, page 3 first
			  // jumps to 15 and then prints 16, page 4 prints 17, and 17 is returned.
			  for (int i=1; i<total; i++)
			  {	
					if (ubicacion.equals("true"))
					{
						//salteo los folios indicados al llegar a la primera pagina despues del documental fisico
						if (i == cantPagDocFisico + 1)							
						{
							// The jump happens only once, on the page whose index matches exactly;
							// if that index is beyond the page count no folios are skipped.
							pUltimoNroFolio = pUltimoNroFolio + foliosASaltear;
						}
					}
					else
					{
						if (i == cantPagDocAdjuntos + cantPagDocFisico + 1 )
						{
							pUltimoNroFolio = pUltimoNroFolio + foliosASaltear;
						}
					}
				
					// Incremented before use, so the value passed in is the last folio already
					// printed and the first page of this file gets the next one.
					pUltimoNroFolio++;
					strNroFolio = String.valueOf(pUltimoNroFolio);	
				
					// Ponemos el encabezado del documento
					
					PdfContentByte over = stamper .getOverContent(i); // indica la parte superior de la pagina
					BaseFont bfAnotacion = BaseFont.createFont(BaseFont.TIMES_BOLDITALIC, BaseFont.CP1252, false);
							
					 // Page size is read with rotation so landscape pages get the header and
					 // footer positioned against their visible edges.
					 oRectangle = reader.getPageSizeWithRotation(i);				
					
					float top = oRectangle.getTop(); 
					float right = oRectangle.getRight();						
							
					float fltMargenDesdeX = 26f;	//Indica la coordenada x 0 					
					float fltMargenHastaX = right - 26f;	//indica el ancho del rectangulo
					// For a Legal page (612 by 1008 points) this puts the header rule at y = 982,
					// 26 points below the top, spanning x = 26 to 586.
					float fltMargenSupY = top -  fltMargenDesdeX; // indica el alto del rectangulo					
					float fltMargenInfY = 39f;	//indica la coordenada y 0
							
							
					//	INICIO encabezado2
					float fltTextoEncX = fltMargenDesdeX;
					float fltTextoEncY = fltMargenSupY + 2 ;
									
					// Folio text starts 76 points left of the right edge and 27 points above the
					// bottom, just under the footer rule drawn at y = 39.
					float fltTextoFolioX = right - fltMargenDesdeX - 50;
					float fltTextoFolioY = fltMargenInfY-12   ;
							
					String numFormaDocumental = "";
					String formaDoc ="";					
											
					try
					{
					    //obtencion de la forma documental
						numFormaDocumental = pAAC.getCurrentEntity().getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString();
						// Read and resolved again for every page; a BusClassException here
						// propagates and aborts the whole stamping run.
						formaDoc = new Util().obtenerFormaDocumental(pAAC, numFormaDocumental);
					}
					catch (BusClassException e) 
					{
						throw e;
					}
							
					// An unresolved documentary form falls back to the generic expediente name so
					// the header is never blank.
					if ( formaDoc.equals(""))
						 formaDoc= Values.EXP_NOMBRE_EXPEDIENTE;					
					 // ENCABEZADO 	 							
					over.beginText();
					over.setFontAndSize(bfAnotacion, 10);
					
					over.setTextMatrix(fltTextoEncX, fltTextoEncY);
					// show text
					over.showText(formaDoc + " N\u00b0: "+ pNroExpediente);
					over.endText();
					over.setLineWidth(1);
							   
					over.moveTo(fltMargenDesdeX, fltMargenSupY);
					over.lineTo(fltMargenHastaX, fltMargenSupY);
					
					over.stroke(); 
					 //	FIN ecabezado2
									   
					//	INICIO pie2
					over.beginText();
					
					over.setFontAndSize(bf, 12);													
						
					// Longer numbers start 5 points further left per extra digit, capped at 15
					// points for four or more digits; on a 612-point-wide page a three-digit folio
					// starts at x = 526.
					if (strNroFolio.length() == 1)
						over.setTextMatrix(fltTextoFolioX, fltTextoFolioY);
					else if (strNroFolio.length() == 2) {
						over.setTextMatrix(fltTextoFolioX - 5, fltTextoFolioY);
					}	else if (strNroFolio.length() == 3) {
						over.setTextMatrix(fltTextoFolioX - 10, fltTextoFolioY);
					}	else {
						over.setTextMatrix(fltTextoFolioX - 15, fltTextoFolioY);
					}			
					over.showText("Folio n\u00b0 "+ strNroFolio);
										
					over.endText();
													   						
					over.setLineWidth(1);
					over.moveTo(fltMargenDesdeX, fltMargenInfY);
					over.lineTo(fltMargenHastaX, fltMargenInfY);
                
					over.stroke();
					// FIN pie2
								
					//	comentario
					over.beginText();
					over.setFontAndSize(bf, 12);
							
					// The footer comment shares the folio's baseline but starts at the left
					// margin, so it sits on the same line as the folio text.
					over.setTextMatrix(fltMargenDesdeX, fltTextoFolioY);
					// Keys of nombres are the 1-based page indexes of this file; pages without an
					// entry get a fixed default label.
					if(nombres.containsKey(i)){
						over.showText(nombres.get(i));
					}else{
						over.showText("ApiaDocumentum");	
					}						
					over.endText();
					
					over.setLineWidth(1);
					// Redraws the same footer rule already stroked after the folio text.
					over.moveTo(fltMargenDesdeX, fltMargenInfY);
					over.lineTo(fltMargenHastaX, fltMargenInfY);							
					over.stroke();
				}
				stamper.close();
				return pUltimoNroFolio;
		    }
				
			 catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			}catch (DocumentException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
			} finally {
				cerrar(salida);
			}
		}
	
	/**
	 * Cierra el recurso si no es null; un error al cerrar solo se registra.
	 */
	public static void cerrar(Closeable recurso) {
		// Null-safe so callers can pass a stream that was never opened; close failures are logged
		// and swallowed so they never replace an exception already being thrown.
		if (recurso != null) {
			try {
				recurso.close();
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
			}
		}
	}

	/**
	 * Crea un archivo JPG con un QR dentro, a partir del texto recibido
	 * @param parametros
	 * @param imgPath
	 * @throws BusClassException
	 */
	public void createBarcode(String parametros, String imgPath) throws BusClassException{
		FileOutputStream fileOutputStream = null;
		try {
			// The stream is created here and handed to createQRImage, which does not close it; the
			// finally block closes it on every path.
			fileOutputStream = new FileOutputStream(imgPath);
			createQRImage(fileOutputStream, parametros);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		} catch (WriterException we) {
			LogDocumentum.error(we.getMessage(), we);
			throw new BusClassException(we);
		} finally {
			cerrar(fileOutputStream);
		}
	}

	/**
	 * Requested QR size in pixels; only the width is passed to the encoder for both dimensions.
	 */
	private static final int qr_image_width = 40;
	private static final int qr_image_height = 40;
	private static final String IMAGE_FORMAT = "jpg";
	public void createQRImage(FileOutputStream qrFile, String qrCodeText) throws WriterException, IOException {
		int size = qr_image_width;
		String fileType = IMAGE_FORMAT;
		Hashtable hintMap = new Hashtable();
		// Error-correction level L keeps the code as small as possible, at the cost of the least
		// tolerance to damage.
		hintMap.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);
		QRCodeWriter qrCodeWriter = new QRCodeWriter(); 
		BitMatrix byteMatrix = qrCodeWriter.encode(qrCodeText,BarcodeFormat.QR_CODE, size, size, hintMap);
		int matrixWidth = byteMatrix.getWidth(); //Bit matrix width
		// The image size comes from the encoded matrix rather than the requested 40 pixels, and is
		// assumed square because only the width is read.
		BufferedImage image = new BufferedImage(matrixWidth,matrixWidth, BufferedImage.TYPE_INT_RGB);
		image.createGraphics(); 
		Graphics2D graphics = (Graphics2D) image.getGraphics();
		graphics.setColor(Color.WHITE); 
		// The background is painted white first, then each set bit of the matrix becomes one black
		// pixel at the same coordinates.
		graphics.fillRect(0,0,matrixWidth,matrixWidth);
		graphics.setColor(Color.BLACK);

		for (int i=0; i<matrixWidth;i++) { 
			for (int j = 0; j < matrixWidth; j++) { 
				if (byteMatrix.get(i, j)) graphics.fillRect(i, j, 1, 1); 
				} 
		}
		// The image is written to the caller's stream in JPG format; closing the stream is left to
		// the caller.
		ImageIO.write(image, fileType, qrFile);
	}	
	
	/**
	 * Hook for subclasses to add the document body; generarPdf and generarPdfDocAbierto both call
	 * it after the document is opened.
	 */
	protected void agregarFormulario(Document documento, Object datosVO, PdfWriter writer) throws BusClassException {
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
	}
	
	/**
	 * Each blank cell spans CANTIDAD_COLUMNAS and has no border, so with a table of that width
	 * every iteration adds one empty row as vertical spacing.
	 */
	protected final void agregarLineas(Table datos, int cantidadLineas) throws BadElementException {
		for (int i=0; i<cantidadLineas; i++) {
			Cell linea=new Cell(new Chunk(""));
			linea.setColspan(CANTIDAD_COLUMNAS);
			linea.setBorder(Cell.NO_BORDER);
			datos.addCell(linea);
		}
	}
	
	/**
	 * Convenience overload with no gap after the label, filling the full CANTIDAD_COLUMNAS width.
	 */
	protected final void agregarDatoPorLinea(Table datos, String etiqueta,
			int columnasEtiqueta, int alineacionHorizontalEtiqueta,
			int alineacionHorizontalDato, String textDato, int columnasDato,
			boolean recuadroDato, boolean centrarDato, boolean resaltarDato) throws BadElementException {
		agregarDatoPorLinea(datos, etiqueta, columnasEtiqueta, alineacionHorizontalEtiqueta, alineacionHorizontalDato, 0, textDato, columnasDato, recuadroDato, centrarDato, resaltarDato);
	}
	
	protected final void agregarDatoPorLinea(Table datos, String etiqueta, 
			int columnasEtiqueta, int alineacionHorizontalEtiqueta, 
			int alineacionHorizontalDato, int columnasDespuesEtiqueta, String textDato,
			int columnasDato, boolean recuadroDato, boolean centrarDato, boolean resaltarDato) throws BadElementException {
		agregarDato(datos, etiqueta, columnasEtiqueta, alineacionHorizontalEtiqueta, alineacionHorizontalDato, columnasDespuesEtiqueta, textDato, columnasDato, recuadroDato, centrarDato, resaltarDato, CANTIDAD_COLUMNAS);
	}
	
	/**
	 * Convenience overload with no gap after the label but a caller-chosen total width, for grids
	 * such as the four-column header.
	 */
	protected final void agregarDato(Table datos, String etiqueta, 
			int columnasEtiqueta, int alineacionHorizontalEtiqueta, 
			int alineacionHorizontalDato, String textDato,
			int columnasDato, boolean recuadroDato, boolean centrarDato, boolean resaltarDato, int columnasTotales) throws BadElementException {
		agregarDato(datos, etiqueta, columnasEtiqueta, alineacionHorizontalEtiqueta, alineacionHorizontalDato, 0, textDato, columnasDato, recuadroDato, centrarDato, resaltarDato, columnasTotales);
	}
	
	protected final void agregarDato(Table datos, String etiqueta, 
			int columnasEtiqueta, int alineacionHorizontalEtiqueta, 
			int alineacionHorizontalDato, int columnasDespuesEtiqueta, String textDato,
			int columnasDato, boolean recuadroDato, boolean centrarDato, boolean resaltarDato, int columnasTotales) throws BadElementException {
		// Whatever is left of the row after label, gap and value becomes a trailing blank cell;
		// with 10 total, 3 label, 1 gap and 4 value columns that filler spans 2 columns, and none
		// is added when the result is zero or negative.
		int columnasDespuesDatos= columnasTotales - (columnasEtiqueta + columnasDespuesEtiqueta + columnasDato);
		
		Cell dato=new Cell(new Paragraph(etiqueta, fontEtiqueta));
		dato.setBorder(Cell.NO_BORDER);
		dato.setHorizontalAlignment(alineacionHorizontalEtiqueta);
		dato.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		dato.setColspan(columnasEtiqueta);
		datos.addCell(dato);
		
		if(columnasDespuesEtiqueta>0) {
			dato=new Cell(new Paragraph("", fontEtiqueta));
			dato.setBorder(Cell.NO_BORDER);
			dato.setColspan(columnasDespuesEtiqueta);
			datos.addCell(dato);
		}

		Font fuenteDato;
		fuenteDato=fontDato;
		if (resaltarDato) {
			fuenteDato=fontGrandeEncabezado;			
		}
		// textDato must not be null, because it is compared with the empty string just below.
		dato=new Cell(new Paragraph(textDato, fuenteDato));
		
		if (!textDato.equalsIgnoreCase("")) {
			// A non-empty value gets a full box when recuadroDato is set, otherwise only an
			// underline; an empty value gets the box or no border at all, so blank fields without
			// a box leave no line.
			dato.setBorder(recuadroDato ? Cell.BOTTOM | Cell.LEFT | Cell.RIGHT | Cell.TOP : Cell.BOTTOM);
		}else{
			dato.setBorder(recuadroDato ? Cell.BOTTOM | Cell.LEFT | Cell.RIGHT | Cell.TOP : Cell.NO_BORDER);
		}
		
		dato.setHorizontalAlignment(alineacionHorizontalDato);
		dato.setVerticalAlignment(Cell.ALIGN_MIDDLE);
		dato.setColspan(columnasDato);
		datos.addCell(dato);
		
		if(columnasDespuesDatos>0) {
			dato=new Cell(new Paragraph("", fontDato));
			dato.setBorder(Cell.NO_BORDER);
			dato.setColspan(columnasDespuesDatos);
			datos.addCell(dato);
		}
	}
	
	protected final void agregarImagen(Table datos) {
		Cell celda;
		
		try {
			// If the header image cannot be loaded it has already been logged, and the method
			// returns without adding a cell, leaving the table one cell short.
			Image logoBCU=getLogoBCU();			
				
			if (logoBCU == null)
				return;
			celda=new Cell(logoBCU);

			celda.setBorder(Cell.NO_BORDER);
			celda.setHorizontalAlignment("Left");
			celda.setVerticalAlignment("Middle");			
			datos.addCell(celda);			
		} catch (DocumentException de) {
			LogDocumentum.error(de.getMessage(), de);
		}
	}
	
	/**
	 * Loads a different header image from getLogoBCU; any load failure returns null without
	 * logging, so callers must check for null.
	 */
	protected  Image getLogo()
	{
		try {
			return Image.getInstance (Parameters.APP_PATH + Constantes.IMAGEN_CABEZAL_BCU_REL);
		} catch (BadElementException bee) {
			return null;
		} catch (MalformedURLException mue) {
			return null;
		} catch (IOException ioe) {
			return null;
		}
	}
	
	private Image getLogoBCU() {
		try {
			// The image path is built by concatenating the application path with a relative image
			// path; failures are logged and reported as null to agregarImagen.
			return Image.getInstance (Parameters.APP_PATH + Values.IMAGEN_CABEZAL);
		} catch (BadElementException bee) {
			LogDocumentum.error(bee.getMessage(), bee);
			return null;
		} catch (MalformedURLException mue) {
			LogDocumentum.error(mue.getMessage(), mue);
			return null;
		} catch (IOException ioe) {
			LogDocumentum.error(ioe.getMessage(), ioe);
			return null;
		}
	}

	/**
	 * Not implemented here either; subclasses that produce actuaciones with signers must override
	 * it.
	 */
	public void generarPdfActuacionConFirmantesDePaseParaFirma(Object datosVO,
			String nombreCompletoPdf, boolean preview, ApiaAbstractClass pAAC)
			throws BusClassException {
		throw new BusClassException (Mensajes.MSG_METODO_NO_IMPLEMENTADO);
		
	}
}
