/*
 * Sets up the classification field, the classification history grid and the user-defined fields on
 * the CARATULA form. All classification handling runs only when the access-law setting is on.
 * Inside it, the user's permission from CapaNegocio, whether the task is "INICIAR EXPEDIENTE", the
 * blocked-fields value and the FIEE markers decide properties 2 and 7 of EXP_CLASIFICACION_STR.
 * After that, whatever the setting, parameter-defined user fields are copied onto the
 * HIS_CLA_OTROS_DATOS_USR_ attributes.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ControlarSiAplicaLeyAcceso extends ApiaAbstractClass   {

	public ControlarSiAplicaLeyAcceso(){
		super();
	}
	
	
	protected void executeClass() throws BusClassException {
		
		LogDocumentum.debug("Ejecutandosé clase: ControlarSiAplicaLeyAcceso.class");
		final User usr = this.getCurrentUser();
		MensajeDAO mensajeDao=new MensajeDAO();
		final Entity ent = getCurrentEntity();
		
	    final Form oFormulario = ent.getForm("CARATULA");	    
		
		Integer envId=this.getCurrentEnvironmentId();
		Integer langId=this.getCurrentLanguageId();
		
		Boolean leyAcceso = false;
		
		try{
			
			leyAcceso = Boolean.parseBoolean(ConfigurationManager.getLeyDeAcceso(this.getCurrentEnvironmentId(),
				    this.getCurrentLanguageId(),false));
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
		}
			
		// When the setting is off, none of the classification fields are touched. Only the
		// user-field loop below runs.
		if (leyAcceso){	
			
			Boolean claObligatoria = false;
			try{
				
				claObligatoria = Boolean.parseBoolean(ConfigurationManager.getClasificacionObligatorio(envId, langId,false));
			}
			catch (Exception ex) {
				LogDocumentum.error(ex.getMessage(), ex);
			}
			
			oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(31, false);
			boolean puedeClasificar = new CapaNegocio().puedeClasificar(usr);
			
			/*Ver si es inicio expediente*/
			boolean inicioExpediente = this.getCurrentTask()!=null && this.getCurrentTask().getTaskName()!=null && getCurrentTask().getTaskName().equals("INICIAR EXPEDIENTE");
			
			// This value is read before the branch, so it is needed even when the first condition
			// is the one that applies.
			String camposBloqueados = ent.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString();
			
			// A user allowed to classify gets property 7 true and property 2 false when the entity
			// has no classification yet, or at any point in the start task. An existing value
			// outside that task drops to the else branch.
			if((ent.getAttribute("EXP_CLASIFICACION_STR").getValue()==null || inicioExpediente) && puedeClasificar){
				oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(7, true);
				oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(2, false);
			}else{
				// Property 2 stays false only when the blocked-fields value is "NO", the carátula
				// was not regenerated, and the expediente comes from FIEE. Every other case sets
				// property 2 true and makes property 7 follow the mandatory-classification
				// setting.
				if ((camposBloqueados.equalsIgnoreCase("NO")) && (!ent.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true") && (ent.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true")))  ){
					oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(2, false);
				}else{
					oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(2, true);
					if(!claObligatoria){
						oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(7, false);
					}else{
						oFormulario.getFieldByAttributeName("EXP_CLASIFICACION_STR").setProperty(7, true);
					}
				}				
				
			}
			/*no esta en inicio de expediente*/
			if(!inicioExpediente){
				/*si esta en la grilla-> no esta vacia la grilla*/
				final Field grid=oFormulario.getField("ACT_HIS_CLASIFICACIONES_STR");
				// The grid's property 31 is changed only when it holds at least one row.
				if(grid.getGridSize()>0){
					grid.setProperty(31, false);
				}
				
				Boolean predefinirActuacion = false;
				try{
					predefinirActuacion = Boolean.parseBoolean(ConfigurationManager.getPredefinirClasificacion(envId,langId,false));
				}
				catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				
				if(predefinirActuacion){
					oFormulario.getFieldByAttributeName("EXP_ACT_HIS_CLA_OBSERVACIONES_STR").setProperty(31, false);	
				}							
			}			
		}
		
		
		/*Agregar campos de usuario*/
		final Entity adprmt = ConfigurationManager.obtenerInstanciaEntidadParametros(this);
		
		
		// The AD_PRMT_USR_FIELDS list and the AD_PRMT_USR_FIELDS_HISTORY flags are read by the
		// same index, so the two lists are expected to line up position by position.
		final ArrayList<String> campos = (ArrayList<String>) adprmt.getAttribute("AD_PRMT_USR_FIELDS").getValues();
		
		if (campos != null){		
				// i follows every parameter field, while j counts only the enabled ones. With
				// fields A, B, C and flags true, false, true, A fills slot 0 and C fills slot 1.
				int i=0;
				int j=0;
		        //recorrer los campos que hay en parametros
				for (final String campo: campos) {
					//chequear que se encuentra habilitado para historial de actuaciones
					if (Boolean.parseBoolean(adprmt.getAttribute("AD_PRMT_USR_FIELDS_HISTORY").getValueAsString(i))){											
						
						//buscar el campo en el formulario de clasificacion inicio, propiedad label y cambiar la etiqueta
						oFormulario.getFieldByAttributeName("HIS_CLA_OTROS_DATOS_USR_"+j).setProperty(31, false);
						// The label becomes the parameter's field name, so slot j shows the name
						// of the field it now represents.
						ent.getAttribute("HIS_CLA_OTROS_DATOS_USR_"+j).changeAttributeLabel(campo);
						j++;
					}
										
					i++;
			    }
			
		}
		
	}	
}
