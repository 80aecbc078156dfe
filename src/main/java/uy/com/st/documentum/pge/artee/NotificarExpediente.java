/*
 * Notifies the service about a case through NotificarExpedienteIn, using a NotificarExpedienteVo
 * as its only data source. Eight values go into the SOAP header: the current and previous inciso,
 * year and executing unit, plus the origin and destination sections. The other eight go into the
 * body, including the number, the destination subdomain and a timestamp. Unlike EnviarExpediente,
 * which puts the number and flags in the header and takes the origin domain from service settings,
 * this method takes DominioOrigen from the VO and puts those fields in the body. The boolean from
 * PGEHelper.callPGEService is returned unchanged, with the same logging and exception wrapping.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.NotificarExpedienteVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class NotificarExpediente extends PGEServiceAbstract {

    /**
     * Notifica un expediente.
     * @param notificoExpedienteVo
     * @throws BusClassException
     */
	public boolean callPGEService(final NotificarExpedienteVo notificoExpedienteVo, final int envId) throws BusClassException, RequestException {
		final String operation = "NotificarExpedienteIn";
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
		
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		// Here serviceParams is only passed on to the helper; its domain value is not read in this
		// operation.
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();
		
		soapHeaderParams.add(new PGESOAPParams("UnidadEjecutoraAnterior", notificoExpedienteVo.getUnidadEjecutoraAnterior()));
		soapHeaderParams.add(new PGESOAPParams("UnidadEjecutora", notificoExpedienteVo.getUnidadEjecutora()));
		soapHeaderParams.add(new PGESOAPParams("SeccionOrigen", notificoExpedienteVo.getSeccionOrigen()));
		soapHeaderParams.add(new PGESOAPParams("SeccionDestino", notificoExpedienteVo.getSeccionDestino()));
		soapHeaderParams.add(new PGESOAPParams("Inciso", notificoExpedienteVo.getInciso()));
		soapHeaderParams.add(new PGESOAPParams("IncisoAnterior", notificoExpedienteVo.getIncisoAnterior()));
		soapHeaderParams.add(new PGESOAPParams("AnioAnterior", notificoExpedienteVo.getAnioAnterior()));
		soapHeaderParams.add(new PGESOAPParams("Anio", notificoExpedienteVo.getAnio()));

		// Boolean-like fields are converted with toString. A null from isConfidencial or
		// hasElementosFisicos therefore raises a NullPointerException outside the try block, which
		// skips the error logs and the BusClassException wrapping.
		soapBodyParams.add(new PGESOAPParams("Confidencial", notificoExpedienteVo.isConfidencial().toString()));
		soapBodyParams.add(new PGESOAPParams("DominioDestino", notificoExpedienteVo.getDominioDestino()));
		soapBodyParams.add(new PGESOAPParams("DominioOrigen", notificoExpedienteVo.getDominioOrigen()));
		soapBodyParams.add(new PGESOAPParams("ElementosFisicos", notificoExpedienteVo.hasElementosFisicos().toString()));
		soapBodyParams.add(new PGESOAPParams("Numero", notificoExpedienteVo.getNumero()));
		soapBodyParams.add(new PGESOAPParams("NumeroAnterior", notificoExpedienteVo.getNumeroAnterior()));
		soapBodyParams.add(new PGESOAPParams("SubdominioDestino", notificoExpedienteVo.getSubdominioDestino()));
		// The timestamp is sent as the string returned by getXMLTimestamp; the body elements are
		// added in alphabetical order of name.
		soapBodyParams.add(new PGESOAPParams("Timestamp", notificoExpedienteVo.getXMLTimestamp()));

		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		
		try {
            final boolean retorno = (new PGEHelper()).callPGEService(serviceParams, operationParams);        
            Log.debug("<-- END ARTEE CALL : " + operation + " -->");
    	    return retorno;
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
