/*
 * Removes a node from the distribution node grid, rebuilds the node option list, and detaches
 * every user of that node's group. Rows of the loaded entity whose node name differs from the
 * selected row's name are filtered into the current entity's grid. They are then copied back into
 * the loaded entity, skipping rows with null or empty names. Each user of the node group is
 * removed through BorrarUsuariosNodosDistribucion, and the group itself is only checked with
 * hasDependencies. If that check or any other step fails, rollbackGrillaNodos puts the current
 * entity's grid attributes back from the lists read at the start, and the loaded entity is not
 * persisted.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;
import uy.com.st.adoc.expedientes.util.Util;

public class BorrarNodosDistribucionLogico  extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		Entity entityActual = this.getCurrentEntity();
		//Listas auxiliares de los atributos de registro de la grilla
		//del formulario.
        ArrayList<Object>  ndHisDependencia       = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_DEPENDENCIA_STR").getValues();
        ArrayList<Object>  ndHisDependenciaCode       = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").getValues();
        ArrayList<Object>  ndHisArea          = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_AREA_STR").getValues();
        ArrayList<Object>  ndHisAreaCode          = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_AREA_CODE_STR").getValues();
        ArrayList<Object>  ndHisFechaCreacionDTM      = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_FECHA_CREACION_DTM").getValues();
        ArrayList<Object>  ndHisNombreNodo    = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValues();
        ArrayList<Object>  ndHisTituloNodo    = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_TITULO_NODO_STR").getValues();
        ArrayList<Object>  ndHisUsuCreador    = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_USUARIO_CREADOR_STR").getValues();
        ArrayList<Object>  ndHisArchivo       = (ArrayList<Object>)entityActual.getAttribute("ND_HIS_ARCHIVO_STR").getValues();
		
		
		
		try{

			OrganigramaDao od = new OrganigramaDao();
			String loginUsr = getCurrentUser().getLogin();
			// Level-one administrators get every kept row as an option; other users get only rows
			// whose area code passes perteneceAreaAAreasDeUsuario.
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(this, loginUsr);

			// index only picks the row whose node name decides what is removed. Removal itself
			// goes by name, not by position.
			int index = new Util().getIndiceGrilla(this);
			
			String attName = "";
			Group grp = new Util().getDependenciaUsuario(this);
			
			if(grp != null) {
				// Obtenemos el nombre entity Carga Nodos.
				Entity entityCargada = new Util().getEntityND(this, grp.getName());
				if(entityCargada != null) {
					int indice = 0;
					// indice is the row count of the loaded entity's title attribute. It is 0 when
					// that attribute is missing or empty, and then nothing is copied back.
					if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!= null
							&& entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!= null
							&& !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()) {
						
						//tamanio de la grilla.
						indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
					
					}
					// Obtener el listado de opciones de nodos del usuario.
					entityCargada.getAttribute("ND_USR_NODO_STR").setPossibleValues(null);	
					// A blank first entry is added, so the rebuilt option list always starts with
					// an empty choice.
					entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue("",""));
					
					// Obtener mombre del grupo.
					String nodo = entityActual.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(index);
					//clear atributes.
					attName = "ND_HIS_DEPENDENCIA_STR";
					// The current entity's grid is emptied so it can receive only the filtered
					// rows.
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_DEPENDENCIA_CODE_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_AREA_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_AREA_CODE_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_FECHA_CREACION_DTM";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_NOMBRE_NODO_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_TITULO_NODO_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_USUARIO_CREADOR_STR";
					entityActual.getAttribute(attName).clear();
					
					attName = "ND_HIS_ARCHIVO_STR";
					entityActual.getAttribute(attName).clear();
					
					
					
					
					int j = 0;
					for(int i=0; i< indice; i++) {
						
						//validamos que el nodo sea diferente al nodo(grupo) que se desea eliminar.
						if(! entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(i).equals(nodo)){
							
							// copy fields
							attName = "ND_HIS_DEPENDENCIA_STR";
							entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
							
							
							attName = "ND_HIS_DEPENDENCIA_CODE_STR";
							entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
							
							
							attName = "ND_HIS_AREA_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);		                  
		                   
		                    attName = "ND_HIS_AREA_CODE_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);	                  
		                   
		                    attName = "ND_HIS_FECHA_CREACION_DTM";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);	                  
		                   
		                    attName = "ND_HIS_NOMBRE_NODO_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
		                   
		                    attName = "ND_HIS_TITULO_NODO_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
		                  
		                    attName = "ND_HIS_USUARIO_CREADOR_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);
		                   
		                    attName = "ND_HIS_ARCHIVO_STR";
		                    entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i), j);						
		                    
		                    
		                    if (esUsuActualAdmNivelUno) {
		                    	// The option is read from row i of entityCargada, which still
		                    	// holds its original rows at this point.
		                    	entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(i),entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(i)));
		                    } else if (od.perteneceAreaAAreasDeUsuario(this, loginUsr, entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(i))) {
		                    	entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(i),entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(i)));
		                    }
		                    
		                    j++;
						}
						
					}
					
					
					//clear atributes.
					
					attName = "ND_HIS_DEPENDENCIA_STR";
					// The loaded entity is cleared only after the filter loop has finished reading
					// from it; clearing it earlier would leave nothing to copy.
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_DEPENDENCIA_CODE_STR";
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_AREA_STR";
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_AREA_CODE_STR";
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_FECHA_CREACION_DTM";
					entityCargada.getAttribute(attName).clear();
					
					
					attName = "ND_HIS_TITULO_NODO_STR";
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_USUARIO_CREADOR_STR";
					entityCargada.getAttribute(attName).clear();
					
					attName = "ND_HIS_ARCHIVO_STR";
					entityCargada.getAttribute(attName).clear();
					
					//se borra el nombre de nodo y se carga con el nuevo listado.
					attName = "ND_HIS_NOMBRE_NODO_STR";
					entityCargada.getAttribute(attName).clear();
					
					
					// indice takes the count of rows kept above. With 5 rows and one
					// match, entityActual holds 4 rows and i runs from 0 to 3. Rows with a null or
					// empty name are not copied back.
					indice = j;
					j = 0;
					for(int i=0; i< indice; i++) {
						if(entityActual.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(i) != null){
							if(!entityActual.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(i).equals("")) {
								// copy fields
								attName = "ND_HIS_DEPENDENCIA_STR";
								// j restarts at 0, so rows skipped for a null or empty name leave
								// no gaps in the loaded entity's grid.
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);
								
								
								attName = "ND_HIS_DEPENDENCIA_CODE_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);
								
								
								attName = "ND_HIS_AREA_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);		                  
			                   
								attName = "ND_HIS_AREA_CODE_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);	                  
			                   
								attName = "ND_HIS_FECHA_CREACION_DTM";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);	                  
			                   
								attName = "ND_HIS_NOMBRE_NODO_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);
			                   
								attName = "ND_HIS_TITULO_NODO_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);
			                  
								attName = "ND_HIS_USUARIO_CREADOR_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);
			                   
								attName = "ND_HIS_ARCHIVO_STR";
								entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i), j);						
			                    
			                    j++;
							}
						}
					}
					
					// The group is looked up by the name taken from the selected row.
					Group grupoNodo = this.getGroup(nodo); //se obtiene el grupo(nodo) que se quiere eliminar
					
					ArrayList<User> arregloUsuariosNodo = (ArrayList<User>) grupoNodo.getUsers(); // se obtiene el listado de usuarios pertenecientes al grupo/nodo.
					BorrarUsuariosNodosDistribucion bund = new BorrarUsuariosNodosDistribucion(); //se obtiene una instancia de la clase borrarUsuariosNodosDistribucion.
					
					if (arregloUsuariosNodo != null) {
						for (int i = 0; i < arregloUsuariosNodo.size(); i++) {
							try {
								// A BusClassException from here is rethrown and then reaches the
								// outer catch, which rolls back the current entity's grid before
								// wrapping the error.
								bund.borrarUsuarioDeNodo(entityActual, entityCargada, arregloUsuariosNodo.get(i).getLogin(), nodo, grupoNodo);
							} catch (BusClassException exc) {
								throw exc;
							}
						}
					}
					
					// This check runs after the users have been removed. The thrown exception is
					// caught by the outer catch(Exception), so rollback runs a second time and the
					// message ends up wrapped in another BusClassException.
					if (grupoNodo.hasDependencies()) {
						try {
							rollbackGrillaNodos(entityActual, ndHisDependencia, ndHisDependenciaCode, ndHisArea, ndHisAreaCode, ndHisFechaCreacionDTM, ndHisNombreNodo, ndHisTituloNodo, ndHisUsuCreador, ndHisArchivo);
						} catch (BusClassException exc) {
							throw exc;
						}
						throw new BusClassException("No se pudo borrar el nodo, debe tener expedientes asignados.");
					}
					
					// This is reached only when every earlier step succeeded; every failure path
					// exits before it.
					entityCargada.persist(this.getCurrentUser().getLogin());
				}
			}
		} catch(Exception e) {
			try {
				// Only the current entity's grid is restored; the in-memory changes to
				// entityCargada are simply not persisted.
				rollbackGrillaNodos(entityActual, ndHisDependencia, ndHisDependenciaCode, ndHisArea, ndHisAreaCode, ndHisFechaCreacionDTM, ndHisNombreNodo, ndHisTituloNodo, ndHisUsuCreador, ndHisArchivo);
			} catch (BusClassException exc) {
				throw exc;
			}
			throw new BusClassException(e);
		}
	}

	/**
	 * Writes each of the nine grid attributes of entityActual back from the matching list passed
	 * in, using setValues. It does not touch the loaded entity or the ND_USR_NODO_STR options.
	 */
	private void rollbackGrillaNodos(Entity entityActual, ArrayList<Object> ndHisDependencia, ArrayList<Object> ndHisDependenciaCode,
				ArrayList<Object> ndHisArea, ArrayList<Object> ndHisAreaCode, ArrayList<Object> ndHisFechaCreacionDTM,
				ArrayList<Object> ndHisNombreNodo, ArrayList<Object> ndHisTituloNodo, ArrayList<Object> ndHisUsuCreador,
				ArrayList<Object> ndHisArchivo) throws BusClassException {

		String attName = "ND_HIS_DEPENDENCIA_STR";
		entityActual.getAttribute(attName).setValues(ndHisDependencia);
		attName = "ND_HIS_DEPENDENCIA_CODE_STR";
		entityActual.getAttribute(attName).setValues(ndHisDependenciaCode);
		attName = "ND_HIS_AREA_STR";
		entityActual.getAttribute(attName).setValues(ndHisArea);
		attName = "ND_HIS_AREA_CODE_STR";
		entityActual.getAttribute(attName).setValues(ndHisAreaCode);
		attName = "ND_HIS_FECHA_CREACION_DTM";
		entityActual.getAttribute(attName).setValues(ndHisFechaCreacionDTM);
		attName = "ND_HIS_NOMBRE_NODO_STR";
		entityActual.getAttribute(attName).setValues(ndHisNombreNodo);
		attName = "ND_HIS_TITULO_NODO_STR";
		entityActual.getAttribute(attName).setValues(ndHisTituloNodo);
		attName = "ND_HIS_USUARIO_CREADOR_STR";
		entityActual.getAttribute(attName).setValues(ndHisUsuCreador);
		attName = "ND_HIS_ARCHIVO_STR";
		entityActual.getAttribute(attName).setValues(ndHisArchivo);
	}
}
