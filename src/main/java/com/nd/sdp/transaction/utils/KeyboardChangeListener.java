package com.nd.sdp.transaction.utils;

import android.app.Activity;
import android.graphics.Rect;
import android.view.View;
import android.view.ViewTreeObserver;

/**
 * Watches an activity's content for the soft keyboard showing or hiding (the visible frame
 * shrinking by more than a quarter of the screen) and tells the listener.
 */
public class KeyboardChangeListener implements ViewTreeObserver.OnGlobalLayoutListener {

    public interface KeyBoardListener {
        void onKeyboardChange(boolean isShow, int keyboardHeight);
    }

    private final View mContentView;
    private KeyBoardListener mListener;
    private boolean mShowing;

    /**
     * Registers itself at once. Call destroy when the activity goes, or the view tree observer
     * keeps this object and its listener.
     */
    public KeyboardChangeListener(Activity activity) {
        mContentView = activity.findViewById(android.R.id.content);
        if (mContentView != null) {
            mContentView.getViewTreeObserver().addOnGlobalLayoutListener(this);
        }
    }

    public void setKeyBoardListener(KeyBoardListener listener) {
        mListener = listener;
    }

    @Override
    public void onGlobalLayout() {
        Rect r = new Rect();
        // The visible frame leaves out the area the keyboard covers. Example: root 1920 px high,
        // frame bottom 1100 gives 820, above 480 (a quarter), so it counts as shown; smaller gaps
        // such as bars do not.
        mContentView.getWindowVisibleDisplayFrame(r);
        int screenHeight = mContentView.getRootView().getHeight();
        int keyboardHeight = screenHeight - r.bottom;
        boolean showing = screenHeight > 0 && keyboardHeight > screenHeight / 4;
        // The listener hears only of a change, not of every layout pass.
        if (showing != mShowing) {
            mShowing = showing;
            if (mListener != null) {
                mListener.onKeyboardChange(showing, showing ? keyboardHeight : 0);
            }
        }
    }

    public void destroy() {
        if (mContentView != null) {
            mContentView.getViewTreeObserver().removeGlobalOnLayoutListener(this);
        }
        mListener = null;
    }
}
