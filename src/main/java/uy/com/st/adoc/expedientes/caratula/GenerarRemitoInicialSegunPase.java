/*
 * Generates the initial remito PDF through HelperPDF, but only when HelperExpedientes reports that
 * the entity's destination corresponds to the first pass.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.helper.HelperPDF;
import uy.com.st.adoc.log.LogDocumentum;

/** 
 * Genera el remito inicial si el destino corresponde al primer pase
 *
 */
public class GenerarRemitoInicialSegunPase extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		HelperExpedientes he = new HelperExpedientes();
		Entity entidad = getCurrentEntity();
		if (he.checkDestinoPrimerPase(entidad)) {
			this.ejecutar();
		}
	}


	private void ejecutar() throws BusClassException {
		try {
			HelperPDF generarRemito = new HelperPDF();
			// Any failure during generation is logged and then rethrown wrapped in a
			// BusClassException.
			generarRemito.generarRemito(this,"",null);
		}catch(Exception e){
			LogDocumentum.error(e.getMessage(), e);
			throw new BusClassException(e);
		}
	}
}
