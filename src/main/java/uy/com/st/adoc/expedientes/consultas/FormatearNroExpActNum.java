package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import uy.com.st.adoc.expedientes.util.Functions;

/*****************
 *
 * Nombre:	FormatearNroExpActNum
 *
 * Descripción:	Formatea el número de expediente del filtro de la consulta y guarda la actuación en una variable de usuario.
 *
 *****************/

public class FormatearNroExpActNum extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query q) throws BusClassException {
		
		
		String nroExpediente = q.getFilter("ATT_VALUE_2").getValueAsString();

		nroExpediente = new Functions().formatNroExpediente(this, nroExpediente);
		
		// The formatted number is written back into the filter, so the query searches with it
		// instead of the typed value.
		q.getFilter("ATT_VALUE_2").setValue(nroExpediente);

		setUserVariable("ACTUACION",q.getFilter("ACTUACION").getValue());
		// Clearing must follow the copy on the line above, or the user variable would receive
		// null.
		q.getFilter("ACTUACION").setValue(null);
		
		
	}

}
