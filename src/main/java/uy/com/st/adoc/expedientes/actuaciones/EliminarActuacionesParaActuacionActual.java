/*
 * When the current action is marked confidential with value "1", removes from the confidentiality
 * grid GRD_CONF_ACT_2 every row whose date in EXP_TOTAL_CONF_FECHA_STR is "Actual" or empty, by
 * taking that index out of each child field's attribute.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;

public class EliminarActuacionesParaActuacionActual extends ApiaAbstractClass {
    @Override
    protected void executeClass() throws BusClassException { 
        LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----"
        );
        LogDocumentum.debug("(usr_login= "+this.getCurrentUser().getLogin()+")"); 
        
        String confAct=this.getCurrentEntity().getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
        if (confAct.equals("1")) {			
            // se eliminan de la grilla de confidencialidad las filas cuya fecha es "Actual" o vacia
            
            ArrayList<Object> aLFechas = null; 
            aLFechas = (ArrayList) this.getCurrentEntity().getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValues(); 
            
            Form frm = this.getCurrentEntity().getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
            Field grid = frm.getField("GRD_CONF_ACT_2");

            Collection childs = grid.getChildren();
            if (aLFechas != null && aLFechas.size() > 0) {
                // Walks from the last index to the first, so removing row i does not shift the
                // indices of rows still to be visited.
                for (int i = (aLFechas.size()-1); i>=  0; i--) {
                    // Null dates are left alone; only the exact texts "Actual" and "" mark a row
                    // for removal.
                    if (aLFechas.get(i)!=null && (aLFechas.get(i).equals("Actual") || aLFechas.get(i).equals(""))) {
                        Iterator it = childs.iterator();
                        while (it.hasNext()) {
                            Field fld = (Field) it.next();

                            // Grid children with no bound attribute have nothing to remove and are
                            // skipped.
                            if (fld.getAttribute()!=null) {
                                fld.getAttribute().removeValue(i);
                            }
                        }
                    }

                }
            }  

        } 
        LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  "+this.getClass().getName() +" <-----"
        );
    }
}
