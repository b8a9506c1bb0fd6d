/*
 * Drives the timing of the trigger button shown beside a freshly sent important message. A
 * message's age is measured against corrected server time, and the button lives only while that
 * age is under 60. The timer observable ticks once per second for the remaining time, counting
 * total ticks, ticks with the menu visible, and blink cycles. It polls the caller's IMenuViewCheck
 * on every tick and passes on only ticks whose TriggerButtonFlag carries a finish, menu-timeout or
 * blink flag.
 */
package com.nd.sdp.android.im.plugin.importantMsg.ui.chatItem.utils;

import com.nd.android.coresdk.common.IMServerTimeUtil;
import com.nd.sdp.imapp.fix.Hack;

import java.util.concurrent.TimeUnit;

import nd.sdp.android.im.sdk.im.message.ISDPMessage;

import rx.Observable;
import rx.functions.Func1;

/**
 * 定时任务工具
 */

public final class TimerTaskUtils {
    /**
     * All three limits are counted in one-second ticks: the button's total lifetime since the
     * message time, how long the menu may stay visible, and the blink period.
     */
    public static final long TRIGGER_BUTTON_EXIST_TIME = 60L;
    public static final long TRIGGER_BUTTON_MENU_EXIST_TIME = 5L;
    public static final long TRIGGER_BUTTON_BLINK_TIME = 7L;

    public TimerTaskUtils() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    /**
     * 是否显示TriggerButton
     * @param message message
     * @return 是否显示
     */
    public static boolean isShowTriggerButton(ISDPMessage message) {
        // This is true while the message is younger than the lifetime. A null message has age 0,
        // so it also counts as showing.
        return getMessageTimeInterval(message) < TRIGGER_BUTTON_EXIST_TIME;
    }

    /**
     * 获取Message时间间隔
     * @param message message
     * @return 时间间隔
     */
    public static long getMessageTimeInterval(ISDPMessage message) {
        long interval = 0L;
        if (message != null) {
            // The high 32 bits of the message time are compared with the server time. The
            // difference is then used as a number of seconds against the 60-tick lifetime.
            long messageTime = message.getTime() >> 32;
            long currentTime = IMServerTimeUtil.getInstance().computeServerTime();
            long tempInterval = currentTime - messageTime;
            // A negative difference, such as a message stamped ahead of the corrected clock, is
            // clamped to 0.
            if (tempInterval >= 0) {
                interval = tempInterval;
            }
        }
        return interval;
    }

    /**
     * 获取触发按钮显示的定时任务Observable
     * @param message          chat item 对应的消息
     * @param checkMenuVisible 检查Menu是否显示接口
     * @return observable
     */
    public static Observable<TriggerButtonFlag> getTriggerButtonTimerTaskObservable(ISDPMessage message, final IMenuViewCheck checkMenuVisible) {
        long interval = getMessageTimeInterval(message);
        // An expired button yields null rather than an empty observable, so callers must check for
        // null before subscribing.
        if (interval >= TRIGGER_BUTTON_EXIST_TIME) {
            return null;
        }
        // Example: a message 45 seconds old leaves 15 ticks. interval starts at 0, so take(15)
        // emits at 0 through 14 seconds, and on the 15th tick mTotalCount reaches 15 and isFinish
        // is set.
        final int remainExistTime = (int) (TRIGGER_BUTTON_EXIST_TIME - interval);
        return Observable.interval(0L, 1L, TimeUnit.SECONDS).take(remainExistTime).map(new Func1<Long, TriggerButtonFlag>() {
            // These counters belong to this one function instance. Every subscription to the
            // returned observable therefore shares and advances the same counts.
            int mTotalCount = 0;
            int mMenuCount = 0;
            int mBlinkCount = 0;

            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public TriggerButtonFlag call(Long aLong) {
                mTotalCount++;
                // 仅当Menu显示的时候才计时
                if (checkMenuVisible.isExist()) {
                    mMenuCount++;
                } else {
                    // Hiding the menu restarts its count. isMenuFinish therefore needs 5
                    // consecutive visible ticks, and it fires again every 5 ticks while the menu
                    // stays visible.
                    mMenuCount = 0;
                }
                mBlinkCount++;
                boolean isFinish = false;
                boolean isMenuFinish = false;
                boolean isBlink = false;
                if (mTotalCount >= remainExistTime) {
                    isFinish = true;
                }
                if (mMenuCount >= TRIGGER_BUTTON_MENU_EXIST_TIME) {
                    mMenuCount = 0;
                    isMenuFinish = true;
                }
                // Blink fires on every 7th tick whatever the menu state, for example on ticks 7,
                // 14 and 21.
                if (mBlinkCount >= TRIGGER_BUTTON_BLINK_TIME) {
                    mBlinkCount = 0;
                    isBlink = true;
                }
                return new TriggerButtonFlag(isFinish, isMenuFinish, isBlink);
            }
        }).filter(new Func1<TriggerButtonFlag, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Boolean call(TriggerButtonFlag triggerButtonFlag) {
                // Ticks with no flag set are dropped, so subscribers hear only about events. The
                // last tick let through by take carries isFinish and always passes.
                return triggerButtonFlag.isFinish() || triggerButtonFlag.isMenuFinish() || triggerButtonFlag.isBlink();
            }
        });
    }

    /**
     * 检查Menu View是否显示接口
     */
    public interface IMenuViewCheck {
        /**
         * Menu View 是否显示
         *
         * @return 是否显示
         */
        boolean isExist();
    }

    /**
     * TriggerButton状态信息
     */
    public static class TriggerButtonFlag {
        // 触发按钮是否结束
        private boolean mIsFinish;
        // 触发按钮上的菜单环节是否结束
        private boolean mIsMenuFinish;
        // 触发按钮是否需要闪烁
        private boolean mIsBlink;

        public TriggerButtonFlag() {
            if (Boolean.FALSE) {
                System.out.println(Hack.class);
            }
        }

        public TriggerButtonFlag(boolean isFinish, boolean isMenuFinish, boolean isBlink) {
            this.mIsFinish = isFinish;
            this.mIsMenuFinish = isMenuFinish;
            this.mIsBlink = isBlink;
        }

        public boolean isFinish() {
            return mIsFinish;
        }

        public void setFinish(boolean finish) {
            this.mIsFinish = finish;
        }

        public boolean isMenuFinish() {
            return mIsMenuFinish;
        }

        public void setMenuFinish(boolean menuFinish) {
            this.mIsMenuFinish = menuFinish;
        }

        public boolean isBlink() {
            return mIsBlink;
        }

        public void setBlink(boolean blink) {
            this.mIsBlink = blink;
        }
    }
}
