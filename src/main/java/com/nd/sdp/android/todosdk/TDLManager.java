/*
 * Serves as the process-wide entry point of the to-do SDK. It is a lazily created singleton that
 * holds the cached current user, a map of six task classifications and the one sync run in
 * progress. A sync pulls deleted tasks and then normal tasks from the HTTP operator, page by page,
 * and writes them to the local database. After each page it stores a cursor (update time plus
 * sequence ID), so the next run resumes from there; it then refreshes config, agents and clients
 * on the cached user and saves the user. Task creation uploads any attachments, puts their
 * server-side descriptions into the request arguments, creates the task on the server, stores it
 * locally and publishes a change notification. Anything that reads the current user needs the DAO
 * factory's current uid to be above zero, or it throws.
 */
package com.nd.sdp.android.todosdk;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.support.annotation.NonNull;
import android.util.Log;

import com.nd.sdp.android.todosdk.dao.TDLDaoFactory;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseFile;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseTask;
import com.nd.sdp.android.todosdk.dao.db.bean.BaseUser;
import com.nd.sdp.android.todosdk.dao.db.bean.LastUpdateInfo;
import com.nd.sdp.android.todosdk.dao.enumConst.SyncTaskType;
import com.nd.sdp.android.todosdk.dao.http.bean.ConfigInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.FileInfo;
import com.nd.sdp.android.todosdk.dao.http.bean.RespSyncTaskList;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.android.todosdk.dao.sharepref.LastDeleteInfo;
import com.nd.sdp.android.todosdk.dao.sharepref.ToDoConfig;
import com.nd.sdp.android.todosdk.dao.utils.BeanUtils;
import com.nd.sdp.android.todosdk.dao.utils.NetWorkUtils;
import com.nd.sdp.android.todosdk.data.TDLFile;
import com.nd.sdp.android.todosdk.data.TDLMyCreateTask;
import com.nd.sdp.android.todosdk.data.TDLTask;
import com.nd.sdp.android.todosdk.enumConst.TDLClassificationType;
import com.nd.sdp.android.todosdk.enumConst.TDLExceptionCode;
import com.nd.sdp.android.todosdk.enumConst.TDLMyTaskStatus;
import com.nd.sdp.android.todosdk.enumConst.TDLSortType;
import com.nd.sdp.android.todosdk.enumConst.TDLSyncResultFlag;
import com.nd.sdp.android.todosdk.enumConst.TDLSyncTaskProgressFlag;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskAction;
import com.nd.sdp.android.todosdk.enumConst.TDLTaskStatus;
import com.nd.sdp.android.todosdk.exception.TodoException;
import com.nd.sdp.android.todosdk.params.CreateTaskParams;
import com.nd.sdp.android.todosdk.params.TDLTaskChanged;
import com.nd.sdp.android.todosdk.role.TDLBaseAgent;
import com.nd.sdp.android.todosdk.role.TDLBaseClient;
import com.nd.sdp.android.todosdk.role.TDLUser;
import com.nd.sdp.android.todosdk.rx.AndroidObservable;
import com.nd.sdp.android.todosdk.taskData.IInfoProvider;
import com.nd.sdp.android.todosdk.taskData.ISortTypeProvider;
import com.nd.sdp.android.todosdk.taskData.TDLPublishManager;
import com.nd.sdp.android.todosdk.taskData.TDLTaskClassification;
import com.nd.sdp.android.todosdk.utils.TimeUtils;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.functions.Action1;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import rx.subjects.PublishSubject;

/**
 * Acts as both info provider and sort-type provider for the classifications it builds. It
 * registers itself with the DAO factory as info provider when the singleton is first created.
 */
public class TDLManager implements IInfoProvider, ISortTypeProvider {
    /**
     * Page size sent with every sync request. Each sync loop keeps asking for pages of this size
     * until it gets an empty page or the Finished result flag.
     */
    public static final int PageSize = 100;
    private static TDLManager instance = null;
    /***
     * 获取单例
     *
     * @return TodoSdk管理器 <br/>
     */
    public static synchronized TDLManager getInstance() {
        // Creation and registration with the factory happen together under the class lock, so the
        // factory gets the same instance that callers receive.
        if (instance == null) {
            instance = new TDLManager();
            TDLDaoFactory.INSTANCE.setInfoProvider(instance);
        }
        return instance;
    }
    public Context getContext() {
        return TDLDaoFactory.INSTANCE.getContext();
    }

