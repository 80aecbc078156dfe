package uy.com.st.adoc.fiee.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

/**
 * Verifica que se hayan adjuntado los archivos XML y PDF, y actualiza el boton de carga de datos.
 * 
 */
public class ValidarFirmaFiee extends ApiaAbstractClass {
	
	/**
	 * Both attachments must have at least one value before the load button property is changed.
	 */
	@Override
	protected void executeClass() throws BusClassException {

		Entity entActual = this.getCurrentEntity();
		Attribute attArchivoXML = getCurrentEntity().getAttribute("FIEE_ARCHIVO_XML_STR");
		Attribute attArchivoPDF = getCurrentEntity().getAttribute("FIEE_ARCHIVO_PDF_STR");
		
		// XML is checked first, so when both are missing only XML is reported.
		if(attArchivoXML.getValues() == null || attArchivoXML.getValues().isEmpty()){
			throw new BusClassException("Falta subir el archivo .XML");
		}		
		if(attArchivoPDF.getValues() == null || attArchivoPDF.getValues().isEmpty()){
			throw new BusClassException("Falta subir el archivo .PDF");
		}
		
		//propiedad 31 del boton de carga de datos
		entActual.getForm("IMPORTAR_FIEE").getField("BTN_CARGAR_DATOS").setProperty(31, false);
	}
}
