/*
 * Stands in for the host program's API: a filter of a query (a qry_column row of type 'F'); its name is the
 * column it compares. Type codes: 1 equals, 2 starts with, 3 ends with, 4 contains, 5..8 the negations.
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;

import com.dogma.vo.custom.CmbDataVo;

public class Filter {

    final String name;
    String label;
    final String type;
    int filterType = 1;
    public boolean visible = true;
    public boolean readOnly;
    final ArrayList<Object> values = new ArrayList<Object>();
    ArrayList<CmbDataVo> possible;

    public Filter(String name, String label, String type) {
        this.name = name;
        this.label = label == null ? name : label;
        this.type = type == null ? "S" : type;
    }

    public String getName() { return name; }
    public String getLabel() { return label; }
    public String getType() { return type; }
    public void setHeader(String label) { this.label = label; }
    public int getFilterType() { return filterType; }
    public void setFilterType(int t) { filterType = t; }
    public void setVisible(boolean v) { visible = v; }
    public void setFilterIsReadOnly(boolean v) { readOnly = v; }
    public Object getValue() { return values.isEmpty() ? null : values.get(0); }
    public Object getValue(int i) { return i < values.size() ? values.get(i) : null; }
    /** The values; a date filter (type D) is a range, always its two bounds (null when not given). */
    public Collection getValues() {
        ArrayList<Object> v = new ArrayList<Object>(values);
        while ("D".equals(type) && v.size() < 2) {
            v.add(null);
        }
        return v;
    }
    public String getValueAsString() { return Store.text(getValue()); }
    public boolean isEmpty() { return getValueAsString().isEmpty(); }

    public void setValue(Object v) {
        values.clear();
        if (v instanceof Collection) {
            values.addAll((Collection<?>) v);
        } else if (v != null) {
            values.add(v);
        }
    }

    public Collection getPossibleValues() { return possible; }
    public void setPossibleValues(ArrayList list) { possible = Attribute.options(list); }
    public void addPossibleValues(String value, String text) { addPossibleValues(new PossibleValue(value, text)); }

    public void addPossibleValues(PossibleValue pv) {
        if (possible == null) {
            possible = new ArrayList<CmbDataVo>();
        }
        possible.add(Attribute.option(pv));
    }

    /** SQL condition for the filter's value (bound as one parameter), or null when empty. */
    String condition() {
        if (isEmpty()) {
            return null;
        }
        int t = filterType > 4 ? filterType - 4 : filterType;
        String not = filterType > 4 ? " not" : "";
        if (t == 1) {
            return filterType > 4 ? name + " <> ?" : name + " = ?";
        }
        return "cast(" + name + " as varchar)" + not + " like ?";
    }

    Object boundValue() {
        Object v = getValue();
        int t = filterType > 4 ? filterType - 4 : filterType;
        return t == 1 ? v : (t == 3 || t == 4 ? "%" : "") + Store.text(v) + (t == 2 || t == 4 ? "%" : "");
    }
}
