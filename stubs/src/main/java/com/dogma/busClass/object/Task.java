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
            Object[] e = st.row("select e.pro_ele_id_auto, e.pool_id from pro_element e join pro_instance p on p.pro_id = e.pro_id"
                    + " and p.pro_ver_id = e.pro_ver_id join task t on t.tsk_id_auto = e.tsk_id where p.pro_inst_id_auto = ?"
                    + " and t.tsk_name = ?", proInstId, taskName);
            if (e == null) {
                throw new BusClassException("Task not found in the process: " + taskName);
            }
            id = st.oneInt("insert into pro_ele_instance (pro_inst_id, pro_ele_id, env_id, pool_id, reg_user) values (?, ?, ?, ?, ?)"
                    + " returning pro_ele_inst_id_auto", proInstId, e[0], st.envId, e[1], st.login);
        }
        return load(st, id);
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
    public void complete(String user) { status("C", user); }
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
