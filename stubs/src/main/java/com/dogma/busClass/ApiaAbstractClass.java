/*
 * Stands in for the host program's API: base of business classes. The host (host.Runner) hands it its context
 * (session Store, current entity, process, task, form, event source, parameters) and calls executeClass().
 */
package com.dogma.busClass;

import java.io.File;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Date;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Multipart;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;

import com.dogma.DogmaException;
import com.dogma.Parameters;
import com.dogma.busClass.object.Calendar;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Group;
import com.dogma.busClass.object.Identifier;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Profile;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.dogma.busClass.object.def.EntityDef;
import com.dogma.busClass.object.def.FormDef;
import com.dogma.busClass.object.def.ProcessDef;
import com.dogma.busClass.object.def.TaskDef;
import com.dogma.dataAccess.DBManagerUtil;
import com.dogma.vo.BusClassVo;
import com.st.db.dataAccess.DAOException;
import com.st.db.dataAccess.DBConnection;

/**
 * Keeps the context that hostContext, hostParameters and hostSteps set, and most getters and
 * lookups read the shared Store, so those calls must come first. hostRun runs executeClass(), then
 * persists each entity from createEntity that still has no instance id, and last, when a Store is
 * set, has it save the changes to the current entity and process. Entity, process, user, group and
 * profile lookups and writes run SQL through the Store, scoped to its environment id and stamped
 * with its login. createBusClass builds another class on the same Store and context, with
 * parameters taken from bus_cla_parameter. sendMail sends through JavaMail to the configured SMTP
 * host and port.
 */
public abstract class ApiaAbstractClass {

    private Store st;
    private Entity entity;
    private Process process;
    private Task task;
    private Form form;
    private Object evtSource;
    private final Map<String, Parameter> params = new LinkedHashMap<String, Parameter>();
    /** Entities made with createEntity: those the class leaves unsaved the host saves when it ends, as it saves what it changed on others. */
    private final ArrayList<Entity> created = new ArrayList<Entity>();
    private Integer currentStep;
    private Integer nextStep;
    private BusClassVo busClaVo;
    /** Set by disableCurrentWizzard(). */
    public boolean wizardDisabled;

    protected abstract void executeClass() throws BusClassException;

    /** Called by the host before the class runs. */
    public void hostContext(Store st, Entity entity, Process process, Task task, Form form, Object evtSource) {
        this.st = st;
        this.entity = entity;
        this.process = process;
        this.task = task;
        this.form = form;
        this.evtSource = evtSource;
    }

    /** The class's parameters by name, as the host binds them. */
    public Map<String, Parameter> hostParameters() { return params; }

    public void hostSteps(Integer current, Integer next, BusClassVo vo) {
        currentStep = current;
        nextStep = next;
        busClaVo = vo;
    }

    /** Runs executeClass() (the host's call; QueryAbstractClass runs its query instead). */
    public void hostRun() throws BusClassException {
        executeClass();
        for (Entity e : created) {
            if (e.getInstanceId() == null) {
                e.persist();
            }
        }
        if (st != null) {
            st.saveChanged(entity, process);
        }
    }

    // ---- context

    public Entity getCurrentEntity() { return entity; }
    public Process getCurrentProcess() { return process; }
    public Task getCurrentTask() throws BusClassException { return task; }
    public Form getCurrentForm() { return form; }
    public Object getEvtSource() { return evtSource; }
    public Integer getCurrentEnvironmentId() { return Integer.valueOf(st.envId); }
    public Integer getEnvId() { return Integer.valueOf(st.envId); }
    public String getCurrentEnvironment() { return st.envName; }
    /** Null for a class the host has not called (callers fall back to language 1). */
    public Integer getCurrentLanguageId() { return st == null ? null : st.langId; }
    /** The host transaction's connection: the platform owns it, so a class that closes it does not end it. */
    public Connection getCurrentConnection() throws BusClassException { return hostOwned(st.conn); }

