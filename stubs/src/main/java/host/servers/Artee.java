/*
 * Stand-in for the interoperability platform's expediente exchange (ARTEE), SOAP/MTOM over HTTPS with the generated
 * servidor.p12. Organisms and desks come from stubs/servers/artee-directorio.txt; what is sent or notified is kept in
 * <apia.servers.dir>/artee and counted, downloaded and recovered from there.
 */
package host.servers;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.KeyStore;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import uy.lormera.agesic.XMLUtils;

public class Artee {

    static final String ENTITY = "http://schemas.datacontract.org/2004/07/ARTEEDataContract.Entity";
    static final String PGE = "http://servicios.pge.red.uy/agesic/artee/";
    static final File STORE = new File(Servers.WORK, "artee");
    static final String[] TRAZA = { "Anio", "AnioAnterior", "Confidencial", "Descargado", "ElementosFisicos", "ErrorTraza", "Id", "Inciso",
            "IncisoAnterior", "MesaDestinoDescripcion", "Notificacion", "Numero", "NumeroAnterior", "OrganismoDestinoDescripcion",
            "OrganismoOrigenDescripcion", "Recibido", "SeccionDestino", "SeccionOrigen", "Timestamp", "TimestampTexto", "UnidadEjecutora",
            "UnidadEjecutoraAnterior" };

    public static HttpsServer start(int port) throws Exception {
        Servers.keys();
        KeyStore keys = KeyStore.getInstance("PKCS12");
        InputStream in = new FileInputStream(new File(Servers.DIR, "servidor.p12"));
        keys.load(in, Servers.STORE_PASSWORD.toCharArray());
        in.close();
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keys, Servers.STORE_PASSWORD.toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("localhost", port), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.createContext("/", Artee::handle);
        server.start();
        return server;
    }

    private static void handle(HttpExchange exchange) throws IOException {
        try {
            Map<String, String> parts = parts(new String(IOUtils.toByteArray(exchange.getRequestBody()), StandardCharsets.ISO_8859_1),
                    exchange.getRequestHeaders().getFirst("Content-Type"));
            Document soap = XMLUtils.stringToXml(parts.get("").trim());
            Element op = Servers.operation(soap);
            Map<String, String> in = new HashMap<String, String>();
            Node header = soap.getElementsByTagNameNS("http://schemas.xmlsoap.org/soap/envelope/", "Header").item(0);
            for (Node parent : new Node[] { header, op }) {
                for (Node n = parent == null ? null : parent.getFirstChild(); n != null; n = n.getNextSibling()) {
                    if (!(n instanceof Element) || !String.valueOf(op.getNamespaceURI()).equals(n.getNamespaceURI())) continue;
                    Element include = (Element) ((Element) n).getElementsByTagNameNS("http://www.w3.org/2004/08/xop/include", "Include").item(0);
                    in.put(n.getLocalName(), include == null ? n.getTextContent() : parts.get(include.getAttribute("href").replaceFirst("^cid:", "")));
                }
            }
            answer(exchange, op.getLocalName().replaceFirst("In$", ""), in);
        } catch (Exception e) {
            Servers.reply(exchange, 500, "text/xml; charset=utf-8", Servers.fault(String.valueOf(e), null).getBytes(StandardCharsets.UTF_8));
        }
    }

    /** The parts of a multipart body by Content-ID (the first, the SOAP envelope, also under ""), or the body alone. */
    static Map<String, String> parts(String body, String contentType) {
        Map<String, String> parts = new HashMap<String, String>();
        Matcher boundary = Pattern.compile("boundary=\"?([^\";]+)").matcher(contentType == null ? "" : contentType);
        if (!boundary.find()) {
            parts.put("", body);
            return parts;
        }
        String[] chunks = body.split("(\r?\n)?--" + Pattern.quote(boundary.group(1)));
        for (int i = 1; i < chunks.length && !chunks[i].startsWith("--"); i++) {
            Matcher end = Pattern.compile("\r?\n\r?\n").matcher(chunks[i]);
            if (!end.find()) continue;
            String content = chunks[i].substring(end.end());
            Matcher id = Pattern.compile("(?i)Content-ID:\\s*<?([^>\r\n]+)").matcher(chunks[i].substring(0, end.start()));
            if (id.find()) parts.put(id.group(1).trim(), content);
            if (!parts.containsKey("")) parts.put("", content);
        }
        return parts;
    }

