/*
 * Stamps the creation date only once. When EXP_FECHA_CREACION_STR exists and is empty, it stores
 * the current time both as text formatted with Values.VAL_DATE_FORMAT_1 and as a Date in
 * EXP_FECHA_VALOR_DTE. On later runs the string is no longer empty, so both values are left
 * unchanged.
 */
package uy.com.st.adoc.expedientes.caratula;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.log.LogDocumentum;

public class CargarFecha extends ApiaAbstractClass
{

	@Override
	protected void executeClass() throws BusClassException
	{
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + this.getCurrentUser().getLogin() + ")");

		Entity entidad = this.getCurrentEntity();

		// si la fecha esta vacia la carga y se guarda la fecha de creacion
		if (entidad.getAttribute("EXP_FECHA_CREACION_STR") != null && entidad.getAttribute("EXP_FECHA_CREACION_STR").getValueAsString().equalsIgnoreCase(""))
		{
			// Cargar fecha de creacion
			Date fecha = new Date();
			// The text and the Date attribute come from the same fecha instance, so they always
			// describe the same moment.
			SimpleDateFormat formatter = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			String cadenaFecha = formatter.format(fecha);

			entidad.getAttribute("EXP_FECHA_CREACION_STR").setValue(cadenaFecha);
			entidad.getAttribute("EXP_FECHA_VALOR_DTE").setValue(fecha);

		}

		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");

	}

}
