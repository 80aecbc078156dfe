/*
 * Suspends the process of an expediente found by the number on the current entity. If that number
 * matches nothing, it falls back to the entity's previous FIEE number. Whichever number matched is
 * resolved to an ENT_EXP entity, and that entity's own number then locates the process. If neither
 * number exists, the class does nothing.
 */
package uy.com.st.adoc.fiee.importacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.sql.SQLException;

import uy.com.st.adoc.expedientes.dao.ExpedientesDao;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class SuspenderProcesoExpedientesRecepcion extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		
		UtilPM utilPM = new UtilPM();

		ExpedientesDao expDao = new ExpedientesDao();
		boolean existeExpediente = false;
		boolean existeYaExpedienteNroAnterior = false;
		
		//verifico si hay expediente con el numero de la entidad actual
		try{
			// An SQL error from either existence check is rethrown as BusClassException.
			existeExpediente = expDao.existeExpedientePorNumero(getCurrentConnection(), getEnvId(), entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
		}catch(SQLException sql){
			throw new BusClassException(sql);
		}
		
		if (!existeExpediente){		
			//No hubo un expediente con ese numero.  Busco el numero anterior
			try{
				existeYaExpedienteNroAnterior = expDao.existeExpedientePorNumero(getCurrentConnection(), getEnvId(), entidadActual.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString());
			}catch(SQLException sql){
				throw new BusClassException(sql);
			}
			if (existeYaExpedienteNroAnterior){
				existeExpediente = true;
			}
		}
		
		if (existeExpediente){
			Entity entidadExpedienteExistente = null;
			String nroExpedienteABuscar = null;
			// This flag is only true when the current number was not found, so the current number
			// is used whenever both exist.
			if (existeYaExpedienteNroAnterior){
				nroExpedienteABuscar = entidadActual.getAttribute("EXP_FIEE_NRO_EXPEDIENTE_ANTERIOR_STR").getValueAsString();
			}else{
				nroExpedienteABuscar = entidadActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			}
	        String idEntidad = null;
	        try {
	            idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(),nroExpedienteABuscar , getCurrentEnvironmentId());
	        } catch (Exception exc) {
	        	throw new BusClassException(exc);
	        }
	        // An empty id despite a positive existence check fails with the not-found message.
	        if (!idEntidad.equals("")){
	            entidadExpedienteExistente = this.getEntity("ENT_EXP", new Integer(idEntidad), null);
	        }else{
	            throw new BusClassException(new MensajeDAO().obtenerMensajePorCodigo("MSG_ERROR_FIEE_REC_EXP_NO_ENCONTRADO", this));
	        }
			
	        com.dogma.busClass.object.Process proceso = expDao.getNroPrcesoByNroExp(this, entidadExpedienteExistente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString());
	        // A missing process or a null status is skipped, a status of S is left as it is, and
	        // any other status leads to a suspend.
	        if(proceso != null && proceso.getStatus() != null && !proceso.getStatus().equals("S")){
	        	proceso.suspend();
	        }
		}
		
	}

}
