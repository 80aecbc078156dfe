/*
 * Stands in for the host program's API: one row of a query result; cells by column name and position.
 */
package com.dogma.busClass.object;

import java.util.ArrayList;

public class Row {

    final QueryData data;
    final ArrayList<Object> values;

    Row(QueryData data, ArrayList<Object> values) {
        this.data = data;
        this.values = values;
    }

    public ArrayList getValues() { return new ArrayList<Object>(values); }

    /** A number cell reads as the host's Double text (1 as "1.0"). */
    public String getValueAsString(int i) {
        Object v = i < values.size() ? values.get(i) : null;
        return v instanceof Number ? String.valueOf(((Number) v).doubleValue()) : Store.text(v);
    }

    public String getValueAsString(String col) { return getValueAsString(data.index(col, false)); }

    public void setValue(String col, String value) {
        int i = data.index(col, true);
        while (values.size() <= i) {
            values.add(null);
        }
        values.set(i, value);
    }
}
