package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

public class FormatNroExpConsExternas extends QueryAbstractClass {

	/**
	 * Rewrites the expediente number in the filter with the formatted value, so the query runs
	 * with it. The filter name depends on which query is running.
	 */
	protected void executeQuery(Query query) throws BusClassException {
		
		String nroExpediente = null;
		String nomFiltro = null;
		
		//Determinar si estoy en la denuncia o la consulta
		if (query.getName().equalsIgnoreCase("CONSULTA_DENUNCIAS_EXTERNAS"))
			nomFiltro = "ATT_VALUE_9";
		else 
			nomFiltro = "ATT_VALUE_8";
		
		// Getteo el nro de expediente del filtro de la query
		nroExpediente = query.getFilter(nomFiltro).getValueAsString();

		nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);
		
		// Seteo el nro de expediente en el filtro de la query
		query.getFilter(nomFiltro).setValue(nroExpediente);
	}
}
