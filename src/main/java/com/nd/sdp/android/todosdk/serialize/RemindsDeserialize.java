/*
 * Jackson deserializer that turns a comma-separated string such as "5,10,30" into the list [5, 10,
 * 30]. Empty or null text gives an empty list. It reads the format that ReminsSerialize writes.
 */
package com.nd.sdp.android.todosdk.serialize;

import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.DeserializationContext;
import com.fasterxml.jackson.databind.JsonDeserializer;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class RemindsDeserialize extends JsonDeserializer<List<Integer>> {
    @Override
    public List<Integer> deserialize(JsonParser jp, DeserializationContext ctxt) throws IOException, JsonProcessingException {
        List<Integer> list;
        if (jp.getText() != null && !TextUtils.isEmpty(jp.getText())) {
            String[] strings = jp.getText().split(",");
            list = new ArrayList<Integer>();
            for (String string : strings) {
                // Each piece goes through Integer.parseInt, so spaces or empty pieces throw
                // NumberFormatException: "5, 10" and "5,,10" fail.
                list.add(Integer.parseInt(string));
            }
        } else {
            list = new ArrayList<Integer>();
        }
        return list;
    }
}
