/*
 * Adjusts which forms and fields of the current expediente entity are shown or editable, depending
 * on whether the expediente is confidential, on the current task name, on the user's permissions
 * and on configuration flags. executeClass reads these inputs once, then sets form and field
 * properties through one of three paths: confidential without read permission, confidential with
 * permission, or non-confidential. Each of those paths applies only in the "REALIZAR ACTUACION"
 * task. An "INICIAR EXPEDIENTE" block then runs for any expediente. Last, the CARATULA form is
 * always adjusted for migrated expedientes and for reception from an external organism by
 * validarCamposParaRecepcionOE, which also loads option lists and a user variable.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.domain.Nodo;
import uy.com.st.adoc.expedientes.helper.Helper;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Business class run by the Apia engine; all of its work happens in executeClass and the private
 * helper it calls at the end.
 */
public class ControlarConfidencialidad extends ApiaAbstractClass {
	
	
	/**
	 * Entry point called by the engine. Later steps overwrite properties set by earlier ones, so
	 * the order of the blocks decides the final state of each form.
	 */
	@Override
	protected void executeClass() throws BusClassException {
		
		LogDocumentum.debug(new StringBuilder().append("-----> [EXECUTING BUSSINES CLASS]:  ").append(this.getClass().getName()).append(" <-----").toString());
		LogDocumentum.debug(new StringBuilder().append("(usr_login= ").append(this.getCurrentUser().getLogin()).append(")").toString());
		
		
		// propId starts at 28 and is reassigned to 31 before the CARATULA validations; propRo
		// keeps 2 throughout.
		Entity entidadActualExp = this.getCurrentEntity();
		int propId=28;
		int propRo=2;
		
		// Reads the display value of the linked MANT_SI_NO record through Util. Only the exact
		// string "Si" marks the expediente as confidential; null or any other value counts as not
		// confidential.
		String esConfidencial = new Util().getValueInstanceEntity(this, "EXP_CONFIDENCIALIDAD_ENUM", "MANT_SI_NO", "SN_NOMBRE");
		boolean esExpConfidencial=esConfidencial!=null && esConfidencial.equals("Si")?true:false;
		// True only when the attribute's string value is exactly "2". It later decides property
		// propId of FRM_DOC_FISICA, which is set to the negation: "2" gives false, anything else
		// gives true.
		boolean tieneDocFisica=entidadActualExp.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")?true:false;
		// Configuration flag read with false as the last argument. When true, the confidentiality
		// tabs get property propId set to true in every path below.
		boolean ocultarTabAccesoRestringido =ConfigurationManager.ocultarTabAccesoRestringidoEnExpedientes(
				this.getCurrentConnection(),this.getCurrentEnvironmentId(),this.getCurrentLanguageId(),false);
		
		// Stays empty when there is no task or no task name, so the task comparisons below simply
		// fail instead of needing their own null checks.
		String nombreTarea="";
		if(this.getCurrentTask()!=null && this.getCurrentTask().getTaskName()!=null)
			nombreTarea=this.getCurrentTask().getTaskName();
			

		
		CapaNegocio cn = new CapaNegocio();
		
		if(esExpConfidencial){
			//Necesito chequear oficinas relacionadas para ambas tareas posibles. tanto iniciar expediente como Actuacion
			cn.chequearOficinasRelacionadasConfidencialidad(this);
			//Si tiene permiso de ver y es el principio de actuacion --> ver igual todo normalmente
			//Pero si no es el principio de actuacion no puede ver nada porque no fue directo --> nadie puede tocar nada
			//si no puede ver --> no puede tocar nada
			boolean puedeVerExpedienteConfidencial= cn.puedeVerExpedienteConfidencial(this);			
			
			// Configuration flag that picks which of the two restriction styles is applied to
			// ACTUACIONES when the user cannot see the expediente.
			boolean paramSePermiteActuarExpedienteConf=ConfigurationManager.puedeActuarExpedienteSinPermisosLectura(
					this.getCurrentConnection(), this.getCurrentEnvironmentId(), this.getCurrentLanguageId(), false);
			
			
			
			// True unless the attribute equals "2", ignoring case; e.g. "2" gives false and "1"
			// gives true.
			boolean tienePermisosVerDesdePrincipioActuacion = this.getCurrentEntity().getAttribute("EXP_VISIBILIDAD_INICIAL_ACTUACION_ACTUAL_USU_ACT").getValueAsString().equalsIgnoreCase("2") ? false: true;
			
			// Unlike the non-confidential branch below, the task name is compared ignoring case
			// here.
			if(nombreTarea.equalsIgnoreCase("REALIZAR ACTUACION")){
				
						// The restricted path is taken only when both checks fail: no confidential
						// read permission and no visibility from the start of the actuación.
						if(!puedeVerExpedienteConfidencial && !tienePermisosVerDesdePrincipioActuacion){
							
							//no puede actuar
							if (!paramSePermiteActuarExpedienteConf) {
								// The two fields get property 7 set to false and the whole form
								// gets property 28 set to true.
								Form form = entidadActualExp.getForm("ACTUACIONES");
								
								Field tipoAct= form.getFieldByAttributeName("EXP_TIPO_ACTUACION_ENUM");
								Field contAct= form.getFieldByAttributeName("EXP_ACTUACION_STR");
								
								tipoAct.setProperty(7, false);
								contAct.setProperty(7, false);
								
								form.setFormProperty(28, true);

							}else{
								// With the parameter allowing action, ACTUACIONES keeps its form
								// properties, but the files grid and four fields get propRo set to
								// true.
								Form form = entidadActualExp.getForm("ACTUACIONES");
								form.getField("GRD_ARCHIVOS").setProperty(propRo, true);
								form.getFieldByAttributeName("EXP_CHECK_ACTUACION_STR").setProperty(propRo, true);
								form.getFieldByAttributeName("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").setProperty(propRo, true);
								form.getFieldByAttributeName("EXP_ACTUACION_CONFIDENCIAL_STR").setProperty(propRo, true);
								form.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(propRo, true);

							}
							
							
							// Every one of these related forms gets propId set to true, whichever
							// restriction style was applied above.
							Form form = entidadActualExp.getForm("ACTUACIONES_ARCHIVOS");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_ALTA_VINC_BALDUQUE");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_HIST_VINC_BALDUQUE");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_ALTA_VINC_SIMPLE");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_HIST_VINC_SIMPLE");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_HIST_DOC_FISICA");
							form.setFormProperty(propId, true);
							
							
							form = entidadActualExp.getForm("FRM_DOC_FISICA");
							form.setFormProperty(propId, true);

							form = entidadActualExp.getForm("FRM_HIST_VINC_PARCIAL");
							form.setFormProperty(propId, true);
							
							
							form = entidadActualExp.getForm("FRM_ALTA_VINC_PARCIAL");
							form.setFormProperty(propId, true);
							
							
							
							if(ocultarTabAccesoRestringido){
								
								form = entidadActualExp.getForm("TAB_FRM_CONFIDENCIALIDAD");
								form.setFormProperty(propId, true);
								
								form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
								form.setFormProperty(propId, true);
								
								form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
								form.setFormProperty(propId, true);

								
							}
							
							//DEJO LA CARATULA EDITABLE SIEMPRE APRO MUESTRO EL LOCK DE LA CONFIDENCIALIDAD Y DOCUMENTO FISICO
							
							try{
								// A failure in the permission check or in any getForm call is only
								// logged. The remaining CARATULA and confidentiality settings in
								// this block are then skipped, but executeClass goes on.
								boolean blnPuedeConf = new CapaNegocio().puedeCambiarConfidencialidad(this.getCurrentUser());
								
								Form oFormulario = entidadActualExp.getForm("CARATULA");
								
								// Both CARATULA fields get propRo set to true whatever the
								// permission result; only the confidentiality forms below depend
								// on it.
								oFormulario.getFieldByAttributeName(
										"EXP_CONFIDENCIALIDAD_ENUM").setProperty(
										propRo, true);
								
								oFormulario.getFieldByAttributeName(
										"EXP_DOCUMENTO_FISICO_NUM")
										.setProperty(propRo,true);
								
								if (!tienePermisosVerDesdePrincipioActuacion || !blnPuedeConf) {
									
									form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
									form.setFormProperty(propRo, true);

									form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
									form.setFormProperty(propRo, true);

								}

							}
							catch (BusClassException e) {
								LogDocumentum.error(e.getMessage(), e);
							} 
							catch (Exception e) {
								LogDocumentum.error(e.getMessage(), e);
							}
						
						}else{
							//Puede ver siempre y cuando sea usuario confidencial
							if(!cn.esConfidencial(this.getCurrentUser())){
								Form form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
								form.setFormProperty(propRo, true);
								
								form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
								form.setFormProperty(propRo, true);
								
							}
							
							// Values opposite to the restricted path: ACTUACIONES gets property 28
							// set to false and its fields propRo set to false.
							// ACTUACIONES_ARCHIVOS still gets propId true, as it does in all three
							// paths.
							Form form = entidadActualExp.getForm("ACTUACIONES");
							form.setFormProperty(28, false);
							form.getField("GRD_ARCHIVOS").setProperty(propRo, false);
							form.getFieldByAttributeName("EXP_CHECK_ACTUACION_STR").setProperty(propRo, false);
							form.getFieldByAttributeName("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").setProperty(propRo, false);
							form.getFieldByAttributeName("EXP_ACTUACION_CONFIDENCIAL_STR").setProperty(propRo, false);
							form.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(propRo, false);
							
							
							form = entidadActualExp.getForm("ACTUACIONES_ARCHIVOS");
							form.setFormProperty(propId, true);
							
							form = entidadActualExp.getForm("FRM_ALTA_VINC_BALDUQUE");
							form.setFormProperty(propId, false);
							
							form = entidadActualExp.getForm("FRM_HIST_VINC_BALDUQUE");
							form.setFormProperty(propId, false);
							
							form = entidadActualExp.getForm("FRM_ALTA_VINC_SIMPLE");
							form.setFormProperty(propId, false);
							
							form = entidadActualExp.getForm("FRM_HIST_VINC_SIMPLE");
							form.setFormProperty(propId, false);
							
							if(ocultarTabAccesoRestringido){
								
								form = entidadActualExp.getForm("TAB_FRM_CONFIDENCIALIDAD");
								form.setFormProperty(propId, true);
								
								form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
								form.setFormProperty(propId, true);
								
								form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
								form.setFormProperty(propId, true);

								
							}
							
							// Each of these four forms has its own try block, so a failure on one
							// is logged without stopping the settings for the rest.
							try {
								form = entidadActualExp.getForm("FRM_HIST_DOC_FISICA");
								form.setFormProperty(propId, false);
							} catch (Exception e) {
								LogDocumentum.error(e.getMessage(), e);
							}
							
							try{
							form = entidadActualExp.getForm("FRM_DOC_FISICA");
								 form.setFormProperty(propId, !tieneDocFisica);
								}
							catch(Exception e){
								LogDocumentum.error(e.getMessage(), e);
							}
							
							try{
							form = entidadActualExp.getForm("FRM_HIST_VINC_PARCIAL");
								form.setFormProperty(propId, false);
								}
							catch(Exception e){
								LogDocumentum.error(e.getMessage(), e);
							}
								
							try{
							form = entidadActualExp.getForm("FRM_ALTA_VINC_PARCIAL");
								form.setFormProperty(propId, false);
								}
							catch(Exception e){
								LogDocumentum.error(e.getMessage(), e);
								}
							//La edicion la voy a restringir entonces. Una es si puede cambiar la confidencialidad
							// y otra por si esta bloqueado. Sea porque se acaba de genera el expediente o por el mantenimiento
							boolean blnPuedeConf = (new CapaNegocio()).puedeCambiarConfidencialidad(this.getCurrentUser());
							Form oFormulario = this.getCurrentEntity().getForm("CARATULA");
							
							if (!blnPuedeConf || entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
									.getValueAsString().equals("NO")) {
								
								oFormulario.getFieldByAttributeName(
										"EXP_CONFIDENCIALIDAD_ENUM").setProperty(
										propRo, true);
								
							} else {
								
								oFormulario.getFieldByAttributeName(
										"EXP_CONFIDENCIALIDAD_ENUM").setProperty(
										propRo, false);
							}
							
							// Same rule as for confidentiality, but gated by the physical-element
							// permission for EXP_DOCUMENTO_FISICO_NUM.
							boolean blnPuedeEleFisico =new  CapaNegocio().puedeModificarEleFisicaExp(this.getCurrentUser());
							
							if (!blnPuedeEleFisico || entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
									.getValueAsString().equals("NO")) {
								
								
								oFormulario.getFieldByAttributeName(
										"EXP_DOCUMENTO_FISICO_NUM").setProperty(
										propRo, true);
							} else {
								
								oFormulario.getFieldByAttributeName(
										"EXP_DOCUMENTO_FISICO_NUM").setProperty(
										propRo, false);
							}
						

						}	
				
						
				}
					
					
						
		}else{
			//SI ES UN EXP NORMAL en la tarea de REALIZAR ACTUACION
			if (this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null && this.getCurrentTask().getTaskName().equals("REALIZAR ACTUACION")) {
				
				// Non-confidential expedientes get the same settings as the
				// confidential-with-permission path, including the CARATULA rules. The office
				// check and the per-user propRo step on the confidentiality forms are not applied
				// here.
				Form form = entidadActualExp.getForm("ACTUACIONES");
				form.setFormProperty(28, false);
				form.getField("GRD_ARCHIVOS").setProperty(propRo, false);
				form.getFieldByAttributeName("EXP_CHECK_ACTUACION_STR").setProperty(propRo, false);
				form.getFieldByAttributeName("EXP_IMPRIMIR_FRM_ESPECIFICO_STR").setProperty(propRo, false);
				form.getFieldByAttributeName("EXP_ACTUACION_CONFIDENCIAL_STR").setProperty(propRo, false);
				form.getFieldByAttributeName("EXP_ACT_CLASIFICACION_STR").setProperty(propRo, false);
			
				
				form = entidadActualExp.getForm("ACTUACIONES_ARCHIVOS");
				form.setFormProperty(propId, true);
				
				form = entidadActualExp.getForm("FRM_ALTA_VINC_BALDUQUE");
				form.setFormProperty(propId, false);
				
				form = entidadActualExp.getForm("FRM_HIST_VINC_BALDUQUE");
				form.setFormProperty(propId, false);
				
				form = entidadActualExp.getForm("FRM_ALTA_VINC_SIMPLE");
				form.setFormProperty(propId, false);
				
				form = entidadActualExp.getForm("FRM_HIST_VINC_SIMPLE");
				form.setFormProperty(propId, false);
				
				if(ocultarTabAccesoRestringido){
					
					form = entidadActualExp.getForm("TAB_FRM_CONFIDENCIALIDAD");
					form.setFormProperty(propId, true);
					
					form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
					form.setFormProperty(propId, true);
					
					form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
					form.setFormProperty(propId, true);

					
				}
				
					
				
				try {
					form = entidadActualExp.getForm("FRM_HIST_DOC_FISICA");
					form.setFormProperty(propId, false);
				} catch (Exception e) {
					LogDocumentum.error(e.getMessage(), e);
				}
				
				try{
				form = entidadActualExp.getForm("FRM_DOC_FISICA");
					 form.setFormProperty(propId, !tieneDocFisica);
					}
				catch(Exception e){
					LogDocumentum.error(e.getMessage(), e);
				}
				
				try{
				form = entidadActualExp.getForm("FRM_HIST_VINC_PARCIAL");
					form.setFormProperty(propId, false);
					}
				catch(Exception e){
					LogDocumentum.error(e.getMessage(), e);
				}
				
				try{
				form = entidadActualExp.getForm("FRM_ALTA_VINC_PARCIAL");
					form.setFormProperty(propId, false);
					}
				catch(Exception e){
					LogDocumentum.error(e.getMessage(), e);
					}
				
				
				// The permission is checked again on a new CapaNegocio instance. The result feeds
				// the same two-condition rule used in the confidential path.
				boolean blnPuedeConf = (new CapaNegocio()).puedeCambiarConfidencialidad(this.getCurrentUser());
				
				Form oFormulario = this.getCurrentEntity().getForm("CARATULA");
				
				if (!blnPuedeConf || entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
						.getValueAsString().equals("NO")) {
					
					oFormulario.getFieldByAttributeName(
							"EXP_CONFIDENCIALIDAD_ENUM").setProperty(
							propRo, true);

					
					
				} else {
					
					oFormulario.getFieldByAttributeName(
							"EXP_CONFIDENCIALIDAD_ENUM").setProperty(
							propRo, false);
				}
				
				
				
				boolean blnPuedeEleFisico =new  CapaNegocio().puedeModificarEleFisicaExp(this.getCurrentUser());
				
				if (!blnPuedeEleFisico || entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
						.getValueAsString().equals("NO")) {
					
					
					oFormulario.getFieldByAttributeName(
							"EXP_DOCUMENTO_FISICO_NUM").setProperty(
							propRo, true);
				} else {
					
					oFormulario.getFieldByAttributeName(
							"EXP_DOCUMENTO_FISICO_NUM").setProperty(
							propRo, false);
				}
				

			}
		}
		
			
			// Runs after the branches above for confidential and non-confidential expedientes
			// alike. Its settings therefore override earlier ones only when the task is "INICIAR
			// EXPEDIENTE", matched exactly, which none of the earlier branches handle.
			if(nombreTarea.equals("INICIAR EXPEDIENTE")){
				// Non-confidential users get propId true on FRM_CONFIDENCIALIDAD and confidential
				// users get false. The ocultarTabAccesoRestringido block further down can still
				// set it to true afterwards.
				boolean esUsrConfidencial = new CapaNegocio().esConfidencial(this.getCurrentUser());
				Form form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
				if(!esUsrConfidencial)
					form.setFormProperty(propId, true);
				else
					form.setFormProperty(propId, false);
				
				try{
					form = entidadActualExp.getForm("FRM_DOC_FISICA");
					 form.setFormProperty(propId, !tieneDocFisica);
					 // When the expediente has physical documentation ("2"), the add attribute is
					 // set to "2" as well, and both fields get property 31 set to true.
					 if(tieneDocFisica){
						 entidadActualExp.getAttribute("EXP_AGREGAR_DOC_FISICA_STR").setValue("2");
						 form.getFieldByAttributeName("EXP_AGREGAR_DOC_FISICA_STR").setProperty(
									31, tieneDocFisica);
						 form.getFieldByAttributeName("EXP_UBICACION_EN_ACTUACION_STR").setProperty(
									31, tieneDocFisica);
					 }
					}
				catch(Exception e){
					LogDocumentum.error(e.getMessage(), e);
				}
				
				
				Form oFormulario = this.getCurrentEntity().getForm("CARATULA");
				boolean blnPuedeConf = new CapaNegocio().puedeCambiarConfidencialidad(this.getCurrentUser());
				
				// Positive form of the same rule used in the REALIZAR ACTUACION paths. The field
				// is left with propRo false only when the user may change confidentiality and the
				// blocked flag is not "NO".
				if (blnPuedeConf && !entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR")
						.getValueAsString().equals("NO")) {
					oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(propRo, false);
				} else {
					oFormulario.getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(propRo, true);
						
				}

				// The nested checks give the same outcome as the one-line condition above: propRo
				// ends false only with permission and a blocked flag other than "NO".
				boolean blnPuedeEleFisico =new  CapaNegocio().puedeModificarEleFisicaExp(this.getCurrentUser());
				
				if (blnPuedeEleFisico) {
					if (!entidadActualExp.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString().equals("NO")) {
							oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(
													propRo, false);
					} else {
							oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propRo, true);
					}
				} else {
							oFormulario.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM").setProperty(propRo, true);
				}
				
				// Placed after the per-user setting so that, when the configuration flag is on,
				// FRM_CONFIDENCIALIDAD ends with propId true even for confidential users.
				if(ocultarTabAccesoRestringido){
					form = entidadActualExp.getForm("TAB_FRM_CONFIDENCIALIDAD");
					form.setFormProperty(propId, true);
					
					form = entidadActualExp.getForm("FRM_CONFIDENCIALIDAD");
					form.setFormProperty(propId, true);
					
				}
			
			}
		
	
		//VALIDACIONES PARA LA CARATULA
		Form form = entidadActualExp.getForm("CARATULA");
		
		// From here on propId and the literal 31 refer to the same property. Calls such as
		// setProperty(propId, …) and setProperty(31, …) on one field therefore overwrite each
		// other, and the later call wins.
		propId = 31;
		
		////VALIDACIONES DE LOS EXPEDIENTES MIGRADOS QUE NO TIENEN FOLIOS
		if (( entidadActualExp.getAttribute("EXP_MIGRADO_STR").getValueAsString().equals("Sí") || entidadActualExp.getAttribute("EXP_MIGRADO_STR").getValueAsString().trim().equalsIgnoreCase("SI")  )
				&&  (entidadActualExp.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValue()==null  || 
				entidadActualExp.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().trim().isEmpty()
				|| entidadActualExp.getAttribute("EXP_NRO_PAGINA_MIG_STR").getValueAsString().equalsIgnoreCase(""))){
			// Both the propId and the later literal 31 calls target property 31 with false. The
			// folios field also gets propRo set to false and property 7 set to true.
			form.getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setProperty(propId, false);
			form.getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setProperty(propRo, false);
			form.getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setProperty(7, true);
		
			form.getFieldByAttributeName("EXP_CANTIDAD_FOLIOS_INICIALES_STR").setProperty(31, false);

		}
		
		// Receives propId, which is 31 at this point.
		validarCamposParaRecepcionOE(form, propId, entidadActualExp);
		
		LogDocumentum.debug(new StringBuilder().append("-----> [END EXECUTING BUSSINES CLASS]:  ").append(this.getClass().getName()).append(" <-----").toString());
		
		
	}
		
	/**
	 * Sets default properties on the CARATULA fields for reception from an external organism, then
	 * reverses them for the external-organism tasks. It also rebuilds the option lists of two
	 * attributes and stores the organism tree in a user variable.
	 */
	private void validarCamposParaRecepcionOE(Form form, int propId, Entity entidadActualExp)
			throws BusClassException {
		// Default state for every task: property propId (31) set to true on these fields and false
		// on property 2 of the origin-name field. The task branch below overrides these defaults.
		Field fNroFoliosOE = form.getFieldByAttributeName("EXP_NRO_PAGINA_ORG_EXT_STR");
		fNroFoliosOE.setProperty(propId, true);
		
		Field fOficinaOE = form.getFieldByAttributeName("EXP_OFICINA_RECEPTORA_DE_OOEE_STR");
		fOficinaOE.setProperty(propId, true);
		
		Field fNomOOEE = form.getFieldByAttributeName("EXP_OOEE_ORIGEN_EXP_STR");
		fNomOOEE.setProperty(propId, true);
		
		// Both calls set property 31 to true, since propId is 31 here.
		Field fCheckAdjuntarArchivos = form.getFieldByAttributeName("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR");
		fCheckAdjuntarArchivos.setProperty(propId, true);
		fCheckAdjuntarArchivos.setProperty(31,true);
		
		Field fDocFolios = form.getFieldByAttributeName("EXP_DOC_FOLIOS_ORGANISMO_EXTERNO_STR");
		fDocFolios.setProperty(31,true);
	
		Field fElegirOE = form.getField("BTN_ELEGIR_OE_RECEPCION_EXP");
		fElegirOE.setProperty(31,true);
	
		fNomOOEE.setProperty(2, false);

		// Only in "EN_OE_POR_FIEE", and only while the attachment choice is still blank, adds an
		// informational message looked up by its code.
		if(getCurrentTask() != null && getCurrentTask().getTaskName() != null
				&& getCurrentTask().getTaskName().equals("EN_OE_POR_FIEE") &&
				entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString().trim().isEmpty() ){
			
			addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_INFO_RECIBE_EE_MANUAL_ENVIADO_EN_FORMA_ELECTRONICA", this));
			
		}
		
		// Covers both external-organism tasks. The form gets property 2 set to false, and the
		// fields get the opposite of the defaults set above.
		if ((this.getCurrentTask() != null && this.getCurrentTask().getTaskName() != null) &&
				(this.getCurrentTask().getTaskName().equals("EN_ORGANISMO_EXTERNO") || 
			this.getCurrentTask().getTaskName().equals("EN_OE_POR_FIEE")))
		{
				form.setFormProperty(2, false);
				fNroFoliosOE.setProperty(propId, false);
				fOficinaOE.setProperty(propId, false);
				fNomOOEE.setProperty(propId, false);
				fNomOOEE.setProperty(2, true);
				fElegirOE.setProperty(31,false);
			
				fCheckAdjuntarArchivos.setProperty(propId, false);
				fCheckAdjuntarArchivos.setProperty(31,false);
				
				// Clearing first means the attribute ends with exactly these three options on
				// every run: blank, "adjuntarfolios" and "cantidadfolios".
				entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").clearPossibleValues();
				entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").addPossibleValues(new PossibleValue("", ""));
				entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").addPossibleValues(new PossibleValue("adjuntarfolios", "Adjuntar folios nuevos"));
				entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").addPossibleValues(new PossibleValue("cantidadfolios", "Ingresar nro. último folio"));
				
				
				// Picks which of the two folio fields gets property 31 set to true. With
				// "adjuntarfolios", fDocFolios gets false and fNroFoliosOE true, which overrides
				// the false set on fNroFoliosOE a few lines earlier because propId is 31. With
				// "cantidadfolios" the values swap, and with a blank or any other value both get
				// true.
				if(entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString().equalsIgnoreCase("adjuntarfolios")){
					fDocFolios.setProperty(31,false);
					fNroFoliosOE.setProperty(31,true);
				}else if(entidadActualExp.getAttribute("EXP_CHECK_ADJUNTAR_ARCHIVOS_REC_OE_STR").getValueAsString().equalsIgnoreCase("cantidadfolios")){
					fDocFolios.setProperty(31,true);
					fNroFoliosOE.setProperty(31,false);
				} else{
					fDocFolios.setProperty(31,true);
					fNroFoliosOE.setProperty(31,true);
				}
				
			
				// Property 6 of the selection button is set to the text of a message looked up by
				// its code.
				form.getField("BTN_ELEGIR_OE_RECEPCION_EXP").setProperty(6, (new MensajeDAO().obtenerMensajePorCodigo("LBL_BTN_ELEGIR_OE_RECEPCION_EXP", this) ));

				Field fMotivoCambioCaratula = form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA");
				fMotivoCambioCaratula.setProperty(31, true);

				// Loads the external organism nodes for the current environment and stores the
				// tree that Helper builds from them in the user variable ESTRUCTURA_JERARQUICA.
				Helper h = new Helper();
				ArrayList<Nodo> arrNodo = h.getArbolOrganismosExternos( this.getCurrentConnection(), this.getCurrentEnvironmentId() );
				this.setUserVariable("ESTRUCTURA_JERARQUICA", h.armarArbolOrganismoExterno(arrNodo));
			
				// Replaces the receiving-office options with the current user's groups, using each
				// group's name as the value and its description as the label. A user with no
				// groups leaves the attribute with no options.
				OrganigramaDao oDao = new OrganigramaDao();
				ArrayList<Group> grupos = oDao.obtenerOficinasDelUsuario(this,
							this.getCurrentUser(),	this.getCurrentEnvironmentId());
				Attribute attOficinas = entidadActualExp.getAttribute("EXP_OFICINA_RECEPTORA_DE_OOEE_STR");
				attOficinas.clearPossibleValues();
				for (Group g : grupos) {
					attOficinas.addPossibleValues(new PossibleValue(
							g.getName(), g.getDescription()));
				}
		}
	}

			
}
