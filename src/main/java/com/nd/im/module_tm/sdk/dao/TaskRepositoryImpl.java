/*
 * Implements TaskRepository by combining remote DAO calls with the local TaskCache held by
 * TmDataManager. Reads are cache-first: getTasks and countPendingTasks concatenate the cache's
 * loadTasks stream with a remote fetch, so a subscriber receives cached data before server data.
 * The writes (saveTask, updateTask, countTasks) each wrap one blocking DAO call in
 * Observable.create, emitting the result or passing the DaoException on as onError. getSession
 * reuses the session stored in TmDataManager while it is valid; otherwise it fetches a new session
 * and stores it back. No scheduler is chosen here, so DAO calls run on the subscribing thread.
 */
package com.nd.im.module_tm.sdk.dao;

import com.nd.im.module_tm.sdk.dao.api.SessionDao2;
import com.nd.im.module_tm.sdk.dao.api.TaskDao2;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmSessionEntity;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

import rx.Observable;
import rx.Subscriber;
import rx.functions.Func1;

/**
 * 数据仓库实现类
 *
 */
public class TaskRepositoryImpl implements TaskRepository {
    /**
     * Both DAOs are created once per repository instance; TmDataManager builds its repository in
     * its constructor.
     */
    private TaskDao2 taskApi = new TaskDao2();
    private SessionDao2 sessionApi = new SessionDao2();

