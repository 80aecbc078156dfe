/*
 * Logs that a case was put on hold in its action history, with the current date, the office
 * description and the formatted office code. It then stores that same instant as the case's pass
 * date.
 */
package uy.com.st.adoc.expedientes.espera;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;
import uy.com.st.adoc.expedientes.helper.HelperExpedientes;
import uy.com.st.adoc.expedientes.util.Util;

/**Se graba en el log de actuaciones el pase a espera del expediente indicando la fecha de pase a espera
*/


	public class GuardarHistorialPaseAEspera extends ApiaAbstractClass {
		protected void executeClass() throws BusClassException{
			Entity entActual = getCurrentEntity();
			Util oUtil = new Util();
			String nroExp = entActual.getAttribute("EXP_NRO_EXPEDIENTE_STR").getValueAsString();
			Date dteFechaAct = new Date ();
			SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_1);
			String strDate = sdfFormato.format(dteFechaAct);
			String strOficinaActual = entActual.getAttribute("EXP_OFICINA_ACTUAL_ENUM").getValueAsString();
			HelperExpedientes hE = new HelperExpedientes();
			// The code is derived from the raw office value before the next lines replace that
			// variable with the group's description.
			String codOficinaActual = hE.obtenerOficinaFormateada(strOficinaActual);
			try {
				strOficinaActual = getGroup(strOficinaActual).getDescription();
			} catch (BusClassException e) {
				throw e;
			}
			
			boolean grabarHistorial = true;
			boolean generarActuacion = false;	
			String parametro = getParameter("Tipo").getValueAsString();
			// The "Tipo" parameter is forwarded, and the flags ask to record the history entry
			// without generating an action.
			oUtil.reflejarEnHistorialDeActuaciones(this, entActual, nroExp,"10" ,parametro, 
			                                       strDate, strOficinaActual,grabarHistorial,generarActuacion,codOficinaActual);
			
			entActual.getAttribute("EXP_FECHA_PASE_DTM").clear();
			entActual.getAttribute("EXP_FECHA_PASE_STR").clear();
			
			// Both the date and the text come from dteFechaAct, so the two pass date fields always
			// agree.
			entActual.getAttribute("EXP_FECHA_PASE_DTM").setValue(dteFechaAct);
			entActual.getAttribute("EXP_FECHA_PASE_STR").setValue(strDate);
			
			
		}
	}
