package com.nd.sdp.module.bridge.view;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.PopupWindow;

/**
 * A popup shown over an activity at the place its alignment flags name (centred unless an edge is
 * chosen), that can dismiss itself after a time.
 */
public class ExpandPopupWindow extends PopupWindow {

    private static final long DEFAULT_DISMISS_MILLIS = 2000;

    /**
     * Bound to the main looper, so the timed dismiss runs on the UI thread.
     */
    private final Handler mHandler = new Handler(Looper.getMainLooper());
    private final Runnable mDismiss = new Runnable() {
        @Override
        public void run() {
            // The popup may already be gone by the time this runs.
            if (isShowing()) {
                dismiss();
            }
        }
    };
    private boolean mAutoDismiss;
    private long mAutoDismissTime = DEFAULT_DISMISS_MILLIS;
    private boolean mCenterInParent;
    private boolean mAlignLeft;
    private boolean mAlignRight;
    private boolean mAlignTop;
    private boolean mAlignBottom;

    public ExpandPopupWindow(Context context) {
        super(context);
        setWidth(ViewGroup.LayoutParams.WRAP_CONTENT);
        setHeight(ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    public void setAutoDismiss(boolean autoDismiss) {
        mAutoDismiss = autoDismiss;
    }

    /** Milliseconds the popup stays; 0 or less keeps the default. */
    public void setAutoDismissTime(long millis) {
        if (millis > 0) {
            mAutoDismissTime = millis;
        }
    }

    public void setCenterInParent(boolean center) {
        mCenterInParent = center;
    }

    public void setLayoutAlignParentLeft(boolean align) {
        mAlignLeft = align;
    }

    public void setLayoutAlignParentRight(boolean align) {
        mAlignRight = align;
    }

    public void setLayoutAlignParentTop(boolean align) {
        mAlignTop = align;
    }

    public void setLayoutAlignParentBottom(boolean align) {
        mAlignBottom = align;
    }

    /** Shows the popup over the activity's window at the chosen place. */
    public void showAtScreen(Activity activity) {
        // Left wins over right and top over bottom. With no edge set, the popup is centred if
        // asked, else placed at start and top. For example, right and top give END | TOP.
        int horizontal = mAlignLeft ? Gravity.START : mAlignRight ? Gravity.END
                : mCenterInParent ? Gravity.CENTER_HORIZONTAL : Gravity.START;
        int vertical = mAlignTop ? Gravity.TOP : mAlignBottom ? Gravity.BOTTOM
                : mCenterInParent ? Gravity.CENTER_VERTICAL : Gravity.TOP;
        int gravity = horizontal | vertical;
        checkGravity(gravity);
        // Placed by gravity alone within the activity's window, with no offset.
        showAtLocation(activity.getWindow().getDecorView(), gravity, 0, 0);
        // Drops a dismiss pending from an earlier show, so the time counts from this show.
        mHandler.removeCallbacks(mDismiss);
        if (mAutoDismiss) {
            mHandler.postDelayed(mDismiss, mAutoDismissTime);
        }
    }

    /** Lets a subclass fit its look to the place it shows at. */
    protected void checkGravity(int gravity) {
    }

    @Override
    public void dismiss() {
        // Cancels a pending timed dismiss so it can't close a later show.
        mHandler.removeCallbacks(mDismiss);
        super.dismiss();
    }
}
