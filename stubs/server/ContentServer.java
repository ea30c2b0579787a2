// Stand-in for the maker's content server, which cannot be had here: a small HTTP server on this
// machine that serves the files of a content folder (TourML documents and asset files) and answers
// GET /test with 200, as the app's server check expects.
//   java stubs/server/ContentServer.java [port=8080] [folder=stubs/server/content]
// Tests start it in-process with ContentServer.start(port, folder).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    private final HttpServer server;

    private ContentServer(HttpServer server) {
        this.server = server;
    }

    public static ContentServer start(int port, String folder) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
        return new ContentServer(server);
    }

    private static void serve(HttpExchange exchange, Path root) throws IOException {
        String path = exchange.getRequestURI().getPath();
        Path file = root.resolve(path.substring(1)).normalize();
        byte[] body;
        int status = 200;
        if (path.equals("/test")) {
            body = "ok".getBytes();
        } else if (file.startsWith(root) && Files.isRegularFile(file)) {
            body = Files.readAllBytes(file);
            if (file.toString().endsWith(".xml")) exchange.getResponseHeaders().set("Content-Type", "text/xml; charset=utf-8");
        } else {
            body = ("not found: " + path).getBytes();
            status = 404;
        }
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public int getPort() {
        return server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String folder = args.length > 1 ? args[1] : "stubs/server/content";
        ContentServer server = start(port, folder);
        System.out.println("content server on http://localhost:" + server.getPort() + "/ serving " + folder);
    }
}
