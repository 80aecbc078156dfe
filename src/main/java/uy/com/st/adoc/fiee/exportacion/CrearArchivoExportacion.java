/*
 * Turns an expediente's covers and actions into FIEE text and checks its size against a configured
 * limit in megabytes. executeClass builds the ExpedienteVo from the current entity through
 * VerificarFirmasExpediente and passes it to generarArchivoMIMEFIEE, which writes the text to
 * FIEE-<number>.fiee in the platform's temporary storage and returns that path.
 * generarArchivoMIMEFIEEContenido takes the same write-and-measure steps but then deletes the file
 * and returns the text itself. Both rely on createFIEEString, which adds every cover and then
 * every action to a FIEEVo and renders it.
 */
package uy.com.st.adoc.fiee.exportacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;
import java.security.KeyStore;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.FIEEActuacionVo;
import uy.com.st.adoc.fiee.vo.FIEECaratulaVo;
import uy.com.st.adoc.fiee.vo.FIEEVo;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class CrearArchivoExportacion extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadExpediente = this.getCurrentEntity();
		ExpedienteVo expediente = new VerificarFirmasExpediente().armarExpedienteVo(entidadExpediente, this);		
		try {
			this.generarArchivoMIMEFIEE(	this, 
					expediente.getNroExpediente(),
					entidadExpediente,
					expediente);
			
		} catch(BusClassException exc) {
			// Business exceptions, such as the configured file-creation and size messages, pass up
			// unchanged, while any other exception, such as an I/O failure, is wrapped in a
			// BusClassException.
			throw exc;
		} catch (Exception exc) {
			throw new BusClassException(exc);
		}
	}
			
	/** Genera el archivo con formato FIEE y devuelve su ruta */
	public String generarArchivoMIMEFIEE(	ApiaAbstractClass aac, 
			String nroExp, 
			Entity entExpediente,
			ExpedienteVo expVo) throws Exception  {
		// The path depends only on the expediente number, so exporting the same number again
		// reuses and overwrites the same file.
		String pathDestino = Parameters.TMP_FILE_STORAGE + "/" + "FIEE-" + nroExp + ".fiee";
			
		String body = this.createFIEEString(expVo.getCaratulasExpediente(), expVo.getActuacionesExpediente());
		File file = new File(pathDestino);
		boolean pudoCrear = true;
		if (!file.exists()) {
			// createNewFile returns false when it cannot create the file, and that case stops with
			// the configured message instead of failing later in FileWriter.
			pudoCrear = file.createNewFile();
			//si no pudo crear el archivo
			if (!pudoCrear) {
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_FIEE_EXP_NO_SE_CREO_ARCHIVO_TMP", aac));
			}
		}
		// FileWriter truncates any existing content, so the file holds only this body; closing the
		// PrintWriter flushes the buffer and closes the writers beneath it, which must happen
		// before length() is read.
		FileWriter oFW = new FileWriter(pathDestino);
		BufferedWriter oBW = new BufferedWriter(oFW);
		PrintWriter oPW = new PrintWriter(oBW);
		oPW.print(body);
		oPW.close();
		
		//controlar tamaño archivo
		long tamanio = file.length();
        double tamanioMB = 0;
        
        // Example: 3,145,728 bytes / 1024 = 3072 KB, and / 1024 again = 3.0 MB.
        tamanioMB = tamanio/1024.0; // se obtiene el tamanio en Kilobytes
        tamanioMB =tamanioMB/1024; // se obtiene el tamanio en Megabytes
        
        //obtener tamanio maximo archivo FIEE
    	String tamMaxArchivoFIEE = ConfigurationManager.getTamMaximoArchivoFIEE(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
    	// The limit is parsed as a decimal number, so a non-numeric configured value throws
    	// NumberFormatException.
    	Double tamMaxArchivoFIEENum = Double.valueOf(tamMaxArchivoFIEE);
        
        // The comparison is strict, so a file exactly at the limit passes; with a limit of 2.5,
        // the 3.0 MB example is rejected and the file stays on disk.
        if (tamanioMB > tamMaxArchivoFIEENum) {
        	throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_EXP_ARCHIVO_SUPERA_TAM_MAX", aac));
        }
		
		return pathDestino;
	}

	/** Genera el contenido con formato FIEE, controlando su tamaño mediante un archivo temporal */
	public String generarArchivoMIMEFIEEContenido(		ApiaAbstractClass aac, 
														String nroExp, 
														Entity entExpediente,
														ExpedienteVo expVo) throws Exception  {
		String pathDestino = Parameters.TMP_FILE_STORAGE + "/" + "FIEE-" + nroExp + ".fiee";
			
		String body = this.createFIEEString(expVo.getCaratulasExpediente(), expVo.getActuacionesExpediente());
		File file = new File(pathDestino);
		boolean pudoCrear = true;
		if (!file.exists()) {
			pudoCrear = file.createNewFile();
			//si no pudo crear el archivo
			if (!pudoCrear) {
				throw new BusClassException(
						new MensajeDAO().obtenerMensajePorCodigo(
								"MSG_ERROR_FIEE_EXP_NO_SE_CREO_ARCHIVO_TMP", aac));
			}
		}
		FileWriter oFW = new FileWriter(pathDestino);
		BufferedWriter oBW = new BufferedWriter(oFW);
		PrintWriter oPW = new PrintWriter(oBW);
		oPW.print(body);
		oPW.close();
		
		//controlar tamaño archivo
		long tamanio = file.length();
        double tamanioMB = 0;
        
        tamanioMB = tamanio/1024.0; // se obtiene el tamanio en Kilobytes
        tamanioMB =tamanioMB/1024; // se obtiene el tamanio en Megabytes
        
        //obtener tamanio maximo archivo FIEE
    	String tamMaxArchivoFIEE = ConfigurationManager.getTamMaximoArchivoFIEE(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
    	Double tamMaxArchivoFIEENum = Double.valueOf(tamMaxArchivoFIEE);
        
        if (tamanioMB > tamMaxArchivoFIEENum) {
        	throw new BusClassException(
					new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_EXP_ARCHIVO_SUPERA_TAM_MAX", aac));
        }
	
        // The file is deleted only after the size check passes; when the limit is exceeded, the
        // exception leaves the temporary file in place.
        file.delete();
        	
		return body;
	}
	
	/**
	 * Renders the given covers and actions into FIEE text in the same way as createFIEEString and
	 * returns that text.
	 */
	public String createSignedMultiPartMailMsg(KeyStore credentials, ArrayList<CaratulaVo> caratulas, 
			ArrayList<ActuacionVo> actuaciones, String mailText, String pathDestino, 
			String subject, Attribute attArchivoXML, String emailOrganismo) throws Exception {
		
        //generar texto FIEE
        FIEEVo fiee = new FIEEVo();
        CaratulaVo caratula = null;
        FIEECaratulaVo carF = null;
        ActuacionVo actuacion = null;
        FIEEActuacionVo actF = null;
        
        for (int i=0; i < caratulas.size(); i++) {
        	caratula = caratulas.get(i);
        	carF = new FIEECaratulaVo(caratula);
        	fiee.agregarCaratulaFIEE(carF);        	
        }
        
        for (int i=0; i < actuaciones.size(); i++) {
        	actuacion = actuaciones.get(i);
        	actF = new FIEEActuacionVo(actuacion);
        	fiee.agregarActuacionesFIEE(actF);        	
        }
        
        
        String fieeExp = fiee.crearTextoFIEE().toString();
	        
        return fieeExp;
	}
	
	/**
	 * Adds every cover and then every action to a new FIEEVo, in list order, and returns its
	 * rendered text; empty lists give whatever FIEEVo renders with no entries.
	 */
	public String createFIEEString(	ArrayList<CaratulaVo> caratulas, 
									ArrayList<ActuacionVo> actuaciones) throws Exception {
		
        //generar texto FIEE
        FIEEVo fiee = new FIEEVo();
        CaratulaVo caratula = null;
        FIEECaratulaVo carF = null;
        ActuacionVo actuacion = null;
        FIEEActuacionVo actF = null;
        
        for (int i=0; i < caratulas.size(); i++) {
        	caratula = caratulas.get(i);
        	carF = new FIEECaratulaVo(caratula);
        	fiee.agregarCaratulaFIEE(carF);        	
        }
        
        for (int i=0; i < actuaciones.size(); i++) {
        	actuacion = actuaciones.get(i);
        	actF = new FIEEActuacionVo(actuacion);
        	fiee.agregarActuacionesFIEE(actF);        	
        }
              
        String fieeExp = fiee.crearTextoFIEE().toString();
	        
        return fieeExp;
	}

}
