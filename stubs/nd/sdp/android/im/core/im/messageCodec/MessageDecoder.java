/*
 * Stand-in for the IM core's MessageDecoder (outside code): turns a message's send content (as the
 * stand-in SDPMessageImpl writes it: plain text, or JSON with "picture", "audio", "video"+"thumb"
 * or "file") back into a message. Content that is not such JSON is a text message. Content as the
 * IM server holds it, headers ("Content-Type:text/plain") and a blank line before the body, is
 * read from its body.
 */
package nd.sdp.android.im.core.im.messageCodec;

import org.json.JSONException;
import org.json.JSONObject;

import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.TextMessageImpl;
import nd.sdp.android.im.core.im.messageImpl.VideoMessageImpl;
import nd.sdp.android.im.sdk.im.message.messageHeader.MessageHeader_Timer;

public final class MessageDecoder {
    private MessageDecoder() {
    }

    public static SDPMessageImpl parseChatContent(String content, String sender, long msgId, long time, int flag,
                                                  String conversationId, boolean burn, int recallFlag) {
        if (content == null) {
            return null;
        }
        SDPMessageImpl msg = decode(content);
        msg.setConversationId(conversationId);
        msg.setSender(sender);
        msg.setTime(time);
        msg.setFlag(flag);
        if (content.trim().startsWith("{")) {
            try {
                JSONObject json = new JSONObject(content);
                if (json.has("timer")) {
                    msg.addExtValue("timer", String.valueOf(json.optBoolean("timer")), false);
                }
            } catch (JSONException ignored) {
                // plain text
            }
        }
        msg.putHeader(new MessageHeader_Timer(msg));
        return msg;
    }

    private static SDPMessageImpl decode(String content) {
        int body = content.indexOf("\r\n\r\n");
        if (body >= 0 && content.regionMatches(true, 0, "Content-Type:", 0, 13)) {
            content = content.substring(body + 4);
        }
        String trimmed = content.trim();
        if (trimmed.startsWith("{")) {
            try {
                JSONObject json = new JSONObject(trimmed);
                if (json.has("video") && json.has("thumb")) {
                    return new VideoMessageImpl(file(json.getJSONObject("video")), file(json.getJSONObject("thumb")));
                }
                if (json.has("picture")) {
                    return new SDPMessageImpl.Picture(file(json.getJSONObject("picture")));
                }
                if (json.has("audio")) {
                    return new SDPMessageImpl.Audio(file(json.getJSONObject("audio")));
                }
                if (json.has("file")) {
                    return new SDPMessageImpl.FileMessage(file(json.getJSONObject("file")));
                }
            } catch (JSONException ignored) {
                // not a file message
            }
        }
        return new TextMessageImpl(content);
    }

    private static SDPMessageImpl.MessageFile file(JSONObject json) {
        SDPMessageImpl.MessageFile file = new SDPMessageImpl.MessageFile(json.optString("type", "file"),
                json.optString("name", null), json.optLong("size"), json.optString("mime", null),
                json.optString("md5", null), json.optString("path", null));
        file.setUrl(json.optString("url", null));
        file.setDuration(json.optInt("duration"));
        file.setFullImage(json.optBoolean("full_image"));
        file.setSize(json.optInt("width"), json.optInt("height"));
        return file;
    }
}
