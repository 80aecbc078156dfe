package uy.com.st.adoc.expedientes.forminiciales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class BorrarVariableDeUsuarioFormIni extends ApiaAbstractClass {

    /**
     * When the class is executed this method is invoked.
     */
    protected void executeClass() throws BusClassException {
    	// Clears the list that MostrarFormulariosInicio stores and reads back under this variable.
    	this.setUserVariable(MostrarFormulariosInicio.VAR_INIT_FORMS,null);	
    }

}
