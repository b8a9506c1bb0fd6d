/*
 * Maps a thrown exception to a user-facing hint string by looking up a Processor registered under
 * the exception class's canonical name. The single instance is built lazily on the first call to
 * instance(). Its constructor registers the default processor under Throwable and one for
 * DaoException, using the application from MatchDagger, so MatchDagger must be ready before that
 * first call. getErrorHint falls back to the Throwable processor when no processor matches, or
 * when the matched one returns null or an empty string.
 */
package com.nd.sdp.component.match.util.error;

import android.app.Application;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.nd.sdp.component.match.inject.MatchDagger;
import com.nd.sdp.component.match.util.error.processor.DaoExceptionProcessor;
import com.nd.sdp.component.match.util.error.processor.DefaultProcessor;

import java.util.HashMap;
import java.util.Map;

/**
 * 错误类
 */
public final class Error {

    /**
     * Keyed by canonical class name. The Throwable entry must always be present, since
     * getDefaultErrorHint reads it without a null check.
     */
    private final Map<String, Processor> mProcessors;

    private static final class Loader {
        private static final Error instance = new Error();
    }

    public static Error instance() {
        return Loader.instance;
    }

    private Error() {

        mProcessors = new HashMap<>();

        Application application = MatchDagger.instance().getMatchCmp().application();
        // 注册默认的错误处理类
        addProcessor(new DefaultProcessor(application));
        // 注册特定RuntimeException类的错误处理类
        addProcessor(new DaoExceptionProcessor(application));
    } // end of ctor

    /**
     * 添加错误处理类
     */
    public synchronized void addProcessor(Processor processor) {

        if (null == processor) {
            throw new IllegalArgumentException("processor should be not null");
        }

        Class clazz = processor.getClazz();
        if (null == clazz) {
            throw new IllegalArgumentException("getClazz() should be not return null");
        }
        String prefix = clazz.getCanonicalName();
        boolean containsKey = mProcessors.containsKey(prefix);

        // Each class may have at most one processor, so registering a second one for the same
        // class fails instead of replacing the first.
        if (containsKey) {
            throw new IllegalStateException("more than one processor return class name=[" + prefix + "]");
        } else {
            mProcessors.put(prefix, processor);
        }
    }

    /**
     * 获取错误的提示信息. 注意: 可能返回 null , 此种情况调用者应该自行指定默认提示; 此种情况极端, 基本不太可能出现!
     */
    public String getErrorHint(Throwable e) {

        String msg;

        if (null == e) { // null的时候则由默认的错误处理类处理
            msg = getDefaultErrorHint(null);
        } else {
            Class clazz = e.getClass();
            String prefix = clazz.getCanonicalName();
            // Matching is by exact class only: a subclass of DaoException has a different
            // canonical name and goes to the default processor.
            if (mProcessors.containsKey(prefix)) {
                // 调用对应类型的Error处理器
                // noinspection unchecked,
                msg = mProcessors.get(prefix).getErrorHint(e);
                if (TextUtils.isEmpty(msg)) {
                    // 如果没有提示信息,则返回默认的;
                    msg = getDefaultErrorHint(e);
                }
            } else { //由默认的错误处理类处理
                msg = getDefaultErrorHint(e);
            }
        }

        return msg;
    }

    /**
     * 找到默认的错误处理类处理
     */
    @NonNull
    private String getDefaultErrorHint(Throwable e) {
        Processor p = mProcessors.get(Throwable.class.getCanonicalName());
        // noinspection unchecked
        return p.getErrorHint(e);
    }
}
