/*
 * Returns a TextMessage's text, and null for a null context, a null message, or any other message
 * type.
 */
package com.nd.android.im.im_email.ui.forward.converter.impl;

import android.content.Context;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.message.model.TextMessage;
import com.nd.android.im.im_email.ui.forward.converter.ContentConverter;
import com.nd.sdp.imapp.fix.Hack;

public class TextConverter implements ContentConverter {
    public TextConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * context is only null-checked here; the result comes from the message alone.
     */
    @Override
    public String convert(Context context, BaseMessage message) {
        if (context == null || message == null) {
            return null;
        }

        return (message instanceof TextMessage) ? ((TextMessage) message).getText() : null;
    }
}
