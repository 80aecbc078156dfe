/*
 * Reads the case number filter as a string, when the query has one, and writes that string back
 * into the same filter; a query without that filter is left untouched.
 */
package uy.com.st.adoc.expedientes.consultas.bandejaentrada;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

public class FormatNroExpedienteBE extends QueryAbstractClass {

	protected void executeQuery(Query query) throws BusClassException {

		if(query.getFilter("ENT_INST_ATT_VALUE_1") != null) {
			String nroExpediente = query.getFilter("ENT_INST_ATT_VALUE_1").getValueAsString();

            query.getFilter("ENT_INST_ATT_VALUE_1").setValue(nroExpediente);
		}
	}
}
