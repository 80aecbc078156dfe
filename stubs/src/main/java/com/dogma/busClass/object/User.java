/*
 * Stands in for the host program's API: a user (row of users), its groups (usr_pool) and profiles
 * (usr_profile). usr_flags: char 1 must reset password, char 2 not active.
 */
package com.dogma.busClass.object;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;

public class User {

    final Store st;
    final String login;
    String name;
    String email;
    String comments;
    String flags;
    String blockDesc;
    Date lastLogin;

    static final String COLS = "select usr_login, usr_name, usr_email, usr_comments, usr_flags, usr_block_desc, usr_last_login from users ";

    User(Store st, Object[] r) {
        this.st = st;
        login = (String) r[0];
        name = (String) r[1];
        email = (String) r[2];
        comments = (String) r[3];
        flags = r[4] == null ? "0000000000" : (String) r[4];
        blockDesc = (String) r[5];
        lastLogin = (Date) r[6];
    }

    public static User get(Store st, String login) {
        Object[] r = st.row(COLS + "where usr_login = ? and reg_status = 0", login);
        return r == null ? null : new User(st, r);
    }

    static ArrayList<User> list(Store st, String where, Object... params) {
        ArrayList<User> out = new ArrayList<User>();
        for (Object[] r : st.rows(COLS + where, params)) {
            out.add(new User(st, r));
        }
        return out;
    }

    public String getLogin() { return login; }
    public String getName() { return name; }
    public String getEmail() { return email; }
    public String getComments() { return comments; }
    public void setComment(String comments) { this.comments = comments; }
    public String getUsrBlockDesc() { return blockDesc; }
    public Date getUsrLastUsrLogin() { return lastLogin; }

    private boolean flag(int i) { return flags.length() > i && flags.charAt(i) == '1'; }

    private void flag(int i, boolean on) {
        StringBuilder b = new StringBuilder(flags);
        while (b.length() <= i) {
            b.append('0');
        }
        b.setCharAt(i, on ? '1' : '0');
        flags = b.toString();
    }

    public boolean getUsrResetPass() { return flag(0); }
    public void setUsrResetPass(boolean on) { flag(0, on); }
    public boolean getUsrNoActive() { return flag(1); }
    public void setUsrNoActive(boolean on) { flag(1, on); }

    public void persist() {
        st.exec("update users set usr_name = ?, usr_email = ?, usr_comments = ?, usr_flags = ?, reg_user = ?, reg_date = now()"
                + " where usr_login = ?", name, email, comments, flags, st.login, login);
    }

    public Collection getGroups() {
        return Group.list(st, "where reg_status = 0 and pool_id_auto in (select pool_id from usr_pool where usr_login = ?"
                + " and reg_status = 0) order by pool_name", login);
    }

    public void addGroup(String group) {
        Group g = Group.get(st, group);
        if (g == null) {
            throw new IllegalStateException("Group not found: " + group);
        }
        g.addUser(login);
    }

    public void removeGroup(String group) {
        st.exec("delete from usr_pool where usr_login = ? and pool_id in (select pool_id_auto from pool where pool_name = ?)", login, group);
    }

    public Collection getProfiles() {
        ArrayList<Profile> out = new ArrayList<Profile>();
        for (Object[] r : st.rows("select p.prf_name from profile p join usr_profile u on u.prf_id = p.prf_id_auto where u.usr_login = ?"
                + " and u.env_id = ? and u.reg_status = 0 and p.reg_status = 0 order by p.prf_name", login, st.envId)) {
            out.add(new Profile((String) r[0]));
        }
        return out;
    }

    public void addProfile(String profile) {
        Integer id = st.profileId(profile);
        if (id == null) {
            throw new IllegalStateException("Profile not found: " + profile);
        }
        if (st.one("select 1 from usr_profile where usr_login = ? and prf_id = ? and env_id = ? and reg_status = 0", login, id, st.envId) == null) {
            st.exec("insert into usr_profile (usr_login, prf_id, env_id, reg_user) values (?, ?, ?, ?)", login, id, st.envId, st.login);
        }
    }

    public void removeProfile(String profile) {
        st.exec("delete from usr_profile where usr_login = ? and env_id = ? and prf_id in (select prf_id_auto from profile where prf_name = ?)",
                login, st.envId, profile);
    }
}
