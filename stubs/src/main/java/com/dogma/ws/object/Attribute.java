/*
 * Stand-in for the host web service's data types (com.dogma.ws.object):
 * an attribute value (name, value) of an entity instance (a bean that Axis serializes).
 */
package com.dogma.ws.object;

public class Attribute {

    private String name;
    private String _value;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String get_value() {
        return _value;
    }

    public void set_value(String _value) {
        this._value = _value;
    }
}
