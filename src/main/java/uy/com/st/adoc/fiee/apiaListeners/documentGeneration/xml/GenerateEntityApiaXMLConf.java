package uy.com.st.adoc.fiee.apiaListeners.documentGeneration.xml;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.io.IOException;

import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.log.LogDocumentum;

/**
 * Clase para la creacion de un XML de una entidad como parametro, tomando el archivo de configuracion
 * de un atributo de tipo Documento de una entidad de configuracion.<br>
 * Si se indica el parametro attSalida, el xml generado se guarda en ese atributo de tipo Documento.
 * @see CreateXML
 *
 */
public class GenerateEntityApiaXMLConf extends ApiaAbstractClass {

	/**
	 * Same output as GenerateEntityApiaXML, but the configuration file is read from a Document
	 * attribute of a configuration entity instead of a path parameter.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		String entName = getParameter("nomEntDest").getValueAsString();
		String entConfName = getParameter("entConfName").getValueAsString();
		// entConfNum arrives as a Double and is truncated to int for the lookup, so 5.0 becomes 5.
		Double entConfNum = (Double) getParameter("entConfNum").getValue();
		String entConfPre = getParameter("entConfPre").getValueAsString();
		String entConfPos = getParameter("entConfPos").getValueAsString();
		String entConfAttConfFile = getParameter("entConfAttConfFile").getValueAsString();
		String pathSalida = getParameter("pathSalida").getValueAsString();
		String nomSalida = getParameter("nomSalida").getValueAsString();
		String descArchivo = getParameter("descArchivo").getValueAsString();
		String attSalida = getParameter("attSalida").getValueAsString();
	
		// An empty prefix or suffix is turned into null, so getEntity receives a blank parameter
		// the same way as an absent one.
		if(entConfPre!=null && entConfPre.isEmpty())
			entConfPre=null;
		if(entConfPos!=null && entConfPos.isEmpty())
			entConfPos=null;
		
		Entity entConf = getEntity(entConfName, entConfPre, Integer.valueOf(entConfNum.intValue()), entConfPos);
		Document docC = entConf.getAttribute(entConfAttConfFile).getDocumentValue();
		if(docC==null)
			throw new BusClassException("No existe archivo de configuracion");
		
		// The path of the downloaded copy is used as the configuration path for CreateXML.
		String pathConf = docC.download(true);
		
		// The file name is the process identifier followed by nomSalida, placed under pathSalida
		// with a separator.
		pathSalida += File.separator +  getCurrentProcess().getIdentifier()+ nomSalida;
		
		Entity entIn = getCurrentEntity();
		try {
			CreateXML.createEntityXML(entIn, entName, pathConf, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		// The document is attached under nomSalida, without the identifier prefix.
		if(attSalida != null && !attSalida.isEmpty())
			entIn.getAttribute(attSalida).addDocument(pathSalida, nomSalida, descArchivo, true);
	}
}
