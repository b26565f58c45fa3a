// Stand-in for the app's server, run on this machine (127.0.0.1): serves the app list
// (stubs/server/apps.json) and its icons, and takes the uninstall_prevent request without sending
// any mail. Paths are relative to the working directory, the project's root.
// By hand: java -cp target/classes server.AppServer [port]
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

public class AppServer {
    public static final int DEFAULT_PORT = 8765;

    private final HttpServer server;
    private volatile String lastEmail;

    private AppServer(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/apps.json",
                exchange -> sendFile(exchange, Paths.get("stubs/server/apps.json"), "application/json"));
        server.createContext("/icon/",
                exchange -> sendFile(exchange, Paths.get("src/main/res/drawable/ic_launcher.png"), "image/png"));
        server.createContext("/uninstall_prevent", this::uninstallPrevent);
        server.start();
    }

    public static AppServer start(int port) throws IOException {
        return new AppServer(port);
    }

    public void stop() {
        server.stop(0);
    }

    /** The address the last uninstall_prevent request asked to notify, or null. */
    public String lastEmail() {
        return lastEmail;
    }

    private void uninstallPrevent(HttpExchange exchange) throws IOException {
        if (!"POST".equals(exchange.getRequestMethod())) {
            send(exchange, 405, "text/plain", "POST only".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        for (String pair : body.split("&")) {
            if (pair.startsWith("email=")) {
                lastEmail = URLDecoder.decode(pair.substring(6), StandardCharsets.UTF_8);
            }
        }
        send(exchange, 200, "application/json",
                "{\"status\":\"ok\"}".getBytes(StandardCharsets.UTF_8));
    }

    private static void sendFile(HttpExchange exchange, Path file, String type) throws IOException {
        if (!Files.isRegularFile(file)) {
            send(exchange, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        send(exchange, 200, type, Files.readAllBytes(file));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body)
            throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : DEFAULT_PORT;
        start(port);
        System.out.println("App server on http://127.0.0.1:" + port);
    }
}
