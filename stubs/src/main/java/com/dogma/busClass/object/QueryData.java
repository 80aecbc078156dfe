/*
 * Stands in for the host program's API: the result grid of a query (headers and rows).
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;

public class QueryData {

    final ArrayList<Header> headers = new ArrayList<Header>();
    final ArrayList<Row> rows = new ArrayList<Row>();

    int index(String col, boolean add) {
        for (int i = 0; i < headers.size(); i++) {
            if (headers.get(i).name.equalsIgnoreCase(col)) {
                return i;
            }
        }
        if (!add) {
            return Integer.MAX_VALUE;
        }
        headers.add(new Header(col));
        return headers.size() - 1;
    }

    public void addRow(ArrayList values) { rows.add(new Row(this, new ArrayList<Object>(values))); }
    public Row getRow(int i) { return rows.get(i); }
    public Collection getRows() { return new ArrayList<Row>(rows); }
    public int getRowCount() { return rows.size(); }
    public void clear() { rows.clear(); }
    public Header getHeader(String col) { return headers.get(index(col, true)); }
    public Header getHeader(int i) { return headers.get(i); }
    public Object getHeaders() { return new ArrayList<Header>(headers); }
}
