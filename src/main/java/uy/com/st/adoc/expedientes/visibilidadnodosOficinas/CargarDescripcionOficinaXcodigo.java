package uy.com.st.adoc.expedientes.visibilidadnodosOficinas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Group;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Clase que implementa la busClass para cargar la descripción de una oficina
 * según su código, a partir de los grupos existentes.
 */
public class CargarDescripcionOficinaXcodigo extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		String filVal = getParameter("CodOficina").getValueAsString();

		@SuppressWarnings("unchecked")
		ArrayList<Group> gruposIni = (ArrayList) getGroups();

		for (Group g : gruposIni) {
			String s = g.getName();

			// Only groups named by a number or containing "VIRTUAL_ND" count as offices or nodes.
			// With several matches the last one wins, and with none the attribute is left
			// unchanged.
			if ((Util.isNumeric(s) || s.contains("VIRTUAL_ND"))) {
				if (filVal.equalsIgnoreCase(s)) {
					getCurrentEntity().getAttribute("ALTA_OFICINA_NOMBRE").setValue(g.getDescription()); 
				}
			}
		}

	}

}
