/*
 * Keeps reminder task lists per conversation in two places: a SharedPreferences file per user,
 * where each list is stored as Jackson JSON under its convid, and an in-memory map that loadTasks
 * and saveTasks fill. addTask, updateTask and removeTask each load the stored list, change it,
 * then save it back through saveTasks, so both stores end with the same object. The md5 strings
 * live in the same preferences file as the lists. The Observables are built lazily and do their
 * work only when subscribed.
 */
package com.nd.im.module_tm.sdk.dao.cache;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import com.fasterxml.jackson.core.JsonProcessingException;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.nd.im.module_tm.sdk.dao.SdkProvider;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.factory.ListUtils;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

public class TaskCacheImpl implements TaskCache {
    /**
     * Joined with the user id to name one preferences file per user.
     */
    private static final String PREFS_PREFIX = TaskCacheImpl.class.getName() + ".TM_PREFS_";
    private SharedPreferences prefs;

    /**
     * In-memory copy of the last list loaded or saved per convid. It is the only source
     * hasCyclicTask reads, so that method answers false for a convid until one of those has run.
     */
    private Map<String, TmTaskListResponse> cache = new HashMap<>();

    private SdkProvider sessionProvider = null;

    public TaskCacheImpl(SdkProvider sessionProvider) {
        this.sessionProvider = sessionProvider;
    }

    @Override
    public Observable<Void> saveMd5(final String md5Key, final String md5Value) {
        // This check runs when saveMd5 is called, not on subscribe, so an empty or null key throws
        // straight to the caller.
        if (TextUtils.isEmpty(md5Key)) {
            throw new IllegalArgumentException("Params md5 can not be empty");
        }

        return Observable.create(new Observable.OnSubscribe<Void>() {
            @Override
            public void call(Subscriber<? super Void> subscriber) {
                // Without a preferences file the value is dropped, but the stream still emits one
                // null and completes, so subscribers see success.
                if (getPreferences() == null) {
                    subscriber.onNext(null);
                    subscriber.onCompleted();
                    return;
                }

                getPreferences().edit().putString(md5Key, md5Value).apply();
                subscriber.onNext(null);
                subscriber.onCompleted();
            }
        });
    }

    @Override
    public String getMd5(final String md5Key) {
        // Returns the empty string both when no preferences file is available and when the key was
        // never saved.
        return getPreferences() == null ? "" : getPreferences().getString(md5Key, "");
    }

    /**
     * Opens the preferences file lazily and keeps it. It returns null while there is no Context or
     * the user id is zero or negative, and it retries on the next call. Once opened, the same file
     * is reused even if the provider later reports another user id.
     */
    private SharedPreferences getPreferences() {
        if (prefs == null) {
            if (sessionProvider.getContext() == null || sessionProvider.getUserId() <= 0) {
                return null;
            }
            prefs = sessionProvider.getContext().getSharedPreferences(
                    PREFS_PREFIX + sessionProvider.getUserId(), Context.MODE_PRIVATE);
        }
        return prefs;
    }

