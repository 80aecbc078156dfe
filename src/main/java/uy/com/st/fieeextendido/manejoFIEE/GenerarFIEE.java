package uy.com.st.fieeextendido.manejoFIEE;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.io.BufferedWriter;
import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.fiee.exportacion.VerificarFirmasExpediente;
import uy.com.st.adoc.fiee.vo.ActuacionVo;
import uy.com.st.adoc.fiee.vo.CaratulaVo;
import uy.com.st.adoc.fiee.vo.ExpedienteVo;
import uy.com.st.adoc.fiee.vo.FIEEActuacionVo;
import uy.com.st.adoc.fiee.vo.FIEECaratulaVo;
import uy.com.st.adoc.fiee.vo.FIEEVo;
import uy.com.st.adoc.mensajes.MensajeDAO;
import uy.com.st.fieeextendido.Helper;

/**
 * Builds the FIEE file for the expediente process, attaches it to the current entity and copies it
 * to the output folder.
 */
public class GenerarFIEE  extends ApiaAbstractClass  {

	protected void executeClass() throws BusClassException {
		//1) Obtengo el proceso con el tipo de expediente y numero
		com.dogma.busClass.object.Process p= getCurrentProcess();
		//Armo el expediente con sus partes: caratula, actuaciones y archivos agregados a las actuaciones
		ExpedienteVo expVo = new VerificarFirmasExpediente().armarExpedienteVo(p.getEntity(), this);
		String nroExp = p.getEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		// No separator is added after the pathSalida parameter, so its value must end with one.
		String path = getParameter("pathSalida").getValuesAsString() + "FIEE-Extendido-"+nroExp;

		// A business failure (FIEE over the size limit, temporary file not created) reaches the
		// caller with its message; any other failure in this block is only printed.
		try {
			//3) Genero el archivo MIME FIEE 
			String fiee = this.generarArchivoMIMEFIEEContenido(this, p.getEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), p.getEntity(), expVo);
		
			// The document is attached before the copy, so a failed copy leaves the attachment in
			// place.
			this.getCurrentEntity().getAttribute("EXP_DOCUMENTO_FIEE_STR").addDocument(fiee, "FIEE-"+nroExp+".fiee", "Archivo FIEE",true);
			
			try {
				File f = new File(fiee);
				String nomArchivo = f.getName();
				Helper.copyFile(fiee, path+"/"+nomArchivo, true);
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * Writes to a fixed name per expediente in temporary storage, so each call overwrites the
	 * previous file for that number.
	 */
	public String generarArchivoMIMEFIEEContenido(ApiaAbstractClass aac,String nroExp, Entity  entExpediente, ExpedienteVo expVo) throws Exception   {
		
		//Guardo el nombre del archivo para luego poder recuperalo
		String pathDestino = Parameters.TMP_FILE_STORAGE + "/" + "FIEE-"+nroExp+".fiee";
		
		//la función retorna un String con la información para la construcción del archivo FIEE
		String body= createFIEEString(expVo.getCaratulasExpediente(),expVo.getActuacionesExpediente());

        //Creo el archivo con el contenido FIEE en formato MIME en el directorio temporal
		File file = new File(pathDestino);
        
        // Only a missing file is created here; an existing one is reused and overwritten below.
        boolean pudoCrear = true;
        if(!file.exists()) {
        	pudoCrear = file.createNewFile();
        	if(!pudoCrear) {
    			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_EXP_NO_SE_CREO_ARCHIVO_TMP", aac));
        	}
        }
        
        // FileWriter truncates existing content and uses the platform default charset.
        FileWriter oFW = new FileWriter(pathDestino);
        BufferedWriter oBW = new BufferedWriter(oFW);
        PrintWriter oPW = new PrintWriter(oBW);
        oPW.print(body);
        oPW.close();
        
        //Controlo el tamano del archivo creado
        //Obtengo el tamaño en bytes del archivo, luego lo convierto a Megabytes para poder comparar con tamMaxArchivoFIEE
        long tamanio  = file.length();
        // Bytes to megabytes, e.g. 3145728 / 1024 / 1024 = 3.0.
        double tam = 0.0;
        tam =(double) tamanio / 1024;
        tam = tam / 1024;
        
        // The limit is read as megabytes; a non-numeric value makes Double.valueOf throw.
        String tamMaxArchivoFIEE = ConfigurationManager.getTamMaximoArchivoFIEE(aac.getCurrentEnvironmentId(), aac.getCurrentLanguageId(), false);
        Double tamMaxArchivoFIEENum = Double.valueOf(tamMaxArchivoFIEE ).doubleValue();
        // The check runs after writing, so an oversized file stays in temporary storage when this
        // throws.
        if(tam > tamMaxArchivoFIEENum)  {
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_EXP_ARCHIVO_SUPERA_TAM_MAX", aac));
        }

        return pathDestino;
	}
	
	/**
	 * Caratulas are added before actuaciones, each in list order; empty lists simply add nothing.
	 */
	public String createFIEEString(ArrayList<CaratulaVo> caratulas, ArrayList<ActuacionVo> actuaciones) throws Exception {
		
		FIEEVo fiee = new FIEEVo();
		CaratulaVo caratula = null;
		FIEECaratulaVo carF = null;
		ActuacionVo actuacion = null;
		FIEEActuacionVo actF = null;
		
		for (int i=0; i< caratulas.size(); i++) {
			caratula = 	caratulas.get(i);
		 	carF = new FIEECaratulaVo(caratula);
			fiee.agregarCaratulaFIEE(carF);
		}

		for (int i=0; i< actuaciones.size(); i++) {
			actuacion = actuaciones.get(i);
			actF = new FIEEActuacionVo(actuacion);     		
			fiee.agregarActuacionesFIEE(actF);
		}
		
		String fieeExp = fiee.crearTextoFIEE().toString();
		
		

		return fieeExp;		
	}

}
