/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * a process, by name (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Process {

    private String name;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }
}
