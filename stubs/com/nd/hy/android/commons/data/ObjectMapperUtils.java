// Stand-in for the hy commons library's ObjectMapperUtils (outside code): one shared, lenient
// Jackson ObjectMapper and a helper for generic types.
package com.nd.hy.android.commons.data;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.JavaType;
import com.fasterxml.jackson.databind.ObjectMapper;

public final class ObjectMapperUtils {
    private static final ObjectMapper MAPPER = new ObjectMapper()
            .configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

    private ObjectMapperUtils() {
    }

    public static ObjectMapper getMapperInstance() {
        return MAPPER;
    }

    /** e.g. constructParametricType(ArrayList.class, Item.class) is ArrayList&lt;Item&gt;. */
    public static JavaType constructParametricType(Class<?> parametrized, Class<?>... parameterClasses) {
        return MAPPER.getTypeFactory().constructParametricType(parametrized, parameterClasses);
    }
}
