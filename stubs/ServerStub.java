/*
 * Stand-in for the app's server, for trying and testing the server settings screen's connection
 * test. It is not the real server: it knows only the company codes it is started with.
 *
 *   java stubs/ServerStub.java PORT CODE=Company[=logo.png] ...
 *
 * POST /api/domain/check with {"DomainCode": "..."} answers isExisted, companyName and logoUrl;
 * logoUrl points at GET /logo/CODE on the address the request came to, which serves that file.
 * PORT 0 takes a free port; the line "listening on PORT" tells which.
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class ServerStub {
    private static final Pattern DOMAIN_CODE = Pattern.compile("\"DomainCode\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");

    public static void main(String[] args) throws IOException {
        Map<String, String> names = new HashMap<>();
        Map<String, Path> logos = new HashMap<>();
        for (int i = 1; i < args.length; i++) {
            String[] parts = args[i].split("=", 3);
            names.put(parts[0], parts.length > 1 ? parts[1] : "");
            if (parts.length > 2) {
                logos.put(parts[0], Path.of(parts[2]));
            }
        }
        // Closes a connection whose request isn't read within a second, such as the app's TLS probe.
        System.setProperty("sun.net.httpserver.maxReqTime", "1");
        HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), Integer.parseInt(args[0])), 0);
        server.createContext("/api/domain/check", exchange -> {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            Matcher m = DOMAIN_CODE.matcher(body);
            String code = m.find() ? m.group(1) : null;
            String json;
            if (code != null && names.containsKey(code)) {
                String logoUrl = logos.containsKey(code)
                        ? "http://" + exchange.getRequestHeaders().getFirst("Host") + "/logo/" + code : "";
                json = "{\"isExisted\":true,\"companyName\":\"" + escape(names.get(code)) + "\",\"logoUrl\":\"" + escape(logoUrl) + "\"}";
            } else {
                json = "{\"isExisted\":false}";
            }
            System.out.println("check " + code + " -> " + json);
            send(exchange, 200, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
        });
        server.createContext("/logo/", exchange -> {
            Path logo = logos.get(exchange.getRequestURI().getPath().substring("/logo/".length()));
            if (logo == null || !Files.isRegularFile(logo)) {
                send(exchange, 404, "text/plain", "no logo".getBytes(StandardCharsets.UTF_8));
            } else {
                send(exchange, 200, "image/png", Files.readAllBytes(logo));
            }
        });
        server.start();
        System.out.println("listening on " + server.getAddress().getPort());
    }

    private static String escape(String text) {
        return text.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
