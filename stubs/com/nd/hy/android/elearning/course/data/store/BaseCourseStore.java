// Stand-in for the ele course data library's store base (outside code): a store asks the course
// server for one answer (network) and keeps it under its key (JSON in the app's cache directory),
// which query() reads back and bind() emits now and on each later save.
package com.nd.hy.android.elearning.course.data.store;

import com.fasterxml.jackson.databind.JavaType;
import com.nd.hy.android.commons.data.ObjectMapperUtils;
import com.nd.hy.android.hermes.frame.base.AppContextUtil;

import java.io.File;
import java.io.IOException;
import java.util.Map;
import java.util.concurrent.Callable;
import java.util.concurrent.ConcurrentHashMap;

import rx.Observable;
import rx.Subscription;
import rx.functions.Action0;
import rx.functions.Action1;
import rx.functions.Func0;
import rx.subjects.PublishSubject;
import rx.subjects.ReplaySubject;
import rx.subjects.SerializedSubject;
import rx.subjects.Subject;

public abstract class BaseCourseStore<T> {
    private static final String CACHE_DIR = "ele_course_store";
    private static final Map<String, Subject<Object, Object>> SAVED = new ConcurrentHashMap<>();

    /** The key the answer is kept under. */
    protected abstract String cacheKey();

    /** The answer's type. */
    protected abstract JavaType type();

    protected static JavaType typeOf(Class<?> type) {
        return ObjectMapperUtils.getMapperInstance().getTypeFactory().constructType(type);
    }

    /** The kept answer (null when there is none). */
    public Observable<T> query() {
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return read();
            }
        });
    }

    /** The kept answer, then each answer saved under the same key later (listened for before the kept one is read). */
    @SuppressWarnings("unchecked")
    public Observable<T> bind() {
        return Observable.defer(new Func0<Observable<T>>() {
            @Override
            public Observable<T> call() {
                ReplaySubject<Object> later = ReplaySubject.create();
                final Subscription listening = saved(cacheKey()).subscribe(later);
                return query().concatWith((Observable<T>) (Observable<?>) later).doOnUnsubscribe(new Action0() {
                    @Override
                    public void call() {
                        listening.unsubscribe();
                    }
                });
            }
        });
    }

    public void saveToDisk(T data) {
        if (data == null) {
            return;
        }
        File file = file();
        file.getParentFile().mkdirs();
        try {
            ObjectMapperUtils.getMapperInstance().writerFor(type()).writeValue(file, data);
        } catch (IOException e) {
            file.delete();
            return;
        }
        saved(cacheKey()).onNext(data);
    }

    /** The request, its answer kept as it arrives. */
    protected Observable<T> keep(Observable<T> request) {
        return request.doOnNext(new Action1<T>() {
            @Override
            public void call(T data) {
                saveToDisk(data);
            }
        });
    }

    protected static <R> Observable<R> call(Callable<R> request) {
        return Observable.fromCallable(request);
    }

    private T read() {
        File file = file();
        if (!file.isFile()) {
            return null;
        }
        try {
            return ObjectMapperUtils.getMapperInstance().readValue(file, type());
        } catch (IOException e) {
            return null;
        }
    }

    private File file() {
        File dir = new File(AppContextUtil.getContext().getCacheDir(), CACHE_DIR);
        return new File(dir, cacheKey().replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }

    private static Subject<Object, Object> saved(String key) {
        Subject<Object, Object> subject = SAVED.get(key);
        if (subject == null) {
            SAVED.putIfAbsent(key, new SerializedSubject<>(PublishSubject.create()));
            subject = SAVED.get(key);
        }
        return subject;
    }
}
