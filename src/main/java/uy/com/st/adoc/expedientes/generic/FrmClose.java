/*
 * Sets form property 29 to true on the current entity's ACTUACIONES_HISTORIAL form each time the
 * class runs, with no parameters or conditions.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Form;

public class FrmClose extends ApiaAbstractClass {
    
    @Override
    protected void executeClass() throws BusClassException {
        Form form = this.getCurrentEntity().getForm("ACTUACIONES_HISTORIAL");
        int propId = 29;
        form.setFormProperty(propId, true);
    }
    
}
