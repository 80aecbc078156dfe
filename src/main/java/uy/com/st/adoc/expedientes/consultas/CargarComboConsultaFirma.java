/*
 * Adds the option ENT_EXP, labelled EXPEDIENTE, to the PREFIJO filter on every run, without
 * clearing options added earlier.
 */
package uy.com.st.adoc.expedientes.consultas;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.PossibleValue;
import com.dogma.busClass.object.Query;

public class CargarComboConsultaFirma extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Filter f = query.getFilter("PREFIJO");        
		f.addPossibleValues(new PossibleValue("ENT_EXP", "EXPEDIENTE"));

	}

}
