package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class Prueba extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException{
	    
	  //Se captura el tiempo de inicio de ejecución
	  long inicio = System.currentTimeMillis() ;
	  
	  
	  this.addMessage("Clase de prueba");
     
	  this.addMessage("Inicio");
	  
	  this.addMessage("Fin");
	  
	  //Al final se captura el tiempo final
	  long fin = System.currentTimeMillis() ;
	  // Integer division truncates to whole seconds, so any run under 1000 ms reports 0 Seg.
	  this.addMessage("Tiempo: " + ((fin - inicio)/1000) + " Seg.");
		
	}
	
	
	
}
