package uy.com.st.adoc.expedientes.paseMasivo;

import com.dogma.Parameters;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.ApiaParameters;
import com.dogma.busClass.object.Entity;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.UUID;

import org.apache.commons.io.FileUtils;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class PasarTodosLosExpedientesPM extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		try {
			Entity entActual = getCurrentEntity();
			ArrayList<String> expedientesSeleccionados = null;
			UtilPM utilPM = new UtilPM();
			// Recuperar los expedientes seleccionados
			expedientesSeleccionados = utilPM.obtenerExpedientesSeleccionados(entActual);
			
			//Se obtienen los procesos de los expedientes seleccionados y de control de acciones masivas
			ArrayList<com.dogma.busClass.object.Process> procDeExpSeleccionados  = utilPM.obtenerProcDeExpedientesSeleccionados(this, expedientesSeleccionados);
			
			// guardar la entidad del PM para poder buscarlo luego.
			entActual.persist();
			Integer numIdPM = entActual.getIdentifierObject().getNumber();
			// pasar por todos los sub procesos aplicables de acuerdo a su oficina destino
			ArrayList<String> expNoPasados = utilPM.llevarHastaFinSubProceso(this,procDeExpSeleccionados,expedientesSeleccionados,entActual);
			
			// limpiar todos los documentos del PM
			entActual.removeDocuments();
			
			String strHTML = (String) getUserVariable("REMITO_TOTAL_PASE_MASIVO");
			try {
				//escribir el html a disco
				String nameRemitoAG = "Remito_pase_masivo" + UUID.randomUUID() + ".html";
				File file = new File(	Parameters.TMP_FILE_STORAGE + "/" + nameRemitoAG);
				FileUtils.writeStringToFile(file, strHTML, ApiaParameters.Encoding.java());
				//escribirlo en el PM
				try {
					entActual.addDocument(Parameters.TMP_FILE_STORAGE + "/" + nameRemitoAG,"Remito_pase_masivo.html", "Remito_pase_masivo.html");
				} finally {
					// eliminar el archivo
					file.delete();
				}
			} catch (IOException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw new BusClassException("MSG_ERROR_ESCRIBIR_REMITO_EN_DISCO");
			} catch (BusClassException e) {
				LogDocumentum.error(e.getMessage(), e);
				throw e;
			}

			// limpiar la variable de usuario con el HTML del remito.
			setUserVariable("REMITO_TOTAL_PASE_MASIVO", "");
			
			// If none was passed, it throws. If some were passed, it lists the failed ones
			// separated by spaces. If all were passed, it shows the success message.
			if (expNoPasados.size() != 0) {
				if (expedientesSeleccionados.size() == expNoPasados.size()) {
					throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_PM_NO_PASADOS", this)); 
				} else {
					//Listar los expedientes que no se pudieron pasar.
					StringBuffer listaNoPasados = new StringBuffer("");
					for (int j=0 ; j<expNoPasados.size() ; j++) {
						listaNoPasados.append(expNoPasados.get(j));
						listaNoPasados.append(" ");
					}
					addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_PASADOS_NO_TODOS", this).replace("<ID_ENT_PM>", numIdPM+"").replace("<LISTA_EXP_NO_PASADOS>", listaNoPasados.toString())); 
				}
			} else {
				addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXPEDIENTE_PASADOS", this).replace("<ID_ENT_PM>", numIdPM+"")); 
			}
		} catch (BusClassException e) {
			throw e;
		} catch (Exception e) {
			throw new BusClassException(e.getMessage());
		}
	}
}
