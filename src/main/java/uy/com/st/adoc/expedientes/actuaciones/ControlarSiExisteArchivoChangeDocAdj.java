/*
 * Rejects the attachments in EXP_DOCUMENTO_ADJUNTO_STR when a file name breaks the naming rules,
 * repeats another attachment's name, or matches a document already on the entity. executeClass
 * walks the attachment values twice. The first pass runs contieneCosasRaras on each name and then
 * compares that name with every other attachment. The second pass compares each attachment with
 * the entity's documents. The first failed check clears the offending value and throws a
 * BusClassException whose text comes from MensajeDAO, so no later checks or attachments are
 * examined.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.vo.DocumentVo;

import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarSiExisteArchivoChangeDocAdj extends ApiaAbstractClass{
	@SuppressWarnings("deprecation")
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");
		/**
		 * Control no permitir archivos con carateres especiales
		 */
		Entity entidad = getCurrentEntity();
		Attribute attDoc = entidad.getAttribute("EXP_DOCUMENTO_ADJUNTO_STR");

		// The condition reads getValues again on every pass, so an attribute with null or empty
		// values runs no iterations.
		for (int i = 0; attDoc.getValues() != null && !attDoc.getValues().isEmpty() && i < attDoc.getValues().size(); i++) {
			String nombreArchivo = "";
			Document doc = attDoc.getDocumentValue(i);
			nombreArchivo = doc.getName();

			// Empty names skip the naming rules. A non-empty name at index i is validated before
			// its duplicates are searched, but a bad name at a later index is only reached after
			// the duplicates of earlier names have been checked.
			if (!nombreArchivo.isEmpty()) {
				contieneCosasRaras(nombreArchivo, attDoc, i);
			}
			for (int j = 0; j < attDoc.getValues().size(); j++) {
				String docFileRepName = "";
				doc = attDoc.getDocumentValue(j);
				docFileRepName = doc.getName();

				// The comparison ignores case and skips the entry itself, e.g. "Nota.pdf" at index
				// 0 and "nota.PDF" at index 2 match when i=0 and j=2.
				if (!docFileRepName.isEmpty() && i != j &&
						nombreArchivo.equalsIgnoreCase(docFileRepName)) {
					String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVOS_MISMO_NOMBRE_ACTUACION",this);
					// A duplicate of an earlier index is always found while the outer loop is on
					// that earlier index, so j is the later of the pair. In the example above
					// index 2 is cleared and index 0 is kept.
					attDoc.clear(j);
					msg = msg.replace("<ARCHIVO_NAME>", nombreArchivo);
					throw new BusClassException(msg);
				}
			}
		}

		// In the second pass each attachment name is compared, ignoring case, with every document
		// already on the entity. The pass is skipped entirely when getDocuments returns null.
		Collection colDoc= entidad.getDocuments();
		for (int i = 0; colDoc !=null && attDoc.getValues() != null && !attDoc.getValues().isEmpty() && i < attDoc.getValues().size(); i++) {
			String docFileInName = "";
			Object o = attDoc.getValue(i);
			// A value may be held as a DocumentVo, read with getDocName, or otherwise fetched as a
			// Document by its index.
			if (o instanceof DocumentVo) {
				DocumentVo docVo = (DocumentVo)o;
				docFileInName = docVo.getDocName();
			} else {
				Document doc = attDoc.getDocumentValue(i);
				docFileInName = doc.getName();
			}
			
			if (!docFileInName.isEmpty()) {
				Iterator it = colDoc.iterator();
				Document docEntidad;
				while (it.hasNext()) {
					docEntidad =(Document)it.next();
					// On a match the attachment at index i is cleared and the message names that
					// file.
					if (docFileInName.equalsIgnoreCase(docEntidad.getName())) {
						String msg = new MensajeDAO().obtenerMensajePorCodigo("MSG_ARCHIVO_YA_EXISTE",this);
						msg = msg.replace("<ARCHIVO_NAME>", docFileInName);
						attDoc.clear(i);
						throw new BusClassException(msg);
					}
				}
			}
		}
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
	/**
	 * Applies the naming rules in a fixed order: leading space, trailing space, forbidden
	 * characters, then extension. On the first failure it clears the value at indice and throws;
	 * otherwise it returns normally.
	 */
	private void contieneCosasRaras(String nombreArchivo, Attribute attDoc, int indice) throws BusClassException {

		if (nombreArchivo.startsWith(" ")) {
			attDoc.clear(indice);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_1",this) +
					nombreArchivo +
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EMP_ESPACIO_2",this));
		}
		if (nombreArchivo.endsWith(" ")) {
			attDoc.clear(indice);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_1",this) +
					nombreArchivo +
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_TER_ESPACIO_2",this));
		}

		// Any one of a fixed set of punctuation marks and grave-accented vowels rejects the name.
		// Unlike the space messages, this message puts a space on each side of the name.
		if (nombreArchivo.contains("°") || nombreArchivo.contains("|") ||
				nombreArchivo.contains("¬") || nombreArchivo.contains("!") ||
				nombreArchivo.contains("\"") || nombreArchivo.contains("#") ||
				nombreArchivo.contains("$") || nombreArchivo.contains("%") ||
				nombreArchivo.contains("&") || nombreArchivo.contains("/") ||
				nombreArchivo.contains("(") || nombreArchivo.contains(")") ||
				nombreArchivo.contains("=") || nombreArchivo.contains("'") ||
				nombreArchivo.contains("?") || nombreArchivo.contains("\\") ||
				nombreArchivo.contains("¡") || nombreArchivo.contains("¿") ||
				nombreArchivo.contains("¨") || nombreArchivo.contains("<") ||
				nombreArchivo.contains(">") || nombreArchivo.contains("*") ||
				nombreArchivo.contains("+") ||

				nombreArchivo.contains("{") || nombreArchivo.contains("}") ||
				nombreArchivo.contains("[") || nombreArchivo.contains("]") ||
				nombreArchivo.contains("^") || nombreArchivo.contains("~") ||
				nombreArchivo.contains("@") || nombreArchivo.contains(":") ||
				nombreArchivo.contains(";") || nombreArchivo.contains(",") ||
				nombreArchivo.contains("ì") ||
				nombreArchivo.contains("ò") || nombreArchivo.contains("ù") ||
				nombreArchivo.contains("è") || nombreArchivo.contains("à") ||
				nombreArchivo.contains("÷") || nombreArchivo.contains("\"") ||
				nombreArchivo.contains("Ì") ||
				nombreArchivo.contains("Ò") || nombreArchivo.contains("Ù") ||
				nombreArchivo.contains("È") || nombreArchivo.contains("À")) {

			String msg1 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_1",this);
			String msg2 = new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_TILDE_ARCHIVO_2",this);
			attDoc.clear(indice);
			throw new BusClassException(msg1 + " " + nombreArchivo + " " + msg2);
		}

		if (nombreArchivo.contains(".")) {
			// split drops trailing empty parts, so "informe .pdf" gives the two parts "informe "
			// and "pdf" and fails the check below, while "a.b.pdf" gives three parts and is not
			// checked further.
			int cantPuntos = nombreArchivo.split("[.]").length;
			if (cantPuntos == 2) {
				String []nombreAux =nombreArchivo.split("[.]");

				if (nombreAux[0].endsWith(" ")) {
					attDoc.clear(indice);
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_1",this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_2",this) + nombreAux[1] + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_ESPACIO_EXTENSION_3",this));
				}
			}
		} else  {
			// A name with no dot at all has no extension and is rejected.
			attDoc.clear(indice);
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_1",this) + nombreArchivo + new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_NOMBRE_ARCHIVO_EXTENSION_2",this));
		}
	}
}
