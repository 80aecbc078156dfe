/*
 * Sets the editability of the caratula form's fields from the current entity's state, but only
 * when it holds at least one actuation entry. executeClass reads the actuation list, the flag in
 * EXP_CAMPOS_BLOQUEADOS_STR and Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT to choose between
 * an unlock branch and a lock branch. In each branch it then asks ExpedientesUtil for the index of
 * the last actuation to decide the expediente type field, with the FIEE attributes refining that
 * choice. The shown code writes no attribute values; only form field properties change. A private
 * helper checks a confidentiality attribute against the list of logins allowed to view it.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.util.CapaNegocio;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

/**
 * Bloquea o desbloquea los campos de la caratula segun la cantidad de actuaciones,
 * si los campos estan bloqueados y si el expediente viene del fiee.
 **/
public class PermitirMoficarCaratulaSiNo extends ApiaAbstractClass{
    
    protected void executeClass() throws BusClassException {
    	
        //Obtengo los atributos de la caratula que son necesarios para realizar los cambios necesarios
        Entity entActual = getCurrentEntity();
                
        // The number of values in this attribute counts the actuations; when it is null or empty
        // the method returns without touching the form.
        Attribute attTamaño = entActual.getAttribute("EXP_HIS_ACTUACION_OFICINA_STR");

        //Se verifica que la actuacion tenga como minimo una actuacion
        if(attTamaño.getValues() != null && !attTamaño.getValues().isEmpty()) { 
        
			// All field lookups below go through this one form, and the fields fetched here are
			// reused by both branches.
			Form form = entActual.getForm("CARATULA");	        
	      //atributos de la carutula
	        Field fieldTitular = form.getFieldByAttributeName("EXP_TIPO_TITULAR_ENUM");
	        Field fieldSubTitular = form.getFieldByAttributeName("EXP_SUB_TIPO_TITULAR_ENUM");
	        Field fieldOficinaOrigen = form.getFieldByAttributeName("EXP_OFICINA_ORIGEN_ENUM");
	        Field fieldFechaValor = form.getFieldByAttributeName("EXP_FECHA_VALOR_DTE");
	        Field fieldAsunto = form.getFieldByAttributeName("EXP_ASUNTO_STR");
	        Field fieldDocumentoFisico = form.getFieldByAttributeName("EXP_DOCUMENTO_FISICO_NUM");
	        Field fieldMotivo = form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA");
	        
	        
	        
	        // Property ids passed to setProperty, going by the names given here: 2 toggles
	        // read-only and 4 toggles disabled, with true locking and false unlocking.
	        int propIdRO = 2;
	        int propIdDisable = 4;
	
	        
	        // Holds "NO" when the fields are to be left unlocked; any other value sends control to
	        // the lock branch unless the first-actuation rule applies.
	        String camposBloqueados =  entActual.getAttribute("EXP_CAMPOS_BLOQUEADOS_STR").getValueAsString();
	        
	        
	        // && binds tighter than ||, so this reads as (flag is "SI" ignoring case and exactly
	        // one actuation) or camposBloqueados equals "NO". Example: flag "SI", two actuations
	        // and camposBloqueados "SI" fail both sides and go to the lock branch; the same case
	        // with camposBloqueados "NO" unlocks whatever the count.
	        if(Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT != null && Values.DESBLOQUEAR_CAMPOS_CARATULA_PRIMERA_ACT.equalsIgnoreCase("SI") && attTamaño.getValues().size() == 1 || camposBloqueados.equals("NO")){
	      
	        	// Unlock branch: the holders grid and the main caratula fields become editable and
	        	// the change-reason field is enabled.
	        	form.getField("GRILLA_TITULARES").setProperty(propIdRO, false);
	            fieldTitular.setProperty(propIdRO, false);
	            fieldSubTitular.setProperty(propIdRO, false);
	            fieldOficinaOrigen.setProperty(propIdRO, false);
	            fieldFechaValor.setProperty(propIdRO, false);
	            fieldAsunto.setProperty(propIdRO, false);
	            		            
	            fieldMotivo.setProperty(propIdDisable, false);

	            // Property 31 is set false here and true in the lock branch, so the two branches
	            // stay symmetric for this field.
	            form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").setProperty(31, false);
	            
	            CapaNegocio cn = new CapaNegocio();
	            
	            //Solo los usuarios habilitados pueden cambiar la prioridad
	            User usr = getCurrentUser();
	            // Priority stays disabled unless CapaNegocio grants this user the right, even
	            // though the rest of the caratula is unlocked.
	            boolean blnPuedePrio = cn.puedeCambiarPrioridad(usr);
	            
				if (blnPuedePrio) {
					form.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, false);
				} else {
					form.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, true);
				}
	            
				String nroExpediente = getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				// ExpedientesUtil looks up the index of the last actuation for this expediente
				// number, with this class as context; the index decides the type field below.
				int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);
				
