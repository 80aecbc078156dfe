/*
 * Adds to the user named in A_LOGIN the groups passed in the attME parameter, once every row of
 * the NOMBRE_MESA_ENTRADA_USUARIO grid holds a value. The check runs before the user is looked up,
 * so a blank row aborts without touching the user; after that, the names of the groups already
 * held are collected and only missing ones are added.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class AdjudicarMesaEntradaUsuario extends ApiaAbstractClass {
	
	
	@Override
	protected void executeClass() throws BusClassException {
		
		Parameter attME = this.getParameter("attME");
	
		ArrayList<String> grupos=(ArrayList<String>)attME.getValues();

		ArrayList<Object> valores = (ArrayList<Object>)this.getCurrentEntity().getAttribute("NOMBRE_MESA_ENTRADA_USUARIO").getValues();

		//Revisar que se especificaron todas las Mesas de Entrada en la grilla anterior.
		Boolean vacio= false;
		
		for (int i=0; i<valores.size(); i++){
			if (valores.get(i)==null || ((String) valores.get(i)).equalsIgnoreCase("")){
				
				vacio= true;
				
			}
		}

		if (vacio){
			
			throw new BusClassException("Existe una fila sin haber asignado un Grupo de Trabajo");
			
		}
		
		Entity ent = this.getCurrentEntity();

		String login = ent.getAttribute("A_LOGIN").getValueAsString();
		
		User usuario = this.getUser(login);

		ArrayList<Group> gruposUsuario= (ArrayList<Group>) usuario.getGroups();

		ArrayList <String> groupNames= new ArrayList<String>();

		for (Group g: gruposUsuario){

			groupNames.add(g.getName());

		}

		for (String s: grupos){

			// A listed name already among the user's groups is skipped, so running again with the
			// same list adds nothing.
			if (!groupNames.contains(s)){

				usuario.addGroup(s);

			}

		}
	
	}
	
	
}
