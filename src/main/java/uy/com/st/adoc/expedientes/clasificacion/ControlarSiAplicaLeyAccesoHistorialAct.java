/*
 * Prepares whatever form is currently open for the actuación history. When the access-law setting
 * is on, it changes the classification field and relabels the confidentiality attribute, and on
 * ACTUACIONES_HISTORIAL it sets up the reclassification-history button. The parameter-defined user
 * fields are then mapped onto the OTROS_DATOS_USR_ slots. Last, the predefined-classification
 * setting may change the observations field. The user-field and observations steps run whether or
 * not the access-law setting is on.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarSiAplicaLeyAccesoHistorialAct extends ApiaAbstractClass {

	public ControlarSiAplicaLeyAccesoHistorialAct(){
		super();
	}
	
	
	protected void executeClass() throws BusClassException {

		LogDocumentum.debug("Ejecutandosé clase: ControlarSiAplicaLeyAccesoHistorialAct.class");
		
		MensajeDAO mensajeDao=new MensajeDAO();
		final Entity ent = getCurrentEntity();
		
		final int envId=this.getCurrentEnvironmentId();
		final int langId=this.getCurrentLanguageId();
		
		// The current form is used rather than a form named here, so every field name below must
		// exist on each form this class runs on.
		final Form oFormulario = getCurrentForm();
		
		Boolean leyAcceso = false;
		
		try{			
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(),
					   this.getCurrentLanguageId(),false));
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
		 
			if (leyAcceso){				
				oFormulario.getFieldByAttributeName("EXP_HIS_ACTUACION_CLASIFICACION_STR").setProperty(31, false);
				ent.getAttribute("EXP_HIS_ACTUACION_CONFIDENCIALIDAD_STR").changeAttributeLabel(mensajeDao.obtenerMensajePorCodigo("LBL_ACCESO_RESTRINGIDO_TXT",this));
				// The button is handled only on the form with this exact name; other forms get
				// just the field and label changes above.
				if (oFormulario.getName().equals("ACTUACIONES_HISTORIAL")){
					oFormulario.getField("BTN_HISTORIAL_MOD_CLA").setProperty(31, false);
					
					
					// Property 4 of the button is false when at least one reclassification number
					// is stored, and true when the list is null or empty. The isEmpty and size
					// checks test the same thing.
					if ( (ent.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues()!= null) 
					   && (!ent.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues().isEmpty()) 
					   && (ent.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues().size()>0) ){
							
						//hay reclasificaciones registradas
						oFormulario.getField("BTN_HISTORIAL_MOD_CLA").setProperty(4, false);
						
					}
					else{
						oFormulario.getField("BTN_HISTORIAL_MOD_CLA").setProperty(4, true);						
					}
				}
				
			}			
			
	
		/*Agregar campos de usuario*/
		final Entity adprmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
		
		// The names in AD_PRMT_USR_FIELDS are matched by position with the flags in
		// AD_PRMT_USR_FIELDS_HISTORY.
		final ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
		
		if (campos != null){		
				// i walks all parameter fields and j counts only the enabled ones, so enabled
				// fields fill OTROS_DATOS_USR_0, _1 and so on with no gaps. With flags false,
				// true, the second field goes to slot 0.
				int i=0;
				int j=0;
		        //recorrer los campos que hay en parametros
				for (final String campo: campos) {
					//chequear que se encuentra habilitado para historial de actuaciones
					if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i))){
						
						//buscar el campo en el formulario de clasificacion inicio, propiedad label y cambiar la etiqueta
						oFormulario.getFieldByAttributeName("OTROS_DATOS_USR_"+j).setProperty(31, false);
						ent.getAttribute("OTROS_DATOS_USR_"+j).changeAttributeLabel(campo);
						j++;
					}
						
					
					i++;
			    }
			
		}
		
		
		// If this setting cannot be read, it defaults to false and the observations field is left
		// unchanged.
		Boolean predefinirActuacion = false;
		try{			
			predefinirActuacion = Boolean.parseBoolean(ConfigurationManager.getPredefinirClasificacion(envId,langId,false));
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
			    
        
		if(predefinirActuacion){
			oFormulario.getFieldByAttributeName("EXP_HIS_ACTUACION_OBSERVACIONES_STR").setProperty(31, false);	
		}
		
	}
	
}
