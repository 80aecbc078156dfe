/*
 * On the ACTUACIONES form, sets up the actuación classification fields when the access-law setting
 * is on, and does nothing otherwise. It relabels the confidential-actuación attribute. It then
 * sets properties 2 and 7 of EXP_ACT_CLASIFICACION_STR from the next-step value, the user's
 * permission from CapaNegocio, and the mandatory-classification setting. Finally it may change the
 * predefined-classification field.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarSiAplicaLeyAccesoActuaciones extends ApiaAbstractClass {

	public ControlarSiAplicaLeyAccesoActuaciones(){
		super();
	}
	
	
	protected void executeClass() throws BusClassException {

		LogDocumentum.debug("Ejecutandosé clase: ControlarSiAplicaLeyAccesoActuaciones.class");
		final User usr = this.getCurrentUser();
		MensajeDAO mensajeDao=new MensajeDAO();
		final Entity ent = getCurrentEntity();
		final Form oFormulario = ent.getForm("ACTUACIONES");

		int envId=this.getCurrentEnvironmentId();
		int langId=this.getCurrentLanguageId();
		
		Boolean leyAcceso = false;
		
		try{			
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(),
					   this.getCurrentLanguageId(),false));
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
			

		 			
			if (leyAcceso){
				
				Boolean claObligatoria = false;
				try{
					claObligatoria = Boolean.parseBoolean(ConfigurationManager.getClasificacionObligatorio(this.getCurrentEnvironmentId(),
					   this.getCurrentLanguageId(),false));
				}
				catch (Exception ex) {
					LogDocumentum.error(ex.getMessage(), ex);
				}
												
				
				// Property 31 of the classification field is set false whenever the setting is on,
				// before any other branch is taken.
				oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(31, false);
				
				ent.getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").changeAttributeLabel(mensajeDao.obtenerMensajePorCodigo("LBL_ACCESO_RESTRINGIDO_ACT_TXT",this));
				
				// A next step that starts with either the waiting prefix or the rollback prefix
				// sets property 7 false and leaves property 2 unchanged.
				if(ent.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_EN_ESPERA_VALUE) || 
				   ent.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString().startsWith(Values.PASES_PASE_ROLLBACK_EXPEDIENTES_VALUE) ){
					oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(7, false);	
				}				
				else{
					
					// A user allowed to classify gets property 2 false and property 7 true,
					// whatever the mandatory setting says.
					if(new CapaNegocio().puedeClasificar(usr)){
						oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(2, false);					
						oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(7, true);
					}
					else{
						// For other users property 2 is true and property 7 copies the
						// mandatory-classification flag, which stays false if reading it fails.
						oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(2, true);
						if(!claObligatoria){
							oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(7, false);
						}else{
							oFormulario.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(7, true);
						}
					}
				
				}
		
				// This flag starts as true, unlike the other flags here. If reading the setting
				// throws, the branch below is still taken; a value that reads but is not "true"
				// gives false.
				Boolean predefinirActuacion = true;
				try{
					predefinirActuacion = Boolean.parseBoolean(ConfigurationManager.getPredefinirClasificacion(this.getCurrentEnvironmentId(),
							   this.getCurrentLanguageId(),false));
				}
				catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
							
				if(predefinirActuacion){
					// Permission is checked again through a new CapaNegocio, so only users who can
					// classify have the predefined-classification field changed.
					if(new CapaNegocio().puedeClasificar(usr)){
						oFormulario.getFieldByAttributeName("EXP_ACTUACION_CLASIFICACION_PREDEFINIDA_STR").setProperty(31, false);	
					}
					
				}
												
			}
			
	}
	
}
