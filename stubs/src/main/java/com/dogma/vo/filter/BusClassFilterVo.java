/*
 * Stand-in for the host program's API (com.dogma.vo.filter): the filter of a business-class search.
 * Written from the project's callers; not the host's own code.
 */
package com.dogma.vo.filter;

public class BusClassFilterVo {

    private String type;

    /** Class type to look for (bus_class.bus_cla_type); null for any. */
    public void setType(String type) { this.type = type; }
    public String getType() { return type; }
}
