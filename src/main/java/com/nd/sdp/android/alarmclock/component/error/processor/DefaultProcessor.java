package com.nd.sdp.android.alarmclock.component.error.processor;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.component.error.Processor;
import com.nd.sdp.android.alarmclock.sdk.AlarmClockException;

/**
 * Registered under Throwable: the fallback hint for any error (its message, else a default text).
 */
public class DefaultProcessor implements Processor<Throwable> {
    private final Application mApplication;

    public DefaultProcessor(Application application) {
        mApplication = application;
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @NonNull
    @Override
    public String getErrorHint(@Nullable Throwable pThrowable) {
        // Without an Application there is no resource to read, so a fixed English text is used.
        String defaultHint = mApplication == null ? "Operation failed"
                : mApplication.getString(R.string.ndacc_error_default);
        // An empty message gives the default text even for an AlarmClockException.
        if (pThrowable == null || TextUtils.isEmpty(pThrowable.getMessage())) {
            return defaultHint;
        }
        // AlarmClockException messages get the alarm text only when an Application is there; other
        // errors show their message as it is.
        if (pThrowable instanceof AlarmClockException && mApplication != null) {
            return mApplication.getString(R.string.ndacc_error_alarm, pThrowable.getMessage());
        }
        return pThrowable.getMessage();
    }
}