    @Override
    public Observable<TmTaskListResponse> saveTasks(final String convid, final TmTaskListResponse
            tasks) {
        return Observable.just(tasks)
                .flatMap(new Func1<TmTaskListResponse, Observable<String>>() {
                    @Override
                    public Observable<String> call(final TmTaskListResponse tasks) {
                        return Observable.create(new Observable.OnSubscribe<String>() {
                            @Override
                            public void call(Subscriber<? super String> subscriber) {
                                // Serialization happens on subscribe. A JsonProcessingException
                                // ends the stream with onError, and then neither the preferences
                                // nor the memory map are written.
                                ObjectMapper objectMapper = new ObjectMapper();
                                try {
                                    String value = objectMapper.writeValueAsString(tasks);
                                    subscriber.onNext(value);
                                    subscriber.onCompleted();
                                } catch (JsonProcessingException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                }).flatMap(new Func1<String, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(String value) {

                        // With no preferences file the list is still passed on, so it reaches the
                        // memory map but not disk.
                        if (getPreferences() == null) {
                            return Observable.just(tasks);
                        }

                        getPreferences().edit().putString(convid, value).apply();
                        return Observable.just(tasks);
                    }
                }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse tasks) {
                        // The same object is stored, not a copy, so later changes to it show in
                        // the map.
                        TaskCacheImpl.this.cache.put(convid, tasks);
                        return Observable.just(tasks);
                    }
                });
    }

    @Override
    public Observable<TmTaskListResponse> addTask(final String convid, final TmTaskEntity task) {
        return loadTasks(convid)
                .map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
                    @Override
                    public TmTaskListResponse call(TmTaskListResponse tasks) {
                        // New tasks go to the front and total is reset to the list size, e.g. two
                        // stored tasks become three with the new one at index 0 and total 3.
                        tasks.getTasks().add(0, task);
                        tasks.setTotal(tasks.getTasks().size());
                        return tasks;
                    }
                })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse tasks) {
                        return TaskCacheImpl.this.saveTasks(convid, tasks);
                    }
                });
    }

    @Override
    public Observable<TmTaskListResponse> updateTask(final String convid, final TmTaskEntity task) {
        return loadTasks(convid)
                .map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
                    @Override
                    public TmTaskListResponse call(TmTaskListResponse tasks) {
                        // Every entry with a matching id is overwritten via copyFrom. With no
                        // match the list is saved back unchanged. total is left alone because the
                        // count does not change.
                        for (TmTaskEntity t : tasks.getTasks()) {
                            if (t.getTaskId() == task.getTaskId()) {
                                t.copyFrom(task);
                            }
                        }
                        return tasks;
                    }
                })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse tasks) {
                        return TaskCacheImpl.this.saveTasks(convid, tasks);
                    }
                });
    }

    @Override
    public Observable<TmTaskListResponse> removeTask(final String convid, final long taskId) {
        return loadTasks(convid)
                .map(new Func1<TmTaskListResponse, TmTaskListResponse>() {
                    @Override
                    public TmTaskListResponse call(TmTaskListResponse tasks) {

                        // An iterator is used so entries can be removed during the walk. All
                        // entries with the id are removed, and total follows the list size after
                        // each removal, e.g. three tasks with one match end with total 2.
                        Iterator<TmTaskEntity> iter = tasks.getTasks().iterator();

                        while (iter.hasNext()) {
                            TmTaskEntity task = iter.next();
                            if (task.getTaskId() == taskId) {
                                iter.remove();
                                tasks.setTotal(tasks.getTasks().size());
                            }
                        }
                        return tasks;
                    }
                })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse tasks) {
                        return TaskCacheImpl.this.saveTasks(convid, tasks);
                    }
                });
    }

    @Override
    public Observable<TmTaskListResponse> loadTasks(final String convid) {
        return Observable.just(convid)
                .flatMap(new Func1<String, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(final String convid) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskListResponse>() {
                            @Override
                            public void call(Subscriber<? super TmTaskListResponse> subscriber) {

                                // Starts from an empty list, so a missing preferences file or an
                                // absent or empty stored string yields an empty list rather than
                                // an error.
                                TmTaskListResponse result = new TmTaskListResponse();
                                result.setTasks(new ArrayList<TmTaskEntity>());

                                if (getPreferences() == null) {
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                    return;
                                }
                                String json = getPreferences().getString(convid, "");
                                if (TextUtils.isEmpty(json)) {
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                    return;
                                }
                                try {
                                    ObjectMapper objectMapper = new
                                            ObjectMapper();

                                    // Unreadable JSON ends the stream with onError before the
                                    // memory map is touched.
                                    result = objectMapper.readValue(json, TmTaskListResponse
                                            .class);
                                    subscriber.onNext(result);
                                    subscriber.onCompleted();
                                } catch (IOException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                }).flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse tasks) {
                        // Normalizes a null result or null task list to an empty list, so callers
                        // such as addTask can call getTasks().add without a null check.
                        if (tasks == null) {
                            tasks = new TmTaskListResponse();
                            tasks.setTasks(new ArrayList<TmTaskEntity>());
                        }
                        if (tasks.getTasks() == null) {
                            tasks.setTasks(new ArrayList<TmTaskEntity>());
                        }
                        // The loaded object is put in the memory map before callers change it, so
                        // edits from addTask, updateTask and removeTask already show there before
                        // saveTasks runs.
                        TaskCacheImpl.this.cache.put(convid, tasks);
                        return Observable.just(tasks);
                    }
                });

    }

    @Override
    public boolean hasCyclicTask(String convid) {
        // Returns false when the map has no list for convid or ListUtils reports it empty.
        // Otherwise a task counts as cyclic only when getCyclic() returns 1.
        if (this.cache.get(convid) != null && !ListUtils.isEmpty(this.cache.get(convid).getTasks
                ())) {
            for (TmTaskEntity task : this.cache.get(convid).getTasks()) {
                if (task.getCyclic() == 1) {
                    return true;
                }
            }
        }
        return false;
    }
}