    /**
     * Loaded lazily by genCurrentUser and dropped by clearCache. Sync and client switching change
     * it in place and then persist it through toBaseUser.
     */
    private TDLUser currentUser = null;

    /**
     * Keyed by each TDLClassificationType value and filled once in the constructor.
     * getAllClassification returns this same map object, so every caller shares it.
     */
    private Map<Integer, TDLTaskClassification> allClassification = null;
    /**
     * Holds the shared subject of the sync run in progress. getSyncTaskObservable hands it to
     * later callers instead of starting another worker.
     */
    private PublishSubject<Integer> mPublishSubject = null;


    public TDLManager() {

        allClassification = new HashMap<>();

        // Each classification receives this manager twice: once as its info provider and once as
        // its sort-type provider.
        TDLTaskClassification allTask = new TDLTaskClassification(TDLClassificationType.All, this, this);
        allClassification.put(TDLClassificationType.All.getValue(), allTask);

        TDLTaskClassification createdTask = new TDLTaskClassification(TDLClassificationType.Created, this, this);
        allClassification.put(TDLClassificationType.Created.getValue(), createdTask);

        TDLTaskClassification receivedTask = new TDLTaskClassification(TDLClassificationType.Received, this, this);
        allClassification.put(TDLClassificationType.Received.getValue(), receivedTask);

        TDLTaskClassification expiredTask = new TDLTaskClassification(TDLClassificationType.Expired, this, this);
        allClassification.put(TDLClassificationType.Expired.getValue(), expiredTask);

        TDLTaskClassification finishTask = new TDLTaskClassification(TDLClassificationType.Finished, this, this);
        allClassification.put(TDLClassificationType.Finished.getValue(), finishTask);

        TDLTaskClassification noEndTimeTask = new TDLTaskClassification(TDLClassificationType.NoEndTime, this, this);
        allClassification.put(TDLClassificationType.NoEndTime.getValue(), noEndTimeTask);
    }


    /**
     * Emits each connectivity-change broadcast. The sync and create pipelines subscribe to it so
     * they can fail with NetworkUnavailable if the device goes offline mid-operation.
     */
    private Observable<Intent> getAndroidObservable(){
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        return AndroidObservable.fromBroadcast(getContext(), intentFilter);
    }

