/*
 * Provides skin-aware styling for the bottom text input: it tints the input's background with the
 * skin colour and supplies the skin's cursor drawable.
 */
package com.nd.android.im.im_email.ui.content.timedisplay;

import android.content.Context;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.graphics.drawable.Drawable;
import android.widget.EditText;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.common.res.utils.CommonSkinUtils;

public class InputStyler {

    public Drawable tintInputBackground(Context context, EditText inputView) {
        Drawable bg = inputView.getBackground();
        int mainColor = CommonSkinUtils.getColor(context, R.color.bottom_input_android_color);
        // mutate gives this background its own state, so the tint does not spread to other views
        // sharing the drawable; SRC_ATOP colours only the opaque pixels and keeps the original
        // shape.
        bg.mutate().setColorFilter(new PorterDuffColorFilter(mainColor, PorterDuff.Mode.SRC_ATOP));
        return bg;
    }

    public Drawable getCursorDrawable(Context context){
        return CommonSkinUtils.getDrawable(context, R.drawable.chat_bottom_input_cursor_drawable);
    }
}
