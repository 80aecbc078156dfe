/*
 * Fills the choice lists of two query filters before the query runs. The node filter gets one
 * entry for each group of the current user whose name starts with "VIRTUAL_ND_", with the group
 * name as value and its description as label. The year filter gets a blank entry, then each year
 * from the current one down to 1981, then "0000".
 */
package uy.com.st.adoc.expedientes.consultas.desarchivo;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.Iterator;

public class CargarNodosDestribucionConsulta extends QueryAbstractClass{

	/*
	 *  Ejecuta la consulta que carga los grupos que se encuentran en la distribución
	 * */
	protected void executeQuery(Query query) throws BusClassException {
		
		Collection colGrp = this.getCurrentUser().getGroups();

		//Filtro = nombre del grupo que se encuentra dentro de la distribución
		Filter fNodo = query.getFilter("nodo_archivador_name");
		
		ArrayList arr = new ArrayList();
		fNodo.setPossibleValues(arr);
		
		Iterator it = colGrp.iterator();
		while(it.hasNext())
		{
			Group gpr = (Group) it.next();
			if(gpr.getName().startsWith("VIRTUAL_ND_"))
				fNodo.addPossibleValues(new PossibleValue(gpr.getName(), gpr.getDescription()));
		}
		
		Filter fAnio = query.getFilter("ANIO");
		fAnio.setPossibleValues(new ArrayList());
		fAnio.addPossibleValues(new PossibleValue("", ""));
		
		Date fecha = new Date();
	    SimpleDateFormat formato = new SimpleDateFormat("yyyy");
	    String anio = formato.format(fecha);
	    
	    int desde = 1980;
	    int hasta = Integer.parseInt(anio);
	    
	    // The loop stops before desde, so years run newest first and 1980 itself is never offered.
	    for(int i = hasta; i > desde; i--)
	    {
	    	fAnio.addPossibleValues(new PossibleValue(i + "",i + ""));
	    }
	    fAnio.addPossibleValues(new PossibleValue("0000","0000"));
	
	}

}
