/*
 * Removes the row at the selected grid index from the node history grid of the entity loaded for
 * the current user's dependency group. It also rebuilds that entity's node option list and deletes
 * the group named by the removed row. Util supplies the selected row index, the user's group and
 * the loaded entity, and OrganigramaDao decides which kept rows become options. The order matters:
 * the node name is read before the grid is cleared, rows are copied back compacted, the group is
 * deleted, and only then is the entity persisted.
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

public class BorrarNodosDistribucion extends ApiaAbstractClass {
	
	/**
	 * Any exception, including one from a missing attribute or group, is wrapped in a
	 * BusClassException, so the caller sees a single failure type.
	 */
	protected void executeClass() throws BusClassException {
		try {
			Entity entityActual = this.getCurrentEntity();
			OrganigramaDao od = new OrganigramaDao();
			String loginUsr = getCurrentUser().getLogin();
			// Computed once before the loop. Level-one administrators get every kept row as an
			// option; other users get only rows whose area code passes
			// perteneceAreaAAreasDeUsuario.
			boolean esUsuActualAdmNivelUno = od.esUsuarioAdministradorNivelUno(this, loginUsr);
	        
	        
			// index is matched against the loop counter i, so an index outside 0..indice-1 drops
			// no row.
			int index = new Util().getIndiceGrilla(this);
			Group grp = new Util().getDependencia(this, this.getCurrentUser().getLogin());
			if(grp != null) {
				// Obtenemos el nombre entity Carga Nodos.
				Entity entityCargada = new Util().getEntityND(this, grp.getName());
				if(entityCargada != null) {
					// indice stays 0 when the title attribute is missing or empty; the copy loop
					// then runs zero times and every history attribute is left cleared.
					int indice = 0;
					if (entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR")!= null
							&& entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues()!= null
							&& !entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().isEmpty()) {
						
						//tamanio de la grilla.
						indice = entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValues().size();
					
					}
					// Obtener el listado de opciones de nodos del usuario.
					entityCargada.getAttribute("ND_USR_NODO_STR").setPossibleValues(null);	
					// The options are reset first and then a blank entry is added, so the list
					// starts with an empty choice followed by the kept nodes.
					entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue("",""));
					
					// Obtener mombre del grupo.
					String nodo = entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValueAsString(index);
					
					//clear atributes.
					entityCargada.getAttribute("ND_HIS_DEPENDENCIA_STR").clear();
					entityCargada.getAttribute("ND_HIS_DEPENDENCIA_CODE_STR").clear();
					entityCargada.getAttribute("ND_HIS_AREA_STR").clear();
					entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").clear();
					entityCargada.getAttribute("ND_HIS_FECHA_CREACION_DTM").clear();
					entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").clear();
					entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").clear();
					entityCargada.getAttribute("ND_HIS_USUARIO_CREADOR_STR").clear();
					entityCargada.getAttribute("ND_HIS_ARCHIVO_STR").clear();
					// NODO_MODIFICADO_SI_NO is cleared here but not refilled by the loop.
					entityCargada.getAttribute("NODO_MODIFICADO_SI_NO").clear();
					entityCargada.getAttribute("ND_HIS_CODIGO_NODO_STR").clear();
					String attName = "";
					// j is the write position in the compacted grid. With 4 rows and index 1, rows
					// 0, 2 and 3 land at positions 0, 1 and 2.
					int j = 0;
					for(int i=0; i< indice; i++) {
						if(index != i) {
							// copy fields
							attName = "ND_HIS_DEPENDENCIA_STR";
							// Values come from row i of the current form entity, because
							// entityCargada was just cleared.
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
							if (esUsuActualAdmNivelUno) {
								// The option is built from the values just written at position j,
								// not from row i.
								entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(j),entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(j)));
							} else if (od.perteneceAreaAAreasDeUsuario(this, loginUsr, entityCargada.getAttribute("ND_HIS_AREA_CODE_STR").getValueAsString(j))) {
	      						entityCargada.getAttribute("ND_USR_NODO_STR").addPossibleValues(new PossibleValue(entityCargada.getAttribute("ND_HIS_NOMBRE_NODO_STR").getValue(j),entityCargada.getAttribute("ND_HIS_TITULO_NODO_STR").getValue(j)));
							}
							j++;
						}
					}
					
					Group g = this.getGroup(nodo);
					
					@SuppressWarnings("unused")
					User user = null;
					if(g.getUsers()!= null) {
						ArrayList<User> arr = (ArrayList<User>) g.getUsers();
						for(int i=0; i < arr.size(); i++) {
							user = arr.get(i);
						}
					}
					// The group is deleted before the entity is persisted, so if delete throws,
					// the grid changes are not persisted.
					g.delete();
					entityCargada.persist(this.getCurrentUser().getLogin());
				}
			}
		} catch(Exception e) {
			throw new BusClassException(e);
		}	
	}

}
