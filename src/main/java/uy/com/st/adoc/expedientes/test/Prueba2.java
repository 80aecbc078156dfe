/*
 * Builds one actuation for a fixed file number and hands it to HelperExpedientes to create it,
 * then reports progress and elapsed time as messages. executeClass calls pruebaCrearActuacion and
 * passes itself as the business-class context, so the current user is the only signer.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.User;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.vo.ActuacionExpedienteVo;

public class Prueba2 extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException{
	    
	  //Se captura el tiempo de inicio de ejecución
	  long inicio = System.currentTimeMillis() ;
	  
	  this.addMessage("Clase de prueba2");
     
	  this.addMessage("Inicio");
	  
     String nroExp = "2008/00007";
	  this.pruebaCrearActuacion(this, nroExp);
	  
	  this.addMessage("Actuacion creada");
	  
	  this.addMessage("Fin");
	  
	  //Al final se captura el tiempo final
	  long fin = System.currentTimeMillis() ;
	  // Integer division by 1000 truncates, so a run of 1999 ms is reported as 1 Seg.
	  this.addMessage("Tiempo: " + ((fin - inicio)/1000) + " Seg.");
	  
	}
	
	
	
	public void pruebaCrearActuacion(ApiaAbstractClass aac, String nroExp) throws BusClassException{

	    ActuacionExpedienteVo actuacion = new ActuacionExpedienteVo();
	    
	    actuacion.TipoActuacion = "1";
	    actuacion.Actuacion = "Texto de la actuacion";
	    actuacion.NumeroExpediente = nroExp;
	    actuacion.OficinaOrigen = "337";
	    actuacion.CodOficinaOrigen = "337";
	    actuacion.Confidencial = "1";
	    // The list is created fresh, so the current user is its only element.
	    actuacion.UsuariosFirmantes = new ArrayList<User>();
	    actuacion.UsuariosFirmantes.add(aac.getCurrentUser());
	    
	    HelperExpedientes he = new HelperExpedientes();
	    he.crearActuacion(aac, actuacion);
	}
	
}
