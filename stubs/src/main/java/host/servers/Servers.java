/*
 * Starts on this machine the outside servers the project's code reaches: mail (GreenMail), LDAP (UnboundID in-memory),
 * and the stand-ins for the conversion services, the interoperability platform, the photo repository, the host web
 * service and the revocation list, and makes the key stores ("keys"). Usage: Servers.start("mail", "ldap") or
 * java host.servers.Servers [names] (all).
 */
package host.servers;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.Socket;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.security.Security;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Properties;
import java.util.Set;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.dogma.Parameters;
import com.icegreen.greenmail.util.GreenMail;
import com.icegreen.greenmail.util.ServerSetup;
import com.sun.net.httpserver.HttpExchange;
import com.unboundid.ldap.listener.InMemoryDirectoryServer;
import com.unboundid.ldap.listener.InMemoryDirectoryServerConfig;
import com.unboundid.ldap.listener.InMemoryListenerConfig;

public class Servers {

    public static final String[] ALL = { "mail", "ldap", "convert", "artee", "photo", "ws", "revlist" };
    /** Generated key stores (setting apia.servers.dir; the default is the seed's AD_PRMT_* key folder); data files shipped in stubs/servers. */
    public static final File DIR = new File(System.getProperty("apia.servers.dir", "target/apia/servers"));
    /** Server work folders, one per apia.home (a LibreOffice profile serves one instance at a time). */
    public static final File WORK = new File(System.getProperty("apia.home", "target/apia") + "/servers");
    public static final File DATA = new File(System.getProperty("apia.servers.data", "stubs/servers"));
    public static final String STORE_PASSWORD = "changeit";

    private static final Set<String> RUNNING = new HashSet<String>();

    /** The mail server started here, for a test to read what arrived (getReceivedMessages()). */
    public static GreenMail mail;

    /** Starts the named servers (all when none is named) unless already running; a port in use counts as running (checked again on the next start). */
    public static synchronized void start(String... names) throws Exception {
        for (String n : names.length == 0 ? ALL : names) {
            String name = n.trim();
            if (RUNNING.contains(name)) continue;
            if (name.equals("keys")) {
                keys();
                RUNNING.add(name);
                continue;
            }
            int port = port(name);
            if (inUse(port)) {
                System.out.println(name + ": port " + port + " already in use, taken as running");
                if (name.equals("ldap")) setIfUnset("apia.ldap.url", "ldap://localhost:" + port);
                if (name.equals("mail")) trust();
                continue;
            }
            create(name, port);
            System.out.println(name + ": listening on localhost:" + port);
            RUNNING.add(name);
        }
    }

    static int port(String name) {
        if (name.equals("mail")) return Integer.parseInt(Parameters.MAIL_SMTP_PORT);
        if (name.equals("ws")) return host.ws.ApiaWSEndpoint.PORT;
        String[] defaults = { "ldap", "10389", "convert", "8097", "artee", "8443", "photo", "8098", "revlist", "8095",
                "pop3", "3110", "pop3s", "3995" };
        for (int i = 0; i < defaults.length; i += 2) {
            if (defaults[i].equals(name)) return Integer.getInteger("apia." + name + ".port", Integer.parseInt(defaults[i + 1]));
        }
        throw new IllegalArgumentException("Unknown server: " + name);
    }

    private static Object create(String name, int port) throws Exception {
        if (name.equals("mail")) return mail(port);
        if (name.equals("ldap")) return ldap(port);
        if (name.equals("convert")) return Converter.start(port);
        if (name.equals("artee")) return Artee.start(port);
        if (name.equals("photo")) return PhotoRepository.start(port);
        if (name.equals("ws")) return host.ws.ApiaWSEndpoint.start(port);
        return com.apia.sign.RevListServer.start(port);
    }

    private static boolean inUse(int port) {
        try {
            new Socket("localhost", port).close();
            return true;
        } catch (IOException e) {
            return false;
        }
    }

    private static void setIfUnset(String key, String value) {
        if (System.getProperty(key) == null) System.setProperty(key, value);
    }

    /** SMTP, POP3 and POP3S; mailboxes of the settings' accounts (others are made when mail arrives). */
    private static GreenMail mail(int port) throws Exception {
        trust();
        ServerSetup[] setups = { new ServerSetup(port, "localhost", ServerSetup.PROTOCOL_SMTP),
                new ServerSetup(port("pop3"), "localhost", ServerSetup.PROTOCOL_POP3),
                new ServerSetup(port("pop3s"), "localhost", ServerSetup.PROTOCOL_POP3S) };
        // POP3S reads its key from resource greenmail.jks (password changeit): the library's own has expired
        final URL store = new File(DIR, "servidor.p12").toURI().toURL();
        Thread thread = Thread.currentThread();
        ClassLoader loader = thread.getContextClassLoader();
        thread.setContextClassLoader(new ClassLoader(loader) {
            public URL getResource(String name) {
                return name.equals("greenmail.jks") ? store : super.getResource(name);
            }
        });
        GreenMail server;
        try {
            server = new GreenMail(setups);
            server.start();
        } finally {
            thread.setContextClassLoader(loader);
        }
        user(server, Parameters.MAIL_SMTP_USER, Parameters.MAIL_AUTH_PASSWORD, Parameters.MAIL_FROM);
        Properties conf = new Properties();
        InputStream in = Servers.class.getResourceAsStream("/uy/com/st/adoc/fiee/managers/email/conf/ConfCuentasEmail.properties");
        if (in != null) {
            conf.load(new InputStreamReader(in, StandardCharsets.UTF_8));
            in.close();
            user(server, conf.getProperty("SEND_SMTP_USER"), conf.getProperty("SEND_SMTP_PASS"), conf.getProperty("SEND_MAIL_FROM"));
            user(server, conf.getProperty("REC_MAIL_USER"), conf.getProperty("REC_MAIL_PASS"), null);
        }
        for (String account : System.getProperty("apia.mail.users", "").split(",")) {
            String[] a = (account + "::").split(":", -1);
            user(server, a[0], a[1], a[2]);
        }
        return mail = server;
    }

