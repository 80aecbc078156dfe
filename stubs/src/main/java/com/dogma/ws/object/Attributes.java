/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * the attribute values of an entity instance (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Attributes {

    private Attribute[] attribute;

    public Attribute[] getAttribute() {
        return attribute;
    }

    public void setAttribute(Attribute[] attribute) {
        this.attribute = attribute;
    }
}
