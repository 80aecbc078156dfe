package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

/** 
 * Regenera la caratula y asigna el rol de firmante de la caratula cuando
 * el expediente esta en su primera actuacion en la tarea de inicio.
 */
public class RegenerarLaCaratula extends ApiaAbstractClass{
	
	@Override
    protected void executeClass() throws BusClassException { 
		
		//Obtengo la current entity
		Entity entActual = getCurrentEntity();
		
		String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
		
		int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);

		HelperExpedientes hE = new HelperExpedientes();

		// Regenerates only on the first actuación and only in the start task. The task name is
		// compared ignoring case.
		if(indice == 1 && getCurrentTask().getTaskName().equalsIgnoreCase("INICIAR EXPEDIENTE")) {
			
			new HelperPDF().generarCaratula(this, entActual);
			// The signer role goes to the origin office in the format HelperExpedientes produces.
			getCurrentProcess().setRol("ROL_FIRMANTE_CARATULA", hE.obtenerOficinaFormateada(entActual.getAttribute("EXP_OFICINA_ORIGEN_ENUM").getValueAsString()));
		}
		
	} //Document: fin del metodo
	
} //Document: fin de la clase
