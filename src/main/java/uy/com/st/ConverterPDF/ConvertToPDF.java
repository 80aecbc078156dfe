/*
 * Converts one input file to a PDF at an output path, using the route picked by an integer option.
 * With JOD_LIBRARY the file is converted locally through OpenOfficeManager. In the overload that
 * takes ApiaAbstractClass, a configuration flag can send it instead to a SOAP proxy. With
 * DOCUMENTUM the file's bytes go to an OOoConverter web service whose address comes from
 * configuration, and the bytes it returns are written to the output path. Any other option value
 * does nothing. Both overloads log every exception and rethrow it; a service conversion failure
 * becomes a BusClassException whose localized message names the source file.
 */
package uy.com.st.ConverterPDF;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.io.FileOutputStream;
import java.net.URL;

import uy.com.st.ConverterPDF.conf.OpenOfficeManager;
import uy.com.st.adoc.conversionDesacopladaOO.ToPDFWSPortTypeProxy;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.adoc.webpdf.webpdf.oooconverter.OOoConverter;
import uy.com.st.adoc.webpdf.webpdf.oooconverter.OOoConverterException;
import uy.com.st.adoc.webpdf.webpdf.oooconverter.OOoConverterOptions;
import uy.com.st.adoc.webpdf.webpdf.oooconverter.OOoConverterServiceLocator;

public class ConvertToPDF {

	/**
	 * Environment and language ids are taken from aac, both for reading configuration and for
	 * localizing the error message.
	 */
	public static void convertirAPDF(String pInput, String pOutput, int conversionOption, ApiaAbstractClass aac) throws Exception {
		try {
			
			if (conversionOption == ConversionMethodOptions.JOD_LIBRARY) {
				
				Boolean utilizaOOviaWS = false;
				try {
					if (ConfigurationManager.getUsaOpenOfficeViaWS(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false)){
						utilizaOOviaWS = true;
					}
				} catch (Exception ex){
					utilizaOOviaWS = false;
					LogDocumentum.error(ex.getMessage(), ex);
				}
				
				if (!utilizaOOviaWS){
					File inputFile = new File(pInput);
					File outputFile = new File(pOutput);
					
					OpenOfficeManager.convertToPDF(inputFile, outputFile);
				} else {
					ToPDFWSPortTypeProxy toPDF = new ToPDFWSPortTypeProxy();
					toPDF.toPDF(pInput, pOutput);
					
				}
				
			} else if (conversionOption == ConversionMethodOptions.DOCUMENTUM) {

				
				String strPath = pInput;
				// The extension is the text after the last dot; a path with no dot gives
				// lastIndexOf -1, so the whole path is sent as the extension.
				String tipoArchivo = strPath.substring(strPath.lastIndexOf(".") + 1);
	
				// "st2" sources are declared to the service as HTML.
				if (tipoArchivo.equals("st2")) {
					tipoArchivo = "html";
				}
		
				OOoConverterServiceLocator ocsl = new OOoConverterServiceLocator();
				
				
				// A malformed configured address throws MalformedURLException, which the outer
				// catch logs and rethrows.
				OOoConverter os = ocsl.getOOoConverterPort(new URL(ConfigurationManager.getPdfWsAddress(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false)));
				OOoConverterOptions cop = new OOoConverterOptions();
				cop.setSourceExtension(tipoArchivo);
		
				byte[] converted = null;
				
				try {
					// The whole input file is read into memory by getFileToByte before the call.
					converted = os.convert(cop, new PDFFactory().getFileToByte(strPath));
				} catch (OOoConverterException oce) {
					
					LogDocumentum.error(oce.getMessage(), oce);
					
					// Builds the name shown to the user: the part after the last "/", then after
					// the last "-", e.g. "/tmp/45-informe.doc" gives "informe.doc"; a path without
					// "/" is shown whole.
					String nomArchOriginal = strPath;
					
					if (strPath.contains("/")){
						nomArchOriginal = strPath.substring(strPath.lastIndexOf("/")+1);

						if (nomArchOriginal.contains("-")){
							nomArchOriginal = nomArchOriginal.substring(nomArchOriginal.lastIndexOf("-")+1);
						}						
					}
					
					// The "<nomArchOriginal>" placeholder in the message template is replaced by
					// that name.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_OOC", aac).replace("<nomArchOriginal>", nomArchOriginal));
				}
				
				//Escribo el PDF convertido en el archivo de salida
				FileOutputStream archivoNuevo = new FileOutputStream(pOutput);
		        try {
		        	archivoNuevo.write(converted);
		        } finally {
		        	// Closing in finally releases the output file even if the write fails.
		        	archivoNuevo.close();
		        }
	
			}
		} catch (Exception e) {
			
			// Every exception, including the BusClassException built above, is logged again here
			// and rethrown unchanged.
			LogDocumentum.error(e.getMessage(), e);
			
			throw e;
		}
	}
	
	/**
	 * Same routes as the overload above, but with explicit ids and with no web-service option for
	 * JOD_LIBRARY.
	 */
	public static void convertirAPDF(String pInput, String pOutput, int conversionOption, int envId, int langId) throws Exception {
		try {
			
			if (conversionOption == ConversionMethodOptions.JOD_LIBRARY) {
			
				File inputFile = new File(pInput);
				File outputFile = new File(pOutput);
				
				OpenOfficeManager.convertToPDF(inputFile, outputFile);
				
			} else if (conversionOption == ConversionMethodOptions.DOCUMENTUM) {

				
				String strPath = pInput;
				String tipoArchivo = strPath.substring(strPath.lastIndexOf(".") + 1);
	
				if (tipoArchivo.equals("st2")) {
					tipoArchivo = "html";
				}
		
				OOoConverterServiceLocator ocsl = new OOoConverterServiceLocator();
				OOoConverter os = ocsl.getOOoConverterPort(new URL(ConfigurationManager.getPdfWsAddress(envId, langId, false)));
				OOoConverterOptions cop = new OOoConverterOptions();
				cop.setSourceExtension(tipoArchivo);
		
				byte[] converted = null;
				
				try {
					converted = os.convert(cop, new PDFFactory().getFileToByte(strPath));
				} catch (OOoConverterException oce) {
					
					LogDocumentum.error(oce.getMessage(), oce);
					
					String nomArchOriginal = strPath;
					if (strPath.contains("/")){
						nomArchOriginal = strPath.substring(strPath.lastIndexOf("/")+1);
						if (nomArchOriginal.contains("-"))
							nomArchOriginal = nomArchOriginal.substring(nomArchOriginal.lastIndexOf("-")+1);
					}
					// MensajeDAO takes langId before envId in this overload.
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_OOC", langId, envId).replace("<nomArchOriginal>", nomArchOriginal));
				}
				
				//Escribo el PDF convertido en el archivo de salida
				FileOutputStream archivoNuevo = new FileOutputStream(pOutput);
		        try {
		        	archivoNuevo.write(converted);
		        } finally {
		        	archivoNuevo.close();
		        }
	
			}
		} catch (Exception e) {
			
			LogDocumentum.error(e.getMessage(), e);
			
			throw e;
		}
	}

}
