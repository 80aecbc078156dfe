/*
 * Checks that the current entity has both an XML and a PDF upload, reads the XML as UTF-8, parses
 * it with ParserXMLApia and passes the result to CreateApiaObjects, then sets property 31 on a
 * fixed set of fields of the IMPORTAR_FIEE form. executeClass validates first and then calls
 * cargarDatosDesdeElXML, which calls mostrarCamposConDatosDeLaFormaDoc only after object creation
 * returns. Every failure is logged through LogDocumentum and rethrown as a BusClassException that
 * carries only the message.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.io.IOException;

import org.apache.xmlbeans.XmlException;

import uy.com.st.adoc.fiee.helper.FileIOHelper;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.load.CreateApiaObjects;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.parse.ParserXMLApia;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarDatosDeFormaDocQueLlega extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		
		try{
			Attribute attArchivoXML = getCurrentEntity().getAttribute("FIEE_ARCHIVO_XML_STR");
			Attribute attArchivoPDF = getCurrentEntity().getAttribute("FIEE_ARCHIVO_PDF_STR");
			// The XML check runs first, so when both uploads are missing only the XML message is
			// shown; a null value list and an empty one are treated the same.
			if(attArchivoXML.getValues() == null || attArchivoXML.getValues().isEmpty()){
				throw new BusClassException("Falta subir el archivo .XML");
			}else if(attArchivoPDF.getValues() == null || attArchivoPDF.getValues().isEmpty()){
				throw new BusClassException("Falta subir el archivo .PDF");
			}else{
				cargarDatosDesdeElXML(this, attArchivoXML);
			}
		}catch(BusClassException bcException){
			LogDocumentum.error(bcException.getMessage(), bcException);
			throw(new BusClassException(bcException.getMessage()));
		}
		catch (XmlException ex) {
			LogDocumentum.error(ex.getMessage(), ex);
			throw(new BusClassException(ex.getMessage()));
		}
		catch(Exception exc) {
			LogDocumentum.error(exc.getMessage(), exc);
			throw(new BusClassException(exc.getMessage()));
		}
	}	
	
	private void cargarDatosDesdeElXML(ApiaAbstractClass aac, Attribute attArchivoXML) throws BusClassException, XmlException{
		String xmlString = "";
		// The document is downloaded to a path that FileIOHelper then reads; any IOException from
		// reading becomes a generic message without the underlying detail.
		String pathArchivoXML = attArchivoXML.getDocumentValue().download();
		try {
			xmlString = FileIOHelper.readFileWithEncoding(pathArchivoXML, "UTF-8");
		} catch (IOException e) {
			throw new BusClassException("Error al procesar el archivo .XML");
		}
		
		CreateApiaObjects crearObjetosApia;
		crearObjetosApia = new CreateApiaObjects();
		// The fields are changed only if parsing and object creation finish without an exception,
		// so an XmlException leaves the form as it was.
		crearObjetosApia.createObjects(this, new ParserXMLApia().parserApia(xmlString), null, false);
		mostrarCamposConDatosDeLaFormaDoc(this);
	}
	
	private void mostrarCamposConDatosDeLaFormaDoc(ApiaAbstractClass aac) throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		
		// Each line looks up the IMPORTAR_FIEE form by name again and sets property 31 to false on
		// one field, found by its attribute name; the button below is found by field name instead.
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_NRO_EXPEDIENTE_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_ASUNTO_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_CONFIDENCIAL_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_FECHA_CREACION_EXP_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_ORG_ORIGEN_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_OFICINA_ORIGEN_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_OFICINA_ACTUAL_STR").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getFieldByAttributeName("FIEE_TIPO_EXPEDIENTE_ENUM").setProperty(31, false);
		entActual.getForm("IMPORTAR_FIEE").getField("BTN_VAL_FIRMA").setProperty(31, false);
		
		//La propiedad de la grilla depende de si hay archivos pdf por separado
		if((entActual.getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR").getValues() != null) && (!entActual.getAttribute("FIEE_ARCHIVOS_POR_SEPARADO_PDF_STR").getValues().isEmpty())) {
			entActual.getForm("IMPORTAR_FIEE").getField("GRD_ACTUACIONES_FIRMAS").setProperty(31, false);
		}
		else {
			entActual.getForm("IMPORTAR_FIEE").getField("GRD_ACTUACIONES_FIRMAS").setProperty(31, true);
		}
	}
}
