/*
 * Builds an HTML summary of the physical elements recorded on an expediente entity, converts it to
 * PDF and attaches that PDF to the entity. generarPdfDocumentosFisicos first derives the file
 * names from the expediente number. It then assembles a header table and an eight-column grid from
 * parallel multi-value history attributes, writes the HTML to temporary storage and hands its path
 * to PDFFactory. Finally it attaches the result and deletes both temporary files. The steps must
 * run in this order, because each one consumes a file that the previous step produced.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.caratula.Constantes;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Mensajes;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;

public class GeneradorPdfDocumentosFisicos extends ApiaAbstractClass {

	/**
	 * The body is empty, so running this class as a bus class does nothing; the work only happens
	 * when another class calls generarPdfDocumentosFisicos and passes itself as pAAC.
	 */
	protected void executeClass() throws BusClassException {

	}

	/**
	 * pAAC supplies the environment and language used to look up the organization name, and the
	 * context for the PDF conversion. ent must hold the expediente number and the history
	 * attributes read below. The method returns the bare file name of the attached PDF.
	 */
	public String generarPdfDocumentosFisicos(ApiaAbstractClass pAAC, Entity ent)  throws BusClassException {
		
		
		 // The same number feeds both the file name and the large header cell.
		 String nroExpediente =  ent.getAttribute(Constantes.ATT_EXP_NRO_EXPEDIENTE).getValueAsString();
		 
		 // Slashes would act as directory separators in the file name, so each one is replaced:
		 // "123/2020" becomes "123", the separator, then "2020".
		 nroExpediente     = nroExpediente.replaceAll("/",Mensajes.EXP_NOMBRE_SEPARADOR);     
		 
		 //Nombre de archivo
		 String nombreDestinoDoc   = Values.EXP_NOMBRE_RESUMEN_DOC_FISICA + Mensajes.EXP_NOMBRE_SEPARADOR + nroExpediente + ".pdf";
		 
		 //Nombre completo para el PDF destino.
		 String nombreCompletoPdf  = Parameters.TMP_FILE_STORAGE + Constantes.PATH_DESTINO_EXP_GENERADOS_REL + nombreDestinoDoc;
		 
		
		 String nombrePdfAux = nombreCompletoPdf.substring(0, nombreCompletoPdf.length() - 4);
		 nombrePdfAux = nombrePdfAux + "_tmp.pdf";

		 Util                      oUtil       = new Util();
         PDFFactory                oPDFFactory = new PDFFactory();
		 String           strPathHtml = "";
		 String    htmlFinal   = null;	
		 
		 try{							
				//Encabezado del documento HTML
			    StringBuffer sbMetadata = new StringBuffer("<html><head><META HTTP-EQUIV=\"Content-Type\" CONTENT=\"text/html;charset= ISO-8859-1\"></head><body>");						
				
				//Formato HTML para la cabecera del Resumen				
				StringBuffer sbHTMLCabezal = new StringBuffer("<table border=\"1\" width=\"90%\" align=\"center\" cellspacing=\"0\" cellpadding=\"0\">");	
			    // The organization name is resolved for the caller's environment and language and
			    // is inserted without entity encoding, unlike the literal labels.
			    sbHTMLCabezal.append("<tr><td align=\"center\" valign=\"middle\" rowspan=\"2\"><font size=\"3\" face=\"Arial\"><b>" + ConfigurationManager.getOrganizationName(pAAC.getCurrentEnvironmentId(), pAAC.getCurrentLanguageId(), false)	+ "</b></font></td>");
				sbHTMLCabezal.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"2\" face=\"Arial\"><b>" + "EXPEDIENTE N&#186;&nbsp" + "</b></font></td></tr>");	
				sbHTMLCabezal.append("<tr><td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"5\" face=\"Arial\"><b>" + nroExpediente + "</b></font></td></tr></table>");				
				
				//Formato HTML para la informacion de los elementos fisicos asociadas al expediente.
				sbHTMLCabezal.append("<table border='1' width=\"90%\" align=\"center\" cellspacing='0' cellpadding='0'>\n");	
				// Accented labels go through HTMLEntityEncode so they render the same whatever
				// byte encoding the file ends up in.
				sbHTMLCabezal.append("<tr><td align='center' valign='middle'><font size='3' face='Arial'><b>" + oUtil.HTMLEntityEncode("Elementos físicos asociados al expediente") + "</b></font></td></tr></table>");								
				
		         // The header row defines eight columns: three for alta, two for the document,
		         // three for baja. Every data row below must emit exactly eight cells to keep the
		         // grid aligned.
		         StringBuffer sbHTMLDocFisicos = new StringBuffer("<table border='1' width=\"90%\" align=\"center\" cellspacing='0' cellpadding='0'>\n");					
				
				//Encabezados de Campos
		 		sbHTMLDocFisicos.append("<tr>");
		 		//Alta
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Fecha alta")  + "</b></font></td>");
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Oficina")  + "</b></font></td>");
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Usuario")  + "</b></font></td>");
				//Documento Fisico
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Tipo documento")  + "</b></font></td>");
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Actuación")  + "</b></font></td>");
		 		//Baja
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Fecha baja")  + "</b></font></td>");
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Oficina")  + "</b></font></td>");		 		
		 		sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"center\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"><b>" +  oUtil.HTMLEntityEncode("Usuario")  + "</b></font></td>");
		        sbHTMLDocFisicos.append("</tr>");			        

		        //Formato HTML para llenar cada una de las filas de la grilla de Elementos Fisicos Asociados al expediente
		        int cantidadDocFisicos = 0;
		        // The row count comes only from the alta-date attribute. Every other attribute is
		        // read at the same index, so they are treated as parallel lists at least this
		        // long. A null or empty list gives zero rows, and the PDF shows only the headers.
		        Attribute attHFDFS = ent.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR"); 
		        if (attHFDFS.getValues() != null && !attHFDFS.getValues().isEmpty()) {
		        	cantidadDocFisicos = attHFDFS.getValues().size();
		        }
		        for (int index=0; index < cantidadDocFisicos ; index++){				
			       sbHTMLDocFisicos.append("<tr>");
			       //Fecha de Alta
	               sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">"   + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_FECHA_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");
			   //Oficina de Alta
	               sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">"   + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_OFICINA_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");
			   //Usuario de Alta
			       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">"   + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_USR_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");
			   // Tipo Documento
			       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">"   + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_TIPO_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");
			   // Actuación					
			       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"> " + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_NUMERO_ACTUACION_STR").getValueAsString(index)) + "</font></td>");
			   // En caso de tener datos en el Historico de la Baja
			       if ( ent.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals("")){
					       // With no baja date, three non-breaking-space cells stand in for date,
					       // office and user, so the row still has eight cells.
					       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">&nbsp</font></td>");
					       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">&nbsp</font></td>");
					       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\">&nbsp</font></td>"); 				    	   
			       } else {
				       // Fecha de Baja
				       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"> " + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");
				       // Oficina de Baja
				       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"> " + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_OFICINA_BAJA_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");					
				       // Usuario de Baja 
				       sbHTMLDocFisicos.append("<td valign=\"middle\" align=\"left\" bordercolor=\"#000000\"><font size=\"1\" face=\"Arial\"> " + oUtil.HTMLEntityEncode(ent.getAttribute("EXP_HIS_USR_BAJA_DOC_FISICO_STR").getValueAsString(index)) + "</font></td>");				    	   
			       }
			       // Each row is closed before the next index is read.
			       sbHTMLDocFisicos.append("</tr>"); 
			    }  
				sbHTMLDocFisicos.append("</table>");					
				sbHTMLDocFisicos.append("</body></html>");	
				// The order is fixed: head and body opening, then the header tables, then the
				// grid. The grid buffer carries the closing body and html tags.
				htmlFinal = sbMetadata.toString() + sbHTMLCabezal.toString() + sbHTMLDocFisicos.toString();
		} catch( Exception ex ) {
				// Any failure while reading attributes or encoding aborts before a file is
				// written, wrapped as a BusClassException.
				throw new BusClassException(ex);
		}	
		
		//Se obtiene path para guardar las archivos temporales
		String nombreArchivoHtml = nombreCompletoPdf.substring(0, nombreCompletoPdf.length() - 4);
		// The name always ends in ".pdf", so dropping four characters and appending ".html" turns
		// ".../X.pdf" into ".../X.html" in the same directory.
		nombreArchivoHtml = nombreArchivoHtml + ".html";					
		
		//Se crea archivo htm
		 try {
			 FileWriter oFW = new FileWriter(nombreArchivoHtml);
			 BufferedWriter oBW = new BufferedWriter(oFW);
			 PrintWriter oPW = new PrintWriter(oBW);
			 oPW.print(htmlFinal);
			 // PrintWriter swallows I/O errors, so close (which flushes) runs first and checkError
			 // then reports any write or flush failure.
			 oPW.close();
			 if (oPW.checkError()) {
				 throw new IOException("Error writing " + nombreArchivoHtml);
			 }
		} catch (IOException e) {
				// A write failure is logged and rethrown, so nothing is converted or attached.
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException(e);
		}
			
		//Ruta del archivo a transformar a PDF.
		strPathHtml = nombreArchivoHtml;
		
		//Se guarda el PDF. Se convierten los archivos seleccionados a PDF.
		ArrayList<Object> arrArchivosTransformables = new ArrayList<Object>();
		// The converter takes a list of input paths; here it holds the single HTML file.
		arrArchivosTransformables.add(strPathHtml);
		// The PDF is requested under nombreCompletoPdf, using pAAC as the conversion context.
		oPDFFactory.convertirAPDF(arrArchivosTransformables, nombreCompletoPdf, pAAC);
		
		// Se agrega el PDF al expediente como documento.
		String pathDestinoDoc  = nombreCompletoPdf.replace(".pdf",".html.pdf");  
		String descDestinoDoc  = "Documentos Físicos";
	    // The file is attached under the short name nombreDestinoDoc with a fixed description, so
	    // the caller sees no directory part.
	    ent.addDocument(pathDestinoDoc, nombreDestinoDoc, descDestinoDoc);
	    
	    //Borro archivos.
	    oUtil.borrarArchivo(strPathHtml);
	    // Both deletions come after addDocument, since that call receives pathDestinoDoc; deleting
	    // earlier would hand it a missing file.
	    oUtil.borrarArchivo(pathDestinoDoc);
	    
	    // The caller gets the same short name used for the attachment, for example to refer to it
	    // later.
	    return nombreDestinoDoc;	
		
	}

}
