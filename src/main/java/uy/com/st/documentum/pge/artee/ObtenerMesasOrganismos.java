/*
 * Lists the desks of a given organism through ObtenerMesasOrganismoIn, returning them as a list of
 * MesaOrganismosVo. The Dominio argument names the organism being asked about, while DominioOrigen
 * is the local domain from the environment's service settings, so the two can differ.
 * ObtenerCanitdadExpedientesMesa calls this with its own domain to get the desks it then counts.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.MesaOrganismosVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class ObtenerMesasOrganismos extends PGEServiceAbstract{
	
	/**
     * Obtiene los datos de las mesas del organismo indicado.
     * @param Dominio
     * @throws BusClassException
     */
	public ArrayList<MesaOrganismosVo> callPGEService(final String Dominio, final int envId) throws BusClassException, RequestException{		
		final String operation = "ObtenerMesasOrganismoIn";		
			
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
			
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
			
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();

		// Body elements are added in alphabetical order of name, Dominio before DominioOrigen.
		soapBodyParams.add(new PGESOAPParams("Dominio", Dominio));
		soapBodyParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));

		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);	
		
		try {
            // The helper's list is returned directly, so a successful call logs only the START
            // line and no END line. Errors are still logged, then either rethrown as
            // RequestException or wrapped in BusClassException.
            return (new PGEHelper()).callPGEService(serviceParams, operationParams, MesaOrganismosVo.class); 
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
