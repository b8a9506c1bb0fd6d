/*
 * Jackson deserializer that hands the token's text to TimeUtils.getTimeByServerString and returns
 * the Long it produces. It is the reading half of ServerTimeSerialize.
 */
package com.nd.sdp.android.todosdk.serialize;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;
import com.nd.sdp.android.todosdk.utils.TimeUtils;

import java.io.IOException;

public class ServerTimeDeserialize extends JsonDeserializer<Long> {

    @Override
    public Long deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        return TimeUtils.getTimeByServerString(jp.getText());
    }
}
