// Stand-in for the nd common library's BaseDao (outside code): small REST helpers that send real
// HTTP requests (java.net) and map the JSON answer with Jackson. String.class gives the raw body.
// Entries of the optional parameter map are added to the query string. MarsBaseDao sends through send().
// A body sends its properties: a getter with no field or setter of its name (a value worked out) is not sent.
package com.nd.common.base;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.MapperFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.smartcan.frame.exception.DaoException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.Map;

public class BaseDao<T> {
    private static final int TIMEOUT_MS = 30000;
    protected static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false)
            .configure(MapperFeature.REQUIRE_SETTERS_FOR_GETTERS, true);

    public BaseDao() {
    }

    public <R> R get(String url, Map<String, Object> params, Class<R> resultType) throws DaoException {
        return request("GET", url, null, params, resultType);
    }

    public <R> R delete(String url, Map<String, Object> params, Class<R> resultType) throws DaoException {
        return request("DELETE", url, null, params, resultType);
    }

    public <R> R post(String url, Object body, Map<String, Object> params, Class<R> resultType) throws DaoException {
        return request("POST", url, body, params, resultType);
    }

    public <R> R put(String url, Object body, Map<String, Object> params, Class<R> resultType) throws DaoException {
        return request("PUT", url, body, params, resultType);
    }

    private <R> R request(String method, String url, Object body, Map<String, Object> params,
                          Class<R> resultType) throws DaoException {
        try {
            return send(method, withQuery(url, params), body, null, resultType);
        } catch (UnsupportedEncodingException e) {
            DaoException error = new DaoException(0, e.getMessage());
            error.initCause(e);
            throw error;
        }
    }

    /**
     * Sends one request with the given extra headers (may be null) and maps the JSON answer to the
     * type; String.class gives the raw body, an empty answer gives null.
     */
    @SuppressWarnings("unchecked")
    public static <R> R send(String method, String url, Object body, Map<String, String> headers,
                             Type resultType) throws DaoException {
        HttpURLConnection conn = null;
        try {
            conn = (HttpURLConnection) new URL(url).openConnection();
            conn.setRequestMethod(method);
            conn.setConnectTimeout(TIMEOUT_MS);
            conn.setReadTimeout(TIMEOUT_MS);
            conn.setRequestProperty("Accept", "application/json");
            if (headers != null) {
                for (Map.Entry<String, String> header : headers.entrySet()) {
                    conn.setRequestProperty(header.getKey(), header.getValue());
                }
            }
            if (body != null) {
                conn.setDoOutput(true);
                conn.setRequestProperty("Content-Type", "application/json; charset=utf-8");
                byte[] bytes = body instanceof String ? ((String) body).getBytes("UTF-8") : MAPPER.writeValueAsBytes(body);
                OutputStream out = conn.getOutputStream();
                try {
                    out.write(bytes);
                } finally {
                    out.close();
                }
            }
            int code = conn.getResponseCode();
            InputStream in = code >= 400 ? conn.getErrorStream() : conn.getInputStream();
            String text = in == null ? "" : readAll(in);
            if (code >= 400) {
                throw new DaoException(code, text);
            }
            if (resultType == String.class) {
                return (R) text;
            }
            if (text.isEmpty() || resultType == null || resultType == Void.class) {
                return null;
            }
            return MAPPER.readValue(text, MAPPER.getTypeFactory().constructType(resultType));
        } catch (IOException e) {
            DaoException error = new DaoException(0, e.getMessage());
            error.initCause(e);
            throw error;
        } finally {
            if (conn != null) {
                conn.disconnect();
            }
        }
    }

    private static String withQuery(String url, Map<String, Object> params) throws UnsupportedEncodingException {
        if (params == null || params.isEmpty()) {
            return url;
        }
        StringBuilder sb = new StringBuilder(url).append(url.indexOf('?') < 0 ? '?' : '&');
        boolean first = true;
        for (Map.Entry<String, Object> entry : params.entrySet()) {
            if (!first) {
                sb.append('&');
            }
            first = false;
            sb.append(URLEncoder.encode(entry.getKey(), "UTF-8")).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), "UTF-8"));
        }
        return sb.toString();
    }

    private static String readAll(InputStream in) throws IOException {
        try {
            ByteArrayOutputStream buffer = new ByteArrayOutputStream();
            byte[] chunk = new byte[4096];
            int n;
            while ((n = in.read(chunk)) != -1) {
                buffer.write(chunk, 0, n);
            }
            return buffer.toString("UTF-8");
        } finally {
            in.close();
        }
    }
}
