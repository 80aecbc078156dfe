/*
 * Runs a named query taken from the given Apia class instance after setting its filters, and
 * returns the resulting rows; filter names and values are parallel lists matched by index.
 */
package st.generic.access.apiaAccess;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.QueryData;
import com.dogma.busClass.object.Row;

import java.util.ArrayList;
import java.util.Collection;

public class ApiaQueryDao {
    
    /*wrapper para ejecutar queries de apia aplicando filtros por nombre*/      
   
    public static Collection<Row> executeApiaQuery(ApiaAbstractClass aac, String qryName, ArrayList<String> filterNames, ArrayList<Object> filterValues) throws BusClassException {
        
        Query qry = aac.getQuery(qryName);
                 
        int i = 0;
            // The index advances for every name, including skipped empty ones, so values stay
            // aligned by position; filterValues must reach at least the index of the last
            // non-empty name.
            for(String s : filterNames){
                if(!s.isEmpty()){                
                    Filter filter = qry.getFilter(s);
                    filter.setValue(filterValues.get(i));               
                }
               i++;
            }
        
        qry.execute();
            
        QueryData qd = qry.getData();
            
        Collection<Row> result = qd.getRows();
                    
        return result;
                
    }
       
}
