package com.nd.smartcan.commons.util.language;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

/**
 * Stand-in for the smartcan commons' Json2Std, which is outside code: the shared Jackson mapper
 * (unknown properties are ignored when reading).
 */
public final class Json2Std {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private Json2Std() {
    }

    public static ObjectMapper getObectMapper() {
        return MAPPER;
    }
}
