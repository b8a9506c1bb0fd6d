/*
 * Wraps raw content unchanged into a rich message with its sender and time. The generic parse
 * entry delegates to parseRich, which does no validation and never returns null.
 */
package com.nd.android.im.im_email.message.parser.content.impl;

import android.support.annotation.NonNull;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.RichMessage;
import com.nd.android.im.im_email.message.parser.content.ContentParser;
import com.nd.sdp.imapp.fix.Hack;

public class RichContentParser implements ContentParser{

    public RichContentParser() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public BaseMessage parse(@NonNull String sender, long receiveTime, @NonNull String content) {
        return parseRich(sender, receiveTime, content);
    }

    public RichMessage parseRich(@NonNull String sender, long receiveTime, @NonNull String content) {
        // The message constructor takes the time before the sender, the reverse of the parse
        // parameters, so keep that order when editing.
        return new RichMessage(receiveTime, sender, content);
    }
}
