package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.GridHelper;

/** Se encarga de liberar el permiso actual de los usuarios que lo tengan. Además le quita a los usuarios
 * los grupos y perfiles que tenga directamente asignados y que estén relacionados con el permiso que se desea liberar.
 *
 */
public class LiberarROUsuarios extends ApiaAbstractClass {
	/**Método encargado de hacer la liberación de los permisos en los usuarios a los cuales les esté asignado y
	 * los grupos y perfiles directamente asignados. Si no se puede quitar un grupo al usuario,
	 * se envía un mensaje informándolo.
	 */
	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		Parameter gruposGrilla = super.getParameter("attGruposGrilla"); // Obtiene los id de los grupos 
		Parameter perfGrilla = super.getParameter("attPerfilesGrilla"); // Obtiene los id de los perfiles  
		Attribute gruposG = gruposGrilla.getAttribute();
		Attribute perfilesG = perfGrilla.getAttribute();
		// gB and pB are the removal candidates: the grid groups and grid profiles linked to the
		// permission being released.
		ArrayList<Object> gB = (ArrayList<Object>) gruposG.getValues();
		ArrayList<Object> pB = (ArrayList<Object>) perfilesG.getValues();
		
		Attribute attPermisos = null;
		Identifier id = null;
		// Obtiene el id de la entidad permiso actual
		ArrayList<Object> permisos = new ArrayList<Object>();
		// An unsaved permission has no id and no user can hold it, so there is nothing to release.
		if(super.getCurrentEntity().getIdentifierObject()!=null){
			// Double, to match the Double values cast from ATT_PERMISOS_USUARIO_NUM below.
			Double idActual = new Double (super.getCurrentEntity().getIdentifierObject().getNumber().toString());
			// Obtiene las entidades ADMINISTRACION_DESCENTRALIZADA existentes
			ArrayList<Identifier> ids = (ArrayList<Identifier>) this.findEntities("ADMINISTRACION_DESCENTRALIZADA", null);
			Entity perm = null;
			// Por cada entidad que tenga asignado el permiso actual, se lo quita
			for(Identifier i : ids ) {
				id = i;
				perm = super.getEntity(id.getPrefix(),id.getNumber(),id.getPostfix());
				String login = perm.getAttribute("A_LOGIN").getValueAsString();
				User usuario = null;
				try {
					usuario = super.getUser(login);
				} catch (BusClassException e) {
				}
				attPermisos = perm.getAttribute("ATT_PERMISOS_USUARIO_NUM");
				permisos = (ArrayList<Object>) attPermisos.getValues();
				if(usuario != null && permisos != null && permisos.contains(idActual)){
					// Obtiene el índice que ocupa el id del permiso actual
					int indice = permisos.indexOf(idActual);
					ArrayList<String> grupos = new ArrayList<String>();
					ArrayList<String> perfiles = new ArrayList<String>();
					// Reúne los grupos y perfiles de los demás permisos del usuario
					for(int j=0; j<attPermisos.getValues().size(); j++){
						if(j != indice){
							Entity entAux = super.getEntity("PER", (Double) ((attPermisos.getValue(j))), "");
							ArrayList<Object> gruposAux = (ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
							ArrayList<Object> perfilesAux = (ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
							if(gruposAux != null) for(Object s : gruposAux) grupos.add((String) s);
							if(perfilesAux != null) for(Object s : perfilesAux) perfiles.add((String) s);
						}
					}
					ArrayList<String> gruposBorrar = new ArrayList<String>();
					// Only candidates not granted by another permission are removed. Example:
					// releasing a permission with groups A and B, while another permission grants
					// B, removes only A.
					for(Object s : gB) if(!grupos.contains((String) s)) gruposBorrar.add((String) s);
					ArrayList<String> perfilesBorrar = new ArrayList<String>();
					for(Object s : pB) if(!perfiles.contains((String) s)) perfilesBorrar.add((String) s);
					Attribute aGrupos = perm.getAttribute("A_USRGROUPS");
					Attribute aPerfiles = perm.getAttribute("A_USRPROFILES");
					// Quita los grupos al usuario y actualiza los atributos
					if(!aGrupos.isEmpty()){
						for(String s : gruposBorrar){
							try{
								usuario.removeGroup(s);
								for(int k=0; k<aGrupos.getValues().size(); k++){
									if(s.equals(aGrupos.getValueAsString(k))){
										aGrupos.removeValue(k);
										break;
									}
								}
							}
							catch(Exception e){
								throw new BusClassException("No se puede eliminar el grupo " + s + ". El usuario " + login + " tiene alguna tarea " + "adquirida que depende del grupo.");
							}
						}
					}
					if(!aPerfiles.isEmpty()){
						for(String s : perfilesBorrar){
							// Profile removal has no handler of its own, so its exceptions
							// propagate unchanged.
							usuario.removeProfile(s);
							for(int k=0; k<aPerfiles.getValues().size(); k++){
								if(s.equals(aPerfiles.getValueAsString(k))){
									aPerfiles.removeValue(k);
									break;
								}
							}
						}
					}
					// Quita el permiso actual de la entidad y la actualiza
					perm.addForm("FRM_PERMISOS_USUARIO", false);
					// The form is added first so its permissions grid can be edited. The row at
					// indice is then deleted through GridHelper with column list {3}.
					Form f = perm.getForm("FRM_PERMISOS_USUARIO");
					Field grid = f.getField("PERMISOS_USUARIO");
					ArrayList<Integer> cols = new ArrayList<Integer>();
					cols.add(3);
					GridHelper.deleteRowFromGrid(grid, indice, cols);
					attPermisos.setValues(permisos);
					// Each user entity is persisted on its own inside the loop.
					perm.persist();
				}
			}
		}
	}
}
