/*
 * Rebuilds the destination-user choices for the office held in EMREM_OFICINA_DESTINO_MDL_STR:
 * executeClass asks obtenerUsuariosDestino for that group's users, then replaces both the value
 * and the options of EMREM_USUARIO_DESTINO_PM_STR with login/name pairs.
 */
package uy.com.st.adoc.expedientes.emitirremito;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarUsuariosDestinoPase extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entidadActual = getCurrentEntity();
		String valDestino = entidadActual.getAttribute("EMREM_OFICINA_DESTINO_MDL_STR").getValueAsString();
		ArrayList<User> usuariosDestino = obtenerUsuariosDestino(this, valDestino);

		Attribute attUsuariosDestino = entidadActual.getAttribute("EMREM_USUARIO_DESTINO_PM_STR");

		// elimino todo lo que tiene.
		attUsuariosDestino.clear();
		attUsuariosDestino.clearPossibleValues();

		if (usuariosDestino != null && usuariosDestino.size() > 0) {
			// The blank first option is added only when there is at least one user, so an office
			// without users leaves the list with no options.
			attUsuariosDestino.addPossibleValues(new PossibleValue("", ""));
		}
		for (int i = 0; usuariosDestino != null && i < usuariosDestino.size(); i++) {
			attUsuariosDestino.addPossibleValues(
					new PossibleValue(usuariosDestino.get(i).getLogin(), usuariosDestino.get(i).getName()));
		}
	}

	public ArrayList<User> obtenerUsuariosDestino(ApiaAbstractClass aac, String valDestino) throws BusClassException {
		ArrayList<User> usuariosDestino = new ArrayList<User>();

		// Users are collected only when Util's hierarchy check does not report the name as outside
		// the structure. Otherwise, or when the group's user list is null, an empty list is
		// returned rather than null.
		if (!(new Util()).noPerteneceGrupoAEstructuraJerarquicaPorNombre(aac, valDestino)) {

			if (aac.getGroup(valDestino).getUsers() != null)
				usuariosDestino.addAll(aac.getGroup(valDestino).getUsers());
		}

		return usuariosDestino;
	}

}
