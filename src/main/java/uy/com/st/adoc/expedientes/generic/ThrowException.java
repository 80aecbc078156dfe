/*
 * Always ends execution by throwing a BusClassException whose message is the string value of the
 * msg parameter.
 */
package uy.com.st.adoc.expedientes.generic;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;
import com.dogma.busClass.object.Parameter;

public class ThrowException extends ApiaAbstractClass {
	
	@Override
	protected void executeClass() throws BusClassException {
		Parameter param = this.getParameter("msg");
		String msg = param.getValueAsString();
		throw new BusClassException(msg);
	}

}
