/*
 * Runs a per-second countdown on an RxJava interval and passes each step to every registered
 * listener. start registers the listener and, unless a run is already subscribed, begins a run of
 * seconds+1 emissions. Each emission sets remainingSeconds, which goes to onTick while above zero
 * and to onFinish at zero. addListener tells a newcomer the current state at once, and callbacks
 * iterate over a copy of the listener list.
 */
package com.nd.android.im.im_email.ui.account.countdown;

import com.nd.sdp.im.common.utils.ParamUtils;
import com.nd.sdp.im.common.utils.rx.RxJavaUtils;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;

public class CountDown {

    /**
     * Listeners in registration order; addListener keeps out nulls and any listener already
     * present by equals.
     */
    private List<CountDownListener> listeners = new ArrayList<>();
    /**
     * Last computed remaining count, written on each emission and read by addListener to bring
     * late listeners up to date.
     */
    private int remainingSeconds;
    private Subscription subscription;

    public CountDown() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public void start(final int seconds, CountDownListener listener) {
        addListener(listener);
        // A run already in progress is reused: the listener joins it and the new seconds value has
        // no effect.
        if (RxJavaUtils.isSubscribed(subscription)) {
            return;
        }
        // interval(0, 1s) emits 0 at once, so take(seconds + 1) with seconds = 3 yields 0, 1, 2,
        // 3, giving remaining 3, 2, 1 as ticks and 0 as the finish.
        subscription = Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(seconds + 1)
                .compose(RxJavaUtils.<Long>applyDefaultSchedulers())
                .subscribe(new Subscriber<Long>() {
                    {
                        if (Boolean.FALSE) {
                            System.out.println(Hack.class);
                        }
                    }

                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(Long aLong) {
                        handleTick(aLong);
                    }

                    public void handleTick(Long aLong) {
                        remainingSeconds = (int) (seconds - aLong);
                        // Iterating a copy lets a listener add or remove listeners from inside its
                        // callback without a ConcurrentModificationException.
                        List<CountDownListener> listeners = getListeners();
                        if (!ParamUtils.isListEmpty(listeners)) {
                            if (remainingSeconds > 0) {
                                for (CountDownListener listener : listeners) {
                                    listener.onTick(remainingSeconds);
                                }
                            } else {
                                for (CountDownListener listener : listeners) {
                                    listener.onFinish();
                                }
                            }
                        }
                    }
                });
    }

    private List<CountDownListener> getListeners() {
        List<CountDownListener> listeners = new ArrayList<>();
        listeners.addAll(this.listeners);
        return listeners;
    }

    public void addListener(CountDownListener listener) {
        if (listener != null && !listeners.contains(listener)) {
            listeners.add(listener);
            if (!RxJavaUtils.isSubscribed(subscription)) {
                //subscription 等于null说明倒计时还没启动则不能直接onTick，否则onFinish在前面，不友好。
                listener.onFinish();
            } else {
                listener.onTick(remainingSeconds);
            }
        }
    }

    /**
     * Does nothing when no listeners are registered or the listener is null.
     */
    public void removeListener(CountDownListener listener) {
        if (!ParamUtils.isListEmpty(listeners)) {
            if (listener != null) {
                listeners.remove(listener);
            }
        }
    }
}
