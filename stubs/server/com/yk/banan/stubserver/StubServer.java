/*
 * Stand-in for the app's backend server, which cannot be had here (see README).
 * A small in-process HTTP server on loopback (JDK HttpServer): the endpoints the app calls,
 * over the in-memory Store seeded from seed.json. Requests that reach it through the JVM proxy
 * settings (the fixed addresses of the older code) are answered by their path; CONNECT is refused.
 */
package com.yk.banan.stubserver;

import com.google.gson.Gson;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

public class StubServer {

    /** One endpoint: answers a request with an object that is sent back as JSON. */
    public interface Endpoint {
        Object handle(Request request, Store store) throws Exception;
    }

    /** The request's path and its parameters (query string and url-encoded form body). */
    public static class Request {
        public final String method;
        public final String path;
        public final Map<String, String> params = new LinkedHashMap<>();
        /** The raw body of a request that is neither a form nor multipart (e.g. an uploaded file). */
        public String body = "";

        Request(String method, String path) {
            this.method = method;
            this.path = path;
        }

        public String get(String name) {
            return params.get(name);
        }

        public String get(String name, String fallback) {
            String value = params.get(name);
            return value == null || value.isEmpty() ? fallback : value;
        }

        public int getInt(String name, int fallback) {
            try {
                return Integer.parseInt(get(name, String.valueOf(fallback)));
            } catch (NumberFormatException e) {
                return fallback;
            }
        }
    }

    /** A reply sent as it is (a page or a file) instead of as JSON. */
    public static class Raw {
        final int status;
        final String type;
        final byte[] bytes;

        public Raw(int status, String type, byte[] bytes) {
            this.status = status;
            this.type = type;
            this.bytes = bytes;
        }
    }

    private static StubServer running;

    private final Map<String, Endpoint> endpoints = new LinkedHashMap<>();
    private final Store store;
    private final Gson gson = new Gson();
    private HttpServer server;

    public StubServer(Store store) {
        this.store = store;
        CoreRoutes.register(this);
    }

    /** Starts (once per JVM) a server on a free loopback port and points the app's settings at it. */
    public static synchronized StubServer startForApp() throws IOException {
        if (running == null) {
            running = new StubServer(Store.seeded());
            running.start(0);
            System.setProperty("banan.server", running.base());
            System.setProperty("http.proxyHost", "127.0.0.1");
            System.setProperty("http.proxyPort", String.valueOf(running.port()));
            System.setProperty("https.proxyHost", "127.0.0.1");
            System.setProperty("https.proxyPort", String.valueOf(running.port()));
            // loopback too goes by the proxy: its absolute request line keeps a path like
            // "//login.html" (U + "/login.html"), which HttpServer cannot route when sent bare
            System.setProperty("http.nonProxyHosts", "");
        }
        return running;
    }

    /** Registers an endpoint for every request path that ends with the given path; a path ending
     *  in "*" takes every request path that starts with the rest. */
    public void on(String path, Endpoint endpoint) {
        endpoints.put(path.startsWith("/") ? path.substring(1) : path, endpoint);
    }

    public Store store() {
        return store;
    }

    public void start(int port) throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        server.createContext("/", this::serve);
        server.start();
        store.complete(base());
    }

    public int port() {
        return server.getAddress().getPort();
    }

    /** This server's base address. */
    String base() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    private void serve(HttpExchange exchange) throws IOException {
        try {
            if ("CONNECT".equalsIgnoreCase(exchange.getRequestMethod())) {
                send(exchange, 405, "CONNECT refused");
                return;
            }
            String path = exchange.getRequestURI().getPath();
            Endpoint endpoint = find(path);
            if (endpoint == null) {
                send(exchange, 404, gson.toJson(Store.reply("404", "no such endpoint: " + path, null)));
                return;
            }
            Request request = new Request(exchange.getRequestMethod(), path);
            parse(exchange.getRequestURI().getRawQuery(), request.params);
            String type = exchange.getRequestHeaders().getFirst("Content-Type");
            String body = read(exchange.getRequestBody());
            if (type == null || type.contains("x-www-form-urlencoded")) {
                parse(body, request.params);
            } else if (type.contains("multipart/form-data")) {
                Multipart.parse(type, body, request.params);
            } else {
                request.body = body;
            }
            Object answer;
            synchronized (store) {
                answer = endpoint.handle(request, store);
            }
            if (answer instanceof Raw) {
                send(exchange, ((Raw) answer).status, ((Raw) answer).type, ((Raw) answer).bytes);
                return;
            }
            send(exchange, 200, answer instanceof String ? (String) answer : gson.toJson(answer));
        } catch (Exception e) {
            send(exchange, 500, gson.toJson(Store.reply("500", String.valueOf(e), null)));
        }
    }

    private Endpoint find(String path) {
        Endpoint best = null;
        int bestLength = -1;
        for (Map.Entry<String, Endpoint> entry : endpoints.entrySet()) {
            String key = entry.getKey();
            boolean prefix = key.endsWith("*") && path.startsWith("/" + key.substring(0, key.length() - 1));
            if ((prefix || path.equals("/" + key) || path.endsWith("/" + key)) && key.length() > bestLength) {
                best = entry.getValue();
                bestLength = key.length();
            }
        }
        return best;
    }

    static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            int eq = pair.indexOf('=');
            try {
                String name = URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), "UTF-8");
                String value = eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                into.put(name, value);
            } catch (Exception ignored) {
                // a malformed pair is skipped
            }
        }
    }

    static String read(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buffer = new byte[8192];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return new String(out.toByteArray(), StandardCharsets.ISO_8859_1);
    }

    private static void send(HttpExchange exchange, int status, String text) throws IOException {
        send(exchange, status, "application/json;charset=UTF-8", text.getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] bytes) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
