/*
 * Stand-in for the host web service's client API (com.dogma.ws.gen): the service that hands out
 * the SOAP port; the project's uy.com.st.adoc.expedientes.ws.ApiaWs implements it.
 */
package com.dogma.ws.gen;

public interface ApiaWSInterfaceService extends javax.xml.rpc.Service {
}
