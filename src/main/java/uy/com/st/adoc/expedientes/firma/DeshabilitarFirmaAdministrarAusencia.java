/*
 * Reads the entity's next-step attribute and checks, ignoring case, whether it equals
 * PASE_PARA_FIRMA; a null value yields false rather than an exception.
 */
package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

public class DeshabilitarFirmaAdministrarAusencia extends ApiaAbstractClass
{
	protected void executeClass() throws BusClassException
	{
		Entity entActual = getCurrentEntity();
		String pase = entActual.getAttribute("EXP_PROXIMO_PASO_STR").getValueAsString();
		boolean esPaseParaFirma = "PASE_PARA_FIRMA".equalsIgnoreCase(pase);
		
		
	}
	
	
}
