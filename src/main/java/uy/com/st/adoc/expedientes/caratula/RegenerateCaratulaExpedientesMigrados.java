package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.expedientes.util.ExpedientesUtil;

/**
 * Regenerates the carátula of migrated expedientes, only while they are on their first actuación.
 */
public class RegenerateCaratulaExpedientesMigrados extends ApiaAbstractClass{
	
	@Override
    protected void executeClass() throws BusClassException { 
		
		//Obtengo la current entity
		Entity entActual = getCurrentEntity();
		
		String migrado =  entActual.getAttribute("EXP_MIGRADO_STR").getValueAsString();
		
		String nroExpediente = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();		
				
		// Matches "Sí" with the accent, ignoring case. "Si" without the accent skips regeneration.
		if(migrado.equalsIgnoreCase("S\u00ed")) {
			
			int indice = new ExpedientesUtil().getIndiceUltimaActuacion(this, nroExpediente);

			//Solo se regenera en la primera actuacion
			if(indice == 1) {
				
				new HelperPDF().generarCaratula(this, entActual);
			}
		}
		
	} //Document: fin del metodo
	
} //Document: fin de la clase
