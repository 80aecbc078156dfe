/*
 * Looks up an index through ExpedientesUtil.getIndiceUltimaActuacion for the
 * EXP_NRO_EXPEDIENTE_STR value, stores it one lower in INDICE_HISTORIA, and copies the
 * EXP_HIS_ARCHIVO_NOMBRE_STR value at that position into FLAG_HISTORIA.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

public class MostrarPdfAFirmar extends ApiaAbstractClass {
    
    protected void executeClass() throws BusClassException {
        Entity entidad = this.getCurrentEntity();
        String nroExpediente =  entidad.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
        int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this,nroExpediente); 
        // Only positive results are decremented, e.g. 3 becomes 2, while 0 stays 0 instead of
        // becoming -1.
        if(indice > 0) {
        	indice--;
        }
        this.getCurrentEntity().getAttribute("INDICE_HISTORIA").setValue(String.valueOf(indice)); 
        this.getCurrentEntity().getAttribute("FLAG_HISTORIA").setValue(entidad.getAttribute("EXP_HIS_ARCHIVO_NOMBRE_STR").getValue(indice));
    }
    
}
