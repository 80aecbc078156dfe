/*
 * Stands in for the host program's API: a process instance, a row of pro_instance with its attribute values in
 * pro_inst_attribute, its main entity, tasks (pro_ele_instance), roles (pro_inst_rol) and comments (pro_comment).
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;

import com.dogma.busClass.BusClassException;

public class Process {

    final Store st;
    final Integer instId;
    final Integer proId;
    final String proName;
    final Map<String, Attribute> atts = new LinkedHashMap<String, Attribute>();
    final Map<String, Form> forms = new LinkedHashMap<String, Form>();
    Entity entity;

    Process(Store st, Integer instId, Integer proId, String proName) {
        this.st = st;
        this.instId = instId;
        this.proId = proId;
        this.proName = proName;
    }

    public static Process load(Store st, int instId) {
        if (st.processes.containsKey(instId)) {
            return st.processes.get(instId);
        }
        Object[] r = st.row("select i.pro_id, p.pro_name from pro_instance i left join process p on p.pro_id_auto = i.pro_id"
                + " and p.pro_ver_id = i.pro_ver_id where i.pro_inst_id_auto = ?", instId);
        if (r == null) {
            return null;
        }
        Process p = new Process(st, Integer.valueOf(instId), Store.toInt(r[0]), (String) r[1]);
        Entity.loadValues(st, p.atts, "pro_inst_attribute", "pro_inst_id", "pro_inst_att", instId);
        st.processes.put(p.instId, p);
        return p;
    }

    /** Stored instance by process name (null: any), prefix (null: any), number and postfix (null: any). */
    public static Process find(Store st, String proName, String pre, Number num, String pos) {
        Integer id = st.oneInt("select i.pro_inst_id_auto from pro_instance i join process p on p.pro_id_auto = i.pro_id"
                + " and p.pro_ver_id = i.pro_ver_id where i.env_id = ? and i.reg_status = 0 and i.pro_inst_name_num = ?"
                + " and (cast(? as varchar) is null or p.pro_name = ?) and (cast(? as varchar) is null or i.pro_inst_name_pre = ?)"
                + " and (cast(? as varchar) is null or i.pro_inst_name_pos = ?) order by i.pro_inst_id_auto",
                st.envId, num == null ? null : Integer.valueOf(num.intValue()), proName, proName, pre, pre, pos, pos);
        return id == null ? null : load(st, id);
    }

    /** Starts an instance of the named process (latest version) on the entity (a new one when null). */
    public static Process create(Store st, String proName, Entity entity) throws BusClassException {
        Object[] d = st.row("select pro_id_auto, pro_ver_id, pro_name_pre, pro_name_pos, bus_ent_id from process where pro_name = ?"
                + " and env_id = ? and reg_status = 0 order by pro_ver_id desc", proName, st.envId);
        if (d == null) {
            throw new BusClassException("Process not found: " + proName);
        }
        if (entity == null) {
            Object[] e = st.row("select bus_ent_name from bus_entity where bus_ent_id_auto = ?", d[4]);
            entity = e == null ? null : Entity.create(st, (String) e[0]);
        }
        if (entity != null) {
            entity.persist();
        }
        Integer num = st.oneInt("select greatest(coalesce(max(pro_inst_name_num), 0) + 1, 1000000) from pro_instance where pro_id = ? and env_id = ?", d[0], st.envId);
        Integer id = st.oneInt("insert into pro_instance (pro_id, pro_ver_id, env_id, bus_ent_inst_id, pro_inst_name_pre, pro_inst_name_num,"
                + " pro_inst_name_pos, pro_inst_create_user, reg_user) values (?, ?, ?, ?, ?, ?, ?, ?, ?) returning pro_inst_id_auto",
                d[0], d[1], st.envId, entity == null ? null : entity.instId, d[2], num, d[3], st.login, st.login);
        Integer first = st.oneInt("select e.pro_ele_id_auto from pro_element e where e.pro_id = ? and e.pro_ver_id = ?"
                + " and e.tsk_id is not null and e.reg_status = 0 order by e.pro_ele_order, e.pro_ele_id_auto", d[0], d[1]);
        if (first != null) {
            Task.openElement(st, id, first);
        }
        Process p = load(st, id);
        p.entity = entity;
        return p;
    }

    private Object col(String c) { return st.one("select " + c + " from pro_instance where pro_inst_id_auto = ?", instId); }

    private void set(String c, Object v) { st.exec("update pro_instance set " + c + " = ? where pro_inst_id_auto = ?", v, instId); }

    public Integer getInstanceId() { return instId; }
    public String getName() { return proName; }
    public String getProcessName() { return proName; }

    public Attribute getAttribute(String name) throws BusClassException {
        Attribute a = atts.get(name);
        if (a == null) {
            atts.put(name, a = st.newAttribute(name));
        }
        return a;
    }

    public Map<String, Attribute> getAttributeMap() { return atts; }

    public Entity getEntity() {
        if (entity == null) {
            Integer id = Store.toInt(col("bus_ent_inst_id"));
            entity = id == null ? null : Entity.load(st, id);
        }
        return entity;
    }

    public void persist() { persist(st.login); }

    public void persist(String user) {
        Entity.saveValues(st, atts.values(), "pro_inst_attribute", "pro_inst_id", "pro_inst_att", instId);
        if (entity != null) {
            entity.persist(user);
            set("bus_ent_inst_id", entity.instId);
        }
        set("reg_user", user);
    }

    public Identifier getIdentifierObject() {
        Object[] r = st.row("select pro_inst_name_pre, pro_inst_name_num, pro_inst_name_pos from pro_instance where pro_inst_id_auto = ?", instId);
        return r == null ? null : new Identifier((String) r[0], Store.toInt(r[1]), (String) r[2], proName);
    }

    public String getIdentifier() {
        Identifier i = getIdentifierObject();
        return i == null ? null : i.getIdentifier();
    }

    public Identifier getFatherId() {
        Integer f = Store.toInt(col("pro_inst_father_id"));
        return f == null ? null : load(st, f).getIdentifierObject();
    }

    public String getStatus() { return Store.str(col("pro_inst_status")); }
    public Date getCreateDate() { return (Date) col("pro_inst_create_date"); }
    public Date getEndDate() { return (Date) col("pro_inst_end_date"); }
    public Date getOverdueDate() { return (Date) col("pro_inst_overdue_date"); }
    public Date getWarningDate() { return (Date) col("pro_inst_warn_date"); }
    public void changeOverdueDate(Date d) { set("pro_inst_overdue_date", d); }
    public void changeWarningDate(Date d) { set("pro_inst_warn_date", d); }
    public void setPriority(int p) { set("pro_inst_priority", Integer.valueOf(p)); }
    public void suspend() throws BusClassException { set("pro_inst_status", "S"); }
    public void resume() throws BusClassException { set("pro_inst_status", "R"); }

    public void cancelProcess() {
        set("pro_inst_status", "C");
        set("pro_inst_end_date", new Date());
        st.exec("update pro_ele_instance set pro_ele_inst_status = 'X' where pro_inst_id = ? and pro_ele_inst_status in ('R', 'A')", instId);
    }

    public User getCreator() { return User.get(st, (String) col("pro_inst_create_user")); }

    public Form getForm(String name) {
        Form f = forms.get(name);
        if (f == null) {
            forms.put(name, f = new Form(name, null, this));
        }
        return f;
    }

    public Collection getAvailableTasks() {
        ArrayList<Task> out = new ArrayList<Task>();
        for (Object[] r : st.rows("select pro_ele_inst_id_auto from pro_ele_instance where pro_inst_id = ? and pro_ele_inst_status in ('R', 'A')"
                + " and reg_status = 0 order by pro_ele_inst_id_auto", instId)) {
            out.add(Task.load(st, Store.toInt(r[0])));
        }
        return out;
    }

    public void setRol(String rol, String pool) { setRol(rol, pool, 0); }

    public void setRol(String rol, String pool, int taskIndex) {
        st.exec("delete from pro_inst_rol where pro_inst_id = ? and rol_name = ? and tsk_index = ?", instId, rol, taskIndex);
        st.exec("insert into pro_inst_rol (env_id, pro_inst_id, rol_name, tsk_index, pool_id, reg_user) values (?, ?, ?, ?, ?, ?)",
                st.envId, instId, rol, taskIndex, st.poolId(pool), st.login);
    }

    public String getRolePool(String rol) {
        return (String) st.one("select p.pool_name from pro_inst_rol r join pool p on p.pool_id_auto = r.pool_id where r.pro_inst_id = ?"
                + " and r.rol_name = ? order by r.tsk_index", instId, rol);
    }

    public void addComment(String comment, Task task) { addComment(comment, task, false); }

    public void addComment(String comment, Task task, boolean flag) {
        st.exec("insert into pro_comment (env_id, pro_inst_id, pro_ele_inst_id, pro_inst_comment, reg_user) values (?, ?, ?, ?, ?)",
                st.envId, instId, task == null ? null : task.eleInstId, comment, st.login);
        set("pro_inst_comment", comment);
    }

    public Collection getTasksForRollback() {
        ArrayList<RollbackPoint> out = new ArrayList<RollbackPoint>();
        for (Object[] r : st.rows("select pro_ele_inst_id_auto from pro_ele_instance where pro_inst_id = ? and pro_ele_inst_status = 'C'"
                + " order by pro_ele_inst_id_auto", instId)) {
            out.add(new RollbackPoint(Task.load(st, Store.toInt(r[0]))));
        }
        return out;
    }

    /** Cancels the open tasks and opens again the task of the rollback point. */
    public void rollback(RollbackPoint p) {
        st.exec("update pro_ele_instance set pro_ele_inst_status = 'X' where pro_inst_id = ? and pro_ele_inst_status in ('R', 'A')", instId);
        st.exec("insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pool_id, reg_user) select pro_inst_id, pro_ele_id, env_id,"
                + " pool_id, ? from pro_ele_instance where pro_ele_inst_id_auto = ?", st.login, p.task.eleInstId);
        st.exec("update pro_instance set pro_inst_status = 'R', pro_inst_end_date = null where pro_inst_id_auto = ? and pro_inst_status = 'F'", instId);
    }
}