    private static synchronized void answer(HttpExchange exchange, String operation, Map<String, String> in) throws Exception {
        String ns = PGE + operation;
        StringBuilder out = new StringBuilder();
        Properties sent = null;
        String error = null;
        if (operation.equals("ObtenerDirectorioOrganismos")) {
            for (String[] o : directory("O")) {
                if (!"true".equalsIgnoreCase(in.get("Activo")) || Boolean.parseBoolean(o[4])) out.append(organismo("Organismo", o));
            }
        } else if (operation.equals("ObtenerMesasOrganismo")) {
            for (String[] m : directory("M")) {
                if (m[1].equalsIgnoreCase(in.get("Dominio"))) out.append(mesa("Mesa", m));
            }
        } else if (operation.equals("ObtenerCantidadExpedientesMesa")) {
            out.append("<CantidadExpedientes>").append(pending(in).size()).append("</CantidadExpedientes>");
        } else if (operation.equals("NotificarExpediente")) { // a trace notice names the organism's standard desk (mesaentrada...), not a listed one
            if (find("O", in.get("DominioDestino"), 1, in.get("DominioDestino")) == null) {
                error = "Organismo inexistente: " + in.get("DominioDestino");
            } else {
                save(in, true);
            }
        } else if (operation.equals("EnviarExpediente")) {
            if (find("M", in.get("DominioDestino"), 3, in.get("SubdominioDestino")) == null) {
                error = "Mesa de entrada inexistente: " + in.get("SubdominioDestino") + " (" + in.get("DominioDestino") + ")";
            } else {
                save(in, false);
            }
        } else if (operation.equals("DescargarExpediente")) {
            List<Properties> pending = pending(in);
            if (pending.isEmpty()) {
                error = "No hay expedientes para descargar en la mesa " + in.get("Subdominio");
            } else {
                sent = pending.get(0);
                sent.setProperty("Descargado", "true");
                sent.setProperty("Recibido", now());
                write(sent);
            }
        } else if (operation.equals("RecuperarExpediente")) {
            for (Properties p : entries()) {
                if (p.getProperty("Expediente") != null && same(p, "DominioOrigen", in.get("DominioOrigen"))
                        && same(p, "SubdominioDestino", in.get("Subdominio")) && same(p, "Numero", in.get("Numero"))) {
                    sent = p;
                }
            }
            if (sent == null) error = "Expediente inexistente: " + in.get("Numero");
        } else if (!operation.equals("Ping")) {
            error = "Operacion desconocida: " + operation;
        }
        if (sent != null) {
            out.append(traza(sent, operation.equals("DescargarExpediente") ? ns : ENTITY));
            out.append("<Expediente><xop:Include xmlns:xop=\"http://www.w3.org/2004/08/xop/include\" href=\"cid:expediente\"/></Expediente>");
        }
        String xml = Servers.envelope("<" + operation + "Out xmlns=\"" + ns + "\" xmlns:e=\"" + ENTITY + "\"><e:Resultado><e:Codigo>"
                + (error == null ? "OK" : "ERROR") + "</e:Codigo><e:Descripcion>" + Servers.escape(error == null ? "Operacion exitosa" : error)
                + "</e:Descripcion><e:Detalle>" + operation + "</e:Detalle></e:Resultado>" + (error == null ? out : "") + "</" + operation + "Out>");
        // a download's caller reads the reply's headers and body as one MIME entity, so its body starts with a blank line
        if (sent == null) {
            boolean download = operation.equals("DescargarExpediente") || operation.equals("RecuperarExpediente");
            Servers.reply(exchange, 200, "text/xml; charset=utf-8", ((download ? "\r\n" : "") + xml).getBytes(StandardCharsets.UTF_8));
            return;
        }
        String b = "uuid:" + UUID.randomUUID();
        String body = "\r\n--" + b + "\r\nContent-ID: <root>\r\nContent-Transfer-Encoding: binary\r\nContent-Type: application/xop+xml; charset=utf-8; type=\"text/xml\"\r\n\r\n"
                + xml + "\r\n--" + b + "\r\nContent-ID: <expediente>\r\nContent-Transfer-Encoding: binary\r\nContent-Type: application/octet-stream\r\n\r\n"
                + sent.getProperty("Expediente") + "\r\n--" + b + "--\r\n";
        Servers.reply(exchange, 200, "multipart/related; type=\"application/xop+xml\"; boundary=\"" + b + "\"; start=\"<root>\"; start-info=\"text/xml\"",
                body.getBytes(StandardCharsets.UTF_8));
    }

    /** Expedientes sent to the caller's domain (DominioOrigen) and desk (Subdominio), not yet downloaded, oldest first. */
    private static List<Properties> pending(Map<String, String> in) throws IOException {
        List<Properties> pending = new ArrayList<Properties>();
        for (Properties p : entries()) {
            if (p.getProperty("Expediente") != null && !Boolean.parseBoolean(p.getProperty("Descargado"))
                    && same(p, "DominioDestino", in.get("DominioOrigen")) && same(p, "SubdominioDestino", in.get("Subdominio"))) {
                pending.add(p);
            }
        }
        return pending;
    }

    private static boolean same(Properties p, String key, String value) {
        return value != null && value.trim().equalsIgnoreCase(p.getProperty(key, "").trim());
    }

    /** An expediente sent by another organism (the fields of EnviarExpediente), waiting to be downloaded. */
    public static synchronized void send(Map<String, String> in) throws IOException {
        save(in, false);
    }

