/*
 * Checks the ARTEE configuration for one environment by sending a PingIn operation, and reports
 * the outcome as text instead of throwing. It builds the service parameters with getServiceParams,
 * adds the Dominio header and an Archivo body parameter, then calls PGEHelper.baseCall, which
 * throws unless the response Resultado code is OK.
 */
package uy.com.st.documentum.pge.artee.helper;

import com.dogma.busClass.BusClassException;

import java.util.ArrayList;

import uy.com.st.adoc.log.LogDocumentum;
import uy.com.st.documentum.pge.artee.PGEServiceAbstract;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

/**
 * Invoca al servicio Ping de ARTEE.
 *
 */
public class Ping extends PGEServiceAbstract {
	
	
	/**
	 * Every path returns a message: the configuration error text, a success text, or the failure
	 * message plus the first stack frame.
	 */
	public String callPGEService(int envId) {
		String operation = "PingIn";
		PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		
		PGEServiceParams serviceParams;
		try {
			serviceParams = getServiceParams(operationParams, envId);
		} catch (BusClassException e1) {
			return e1.getMessage();
		}
		
		ArrayList<PGESOAPParams> soapHeaderParams = new ArrayList<PGESOAPParams>();
		ArrayList<PGESOAPParams> soapBodyParams = new ArrayList<PGESOAPParams>();
		
		soapHeaderParams.add(new PGESOAPParams("Dominio", serviceParams.getDominio()));
		
		// Fixed payload sent as the Archivo body parameter; nothing here reads its content.
		String ping = "LXN0YXJ0dXAKcGx1Z2lucy9vcmcuZWNsaXBzZS5lcXVpbm94LmxhdW5jaGVyXzEuMS4xLlIzNnhfdjIwMTAxMTIyXzE0MDAuamFyCi0tbGF1bmNoZXIubGlicmFyeQpwbHVnaW5zL29yZy5lY2xpcHNlLmVxdWlub3gubGF1bmNoZXIud2luMzIud2luMzIueDg2XzEuMS4yLlIzNnhfdjIwMTAxMjIyCi1wcm9kdWN0Cm9yZy5lY2xpcHNlLmVwcC5wYWNrYWdlLmplZS5wcm9kdWN0Ci0tbGF1bmNoZXIuZGVmYXVsdEFjdGlvbgpvcGVuRmlsZQotLWxhdW5jaGVyLlhYTWF4UGVybVNpemUKMjU2TQotc2hvd3NwbGFzaApvcmcuZWNsaXBzZS5wbGF0Zm9ybQotLWxhdW5jaGVyLlhYTWF4UGVybVNpemUKMjU2bQotLWxhdW5jaGVyLmRlZmF1bHRBY3Rpb24Kb3BlbkZpbGUKLXZtYXJncwotRG9zZ2kucmVxdWlyZWRKYXZhVmVyc2lvbj0xLjUKLVhtczQwbQotWG14NTEybQo=";
		soapBodyParams.add(new PGESOAPParams("Archivo",ping));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		try {
			new PGEHelper().baseCall(serviceParams, operationParams);
			return "Configuración exitosa!";
		}
		catch (RequestException e) {
			// A RequestException, which includes a non-OK Resultado, is returned without logging;
			// other exceptions are logged as well.
			return e.getMessage() + "\n" + e.getStackTrace()[0].toString();
		}
		catch (Exception e) {
			LogDocumentum.error(e.getMessage(), e);
			return e.getMessage() + "\n" + e.getStackTrace()[0].toString();
		}

	}

}
