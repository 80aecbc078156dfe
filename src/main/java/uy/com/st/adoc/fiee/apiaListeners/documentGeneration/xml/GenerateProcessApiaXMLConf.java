package uy.com.st.adoc.fiee.apiaListeners.documentGeneration.xml;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.IOException;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase para la creacion del xml de un proceso con los atributos del proceso y los atributos de una entidad,
 * tomando los archivos de configuracion de atributos de tipo Documento de una entidad de configuracion.<br>
 * Si se indica el parametro attSalida, el xml generado se guarda en ese atributo de tipo Documento del proceso.
 * @see CreateXML
 *
 */
public class GenerateProcessApiaXMLConf extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		String proName = getParameter("nomProDest").getValueAsString();
		String entName = getParameter("nomEntDest").getValueAsString();
		String entConfName = getParameter("entConfName").getValueAsString();
		// entConfNum arrives as a Double and is truncated to int for the lookup, so 5.0 becomes 5.
		Double entConfNum = (Double) getParameter("entConfNum").getValue();
		String entConfPre = getParameter("entConfPre").getValueAsString();
		String entConfPos = getParameter("entConfPos").getValueAsString();
		String entConfAttConfPFile = getParameter("entConfAttConfPFile").getValueAsString();
		String entConfAttConfEFile = getParameter("entConfAttConfEFile").getValueAsString();
		String pathSalida = getParameter("pathSalida").getValueAsString();
		String nomSalida = getParameter("nomSalida").getValueAsString();
		String attSalida = getParameter("attSalida").getValueAsString();
		String descArchivo = getParameter("descArchivo").getValueAsString();
		
		// An empty prefix or suffix is turned into null, so getEntity receives a blank parameter
		// the same way as an absent one.
		if(entConfPre!=null && entConfPre.isEmpty())
			entConfPre=null;
		if(entConfPos!=null && entConfPos.isEmpty())
			entConfPos=null;
		
		Entity entConf = getEntity(entConfName, entConfPre, Integer.valueOf(entConfNum.intValue()), entConfPos);
		// Each configuration document is checked before it is downloaded. A missing one stops the
		// class before any XML is written.
		Document docCP = entConf.getAttribute(entConfAttConfPFile).getDocumentValue();
		if(docCP==null)
			throw new BusClassException("No existe archivo de configuracion de los atributos del proceso");
		
		// The downloaded local copy is used as the process attribute configuration path.
		String pathConfP = docCP.download(true);
		
		Document docCE = entConf.getAttribute(entConfAttConfEFile).getDocumentValue();
		if(docCE==null)
			throw new BusClassException("No existe archivo de configuracion de los atributos del proceso");
		
		// The downloaded local copy is used as the entity attribute configuration path.
		String pathConfE = docCE.download(true);
		
		// No separator is inserted here, so pathSalida must already end with one. For example,
		// "out/", 42 and "p.xml" give "out/42p.xml".
		pathSalida += getCurrentProcess().getIdentifier() + nomSalida;
		
		com.dogma.busClass.object.Process p = getCurrentProcess();
		try {
			CreateXML.createProcessXML(p, proName, entName, pathConfP, pathConfE, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		// The attached name keeps the identifier prefix, so it matches the file name on disk.
		if(attSalida != null && !attSalida.isEmpty())
			p.getAttribute(attSalida).addDocument(pathSalida, getCurrentProcess().getIdentifier() + nomSalida,  descArchivo,  true);
	}
}
