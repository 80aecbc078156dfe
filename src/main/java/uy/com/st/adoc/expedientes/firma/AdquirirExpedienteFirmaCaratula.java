package uy.com.st.adoc.expedientes.firma;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;

/**
 * Marks the case as acquired on its first access only. Later runs keep the original date.
 */
public class AdquirirExpedienteFirmaCaratula extends ApiaAbstractClass{
	@Override
	protected void executeClass() throws BusClassException 
	{
		Entity entidad = getCurrentEntity();
		//Si la fecha adquirido está vacía, indica el primer acceso del expediente y por lo tanto debe ser adquirido
		if (	entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM") == null || 
				entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValueAsString().equals("") || 
				entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").getValueAsString().equals(Values.VAL_NULL))
		{
			entidad.getAttribute("EXP_FECHA_ADQUIRIDO_DTM").setValue(new Date());
			// Saves right away, so the date is stored even if the step does not complete.
			entidad.persist();
		}
	}
}
