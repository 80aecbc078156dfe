/*
 * Lists offices, drawn from the system groups, together with the description of their area,
 * filtered by substrings of the group name and description. Both entry points sort the groups by
 * description and keep each group that fails Util.noPerteneceGrupoAEstructuraJerarquica and passes
 * the filters. Each kept group's area then comes from obtenerDescripcionAreaOficina.
 * executeClass() writes the pairs into the indexed nombreOficinaOut and areaOficinaOut parameters;
 * the two-argument executeClass returns them as rows of description, then area.
 */
package uy.com.st.adoc.titulares.defecto;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

public class BuscarOficinasSistema extends ApiaAbstractClass {
	
	protected void executeClass() throws BusClassException {
		// INPUT
        Parameter parametroIdOficinaIn = getParameter("idOficinaIn");
		Parameter parametroNombreOficinaIn = getParameter("nombreOficinaIn");
		// Empty means no filter; a non-blank value is used untrimmed.
		String valorFiltroIdOficina = "";
		String valorFiltroNombreOficina = "";
		if (parametroIdOficinaIn != null && !parametroIdOficinaIn.getValueAsString().trim().isEmpty()) {
			valorFiltroIdOficina = parametroIdOficinaIn.getValueAsString();
		}
		if (parametroNombreOficinaIn != null && !parametroNombreOficinaIn.getValueAsString().trim().isEmpty()) {
			valorFiltroNombreOficina = parametroNombreOficinaIn.getValueAsString();
		}        

        // OUTPUT
        Parameter parametroNombreOficinaOut = getParameter("nombreOficinaOut");
        Parameter parametroAreaOficinaOut = getParameter("areaOficinaOut");
        
		// Parallel lists: index i of both belongs to the same office.
		ArrayList<String> nombreOficinaOut = new ArrayList<String>();
		ArrayList<String> areaOficinaOut = new ArrayList<String>();

		Util oUtil = new Util();
    	
    	// The returned list itself is reordered by a bubble sort of size passes over adjacent
    	// pairs, comparing descriptions with String.compareTo, so uppercase sorts before lowercase
    	// ("Zona" before "area"); a pair involving a null group or null description is never
    	// swapped.
    	ArrayList<Group> group = (ArrayList<Group>) getGroups();
    	// Ordena los grupos por descripción
	    for (int z=0; z<group.size(); z++){
		    for (int x = 0; x < group.size()-1; x++){
		    	if (group.get(x) != null && group.get(x+1) != null &&
		    		group.get(x).getDescription() != null && group.get(x+1).getDescription() != null &&
		    		group.get(x).getDescription().compareTo(group.get(x+1).getDescription()) > 0) {
			            Group temp = group.get(x);
			            group.set(x, group.get(x+1));
			            group.set(x+1, temp);
		    	}
		    }
	    }        
        
        for (int j=0; j<group.size(); j++) {
        	// A group is kept only when the Util check returns false, its description is
        	// non-empty, and each non-empty filter is a case-sensitive substring, the id filter of
        	// getName and the name filter of getDescription; e.g. "Cen" keeps "Centro" but not
        	// "centro".
        	if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(this, group.get(j)) &&
        		group.get(j).getDescription() != null && !group.get(j).getDescription().equals("") &&
					(valorFiltroIdOficina.isEmpty() || group.get(j).getName().contains(valorFiltroIdOficina)) &&
					(valorFiltroNombreOficina.isEmpty() || group.get(j).getDescription().contains(valorFiltroNombreOficina))) {
        		nombreOficinaOut.add(group.get(j).getDescription());
        		// The area may be the empty string when no dependency or area is found.
        		areaOficinaOut.add(obtenerDescripcionAreaOficina(this, group.get(j)));
        	}
        }
        
        // Output index i pairs the office description with its area.
        for (int i=0; i<nombreOficinaOut.size(); i++) {
        	parametroNombreOficinaOut.setValue(nombreOficinaOut.get(i), i);
         	parametroAreaOficinaOut.setValue(areaOficinaOut.get(i), i);
        }

    }
	
	/**
	 * Busca Oficinas
	 * 
	 * @param aac.
	 * @param valoresFiltros
	 * @return arregloResultado.
	 */
	public ArrayList<ArrayList<Object>> executeClass(ApiaAbstractClass aac, ArrayList<String> valoresFiltros)
			throws BusClassException {
		ArrayList<ArrayList<Object>> arregloResultado = new ArrayList<ArrayList<Object>>();

		// Filters are office id, then office name; any other count returns an empty list.
		if (valoresFiltros != null && valoresFiltros.size() == 2) {
			String valorFiltroIdOficina = valoresFiltros.get(0);
			String valorFiltroNombreOficina = valoresFiltros.get(1);
    		ArrayList<String> nombreOficinaOut = new ArrayList<String>();
    		ArrayList<String> areaOficinaOut = new ArrayList<String>();

    		Util oUtil = new Util();
        	// Same sort and filtering as executeClass(), but on the groups and check of the given
        	// aac.
        	ArrayList<Group> group = (ArrayList<Group>) aac.getGroups();
        	// Ordena los grupos por descripción
		    for (int z=0; z<group.size(); z++){
			    for (int x = 0; x < group.size()-1; x++){
			    	if (group.get(x) != null && group.get(x+1) != null &&
			    		group.get(x).getDescription() != null && group.get(x+1).getDescription() != null &&
			    		group.get(x).getDescription().compareTo(group.get(x+1).getDescription()) > 0) {
				            Group temp = group.get(x);
				            group.set(x, group.get(x+1));
				            group.set(x+1, temp);
			    	}
			    }
		    }
		    
	        for (int j=0; j<group.size(); j++) {
	        	if (!oUtil.noPerteneceGrupoAEstructuraJerarquica(aac, group.get(j)) &&
	        		group.get(j).getDescription() != null && !group.get(j).getDescription().equals("") &&
						(valorFiltroIdOficina.isEmpty() || group.get(j).getName().contains(valorFiltroIdOficina)) &&
						(valorFiltroNombreOficina.isEmpty() || group.get(j).getDescription().contains(valorFiltroNombreOficina))) {
	        		nombreOficinaOut.add(group.get(j).getDescription());
	        		areaOficinaOut.add(obtenerDescripcionAreaOficina(aac, group.get(j)));
	        	}
	        }
			ArrayList<Object> iter = null;
			// Each row is the office description followed by its area description.
			for (int i=0; i<nombreOficinaOut.size(); i++) {
				iter = new ArrayList<Object>();
				iter.add(nombreOficinaOut.get(i));
				iter.add(areaOficinaOut.get(i));
				arregloResultado.add(iter);
			}
			return arregloResultado;
		} else {
			return arregloResultado;
		}
	}

	/**
	 * Obtiene la descripción del area de la oficina
	 * 
	 * @param aac
	 * @param grpOficina
	 * @return descripción del área, o vacío si no se encuentra
	 */
	public String obtenerDescripcionAreaOficina(ApiaAbstractClass aac, Group grpOficina) throws BusClassException {
		Util oUtil = new Util();
		// The dependency is found from the office group's name, and the area from both the
		// dependency and the office; if either lookup returns null the method returns "" rather
		// than null.
		Group grpDependencia = oUtil.getDependenciaByOficina(aac, grpOficina.getName());
		if (grpDependencia != null){
			Group grpArea = oUtil.getAreaByOficina(aac, grpDependencia, grpOficina);
			if (grpArea != null){
				return grpArea.getDescription();
			}
		} 
		return "";
	}
}
