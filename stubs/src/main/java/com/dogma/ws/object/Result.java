/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * the outcome message of a call (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Result {

    private String resultMessage;

    public String getResultMessage() {
        return resultMessage;
    }

    public void setResultMessage(String resultMessage) {
        this.resultMessage = resultMessage;
    }
}
