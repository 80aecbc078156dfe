/*
 * Fetches the directory of active organisms through the ObtenerDirectorioOrganismosIn operation.
 * The only input is the environment id, which loads the service settings whose domain is sent as
 * DominioOrigen. The Activo filter is always sent as the text true, so inactive organisms cannot
 * be requested through this method. Unlike the other operations here, the call goes through
 * PGEHelper.callPGEServiceAsync, and the reply comes back as a list of OrganismoVo.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.OrganismoVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class ObtenerDirectorioOrganismos extends PGEServiceAbstract {
	
	/**
     * Devuelve los organismos activos que se leen desde mi dominio
     * @param envId
     * @throws BusClassException
     */
	public ArrayList<OrganismoVo> callPGEService(final int envId) throws BusClassException, RequestException{		
		final String operation = "ObtenerDirectorioOrganismosIn";
		
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
		
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();

		soapBodyParams.add(new PGESOAPParams("Activo", "true"));
		soapBodyParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);		
		
		try {
            // Despite the helper's name, the list is this call's return value and is handed
            // straight back after the END line. A RequestException is rethrown unchanged, and
            // anything else is wrapped in BusClassException.
            final ArrayList<OrganismoVo> retorno = (new PGEHelper()).callPGEServiceAsync(serviceParams, operationParams, OrganismoVo.class);        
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
