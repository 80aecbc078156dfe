/*
 * Lazy wrapper around the locator's stub. Construction tries to obtain the stub. An endpoint
 * passed to the constructor overrides the stub's address; without one, the stub's own address is
 * copied back into _endpoint. If creation fails, the ServiceException is kept in _initError, and
 * toPDF retries creation and then throws a RemoteException carrying that cause.
 */
package uy.com.st.adoc.conversionDesacopladaOO;

public class ToPDFWSPortTypeProxy implements ToPDFWSPortType {
  private String _endpoint = null;
  private ToPDFWSPortType toPDFWSPortType = null;
  private javax.xml.rpc.ServiceException _initError = null;
  
  public ToPDFWSPortTypeProxy() {
    _initToPDFWSPortTypeProxy();
  }
  
  public ToPDFWSPortTypeProxy(String endpoint) {
    _endpoint = endpoint;
    _initToPDFWSPortTypeProxy();
  }
  
  private void _initToPDFWSPortTypeProxy() {
    try {
      toPDFWSPortType = (new ToPDFWSLocator()).getToPDFWSHttpSoap11Endpoint();
      if (toPDFWSPortType != null) {
        if (_endpoint != null)
          ((javax.xml.rpc.Stub)toPDFWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
        else
          _endpoint = (String)((javax.xml.rpc.Stub)toPDFWSPortType)._getProperty("javax.xml.rpc.service.endpoint.address");
      }
      
    }
    catch (javax.xml.rpc.ServiceException serviceException) { _initError = serviceException; }
  }
  
  public String getEndpoint() {
    return _endpoint;
  }
  
  /**
   * Stores the endpoint even when no stub exists yet, so a later initialization applies it to the
   * stub.
   */
  public void setEndpoint(String endpoint) {
    _endpoint = endpoint;
    if (toPDFWSPortType != null)
      ((javax.xml.rpc.Stub)toPDFWSPortType)._setProperty("javax.xml.rpc.service.endpoint.address", _endpoint);
    
  }
  
  public ToPDFWSPortType getToPDFWSPortType() {
    if (toPDFWSPortType == null)
      _initToPDFWSPortTypeProxy();
    return toPDFWSPortType;
  }
  
  /**
   * Retries initialization on every call while no stub exists, so a call can succeed after a
   * failed construction.
   */
  public String toPDF(String rutaEntrada, String rutaSalida) throws java.rmi.RemoteException{
    if (toPDFWSPortType == null)
      _initToPDFWSPortTypeProxy();
    if (toPDFWSPortType == null)
      throw new java.rmi.RemoteException("ToPDFWS stub could not be created", _initError);
    return toPDFWSPortType.toPDF(rutaEntrada, rutaSalida);
  }
  
  
}
