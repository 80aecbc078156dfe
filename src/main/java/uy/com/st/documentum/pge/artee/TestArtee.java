/*
 * Business class that pings the ARTEE service for the current environment and shows the reply as a
 * message.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.BusClassException;

import uy.com.st.documentum.pge.artee.helper.Ping;

public class TestArtee extends ApiaAbstractClass{

	@Override
	protected void executeClass() throws BusClassException {
		Ping ping = new Ping();
		String respuesta = ping.callPGEService(getEnvId());
		addMessage(respuesta);
	}

}
