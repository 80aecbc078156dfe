package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedWriter;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.util.ArrayList;

import org.w3c.dom.Document;
import org.w3c.tidy.Tidy;
import org.xhtmlrenderer.pdf.ITextRenderer;

import uy.com.st.ConverterPDF.ConversionMethodOptions;
import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.templates.CaratulaHtmlConfig;
import uy.com.st.adoc.expedientes.templates.CaratulaTemplateConfig;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Builds a PDF of the expediente's classification change history and stores its path in
 * ARCHIVO_HISTORIAL_MOD_CLA_STR.
 */
public class VerHistorialClasificacionesModificadas extends ApiaAbstractClass{
	/**
	 * Genera el historial de clasificaciones modificadas del expediente
	 * @throws BusClassException
	 */
   static int var_static_contador = 0; 
   protected void executeClass() throws BusClassException {
   	Entity ent = getCurrentEntity();
   	
   	/* metodoConversion definido por defecto como DOCUMENTUM */
		Integer metodoConversion = ConversionMethodOptions.DOCUMENTUM;
		Integer idLang = 1;
		/* obtener datos */
	    String nroExp = ent.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
	    // Slashes in the number would act as directory separators in the output file name, so they
	    // are replaced.
	    nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);
	    		
    	// The shared counter wraps: at the limit it resets to 0 and is incremented to 1, so it
    	// stays within 1..limit. With a limit of 5, the call after 5 yields 1.
    	if(var_static_contador >= Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET))
    		var_static_contador = 0;
    	
    	var_static_contador++;
		
		/* Armar el nombre y la ruta del pdf de salida */
		String pathArchivoIn = "";
		// The name depends only on the expediente number, so repeated runs overwrite the same
		// file.
		final String nombreSalida = Values.EXP_NOMBRE_HISTORIAL_MOD_CLA + Values.EXP_NOMBRE_SEPARADOR+ nroExp + ".pdf"; 
		final String pathSalida  =   Parameters.TMP_FILE_STORAGE +  Values.PATH_DESTINO_EXP_GENERADOS_REL  + nombreSalida;
		
		//Se obtiene el idLang si es diferente a null
		if(getCurrentLanguageId() != null)
			idLang = getCurrentLanguageId();
		
		try {
			
			 //Obtener el uso del generador Web PDF desde las configuraciones del ambiente
    	  	 String useWebPdf = ConfigurationManager.getUseWebPDF(getCurrentEnvironmentId(), idLang, false);
		   
    	  	 // Any value other than "true", in any case, selects the ODT template with the
    	  	 // converter library instead of the HTML renderer.
    	  	 if(!useWebPdf.equalsIgnoreCase("true")){
	    	  	 metodoConversion = ConversionMethodOptions.JOD_LIBRARY;	
	    	  
				 Entity entPrmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
				 
				 String pathTemplate = entPrmt.getAttribute("AD_PRMT_TEMPLATE_HISTORIAL_MOD_CLA").getDocumentValue().download();
				
					/* Crear el archivo .odt a partir del template */
					pathArchivoIn = CaratulaTemplateConfig.crearArchivoOdtHistorialModCla(pathSalida,pathTemplate, ent, this);
	  				
	  				/* Convertir el odt a pdf */ 
	  				ArrayList<Object> arrArchivo = new ArrayList<Object>();
	  				arrArchivo.add(pathArchivoIn);
	  			  
	  				PDFFactory pdfFactory = new PDFFactory();
	  				pdfFactory.convertirAPDF(arrArchivo, pathSalida,this);
    	  	 } else{
    	  		 
				  /* Generar el html del historial */	  				     			  
				 String HTMLFinal = CaratulaHtmlConfig.crearHistorialModCla(pathSalida, ent, this);

		         /* Crear el archivo de html */
				 String nombreArchivoHtml = pathSalida.substring(0,pathSalida.length()-4);
				 // Drops the four-character ".pdf" suffix and appends the HTML extension, so
				 // "H_X.pdf" becomes "H_X" plus that extension.
				 nombreArchivoHtml = nombreArchivoHtml + Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
				 FileWriter oFW = new FileWriter (nombreArchivoHtml);
				 BufferedWriter oBW = new BufferedWriter(oFW);
				 PrintWriter oPW = new PrintWriter(oBW);
		         oPW.print(HTMLFinal);
		         oPW.close();
		         pathArchivoIn = nombreArchivoHtml;
		         
		         /* Convertir el Html a pdf */
		         ArrayList<String> arrArchivosTransformables = new ArrayList<String>();
		         arrArchivosTransformables.add(pathArchivoIn);
		       
		         //Transformar el html a xhtml para el ITextRenderer
		         Tidy tidy = new Tidy();
		         // Tidy parses the written HTML into a DOM, which ITextRenderer needs as input
		         // instead of raw HTML.
		         InputStream is = new BufferedInputStream(new FileInputStream(pathArchivoIn));
		         try {
		         Document doc = tidy.parseDOM(is, null);
		        
				 //Generar el pdf a partir del xhtml
				 ITextRenderer renderer = new ITextRenderer();
				 renderer.setDocument(doc, null);
				 renderer.layout();
				 
				 OutputStream os = new BufferedOutputStream(new FileOutputStream(pathSalida));
				 try {
				 renderer.createPDF(os);
				 } finally {
				 os.close();
				 }
		         } finally {
				 is.close();
		         }
		    	}
			
			/* Adjuntar el archivo generado a la columna del historial de modificaciones */
			ent.getAttribute("ARCHIVO_HISTORIAL_MOD_CLA_STR").setValue(pathSalida);
			
			/* Borrar el archivo intermedio generado */
			Util util = new Util();
			// Only the intermediate ODT or HTML file is removed. The PDF at pathSalida is kept for
			// the attribute set above.
			util.borrarArchivo(pathArchivoIn);
			
		} catch (Exception e) {
			// Any failure is logged and rethrown. If it happens before the attribute is set, the
			// entity keeps its previous value.
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}

   }
}
