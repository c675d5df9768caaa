/*
 * Stand-in for the vendor's server (not the real one): a small HTTP server on a loopback port that
 * answers the app's requests from in-memory state, seeded from seed.json beside this file. Each
 * part of the app has its endpoints in a class of its own here, registered in the constructor.
 */
package com.dorretix.smartboxguide.server;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public class SmartboxServer {

    /** Answers one request; the reply is sent as JSON. */
    public interface Handler {
        JsonObject handle(Request request) throws IOException;
    }

    /** One request: its "entity" JSON, the signed-in user (null when the login is wrong) and any uploaded files. */
    public static class Request {
        public JsonObject entity = new JsonObject();
        public JsonObject user;
        public final Map<String, byte[]> files = new HashMap<>();
        public final Map<String, String> fileNames = new HashMap<>();

        public String get(String key) {
            JsonElement value = entity.get(key);
            return value == null || value.isJsonNull() ? null : value.getAsString();
        }

        public int getInt(String key, int defaultValue) {
            String value = get(key);
            try {
                return value == null ? defaultValue : Integer.parseInt(value);
            } catch (NumberFormatException e) {
                return defaultValue;
            }
        }
    }

    private final HttpServer http;
    private final Map<String, Handler> handlers = new ConcurrentHashMap<>();
    private final Map<String, byte[]> servedFiles = new ConcurrentHashMap<>();
    /** The state: seed.json as parsed, changed in place by the endpoints. */
    public final JsonObject data;

    public SmartboxServer() throws IOException {
        try (InputStream in = SmartboxServer.class.getResourceAsStream("seed.json")) {
            data = JsonParser.parseReader(new InputStreamReader(in, StandardCharsets.UTF_8)).getAsJsonObject();
        }
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::serve);
        UsersApi.register(this);
        VehiclesApi.register(this);
        DiscussionsApi.register(this);
        AccountApi.register(this);
        CodesApi.register(this);
        NotificationsApi.register(this);
        SupportApi.register(this);
    }

    public SmartboxServer start() {
        http.start();
        return this;
    }

    public void stop() {
        http.stop(0);
    }

    public int port() {
        return http.getAddress().getPort();
    }

    public String url() {
        return "http://127.0.0.1:" + port() + "/";
    }

    /** An endpoint that needs a right login and password in the entity. */
    public void handle(String path, Handler handler) {
        handlers.put(path, request -> request.user == null ? error("Wrong login or password") : handler.handle(request));
    }

    /** An endpoint open to anyone. */
    public void handlePublic(String path, Handler handler) {
        handlers.put(path, handler);
    }

    /** Keeps a file and returns the URL this server serves it at. */
    public String putFile(String name, byte[] content) {
        servedFiles.put(name, content);
        return url() + "files/" + name;
    }

    public JsonArray list(String key) {
        if (!data.has(key)) data.add(key, new JsonArray());
        return data.getAsJsonArray(key);
    }

    /** The seeded user with this login and password, or null. */
    public JsonObject user(String login, String password) {
        for (JsonElement e : list("users")) {
            JsonObject user = e.getAsJsonObject();
            if (user.get("login").getAsString().equals(login) && user.get("password").getAsString().equals(password)) {
                return user;
            }
        }
        return null;
    }

    public static JsonObject ok() {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", true);
        reply.addProperty("error", 0);
        return reply;
    }

    public static JsonObject ok(String message) {
        JsonObject reply = ok();
        reply.addProperty("message", message);
        return reply;
    }

    public static JsonObject error(String message) {
        JsonObject reply = new JsonObject();
        reply.addProperty("success", false);
        reply.addProperty("error", 1);
        reply.addProperty("errorMessage", message);
        return reply;
    }

    private void serve(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/files/") && servedFiles.containsKey(path.substring(7))) {
                send(exchange, servedFiles.get(path.substring(7)), "application/octet-stream");
                return;
            }
            Handler handler = handlers.get(path);
            if (handler == null) {
                exchange.sendResponseHeaders(404, -1);
                return;
            }
            Request request = parse(exchange);
            request.user = user(request.get("login") == null ? "" : request.get("login"),
                    request.get("password") == null ? "" : request.get("password"));
            JsonObject reply;
            synchronized (this) {
                reply = handler.handle(request);
            }
            send(exchange, new Gson().toJson(reply).getBytes(StandardCharsets.UTF_8), "application/json");
        } finally {
            exchange.close();
        }
    }

    private static void send(HttpExchange exchange, byte[] body, String type) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(200, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    private static Request parse(HttpExchange exchange) throws IOException {
        Request request = new Request();
        byte[] body = exchange.getRequestBody().readAllBytes();
        String type = exchange.getRequestHeaders().getFirst("Content-Type");
        String entity = null;
        if (type != null && type.startsWith("multipart/")) {
            String boundary = "--" + type.substring(type.indexOf("boundary=") + 9);
            for (byte[] part : split(body, boundary.getBytes(StandardCharsets.ISO_8859_1))) {
                int headerEnd = indexOf(part, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), 0);
                if (headerEnd < 0) continue;
                String headers = new String(part, 0, headerEnd, StandardCharsets.UTF_8);
                byte[] content = java.util.Arrays.copyOfRange(part, headerEnd + 4, part.length - 2);
                String name = attribute(headers, "name");
                String fileName = attribute(headers, "filename");
                if (fileName != null) {
                    request.files.put(name, content);
                    request.fileNames.put(name, fileName);
                } else if ("entity".equals(name)) {
                    entity = new String(content, StandardCharsets.UTF_8);
                }
            }
        } else {
            for (String pair : new String(body, StandardCharsets.UTF_8).split("&")) {
                int eq = pair.indexOf('=');
                if (eq > 0 && pair.substring(0, eq).equals("entity")) {
                    entity = URLDecoder.decode(pair.substring(eq + 1), "UTF-8");
                }
            }
        }
        if (entity != null && !entity.isEmpty()) {
            JsonElement parsed = JsonParser.parseString(entity);
            // RequestManager sends its entity as a list: its first element is read
            request.entity = (parsed.isJsonArray() ? parsed.getAsJsonArray().get(0) : parsed).getAsJsonObject();
        }
        return request;
    }

    private static String attribute(String headers, String key) {
        String marker = " " + key + "=\"";
        int start = headers.indexOf(marker);
        if (start < 0) marker = ";" + key + "=\"";
        start = headers.indexOf(marker);
        if (start < 0) return null;
        start += marker.length();
        return headers.substring(start, headers.indexOf('"', start));
    }

    private static java.util.List<byte[]> split(byte[] body, byte[] boundary) {
        java.util.List<byte[]> parts = new java.util.ArrayList<>();
        int start = indexOf(body, boundary, 0);
        while (start >= 0) {
            int from = start + boundary.length + 2;
            int next = indexOf(body, boundary, from);
            if (next < 0) break;
            parts.add(java.util.Arrays.copyOfRange(body, from, next));
            start = next;
        }
        return parts;
    }

    private static int indexOf(byte[] data, byte[] pattern, int from) {
        outer:
        for (int i = from; i <= data.length - pattern.length; i++) {
            for (int j = 0; j < pattern.length; j++) {
                if (data[i + j] != pattern[j]) continue outer;
            }
            return i;
        }
        return -1;
    }
}
