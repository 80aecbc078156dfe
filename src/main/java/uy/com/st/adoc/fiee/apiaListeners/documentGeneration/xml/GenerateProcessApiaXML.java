package uy.com.st.adoc.fiee.apiaListeners.documentGeneration.xml;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.IOException;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase para la creacion del xml de un proceso con los atributos del proceso y los atributos de una entidad,
 * segun los archivos de configuracion indicados como parametro.<br>
 * Si se indica el parametro attSalida, el xml generado se guarda en ese atributo de tipo Documento del proceso.
 * @see CreateXML
 *
 */
public class GenerateProcessApiaXML extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		String proName = getParameter("nomProDest").getValueAsString();
		String entName = getParameter("nomEntDest").getValueAsString();
		String pathConfP = getParameter("pathConfP").getValueAsString();
		String pathConfE = getParameter("pathConfE").getValueAsString();
		String pathSalida = getParameter("pathSalida").getValueAsString();
		String nomSalida = getParameter("nomSalida").getValueAsString();
		String attSalida = getParameter("attSalida").getValueAsString();
		String descArchivo = getParameter("descArchivo").getValueAsString();
		
		// No separator is inserted here, so pathSalida must already end with one. For example,
		// "out/", 42 and "p.xml" give "out/42p.xml".
		pathSalida += getCurrentProcess().getIdentifier() + nomSalida;
		
		com.dogma.busClass.object.Process p = getCurrentProcess();
		try {
			// pathConfP selects the process attributes and pathConfE selects the entity attributes
			// written to the XML.
			CreateXML.createProcessXML(p, proName, entName, pathConfP, pathConfE, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		// Unlike the entity classes, the attached name keeps the identifier prefix, so it matches
		// the file name on disk.
		if(attSalida != null && !attSalida.isEmpty())
			p.getAttribute(attSalida).addDocument(pathSalida, getCurrentProcess().getIdentifier() + nomSalida ,  descArchivo, true);
	}
}
