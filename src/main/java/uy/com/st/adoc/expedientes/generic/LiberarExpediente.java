package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;

/**
 * 
 * Libera el atributo EXP_USUARIO_ACTUAL_STR del expediente y
 * actualiza el historial de los expedientes hijos.
 *
 */
public class LiberarExpediente extends ApiaAbstractClass {
    
    @SuppressWarnings("deprecation")
    @Override
    protected void executeClass() throws BusClassException {
        
    	// Se quita el usuario actual
        Entity entidad = this.getCurrentEntity();
        Attribute attValidator = entidad.getAttribute("EXP_DEVOLVER_EXPEDIENTE_EN_ARCHIVO_STR");
        
		// A missing, empty or "false" flag means a normal release; any other value skips both the
		// clearing and the history update.
		if (attValidator == null || attValidator.getValueAsString().isEmpty() || attValidator.getValueAsString().equals("false")) {
			// no es un caso de devolución de un expediente al archivo
			
			entidad.getAttribute("EXP_USUARIO_ACTUAL_STR").clear();
		    
		    // The cleared user is persisted before the children's history is updated.
		    this.getCurrentEntity().persist(this.getCurrentUser().getLogin());
			
			HelperExpedientes oHelper = new HelperExpedientes();
			
			// A BusClassException is rethrown as is, and any other exception is wrapped in one.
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
