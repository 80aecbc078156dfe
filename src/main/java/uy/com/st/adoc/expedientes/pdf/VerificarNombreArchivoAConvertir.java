/*
 * Checks every document attached in EXP_DOCUMENTO_ADJUNTO_STR before it is converted. For each one
 * it finds a name and a local path. A value may already be a DocumentVo, or it may be a document
 * that must be downloaded first. It then rejects long paths and names that break
 * contieneCosasRaras. The first rule that fails throws a BusClassException, with its text built
 * from message codes through MensajeDAO, and that stops the whole check.
 */
package uy.com.st.adoc.expedientes.pdf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.vo.DocumentVo;

import uy.com.st.adoc.mensajes.MensajeDAO;

public class VerificarNombreArchivoAConvertir extends ApiaAbstractClass{
	
	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		
		Attribute att = entActual.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
	
		// With no attachments there is nothing to check, so the class returns without error.
		if(att.getValues()==null||att.getValues().isEmpty()) return;
		
		int cantArchivos = att.getValues().size();
		String nombreArchivo="";
		String pathArchivo="";
		
		for(int i=0; i<cantArchivos;i++)
		{
			// The attribute is fetched again on each pass. It is the same attribute as att, so
			// index i refers to the same attached file.
			Attribute attDoc = getCurrentEntity().getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");
			
			Object o = attDoc.getValue(i);
			
			// A DocumentVo already carries its name and path. Any other value is read through
			// getDocumentValue and downloaded to get a local path.
			if(o instanceof DocumentVo){
				DocumentVo docVo = (DocumentVo) o;
				nombreArchivo = docVo.getDocName(); 
				pathArchivo = docVo.getDocPath();
			}else{
				Document doc = attDoc.getDocumentValue(i);
				nombreArchivo = doc.getName();
				try
				{  
					// If the download fails, the error is replaced by a message that names the
					// file and asks the user to check its path and permissions.
					pathArchivo = doc.download(true);
				}										
				catch(BusClassException fe)
				{
					throw new BusClassException("Error al procesar el documento "+nombreArchivo+".Verifique la ruta y permisos del mismo.");
				}
			}
			// An empty name skips both the path length check and the character checks.
			if(!nombreArchivo.isEmpty()){
				//Verifico largo de la ruta
				if(pathArchivo.length()>=231){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_RUTA_ARCHIVO_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_RUTA_ARCHIVO_2", this));
				}
				//Verifico si el nombre contiene algun carareter especial
				contieneCosasRaras(nombreArchivo);
			}			
		}
		

	}
	
	
	/*
	 * Verifica si un nombre de archivo tiene caracteres raros
	 */
	private void contieneCosasRaras(String nombreArchivo) throws BusClassException {
		//Verifico si empieza ó termina con espacio
		if(nombreArchivo.startsWith(" ")){			
			// The leading space is checked first, then the trailing one. Because each check
			// throws, only the first problem found is reported.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2", this));
		}else if(nombreArchivo.endsWith(" ")){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2", this));
		}
		//Verifio si tiene acentos, diereris, comillas, paréntesis,etc.
		if(nombreArchivo.contains("°") || nombreArchivo.contains("|") ||nombreArchivo.contains("¬")||
				nombreArchivo.contains("!") ||nombreArchivo.contains("\"") ||nombreArchivo.contains("#") ||
				nombreArchivo.contains("$") ||nombreArchivo.contains("%") ||nombreArchivo.contains("&") ||
				nombreArchivo.contains("/") ||nombreArchivo.contains("(") ||nombreArchivo.contains(")") ||
				nombreArchivo.contains("=") ||nombreArchivo.contains("'") ||nombreArchivo.contains("?") ||
				nombreArchivo.contains("\\")||nombreArchivo.contains("¡")||nombreArchivo.contains("¿")||
				nombreArchivo.contains("¨")||nombreArchivo.contains("<") ||nombreArchivo.contains(">") ||
				nombreArchivo.contains("*") ||nombreArchivo.contains("+") ||nombreArchivo.contains("{") ||
				nombreArchivo.contains("}") ||nombreArchivo.contains("[") ||nombreArchivo.contains("]") ||
				nombreArchivo.contains("^") ||nombreArchivo.contains("~") ||nombreArchivo.contains("@") ||
				nombreArchivo.contains(":") ||nombreArchivo.contains(";") ||nombreArchivo.contains(",") ||
				nombreArchivo.contains("ì") ||nombreArchivo.contains("ò") ||nombreArchivo.contains("ù") ||
				nombreArchivo.contains("è") ||nombreArchivo.contains("à") ||nombreArchivo.contains("÷") ||
				nombreArchivo.contains("\"")||nombreArchivo.contains("Ì") ||nombreArchivo.contains("Ò") ||
				nombreArchivo.contains("Ù") ||nombreArchivo.contains("È") ||nombreArchivo.contains("À") 
				){
			// A single listed character is enough to fail, e.g. "informe(1).pdf" fails because of
			// "(". Dot, hyphen and underscore are not in the list, so "informe_v-1.pdf" passes
			// this step.
			String msg1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_1", this);
			String msg2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_2", this);
			
			throw new BusClassException(msg1 + " " + nombreArchivo + " " + msg2);
		}
		//Verifica que el nombre tenga extension y, si tiene un solo punto, que no haya espacio antes del punto
		if(nombreArchivo.contains(".")){
			// split drops trailing empty strings. "nota .pdf" gives 2 parts, the first ending in a
			// space, so it is rejected. "a.b.pdf" gives 3 parts and skips the space check. "nota."
			// gives 1 part and passes.
			int cantPuntos = nombreArchivo.split("[.]").length;
			if(cantPuntos<=2){
				if(cantPuntos==2){
					String [] nombreAux= nombreArchivo.split("[.]");
					if(nombreAux[0].endsWith(" ")){
						throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2", this) + nombreAux[1] + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3", this));
					}
				}
			}
		}else{
			// A name with no dot at all, such as "informe", is treated as having no extension.
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1", this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2", this));
		}
	}
	
	
}
