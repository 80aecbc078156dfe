/*
 * Forwards each conversion call to an OOoConverter stub obtained from OOoConverterServiceLocator.
 * On construction it asks the locator for a port. An explicit endpoint is written into the stub's
 * standard JAX-RPC endpoint-address property; otherwise the stub's current address is read back
 * into _endpoint, so getEndpoint reports it. Each call first re-runs initialisation while the stub
 * field is still null. setEndpoint updates the field and, when a stub exists, the stub as well.
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

import java.rmi.RemoteException;

import javax.xml.rpc.ServiceException;
import javax.xml.rpc.Stub;

import org.apache.axis.types.URI;

public class OOoConverterProxy implements OOoConverter {
  private String _endpoint = null;
  private OOoConverter oOoConverter = null;
  
  public OOoConverterProxy() {
    _initOOoConverterProxy();
  }
  
  public OOoConverterProxy(String endpoint) {
    _endpoint = endpoint;
    _initOOoConverterProxy();
  }
  
  private void _initOOoConverterProxy() {
    try {
      oOoConverter = (new OOoConverterServiceLocator()).getOOoConverterPort();
      if (oOoConverter != null) {
        // With no endpoint given, the address comes from the locator's default port address.
        if (_endpoint != null)
          ((Stub)oOoConverter)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((Stub)oOoConverter)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (ServiceException serviceException) {}
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (oOoConverter != null)
      ((Stub)oOoConverter)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public OOoConverter getOOoConverter() {
    if (oOoConverter == null)
      _initOOoConverterProxy();
    return oOoConverter;
  }
  
  public byte[] convertSimple(String sourceExtension, String targetExtension, String options, byte[] fileContent) throws RemoteException, OOoConverterException{
    if (oOoConverter == null)
      _initOOoConverterProxy();
    return oOoConverter.convertSimple(sourceExtension, targetExtension, options, fileContent);
  }
  
  public byte[] convertURL(OOoConverterOptions options, URI fileURL) throws RemoteException, OOoConverterException{
    if (oOoConverter == null)
      _initOOoConverterProxy();
    return oOoConverter.convertURL(options, fileURL);
  }
  
  public byte[] convert(OOoConverterOptions options, byte[] fileContent) throws RemoteException, OOoConverterException{
    if (oOoConverter == null)
      _initOOoConverterProxy();
    return oOoConverter.convert(options, fileContent);
  }
  
  
}
