/*
 * A SwipeRefreshLayout that stops intercepting a gesture once it has moved horizontally more than
 * the system touch slop from its down point, so sideways swipes in its children are not taken as
 * pulls. It has only the XML-style two-argument constructor.
 */
package com.nd.module_groupad.ui.widget.PullLoadMore;

import android.content.Context;
import android.support.v4.widget.SwipeRefreshLayout;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.ViewConfiguration;

import com.nd.sdp.imapp.fix.Hack;

public class VerticalSwipeRefreshLayout extends SwipeRefreshLayout {

    private float mPrevX;
    private int mTouchSlop;
    
    public VerticalSwipeRefreshLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		
		ViewConfiguration viewConfig = ViewConfiguration.get(context);
        mTouchSlop = viewConfig.getScaledTouchSlop();
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
    	
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Only the x of the down point is kept; later moves are compared against it, not
                // against the previous move.
                mPrevX = MotionEvent.obtain(event).getX();
                break;

            case MotionEvent.ACTION_MOVE:
                final float eventX = event.getX();
                // 若水平滑动的距离大于系统判定的最小移动距离，则不再交给SwipeRefreshLayout处理。
                if (Math.abs(eventX - mPrevX) > mTouchSlop) {
                    return false;
                }
        }

        return super.onInterceptTouchEvent(event);
    }
}
