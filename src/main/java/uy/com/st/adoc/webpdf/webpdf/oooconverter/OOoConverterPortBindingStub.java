/*
 * Calls the remote document converter over SOAP 1.1 with Axis; each of its three operations sends
 * either inline bytes or a URL and returns the converted file as bytes. Each public method builds
 * a descriptor with operation(), and invoke() gets a fresh Call from createCall(), sends the
 * arguments and turns the reply into a byte array. The endpoint must be given to the constructor
 * before any call, and declared service faults come back as OOoConverterException.
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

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
import org.apache.axis.description.FaultDesc;
import org.apache.axis.description.OperationDesc;
import org.apache.axis.description.ParameterDesc;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;
import org.apache.axis.soap.SOAPConstants;
import org.apache.axis.types.URI;
import org.apache.axis.utils.JavaUtils;

/**
 * Cliente Axis (document/literal wrapped) del servicio OOoConverter.
 */
public class OOoConverterPortBindingStub extends Stub implements OOoConverter {
    /**
     * Target namespace of the service; OOoConverterException reuses it for its XML type, so both
     * must change together.
     */
    static final String NS = "http://oooconverter.webpdf.net/";
    private static final String XSD = "http://www.w3.org/2001/XMLSchema";
    private static final QName OPTIONS = new QName(NS, "ooConverterOptions");
    private static final QName FAULT = new QName(NS, "OOoConverterException");

    /**
     * Uses a fresh Axis client Service when none is passed, and stores the endpoint that invoke()
     * later requires.
     */
    public OOoConverterPortBindingStub(URL endpointURL, javax.xml.rpc.Service service) throws AxisFault {
        super.service = service == null ? new org.apache.axis.client.Service() : service;
        ((org.apache.axis.client.Service) super.service).setTypeMappingVersion("1.2");
        super.cachedEndpoint = endpointURL;
    }

    /**
     * Sends the source and target extensions, a free-form options string and the file as base64,
     * in that parameter order; positions in the names, types and classes arrays must stay aligned.
     */
    public byte[] convertSimple(String sourceExtension, String targetExtension, String options, byte[] fileContent) throws RemoteException, OOoConverterException {
        return invoke(operation("convertSimple", new String[] { "sourceExtension", "targetExtension", "options", "fileContent" },
                new QName[] { xsd("string"), xsd("string"), xsd("string"), xsd("base64Binary") },
                new Class[] { String.class, String.class, String.class, byte[].class }),
                new Object[] { sourceExtension, targetExtension, options, fileContent });
    }

    public byte[] convertURL(OOoConverterOptions options, URI fileURL) throws RemoteException, OOoConverterException {
        return invoke(operation("convertURL", new String[] { "options", "fileURL" }, new QName[] { OPTIONS, xsd("anyURI") },
                new Class[] { OOoConverterOptions.class, URI.class }), new Object[] { options, fileURL });
    }

    public byte[] convert(OOoConverterOptions options, byte[] fileContent) throws RemoteException, OOoConverterException {
        return invoke(operation("convert", new String[] { "options", "fileContent" }, new QName[] { OPTIONS, xsd("base64Binary") },
                new Class[] { OOoConverterOptions.class, byte[].class }), new Object[] { options, fileContent });
    }

    private static QName xsd(String type) {
        return new QName(XSD, type);
    }

    /**
     * Builds a new descriptor on every call. Parameter i takes its name, XML type and Java class
     * from index i of each array, so the three arrays must be equally long; each parameter is
     * omittable, so a null argument is left out of the request. All operations return base64Binary
     * as byte[] under the unqualified element return.
     */
    private static OperationDesc operation(String name, String[] params, QName[] types, Class[] classes) {
        OperationDesc oper = new OperationDesc();
        oper.setName(name);
        for (int i = 0; i < params.length; i++) {
            ParameterDesc param = new ParameterDesc(new QName("", params[i]), ParameterDesc.IN, types[i], classes[i], false, false);
            param.setOmittable(true);
            oper.addParameter(param);
        }
        oper.setReturnType(xsd("base64Binary"));
        oper.setReturnClass(byte[].class);
        oper.setReturnQName(new QName("", "return"));
        oper.setStyle(Style.WRAPPED);
        oper.setUse(Use.LITERAL);
        oper.addFault(new FaultDesc(FAULT, OOoConverterException.class.getName(), FAULT, true));
        return oper;
    }

    /**
     * Copies only the settings the stub has cached, so values never set keep the Call's defaults;
     * any failure, checked or not, is wrapped in an AxisFault.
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
            for (Enumeration keys = super.cachedProperties.keys(); keys.hasMoreElements();) {
                String key = (String) keys.nextElement();
                call.setProperty(key, super.cachedProperties.get(key));
            }
            // A null encoding style means literal XML without SOAP encoding, matching Use.LITERAL
            // in the descriptor.
            call.setEncodingStyle(null);
            call.registerTypeMapping(OOoConverterOptions.class, OPTIONS, BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
            call.registerTypeMapping(OOoConverterException.class, FAULT, BeanSerializerFactory.class, BeanDeserializerFactory.class, false);
            return call;
        } catch (Throwable t) {
            throw new AxisFault("Failure trying to get the Call object", t);
        }
    }

    /**
     * Refuses to send without an endpoint, then fixes the wire format: empty SOAPAction, no
     * xsi:type attributes, no multi-ref elements, SOAP 1.1, and an operation element in the
     * service namespace.
     */
    private byte[] invoke(OperationDesc oper, Object[] args) throws RemoteException, OOoConverterException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        Call call = createCall();
        call.setOperation(oper);
        call.setUseSOAPAction(true);
        call.setSOAPActionURI("");
        call.setProperty(Call.SEND_TYPE_ATTR, Boolean.FALSE);
        call.setProperty(AxisEngine.PROP_DOMULTIREFS, Boolean.FALSE);
        call.setSOAPVersion(SOAPConstants.SOAP11_CONSTANTS);
        call.setOperationName(new QName(NS, oper.getName()));
        setRequestHeaders(call);
        setAttachments(call);
        try {
            // A reply that is itself a RemoteException is rethrown; otherwise response attachments
            // are pulled off the call and the reply is converted to byte[].
            Object resp = call.invoke(args);
            if (resp instanceof RemoteException) {
                throw (RemoteException) resp;
            }
            extractAttachments(call);
            return (byte[]) JavaUtils.convert(resp, byte[].class);
        } catch (AxisFault axisFaultException) {
            // Unwraps a remote exception carried as fault detail, such as a deserialized
            // OOoConverterException, so callers see the declared type instead of the generic
            // fault.
            if (axisFaultException.detail instanceof RemoteException) {
                throw (RemoteException) axisFaultException.detail;
            }
            throw axisFaultException;
        }
    }
}
