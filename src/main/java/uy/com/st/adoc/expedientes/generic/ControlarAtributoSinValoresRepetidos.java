package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

import uy.com.st.adoc.expedientes.helper.GridHelper;

/**
 * Rejects duplicate values in a multi-valued attribute. It removes the later duplicate before
 * throwing.
 */
public class ControlarAtributoSinValoresRepetidos extends ApiaAbstractClass {
	@Override
	protected void executeClass() throws BusClassException {

		Parameter par_att = getParameter("att");
		// Si formName viene vacío la regla no se aplica a una grilla
		Parameter par_form = getParameter("formName");
		Parameter par_grid = getParameter("gridName");

		Parameter par_saltear = getParameter("saltearIndices");

		Attribute att = par_att.getAttribute();
		Field grid = null;
		ArrayList<Integer> indices = null;

		if (!"".equals(par_form.getValueAsString())) {
			Entity ent = getCurrentEntity();

			indices = new ArrayList<Integer>();

			Form f = ent.getForm(par_form.getValueAsString());
			grid = f.getField(par_grid.getValueAsString());

			// saltearIndices is a ';'-separated list of integers; for example, "0;2" gives [0, 2].
			// A non-numeric item fails with NumberFormatException; an empty value gives no
			// indices, since the one empty item that splitting yields is skipped.
			String strSaltear = par_saltear.getValuesAsString();
			String[] saltear = strSaltear.split(";");

			for (String item : saltear) {
				if (!"".equals(item)) {
					indices.add(new Integer(item));
				}
			}

		}

		for (int i = 0; i < att.getValues().size(); i++) {
			Object ob = att.getValue(i);
			for (int j = i + 1; j < att.getValues().size(); j++) {

				// Only the first duplicate pair is handled. For values [A, B, A], index 2 is
				// removed, or its grid row deleted, and the exception ends the run.
				if (ob.equals(att.getValue(j))) {

					if ("".equals(par_form.getValueAsString())) {
						att.removeValue(j);
					} else {
						GridHelper.deleteRowFromGrid(grid, j, indices);
					}

					throw new BusClassException("No pueden repetirse valores en la grilla");

				}

			}

		}

	}
}
