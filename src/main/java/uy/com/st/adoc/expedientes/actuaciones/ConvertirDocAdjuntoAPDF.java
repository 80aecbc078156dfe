/*
 * Takes the first document in the entity's to-convert attribute, checks its name and the step's
 * total size, and files it into two parallel document lists on the entity. executeClass downloads
 * the document and runs the name and duplicate checks. It then copies the file into the temporary
 * storage directory and measures the total size from that copy. A non-PDF that the utility reports
 * as convertible is turned into a PDF by PDFFactory; the PDF goes to the PDF attribute and the
 * original to the attachment attribute, while an uploaded PDF goes into both. Any failed check
 * throws BusClassException with a localized message, and the to-convert attribute is emptied once
 * processing ends without an exception.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.ConverterPDF.PDFFactory;
import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ConvertirDocAdjuntoAPDF extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {		
		Util oUtil=new Util();		
		Entity entidad = this.getCurrentEntity();	
		String nomArch="";
		String pathArchIn="";
		String pathArchOut="";
		String pathCopia ="";
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// replaceAll reads Values.EXP_NUMERO_SEPARADOR as a regular expression, so any regex
		// metacharacters in it act as patterns rather than literals.
		nroExp = nroExp.replaceAll(Values.EXP_NUMERO_SEPARADOR,Values.EXP_NOMBRE_SEPARADOR ); //Se cambia el separador del numero de expediente
		
		//Directorio temportal de trabajo
		String pathDirectorio =  Parameters.TMP_FILE_STORAGE +"/" ;		
		
		//Coleccion de Documentos
		Attribute attDoc = entidad.getAttribute("EXP_DOC_ADJUNTO_A_CONVERTIR_STR");
		Attribute documentos2;
		
		Attribute documentosPDF = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_PDF_STR");
		ArrayList<Object> arrArchivo = new ArrayList<Object>(); 
		ArrayList<String> arr =new ArrayList<String>();
		PDFFactory oPDFFactory = new PDFFactory();
		// Se copia el primer archivo adjunto al dir temporal
		if(attDoc.getValues() != null ) {
			// Only the first value is handled per run; the whole attribute is cleared at the end.
			Document doc =  attDoc.getDocumentValue(0);
			String pathDestinoDoc = "";
			
			if (doc != null)
			{
				pathDestinoDoc = doc.download();
				pathCopia = pathDirectorio + doc.getName();
				
				// The three name checks run before the copy, so a rejected name never reaches the
				// temporary directory; each one throws rather than returning a flag.
				contieneCosasRaras(doc.getName());
				yaExisteArchivoEnExpediente(doc.getName());
				yaExisteArchivoEnActuacionActual(doc.getName());
								
				oUtil.copiarArchivo(pathDestinoDoc, pathCopia);
				
				// This check has to come after the copy because it measures the file at pathCopia
				// on disk with File.length().
				superaTamanoMaximoActuacion(pathCopia);
				
				String extArch = oUtil.getTipoArchivo(pathCopia);					
				// The extension is compared case-insensitively, so "PDF" and "pdf" both take the
				// else branch.
				if(!extArch.equalsIgnoreCase("pdf"))
				{
					// If the file is neither a PDF nor convertible, nothing is added to either
					// list, yet the to-convert attribute is still cleared below.
					if(oUtil.esTransformableAPDF(pathCopia))
					{
						arr = oUtil.getNombreArchivoHT(pathCopia);
						nomArch =arr.get(0); // nombre archivo
						pathArchOut= arr.get(1); // ruta de salida 
						// -----------------------------------------------------------------------
						// GENERA NUEVO NOMBRE DE ARCHIVO
						String[] arraySeparadorExtension = nomArch.split("\\.");
						// Only the text before the first dot is kept, so "acta.v2.docx" becomes
						// "acta.pdf".
						nomArch= arraySeparadorExtension[0] + ".pdf";
						
						// CONCATENANDO PATH DE SALIDA CON EL NOMBRE DEL ARCHIVO
						pathArchOut = pathArchOut+nomArch;
						
						pathArchIn = pathCopia;
						arrArchivo = new ArrayList<Object>();
						arrArchivo.add(pathCopia);
						
						//Transforma el documento(word,rtf,excel,etc) a Pdf
						//Se transforma un solo documento cada vez
						try {						
							// The converter gets a one-element list holding the copied file and
							// writes the result to pathArchOut.
							oPDFFactory.convertirAPDF(arrArchivo, pathArchOut,this);
						}
						catch(BusClassException bce)
						{
							// A BusClassException is rethrown unchanged so its own message
							// survives; any other failure gets the generic conversion message plus
							// the input path.
							throw bce;
						}
						catch(Exception e)
						{
							throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NO_SE_PUDO_CONVERTIR_ARCHIVO",this) + " " + pathArchIn);						
						}
						
						if(!pathArchOut.equals(""))
						{	
							documentos2 = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");

							// cantidad is the current number of originals (0 when the list is
							// empty). It is used as the insert position in both attributes, so a
							// PDF and its source share the same index.
							int cantidad = 0;
							if(documentos2.getValues() !=null)
							{
								cantidad=documentos2.getValues().size();
							}
							
							// Agregar el PDF al atributo EXP_DOCUMENTO_ADJUNTO_PDF_STR
							documentosPDF.addDocument(cantidad, pathArchOut, nomArch, "", false);
							
							// The name is read again from the copy because nomArch now holds the
							// generated PDF name.
							arr = oUtil.getNombreArchivoHT(pathCopia);
							nomArch =arr.get(0); // nombre archivo
							
							// Agregar el word,etc a la lista para almacenarlo en el repositorio
							documentos2.addDocument(cantidad, pathCopia, nomArch, "", false);
													
						} //if(!pathArchOut.equals(""))
					}//if(oUtil.esTransformableAPDF(pathCopia))
				}//if(!extArch.equalsIgnoreCase("pdf"))
				else
				{
					documentos2 = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
					
					int cantidad = 0;
					if(documentos2.getValues() !=null)
					{
						cantidad=documentos2.getValues().size();
					}
					
					arr = oUtil.getNombreArchivoHT(pathCopia);
					nomArch =arr.get(0); // nombre archivo
									
					// Agregar el PDF a ambas listas
					
					documentos2.addDocument(cantidad, pathCopia, nomArch, "", false);
					// The upload is already a PDF, so the same path and name go into both lists at
					// the same index to keep them aligned.
					documentosPDF.addDocument(cantidad, pathCopia, nomArch, "", false);
				}
				
				doc =  attDoc.getDocumentValue(0);
				attDoc.clear(); // Se vacia el atributo del documento a convertir
			}				
		}//if(attDoc.getValues() != null )
	}
	
	
	/**
	 * Throws BusClassException on the first rule that fails: a leading or trailing space, any
	 * listed punctuation or grave-accented letter, no dot at all, or exactly one dot with a space
	 * before it. Names with two or more dots skip the space-before-extension check.
	 */
	private void contieneCosasRaras(String nombreArchivo) throws BusClassException{

		if(nombreArchivo.startsWith(" ")){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1",this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2", this));
		}
		if(nombreArchivo.endsWith(" ")){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2", this));
		}

		if(nombreArchivo.contains("°") || nombreArchivo.contains("|") || nombreArchivo.contains("¬") || nombreArchivo.contains("!") ||
			nombreArchivo.contains("\"") || nombreArchivo.contains("#") || nombreArchivo.contains("$") || nombreArchivo.contains("%") ||
			nombreArchivo.contains("&") || nombreArchivo.contains("/") || nombreArchivo.contains("(") || nombreArchivo.contains(")") ||
			nombreArchivo.contains("=") || nombreArchivo.contains("'") || nombreArchivo.contains("?") || nombreArchivo.contains("\\") ||
			nombreArchivo.contains("¡") || nombreArchivo.contains("¿") || nombreArchivo.contains("¨") || nombreArchivo.contains("<") ||
			nombreArchivo.contains(">") || nombreArchivo.contains("*") || nombreArchivo.contains("+") || nombreArchivo.contains("{") ||
			nombreArchivo.contains("}") || nombreArchivo.contains("[") || nombreArchivo.contains("]") || nombreArchivo.contains("^") ||
			nombreArchivo.contains("~") || nombreArchivo.contains("@") || nombreArchivo.contains(":") || nombreArchivo.contains(";") ||
			nombreArchivo.contains(",") || nombreArchivo.contains("ì") || nombreArchivo.contains("ò") || nombreArchivo.contains("ù") ||
			nombreArchivo.contains("è") || nombreArchivo.contains("à") || nombreArchivo.contains("÷") || nombreArchivo.contains("\"")||
			nombreArchivo.contains("Ì") || nombreArchivo.contains("Ò") || nombreArchivo.contains("Ù") || nombreArchivo.contains("È") || 
			nombreArchivo.contains("À") )
						
		{
			String msg1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_1",this);
			String msg2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_2", this);
			throw new BusClassException(msg1 + " " + nombreArchivo  + " " + msg2);				
		}		
		if(nombreArchivo.contains("."))
		{
			// This counts parts, not dots, so "a.b.c" gives 3. The name "informe .docx" gives 2
			// parts, and its first part "informe " ends in a space, so it throws below.
			int cantPuntos = nombreArchivo.split("[.]").length;		
			if(cantPuntos > 2)
			{
				//Tiene mas de una extension.
			}
			else
			{
				if(cantPuntos == 2)
				{
					String[] nombreAux = nombreArchivo.split("[.]");
					if(nombreAux[0].endsWith(" "))
					{
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1",this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2",this) + nombreAux[1] + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3",this));
					}
				}
			}			
		}
		else{
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1",this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2",this));
		}
	}
	
	/**
	 * Rejects the name if any non-null entry in EXP_DOCUMENTO_ADJUNTO_STR has the same name,
	 * ignoring case; the loop rechecks for a null value list on every pass.
	 */
	private void yaExisteArchivoEnActuacionActual(String nombreDoc) throws BusClassException{
		Entity entidad = this.getCurrentEntity ();
			
		Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
		
		for (int i=0;attDoc.getValues()!= null && i<attDoc.getValues().size();i++)
		{
			Document docFileIn = attDoc.getDocumentValue(i);
			if (docFileIn != null)
				if (docFileIn.getName().equalsIgnoreCase(nombreDoc)==true  )
				{
					String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION", this);
					msg=msg.replace("<ARCHIVO_NAME>", docFileIn.getName());
					throw new BusClassException(msg); 
				}
		} // for...
	}		
	
	/**
	 * Sizes are in megabytes (bytes / 1024 / 1024), so 5242880 bytes counts as 5.0. The total is
	 * the new file plus every existing attachment, and it must not exceed the configured per-step
	 * limit.
	 */
	private void superaTamanoMaximoActuacion(String pathDoc) throws BusClassException 
	{
		Entity entidad = this.getCurrentEntity();
		
		Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");	
		int size=0;
		// Existing attachments are counted only when the attribute's string value is non-empty.
		if(!attDoc.getValueAsString().equals(""))
		{
			size = attDoc.getValues().size();
		}
		//Obtengo el tamaño del documento a agregar
		File file = new File(pathDoc);
		Long lng = file.length(); // obtenemos el tamaño del archivo bytes
		Double tamano = lng.doubleValue() / 1024 /1024;
		Double tamanoAcumulado = tamano;
				
		for(int i=0 ; i<size ; i++)
		{
			String docFileInPath="";
			Document doc=attDoc.getDocumentValue(i);			
			docFileInPath = doc.download();
			
			// A stored path of "-" or empty means the downloaded path is used; otherwise the
			// stored path is measured, and an empty result is skipped.
			if(doc.getPath().equals("-") || doc.getPath().equals("")){
				docFileInPath = doc.download();
			}
			else {docFileInPath = doc.getPath();
			}
			if (!docFileInPath.isEmpty()) {
				file = new File(docFileInPath);
				lng = file.length();
				tamano = lng.doubleValue() / 1024 /1024;
				tamanoAcumulado += tamano;
			}
		}
		int langId=this.getCurrentLanguageId();
		// The configured limit is parsed as a double, so a non-numeric setting raises
		// NumberFormatException here.
		double limiteActual = Double.parseDouble(ConfigurationManager.getTamanoMaximoPorActuacion(this.getCurrentEnvironmentId(), langId, false));
		
		if(tamanoAcumulado > limiteActual)
		{
			throw new BusClassException("La suma total de tamaño de los documentos supera el limite máximo permitido para una actuación");
		}
	}
	
	/**
	 * Compares the name, ignoring case, against every document returned by entity.getDocuments(),
	 * and throws on the first match.
	 */
	private void yaExisteArchivoEnExpediente(String nombreDoc) throws BusClassException{
		Entity entidad = this.getCurrentEntity ();
			
		entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
		Collection colDoc= entidad.getDocuments();
		Iterator it = colDoc.iterator();
		Document docEntidad;
        while(it.hasNext())
        {            
        	docEntidad = (Document)it.next();
			if(nombreDoc.equalsIgnoreCase(docEntidad.getName()))
			{
				String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVO_YA_EXISTE", this);
				msg=msg.replace("<ARCHIVO_NAME>", nombreDoc);
				throw new BusClassException(msg);
			}
        } // While
	}		
}
