/*
 * Fills a query grid with one single-column row per profile name. It skips "administradores" in
 * any letter case, and when the "Perfil" filter has text it keeps only names that contain it,
 * ignoring case.
 */
package uy.com.st.adoc.expedientes.adminusuarios;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;

import java.util.ArrayList;

public class CargarPerfiles extends QueryAbstractClass {

	protected void executeQuery(Query qry) throws BusClassException {
		
		QueryData dat = qry.getData();
		Filter filter = qry.getFilter("Perfil");
		String filVal = filter.getValueAsString();
		
		// Obtengo todos los perfiles y borro la información anterior
		ArrayList<Profile> perfiles = (ArrayList<Profile>) super.getProfiles();
		// The grid is cleared first so rows from an earlier run do not remain.
		dat.clear();
		
		for (Profile p : perfiles){
			String s = p.getName();
			// Dentro del List no mostrar el perfil Administrador.
			if ("administradores".equalsIgnoreCase(s)){
				continue;
			}
			
			// For example, the filter "RET" keeps "Secretaria" because "secretaria" contains
			// "ret".
			if (filVal == null || "".equals(filVal) || s.toLowerCase().contains(filVal.toLowerCase())) {
				ArrayList<String> perfilesString = new ArrayList<String>();
				perfilesString.add(s); 
				dat.addRow(perfilesString);
			}
		}
	}
}
