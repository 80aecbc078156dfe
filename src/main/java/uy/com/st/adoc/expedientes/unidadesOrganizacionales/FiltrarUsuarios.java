package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Row;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.dao.OrganigramaDao;

/* FiltrarUsuarios
 * Filtra los usuarios por Unidades Organizacionales
 */

public class FiltrarUsuarios extends QueryAbstractClass
{
	/**
	 * Keeps only rows whose column 0 login belongs to a user of the offices that depend on the
	 * current user's units. Kept rows stay in their original order.
	 */
	protected void executeQuery(Query qry) throws BusClassException
	{
		// obtengo los objetos a utilizar
		ArrayList<Row> qryData =(ArrayList<Row>)qry.getData().getRows();
		User usuario = this.getCurrentUser();		
		OrganigramaDao oDao = new OrganigramaDao();
		
		// obtengo los nodos madres del usuario
		ArrayList<Group> madres = oDao.obtenerUOsDelUsuario(this, usuario, this.getCurrentEnvironmentId());
		
		// obtengo las oficinas dependientes de las madres
		ArrayList<Group> oficinas = new ArrayList<Group>();
		for (Group madre : madres)
		{
			ArrayList<Group> dependientes = oDao.obtenerOficinasDependientes(this, madre, this.getCurrentEnvironmentId());
			
			for(Group hija : dependientes)
				oficinas.add(hija);
		}
		
		// obtengo los usuarios de oficinas
		ArrayList<User> usuarios = oDao.obtenerUsuariosDeOficina(this, oficinas, this.getCurrentEnvironmentId());
	
		// creo un aux de las rows que deberia mostrar por pantalla (estan filtrados los usuarios que poseen unidades organizacionales)
		ArrayList<Row> aux = new ArrayList<Row>();
		
		// busco si se debe mostrar el usuario
		int i = 0;
		for(Row r : qryData)
		{
			// Column 0 of each row must hold a login.
			User u = this.getUser(r.getValueAsString(0));
			
			if(contieneUsuario(usuarios, u))
				aux.add(qry.getData().getRow(i));
			
			i++;
		}

		// cargo el resultado al query
		qry.getData().clear();
		// The data is cleared and refilled with the values of the kept rows.
		for(int j=0; j < aux.size(); j++)
			qry.getData().addRow(aux.get(j).getValues());
		
	}
		
	// determina si el usuario esta en la lista de usuarios (por login)
	public boolean contieneUsuario(ArrayList<User> usuarios, User usu)
	{
		// Users are compared by login with a linear scan, so usu must not be null.
		boolean resultado = false;
		
		for (User u : usuarios)
		{
			if(u.getLogin().equals(usu.getLogin()))
			{
				resultado = true;
				break;
			}
				
		}
		return resultado;
	}
}
