/*
 * Extends the lazy pager so paging can be blocked in one direction or entirely, and reports this
 * to a listener. onInterceptTouchEvent records where each press starts; onTouchEvent asks
 * isSwipeAllowed about each event, passes allowed events to the superclass and drops the rest. A
 * leftward release calls onSwipe and a refused event calls onLock. After each call that callback
 * stays silent for 2500 ms, until a delayed handler message clears its flag.
 */
package com.nd.photomeet.ui.customview;

import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.util.AttributeSet;
import android.view.MotionEvent;

import com.nd.photomeet.widget.LazyViewPager;

/**
 * 锁定滑动方向
 */
public class SwipeLockViewPager extends LazyViewPager {

    private static final String TAG = "SwipeLockViewPager";
    /**
     * 动画锁延迟时间
     */
    private static long SHOW_LOCK_DURATION = 2500;
    /**
     * 解往前滑动锁
     */
    private static final int LOCK_FORWARD = 0;
    /**
     * 解除向后滑动锁 通知提示
     */
    private static final int LOCK_BACK = 1;
    /**
     * 是否向前滑动(初始是无滑动事件)
     */
    private boolean isForward = false;
    /**
     * 触屏x坐标值
     */
    private float mTouchX;
    /**
     * 锁定是否等待向前滑动锁解锁
     */
    private boolean mIsForwardLock = false;
    /**
     * 锁定是否等待通知提示锁解锁
     */
    private boolean mIsNotifyLock = false;
    /**
     * 更新标记handler
     */
    private final UpdateLockStateHandler mUpdateHandler = new UpdateLockStateHandler();
    /**
     * 滑动监听器
     */
    private OnSwipeLockListener mListener;
    /**
     * 滑动方向枚举
     */
    private SwipeLockDirection mSwipeLockDirection;
    /**
     * 最后按下x坐标
     */
    private float mLastX;

    public SwipeLockViewPager(Context context) {
        super(context);
    }

    public SwipeLockViewPager(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 设置锁定滑动方向
     *
     * @param swipeLockDirection 锁定滑动方向
     */
    public void setLockDirection(SwipeLockDirection swipeLockDirection) {
        this.mSwipeLockDirection = swipeLockDirection;
    }

    public void setSwipeLockListener(OnSwipeLockListener l) {
        mListener = l;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            //记录按下点，子控件消费按下事件时onTouchEvent收不到
            mLastX = event.getX();
            // mTouchX is reset here too, so the forward check on ACTION_UP measures from this
            // press even when ACTION_DOWN never reaches onTouchEvent.
            mTouchX = event.getX();
        }
        return super.onInterceptTouchEvent(event);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        boolean result = false;
        // Checked first, so a refused event never reaches the superclass and the pager does not
        // move for it.
        boolean allowSwipe = isSwipeAllowed(event);
        //允许滑动
        if (allowSwipe) {
            // Cleared on every allowed event, so only the ACTION_UP that ends a leftward move can
            // raise onSwipe: a press at x 300 released at 120 gives 120 < 300, so onSwipe is
            // called.
            isForward = false;
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    //获取按下屏的位置
                    mTouchX = event.getX();
                    break;
                case MotionEvent.ACTION_UP:
                    //如果手指移动方向位置， 当前点小于按下点
                    if (event.getX() < mTouchX) {
                        isForward = true;
                    }
                    break;
            }
            //未处于向前滑动锁定中
            if (mListener != null && isForward && !mIsForwardLock) {
                //上锁
                mIsForwardLock = true;
                //通知
                mListener.onSwipe();
                //发送延迟消息
                Message msg = mUpdateHandler.obtainMessage();
                msg.what = LOCK_FORWARD;
                // Only this message clears the forward flag, after 2500 ms, so several forward
                // swipes within that time produce a single onSwipe.
                mUpdateHandler.sendMessageDelayed(msg, SHOW_LOCK_DURATION);
            }
            result = super.onTouchEvent(event);
        }
        //不允许滑动
        else {
            // One refused gesture delivers many events; mIsNotifyLock limits onLock to one call
            // per 2500 ms, after which the LOCK_BACK message allows the next.
            if (mListener != null && !mIsNotifyLock) {
                mIsNotifyLock = true;
                mListener.onLock();
                Message msg = mUpdateHandler.obtainMessage();
                msg.what = LOCK_BACK;
                mUpdateHandler.sendMessageDelayed(msg, SHOW_LOCK_DURATION);
            }
        }
        // Refused events return false and are not consumed.
        return result;
    }

    /**
     * 验证是否允许滑动
     *
     * @param event 触摸事件
     * @return 允许滑动
     */
    private boolean isSwipeAllowed(MotionEvent event) {
        boolean result = true;
        // A null direction, which is the state before setLockDirection is called, fails none of
        // the tests below and so behaves like ALL.
        if (mSwipeLockDirection != SwipeLockDirection.ALL) {
            if (mSwipeLockDirection == SwipeLockDirection.NONE) {
                result = false;
            } else if (event.getAction() == MotionEvent.ACTION_DOWN) {
                mLastX = event.getX();
            } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                //如果运动点 - 按下点 > 0 表示向右滑动 反之向左
                float nowX = event.getX() - mLastX;
                //如果向右滑动发生向左滑动 并且禁止向左滑动，禁止滑动
                if (nowX > 0 && mSwipeLockDirection == SwipeLockDirection.LEFT) {
                    // Under LEFT a move to the right of the press is refused: a press at 100 and a
                    // move at 130 give nowX 30 > 0.
                    result = false;
                }
                //如果向左滑动发生向右滑动 并且禁止向右滑动，禁止滑动
                else if (nowX < 0 && mSwipeLockDirection == SwipeLockDirection.RIGHT) {
                    // Under RIGHT a press at 100 and a move at 70 give -30, which is refused.
                    // Under LEFT or RIGHT only ACTION_MOVE can be refused; ACTION_UP always
                    // passes.
                    result = false;
                }
            }
        }

        return result;
    }

    /**
     * 滑动锁枚举
     */
    public enum SwipeLockDirection {
        /**
         * 滑动锁枚举(不锁， 左锁， 右锁， 全锁)
         */
        ALL, LEFT, RIGHT, NONE
    }

    /**
     * 滑动监听器
     */
    public interface OnSwipeLockListener {
        /**
         * 向前滑动处理方法
         */
        void onSwipe();

        /**
         * 滑动被锁定时的处理方法
         */
        void onLock();
    }

    /**
     * 更新状态handler
     */
    private class UpdateLockStateHandler extends Handler {
        /**
         * Built with the looper of the thread that constructs the view, so the flags are cleared
         * on that thread.
         */
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case LOCK_FORWARD:
                    //解除向前滑动锁
                    mIsForwardLock = false;
                    break;
                case LOCK_BACK:
                    //解除提示锁
                    mIsNotifyLock = false;
                    break;
                default:
                    break;
            }
        }
    }

}
