/*
 * Stand-in for the app's own servers (not part of the app): HTTP on 127.0.0.1, on every port the
 * app's code names. Host names reach it through stubs/cloud/hosts (-Djdk.net.hosts.file). Each
 * area registers its endpoints with handle(); a request nothing handles gets 404.
 */
package com.zooch.stub.cloud;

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

    /** One endpoint: gets the exchange's method, path and body, returns the JSON answer. */
    public interface Handler {
        Response handle(String method, String path, String body, HttpExchange exchange) throws IOException;
    }

    public static class Response {
        final int status;
        final String body;

        public Response(int status, String body) {
            this.status = status;
            this.body = body;
        }
    }

    private static CloudServer running;

    private final List<HttpServer> servers = new ArrayList<>();
    private final Map<String, Handler> handlers = new LinkedHashMap<>();

    /** Starts the stand-in once per JVM and returns it. */
    public static synchronized CloudServer start() throws IOException {
        if (running == null) {
            CloudServer cloud = new CloudServer();
            for (int port : PORTS) {
                HttpServer server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                server.createContext("/", cloud::dispatch);
                server.start();
                cloud.servers.add(server);
            }
            running = cloud;
        }
        return running;
    }

    /** Registers a handler for "METHOD /path/prefix" on any port; the longest prefix wins. */
    public synchronized CloudServer handle(String method, String pathPrefix, Handler handler) {
        handlers.put(method + " " + pathPrefix, handler);
        return this;
    }

    private synchronized Handler find(String method, String path) {
        Handler best = null;
        int bestLength = -1;
        for (Map.Entry<String, Handler> e : handlers.entrySet()) {
            String key = e.getKey();
            int space = key.indexOf(' ');
            String prefix = key.substring(space + 1);
            if (key.substring(0, space).equals(method) && path.startsWith(prefix) && prefix.length() > bestLength) {
                best = e.getValue();
                bestLength = prefix.length();
            }
        }
        return best;
    }

    private void dispatch(HttpExchange exchange) throws IOException {
        String method = exchange.getRequestMethod();
        String path = exchange.getRequestURI().getPath();
        String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
        Handler handler = find(method, path);
        Response response;
        try {
            response = handler == null ? new Response(404, "{\"code\":404,\"msg\":\"not found\"}")
                    : handler.handle(method, path, body, exchange);
        } catch (RuntimeException e) {
            response = new Response(500, "{\"code\":500,\"msg\":\"" + e + "\"}");
        }
        byte[] bytes = response.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(response.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }
}
