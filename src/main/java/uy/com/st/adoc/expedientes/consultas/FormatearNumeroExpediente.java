package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

/*****************
 *
 * Nombre:	FormatearNumeroExpediente
 * 
 * Descripción:	Formatea el número de expediente del filtro NRO_EXP con el formato correcto.
 *
 *****************/

public class FormatearNumeroExpediente extends QueryAbstractClass {
	
	@Override
	protected void executeQuery(Query q) throws BusClassException {		
		
		String nombCampoNroExp = "NRO_EXP";
		
		String nroExpediente = q.getFilter(nombCampoNroExp).getValueAsString();
		
		nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);
		
		// Replacing the filter value makes the query search with the formatted number.
		q.getFilter(nombCampoNroExp).setValue(nroExpediente);
		
	}
}
