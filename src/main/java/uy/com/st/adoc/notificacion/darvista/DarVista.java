/*
 * Marks the current user as having seen the notification. Every row of the recipient list whose
 * value equals the user's login gets the string "true" in the state column at that row.
 */
package uy.com.st.adoc.notificacion.darvista;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class DarVista extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity entidad = this.getCurrentEntity();
        String usuario = this.getCurrentUser().getLogin();
        int indice = 0;
        // A missing attribute or an empty value list leaves the count at 0, so the loop is skipped
        // and nothing is written.
        if(entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR") != null && entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues() != null && !entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues().isEmpty())
            indice = entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValues().size();
        
        for (int i = 0; i < indice; i++) {
        	if (entidad.getAttribute("NOT_LST_NOTIFICAR_USUARIO_STR").getValue(i).equals(usuario))
        		entidad.getAttribute("NOT_LST_NOTIFICAR_ESTADO_STR").setValue("true", i);
        }
	}

}
