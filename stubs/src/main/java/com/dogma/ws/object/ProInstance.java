/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * a process instance to start (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class ProInstance {

    private Process process;
    private Identifier identifier;

    public Process getProcess() {
        return process;
    }

    public void setProcess(Process process) {
        this.process = process;
    }

    public Identifier getIdentifier() {
        return identifier;
    }

    public void setIdentifier(Identifier identifier) {
        this.identifier = identifier;
    }
}
