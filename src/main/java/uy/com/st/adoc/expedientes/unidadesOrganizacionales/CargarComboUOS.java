/*
 * Rebuilds the options of the UO_NOMBRE_STR combo from the entity's unit history, pairing each
 * code in UO_HIS_CODE_STR with the name at the same index in UO_HIS_NAME_STR.
 */
package uy.com.st.adoc.expedientes.unidadesOrganizacionales;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.PossibleValue;

import java.util.ArrayList;

public class CargarComboUOS extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		Entity ent = this.getCurrentEntity();
		Attribute nomUos = ent.getAttribute("UO_HIS_NAME_STR");
		Attribute codUos = ent.getAttribute("UO_HIS_CODE_STR");
		
		Attribute combo = ent.getAttribute("UO_NOMBRE_STR");
		
		@SuppressWarnings("unchecked")
		ArrayList<Object> uos = (ArrayList<Object>)nomUos.getValues();
		
		ArrayList<PossibleValue> arrPV = new ArrayList<PossibleValue>();
		// A null/null first option gives the combo a blank choice; it is added even when there are
		// no units.
		arrPV.add(new PossibleValue(null,null));
		if (uos!=null) {
			for (int i=0; i<uos.size(); i++) {
				arrPV.add(new PossibleValue(codUos.getValue(i),nomUos.getValueAsString(i)));
			}
		}
		
		combo.clear();
		combo.setPossibleValues(arrPV);
	}
}
