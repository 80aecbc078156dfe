/*
 * Sends a case to another desk or organism with the EnviarExpedienteIn operation, using MTOM so
 * the case content travels as a binary attachment. Routing data from the EnvioExpedienteVo goes
 * into fifteen SOAP header parameters: the previous and new year, inciso, number and executing
 * unit, plus the origin and destination sections. The body holds only the case content. The origin
 * domain is taken from the environment's service settings, not from the VO.
 * PGEHelper.callPGEServiceMTOM sends the message and its boolean result is returned unchanged; a
 * RequestException is rethrown after logging and any other exception is wrapped in
 * BusClassException.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.EnvioExpedienteVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class EnviarExpediente extends PGEServiceAbstract {
	/**
     * Envía un expediente a otra mesa.
     * @param envioExpedienteVo
     * @throws BusClassException
     */
	public boolean callPGEService(final EnvioExpedienteVo envioExpedienteVo, final int envId) throws BusClassException, RequestException {
		
		final String operation = "EnviarExpedienteIn";		
		
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
		
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();
		
		soapHeaderParams.add(new PGESOAPParams("UnidadEjecutoraAnterior", envioExpedienteVo.getUnidadEjecutoraAnterior()));
		soapHeaderParams.add(new PGESOAPParams("UnidadEjecutora", envioExpedienteVo.getUnidadEjecutora()));
		soapHeaderParams.add(new PGESOAPParams("SubdominioDestino", envioExpedienteVo.getSubdominioDestino()));
		soapHeaderParams.add(new PGESOAPParams("SeccionOrigen", envioExpedienteVo.getSeccionOrigen()));
		soapHeaderParams.add(new PGESOAPParams("SeccionDestino", envioExpedienteVo.getSeccionDestino()));
		soapHeaderParams.add(new PGESOAPParams("NumeroAnterior", envioExpedienteVo.getNumeroAnterior()));		
		soapHeaderParams.add(new PGESOAPParams("Numero", envioExpedienteVo.getNumero()));
		soapHeaderParams.add(new PGESOAPParams("IncisoAnterior", envioExpedienteVo.getIncisoAnterior()));
		soapHeaderParams.add(new PGESOAPParams("Inciso", envioExpedienteVo.getInciso()));
		// Both flags are sent as the text of their toString value. A null flag from the VO throws
		// a NullPointerException here, before the try block, so it reaches the caller without the
		// error log lines or the BusClassException wrapping.
		soapHeaderParams.add(new PGESOAPParams("ElementosFisicos", envioExpedienteVo.isElementosFisicos().toString()));
		soapHeaderParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));
		soapHeaderParams.add(new PGESOAPParams("DominioDestino", envioExpedienteVo.getDominioDestino()));
		soapHeaderParams.add(new PGESOAPParams("Confidencial", envioExpedienteVo.isConfidencial().toString()));
		soapHeaderParams.add(new PGESOAPParams("AnioAnterior", envioExpedienteVo.getAnioAnterior()));
		soapHeaderParams.add(new PGESOAPParams("Anio", envioExpedienteVo.getAnio()));
		
		PGESOAPParams param = new PGESOAPParams("Expediente", envioExpedienteVo.getExpediente());
		// Only this parameter is flagged for MTOM; it is the single body item handed to
		// callPGEServiceMTOM, while every routing value stays in the header.
		param.setMTOM(true);		
		soapBodyParams.add(param);
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		
        try {
            final boolean retorno = (new PGEHelper()).callPGEServiceMTOM(serviceParams, operationParams);        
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