    /**
     * 同步任务观察者
     *
     * @return Observable
     */
    public Observable<Integer> getSyncTaskObservable() {

        // A caller arriving during a run gets only the shared subject. It sees later subject flags
        // and the run's end, but not the step flags sent to the first caller's subscriber.
        if (this.mPublishSubject != null) {
            return this.mPublishSubject;
        }

        // The subject is cached so that concurrent callers share one sync run; it is reset to null
        // on every exit path of the worker, before the run's last flag, so a call made once the
        // run has ended starts a fresh run.
        final PublishSubject<Integer> run = this.mPublishSubject = PublishSubject.create();

        Observable<Integer> syncTask = Observable.create(new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(Subscriber<? super Integer> subscriber) {
                try {
                    // getCurrentUser throws when the factory uid is not positive. That exception
                    // reaches the catch below and ends the run the same way as this explicit
                    // check.
                    if (getCurrentUser() == null || getCurrentUser().getUid() <= 0) {
                        Exception e = new Exception("Current User UnInitiated");
                        mPublishSubject = null;
                        run.onError(e);
                        return;
                    }
                    // Start and HasData/NoData go through the shared subject, so every caller
                    // joined to the run sees them. The SynData through SynClient step flags go
                    // only to this worker's subscriber.
                    mPublishSubject.onNext(TDLSyncTaskProgressFlag.Start.getValue());
                    //订阅网络变化
                    Subscription subscription = getAndroidObservable().subscribe(new Action1<Intent>() {
                        @Override
                        public void call(Intent intent) {
                            // Only a loss of connectivity raises NetworkUnavailable. A broadcast
                            // while the network is still available is ignored.
                            if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                                if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                                    subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                                }
                            }
                        }
                    });
                    // Adding the receiver subscription to the subscriber ties it to this run, so
                    // it is released when the subscriber unsubscribes.
                    subscriber.add(subscription);

                    // Both cursors are keyed by this uid, which is the selected client or the user
                    // when none is selected. Each client therefore has its own resume points.
                    long lClientID = getCurrentClient().getUid();

                    // The four branches below depend on which cursors exist. A missing cursor
                    // becomes an empty time and sequence 0, which asks for that list from the
                    // start. For example, a first sync with neither cursor sends ("", 0) for both
                    // lists and emits NoData; with only a delete cursor, normal tasks restart from
                    // scratch while deletions resume.
                    LastUpdateInfo lastUpdateInfo = TDLDaoFactory.INSTANCE.getDbOperator().getUniqueLastUpdateTask(lClientID);
                    LastDeleteInfo lastDeleteInfo = ToDoConfig.getInstance(getContext(), getCurrentUser().getUid())
                            .getLastDeleteInfo(lClientID);
                    if (lastUpdateInfo != null && lastDeleteInfo != null) {
                        //两者均有
                        mPublishSubject.onNext(TDLSyncTaskProgressFlag.HasData.getValue());
                        // Converted to the server time-string form because the HTTP request takes
                        // the cursor time as text.
                        String lastUpdate = TimeUtils.getServerTimeString(lastUpdateInfo.getLastUpdate());
                        long lastSeqID = lastUpdateInfo.getSeqID();

                        String lastDeleteUpdate = TimeUtils.getServerTimeString(lastDeleteInfo.getLastUpdateTime());
                        long lastDeleteSeqID = lastDeleteInfo.getLastSeqID();
                        executeSyncTaskOperation(lastUpdate, lastSeqID, lastDeleteUpdate,
                                lastDeleteSeqID, PageSize, lClientID, subscriber);
                    } else if (lastUpdateInfo == null && lastDeleteInfo == null) {
                        //两者均无
                        mPublishSubject.onNext(TDLSyncTaskProgressFlag.NoData.getValue());
                        executeSyncTaskOperation("", 0, "", 0, PageSize, lClientID, subscriber);
                    } else if (lastUpdateInfo == null) {
                        //仅未删除任务无
                        mPublishSubject.onNext(TDLSyncTaskProgressFlag.HasData.getValue());

                        String lastDeleteUpdate = TimeUtils.getServerTimeString(lastDeleteInfo.getLastUpdateTime());
                        long lastDeleteSeqID = lastDeleteInfo.getLastSeqID();
                        executeSyncTaskOperation("", 0, lastDeleteUpdate, lastDeleteSeqID,
                                PageSize, lClientID, subscriber);
                    } else {
                        //仅删除任务无
                        mPublishSubject.onNext(TDLSyncTaskProgressFlag.HasData.getValue());
                        String lastUpdate = TimeUtils.getServerTimeString(lastUpdateInfo.getLastUpdate());
                        long lastSeqID = lastUpdateInfo.getSeqID();
                        executeSyncTaskOperation(lastUpdate, lastSeqID, "", 0, PageSize, lClientID, subscriber);
                    }
                    mPublishSubject = null;
                    // The local run reference, not the field, carries the terminal events because
                    // the field has already been cleared.
                    run.onNext(TDLSyncTaskProgressFlag.Finished.getValue());
                    run.onCompleted();
                } catch (Exception e) {
                    // Failures from cursor reads, HTTP calls or database writes all land here.
                    // Pages saved before the failure keep their stored cursors, so the next run
                    // resumes after the last stored page.
                    e.printStackTrace();
                    Log.e("todo", e.getMessage());
                    mPublishSubject = null;
                    run.onError(e);
                } finally {
                    // The worker's own stream completes on every path, so the merged observable
                    // can finish once the subject also terminates.
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io());
        return Observable.merge(syncTask, this.mPublishSubject);
    }


