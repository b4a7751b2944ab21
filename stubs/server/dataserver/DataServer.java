// Stand-in for the app's data server, which is not to be had here: serves the data set in
// peltevel.json (beside this file) over HTTP on this machine, at the port and path of the app's
// data_url string.
package dataserver;

import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.nio.file.Files;
import java.nio.file.Paths;

public class DataServer {

    public static HttpServer start(String dataUrl) throws IOException {
        URI uri = URI.create(dataUrl);
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), uri.getPort()), 0);
        server.createContext(uri.getPath(), exchange -> {
            byte[] body = Files.readAllBytes(Paths.get("stubs/server/dataserver/peltevel.json"));
            exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
            exchange.sendResponseHeaders(200, body.length);
            try (OutputStream out = exchange.getResponseBody()) {
                out.write(body);
            }
        });
        server.start();
        return server;
    }
}
