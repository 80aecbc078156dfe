/*
 * Business class that resets two flags on the current entity. EXP_RECIBIENDO_STR is set back to
 * "FALSE" when it is exactly "TRUE". EXP_COMPLETAR_ACTUACION_AUTO_STR is cleared when it equals
 * "true" in any case, and the current task is then completed. Each reset persists the entity on
 * its own, so one run can persist twice.
 */
package uy.com.st.adoc.expedientes.recibirorgext;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

public class LimpiarAtributosEntidadExpedientes extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		
		/*
		 * Obtengo la entidad actual
		 */
		Entity ent= getCurrentEntity();
		
		//---------------------------
		//Limpio el atributo EXP_RECIBIENDO_STR
		Attribute validar = ent.getAttribute("EXP_RECIBIENDO_STR");
		if(validar != null){
			// Case-sensitive, unlike the check below: "true" in lower case is left untouched here.
			if("TRUE".equals(validar.getValueAsString())){
				validar.setValue("FALSE");
				ent.persist();
			}
		}
		//---------------------------
		//Limpio el atributo EXP_COMPLETAR_ACTUACION_AUTO_STR
		//y completo la tarea actual
		Attribute completarAutomaticamenteActuacion = ent.getAttribute("EXP_COMPLETAR_ACTUACION_AUTO_STR");
		if(completarAutomaticamenteActuacion != null){
			if("TRUE".equalsIgnoreCase(completarAutomaticamenteActuacion.getValueAsString())){
				completarAutomaticamenteActuacion.clear();
				ent.persist();
				// The entity is persisted before completing the task, so the cleared flag is saved
				// before the workflow moves on.
				getCurrentTask().complete();
			}
		}
	}
}
