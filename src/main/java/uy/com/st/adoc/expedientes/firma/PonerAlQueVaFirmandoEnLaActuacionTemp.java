/*
 * Outside PASE_MASIVO, clears EXP_MODIFICAR_ACTUACION_STR on every run. When the next step starts
 * with PASE_PARA_FIRMA, it first finds the previous actuation's document, downloads it and passes
 * its name and path to CrearArchivosTemporalesConLosQueFirmaron. IO and Dogma errors are logged,
 * while a missing document raises a BusClassException.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Document;
import com.dogma.busClass.object.Entity;

import java.io.IOException;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.ExpedientesUtil;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PonerAlQueVaFirmandoEnLaActuacionTemp extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {
		if (!getCurrentProcess().getName().equals("PASE_MASIVO")) {
			Entity entActual = getCurrentEntity();
			String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();

			//SOLO LO HAGO CUANDO ES UN PASE A FIRMA
			if (pase.startsWith("PASE_PARA_FIRMA")) {
				int indiceActuacion = new ExpedientesUtil().getIndiceUltimaActuacion(this,entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
				try {
					generarArchivoConLosQueVanFirmando(entActual, indiceActuacion);
				} catch (IOException e) {LogDocumentum.error(e.getMessage(),e);}
				catch (DogmaException e) {LogDocumentum.error(e.getMessage(),e);}
			}
			// This runs for any next-step value, not only for a pass to signing.
			entActual.getAttribute("EXP_MODIFICAR_ACTUACION_STR").setValue("");
		}
	}


	private void generarArchivoConLosQueVanFirmando(Entity entActual,int indiceActuacion)
			throws BusClassException, IOException, DogmaException {

    	Collection col = entActual.getDocuments();
    	String nombreArchivo="";
    	String pathArchivo="";

		Iterator it = col.iterator();
		while (it.hasNext())
		 {
    		Document its = (Document)it.next();

    		// Confidential and classified copies are ignored. The prefix uses the index minus one,
    		// so an index of 3 matches names starting with Actuacion-2. If several documents
    		// match, the last one iterated wins.
    		if (!its.getName().endsWith("Confidencial.pdf") &&
    				!its.getName().endsWith("Clasificado.pdf") &&
    							its.getName().startsWith("Actuacion-"+(indiceActuacion-1))) {


    			nombreArchivo=its.getName();
    			pathArchivo=its.download(true);
    		}
		}
		// An empty path means no document matched, so the pass is stopped with a message.
		if (pathArchivo.isEmpty())
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_ARCHIVO_ACTUACION_NO_ENCONTRADO_PASE_FIRMA", this));

    	CrearArchivosTemporalesConLosQueFirmaron cA = new CrearArchivosTemporalesConLosQueFirmaron();
    	cA.generarArchivoConLosQueVanFirmando(this,nombreArchivo,pathArchivo);

	}


}
