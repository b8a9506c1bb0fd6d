package com.nd.hy.android.lesson.data.store;

import java.lang.reflect.Type;

import rx.Observable;

/**
 * A server answer kept under a key: {@link #network()} asks the server and keeps the answer,
 * {@link #query()} reads the kept one.
 */
public final class CourseCacheStore<T> extends BaseCourseStore<T> {
    private final String mKey;
    private final Type mType;
    private final Observable<T> mRequest;

    private CourseCacheStore(String key, Type type, Observable<T> request) {
        mKey = key;
        mType = type;
        mRequest = request;
    }

    /**
     * A null key makes network() a plain pass-through: nothing is written and query() yields null.
     * The type must match what the request emits, or reading back fails.
     */
    public static <T> CourseCacheStore<T> of(String key, Type type, Observable<T> request) {
        return new CourseCacheStore<>(key, type, request);
    }

    public Observable<T> network() {
        return keep(mRequest);
    }

    @Override
    protected String cacheKey() {
        return mKey;
    }

    @Override
    protected Type type() {
        return mType;
    }
}
