package com.nd.sdp.android.alarmclock.component.error.processor;

import android.app.Application;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.text.TextUtils;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.android.alarmclock.component.error.Processor;
import com.nd.smartcan.frame.exception.DaoException;

/**
 * Hint for a DaoException: its message with the default prefix; null (so the default processor
 * answers) when it has no message.
 */
public class DaoExceptionProcessor implements Processor<DaoException> {
    private final Application mApplication;

    public DaoExceptionProcessor(Application application) {
        mApplication = application;
    }

    @Override
    public Class<DaoException> getClazz() {
        return DaoException.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull DaoException pT) {
        String message = pT.getMessage();
        // An empty message gives null as well.
        if (TextUtils.isEmpty(message)) {
            return null;
        }
        // Without an Application the bare message is returned; otherwise it fills the
        // ndacc_error_dao text.
        return mApplication == null ? message : mApplication.getString(R.string.ndacc_error_dao, message);
    }
}
