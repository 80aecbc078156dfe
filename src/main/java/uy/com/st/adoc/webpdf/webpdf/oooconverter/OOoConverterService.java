/*
 * JAX-RPC service contract that exposes the converter port's address and stubs, either at that
 * address or at a given URL.
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

import java.net.URL;

import javax.xml.rpc.Service;
import javax.xml.rpc.ServiceException;

public interface OOoConverterService extends Service {
    public String getOOoConverterPortAddress();

    public OOoConverter getOOoConverterPort() throws ServiceException;

    public OOoConverter getOOoConverterPort(URL portAddress) throws ServiceException;
}
