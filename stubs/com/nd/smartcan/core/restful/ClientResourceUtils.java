// Stand-in for the SmartCan REST layer's ClientResourceUtils (outside code): the JSON mapping
// shared by ClientResource and RestDao (served Jackson, unknown properties ignored) and the
// Accept-Language value sent with requests.
package com.nd.smartcan.core.restful;

import com.fasterxml.jackson.core.type.TypeReference;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import org.apache.http.HttpResponse;

import java.io.IOException;
import java.util.Locale;

public final class ClientResourceUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ClientResourceUtils() {
    }

    public static ObjectMapper getObjectMapper() {
        return MAPPER;
    }

    /**
     * Maps a JSON text to cls. String (and Object/CharSequence) targets get the text itself,
     * Void gets null, and an empty text gives null.
     */
    @SuppressWarnings("unchecked")
    public static <T> T stringToObj(String json, Class<T> cls) throws ResourceException {
        if (cls == null || cls == Void.class || cls == void.class || json == null || json.isEmpty()) {
            return null;
        }
        if (cls == String.class || cls == CharSequence.class || cls == Object.class) {
            return (T) json;
        }
        try {
            return MAPPER.readValue(json, cls);
        } catch (IOException e) {
            throw parseError(e);
        }
    }

    public static <T> T stringToObj(String json, TypeReference<T> type) throws ResourceException {
        if (json == null || json.isEmpty()) {
            return null;
        }
        try {
            return MAPPER.readValue(json, type);
        } catch (IOException e) {
            throw parseError(e);
        }
    }

    /** JSON text for a request body; a String is taken to be JSON already and sent as it is. */
    public static String turnObjectToJsonParams(Object obj) throws ResourceException {
        if (obj == null) {
            return null;
        }
        if (obj instanceof CharSequence) {
            return obj.toString();
        }
        try {
            return MAPPER.writeValueAsString(obj);
        } catch (IOException e) {
            throw parseError(e);
        }
    }

    /** The body of an answer that ClientResource.handleRequest gave. */
    public static String readFromInputStream(HttpResponse response) throws ResourceException {
        try {
            return ClientResource.readAll(response.getEntity().getContent());
        } catch (IOException e) {
            throw new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN, null, e);
        }
    }

    /** The default locale as a language tag, e.g. "zh-CN". */
    public static String getAppMafAcceptLanguage() {
        Locale l = Locale.getDefault();
        return l.getCountry().isEmpty() ? l.getLanguage() : l.getLanguage() + "-" + l.getCountry();
    }

    private static ResourceException parseError(IOException e) {
        return new ResourceException(Status.CONNECTOR_ERROR_UNKNOWN,
                new ExtraErrorInfo(null, "JSON mapping failed: " + e.getMessage(), null, null, null, null), e);
    }
}
