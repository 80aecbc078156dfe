/*
 * Calls the remote toPDF operation of a SOAP 1.1 conversion service through Apache Axis. The
 * constructor fixes the service and the endpoint. Each toPDF call builds the operation
 * description, gets a configured Call from createCall and invokes it with the input and output
 * paths. Endpoint, credentials, timeout, session and properties come from state kept by the Stub
 * base class, so they must be set on the stub before toPDF is called to reach that Call.
 */
package uy.com.st.adoc.conversionDesacopladaOO;

import java.net.URL;
import java.rmi.RemoteException;
import java.util.Enumeration;

import javax.xml.namespace.QName;

import org.apache.axis.AxisEngine;
import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Stub;
import org.apache.axis.constants.Style;
import org.apache.axis.constants.Use;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.utils.JavaUtils;

/**
 * Cliente Axis (document/literal wrapped, SOAP 1.1) del servicio ToPDFWS de conversion a PDF.
 */
public class ToPDFWSSoap11BindingStub extends Stub implements ToPDFWSPortType {
    /**
     * Namespace of the operation element, of both parameters and of the return element.
     */
    private static final String NS = "http://ConverterPDF";
    /**
     * XML Schema string type, used for both parameters and for the return value.
     */
    private static final QName STRING = new QName("http://www.w3.org/2001/XMLSchema", "string");

    public ToPDFWSSoap11BindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        // With no service given, a new Axis client Service is created, so the cast on the next
        // line holds in that case; a service passed in must itself be an Axis client Service or
        // the cast throws.
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;
    }

    public String toPDF(String rutaEntrada, String rutaSalida) throws RemoteException {
        // Without an endpoint there is nowhere to send the request, so the call fails before
        // building anything.
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        // The description is rebuilt on every call; both inputs are declared nillable and
        // omittable, so the description itself accepts null paths.
        OperationDesc oper = new OperationDesc();
        oper.setName("toPDF");
        ParameterDesc param = new ParameterDesc(new QName(NS, "rutaEntrada"), ParameterDesc.IN, STRING, String.class, false, false);
        param.setOmittable(true);
        param.setNillable(true);
        oper.addParameter(param);
        param = new ParameterDesc(new QName(NS, "rutaSalida"), ParameterDesc.IN, STRING, String.class, false, false);
        param.setOmittable(true);
        param.setNillable(true);
        oper.addParameter(param);
        oper.setReturnType(STRING);
        oper.setReturnClass(String.class);
        oper.setReturnQName(new QName(NS, "return"));
        // Wrapped document/literal: the two parameters become children of a toPDF element in NS,
        // and the answer is read from its return element.
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);

        Call call = createCall();
        call.setOperation(oper);
        // A SOAPAction header with urn:toPDF is sent; no encoding style and no xsi:type attributes
        // are used, as literal use requires.
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("urn:toPDF");
        call.setEncodingStyle(null);
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        // Multi-ref serialization is off, so each value is written inline.
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(NS, "toPDF"));
        setRequestHeaders(call);
        setAttachments(call);
        // Arguments are positional in the order the parameters were added: input path first, then
        // output path.
        Object resp = call.invoke(new Object[] { rutaEntrada, rutaSalida });
        // Axis can hand back a RemoteException as the result instead of throwing it; rethrowing it
        // makes callers see the failure rather than a conversion error.
        if (resp instanceof RemoteException) {
            throw (RemoteException) resp;
        }
        extractAttachments(call);
        return (String) JavaUtils.convert(resp, String.class);
    }

    /**
     * Copies onto a new Call only the options cached on the stub that were actually set, so unset
     * ones keep the Call defaults; any Throwable is wrapped in an AxisFault.
     */
    private Call createCall() throws RemoteException {
        try {
            Call call = super._createCall();
            if (super.maintainSessionSet) call.setMaintainSession(super.maintainSession);
            if (super.cachedUsername != null) call.setUsername(super.cachedUsername);
            if (super.cachedPassword != null) call.setPassword(super.cachedPassword);
            if (super.cachedEndpoint != null) call.setTargetEndpointAddress(super.cachedEndpoint);
            if (super.cachedTimeout != null) call.setTimeout(super.cachedTimeout);
            if (super.cachedPortName != null) call.setPortName(super.cachedPortName);
            // Cached properties are applied here, before toPDF sets its own properties, so toPDF's
            // values win for the same keys.
            for (Enumeration keys = super.cachedProperties.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            return call;
        } catch (Throwable t) {
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }
}
