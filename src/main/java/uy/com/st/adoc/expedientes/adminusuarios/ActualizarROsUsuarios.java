package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * Syncs the groups and profiles of every user holding the edited role with the changes made in the
 * grid.
 */
public class ActualizarROsUsuarios extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		
		Entity ent = getCurrentEntity();
		Boolean modifica = false;

		Parameter gruposInic = this.getParameter("attGruposInic");
		Parameter gruposGrilla = this.getParameter("attGruposGrilla");
		Parameter perfInic = this.getParameter("attPerfilesInic");
		Parameter perfGrilla= this.getParameter("attPerfilesGrilla");

		Attribute gruposI = gruposInic.getAttribute();
		Attribute gruposG = gruposGrilla.getAttribute();
		Attribute perfilesI= perfInic.getAttribute();
		Attribute perfilesG = perfGrilla.getAttribute();

		ArrayList<Object> gI= (ArrayList<Object>)gruposI.getValues();
		ArrayList<Object> gG= (ArrayList<Object>)gruposG.getValues();
		ArrayList<Object> pI= (ArrayList<Object>)perfilesI.getValues();
		ArrayList<Object> pG= (ArrayList<Object>)perfilesG.getValues();
		
		ArrayList<String> gA = new ArrayList<String>();
		ArrayList<String> gB = new ArrayList<String>();
		ArrayList<String> pA = new ArrayList<String>();
		ArrayList<String> pB = new ArrayList<String>();

		//Loop que calcula los grupos que hay que eliminar a partir de los que se le adjudicó inicialmente al Operador
		for (Object s : gI ){

			// The lists below hold what to remove (initial but not in grid) and what to add (in
			// grid but not initial). Initial {A,B} and grid {B,C} remove A and add C.
			if (!gG.contains((String) s)){

				gB.add((String) s);

			}

		}
		
		//Loop que calcula los perfiles que hay que eliminar a partir de los que se le adjudicó inicialmente al Operador
		for (Object s : pI ){

			if (!pG.contains((String) s)){

				pB.add((String) s);

			}

		}
		
		//Loop que calcula los grupos que hay que agregar a partir de los que se le adjudicó inicialmente al Operador
		for (Object s : gG ){

			if (!gI.contains((String) s)){

				gA.add((String) s);

			}

		}
		
		//Loop que calcula los perfiles que hay que agregar a partir de los que se le adjudicó inicialmente al Operador
		for (Object s : pG ){

			if (!pI.contains((String) s)){

				pA.add((String) s);

			}

		}

		Attribute attPermisos = null;
		ArrayList<Object> permisos = new ArrayList<Object>();

		//Si la instancia de clase está creada, lo que se quiere es modificar el objeto Usuario/Rol
		if (this.getCurrentEntity().getIdentifierObject()!=null ){

			//Obtenemos el identificador de la instancia actual
			Double idActual = new Double(this.getCurrentEntity().getIdentifierObject().getNumber().toString());

			// This is reached only when the current entity already has an identifier. Otherwise
			// modifica stays false and the creation message is shown.
			ArrayList<Identifier> ids = (ArrayList<Identifier>) this.findEntities("ADMINISTRACION_DESCENTRALIZADA", null);

			Entity perm = null;

			//Para cada instancia de Usuario/Rol existente:
			for (Identifier id : ids){

				perm = this.getEntity(id.getPrefix(),id.getNumber(),id.getPostfix());

				//Obtenemos el login del usuario/rol en cuestión
				String login = perm.getAttribute("A_LOGIN").getValueAsString();

				User usuario = null;

				Boolean existeusuario = false;

				// Obtenemos el usuario.
				try{

					// Any exception from getUser marks the login as missing, and that entry is
					// skipped.
					usuario=this.getUser(login);
					existeusuario=true;
				}
				catch (Exception e) {

					existeusuario=false;
				}

				if (existeusuario){

					//Obtenemos el atributo de permisos asociado al usuario:
					attPermisos = perm.getAttribute("ATT_PERMISOS_USUARIO_NUM");

					//Obtenemos el array de permisos que fueron adjudicados al Usuario
					permisos = (ArrayList<Object>) attPermisos.getValues();

					//Chequeamos que el Rol a editar esté en esos permisos
					if (permisos != null && permisos.contains(idActual)){

						// Only the first position holding idActual is left out when gathering the
						// other roles.
						int indice = permisos.indexOf(idActual);
						ArrayList<String> grupos = new ArrayList<String>();
						ArrayList<String> perfiles= new ArrayList<String>();
						
						//Cargar en arrays todos los grupos y perfiles menos los del Rol a editar.
						for (int i = 0; i<attPermisos.getValues().size();i++){

							// Groups and profiles granted by the user's other roles are collected,
							// so a removal only happens when no other role still grants it.
							if (i!=indice){

								Entity entAux = this.getEntity("PER",(Double)attPermisos.getValue(i),"");
		
								ArrayList<Object> gruposAux = (ArrayList<Object>) entAux.getAttribute("ATT_GRUPOS_PERMISO_STR").getValues();
								ArrayList<Object> perfilesAux = (ArrayList<Object>) entAux.getAttribute("ATT_PERFILES_PERMISO_STR").getValues();
		
								if(gruposAux!=null){
		
									for (Object s : gruposAux ){
		
										grupos.add((String) s);
		
									}
								}
								if (perfilesAux!=null){
		
									for (Object s : perfilesAux ){
		
										perfiles.add((String) s);
		
									}
								}
		
							}
						}
						
						//Se borraran únicamente aquellos que no estan adjudicados en otro Rol al usuario.
						ArrayList<String> gruposBorrar=new ArrayList<String>();

						for (String s: gB){

							if (!grupos.contains(s)){

								gruposBorrar.add(s);

							}
						}
						ArrayList<String> perfilesBorrar=new ArrayList<String>();

						for (String s: pB){

							if (!perfiles.contains(s)){

								perfilesBorrar.add(s);

							}
						}
						
						//Obtener atributos de grupos y perfiles para actualizar cuando se quite efectivamente en el servidor.
						Attribute aGrupos=perm.getAttribute("A_USRGROUPS");
						Attribute aPerfiles=perm.getAttribute("A_USRPROFILES");

						//Eliminamos los Grupos y Perfiles correspondientes
						for (String s : gruposBorrar){

							try{

								usuario.removeGroup(s);

								if (aGrupos.getValues()!=null && !aGrupos.getValues().isEmpty()){
									
									// Only the first matching value in A_USRGROUPS is removed.
									sacargb: for (int i=0;i<aGrupos.getValues().size();i++){

										if (s.equals(aGrupos.getValueAsString(i))){
											
											aGrupos.removeValue(i);
											break sacargb;
									
										}
									}
								}
							}
								//Si el usuario/rol a editar tiene ya adquirida alguna tarea, y la tarea depende de que se le quita este grupo:
								catch (Exception e){

									// Any failure of removeGroup stops the whole run with this
									// message. removeProfile failures below propagate unchanged.
									throw new BusClassException("No se puede eliminar el grupo " + s + ". El usuario " + login + " tiene alguna tarea " + 
										"adquirida que depende del grupo.");
								}
						}
						
						for (String s : perfilesBorrar){

							usuario.removeProfile(s);
							
							if (aPerfiles.getValues()!=null && !aPerfiles.getValues().isEmpty()){
								
								sacarpb: for (int i=0;i<aPerfiles.getValues().size();i++){

									if (s.equals(aPerfiles.getValueAsString(i))){
										
										aPerfiles.removeValue(i);
										break sacarpb;
								
									}
								}
							}

						}
						
						ArrayList<Group> gruposUsuario=(ArrayList<Group>)usuario.getGroups();
						ArrayList<String> groupNames=new ArrayList<String>();

						for(Group g : gruposUsuario){

							groupNames.add(g.getName());

						}

						ArrayList<String> perfilesUsuario=(ArrayList<String>)usuario.getProfiles();
						
						//Agregamos los grupos y perfiles correspondientes

						for(String s : gA){

							// Only groups and profiles the user does not already hold are added.
							if (!groupNames.contains(s)){

								usuario.addGroup(s);

							}

						}

						for(String s : pA){

							if (!perfilesUsuario.contains(s)){

								usuario.addProfile(s);

							}

						}
						
						
					}
				}
			}

				
			//Establecemos el Flag para evaluar el mensaje final
			modifica = true;
			
			
		
		}

		//Limpiar los parámetros y actualizar con los nuevos valores de la grilla
		gruposI.clear();
		perfilesI.clear();
		// The initial attributes take the grid values, so the next run compares against the
		// current state.
		gruposI.setValues(gruposG.getValues());
		perfilesI.setValues(perfilesG.getValues());

		//Ajustar el campo donde se carga el archivo de Análisis de Impacto y limpiar los atributos asociados.
		Field doc = ent.getForm("FRM_CARGA_PERMISOS").getFieldByAttributeName("DOC_ANALISIS_IMPACTO_STR");
		doc.setProperty(31, true);
		ent.getAttribute("DOC_ANALISIS_IMPACTO_STR").clear();
		ent.getAttribute("NUEVA_INSTANCIA_STR").clear();
	
	
		// Saved as the connected user after the load field and temporary attributes are cleared.
		ent.persist(this.getCurrentUser().getLogin());
		
		//Mensaje final
		if(!modifica){
			
			MensajeDAO mensajeDao= new MensajeDAO();
			this.addMessage(mensajeDao.obtenerMensajePorCodigo("MSG_ROs_CREADO_EXITOSAMENTE" , this));
				
			}

			else{

				MensajeDAO mensajeDao= new MensajeDAO();
				this.addMessage(mensajeDao.obtenerMensajePorCodigo("MSG_ROs_MODIFICADO_EXITOSAMENTE", this));

			}
		}
}
