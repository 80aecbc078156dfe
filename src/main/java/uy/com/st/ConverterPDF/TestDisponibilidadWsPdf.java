/*
 * Availability probes for the PDF conversion path. Each test method writes a small text file with
 * a UUID-based name under a storage directory. The two test overloads then hand that file to
 * PDFFactory.convertirAPDF and delete the resulting PDF. Every method returns true on success and
 * turns any exception into false after printing the stack trace, so callers only learn whether the
 * whole sequence ran without error.
 */
package uy.com.st.ConverterPDF;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;

import java.io.BufferedWriter;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.util.ArrayList;
import java.util.Random;
import java.util.UUID;

import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.util.Util;

public class TestDisponibilidadWsPdf {

	public boolean testTMPSTORAGE()

	{		
		try
		{
			new PDFFactory();
			Util oUtil = new Util();
			
			new Random(); 
			
			// Only checks that the temporary storage directory is writable; no conversion is
			// attempted.
			String nombreArchivoPruebaEntrada = Parameters.TMP_FILE_STORAGE
			+ Constantes.PATH_DESTINO_EXP_GENERADOS_REL
			+ "ArchivoPruebaEntrada"+UUID.randomUUID()+".txt";			

			// The random UUID in the name makes an existing file unlikely, so the write normally
			// happens.
			if (!oUtil.existeArchivo(nombreArchivoPruebaEntrada))
			{
				 FileWriter oFW = new FileWriter(nombreArchivoPruebaEntrada);
		         BufferedWriter oBW = new BufferedWriter(oFW);
		         PrintWriter oPW  = new PrintWriter(oBW);
		         oPW.print("Archivo de Prueba");
		         // Closing the PrintWriter also flushes and closes the BufferedWriter and
		         // FileWriter beneath it, so the content is written before the method returns.
		         oPW.close();
			}			
			
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	
	
	public boolean test(ApiaAbstractClass aac) 

	{		
		try
		{
			PDFFactory pdfF = new PDFFactory();
			Util oUtil = new Util();		
			
			String nombreArchivoPruebaEntrada = Parameters.DOCUMENT_STORAGE
			+ Constantes.PATH_DESTINO_EXP_GENERADOS_REL
			+ "ArchivoPruebaEntrada"+UUID.randomUUID()+".txt";			

			if (!oUtil.existeArchivo(nombreArchivoPruebaEntrada))
			{
				 FileWriter oFW = new FileWriter(nombreArchivoPruebaEntrada);
		         BufferedWriter oBW = new BufferedWriter(oFW);
		         PrintWriter oPW  = new PrintWriter(oBW);
		         oPW.print("Archivo de Prueba");
		         oPW.close();
			}
			
			
			ArrayList aL = new ArrayList();
			aL.add(nombreArchivoPruebaEntrada);
			
			 
			String pathArchivoSalida = Parameters.DOCUMENT_STORAGE+"/ArchivoDeSalida"+UUID.randomUUID()+".pdf";
			
			// Uses the overload that takes the business-class context; the other test overload
			// passes environment and language ids instead.
			pdfF.convertirAPDF(aL, pathArchivoSalida,aac);			
			
			
			File oFile = new File(pathArchivoSalida);
			
			// The result of delete is ignored, so a leftover output file does not make the probe
			// fail.
			oFile.delete();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	
	public boolean test(int environmentID, int languageId) 

	{		
		try
		{
			PDFFactory pdfF = new PDFFactory();
			Util oUtil = new Util();		
			
			String nombreArchivoPruebaEntrada = Parameters.DOCUMENT_STORAGE
			+ Constantes.PATH_DESTINO_EXP_GENERADOS_REL
			+ "ArchivoPruebaEntrada"+UUID.randomUUID()+".txt";			

			if (!oUtil.existeArchivo(nombreArchivoPruebaEntrada))
			{
				 FileWriter oFW = new FileWriter(nombreArchivoPruebaEntrada);
		         BufferedWriter oBW = new BufferedWriter(oFW);
		         PrintWriter oPW  = new PrintWriter(oBW);
		         oPW.print("Archivo de Prueba");
		         oPW.close();
			}
			
			
			ArrayList aL = new ArrayList();
			aL.add(nombreArchivoPruebaEntrada);
			
			 
			String pathArchivoSalida = Parameters.DOCUMENT_STORAGE+"/ArchivoDeSalida"+UUID.randomUUID()+".pdf";
			
			pdfF.convertirAPDF(aL, pathArchivoSalida,environmentID, languageId);			
			
			
			File oFile = new File(pathArchivoSalida);
			
			oFile.delete();
			return true;
		}
		catch(Exception e)
		{
			e.printStackTrace();
			return false;
		}
	}
	
	/**
	 * Reads the whole file into memory one byte at a time. Any failure is rethrown as a plain
	 * Exception carrying only the original message, and the stream is closed in the finally block
	 * whether or not reading succeeds.
	 */
	public static byte[] getFileToByte(String archivo) throws Exception	{
		FileInputStream fis = null;
		try {
			fis = new FileInputStream(archivo);
			ByteArrayOutputStream baos = new ByteArrayOutputStream();
			int b;
			while ((b = fis.read()) != -1){
				baos.write(b);
			}
			return baos.toByteArray();
		}catch (Exception e) {
			throw new Exception(e.getMessage());
		}
		finally{
			if (fis != null){
				fis.close();
			}
		}
	}
	
}
