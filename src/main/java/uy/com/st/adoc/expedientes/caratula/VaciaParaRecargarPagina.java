package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

/**
 * Clase vacia; su ejecucion solo provoca que se recargue la pagina.
 *
 */
public class VaciaParaRecargarPagina extends ApiaAbstractClass {

	/**
	 * Keep this empty; running the class exists only to reload the page.
	 */
	@Override
	protected void executeClass() throws BusClassException {
	}
}
