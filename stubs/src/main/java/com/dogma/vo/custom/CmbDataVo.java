/*
 * Stand-in for the host program's API (com.dogma.vo.custom): one option of a combo (value and text).
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo.custom;

public class CmbDataVo {

    private final String value;
    private final String text;

    public CmbDataVo(String value, String text) {
        this.value = value;
        this.text = text;
    }

    public String getValue() { return value; }
    public String getText() { return text; }
    /** The option's value, which callers look for in it. */
    public String toString() { return value; }
}
