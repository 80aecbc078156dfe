package uy.com.st.adoc.mantent;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Calendar;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.expedientes.util.Util;

/**
 * Loads all defined calendars as (id, name) options of the field named by parameter 0.
 */
public class CargarCalendarios extends ApiaAbstractClass {

	/** Empleado para cargar los valores posibles (codigo, nombre) de los calendarios definidos
	 * Parametros:<br>
	 * 	0: nombre del field que representa los calendarios en la pantalla
	 */
	protected void executeClass() throws BusClassException {
		//Recupero el atributo de la pantalla
		String att = this.getParameter(0).getValueAsString();
		Attribute attCalendars = this.getCurrentEntity().getAttribute(att);
		//limpio los posibles valores
		attCalendars.setPossibleValues(new ArrayList());
		//Obtengo los calendarios definidos
		Collection colCal = (Collection) new Util().getCalendarios(this);
		// A blank first option lets the calendar be left unselected.
		attCalendars.addPossibleValues(new PossibleValue(null,null));
		for (Iterator iterator = colCal.iterator(); iterator.hasNext();) {
			Calendar cal = (Calendar) iterator.next();
			// The id goes through its text form into a Double. An id whose text is not numeric
			// throws NumberFormatException.
			Double calId = Double.valueOf(cal.getCalendarId().toString());
			attCalendars.addPossibleValues(new PossibleValue(calId,cal.getCalendarName()));
		}
		
	}

}
