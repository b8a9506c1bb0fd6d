/*
 * Makes a GIF view draggable inside its own window. On press it records the finger's raw screen
 * point and the window's starting origin. On each move and on release it shifts the shared
 * LayoutParams by the finger's offset and hands them to the WindowManager. A release within 10
 * pixels of the press on both axes also counts as a click. Moves are applied only while the view's
 * tags hold a live activity and a show status of 1.
 */
package com.nd.sdp.android.floatingbtn.widget;

import android.app.Activity;
import android.content.Context;
import android.view.MotionEvent;
import android.view.WindowManager;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;

import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.GifImageView;

public class FloatGifImageView extends GifImageView {

    private static final String TAG = "updateViewPosition";
    // 手指最后一次落下的位置
    private float mTargetX;
    private float mTargetY;
    // 手指第一次下落的位置
    private float mStartX;
    private float mStartY;
    // view的坐标
    private float mParamsX;
    private float mParamsY;

    /**
     * Read on ACTION_DOWN and written by updateViewPosition, so it has to be non-null before the
     * first touch arrives.
     */
    private WindowManager.LayoutParams mWindowManagerParams;

    /**
     * Leaves the layout params null, so setmWindowManagerParams has to run before any touch
     * reaches this view.
     */
    public FloatGifImageView(Context context) {
        super(context);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public FloatGifImageView(Context context, WindowManager.LayoutParams windowManagerParams) {
        super(context);
        mWindowManagerParams = windowManagerParams;
    }

    public WindowManager.LayoutParams getmWindowManagerParams() {
        return mWindowManagerParams;
    }

    public void setmWindowManagerParams(WindowManager.LayoutParams windowManagerParams) {
        mWindowManagerParams = windowManagerParams;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Raw coordinates are screen-based, so they stay steady while the window moves under the
        // finger.
        mTargetX = event.getRawX();
        mTargetY = event.getRawY();
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                //按下时候的视图坐标
                if (mWindowManagerParams.x >= 0 && mWindowManagerParams.x <= mTargetX - event.getX()) {
                    mParamsX = mWindowManagerParams.x;
                } else {
                    mParamsX = mTargetX - event.getX();
                }
                if (mWindowManagerParams.y >= 0 && mWindowManagerParams.y <= mTargetY - event.getY()) {
                    mParamsY = mWindowManagerParams.y;
                } else {
                    mParamsY = mTargetY - event.getY();
                }
                // The press point is the base for both the drag offset and the click check.
                mStartX = mTargetX;
                mStartY = mTargetY;
                break;
            case MotionEvent.ACTION_MOVE:
                updateViewPosition();
                break;
            case MotionEvent.ACTION_UP:
                updateViewPosition();
                // Example: press at (100,200) and release at (105,208) gives offsets 5 and 8, both
                // under 10, so a click fires.
                if (Math.abs(mTargetX - mStartX) < 10 && Math.abs(mTargetY - mStartY) < 10) {
                    performClick();
                }
                break;
            default:
                break;
        }
        return false;
    }

    @Override
    public boolean performClick() {
        super.performClick();
        return true;
    }

    //更新视图坐标
    private void updateViewPosition() {
        // The activity is held weakly through a view tag, so the drag stops once that reference is
        // cleared or the activity is finishing.
        WeakReference<Activity> activityReference = (WeakReference<Activity>) getTag(R.id.floating_btn_float_view_activity);
        Activity fromActivity = null;
        if (activityReference != null) {
            fromActivity = activityReference.get();
        }
        if (fromActivity == null || fromActivity.isFinishing()) {
            Logger.w(TAG,"activity finishing?");
            return;
        }
        // The cast unboxes the tag, so the show-status tag has to hold an Integer before the first
        // move.
        if (1 != (int) getTag(R.id.floating_btn_float_view_show_status)) {
            Logger.w(TAG,"btn not show!");
            return;
        }

        // New origin = origin at press + finger offset. Example: mParamsX 300, press 350, now 420
        // gives x = 370.
        mWindowManagerParams.x = (int) (mParamsX + mTargetX - mStartX);
        mWindowManagerParams.y = (int) (mParamsY + mTargetY - mStartY);
        WindowManager windowManager = (WindowManager) getContext().getApplicationContext().getSystemService(Context.WINDOW_SERVICE);
        windowManager.updateViewLayout(this, mWindowManagerParams);
    }
}
