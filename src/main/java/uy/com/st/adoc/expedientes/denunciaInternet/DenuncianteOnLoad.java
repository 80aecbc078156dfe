/*
 * On load of the complainant form, sets property 31 of the DEN_ID_STR field to whether that id is
 * empty, and stamps DEN_FECHA_DTM with the current date and time.
 */
package uy.com.st.adoc.expedientes.denunciaInternet;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;

import java.util.Date;

public class DenuncianteOnLoad extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {
		
		Entity entActual = getCurrentEntity();
		
		int propDis = 31;
		
		Form oForm = entActual.getForm("FRM_DENUNCIANTE");	
		
		oForm.getFieldByAttributeName("DEN_ID_STR").setProperty(propDis, entActual.getAttribute("DEN_ID_STR").getValueAsString().equalsIgnoreCase(""));
		
		// Runs on every load, so any earlier value of the date is replaced.
		entActual.getAttribute("DEN_FECHA_DTM").setValue(new Date());
	}

}
