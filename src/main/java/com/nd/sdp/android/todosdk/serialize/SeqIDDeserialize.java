/*
 * Jackson deserializer that parses the current token's text as a long, so both "123" and 123
 * become 123L. Text that is not numeric throws NumberFormatException.
 */
package com.nd.sdp.android.todosdk.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;

public class SeqIDDeserialize extends JsonDeserializer<Long>{
    @Override
    public Long deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return Long.parseLong(jp.getText());
    }
}
