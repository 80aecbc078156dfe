/*
 * Query source that lists the names of the groups visible to the class, one per row. It keeps only
 * names containing VIRTUAL and none of VIRTUAL_ND, VIRTUAL_GT or VIRTUAL_AD_HOC.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

public class CargarGrupos extends QueryAbstractClass {
	
	@Override	
	protected void executeQuery(Query qry) throws BusClassException {
		QueryData dat = qry.getData();
		
		Filter filter = qry.getFilter("Grupo");
		String filVal = filter.getValueAsString();

		@SuppressWarnings("unchecked")
		ArrayList<Group> gruposIni = (ArrayList<Group>)this.getGroups();
		dat.clear();
		ArrayList<String> gruposFin;
		for(Group g: gruposIni) {
			String s = g.getName();
			
			if (s.contains("VIRTUAL")
				&& !s.contains("VIRTUAL_ND")
				&& !s.contains("VIRTUAL_GT")
				&& !s.contains("VIRTUAL_AD_HOC")) {
				// A null or empty filter accepts every such group. Otherwise the match is a
				// case-insensitive substring test, so filter "ofi" keeps a group named
				// VIRTUAL_OFICINA.
				if (filVal == null || "".equals(filVal) || s.toLowerCase().contains(filVal.toLowerCase())) {
					
					gruposFin = new ArrayList<String>();
					gruposFin.add(s);
					dat.addRow(gruposFin);
				}
			}
		}    		
	}
}
