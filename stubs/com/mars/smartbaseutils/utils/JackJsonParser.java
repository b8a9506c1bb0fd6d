// Stand-in for the smartbaseutils library's JackJsonParser (outside code): JSON text to a bean with
// the served Jackson, unknown fields skipped.
package com.mars.smartbaseutils.utils;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.io.IOException;

public class JackJsonParser {
    private final ObjectMapper mapper = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    public <T> T parseObject(String json, Class<T> cls) throws IOException {
        return mapper.readValue(json, cls);
    }
}
