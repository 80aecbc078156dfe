package uy.com.st.adoc.fiee.apiaListeners.documentGeneration.xml;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.io.IOException;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Generar un xml de una entidad como parametro.
 * Si se indica el parametro attSalida, el xml generado se guarda en ese atributo de tipo Documento.<br>
 * 
 * @see CreateXML
 * @see GenerateProcessApiaXML
 *
 */
public class GenerateEntityApiaXML extends ApiaAbstractClass {
	
	/**
	 * Builds the XML of the current entity and, if attSalida is given, attaches it to that
	 * Document attribute.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		String entName = getParameter("nomEntDest").getValueAsString();
		String pathConf = getParameter("pathConf").getValueAsString();
		String pathSalida = getParameter("pathSalida").getValueAsString();
		String nomSalida = getParameter("nomSalida").getValueAsString();
		String descArchivo = getParameter("descArchivo").getValueAsString();
		String attSalida = getParameter("attSalida").getValueAsString();
		
		// The process identifier prefixes the file name. For example, "out", 42 and "ent.xml" give
		// "out/42ent.xml" on a system that uses "/" as the separator.
		pathSalida += File.separator +  getCurrentProcess().getIdentifier()+ nomSalida;
		
		Entity entIn = getCurrentEntity();
		try {
			CreateXML.createEntityXML(entIn, entName, pathConf, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			// IO failures are logged and rethrown as BusClassException with the same message.
			throw new BusClassException(e.getMessage());
		}
		
		// The attached document is named nomSalida alone, without the identifier prefix used on
		// disk.
		if(attSalida != null && !attSalida.isEmpty())
			entIn.getAttribute(attSalida).addDocument(pathSalida, nomSalida, descArchivo, true);
	}
}
