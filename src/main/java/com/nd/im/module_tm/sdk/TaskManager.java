/*
 * Manages scheduled conversation tasks as an enum singleton, and hands every operation back to the
 * caller as an RxJava Observable. Create and update run the same chain: they check the network and
 * keep watching it, upload file messages one after another, and build a TmTaskEntity. The entity
 * is stored through the repository and then the local source, the network watch is stopped, and a
 * change event goes to TaskChangeBus. Listing, counting and deleting read from or write to the
 * same two stores and publish their own events. The one piece of shared mutable state is the
 * network-watch subscription, which observeStatus replaces and stopObserving or release clears.
 * The constructor registers the singleton as TmDataManager's provider, so the data layer gets the
 * context and user id from here.
 */
package com.nd.im.module_tm.sdk;

import android.content.Context;
import android.text.TextUtils;

import com.nd.im.module_tm.sdk.attachment.BaseTask2;
import com.nd.im.module_tm.sdk.attachment.FileTask;
import com.nd.im.module_tm.sdk.attachment.TextTimerMessage;
import com.nd.im.module_tm.sdk.task.Task;
import com.nd.im.module_tm.sdk.task.TaskImpl;
import com.nd.im.module_tm.sdk.exception.TmErrorCode;
import com.nd.im.module_tm.sdk.exception.TmException;
import com.nd.im.module_tm.sdk.common.MessageFactory2;
import com.nd.im.module_tm.sdk.common.NetworkState;
import com.nd.im.module_tm.sdk.common.PathCollector;
import com.nd.im.module_tm.sdk.common.RepeatType2;
import com.nd.im.module_tm.sdk.common.TaskChangeEvent;
import com.nd.im.module_tm.sdk.common.TaskChangeType;
import com.nd.im.module_tm.sdk.event.NetworkObserver;
import com.nd.im.module_tm.sdk.event.TaskChangeBus;
import com.nd.im.module_tm.sdk.dao.SdkProvider;
import com.nd.im.module_tm.sdk.dao.TaskRepository;
import com.nd.im.module_tm.sdk.dao.TmDataManager;
import com.nd.im.module_tm.sdk.dao.api.jsonEntity.TmTaskListResponse;
import com.nd.im.module_tm.sdk.dao.entity.TmTaskEntity;
import com.nd.im.module_tm.sdk.dao.time.IsoDateUtils;
import com.nd.im.module_tm.sdk.factory.CronUtils;
import com.nd.im.module_tm.sdk.factory.ListUtils;
import com.nd.im.module_tm.sdk.factory.LogUtils2;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.appfactory.AppFactory;

import java.util.ArrayList;
import java.util.List;

import nd.sdp.android.im.core.utils.NetWorkUtils;
import nd.sdp.android.im.sdk.exception.IMException;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;

/**
 * The single constant INSTANCE is built when the enum class is first used. Its field initialisers
 * fetch the application context and the repository before the constructor body registers the
 * provider.
 */
public enum TaskManager implements SdkProvider {

    INSTANCE;

    private static final String TAG = TaskManager.class.getSimpleName();
    /**
     * Captured once, when the enum is initialised. Returned by getContext and used by the
     * synchronous network checks in createTask and updateTask.
     */
    private Context context = AppFactory.instance().getApplicationContext();
    /**
     * Captured once from TmDataManager. Every save, update, list and count call below goes through
     * it, while the local source is looked up fresh on each call.
     */
    private TaskRepository taskDao = TmDataManager.INSTANCE.getRepository();
    /**
     * Only one network watch is held for all callers. Each observeStatus call ends the previous
     * watch before starting a new one, so two create or update operations running at once share
     * and overwrite this field.
     */
    private Subscription subscription;

    TaskManager() {
        // Makes TmDataManager call back into this enum for getContext and getUserId.
        TmDataManager.INSTANCE.setProvider(this);
    }

