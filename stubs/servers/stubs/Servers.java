package stubs;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.BindException;
import java.net.InetSocketAddress;

/**
 * Stand-ins for the two web servers the app calls, which can't be reached from here. stubs/hosts
 * resolves their host names to this machine, where both are served on port 80.
 */
public class Servers {
    public static void start() throws IOException {
        try {
            HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
            server.createContext("/v1/data/AppStatus/", new StatusApi());
            server.createContext("/", new MovieSite());
            server.start();
        } catch (BindException e) {
            // Already started by an earlier test in this JVM.
        }
    }

    static void reply(HttpExchange exchange, int code, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(code, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
