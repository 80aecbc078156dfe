/*
 * Sets property 7 of the MOD_CLA_ADJUNTO_STR field on the MODIFICAR_CLASIFICACION form by
 * combining a configuration flag with the new classification held on the current entity.
 */
package uy.com.st.adoc.expedientes.clasificacion;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class AdjuntoRequeridoSegunClasificacion extends ApiaAbstractClass {
	public AdjuntoRequeridoSegunClasificacion(){
		super(); 
	}
  protected void executeClass() throws BusClassException {
	  LogDocumentum.debug("Ejecutandosé clase: AdjuntoRequeridoSegunClasificacion");
    final Entity entAct = getCurrentEntity();   
    final Form form = entAct.getForm("MODIFICAR_CLASIFICACION");
    final String nameAtt = "MOD_CLA_ADJUNTO_STR";
    Boolean adjuntoRequerido = false; 
    try{
    	// Boolean.parseBoolean returns true only for the text "true" in any letter case, so any
    	// other value, or a failed read (logged below), leaves the flag false.
    	adjuntoRequerido = Boolean.parseBoolean(ConfigurationManager.getArchivoAdjuntoReservadoRequerido(this.getCurrentEnvironmentId(),
            this.getCurrentLanguageId(),false));
    }catch(Exception e){
    	LogDocumentum.error(e.getMessage(),e);
    }
    // Property 7 is set true only when MOD_CLA_NUEVA_STR is exactly "2" and the flag is on. For
    // example "1" with the flag on, or "2" with it off, both give false.
    if(entAct.getAttribute("MOD_CLA_NUEVA_STR").getValueAsString().equals("2") && adjuntoRequerido){
    	form.getFieldByAttributeName(nameAtt).setProperty(7,true);
    }else{
    	form.getFieldByAttributeName(nameAtt).setProperty(7,false);
    }
  }
 
}
