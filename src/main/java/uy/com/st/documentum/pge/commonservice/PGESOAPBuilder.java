package uy.com.st.documentum.pge.commonservice;

import uy.lormera.agesic.beans.SAMLAssertion;

/**
 * Arma el sobre SOAP de una operacion: WS-Addressing (To, Action), el token SAML en la cabecera
 * de seguridad, los parametros de cabecera y cuerpo, y al final las partes MTOM.
 */
public class PGESOAPBuilder {

	public String getInitialSoapStringMTOM(PGEServiceOperationParams operationParams, String mtomBoundaryString,
			String to, String action, SAMLAssertion assertion) {
		StringBuilder soap = new StringBuilder();
		soap.append("<soapenv:Envelope xmlns:soapenv=\"http://schemas.xmlsoap.org/soap/envelope/\"")
			.append(" xmlns:wsa=\"http://www.w3.org/2005/08/addressing\">")
			.append("<soapenv:Header>")
			.append("<wsa:To>").append(to).append("</wsa:To>")
			.append("<wsa:Action>").append(action).append("</wsa:Action>")
			.append("<wsse:Security xmlns:wsse=\"http://docs.oasis-open.org/wss/2004/01/oasis-200401-wss-wssecurity-secext-1.0.xsd\">")
			.append(assertion).append("</wsse:Security>")
			.append(operationParams.getSOAPHeaderParamsString())
			.append("</soapenv:Header><soapenv:Body>")
			.append(operationParams.getSOAPOperationOpenString())
			// el cuerpo numera las partes MTOM, por eso va antes que ellas
			.append(operationParams.getSOAPBodyParamsString())
			.append(operationParams.getSOAPOperationCloseString())
			.append("</soapenv:Body></soapenv:Envelope>");
		String partes = operationParams.getSOAPMTOMFilePart(mtomBoundaryString);
		// sin adjuntos se cierra igual el multipart
		soap.append(partes.isEmpty() ? "\n--" + mtomBoundaryString + "--" : partes);
		return soap.toString();
	}
}
