/*
 * Stand-in for the app's own servers (not part of the app): HTTP on 127.0.0.1, on every port the
 * app's code names. Host names reach it through stubs/cloud/hosts (-Djdk.net.hosts.file). Each
 * area registers its endpoints with handle() from start(); a request nothing handles gets 404.
 * Endpoints that the app reaches through an encrypting converter speak its envelope (Envelope).
 */
package com.zooch.stub.cloud;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class CloudServer {

    /** Ports named in the app's code. */
    public static final int[] PORTS = {3000, 6088, 6090, 7001, 9139, 9527, 10001, 12450};

    /** One endpoint: gets the method, path and (unwrapped) body, returns the answer. */
    public interface Handler {
        Response handle(String method, String path, String body, HttpExchange exchange) throws IOException;
    }

    public static class Response {
        final int status;
        final JsonElement json;

        public Response(int status, JsonElement json) {
            this.status = status;
            this.json = json;
        }

        public static Response ok(JsonElement json) {
            return new Response(200, json);
        }

        /** An error answer: its message as the body's plain text, never wrapped (the app shows error bodies as they are). */
        public static Response error(int status, String msg) {
            return new Response(status, new JsonPrimitive(msg));
        }

        /** {"result":"success"}, the app's SuccessResult. */
        public static Response success() {
            JsonObject o = new JsonObject();
            o.addProperty("result", "success");
            return ok(o);
        }
    }

    private static final String STOPPER = "com.zooch.stub.cloud.stopper";
    private static CloudServer running;

    private final CloudState state = new CloudState();
    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Route> routes = new LinkedHashMap<>();

    private static class Route {
        final Envelope envelope;
        final Handler handler;

        Route(Envelope envelope, Handler handler) {
            this.envelope = envelope;
            this.handler = handler;
        }
    }

    /** Starts the stand-in once per JVM, with every area's endpoints, and returns it. */
    public static synchronized CloudServer start() throws IOException {
        if (running == null) {
            // A copy of this class loaded by another Robolectric sandbox may hold the ports: stop it.
            Object other = System.getProperties().get(STOPPER);
            if (other instanceof Runnable) {
                ((Runnable) other).run();
            }
            CloudServer cloud = new CloudServer();
            UserEndpoints.register(cloud);
            PersonalEndpoints.register(cloud);
            WalletEndpoints.register(cloud);
            HomeEndpoints.register(cloud);
            DeviceOps.register(cloud);
            DeviceSettingsEndpoints.register(cloud);
            LockEndpoints.register(cloud);
            CredentialEndpoints.register(cloud);
            OfflineLockEndpoints.register(cloud);
            GateEndpoints.register(cloud);
            SensorCloudEndpoints.register(cloud);
            PermissionEndpoints.register(cloud);
            InviteEndpoints.register(cloud);
            AddDeviceEndpoints.register(cloud);
            for (int port : PORTS) {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", cloud::dispatch);
                server.start();
                cloud.servers.add(server);
            }
            System.getProperties().put(STOPPER, (Runnable) cloud::stop);
            running = cloud;
        }
        return running;
    }

    private void stop() {
        for (HttpServer server : servers) {
            server.stop(0);
        }
    }

    /** The state every endpoint shares (users, tokens, codes, …). */
    public CloudState state() {
        return state;
    }

    /** Registers a plain-JSON handler for "METHOD /path/prefix" on any port; the longest prefix wins. */
    public CloudServer handle(String method, String pathPrefix, Handler handler) {
        return handle(0, method, pathPrefix, Envelope.PLAIN, handler);
    }

    /** As handle(), with the envelope of the app's client that calls this endpoint. */
    public CloudServer handle(String method, String pathPrefix, Envelope envelope, Handler handler) {
        return handle(0, method, pathPrefix, envelope, handler);
    }

    /** As handle(), on one port only (0: any port); a route on the request's port goes first. */
    public synchronized CloudServer handle(int port, String method, String pathPrefix, Envelope envelope, Handler handler) {
        routes.put(port + " " + method + " " + pathPrefix, new Route(envelope, handler));
        return this;
    }

    /** The handler registered for exactly this route (0: any port), or null: a later one may go on to it. */
    public synchronized Handler handler(int port, String method, String pathPrefix) {
        Route route = routes.get(port + " " + method + " " + pathPrefix);
        return route == null ? null : route.handler;
    }

    private synchronized Route find(int port, String method, String path) {
        Route best = null;
        int bestScore = -1;
        for (Map.Entry<String, Route> e : routes.entrySet()) {
            String[] key = e.getKey().split(" ", 3);
            int routePort = Integer.parseInt(key[0]);
            String prefix = key[2];
            if ((routePort == 0 || routePort == port) && key[1].equals(method) && path.startsWith(prefix)) {
                int score = prefix.length() * 2 + (routePort == port ? 1 : 0);
                if (score > bestScore) {
                    best = e.getValue();
                    bestScore = score;
                }
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Route route = find(exchange.getLocalAddress().getPort(), method, path);
        Response response;
        String text;
        try {
            if (route == null) {
                response = Response.error(404, "not found");
            } else {
                response = route.handler.handle(method, path, route.envelope.open(body), exchange);
            }
        } catch (RuntimeException e) {
            response = Response.error(500, String.valueOf(e));
        }
        boolean ok = response.status / 100 == 2;
        if (route != null && ok) {
            text = route.envelope.seal(response.json);
        } else {
            text = response.json.getAsString();
        }
        byte[] bytes = text.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (ok ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** The JSON object of a request body, or an empty one. */
    public static JsonObject object(String body) {
        if (body == null || body.trim().isEmpty()) {
            return new JsonObject();
        }
        JsonElement e = JsonParser.parseString(body);
        return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
    }

    /** One query parameter of the request (URL-decoded), or null. */
    public static String query(HttpExchange exchange, String name) {
        String raw = exchange.getRequestURI().getRawQuery();
        if (raw == null) {
            return null;
        }
        for (String pair : raw.split("&")) {
            int eq = pair.indexOf('=');
            String key = eq < 0 ? pair : pair.substring(0, eq);
            if (key.equals(name)) {
                return eq < 0 ? "" : java.net.URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8);
            }
        }
        return null;
    }
}
