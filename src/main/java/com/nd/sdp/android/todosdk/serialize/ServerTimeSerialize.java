/*
 * Jackson serializer that writes a Long time as the JSON string TimeUtils.getServerTimeString
 * builds. It is the writing half of ServerTimeDeserialize.
 */
package com.nd.sdp.android.todosdk.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;
import com.nd.sdp.android.todosdk.utils.TimeUtils;

import java.io.IOException;

public class ServerTimeSerialize extends JsonSerializer<Long> {

    @Override
    public void serialize(Long value, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        jgen.writeString(TimeUtils.getServerTimeString(value));
    }
}