    /** The connection c as the host hands it to a class: close() leaves it open. */
    public static Connection hostOwned(Connection c) {
        return (Connection) java.lang.reflect.Proxy.newProxyInstance(Connection.class.getClassLoader(), new Class<?>[] {Connection.class}, (p, m, a) -> {
            try {
                return m.getName().equals("close") ? null : m.invoke(c, a);
            } catch (java.lang.reflect.InvocationTargetException e) {
                throw e.getCause();
            }
        });
    }
    public int getCurrentStep() { return currentStep == null ? 0 : currentStep.intValue(); }
    public Integer getNextStep() { return nextStep; }
    public BusClassVo getBusClaVo() { return busClaVo; }
    public void disableCurrentWizzard() { wizardDisabled = true; }
    public void addMessage(String msg) { st.messages.add(msg); }
    public void setUserVariable(String name, Object value) { st.userVariables.put(name, value); }
    public Object getUserVariable(String name) { return st.userVariables.get(name); }

    public User getCurrentUser() throws BusClassException {
        User u = User.get(st, st.login);
        if (u == null) {
            throw new BusClassException("User not found: " + st.login, 7);
        }
        return u;
    }

    // ---- parameters

    public Parameter getParameter(String name) throws BusClassException { return params.get(name); }

    public Parameter getParameter(int i) throws BusClassException {
        return i >= 0 && i < params.size() ? new ArrayList<Parameter>(params.values()).get(i) : null;
    }

    public int getParameterCount() { return params.size(); }

    public void setParamValue(String name, Object value) {
        Parameter p = params.get(name);
        if (p == null) {
            params.put(name, p = new Parameter(name, null, null, null));
        }
        p.set(value);
    }

    // ---- entities and processes

