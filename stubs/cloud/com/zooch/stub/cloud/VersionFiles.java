/*
 * Stand-in for the app's servers: the download host of published files (the device-config file the
 * welcome screen fetches, firmware). put() keeps a file's bytes and returns its download link, on a
 * loopback port of its own (the link names it; updates.example resolves to 127.0.0.1 through
 * stubs/cloud/hosts); the bytes are served as they are. A version published in CloudState names
 * the link, and the file's MD5 (md5()) as its remark: the app checks the downloaded bytes against
 * the remark.
 */
package com.zooch.stub.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.function.BiFunction;

public class VersionFiles {

    private static final String PROPERTY = "com.zooch.stub.cloud.files";

    private final Map<String, byte[]> files = new ConcurrentHashMap<>();
    private final HttpServer server;

    private VersionFiles() throws IOException {
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/files/", this::serve);
        server.start();
    }

    /**
     * Keeps the bytes under the name on the one file host of this JVM (shared by every Robolectric
     * sandbox through a system property, as a JDK type) and returns their download link.
     */
    @SuppressWarnings("unchecked")
    public static synchronized String put(String name, byte[] bytes) throws IOException {
        Object shared = System.getProperties().get(PROPERTY);
        if (!(shared instanceof BiFunction)) {
            VersionFiles host = new VersionFiles();
            shared = (BiFunction<String, byte[], String>) host::store;
            System.getProperties().put(PROPERTY, shared);
        }
        return ((BiFunction<String, byte[], String>) shared).apply(name, bytes);
    }

    private String store(String name, byte[] bytes) {
        files.put(name, bytes.clone());
        return "http://updates.example:" + server.getAddress().getPort() + "/files/" + name;
    }

    private void serve(HttpExchange exchange) throws IOException {
        byte[] bytes = files.get(exchange.getRequestURI().getPath().substring("/files/".length()));
        if (bytes == null || !"GET".equals(exchange.getRequestMethod())) {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "application/octet-stream");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    /** MD5 of the bytes, lower-case hex. */
    public static String md5(byte[] bytes) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(bytes)) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (Exception e) {
            throw new IllegalStateException(e);
        }
    }
}
