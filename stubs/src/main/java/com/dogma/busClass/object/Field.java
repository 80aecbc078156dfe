/*
 * Stands in for the host program's API: a field of a form (a grid when it has children). UI properties are
 * kept by numeric id as text: 31 hidden, 2 read-only, 4 disabled, 7 required, 6 value/text; per row for grids.
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class Field {

    final String name;
    final Attribute attribute;
    final List<Field> children = new ArrayList<Field>();
    public int fireIndex;
    public final Map<Integer, String> properties = new TreeMap<Integer, String>();
    /** Row index -> (property id -> value); row properties and "canDeleteLine" (id -1). */
    public final Map<Integer, Map<Integer, String>> rowProperties = new TreeMap<Integer, Map<Integer, String>>();

    Field(String name, Attribute attribute) {
        this.name = name;
        this.attribute = attribute;
    }

    public String getName() { return name; }
    public Attribute getAttribute() { return attribute; }
    public Collection getChildren() { return new ArrayList<Field>(children); }
    public int getFireIndex() { return fireIndex; }

    public int getGridSize() {
        int n = attribute == null ? 0 : attribute.values.size();
        for (Field c : children) {
            n = Math.max(n, c.getGridSize());
        }
        return n;
    }

    public void setProperty(int id, Object value) { properties.put(Integer.valueOf(id), value == null ? null : String.valueOf(value)); }

    public String getProperty(int id) { return properties.get(Integer.valueOf(id)); }

    public void setProperty(int row, int id, Object value) {
        Map<Integer, String> m = rowProperties.get(Integer.valueOf(row));
        if (m == null) {
            rowProperties.put(Integer.valueOf(row), m = new TreeMap<Integer, String>());
        }
        m.put(Integer.valueOf(id), value == null ? null : String.valueOf(value));
    }

    public void setCanDeleteLine(int row, boolean value) { setProperty(row, -1, Boolean.valueOf(value)); }
}