    /**
     * Requests pages of deleted tasks starting from the given cursor and removes each page's tasks
     * from the database by sequence ID. After each page it saves the last item's update time and
     * sequence ID as the delete cursor in per-user config. The loop ends on an empty page or when
     * the response flag equals Finished. A DaoException stops it, and earlier pages stay
     * committed.
     */
    private void executeSyncAllDeletedTask(String pLastUpdateTime, long pSeqID, int pPageSize,
                                           long pClientID) throws DaoException {
        String lastTime = pLastUpdateTime;
        long lastSeqID = pSeqID;
        while (true) {

            RespSyncTaskList result = TDLDaoFactory.INSTANCE.getHttpOperator().getNewTaskList(lastTime, lastSeqID, pPageSize,
                    SyncTaskType.Deleted);
            List<TaskInfo> list = result.getItems();
            if (list == null || list.size() <= 0) {
                break;
            }

            deleteBatchTask(list);

            // The cursor moves to the page's last item, and the next request starts from that time
            // and sequence ID.
            TaskInfo info = list.get(list.size() - 1);
            ToDoConfig.getInstance(getContext(), TDLDaoFactory.INSTANCE.getCurrentUid())
                    .saveLastDeleteInfo(info.getUpdateTime(), info.getSeqID(),
                            pClientID);
            lastTime = TimeUtils.getServerTimeString(info.getUpdateTime());
            lastSeqID = info.getSeqID();
            if (result.getE() == TDLSyncResultFlag.Finished.getValue()) {
                break;
            }
        }
    }

    /**
     * Runs the same paging loop as for deletions, but for normal tasks. saveBatchTask splits each
     * page into saves and deletes. The cursor is stored in the database as a LastUpdateInfo owned
     * by the client uid, not in config.
     */
    private void executeSyncAllNormalTask(String pLastUpdateTime, long pSeqID, int pPageSize,
                                          long pClientID) throws DaoException {
        String lastTime = pLastUpdateTime;
        long lastSeqID = pSeqID;
        while (true) {

            RespSyncTaskList result = TDLDaoFactory.INSTANCE.getHttpOperator().getNewTaskList(lastTime, lastSeqID, pPageSize,
                    SyncTaskType.Normal);
            List<TaskInfo> list = result.getItems();
            if (list == null || list.size() <= 0) {
                break;
            }
            saveBatchTask(list);

            TaskInfo info = list.get(list.size() - 1);
            // Built new for each page and written through saveUniqueLastUpdateTask.
            // getUniqueLastUpdateTask reads it back when the next run starts.
            LastUpdateInfo updateInfo = new LastUpdateInfo();
            updateInfo.setOwnerUid(pClientID);
            updateInfo.setLastUpdate(info.getUpdateTime());
            updateInfo.setSeqID(info.getSeqID());
            TDLDaoFactory.INSTANCE.getDbOperator().saveUniqueLastUpdateTask(updateInfo);
            lastTime = TimeUtils.getServerTimeString(info.getUpdateTime());
            lastSeqID = info.getSeqID();
            if (result.getE() == TDLSyncResultFlag.Finished.getValue()) {
                break;
            }
        }
    }


