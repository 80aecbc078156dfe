/*
 * Fills the "pool_name" filter with the current user's groups. It leaves out the user's personal
 * group, which is named like the login, and groups starting with the listed VIRTUAL_ prefixes. It
 * then appends one entry for the user's own login and name.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

/**
 * Query para cargar la oficina Origen para las pantallas
 *
 */
public class CargarOficinaOrigenConsulta extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		// Carga Flag para verificacion de usuario persona o grupo
		Collection colGrp = this.getCurrentUser().getGroups();
		Filter f = query.getFilter("pool_name");
		ArrayList col = new ArrayList();
		// Starts the filter from an empty option list before the groups are added.
		f.setPossibleValues(col);
		boolean flag=true;
		String oficina="";
		Group gpr = null;
		for (Iterator it = colGrp.iterator(); it.hasNext();) {
			gpr = (Group) it.next();
			// verifica si grupo es persona o grupo
			if(gpr.getName().equals(this.getCurrentUser().getLogin()))
				flag=false;
			// Excluye los grupos virtuales
			if(gpr.getName().startsWith("VIRTUAL_CONFIDENCIAL") ||
					gpr.getName().startsWith("VIRTUAL_ARCHIVADOR") ||
					gpr.getName().startsWith("VIRTUAL_ADMINISTRADORES_NODOS") ||
					gpr.getName().startsWith("VIRTUAL_INICIADORES_EXPEDEINTES") ||
					gpr.getName().startsWith("VIRTUAL_TODOS_USUARIOS")){
				// The match is by prefix, so any group whose name begins with one of these strings
				// is also left out.
				flag=false;
			}
			if(flag){
				if(oficina.equals(""))
					oficina=gpr.getName();
				f.addPossibleValues(new PossibleValue(gpr.getName(), gpr.getDescription()));
			}
			// Resets the flag so each group is judged on its own.
			flag=true;
		}
		// Added after the loop with no condition, so the list always ends with the user's own
		// login, even when no group was accepted.
		f.addPossibleValues(new PossibleValue(this.getCurrentUser().getLogin(), this.getCurrentUser().getName()));
		
	}

}
