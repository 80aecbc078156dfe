/*
 * Turns a RESULTCODE from the knowledge-base bus classes into a Spanish message that the Create
 * classes put before ADITIONALMESSAGE.
 */
package st.generic.listeners.process.KB_ITIL_CRE;

public class KBErrorCodeAnalysis {

	 /**
	  * Comparison uses Double.equals, so the argument must be non-null. Codes not listed,
	  * including 0, give the empty string, which leaves only the additional message in the
	  * exception.
	  */
	 public String procesarError(Double resultado){
	String mensaje="";
	if (resultado.equals(new Double(-1))){
		mensaje = "El KB es requerido.";
	} else if (resultado.equals(new Double(-2))){
		mensaje = "El nombre es requerido.";
	} else if (resultado.equals(new Double(-3))){
		mensaje = "El ID es requerido.";
	} else if (resultado.equals(new Double(-4))){
		mensaje = "El origen es requerido.";
	} else if (resultado.equals(new Double(-5))){
		mensaje = "El template es requerido.";
	} else if (resultado.equals(new Double(-6))){
		mensaje = "El lenguaje es requerido.";
	} else if (resultado.equals(new Double(-1001))){
		mensaje = "Acción inválida.";
	} else if (resultado.equals(new Double(1001))){
		mensaje = "El elemento no existe.";
	} else if (resultado.equals(new Double(1002))){
		mensaje = "Error de ejecución";
	}
	return mensaje;
	}

}
