package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Row;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

/** Realiza el filtrado de usuarios dependiendo de las oficinas a cargo que tenga el usuario que ejecute
 * la acción.
 *
 */
public class FiltrarUsuarios extends QueryAbstractClass {

	@SuppressWarnings("unchecked")
	/**Realiza el filtrado de usuarios teniendo en cuenta las oficinas a cargo de quién ejecute la acción.
	 */
	protected void executeQuery(Query qry) throws BusClassException {
		  ArrayList<Row> qryData = (ArrayList<Row>)qry.getData().getRows();
		  User usuario = super.getCurrentUser();	
		  OrganigramaDao oDao = new OrganigramaDao();
		  
		  // Visible offices are those returned as dependents of each office the current user
		  // holds. Duplicates across parents do not affect the membership test below.
		  ArrayList<Group> madres = oDao.obtenerOficinasDelUsuario(this, usuario, super.getCurrentEnvironmentId());
		  
		  ArrayList<Group> oficinas = new ArrayList<Group>();
		  for(Group madre : madres){
			  ArrayList<Group> dependientes = oDao.obtenerOficinasDependientes(this, madre, super.getCurrentEnvironmentId());
			  for (Group hija : dependientes){
				  oficinas.add(hija);
			  }
		  }
		  
		  ArrayList<User> usuarios = oDao.obtenerUsuariosDeOficina(this, oficinas, super.getCurrentEnvironmentId());
		  
		  ArrayList<Row> aux = new ArrayList<Row>();
		  
		  int i=0;
		  for (Row r : qryData){
			  // Column 4 of each row holds the login used to look up the user.
			  User u = super.getUser(r.getValueAsString(4));
			  if(this.contieneUsuario(usuarios, u)){
				 // Rows are taken by position i, which stays aligned with qryData because it
				 // advances once per row.
				 aux.add(qry.getData().getRow(i)); 
			  }
			  i++;
		  }
		  // Kept rows are collected before clear() and re-added in their original order.
		  qry.getData().clear();
		  for(int j=0;j<aux.size();j++)
			  qry.getData().addRow(aux.get(j).getValues());

	}
	
	/**Identifica la existencia de un usuario en un arreglo de usuarios.
	 * @param usuarios Arreglo de usuarios.
	 * @param usu Usuario a buscar en el arreglo.
	 * @return true si el usuario existe en el arreglo o false en caso contrario.
	 */
	public boolean contieneUsuario(ArrayList<User> usuarios,User usu){
		boolean resultado = false;		
		// Matching is by login string, not by object identity. A null user or null login throws
		// NullPointerException.
		for (User u : usuarios){
			if( u.getLogin().equals(usu.getLogin()) ){
				resultado = true;
				break;
			}	
		}
		return resultado;
	}
}
