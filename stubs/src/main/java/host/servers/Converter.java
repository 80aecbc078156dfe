/*
 * Stand-in for the two document-to-PDF SOAP services: OOoConverter.convert (http://oooconverter.webpdf.net/, the file in
 * base64) and ToPDFWS.toPDF(rutaEntrada, rutaSalida) (http://ConverterPDF, shared files); LibreOffice converts.
 */
package host.servers;

import java.io.File;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Base64;
import java.util.concurrent.TimeUnit;

import org.apache.commons.io.IOUtils;
import org.w3c.dom.Element;

import com.sun.net.httpserver.HttpServer;

import uy.lormera.agesic.XMLUtils;

public class Converter {

    /** LibreOffice program (setting apia.soffice) and its own profile folder, so it runs beside other instances. */
    static final String SOFFICE = System.getProperty("apia.soffice", "soffice");
    static final File WORK = new File(Servers.WORK, "convert");

    public static HttpServer start(int port) throws Exception {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String answer;
            String ns = null;
            boolean convert = false;
            int status = 200;
            try {
                Element op = Servers.operation(XMLUtils.stringToXml(new String(IOUtils.toByteArray(exchange.getRequestBody()), StandardCharsets.UTF_8)));
                ns = op.getNamespaceURI();
                convert = op.getLocalName().equals("convert");
                if (convert) {
                    byte[] pdf = convert(Servers.text(op, "sourceExtension"), Base64.getMimeDecoder().decode(String.valueOf(Servers.text(op, "fileContent"))));
                    answer = "<ns:convertResponse xmlns:ns=\"" + ns + "\"><return>" + Base64.getEncoder().encodeToString(pdf) + "</return></ns:convertResponse>";
                } else if (op.getLocalName().equals("toPDF")) {
                    String output = Servers.text(op, "rutaSalida");
                    toPdf(new File(Servers.text(op, "rutaEntrada")), new File(output));
                    answer = "<ns:toPDFResponse xmlns:ns=\"" + ns + "\"><ns:return>" + Servers.escape(output) + "</ns:return></ns:toPDFResponse>";
                } else {
                    throw new IllegalArgumentException("Unknown operation " + op.getLocalName());
                }
                answer = Servers.envelope(answer);
            } catch (Exception e) {
                status = 500;
                String message = String.valueOf(e.getMessage());
                answer = Servers.fault(message, !convert ? null : "<ns:OOoConverterException xmlns:ns=\"" + ns + "\"><message>"
                        + Servers.escape(message) + "</message></ns:OOoConverterException>");
            }
            Servers.reply(exchange, status, "text/xml; charset=utf-8", answer.getBytes(StandardCharsets.UTF_8));
        });
        server.start();
        return server;
    }

    /** The document (of type extension) as PDF. */
    static byte[] convert(String extension, byte[] content) throws Exception {
        File dir = Files.createTempDirectory(mkdirs(WORK).toPath(), "in").toFile();
        try {
            File input = new File(dir, "documento." + (extension == null || extension.isEmpty() ? "bin" : extension));
            File output = new File(dir, "resultado.pdf");
            Files.write(input.toPath(), content);
            toPdf(input, output);
            return Files.readAllBytes(output.toPath());
        } finally {
            delete(dir);
        }
    }

    /** Converts the file input to the PDF file output with soffice --headless --convert-to pdf. */
    static synchronized void toPdf(File input, File output) throws Exception {
        if (!input.isFile()) throw new IllegalArgumentException("No such file: " + input);
        File dir = Files.createTempDirectory(mkdirs(WORK).toPath(), "out").toFile();
        try {
            File log = new File(dir, "soffice.log");
            Process p = new ProcessBuilder(SOFFICE, "-env:UserInstallation=file://" + new File(WORK, "profile").getAbsolutePath(),
                    "--headless", "--norestore", "--convert-to", "pdf", "--outdir", dir.getAbsolutePath(), input.getAbsolutePath())
                    .redirectErrorStream(true).redirectOutput(log).start();
            if (!p.waitFor(Integer.getInteger("apia.soffice.timeout", 180), TimeUnit.SECONDS)) {
                p.destroyForcibly();
                throw new IllegalStateException("LibreOffice did not end converting " + input.getName());
            }
            String name = input.getName();
            File pdf = new File(dir, (name.contains(".") ? name.substring(0, name.lastIndexOf('.')) : name) + ".pdf");
            if (!pdf.isFile()) {
                throw new IllegalStateException("LibreOffice could not convert " + name + ": " + new String(Files.readAllBytes(log.toPath())).trim());
            }
            Files.move(pdf.toPath(), output.toPath(), StandardCopyOption.REPLACE_EXISTING);
        } finally {
            delete(dir);
        }
    }

    private static File mkdirs(File dir) {
        dir.mkdirs();
        return dir;
    }

    private static void delete(File f) {
        File[] children = f.listFiles();
        if (children != null) for (File c : children) delete(c);
        f.delete();
    }
}
