/*
 * Requires at least one of the two date filters, creation or last transfer, to hold a value. Each
 * filled one is switched to filter type 1; if both are empty the query is refused.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.fecha;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

public class AjustarFiltroConsultaExpPorFecha extends QueryAbstractClass{

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		
		// Set when either date is filled; it stays false only when both are empty.
		boolean entro = false;
		
		Filter fOA = query.getFilter("att_value_dte_1");
		if(!fOA.getValueAsString().equals("")){
			fOA.setFilterType(1);
			entro = true;
		}
		
		Filter fNE= query.getFilter("att_value_dte_2");
		if(!fNE.getValueAsString().equals("")){
			fNE.setFilterType(1);
			entro = true;
		}
		
		if(!entro)
			throw new BusClassException("Debe ingresar al menos fecha de creación o fecha de último pase.");
	}

}
