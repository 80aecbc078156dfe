/*
 * Stands in for the host program's API: identifier (prefix, number, postfix) of an entity or process instance.
 */
package com.dogma.busClass.object;

public class Identifier {

    private final String prefix;
    private final Integer number;
    private final String postfix;
    private final String proName;

    public Identifier(String prefix, Integer number, String postfix, String proName) {
        this.prefix = prefix;
        this.number = number;
        this.postfix = postfix;
        this.proName = proName;
    }

    public String getPrefix() { return prefix; }
    public Integer getNumber() { return number; }
    public String getPostfix() { return postfix; }
    public String getProName() { return proName; }

    /** Display text: prefix, number and postfix joined. */
    public String getIdentifier() {
        return (prefix == null ? "" : prefix) + (number == null ? "" : number.toString()) + (postfix == null ? "" : postfix);
    }

    public String toString() { return getIdentifier(); }
}
