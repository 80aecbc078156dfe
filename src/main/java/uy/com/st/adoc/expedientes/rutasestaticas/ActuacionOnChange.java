package uy.com.st.adoc.expedientes.rutasestaticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Iterator;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Runs when the chosen actuacion changes. If the expediente is off its static route and the new
 * actuacion matches one of the next route nodes, the expediente is put back on the route.
 */
public class ActuacionOnChange extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		// Atributos
		Entity entActual 		= this.getCurrentEntity();
		Double secNumActual 	= (Double) entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").getValue();
		
		// Condiciones de salida
		if (secNumActual==null) {
			return;
		}
		
		String tipo = entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValueAsString();
		if ((tipo == null) || (tipo.isEmpty())) {
			return;
		}		
		
		StaticRouteManager srm = new StaticRouteManager(this);
		
		//Si el expediente no esta fuera de ruta...termina la ejecucion
		String enRuta = entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").getValueAsString();
		// Only an explicit "false" continues. Null or any other text, "true" included, ends here.
		if ((enRuta==null) || (!enRuta.equals("false"))) {
			return;
		}				
		
		//Actuacion seleccionada
		Double idActuacionActualStr = (Double) entActual.getAttribute("EXP_TIPO_ACTUACION_ENUM").getValue();
		if (idActuacionActualStr == null) {
			return;
		}		
		
		//Busca el siguiente nodo
		ArrayList<NodoRutaEstaticaVo> siguientes = srm.obtenerSiguientesNodos();
		if (siguientes.isEmpty()) {
			return;
		}
		
		//Obtengo la siguiente actuacion de la ruta estatica
		NodoRutaEstaticaVo nodoSiguiente = null;
		for (Iterator iterator = siguientes.iterator(); iterator.hasNext();) {
			nodoSiguiente = (NodoRutaEstaticaVo) iterator.next();
			//Si la actuacion elegida esta en la ruta estatica, vuelve al siguiente nodo
			if (idActuacionActualStr.equals(nodoSiguiente.getIdActuacion())) {
				//Actualizo el expediente con la actuación y el número de paso
				entActual.getAttribute("EXP_NUM_PASO_ACTUACION_NUM").setValue(Double.valueOf(nodoSiguiente.getIndiceApia()));
				// The step number and the on-route flag are updated together, and the loop stops
				// at the first matching node.
				entActual.getAttribute("EXP_EXPEDIENTE_EN_RUTA").setValue("true");
				
				MensajeDAO mDAO = new MensajeDAO();
				String message =  mDAO.obtenerMensajePorCodigo("MSG_VUELTA_A_RUTA", this);
				
				this.addMessage(message);
				
				break;
			}								
		}					
	}
}
