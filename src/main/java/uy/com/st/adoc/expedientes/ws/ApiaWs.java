/*
 * A SOAP client for the remote workflow service, built on Axis, which targets the address and port
 * name given at construction. getApiaWS parses the address and builds a binding stub, and the
 * getPort variants do the same for the generic service interface. createProcess and
 * updateEntityData each call connect for a fresh stub, set a 60-second timeout, turn "name·value"
 * strings into request objects, send the login with a password digest, and return the server's
 * result message. The only state is the two construction strings and a lazily built port set.
 */
package uy.com.st.adoc.expedientes.ws;

import com.dogma.ws.gen.ApiaWSInterface;
import com.dogma.ws.gen.ApiaWSInterfaceService;
import com.dogma.ws.gen.ApiaWSSoapBindingStub;
import com.dogma.ws.object.Attribute;
import com.dogma.ws.object.Attributes;
import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.EntInstance;
import com.dogma.ws.object.Entity;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Identifier;
import com.dogma.ws.object.Parameter;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.ProInstance;
import com.dogma.ws.object.UserData;
import com.st.util.CryptUtils;

import java.rmi.RemoteException;
import java.util.ArrayList;
import java.util.Iterator;

import javax.xml.rpc.ServiceException;

public class ApiaWs extends org.apache.axis.client.Service
implements ApiaWSInterfaceService {

	private static final long serialVersionUID = 1L;
	private String apiaWSAddress = null;
	private String apiaWsWsddServiceName = null;
	private java.util.HashSet ports = null;

	public ApiaWs(String wsAddress, String wsName) {
		this.apiaWSAddress = wsAddress;
		this.apiaWsWsddServiceName = wsName;
	}
	
	/**
	 * Parses the address on every call and wraps a malformed URL in ServiceException.
	 */
	public ApiaWSInterface getApiaWS() throws javax.xml.rpc.ServiceException {
		java.net.URL endpoint;
		try {
			endpoint = new java.net.URL(apiaWSAddress);
		} catch (java.net.MalformedURLException e) {

			throw new javax.xml.rpc.ServiceException(e);

		}
		return getApiaWS(endpoint);
	}

	/**
	 * An AxisFault becomes a null return rather than an exception, and connect passes that null on
	 * unchanged.
	 */
	public ApiaWSInterface getApiaWS(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
		try {
			ApiaWSSoapBindingStub stub = new ApiaWSSoapBindingStub(portAddress, this);
			stub.setPortName(apiaWsWsddServiceName);
			return stub;
		}
		catch (org.apache.axis.AxisFault e) {
			return null;
		}
	}

	public String getApiaWSAddress() {
		return apiaWSAddress;
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		try {
			if (ApiaWSInterface.class.isAssignableFrom(serviceEndpointInterface)) {
				ApiaWSSoapBindingStub stub = new ApiaWSSoapBindingStub(new java.net.URL(apiaWSAddress), this);
				stub.setPortName(apiaWsWsddServiceName);
				return stub;
			}
		}
		catch (Throwable t) {
			// Any failure while building the stub is rethrown as ServiceException, including the
			// NullPointerException that isAssignableFrom raises for a null interface and a
			// malformed address.
			throw new javax.xml.rpc.ServiceException(t);
		}
		throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
	}

	/**
	 * For the given interface, get the stub implementation. If this service has
	 * no port for the given interface, then ServiceException is thrown.
	 */
	public java.rmi.Remote getPort(javax.xml.namespace.QName portName,
			Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
		if (portName == null) {
			return getPort(serviceEndpointInterface);
		}
		String inputPortName = portName.getLocalPart();
		// The port "ApiaWS" keeps the configured port name from getApiaWS; any other name gets a
		// generic stub whose port name is then replaced by the requested QName.
		if ("ApiaWS".equals(inputPortName)) {
			return getApiaWS();
		}
		else  {
			java.rmi.Remote stub = getPort(serviceEndpointInterface);
			((org.apache.axis.client.Stub) stub).setPortName(portName);
			return stub;
		}
	}
	

	public javax.xml.namespace.QName getServiceName() {
		return new javax.xml.namespace.QName("http://www.apiasolutions.com/WebServices", "ApiaWSInterfaceService");
	}

	/**
	 * Built once on the first call and reused afterwards; it always holds the single ApiaWS port.
	 */
	public java.util.Iterator getPorts() {
		if (ports == null) {
			ports = new java.util.HashSet();
			ports.add(new javax.xml.namespace.QName("http://www.apiasolutions.com/WebServices", "ApiaWS"));
		}
		return ports.iterator();
	}
	
	/**
	 * Casts to the concrete stub so callers can use setTimeout, which the interface does not
	 * offer.
	 */
	private ApiaWSSoapBindingStub connect() throws ServiceException
	{
		ApiaWSSoapBindingStub binding=null;
		binding=(ApiaWSSoapBindingStub)getApiaWS();
		return binding;
	}
	
	public String createProcess(String envName,String nombreProceso,ArrayList atributos,String user,String pwd) throws RemoteException, ServiceException{
		ApiaWSSoapBindingStub binding = this.connect();
		// The timeout is in milliseconds, so 60000 is 60 seconds per call.
		binding.setTimeout(60000);
	
		ProInstance proInst=new ProInstance();
		
		com.dogma.ws.object.Process process=new com.dogma.ws.object.Process();
		process.setName(nombreProceso);
		
		proInst.setIdentifier(new Identifier());
		
		proInst.setProcess(process);
		
		// The array is sized to the list, so every element must be a String, or the cast below
		// fails.
		Attribute[] atributosWS = new Attribute[atributos.size()];
		
		Iterator it = atributos.iterator();
		int i=0;
		
		// each entry is "name·value"
		while(it.hasNext()){
			String atributo = (String)it.next();
			// split keeps only parts 0 and 1, so "NOMBRE·Juan" gives name NOMBRE and value Juan,
			// "A·b·c" drops "c", and an entry without "·" throws ArrayIndexOutOfBoundsException.
			String[] nombreValorAtt = atributo.split("·");
			
			Attribute att = new Attribute();
			att.setName(nombreValorAtt[0]);
			att.set_value(nombreValorAtt[1]);
			
			atributosWS[i]=att;

			i++;
		}
	
		// The entity and both identifiers are left empty; only the attribute list carries data.
		EntInstance entInst=new EntInstance();
		
		entInst.setEntity(new Entity());
		
		Attributes atts = new Attributes();
		atts.setAttribute(atributosWS);
		
		entInst.setIdentifier(new Identifier());
		entInst.setAttributes(atts);
		
		UserData userData = new UserData();
		userData.setUsrLogin(user);
		// The password is sent as the value CryptUtils.makePasswordDigest returns for this login
		// and password, not as given.
		userData.setPassword(CryptUtils.makePasswordDigest(user,pwd));

		ExecResult result =binding.createProcess(envName,proInst,entInst,userData);
		
		// Returns only the message text; the caller must interpret it to tell success from
		// failure.
		return result.getResult().getResultMessage();
		
	}
	
	/**
	 * Converts the same "name·value" strings into Parameters and runs the server class MONITOREAR
	 * with them, returning its result message.
	 */
	public String updateEntityData(String envName,String nombreEntidad, ArrayList atributos,String user,String pwd) throws RemoteException, ServiceException
	{
		ApiaWSSoapBindingStub binding = this.connect();
		binding.setTimeout(60000);
		
		Parameter[] par = new Parameter[atributos.size()];
		
		Iterator it = atributos.iterator();
		int i=0;
		
		while(it.hasNext()){
			String atributo = (String)it.next();
			String[] nombreValorAtt = atributo.split("·");
			
			Parameter param = new Parameter();
			param.set_value(nombreValorAtt[1]);
			param.setName(nombreValorAtt[0]);
			
			par[i]=param;
				
			i++;
		}
		
		Parameters parameters = new Parameters();
		parameters.setParameter(par);
		
		UserData userData = new UserData();
		userData.setUsrLogin(user);
		userData.setPassword(CryptUtils.makePasswordDigest(user,pwd));
		
		ClassResult result =binding.executeClass(envName,"MONITOREAR",parameters,userData);
		
		return result.getResult().getResultMessage();
		
	}
}
