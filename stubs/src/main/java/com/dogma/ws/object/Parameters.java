/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * the parameter values of a business class call (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Parameters {

    private Parameter[] parameter;

    public Parameter[] getParameter() {
        return parameter;
    }

    public void setParameter(Parameter[] parameter) {
        this.parameter = parameter;
    }
}
