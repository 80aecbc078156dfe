/*
 * Copies the current user's name, login and email into up to three target attributes when a
 * validator attribute matches a configured value, and clears those targets when it does not. The
 * typeOfValidator parameter picks the comparison: "S" in any case compares text, and any other
 * value compares numbers by parsing the configured text as a Double and checking it against the
 * attribute's raw value. If the chosen validator attribute is absent, neither branch runs and the
 * targets stay untouched.
 */
package st.generic.listeners.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.User;

/**
 * PARAMETERS: attValidatorString, attValidatorNumber, valueValidator,
 * attForName, attForLogin, attForEmail, typeOfValidator.
 * DESCRIPTION: load in attForName, attForLogin and attForEmail the corresponding
 * data of current User if the validator attribute has the value specified in valueValidator,
 * otherwise clear them.
 *
 */
public class LoadCurrentUserDataWithValidator extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {

		Attribute validatorString = this.getParameter("attValidatorString")
		.getAttribute();
		Attribute validatorNumber = this.getParameter("attValidatorNumber")
		.getAttribute();
		String valueValidator = this.getParameter("valueValidator")
		.getValueAsString();
		Attribute attForName = this.getParameter("attForName").getAttribute();
		Attribute attForLogin = this.getParameter("attForLogin").getAttribute();
		Attribute attForEmail = this.getParameter("attForEmail").getAttribute();
		String type = this.getParameter("typeOfValidator").getValueAsString();

		boolean esString = false;
		boolean hagoAlgo = false;
		boolean clean = false;

		Object validators = null;
		Object valueValidatorO = null;
		// Any type other than "S" in any case, including "N", falls to the numeric comparison
		// below.
		if (type.equalsIgnoreCase("S")) {
			esString = true;
		}

		if (esString) {
			if (validatorString != null) {
				validators = validatorString.getValueAsString();
				valueValidatorO = valueValidator;
				if (validators.equals(valueValidatorO)) {
					hagoAlgo = true;
				} else {
					clean = true;
				}
			}

		} else {

			if (validatorNumber != null) {
				validators = validatorNumber.getValue();
				// Parsing to Double lets a configured "3" equal a stored 3.0; text that is not a
				// number throws NumberFormatException here.
				valueValidatorO = new Double(valueValidator);
				if (valueValidatorO.equals(validators)) {
					hagoAlgo = true;
				} else {
					clean = true;
				}
			}

		}

		if (hagoAlgo) {
			User usr = this.getCurrentUser();
			Integer id = this.getCurrentTask().getTaskIndex();
			// The task index is shifted down by one to pick the value position, so index 2 writes
			// position 1, while null and 0 both write position 0.
			if (id == null) {
				id = 0;
			}

			if (id > 0) {
				id = id - 1;
			}

			if (attForName != null) {
				attForName.setValue(usr.getName(), id);
			}

			if (attForLogin != null) {
				attForLogin.setValue(usr.getLogin(), id);
			}

			if (attForEmail != null) {
				attForEmail.setValue(usr.getEmail(), id);
			}
		}
		
		if (clean) {
			if (attForName != null) {
				attForName.clear();
			}

			if (attForLogin != null) {
				attForLogin.clear();
			}

			if (attForEmail != null) {
				attForEmail.clear();
			}
			
		}

	}
}
