/*
 * Host for a message view: it sets and reads the Spanned message text, supplies a Context, and
 * takes the same invalidate and schedule calls that Drawable.Callback defines.
 */
package com.nd.android.im.im_email.ui.basic.view;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Spanned;

public interface MessageHost {

    void setMessage(Spanned sp);

    CharSequence getMessageText();

    Context getViewContext();

    void invalidateDrawable(Drawable who);

    void scheduleDrawable(Drawable who, Runnable what, long when);

    void unscheduleDrawable(Drawable who, Runnable what);
}
