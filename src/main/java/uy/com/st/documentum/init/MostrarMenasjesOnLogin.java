package uy.com.st.documentum.init;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;
import java.util.Collection;

/**  
 * Clase básica para un disparador de mensajes basado en el login del usuario
 * 
 */
public class MostrarMenasjesOnLogin extends ApiaAbstractClass {

	@Override
	public void executeClass() throws BusClassException {
		try { // para capturar errores
			
			// A message is sent only when a bus class value object is present. Any failure is
			// rethrown as BusClassException carrying only the original exception's text, not its
			// stack trace.
			if (this.getBusClaVo() != null) {
				
				String msg = "MENSAJE DE PRUEBA PULSE PARA QUITARLO.";
				
				String groupName = "VIRTUAL_TODOS_USUARIOS";
				
				// conversion de grupo de usuarios
				Group group = this.getGroup(groupName);
				
				// Grupos de usuarios - los usuarios que reciben la notificación
				Collection<Group> grupos = new ArrayList<Group>();
				grupos.add(group);
				
				// Notificacion
				this.sendMessageNotification(grupos, msg);
			} 
		} catch (Exception e) {
			throw new BusClassException("EXCEPTION: "+e);
		}
	}

}
