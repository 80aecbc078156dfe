/*
 * Stand-in for the host web service's client API (com.dogma.ws.gen): the Axis client stub that calls
 * the service over SOAP (rpc/encoded, the beans of com.dogma.ws.object mapped in namespace NS).
 */
package com.dogma.ws.gen;

import java.net.URL;
import java.rmi.RemoteException;

import javax.xml.namespace.QName;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.encoding.ser.BeanDeserializerFactory;
import org.apache.axis.encoding.ser.BeanSerializerFactory;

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
import com.dogma.ws.object.Process;
import com.dogma.ws.object.Result;
import com.dogma.ws.object.UserData;

public class ApiaWSSoapBindingStub extends org.apache.axis.client.Stub implements ApiaWSInterface {

    public static final String NS = "urn:host-ws";
    public static final Class<?>[] BEANS = { Attribute.class, Attributes.class, ClassResult.class, EntInstance.class,
            Entity.class, ExecResult.class, Identifier.class, Parameter.class, Parameters.class, ProInstance.class,
            Process.class, Result.class, UserData.class };

    public ApiaWSSoapBindingStub(URL endpoint, javax.xml.rpc.Service service) throws AxisFault {
        this.service = service;
        this.cachedEndpoint = endpoint;
    }

    public ExecResult createProcess(String envName, ProInstance proInstance, EntInstance entInstance, UserData userData)
            throws RemoteException {
        return (ExecResult) invoke("createProcess", envName, proInstance, entInstance, userData);
    }

    public ClassResult executeClass(String envName, String className, Parameters parameters, UserData userData)
            throws RemoteException {
        return (ClassResult) invoke("executeClass", envName, className, parameters, userData);
    }

    private Object invoke(String operation, Object... arguments) throws RemoteException {
        Call call;
        try {
            call = _createCall();
        } catch (ServiceException e) {
            throw new AxisFault("Failure trying to get the Call object", e);
        }
        call.setTargetEndpointAddress(cachedEndpoint);
        if (cachedTimeout != null) {
            call.setTimeout(cachedTimeout);
        }
        if (cachedPortName != null) {
            call.setPortName(cachedPortName);
        }
        for (Class<?> bean : BEANS) {
            call.registerTypeMapping(bean, new QName(NS, bean.getSimpleName()),
                    BeanSerializerFactory.class, BeanDeserializerFactory.class);
        }
        call.setOperationName(new QName(NS, operation));
        return call.invoke(arguments);
    }
}
