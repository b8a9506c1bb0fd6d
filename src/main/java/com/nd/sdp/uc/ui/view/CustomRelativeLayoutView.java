package com.nd.sdp.uc.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

/**
 * The login page's root: tells its listener when the soft keyboard shows (the layout shrinks) or
 * hides, with the height that the keyboard takes.
 */
public class CustomRelativeLayoutView extends RelativeLayout {

    public interface OnSizeChangedListener {
        /** shown: the keyboard is up; heightDiff: the height it takes. */
        void onSizeChange(boolean shown, int heightDiff);
    }

    public int screenHeight;
    private OnSizeChangedListener mListener;

    public CustomRelativeLayoutView(Context context, AttributeSet attrs) {
        super(context, attrs);
        screenHeight = context.getResources().getDisplayMetrics().heightPixels;
    }

    public void setOnSizeChangedListener(OnSizeChangedListener listener) {
        mListener = listener;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // On the first layout oldh is 0 and nothing changed, so that call is not reported.
        if (mListener != null && oldh > 0) {
            // A shrinking view means the keyboard is up: oldh 1800 and h 1100 give shown true and
            // heightDiff 700. A growing view gives shown false.
            mListener.onSizeChange(h < oldh, Math.abs(oldh - h));
        }
    }
}
