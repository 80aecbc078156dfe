/*
 * Grants the user named in A_LOGIN every group and profile of the permissions listed in the att
 * parameter. Each value is read as a Double and loaded as a PER entity, and the group and profile
 * names of all permissions are merged into two lists; these are then checked against what the user
 * holds, and only missing names are added.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class AdjudicarPermisos extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Parameter parAtt = this.getParameter("att");
		Attribute att = parAtt.getAttribute();

		ArrayList<String> grupos = new ArrayList<String>();
		ArrayList<String> perfiles = new ArrayList<String>();

		for (int i = 0; i <att.getValues().size();i++){

			Entity entAux = this.getEntity("PER",(Double)(att.getValue(i)),"");

			ArrayList<Object> gruposAux = (ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
			ArrayList<Object> perfilesAux = (ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();

			for (Object s : gruposAux ){

				grupos.add((String) s);

			}

			for (Object s : perfilesAux ){

				perfiles.add((String) s);

			}

		}

		Entity ent = this.getCurrentEntity();

		String login = ent.getAttribute("A_LOGIN").getValueAsString();
		User usuario = this.getUser(login);
		ArrayList<Group> gruposUsuario=(ArrayList<Group>)usuario.getGroups();
		ArrayList<String> groupNames=new ArrayList<String>();

		for(Group g : gruposUsuario){

			groupNames.add(g.getName());

		}

		ArrayList<String> perfilesUsuario=(ArrayList<String>)usuario.getProfiles();

		for (String s: grupos){

			if (!groupNames.contains(s)){

				usuario.addGroup(s);

			}

		}
		// Profiles are compared with the user's list read before adding, e.g. "X" held and "X","Y"
		// granted adds only "Y".
		for (String s : perfiles){

			if (!perfilesUsuario.contains(s)){

				usuario.addProfile(s);

			}

		}
	}
}
