/*
 * Stands in for the host program: runs one business or query class as the host calls it, from a context file,
 * commits and prints the outcome. Usage: java host.Runner <context.properties>  (database: -Dapia.db.url etc.)
 *
 * Context (java.util.Properties; file names relative to the context file):
 *   class=<class name>   sql=<SQL files loaded (and committed) first, comma-separated>
 *   env.id=1001  env.name=<default: environment row>  user=admin  lang=1
 *   param.<name>=<value>   param.<name>.att=<attribute of the current entity the parameter is bound to>
 *   (in a parameter value, ${TMP_FILE_STORAGE} stands for the host's temporary folder, as the host's administrator would write it)
 *   param.<name>.type=N   a number parameter: the host hands its value as a Double
 *   entity=<entity name or prefix>  entity.number=<stored instance; none: a new one>  entity.persist=false (default true)
 *   att.<name>=<value>  att.<name>.<row>=<value of grid row (0-based)>   set on the current entity
 *   opt.<name>=<value>:<text>;...   the options the form gives a combo or radio attribute of the current entity
 *   process=<name>  process.number=<stored instance; none: starts one>  patt.<name>[.<row>]=<value>  task=<task name>  task.fireBySave=true
 *   form=<current form>  grid.<form>.<field>=<att;att...>  form.fireBySave=true  prop.<form>.<field>.<id>=<value shown>
 *   event=form | task | <form>.<field>  event.index=<grid row that fired it>  step.current=<n>  step.next=<n>
 *   (event=task without task.fireBySave: the task is confirmed; when the class ends without an exception it is completed and the next opened)
 *   file.<n>=<path>[|<name>|<description>]   attached to the current entity before the run
 *   doc.<att>[.<row>]=<path>[|<name>]   a document held as value of an attribute of the current entity
 *   query=<query name> (not stored: query.sql=<SQL> query.sort=<order>)  filter.<name>=<value> (empty: none)
 *   filter.<name>.type=N (number) | D (date range: filter.<name>=<yyyy-MM-dd>|<yyyy-MM-dd>, a bound may be empty)
 *   filter.<name>.options=<value>:<text>;...   the filter's combo options
 *   query.run=before: its rows are there before the class runs
 *   uservar.<name>=<value>   session variables set by earlier requests (attributes the class sets on the HTTP session print as "session <name> = <value>")
 *   uservar.<name>.type=I   a variable an earlier class set as an Integer
 *   servers=<names, comma-separated>   outside servers started first (host.servers.Servers); mail received is printed
 *   mailbox.<n>=<path>   a message (RFC 822 file) delivered through the started mail server before the run
 *   artee.<n>=<path>   an expediente waiting in the started platform (servers=artee): the fields EnviarExpediente sends, in
 *                      properties format (not named *.properties), key Expediente the FIEE file (path relative to it)
 *   show.<n>=<SQL>   run after the class; each row is printed as "show.<n>: [values]"
 *   workfile.<n>=<path>   copied into the working directory for the run (a file the class opens by a relative name)
 *   oldfile.<n>=<path>|<minutes>   a file in TMP_FILE_STORAGE, last changed that many minutes before the run
 *   storefile.<n>=<path>   copied into DOCUMENT_STORAGE (a file the host's storage holds before the run)
 *   main=<arguments, space-separated>   a class with a main (no host class): main runs with them; files it writes in the working directory are listed
 *   request=<path?query>   a servlet: GET of the path in the project's web app (host.Web, user login=<user>); prints the response
 * Parameters by position (getParameter(int)) follow the order of their names.
 * A panel class gets the user's data and the hooks of a first display; a data-warehouse export class exports
 * the live process instances of the environment (loadCustomColumns for each) and the records are printed.
 * Each PDF the run wrote or the entity holds is read back: "pdf <name>: <pages> pages: <its text>".
 * An attribute holding an Excel (.xls) document prints its cells: "att <name> <sheet> row <n>: [cells]".
 */
