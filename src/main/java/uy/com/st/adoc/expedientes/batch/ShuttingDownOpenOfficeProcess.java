/*
 * Scheduler entry that prints a console notice and then stops the shared OpenOfficeManager through
 * its static stopOfficeManager call.
 */
package uy.com.st.adoc.expedientes.batch;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.ConverterPDF.conf.OpenOfficeManager;

public class ShuttingDownOpenOfficeProcess extends ApiaAbstractClass {

	@Override
	protected void executeClass() throws BusClassException {
		System.out.println("Stoping Office Manager by Scheduler!");
		OpenOfficeManager.stopOfficeManager();
	}

}
