/*
 * Sets form property 28 to true on the ATT_IMP_CAR form only when EXP_DOCUMENTO_FISICO_NUM reads
 * exactly "2"; any other value leaves the form untouched.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Form;

public class FrmHidden extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		if (this.getCurrentEntity().getAttribute("EXP_DOCUMENTO_FISICO_NUM").getValueAsString().equals("2")) {
			Form form = this.getCurrentEntity().getForm("ATT_IMP_CAR");
			int propId = 28;
			form.setFormProperty(propId, true);
		}
	}
}