    /**
     * Runs the sync steps in a fixed order: deleted tasks, normal tasks, config, agents, then
     * clients. It emits a step flag to the subscriber before each group.
     */
    private void executeSyncTaskOperation(String lastUpdateTime, long seqID, String pLastDeleteTime,
                                          long pLastDeleteSeqID, int pageSize, long lClientID,
                                          Subscriber<? super Integer> subscriber) throws DaoException {
        subscriber.onNext(TDLSyncTaskProgressFlag.SynData.getValue());
        //同步删除任务
        executeSyncAllDeletedTask(pLastDeleteTime, pLastDeleteSeqID, pageSize, lClientID);
        //同步新任务和更新任务
        executeSyncAllNormalTask(lastUpdateTime, seqID, pageSize, lClientID);
        //同步综合配置
        subscriber.onNext(TDLSyncTaskProgressFlag.SynConfig.getValue());
        ConfigInfo obj = TDLDaoFactory.INSTANCE.getHttpOperator().getMyConfig();
        // Config defaults go onto the selected client when this sync was for that client, and
        // otherwise onto the user. Example: with currentClientUid 0 and a sync for the user's own
        // positive uid, the two values differ, so the defaults land on the user.
        if (lClientID == currentUser.getCurrentClientUid()) {
            currentUser.getCurrentClient().setPriority(obj.getDefault_priority());
            currentUser.getCurrentClient().setEndTime(obj.getDefault_deadtime());
            currentUser.getCurrentClient().setIsStar(obj.getDefault_isstar());
        } else {
            currentUser.setPriority(obj.getDefault_priority());
            currentUser.setEndTime(obj.getDefault_deadtime());
            currentUser.setIsStar(obj.getDefault_isstar());
        }
        //同步代办
        subscriber.onNext(TDLSyncTaskProgressFlag.SynAgent.getValue());
        List<ContactInfo> listAgent = TDLDaoFactory.INSTANCE.getHttpOperator().getMyAgent();
        List<TDLBaseAgent> listResult = new ArrayList<>();
        // A null agent list from the server is stored as an empty list, so the previous agents are
        // always replaced.
        if (listAgent == null) {
            if (currentUser.getCurrentClient() != null) {
                currentUser.getCurrentClient().setMyAgents(listResult);
            } else {
                currentUser.setMyAgents(listResult);
            }
        } else {
            for (ContactInfo userBriefInfo : listAgent) {
                TDLBaseAgent client = new TDLBaseAgent(userBriefInfo.getAgent_uid(), userBriefInfo.getAgent_name());
                listResult.add(client);
            }
            if (currentUser.getCurrentClient() != null) {
                currentUser.getCurrentClient().setMyAgents(listResult);
            } else {
                currentUser.setMyAgents(listResult);
            }
        }
        // Saving the user here keeps the config and agents even if the client step below fails.
        TDLDaoFactory.INSTANCE.getDbOperator().saveUser(currentUser.toBaseUser());
        //同步服务对象
        subscriber.onNext(TDLSyncTaskProgressFlag.SynClient.getValue());
        // The client list is fetched only when the sync is for the user's own tasks. While acting
        // for a client, the user's stored client list is left as it is.
        if (getCurrentClient().getUid() == currentUser.getUid()) {
            List<ContactInfo> listClient = TDLDaoFactory.INSTANCE.getHttpOperator().getMyClient();
            List<TDLBaseClient> listClientResult = new ArrayList<>();
            if (listClient == null) {
                currentUser.setMyClients(listClientResult);
            } else {
                for (ContactInfo userBriefInfo : listClient) {
                    TDLBaseClient client = new TDLBaseClient();
                    // Client entries are built from the same ContactInfo agent_uid and agent_name
                    // fields that are used for agents.
                    client.setUid(userBriefInfo.getAgent_uid());
                    client.setUserName(userBriefInfo.getAgent_name());
                    listClientResult.add(client);
                }
                currentUser.setMyClients(listClientResult);
            }
            TDLDaoFactory.INSTANCE.getDbOperator().saveUser(currentUser.toBaseUser());
        }
    }


