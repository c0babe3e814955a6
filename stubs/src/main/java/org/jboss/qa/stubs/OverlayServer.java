// Stand-in for WildFly with a deployment overlay: serves the overlay deployment's files from DIR/overlay-content
// on http://127.0.0.1:8080/overlay/, reading each file at each request. Argument: DIR
package org.jboss.qa.stubs;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

import com.sun.net.httpserver.HttpServer;

public class OverlayServer {

    public static void main(String[] args) throws IOException {
        start(new File(args[0]));
        System.out.println("Serving http://127.0.0.1:8080/overlay/ from " + new File(args[0], "overlay-content"));
    }

    public static HttpServer start(File dir) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", 8080), 0);
        server.createContext("/overlay/", exchange -> {
            File file = new File(new File(dir, "overlay-content"), exchange.getRequestURI().getPath().substring("/overlay/".length()));
            if (!file.isFile()) {
                exchange.sendResponseHeaders(404, -1);
            } else {
                byte[] content = Files.readAllBytes(file.toPath());
                // No Content-Type header is sent, whereas WildFly names one for each file it
                // serves.
                exchange.sendResponseHeaders(200, content.length);
                try (OutputStream out = exchange.getResponseBody()) {
                    out.write(content);
                }
            }
            exchange.close();
        });
        server.start();
        return server;
    }
}
