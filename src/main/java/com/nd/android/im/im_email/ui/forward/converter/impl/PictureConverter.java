/*
 * Ignores the message and always returns the picture marker string resource, so context must be
 * non-null.
 */
package com.nd.android.im.im_email.ui.forward.converter.impl;

import android.content.Context;

import com.nd.android.im.im_email.message.model.BaseMessage;
import com.nd.android.im.im_email.ui.forward.converter.ContentConverter;
import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

public class PictureConverter implements ContentConverter {
    public PictureConverter() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public String convert(Context context, BaseMessage message) {
        return context.getString(R.string.email_picture_flag);
    }
}
