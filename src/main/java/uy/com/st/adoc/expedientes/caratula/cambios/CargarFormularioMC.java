/*
 * Prepares the MODIFICAR_CARATULA form for a new caratula change. It empties the change fields,
 * sets the process attribute TAB_A_MOSTRAR to "actuar", writes placeholder text into the
 * actuacion, and copies the current asunto from CARATULA into MC_ASUNTO so the user edits from the
 * existing value. Each step reads its form from the current entity, and openLog and closeLog
 * bracket the run with debug lines naming the class and user.
 */
package uy.com.st.adoc.expedientes.caratula.cambios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.log.LogDocumentum;

/**
 * Name: CargarFormularioMC.java
 * Description: Se cargan por defecto los valores para realizar el cambio de caratula.
 *
 */
public class CargarFormularioMC extends ApiaAbstractClass {

	
	@Override
	protected void executeClass() throws BusClassException {
		
		openLog();		
		Entity entidad = getCurrentEntity();		

		// Clearing must run before cargarAsunto, because cleanAtts also clears MC_ASUNTO and would
		// wipe the copied asunto if it ran afterwards.
		cleanAtts(entidad);
		getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("actuar");
		cargarActuacionTemporal(entidad);			
		cargarAsunto(entidad);
		closeLog();
	}

	private void cargarAsunto(Entity entidad) throws BusClassException {
		Form formMC = entidad.getForm("MODIFICAR_CARATULA");
        Form formCar = entidad.getForm("CARATULA");
		
        Attribute asunto = formCar.getFieldByAttributeName("EXP_ASUNTO_STR").getAttribute();
        Attribute asuntoNuevo = formMC.getFieldByAttributeName("MC_ASUNTO").getAttribute();
        
        asuntoNuevo.setValue(asunto.getValueAsString());
	}
		
	private void cargarActuacionTemporal(Entity entidad) throws BusClassException {
		Form form = entidad.getForm("ACTUACIONES");
		/*Actuacion*/
        Attribute att = form.getFieldByAttributeName("EXP_ACTUACION_STR").getAttribute();
        // Placeholder in the same attribute that RollbackValoresMC clears and that
        // ModificarCaratulaMC overwrites with the real actuacion text.
        att.setValueLargeStr("<TEXTO TEMPORAL MODIFICAR CARATULA>");
	}

	private void cleanAtts(Entity entidad) throws BusClassException {
		Form form = entidad.getForm("MODIFICAR_CARATULA");
		
		Attribute asunto = form.getFieldByAttributeName("MC_ASUNTO").getAttribute();
        asunto.clear();		
        
        Attribute motivo = form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").getAttribute();
        motivo.clear();
	}
	
	private void openLog() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
		  LogDocumentum.debug("(usr_login= "+getCurrentUser().getLogin()+")");	  
	  }
		
	private void  closeLog() {
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName()+" <-----");
	  }
}
