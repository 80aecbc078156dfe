/*
 * Stand-in for the host web service's client API (com.dogma.ws.gen): the operations of the host's
 * SOAP service that the project calls.
 */
package com.dogma.ws.gen;

import java.rmi.Remote;
import java.rmi.RemoteException;

import com.dogma.ws.object.ClassResult;
import com.dogma.ws.object.EntInstance;
import com.dogma.ws.object.ExecResult;
import com.dogma.ws.object.Parameters;
import com.dogma.ws.object.ProInstance;
import com.dogma.ws.object.UserData;

public interface ApiaWSInterface extends Remote {

    ExecResult createProcess(String envName, ProInstance proInstance, EntInstance entInstance, UserData userData)
            throws RemoteException;

    ClassResult executeClass(String envName, String className, Parameters parameters, UserData userData)
            throws RemoteException;
}