    /**
     * 获取任务
     *
     * @param userId 待获取任务的用户id
     * @return 任务列表
     */
    @Override
    public Observable<List<TmTaskEntity>> getTasks(final String userId) {
        // concat subscribes to the remote branch only after the local loadTasks stream completes.
        // The cache's emissions therefore always reach the caller first, and a local error ends
        // the stream before any server request is made.
        return Observable.concat(TmDataManager.INSTANCE.getLocalSource().loadTasks(userId),
                Observable.just(userId)
                        .flatMap(new Func1<String, Observable<TmTaskListResponse>>() {
                            @Override
                            public Observable<TmTaskListResponse> call(final String id) {
                                return Observable.create(new Observable.OnSubscribe<TmTaskListResponse>() {
                                    @Override
                                    public void call(Subscriber<? super TmTaskListResponse> subscriber) {
                                        try {
                                            // taskApi.getTasks blocks until the server answers. A
                                            // DaoException is logged and passed on as onError,
                                            // which ends the whole concatenated stream after any
                                            // cached emission.
                                            subscriber.onNext(taskApi.getTasks(id));
                                            subscriber.onCompleted();
                                        } catch (DaoException e) {
                                            e.printStackTrace();
                                            subscriber.onError(e);
                                        }
                                    }
                                })
                                        .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                                            @Override
                                            public Observable<TmTaskListResponse> call(TmTaskListResponse response) {
                                                // Each server response is written to the local cache
                                                // through saveTasks, and what that observable emits,
                                                // rather than the raw response, continues
                                                // downstream.
                                                return saveRemote(response);
                                            }

                                            private Observable<TmTaskListResponse> saveRemote(TmTaskListResponse response) {
                                                return TmDataManager.INSTANCE.getLocalSource().saveTasks(id, response);
                                            }
                                        });
                            }
                        })
        )
                .map(new Func1<TmTaskListResponse, List<TmTaskEntity>>() {
                    @Override
                    public List<TmTaskEntity> call(TmTaskListResponse response) {
                        // Cached and remote responses are both reduced to their task list here, so
                        // a caller can receive one list from the cache and then another from the
                        // server.
                        return extractTasks(response);
                    }

                    private List<TmTaskEntity> extractTasks(TmTaskListResponse response) {
                        return response.getTasks();
                    }
                });
    }

    /**
     * 获取待处理的定时消息数目
     *
     * @param userId 用户id
     * @return 待处理的定时消息数目
     */
    @Override
    public Observable<Integer> countPendingTasks(final String userId) {
        // Uses the same cache-first concat as getTasks, but the remote branch calls getTasksCount.
        // On a DaoException it only completes instead of erroring, so a failed request leaves the
        // caller with just the cached count.
        return Observable.concat(TmDataManager.INSTANCE.getLocalSource().loadTasks(userId), Observable.create(new Observable.OnSubscribe<TmTaskListResponse>() {
            @Override
            public void call(Subscriber<? super TmTaskListResponse> subscriber) {
                try {
                    subscriber.onNext(taskApi.getTasksCount(userId));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onCompleted();
                }
            }
        })
                .flatMap(new Func1<TmTaskListResponse, Observable<TmTaskListResponse>>() {
                    @Override
                    public Observable<TmTaskListResponse> call(TmTaskListResponse response) {
                        return checkCache(response);
                    }

                    private Observable<TmTaskListResponse> checkCache(TmTaskListResponse response) {
                        Observable<TmTaskListResponse> observable = Observable.just(response);
                        // Only a zero-total server response is written to the cache, and the
                        // stream then carries saveTasks' result. Any nonzero response passes
                        // through unchanged without touching the cache; for example, a total of 3
                        // is emitted as 3 and the cache stays as it was.
                        if (response.getTotal() == 0) {
                            observable = TmDataManager.INSTANCE.getLocalSource().saveTasks(userId, response);
                        }

                        return observable;
                    }
                })
        )
                .map(new Func1<TmTaskListResponse, Integer>() {
                    @Override
                    public Integer call(TmTaskListResponse response) {
                        // Every emitted response, cached or remote, maps to its getTotal value, so
                        // subscribers may see the cached count followed by the server count.
                        return extractCount(response);
                    }

                    /**
                     * 提取待处理的定时消息数目
                     *
                     * @param response 获取到的response
                     * @return 待处理的定时消息数目
                     */
                    private Integer extractCount(TmTaskListResponse response) {
                        return response.getTotal();
                    }
                });

    }

    /**
     * 保存定时消息
     *
     * @param task 待保存的定时消息
     * @return 已保存的定时消息
     */
    @Override
    public Observable<TmTaskEntity> saveTask(final TmTaskEntity task) {
        // Nothing is sent until subscription, and each new subscription repeats the createTask
        // call on the server.
        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
            @Override
            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                try {
                    subscriber.onNext(taskApi.createTask(task));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 更新定时消息
     *
     * @param task 待更新的定时消息
     * @return 已更新的定时消息
     */
    @Override
    public Observable<TmTaskEntity> updateTask(final TmTaskEntity task) {
        // Like saveTask, the modifyTask request runs once per subscription, and a DaoException
        // surfaces as onError.
        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
            @Override
            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                try {
                    subscriber.onNext(taskApi.modifyTask(task));
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 删除定时消息
     *
     * @param taskId 待删除的定时消息id
     * @return 已删除的定时消息数目
     */
    @Override
    public Observable<Long> countTasks(final long taskId) {
        // Calls deleteTask on the server and emits the task id carried by its response, not a
        // count of deleted rows.
        return Observable.create(new Observable.OnSubscribe<Long>() {
            @Override
            public void call(Subscriber<? super Long> subscriber) {
                try {
                    subscriber.onNext(taskApi.deleteTask(taskId).getTaskId());
                    subscriber.onCompleted();
                } catch (DaoException e) {
                    e.printStackTrace();
                    subscriber.onError(e);
                }
            }
        });
    }

    /**
     * 获取服务端session
     *
     * @return Session的Observable对象
     */
    @Override
    public Observable<TmSessionEntity> getSession() {
        // The stored session is read when getSession is called, not at subscription, so a session
        // set between the call and the subscription is not seen.
        final TmSessionEntity session = TmDataManager.INSTANCE.getCurrentSession();
        return Observable.just(session)
                .flatMap(new Func1<TmSessionEntity, Observable<TmSessionEntity>>() {
                    @Override
                    public Observable<TmSessionEntity> call(TmSessionEntity session) {
                        return checkSession(session);
                    }

                    private Observable<TmSessionEntity> checkSession(TmSessionEntity session) {
                        Observable<TmSessionEntity> observable = Observable.just(session);
                        // A null or invalid session triggers a blocking fetchSession. A fetch
                        // failure is logged and surfaces as onError, leaving the stored session
                        // unchanged.
                        if (session == null || !session.isSessionValid()) {
                            observable = Observable.create(new Observable.OnSubscribe<TmSessionEntity>() {
                                @Override
                                public void call(Subscriber<? super TmSessionEntity> subscriber) {
                                    try {
                                        subscriber.onNext(sessionApi.fetchSession());
                                        subscriber.onCompleted();
                                    } catch (DaoException e) {
                                        e.printStackTrace();
                                        subscriber.onError(e);
                                    }
                                }
                            })
                                    .flatMap(new Func1<TmSessionEntity, Observable<TmSessionEntity>>() {
                                        @Override
                                        public Observable<TmSessionEntity> call(TmSessionEntity session) {
                                            return saveSession(session);
                                        }

                                        private Observable<TmSessionEntity> saveSession(TmSessionEntity session) {
                                            // The fetched session is stored in TmDataManager
                                            // before it is emitted, so later getSession calls
                                            // reuse it for as long as isSessionValid holds.
                                            TmDataManager.INSTANCE.setCurrentSession(session);
                                            return Observable.just(session);
                                        }
                                    });
                        }
                        return observable;
                    }
                });
    }
}
