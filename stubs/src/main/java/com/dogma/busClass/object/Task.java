/*
 * Stands in for the host program's API: a task of a process instance, a row of pro_ele_instance (status
 * 'R' ready, 'A' acquired, 'C' completed, 'X' cancelled) for an element of pro_element and its task.
 */
package com.dogma.busClass.object;

import java.util.Date;

import com.dogma.busClass.BusClassException;

public class Task {

    final Store st;
    final Integer eleInstId;
    final String name;
    final String title;
    final Integer index;
    public boolean fireBySave;

    Task(Store st, Integer eleInstId, String name, String title, Integer index) {
        this.st = st;
        this.eleInstId = eleInstId;
        this.name = name;
        this.title = title;
        this.index = index;
    }

    public static Task load(Store st, int eleInstId) {
        Object[] r = st.row("select t.tsk_name, t.tsk_title, e.pro_ele_order from pro_ele_instance i join pro_element e"
                + " on e.pro_ele_id_auto = i.pro_ele_id left join task t on t.tsk_id_auto = e.tsk_id where i.pro_ele_inst_id_auto = ?", eleInstId);
        return r == null ? null : new Task(st, Integer.valueOf(eleInstId), (String) r[0], (String) r[1], Store.toInt(r[2]));
    }

    /** The open task named taskName of the process instance, opened when there is none. */
    public static Task open(Store st, int proInstId, String taskName) throws BusClassException {
        String join = " from pro_ele_instance i join pro_element e on e.pro_ele_id_auto = i.pro_ele_id join task t on t.tsk_id_auto = e.tsk_id"
                + " where i.pro_inst_id = ? and t.tsk_name = ? and i.pro_ele_inst_status in ('R', 'A') order by i.pro_ele_inst_id_auto";
        Integer id = st.oneInt("select i.pro_ele_inst_id_auto" + join, proInstId, taskName);
        if (id == null) {
            Integer e = st.oneInt("select e.pro_ele_id_auto from pro_element e join pro_instance p on p.pro_id = e.pro_id"
                    + " and p.pro_ver_id = e.pro_ver_id join task t on t.tsk_id_auto = e.tsk_id where p.pro_inst_id_auto = ?"
                    + " and t.tsk_name = ?", proInstId, taskName);
            if (e == null) {
                throw new BusClassException("Task not found in the process: " + taskName);
            }
            id = openElement(st, proInstId, e);
        }
        return load(st, id);
    }

    /** Opens element eleId in the process instance, in the pool of the instance's role the element names, else in its pool. */
    static Integer openElement(Store st, int proInstId, int eleId) {
        return st.oneInt("insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pool_id, reg_user) select ?, e.pro_ele_id_auto, ?,"
                + " coalesce((select r.pool_id from pro_inst_rol r where r.pro_inst_id = ? and r.rol_name = e.rol_name order by r.tsk_index"
                + " limit 1), e.pool_id), ? from pro_element e where e.pro_ele_id_auto = ? returning pro_ele_inst_id_auto",
                proInstId, st.envId, proInstId, st.login, eleId);
    }

    /** Whether each "ATT=value" of cond (null: none) holds: the stored first value of the instance's entity or process attribute starts with value. */
    private boolean holds(Object proInstId, String cond) {
        for (String c : cond == null ? new String[0] : cond.split(";")) {
            String[] p = c.split("=", 2);
            Object v = st.one("select v.ent_inst_att_str_value from bus_ent_inst_attribute v join attribute a on a.att_id_auto = v.att_id"
                    + " join pro_instance i on i.bus_ent_inst_id = v.bus_ent_inst_id where i.pro_inst_id_auto = ? and a.att_name = ?"
                    + " and v.att_index_id = 1 and v.reg_status = 0 union all select v.pro_inst_att_str_value from pro_inst_attribute v"
                    + " join attribute a on a.att_id_auto = v.att_id where v.pro_inst_id = ? and a.att_name = ? and v.att_index_id = 1"
                    + " and v.reg_status = 0", proInstId, p[0], proInstId, p[0]);
            if (v == null || !v.toString().startsWith(p[1])) {
                return false;
            }
        }
        return true;
    }

    private Object col(String c) { return st.one("select " + c + " from pro_ele_instance where pro_ele_inst_id_auto = ?", eleInstId); }