package host;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.sql.Connection;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.TreeMap;

import biz.statum.apia.framework.splash.panels.PanelExecutionClass;

import com.dogma.Parameters;
import com.dogma.UserData;
import com.dogma.automatic.export.DataWarehouseData;
import com.dogma.automatic.export.DataWarehouseUpdate;
import com.dogma.busClass.ApiaAbstractClass;
import com.dogma.busClass.DepecreatedApiaAbstractClass;
import com.dogma.busClass.QueryAbstractClass;
import com.dogma.busClass.object.Attribute;
import com.dogma.busClass.object.Entity;
import com.dogma.busClass.object.Field;
import com.dogma.busClass.object.Filter;
import com.dogma.busClass.object.Form;
import com.dogma.busClass.object.Header;
import com.dogma.busClass.object.Parameter;
import com.dogma.busClass.object.Process;
import com.dogma.busClass.object.Query;
import com.dogma.busClass.object.Row;
import com.dogma.busClass.object.Store;
import com.dogma.busClass.object.Task;
import com.dogma.busClass.object.User;
import com.dogma.dataAccess.DBManagerUtil;
import com.dogma.vo.custom.CmbDataVo;
import com.st.db.dataAccess.DBConnection;

import uy.com.st.ConverterPDF.conf.OpenOfficeManager;

public class Runner {

    static {
        // As the host does when it stops: the project's office manager ends the soffice processes it started (children of this JVM).
        Runtime.getRuntime().addShutdownHook(new Thread(() -> {
            if (ProcessHandle.current().children().findAny().isPresent()) {
                OpenOfficeManager.stopOfficeManager();
            }
        }));
    }

    public static void main(String[] args) throws Exception {
        System.exit(run(args[0]));
    }

