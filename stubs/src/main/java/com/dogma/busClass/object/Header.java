/*
 * Stands in for the host program's API: a column header of a query result.
 */
package com.dogma.busClass.object;

public class Header {

    public final String name;
    public String title;
    public boolean visible = true;

    Header(String name) {
        this.name = name;
        this.title = name;
    }

    public void setHeader(String title) { this.title = title; }
    public void setVisible(boolean visible) { this.visible = visible; }
}
