/*
 * Preloads two filters with the current user's own area and office. Each filter is reduced to a
 * single option, which is also selected. A filter keeps an empty option list when the lookup finds
 * nothing.
 */
package uy.com.st.adoc.expedientes.consultas.expenof;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarAreasConsulta extends QueryAbstractClass
{
	protected void executeQuery(Query query) throws BusClassException 
	{
		Filter f = query.getFilter("AREA_ACTUAL");
	    f.setPossibleValues(new ArrayList<PossibleValue>());
	      	  
	    // The area is found through the user's dependency group. When either lookup returns null,
	    // the area filter is left with no options.
	    Group grpDep = new Util().getDependencia(this,getCurrentUser().getLogin());
	    if(grpDep != null){
			Group grpAreaNodo = new Util().getAreaNodo(this, grpDep);
			if(grpAreaNodo != null){
			    // The group description serves as both the value and the label here. The office
			    // filter below uses the group name as its value instead.
			    f.addPossibleValues(new PossibleValue(grpAreaNodo.getDescription(), grpAreaNodo.getDescription()));
			    f.setValue(grpAreaNodo.getDescription());
			}
	    }
	    
	    Filter filterOficina = query.getFilter("ATT_VALUE_8");
		filterOficina.setPossibleValues(new ArrayList<PossibleValue>());
		Group grp = new Util().getOficinaDelUsuario(this, getCurrentUser().getLogin());
		if(grp != null)
		{
			filterOficina.addPossibleValues(new PossibleValue(grp.getName(), grp.getDescription()));
			filterOficina.setValue(grp.getName());
		}				
	}
	
}
