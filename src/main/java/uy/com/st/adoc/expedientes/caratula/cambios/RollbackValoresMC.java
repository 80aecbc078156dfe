/*
 * Undoes the preparation for a caratula change. It sets the process flag MC_PUSH to "FALSE" and
 * clears EXP_ACTUACION_STR in ACTUACIONES, which removes the placeholder text written by
 * CargarFormularioMC.
 */
package uy.com.st.adoc.expedientes.caratula.cambios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Name: RollbackValoresMC.java
 * Description: Retorna el valor de atributos que fueron modificados para realizar el cambio
 * a sus valores por defecto (vacio).
 */
public class RollbackValoresMC extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		openLog();	
		Entity entidad = getCurrentEntity();
		
		// ModificarCaratulaMC acts only when MC_PUSH equals "TRUE", so this value makes any later
		// run of it skip every change.
		getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");		
		rollbackActuacion(entidad);
		closeLog();
	}

	private void rollbackActuacion(Entity entidad) throws BusClassException {
		Form form = entidad.getForm("ACTUACIONES");
		
		Attribute att = form.getFieldByAttributeName("EXP_ACTUACION_STR").getAttribute();
        // Only the actuacion is reset; MC_ASUNTO and the motivo keep whatever the user entered.
        att.clear();
        
	}
	private void openLog() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
		  LogDocumentum.debug("(usr_login= "+getCurrentUser().getLogin()+")");	  
	  }
		
	private void  closeLog() {
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
	  }
}
