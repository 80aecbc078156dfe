/*
 * Grants the user named in A_LOGIN the work groups passed in the attGTrabajo parameter. The
 * request is rejected if any row of the GRUPOS_TRABAJO_USUARIO_STR grid is blank; otherwise the
 * names of the groups the user already holds are collected and only missing groups are added.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

public class AdjudicarGruposTrabajo extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException {
		
		Parameter attGT = this.getParameter("attGTrabajo");
		ArrayList<String> grupos=(ArrayList<String>)attGT.getValues();
		Entity ent = this.getCurrentEntity();
		
		//Obtener el Usuario indicado en la entidad.
		String login = ent.getAttribute("A_LOGIN").getValueAsString();
		User usuario = this.getUser(login);
		
		ArrayList<Object> valores = (ArrayList<Object>)ent.getAttribute("GRUPOS_TRABAJO_USUARIO_STR").getValues();
		
		//Chequear que se especificaron todos los Grupos de Trabajo en la grilla anterior.
		Boolean vacio= false;
		
		// The scan does not stop at the first blank, and one null or empty row, e.g. values ["A",
		// ""], makes the method throw before any group is added.
		for (int i=0; i<valores.size(); i++){
			
			if (valores.get(i)==null || ((String) valores.get(i)).equalsIgnoreCase("")){
				
				vacio= true;
				
			}
		}

		if (vacio){
			
			throw new BusClassException("Existe una fila sin haber asignado un Grupo de Trabajo");
			
		}
		
		ArrayList<Group> gruposUsuario= (ArrayList<Group>) usuario.getGroups();
		ArrayList <String> groupNames= new ArrayList<String>();
		
		for (Group g: gruposUsuario){

			groupNames.add(g.getName());
		
		}
		
		for (String s: grupos){

			// Matching is by name, so with "A" held and "A","B" listed only "B" is added.
			if (!groupNames.contains(s)){

				usuario.addGroup(s);

			}

		}
	}
}
