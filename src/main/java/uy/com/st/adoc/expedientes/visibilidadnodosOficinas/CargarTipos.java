package uy.com.st.adoc.expedientes.visibilidadnodosOficinas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;

/**
 * Clase que implementa la busClass para cargar los tipos posibles (oficinas o
 * nodos).
 */
public class CargarTipos extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		// Two fixed options are offered for the type attribute, one for offices and one for nodes.
		getCurrentEntity().getAttribute("ALTA_OFI_ND_TIPO").addPossibleValues(new PossibleValue("Oficinas", "OFICINAS"));
		getCurrentEntity().getAttribute("ALTA_OFI_ND_TIPO").addPossibleValues(new PossibleValue("Nodos", "NODOS"));
	}
}
