/*
 * Queries the trace of one case, identified by year, inciso, executing unit and number, through
 * the ConsultarTrazaPorNumeroIn operation. The method names the operation and looks up the service
 * settings for the given environment. It then fills the SOAP body with the caller's values plus
 * the origin domain from those settings, and PGEHelper sends the request and maps the reply to a
 * list of TrazaVo. A RequestException is logged and rethrown as is; any other exception from the
 * call is logged and wrapped in a BusClassException.
 */
package uy.com.st.documentum.pge.artee;

import com.dogma.busClass.BusClassException;
import com.st.util.log.Log;

import java.util.ArrayList;

import uy.com.st.documentum.pge.artee.helper.PGEHelper;
import uy.com.st.documentum.pge.artee.vos.TrazaVo;
import uy.com.st.documentum.pge.commonservice.PGESOAPParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceOperationParams;
import uy.com.st.documentum.pge.commonservice.PGEServiceParams;
import uy.com.st.documentum.pge.commonservice.exception.RequestException;

public class ConsultarTrazaPorNumero extends PGEServiceAbstract {

	
    /**
     * Obtiene la traza de notificaciones relacionadas al Año, Número Inciso, Unidad Ejecutora, Número dado como parámetro
     * @param anio
     * @param inciso
     * @param unidadEjecutora
	 * @param correlativo
	 * @return traza
     * @throws BusClassException
     */
	public ArrayList<TrazaVo> callPGEService(String anio, String inciso, String unidadEjecutora, String correlativo, final int envId) throws BusClassException, RequestException{		
		final String operation = "ConsultarTrazaPorNumeroIn";
		
		Log.debug("<-- START ARTEE CALL : " + operation + " -->");
		
		final PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		operationParams.setOperation(operation);
		// This runs before the try block, so a failure while loading the settings reaches the
		// caller without the END log line and without being wrapped in BusClassException.
		final PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		
		final ArrayList<PGESOAPParams> soapHeaderParams = new  ArrayList<PGESOAPParams>();
		final ArrayList<PGESOAPParams> soapBodyParams   = new  ArrayList<PGESOAPParams>();
		
		soapBodyParams.add(new PGESOAPParams("Anio", anio));
		soapBodyParams.add(new PGESOAPParams("DominioOrigen", serviceParams.getDominio()));
		soapBodyParams.add(new PGESOAPParams("Inciso", inciso));
		// The correlativo argument is sent under the element name Numero; the body elements are
		// added in alphabetical order of name.
		soapBodyParams.add(new PGESOAPParams("Numero", correlativo));
		soapBodyParams.add(new PGESOAPParams("UnidadEjecutora", unidadEjecutora));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		
		try {
            final ArrayList<TrazaVo> retorno = (new PGEHelper()).callPGEService(serviceParams, operationParams, TrazaVo.class);        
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
