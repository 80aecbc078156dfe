/*
 * Stamps text onto every page of an existing PDF with iText and writes the result to a second
 * file. Each method reads the source through a PdfReader, opens a PdfStamper on the output path,
 * and draws on the over-content layer of pages 1 through n. Exceptions are logged through
 * LogDocumentum and not rethrown, so callers get no signal of failure.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.BaseFont;
import com.lowagie.text.pdf.PdfContentByte;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

public class CopiaFielDelOriginalPDF {

	/**
	 * Writes a copy of the source PDF to the copy path with the configured true-copy message in
	 * Helvetica 9 pt on every page; the source file is not written.
	 */
	public static void agregarMarcaCopiaFiel(String nombreCompletoOriginalPDF, String nombreCompletoCopiaPDF) {
				
		String mensaje=Mensajes.com_st_apia_expedientes_msg_copia_fiel;
		
		Document document = new Document();

		FileInputStream archivoEntrada = null;
		FileOutputStream archivoSalida = null;

		try { 
			
			archivoEntrada= new FileInputStream(nombreCompletoOriginalPDF);

			PdfReader reader = new PdfReader(archivoEntrada);
			
			archivoSalida = new FileOutputStream(nombreCompletoCopiaPDF);
			PdfStamper stamp = new PdfStamper(reader, archivoSalida);
						
			int cantidadPaginas = reader.getNumberOfPages();
			int paginaActual=0;
			
			// Page numbers in iText start at one, so the counter is incremented before use: a
			// 3-page file visits pages 1, 2 and 3.
			while(paginaActual<cantidadPaginas) {					
				paginaActual=paginaActual+1;
				PdfContentByte capaArriba = stamp.getOverContent(paginaActual);
				BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				capaArriba.beginText();
				capaArriba.setFontAndSize(bf, 9.0F);
				// Centered on point (570, 550) and rotated 270 degrees, so the message runs
				// vertically rather than across the page.
				capaArriba.showTextAligned(Element.ALIGN_CENTER, mensaje, 570, 550, 270);
				capaArriba.endText();
			}
			
			// Closing the stamper is what writes the stamped PDF to the output stream; without it
			// the copy is incomplete.
			stamp.close();
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);			
		} finally {
			if (document.isOpen()) {
				document.close();
			}
			// Both streams go to GeneradorPdf.cerrar in every outcome; either may still be null if
			// opening failed.
			GeneradorPdf.cerrar(archivoEntrada);
			GeneradorPdf.cerrar(archivoSalida);
		}
	}
	
	public static void agregarVersionCaratulaYFecha(String nombreCompletoOriginalPDF, String nombreCompletoCopiaPDF, String version) {
				
		Date fecha = new Date();
		SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
		String cadenaFecha = formatter.format(fecha);
		// Example: version 3 gives "VERSIÓN DE CARATULA: 3", six spaces, then the replacement
		// label with today's date in the Values pattern.
		String mensaje="VERSI\u00d3N DE CARATULA: "+version+"      FECHA DE REEMPLAZADA: "+cadenaFecha;		
		
		Document document = new Document();

		FileInputStream archivoEntrada = null;
		FileOutputStream archivoSalida = null;

		try { 
			
			archivoEntrada= new FileInputStream(nombreCompletoOriginalPDF);

			PdfReader reader = new PdfReader(archivoEntrada);
			
			archivoSalida = new FileOutputStream(nombreCompletoCopiaPDF);
			PdfStamper stamp = new PdfStamper(reader, archivoSalida);
						
			int cantidadPaginas = reader.getNumberOfPages();
			int paginaActual=0;
			
			while(paginaActual<cantidadPaginas) {					
				paginaActual=paginaActual+1;
				PdfContentByte capaArriba = stamp.getOverContent(paginaActual);
				BaseFont bf = BaseFont.createFont("Helvetica", "Cp1252", false);
				capaArriba.beginText();
				capaArriba.setFontAndSize(bf, 9.0F);
				// Same rotated placement as the true-copy mark, but centered at (580, 500).
				capaArriba.showTextAligned(Element.ALIGN_CENTER, mensaje, 580, 500, 270);
				capaArriba.endText();
			}
			
			stamp.close();
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);			
		} finally {
			if (document.isOpen()) {
				document.close();
			}
			GeneradorPdf.cerrar(archivoEntrada);
			GeneradorPdf.cerrar(archivoSalida);
		}
	}

	/**
	 * Stamps the note number in place onto the file at nombreCompletoOriginalPDF, using
	 * nombreCompletoCopiaPDF only as a scratch file.
	 */
	public static void agregarNumeroNota(String nombreCompletoOriginalPDF, String nombreCompletoCopiaPDF, String numeroNota,String nombreCompletoArchivoOriginal) {
				
		String mensaje=numeroNota;
		
		Document document = new Document();

		FileInputStream archivoEntrada = null;

		try { 
			
			//Copia el documento original a un archivo temporal
			archivoEntrada= new FileInputStream(nombreCompletoOriginalPDF);
			PdfReader reader = new PdfReader(archivoEntrada);			
			// First pass reproduces the original into the scratch path, requesting each page's
			// over-content but drawing nothing, so the second pass can read the scratch file while
			// overwriting the original path.
			PdfStamper stampTemp = new PdfStamper(reader, new FileOutputStream(nombreCompletoCopiaPDF));						
			int cantidadPaginas = reader.getNumberOfPages();
			int paginaActual=0;
			
			while(paginaActual<cantidadPaginas) {					
				paginaActual=paginaActual+1;
				stampTemp.getOverContent(paginaActual);
			}
			
			stampTemp.close();
			
			//A partir del archivo temporal abre y guarda en el archivo original. 	
			
			
			archivoEntrada.close();
			archivoEntrada= new FileInputStream(nombreCompletoCopiaPDF);
			reader = new PdfReader(archivoEntrada);
			PdfStamper stamp = new PdfStamper(reader, new FileOutputStream(nombreCompletoOriginalPDF));
			cantidadPaginas = reader.getNumberOfPages();
			paginaActual=0;
			
			while(paginaActual<cantidadPaginas) {					
				paginaActual=paginaActual+1;
				PdfContentByte capaArriba = stamp.getOverContent(paginaActual);
				BaseFont bf = BaseFont.createFont("Helvetica-Bold", "Cp1252", false);
				capaArriba.beginText();
				capaArriba.setFontAndSize(bf, 12.0F);
				Rectangle oRectangle = reader.getPageSize(paginaActual);
				float top = oRectangle.top();
				// Page height is read per page, so the number lands 22 points below each page's
				// own top; right alignment puts its right edge at x = 120.
				capaArriba.showTextAligned(Element.ALIGN_RIGHT, mensaje, 120, top-22, 0);
				capaArriba.endText();
			}
			
			stamp.close();
			
			archivoEntrada.close();
			File archTemp = new File (nombreCompletoCopiaPDF);
			// Reached only if both passes succeed; after an exception the scratch file stays on
			// disk.
			archTemp.delete();
			
		} catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);			
		} finally {
			if (document.isOpen()) {
				document.close();
			}
			GeneradorPdf.cerrar(archivoEntrada);
		}
	}
}
