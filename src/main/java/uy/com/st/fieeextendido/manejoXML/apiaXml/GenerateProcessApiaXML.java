package uy.com.st.fieeextendido.manejoXML.apiaXml;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.File;
import java.io.IOException;

import uy.com.st.fieeextendido.Helper;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;

/**
 * Exports a process to XML from two configuration files, then optionally attaches and copies the
 * result.
 */
public class GenerateProcessApiaXML extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		//Obtengo parametros
		//1) Parametro PROCESO
		String proName= getParameter("proName").getValueAsString();
		//2) Tipo de Expediente
		String entName= getParameter("entName").getValueAsString();
		//3) Path completo al archivo con la configuracion de los datos de los procesos del expediente a exportar
		String pathConfP= getParameter("pathConfP").getValueAsString();
		//4) Path completo al archivo cpn la configuracion de las entidades del expediente a exportar
		String pathConfE= getParameter("pathConfE").getValueAsString();
		//5) Path completo sin el nombre de archivo
		String pathSalida= getParameter("pathSalida").getValueAsString();
		//6) Nombre del archivo
		String nomSalida= getParameter("nomSalida").getValueAsString();
		//7) Attributo donde se va a guardar el archivo
		String attSalida= getParameter("attSalida").getValueAsString();
		//8) Descripcion del archivo
		String descArchivo= getParameter("descArchivo").getValueAsString();
			
		
		//1) Obtengo el proceso con el tipo de expediente y numero
		com.dogma.busClass.object.Process p= getCurrentProcess();		
		
		// Parts are joined without separators, e.g. "/out/" + "42" + "exp.xml" gives
		// "/out/42exp.xml".
		pathSalida = pathSalida+p.getIdentifier()+ nomSalida;
		
		String nroExp = p.getEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		// Built from the original parameter, not the reassigned pathSalida, and here a "/" is
		// inserted.
		String path = getParameter("pathSalida").getValueAsString() + "/"+"FIEE-Extendido-"+nroExp;
		
		//Generar el XML
		try {
			CreateXML.createProcessXML(this, p, proName, entName, pathConfP, pathConfE, pathSalida);
		} catch (IOException e) {
			e.printStackTrace();
			// Only the message is carried into the BusClassException.
			throw new BusClassException(e.getMessage());
		}
		
		// A null or empty attSalida skips attaching and copying; the XML is still written.
		if(attSalida!= null && ! attSalida.isEmpty()){
			//Agrega el archivo
			this.getCurrentEntity().getAttribute(attSalida).addDocument(pathSalida, "XML-Extendido-"+nroExp + ".xml", descArchivo,true);
			try {
				File f = new File(pathSalida);
				String nomArchivo = f.getName();
				Helper.copyFile(pathSalida, path+"/XML-"+nroExp + ".xml", true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		
	}
}
