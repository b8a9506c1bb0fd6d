package com.nd.app.factory.ap1538287635133;

import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.concurrent.Executors;

/**
 * A local HTTP server on 127.0.0.1 for the tests: it answers "METHOD /path" with what the test
 * serves (404 with a JSON error for anything else) and records each request.
 */
public final class LocalServer {
    private final HttpServer server;
    private final Map<String, String[]> routes = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());

    public LocalServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            InputStream in = exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String method = exchange.getRequestMethod();
            requests.add(method + " " + exchange.getRequestURI() + " " + body.toString("UTF-8"));
            String[] answer = routes.get(method + " " + exchange.getRequestURI().getPath());
            byte[] out = (answer == null ? "{\"code\":\"NOT_FOUND\",\"message\":\"not found\"}" : answer[1])
                    .getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(answer == null ? 404 : Integer.parseInt(answer[0]), out.length);
            try (OutputStream os = exchange.getResponseBody()) {
                os.write(out);
            }
        });
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    /** http://127.0.0.1:port */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    /** Answers "METHOD /path" (query left out) with the status and body. */
    public void serve(String methodAndPath, int status, String body) {
        routes.put(methodAndPath, new String[]{String.valueOf(status), body});
    }

    /** The requests so far, each "METHOD uri body". */
    public List<String> requests() {
        synchronized (requests) {
            return new ArrayList<>(requests);
        }
    }

    /** How many requests so far start with the prefix ("METHOD /path..."). */
    public int count(String prefix) {
        int n = 0;
        for (String r : requests()) {
            if (r.startsWith(prefix)) {
                n++;
            }
        }
        return n;
    }
}
