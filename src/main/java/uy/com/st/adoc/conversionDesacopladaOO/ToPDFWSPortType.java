/*
 * Remote conversion contract: toPDF takes input and output paths and returns a string.
 */
package uy.com.st.adoc.conversionDesacopladaOO;

import java.rmi.Remote;
import java.rmi.RemoteException;

public interface ToPDFWSPortType extends Remote {
    public String toPDF(String rutaEntrada, String rutaSalida) throws RemoteException;
}
