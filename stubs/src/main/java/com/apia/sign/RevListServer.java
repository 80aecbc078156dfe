/*
 * Stand-in for the host server's revocation-list page that the signing library asks: on localhost,
 * "?serialNumber=N" gets REVOKED or VALID from a file of revoked serials; other requests get the root CAs.
 */
package com.apia.sign;

import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

public class RevListServer {

    /** Settings: apia.revlist.file (revoked serial numbers in decimal, one a line) and apia.revlist.rootcas (PEM). */
    static final File REVOKED = new File(System.getProperty("apia.revlist.file", "target/apia/revoked-serials.txt"));
    static final File ROOT_CAS = new File(System.getProperty("apia.revlist.rootcas", "target/apia/root-cas.pem"));

    public static HttpServer start(int port) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("localhost", port), 0);
        server.createContext("/", exchange -> {
            String query = exchange.getRequestURI().getQuery();
            String found = null;
            for (String pair : query == null ? new String[0] : query.split("&")) {
                if (pair.startsWith("serialNumber=")) found = pair.substring(13).trim();
            }
            final String serial = found;
            byte[] body;
            if (serial != null) {
                boolean revoked = REVOKED.isFile() && Files.readAllLines(REVOKED.toPath()).stream().anyMatch(l -> l.trim().equals(serial));
                body = (revoked ? "REVOKED" : "VALID").getBytes("UTF-8");
                exchange.getResponseHeaders().set("Content-Type", "text/html");
            } else {
                body = ROOT_CAS.isFile() ? Files.readAllBytes(ROOT_CAS.toPath()) : new byte[0];
                exchange.getResponseHeaders().set("Content-Type", "application/x-pem-file");
            }
            exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
            OutputStream out = exchange.getResponseBody();
            out.write(body);
            out.close();
        });
        server.start();
        return server;
    }

    /** Port from the setting apia.revlist.port (default 8095). */
    public static void main(String[] args) throws IOException {
        start(Integer.getInteger("apia.revlist.port", 8095));
        System.out.println("Revocation list on http://localhost:" + Integer.getInteger("apia.revlist.port", 8095) + "/");
    }
}