    private static void save(Map<String, String> in, boolean notice) throws IOException {
        Properties p = new Properties();
        for (Map.Entry<String, String> e : in.entrySet()) {
            if (e.getValue() != null) p.setProperty(e.getKey(), e.getValue());
        }
        p.setProperty("Id", String.valueOf(entries().size() + 1));
        p.setProperty("Timestamp", now());
        p.setProperty("TimestampTexto", p.getProperty("Timestamp"));
        p.setProperty("Descargado", "false");
        if (notice) {
            p.remove("Expediente");
            p.setProperty("Notificacion", p.getProperty("Timestamp"));
        }
        write(p);
    }

    private static List<Properties> entries() throws IOException {
        List<Properties> entries = new ArrayList<Properties>();
        for (int id = 1; new File(STORE, id + ".properties").isFile(); id++) {
            Properties p = new Properties();
            InputStreamReader r = new InputStreamReader(new FileInputStream(new File(STORE, id + ".properties")), StandardCharsets.UTF_8);
            p.load(r);
            r.close();
            entries.add(p);
        }
        return entries;
    }

    private static void write(Properties p) throws IOException {
        STORE.mkdirs();
        Writer w = new OutputStreamWriter(new FileOutputStream(new File(STORE, p.getProperty("Id") + ".properties")), StandardCharsets.UTF_8);
        p.store(w, null);
        w.close();
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss").format(new Date());
    }

    private static String traza(Properties p, String ns) throws IOException {
        String[] mesa = find("M", p.getProperty("DominioDestino"), 3, p.getProperty("SubdominioDestino"));
        String[] destino = find("O", p.getProperty("DominioDestino"), 1, p.getProperty("DominioDestino"));
        String[] origen = find("O", p.getProperty("DominioOrigen"), 1, p.getProperty("DominioOrigen"));
        Map<String, String> values = new HashMap<String, String>();
        for (String name : p.stringPropertyNames()) values.put(name, p.getProperty(name));
        values.put("ErrorTraza", "0");
        values.put("Confidencial", String.valueOf(Boolean.parseBoolean(p.getProperty("Confidencial"))));
        values.put("ElementosFisicos", String.valueOf(Boolean.parseBoolean(p.getProperty("ElementosFisicos"))));
        values.put("MesaDestinoDescripcion", mesa == null ? null : mesa[4]);
        values.put("OrganismoDestinoDescripcion", destino == null ? null : destino[3]);
        values.put("OrganismoOrigenDescripcion", origen == null ? p.getProperty("DominioOrigen") : origen[3]);
        StringBuilder t = new StringBuilder("<t:Traza xmlns:t=\"" + ns + "\">");
        for (String name : TRAZA) {
            if (values.get(name) != null) t.append("<t:").append(name).append('>').append(Servers.escape(values.get(name))).append("</t:").append(name).append('>');
        }
        if (mesa != null) t.append(mesa("MesaDestino", mesa));
        if (destino != null) t.append(organismo("OrganismoDestino", destino));
        t.append(organismo("OrganismoOrigen", origen != null ? origen : new String[] { "O", p.getProperty("DominioOrigen"), "0", p.getProperty("DominioOrigen"), "true" }));
        return t.append("</t:Traza>").toString();
    }

    /** Organism line: O;dominio;id;descripcion;activo */
    private static String organismo(String tag, String[] o) {
        return "<e:" + tag + "><e:Activo>" + o[4] + "</e:Activo><e:Descripcion>" + Servers.escape(o[3]) + "</e:Descripcion><e:Dominio>"
                + Servers.escape(o[1]) + "</e:Dominio><e:Id>" + o[2] + "</e:Id></e:" + tag + ">";
    }

    /** Desk line: M;dominio;id;subdominio;descripcion;activa;confidencial;porDefecto;telefono */
    private static String mesa(String tag, String[] m) {
        return "<e:" + tag + "><e:Activa>" + m[5] + "</e:Activa><e:Confidencial>" + m[6] + "</e:Confidencial><e:Descripcion>" + Servers.escape(m[4])
                + "</e:Descripcion><e:Id>" + m[2] + "</e:Id><e:PorDefecto>" + m[7] + "</e:PorDefecto><e:Subdominio>" + Servers.escape(m[3])
                + "</e:Subdominio><e:telefono>" + Servers.escape(m[8]) + "</e:telefono></e:" + tag + ">";
    }

    /** The directory line of the kind for the domain whose column holds value, or null. */
    private static String[] find(String kind, String domain, int column, String value) throws IOException {
        for (String[] line : directory(kind)) {
            if (line[1].equalsIgnoreCase(String.valueOf(domain).trim()) && line[column].equalsIgnoreCase(String.valueOf(value).trim())) return line;
        }
        return null;
    }

    private static List<String[]> directory(String kind) throws IOException {
        List<String[]> lines = new ArrayList<String[]>();
        for (String line : Files.readAllLines(new File(Servers.DATA, "artee-directorio.txt").toPath(), StandardCharsets.UTF_8)) {
            if (line.startsWith(kind + ";")) lines.add(line.split(";", -1));
        }
        return lines;
    }
}
