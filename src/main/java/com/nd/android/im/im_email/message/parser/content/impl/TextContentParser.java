/*
 * Wraps raw content unchanged into a plain text message with its sender and time. The generic
 * parse entry delegates to parseText, which does no validation and never returns null.
 */
package com.nd.android.im.im_email.message.parser.content.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.TextMessage;
import com.nd.android.im.im_email.message.parser.content.ContentParser;
import com.nd.sdp.imapp.fix.Hack;

public class TextContentParser implements ContentParser {

    public TextContentParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseMessage parse(@NonNull String sender, long receiveTime, @NonNull String content) {
        return parseText(sender, receiveTime, content);
    }

    public TextMessage parseText(@NonNull String sender, long receiveTime, @NonNull String content) {
        // As in the other parsers, the constructor takes time first and sender second.
        return new TextMessage(receiveTime, sender, content);
    }
}
