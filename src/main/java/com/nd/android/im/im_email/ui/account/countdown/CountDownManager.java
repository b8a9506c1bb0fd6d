/*
 * Keeps one CountDown per non-empty tag in a process-wide singleton, so callers using the same tag
 * share a single countdown instead of starting duplicates. startCountDown and addListener both
 * create the tag's CountDown on first use. A listener added before any start therefore gets
 * onFinish straight away, and a later start under that tag runs the same instance. No method here
 * removes a tag from the map.
 */
package com.nd.android.im.im_email.ui.account.countdown;

import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.nd.sdp.imapp.fix.Hack;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

public final class CountDownManager {

    /**
     * volatile makes the double-checked locking in getInstance publish a fully constructed manager
     * to other threads.
     */
    private static volatile CountDownManager instance = null;

    private Map<String, CountDown> countDownsByTag = new ConcurrentHashMap<>();

    public CountDownManager() {
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public static CountDownManager getInstance() {
        if (instance == null) {
            synchronized (CountDownManager.class) {
                if (instance == null) {
                    instance = new CountDownManager();
                }
            }
        }
        return instance;
    }

    /**
     * 启动倒计时。如果已经有对应的pTag启动了倒计时，则直接复用
     *
     * @param pTag 调用该方法内部会以该tag分组防止重复倒计时
     */
    public void startCountDown(@NonNull String pTag, int pDurationInSecond, CountDownListener pListener) {
        if (TextUtils.isEmpty(pTag)) {
            Log.e("EmailComponent", "startCountDown: pTag can not be empty");
            return;
        }
        CountDown countDown = countDownsByTag.get(pTag);
        if (countDown == null) {
            countDown = new CountDown();
            countDownsByTag.put(pTag, countDown);
        }
        // If this tag's countdown is already running, only the listener is added and
        // pDurationInSecond is ignored.
        countDown.start(pDurationInSecond, pListener);
    }

    public void addListener(@NonNull String pTag, CountDownListener pListener) {
        if (TextUtils.isEmpty(pTag)) {
            Log.e("EmailComponent", "addListener: pTag can not be empty");
            return;
        } else if (pListener == null) {
            Log.e("EmailComponent", "addListener: pListener can not be null");
            return;
        }
        CountDown countDown = countDownsByTag.get(pTag);
        if (countDown == null) {
            countDown = new CountDown();
            countDown.addListener(pListener);
            countDownsByTag.put(pTag, countDown);
        } else {
            countDown.addListener(pListener);
        }
    }

    public void removeListener(@NonNull String pTag, CountDownListener pListener) {
        CountDown countDown = countDownsByTag.get(pTag);
        if (countDown != null) {
            countDown.removeListener(pListener);
        }
    }


}
