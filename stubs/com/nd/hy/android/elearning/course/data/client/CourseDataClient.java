// Stand-in for the ele course data library's client (outside code): JSON requests to the course
// server and the note server at the addresses the course component configures (ecourse_host,
// ecourse_note_host); answers are read with Jackson, an error answer ({"code", "message"}) is
// thrown as an InternalServerException.
package com.nd.hy.android.elearning.course.data.client;

import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.JsonNode;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.elearning.course.data.exception.InternalServerException;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public final class CourseDataClient {
    private static volatile String sCourseHost = "";
    private static volatile String sNoteHost = "";

    private CourseDataClient() {
    }

    public static void init(String courseHost, String noteHost) {
        sCourseHost = trim(courseHost);
        sNoteHost = trim(noteHost);
    }

    public static String courseUrl(String path) {
        return sCourseHost + path;
    }

    public static String noteUrl(String path) {
        return sNoteHost + path;
    }

    /** The answer of a request read as the given type; null for an empty answer. */
    public static <T> T request(String method, String url, Object body, JavaType type) {
        String text = send(method, url, body);
        if (type == null || text.isEmpty()) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(text, type);
        } catch (IOException e) {
            throw new IllegalStateException("unreadable answer of " + url, e);
        }
    }

    public static <T> T request(String method, String url, Object body, Class<T> type) {
        return request(method, url, body, type == null ? null
                : ObjectMapperUtils.getMapperInstance().getTypeFactory().constructType(type));
    }

    private static String send(String method, String url, Object body) {
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setRequestMethod(method);
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(15000);
            connection.setRequestProperty("Accept", "application/json");
            if (body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/json; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(ObjectMapperUtils.getMapperInstance().writeValueAsBytes(body));
                }
            }
            int status = connection.getResponseCode();
            String text = read(status < 400 ? connection.getInputStream() : connection.getErrorStream());
            if (status >= 400) {
                throw error(status, text);
            }
            return text;
        } catch (IOException e) {
            throw new IllegalStateException("request failed: " + method + " " + url, e);
        } finally {
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private static InternalServerException error(int status, String text) {
        String code = "HTTP_" + status;
        String message = code;
        try {
            JsonNode node = ObjectMapperUtils.getMapperInstance().readTree(text);
            if (node != null && node.hasNonNull("code")) {
                code = node.get("code").asText();
            }
            if (node != null && node.hasNonNull("message")) {
                message = node.get("message").asText();
            }
        } catch (IOException e) {
            // not a JSON error body: the status stands for the code
        }
        return new InternalServerException(code, message);
    }

    private static String read(InputStream in) throws IOException {
        if (in == null) {
            return "";
        }
        try (InputStream stream = in) {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buf = new byte[4096];
            int n;
            while ((n = stream.read(buf)) > 0) {
                out.write(buf, 0, n);
            }
            return out.toString("UTF-8").trim();
        }
    }

    private static String trim(String host) {
        if (host == null) {
            return "";
        }
        return host.endsWith("/") ? host.substring(0, host.length() - 1) : host;
    }
}