    private static void user(GreenMail server, String login, String password, String address) {
        if (login == null || login.trim().isEmpty()) return;
        login = login.trim();
        if (address == null || address.trim().isEmpty()) address = login.contains("@") ? login : login + "@localhost";
        server.setUser(address.trim(), login, password == null ? "" : password.trim());
    }

    /**
     * Clients in this JVM trust the generated server key (POP3S through the default SSL socket factory), and TLSv1 is
     * allowed again: javax.mail 1.4.7 offers only TLSv1 for POP3S. Both hold for TLS first used after this.
     */
    private static void trust() throws Exception {
        keys();
        setIfUnset("javax.net.ssl.trustStore", new File(DIR, "confianza.p12").getAbsolutePath());
        setIfUnset("javax.net.ssl.trustStorePassword", STORE_PASSWORD);
        String disabled = Security.getProperty("jdk.tls.disabledAlgorithms");
        if (disabled != null) Security.setProperty("jdk.tls.disabledAlgorithms", disabled.replaceAll("(^|,)\\s*TLSv1\\s*(?=,|$)", ""));
    }

    /** In-memory directory of stubs/servers/ldap.ldif; the callers' setting apia.ldap.url points at it. */
    private static InMemoryDirectoryServer ldap(int port) throws Exception {
        InMemoryDirectoryServerConfig config = new InMemoryDirectoryServerConfig("dc=example");
        config.setListenerConfigs(InMemoryListenerConfig.createLDAPConfig("ldap", InetAddress.getByName("localhost"), port, null));
        InMemoryDirectoryServer server = new InMemoryDirectoryServer(config);
        server.importFromLDIF(true, new File(DATA, "ldap.ldif"));
        server.startListening();
        setIfUnset("apia.ldap.url", "ldap://localhost:" + port);
        return server;
    }

    /**
     * Makes once, with keytool, PKCS#12 stores (password changeit): servidor.p12 (alias servidor, CN=localhost: HTTPS
     * and POP3S), organismo.p12 (alias organismo, SERIALNUMBER organismo as AD_PRMT_CERT_CERTIFICADO_ID: the organism's client and signing key), confianza.p12 (trusts servidor).
     */
    public static synchronized void keys() throws Exception {
        File trust = new File(DIR, "confianza.p12");
        if (trust.isFile()) return;
        DIR.mkdirs();
        String server = new File(DIR, "servidor.p12").getPath();
        String cert = new File(DIR, "servidor.cer").getPath();
        keytool("-genkeypair", "-alias", "servidor", "-dname", "CN=localhost", "-ext", "SAN=dns:localhost,ip:127.0.0.1",
                "-keyalg", "RSA", "-keysize", "2048", "-validity", "3650", "-keystore", server);
        keytool("-genkeypair", "-alias", "organismo", "-dname", "CN=organismo, SERIALNUMBER=organismo", "-keyalg", "RSA", "-keysize", "2048",
                "-validity", "3650", "-keystore", new File(DIR, "organismo.p12").getPath());
        keytool("-exportcert", "-alias", "servidor", "-keystore", server, "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "servidor", "-file", cert, "-keystore", trust.getPath());
    }

    private static void keytool(String... args) throws Exception {
        List<String> command = new ArrayList<String>();
        command.add(new File(System.getProperty("java.home"), "bin/keytool").getPath());
        for (String a : args) command.add(a);
        for (String a : new String[] { "-storetype", "PKCS12", "-storepass", STORE_PASSWORD }) command.add(a);
        Process p = new ProcessBuilder(command).redirectErrorStream(true).start();
        String out = new String(IOUtils.toByteArray(p.getInputStream()), StandardCharsets.UTF_8);
        if (p.waitFor() != 0) throw new IOException("keytool failed: " + out);
    }

    /** The first element of the SOAP Body (the operation). */
    static Element operation(Document soap) {
        Node n = soap.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Body").item(0).getFirstChild();
        while (!(n instanceof Element)) n = n.getNextSibling();
        return (Element) n;
    }

    /** Text of the first element named localName under e, or null. */
    static String text(Element e, String localName) {
        Node n = e.getElementsByTagNameNS("*", localName).item(0);
        return n == null ? null : n.getTextContent();
    }

    static String escape(String s) {
        return s == null ? "" : s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;");
    }

    static String envelope(String body) {
        return "<?xml version=\"1.0\" encoding=\"UTF-8\"?><s:Envelope xmlns:s=\"http://schemas.xmlsoap.org/soap/envelope/\"><s:Body>"
                + body + "</s:Body></s:Envelope>";
    }

    static String fault(String message, String detail) {
        return envelope("<s:Fault><faultcode>s:Server</faultcode><faultstring>" + escape(message) + "</faultstring>"
                + (detail == null ? "" : "<detail>" + detail + "</detail>") + "</s:Fault>");
    }

    static void reply(HttpExchange exchange, int status, String contentType, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", contentType);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws Exception {
        start(args);
        Thread.currentThread().join();
    }
}
