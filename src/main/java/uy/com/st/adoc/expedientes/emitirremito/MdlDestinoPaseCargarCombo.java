/*
 * Supplies the fixed options of the query filter "tipodestino": four destination types, each using
 * the same text as both value and label.
 */
package uy.com.st.adoc.expedientes.emitirremito;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

public class MdlDestinoPaseCargarCombo extends QueryAbstractClass {

	protected void executeQuery(Query query) throws BusClassException {

		Filter f = query.getFilter("tipodestino");
		f.addPossibleValues("Grupo de trabajo", "Grupo de trabajo");
		f.addPossibleValues("Nodo", "Nodo");
		f.addPossibleValues("Oficina", "Oficina");
		f.addPossibleValues("Organismo externo", "Organismo externo");
	}

}
