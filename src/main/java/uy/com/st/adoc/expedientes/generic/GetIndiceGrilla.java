/*
 * Stores the index returned by Util.getIndiceGrilla in INDICE_HISTORIA as a string. When the first
 * parameter is "VER_PDF" and FLAG_HISTORIA exists, it also copies the EXP_HIS_ARCHIVO_NOMBRE_STR
 * value at that same index into FLAG_HISTORIA.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.util.Util;

public class GetIndiceGrilla extends ApiaAbstractClass {
    
    protected void executeClass() throws BusClassException {
        int index = new Util().getIndiceGrilla(this);
        this.getCurrentEntity().getAttribute("INDICE_HISTORIA").setValue(String.valueOf(index)); 
        // The null checks let the class run with no first parameter, or one without a value, in
        // which case only INDICE_HISTORIA is written.
        if(this.getParameter(0)!= null && this.getParameter(0).getValue() != null && this.getParameter(0).getValueAsString().equals("VER_PDF")) {
        	if(this.getCurrentEntity().getAttribute("FLAG_HISTORIA")!= null) {
        		this.getCurrentEntity().getAttribute("FLAG_HISTORIA")
        		.setValue( this.getCurrentEntity().getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValue(index));
        	}        	
        }        
    }
    
}