    private void set(String c, Object v) { st.exec("update pro_ele_instance set " + c + " = ? where pro_ele_inst_id_auto = ?", v, eleInstId); }

    private void status(String s, String user) {
        st.exec("update pro_ele_instance set pro_ele_inst_status = ?, reg_user = ?, reg_date = now(), pro_ele_inst_date_end ="
                + " case when ? in ('C', 'X') then now() else pro_ele_inst_date_end end where pro_ele_inst_id_auto = ?", s, user, s, eleInstId);
    }

    public String getTaskName() throws BusClassException { return name; }
    public String getTaskTitle() { return title; }
    public Integer getTaskIndex() { return index; }
    public boolean isFireBySave() { return fireBySave; }
    public Date getStartTskDate() { return (Date) col("pro_ele_inst_date_ready"); }

    public User getUserAcquired() {
        String login = (String) col("pro_ele_inst_user_acquired");
        return login == null ? null : User.get(st, login);
    }

    public boolean isAcquired() { return col("pro_ele_inst_user_acquired") != null; }

    public Group getGroup() {
        Integer id = Store.toInt(col("pool_id"));
        return id == null ? null : Group.get(st, (String) st.one("select pool_name from pool where pool_id_auto = ?", id));
    }

    public void acquire(String user) {
        set("pro_ele_inst_user_acquired", user);
        status("A", user);
    }

    public void release(String user) {
        set("pro_ele_inst_user_acquired", null);
        status("R", user);
    }

    public void complete() { complete(st.login); }
    /** Completes an open task and opens the next of the process's flow (pro_transition); ends the instance when none is left open. */
    public void complete(String user) {
        Object[] t = st.row("select pro_inst_id, pro_ele_id, pro_ele_inst_status from pro_ele_instance where pro_ele_inst_id_auto = ?", eleInstId);
        status("C", user);
        if (!"R".equals(t[2]) && !"A".equals(t[2])) {
            return;
        }
        for (Object[] r : st.rows("select pro_ele_id_next, pro_tra_cond from pro_transition where pro_ele_id = ? order by pro_tra_order", t[1])) {
            if (holds(t[0], (String) r[1])) {
                if (r[0] != null) {
                    openElement(st, Store.toInt(t[0]), Store.toInt(r[0]));
                }
                break;
            }
        }
        st.exec("update pro_instance set pro_inst_status = 'F', pro_inst_end_date = now() where pro_inst_id_auto = ? and not exists"
                + " (select 1 from pro_ele_instance where pro_inst_id = ? and pro_ele_inst_status in ('R', 'A'))", t[0], t[0]);
    }
    public void completeWithoutEvents() { complete(st.login); }
    public void completeWithoutEvents(String user) { complete(user); }
    public void cancel() { status("X", st.login); }
    public void changeTaskPool(String pool) { set("pool_id", st.poolId(pool)); }
    /** Moves the task to the group (name or id), acquired by user, or free when user is null. */
    public void setNewPool(String pool, String user) {
        Group g = Group.get(st, pool);
        if (g == null) {
            throw new IllegalStateException("Group not found: " + pool);
        }
        set("pool_id", g.getId());
        if (user == null) {
            release(st.login);
        } else {
            acquire(user);
        }
    }
    public void changeOverdueDate(Date d) { set("pro_ele_inst_overdue_date", d); }
    public void changeWarningDate(Date d) { set("pro_ele_inst_warn_date", d); }

    public TaskAttribute getAttribute(String attName) { return new TaskAttribute(this, attName); }

    String attValue(String attName) {
        return (String) st.one("select pro_ele_inst_att_str_value from pro_ele_inst_attribute where pro_ele_inst_id = ? and att_name = ?",
                eleInstId, attName);
    }

    void attValue(String attName, String value) {
        st.exec("delete from pro_ele_inst_attribute where pro_ele_inst_id = ? and att_name = ?", eleInstId, attName);
        st.exec("insert into pro_ele_inst_attribute (pro_ele_inst_id, att_name, pro_ele_inst_att_str_value, env_id, reg_user)"
                + " values (?, ?, ?, ?, ?)", eleInstId, attName, value, st.envId, st.login);
    }
}
