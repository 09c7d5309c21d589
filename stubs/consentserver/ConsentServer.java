/*
 * Replaces the consent module's backend (portal configuration, approved-CMP list, translations,
 * Google partners, geo lookup, consent logs) and the IAB vendor-list and disclosure hosts, none of
 * which can be reached here: an HTTP server on 127.0.0.1, on a free port, answering each GET with
 * the data file of the same path under its data folder (stubs/consentserver/data), `{server}` in
 * it replaced by its own address. A geo lookup can only see loopback here, so its answer is the
 * file `geoip`; put() replaces a path's answer while the server runs. A POST (a log) is kept in
 * `posted` under its path and answered {"ok":true}.
 */
package consentserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.CopyOnWriteArrayList;

public final class ConsentServer implements AutoCloseable {
    /** The data files, relative to the project folder. */
    public static final Path DATA = Paths.get("stubs", "consentserver", "data");

    private final Path dataDir;
    private final HttpServer server;
    private final Map<String, byte[]> replaced = new ConcurrentHashMap<>();
    public final Map<String, List<String>> posted = new ConcurrentHashMap<>();

    public ConsentServer(Path dataDir) throws IOException {
        this.dataDir = dataDir.toAbsolutePath().normalize();
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** The address to give the module's settings (ChoiceCmp.serverUrl, GVL.baseUrl). */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void put(String path, String body) {
        replaced.put(path, body.getBytes(StandardCharsets.UTF_8));
    }

    @Override
    public void close() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        byte[] body = replaced.get(path);
        if (exchange.getRequestMethod().equals("POST")) {
            posted.computeIfAbsent(path, p -> new CopyOnWriteArrayList<>())
                    .add(new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
            body = "{\"ok\":true}".getBytes(StandardCharsets.UTF_8);
        } else if (body == null) {
            Path file = dataDir.resolve(path.substring(1)).normalize();
            if (file.startsWith(dataDir) && Files.isRegularFile(file)) {
                body = Files.readString(file).replace("{server}", url()).getBytes(StandardCharsets.UTF_8);
            }
        }
        if (body == null) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/json");
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
