/*
 * Declares a per-conversation store of reminder task lists keyed by convid, plus string values
 * under md5 keys. The writes and loadTasks return Observables, while getMd5 and hasCyclicTask
 * answer synchronously.
 */
package com.nd.im.module_tm.sdk.dao.cache;

import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;

import rx.Observable;

public interface TaskCache {
    Observable<Void> saveMd5(String md5Key, String md5Value);

    String getMd5(String md5Key);

    Observable<TmTaskListResponse> saveTasks(final String convid, final TmTaskListResponse tasks);

    Observable<TmTaskListResponse> addTask(final String convid, final TmTaskEntity task);

    Observable<TmTaskListResponse> updateTask(final String convid, final TmTaskEntity task);

    Observable<TmTaskListResponse> removeTask(final String convid, final long taskId);

    Observable<TmTaskListResponse> loadTasks(final String convid);

    boolean hasCyclicTask(String convid);
}
