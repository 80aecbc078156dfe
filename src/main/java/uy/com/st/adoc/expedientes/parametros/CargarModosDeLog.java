package uy.com.st.adoc.expedientes.parametros;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.PossibleValue;

/**
 * Clase que se encarga de permitir la seleccion del modo de Log en el parametro AD_PRMT_LOG_MODE
 */

public class CargarModosDeLog extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		// The empty value comes first so the parameter can stay unset. "ERROR" and "DEBUG" are the
		// stored codes and the second arguments are their labels.
		this.getCurrentEntity().getAttribute("AD_PRMT_LOG_MODE").addPossibleValues(new PossibleValue("",""));
		this.getCurrentEntity().getAttribute("AD_PRMT_LOG_MODE").addPossibleValues(new PossibleValue("ERROR","Error"));
		this.getCurrentEntity().getAttribute("AD_PRMT_LOG_MODE").addPossibleValues(new PossibleValue("DEBUG","Debug"));
	}

}
