/*
 * Axis client locator that builds SOAP stubs for the PDF conversion port. When an instance is
 * created, its endpoint address is read once from configuration through getURLWS. The no-argument
 * getter and getPort then build a binding stub for that address and tag it with the WSDD service
 * name. The setters for the address and the name affect only stubs built afterwards, because both
 * are read when a stub is created. getServiceName, getPorts and setEndpointAddress describe and
 * configure the single port ToPDFWSHttpSoap11Endpoint.
 */
package uy.com.st.adoc.conversionDesacopladaOO;

import com.dogma.busClass.BusClassException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

import uy.com.st.adoc.expedientes.conf.ConfigurationManager;
import uy.com.st.adoc.log.LogDocumentum;

public class ToPDFWSLocator extends Service implements ToPDFWS {

	public ToPDFWSLocator() {
    }


    public ToPDFWSLocator(EngineConfiguration config) {
        super(config);
    }

    public ToPDFWSLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }

    /**
     * Environment and language ids passed to the configuration lookup. They must stay declared
     * above the address field: field initializers run in source order, so if they were moved below
     * it they would still be null when getURLWS runs.
     */
    Integer currentEnvironmentId = 1001;
    Integer currentLanguageId = 1;

    /**
     * Looks up the converter URL through ConfigurationManager. On a BusClassException it logs the
     * cause, then logs a second, descriptive error, and returns an empty string instead of
     * throwing.
     */
    public String getURLWS(){
    	String urlAplicacionWeb ="";
		try {
			urlAplicacionWeb = ConfigurationManager.getUrlWSConvertidorOO(currentEnvironmentId, currentLanguageId, false);
		} catch (BusClassException e) {
			LogDocumentum.error(e.getMessage(), e);
			try {
				throw new BusClassException("Error obteniendo URL de aplicación de conversión a pdf");
			} catch (BusClassException e1) {
				LogDocumentum.error(e1.getMessage(), e1);
			}
		}
		return urlAplicacionWeb;
    }
    
    
    // Use to get a proxy class for ToPDFWSHttpSoap11Endpoint
    private String ToPDFWSHttpSoap11Endpoint_address = getURLWS();
    public String getToPDFWSHttpSoap11EndpointAddress() {
        return ToPDFWSHttpSoap11Endpoint_address;
    }

    // The WSDD service name defaults to the port name.
    private String ToPDFWSHttpSoap11EndpointWSDDServiceName = "ToPDFWSHttpSoap11Endpoint";

    public String getToPDFWSHttpSoap11EndpointWSDDServiceName() {
        return ToPDFWSHttpSoap11EndpointWSDDServiceName;
    }

    public void setToPDFWSHttpSoap11EndpointWSDDServiceName(String name) {
        ToPDFWSHttpSoap11EndpointWSDDServiceName = name;
    }

    /**
     * Parses the stored address, so a malformed or empty one becomes a ServiceException before any
     * stub is built.
     */
    public ToPDFWSPortType getToPDFWSHttpSoap11Endpoint() throws ServiceException {
       java.net.URL endpoint;
        try {
            endpoint = new java.net.URL(ToPDFWSHttpSoap11Endpoint_address);
        }
        catch (java.net.MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getToPDFWSHttpSoap11Endpoint(endpoint);
    }

    /**
     * Builds a stub bound to the given URL and names its port after the current WSDD service name.
     * If the stub constructor raises AxisFault this returns null rather than throwing, so callers
     * must check the result, as ToPDFWSPortTypeProxy does.
     */
    public ToPDFWSPortType getToPDFWSHttpSoap11Endpoint(java.net.URL portAddress) throws ServiceException {
        try {
            ToPDFWSSoap11BindingStub _stub = new ToPDFWSSoap11BindingStub(portAddress, this);
            _stub.setPortName(getToPDFWSHttpSoap11EndpointWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    /**
     * Only stubs created after this call use the new address; stubs built earlier received their
     * URL when they were constructed.
     */
    public void setToPDFWSHttpSoap11EndpointEndpointAddress(String address) {
        ToPDFWSHttpSoap11Endpoint_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws ServiceException {
        // Only interfaces assignable to ToPDFWSPortType get a stub, built from the stored address.
        // Any error while building it is wrapped in ServiceException, and other interfaces reach
        // the throw below.
        try {
            if (ToPDFWSPortType.class.isAssignableFrom(serviceEndpointInterface)) {
                ToPDFWSSoap11BindingStub _stub = new ToPDFWSSoap11BindingStub(new java.net.URL(ToPDFWSHttpSoap11Endpoint_address), this);
                _stub.setPortName(getToPDFWSHttpSoap11EndpointWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws ServiceException {
        // A null port name falls back to lookup by interface. The known port name goes through the
        // stored address, and any other name still gets the interface's stub, relabelled with the
        // given QName.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        if ("ToPDFWSHttpSoap11Endpoint".equals(inputPortName)) {
            return getToPDFWSHttpSoap11Endpoint();
        }
        else  {
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("http://ConverterPDF", "ToPDFWS");
    }

    private java.util.HashSet ports = null;

    /**
     * Creates the port set lazily, once, with its single QName, which shares the namespace used by
     * getServiceName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("http://ConverterPDF", "ToPDFWSHttpSoap11Endpoint"));
        }
        return ports.iterator();
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        // Only the one known port name is accepted; any other name throws and leaves the address
        // unchanged, and the QName overload compares only the local part.
        if ("ToPDFWSHttpSoap11Endpoint".equals(portName)) {
            setToPDFWSHttpSoap11EndpointEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
