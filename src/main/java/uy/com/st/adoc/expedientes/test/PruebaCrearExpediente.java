/*
 * Holds two builders that fill a CaratulaExpedienteVo with fixed values and pass it, together with
 * the number 1001, to HelperExpedientes.crearExpediente. Each builder returns the string that the
 * helper gives back. executeClass calls neither builder and only posts start, end and elapsed-time
 * messages. The builders therefore run only when other code calls them with a business-class
 * context.
 */
package uy.com.st.adoc.expedientes.test;

import com.dogma.DogmaException;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.vo.CaratulaExpedienteVo;

public class PruebaCrearExpediente extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException{
	    
	  //Se captura el tiempo de inicio de ejecución
	  long inicio = System.currentTimeMillis() ;
	  
	  this.addMessage("Clase de prueba");
     
	  this.addMessage("Inicio");
	  
	  this.addMessage("Fin");
	  
	  //Al final se captura el tiempo final
	  long fin = System.currentTimeMillis() ;
	  this.addMessage("Tiempo: " + ((fin - inicio)/1000) + " Seg.");
	  
	}
	
	
	public String pruebaCrearExp(ApiaAbstractClass aac) throws BusClassException, NumberFormatException, DogmaException{
	    
	    CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();

	    caratula.Asunto = "Expediente creado a mano";
	    caratula.Confidencial = "1";
	    caratula.Prioridad = "1";
	    caratula.OficinaOrigen = "337";
	    caratula.TipoExpediente = "1";
	    caratula.Fecha = "";
	    caratula.Titular = "1";
	    caratula.SubTitular = "1";
	    caratula.TieneDocumentoFisico = "1";
	    
	    HelperExpedientes he = new HelperExpedientes();
	    
	    // Any BusClassException, NumberFormatException or DogmaException from the helper reaches
	    // the caller unchanged.
	    return he.crearExpediente(aac, caratula, 1001);
	}
	
	
   /**
    * Differs from pruebaCrearExp only in Confidencial "2" and Prioridad "0". Every other field,
    * and the 1001 argument, are the same.
    */
   public String pruebaCrearExpConfidencial(ApiaAbstractClass aac) throws BusClassException, NumberFormatException, DogmaException{
      
      CaratulaExpedienteVo caratula = new CaratulaExpedienteVo();

      caratula.Asunto = "Expediente creado a mano";
      caratula.Confidencial = "2";
      caratula.Prioridad = "0";
      caratula.OficinaOrigen = "337";
      caratula.TipoExpediente = "1";
      caratula.Fecha = "";
      caratula.Titular = "1";
      caratula.SubTitular = "1";
      caratula.TieneDocumentoFisico = "1";
      
      HelperExpedientes he = new HelperExpedientes();
      
      return he.crearExpediente(aac, caratula, 1001);
  }
	
}
