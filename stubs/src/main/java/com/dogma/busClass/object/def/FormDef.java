/*
 * Stands in for the host program's API: definition of a form (row of form).
 */
package com.dogma.busClass.object.def;

public class FormDef {

    private final String name;
    private final String title;

    public FormDef(String name, String title) {
        this.name = name;
        this.title = title;
    }

    public String getName() { return name; }
    public String getTitle() { return title; }
}
