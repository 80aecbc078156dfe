/*
 * Asks the service, through DescargarExpedienteIn, to download a case from the given desk and
 * returns the receipt. The desk name is sent as Subdominio next to the origin domain read from the
 * environment's service settings, and the header list stays empty.
 * PGEHelper.callDescargarExpediente performs the call and builds a single ReciboExpedienteVo
 * rather than a list. A RequestException is logged and rethrown; anything else is logged and
 * wrapped in BusClassException.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.ReciboExpedienteVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class DescargarExpediente extends PGEServiceAbstract {
		
	/**
     * Descarga un expediente de la mesa indicada.
     * @throws BusClassException
     */
	public ReciboExpedienteVo callPGEService(String mesa, final int envId) throws BusClassException, RequestException {
			
		final String operation = "DescargarExpedienteIn";		
			
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
			
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
			
		// The header list is empty but is still attached, so setSOAPHeaderParams receives an empty
		// list rather than none.
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();

		soapBodyParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));
		soapBodyParams.add(new PGESOAPParams("Subdominio", mesa));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);	
			
		try {
			// Only exceptions from this call are logged and converted; a failure in
			// getServiceParams above escapes without either.
			final ReciboExpedienteVo reciboExpediente = (new PGEHelper()).callDescargarExpediente(serviceParams, operationParams);
			Log.debug("<-- END ARTEE CALL : " + operation + " -->");
			return reciboExpediente;
		}
		catch(final RequestException e) {
    		Log.error("RequestException:\n" + e.getMessage());
    		Log.error("<-- END ARTEE CALL : " + operation + " WITH ERROR-->");    	    
    		throw e;
    	}
    	catch(final Exception e) { 	    
    		Log.error("Generic Exception:\n" + e.getMessage());
    		Log.error("<-- END ARTEE CALL : " + operation + " WITH ERROR-->");    	    
    		throw new BusClassException(e);
    	}
	}
}
