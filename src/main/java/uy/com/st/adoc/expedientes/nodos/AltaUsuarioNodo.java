/*
 * Adds a user to a distribution node. executeClass reads the node, user, office and archive flag
 * from the current entity and clears those inputs. It rejects an empty node, an empty user or a
 * user already in the node's group, then calls darAltaUsrEnNodo. That method appends one row to
 * the history attributes of the node entity found for the current user's dependency, persists it,
 * and then adds the user to the node group, plus VIRTUAL_ARCHIVADOR when the archive flag is set.
 * darAltaUsrEnNodoExterno performs the same steps for a dependency named by the caller, using the
 * caller's class for every lookup.
 */
package uy.com.st.adoc.expedientes.nodos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.User;

import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.constantes.Labels;
import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.mensajes.MensajeDAO;

public class AltaUsuarioNodo extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		String nodo = getCurrentEntity().getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).getValueAsString();
		String usr = getCurrentEntity().getAttribute("ND_USR_USUARIO_STR").getValueAsString();
		String of = getCurrentEntity().getAttribute("ND_USR_OFICINA_CODE_STR").getValueAsString();
		
		// Only the exact lowercase text true counts; TRUE, Si or an empty value all give false.
		boolean archivador = getCurrentEntity().getAttribute("ND_USR_ARCHIVADOR_STR").getValueAsString().equals("true");
		
		// The inputs are cleared right after being read into locals and before any check, so the
		// checks below work on the saved copies.
		getCurrentEntity().getAttribute("ND_USR_USUARIO_STR").clear();
		getCurrentEntity().getAttribute("ND_USR_OFICINA_CODE_STR").clear();
		//por las dudas
		getCurrentEntity().getAttribute("ND_USR_OFICINA_STR").clear();
		getCurrentEntity().getAttribute("ND_USR_ARCHIVADOR_STR").clear();
		
		// Checks run node first, then user, then membership, and each failure throws its own
		// message code.
		if(!nodo.equals("")){
			if(!usr.equals("")){
				// Membership is judged from the user's current groups, not from the history rows
				// stored in the node entity.
				if(!existeUsrNodoDistribucion(this.getCurrentEntity(),nodo,usr)){
					darAltaUsrEnNodo(this.getCurrentEntity(), usr, nodo,of,archivador,this);
				}else{
				  throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_EXISTE_USUARIO_EN_NODO", this));
				}
			}else{
			  throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_USUARIO_NO_DEBE_ESTAR_VACIO", this));
			}
		}else{
			throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_NODO_NO_DEBE_ESTAR_VACIO", this));
		}
	}
	
	private void darAltaUsrEnNodo(Entity entityActual,String usr,String nodo, String of, boolean archivador, ApiaAbstractClass aac) throws BusClassException{
		try{
		
			
			// The dependency comes from the logged-in user's login, not from the chosen node, so
			// the history row lands on the current user's dependency entity.
			Group grp = new Util().getDependencia(this,this.getCurrentUser().getLogin());
			if (grp==null){
				// A missing dependency reports the same message code as an empty node.
				throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_NODO_NO_DEBE_ESTAR_VACIO", aac));
			}
			
			
			Entity entityND = new Util().getEntityND(this, grp.getName());
			int indice = 0;
			
			// All history attributes are parallel lists that share one index. The next free slot
			// is the current size of the user column: three stored rows at 0, 1 and 2 give indice
			// 3, and an absent or empty column gives 0.
			if(entityND.getAttribute("ND_HIS_USR_USUARIO_STR")!= null &&
					entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() != null &&
					!entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()){
				indice = entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
			}
			
			//Hacemos el alta.
			entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").setValue(nodo, indice);
			// The row stores the node group's description and the user's name as read now, beside
			// the raw node name and login.
			entityND.getAttribute("ND_HIS_USR_NODO_TITULO_STR").setValue(this.getGroup(nodo).getDescription(), indice);
			entityND.getAttribute("ND_HIS_USR_USUARIO_STR").setValue(usr, indice);
			entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").setValue(this.getUser(usr).getName(), indice);
			// The archive flag is stored as the words Si or No rather than as a boolean.
			if(archivador){
				entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue("Si", indice);	
			}else{
				entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue("No", indice);
			}
			// An empty office still writes an empty string at this index, so every parallel list
			// gains exactly one entry.
			if(of!=null && !of.isEmpty()){
				entityND.getAttribute("ND_HIS_USR_OFICINA_STR").setValue(this.getGroup(of).getDescription(), indice);
			}else{
				entityND.getAttribute("ND_HIS_USR_OFICINA_STR").setValue("", indice);
			}
			// Each row records when it was added and by whom.
			entityND.getAttribute("ND_HIS_USR_FECHA_DTM").setValue(new Date(), indice);
			entityND.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").setValue(getCurrentUser().getLogin(), indice);
			
			
			
			// The entity is persisted before group membership changes, so a failure while saving
			// leaves the user's groups untouched.
			entityND.persist(this.getCurrentUser().getLogin());
			
			User u = this.getUser(usr);
			u.addGroup(nodo); //se da de alta al usuario dentro del nodo.
			if(archivador){ //se da de alta el grupo para ser mostrado como archivador virtual
				u.addGroup("VIRTUAL_ARCHIVADOR");
			}
			
		}catch(Exception e){
			// Any failure, including the lookups above, reaches the caller as a BusClassException.
			throw new BusClassException(e);
		}
		
	}
	/*
	 * Da de alta al usuario en el nodo recibiendo la dependencia
	 * como parametro, usando la clase recibida para acceder al entorno.
	 */
	public void darAltaUsrEnNodoExterno(String dependencia, String usr,String nodo, String of, String area, boolean archivador, ApiaAbstractClass aac) throws BusClassException{
		try{
			// Here the dependency is a group named by the caller and looked up through aac, so
			// this method can run from any business class, not only for this instance's current
			// user.
			Group grp = aac.getGroup(dependencia);
			if (grp==null){
				throw new BusClassException((new MensajeDAO()).obtenerMensajePorCodigo("MSG_NODO_NO_DEBE_ESTAR_VACIO", aac));
			}
			
			
			Entity entityND = new Util().getEntityND(aac, grp.getName());
			int indice = 0;
			
			// The append rule is the same as in darAltaUsrEnNodo: the new row goes at the current
			// size of the user column.
			if(entityND.getAttribute("ND_HIS_USR_USUARIO_STR")!= null &&
					entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() != null &&
					!entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()){
				indice = entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
			}
			
			//Hacemos el alta.
			entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").setValue(nodo, indice);
			entityND.getAttribute("ND_HIS_USR_NODO_TITULO_STR").setValue(aac.getGroup(nodo).getDescription(), indice);
			entityND.getAttribute("ND_HIS_USR_USUARIO_STR").setValue(usr, indice);
			entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").setValue(aac.getUser(usr).getName(), indice);
			if(archivador){
				entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue("Si", indice);	
			}else{
				entityND.getAttribute("ND_HIS_USR_ARCHIVADOR_STR").setValue("No", indice);
			}
			if(of!=null && !of.isEmpty()){
				entityND.getAttribute("ND_HIS_USR_OFICINA_STR").setValue(aac.getGroup(of).getDescription(), indice);			
			}else{
				entityND.getAttribute("ND_HIS_USR_OFICINA_STR").setValue("", indice);
			}
			entityND.getAttribute("ND_HIS_USR_FECHA_DTM").setValue(new Date(), indice);
			// The creator and the persisting login are aac's current user, not this instance's.
			entityND.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").setValue(aac.getCurrentUser().getLogin(), indice);
							
			entityND.persist(aac.getCurrentUser().getLogin());
			
			User u = aac.getUser(usr);
			u.addGroup(nodo); //se da de alta al usuario dentro del nodo.
			if(archivador){ //se da de alta el grupo para ser mostrado como archivador virtual
				u.addGroup("VIRTUAL_ARCHIVADOR");
			}
			
		}catch(Exception e){
			throw new BusClassException(e);
		}
		
	}
	
	/**
	 * Walks every group of the user and returns true if any group name equals nodo exactly,
	 * case-sensitive. The loop does not stop at the first match, which does not change the result.
	 */
	private boolean existeUsrNodoDistribucion(Entity entityActual,String nodo, String usr)throws BusClassException{
		try{
			boolean existe = false;
			
			User u = this.getUser(usr);
			 Collection colGrp = u.getGroups();
			 Iterator it = colGrp.iterator();
			 while(it.hasNext()){
				 Group gpr = (Group)it.next();
				 if(gpr.getName().equals(nodo)){ 
					 existe=true;	 
				 }
			 }		
			 return existe;
		}catch(Exception ex){
			throw new BusClassException(ex);
		}
	}
	private void darAltaUsrEnNodoBKP(Entity entityActual,String usr,String nodo, String of) throws BusClassException{
		try{
		
			
			Group grp = new Util().getDependencia(this,this.getCurrentUser().getLogin());
			if (grp==null){
				throw new BusClassException("MSG_NODO_NO_DEBE_ESTAR_VACIO");
			}
			
			
			Entity entityND = new Util().getEntityND(this, grp.getName());
			int indice = 0;
			
			if(entityND.getAttribute("ND_HIS_USR_USUARIO_STR")!= null &&
					entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() != null &&
					!entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()){
				indice = entityND.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
			}
			
			//Hacemos el alta.
			entityND.getAttribute("ND_HIS_USR_NODO_NAME_STR").setValue(nodo, indice);
			entityND.getAttribute("ND_HIS_USR_NODO_TITULO_STR").setValue(this.getGroup(nodo).getDescription(), indice);
			entityND.getAttribute("ND_HIS_USR_USUARIO_STR").setValue(usr, indice);
			entityND.getAttribute("ND_HIS_USR_NOMBRE_USUARIO_STR").setValue(this.getUser(usr).getName(), indice);
			
			entityND.getAttribute("ND_HIS_USR_OFICINA_STR").setValue(this.getGroup(of).getDescription(), indice);
			entityND.getAttribute("ND_HIS_USR_FECHA_DTM").setValue(new Date(), indice);
			entityND.getAttribute("ND_HIS_USR_USUARIO_CREADOR_STR").setValue(getCurrentUser().getLogin(), indice);
			
			
			
			entityND.persist(this.getCurrentUser().getLogin());
			
		}catch(Exception e){
			throw new BusClassException(e);
		}
		
	}
	
	private boolean existeUsrNodoDistribucionBKP(Entity entityActual,String usr)throws BusClassException{
		try{
			boolean existe = false;
			
			int indice = 0;			
			if(entityActual.getAttribute("ND_HIS_USR_USUARIO_STR")!= null &&
					entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValues() != null &&
					!entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().isEmpty()){
				indice = entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValues().size();
			}
			String nodo = "";
			if (entityActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR)!= null && entityActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).getValue() != null){
				nodo = entityActual.getAttribute(Labels.ATT_ND_USU_NODO_MODIF_STR).getValue().toString();
			}
			for(int i = 0 ; i < indice ; i++ ){
				if(entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValue(i) !=null && nodo.equals(entityActual.getAttribute("ND_HIS_USR_NODO_NAME_STR").getValue(i)) && usr.trim().equalsIgnoreCase(entityActual.getAttribute("ND_HIS_USR_USUARIO_STR").getValue(i).toString().trim())){
					existe=true;
				}
			}
			return existe;
		}catch(Exception ex){
			throw new BusClassException(ex);
		}
	}
}