    /**
     * 创建任务观察者
     */
    public Observable<TDLTask> getCreateTaskObservable(@NonNull final CreateTaskParams params) {

        Observable<TDLTask> result = Observable.create(new Observable.OnSubscribe<CreateTaskParams>() {
            @Override
            public void call(Subscriber<? super CreateTaskParams> subscriber) {
                //订阅网络变化
                Subscription subscription = getAndroidObservable().subscribe(new Action1<Intent>() {
                    @Override
                    public void call(Intent intent) {
                        if (ConnectivityManager.CONNECTIVITY_ACTION.equalsIgnoreCase(intent.getAction())) {
                            if (!NetWorkUtils.isNetworkAvaiable(TDLDaoFactory.INSTANCE.getContext())) {
                                subscriber.onError(new TodoException(TDLExceptionCode.NetworkUnavailable, ""));
                            }
                        }
                    }
                });
                subscriber.add(subscription);
                subscriber.onNext(params);
                subscriber.onCompleted();
            }
        }).flatMap(new Func1<CreateTaskParams, Observable<List<TDLFile>>>() {
            @Override
            public Observable<List<TDLFile>> call(final CreateTaskParams createTaskParams) {
                return Observable.create(new Observable.OnSubscribe<List<TDLFile>>() {
                    @Override
                    public void call(final Subscriber<? super List<TDLFile>> subscriber) {
                        // Without attach_body, an empty file list flows on, so the create stage
                        // still runs exactly once.
                        if (!createTaskParams.getArguments().containsKey("attach_body")) {
                            subscriber.onNext(new ArrayList<TDLFile>());
                            subscriber.onCompleted();
                        } else {
                            // Read from params, which is the same object that arrives here as
                            // createTaskParams.
                            List<TDLFile> files = (List<TDLFile>) params.getArguments().get("attach_body");
                            // A blank TDLMyCreateTask is handed to each upload observable. The
                            // task that is returned later is built from the server response
                            // instead.
                            final TDLTask task = new TDLMyCreateTask();
                            List<Observable<TDLFile>> observables = new ArrayList<>();
                            for (TDLFile addFile : files) {
                                observables.add(addFile.getUploadObservable(getContext(), task));
                            }
                            // Uploads run merged, and toList gathers them into one list. onNext
                            // below therefore fires once, after every upload has succeeded, and
                            // any single failing upload fails the whole creation.
                            Subscription subscription = Observable.merge(observables).toList().subscribe(new
                                    Subscriber<List<TDLFile>>() {

                                        @Override
                                        public void onCompleted() {
                                            subscriber.onCompleted();
                                        }

                                        @Override
                                        public void onError(Throwable e) {
                                            subscriber.onError(e);
                                        }

                                        @Override
                                        public void onNext(List<TDLFile> tdlFiles) {
                                            List<FileInfo> fileInfos = downStreamFileList(tdlFiles);
                                            // Putting the uploaded file descriptions into the
                                            // arguments before the next stage makes the create
                                            // request send server-side file info instead of local
                                            // files.
                                            createTaskParams.getArguments().put("attach_body", fileInfos);
                                            subscriber.onNext(tdlFiles);

                                        }
                                    });
                            subscriber.add(subscription);
                        }
                    }
                });
            }
        }).observeOn(Schedulers.io()).flatMap(new Func1<List<TDLFile>, Observable<TDLTask>>() {
            @Override
            public Observable<TDLTask> call(final List<TDLFile> tdlFiles) {
                return Observable.create(new Observable.OnSubscribe<TDLTask>() {
                    @Override
                    public void call(Subscriber<? super TDLTask> subscriber) {
                        try {

                            // Runs on the io scheduler because of the observeOn before this
                            // flatMap. The server response, not the params, becomes the stored
                            // task.
                            TaskInfo task = TDLDaoFactory.INSTANCE.getHttpOperator().createTask(params.getArguments());

                            BaseTask taskEntity = BeanUtils.getDbTaskFromHttpTask(task);

                            // The server response carries no device paths, so they are copied back
                            // from the uploaded files by matching dentry ID.
                            setLocalPath(taskEntity, tdlFiles);

                            TDLDaoFactory.INSTANCE.getDbOperator().saveTask(taskEntity);
                            TDLMyCreateTask createTask = new TDLMyCreateTask(taskEntity);

                            // The notification is sent after the local save, so the task is
                            // already stored when listeners are told.
                            TDLPublishManager.getInstance().notifyTaskChange(new TDLTaskChanged(createTask,
                                    TDLTaskAction.Created));

                            subscriber.onNext(createTask);
                            subscriber.onCompleted();
                        } catch (Exception e) {
                            subscriber.onError(e);
                        }

                    }
                });
            }
        });

        return result;
    }

