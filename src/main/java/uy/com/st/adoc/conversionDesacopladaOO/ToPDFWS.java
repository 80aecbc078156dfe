/*
 * JAX-RPC service that exposes the conversion endpoint's address and returns port stubs for that
 * address or a given URL.
 */
package uy.com.st.adoc.conversionDesacopladaOO;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface ToPDFWS extends Service {
    public String getToPDFWSHttpSoap11EndpointAddress();

    public ToPDFWSPortType getToPDFWSHttpSoap11Endpoint() throws ServiceException;

    public ToPDFWSPortType getToPDFWSHttpSoap11Endpoint(URL portAddress) throws ServiceException;
}
