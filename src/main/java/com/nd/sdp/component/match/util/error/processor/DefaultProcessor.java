/*
 * Fallback processor registered under Throwable. It ignores its argument and returns the same
 * retry string from resources for any throwable, so it also serves the null case that Error passes
 * to it.
 */
package com.nd.sdp.component.match.util.error.processor;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;

import com.nd.app.factory.ap1538287635133.R;
import com.nd.sdp.component.match.util.error.Processor;

/**
 * 描述： 默认错误处理
 */
public class DefaultProcessor implements Processor<Throwable> {

    private final Context mContext;

    public DefaultProcessor(Context context) {
        if (null == context) {
            throw new IllegalArgumentException("context is null");
        }
        mContext = context;
    }

    @Override
    public Class<Throwable> getClazz() {
        return Throwable.class;
    }

    @Nullable
    @Override
    public String getErrorHint(@NonNull Throwable throwable) {
        return mContext.getString(R.string.ndmatchcomponent_error_retry);
    }
}
