package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class SetPrioridad extends ApiaAbstractClass{
	
	@Override
    protected void executeClass() throws BusClassException { 
		
		// An empty or non-numeric priority value makes parseInt throw NumberFormatException.
		int prioridad = Integer.parseInt(getCurrentEntity().getAttribute("EXP_PRIORIDAD_ENUM").getValueAsString());
		getCurrentProcess().setPriority(prioridad);
		
	} //Document: fin del metodo
	
} //Document: fin de la clase
