/*
 * Business class whose executeClass does nothing, so running it leaves the entity and task
 * unchanged.
 */
package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

/**
 * Clase de negocio sin acciones propias.
 */
public class ConsultaMantTipoDocFisica extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		
	}

}
