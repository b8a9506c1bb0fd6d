/*
 * Turns a JSON array of message records into BaseMessage objects. parseMessages reads each
 * element's fields and rejects the whole input if any required one is missing. It then picks a
 * ContentParser by the element's content_type from the map built by createContentParsers, lets it
 * build the message from sender, time and raw_content, and copies the remaining identifiers onto
 * the result. Elements whose type has no parser, or whose parser returns null, are dropped rather
 * than failing the call.
 */
package com.nd.android.im.im_email.message.parser;

import android.text.TextUtils;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.ImageMessage;
import com.nd.android.im.im_email.message.parser.content.ContentParser;
import com.nd.android.im.im_email.message.parser.content.impl.ImageContentParser;
import com.nd.android.im.im_email.message.parser.content.impl.RichContentParser;
import com.nd.android.im.im_email.message.parser.content.impl.TextContentParser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 消息解析，支持文字消息、图片消息和富文本消息解析
 */
public class MessageParser {

    public static List<BaseMessage> parseMessages(String contentArrayJson) {
        // Null or empty input gives null, not an empty list.
        if (TextUtils.isEmpty(contentArrayJson)) {
            return null;
        }
        try {
            JSONArray array = new JSONArray(contentArrayJson);
            int size = array.length();
            List<BaseMessage> list = new ArrayList<>();
            for (int i = 0; i < size; i++) {
                JSONObject obj = array.getJSONObject(i);
                String sender = obj.optString("sender");
                long time = obj.optLong("time");
                String contentType = obj.optString("content_type");
                String rawContent = obj.optString("raw_content");
                String path = obj.optString("path");
                String local_path = obj.optString("local_path");
                // msg_id defaults to 0 and contact_type to -1 so that absent keys fail the check
                // below, just as optString's empty string does for absent text fields.
                long msg_id = obj.optLong("msg_id", 0);
                String local_msg_id = obj.optString("local_msg_id");
                String conv_id = obj.optString("conv_id");
                String content = obj.optString("content");
                int contact_type = obj.optInt("contact_type" ,-1);
                if (TextUtils.isEmpty(sender)
                        || time <= 0
                        || TextUtils.isEmpty(contentType)
                        || TextUtils.isEmpty(rawContent)
                        || msg_id == 0
                        || TextUtils.isEmpty(local_msg_id)
                        || TextUtils.isEmpty(conv_id)
                        || TextUtils.isEmpty(content)
                        || contact_type < 0) {
                    // One invalid element makes the whole call return null and discards messages
                    // already collected; path and local_path are not required, so they may be
                    // empty.
                    return null;
                }
                // A fresh parser map is built for every element; an unknown content_type finds no
                // parser and only that element is skipped.
                ContentParser parser = createContentParsers().get(contentType);
                BaseMessage message = parser == null ? null : parser.parse(sender, time, rawContent);
                if (message != null){
                    message.setMsgId(msg_id);
                    message.setConvId(conv_id);
                    message.setContent(content);
                    message.setContactType(contact_type);
                    message.setLocalMsgId(local_msg_id);
                    // Only image messages use path and local_path, stored on the message's image
                    // as its local path and download URL.
                    if (message instanceof ImageMessage){
                        ((ImageMessage) message).getImage().setLocalPath(local_path);
                        ((ImageMessage) message).getImage().setDownloadUrl(path);
                    }
                    list.add(message);
                }
            }
            // An empty list means the array was empty or no element had a usable parser; null
            // means empty input, malformed JSON or a rejected element.
            return list;
        } catch (JSONException e) {
            return null;
        }
    }

    /**
     * Keys are the content_type values accepted in the JSON; each call returns new parser
     * instances.
     */
    private static Map<String, ContentParser> createContentParsers() {
        Map<String, ContentParser> map = new HashMap<>();
        map.put("img/xml", new ImageContentParser());
        map.put("text/plain", new TextContentParser());
        map.put("rich/xml", new RichContentParser());
        return map;
    }

}
