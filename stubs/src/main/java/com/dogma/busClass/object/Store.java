/*
 * Stands in for the host program's API: the host's session (JDBC connection of the transaction, environment,
 * user) and its plain SQL on the host tables (stubs/db/host-schema.sql), shared by the objects of com.dogma.busClass.
 */
package com.dogma.busClass.object;

import java.io.File;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Timestamp;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import com.dogma.busClass.BusClassException;

public class Store {

    public final Connection conn;
    public final int envId;
    public final String envName;
    public final String login;
    public Integer langId = Integer.valueOf(1);
    /** Messages for the user (addMessage), files written, session variables: read by the runner. */
    public final List<String> messages = new ArrayList<String>();
    public final List<String> files = new ArrayList<String>();
    public final Map<String, Object> userVariables = new HashMap<String, Object>();
    /** Instances loaded or saved in this transaction by id: one object per instance, as the host keeps them. */
    final Map<Integer, Entity> entities = new HashMap<Integer, Entity>();
    final Map<Integer, Process> processes = new HashMap<Integer, Process>();

    public Store(Connection conn, int envId, String envName, String login) {
        this.conn = conn;
        this.envId = envId;
        this.envName = envName;
        this.login = login;
    }

    public List<Object[]> rows(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params); ResultSet rs = ps.executeQuery()) {
            List<Object[]> out = new ArrayList<Object[]>();
            int n = rs.getMetaData().getColumnCount();
            while (rs.next()) {
                Object[] row = new Object[n];
                for (int i = 0; i < n; i++) {
                    row[i] = rs.getObject(i + 1);
                }
                out.add(row);
            }
            return out;
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    public Object[] row(String sql, Object... params) {
        List<Object[]> r = rows(sql, params);
        return r.isEmpty() ? null : r.get(0);
    }

    public Object one(String sql, Object... params) {
        Object[] r = row(sql, params);
        return r == null ? null : r[0];
    }

    public Integer oneInt(String sql, Object... params) {
        return toInt(one(sql, params));
    }

    public int exec(String sql, Object... params) {
        try (PreparedStatement ps = prepare(sql, params)) {
            return ps.executeUpdate();
        } catch (SQLException e) {
            throw new IllegalStateException(e.getMessage() + " [" + sql + "]", e);
        }
    }

    private PreparedStatement prepare(String sql, Object... params) throws SQLException {
        PreparedStatement ps = conn.prepareStatement(sql);
        for (int i = 0; i < params.length; i++) {
            Object p = params[i];
            if (p instanceof Date && !(p instanceof Timestamp)) {
                p = new Timestamp(((Date) p).getTime());
            }
            ps.setObject(i + 1, p);
        }
        return ps;
    }

    static Integer toInt(Object o) {
        return o == null ? null : Integer.valueOf(((Number) o).intValue());
    }

    static String str(Object o) {
        return o == null ? null : o.toString();
    }

    /** Text form of a value: whole numbers without ".0", dates as dd/MM/yyyy. */
    public static String text(Object v) {
        if (v == null) {
            return "";
        }
        if (v instanceof Number) {
            double d = ((Number) v).doubleValue();
            return d == Math.rint(d) && !Double.isInfinite(d) && Math.abs(d) < 1e15 ? String.valueOf((long) d) : String.valueOf(d);
        }
        if (v instanceof Date) {
            return new SimpleDateFormat("dd/MM/yyyy").format((Date) v);
        }
        if (v instanceof Document) {
            return ((Document) v).getName();
        }
        return v.toString();
    }

    /** When a class's run ends: saves the instances of the run a setter changed since loaded or saved (the current ones are the host's to save). */
    public void saveChanged(Entity current, Process currentPro) {
        for (Process p : new ArrayList<Process>(processes.values())) {
            if (p != currentPro && Entity.changed(p.atts.values())) {
                p.persist();
            }
        }
        for (Entity e : new ArrayList<Entity>(entities.values())) {
            if (e != current && e.changed()) {
                e.persist();
            }
        }
    }

    // ---- definitions

    /** A new attribute of the definition {att_id_auto, att_name, att_type, att_label} by name in the environment. */
    Attribute newAttribute(String name) throws BusClassException {
        Object[] def = row("select att_id_auto, att_name, att_type, coalesce(att_label, att_title, att_name) from attribute"
                + " where att_name = ? and env_id = ? and reg_status = 0 order by att_id_auto", name, envId);
        if (def == null) {
            throw new BusClassException("Attribute not found: " + name);
        }
        return new Attribute(this, toInt(def[0]), (String) def[1], (String) def[2], (String) def[3]);
    }

    /** Entity definition row {bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_name_pos, ent_sta_id} by name or prefix. */
    Object[] entityDef(String nameOrPrefix) {
        return row("select bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_name_pos, ent_sta_id from bus_entity where env_id = ?"
                + " and reg_status = 0 and (bus_ent_name = ? or bus_ent_name_pre = ?) order by (bus_ent_name = ?) desc,"
                + " bus_ent_id_auto", envId, nameOrPrefix, nameOrPrefix, nameOrPrefix);
    }

    Integer poolId(String name) {
        return oneInt("select pool_id_auto from pool where pool_name = ? and reg_status = 0 order by pool_id_auto", name);
    }

    Integer profileId(String name) {
        return oneInt("select prf_id_auto from profile where prf_name = ? and reg_status = 0", name);
    }

    // ---- documents

    Document saveDocument(byte[] data, String name, String desc, boolean locked) {
        Integer docId = oneInt("insert into document (doc_name, doc_desc, doc_size, doc_lock_user, env_id, reg_user)"
                + " values (?, ?, ?, ?, ?, ?) returning doc_id_auto", name, desc, data.length, locked ? login : null, envId, login);
        Integer dbDocId = oneInt("insert into db_document (doc_id, doc_data, env_id, reg_user) values (?, ?, ?, ?)"
                + " returning db_document_id_auto", docId, data, envId, login);
        exec("insert into doc_version (doc_id, doc_ver_id, db_doc_id, env_id, reg_user) values (?, 1, ?, ?, ?)", docId, dbDocId, envId, login);
        return new Document(this, docId, name, desc, locked, null);
    }

    Document loadDocument(Integer docId) {
        Object[] r = row("select doc_id_auto, doc_name, doc_desc, doc_lock_user, doc_path from document where doc_id_auto = ?", docId);
        return r == null ? null : new Document(this, docId, (String) r[1], (String) r[2], r[3] != null, (String) r[4]);
    }

    static byte[] read(String path) {
        try {
            return java.nio.file.Files.readAllBytes(new File(path).toPath());
        } catch (java.io.IOException e) {
            throw new IllegalStateException("Cannot read " + path, e);
        }
    }
}
