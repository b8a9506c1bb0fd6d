package com.nd.photomeet.ui.supertoast;

import android.content.Context;
import android.widget.TextView;
import android.widget.Toast;

/** A toast with a set text size, position and duration (in milliseconds). */
public class SuperToast {
    private final Context mContext;
    private final String mText;
    private final int mDuration;
    private float mTextSize = 14;
    /**
     * -1 means no gravity was set, so the toast keeps its default position.
     */
    private int mGravity = -1;
    private int mXOffset;
    private int mYOffset;

    private SuperToast(Context context, String text, int duration) {
        // Holds the application context so the toast does not keep an activity alive. Falls back
        // to the given context when there is none.
        mContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        mText = text;
        mDuration = duration;
    }

    public static SuperToast create(Context context, String text, int durationMs) {
        return new SuperToast(context, text, durationMs);
    }

    public void setTextSize(float textSize) {
        mTextSize = textSize;
    }

    public void setGravity(int gravity, int xOffset, int yOffset) {
        mGravity = gravity;
        mXOffset = xOffset;
        mYOffset = yOffset;
    }

    public void show() {
        Toast toast = Toast.makeText(mContext, mText,
                mDuration > 2000 ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT);
        if (mGravity != -1) {
            toast.setGravity(mGravity, mXOffset, mYOffset);
        }
        // The text size applies only when the toast has a view with the message text.
        if (toast.getView() != null) {
            TextView tv = (TextView) toast.getView().findViewById(android.R.id.message);
            if (tv != null) {
                tv.setTextSize(mTextSize);
            }
        }
        toast.show();
    }
}
