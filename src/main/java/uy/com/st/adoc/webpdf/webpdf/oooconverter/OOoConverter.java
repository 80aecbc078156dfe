/*
 * Remote conversion contract: each method returns converted file bytes from raw content plus
 * extensions, from options plus content, or from options plus a URL.
 */
package uy.com.st.adoc.webpdf.webpdf.oooconverter;

import java.rmi.Remote;
import java.rmi.RemoteException;

import org.apache.axis.types.URI;

public interface OOoConverter extends Remote {
    public byte[] convertSimple(String sourceExtension, String targetExtension, String options, byte[] fileContent) throws RemoteException, OOoConverterException;
    public byte[] convertURL(OOoConverterOptions options, URI fileURL) throws RemoteException, OOoConverterException;
    public byte[] convert(OOoConverterOptions options, byte[] fileContent) throws RemoteException, OOoConverterException;
}
