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

    public String getValueAsString(int i) { return i < values.size() ? Store.text(values.get(i)) : ""; }

    public String getValueAsString(String col) { return getValueAsString(data.index(col, false)); }

    public void setValue(String col, String value) {
        int i = data.index(col, true);
        while (values.size() <= i) {
            values.add(null);
        }
        values.set(i, value);
    }
}
