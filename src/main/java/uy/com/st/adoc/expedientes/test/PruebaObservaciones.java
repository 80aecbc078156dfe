/*
 * Adds a comment to the first available task of the current process, then persists the process
 * under the current user's login. Task name, progress and elapsed time are posted as messages.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Task;

import java.util.ArrayList;

public class PruebaObservaciones extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException{
	    
	  //Se captura el tiempo de inicio de ejecución
	  long inicio = System.currentTimeMillis() ;
	  
	  this.addMessage("Clase de prueba");
     
	  this.addMessage("Inicio");
	  
	  String comentario = "";
	  
	  com.dogma.busClass.object.Process proceso = this.getCurrentProcess();
	  
	  // Expects getAvailableTasks to return an ArrayList holding at least one task. If it does
	  // not, the cast or get(0) throws.
	  Task t = (Task)((ArrayList)proceso.getAvailableTasks()).get(0);
	  
	  this.addMessage("Tarea: " + t.getTaskName());
	  
	  proceso.addComment(comentario, t);
	  // Persisting after addComment is what stores the comment just added.
	  proceso.persist(this.getCurrentUser().getLogin());
	  
	  this.addMessage("Fin");
	  
	  //Al final se captura el tiempo final
	  long fin = System.currentTimeMillis() ;
	  this.addMessage("Tiempo: " + ((fin - inicio)/1000) + " Seg.");
		
	}
	
}
