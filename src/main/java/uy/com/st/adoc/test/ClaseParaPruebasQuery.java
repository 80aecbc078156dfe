/*
 * When the query runs, it only sounds the system beep through the AWT default toolkit and leaves
 * the query unchanged.
 */
package uy.com.st.adoc.test;

import com.dogma.busClass.BusClassException;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Query;

import java.awt.Toolkit;

public class ClaseParaPruebasQuery extends QueryAbstractClass {

	@Override
	protected void executeQuery(Query query) throws BusClassException {
		Toolkit.getDefaultToolkit().beep();
	}

}