    /** Runs the class of one context file and prints the outcome; returns 1 when the class threw, else 0. */
    public static int run(String context) throws Exception {
        File ctxFile = new File(context);
        Properties c = new Properties();
        c.load(new java.io.InputStreamReader(new java.io.FileInputStream(ctxFile), StandardCharsets.UTF_8));
        File dir = ctxFile.getAbsoluteFile().getParentFile();
        Connection conn = DBManagerUtil.getApiaConnection().getConnection();
        for (String f : c.getProperty("sql", "").split(",")) {
            if (!f.trim().isEmpty()) {
                try (Statement s = conn.createStatement()) {
                    s.execute(new String(Files.readAllBytes(new File(dir, f.trim()).toPath()), StandardCharsets.UTF_8));
                    s.execute("select host_sync_sequences()");
                }
                conn.commit();
            }
        }
        if (c.getProperty("servers") != null) {
            host.servers.Servers.start(c.getProperty("servers").split(","));
        }
        for (String k : keys(c)) {
            if (k.startsWith("mailbox.")) { // mail waiting in its recipients' boxes
                Properties smtp = new Properties();
                smtp.setProperty("mail.smtp.host", "localhost");
                smtp.setProperty("mail.smtp.port", Parameters.MAIL_SMTP_PORT);
                javax.mail.Transport.send(new javax.mail.internet.MimeMessage(javax.mail.Session.getInstance(smtp),
                        new java.io.FileInputStream(new File(dir, c.getProperty(k)))));
            } else if (k.startsWith("artee.")) { // an expediente another organism sent through the platform
                Properties a = new Properties();
                File f = new File(dir, c.getProperty(k));
                a.load(new java.io.InputStreamReader(new java.io.FileInputStream(f), StandardCharsets.UTF_8));
                a.setProperty("Expediente", new String(Files.readAllBytes(new File(f.getParentFile(), a.getProperty("Expediente")).toPath()), StandardCharsets.UTF_8));
                host.servers.Artee.send(new TreeMap<String, String>((Map) a));
            }
        }
        java.util.Set<Object> mails = java.util.Collections.newSetFromMap(new java.util.IdentityHashMap<Object, Boolean>()); // mail already there
        mails.addAll(java.util.Arrays.asList(host.servers.Servers.mail == null ? new Object[0] : host.servers.Servers.mail.getReceivedMessages()));
        int envId = Integer.parseInt(c.getProperty("env.id", "1001"));
        Store st = new Store(conn, envId, null, c.getProperty("user", "admin"));
        String envName = c.getProperty("env.name", (String) st.one("select env_name from environment where env_id_auto = ?", envId));
        st = new Store(conn, envId, envName == null ? "FORMAS_DOCUMENTALES" : envName, st.login);
        st.langId = Integer.valueOf(c.getProperty("lang", "1"));
        com.dogma.controller.ThreadData.set("uData", userData(st)); // the user's session, as on the host's request thread
        for (String k : c.stringPropertyNames()) {
            if (k.startsWith("oldfile.")) {
                String[] f = c.getProperty(k).split("\\|");
                File t = new File(Parameters.TMP_FILE_STORAGE, f[0]);
                t.getParentFile().mkdirs();
                Files.write(t.toPath(), f[0].getBytes(StandardCharsets.UTF_8));
                t.setLastModified(System.currentTimeMillis() - 60000L * Long.parseLong(f[1]));
            } else if (k.startsWith("storefile.")) {
                File src = new File(dir, c.getProperty(k));
                Files.copy(src.toPath(), new File(Parameters.DOCUMENT_STORAGE, src.getName()).toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
            }
        }
        Map<String, Long> before = files();
        for (String k : c.stringPropertyNames()) {
            if (k.startsWith("workfile.")) {
                File src = new File(dir, c.getProperty(k)), dst = new File(src.getName());
                Files.copy(src.toPath(), dst.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
                dst.deleteOnExit();
            }
        }
        if (c.containsKey("main")) {
            String a = c.getProperty("main").trim();
            List<File> old = java.util.Arrays.asList(new File("").getAbsoluteFile().listFiles());
            try {
                Class.forName(c.getProperty("class")).getMethod("main", String[].class).invoke(null, (Object) (a.isEmpty() ? new String[0] : a.split("\\s+")));
                for (File f : new File("").getAbsoluteFile().listFiles()) {
                    if (f.isFile() && !old.contains(f)) { // a file the main wrote in the working directory: shown, removed at exit
                        System.out.println("file written: " + f.getName() + " (" + f.length() + " bytes)");
                        f.deleteOnExit();
                    }
                }
                return 0;
            } catch (java.lang.reflect.InvocationTargetException e) {
                System.out.println("exception: " + e.getCause());
                return 1;
            } finally {
                conn.close();
            }
        }
        if (c.containsKey("request")) {
            org.eclipse.jetty.server.Server web = Web.start(0);
            try {
                java.net.HttpURLConnection h = (java.net.HttpURLConnection) new java.net.URL("http://localhost:"
                        + ((org.eclipse.jetty.server.ServerConnector) web.getConnectors()[0]).getLocalPort() + Parameters.ROOT_PATH
                        + c.getProperty("request")).openConnection();
                int status = h.getResponseCode();
                java.io.InputStream in = status < 400 ? h.getInputStream() : h.getErrorStream();
                byte[] body = in == null ? new byte[0] : org.apache.commons.io.IOUtils.toByteArray(in);
                System.out.println("response " + status + " " + h.getContentType() + " " + h.getHeaderField("Content-Disposition"));
                System.out.println(new String(body, 0, Math.min(body.length, 4), "ISO-8859-1").equals("%PDF")
                        ? "pdf pages: " + new com.lowagie.text.pdf.PdfReader(body).getNumberOfPages() : new String(body, "UTF-8"));
            } finally {
                web.stop();
            }
            show(c, st);
            conn.close();
            return 0;
        }

        Object obj = Class.forName(c.getProperty("class")).getDeclaredConstructor().newInstance();
        if (obj instanceof DepecreatedApiaAbstractClass) {
            return runOld((DepecreatedApiaAbstractClass) obj, c, st);
        }
        if (obj instanceof PanelExecutionClass) {
            PanelExecutionClass panel = (PanelExecutionClass) obj;
            panel.setUserData(userData(st));
            panel.init();
            panel.configure();
            System.out.println("css: " + panel.writeCSS() + "\njs: " + panel.writeJS() + "\ndraw: " + panel.draw());
            if (panel.isMustCallRefreshOnStartup() || panel.isMustCallRefreshOnDraw()) {
                System.out.println("refresh: " + panel.refresh(false));
            }
        }
        if (obj instanceof DataWarehouseUpdate) {
            for (DataWarehouseData d : ((DataWarehouseUpdate) obj).update(conn, envId)) {
                System.out.println("dw " + d);
            }
            conn.commit();
        }
        if (!(obj instanceof ApiaAbstractClass)) {
            conn.close();
            return 0;
        }
        ApiaAbstractClass cls = (ApiaAbstractClass) obj;
        Entity ent = null;
        Process pro = null;
        Query qry = null;
        int code = 0;
        try {
            String entName = c.getProperty("entity");
            if (entName != null) {
                String num = c.getProperty("entity.number");
                ent = num == null ? Entity.create(st, entName) : Entity.find(st, entName, null, Integer.valueOf(num), null);
                if (ent == null) {
                    throw new IllegalArgumentException("No instance " + entName + " " + num);
                }
            }
            if (c.getProperty("process") != null) {
                String num = c.getProperty("process.number");
                pro = num == null ? Process.create(st, c.getProperty("process"), ent)
                        : Process.find(st, c.getProperty("process"), null, Integer.valueOf(num), null);
                ent = ent == null ? pro.getEntity() : ent;
            }
            Task task = pro == null || c.getProperty("task") == null ? null : Task.open(st, pro.getInstanceId(), c.getProperty("task"));
            if (task != null) {
                task.fireBySave = Boolean.parseBoolean(c.getProperty("task.fireBySave"));
            }
            for (String k : keys(c)) {
                String v = c.getProperty(k);
                String[] p = k.split("\\.");
                if (k.startsWith("att.") || k.startsWith("patt.")) {
                    Attribute a = k.startsWith("att.") ? ent.getAttribute(p[1]) : pro.getAttribute(p[1]);
                    if (p.length > 2) {
                        a.setValue(v, Integer.parseInt(p[2]));
                    } else {
                        a.setValue(v);
                    }
                } else if (k.startsWith("opt.")) { // the options the form gives a combo or radio attribute
                    ArrayList<com.dogma.busClass.object.PossibleValue> o = new ArrayList<com.dogma.busClass.object.PossibleValue>();
                    for (String s : v.split(";")) {
                        o.add(new com.dogma.busClass.object.PossibleValue(s.substring(0, s.indexOf(':')), s.substring(s.indexOf(':') + 1)));
                    }
                    ent.getAttribute(p[1]).setPossibleValues(o);
                } else if (k.startsWith("file.")) {
                    String[] f = v.split("\\|");
                    String path = new File(dir, f[0]).getPath();
                    ent.addDocument(path, f.length > 1 ? f[1] : new File(path).getName(), f.length > 2 ? f[2] : null, false);
                } else if (k.startsWith("doc.")) {
                    String[] f = v.split("\\|");
                    String path = new File(dir, f[0]).getPath();
                    ent.getAttribute(p[1]).addDocument(p.length > 2 ? Integer.parseInt(p[2]) : 0, path, f.length > 1 ? f[1] : new File(path).getName(), null, false);
                } else if (k.startsWith("param.") && !k.endsWith(".att") && !k.endsWith(".type")) {
                    String att = c.getProperty(k + ".att");
                    String type = c.getProperty(k + ".type");
                    cls.hostParameters().put(p[1], new Parameter(p[1], type, att == null ? null : ent.getAttribute(att),
                            "N".equals(type) ? (Object) Double.valueOf(v) : v.replace("${TMP_FILE_STORAGE}", Parameters.TMP_FILE_STORAGE)));
                } else if (k.startsWith("param.") && k.endsWith(".att")) {
                    if (!c.containsKey("param." + p[1])) {
                        cls.hostParameters().put(p[1], new Parameter(p[1], null, ent.getAttribute(v), null));
                    }
                } else if (k.startsWith("grid.")) {
                    form(ent, pro, p[1]).defineGrid(p[2], v.split(";"));
                } else if (k.startsWith("prop.")) {
                    form(ent, pro, p[1]).getField(p[2]).setProperty(Integer.parseInt(p[3]), v);
                }
            }
            Form form = c.getProperty("form") == null ? null : form(ent, pro, c.getProperty("form"));
            if (form != null) {
                form.fireBySave = Boolean.parseBoolean(c.getProperty("form.fireBySave"));
            }
            String evt = c.getProperty("event", "");
            Object source = evt.equals("form") ? form : evt.equals("task") ? task : null;
            if (evt.contains(".")) {
                Field f = form(ent, pro, evt.substring(0, evt.indexOf('.'))).getField(evt.substring(evt.indexOf('.') + 1));
                f.fireIndex = Integer.parseInt(c.getProperty("event.index", "0"));
                source = f;
            }
            cls.hostContext(st, ent, pro, task, form, source);
            List<Object[]> bc = st.rows("select bus_cla_id_auto, bus_cla_name from bus_class where bus_cla_executable = ? and env_id = ?", c.getProperty("class"), envId);
            cls.hostSteps(integer(c.getProperty("step.current")), integer(c.getProperty("step.next")), bc.isEmpty() // the definition of the class it runs
                    ? new com.dogma.vo.BusClassVo(envId, null, c.getProperty("class"), c.getProperty("class"))
                    : new com.dogma.vo.BusClassVo(envId, (Integer) bc.get(0)[0], (String) bc.get(0)[1], c.getProperty("class")));
            if (cls instanceof QueryAbstractClass) {
                String qn = c.getProperty("query");
                qry = qn == null ? null : Query.load(st, qn);
                if (qry == null) {
                    qry = new Query(st, qn == null ? "CONTEXT" : qn, c.getProperty("query.sql", ""), c.getProperty("query.sort"));
                }
                for (String k : keys(c)) {
                    if (k.startsWith("filter.") && !k.endsWith(".type") && !k.endsWith(".options")) {
                        String n = k.substring(7);
                        if (qry.getFilter(n) == null) {
                            qry.addFilter(new Filter(n, n, c.getProperty(k + ".type")));
                        }
                        for (String o : c.getProperty(k + ".options", "").split(";")) { // options an earlier class of the query gave
                            if (!o.isEmpty()) {
                                qry.getFilter(n).addPossibleValues(o.split(":", 2)[0], o.substring(o.indexOf(':') + 1));
                            }
                        }
                        String v = c.getProperty(k);
                        if (!v.isEmpty()) {
                            String t = qry.getFilter(n).getType();
                            qry.getFilter(n).setValue("N".equals(t) ? (Object) Double.valueOf(v) : "D".equals(t) ? dates(v) : v);
                        }
                    }
                }
                qry.generate();
                ((QueryAbstractClass) cls).hostQuery(qry);
                if ("before".equals(c.getProperty("query.run"))) {
                    qry.run();
                }
            }
            for (String k : c.stringPropertyNames()) {
                if (k.startsWith("uservar.") && !k.endsWith(".type")) {
                    st.userVariables.put(k.substring(8), "I".equals(c.getProperty(k + ".type")) ? (Object) Integer.valueOf(c.getProperty(k)) : c.getProperty(k));
                }
            }
            cls.hostRun();
            if (qry != null && qry.getData().getRowCount() == 0 && qry.getGeneratedSQL().toLowerCase().contains("select")) {
                qry.run(); // a query with no SQL of its own shows only the rows its class gave
            }
            if (ent != null && !"false".equals(c.getProperty("entity.persist"))) {
                ent.persist();
            }
            if (pro != null) {
                pro.persist();
            }
            if (task != null && source == task && !task.fireBySave) { // confirmed and its classes ended: the host completes it, opening the next
                task.complete();
            }
            conn.commit();
        } catch (Throwable e) {
            conn.rollback();
            System.out.println("exception: " + e.getMessage());
            if (!(e instanceof com.dogma.busClass.BusClassException)) {
                e.printStackTrace(System.out);
            }
            code = 1;
        }
        for (String m : st.messages) {
            System.out.println("message: " + m);
        }
        if (ent != null) {
            System.out.println("entity " + ent.getEntityType().getName() + " " + ent.getIdentifier() + " (bus_ent_inst_id " + ent.getInstanceId() + ")");
            print("att ", ent.getAttributeMap());
            for (Object d : ent.getDocuments()) {
                String name = ((com.dogma.busClass.object.Document) d).getName();
                System.out.println("document " + name);
                if (name.endsWith(".pdf")) {
                    pdf(name, (byte[]) st.one("select b.doc_data from bus_ent_inst_document x join document d on d.doc_id_auto = x.doc_id join db_document b"
                            + " on b.doc_id = d.doc_id_auto where x.bus_ent_inst_id = ? and d.doc_name = ? order by b.db_document_id_auto desc limit 1", ent.getInstanceId(), name));
                }
            }
            for (Object f : ent.getForms()) {
                print((Form) f);
            }
        }
        if (pro != null) {
            System.out.println("process " + pro.getName() + " " + pro.getIdentifier() + " (pro_inst_id " + pro.getInstanceId() + ")");
            print("patt ", pro.getAttributeMap());
        }
        for (Parameter p : cls.hostParameters().values()) {
            System.out.println("param " + p.getName() + " = " + p.getValuesAsString());
        }
        if (cls.wizardDisabled) {
            System.out.println("wizard disabled");
        }
        if (qry != null) {
            System.out.println("query SQL: " + qry.getGeneratedSQL());
            for (Object r : qry.getData().getRows()) {
                System.out.println("row: " + ((Row) r).getValues());
            }
            for (Filter f : qry.getFilters()) {
                System.out.println("filter " + f.getName() + " = " + f.getValueAsString() + (f.visible ? "" : " hidden")
                        + (f.getPossibleValues() == null ? "" : " options " + options(f.getPossibleValues())));
            }
            for (Object h : (List<?>) qry.getData().getHeaders()) {
                Header hd = (Header) h;
                if (!hd.visible || !hd.title.equals(hd.name)) {
                    System.out.println("header " + hd.name + " = " + hd.title + (hd.visible ? "" : " hidden"));
                }
            }
        }
        for (Map.Entry<String, Object> v : new TreeMap<String, Object>(st.userVariables).entrySet()) {
            System.out.println("uservar " + v.getKey() + " = " + v.getValue());
        }
        UserData ud = com.dogma.controller.ThreadData.getUserData();
        for (java.util.Enumeration<String> e = ud == null ? null : ud.getSession().getAttributeNames(); e != null && e.hasMoreElements(); ) {
            String n = e.nextElement();
            System.out.println("session " + n + " = " + ud.getSession().getAttribute(n));
        }
        Map<String, Long> after = files();
        for (Map.Entry<String, Long> f : after.entrySet()) {
            if (!f.getValue().equals(before.get(f.getKey()))) {
                System.out.println("file: " + f.getKey());
                if (f.getKey().endsWith(".pdf")) {
                    pdf(new File(f.getKey()).getName(), Files.readAllBytes(new File(f.getKey()).toPath()));
                }
            }
        }
        for (String f : before.keySet()) {
            if (!after.containsKey(f)) {
                System.out.println("file deleted: " + f);
            }
        }
        javax.mail.internet.MimeMessage[] sent = host.servers.Servers.mail == null ? new javax.mail.internet.MimeMessage[0]
                : host.servers.Servers.mail.getReceivedMessages();
        for (javax.mail.internet.MimeMessage m : sent) {
            if (!mails.contains(m)) {
                System.out.println("mail to " + java.util.Arrays.toString(m.getRecipients(javax.mail.Message.RecipientType.TO)) + ": " + m.getSubject());
            }
        }
        show(c, st);
        conn.close();
        return code;
    }

    /** The context's keys in order. */
    private static java.util.SortedSet<String> keys(Properties c) {
        return new java.util.TreeSet<String>(c.stringPropertyNames());
    }

    /** Reads back a PDF: its pages and its text (none for a document with no stored bytes). */
    private static void pdf(String name, byte[] data) {
        if (data == null) {
            return;
        }
        try (org.apache.pdfbox.pdmodel.PDDocument d = org.apache.pdfbox.pdmodel.PDDocument.load(new java.io.ByteArrayInputStream(data))) {
            System.out.println("pdf " + name + ": " + d.getNumberOfPages() + " pages: " + new org.apache.pdfbox.util.PDFTextStripper().getText(d).replaceAll("\\s+", " ").trim());
        } catch (Exception e) {
            System.out.println("pdf " + name + ": not readable: " + e);
        }
    }

    /** Prints the rows of each show.<n> query of the context. */
    private static void show(Properties c, Store st) {
        for (String k : keys(c)) {
            if (k.startsWith("show.")) {
                for (Object[] r : st.rows(c.getProperty(k))) {
                    System.out.println(k + ": " + java.util.Arrays.toString(r));
                }
            }
        }
    }

    /** The older kind of business class: positional parameters (param.* in key order) on the host connection. */
    private static int runOld(DepecreatedApiaAbstractClass cls, Properties c, Store st) throws Exception {
        List<Parameter> params = new ArrayList<Parameter>();
        for (String k : keys(c)) {
            if (k.startsWith("param.")) {
                params.add(new Parameter(k.substring(6), null, null, c.getProperty(k)));
            }
        }
        cls.hostContext(new DBConnection(st.conn), st.envId, st.envName, params);
        int code = 0;
        try {
            cls.hostRun();
            st.conn.commit();
        } catch (Throwable e) {
            st.conn.rollback();
            System.out.println("exception: " + e.getMessage());
            code = 1;
        }
        show(c, st);
        st.conn.close();
        return code;
    }

    /** The session data of the store's user as the host keeps it after sign-in; null for an unknown user. */
    static UserData userData(Store st) {
        User user = User.get(st, st.login);
        if (user == null) {
            return null;
        }
        UserData u = new UserData();
        u.setUserId(st.login);
        u.setUserName(user.getName());
        u.setEnvironmentId(st.envId);
        u.setLangId(st.langId.intValue());
        Map<String, Object> attrs = new TreeMap<String, Object>(); // the user's HTTP session: its attributes
        u.setSession((javax.servlet.http.HttpSession) java.lang.reflect.Proxy.newProxyInstance(Runner.class.getClassLoader(),
                new Class<?>[] {javax.servlet.http.HttpSession.class}, (p, m, a) -> m.getName().equals("setAttribute") ? attrs.put((String) a[0], a[1])
                : m.getName().equals("getAttribute") ? attrs.get(a[0]) : m.getName().equals("removeAttribute") ? attrs.remove(a[0])
                : m.getName().equals("getAttributeNames") ? java.util.Collections.enumeration(attrs.keySet()) : null));
        return u;
    }

    private static List<String> options(Collection<?> list) {
        List<String> opts = new ArrayList<String>();
        for (Object o : list) {
            opts.add(((CmbDataVo) o).getValue() + ":" + ((CmbDataVo) o).getText());
        }
        return opts;
    }

    private static Integer integer(String s) { return s == null ? null : Integer.valueOf(s); }

    /** The bounds of a date range "from|to" (yyyy-MM-dd, an empty bound: null). */
    private static List<java.util.Date> dates(String v) throws Exception {
        List<java.util.Date> out = new ArrayList<java.util.Date>();
        for (String d : (v + "|").split("\\|", -1)) {
            if (out.size() < 2) {
                out.add(d.trim().isEmpty() ? null : new java.text.SimpleDateFormat("yyyy-MM-dd").parse(d.trim()));
            }
        }
        return out;
    }

    private static Form form(Entity ent, Process pro, String name) throws Exception {
        return ent != null ? ent.getForm(name) : pro.getForm(name);
    }

    private static void print(String kind, Map<String, Attribute> atts) throws Exception {
        for (Attribute a : atts.values()) {
            Collection<?> vals = a.getValues();
            List<String> text = new ArrayList<String>();
            for (int i = 0; i < vals.size(); i++) {
                text.add(a.getValueAsString(i));
            }
            System.out.println(kind + a.getName() + " = " + (vals.size() == 1 ? text.get(0) : text.toString()));
            for (Object v : vals) { // a spreadsheet it holds: its cells, one line per row
                if (v instanceof com.dogma.busClass.object.Document && ((com.dogma.busClass.object.Document) v).getName().endsWith(".xls")) {
                    jxl.Workbook w = jxl.Workbook.getWorkbook(new File(((com.dogma.busClass.object.Document) v).getPath()));
                    for (jxl.Sheet sh : w.getSheets()) {
                        for (int r = 0; r < sh.getRows(); r++) {
                            List<String> cells = new ArrayList<String>();
                            for (jxl.Cell cell : sh.getRow(r)) {
                                cells.add(cell.getContents());
                            }
                            System.out.println(kind + a.getName() + " " + sh.getName() + " row " + r + ": " + cells);
                        }
                    }
                    w.close();
                }
            }
            if (a.getPossibleValues() != null) {
                System.out.println(kind + a.getName() + " options " + options(a.getPossibleValues()));
            }
            for (Integer i : new TreeMap<Integer, Object>(a.rowPossible).keySet()) {
                System.out.println(kind + a.getName() + "." + i + " options " + options(a.getPossibleValues(i)));
            }
        }
    }

    private static void print(Form f) {
        if (!f.getName().equals(f.getTitle())) {
            System.out.println("form " + f.getName() + " title = " + f.getTitle());
        }
        for (Map.Entry<Integer, String> p : f.properties.entrySet()) {
            System.out.println("form " + f.getName() + " property " + p.getKey() + " = " + p.getValue());
        }
        for (Field fld : f.fields.values()) {
            for (Map.Entry<Integer, String> p : fld.properties.entrySet()) {
                System.out.println("field " + f.getName() + "." + fld.getName() + " property " + p.getKey() + " = " + p.getValue());
            }
            for (Map.Entry<Integer, Map<Integer, String>> r : fld.rowProperties.entrySet()) {
                System.out.println("field " + f.getName() + "." + fld.getName() + " row " + r.getKey() + " " + r.getValue());
            }
        }
    }

    /** Files under the host's folders (TMP_FILE_STORAGE, DOCUMENT_STORAGE, LOG_DIRECTORY) with their modification times. */
    private static Map<String, Long> files() {
        Map<String, Long> out = new TreeMap<String, Long>();
        for (String d : new String[] {Parameters.TMP_FILE_STORAGE, Parameters.DOCUMENT_STORAGE, Parameters.LOG_DIRECTORY}) {
            walk(new File(d), out);
        }
        return out;
    }

    private static void walk(File f, Map<String, Long> out) {
        File[] list = f.listFiles();
        if (list == null) {
            if (f.isFile()) {
                out.put(f.getAbsolutePath(), Long.valueOf(f.lastModified()));
            }
            return;
        }
        for (File x : list) {
            walk(x, out);
        }
    }
}
