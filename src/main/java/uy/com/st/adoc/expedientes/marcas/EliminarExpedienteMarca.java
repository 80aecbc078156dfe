/*
 * Closes one expediente-mark record picked on the form. When the confirmation is S in any case, it
 * reads the EXPMAR id at row INDICE_HISTORIA, loads that EXPEDIENTE_MARCA entity, writes the
 * current time into its end-date string and persists it as the current user, so the record is kept
 * rather than removed.
 */
package uy.com.st.adoc.expedientes.marcas;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;

import java.text.SimpleDateFormat;
import java.util.Date;

import uy.com.st.adoc.expedientes.constantes.Values;

public class EliminarExpedienteMarca extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		Entity entActual = this.getCurrentEntity();
		String strConfirma = null;		
		strConfirma = entActual.getAttribute("MAR_ELIMINAR_TXT_FRM").getValueAsString();
		if (strConfirma.equalsIgnoreCase("S")){
			try{
				int index = Integer.parseInt(entActual.getAttribute("INDICE_HISTORIA").getValueAsString());
				String strIdExpMar = entActual.getAttribute("EXPMAR_ID_FRM").getValueAsString(index);
				// An empty id at that row leaves everything unchanged.
				if(!strIdExpMar.equalsIgnoreCase("")){				
					Entity entExpMar = this.getEntity("EXPEDIENTE_MARCA", "EXPMAR", new Integer(strIdExpMar),null);
					Date dteFechaAct = new Date();
					SimpleDateFormat sdfFormato = new SimpleDateFormat(Values.VAL_DATE_FORMAT_4);
					String strDate = sdfFormato.format(dteFechaAct);
					entExpMar.getAttribute("EXPMAR_FECHA_FIN_STR").setValue(strDate);							
					entExpMar.persist(getCurrentUser().getLogin());	
				}
			}catch(Exception ex){
				throw new BusClassException(ex);
			}
		}		
	}
}
