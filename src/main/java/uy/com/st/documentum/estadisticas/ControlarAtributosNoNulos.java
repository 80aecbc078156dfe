/*
 * Checks that the four filter parameters of the statistics form all have a value: case type,
 * percentage, from date and to date. They are checked in that order, and the first empty one ends
 * execution with a BusClassException naming its label, so only one missing field is reported per
 * run.
 */
package uy.com.st.documentum.estadisticas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

public class ControlarAtributosNoNulos extends ApiaAbstractClass {
	
	/* (non-Javadoc)
	 * @see com.dogma.busClass.ApiaAbstractClass#executeClass()
	 */
	@Override
	protected void executeClass() throws BusClassException {
		
		Parameter fD= getParameter("fechaDesde");
		Parameter fH= getParameter("fechaHasta");
		Parameter tipo= getParameter("tipoExp");
		Parameter porcent= getParameter("porcentaje");
		
        if (tipo.getValue() == null){
			throw new BusClassException("El campo " + tipo.getAttribute().getLabel() +
			" no puede estar vacío");
		}
		if(porcent.getValue() == null){
			throw new BusClassException("El campo " + porcent.getAttribute().getLabel() +
			" no puede estar vacío");
		}
		if (fD.getValue() == null){
			throw new BusClassException("El campo " + fD.getAttribute().getLabel() +
			" no puede estar vacío");
		}
		if (fH.getValue() == null){
			throw new BusClassException("El campo " + fH.getAttribute().getLabel() +
			" no puede estar vacío");
		}
	}
}
