/*
 * Turns one message into a string, using a Context for resources.
 */
package com.nd.android.im.im_email.ui.forward.converter;

import android.content.Context;

import com.nd.android.im.im_email.message.model.BaseMessage;

public interface ContentConverter {
    String convert(Context context, BaseMessage message);
}
