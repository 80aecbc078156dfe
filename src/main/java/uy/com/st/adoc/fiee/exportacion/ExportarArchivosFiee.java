/*
 * Builds the export files for a case record, identified by the case number typed into the current
 * entity. It resolves that number to the stored case entity, then attaches an XML dump, a numbered
 * folio PDF and a signed FIEE bundle to the current entity. The three steps run in that order, and
 * a failure in any one of them stops the later ones. A class-wide counter, guarded by a lock on
 * the class, gives each run a download number.
 */
package uy.com.st.adoc.fiee.exportacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.io.IOException;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.fiee.managers.documents.xml.apiaXml.create.CreateXML;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Genera una exportacion de expediente
 * 
 */
public class ExportarArchivosFiee extends ApiaAbstractClass {
	
	/**
	 * Shared by every instance and every thread, so it is read and changed only inside the
	 * class-level lock in executeClass.
	 */
	static int contadorDownload = 0;
	@Override
	protected void executeClass() throws BusClassException {
		try {			

			int numeroDescarga;
			// The counter wraps once it reaches the configured limit. With a limit of 3 and a
			// start of 0, successive runs get 1, 2, 3, 0, 1. The value is copied inside the lock,
			// so increments from concurrent runs do not change this run's number.
			synchronized (ExportarArchivosFiee.class) {
				if(contadorDownload >= Integer.parseInt(Values.VAL_CONTADOR_DOWNLOADSERVLET)){
					contadorDownload = 0;	
				}else{
					contadorDownload++;
				}
				numeroDescarga = contadorDownload;
			}
			
			Entity entActual = this.getCurrentEntity();
			String nroExp = entActual.getAttribute("FIEE_NRO_EXPEDIENTE_STR").getValueAsString();
			
			if(nroExp.equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE", this));				
			}
			String idEntidad = new ExpedientesUtil().obtenerIdEntidad(this.getCurrentConnection(),nroExp,this.getCurrentEnvironmentId());
			// An empty id means the lookup found no entity for that number in the current
			// environment, so the same message as for a blank number is shown.
			if(idEntidad.equals("")){
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INGRESAR_NRO_EXISTENTE", this));
			}
			// Only this local reference is replaced; the generate methods still attach their files
			// to getCurrentEntity(), not to the loaded case entity.
			entActual = this.getEntity("ENT_EXP",new Integer(idEntidad),null);
					
			generarArchivoXML(this, nroExp, entActual);
									
			generarArchivoPDF(this, nroExp,numeroDescarga);	
			
			generarArchivoMIMEFIEE(this,nroExp,entActual);
			

		} catch (Exception e) {
			// Only the message is kept here, so the original exception type and stack trace are
			// lost at this point.
			throw new BusClassException(e.getMessage());
		}
		
	}
	
	/**
	 * The download number is passed through to the folio generator as the per-download value. The
	 * returned file path is attached under the name "<number>.pdf".
	 */
	private void generarArchivoPDF(ApiaAbstractClass aac, String nroExp, int contadorDownload) throws BusClassException, Exception{
		
		String pathArchivoExpediente = new HelperExpedientes().getFoliadoExpediente(aac.getCurrentLanguageId().intValue(), aac.getCurrentEnvironmentId().intValue(), nroExp,
				  aac.getCurrentUser().getLogin(), "", contadorDownload/*aca va un numero nuevo cada descarga*/);		

		String nombre =  nroExp + ".pdf";
	
		aac.getCurrentEntity().getAttribute("FIEE_ARCHIVO_PDF_STR").addDocument(pathArchivoExpediente,nombre,nombre,false);		
		
	}
	
	/**
	 * Writes the case entity as XML using the layout in archivoConfXML.txt under the application
	 * path. The output is TMP_FILE_STORAGE/<number>.xml, which is then attached to the current
	 * entity.
	 */
	private void generarArchivoXML(ApiaAbstractClass aac, String nroExp, Entity entExpediente) throws BusClassException, Exception{

		String entName =  "";
		
		String pathConf = Parameters.APP_PATH + "/expedientes/conf/archivoConfXML.txt";

		
		String pathSalida = Parameters.TMP_FILE_STORAGE;
			
		String nomSalida = nroExp + ".xml";
		String descArchivo = "Archivo con contenido del expediente";
		String attSalida = "FIEE_ARCHIVO_XML_STR";
		
		pathSalida = pathSalida + File.separator + nomSalida;
		
        try {
        	CreateXML.createEntityXML(entExpediente, entName, pathConf, pathSalida);
		} catch (IOException e) {
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage());
		}
		
		if(attSalida != null && !attSalida.isEmpty()){
			aac.getCurrentEntity().getAttribute(attSalida).addDocument(pathSalida,nomSalida,descArchivo,true);	
		}
		
	}
	
	/**
	 * Builds the signature value object from the case entity first, because the FIEE file creator
	 * needs it. Creation failures are wrapped with the cause kept, and the resulting path is
	 * attached as "FIEE-<number>.fiee".
	 */
	private void generarArchivoMIMEFIEE(ApiaAbstractClass aac, String nroExp, Entity entExpediente) throws BusClassException{
		
		ExpedienteVo expVo = new VerificarFirmasExpediente().armarExpedienteVo(entExpediente, aac);			
											
		String path=null;
		try {
			path = new CrearArchivoExportacion().generarArchivoMIMEFIEE(aac, nroExp, entExpediente, expVo);
		} catch (Exception exc){
			throw new BusClassException(exc);
		}		
		aac.getCurrentEntity().getAttribute("FIEE_ARCHIVO_MIME_STR").addDocument(path,"FIEE-" + nroExp + ".fiee", "FIEE-" + nroExp + ".fiee",false);
	}

}
