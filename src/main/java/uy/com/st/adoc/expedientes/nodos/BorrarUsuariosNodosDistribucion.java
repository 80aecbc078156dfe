/*
 * Deletes one user-node row from the distribution grid and takes the user out of that node's
 * group. executeClass reads the user and node from the selected grid row of the current entity. It
 * then finds the current user's dependency group and that group's stored entity, calls
 * borrarUsuarioDeNodo, and persists the stored entity. borrarUsuarioDeNodo rebuilds the grids of
 * both entities without the matching rows, then calls removeUser on the node's group. If
 * removeUser fails, rollbackGrillaUsuNodos puts the original lists back into the current entity
 * and an exception is thrown.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * La clase BorrarUsuariosNodosDistribucion se utiliza para borrar el usuario y el nodo seleccionado de la grilla de nodos y usuarios
 */
public class BorrarUsuariosNodosDistribucion extends ApiaAbstractClass {

	/**
	 * Metodo que borra los datos de un usuario de la grilla de usuarios y nodos
	 * @throws BusClassException Corresponde a la clase BusClass que ejecuta
	 */
	
    protected void executeClass() throws BusClassException {
    	
    	try {
    		
    		Entity entityActual = this.getCurrentEntity();
    		// Position of the selected grid row; user and node are read from the current entity at
    		// this position, not from the stored entity.
    		int index = new Util().getIndiceGrilla(this);
    		Group grp = new Util().getDependencia(this,this.getCurrentUser().getLogin());
    		// With no dependency group or no stored entity, nothing is changed, saved or reported.
    		if(grp!=null){
    			//Cargar la entity de esa dependencia
    			Entity entityCargada = new Util().getEntityND(this,grp.getName());
    			if(entityCargada!=null){
    				String usuario = entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValueAsString(index);
    				String nodo = entityActual.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(index);
    				// Group named after the node value of the selected row; its member is removed
    				// only after both grids have been rebuilt.
    				Group g = this.getGroup(nodo);
    				
					this.borrarUsuarioDeNodo(entityActual, entityCargada, usuario, nodo, g);
					
					// Reached only when borrarUsuarioDeNodo returns normally; when removeUser
					// fails, the thrown exception skips this save and the success message.
					entityCargada.persist(this.getCurrentUser().getLogin());
					this.addMessage(new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_BORRADO_CORRECTAMENTE_1",this)+ usuario +new MensajeDAO().obtenerMensajePorCodigo("MSG_USUARIO_BORRADO_CORRECTAMENTE_2",this));
    			}//if(entityCargada!=null)
    		}//if(grp!=null)
            
    	}catch (Exception e) {
			
			// Every failure, including the exception built in borrarUsuarioDeNodo, is logged and
			// rethrown wrapped in a BusClassException.
			LogDocumentum.error(e.getMessage(),e);
			throw new BusClassException(e);
		}
        
    }

    /**
     * Método delegado que efectivamente borra el usuario de la grilla que se visualiza en pantalla.
     * @param entityActual
     * @param entityCargada
     * @param usuario
     * @param nodo
     * @param g
     * @throws BusClassException
     */
    @SuppressWarnings("unchecked")
	public void borrarUsuarioDeNodo(Entity entityActual,
			Entity entityCargada, String usuario, String nodo, Group g) throws BusClassException {
		
		// The eight column lists are read before the clears below so that rollbackGrillaUsuNodos
		// can put them back if the group removal fails.
		ArrayList<Object> usrNodoName = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValues();
		ArrayList<Object> usrNodoTitulo = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_NODO_TITULO_STR").getValues();
		ArrayList<Object> usrNodoUsuario = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValues();
		ArrayList<Object> usrNodoNameUsuario = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").getValues();
		ArrayList<Object> usrNodoArchivador = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").getValues();
		ArrayList<Object> usrNodoOficina = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_OFICINA_STR").getValues();
		ArrayList<Object> usrNodoFecha = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_FECHA_DTM").getValues();
		ArrayList<Object> usrNodoCreador = (ArrayList<Object>) entityActual.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").getValues();
		
				
				// Row count of the stored entity, taken from the user column; it stays 0 when that
				// attribute is null or empty, so the copy loops below do nothing.
				int indice = 0;
				if(entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR")!=null 
						&& entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() !=null 
						&& !entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()){
					indice = entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
				}
				
				
				//Primero limpio las grillas de esta entity
				entityActual.getAttribute("ND_HIS_USR_NODO_NAME_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_NODO_TITULO_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_OFICINA_STR").clear();
				entityActual.getAttribute("ND_HIS_USR_FECHA_DTM").clear();
				entityActual.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").clear();
				// These three attributes are cleared here but never refilled by this method, nor
				// restored by the rollback.
				entityActual.getAttribute("NODO_MODIFICADO_SI_NO").clear();
				entityActual.getAttribute("ND_HIS_CODIGO_NODO_STR").clear();
				entityActual.getAttribute("NODO_USU_MODIFICADO_SI_NO").clear();
				
				String attName="";
				int j=0;
				// Copies every stored row except those whose node and user both equal the selected
				// pair, packing the kept rows from position 0; j counts them. Example: stored rows
				// (A,u1),(A,u2),(B,u1) with selection (A,u1) keep (A,u2),(B,u1) at positions 0 and
				// 1, so j=2. Duplicate matches are all dropped.
				for (int i = 0; i < indice; i++) {
					// Comparison is made on the stored values, so a row matching only the node or
					// only the user is kept.
					if(!(entityCargada.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValueAsString(i).equals(nodo)
							&& entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").getValueAsString(i).equals(usuario))){
				    				
				    	attName = "ND_HIS_USR_NODO_NAME_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_NODO_TITULO_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_USUARIO_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_NOMBRE_USUARIO_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_ARCHIVADOR_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_OFICINA_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_FECHA_DTM";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	attName = "ND_HIS_USR_USUARIO_CREADOR_STR";
				    	entityActual.getAttribute(attName).setValue(entityCargada.getAttribute(attName).getValue(i),j);
				    	
				    	j++;
					}//if(!(entityCargada
					
				}//for
				
				// The stored entity is emptied and then refilled from the packed grid of the
				// current entity, so both end up holding the same j rows.
				entityCargada.getAttribute("ND_HIS_USR_NODO_NAME_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_NODO_TITULO_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_USUARIO_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_OFICINA_STR").clear();
				entityCargada.getAttribute("ND_HIS_USR_FECHA_DTM").clear();
				entityCargada.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").clear();
				entityCargada.getAttribute("NODO_MODIFICADO_SI_NO").clear();
				entityCargada.getAttribute("ND_HIS_CODIGO_NODO_STR").clear();
				entityCargada.getAttribute("NODO_USU_MODIFICADO_SI_NO").clear();
				
				// Copies back exactly the j kept rows. With 4 stored rows and one match,
				// positions 0 to 2 are written.
				for (int i = 0; i < j; i++) {
					attName =  "ND_HIS_USR_NODO_NAME_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_NODO_TITULO_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_USUARIO_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_NOMBRE_USUARIO_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_ARCHIVADOR_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_OFICINA_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_FECHA_DTM";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
					attName =  "ND_HIS_USR_USUARIO_CREADOR_STR";
					entityCargada.getAttribute(attName).setValue(entityActual.getAttribute(attName).getValue(i),i);
				
				}//for
				
				try {
			
					// Group removal runs last, after both grids have changed, so that a failure
					// here can still be undone on the current entity's grid.
					g.removeUser(usuario);

				} catch (BusClassException e) {
					
					// Seteo nuevamente los valores de las listas, para volver al estado inicial y poder capturar nuevamente el error.
					rollbackGrillaUsuNodos(entityActual, usrNodoName, usrNodoTitulo, usrNodoUsuario, usrNodoNameUsuario, usrNodoArchivador,usrNodoOficina, usrNodoFecha, usrNodoCreador);
					
					// The original cause is only logged; the caller receives a message naming the
					// user and saying the node holds files the user has acquired.
					LogDocumentum.error(e.getMessage(),e);
					throw new BusClassException("El usuario " + usuario + " no puede ser borrado del nodo dado que tiene expedientes adquiridos en este nodo.");
				}
	}
	
	/**
	 * Setea los valores de las listas en la grilla de usuario-nodos.
	 * @param entity
	 * @param usrNodoName
	 * @param usrNodoTitulo
	 * @param usrNodoUsuario
	 * @param usrNodoNameUsuario
	 * @param usrNodoArchivador
	 * @param usrNodoOficina
	 * @param usrNodoFecha
	 * @param usrNodoCreador
	 * @throws BusClassException 
	 */
	
	private void rollbackGrillaUsuNodos(Entity entity, ArrayList<Object> usrNodoName, ArrayList<Object> usrNodoTitulo, ArrayList<Object> usrNodoUsuario,
			ArrayList<Object> usrNodoNameUsuario, ArrayList<Object> usrNodoArchivador, ArrayList<Object> usrNodoOficina, ArrayList<Object> usrNodoFecha, ArrayList<Object> usrNodoCreador) throws BusClassException {
		
		// Sets each of the eight user-node columns of the given entity back to the lists read
		// before the clears; the three flag and code attributes are left as they are.
		entity.getAttribute("ND_HIS_USR_NODO_NAME_STR").setValues(usrNodoName);
		entity.getAttribute("ND_HIS_USR_NODO_TITULO_STR").setValues(usrNodoTitulo);
		entity.getAttribute("ND_HIS_USR_USUARIO_STR").setValues(usrNodoUsuario);
		entity.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").setValues(usrNodoNameUsuario);
		entity.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValues(usrNodoArchivador);
		entity.getAttribute("ND_HIS_USR_OFICINA_STR").setValues(usrNodoOficina);
		entity.getAttribute("ND_HIS_USR_FECHA_DTM").setValues(usrNodoFecha);
		entity.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").setValues(usrNodoCreador);
	}
	
}//BorrarUsuariosNodosDistribucion
