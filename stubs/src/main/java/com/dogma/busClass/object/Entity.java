/*
 * Stands in for the host program's API: an entity instance, a row of bus_ent_instance with its attribute values
 * in bus_ent_inst_attribute and its documents in bus_ent_inst_document. Numbers are given on the first persist,
 * above the explicit numbers of seed and test rows (below 1000000).
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import com.dogma.busClass.BusClassException;

public class Entity {

    final Store st;
    final Integer busEntId;
    final String entName;
    Integer instId;
    String pre;
    Integer num;
    String pos;
    Integer staId;
    Date createDate;
    final Map<String, Attribute> atts = new LinkedHashMap<String, Attribute>();
    final Map<String, Form> forms = new LinkedHashMap<String, Form>();
    final List<Document> pendingDocs = new ArrayList<Document>();
    /** Status as loaded or last saved. */
    Integer savedSta;

    Entity(Store st, Integer busEntId, String entName, String pre, String pos) {
        this.st = st;
        this.busEntId = busEntId;
        this.entName = entName;
        this.pre = pre;
        this.pos = pos;
    }

    /** New, unsaved instance of the entity named (or with the instance prefix) nameOrPrefix, in the entity's initial status. */
    public static Entity create(Store st, String nameOrPrefix) throws BusClassException {
        Object[] d = st.entityDef(nameOrPrefix);
        if (d == null) {
            throw new BusClassException("Entity not found: " + nameOrPrefix);
        }
        Entity e = new Entity(st, Store.toInt(d[0]), (String) d[1], d[2] == null ? nameOrPrefix : (String) d[2], (String) d[3]);
        e.staId = Store.toInt(d[4]);
        return e;
    }

    /** Stored instance by entity name or instance prefix, number and postfix (null: any, "": none); null if none. */
    public static Entity find(Store st, String nameOrPrefix, String prefix, Number num, String pos) {
        Integer id = st.oneInt("select i.bus_ent_inst_id_auto from bus_ent_instance i join bus_entity e on e.bus_ent_id_auto = i.bus_ent_id"
                + " where i.env_id = ? and i.reg_status = 0 and i.bus_ent_inst_name_num = ?"
                + " and (cast(? as varchar) is null or e.bus_ent_name = ? or i.bus_ent_inst_name_pre = ?)"
                + " and (cast(? as varchar) is null or i.bus_ent_inst_name_pre = ?)"
                + " and (cast(? as varchar) is null or coalesce(i.bus_ent_inst_name_pos, '') = ?)"
                + " order by i.bus_ent_inst_id_auto", st.envId, num == null ? null : Integer.valueOf(num.intValue()),
                nameOrPrefix, nameOrPrefix, nameOrPrefix, prefix, prefix, pos, pos);
        return id == null ? null : load(st, id);
    }

    public static Entity load(Store st, int instId) {
        if (st.entities.containsKey(instId)) {
            return st.entities.get(instId);
        }
        Object[] r = st.row("select i.bus_ent_id, e.bus_ent_name, i.bus_ent_inst_name_pre, i.bus_ent_inst_name_num,"
                + " i.bus_ent_inst_name_pos, i.ent_sta_id, i.bus_ent_inst_create_data from bus_ent_instance i"
                + " left join bus_entity e on e.bus_ent_id_auto = i.bus_ent_id where i.bus_ent_inst_id_auto = ?", instId);
        if (r == null) {
            return null;
        }
        Entity e = new Entity(st, Store.toInt(r[0]), (String) r[1], (String) r[2], (String) r[4]);
        e.instId = Integer.valueOf(instId);
        e.num = Store.toInt(r[3]);
        e.staId = e.savedSta = Store.toInt(r[5]);
        e.createDate = (Date) r[6];
        e.reloadAttributes();
        st.entities.put(e.instId, e);
        return e;
    }

    public Integer getInstanceId() { return instId; }

    public Attribute getAttribute(String name) throws BusClassException {
        Attribute a = atts.get(name);
        if (a == null) {
            atts.put(name, a = st.newAttribute(name));
        }
        return a;
    }

    /** Attributes loaded or used so far, by name. */
    public Map<String, Attribute> getAttributeMap() { return atts; }

    /** Reloads the stored values; documents added to attributes since the last save are kept (the host has stored them). */
    public void reloadAttributes() {
        List<Attribute> docs = new ArrayList<Attribute>();
        for (Attribute a : atts.values()) {
            if (a.changed && !a.getDocumentValues().isEmpty()) {
                docs.add(a);
            }
        }
        atts.clear();
        if (instId != null) {
            loadValues(st, atts, "bus_ent_inst_attribute", "bus_ent_inst_id", "ent_inst_att", instId);
            loadColumns();
        }
        for (Attribute a : docs) {
            atts.put(a.name, a);
        }
    }

    /** Mapped columns att_value_n of the row fill attributes that have no value rows (rows seeded by SQL). */
    private void loadColumns() {
        StringBuilder sel = new StringBuilder("select ");
        List<String> cols = mappedColumns();
        for (int i = 0; i < cols.size(); i++) {
            String c = cols.get(i);
            String idCol = c.replace("att_value", "att_id");
            sel.append(i > 0 ? ", " : "").append("(select att_name from attribute where att_id_auto = e.").append(idCol)
                    .append("), i.").append(c);
        }
        Object[] r = st.row(sel + " from bus_ent_instance i join bus_entity e on e.bus_ent_id_auto = i.bus_ent_id"
                + " where i.bus_ent_inst_id_auto = ?", instId);
        for (int i = 0; r != null && i < r.length; i += 2) {
            if (r[i] != null && r[i + 1] != null && !atts.containsKey(r[i])) {
                try {
                    Attribute a = st.newAttribute((String) r[i]);
                    a.values.add(a.convert(r[i + 1]));
                    a.dirty = true;
                    atts.put(a.name, a);
                } catch (BusClassException ex) {
                    // mapped to an attribute that is gone: ignore
                }
            }
        }
    }

    static List<String> mappedColumns() {
        List<String> cols = new ArrayList<String>();
        for (int i = 1; i <= 10; i++) {
            cols.add("att_value_" + i);
        }
        for (int i = 1; i <= 8; i++) {
            cols.add("att_value_num_" + i);
        }
        for (int i = 1; i <= 6; i++) {
            cols.add("att_value_dte_" + i);
        }
        return cols;
    }

    static void loadValues(Store st, Map<String, Attribute> atts, String table, String idCol, String pfx, int id) {
        for (Object[] r : st.rows("select a.att_id_auto, a.att_name, a.att_type, coalesce(a.att_label, a.att_name), v.att_index_id, v."
                + pfx + "_str_value, v." + pfx + "_num_value, v." + pfx + "_dte_value, v.doc_id from " + table
                + " v join attribute a on a.att_id_auto = v.att_id where v." + idCol + " = ? and v.reg_status = 0"
                + " order by a.att_name, v.att_index_id", id)) {
            String name = (String) r[1];
            Attribute a = atts.get(name);
            if (a == null) {
                atts.put(name, a = new Attribute(st, Store.toInt(r[0]), name, (String) r[2], (String) r[3]));
            }
            Object v = r[8] != null ? st.loadDocument(Store.toInt(r[8])) : "N".equals(a.type) && r[6] != null ? r[6]
                    : "D".equals(a.type) && r[7] != null ? r[7] : r[5];
            int index = r[4] == null ? a.values.size() : Math.max(0, ((Number) r[4]).intValue() - 1);
            while (a.values.size() <= index) {
                a.values.add(null);
            }
            a.values.set(index, a.convert(v));
        }
    }

    static void saveValues(Store st, Collection<Attribute> atts, String table, String idCol, String pfx, int id) {
        for (Attribute a : atts) {
            a.changed = false;
            if (!a.dirty || a.id == null) {
                continue;
            }
            st.exec("delete from " + table + " where " + idCol + " = ? and att_id = ?", id, a.id);
            for (int i = 0; i < a.values.size(); i++) {
                Object v = a.values.get(i);
                if (v == null) {
                    continue;
                }
                st.exec("insert into " + table + " (" + idCol + ", att_id, att_index_id, " + pfx + "_str_value, " + pfx
                        + "_num_value, " + pfx + "_dte_value, doc_id, env_id, reg_user) values (?, ?, ?, ?, ?, ?, ?, ?, ?)",
                        id, a.id, i + 1, Store.text(v), v instanceof Number ? v : null, v instanceof Date ? v : null,
                        v instanceof Document ? ((Document) v).id : null, st.envId, st.login);
                if (v instanceof Document) {
                    DocIndex.add(st, ((Document) v).id, table.startsWith("bus_ent"), id);
                }
            }
            a.dirty = false;
        }
    }

    static boolean changed(Collection<Attribute> atts) {
        for (Attribute a : atts) {
            if (a.changed) {
                return true;
            }
        }
        return false;
    }

    /** Whether a setter changed an attribute or the status since the instance was loaded or saved. */
    boolean changed() { return !java.util.Objects.equals(staId, savedSta) || changed(atts.values()); }

    public void persist() { persist(st.login); }

    public void persist(String user) {
        if (instId == null) {
            num = st.oneInt("select greatest(coalesce(max(bus_ent_inst_name_num), 0) + 1, 1000000) from bus_ent_instance where bus_ent_id = ? and env_id = ?",
                    busEntId, st.envId);
            instId = st.oneInt("insert into bus_ent_instance (bus_ent_id, env_id, bus_ent_inst_name_pre, bus_ent_inst_name_num,"
                    + " bus_ent_inst_name_pos, ent_sta_id, bus_ent_inst_create_user, reg_user) values (?, ?, ?, ?, ?, ?, ?, ?)"
                    + " returning bus_ent_inst_id_auto", busEntId, st.envId, pre, num, pos, staId, user, user);
            st.entities.put(instId, this);
            createDate = (Date) st.one("select bus_ent_inst_create_data from bus_ent_instance where bus_ent_inst_id_auto = ?", instId);
        } else {
            st.exec("update bus_ent_instance set ent_sta_id = ?, reg_user = ?, reg_date = now() where bus_ent_inst_id_auto = ?",
                    staId, user, instId);
        }
        saveValues(st, atts.values(), "bus_ent_inst_attribute", "bus_ent_inst_id", "ent_inst_att", instId);
        StringBuilder set = new StringBuilder();
        for (String c : mappedColumns()) {
            String idCol = c.replace("att_value", "att_id");
            String val = c.contains("num") ? "num" : c.contains("dte") ? "dte" : "str";
            set.append(set.length() > 0 ? ", " : "").append(c).append(" = case when e.").append(idCol).append(" is null then i.")
                    .append(c).append(" else (select v.ent_inst_att_").append(val).append("_value from bus_ent_inst_attribute v")
                    .append(" where v.bus_ent_inst_id = i.bus_ent_inst_id_auto and v.att_id = e.").append(idCol)
                    .append(" and v.att_index_id = 1 and v.reg_status = 0 limit 1) end");
        }
        st.exec("update bus_ent_instance i set " + set + " from bus_entity e where e.bus_ent_id_auto = i.bus_ent_id"
                + " and i.bus_ent_inst_id_auto = ?", instId);
        st.exec("update bus_ent_instance i set att_value_cmb = (array[att_value_1, att_value_2, att_value_3, att_value_4,"
                + " att_value_5, att_value_6, att_value_7, att_value_8, att_value_9, att_value_10])[e.bus_ent_att_cmb + 1]"
                + " from bus_entity e where e.bus_ent_id_auto = i.bus_ent_id and e.bus_ent_att_cmb is not null"
                + " and i.bus_ent_inst_id_auto = ?", instId);
        for (Document d : pendingDocs) {
            link(d);
        }
        pendingDocs.clear();
        savedSta = staId;
    }

    public void delete() {
        if (instId != null) {
            st.exec("update bus_ent_instance set reg_status = 1, reg_date = now() where bus_ent_inst_id_auto = ?", instId);
        }
    }

    public Entity cloneEntity() {
        Entity c = new Entity(st, busEntId, entName, pre, pos);
        c.staId = staId;
        for (Attribute a : atts.values()) {
            Attribute b = new Attribute(st, a.id, a.name, a.type, a.label);
            b.values.addAll(a.values);
            b.dirty = true;
            c.atts.put(a.name, b);
        }
        return c;
    }

    public Identifier getIdentifierObject() { return instId == null ? null : new Identifier(pre, num, pos, null); }

    public String getIdentifier() { return instId == null ? null : getIdentifierObject().getIdentifier(); }

    public Date getCreateDate() { return createDate; }

    public Attribute getEntityType() { return new Attribute(entName); }

    public Attribute getStatus() {
        String n = staId == null ? null : (String) st.one("select ent_sta_name from bus_ent_status where ent_sta_id_auto = ?", staId);
        return new Attribute(n);
    }

    public void setStatus(String name) {
        staId = st.oneInt("select ent_sta_id_auto from bus_ent_status where ent_sta_name = ? and env_id = ? and reg_status = 0",
                name, st.envId);
        if (staId == null) {
            throw new IllegalStateException("Status not found: " + name);
        }
    }

    public void setStatus(Attribute status) { setStatus(status.getName()); }

    // ---- forms

    public Form getForm(String name) throws BusClassException {
        addForm(name, false);
        return forms.get(name);
    }

    /** The entity's forms (bus_ent_form) and those added or used so far. */
    public Collection getForms() {
        for (Object[] r : st.rows("select f.frm_name from bus_ent_form b join form f on f.frm_id_auto = b.frm_id where b.bus_ent_id = ?"
                + " and b.reg_status = 0 order by b.bus_ent_frm_order", busEntId)) {
            addForm((String) r[0], false);
        }
        return new ArrayList<Form>(forms.values());
    }

    public void addForm(String name, boolean flag) {
        if (!forms.containsKey(name)) {
            forms.put(name, new Form(name, this, null));
        }
    }

    public void addForm(String name, boolean flag, int position) { addForm(name, flag); }

    // ---- documents

    public Collection getDocuments() {
        ArrayList<Document> out = new ArrayList<Document>();
        if (instId != null) {
            for (Object[] r : st.rows("select doc_id from bus_ent_inst_document where bus_ent_inst_id = ? and reg_status = 0"
                    + " order by doc_id", instId)) {
                out.add(st.loadDocument(Store.toInt(r[0])));
            }
        }
        out.addAll(pendingDocs);
        return out;
    }

    private void link(Document d) {
        st.exec("insert into bus_ent_inst_document (bus_ent_inst_id, doc_id, env_id, reg_user) values (?, ?, ?, ?)",
                instId, d.id, st.envId, st.login);
        DocIndex.add(st, d.id, true, instId);
    }

    public Document addDocument(String path, String name, String desc, boolean lock) {
        Document d = st.saveDocument(Store.read(path), name, desc, lock);
        if (instId == null) {
            pendingDocs.add(d);
        } else {
            link(d);
        }
        return d;
    }

    public Document addDocument(String path, String name, String desc) throws BusClassException {
        return addDocument(path, name, desc, false);
    }

    public void addDocument(String path, String name) { addDocument(path, name, null, false); }

    public void removeDocument(String name) throws BusClassException {
        for (Object o : getDocuments()) {
            Document d = (Document) o;
            if (d.getName().equals(name)) {
                pendingDocs.remove(d);
                if (instId != null) {
                    st.exec("delete from bus_ent_inst_document where bus_ent_inst_id = ? and doc_id = ?", instId, d.id);
                }
            }
        }
    }

    public void removeDocuments() {
        pendingDocs.clear();
        if (instId != null) {
            st.exec("delete from bus_ent_inst_document where bus_ent_inst_id = ?", instId);
        }
    }

    public String downloadDocument(String name) {
        for (Object o : getDocuments()) {
            if (((Document) o).getName().equals(name)) {
                return ((Document) o).download();
            }
        }
        return null;
    }
}
