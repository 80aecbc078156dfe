package uy.com.st.adoc.expedientes.elementosFisicos;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.Collection;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;

/**
 * Deshabilita el check de baja de elemento fisico cuando no corresponde darlo de baja.
 */
public class DeshabilitarDarDeBaja extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = getCurrentEntity();
		Form form = ent.getForm("FRM_HIST_DOC_FISICA");
		Collection<Object> reservafolios =  ent.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getValues();
		int index = 0;
		String check = "";
		// The result is parsed with Boolean.parseBoolean, so anything other than "true"
		// (case-insensitive) turns the folio-reservation condition off.
		boolean seReservanFoliosEleFis = Boolean.parseBoolean(ConfigurationManager.reservanFoliosElementosFisicos(getCurrentConnection(), getCurrentEnvironmentId(), getCurrentLanguageId(), Boolean.valueOf(false)));

		if(reservafolios != null){
			for (Object reservafolio : reservafolios) {
				// index pairs each reservation row with the same row of the baja checks and baja
				// dates, so those lists must be aligned with the reservation list.
				check = ent.getAttribute("EXP_HIS_BAJA_DOC_FISICO_STR").getValueAsString(index);

				// El check queda en solo lectura si ya está marcado o el elemento reserva folios, y además
				// el expediente no tiene documento fisico, el elemento ya tiene fecha de baja,
				// o el elemento reserva folios y el parametro de reserva de folios está activo
				if(
						(check != null && check.equals("true")|| reservafolio.equals("2") ) 
						&&
						(
								ent.getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equalsIgnoreCase("1") || 
								! ent.getAttribute("EXP_HIS_FECHA_BAJA_DOC_FISICO_STR").getValueAsString(index).equals("") || 
								reservafolio.equals("2") && seReservanFoliosEleFis
								)
						)
					form.getFieldByAttributeName("EXP_HIS_BAJA_DOC_FISICO_STR").setProperty(index, 2, true);							
				// index advances for every row, whether or not it was made read-only, so the rows
				// stay aligned.
				index++;
			}
		}			
	}
}
