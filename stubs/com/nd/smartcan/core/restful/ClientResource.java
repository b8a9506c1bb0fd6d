// Stand-in for the SmartCan REST layer's ClientResource (outside code): one REST resource (a URL
// with optional ${name} placeholders) that sends real HTTP requests through HttpURLConnection and
// maps JSON answers with the served Jackson. Placeholders are filled from arguments bound on the
// resource, then from global arguments, then from system properties of the same name; the base
// addresses therefore come from settings, not from this class.
package com.nd.smartcan.core.restful;

import android.util.Log;

import org.apache.http.HttpResponse;
import org.apache.http.HttpVersion;
import org.apache.http.entity.StringEntity;
import org.apache.http.message.BasicHttpResponse;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.InterruptedIOException;
import java.io.OutputStream;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.NoRouteToHostException;
import java.net.ProtocolException;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.net.UnknownHostException;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.security.cert.Certificate;
import java.security.cert.CertificateFactory;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import javax.net.ssl.HttpsURLConnection;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;

public class ClientResource {
    private static final String TAG = "ClientResource";
    private static final Pattern PLACEHOLDER = Pattern.compile("\\$\\{([^}]+)}");
    private static final Map<String, String> GLOBAL_ARGUMENTS = new ConcurrentHashMap<>();

    private final String uri;
    private final Map<String, String> arguments = new LinkedHashMap<>();
    private final Map<String, String> headers = new LinkedHashMap<>();
    private Object field;
    private int retryAttempts;
    private int retryDelay = 1000;
    private int connectionTimeout = 30 * 1000;
    private int readTimeout = 30 * 1000;
    private SSLSocketFactory sslSocketFactory;

    public ClientResource(String uri) {
        this.uri = uri;
    }

    /**
     * A resource whose HTTPS connections trust only the given certificate (PEM or base64 DER),
     * using an SSLContext of the given protocol (e.g. "SSL", "TLS").
     */
    public ClientResource(String uri, String certificate, String protocol) {
        this(uri);
        sslSocketFactory = buildSocketFactory(certificate, protocol);
    }

    /** Binds a value for ${name} in every resource that does not bind the name itself. */
    public static void bindGlobalArgument(String name, String value) {
        if (value == null) {
            GLOBAL_ARGUMENTS.remove(name);
        } else {
            GLOBAL_ARGUMENTS.put(name, value);
        }
    }

    public static String getGlobalArgument(String name) {
        return GLOBAL_ARGUMENTS.get(name);
    }

    public void bindArgument(String name, String value) {
        arguments.put(name, value);
    }

    public void addHeader(String name, String value) {
        headers.put(name, value);
    }

    public void setCustomRequestHead(String name, String value) {
        addHeader(name, value);
    }

    /** Sets the request body: a String is sent as it is, anything else as its JSON form. */
    public ClientResource addField(Object body) {
        field = body;
        return this;
    }

    public void setRetryAttempts(int attempts) {
        retryAttempts = Math.max(0, attempts);
    }

    public void setRetryDelay(int delayMillis) {
        retryDelay = Math.max(0, delayMillis);
    }

    public void setConnectionTimeout(int timeoutMillis) {
        connectionTimeout = timeoutMillis;
    }

    /** The URL with all placeholders that have a value filled in. */
    public String getResolvedUri() {
        return resolve(uri, arguments);
    }

    public String get() throws ResourceException {
        return send("GET");
    }

    public <T> T get(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(send("GET"), cls);
    }

    public String post() throws ResourceException {
        return send("POST");
    }

    public <T> T post(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(send("POST"), cls);
    }

    public String put() throws ResourceException {
        return send("PUT");
    }

    public <T> T put(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(send("PUT"), cls);
    }

    public String patch() throws ResourceException {
        return send("PATCH");
    }

    public <T> T patch(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(send("PATCH"), cls);
    }

    public String delete() throws ResourceException {
        return send("DELETE");
    }

    public <T> T delete(Class<T> cls) throws ResourceException {
        return ClientResourceUtils.stringToObj(send("DELETE"), cls);
    }

    /**
     * Sends the request with the given HTTP method and returns the response body (empty string
     * for no body). Connection failures are retried as configured; an HTTP status of 400 or more
     * becomes a ResourceException carrying the status and the parsed error body.
     */
    public String send(String method) throws ResourceException {
        String body = ClientResourceUtils.turnObjectToJsonParams(field);
        int attempt = 0;
        while (true) {
            try {
                return sendOnce(method, body);
            } catch (IOException e) {
                if (attempt++ >= retryAttempts) {
                    throw new ResourceException(statusOf(e), null, e);
                }
                Log.w(TAG, method + " " + uri + " failed, retry " + attempt + ": " + e);
                try {
                    Thread.sleep(retryDelay);
                } catch (InterruptedException ie) {
                    Thread.currentThread().interrupt();
                    throw new ResourceException(statusOf(e), null, e);
                }
            }
        }
    }

