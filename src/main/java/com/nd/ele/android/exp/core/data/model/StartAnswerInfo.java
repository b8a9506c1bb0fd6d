package com.nd.ele.android.exp.core.data.model;

import android.util.Log;

import com.nd.sdp.android.ele.timer.core.ServerTimeUtils;

import java.io.Serializable;

/**
 * What the answer page starts with: the paper's answer time and its submit deadline (server time,
 * both in milliseconds, 0 when the paper is not timed) and the position of the first question to
 * show.
 */
public class StartAnswerInfo implements Serializable {

    private final long answerTimeMs;
    private final long submitTimeMs;
    private final int firstResponsePosition;

    public StartAnswerInfo(long answerTimeMs, long submitTimeMs, int firstResponsePosition) {
        this.answerTimeMs = answerTimeMs;
        this.submitTimeMs = submitTimeMs;
        this.firstResponsePosition = firstResponsePosition;
    }

    public long getAnswerTimeMs() {
        return answerTimeMs;
    }

    public long getSubmitTimeMs() {
        return submitTimeMs;
    }

    public int getFirstResponsePosition() {
        return firstResponsePosition;
    }

    /** The seconds left until the deadline by the server's clock; {@code tag} names the asker in the log. */
    public long getSurplusAnswerTimeSec(String tag) {
        // Integer division truncates toward zero, so 1999 ms left gives 1 and -2500 ms gives -2. A
        // passed deadline gives 0 or less. An untimed paper (submitTimeMs 0) gives minus the
        // server time in seconds.
        long surplusSec = (submitTimeMs - ServerTimeUtils.getServerTimeMillis()) / 1000;
        Log.d("StartAnswerInfo", tag + ": surplusAnswerTimeSec=" + surplusSec);
        return surplusSec;
    }
}
