/*
 * Fills one attribute of the current entity with an attribute value read from another entity
 * instance, whose number is held in a current-entity attribute. It runs only when there is no
 * current form, or when the form was not fired by a save and its form property 28 is absent or
 * "false". The instance is looked up by entity name, prefix, number and postfix, and an empty
 * instance number clears the target instead.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Parameter;

public class LoadInputWithEntInstAttValue extends ApiaAbstractClass {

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
			Parameter id = this.getParameter("attIDName");

			String attName = att.getValueAsString();
			String entName = entity.getValueAsString();
			String entInstanceAtt = inst.getValueAsString();
			String entPre = pre.getValueAsString();
			String entPos = pos.getValueAsString();
			String entAttName = entAtt.getValueAsString();
			String attIDName = id.getValueAsString();

			// The cast requires a numeric instance attribute; intValue truncates, so 12.0 looks up
			// instance 12.
			Double entInst = (Double) this.getCurrentEntity().getAttribute(entInstanceAtt).getValue();

			if (entInst != null) {
				Entity ent = this.getEntity(entName, entPre, entInst.intValue(), entPos);
				Object val = ent.getAttribute(entAttName).getValue();
				this.getCurrentEntity().getAttribute(attName).setValue(val);
			} else {
				this.getCurrentEntity().getAttribute(attName).clear();
			}
			
			// When an ID attribute name is given, that attribute is cleared after every load or
			// clear; a null or empty name skips this step.
			if (attIDName != null && !attIDName.equals("")) {
				this.getCurrentEntity().getAttribute(attIDName).clear();
			}
		}
	}

}
