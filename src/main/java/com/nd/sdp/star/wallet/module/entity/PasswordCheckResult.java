package com.nd.sdp.star.wallet.module.entity;

import com.fasterxml.jackson.annotation.JsonAutoDetect;

/** The answer to a payment password check: passed, or the tries left, or locked for remain_time seconds. */
@JsonAutoDetect(fieldVisibility = JsonAutoDetect.Visibility.ANY)
public class PasswordCheckResult {
    private boolean pass;
    private boolean lock;
    private int left_times;
    /**
     * In seconds, as TimeFormatter.formatRemainTime takes it.
     */
    private long remain_time;

    public boolean isPass() {
        return pass;
    }

    public boolean isLock() {
        return lock;
    }

    public int getLeft_times() {
        return left_times;
    }

    public long getRemain_time() {
        return remain_time;
    }
}