	            // The type field stays locked when there are at least two actuations, a type is
	            // already chosen, and either the fields are not flagged "NO", the FIEE
	            // regeneration flag is "true", or the expediente does not come from FIEE. Example:
	            // index 3, type set, camposBloqueados "NO", not regenerated and coming from FIEE
	            // gives false, so the type field becomes editable.
	            boolean bloqueoMediante = (indice >= 2) &&
	    	            (!entActual.getAttribute("EXP_TIPO_EXPEDIENTE_ENUM").getValuesAsString().trim().equalsIgnoreCase("")) &&
	    	            (!camposBloqueados.equalsIgnoreCase("NO") || entActual.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true") || !entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true"));
            
	            if (bloqueoMediante) {
	    			form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, true);
	    			form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
	            } else {
	    			form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, false);
	    			form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, false);
	            }
				
	            
	        }else{
	            // Lock branch: the caratula fields become read-only and the change-reason and
	            // priority fields are disabled, whatever the user's rights.
	            fieldTitular.setProperty(propIdRO, true);
	            fieldSubTitular.setProperty(propIdRO, true);
	            fieldOficinaOrigen.setProperty(propIdRO, true);
	            fieldFechaValor.setProperty(propIdRO, true);
	            fieldAsunto.setProperty(propIdRO, true);
	            fieldMotivo.setProperty(propIdDisable, true);
	      
	            form.getField("GRILLA_TITULARES").setProperty(propIdRO, true);
	          
	            form.getFieldByAttributeName("EXP_PRIORIDAD_ENUM").setProperty(propIdDisable, true);
	            // Property 39 on the value date is set here and cleared again below when the FIEE
	            // case reopens the type field.
	            fieldFechaValor.setProperty(39, true);
	            
	            form.getFieldByAttributeName("EXP_MOTIVO_CAMBIO_CARATULA").setProperty(31, true);
				   
				String nroExpediente = getCurrentEntity().getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
				int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);				
				// With an index of 0 or below, the type and documental-form fields keep whatever
				// properties they already had.
				if(indice >= 1) {
					
					// This is the exact negation of the third clause of the unlock branch's test:
					// fields flagged "NO", not regenerated by FIEE, and coming from FIEE. Only
					// then are the type field and the value date reopened, despite the general
					// lock.
					boolean bloqueoMediante = (camposBloqueados.equalsIgnoreCase("NO") &&
											!entActual.getAttribute("EXP_FIEE_REGENERO_CARATULA_RECIBIR_STR").getValueAsString().equalsIgnoreCase("true") &&
											entActual.getAttribute("EXP_FIEE_VIENE_DE_FIEE_STR").getValuesAsString().equalsIgnoreCase("true"));
				
			            if (bloqueoMediante) {
						form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, false);
						form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, false);
						fieldFechaValor.setProperty(propIdRO, false);
						fieldFechaValor.setProperty(39, false);
			            }else {
			            	form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdRO, true);
						form.getFieldByAttributeName("EXP_TIPO_EXPEDIENTE_ENUM").setProperty(propIdDisable, true);
			            }
				
						// Runs for every index of 1 or more in the lock branch, whichever way the
						// FIEE test went.
						form.getFieldByAttributeName("EXP_FORMA_DOCUMENTAL_STR").setProperty(propIdRO, true);
						form.getFieldByAttributeName("EXP_FORMA_DOCUMENTAL_STR").setProperty(propIdDisable, true);					
				}
	        }
	    }//El tamaño de la actuacion es mayor a cero
    }

	/**
	 * Controla si el expediente en cuestion es marcado como 'confidencial' y si el usuario logueado puede ver el expediente (tiene permisos sobre el mismo), si no, pone el campo de confidencialidad como solo lectura
	 * @param aac
	 * @throws BusClassException
	 */
	private void controlarModificacionDeCaratulaConfidencialidad(ApiaAbstractClass aac) throws BusClassException {

		// Used only for its count, because the check below needs more than one entry.
		Attribute attPagFin = aac.getCurrentEntity().getAttribute("EXP_HIS_ACTUACION_PAG_FIN_STR");

		// size() > 1 already implies the list is non-empty; with zero or one entry nothing
		// changes.
		if (attPagFin.getValues() != null && !attPagFin.getValues().isEmpty() && attPagFin.getValues().size() > 1) {

			Attribute attConfExp = aac.getCurrentEntity().getAttribute("EXP_CONFIDENCIALIDAD_ENUM");

			// Only the value "2" of the confidentiality attribute leads to the login check.
			if (attConfExp.getValueAsString().equals("2")) {

				Attribute attUsuariosConPermisosConfExp = aac.getCurrentEntity().getAttribute("EXP_USUARIO_QUE_PUEDEN_VER_EXP_CONFIDENCIAL_STR");

				// A null or empty list of permitted logins skips the restriction, so the field
				// stays as it was.
				if (attUsuariosConPermisosConfExp.getValues() != null && !attUsuariosConPermisosConfExp.getValues().isEmpty() && attUsuariosConPermisosConfExp.getValues().size() > 0) {

					// Logins are compared by equality through contains. A user who is not listed
					// gets property 2 set true on the confidentiality field, the same id that
					// executeClass names propIdRO.
					if (!attUsuariosConPermisosConfExp.getValues().contains(aac.getCurrentUser().getLogin())) {

						aac.getCurrentEntity().getForm("CARATULA").getFieldByAttributeName("EXP_CONFIDENCIALIDAD_ENUM").setProperty(2, true);						
					}
				}
			}
		}
	}
}