    /**
     * Sends a request without a body (method 0 GET, 1 POST, 2 PUT, 3 DELETE) and returns the whole
     * answer: status, headers and body. A status outside 2xx (304 too) becomes a ResourceException.
     */
    protected HttpResponse handleRequest(int method) throws ResourceException {
        try {
            HttpURLConnection conn = (HttpURLConnection) new URL(getResolvedUri()).openConnection();
            try {
                setMethod(conn, new String[]{"GET", "POST", "PUT", "DELETE"}[method]);
                conn.setConnectTimeout(connectionTimeout);
                conn.setReadTimeout(readTimeout);
                for (Map.Entry<String, String> h : headers.entrySet()) {
                    conn.setRequestProperty(h.getKey(), h.getValue());
                }
                int code = conn.getResponseCode();
                String text = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
                if (code < 200 || code >= 300) {
                    throw new ResourceException(new Status(code, conn.getResponseMessage()), parseErrorInfo(text), null);
                }
                BasicHttpResponse response = new BasicHttpResponse(HttpVersion.HTTP_1_1, code, conn.getResponseMessage());
                for (Map.Entry<String, List<String>> h : conn.getHeaderFields().entrySet()) {
                    for (String value : h.getKey() == null ? Collections.<String>emptyList() : h.getValue()) {
                        response.addHeader(h.getKey(), value);
                    }
                }
                response.setEntity(new StringEntity(text, StandardCharsets.UTF_8));
                return response;
            } finally {
                conn.disconnect();
            }
        } catch (IOException e) {
            throw new ResourceException(statusOf(e), null, e);
        }
    }

    private String sendOnce(String method, String body) throws IOException, ResourceException {
        HttpURLConnection conn = (HttpURLConnection) new URL(getResolvedUri()).openConnection();
        try {
            if (sslSocketFactory != null && conn instanceof HttpsURLConnection) {
                ((HttpsURLConnection) conn).setSSLSocketFactory(sslSocketFactory);
            }
            setMethod(conn, method);
            conn.setConnectTimeout(connectionTimeout);
            conn.setReadTimeout(readTimeout);
            conn.setRequestProperty("Accept", "application/json");
            conn.setRequestProperty("Accept-Language", ClientResourceUtils.getAppMafAcceptLanguage());
            for (Map.Entry<String, String> h : headers.entrySet()) {
                conn.setRequestProperty(h.getKey(), h.getValue());
            }
            if (body != null && !"GET".equals(method)) {
                byte[] bytes = body.getBytes(StandardCharsets.UTF_8);
                if (!headers.containsKey("Content-Type")) {
                    conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                }
                conn.setDoOutput(true);
                conn.setFixedLengthStreamingMode(bytes.length);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            String text = readAll(code >= 400 ? conn.getErrorStream() : conn.getInputStream());
            if (code >= 400) {
                throw new ResourceException(new Status(code, conn.getResponseMessage()), parseErrorInfo(text), null);
            }
            return text;
        } finally {
            conn.disconnect();
        }
    }

    private static void setMethod(HttpURLConnection conn, String method) throws ProtocolException {
        try {
            conn.setRequestMethod(method);
        } catch (ProtocolException e) {
            // Some HttpURLConnection implementations reject PATCH: tunnel it through POST.
            conn.setRequestMethod("POST");
            conn.setRequestProperty("X-HTTP-Method-Override", method);
        }
    }

    private static ExtraErrorInfo parseErrorInfo(String text) {
        if (text == null || !text.trim().startsWith("{")) {
            return null;
        }
        try {
            return ClientResourceUtils.getObjectMapper().readValue(text, ExtraErrorInfo.class);
        } catch (IOException e) {
            return null;
        }
    }

    static String readAll(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try {
            ByteArrayOutputStream buf = new ByteArrayOutputStream();
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buf.write(chunk, 0, n);
            }
            return new String(buf.toByteArray(), StandardCharsets.UTF_8);
        } finally {
            in.close();
        }
    }

    private static Status statusOf(IOException e) {
        if (e instanceof SocketTimeoutException || e instanceof InterruptedIOException) {
            return Status.CONNECTOR_ERROR_NETWORK_CONNECTION_TIMEOUT;
        }
        if (e instanceof UnknownHostException || e instanceof ConnectException
                || e instanceof NoRouteToHostException) {
            return Status.CONNECTOR_ERROR_NETWORK_CONNECTION_FAILED;
        }
        return Status.CONNECTOR_ERROR_UNKNOWN;
    }

    /** Fills ${name} from local, then global arguments, then system properties; others stay. */
    static String resolve(String text, Map<String, ?> local) {
        if (text == null || text.indexOf("${") < 0) {
            return text;
        }
        Matcher m = PLACEHOLDER.matcher(text);
        StringBuffer sb = new StringBuffer();
        while (m.find()) {
            String name = m.group(1);
            Object value = local == null ? null : local.get(name);
            if (value == null) {
                value = GLOBAL_ARGUMENTS.get(name);
            }
            if (value == null) {
                value = System.getProperty(name);
            }
            m.appendReplacement(sb, Matcher.quoteReplacement(value == null ? m.group() : String.valueOf(value)));
        }
        m.appendTail(sb);
        return sb.toString();
    }

    private static SSLSocketFactory buildSocketFactory(String certificate, String protocol) {
        if (certificate == null || certificate.trim().isEmpty()) {
            return null;
        }
        try {
            String pem = certificate.trim();
            byte[] bytes = pem.startsWith("-----") ? pem.getBytes(StandardCharsets.US_ASCII)
                    : android.util.Base64.decode(pem, android.util.Base64.DEFAULT);
            Certificate cert = CertificateFactory.getInstance("X.509")
                    .generateCertificate(new ByteArrayInputStream(bytes));
            KeyStore ks = KeyStore.getInstance(KeyStore.getDefaultType());
            ks.load(null, null);
            ks.setCertificateEntry("server", cert);
            TrustManagerFactory tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
            tmf.init(ks);
            SSLContext ctx = SSLContext.getInstance(protocol == null ? "TLS" : protocol);
            ctx.init(null, tmf.getTrustManagers(), null);
            return ctx.getSocketFactory();
        } catch (Exception e) {
            Log.w(TAG, "certificate not usable, default trust is used: " + e);
            return null;
        }
    }
}
