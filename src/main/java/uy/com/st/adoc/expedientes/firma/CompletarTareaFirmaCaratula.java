/*
 * Resets the acquisition date attribute on the entity of the current task when this business class
 * runs, leaving everything else unchanged.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class CompletarTareaFirmaCaratula extends ApiaAbstractClass
{
	protected void executeClass() throws BusClassException
	{
		Entity entidad = getCurrentEntity();
		
		// Se limpia el atributo EXP_FECHA_ADQUIRIDO_DTM
		entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").clear();
	}

}
