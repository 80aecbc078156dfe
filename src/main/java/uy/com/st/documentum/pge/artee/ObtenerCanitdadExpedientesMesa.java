/*
 * Reports the number of cases at each active desk of the local organism. getCantitdadPorMesa first
 * fetches the desks of the domain returned by getMiDominio through ObtenerMesasOrganismos. It then
 * calls callPGEService once per desk. That method sends ObtenerCantidadExpedientesMesaIn with the
 * desk as Subdominio and the local domain as DominioOrigen, and reads the count from the first
 * element of the reply.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.CantidadExpedientesVo;
import uy.com.st.documentum.pge.artee.vos.MesaOrganismosVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class ObtenerCanitdadExpedientesMesa extends PGEServiceAbstract {
	
	
	/**
     * Devuelve la cantidad de expedientes de cada mesa activa de mi dominio
     * @param envId
     * @throws BusClassException
     */
	public ArrayList<CantidadExpedientesVo> getCantitdadPorMesa(final int envId) throws BusClassException, RequestException {
		final ArrayList<MesaOrganismosVo> misMesas = (new ObtenerMesasOrganismos()).callPGEService(getMiDominio(envId), envId);

		final ArrayList<CantidadExpedientesVo> cantidades = new ArrayList<CantidadExpedientesVo>();
		
		// Null entries and desks whose getActiva is false are skipped. With three desks of which
		// one is inactive, two requests are made and the result holds two entries, in the order
		// the desks were returned. An exception for any desk ends the loop, and no partial list is
		// returned.
		for (final MesaOrganismosVo mesa : misMesas) {
			if (mesa != null && mesa.getActiva()) {
				int cantidad = this.callPGEService(mesa.getSubdominio(), envId);
				cantidades.add(new CantidadExpedientesVo(mesa.getSubdominio(), cantidad));
			}
		}
		return cantidades;
	}

	
	public int callPGEService(final String mesa, final int envId) throws BusClassException, RequestException{		
		final String operation = "ObtenerCantidadExpedientesMesaIn";
		
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
		
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();

		soapBodyParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));
		soapBodyParams.add(new PGESOAPParams("Subdominio", mesa));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		
		try {
            final ArrayList<CantidadExpedientesVo> cantidades = (new PGEHelper()).callPGEService(serviceParams, operationParams, CantidadExpedientesVo.class);
            Log.debug("<-- END ARTEE CALL : " + operation + " -->");
    	    // Only the first reply element is read. An empty reply raises
    	    // IndexOutOfBoundsException, which the generic catch below logs and wraps in
    	    // BusClassException.
    	    return cantidades.get(0).getCantidad();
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
