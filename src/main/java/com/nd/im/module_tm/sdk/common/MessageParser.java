/*
 * Decodes one raw chat content string into an SDPMessageImpl for the given session through
 * MessageDecoder.parseChatContent, passing null, zeros and false for all the other arguments.
 */
package com.nd.im.module_tm.sdk.common;

import nd.sdp.android.im.core.im.messageCodec.MessageDecoder;
import nd.sdp.android.im.core.im.messageImpl.SDPMessageImpl;

public class MessageParser {
    public static SDPMessageImpl parseMessage(String sessionId, String content) {
        SDPMessageImpl msg = MessageDecoder.parseChatContent(content,
                null,
                0,
                0,
                0,
                sessionId,
                false,
                0);

        return msg;
    }
}
