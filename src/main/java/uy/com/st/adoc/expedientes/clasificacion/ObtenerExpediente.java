/*
 * Prepares a case file for reclassification. It reads the chosen modification mode from the
 * current entity, finds the ENT_EXP entity by its file number, and checks that the current user
 * may reclassify it. It then copies the file's classification, its subject and a filtered list of
 * its actions into parallel grid attributes on the current entity, and adjusts the
 * MODIFICAR_CLASIFICACION form to match the mode. Both the file-level check and the per-action
 * check rely on obtenerUsuarioQueClasifico to find who classified an action. Each rejection stops
 * the step with a BusClassException that carries a localized message.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.Collection;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.paseMasivo.UtilPM;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class ObtenerExpediente extends ApiaAbstractClass{
	
	/**
	 * Writes only to the current entity and its form. The case file entity is read but never
	 * modified.
	 */
	protected void executeClass() throws BusClassException {
		Entity entActual = getCurrentEntity(); 
		
		/* Consultar tipo de modificacion elegida */
		Boolean modSoloClaActuaciones = false;
		// Of the three mode flags, at most one ends up true. If none is set, the method still
		// copies the classification but skips the action grid and goes to the final form branch.
		Boolean modClaExpedienteConActSimilares = false;
		Boolean modClaExpedientesConTodasAct = false;
		
		if(entActual.getAttribute("MOD_CLA_APLICA_EXP_STR").getValue().equals(Values.MOD_CLA_APLICA_ACT_VALUE))
			modSoloClaActuaciones = true;
		

			// The selector is read even in actions-only mode, but the condition below ignores it
			// in that case.
			String tipoModExpediente = entActual.getAttribute("MOD_CLA_SELECCIONAR_ACT_STR").getValueAsString();
			if(!modSoloClaActuaciones && tipoModExpediente != null){
				// "1" selects similar actions and "2" selects all actions. Any other value leaves
				// all three flags false.
				if(tipoModExpediente.equalsIgnoreCase("1"))
					modClaExpedienteConActSimilares = true;
				else if(tipoModExpediente.equalsIgnoreCase("2"))
					modClaExpedientesConTodasAct = true;
			}
		
		
		
		
		
		/* Obtener el expediente */
		String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		UtilPM utilPM = new UtilPM();
		String idEntidad = null;
		try {
			// A failed id lookup is logged and rethrown wrapped, so nothing on the current entity
			// has been changed yet.
			idEntidad = utilPM.obtenerIdEntidad(getCurrentConnection(), nroExpediente, getCurrentEnvironmentId());
		} catch (Exception e) {
			
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
		// The looked-up id must be a numeric string for the Integer conversion to succeed.
		Entity entExpediente = getEntity("ENT_EXP", new Integer(idEntidad), null);
		MensajeDAO mensaje = new MensajeDAO();
		
		 /* Validar que el expediente se pueda reclasificar */
		CapaNegocio cn = new CapaNegocio();
		
				/* Obtener la clasificacion del expediente */
				String clasificacionExpediente = entExpediente.getAttribute("EXP_CLASIFICACION_STR").getValueAsString();
				// Applies only when the file itself is being reclassified and already has a
				// classification. History position 0 is treated as the file's own entry.
				if(!modSoloClaActuaciones && !clasificacionExpediente.isEmpty() ){
					/* Consultar usr clasificador del expediente */
					String nroActuacion = entExpediente.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValueAsString(0);
					// Automatically classified entries skip the permission check entirely.
					if(!entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").getValueAsString(0).equals("true")){ // Solo se valida que se pueda reclasficar si no fue clasficada automaticante.
						String usr2 = obtenerUsuarioQueClasifico(nroActuacion, entExpediente, 0);

						/* Verificar que exista el usuario en ambiente*/
						   Boolean existeUsuarioEnAmbiente = false;
						   try {
							    // If the user lookup fails, it is logged and treated as "user not
							    // present", so the permission check below is skipped rather than
							    // failing the step.
							    existeUsuarioEnAmbiente =  OrganigramaDao.existeUsuarioEnApia(
							    			getCurrentConnection(),usr2);
								} catch (Exception e) {
									LogDocumentum.error(e.getMessage(),e);
								}
						
						/* Validar que el usuario actual pueda reclasificar el expediente */
						if(existeUsuarioEnAmbiente && !cn.puedeReClasificar(getCurrentUser(), getUser(usr2), getCurrentLanguageId(), getCurrentEnvironmentId())
							){
								// Rejects only when the classifying user still exists and
								// CapaNegocio denies the current user the right to reclassify over
								// them.
								throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_NO_PUEDE_RECLASIFICAR_EXP_TXT",this));
						}
					}
				}
				
		/* Validar que el expediente tenga actuaciones y este clasificado */
		if( entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValues() != null && 
			!entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValues().isEmpty() && 
			!clasificacionExpediente.isEmpty()			
			){
			
		/* Traer los datos necesarios para reaclsficarlo.*/
		if (entExpediente != null ){
			
			/* Guardar clasificacion del expediente */
			
			entActual.getAttribute("EXP_CLASIFICACION_STR").setValue(clasificacionExpediente);
			// The subject is copied as a raw value together with the classification, so the form
			// shows both.
			entActual.getAttribute("EXP_ASUNTO_STR").setValue(entExpediente.getAttribute("EXP_ASUNTO_STR").getValue());
			
			/* Limpiar datos previos que se van a cargar */
			entActual.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").clear();
			// All grid columns are cleared before refilling because rows are written by position
			// starting at 0. Without clearing, rows from an earlier run could remain below the new
			// ones.
			entActual.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").clear();
			entActual.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").clear();
			entActual.getAttribute("EXP_ACT_HIS_CLA_STR").clear();
			entActual.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").clear();
			entActual.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").clear();
			entActual.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").clear();
			entActual.getAttribute("MOD_CLA_RECLASIFICAR_ACT_STR").clear();
			
			// With no mode flag set, the branch at the end shows the form without an action grid.
			if(modSoloClaActuaciones || modClaExpedienteConActSimilares || modClaExpedientesConTodasAct){
				/* Validar que el expediente tenga actuaciones*/
				if(entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues().size() > 1){

					// The history attributes are read as parallel lists that share one index. The
					// loop starts at 1, so position 0 is never listed as an action.
					int size = entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValues().size();
					
					// i is the next free grid row and only advances when an action is added, which
					// keeps the rows compact. For example, with size 4 where index 1 is kept,
					// index 2 is dropped and index 3 is kept, the grid gets rows 0 and 1.
					int i = 0;
					for(int index=1; index < size ; index++){
						
						  /* Validar que el Usuario clasificador pueda reclasificar la actuacion */
						 String clasificacionActuacion = entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValueAsString(index);
						 Boolean agregarActuacion = true;
						
						 String nroActuacion = entExpediente.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValueAsString(index);
						  
						 // Only manually classified actions that already have a classification are
						 // checked for permission. All others start as eligible.
						 if(	!clasificacionActuacion.isEmpty() && 
								!entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").getValueAsString(index).equals("true")){
							 
									 String usr2 = obtenerUsuarioQueClasifico(nroActuacion, entExpediente, index);
									 
									 // A missing classifier aborts the whole step, with the action
									 // number put into the message.
									 if(usr2 == null || usr2.isEmpty())
										 throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_RECLASIFICACION_USUARIO_CLASIF_VACIO_TXT",this).replace("<NRO_ACTUACION>", nroActuacion));
									 
									 if(usr2 == null || usr2.isEmpty())
										 throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_RECLASIFICACION_USUARIO_CLASIF_VACIO_TXT",this).replace("<NRO_ACTUACION>", nroActuacion));
									 
									 /* Verificar que exista el usuario en ambiente*/
									   Boolean existeUsuarioEnAmbiente = false;
									   try {
										    existeUsuarioEnAmbiente =  OrganigramaDao.existeUsuarioEnApia(
										    			getCurrentConnection(),usr2);
											} catch (Exception e) {
												LogDocumentum.error(e.getMessage(),e);
											}
								 
								// A classifier no longer in the environment does not block the
								// action, so it stays eligible.
								if(existeUsuarioEnAmbiente)
									agregarActuacion = cn.puedeReClasificar(getCurrentUser(), getUser(usr2), getCurrentLanguageId(), getCurrentEnvironmentId());
								else
									agregarActuacion = true;
							}
						
						// In actions-only mode, actions whose type starts with "AG -" are dropped.
						// In either file mode the type is ignored and only permission counts. For
						// example, in actions-only mode a type of "AG - x" makes the condition
						// false and sets agregarActuacion to false.
						if(!(agregarActuacion &&
							(	modClaExpedientesConTodasAct || modClaExpedienteConActSimilares || 
								!(entExpediente.getAttribute("EXP_HIS_ACTUACION_TIPO_STR").getValueAsString(index).startsWith("AG -"))
								)))
							agregarActuacion = false;
							
						
						 /* Validar que no sea una actuacion de un rollback */
						 agregarActuacion = agregarActuacion && (new ConfirmarModificarClasificacion()).noEsActuacionDeRollBack(index, entExpediente, size);
						 
						 /* Agregar la actuacion a la lista de las que se hay que clasificar */
						if(agregarActuacion){
							// Number, start page, end page and classification go into row i.
							// Office, user and date are filled after the lookups below.
							entActual.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_NRO_A_MOSTRAR_TMP_STR").getValueAsString(index), i);
							entActual.getAttribute("EXP_ACT_HIS_CLA_INICIO_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAGINAS_STR").getValue(index), i);
							entActual.getAttribute("EXP_ACT_HIS_CLA_FIN_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR").getValue(index), i);
							entActual.getAttribute("EXP_ACT_HIS_CLA_STR").setValue(entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIFICACION_STR").getValue(index), i);
							
							String usr = "";
							String oficina = "";
							String fecha = "";
							/* Obtener los datos de la reclasificacion registrada para la actuacion */
							int j = 0;
							// The modification-history attributes are also parallel lists indexed
							// by j. The loop does not break, so the last matching entry wins.
							Collection<Object> actReclasificadas = entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues();
							
							if (actReclasificadas != null) {
								for (Object act : actReclasificadas) {
									String actuacion = (String)act;
									if(actuacion.equals(nroActuacion)){
										Boolean existeUsuarioEnAmbiente = false;
										try {
											existeUsuarioEnAmbiente = OrganigramaDao.existeUsuarioEnApia(
													getCurrentConnection(),entExpediente.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j));
										} catch (Exception e) {
											LogDocumentum.error(e.getMessage(),e);
										}
										
										if(existeUsuarioEnAmbiente){
											// Stored user ids that still exist are shown by
											// display name. Otherwise the raw stored value is
											// shown.
											usr = getUser(entExpediente.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j)).getName();
										} else {
											usr = entExpediente.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(j);
										}
										
										oficina = entExpediente.getAttribute("EXP_HIS_MOD_CLA_OFICINA_STR").getValueAsString(j);
										fecha = entExpediente.getAttribute("EXP_HIS_MOD_CLA_FECHA_STR").getValueAsString(j);
									}
									j++;
								}
							}
								
							
							// When there is no history entry, the action's own signer, office and
							// date are used instead. Auto-classified actions with no history keep
							// empty strings.
							if(usr.isEmpty() && !entExpediente.getAttribute("EXP_HIS_ACTUACION_CLASIF_AUTO_STR").getValueAsString(index).equals("true")){
								Boolean existeUsuarioEnAmbiente = false;
								try {
									existeUsuarioEnAmbiente = OrganigramaDao.existeUsuarioEnApia(
											getCurrentConnection(),entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index));
								} catch (Exception e) {
									LogDocumentum.error(e.getMessage(),e);
								}
								if(existeUsuarioEnAmbiente){
									usr = getUser(entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index)).getName();
								} else {
									usr = entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(index);
								}

								oficina = entExpediente.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR").getValueAsString(index);
								fecha = entExpediente.getAttribute("EXP_HIS_ACTUACION_FECHA_STR").getValueAsString(index);
							}
								
							entActual.getAttribute("EXP_ACT_HIS_CLA_OFICINA_STR").setValue(oficina, i);
							entActual.getAttribute("EXP_ACT_HIS_CLA_USUARIO_STR").setValue(usr, i);
							entActual.getAttribute("EXP_ACT_HIS_CLA_FECHA_STR").setValue(fecha, i);
							 
							i++;
							}
					}
					
					// Checking the first grid value detects that no action was added, for example
					// when every action was denied or filtered out.
					if(entActual.getAttribute("EXP_ACT_HIS_CLA_NRO_STR").getValueAsString().isEmpty()){
						throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_NO_PUEDE_RECLASIFICAR_ACTS_TXT",this));
					}
					
					/* Actualizar Grilla .*/
					entActual.getForm("MODIFICAR_CLASIFICACION").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR" ).setProperty(31, true);
					// In both grid modes the field title is taken from the message text, with
					// <Usuario> replaced by the current user's name. The file modes differ from
					// actions-only only in the second property value.
					if(modSoloClaActuaciones){
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(31, false);
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(2, false);
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR").setProperty(34, new MensajeDAO().obtenerMensajePorCodigo("MSG_TITLE_GRID_MOD_CLA_ACTUACIONES",this).replace("<Usuario>", getCurrentUser().getName()));
					}else if(modClaExpedienteConActSimilares || modClaExpedientesConTodasAct ){
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(31, false);
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(2, true);
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR").setProperty(34, new MensajeDAO().obtenerMensajePorCodigo("MSG_TITLE_GRID_MOD_CLA_ACTUACIONES",this).replace("<Usuario>", getCurrentUser().getName()));
					}else{
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(31, true);
						entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(2, true);	
						entActual.getForm("MODIFICAR_CLASIFICACION").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR" ).setProperty(31, true);
					}
					
				} else {
					throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_EXPEDIENTE_SIN_ACTUACIONES_TXT",this));
				}
			}else{
				// Used when no mode flag is set. It sets the same field properties as the
				// unknown-mode branch inside the grid path.
				entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(31, true);
				entActual.getForm("MODIFICAR_CLASIFICACION").getField("RECLASIFICAR" ).setProperty(2, true);	
				entActual.getForm("MODIFICAR_CLASIFICACION").getFieldByAttributeName("MOD_CLA_SELECCIONAR_ACT_STR" ).setProperty(31, true);
			}
			
			
			}
		
		}else{
					 // Reached when the file has no action classifications or no file
					 // classification of its own. The file number goes into the message.
					 throw new BusClassException(mensaje.obtenerMensajePorCodigo("MSG_ERROR_EXP_NO_CLASIFICADO_AUN_TXT",this).replace("<NRO_EXP>", entExpediente.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString() ));	 
		}
		
	}

	/**
	 * Scans the modification history for entries matching nroActuacion, and the last match
	 * supplies the user. If no entry matched, or the match was empty, it falls back to the signer
	 * at indiceActuacion.
	 */
	private static String obtenerUsuarioQueClasifico(String nroActuacion,
			Entity entExpediente, int indiceActuacion) throws BusClassException {
		String usr =  "";

		int index = 0;
		Collection<Object> actuaciones = entExpediente.getAttribute("EXP_HIS_MOD_CLA_NRO_STR").getValues();
		
		if (actuaciones != null) {
			for (Object actuacion : actuaciones) {
				// Assumes every history value is a String. The matching index is then used to read
				// the parallel user attribute.
				if(((String)actuacion).equals(nroActuacion)){
					usr = entExpediente.getAttribute("EXP_HIS_MOD_CLA_USUARIO_STR").getValueAsString(index);
				}
				index++;	
			}
	    }
		
		if(usr.isEmpty()){
			usr = entExpediente.getAttribute("EXP_HIS_ACTUACION_FIRMANTE_STR").getValueAsString(indiceActuacion); 
		}
		
		return usr;
	}

}
