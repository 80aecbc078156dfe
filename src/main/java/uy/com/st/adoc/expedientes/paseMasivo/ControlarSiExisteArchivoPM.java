/*
 * Validates the file names attached in EXP_DOCUMENTO_ADJUNTO_STR before they are added to the
 * selected expedientes. executeClass walks each selected expediente, loads its ENT_EXP entity, and
 * checks each attached name in turn. A name must pass the character and extension rules in
 * contieneCosasRaras. It must not match, ignoring case, a document already stored on that
 * expediente. It must also not repeat another name in the same attribute. The first problem clears
 * that attribute value and throws a BusClassException with a message looked up by code, so the
 * step stops at the first bad file.
 */
package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.vo.DocumentVo;

import java.sql.Connection;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.domain.Archivo;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Controla si ya existe un archivo con el mismo nombre o con caracteres
 * no válidos para el filesystem del sistema. Si encuentra algo tira excepción,
 * y borra el archivo inválido del atributo de documentos.
 */
public class ControlarSiExisteArchivoPM extends ApiaAbstractClass {
	/**
	 * Controla si ya existe un archivo con el mismo nombre o con caracteres
	 * no válidos para el filesystem del sistema. Si encuentra algo tira excepción,
	 * y borra el archivo inválido del atributo de documentos.
	 */
	protected void executeClass() throws BusClassException {
	
		Entity entActual = getCurrentEntity();
		UtilPM utilPM = new UtilPM();
		ArrayList<String> expedientesSeleccionados = null;
		Connection conn = getCurrentConnection();
		String nroExpediente = "";
		// Attached files are read and cleared by index through this one attribute for the whole
		// run, so clearing a value here removes it from what the user submitted.
		Attribute attDoc = getCurrentEntity().getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");

		int idEnv = getCurrentEnvironmentId(); 
		
		expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entActual);
		
		// Each selected expediente is checked against all attached files. A conflict with any one
		// of them aborts the whole step.
		for (int i = 0; i < expedientesSeleccionados.size(); i++) {
			nroExpediente = expedientesSeleccionados.get(i);
			
			
			//Primero me traigo la entidad para poder traerme los doc.
	    	String idEntidad = "";
	    	try {
	    		idEntidad = utilPM.obtenerIdEntidad(conn,expedientesSeleccionados.get(i),getCurrentEnvironmentId());
			} catch (Exception e) {
				throw new BusClassException(e.toString());
			}
			// The id comes back as text and is parsed as an Integer to load that expediente's
			// entity.
			Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);	    
	    	
			//guardo en un collection de objetos Document los docuemnetos adjuntos de la actuacion seleccionada(entidad ó actu nueva)
			
			Collection colDoc = entExpediente.getDocuments();
			
