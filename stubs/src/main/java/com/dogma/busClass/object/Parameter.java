/*
 * Stands in for the host program's API: a business-class parameter, holding fixed values or bound to an
 * attribute (then its values are the attribute's). What a class sets is what the caller reads back.
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;

public class Parameter {

    final String name;
    String type;
    Attribute attribute;
    final ArrayList<Object> values = new ArrayList<Object>();

    public Parameter(String name, String type, Attribute attribute, Object value) {
        this.name = name;
        this.type = type == null ? "S" : type;
        this.attribute = attribute;
        if (value != null) {
            values.add(value);
        }
    }

    public String getName() { return name; }
    public String getType() { return type; }
    public Attribute getAttribute() { return attribute; }

    public Object getValue() { return attribute != null ? attribute.getValue() : values.isEmpty() ? null : values.get(0); }

    public String getValueAsString() { return Store.text(getValue()); }

    public Object getValues() {
        if (attribute != null) {
            return new ArrayList<Object>(attribute.values);
        }
        return new ArrayList<Object>(values);
    }

    public String getValuesAsString() { return attribute != null ? attribute.getValuesAsString() : Attribute.texts(values); }

    public void setValue(Object v) {
        if (attribute != null) {
            attribute.setValue(v);
        } else {
            values.clear();
            values.add(v instanceof Attribute ? ((Attribute) v).getValue() : v);
        }
    }

    public void setValue(String v, int i) {
        if (attribute != null) {
            attribute.setValue(v, i);
            return;
        }
        while (values.size() <= i) {
            values.add(null);
        }
        values.set(i, v);
    }

    /** Sets all values (an Attribute binds the parameter to it). */
    public void set(Object v) {
        if (v instanceof Attribute) {
            attribute = (Attribute) v;
        } else if (v instanceof Collection) {
            values.clear();
            values.addAll((Collection<?>) v);
        } else {
            attribute = null;
            setValue(v);
        }
    }

    public Object getOutValue() { return getValue(); }

    public Object getOutValues() { return getValues(); }
}
