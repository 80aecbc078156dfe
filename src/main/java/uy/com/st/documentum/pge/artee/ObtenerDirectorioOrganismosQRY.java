/*
 * Query class whose executeQuery reads the query data and the value and type of the filter named
 * FILTER_1, then discards all three without setting anything.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;

public class ObtenerDirectorioOrganismosQRY extends QueryAbstractClass {

    protected void executeQuery(Query query) throws BusClassException {
        query.getData();
        Filter filter1 = query.getFilter("FILTER_1");
        
        filter1.getValueAsString();
        filter1.getType();
    }      
}
