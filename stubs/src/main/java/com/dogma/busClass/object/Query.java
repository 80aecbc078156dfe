/*
 * Stands in for the host program's API: a query (row of query) with its filters (qry_column, type 'F').
 * The host's SQL for it: qry_sql_sentence, qry_sql_sentence2, a condition with a bound value per filter that has
 * a value, then ORDER BY its sort; execute() runs it (a class's own SQL binds the addFilterValue values) into getData().
 */
package com.dogma.busClass.object;

import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.ResultSetMetaData;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Query {

    final Store st;
    final String name;
    String baseSQL;
    String sort;
    String generatedSQL;
    String conditions = "";
    boolean sqlSet;
    public Object modalVerification;
    public String sortColumn;
    final Map<String, Filter> filters = new LinkedHashMap<String, Filter>();
    final List<Object> filterValues = new ArrayList<Object>();
    final List<Object> addedValues = new ArrayList<Object>();
    final QueryData data = new QueryData();

    public Query(Store st, String name, String baseSQL, String sort) {
        this.st = st;
        this.name = name;
        this.baseSQL = baseSQL;
        this.sort = sort;
    }

    /** The query named name of the environment with its filters, or null. */
    public static Query load(Store st, String name) {
        Object[] r = st.row("select qry_id_auto, coalesce(qry_sql_sentence, qry_free_sql, ''), qry_sql_sentence2, qry_sql_sort from query"
                + " where qry_name = ? and env_id = ? and reg_status = 0", name, st.envId);
        if (r == null) {
            return null;
        }
        Query q = new Query(st, name, r[1] + (r[2] == null ? "" : " " + r[2]), (String) r[3]);
        for (Object[] c : st.rows("select qry_col_name, coalesce(qry_col_title, qry_col_name), qry_col_data_type from qry_column"
                + " where qry_id = ? and qry_col_type = 'F' and reg_status = 0 order by qry_col_order, qry_col_id_auto", r[0])) {
            q.addFilter(new Filter((String) c[0], (String) c[1], (String) c[2]));
        }
        return q;
    }

    public void addFilter(Filter f) { filters.put(f.name, f); }

    /** Builds the generated SQL and its bound values from the base SQL and the filters that have a value. */
    public void generate() {
        StringBuilder sql = new StringBuilder(baseSQL);
        filterValues.clear();
        String outer = baseSQL.toLowerCase();
        for (String s = ""; !s.equals(outer); ) {
            s = outer;
            outer = outer.replaceAll("\\([^()]*\\)", "");
        }
        boolean where = outer.matches("(?s).*\\bwhere\\b.*");
        for (Filter f : filters.values()) {
            String c = f.condition();
            if (c != null) {
                sql.append(where ? " and " : " where ").append(c);
                where = true;
                filterValues.add(f.boundValue());
            }
        }
        conditions = sql.substring(baseSQL.length());
        if (sort != null && !sort.trim().isEmpty() && !baseSQL.toLowerCase().contains("order by")) {
            sql.append(" ORDER BY ").append(sort);
        }
        generatedSQL = sql.toString();
        sqlSet = false;
    }

    public String getName() { return name; }
    public String getGeneratedSQL() { return generatedSQL; }
    public void setGeneratedSQL(String sql) { generatedSQL = sql; sqlSet = true; }
    public void addFilterValue(Object v) { addedValues.add(v); }
    public Filter getFilter(String n) { return filters.get(n); }
    public Filter getFilter(int i) { return new ArrayList<Filter>(filters.values()).get(i); }
    public int getFilterCount() { return filters.size(); }
    public Collection<Filter> getFilters() { return new ArrayList<Filter>(filters.values()); }
    public QueryData getData() { return data; }
    public Object getModalVerification() { return modalVerification; }
    public String getUsrQryColSortName() { return sortColumn; }

    /** Runs the SQL made anew from the filters. */
    public void execute() {
        sqlSet = false;
        run();
    }

    /** Runs the generated SQL (made anew from the filters unless a class set it) into the data rows, binding the
     *  filter values while it keeps the host's conditions, then the values a class added (extra ones left out). */
    public void run() {
        if (!sqlSet) {
            generate();
        }
        String sql = generatedSQL;
        List<Object> values = new ArrayList<Object>(conditions.isEmpty() || !sql.contains(conditions) ? new ArrayList<Object>() : filterValues);
        values.addAll(addedValues);
        if (sort != null && !sort.trim().isEmpty() && !sql.toLowerCase().contains("order by")) {
            sql += " order by " + sort;
        }
        data.clear();
        try (PreparedStatement ps = st.conn.prepareStatement(sql)) {
            int n = Math.min(values.size(), ps.getParameterMetaData().getParameterCount());
            for (int i = 0; i < n; i++) {
                Object v = values.get(i);
                ps.setObject(i + 1, v instanceof java.util.Date ? new java.sql.Timestamp(((java.util.Date) v).getTime()) : v);
            }
            try (ResultSet rs = ps.executeQuery()) {
                ResultSetMetaData md = rs.getMetaData();
                for (int i = 1; i <= md.getColumnCount(); i++) {
                    data.index(md.getColumnLabel(i), true);
                }
                while (rs.next()) {
                    ArrayList<Object> row = new ArrayList<Object>();
                    for (int i = 1; i <= md.getColumnCount(); i++) {
                        row.add(rs.getObject(i));
                    }
                    data.addRow(row);
                }
            }
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }
}
