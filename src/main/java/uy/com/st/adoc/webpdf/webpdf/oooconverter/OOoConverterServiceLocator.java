/*
 * Axis service locator that builds OOoConverterPortBindingStub instances for its single converter
 * port. It keeps a mutable default address and a WSDD port name. The no-argument
 * getOOoConverterPort parses that address and delegates to the URL variant, which names the stub
 * after the WSDD port name. The generic getPort methods serve the same stub through the standard
 * Service API. setEndpointAddress changes the default address only for the port named
 * "OOoConverterPort".
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.Remote;
import java.util.HashSet;
import java.util.Iterator;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;
import org.apache.axis.client.Stub;

public class OOoConverterServiceLocator extends Service
  implements OOoConverterService {
    
    public OOoConverterServiceLocator() {
    }
    
    
    public OOoConverterServiceLocator(EngineConfiguration config) {
        super(config);
    }
    
    public OOoConverterServiceLocator(String wsdlLoc, QName sName) throws ServiceException {
        super(wsdlLoc, sName);
    }
    
    // Use to get a proxy class for OOoConverterPort
    private String OOoConverterPort_address = "http://192.168.37.72:8080/webPDF/OOoConverter";
    
    @Override
	public String getOOoConverterPortAddress() {
        return OOoConverterPort_address;
    }
    
    // The WSDD service name defaults to the port name.
    private String OOoConverterPortWSDDServiceName = "OOoConverterPort";
    
    public String getOOoConverterPortWSDDServiceName() {
        return OOoConverterPortWSDDServiceName;
    }
    
    public void setOOoConverterPortWSDDServiceName(String name) {
        OOoConverterPortWSDDServiceName = name;
    }
    
    @Override
	public OOoConverter getOOoConverterPort() throws ServiceException {
        URL endpoint;
        try {
            // A malformed address string is reported as a ServiceException wrapping the
            // MalformedURLException.
            endpoint = new URL(OOoConverterPort_address);
        }
        catch (MalformedURLException e) {
            throw new ServiceException(e);
        }
        return getOOoConverterPort(endpoint);
    }
    
    @Override
	public OOoConverter getOOoConverterPort(URL portAddress) throws ServiceException {
        try {
	    OOoConverterPortBindingStub _stub = new OOoConverterPortBindingStub(portAddress, this);
            _stub.setPortName(getOOoConverterPortWSDDServiceName());
            return _stub;
        }
        catch (AxisFault e) {
            return null;
        }
    }
    
    public void setOOoConverterPortEndpointAddress(String address) {
        OOoConverterPort_address = address;
    }
    
    
    // Use to get a proxy class for OOoConverterPort
    
   @Override
	public Remote getPort(Class serviceEndpointInterface)
        throws ServiceException
    {
        try {
            // Accepts OOoConverter and any of its supertypes, such as Remote, because the check
            // asks whether OOoConverter can be assigned to the requested type. Unrelated types
            // fall through to the exception below.
            if (OOoConverter.class.isAssignableFrom(serviceEndpointInterface)) {
                OOoConverterPortBindingStub _stub = new OOoConverterPortBindingStub(new URL(OOoConverterPort_address), this);
                _stub.setPortName(getOOoConverterPortWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure, including a bad address, is wrapped as a ServiceException.
            throw new ServiceException(t);
        }
        throw new ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }
    
    public Remote getPort(QName portName, Class serviceEndpointInterface)
        throws ServiceException
    {
        // Without a port name, only the interface decides which stub is returned.
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so the namespace is ignored. Other names get an
        // interface-based stub renamed to the given QName.
        if ("OOoConverterPort".equals(inputPortName)) {
            return getOOoConverterPort();
        }
        else  {
            Remote _stub = getPort(serviceEndpointInterface);
            ((Stub) _stub).setPortName(portName);
            return _stub;
        }
    }
    
    @Override
	public QName getServiceName() {
        return new QName("http://oooconverter.webpdf.net/", "OOoConverterService");
    }
    
    private HashSet ports = null;
    
    @Override
	public Iterator getPorts() {
        // The set is built on first use and holds exactly one QName.
        if (ports == null) {
            ports = new HashSet();
            ports.add(new QName("http://oooconverter.webpdf.net/", "OOoConverterPort"));
        }
        return ports.iterator();
    }
    
    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(String portName, String address) throws ServiceException {
        
// The match is exact and case-sensitive; any other name throws.
if ("OOoConverterPort".equals(portName)) {
            setOOoConverterPortEndpointAddress(address);
        }
        else 
{ // Unknown Port Name
            throw new ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }
    
    /**
    * Set the endpoint address for the specified port name.
    */
    public void setEndpointAddress(QName portName, String address) throws ServiceException {
        // Only the local part is passed on, so the QName's namespace plays no role.
        setEndpointAddress(portName.getLocalPart(), address);
    }
    
    
}
