/*
 * Fetches an expediente from a remote service using the origin domain, mesa and correlative
 * number, then imports it. The returned body is parsed to learn the expediente number. It is then
 * written to a temporary .fiee file named after that number. That file, the parsed value and the
 * trace are handed to ImportarExpedienteFIEE. Failures in either stage are logged and rethrown as
 * BusClassException.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.PrintWriter;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.fiee.log.log4j;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.documentum.pge.artee.RecuperarExpediente;
import uy.com.st.documentum.pge.artee.vos.ReciboExpedienteVo;
import uy.com.st.documentum.pge.artee.vos.TrazaVo;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class RecuperarExpedientePorNroDesdeARTEE extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		ReciboExpedienteVo recibExp = null;
		ExpedienteVo expVo = null;
		ParsearFIEEAImportar pfieeImp = new ParsearFIEEAImportar();
		TrazaVo traza = null;
		File fileAux = null;
		String body = null;
		String pathDestino = null;
		ImportarExpedienteFIEE importFIEE = new ImportarExpedienteFIEE();
		Integer envId = getCurrentEnvironmentId();
		try{
			RecuperarExpediente paseARTEE = new RecuperarExpediente();
			// A RequestException stops the class here, before any file is written.
			recibExp = paseARTEE.callPGEService(getParameter("DOMINIO_ORIGEN").getValueAsString(),getParameter("MESA").getValueAsString(), getParameter("CORRELATIVO_EXPEDIENTE").getValueAsString(), envId);
		}catch(RequestException e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e.getMessage(), e);
		}
		try{
			traza = recibExp.getTraza();
			body = recibExp.getExpediente();
			expVo = pfieeImp.obtenerExpedienteVoDesdeFIEEContent(body);
			// For number 123 the path is TMP_FILE_STORAGE, then the Values separator constant,
			// then FIEE-123.fiee.
			pathDestino = Parameters.TMP_FILE_STORAGE+ Values.VAL_BARRA_SEPARADORA_DIRECTORIO + "FIEE-" +expVo.getNroExpediente() + ".fiee";
			fileAux = new File(pathDestino);
			File dirDestino = new File(Parameters.TMP_FILE_STORAGE + Values.VAL_BARRA_SEPARADORA_DIRECTORIO).getCanonicalFile();
			File fileCanonico = fileAux.getCanonicalFile();
			// The canonical path must lie strictly inside the temp directory. A number such as
			// ../x that resolves outside it is rejected, and so is a path equal to the directory
			// itself.
			if (fileCanonico.equals(dirDestino) || !fileCanonico.toPath().startsWith(dirDestino.toPath())) {
				throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
			}
			boolean pudoCrear = true;
			// An existing file with the same name is kept and then overwritten by the writer
			// below.
			if(!fileAux.exists()){
				pudoCrear = fileAux.createNewFile();
				if(!pudoCrear){
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_OBT_ARTEE_ERROR_CREAR_ARCHIVO_TMP", this));
					
				}
			}
			FileWriter oFW =new FileWriter(pathDestino);
			BufferedWriter oBW = new BufferedWriter(oFW);
			PrintWriter oPW = new PrintWriter(oBW);
			oPW.print(body);
			// Closing the PrintWriter flushes and closes the buffered and file writers beneath it,
			// so the whole body is on disk before the path goes to the import.
			oPW.close();
			importFIEE.realizarImportacionExpedienteDesdeFIEE(this,fileAux.getPath(), fileAux.getName(),this.getEnvId(),getParameter("MESA").getValueAsString(),expVo,traza,new log4j());
		}catch(Exception exc){
			LogDocumentum.error(exc.getMessage(), exc);
			throw new BusClassException(exc);
		}
		
	}

}
