package com.nd.sdp.live.core.base.dao;

import rx.functions.Func2;

/**
 * A request's retry rule: a failed request is sent again, at most maxRetries more times.
 */
public class Retry implements Func2<Integer, Throwable, Boolean> {
    private final int maxRetries;

    public Retry(int maxRetries) {
        this.maxRetries = maxRetries;
    }

    @Override
    public Boolean call(Integer attempt, Throwable throwable) {
        return attempt <= maxRetries;
    }
}
