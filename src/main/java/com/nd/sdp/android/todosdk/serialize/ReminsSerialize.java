/*
 * Jackson serializer that writes an integer list as one comma-joined JSON string, the format
 * RemindsDeserialize reads back.
 */
package com.nd.sdp.android.todosdk.serialize;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.JsonSerializer;
import com.fasterxml.jackson.databind.SerializerProvider;

import java.io.IOException;
import java.util.List;

public class ReminsSerialize extends JsonSerializer<List<Integer>> {
    @Override
    public void serialize(List<Integer> val, JsonGenerator jgen, SerializerProvider provider)
            throws IOException, JsonProcessingException {
        String out = "";
        if (val != null) {
            if (val.size() > 0) {
                for (int i = 0; i < val.size(); i++) {
                    // Example: [5, 10, 30] builds "5", "5,", "5,10", "5,10," and then "5,10,30".
                    // The separator is skipped after the last element.
                    out = out + String.valueOf(val.get(i));
                    if (i != val.size() - 1) {
                        out = out + ",";
                    }
                }
            }
        }
        // A null or empty list writes the empty string, which RemindsDeserialize maps back to an
        // empty list.
        jgen.writeString(out);
    }
}
