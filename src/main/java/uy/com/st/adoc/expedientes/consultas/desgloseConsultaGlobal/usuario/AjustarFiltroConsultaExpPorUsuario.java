/*
 * Checks the two user filters of the query and raises an error when neither the creator nor the
 * current-user filter has a value. Each filter with a value gets filter type 1.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.usuario;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

public class AjustarFiltroConsultaExpPorUsuario extends QueryAbstractClass
{	
	protected void executeQuery(Query query) throws BusClassException {
		
		boolean entro = false;
		Filter filterUsuarioActual = query.getFilter("att_value_7");
		if(!filterUsuarioActual.getValueAsString().equals(""))
		{
			filterUsuarioActual.setFilterType(1);
			entro = true;
		}
		
		Filter filterUsuarioCreador = query.getFilter("bus_ent_inst_create_user");
		if(!filterUsuarioCreador.getValueAsString().equals(""))
		{
			filterUsuarioCreador.setFilterType(1);
			entro = true;
		}
		
		// This flag is set only when at least one of the two filter values is non-empty, so a
		// query with both left blank is rejected before it runs.
		if(!entro){
			throw new BusClassException("Debe ingresar al menos usuario creador o usuario actual.");
		}
	}
}
