/*
 * Business class that fills empty choice lists in two document grids. For each value index of
 * EXP_ACOMPANIA_EXPEDIENTE_STR, it checks that attribute and EXP_EXP_RESERVACION_FOLIOS_STR and
 * loads options through Util.cargarComboNoSiNullValue where none exist. It does the same for the
 * TOTAL pair with Util.cargarComboNoSi. Rows that already hold options are left untouched.
 */
package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;

import uy.com.st.adoc.expedientes.util.Util;
import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.adoc.mensajes.MensajeDAO;

/**
 * AgregarValoresCombosGrillaDocFisica. Esta clase se utiliza para recuperar los valores configurados de dos combos para los documentos fisicos.
 * 
 */
public class AgregarValoresCombosGrillaDocFisica extends ApiaAbstractClass {	
	
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");
		
		Entity entActual = getCurrentEntity();
		MensajeDAO mensajeDao = new MensajeDAO();

		Attribute attEAES = entActual.getAttribute("EXP_ACOMPANIA_EXPEDIENTE_STR");
		// The row count comes from the first attribute of the pair, and the paired attribute is
		// read at the same i, so it must have possible values for every such index. A null or
		// empty value list means no iterations.
		for (int i=0; attEAES.getValues() != null && !attEAES.getValues().isEmpty() && i < attEAES.getValues().size(); i++){
			if (attEAES.getPossibleValues(i) == null || attEAES.getPossibleValues(i).size() == 0){
					new Util().cargarComboNoSiNullValue(attEAES, this, mensajeDao, i);
			}
			if (entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getPossibleValues(i) == null || entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR").getPossibleValues(i).size() == 0)
				new Util().cargarComboNoSiNullValue(entActual.getAttribute("EXP_EXP_RESERVACION_FOLIOS_STR"), this, mensajeDao, i);
		}
		
		Attribute attETAES = entActual.getAttribute("EXP_TOTAL_ACOMPANIA_AL_EXPEDIENTE_STR");
		// Same pass over the totals grid, using cargarComboNoSi instead of the null-value variant.
		for (int i=0; attETAES.getValues() != null && !attETAES.getValues().isEmpty() && i < attETAES.getValues().size(); i++){
			if (attETAES.getPossibleValues(i) == null || attETAES.getPossibleValues(i).size() == 0){
				new Util().cargarComboNoSi(attETAES, this, mensajeDao, i);
			}
			if (entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getPossibleValues(i) == null || entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR").getPossibleValues(i).size() == 0)
				new Util().cargarComboNoSi(entActual.getAttribute("EXP_TOTAL_EXP_RESERVACION_FOLIOS_STR"), this, mensajeDao, i);
		}

		
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
}
