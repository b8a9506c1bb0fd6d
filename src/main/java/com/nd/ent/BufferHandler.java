/*
 * Collects distinct events sent as messages and hands them to the receiver in one batch once no
 * new distinct event has arrived for the delay. Each add-request message adds msg.obj if it is not
 * already buffered and restarts the timeout; the timeout message delivers a copy of the buffer and
 * clears it. All of this runs on the thread of the given looper.
 */
package com.nd.ent;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.IntRange;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.imapp.fix.Hack;

import java.util.ArrayList;
import java.util.List;

/**
 * 对某事件进行缓存，规定时间内只产生一次给 IReceiver
 *
 * @param <E> 事件元素
 */
public final class BufferHandler<E> extends Handler {

    private static final int MIN_DELAY_MILLIS = 1;

    private final int mDelayMillis;
    private final IReceiver<E> mIReceiver;
    private final List<E> mElements = new ArrayList<>();

    /**
     * 构造方法，生成 BufferHandler 实例
     *
     * @param delayMillis 延时时间，最小值为 1 毫秒
     * @param receiver    数组产生后对数组的接收者
     * @param looper       handler 绑定的线程的 Looper
     */
    public BufferHandler(Looper looper, @IntRange(from = 1) int delayMillis, IReceiver<E> receiver) {
        super(looper);
        if (receiver == null) {
            throw new NullPointerException("receiver == null");
        }
        this.mIReceiver = receiver;
        // Clamps the delay to at least 1 ms, e.g. 0 or -5 becomes 1.
        delayMillis = delayMillis < MIN_DELAY_MILLIS ? MIN_DELAY_MILLIS : delayMillis;
        this.mDelayMillis = delayMillis;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public void handleMessage(Message msg) {
        if (msg.what == R.id.entbuffer_add_request) {
            E element = (E) msg.obj;
            // Duplicates, checked with equals, neither get added nor restart the timer. Example
            // with delay 100: A at 0, B at 60, A again at 120, then at 160 the receiver gets [A,
            // B].
            if (!mElements.contains(element)) {
                mElements.add(element);
                if (hasMessages(R.id.entbuffer_check_time_out)) {
                    removeMessages(R.id.entbuffer_check_time_out);
                }
                sendEmptyMessageDelayed(R.id.entbuffer_check_time_out, mDelayMillis);
            }
        } else if (msg.what == R.id.entbuffer_check_time_out) {
            if (!mElements.isEmpty()) {
                // A copy is passed so the receiver keeps its list after the buffer is cleared.
                mIReceiver.receive(new ArrayList<>(mElements));
                mElements.clear();
            }
        }
    }
}
