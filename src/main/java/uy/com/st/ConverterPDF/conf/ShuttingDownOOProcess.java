/*
 * Business class that kills leftover soffice.bin processes on the configured converter ports, on
 * Linux only.
 */
package uy.com.st.ConverterPDF.conf;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

public class ShuttingDownOOProcess extends ApiaAbstractClass{
	
	@Override
	protected void executeClass() throws BusClassException {		
		OpenOfficeManager.killLinuxProcessManager();	
	}

}
