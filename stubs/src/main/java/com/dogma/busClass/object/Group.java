/*
 * Stands in for the host program's API: a group (row of pool), its members (usr_pool) and its children in the
 * organisational hierarchy of the environment (pool_hierarchy).
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;

import com.dogma.busClass.BusClassException;

public class Group {

    final Store st;
    final Integer id;
    final String name;
    String desc;

    Group(Store st, Integer id, String name, String desc) {
        this.st = st;
        this.id = id;
        this.name = name;
        this.desc = desc;
    }

    static final String COLS = "select pool_id_auto, pool_name, pool_desc from pool ";

    /** Group by name, else by id (callers pass the office id held by an ENUM attribute). */
    public static Group get(Store st, String name) {
        Object[] r = st.row(COLS + "where (pool_name = ? or cast(pool_id_auto as varchar) = ?) and reg_status = 0"
                + " order by pool_name = ? desc, pool_id_auto", name, name, name);
        return r == null ? null : new Group(st, Store.toInt(r[0]), (String) r[1], (String) r[2]);
    }

    static ArrayList<Group> list(Store st, String where, Object... params) {
        ArrayList<Group> out = new ArrayList<Group>();
        for (Object[] r : st.rows(COLS + where, params)) {
            out.add(new Group(st, Store.toInt(r[0]), (String) r[1], (String) r[2]));
        }
        return out;
    }

    /** Groups of the current environment (env_pool). */
    public static ArrayList<Group> all(Store st) {
        return list(st, "where reg_status = 0 and pool_id_auto in (select pool_id from env_pool where env_id = ? and reg_status = 0)"
                + " order by pool_name", st.envId);
    }

    public Integer getId() { return id; }
    public String getName() { return name; }
    public String getDescription() { return desc; }
    public void setDescription(String desc) { this.desc = desc; }

    public void persist() {
        st.exec("update pool set pool_desc = ?, reg_user = ?, reg_date = now() where pool_id_auto = ?", desc, st.login, id);
    }

    public Collection getUsers() {
        return User.list(st, "where reg_status = 0 and usr_login in (select usr_login from usr_pool where pool_id = ? and reg_status = 0)"
                + " order by usr_login", id);
    }

    public Object getChild() {
        return list(st, "where reg_status = 0 and pool_id_auto in (select pool_id from pool_hierarchy where pool_id_father = ?"
                + " and env_id = ? and reg_status = 0) order by pool_name", id, st.envId);
    }

    public void addUser(String login) {
        if (st.one("select 1 from usr_pool where usr_login = ? and pool_id = ? and reg_status = 0", login, id) == null) {
            st.exec("insert into usr_pool (usr_login, pool_id, reg_user) values (?, ?, ?)", login, id, st.login);
        }
    }

    /** Refused while the user holds tasks acquired in this group. */
    public void removeUser(String login) throws BusClassException {
        if (st.one("select 1 from pro_ele_instance where pool_id = ? and pro_ele_inst_user_acquired = ? and pro_ele_inst_status = 'A'"
                + " and reg_status = 0", id, login) != null) {
            throw new BusClassException("User " + login + " has tasks acquired in group " + name);
        }
        st.exec("delete from usr_pool where usr_login = ? and pool_id = ?", login, id);
    }

    public boolean hasDependencies() {
        return st.one("select 1 from usr_pool where pool_id = ? and reg_status = 0 union all select 1 from pool_hierarchy"
                + " where pool_id_father = ? and reg_status = 0 union all select 1 from pro_ele_instance where pool_id = ?"
                + " and pro_ele_inst_status in ('R', 'A')", id, id, id) != null;
    }

    public void delete() {
        st.exec("update pool set reg_status = 1, reg_date = now() where pool_id_auto = ?", id);
        st.exec("delete from env_pool where pool_id = ?", id);
        st.exec("delete from usr_pool where pool_id = ?", id);
        st.exec("delete from pool_hierarchy where pool_id = ? or pool_id_father = ?", id, id);
    }

    public boolean equals(Object o) { return o instanceof Group && id.equals(((Group) o).id); }

    public int hashCode() { return id.hashCode(); }
}
