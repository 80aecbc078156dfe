/*
 * Writes the login of the user who acquired the current task into EXP_USUARIO_ACTUAL_STR, unless
 * EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO equals "true" in any letter case, in which case nothing
 * changes. For events whose source is a Task, it also clears routing and visibility fields and
 * sets the initial visibility from CapaNegocio. The entity is then persisted, and
 * HelperExpedientes.actualizarHistorialHijos runs afterwards, with any failure other than
 * BusClassException wrapped in one.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.CapaNegocio;

public class SetearUsuarioAdquirirExpediente extends ApiaAbstractClass {
    
    @SuppressWarnings("deprecation")
    protected void executeClass() throws BusClassException {
        Entity entidad = this.getCurrentEntity();
        User usuario = this.getCurrentTask().getUserAcquired();
        if(!(entidad.getAttribute("EXP_TMP_LIBERAR_ACT_PASE_SIN_USUARIO").getValueAsString().equalsIgnoreCase("true"))) {
        	
	        String usrLog = usuario.getLogin();
	        entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").setValue(usrLog);
			
			// Only task-sourced events reset the routing and visibility fields.
			if( this.getEvtSource() instanceof Task ) {
				
				entidad.getAttribute("EXP_PROXIMO_PASO_STR").clear();
				entidad.getAttribute("EXP_SIG_ACT_STR").clear();
				entidad.getAttribute("EXP_CONF_USUARIO_AUTORIZADO_VER_PRESENTACION_STR").clear();
				entidad.getAttribute("EXP_AUTORIZAR_VER_EXPEDIENTE_PRESENTACION_STR").clear();
				entidad.getAttribute("EXP_VISIBILIDAD_INICIAL_ACTUACION_ACTUAL_USU_ACT").clear();
				// The field cleared just above is written again in both branches: "1" when
				// puedeVerExpedienteConfidencial returns true, "2" otherwise.
				if (new CapaNegocio().puedeVerExpedienteConfidencial(this)) {
					entidad.getAttribute("EXP_VISIBILIDAD_INICIAL_ACTUACION_ACTUAL_USU_ACT").setValue("1");
				} else {
					entidad.getAttribute("EXP_VISIBILIDAD_INICIAL_ACTUACION_ACTUAL_USU_ACT").setValue("2");
				}
			}
			
            // The save is recorded under the current user's login, which need not be the acquiring
            // user written above.
            entidad.persist(this.getCurrentUser().getLogin());
            
			HelperExpedientes oHelper = new HelperExpedientes();
			
			try {
				oHelper.actualizarHistorialHijos(this);
			} catch(BusClassException e) {
				throw e;
			} catch(Exception e) {
				throw new BusClassException(e);
			}
			

        	}
    }
    
}
