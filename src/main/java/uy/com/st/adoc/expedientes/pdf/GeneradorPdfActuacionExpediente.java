/*
 * Builds the PDF files for an actuación of an expediente. generarPdfActuacion and
 * generarPdfActuacionConFirmantesDePaseParaFirma render the actuación to HTML through
 * ActuacionHtmlConfig and write it to disk. They append that file to the VO's attachments, convert
 * every convertible non-PDF entry with PDFFactory and record each page count in PaginasDeAdjuntos.
 * They then concatenate the results into the target file and delete the intermediate and listed
 * files. The other two generators write placeholder PDFs with one centred image per page. The file
 * names come from the expediente number and the count of signer-history values.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.lowagie.text.Document;
import com.lowagie.text.Element;
import com.lowagie.text.Image;
import com.lowagie.text.Rectangle;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfWriter;

import java.io.BufferedWriter;
import java.io.FileOutputStream;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.sql.Connection;
import java.util.ArrayList;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.templates.ActuacionHtmlConfig;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class GeneradorPdfActuacionExpediente extends GeneradorPdf {

	public GeneradorPdfActuacionExpediente()
	{
		// Passes an ActuacionPdfPageEventHelper to the superclass, so the superclass receives that
		// page event helper for the documents it builds.
		super(new ActuacionPdfPageEventHelper());
	}

	@Override
	public String obtenerNombrePdf(Entity entidad) throws BusClassException
	{
		// The name has the form ACTUACION + separator + count + separator + number + ".pdf". For
		// example, with two signer-history values and number "123/45" it becomes
		// EXP_NOMBRE_ACTUACION, separator, 2, separator, "123" separator "45", ".pdf".
		String nombreDestinoDoc="";
		String nroExp = "";
		int indice = 0;
		Attribute attAEHUF=entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR");
		// A missing or empty signer-history attribute leaves the index at 0.
		if(attAEHUF!=null && (attAEHUF.getValues()!=null && !attAEHUF.getValues().isEmpty()))
		{
			indice =entidad.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValues().size();
		}
		nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Slashes in the expediente number are replaced so the number can be part of a file name.
		nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);

		nombreDestinoDoc = Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR +
						   indice + Values.EXP_NOMBRE_SEPARADOR +
						   nroExp + ".pdf";

		return nombreDestinoDoc;
	}

	/**
	 * Same naming as the overload above, but the caller supplies the index instead of it being
	 * counted from the signer history.
	 */
	public String obtenerNombrePdf(Entity entidad, int index) throws BusClassException
	{
		String nombreDestinoDoc="";
		String nroExp = "";
		nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		nroExp = nroExp.replaceAll("/", Values.EXP_NOMBRE_SEPARADOR);

		nombreDestinoDoc = Values.EXP_NOMBRE_ACTUACION + Values.EXP_NOMBRE_SEPARADOR +
						   index + Values.EXP_NOMBRE_SEPARADOR +
						   nroExp + ".pdf";

		return nombreDestinoDoc;
	}

	@Override
	public String obtenerNombreCompletoPdf(Entity entidad) throws BusClassException
	{
		String pathDestinoDoc="";
		// Full path is the temporary storage root, then the relative folder for generated
		// expedientes, then the name from obtenerNombrePdf.
		pathDestinoDoc = Parameters.TMP_FILE_STORAGE + Values.PATH_DESTINO_EXP_GENERADOS_REL  + obtenerNombrePdf(entidad);
		return pathDestinoDoc;
	}

	@Override
	protected void agregarFormulario(Document documento, Object datosVO, PdfWriter writer) throws BusClassException
	{
		// Casts the generic data object to ActuacionExpedienteVo and passes it on to
		// agregarFormulario with that type; any other type fails here with a ClassCastException.
		agregarFormulario(documento, (ActuacionExpedienteVo)datosVO, writer);
	}

	@Override
	public void generarPdfActuacion (Object datosVO,
									   String nombreCompletoPdf,
									   boolean preview,
									   ApiaAbstractClass pAAC) throws BusClassException {

		String strPathArchivoAConvertir="";
		String nombreHtml="";
		PDFFactory oPDFFactory = new PDFFactory();
		ArrayList arrArchivo;
		Util oUtil = new Util();
		ArrayList<String> arr;

		pAAC.getCurrentConnection();
		int langId = 1;
		if (pAAC.getCurrentLanguageId() != null) {
			langId = pAAC.getCurrentLanguageId().intValue();
		}
		try {
			ActuacionExpedienteVo actuacion = (ActuacionExpedienteVo)datosVO;
			
			 // Actuación HTML containing a colgroup tag is rejected before any file is written.
			 if (actuacion.Actuacion != null &&  actuacion.Actuacion.contains("<colgroup")) 
			 {
				  throw new BusClassException("El HTML de la actuaci\u00f3n est\u00e1 mal formateado, verificar el campo de actuaci\u00f3n.");
			 }

			// Derives the HTML working name by inserting "_html" after "_tmp", e.g. "X_tmp.pdf"
			// becomes "X_tmp_html.pdf"; a name without "_tmp" stays unchanged.
			String nombreCompletoHTMLPdf = nombreCompletoPdf.replaceAll("_tmp", "_tmp_html");
			String numFormaDocumental = "";
			String formaDoc           = "";
			try {
				numFormaDocumental = actuacion.NumeroExpediente;
				// Here the forma documental is looked up from the VO's NumeroExpediente, while the
				// pase-para-firma variant reads EXP_FORMA_DOCUMENTAL_STR from the current entity.
				formaDoc           = new Util().obtenerFormaDocumental(pAAC,numFormaDocumental);
			} catch (BusClassException e) {
				throw e;
			}
			// An empty lookup result falls back to "Expediente" for the HTML header.
			if(formaDoc.equals(""))
			{
				formaDoc = "Expediente"; // default
			}
		nombreHtml = crearArchivoHTML(actuacion, nombreCompletoHTMLPdf, preview, pAAC, formaDoc, numFormaDocumental);
		strPathArchivoAConvertir=nombreHtml;
			// agrego el path del archivo html generado (que va a contener la actuacion y metadatos) a la lista de adjuntos.
			if(actuacion.Adjuntos==null) actuacion.Adjuntos = new ArrayList<>();
			// The generated HTML is added last, so it is converted and concatenated after the
			// caller's attachments, and its page count is the last entry of PaginasDeAdjuntos.
			actuacion.Adjuntos.add(strPathArchivoAConvertir);

			ArrayList<Object> objeto = new ArrayList<Object>();
			// Page counts are rebuilt on every call rather than appended to an earlier list.
			actuacion.PaginasDeAdjuntos = new ArrayList<>();



			String nomArch = "";
			String pathArchIn = "";
			String pathArchOut = "";
			String extArch = "";
			String mensaje = "";
			arrArchivo = null;
			for (int i = 0; i < actuacion.Adjuntos.size(); i++) {
				pathArchIn = (String)actuacion.Adjuntos.get(i);
				// Files that cannot be transformed are skipped entirely. They get neither a PDF
				// nor a page-count entry, so PaginasDeAdjuntos is shorter than Adjuntos whenever
				// one is skipped.
				if (!oUtil.esTransformableAPDF(pathArchIn))
					continue;
				extArch = oUtil.getTipoArchivo(pathArchIn);
				if (!extArch.equalsIgnoreCase("pdf")) { // si no es pdf, lo convierto
					// Element 1 of the returned list is used as a prefix and element 0 as the base
					// name. For example, "informe" and "/tmp/x/" give the output path
					// "/tmp/x/informe.pdf".
					arr = oUtil.getNombreArchivoHT(pathArchIn);
					nomArch     = arr.get(0);
					pathArchOut = arr.get(1);
					nomArch     += ".pdf";
					pathArchOut += nomArch;

					// Each conversion gets a fresh one-element list, so only the current
					// attachment goes into its output file.
					arrArchivo = new ArrayList<Object>();

					arrArchivo.add(pathArchIn);
					oPDFFactory.convertirAPDF(arrArchivo, pathArchOut,pAAC);

					

					// The converted copy, not the source, goes into the concatenation list, and
					// the order of Adjuntos is kept.
					objeto.add(pathArchOut);
				} else { // si es pdf solo lo proceso.
					objeto.add(pathArchIn);
					pathArchOut = pathArchIn;
				}
				PdfReader reader;
				try {
					// Opens the converted or original PDF only to count its pages. Any failure is
					// logged and turned into a localized message, with the <nomArchOriginal>
					// placeholder replaced by nomArch.
					reader = new PdfReader(pathArchOut);
					actuacion.PaginasDeAdjuntos.add(new Integer(reader.getNumberOfPages()));
				} 
				catch (Exception exc) {
					LogDocumentum.error(exc.getMessage(), exc);
					mensaje =  (new MensajeDAO()).obtenerMensajePorCodigo("MSG_ERROR_PDF_CONVERT_ERROR_CONVERSION_OOC", pAAC);
					mensaje = mensaje.replace("<nomArchOriginal>", nomArch);
					throw new BusClassException(mensaje);
				}
			}
			// Concatenation runs only when at least one file was collected. It receives the
			// language, the environment and the current entity's expediente number.
			if(objeto!=null && objeto.size()!=0) // hay archivos para concatenar
				oPDFFactory.concatPdf(objeto, nombreCompletoPdf,true, pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(),pAAC.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			// Every concatenated file is deleted here: each converted copy, and each original
			// that was already a PDF. The loop below then deletes
			// every entry in Adjuntos, including the caller's attachments and the generated HTML,
			// so the files in that list do not survive this call.
			for (Object pathPdf : objeto)
				oUtil.borrarArchivo((String) pathPdf);
			// Deleting each Adjuntos entry also removes the generated HTML file, which was added
			// to that list above.
			for (Object pathArchivo : actuacion.Adjuntos)
				oUtil.borrarArchivo((String) pathArchivo);
		}
		catch (BusClassException ex) {
			// A BusClassException is rethrown unchanged so its message reaches the caller as
			// built. Anything else is wrapped.
			throw ex;
		}
		catch (Exception ex) {
			 throw new BusClassException(ex);
		}
	}

	@Override
	public void generarPdfActuacionConFirmantesDePaseParaFirma (Object         datosVO,
			                                                    String         nombreCompletoPdf,
			                                                    boolean boTipo,
			                                                    ApiaAbstractClass  pAAC) throws BusClassException {

		String strPathArchivoAConvertir="";
		PDFFactory oPDFFactory = new PDFFactory();
		ArrayList arrArchivo;
		Util oUtil = new Util();
		ArrayList arr;

		pAAC.getCurrentConnection();
		int langId = 1;
		if (pAAC.getCurrentLanguageId() != null) {
			langId = pAAC.getCurrentLanguageId().intValue();
		}
		try {
			ActuacionExpedienteVo actuacion = (ActuacionExpedienteVo)datosVO;

			String numFormaDocumental = "";
			String formaDoc           = "";
			try {
				numFormaDocumental = pAAC.getCurrentEntity().getAttribute("EXP_FORMA_DOCUMENTAL_STR").getValueAsString();
				formaDoc           = new Util().obtenerFormaDocumental(pAAC,numFormaDocumental);
			} catch (BusClassException e) {
				throw e;
			}
			if(formaDoc.equals(""))
			{
				formaDoc = "Expediente"; // default
			}
			// Strips the last four characters, assumed to be ".pdf", and adds "_html.pdf", e.g.
			// "A.pdf" becomes "A_html.pdf".
			String nombreCompletoHTMLPdf = nombreCompletoPdf.substring(0, nombreCompletoPdf.length() - 4) + "_html.pdf";
			strPathArchivoAConvertir = crearArchivoHTMLConFirmantesDePaseParaFirma(actuacion, nombreCompletoHTMLPdf, boTipo, pAAC, formaDoc, numFormaDocumental);

			// agrego el path del archivo html generado (que va a contener la actuacion y metadatos) a la lista de adjuntos.
			if(actuacion.Adjuntos==null) actuacion.Adjuntos = new ArrayList<>();
			actuacion.Adjuntos.add(strPathArchivoAConvertir);

			ArrayList<Object> objeto = new ArrayList<Object>();
			actuacion.PaginasDeAdjuntos = new ArrayList<>();
			String            pathArchOut="";
			String nomArch = "";
			String pathArchIn = "";
			String extArch = "";
			arrArchivo = null;
			for (int i = 0; i < actuacion.Adjuntos.size(); i++) {
				pathArchIn = (String)actuacion.Adjuntos.get(i);
				// Unlike generarPdfActuacion, non-transformable files are skipped by this if block
				// rather than by continue. The effect on objeto and page counts is the same.
				if (oUtil.esTransformableAPDF(pathArchIn)) {
					extArch = oUtil.getTipoArchivo(pathArchIn);
					if (!extArch.equalsIgnoreCase("pdf")) { // si no es pdf, lo convierto
						arr = oUtil.getNombreArchivoHT(pathArchIn);
						nomArch     = (String)arr.get(0);
						pathArchOut = (String)arr.get(1);
						nomArch     += ".pdf";
						pathArchOut += nomArch;

						arrArchivo = new ArrayList<Object>();
						arrArchivo.add(pathArchIn);
						oPDFFactory.convertirAPDF(arrArchivo, pathArchOut,pAAC);

						objeto.add(pathArchOut);
					} else { // si es pdf solo lo proceso.
						objeto.add(pathArchIn);
						pathArchOut = pathArchIn;
					}
					// As in generarPdfActuacion, a page-count read failure here ends the whole
					// call with a BusClassException.
					PdfReader reader = new PdfReader(pathArchOut);
					actuacion.PaginasDeAdjuntos.add(new Integer(reader.getNumberOfPages()));
				}
			}
			if(objeto!=null && objeto.size()!=0) // hay archivos para concatenar
				oPDFFactory.concatPdf(objeto, nombreCompletoPdf,true, pAAC.getCurrentLanguageId(), pAAC.getCurrentEnvironmentId(),pAAC.getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
			for (Object pathPdf : objeto)
				oUtil.borrarArchivo((String) pathPdf);
			for (Object pathArchivo : actuacion.Adjuntos)
				oUtil.borrarArchivo((String) pathArchivo);
		}
		catch (Exception ex) {
			// Every exception, including a BusClassException from the steps above, is wrapped
			// again here.
			throw new BusClassException(ex);
		}
	}

	public void generarPdfActuacionConfidencial(int cantPaginas, String nombreCompletoPdf, ApiaAbstractClass pAAC) throws BusClassException  {
		try{
			int langId = pAAC.getCurrentLanguageId();
			int envId = pAAC.getCurrentEnvironmentId();

			// Page size comes from HelperPDF for the current language and environment, so the
			// placeholder pages can match the size of the generated pages.
			Rectangle rectangle = HelperPDF.getRectangle(langId, envId);
			Document document = new Document(rectangle);
			PdfWriter.getInstance(document, new FileOutputStream(nombreCompletoPdf));
			// Opening is done outside the inner try, and the finally block then closes the
			// document even if adding an image fails.
			document.open();
			try {
			Image image;
		    for (int i = 0; i < cantPaginas; i++) {
		    	document.newPage();

		    	// The access-law setting is read again on every page. A read failure is logged and
		    	// leaves the flag false, which selects the confidential image.
		    	Boolean leyAcceso = false;
				try{
					leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(pAAC.getCurrentEnvironmentId(),pAAC.getCurrentLanguageId(), false));
				}
				catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}

				// When the setting is true each page shows the restricted-access image, otherwise
				// the confidential image; both paths are resolved under APP_PATH.
				if(leyAcceso){
					image = Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_ACTUACION_ACCESO_RESTRINGIDO);
				}
				else {
					image = Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_ACTUACION_CONFIDENCIAL);
				}
				image.setAlignment(Element.ALIGN_CENTER);
				// Each loop pass adds one new page holding one centred image, so the file has
				// cantPaginas pages.
				document.add(image);
		     }
			} finally {
				document.close();
			}
		}
		catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}

	public void generarPdfActuacionClasificada(int                   langId,
												int                   envId,
											    int 				  cantPaginas,
											    String                nombreCompletoPdf,
											    String                clasificacion,
											    Connection            conn) throws BusClassException  {
		try{
			Image image;
			Rectangle rectangle = HelperPDF.getRectangle(langId, envId);
			Document document = new Document(rectangle);
			PdfWriter.getInstance(document, new FileOutputStream(nombreCompletoPdf));
			document.open();
			try {
			for (int i = 0; i < cantPaginas; i++) {
				document.newPage();
				image = null;
				// The classification code picks the image: "2" reserved, "3" confidential, "4"
				// secret. The same image is repeated on every one of the cantPaginas pages.
				if (clasificacion.equals("2"))
					image = Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_ACTUACION_RESERVADO);
				else if (clasificacion.equals("3"))
					image = Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_ACTUACION_CONFIDENCIAL);
				else if (clasificacion.equals("4"))
					image = Image.getInstance(Parameters.APP_PATH + Values.IMAGEN_ACTUACION_SECRETO);
				image.setAlignment(Element.ALIGN_CENTER);
				document.add(image);
			}
			} finally {
				// Closing in finally releases the writer's output file even when an image cannot
				// be loaded or added.
				document.close();
			}
		}
		catch (Exception ex) {
			throw new BusClassException(ex);
		}
	}

	private String crearArchivoHTML(ActuacionExpedienteVo actuacion,
									String nombreCompletoPdf,
									boolean preview,
									ApiaAbstractClass pAAC,
									String formaDoc,
									String numFormaDocumental) throws BusClassException {

		String strPathHtml = "";

		try {					
			// The template renders the full HTML as a string first; the file is written only after
			// the rendering succeeds.
			String HTMLFinal = ActuacionHtmlConfig.crearArchivoHTML(actuacion, nombreCompletoPdf,preview, pAAC, formaDoc, numFormaDocumental);
			// The HTML file name drops the last four characters of the PDF name and adds the
			// generated-file extension, e.g. "X_tmp_html.pdf" becomes "X_tmp_html" plus that
			// extension.
			String nombreArchivoHtml = nombreCompletoPdf.substring(0,(nombreCompletoPdf.length() - 4));
			nombreArchivoHtml += Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
			java.io.FileWriter oFW = new FileWriter(nombreArchivoHtml);
			java.io.BufferedWriter oBW = new BufferedWriter(oFW);
			java.io.PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			// Closing the PrintWriter also closes the buffered and file writers below it, which
			// flushes the text to disk before the path is returned.
			oPW.close();
			strPathHtml = nombreArchivoHtml;
		}
		catch (Exception ex) {
				throw new BusClassException(ex);
		}
		return strPathHtml;
	}

	private String crearArchivoHTMLConFirmantesDePaseParaFirma(ActuacionExpedienteVo actuacion,
		    									String                nombreCompletoPdf,
		    									boolean        boTipo,
		    									ApiaAbstractClass                 pAAC,
		    									String formaDoc,
		    									String numFormaDocumental) throws BusClassException {

		String strPathHtml = "";

		try {

			// Same file writing as crearArchivoHTML, but this template takes boTipo in place of
			// the preview flag.
			String HTMLFinal = ActuacionHtmlConfig.crearArchivoHTMLConFirmantesDePaseParaFirma(actuacion, nombreCompletoPdf, boTipo, pAAC, formaDoc, numFormaDocumental);
			String nombreArchivoHtml = nombreCompletoPdf.substring(0,(nombreCompletoPdf.length() - 4));
			nombreArchivoHtml += Values.EXP_EXTENSION_ARCHIVOS_GENERADOS;
			java.io.FileWriter oFW = new FileWriter(nombreArchivoHtml);
			java.io.BufferedWriter oBW = new BufferedWriter(oFW);
			java.io.PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(HTMLFinal);
			oPW.close();
			strPathHtml = nombreArchivoHtml;
		}
		catch (Exception ex) {
				throw new BusClassException(ex);
		}
		return strPathHtml;
	}
}
