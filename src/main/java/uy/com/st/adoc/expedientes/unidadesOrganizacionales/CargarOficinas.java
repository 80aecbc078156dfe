/*
 * Query source listing offices as name/description rows, taken from the groups visible to the
 * class.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class CargarOficinas extends QueryAbstractClass {
	
	@Override	
	protected void executeQuery(Query qry) throws BusClassException {
		
		QueryData dat = qry.getData();
		
		Util util = new Util();

		Filter filter = qry.getFilter("Oficina");
		String filVal = filter.getValueAsString();

		@SuppressWarnings("unchecked")
		ArrayList<Group> ofisIni = (ArrayList<Group>)this.getGroups();
		// Rows are cleared before filling, so each run starts from an empty result.
		dat.clear();
		ArrayList<String> ofisFin;
		for(Group g: ofisIni) {
			String s = g.getName();
			String t = g.getDescription();
			
			// A non-empty filter keeps only groups whose name contains it, ignoring case.
			if (filVal != null && !"".equals(filVal) && !s.toLowerCase().contains(filVal.toLowerCase()))
				continue;
			
			// Groups that Util judges outside the hierarchical structure are skipped, so only
			// offices appear.
			if (util.noPerteneceGrupoAEstructuraJerarquica(this, g))
				continue;
			
			ofisFin = new ArrayList<String>();
			ofisFin.add(s);
			ofisFin.add(t);
			dat.addRow(ofisFin);
		}    
	}
}
