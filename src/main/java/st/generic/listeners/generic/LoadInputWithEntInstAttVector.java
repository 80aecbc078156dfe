/*
 * Builds a semicolon-joined list of one attribute's values, read from several entity instances,
 * and writes it to a target attribute. The instance numbers are the values of a multi-valued
 * attribute of the current entity. It uses the same form guard as the single-value loader: no
 * current form, or not fired by save with form property 28 absent or "false". A missing instance
 * attribute clears the target.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

import java.util.ArrayList;

public class LoadInputWithEntInstAttVector extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		if ((this.getCurrentForm() != null
						&& !this.getCurrentForm().isFireBySave() && (this
						.getCurrentForm().getFormProperty(28) == null || this
						.getCurrentForm().getFormProperty(28).equals("false")))
				|| this.getCurrentForm() == null) {

			Parameter att = this.getParameter("attName");
			Parameter entity = this.getParameter("entName");
			Parameter inst = this.getParameter("entInstance");
			Parameter pre = this.getParameter("entPre");
			Parameter pos = this.getParameter("entPos");
			Parameter entAtt = this.getParameter("entAttName");

			String attName = att.getValueAsString();
			String entName = entity.getValueAsString();
			String entInstanceAtt = inst.getValueAsString();
			String entPre = pre.getValueAsString();
			String entPos = pos.getValueAsString();
			String entAttName = entAtt.getValueAsString();

			Attribute entInst = this.getCurrentEntity().getAttribute(entInstanceAtt);

			String concatenacion = "";
			if (entInst != null) {
				// Each element is turned to text and parsed, so both 7 and "7.0" resolve instance
				// 7.
				ArrayList<Object> vectorEntInst = (ArrayList<Object>) entInst.getValues();
				for (Object s : vectorEntInst) {
					Double instancia = Double.parseDouble(s.toString());
					Entity ent = this.getEntity(entName, entPre, instancia.intValue(), entPos);
					Object val = ent.getAttribute(entAttName).getValue();
					// A null value still adds an empty slot, so values "A", null, "C" give "A;;C"
					// once the trailing separator is cut.
					concatenacion += (val != null ? val.toString() : "") + ";";
				}

				// Only an empty instance list leaves the string empty, and then the target is set
				// to "" rather than cleared.
				if (concatenacion.length() > 0) {
					concatenacion = concatenacion.substring(0,concatenacion.length() - 1);
				}

				this.getCurrentEntity().getAttribute(attName).setValue(concatenacion);
			} else {
				this.getCurrentEntity().getAttribute(attName).clear();
			}
		}
	}

}
