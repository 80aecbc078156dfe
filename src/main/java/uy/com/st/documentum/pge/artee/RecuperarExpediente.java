/*
 * Calls the ARTEE operation that recovers a case file. It looks up the service settings for that
 * operation in the given environment, packs the origin domain, number and subdomain into SOAP body
 * parameters, and hands both to PGEHelper, returning the record it yields. The start and end of
 * the call are logged around the helper call.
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

public class RecuperarExpediente extends PGEServiceAbstract {

	
	
	/**
	 * Realiza el llamado al servicio de recuperar expediente. Recibe todos los parámetros del pase. 
	 * @param dominioOrigen dominio de origen del expediente
	 * @param mesa subdominio
	 * @param correlativoExpediente número del expediente
	 * @param envId ambiente del que se leen los parámetros
	 * @return el expediente recibido
	 * @throws BusClassException
	 * @throws RequestException
	 */
	public ReciboExpedienteVo  callPGEService(String dominioOrigen, String mesa, String correlativoExpediente, int envId) throws BusClassException, RequestException{
		
		String operation = "RecuperarExpedienteIn";
		Log.debug(new StringBuilder().append("<-- START ARTEE CALL : ").append(operation).append(" -->").toString());

		PGEServiceOperationParams operationParams = new PGEServiceOperationParams();
		// Must be set before getServiceParams, which looks up the service by this name and stores
		// the matching namespace in the same object.
		operationParams.setOperation(operation);
		
	
		// This call sits outside the try, so a BusClassException from the parameter lookup
		// propagates without the end-of-call log.
		PGEServiceParams serviceParams = getServiceParams(operationParams, envId);
		// No header parameters are sent; the list is passed empty.
		ArrayList<PGESOAPParams> soapHeaderParams = new ArrayList<PGESOAPParams>(  );
		
		ArrayList<PGESOAPParams> soapBodyParams = new ArrayList<PGESOAPParams>(  );
		// Element names and order as sent in the SOAP body: DominioOrigen, Numero, Subdominio.
		soapBodyParams.add(new PGESOAPParams("DominioOrigen", dominioOrigen));
		soapBodyParams.add(new PGESOAPParams("Numero", correlativoExpediente));
		soapBodyParams.add(new PGESOAPParams("Subdominio", mesa));
		
		operationParams.setSOAPBodyParams(soapBodyParams);
		operationParams.setSOAPHeaderParams(soapHeaderParams);
		try {
			PGEHelper helper = new PGEHelper();
			ReciboExpedienteVo reciboExpediente = helper.callDescargarExpediente(serviceParams, operationParams, "http://schemas.datacontract.org/2004/07/ARTEEDataContract.Entity");
			Log.debug(new StringBuilder().append("<-- END ARTEE CALL : ").append(operation).append(" -->").toString());
			
			return reciboExpediente;
			
		} catch (RequestException e) {
			Log.error(new StringBuilder().append("RequestException:\n").append(e.getMessage()).toString());
			Log.error(new StringBuilder().append("<-- END ARTEE CALL : ").append(operation).append(" WITH ERROR-->").toString());
			// RequestException is rethrown unchanged so callers can tell request failures apart;
			// every other exception is wrapped in BusClassException.
			throw e;
		}catch (Exception e) {
			Log.error(new StringBuilder().append("Generic Exception:\n").append(e.getMessage()).toString());
			Log.error(new StringBuilder().append("<-- END ARTEE CALL : ").append(operation).append(" WITH ERROR-->").toString());
			throw new BusClassException(e);
		}
	}



}
