package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Identifier;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * Verifica que no exista un usuario con el rol organizacional seleccionado antes de
 * permitir su eliminación.
 *
 */
public class ControlarROSinUsuarios extends ApiaAbstractClass {
	@SuppressWarnings("unchecked")
	/**Responsable de verificar que no exista un usuario con el rol organizacional seleccionado
	 * antes de eliminarlo.
	 */
	protected void executeClass() throws BusClassException {
		Attribute attPermisos = null;
		Entity admDes = null;
		Identifier id = null;
		// Obtiene el id de la entidad permiso actual
		ArrayList<Object> permisos = new ArrayList<Object>();
		// An entity without an identifier has not been saved, so no user can hold it and the check
		// is skipped.
		if(super.getCurrentEntity().getIdentifierObject()!=null){
			// Built as a Double because contains() uses equals. The permission ids in
			// ATT_PERMISOS_USUARIO_NUM are read as Double elsewhere, and an Integer would never
			// match them.
			Double idActual = new Double (super.getCurrentEntity().getIdentifierObject().getNumber().toString());
			// Obtiene las entidades ADMINISTRACION_DESCENTRALIZADA existentes
			ArrayList<Identifier> ids = (ArrayList<Identifier>) this.findEntities("ADMINISTRACION_DESCENTRALIZADA", null);
			Iterator iterator = ids.iterator();
			// Por cada entidad verifica si tiene asignado el permiso actual
			while (iterator.hasNext()) {
				id = (Identifier) iterator.next();
				admDes = super.getEntity(id.getPrefix(),id.getNumber(),id.getPostfix());
				attPermisos = admDes.getAttribute("ATT_PERMISOS_USUARIO_NUM");
				permisos = (ArrayList<Object>) attPermisos.getValues();
				if(permisos != null && permisos.contains(idActual)){
					String perm = super.getCurrentEntity().getAttribute("ATT_DESCRIPCION_PERMISO_STR").getValueAsString();
					// Stops at the first holder found. Every ADMINISTRACION_DESCENTRALIZADA entity
					// is loaded until then.
					throw new BusClassException("El rol organizacional " +  perm + " no se puede eliminar porque está asignado a usuarios." );
				}
			}
		}
	}
}
