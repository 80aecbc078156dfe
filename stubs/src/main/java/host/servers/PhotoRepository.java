/*
 * Stand-in for the users' photo repository: serves the files of folder apia.photo.dir (default target/apia/fotos)
 * to "GET <path>" lines, bare (the image bytes, or an HTML page when missing) or with an HTTP version (HTTP reply).
 */
package host.servers;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;

public class PhotoRepository {

    public static final File ROOT = new File(System.getProperty("apia.photo.dir", System.getProperty("apia.home", "target/apia") + "/fotos"));

    public static ServerSocket start(int port) throws Exception {
        ROOT.mkdirs();
        final ServerSocket server = new ServerSocket(port, 50, InetAddress.getByName("localhost"));
        Thread thread = new Thread("photo-repository") {
            public void run() {
                while (!server.isClosed()) {
                    try {
                        Socket socket = server.accept();
                        try {
                            serve(socket);
                        } finally {
                            socket.close();
                        }
                    } catch (Exception e) {
                        if (!server.isClosed()) e.printStackTrace();
                    }
                }
            }
        };
        thread.setDaemon(true);
        thread.start();
        return server;
    }

    private static void serve(Socket socket) throws Exception {
        BufferedReader in = new BufferedReader(new InputStreamReader(socket.getInputStream(), StandardCharsets.ISO_8859_1));
        String[] request = String.valueOf(in.readLine()).trim().split(" +");
        boolean http = request.length > 2;
        if (http) {
            for (String line; (line = in.readLine()) != null && !line.isEmpty();) {
                // headers are not used
            }
        }
        Path root = ROOT.getCanonicalFile().toPath();
        Path file = null;
        if (request.length > 1 && request[0].equals("GET")) {
            String path = URLDecoder.decode(request[1].split("\\?")[0], "UTF-8").replaceFirst("^/+", "");
            file = root.resolve(path).normalize();
        }
        boolean found = file != null && file.startsWith(root) && Files.isRegularFile(file);
        byte[] body = found ? Files.readAllBytes(file)
                : ("<html><body>404 Not Found: " + (request.length > 1 ? request[1] : "") + "</body></html>").getBytes(StandardCharsets.UTF_8);
        OutputStream out = socket.getOutputStream();
        if (http) {
            String type = found ? Files.probeContentType(file) : "text/html";
            out.write(("HTTP/1.0 " + (found ? "200 OK" : "404 Not Found") + "\r\nContent-Type: " + (type == null ? "application/octet-stream" : type)
                    + "\r\nContent-Length: " + body.length + "\r\nConnection: close\r\n\r\n").getBytes(StandardCharsets.ISO_8859_1));
        }
        out.write(body);
        out.flush();
    }
}
