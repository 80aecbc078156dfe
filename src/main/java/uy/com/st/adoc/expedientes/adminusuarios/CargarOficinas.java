package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Query class that fills the office grid with the name and description of each group.
 */
public class CargarOficinas extends QueryAbstractClass {

	@SuppressWarnings("unchecked")
	protected void executeQuery(Query qry) throws BusClassException {

		QueryData dat = qry.getData();
		Util util = new Util();

		Filter filter = qry.getFilter("Oficina");
		// A null or empty filter lists every group. Otherwise a group matches when its name
		// contains the filter text, ignoring case.
		String filVal = filter.getValueAsString();

		// Obtengo todos los grupos y borro la información anterior
		ArrayList<Group> ofisIni = (ArrayList<Group>) super.getGroups();

		// Clearing first makes each run rebuild the grid instead of appending to earlier rows.
		dat.clear();

		// Carga el nombre y la descripción de las oficinas/grupos en la grilla
		// N. Oficina, Descripción
		for (Group g : ofisIni) {
			String s = g.getName();
			String t = g.getDescription();
			
			if (filVal == null || "".equals(filVal) || s.toLowerCase().contains(filVal.toLowerCase())) {
				//Evitar incluir en listado aquellas oficinas que no pertenecen a la estructura jerárquica
				if (util.noPerteneceGrupoAEstructuraJerarquica(this, g))
					continue;
				
				// Column order is fixed: name first, then description.
				ArrayList<String> ofisFin = new ArrayList<String>();
				ofisFin.add(s); // Número
				ofisFin.add(t); // Descripción
				dat.addRow(ofisFin);
			}
		}
	}
}
