/*
 * Stand-in for the app's remote servers, which can't be had here: serves the files of the sample-data
 * folder (stubs/sample-data) over HTTP on this machine. A path that names no file answers 404 with a
 * JSON error body. The app reads its server addresses from settings (a string resource, overridden by
 * the default shared preference of the same name) that tests and the start command point at it.
 */
package sampleserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

public final class SampleServer {
    private final HttpServer server;
    private final File root;

    private SampleServer(File root, int port) throws IOException {
        this.root = root.getCanonicalFile();
        this.server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        this.server.createContext("/", this::serve);
        this.server.start();
    }

    /** Serves root on the loopback address; port 0 picks a free port. */
    public static SampleServer start(File root, int port) throws IOException {
        return new SampleServer(root, port);
    }

    /** The sample-data folder of this checkout. */
    public static File defaultRoot() {
        return new File(System.getProperty("sample.data", "stubs/sample-data"));
    }

    public String url() {
        return "http://localhost:" + server.getAddress().getPort() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = URLDecoder.decode(exchange.getRequestURI().getRawPath(), "UTF-8");
        File file = new File(root, path).getCanonicalFile();
        byte[] body;
        int status;
        if (file.isFile() && file.getPath().startsWith(root.getPath())) {
            body = Files.readAllBytes(file.toPath());
            status = 200;
            String name = file.getName();
            if (name.endsWith(".json")) {
                // Addresses in the sample data name the default port; they are served as this server's.
                body = new String(body, StandardCharsets.UTF_8).replace("http://localhost:8765/", url()).getBytes(StandardCharsets.UTF_8);
            }
            exchange.getResponseHeaders().set("Content-Type", name.endsWith(".json") ? "application/json"
                    : name.endsWith(".png") ? "image/png" : name.endsWith(".jpg") ? "image/jpeg" : "application/octet-stream");
        } else {
            body = "{\"error\":\"not found\"}".getBytes(StandardCharsets.UTF_8);
            status = 404;
            exchange.getResponseHeaders().set("Content-Type", "application/json");
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    /** Runs the server until killed: java sampleserver.SampleServer [port] [folder] */
    public static void main(String[] args) throws IOException {
        SampleServer s = start(args.length > 1 ? new File(args[1]) : defaultRoot(), args.length > 0 ? Integer.parseInt(args[0]) : 8765);
        System.out.println("Serving " + s.root + " at " + s.url());
    }
}
