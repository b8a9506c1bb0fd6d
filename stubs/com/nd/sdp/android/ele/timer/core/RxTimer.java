// Stand-in for the ele timer library's RxTimer (outside code): a second timer on the main thread
// that counts up from its base second or, with direction 1, down to zero, where it stops. Each
// tick hands the listener the current second and the next one as "mm:ss".
package com.nd.sdp.android.ele.timer.core;

import java.util.Locale;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;

public final class RxTimer {

    public static final int DIRECTION_UP = 0;
    public static final int DIRECTION_DOWN = 1;

    private long baseSecond;
    private int direction = DIRECTION_UP;
    private boolean invokeChangeOnStart;
    private OnChangeListener listener;
    private Subscription subscription;

    public interface OnChangeListener {
        void onChange(long sec, String next);
    }

    private RxTimer() {
    }

    public static RxTimer create() {
        return new RxTimer();
    }

    public RxTimer setBaseSecond(long baseSecond) {
        this.baseSecond = baseSecond;
        return this;
    }

    public RxTimer setDirection(int direction) {
        this.direction = direction;
        return this;
    }

    public RxTimer setInvokeChangeOnStart(boolean invokeChangeOnStart) {
        this.invokeChangeOnStart = invokeChangeOnStart;
        return this;
    }

    public RxTimer setOnChangeListener(OnChangeListener listener) {
        this.listener = listener;
        return this;
    }

    public RxTimer start() {
        destroy();
        if (invokeChangeOnStart) {
            change(baseSecond);
        }
        subscription = Observable.interval(1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<Long>() {
                    @Override
                    public void call(Long tick) {
                        long sec = direction == DIRECTION_DOWN ? baseSecond - tick - 1 : baseSecond + tick + 1;
                        if (direction == DIRECTION_DOWN && sec <= 0) {
                            destroy();
                            sec = 0;
                        }
                        change(sec);
                    }
                });
        return this;
    }

    public void destroy() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    private void change(long sec) {
        if (listener != null) {
            long next = direction == DIRECTION_DOWN ? Math.max(sec - 1, 0) : sec + 1;
            listener.onChange(sec, String.format(Locale.US, "%02d:%02d", next / 60, next % 60));
        }
    }
}
