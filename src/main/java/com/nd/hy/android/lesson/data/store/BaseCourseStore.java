package com.nd.hy.android.lesson.data.store;

import com.nd.hy.android.lesson.data.EleCourseClient;
import com.nd.hy.android.lesson.data.service.CourseApi;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.io.Writer;
import java.lang.reflect.Type;
import java.util.concurrent.Callable;

import rx.Observable;
import rx.functions.Action1;

/**
 * A store of one server answer: {@link #network()}-style requests go to the e-learning server,
 * and the answers of stores with a cache key are kept on disk (JSON under the app's cache
 * directory) for {@link #query()} to read back while offline or before the request answers.
 */
public abstract class BaseCourseStore<T> {
    /**
     * Subdirectory of the app's cache directory; Android may clear cache files when storage runs
     * low, so a kept answer can disappear at any time.
     */
    private static final String CACHE_DIR = "e_lesson_store";

    /** The key the answer is kept under; null keeps nothing. */
    protected abstract String cacheKey();

    /** The answer's type, for reading it back. */
    protected abstract Type type();

    protected static CourseApi api() {
        return EleCourseClient.getInstance().getApi();
    }

    /** The kept answer, or null when there is none. */
    public Observable<T> query() {
        // fromCallable waits until subscription to read the disk, so the read runs on whatever
        // scheduler the caller subscribes on.
        return Observable.fromCallable(new Callable<T>() {
            @Override
            public T call() {
                return read();
            }
        });
    }

    public void saveToDisk(T data) {
        File file = file();
        if (file == null || data == null) {
            return;
        }
        // The directory must exist before FileOutputStream opens the file. If mkdirs fails, that
        // shows up as the IOException below.
        file.getParentFile().mkdirs();
        try (Writer out = new OutputStreamWriter(new FileOutputStream(file), "UTF-8")) {
            EleCourseClient.getInstance().getGson().toJson(data, type(), out);
        } catch (IOException e) {
            // A failed write leaves no partial file behind for read() to find.
            file.delete();
        }
    }

    /** The request, its answer kept as it arrives. */
    protected Observable<T> keep(Observable<T> request) {
        // The answer is written before the subscriber gets it. A RuntimeException from Gson here
        // reaches the subscriber as onError.
        return request.doOnNext(new Action1<T>() {
            @Override
            public void call(T data) {
                saveToDisk(data);
            }
        });
    }

    private T read() {
        File file = file();
        if (file == null || !file.isFile()) {
            return null;
        }
        try (Reader in = new InputStreamReader(new FileInputStream(file), "UTF-8")) {
            return EleCourseClient.getInstance().getGson().fromJson(in, type());
        } catch (IOException | RuntimeException e) {
            return null;
        }
    }

    private File file() {
        String key = cacheKey();
        if (key == null) {
            return null;
        }
        File dir = new File(EleCourseClient.getInstance().getContext().getCacheDir(), CACHE_DIR);
        // Every character outside letters, digits, "_", "." and "-" becomes "_", so "course_a/b"
        // is kept as "course_a_b.json" inside this directory.
        return new File(dir, key.replaceAll("[^A-Za-z0-9_.-]", "_") + ".json");
    }
}