    /**
     * Looks up the matching uploaded file for each attachment of the stored task. An attachment
     * with no match gets an empty path.
     */
    private void setLocalPath(BaseTask taskEntity, List<TDLFile> tdlFiles) {
        for (BaseFile file : taskEntity.getAttachFiles()) {
            String path = getLocalPathByDentryID(file.getDentryID(), tdlFiles);
            file.setLocalFilePath(path);
        }

    }

    /**
     * Matches dentry IDs without regard to case and returns the first match, or an empty string if
     * none matches. equalsIgnoreCase is called on pDentryID, so a null dentry ID throws.
     */
    private String getLocalPathByDentryID(String pDentryID, List<TDLFile> pTDLFiles) {
        for (TDLFile file : pTDLFiles) {
            if (pDentryID.equalsIgnoreCase(file.getDentryID())) {
                return file.getLocalFilePath();
            }
        }
        return "";
    }

    /**
     * Does the same lookup as getLocalPathByDentryID, but keyed on the file's MD5.
     */
    private String getLocalPathByMd5(String md5, List<TDLFile> tdlFiles) {
        for (TDLFile file : tdlFiles) {
            if (md5.equalsIgnoreCase(file.getMd5())) {
                return file.getLocalFilePath();
            }
        }
        return "";
    }

    /**
     * 切换服务对象观察者
     */
    public Observable<Integer> getSwitchClientObservable(final long clientUid) {
        Observable.OnSubscribe<Integer> operation = new Observable.OnSubscribe<Integer>() {

            @Override
            public void call(final Subscriber<? super Integer> subscriber) {
                // Rejects a non-positive uid, or a user that is not loaded yet, before anything is
                // saved.
                if (clientUid <= 0 || currentUser == null) {
                    subscriber.onError(new IllegalArgumentException(""));
                    return;
                }
                if (clientUid == currentUser.getUid()) {
                    currentUser.setCurrentClientUid(0);
                } else {
                    currentUser.setCurrentClientUid(clientUid);
                }
                // Saving before the sync keeps the new selection even if the sync fails.
                TDLDaoFactory.INSTANCE.getDbOperator().saveUser(currentUser.toBaseUser());
                // The sync reads the new selection through getCurrentClient. Every flag,
                // completion and error it produces is passed on to this subscriber.
                getSyncTaskObservable().subscribeOn(Schedulers.io()).subscribe(new Subscriber<Integer>() {
                    @Override
                    public void onCompleted() {
                        subscriber.onCompleted();
                    }

                    @Override
                    public void onError(Throwable e) {
                        subscriber.onError(e);
                    }

                    @Override
                    public void onNext(Integer integer) {
                        subscriber.onNext(integer);
                    }
                });
            }
        };

        return Observable.create(operation);
    }

    /**
     * Converts uploaded files into HTTP file descriptions. A null input gives null, and an empty
     * input gives an empty list.
     */
    private List<FileInfo> downStreamFileList(List<TDLFile> tdlFiles) {
        List<FileInfo> results = null;
        if (tdlFiles != null) {
            results = new ArrayList<>();
            for (TDLFile tdlFile : tdlFiles) {
                results.add(tdlFile.toHttpFile());
            }
        }
        return results;
    }


    public Map<Integer, TDLTaskClassification> getAllClassification() {
        return this.allClassification;
    }

    /**
     * Returns null for a value with no classification. The map holds only the six types added in
     * the constructor.
     */
    public TDLTaskClassification getClassification(int type) {
        return allClassification.get(type);
    }

    @Override
    public TDLUser getCurrentUser() {
        // This check runs on every call, before the cache is consulted. If the factory uid is not
        // positive, the call fails even when a user is already cached.
        if (TDLDaoFactory.INSTANCE.getCurrentUid() <= 0) {
            throw new IllegalArgumentException("Make Sure TodoSdk hase been initialized!!!");
        }
        if (this.currentUser != null) {
            return this.currentUser;
        } else {
            genCurrentUser();
            return this.currentUser;
        }
    }

