/*
 * Stands in for the host program's API: a (value, text) option of a combo or filter.
 */
package com.dogma.busClass.object;

public class PossibleValue {

    private final Object value;
    private final Object text;

    public PossibleValue(Object value, Object text) {
        this.value = value;
        this.text = text;
    }

    public Object getValue() { return value; }
    public Object getText() { return text; }
    public String toString() { return String.valueOf(text); }
}
