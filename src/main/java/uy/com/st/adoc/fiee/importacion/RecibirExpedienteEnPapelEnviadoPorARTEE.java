/*
 * Moves an existing expediente's process on to the EN_ORGANISMO_EXTERNO task, marked as a paper
 * pass to an external organism. The number typed on the current entity is resolved to an ENT_EXP
 * entity and its process. The entity's pass attributes are set and persisted first. Then the first
 * two available tasks are completed without events, and the third must be EN_ORGANISMO_EXTERNO.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;

import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class RecibirExpedienteEnPapelEnviadoPorARTEE extends ApiaAbstractClass{

	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		
		UtilPM utilPM = new UtilPM();
		String nroExp = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		ExpedientesDao expDao = new ExpedientesDao();
		// A null or empty number stops the class here, before any lookup is attempted.
		if (nroExp == null || nroExp.isEmpty()){
			throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_NUM_EXP_NO_ELEGIDO", this));
		}
		Entity entidadExpedienteExistente = null;
        String idEntidad = null;
        try {
            idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection() , entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString(), getCurrentEnvironmentId());
        } catch (Exception exc) {
        	throw new BusClassException(exc);
        }
        // An empty id means no entity carries this number, so the class fails instead of going on
        // with a null entity.
        if (!idEntidad.equals("")){
            entidadExpedienteExistente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);
        }else{
            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_OBT_EXP_SEGUN_NUMERO", this));
        }
		
        // The process is found through the number stored on the loaded entity, not through the
        // typed value.
        com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		proceso.setRol("ROL TAMITADOR", "VIRTUAL_PASE_A_ORGANISMO_EXTERNO");
		entidadExpedienteExistente.getAttribute("EXP_EN_PASE_EXTERNO").setValue("false");
		entidadExpedienteExistente.getAttribute("EXP_PASE_SIN_FIRMA_STR").setValue("false");
		entidadExpedienteExistente.getAttribute("EXP_PROXIMO_PASO_STR").setValue(Values.PASES_PASE_ORGANISMO_EXTERNO_VALUE);
		entidadExpedienteExistente.getAttribute("EXP_MODO_ENVIO_OE_STR").setValue("PAPEL");
		
		entidadExpedienteExistente.persist();
		
		Task tareaActual = null;
		Collection<Task> arregloTarea = proceso.getAvailableTasks();
		Iterator<Task> iterTarea = arregloTarea.iterator(); 	
		// Each next() takes whichever task the collection yields first; if no task is available,
		// next() throws NoSuchElementException.
		tareaActual = iterTarea.next();
		tareaActual.completeWithoutEvents();
		
		// The task list is read again after the completion, so this next() sees the task that
		// follows the one just completed.
		arregloTarea = proceso.getAvailableTasks();
		iterTarea = arregloTarea.iterator(); 	
		tareaActual = iterTarea.next();
		tareaActual.completeWithoutEvents();
		proceso.persist();
		
		arregloTarea = proceso.getAvailableTasks();
		iterTarea = arregloTarea.iterator(); 	
		tareaActual = iterTarea.next();
		
		// After two completions the open task must be EN_ORGANISMO_EXTERNO, compared ignoring
		// case; any other task name aborts the class.
		if (!tareaActual.getTaskName().equalsIgnoreCase("EN_ORGANISMO_EXTERNO")){
			 throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_EXCEPCION_ERROR_AVANZAR_PROCESO_EXP", this));
		}
		
		getCurrentProcess().persist(getCurrentUser().getLogin());
		
		// The typed number is cleared only after the task check passes, so a failed run keeps it
		// on the entity.
		entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").clear();
		
		addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_ESTADO_LISTO_PARA_RECIBIR_EN_PAPEL", this));
	}

}
