/*
 * Checks the query's two office filters before it runs. Each filter with a non-empty value gets
 * filter type 1, and if both are empty the query is rejected with a BusClassException.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.oficina;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

public class AjustarFiltroConsultaExpPorOficina extends QueryAbstractClass{

	
	@Override
	protected void executeQuery(Query query) throws BusClassException {
		boolean entro = false;
		
		Filter fOA = query.getFilter("att_value_8");
		if(fOA.getValueAsString().equals(""))
		{

		}
		else
		{
			fOA.setFilterType(1);
			entro = true;
		}	
		Filter fNE = query.getFilter("att_value_num_2");
		if(fNE.getValueAsString().equals(""))
		{

		}
		else
		{
			fNE.setFilterType(1);
			entro = true;
		}
		
		// entro is true once at least one filter had a value; an empty string counts as not
		// entered.
		if(!entro)
		{
			throw new BusClassException("Debe ingresar al menos oficina creadora u la oficina actual.");			
		}	
		
	}
}
