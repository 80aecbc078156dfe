/*
 * Stands in for the host program's API: definition of an entity (row of bus_entity) and its forms (bus_ent_form).
 */
package com.dogma.busClass.object.def;

import java.util.ArrayList;

public class EntityDef {

    private final String name;
    private final String prefix;
    private final String posfix;
    private final ArrayList<FormDef> forms;

    public EntityDef(String name, String prefix, String posfix, ArrayList<FormDef> forms) {
        this.name = name;
        this.prefix = prefix;
        this.posfix = posfix;
        this.forms = forms;
    }

    public String getName() { return name; }
    public String getPrefix() { return prefix; }
    public String getPosfix() { return posfix; }
    public Object getForms() { return forms; }
}
