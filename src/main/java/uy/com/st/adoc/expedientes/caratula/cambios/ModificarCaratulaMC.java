/*
 * When the process flag MC_PUSH is "TRUE", applies a caratula change to the current entity;
 * otherwise it only logs. The next version number is computed first and is shared by the actuacion
 * text and the new PDF names. The new asunto is copied from MODIFICAR_CARATULA into CARATULA, and
 * the next pase is routed back to the current user and office. The actuacion is then filled from a
 * message template plus the user's motivo. Finally the stored caratula PDF is replaced by a
 * version-stamped copy and a backup, and HelperPDF regenerates the caratula.
 */
package uy.com.st.adoc.expedientes.caratula.cambios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.pdf.CopiaFielDelOriginalPDF;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Name: ModificarCaratulaMC.java
 * Description: Modifica la caratula de un expediente (Realizar el cambio en los datos con los nuevos
 * datos ingresados) Modificacion de Caratula (MC)
 */
public class ModificarCaratulaMC extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		openLog();		
		
		// Any value other than exactly "TRUE", including empty, skips all changes;
		// RollbackValoresMC sets it to "FALSE".
		boolean modificar = getCurrentProcess().getAttribute("MC_PUSH").getValueAsString().equals("TRUE");
		
		if (modificar) {
			Entity entidad = getCurrentEntity();
		
	        /*Obtengo la version para la que se regenera la caratula*/
	        int version = versionCaratula(entidad);
	        
	        /*Modificar Asunto de CARATULA con nuevo valor (Asunto de MODIFICAR_CARATULA)*/
	        modificarAsunto(entidad);
	        
	        /*Carga pase*/
	        cargarPase(entidad);
	        
	        /*Obtengo texto para la actuacion*/
	        String actTexto = getMotivoCambio(entidad);
	        
	        /*Seteo en actuacion el texto de regeneracion*/
	        setActuacion(entidad, version, actTexto); 
	        
	        /*Modifico Caratula con datos del formulario*/
	        modificarCaratula(entidad,version);
		}
		closeLog();
	}
	
	private void modificarCaratula(Entity entidad, int version) throws BusClassException {
		String nroExp = entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		/*leo documentos correspondientes a la entidad */
        ArrayList<Document> docs = (ArrayList) entidad.getDocuments();
        	        
        // Each document is downloaded to a local file, and every downloaded file is deleted at the
        // end of its iteration, whether or not it was the caratula.
        for (int i=0; i<docs.size(); i++) {
        	String pathArchivo = docs.get(i).download(true);
        	String pathArchivoOriginal = pathArchivo;
            
           // The replaceAll pattern "\\\\" is a regex matching one backslash, so Windows paths
           // become slash-separated before the file name is taken from the last "/" segment. A
           // path with no separator never matches the caratula name.
           if (pathArchivo.contains("\\")) 
            	pathArchivo = pathArchivo.replaceAll("\\\\", "/");
            
            if (pathArchivo.contains("/")) {
                String nameArchivo = pathArchivo.split("/")[pathArchivo.split("/").length-1];
                
                /*Obtengo documento .pdf que contiene Caratula*/
                if (nameArchivo.equals("Caratula-"+nroExp+".pdf")) {                	
                	/*Elimar Documento Caratula*/
                	entidad.removeDocument(nameArchivo);
                	/*Renombrar*/
                	String nombreArchivo = nameArchivo.replace("Caratula-", "Caratula_"+"V"+version+"-");
	            	// Example with nroExp "123" and version 2: "Caratula-123.pdf" becomes
	            	// "Caratula_V2-123.pdf" for the stamped copy. The backup added below is named
	            	// "CarResplado_2-123.pdf" and is built from this unstamped downloaded file.
	            	String pathArchivoOri = pathArchivo;
	            	/*Estampar el nro de version de la Caratula*/
	            	pathArchivo = estamparVersionCaratulaYFecha(pathArchivoOriginal, nombreArchivo,""+version);
	            	/*Cargar en la entidad el respaldo y la nueva version*/
                    entidad.addDocument(pathArchivoOri, nombreArchivo.replace("Caratula_V", "CarResplado_"), "Versión "+version+" de la Carátula");                    
	                entidad.addDocument(pathArchivo, nombreArchivo, "Versión "+version+" de la Carátula");
	                // Persisting happens inside the loop, right after both documents are added and
	                // before the stamped local copy is deleted.
	                entidad.persist(getCurrentUser().getLogin());
	                // Failures deleting local files are only logged, so they never abort the
	                // change.
	                try {
	                	new Util().borrarArchivo(pathArchivo);
	                } catch(Exception e) {
	                	LogDocumentum.error(e.getMessage(),e);
	                }
                }
            }
            /*Borrar archivo*/
            try {
            	new Util().borrarArchivo(pathArchivoOriginal);
            } catch(Exception e) {
            	LogDocumentum.error(e.getMessage(),e);
            }
        }
        
        // Runs after the loop on every call where MC_PUSH was TRUE, even if no document matched
        // the caratula name.
        new HelperPDF().generarCaratula(this, entidad);
        
	}
	
	/**
	 * Copies the downloaded caratula into the same directory under the new name, passes both paths
	 * and the version to CopiaFielDelOriginalPDF, and returns the copy's path. For example,
	 * "C:\tmp\Caratula-123.pdf" with "Caratula_V2-123.pdf" yields "C:/tmp/Caratula_V2-123.pdf".
	 * The path must contain a separator, because lastIndexOf returns -1 otherwise and substring
	 * would throw.
	 */
	private String estamparVersionCaratulaYFecha(String nombreCompletoArchivoOriginal, String nombreArchivo,String version) throws BusClassException {
		
        nombreCompletoArchivoOriginal = nombreCompletoArchivoOriginal.replace("\\", "/");
        String nombreCompletoArchivoDestino = nombreCompletoArchivoOriginal.substring(0, nombreCompletoArchivoOriginal.lastIndexOf("/"));
        nombreCompletoArchivoDestino=nombreCompletoArchivoDestino+"/"+nombreArchivo;
        
        new Util().copiarArchivo(nombreCompletoArchivoOriginal, nombreCompletoArchivoDestino);
        
        CopiaFielDelOriginalPDF.agregarVersionCaratulaYFecha(nombreCompletoArchivoOriginal, nombreCompletoArchivoDestino, version);
        return nombreCompletoArchivoDestino; 
	}		
	
	private void modificarAsunto(Entity entidad) throws BusClassException {		
		Form formMC = entidad.getForm("MODIFICAR_CARATULA");
		Attribute asuntoMC = formMC.getFieldByAttributeName("MC_ASUNTO").getAttribute();
		
		Form formCar = entidad.getForm("CARATULA");
		Attribute asunto = formCar.getFieldByAttributeName("EXP_ASUNTO_STR").getAttribute();
		asunto.setValue(asuntoMC.getValueAsString());
	}

	private String getMotivoCambio(Entity entidad) throws BusClassException {
		String motivo = "";
		Form form = entidad.getForm("MODIFICAR_CARATULA");
		
		Attribute att = form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").getAttribute();
		motivo = att.getValueAsString();
		return motivo;
	}

	/**
	 * Reads EXP_NRO_VERSION_CARATULA_STR, treats empty as 0, and returns that value plus one, so
	 * "" gives 1 and "3" gives 4. A non-numeric value makes Integer.valueOf throw
	 * NumberFormatException.
	 */
	private int versionCaratula(Entity entidad) throws BusClassException {
		int versionSiguiente = -1;
        String versionActual = entidad.getAttribute("EXP_NRO_VERSION_CARATULA_STR").getValueAsString();
        
        if (versionActual.equals("")) versionActual = "0";
        /*Nueva version de Caratula*/
        versionSiguiente = Integer.valueOf(versionActual)+1;
        return versionSiguiente;
	}

	private void setActuacion(Entity entidad, int version, String motivo) throws BusClassException {
		Form form = entidad.getForm("ACTUACIONES");
		/*Actuacion*/
        Attribute att = form.getFieldByAttributeName("EXP_ACTUACION_STR").getAttribute();
       
        // The "<version>" placeholder in the template is replaced by the number, the motivo is
        // appended after a single space, and the whole string is then HTML-entity encoded.
        String actuacion = new Util().HTMLEntityEncode(new MensajeDAO().obtenerMensajePorCodigo("MSG_CONTENIDO_ACTUACION_REGENERAR_CARATULA_TXT",this).replace("<version>", version+"") + " "+motivo);
        att.setValueLargeStr(actuacion);

        /*TIPO*/
        Attribute attTipo = form.getFieldByAttributeName("EXP_TIPO_ACTUACION_ENUM").getAttribute();
        // The possible values are replaced by a single entry, so the actuacion type can only be
        // TXT_AG_REGENERAR_CARATULA.
        attTipo.clearPossibleValues();
        attTipo.addPossibleValues(new PossibleValue(Values.TXT_AG_REGENERAR_CARATULA, Values.TXT_AG_REGENERAR_CARATULA));
        
	}

	private void cargarPase(Entity entidad) throws BusClassException {
		Form formPP = entidad.getForm("PROXIMO_PASO");
        Form formAct = entidad.getForm("ACTUACIONES");
        
        Attribute ppAtt = formPP.getFieldByAttributeName("EXP_PROXIMO_PASO_STR").getAttribute();
        Attribute ofcodAtt = formAct.getFieldByAttributeName("EXP_OFICINA_ACTUAL_ENUM").getAttribute();
        
        Attribute udpAtt = formPP.getFieldByAttributeName("EXP_USUARIO_DESTINO_PASE_STR").getAttribute();
        Attribute odpAtt = formPP.getFieldByAttributeName("EXP_OFICINA_DESTINO_NOMB_PASE_STR").getAttribute();
        Attribute ofAtt = formPP.getFieldByAttributeName("EXP_OFICINA_ACTUAL_NOMB_STR").getAttribute();
        Attribute odpstrAtt = formPP.getFieldByAttributeName("EXP_OFICINA_DESTINO_PASE_STR").getAttribute();

        // The pase is marked PASE_INTERNO and routed back to the current user. Its destination
        // office code and name are copied from the current office fields.
        ppAtt.setValueLargeStr("PASE_INTERNO");
        
        // The destination user and office name are blanked first, then set below to the current
        // login and office name.
        udpAtt.setValue("");
        odpAtt.setValue("");
        
	    String ofcod = ofcodAtt.getValueAsString();
	    String oficina = ofAtt.getValueAsString();
	  
	    
	    String user = getCurrentUser().getLogin();
	    
	    /*El pase queda dirigido al usuario actual en la oficina actual*/
	    udpAtt.setValue(user);
	    odpstrAtt.setValue(ofcod);
	    odpAtt.setValue(oficina);
            
        formPP.getFieldByAttributeName("EXP_PROXIMO_PASO_STR").setProperty(7, false);
	}
	
	private void openLog() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
		  LogDocumentum.debug("(usr_login= "+getCurrentUser().getLogin()+")");	  
	  }
		
	private void  closeLog() {
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
	  }
}
