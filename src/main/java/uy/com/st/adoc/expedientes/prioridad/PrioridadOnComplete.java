/*
 * Runs when the priority changes are confirmed. It deletes each priority whose code
 * EliminarPrioridad queued in PRIO_CODIGO_ENUM_AUX, then shows a success message. If there is no
 * queue, it only shows the message.
 */
package uy.com.st.adoc.expedientes.prioridad;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import java.util.ArrayList;
import java.util.Collection;

import st.generic.helper.StringHelper;

public class PrioridadOnComplete extends ApiaAbstractClass{

	
	
	@Override
	protected void executeClass() throws BusClassException {	
		Entity entityActual = this.getCurrentEntity();				
		Attribute att = this.getCurrentEntity().getAttribute("PRIO_CODIGO_ENUM_AUX");
		Collection<?> values = att.getValues();
		ArrayList<Object> prioBorrar = new ArrayList<Object>();
		if(values!=null){
			prioBorrar.addAll(values);
			
			if(prioBorrar!=null){
				for(int i=0; i<prioBorrar.size(); i++){
					//Se obtiene el elemento de la lista
					String prioString = entityActual.getAttribute("PRIO_CODIGO_ENUM_AUX").getValueAsString(i);
					StringHelper s = new StringHelper();
					int prio = s.toInteger(prioString);
					
					// The entity is looked up by type "PRIO" and the numeric code, and then
					// deleted.
					Entity ent = this.getEntity("PRIO",prio,null);
					ent.getIdentifier();
					ent.delete();	
				}
			}
		}		
		addMessage("Los cambios se confirmaron correctamente.");		
	}
	
}
