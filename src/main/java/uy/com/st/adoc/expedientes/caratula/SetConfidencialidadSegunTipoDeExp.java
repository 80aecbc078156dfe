package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import st.generic.helper.StringHelper;

import uy.com.st.adoc.mensajes.MensajeDAO;

/** 
 * Carga el combo de accesos restringidos y asigna la confidencialidad
 * segun el tipo de expediente
 */
public class SetConfidencialidadSegunTipoDeExp extends ApiaAbstractClass{
	
	@Override
    protected void executeClass() throws BusClassException { 

		//Obtengo la current entity
		Entity entActual = getCurrentEntity();
		
		String idTipoExpediente = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		
		// With no type selected nothing runs, not even loading the restricted-access combo.
		if(idTipoExpediente != null && !idTipoExpediente.trim().equals("")) {
			
		int idTipoExpInt =  new StringHelper().toInteger(idTipoExpediente);
		Entity entiTipoExpediente = getEntity("MANT_TIPO_EXPEDIENTE", "ENT_TEXP", idTipoExpInt,  null);
			
		// The combo is loaded in every task, before the confidentiality value is decided.
		new CargarPrioridad().asignarValoresPosiblesComboAccesoRestringido(this, entActual, new MensajeDAO());		
		
		// Outside the start task, a value of "2" is kept and any other becomes "1".
		if(getCurrentTask() != null && getCurrentTask().getTaskName() != null && getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE") && entiTipoExpediente.getAttribute("TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR").getValueAsString().equals("2")) {
			
			// Si es un tipo de expediente con acceso restringido tiene que activarse 'Acceso Restringido'
			entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("2");
			
		} else if(!entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("2")){
			
			entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1");
		}
		
		if(getCurrentTask() != null && getCurrentTask().getTaskName() != null && getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE")) {

			boolean esTipoExpedienteConAccesoRestringido = false;
			
			if(idTipoExpediente != null && !idTipoExpediente.isEmpty()) {
				
				//Se busca el tipo de expediente
				Entity entidad_tipo_expediente =  getEntity("MANT_TIPO_EXPEDIENTE", "ENT_TEXP", idTipoExpInt, null);
				
				if(entidad_tipo_expediente.getAttribute("TIPO_EXP_ASIGNAR_ACC_RESTRINGIDO_STR").getValueAsString().equals("2")) {

					esTipoExpedienteConAccesoRestringido =true;
				}
			}
	
			// At the start task this clears a "2" kept above when the type does not require
			// restricted access, so there the value always follows the type.
			if(!esTipoExpedienteConAccesoRestringido && !entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").getValueAsString().equals("1")) {
				
				entActual.getAttribute("EXP_CONFIDENCIALIDAD_ENUM").setValue("1"); //No
			}
		}
		
		}

	} //Document: fin del metodo
	
} //Document: fin de la clase
