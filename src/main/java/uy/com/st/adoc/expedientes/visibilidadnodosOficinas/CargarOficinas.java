/*
 * Fills the query result with one row per group whose name is numeric or contains "VIRTUAL_ND".
 * Each row holds the group name and then its description, and the OFICINA filter value, when
 * present, keeps only the group with that name, ignoring case.
 */
package uy.com.st.adoc.expedientes.visibilidadnodosOficinas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Clase que implementa la busClass para cargar los datos de oficinas a partir
 * de los grupos existentes.
 */
public class CargarOficinas extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query qry) throws BusClassException {

		QueryData dat = qry.getData();
		Filter filter = qry.getFilter("OFICINA");

		String filVal = filter.getValueAsString();

		@SuppressWarnings("unchecked")
		ArrayList<Group> gruposIni = (ArrayList) getGroups();
		// Clears the rows already held in the query data before they are rebuilt.
		dat.clear();

		for (Group g : gruposIni) {
			String s = g.getName();
			// A new list is made per group, so each row added is its own list.
			ArrayList<String> gruposFin = new ArrayList<String>();

			if ((Util.isNumeric(s) || s.contains("VIRTUAL_ND"))) {

				// A null or empty filter lists every qualifying group.
				if (filVal == null || filVal.equalsIgnoreCase("")) {
					gruposFin.add(s);
					gruposFin.add(g.getDescription());
					dat.addRow(gruposFin);

				} else {
					if (filVal.equalsIgnoreCase(s)) {
						gruposFin.add(s);
						gruposFin.add(g.getDescription());
						dat.addRow(gruposFin);
					}

				}

			}
		}
	}

}
