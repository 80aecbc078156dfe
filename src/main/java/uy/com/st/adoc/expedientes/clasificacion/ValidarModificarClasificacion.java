package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.mensajes.MensajeDAO;

	/**
	 * Validates the classification change form, but only when the process is moving to step 3.
	 */
	public class ValidarModificarClasificacion extends ApiaAbstractClass {
		
		protected void executeClass() throws BusClassException {

			if(getNextStep().equals(3)){
	
			Entity entActual = getCurrentEntity();
			
			/* Consultar tipo de modificacion elegida */
			Boolean aplicaActuaciones = false;
			Boolean aplicaExpediente = false;
			
			if(entActual.getAttribute("MOD_CLA_APLICA_EXP_STR").getValue().equals(Values.MOD_CLA_APLICA_ACT_VALUE))
				aplicaActuaciones = true;
			else
				aplicaExpediente = true;
			
			/* Validar si se seleccionaron actuaciones si se eligio ese tipo de modificacion */
			if(aplicaActuaciones){
				
				Collection<Object> array = null;
				array = entActual.getAttribute("MOD_CLA_RECLASIFICAR_ACT_STR").getValues();
				
				 /* Validar que se haya seleccionado alguna actuacion chequeada*/
		        boolean actuacionSeleccionada = false;
		        
				// At least one checkbox value must be the string "true". Null entries are ignored.
				if(array != null){
					for (Object valor : array) {
						if(valor != null && valor.equals("true"))
							actuacionSeleccionada = true;
					}
				}
			
				if(!actuacionSeleccionada) 
					throw new BusClassException(new  MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_ACTUACION_A_RECLASIFICAR_TXT",this));
			}
			

			
			// In the expediente mode, choosing the same classification the expediente already has
			// is rejected.
			String claNueva = entActual.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString();
			
			/* Validar si se selecciono una nueva clasificacion si se eligio reclasificar un expediente */
			if( aplicaExpediente && claNueva.equals(entActual.getAttribute("EXP_CLASIFICACION_STR").getValueAsString()))
				throw new BusClassException(new  MensajeDAO().obtenerMensajePorCodigo("MSG_SELECCIONAR_OTRA_CLASIFICACION_TXT",this));
			
			}
		}
	}
