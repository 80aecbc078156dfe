/*
 * Stores the tab chosen through the "valor" parameter in the process attribute TAB_A_MOSTRAR and
 * sets the MC_PUSH flag next to it.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class RaMostrarTabs extends ApiaAbstractClass {

    protected void executeClass() throws BusClassException {
    	
        // The match is exact and case-sensitive; a value outside the eight listed names leaves
        // both attributes unchanged.
        String showTab = getParameter("valor").getValueAsString(); 
       
        // The checks are separate ifs, but the names all differ, so at most one branch runs per
        // call.
        if (showTab.equals("actuar")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("actuar");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("elem_fis")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("elem_fis");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("acc_rest")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("acc_rest");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("hist")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("hist");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("acordonados")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("acordonados");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("relacionados")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("relacionados");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        if (showTab.equals("incorp")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("incorp");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("FALSE");
        }
        // modf_cara is the only tab that sets MC_PUSH to "TRUE"; every other listed tab sets
        // "FALSE".
        if (showTab.equals("modf_cara")){
        	getCurrentProcess().getAttribute("TAB_A_MOSTRAR").setValueLargeStr("modf_cara");
        	getCurrentProcess().getAttribute("MC_PUSH").setValueLargeStr("TRUE");
        }
        
    }
}
