/*
 * Jackson serializer that writes a Long id as a JSON string, so 123 becomes "123", keeping large
 * ids out of numeric JSON values.
 */
package com.nd.sdp.android.todosdk.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;

public class SeqIDSerialize extends JsonSerializer<Long> {

    @Override
    public void serialize(Long val, JsonGenerator jgen, SerializerProvider provider) throws IOException, JsonProcessingException {
        jgen.writeString(val + "");
    }

}