    /**
     * Validation runs at call time and throws before any Observable exists, while the rest runs
     * only on subscription. The Task emitted is the very instance passed in, with its messages
     * replaced by the uploaded results and its entity attached.
     */
    public Observable<Task> createTask(final Task task) {
        if (task == null) {
            throw new IllegalArgumentException("Param task can not be null.");
        }
        // A task needs a strategy or at least one message. For example, a null strategy with an
        // empty message list throws, and a strategy with no messages passes.
        if (task.getStrategy() == null && ListUtils.isEmpty(task.getMessages())) {
            throw new IllegalArgumentException("Param task should at least have one text message or other.");
        }
        return Observable.just(task)
                // 检查网络状态
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(final Task task) {
                        // Starts a network watch tied to this inner subscriber, so an OFF state
                        // reported later, while the rest of the chain runs, fails the whole
                        // operation with NETWORK_UNAVAILABLE.
                        return Observable.create(new Observable.OnSubscribe<Task>() {
                            @Override
                            public void call(final Subscriber<? super Task> subscriber) {
                                // 监听网络状态
                                subscriber.add(observeStatus().subscribe(new Action1<NetworkState>() {
                                    @Override
                                    public void call(NetworkState networkState) {
                                        if (networkState == NetworkState.OFF) {
                                            subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                        }
                                    }
                                }));

                                // The watch only reports changes on the io scheduler, so this
                                // synchronous check covers a network that is already down. The
                                // return keeps the task from being emitted after the error.
                                if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                                    subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                    return;
                                }
                                subscriber.onNext(task);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                // 上传文件
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        // When there are no messages, uploadFiles returns the task untouched, so a
                        // strategy-only task goes straight to entity building.
                        return uploadFiles(task);
                    }
                })
                // 构建实体
                .flatMap(new Func1<Task, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final Task task) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
                            @Override
                            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                                try {
                                    // No task id is set here, unlike in updateTask. A non-numeric
                                    // convId makes Long.valueOf throw NumberFormatException, which
                                    // the IMException catch below does not handle.
                                    TmTaskEntity entity = new TmTaskEntity();
                                    entity.setConvid(Long.valueOf(task.getConvId()));
                                    // A cron expression is built only for repeating tasks, and the
                                    // cyclic flag follows the same test. Callback NONE gives
                                    // cyclic 0 and no cron, and any other repeat type gives a cron
                                    // from the send time plus cyclic 1.
                                    if (RepeatType2.NONE != task.getCallback()) {
                                        entity.setCronExpression(CronUtils.buildCronExpression(task.getSendTime(), task.getCallback()));
                                    }
                                    entity.setCyclic(RepeatType2.NONE == task.getCallback() ? 0 : 1);
                                    entity.setStartTime(IsoDateUtils.formatIsoTime(task.getSendTime()));
                                    // Stores the paths collected from the strategy and the
                                    // just-uploaded messages, not the message objects themselves.
                                    entity.setMessages(PathCollector.collectPaths(task.getStrategy(), task.getMessages()));
                                    entity.setIsClock(task.getIsClock());
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                // 插入本地
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(TmTaskEntity entity) {
                        LogUtils2.debug("Manager", "before create");

                        // The repository save comes first, and its emitted entity is what the
                        // local-source step below receives.
                        return taskDao.saveTask(entity);
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTaskEntity entity) {
                        // The local source's response is thrown away and the saved entity is
                        // re-emitted, so the later steps keep working with the entity rather than
                        // the list response.
                        return TmDataManager.INSTANCE.getLocalSource().addTask(entity.getConvid() + "", entity).map(new Func1<TmTaskListResponse, TmTaskEntity>() {
                            @Override
                            public TmTaskEntity call(TmTaskListResponse tmTaskListResponse) {
                                return entity;
                            }
                        });
                    }
                })
                .map(new Func1<TmTaskEntity, Task>() {
                    @Override
                    public Task call(TmTaskEntity entity) {
                        // Attaches the entity to the outer task parameter, the same instance
                        // validated above.
                        task.setTaskEntity(entity);
                        return task;
                    }
                })
                // 取消网络监听
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        // Ends the shared network watch only after both stores succeeded, so a
                        // later drop can no longer fail this call. An upstream error never reaches
                        // this step, and the watch then lives on until the next observeStatus,
                        // stopObserving or release.
                        stopObserving();
                        return Observable.just(task);
                    }
                })
                // 广播事件
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        // Listeners on TaskChangeBus receive the CREATED task before the caller's
                        // subscriber does.
                        TaskChangeEvent<Task> event = new TaskChangeEvent<>();
                        event.setType(TaskChangeType.CREATED);
                        event.setData(task);
                        TaskChangeBus.INSTANCE.publish(event);
                        return Observable.just(task);
                    }
                });
    }


    /**
     * The previous watch is stopped when this method is called, not when the Observable is
     * subscribed. The new NetworkObserver subscription is stored in the shared field instead of
     * being added to the subscriber, so only stopObserving ends it. States are forwarded one by
     * one and delivered on the io scheduler.
     */
    public Observable<NetworkState> observeStatus() {
        stopObserving();
        return Observable.create(new Observable.OnSubscribe<NetworkState>() {
            @Override
            public void call(final Subscriber<? super NetworkState> subscriber) {
                subscription = NetworkObserver.observeNetworkState(getContext()).subscribe(new Action1<NetworkState>() {
                    @Override
                    public void call(NetworkState networkState) {
                        subscriber.onNext(networkState);
                    }
                });
            }
        }).observeOn(Schedulers.io());
    }

    /**
     * Clearing the field after unsubscribing makes repeated calls, as from release after a
     * finished operation, do nothing.
     */
    public void stopObserving() {
        if (subscription != null) {
            subscription.unsubscribe();
            subscription = null;
        }
    }

    /**
     * Uploads every file message in list order and emits the task once, after all of them finish,
     * with messages replaced by the uploaded FileTasks.
     */
    private Observable<Task> uploadFiles(final Task task) {
        if (ListUtils.isEmpty(task.getMessages())) {
            return Observable.just(task);
        }

        return Observable.create(new Observable.OnSubscribe<Task>() {
            @Override
            public void call(final Subscriber<? super Task> subscriber) {
                // The collection list is created per subscription, so a second subscription to the
                // returned Observable starts again from empty.
                final List<FileTask> uploaded = new ArrayList<>();
                final List<FileTask> messages = task.getMessages();

                // Chains the uploads sequentially: for messages a, b and c, the result is
                // a.upload().concatWith(b.upload()).concatWith(c.upload()), so b starts only after
                // a completes.
                Observable<FileTask> uploads = null;
                for (FileTask message : messages) {
                    if (uploads == null) {
                        uploads = message.upload();
                    } else {
                        uploads = uploads.concatWith(message.upload());
                    }
                }

                // This guard fires when the loop built no upload Observable, and the exception is
                // thrown inside the OnSubscribe.
                if (uploads == null) {
                    throw new IllegalStateException("Should at least have one file to upload.");
                }

                // A raw Subscriber, so each item is cast to FileTask in onNext. An error from any
                // upload ends the concatenated chain, so later files are not uploaded, and the
                // error is passed on.
                subscriber.add(uploads.subscribe(new Subscriber() {
                    @Override
                    public void onCompleted() {
                        // The task is emitted only if every message produced exactly one uploaded
                        // file. For example, 3 messages and 3 emissions pass, while 3 messages and
                        // 2 emissions end with an error.
                        if (uploaded.size() == messages.size()) {
                            // The replacement list follows emission order, which under concatWith
                            // matches the original message order.
                            task.setMessages(uploaded);
                            subscriber.onNext(task);
                            subscriber.onCompleted();
                        } else {
                            subscriber.onError(new IllegalStateException("Uploaded " + uploaded.size() + " of " + messages.size() + " files."));
                        }
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Object o) {
                        addFile((FileTask) o);
                    }

                    public void addFile(FileTask uploadedFile) {
                        uploaded.add(uploadedFile);
                    }
                }));
            }
        });
    }


    /**
     * Follows the same chain as createTask but also carries the task id, updates instead of
     * saving, and publishes MODIFIED. Only a null task is rejected, with no strategy-or-messages
     * check.
     */
    public Observable<Task> updateTask(final Task task) {
        if (task == null) {
            throw new IllegalArgumentException("Param task can not be null.");
        }

        return Observable.just(task)
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(final Task task) {
                        return Observable.create(new Observable.OnSubscribe<Task>() {
                            @Override
                            public void call(final Subscriber<? super Task> subscriber) {
                                // 监听网络状态
                                subscriber.add(observeStatus().subscribe(new Action1<NetworkState>() {
                                    @Override
                                    public void call(NetworkState networkState) {
                                        if (networkState == NetworkState.OFF) {
                                            subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                        }
                                    }
                                }));

                                if (!NetWorkUtils.isNetworkAvaiable(getContext())) {
                                    subscriber.onError(new TmException(TmErrorCode.NETWORK_UNAVAILABLE, "Network unavailable."));
                                    return;
                                }
                                subscriber.onNext(task);
                                subscriber.onCompleted();
                            }
                        });
                    }
                })
                // 上传文件
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        return uploadFiles(task);
                    }
                })
                // 构建实体
                .flatMap(new Func1<Task, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final Task task) {
                        return Observable.create(new Observable.OnSubscribe<TmTaskEntity>() {
                            @Override
                            public void call(Subscriber<? super TmTaskEntity> subscriber) {
                                try {
                                    TmTaskEntity entity = new TmTaskEntity();
                                    // The existing task id is set so the repository update
                                    // addresses the stored record.
                                    entity.setTaskId(task.getTaskId());
                                    entity.setConvid(Long.valueOf(task.getConvId()));
                                    if (RepeatType2.NONE != task.getCallback()) {
                                        entity.setCronExpression(CronUtils.buildCronExpression(task.getSendTime(), task.getCallback()));
                                    }
                                    entity.setCyclic(RepeatType2.NONE == task.getCallback() ? 0 : 1);
                                    entity.setStartTime(IsoDateUtils.formatIsoTime(task.getSendTime()));
                                    entity.setMessages(PathCollector.collectPaths(task.getStrategy(), task.getMessages()));
                                    entity.setIsClock(task.getIsClock());
                                    subscriber.onNext(entity);
                                    subscriber.onCompleted();
                                } catch (IMException e) {
                                    e.printStackTrace();
                                    subscriber.onError(e);
                                }
                            }
                        });
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(TmTaskEntity entity) {
                        // Uses the repository update in place of saveTask and passes on the entity
                        // it emits.
                        return taskDao.updateTask(entity);
                    }
                })
                .flatMap(new Func1<TmTaskEntity, Observable<TmTaskEntity>>() {
                    @Override
                    public Observable<TmTaskEntity> call(final TmTaskEntity entity) {
                        // As in createTask, the list response is dropped and the entity is
                        // re-emitted.
                        return TmDataManager.INSTANCE.getLocalSource().updateTask(entity.getConvid() + "", entity).map(new Func1<TmTaskListResponse, TmTaskEntity>() {
                            @Override
                            public TmTaskEntity call(TmTaskListResponse tmTaskModelListResponse) {
                                return entity;
                            }
                        });
                    }
                })
                .map(new Func1<TmTaskEntity, Task>() {
                    @Override
                    public Task call(final TmTaskEntity entity) {
                        // Runs the local source update again, this time blocking the current
                        // thread until its first item arrives. BlockingObservable.first throws if
                        // that Observable completes without emitting.
                        TmDataManager.INSTANCE.getLocalSource()
                                .updateTask(entity.getConvid() + "", entity)
                                .toBlocking()
                                .first();
                        task.setTaskEntity(entity);
                        return task;
                    }
                })
                // 取消网络监听
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        // Reached only on success; the error path leaves the shared watch in
                        // place, just as in createTask.
                        stopObserving();
                        return Observable.just(task);
                    }
                })
                // 广播事件
                .flatMap(new Func1<Task, Observable<Task>>() {
                    @Override
                    public Observable<Task> call(Task task) {
                        TaskChangeEvent<Task> event = new TaskChangeEvent<>();
                        event.setType(TaskChangeType.MODIFIED);
                        event.setData(task);
                        TaskChangeBus.INSTANCE.publish(event);
                        return Observable.just(task);
                    }
                });
    }

    /**
     * An empty convId throws at call time. Each stored entity becomes a TaskImpl with its repeat
     * type, text strategy and file messages restored. The full list, which may be empty, is
     * published as REFRESHLIST before it is emitted.
     */
    public Observable<List<Task>> getTasks(final String convId) {
        LogUtils2.debug(TAG, "getTasks");
        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Param convId can not be null.");
        }
        return taskDao.getTasks(convId)
                .map(new Func1<List<TmTaskEntity>, List<Task>>() {
                    @Override
                    public List<Task> call(List<TmTaskEntity> entities) {
                        List<Task> tasks = new ArrayList<>();
                        for (TmTaskEntity entity : entities) {
                            Task task = new TaskImpl(entity);

                            // Reverses the encoding used when building: cyclic entities get their
                            // repeat type parsed back from the cron expression, and all others get
                            // NONE.
                            task.setCallback(task.isCyclic()
                                    ? CronUtils.parseRepeatType(entity.getCronExpression())
                                    : RepeatType2.NONE);

                            // 解析消息
                            TextTimerMessage strategy = MessageFactory2.findTextMessage(convId, entity.getMessages());
                            // Sets the strategy only when a text message is found, and otherwise
                            // leaves the TaskImpl's strategy untouched.
                            if (strategy != null) {
                                task.setStrategy(strategy);
                            }

                            // File messages are keyed by the entity's own conv id turned into a
                            // string, while the text lookup above uses the convId parameter.
                            List<FileTask> messages = MessageFactory2.buildMessages(entity.getConvid() + "", entity.getMessages());
                            if (messages != null && messages.size() > 0) {
                                task.setMessages(messages);
                            }

                            // 加入列表
                            tasks.add(task);
                        }
                        return tasks;
                    }
                })
                // 广播事件
                .flatMap(new Func1<List<Task>, Observable<List<Task>>>() {
                    @Override
                    public Observable<List<Task>> call(List<Task> tasks) {
                        TaskChangeEvent<List<Task>> event = new TaskChangeEvent<>();
                        event.setType(TaskChangeType.REFRESHLIST);
                        event.setData(tasks);
                        TaskChangeBus.INSTANCE.publish(event);
                        return Observable.just(tasks);
                    }
                });
    }

    /**
     * A null or empty id returns false without querying the local source. Otherwise the answer is
     * whether the local source holds a cyclic task with that id.
     */
    public boolean hasTask(String taskId) {
        return !TextUtils.isEmpty(taskId) && TmDataManager.INSTANCE.getLocalSource().hasCyclicTask(taskId);
    }

    /**
     * An id of zero or less throws at call time, so deleteTaskById(c, 0) never builds an
     * Observable. The Long carried through both steps, and published as the DELETED data, is the
     * value emitted by countTasks.
     */
    public Observable<Long> deleteTaskById(String convId, long taskId) {
        if (taskId <= 0) {
            throw new IllegalArgumentException("Param task id illegal.");
        }

        return taskDao.countTasks(taskId)
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(final Long aLong) {
                        // Removes the task from the local source and re-emits the count, ignoring
                        // the response.
                        return TmDataManager.INSTANCE.getLocalSource().removeTask(convId, taskId).map(new Func1<TmTaskListResponse, Long>() {
                            @Override
                            public Long call(TmTaskListResponse tmTaskModelListResponse) {
                                return aLong;
                            }
                        });
                    }
                })
                // 广播事件
                .flatMap(new Func1<Long, Observable<Long>>() {
                    @Override
                    public Observable<Long> call(Long id) {
                        TaskChangeEvent<Long> event = new TaskChangeEvent<>();
                        event.setType(TaskChangeType.DELETED);
                        event.setData(id);
                        TaskChangeBus.INSTANCE.publish(event);
                        return Observable.just(id);
                    }
                });
    }

    /**
     * Removes the task from the local source only, with no repository call and no null check on
     * task. It then publishes DELETED with the task's id.
     */
    public Observable<Void> removeTask(final Task task) {
        return TmDataManager.INSTANCE.getLocalSource().removeTask(task.getConvId(), task.getTaskId()).flatMap(new Func1<TmTaskListResponse, Observable<Void>>() {
            @Override
            public Observable<Void> call(TmTaskListResponse integer) {
                TaskChangeEvent<Long> event = new TaskChangeEvent<>();
                event.setType(TaskChangeType.DELETED);
                event.setData(task.getTaskId());
                TaskChangeBus.INSTANCE.publish(event);
                // Void has no instances, so null is the only item this Observable can emit to
                // signal completion of the removal.
                return Observable.just(null);
            }
        });
    }

    /**
     * 加载任务包含的文件
     *
     * @param task 待加载文件的任务
     * @return Observable<BaseTask2>对象列表
     */
    public Observable<BaseTask2> getTaskFiles(final Task task) {
        if (task == null) {
            throw new IllegalArgumentException("Task can not be null.");
        }

        // The strategy, if present, comes first, followed by any messages. Each is then sent to
        // the task's conversation.
        return Observable.just(task).flatMap(new Func1<Task, Observable<BaseTask2>>() {
            @Override
            public Observable<BaseTask2> call(Task task) {
                List<BaseTask2> list = new ArrayList<>();

                if (task.getStrategy() != null) {
                    list.add(task.getStrategy());
                }

                if (!ListUtils.isEmpty(task.getMessages())) {
                    list.addAll(task.getMessages());
                }

                return Observable.from(list);
            }
        }).flatMap(new Func1<BaseTask2, Observable<BaseTask2>>() {
            @Override
            public Observable<BaseTask2> call(BaseTask2 file) {
                // flatMap merges the send Observables, so their results may interleave rather than
                // follow the list order that concatWith keeps in uploadFiles.
                return file.send(task.getConvId() + "");
            }
        }).subscribeOn(Schedulers.io());
    }

    /**
     * Runs deleteTaskById first, which removes the task locally and publishes DELETED, and only
     * then sends its files through getTaskFiles. A task id of zero or less throws at call time.
     * Subscription happens on the io scheduler.
     */
    public Observable<BaseTask2> getFilesOfTask(Task task) {
        return deleteTaskById(task.getConvId(), task.getTaskId())
                .map(new Func1<Long, Task>() {
                    @Override
                    public Task call(Long id) {
                        return task;
                    }
                })
                .flatMap(new Func1<Task, Observable<BaseTask2>>() {
                    @Override
                    public Observable<BaseTask2> call(Task task) {
                        return getTaskFiles(task);
                    }
                })
                .subscribeOn(Schedulers.io());
    }

    /**
     * An empty convId throws at call time. Otherwise the count comes straight from the
     * repository's pending-task query.
     */
    public Observable<Integer> getTasksCount(final String convId) {
        LogUtils2.debug(TAG, "getTasksCount");

        if (TextUtils.isEmpty(convId)) {
            throw new IllegalArgumentException("Conversation id can not be empty.");
        }
        return taskDao.countPendingTasks(convId);
    }

    @Override
    public Context getContext() {
        return context;
    }

    /**
     * Any exception during the account lookup is printed and swallowed, so 0 is returned whenever
     * no current user can be resolved.
     */
    @Override
    public long getUserId() {
        long uid = 0;
        try {
            uid = UCManager.getInstance().getCurrentUser().getUser().getUid();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return uid;
    }

    /**
     * Ends any live network watch and asks TmDataManager to reset its local source.
     */
    public void release() {
        stopObserving();
        TmDataManager.INSTANCE.resetLocalSource();
    }
}
