package com.nd.app.factory.ap1538287635133;

import com.sun.net.httpserver.Headers;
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
import java.util.function.Function;
import java.util.zip.GZIPInputStream;

/**
 * A local HTTP server on 127.0.0.1 for the tests: it answers "METHOD /path" with what the test
 * serves, anything else with what it serves as "*" (else 404 with a JSON error), and records each
 * request. A request's method is the one its X-HTTP-Method-Override header names, if any.
 */
public final class LocalServer {
    private final HttpServer server;
    private final Map<String, Function<String, Object[]>> routes = new ConcurrentHashMap<>();
    private final List<String> requests = Collections.synchronizedList(new ArrayList<String>());
    private final Map<String, Headers> headers = new ConcurrentHashMap<>();

    public LocalServer() {
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        server.createContext("/", exchange -> {
            // A body sent with Content-Encoding gzip is read decoded, as a server does.
            InputStream in = "gzip".equalsIgnoreCase(exchange.getRequestHeaders().getFirst("Content-Encoding"))
                    ? new GZIPInputStream(exchange.getRequestBody()) : exchange.getRequestBody();
            ByteArrayOutputStream body = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            for (int n; (n = in.read(buf)) > 0; ) {
                body.write(buf, 0, n);
            }
            String override = exchange.getRequestHeaders().getFirst("X-HTTP-Method-Override");
            String method = override != null ? override : exchange.getRequestMethod();
            String request = method + " " + exchange.getRequestURI() + " " + body.toString("UTF-8");
            headers.put(request, exchange.getRequestHeaders());
            requests.add(request);
            Function<String, Object[]> route = routes.getOrDefault(method + " " + exchange.getRequestURI().getPath(), routes.get("*"));
            Object[] answer = route == null ? new Object[]{"404", "{\"code\":\"NOT_FOUND\",\"message\":\"not found\"}"}
                    : route.apply(request);
            byte[] out = answer[1] instanceof byte[] ? (byte[]) answer[1]
                    : ((String) answer[1]).getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type", "application/json");
            exchange.sendResponseHeaders(Integer.parseInt(String.valueOf(answer[0])), out.length);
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
        answer(methodAndPath, status, body);
    }

    /** Answers "METHOD /path" (query left out) with the status and these bytes. */
    public void serve(String methodAndPath, int status, byte[] body) {
        answer(methodAndPath, status, body);
    }

    private void answer(String methodAndPath, int status, Object body) {
        Object[] answer = {status, body};
        routes.put(methodAndPath, request -> answer);
    }

    /** Answers "METHOD /path" with what the answer gives for the request ("METHOD uri body"): {status, body}. */
    public void serve(String methodAndPath, Function<String, String[]> answer) {
        routes.put(methodAndPath, answer::apply);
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

    /** The named header of the last request so far that starts with the prefix, or null. */
    public String header(String prefix, String name) {
        String request = request(prefix);
        return request == null ? null : headers.get(request).getFirst(name);
    }

    /** The last request so far that starts with the prefix, or null. */
    public String request(String prefix) {
        String found = null;
        for (String r : requests()) {
            if (r.startsWith(prefix)) {
                found = r;
            }
        }
        return found;
    }
}
