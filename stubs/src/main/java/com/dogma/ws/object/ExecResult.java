/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * the answer to a process start (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class ExecResult {

    private Result result;

    public Result getResult() {
        return result;
    }

    public void setResult(Result result) {
        this.result = result;
    }
}