    public Entity createEntity(String name) {
        try {
            Entity e = Entity.create(st, name);
            created.add(e);
            return e;
        } catch (BusClassException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public Entity getEntity(String name, double num, String pos) { return Entity.find(st, name, null, Double.valueOf(num), pos); }

    public Entity getEntity(String name, String pre, int num, String pos) throws BusClassException {
        return Entity.find(st, name, pre, Integer.valueOf(num), pos);
    }

    public Entity getEntity(String name, Integer pre, Integer num, Connection conn, boolean flag) {
        return Entity.find(st, name, null, num, null);
    }

    public Object findEntities(String name, Object filter) {
        ArrayList<Identifier> out = new ArrayList<Identifier>();
        for (Object[] r : st.rows("select i.bus_ent_inst_name_pre, i.bus_ent_inst_name_num, i.bus_ent_inst_name_pos from bus_ent_instance i"
                + " join bus_entity e on e.bus_ent_id_auto = i.bus_ent_id where i.env_id = ? and i.reg_status = 0"
                + " and (e.bus_ent_name = ? or i.bus_ent_inst_name_pre = ?) order by i.bus_ent_inst_name_num", st.envId, name, name)) {
            out.add(new Identifier((String) r[0], r[1] == null ? null : Integer.valueOf(((Number) r[1]).intValue()), (String) r[2], null));
        }
        return out;
    }

    public EntityDef getEntityDef(String name) {
        Object[] d = st.row("select bus_ent_id_auto, bus_ent_name, bus_ent_name_pre, bus_ent_name_pos from bus_entity where env_id = ?"
                + " and reg_status = 0 and (bus_ent_name = ? or bus_ent_name_pre = ?)", st.envId, name, name);
        if (d == null) {
            return null;
        }
        ArrayList<FormDef> forms = new ArrayList<FormDef>();
        for (Object[] f : st.rows("select f.frm_name, f.frm_title from bus_ent_form b join form f on f.frm_id_auto = b.frm_id"
                + " where b.bus_ent_id = ? and b.reg_status = 0 order by b.bus_ent_frm_order", d[0])) {
            forms.add(new FormDef((String) f[0], (String) f[1]));
        }
        return new EntityDef((String) d[1], (String) d[2], (String) d[3], forms);
    }

    public ProcessDef getProcessDef(String name) {
        ArrayList<TaskDef> tasks = new ArrayList<TaskDef>();
        for (Object[] t : st.rows("select t.tsk_name, t.tsk_title from process p join pro_element e on e.pro_id = p.pro_id_auto"
                + " and e.pro_ver_id = p.pro_ver_id join task t on t.tsk_id_auto = e.tsk_id where p.pro_name = ? and p.env_id = ?"
                + " and p.reg_status = 0 and p.pro_ver_id = (select max(pro_ver_id) from process where pro_name = ? and env_id = ?)"
                + " order by e.pro_ele_order, e.pro_ele_id_auto", name, st.envId, name, st.envId)) {
            tasks.add(new TaskDef((String) t[0], (String) t[1]));
        }
        return new ProcessDef(tasks);
    }

    public Process getProcess(String proName, String pre, int num, String pos) { return Process.find(st, proName, pre, Integer.valueOf(num), pos); }

    public Process getProcess(String pre, int num, String pos) { return Process.find(st, null, pre, Integer.valueOf(num), pos); }

    public Process createCreationProcess(String proName) {
        try {
            return Process.create(st, proName, null);
        } catch (BusClassException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public Process createAlterationProcess(String proName, Entity ent) {
        try {
            return Process.create(st, proName, ent);
        } catch (BusClassException e) {
            throw new IllegalStateException(e.getMessage(), e);
        }
    }

    public Query getQuery(String name) { return Query.load(st, name); }

    public Calendar getCalendar(String name) { return Calendar.get(st, name); }

    /** Adds hours to a date, skipping the calendar's holidays and non-working days. */
    public Date calculateCalendarDate(Integer calId, Date start, int hours) {
        Calendar cal = calId == null ? null : Calendar.get(st, calId);
        java.util.Calendar c = java.util.Calendar.getInstance();
        c.setTime(start);
        for (int left = hours; left > 0; ) {
            c.add(java.util.Calendar.HOUR_OF_DAY, 1);
            if (cal == null || cal.checkCalendarDay(c.getTime()) == 0) {
                left--;
            }
        }
        return c.getTime();
    }

    // ---- users, groups, profiles

    public User getUser(String login) throws BusClassException {
        User u = User.get(st, login);
        if (u == null) {
            throw new BusClassException("User does not exist: " + login, 7);
        }
        return u;
    }

    public User createUser(String login, String pwd, String name, String email, String comments) throws BusClassException {
        return createUser(login, pwd, name, email, comments, st.envName);
    }

    public User createUser(String login, String pwd, String name, String email, String comments, String envName) throws BusClassException {
        if (User.get(st, login) != null) {
            throw new BusClassException("User already exists: " + login);
        }
        Integer env = st.oneInt("select env_id_auto from environment where env_name = ? and reg_status = 0", envName);
        st.exec("insert into users (usr_login, usr_password, usr_name, usr_email, usr_comments, reg_user) values (?, ?, ?, ?, ?, ?)",
                login, pwd, name, email, comments, st.login);
        st.exec("insert into env_user (env_id, usr_login, reg_user) values (?, ?, ?)", env == null ? st.envId : env.intValue(), login, st.login);
        return User.get(st, login);
    }

    public Group getGroup(String name) throws BusClassException { return Group.get(st, name); }

    public Object getGroups() { return Group.all(st); }

    public Group createGroup(String name, String desc) throws BusClassException {
        if (st.one("select 1 from pool where pool_name = ? and reg_status = 0", name) != null) {
            throw new BusClassException("Group already exists: " + name);
        }
        Integer id = st.oneInt("insert into pool (pool_name, pool_desc, reg_user) values (?, ?, ?) returning pool_id_auto", name, desc, st.login);
        st.exec("insert into env_pool (env_id, pool_id, reg_user) values (?, ?, ?)", st.envId, id, st.login);
        return Group.get(st, name);
    }

    /** Puts group son under group father (null: at the top) in the environment's hierarchy; 1 when done. */
    public Integer addHierNode(String father, String son) {
        Group s = Group.get(st, son);
        Group f = father == null ? null : Group.get(st, father);
        if (s == null || father != null && f == null) {
            return Integer.valueOf(0);
        }
        st.exec("delete from pool_hierarchy where env_id = ? and pool_id = ?", st.envId, s.getId());
        st.exec("insert into pool_hierarchy (env_id, pool_id, pool_id_father, reg_user) values (?, ?, ?, ?)",
                st.envId, s.getId(), f == null ? null : f.getId(), st.login);
        return Integer.valueOf(1);
    }

    public Profile getProfile(String name) throws BusClassException {
        if (st.one("select 1 from profile where prf_name = ? and reg_status = 0", name) == null) {
            throw new BusClassException("Profile does not exist: " + name);
        }
        return new Profile(name);
    }

    public Object getProfiles() {
        ArrayList<Profile> out = new ArrayList<Profile>();
        for (Object[] r : st.rows("select prf_name from profile where reg_status = 0 order by prf_name")) {
            out.add(new Profile((String) r[0]));
        }
        return out;
    }

    // ---- other business classes, connections, messages

    /** A business class by bus_class name (its bus_cla_executable) or Java class name, sharing this context. */
    public ApiaAbstractClass createBusClass(String name) {
        Object[] r = st.row("select bus_cla_id_auto, bus_cla_executable from bus_class where bus_cla_name = ? and env_id = ? and reg_status = 0",
                name, st.envId);
        try {
            ApiaAbstractClass c = (ApiaAbstractClass) Class.forName(r == null ? name : (String) r[1]).getDeclaredConstructor().newInstance();
            c.hostContext(st, entity, process, task, form, evtSource);
            if (r != null) {
                for (Object[] p : st.rows("select bus_cla_par_name, bus_cla_par_type from bus_cla_parameter where bus_cla_id = ?"
                        + " and reg_status = 0 order by bus_cla_par_index", r[0])) {
                    c.params.put((String) p[0], new Parameter((String) p[0], (String) p[1], null, null));
                }
            }
            return c;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException("Business class not found: " + name, e);
        }
    }

    public void execute() throws DogmaException, DAOException {
        try {
            hostRun();
        } catch (BusClassException e) {
            throw new DogmaException(e);
        }
    }

    public static Connection getDBConnection(DBConnection conn) { return conn.getConnection(); }

    /** Connection named in db_connection, or a new connection to the host database. The caller closes it. */
    public Connection getDBConnection(String name) {
        Object[] r = st.row("select db_con_string, db_con_user, db_con_password from db_connection where db_con_name = ?", name);
        try {
            return r == null ? DBManagerUtil.getApiaConnection().getConnection()
                    : DriverManager.getConnection((String) r[0], (String) r[1], (String) r[2]);
        } catch (SQLException | DogmaException e) {
            throw new IllegalStateException(e);
        }
    }

    /** Stores a notification for the given groups and users (not_pool / not_user). */
    public void sendMessageNotification(Collection to, String msg) {
        Integer id = st.oneInt("select coalesce(max(not_id), 0) + 1 from notification");
        st.exec("insert into notification (env_id, not_id, not_message, not_from, not_event, not_date, reg_user) values (?, ?, ?, 'B', 'M', now(), ?)",
                st.envId, id, msg, st.login);
        for (Object o : to) {
            if (o instanceof Group) {
                st.exec("insert into not_pool (env_id, not_id, pool_id, reg_user) values (?, ?, ?, ?)", st.envId, id, ((Group) o).getId(), st.login);
            } else if (o instanceof User) {
                st.exec("insert into not_user (env_id, not_id, usr_login, reg_user) values (?, ?, ?, ?)", st.envId, id, ((User) o).getLogin(), st.login);
            }
        }
    }

    public void sendMail(ArrayList users, String subject, String body) {
        ArrayList<String> to = new ArrayList<String>();
        for (Object u : users) {
            to.add(((User) u).getEmail());
        }
        sendMail(to.toArray(new String[0]), subject, body, null);
    }

    public void sendMail(String[] to, String subject, String body) { sendMail(to, subject, body, null); }

    /** Sends by SMTP to the mail server of the settings (Parameters.MAIL_SMTP_HOST / PORT). */
    public void sendMail(String[] to, String subject, String body, ArrayList<String> files) {
        Properties p = new Properties();
        p.put("mail.smtp.host", Parameters.MAIL_SMTP_HOST);
        p.put("mail.smtp.port", Parameters.MAIL_SMTP_PORT);
        try {
            MimeMessage m = new MimeMessage(Session.getInstance(p));
            m.setFrom(new InternetAddress(Parameters.MAIL_FROM));
            for (String a : to) {
                if (a != null && !a.trim().isEmpty()) {
                    m.addRecipient(Message.RecipientType.TO, new InternetAddress(a.trim()));
                }
            }
            m.setSubject(subject, "UTF-8");
            Multipart mp = new MimeMultipart();
            MimeBodyPart text = new MimeBodyPart();
            text.setText(body, "UTF-8", body != null && body.contains("<") ? "html" : "plain");
            mp.addBodyPart(text);
            for (String f : files == null ? new ArrayList<String>() : files) {
                MimeBodyPart a = new MimeBodyPart();
                a.setDataHandler(new DataHandler(new FileDataSource(f)));
                a.setFileName(new File(f).getName());
                mp.addBodyPart(a);
            }
            m.setContent(mp);
            Transport.send(m);
        } catch (MessagingException e) {
            throw new IllegalStateException(e);
        }
    }
}
