/*
 * Registers throwable processors and turns a throwable, or null, into a hint.
 */
package com.nd.sdp.android.alarmclock.component.error;

import android.support.annotation.Nullable;

public interface IError {
    void addProcessor(Processor pProcessor);
    String getErrorHint(@Nullable Throwable pThrowable);
}
