/*
 * Removes one row from a grid field of the current entity's form, or clears the whole grid,
 * depending on the business-class parameters. An optional validator attribute gates the work: when
 * it is bound, its value must equal the fixed comparison value, otherwise nothing changes. A
 * negative index goes to GridHelper.limpiarGrilla; otherwise the index and a semicolon-separated
 * column list go to GridHelper.deleteRowFromGrid.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.GridHelper;

public class EliminarFilasDeGrilla extends ApiaAbstractClass {

	protected void executeClass() throws BusClassException {

		//Parametros
		Parameter parFormName = getParameter("formName");
		Parameter parGridName = getParameter("gridName");

		Parameter parIndex = getParameter("indiceABorrar");
		Parameter parValidatorAtt = getParameter("attValidador");
		Parameter parValidatorVal = getParameter("valValidador");
		Parameter parColumns = getParameter("columnasASaltear");

		Attribute validatorAtt = parValidatorAtt.getAttribute();
		String validatorValue = "";
		if (validatorAtt != null) {
			validatorValue = validatorAtt.getValueAsString();
		}
		String fixComp = parValidatorVal.getValueAsString();

		// With no validator attribute bound the work always runs; e.g. an attribute value "S"
		// against a fixed value "S" runs, while "N" does not.
		if (validatorAtt == null || validatorValue.equals(fixComp)) {

			String form = parFormName.getValueAsString();
			String grid = parGridName.getValueAsString();
			// The index parameter must carry a Double, otherwise this cast throws
			// ClassCastException.
			Double dIndex = (Double) parIndex.getValue();
			Entity ent = this.getCurrentEntity();

			// Any negative index, e.g. -1, clears the grid instead of deleting a single row.
			if (dIndex < 0) {
				GridHelper.limpiarGrilla(ent, form, grid);
				return;
			}

			// intValue truncates, so an index of 2.7 selects row 2.
			Integer iIndex = dIndex.intValue();

			Field grilla = ent.getForm(form).getField(grid);

			String strCols = parColumns.getValueAsString();
			// An empty string gives an empty list; "0;3" gives [0, 3], and a non-numeric entry
			// throws NumberFormatException in the loop below.
			String[] arrCols = strCols.length() == 0 ? new String[0] : strCols.split(";");
			ArrayList<Integer> cols = new ArrayList<Integer>();
			for (String s : arrCols) {
				cols.add(new Integer(s));
			}

			GridHelper.deleteRowFromGrid(grilla, iIndex, cols);

		}
	}
}