    /**
     * 清除缓存
     */
    public void clearCache() {
        // The next getCurrentUser call reloads the user from the database.
        this.currentUser = null;
        TDLDaoFactory.INSTANCE.clearCache();
    }

    /**
     * 获取当前的客户
     */
    public TDLBaseClient getCurrentClient() {
        // Falls back to the user itself when no client is selected.
        TDLBaseClient client = getInstance().getCurrentUser().getCurrentClient() == null ?
                getInstance().getCurrentUser() : getInstance().getCurrentUser().getCurrentClient();
        return client;
    }

    /**
     * Synchronized, with a re-check of the field, so concurrent first calls build the user only
     * once. A missing database row or any database error produces a fresh user that holds only the
     * uid.
     */
    private synchronized void genCurrentUser() {
        if (this.currentUser == null) {
            try {
                BaseUser userEnity = TDLDaoFactory.INSTANCE.getDbOperator().getUser(TDLDaoFactory.INSTANCE.getCurrentUid());
                if (userEnity == null) {
                    this.currentUser = new TDLUser(TDLDaoFactory.INSTANCE.getCurrentUid());
                } else {
                    this.currentUser = new TDLUser(userEnity);
                }
            } catch (Exception e) {
                this.currentUser = new TDLUser(TDLDaoFactory.INSTANCE.getCurrentUid());
            }

        }
    }

    /**
     * Searches the selected client's tasks. A task sent by that owner becomes a TDLMyCreateTask,
     * any other becomes a TDLTask, and a missing one gives null.
     */
    public TDLTask getTaskByDb(long seqID) {
        long ownerUid = getCurrentClient().getUid();
        TDLTask task;
        BaseTask baseTask = TDLDaoFactory.INSTANCE.getDbOperator().getTask(seqID,
                ownerUid);
        if (baseTask == null) {
            return null;
        } else if (baseTask.getSenderUID() == ownerUid) {
            task = new TDLMyCreateTask(baseTask);
        } else {
            task = new TDLTask(baseTask);
        }
        return task;
    }

    /**
     * Each entry carries only the sequence ID from its server item. A null list does nothing.
     */
    private void deleteBatchTask(List<TaskInfo> pList) {
        if (pList != null) {
            List<BaseTask> dbList = new ArrayList<>();
            for (TaskInfo taskInfo : pList) {
                BaseTask entity = new BaseTask();
                entity.setSeqID(taskInfo.getSeqID());
                dbList.add(entity);
            }
            TDLDaoFactory.INSTANCE.getDbOperator().deleteTasks(dbList);
        }
    }

    /**
     * A task whose overall status or the user's own status is Deleted is removed locally; all
     * others are saved. Saves run before deletes, in one batch each.
     */
    private void saveBatchTask(List<TaskInfo> list) {
        List<BaseTask> delTasks = new ArrayList<>();
        List<BaseTask> updateTasks = new ArrayList<>();
        for (TaskInfo taskInfo : list) {
            if (taskInfo.getStatus() == TDLTaskStatus.Deleted.getValue() ||
                    taskInfo.getMyStatus() == TDLMyTaskStatus.Deleted.getValue()) {
                BaseTask dbTask = BeanUtils.getDbTaskFromHttpTask(taskInfo);
                delTasks.add(dbTask);
            } else {
                BaseTask dbTask = BeanUtils.getDbTaskFromHttpTask(taskInfo);
                updateTasks.add(dbTask);
            }
        }
        TDLDaoFactory.INSTANCE.getDbOperator().saveTasks(updateTasks);
        TDLDaoFactory.INSTANCE.getDbOperator().deleteTasks(delTasks);
    }

    @Override
    public TDLSortType getSortType() {
        return getCurrentUser().getSortType();
    }

    /**
     * Writes the change to the database right away, so it outlasts clearCache and reloads of the
     * user.
     */
    public void setSortType(TDLSortType sortType) {
        getCurrentUser().setSortType(sortType);
        TDLDaoFactory.INSTANCE.getDbOperator().saveUser(getCurrentUser().toBaseUser());
    }
}
