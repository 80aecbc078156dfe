/*
 * Checks the global query's subject and file-type filters before the query runs: each one that has
 * a value gets its filter type changed, and the search is refused when both are empty.
 */
package uy.com.st.adoc.expedientes.consultas.desgloseConsultaGlobal.tipoExpediente;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

/**
 * Ajusta los filtros para que puedan hacerse búsquedas por asunto y por
 * tipo de expediente en la consulta global
 */
public class AjustarFiltroConsultaExpPorTipoExpYAsunto extends QueryAbstractClass {
    

    protected void executeQuery(Query query) throws BusClassException {
    	
    	// Records whether at least one of the two filters was filled in.
    	boolean entro= false;
    	
    	Filter filtroTipoExpediente = query.getFilter("att_value_num_1");
    	
    	if (!filtroTipoExpediente.getValueAsString().equals("")){	    	
	    	filtroTipoExpediente.setFilterType(1);
	    	entro = true;
    	}
    	
    	Filter filtroAsunto = query.getFilter("att_value_2");
    	
    	
    	if (!filtroAsunto.getValueAsString().equals("")) {
    		filtroAsunto.setFilterType(2);
    		entro = true;
    	}
    	
    	
    	// With neither filter filled, the query stops here with a message asking the user to
    	// refine the search.
    	if (!entro)
    		throw new BusClassException("Debe ingresar al menos un texto de filtro por asunto o seleccionar un tipo de expediente. Por favor refine la búsqueda." );
    }

}
