package uy.com.st.adoc.expedientes.actuaciones;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;

import uy.com.st.adoc.log.LogDocumentum;

public class BorrarGrillaActuaciones extends ApiaAbstractClass {
	@SuppressWarnings("unchecked")
	protected void executeClass() throws BusClassException {
		LogDocumentum.debug("-----> [EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
		LogDocumentum.debug("(usr_login= " + getCurrentUser().getLogin() + ")");

		String confExp = getCurrentEntity().getAttribute("EXP_ACTUACION_CONFIDENCIAL_STR").getValueAsString();
		ArrayList<Object> aLFechas = null;
		
		// Grid rows are removed only when the confidentiality value equals "2".
		if (confExp.equals("2")){	
			aLFechas =	(ArrayList<Object>) getCurrentEntity().getAttribute("EXP_TOTAL_CONF_FECHA_STR").getValues();
			// Referencia la grilla para remover los valores
			Form frm = getCurrentEntity().getForm("FRM_CONFIDENCIALIDAD_ACTUACION");
			Field grid = frm.getField("GRD_CONF_ACT_2");
			Collection childs = grid.getChildren();
			// For each non-null date at position i, value i is removed from every child field of
			// the grid. Children without an attribute are skipped. Walks from the last row to the
			// first, so removing row i does not shift the rows still to be checked.
			if (aLFechas != null && aLFechas.size() > 0) {
				for (int i = aLFechas.size() - 1; i >= 0; i--) {
					if (aLFechas.get(i) != null) {
						Iterator it = childs.iterator();
						while (it.hasNext()) {
							Field fld = (Field)it.next();
							if (fld.getAttribute() != null) {
								fld.getAttribute().removeValue(i);
							}
						}
					}
				}				
			}					
		}
				
		LogDocumentum.debug("-----> [END EXECUTING BUSSINES CLASS]:  " + this.getClass().getName() + " <-----");
	}
}
