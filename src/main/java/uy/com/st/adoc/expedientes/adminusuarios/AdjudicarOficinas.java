/*
 * Adds to the user named in A_LOGIN one group per office number in the attOficinas parameter,
 * skipping groups already held; this class makes no blank-row check.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class AdjudicarOficinas extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {

		Parameter attOf = this.getParameter("attOficinas");
		ArrayList<Double> oficinas = (ArrayList<Double>)attOf.getValues();
		Entity ent = this.getCurrentEntity();

		//Obtener el Usuario indicado en la entidad.
		String login = ent.getAttribute("A_LOGIN").getValueAsString();
		User usuario = this.getUser(login);

		ArrayList<Group> gruposUsuario= (ArrayList<Group>) usuario.getGroups();
		ArrayList <String> groupNames= new ArrayList<String>();

		for (Group g: gruposUsuario){

			groupNames.add(g.getName());

		}

		for (Double d: oficinas){

			// The office values are Doubles, so their text ends in ".0"; stripping it turns 12.0
			// into "12", the form compared with group names.
			String oficina=d.toString().replace(".0", "");

			if (!groupNames.contains(oficina)){

				usuario.addGroup(oficina);

			}

		}
	}
}
