// Stand-in for the maker's content server, which cannot be had here: a small HTTP server on this
// machine that serves the files of a content folder (TourML documents and asset files) and answers
// GET /test with 200, as the app's server check expects. On the same port number, in UDP, it
// answers NTP requests with a clock that starts at 1970-01-01T00:00:00Z when the server starts:
// the clock of the video that a synchronised audio stop follows (its start time is 0).
//   java stubs/server/ContentServer.java [port=8080] [folder=stubs/server/content]
// Tests start it in-process with ContentServer.start(port, folder).
package stubs.server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.ByteBuffer;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class ContentServer {

    private static final long NTP_EPOCH_OFFSET_S = 2208988800L; // 1900 to 1970

    private final HttpServer server;
    private final DatagramSocket ntpSocket;

    private ContentServer(HttpServer server, DatagramSocket ntpSocket) {
        this.server = server;
        this.ntpSocket = ntpSocket;
    }

    public static ContentServer start(int port, String folder) throws IOException {
        Path root = Paths.get(folder).toAbsolutePath().normalize();
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", exchange -> serve(exchange, root));
        server.start();
        DatagramSocket ntpSocket = new DatagramSocket(port, InetAddress.getByName("127.0.0.1"));
        Thread ntp = new Thread(() -> answerNtp(ntpSocket, System.currentTimeMillis()), "ntp");
        ntp.setDaemon(true);
        ntp.start();
        return new ContentServer(server, ntpSocket);
    }

    /**
     * Answers each NTP request (mode 3) as a server (mode 4, stratum 1): the client's transmit time
     * as originate time, and this clock's time as receive and transmit times.
     */
    private static void answerNtp(DatagramSocket socket, long startMs) {
        byte[] buffer = new byte[48];
        while (!socket.isClosed()) {
            try {
                DatagramPacket request = new DatagramPacket(buffer, buffer.length);
                socket.receive(request);
                ByteBuffer reply = ByteBuffer.allocate(48);
                reply.put((byte) ((buffer[0] & 0x38) | 4)).put((byte) 1).put((byte) 0).put((byte) -20);
                reply.position(24);
                reply.put(buffer, 40, 8);
                long now = ntpTime(System.currentTimeMillis() - startMs);
                reply.putLong(now).putLong(now);
                socket.send(new DatagramPacket(reply.array(), 48, request.getSocketAddress()));
            } catch (IOException e) {
                // closed, or a bad request: go on while open
            }
        }
    }

    private static long ntpTime(long ms) {
        long seconds = ms / 1000 + NTP_EPOCH_OFFSET_S;
        long fraction = (ms % 1000) * 0x100000000L / 1000;
        return seconds << 32 | fraction;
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
        ntpSocket.close();
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        String folder = args.length > 1 ? args[1] : "stubs/server/content";
        ContentServer server = start(port, folder);
        System.out.println("content server on http://localhost:" + server.getPort() + "/ serving " + folder);
    }
}