			 if (attDoc.getValues()!=null && !attDoc.getValues().isEmpty()){
				 for (int l = 0; l < attDoc.getValues().size(); l++) {
					String docFileIn ="";
					
					// A value may be either a DocumentVo or a Document, so the name is read from
					// whichever type is present. The later loops repeat the same branch.
					Object o = attDoc.getValue(l);
					if (o instanceof DocumentVo){
						DocumentVo docVo = (DocumentVo)o;
						docFileIn = docVo.getDocName();
					} else {
						Document doc = attDoc.getDocumentValue(l);
						docFileIn = doc.getName();
					}
					
				
					
					// Empty names skip every check. A name is validated for characters and
					// extension before any duplicate check, so an invalid name is rejected first.
					if (!docFileIn.isEmpty()){
						contieneCosasRaras(docFileIn, attDoc, l);
						
						ArrayList<Archivo> archivosExp = new ArrayList<Archivo>();
						
						if (archivosExp!=null){
							//PASE MASIVO - AGREGAR ARCHIVOS

							for (int j = 0; colDoc!=null && (attDoc.getValues()!=null) && (!attDoc.getValues().isEmpty())&& (j < attDoc.getValues().size()); j++){
			    				
			    				Iterator it = colDoc.iterator();
			    				while (it.hasNext()) {
									Document docEntidad = (Document) it.next();
									String nombreExistente = docEntidad.getName();
									String nombreAgregar = docFileIn;
									
									// The comparison ignores case, so an added "Informe.pdf"
									// collides with a stored "informe.PDF". The value at index l
									// is cleared and the message gets the name in place of
									// <ARCHIVO_NAME>.
									if (nombreExistente.equalsIgnoreCase(nombreAgregar)){
										String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVO_YA_EXISTE", this);
										msg = msg.replace("<ARCHIVO_NAME>", docFileIn);
										attDoc.clear(l);
										throw new BusClassException(msg);
									} 
			    				}

			    			}
							
			    			
			    			// Looks for the same name appearing twice among the attached files
			    			// themselves, and l!=j keeps a value from matching itself. For
			    			// example, with "a.pdf" at 0 and "A.PDF" at 1, the pass for l=0
			    			// matches at j=1 and clears value 0.
			    			for (int j = 0; j < attDoc.getValues().size(); j++) {
			    				
								String docFileRep ="";
								
								Object o2 = attDoc.getValue(j);
								if (o2 instanceof DocumentVo){
									DocumentVo docVo = (DocumentVo)o2;
									docFileRep = docVo.getDocName();
								} else {
									Document doc = attDoc.getDocumentValue(j);
									docFileRep = doc.getName();
								}
			    				
			    				if (!docFileIn.isEmpty() && l!=j){
									
									if (docFileIn.equalsIgnoreCase(docFileRep)){
										String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION", this);
										msg = msg.replace("<ARCHIVO_NAME>", docFileIn);
										attDoc.clear(l);
										throw new BusClassException(msg);
									}
								}
			    						
			    			}
			    		}
						
					}
				}
			}
		}
		
		// Repeats the name validation outside the per-expediente loop, so names are checked even
		// when no expediente is selected and the loop above never runs.
		if (attDoc.getValues()!=null && !attDoc.getValues().isEmpty()){
			 for (int l = 0; l < attDoc.getValues().size(); l++) {
				String docFileIn ="";
				
				Object o = attDoc.getValue(l);
				if (o instanceof DocumentVo){
					DocumentVo docVo = (DocumentVo)o;
					docFileIn = docVo.getDocName();
				} else {
					Document doc = attDoc.getDocumentValue(l);
					docFileIn = doc.getName();
				}
				
			
				
				if (!docFileIn.isEmpty()){
					contieneCosasRaras(docFileIn, attDoc, l);
				}
			 }
		 }
		
	}
	
	
	
	
	
	/**
	 * The checks run in a fixed order: leading space, trailing space, forbidden characters, then
	 * extension. The first rule hit clears the value at indice and throws a message assembled from
	 * coded texts around the name. A name passing every rule returns normally.
	 */
	private void contieneCosasRaras(String nombreArchivo, Attribute attDoc, int indice) throws BusClassException {
		//Ante un nombre inválido se borra el doc de los adjuntos antes de tirar la excepción
		if (nombreArchivo.startsWith(" ")){
			attDoc.clear(indice);
			
			String mensaje1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1", this);
			String mensaje2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2", this);
			throw new BusClassException(mensaje1 + nombreArchivo + mensaje2);
		} else if (nombreArchivo.endsWith(" ")){
			attDoc.clear(indice);
			
			String mensaje1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1", this);
			String mensaje2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2", this);
			throw new BusClassException(mensaje1 + nombreArchivo + mensaje2);
		} else if (
		nombreArchivo.contains("°") ||
		nombreArchivo.contains("|") ||
		nombreArchivo.contains("¬") ||
		nombreArchivo.contains("!") ||
		nombreArchivo.contains("\"") ||
		nombreArchivo.contains("#") ||
		nombreArchivo.contains("$") ||
		nombreArchivo.contains("%") ||
		nombreArchivo.contains("&") ||
		nombreArchivo.contains("/") ||
		nombreArchivo.contains("(") ||
		nombreArchivo.contains(")") ||
		nombreArchivo.contains("=") ||
		nombreArchivo.contains("'") ||
		nombreArchivo.contains("?") ||
		nombreArchivo.contains("\\") ||
		nombreArchivo.contains("¡") ||
		nombreArchivo.contains("¿") ||
		nombreArchivo.contains("¨") ||
		nombreArchivo.contains("<") ||
		nombreArchivo.contains(">") ||
		nombreArchivo.contains("*") ||
		nombreArchivo.contains("+") ||
		nombreArchivo.contains("{") ||
		nombreArchivo.contains("}") ||
		nombreArchivo.contains("[") ||
		nombreArchivo.contains("]") ||
		nombreArchivo.contains("^") ||
		nombreArchivo.contains("~") ||
		nombreArchivo.contains("@") ||
		nombreArchivo.contains(":") ||
		nombreArchivo.contains(";") ||
		nombreArchivo.contains(",") ||
		nombreArchivo.contains("ì") ||
		nombreArchivo.contains("ò") ||
		nombreArchivo.contains("ù") ||
		nombreArchivo.contains("è") ||
		nombreArchivo.contains("à") ||
		nombreArchivo.contains("÷") ||
		nombreArchivo.contains("\"") ||
		nombreArchivo.contains("Ì") ||
		nombreArchivo.contains("Ò") ||
		nombreArchivo.contains("Ù") ||
		nombreArchivo.contains("È") ||
		nombreArchivo.contains("À")  ){
			attDoc.clear(indice);
			
			String msg1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_1", this);
			String msg2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_2", this);
			
			// Only this message puts spaces between the coded texts and the name; the other
			// branches join them directly.
			throw new BusClassException(msg1 + " " + nombreArchivo + " " + msg2);
		} else if (	nombreArchivo.contains(".") ){ //Si no, no tiene extension.
			
			// split drops trailing empty strings. So "a.pdf" gives 2, "a.b.pdf" gives 3 and skips
			// the check below, and "a." gives 1 and is accepted as is.
			int cantPuntos = nombreArchivo.split("[.]").length;

			if (cantPuntos==2){
				//Si el nombre termina con un espacio justo antes del punto de la extensión, no se acepta.
				String nombreAux[] = nombreArchivo.split("[.]");
				// For example, "informe .pdf" splits into "informe " and "pdf". The first part
				// ends with a space, so the name is rejected, and the message includes the
				// extension "pdf".
				if (nombreAux[0].endsWith(" ")){
					attDoc.clear(indice);
					
					String msg1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1", this);
					String msg2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2", this);
					String msg3 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3", this);
											
					throw new BusClassException(msg1 + nombreArchivo + msg2 + nombreAux[1] + msg3);
				}
			}
		} else {
			// A name with no dot has no extension and is always rejected.
			attDoc.clear(indice);
			
			String mensaje1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1", this);
			String mensaje2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2", this);
			throw new BusClassException(mensaje1 + nombreArchivo + mensaje2);
		}
	}

}
