/*
 * Lists the names of the available groups that contain VIRTUAL, except those containing
 * VIRTUAL_ND, VIRTUAL_GT or VIRTUAL_AD_HOC. When the Grupo filter is set, only names that contain
 * it, ignoring case, are listed, one name per row.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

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
		ArrayList<Group> gruposIni = (ArrayList<Group>) this.getGroups();
		// Existing rows are cleared first, so the result holds only the groups matched in this
		// run.
		dat.clear();
		for (Group g:gruposIni)
		{
			String s=g.getName();
			// These are substring tests, so "X_VIRTUAL_NDY" is excluded too. A null or empty
			// filter matches every name, and the filter "ven" matches "A_VIRTUAL_VENTAS".
			if (s.contains("VIRTUAL") && !s.contains("VIRTUAL_ND") && !s.contains("VIRTUAL_GT") && !s.contains("VIRTUAL_AD_HOC") && ((filVal == null || "".equals(filVal) || s.toLowerCase().contains(filVal.toLowerCase()))))
			{
				ArrayList<String> gruposFin = new ArrayList<String>();
				gruposFin.add(s);
				dat.addRow(gruposFin);
			}
		}
	}
}
