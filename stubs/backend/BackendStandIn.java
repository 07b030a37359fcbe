/*
 * Stand-in for the app's backend (POST <base>details, answered with the app's data) and for the
 * public-IP lookup service (one line: the caller's address). Serves on 127.0.0.1 only.
 */
package backend;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.HashMap;
import java.util.Map;

public class BackendStandIn {

    public static HttpServer start(int port, final File dataFile) throws IOException {
        HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", new HttpHandler() {
            @Override
            public void handle(HttpExchange exchange) throws IOException {
                String path = exchange.getRequestURI().getPath();
                if (path.endsWith("/details") && exchange.getRequestMethod().equals("POST")) {
                    Map<String, String> form = parseForm(readAll(exchange.getRequestBody()));
                    for (String field : new String[]{"id", "auth_token", "build_no"}) {
                        String value = form.get(field);
                        if (value == null || value.isEmpty()) {
                            send(exchange, 400, "text/plain; charset=utf-8", ("missing " + field + "\n").getBytes(StandardCharsets.UTF_8));
                            return;
                        }
                    }
                    send(exchange, 200, "application/json; charset=utf-8", Files.readAllBytes(dataFile.toPath()));
                } else if (path.endsWith("/ip")) {
                    String ip = exchange.getRemoteAddress().getAddress().getHostAddress() + "\n";
                    send(exchange, 200, "text/plain; charset=utf-8", ip.getBytes(StandardCharsets.UTF_8));
                } else {
                    send(exchange, 404, "text/plain; charset=utf-8", "not found\n".getBytes(StandardCharsets.UTF_8));
                }
            }
        });
        server.start();
        return server;
    }

    private static String readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) != -1; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.UTF_8);
    }

    private static Map<String, String> parseForm(String body) throws IOException {
        Map<String, String> form = new HashMap<>();
        for (String pair : body.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                form.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
        return form;
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        OutputStream out = exchange.getResponseBody();
        out.write(body);
        out.close();
    }

    public static void main(String[] args) throws IOException {
        HttpServer server = start(Integer.parseInt(args[0]), new File(args[1]));
        int port = server.getAddress().getPort();
        System.out.println("api.base.url=http://127.0.0.1:" + port + "/api/applications/");
        System.out.println("ip.lookup.url=http://127.0.0.1:" + port + "/ip");
    }
}
