/*
 * Finds the executor's unfinished daily tasks whose feedback attachments still have local files,
 * uploads those files, and then syncs each task's feedback to the server. An event-bus tag
 * triggers getUploadDailyTask, which reads tasks from the local database. For each feedback that
 * needs work, it records the feedback-to-task mapping in mFeedIdMap and passes the feedback to
 * addTask, which runs a CsUploadWork on a three-thread pool. On upload success, the worker
 * resolves the task through mFeedIdMap, re-reads it from the DAO and calls syncTaskFeedback. That
 * method sends a PUT on an io thread and writes the task's new state back to the database on the
 * main thread. onCreate must create the pool before any event arrives, and onDestroy cancels the
 * sync, unregisters the receiver and shuts the pool down.
 */
package com.nd.sdp.transaction.sdk.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.transaction.sdk.bean.Attachment;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.DailyTaskResponse;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.ImageInfo;
import com.nd.sdp.transaction.sdk.cs.core.CsServiceHelper;
import com.nd.sdp.transaction.sdk.db.business.DbDataStore;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.enumConst.ApproveState;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.utils.SharedPreferenceHelper;
import com.nd.smartcan.content.base.bean.Dentry;
import com.nd.smartcan.content.obj.listener.IUploadProcessListener;
import com.nd.smartcan.core.restful.ResourceException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;

import rx.Observable;
import rx.Subscriber;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.schedulers.Schedulers;

/**
 * 上传执行人未完成任务的反馈附件，并同步任务反馈
 */
public class ExecutorUnFinishTaskService extends Service {

    private final static String TAG = ExecutorUnFinishTaskService.class.getName();
    /**
     * Static, so it is shared by every instance of the service, and it is guarded by locking on
     * itself; keyed by taskId, a later worker for the same task replaces the earlier map entry.
     */
    private static HashMap<String, CsUploadWork> synchTaskMap = new HashMap<>();
    //存储上传的路径map
    private Map<String, String> mPathMap;
    /**
     * Collects local file paths found during loads; it is appended to across calls and never
     * cleared here.
     */
    private List<String> mUploadPath = new ArrayList<String>();
    //存储执行人未完成反馈的map
    private Map<String, List<Feedback>> mFeedbackMap;
    //存储feedId和taskId的map
    private Map<String, String> mFeedIdMap = Collections.synchronizedMap(new HashMap<String, String>());
    private IBinder mBinder = new SyncBinder();
    /**
     * Accumulates every non-empty task list loaded, across calls.
     */
    private List<DailyTask> mDailyTaskList = new ArrayList<>();
    private List<Feedback> mAllFeedbackList = new ArrayList<>();
    private List<Feedback> mFeedbackList = new ArrayList<>();
    private ExecutorService mExecutorService;
    /**
     * Holds the latest feedback PUT so cancelSyncTasks and the next syncTaskFeedback call can
     * reach it; each sync call overwrites it.
     */
    private Subscription mSubscription;
    /**
     * Pool size, so at most three uploads run at once and further workers wait in the pool's
     * queue.
     */
    private final int MAX_THREAD = 3;

    /**
     * Reacts only to the tag "event_push_executor_un_finish_task"; any other tag is ignored.
     */
    private EventReceiver receiver = new EventReceiver<Object>() {
        @Override
        public void onEvent(String eventTag, Object firstParam) {
            switch (eventTag) {
                case "event_push_executor_un_finish_task":
                    getUploadDailyTask();
                    break;
                default:
                    break;
            }


        }
    };

    /**
     * Starting the service runs onCreate once, which sets up the pool and registers the receiver;
     * further starts on a running service only reach onStartCommand.
     */
    public static final void startService(Context context) {
        Log.e(TAG, "startService ExecutorUnFinishTaskService");
        Intent intent = new Intent(context, ExecutorUnFinishTaskService.class);
        context.startService(intent);
    }

    public static final void stopService(Context context) {
        Log.e(TAG, "stopService ExecutorUnFinishTaskService");
        Intent intent = new Intent(context, ExecutorUnFinishTaskService.class);
        context.stopService(intent);
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Log.e(TAG, "in onCreate");
        init();

    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Returns the base Service's default start mode and does no work per start, because
        // loading is driven only by the event bus.
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        // Cancels the pending sync first, then unregisters so that no new load can queue workers,
        // then calls shutdown, which lets queued and running uploads finish but rejects new ones.
        cancelAllTask();
        EventBus.unregisterReceiver(receiver);
        mExecutorService.shutdown();
        super.onDestroy();
    }

    private void init() {
        // The pool is created before the receiver is registered, for the reason given in onCreate.
        mExecutorService = Executors.newFixedThreadPool(MAX_THREAD);
        EventBus.registerReceiver(receiver);
    }

    private void addTask(final String taskId, Feedback feedback) {
        // Locks the static map, so workers for all instances are added one at a time; the worker
        // is submitted while the lock is still held.
        synchronized (synchTaskMap) {
            // A second feedback for a known taskId gets its own worker on the pool.
            if (synchTaskMap.containsKey(taskId)) {
                CsUploadWork worker = new CsUploadWork(feedback);
                synchTaskMap.put(taskId, worker);
                mExecutorService.execute(worker);
            } else {
                CsUploadWork worker = new CsUploadWork(feedback);
                synchTaskMap.put(taskId, worker);
                mExecutorService.execute(worker);
            }
        }
    }

    private void stopTask(String taskId) {
        synchronized (synchTaskMap) {
            Log.e(TAG, "ExecutorTaskService stopTask 停止 " + taskId);
            CsUploadWork worker = synchTaskMap.get(taskId);
        }
    }

    /**
     * One upload job per feedback: it passes the feedback to CsServiceHelper.upload and, on
     * success, starts the server sync for the owning task.
     */
    private class CsUploadWork implements Runnable {
        private Feedback mFeedback ;

        public CsUploadWork(Feedback feedback) {
            this.mFeedback = feedback;
        }

        public Feedback getFeedback() {
            return mFeedback;
        }

        public void setFeedback(Feedback feedback) {
            mFeedback = feedback;
        }

        @Override
        public void run() {
            // The listener callbacks may arrive on a thread other than the pool thread, which is
            // why mFeedIdMap is a synchronized map.
            CsServiceHelper.upload(mFeedback, getApplicationContext(), new IUploadProcessListener() {
                @Override
                public void onNotifyProgress(String sId, long nHaveSend, long nTotal, float nPrecent) {

                }

                @Override
                public void onNotifySuccess(String taskId, Dentry dentry) {
                    if (mFeedback != null) {
                        // mFeedIdMap is filled before addTask, so the feedback id should map to a
                        // task here; the map is kept across getUploadDailyTask calls.
                        String taskIdTemp = mFeedIdMap.get(mFeedback.getId());
                        if (taskIdTemp == null) {
                            return;
                        }
                        DailyTask dailyTask = DailyTaskDao.getInstance().queryForId(taskIdTemp);
                        // queryForId may return null if the task was removed.
                        if (dailyTask == null) {
                            return;
                        }
                        if (dailyTask.getFeedbacks() != null) {
                            for (Feedback feedback : dailyTask.getFeedbacks()) {
                                feedback.getData();
                                if (feedback.getId() == mFeedback.getId()
                                        && !feedback.getType().equals("video")
                                        && !feedback.getType().equals("audio")
                                        && feedback.getType().equals("takePhoto")) {

                                }

                            }

                        }
                        // Sends the task as re-read from the database, not the in-memory copy from
                        // the load, so changes saved since the load are included.
                        syncTaskFeedback(dailyTask);
                    }

                }

                @Override
                public void onNotifyFail(String sId, Exception exception) {
                }

            });

        }
    }

    /**
     * 上传任务状态和反馈
     *
     * @param dailyTask dailyTask
     */
    private void syncTaskFeedback(final DailyTask dailyTask) {
        //取消上一次网络请求
        if (mSubscription != null && mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }
        // Builds a reduced DailyTask carrying only id, state and feedbacks, sends it through
        // TransactionHttpCom.putTaskFeedback on Schedulers.io, and delivers the result on the
        // Android main thread.
        mSubscription = Observable.create(new Observable.OnSubscribe<DailyTaskResponse>() {
            @Override
            public void call(Subscriber<? super DailyTaskResponse> subscriber) {
                try {
                    DailyTask task = new DailyTask();
                    task.setFeedbacks(dailyTask.getFeedbacks());
                    task.setState(dailyTask.getState());
                    task.setId(dailyTask.getId());
                    // A ResourceException from the PUT is passed to onError instead of onNext.
                    DailyTaskResponse dailyTaskResponse = TransactionHttpCom.putTaskFeedback(task);
                    subscriber.onNext(dailyTaskResponse);
                } catch (ResourceException e) {
                    subscriber.onError(e);
                } finally {
                    subscriber.onCompleted();
                }
            }
        }).subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Subscriber<DailyTaskResponse>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {
                        // On failure no state is written; instead an event is posted so that
                        // listeners reload from the database.
                        EventBus.postEvent("EVENT_DATABASE_DATA_CHANGED");
                    }

                    @Override
                    public void onNext(DailyTaskResponse dailyTaskResponse) {
                        // A null response, or one whose code is
                        // "TRANSACTION/FEEK_BACK_MUST_FINISH", leaves the local task untouched.
                        if (dailyTaskResponse != null &&
                                !dailyTaskResponse.getCode().equals("TRANSACTION/FEEK_BACK_MUST_FINISH")) {
                            // The task counts as complete unless some feedback has state 0; for
                            // example, states [1, 0, 1] stop the scan at the second entry with
                            // isComplete false, while an empty or null feedback list leaves it
                            // true.
                            boolean isComplete = true;
                            // Re-reads the task on the main thread, and returns without writing if
                            // the row no longer exists.
                            DailyTask dailyTaskTemp = DailyTaskDao.getInstance().queryForId(dailyTask.getId());
                            if (dailyTaskTemp == null) {
                                return;
                            }
                            if (dailyTaskTemp.getFeedbacks() != null) {
                                for (Feedback feedback : dailyTaskTemp.getFeedbacks()) {
                                    if (feedback.getState() == 0) {
                                        isComplete = false;
                                        break;
                                    }
                                }
                            }

                            if (isComplete && dailyTaskTemp.isCustomized()) {
                                if (dailyTaskTemp.getApproveState() != ApproveState.AUTO_APPLY) {
                                    if (dailyTaskTemp.getApproveState() == ApproveState.WAIT_APPROVE) {

                                    }
                                }
                                if (dailyTaskTemp.getFeedbacks() != null) {
                                    for (Feedback feedback : dailyTaskTemp.getFeedbacks()) {
                                        if (feedback.getState() == 0) {
                                            feedback.setState(1);
                                        }
                                    }
                                }
                            }

                            // Sets state on the freshly queried copy and writes that copy back.
                            dailyTaskTemp.setState(1);
                            // Writes the task back with state 1 whenever the response passes the
                            // check above, whether or not it is complete.
                            DailyTaskDao.getInstance().update(dailyTaskTemp);

                        }
                    }
                });


    }

    /**
     * 同步任务取消
     */
    public synchronized void cancelSyncTasks() {
        if (mSubscription != null && mSubscription.isUnsubscribed()) {
            mSubscription.unsubscribe();
        }

    }

    private void cancelAllTask() {
        cancelSyncTasks();
    }


    private void getUploadDailyTask() {
        // The thread that runs onNext depends on the Observable that DbDataStore returns; errors
        // and completion are ignored here.
        DbDataStore.getInstance().getExecutorUnFinishTasks().subscribe(new Subscriber<List<DailyTask>>() {
            @Override
            public void onCompleted() {
            }

            @Override
            public void onError(Throwable e) {
            }

            @Override
            public void onNext(List<DailyTask> lists) {
                if (lists != null && !lists.isEmpty()) {
                    mDailyTaskList.addAll(lists);
                    // Recreated per load; mFeedIdMap is kept so uploads from earlier loads can
                    // still resolve their task.
                    mFeedbackMap = new HashMap<>();
                    mAllFeedbackList = new ArrayList<>();
                    for (int i = 0; i < lists.size(); i++) {
                        DailyTask dailyTask = lists.get(i);
                        // Skips a null task or one with no feedbacks before any per-task state is
                        // set up.
                        if (null == dailyTask || dailyTask.getFeedbacks() == null || dailyTask.getFeedbacks().size() < 1) {
                            continue;
                        }
                        List<Feedback> feedbacks = dailyTask.getFeedbacks();
                        if (feedbacks != null && feedbacks.size() >= 1) {
                            String taskId = dailyTask.getId();
                            // Set once any feedback of this task needs an upload, and not reset
                            // for the task's later feedbacks.
                            boolean isNeedTask = false;
                            for (int j = 0; j < feedbacks.size(); j++) {
                                Feedback feedback = feedbacks.get(j);
                                Object data = feedback.getData();
                                if (data != null) {
                                    // A fresh list is started for each feedback that carries data,
                                    // so the list stored for the task at the end is the one from
                                    // its last such feedback.
                                    mFeedbackList = new ArrayList<>();
                                    // The data must be an Attachment, otherwise the cast throws
                                    // ClassCastException and ends this onNext.
                                    Attachment attachment = (Attachment) data;
                                    //视频
                                    if (feedback.getType().equals("video")) {
                                        // Case where both content and local path are set: only a
                                        // pending image is queued, and the feedback is not
                                        // dispatched by this branch if its URL list is empty.
                                        if (!TextUtils.isEmpty(attachment.getContent()) && !TextUtils.isEmpty(attachment.getLocalPath())) {
                                            if (attachment.getUrls() == null || attachment.getUrls().size() < 1) {
                                                continue;
                                            }
                                            //图片
                                            for (int k = 0; k < attachment.getUrls().size(); k++) {
                                                ImageInfo imageInfo = attachment.getUrls().get(k);
                                                // An image is pending when it has a location but no
                                                // URL; with urls [{url "", location "a.jpg"}, {url
                                                // "", location "b.jpg"}] only "a.jpg" is queued,
                                                // because break stops at the first match.
                                                if (TextUtils.isEmpty(imageInfo.getUrl()) && !TextUtils.isEmpty(imageInfo.getLocation())) {
                                                    mUploadPath.add(imageInfo.getLocation());
                                                    isNeedTask = true;
                                                    mFeedbackList.add(feedback);
                                                    break;
                                                }
                                            }
                                        } else if (TextUtils.isEmpty(attachment.getContent()) && !TextUtils.isEmpty(attachment.getLocalPath())) {
                                            mUploadPath.add(attachment.getLocalPath());
                                            if (attachment.getUrls() == null || attachment.getUrls().size() < 1) {
                                                continue;
                                            }
                                            //图片
                                            for (int k = 0; k < attachment.getUrls().size(); k++) {
                                                ImageInfo imageInfo = attachment.getUrls().get(k);
                                                if (TextUtils.isEmpty(imageInfo.getUrl()) && !TextUtils.isEmpty(imageInfo.getLocation())) {
                                                    mUploadPath.add(imageInfo.getLocation());
                                                    break;
                                                }
                                            }
                                            mFeedbackList.add(feedback);
                                            isNeedTask = true;
                                        }
                                        if (isNeedTask) {
                                            // The mapping is stored before addTask so that the
                                            // worker's success callback can find the task even if
                                            // the upload finishes at once.
                                            mFeedIdMap.put(feedback.getId(), taskId);
                                            addTask(taskId, feedback);
                                        }

                                        //音频
                                    } else if (feedback.getType().equals("audio")) {

                                        // An audio feedback is dispatched only when it has no
                                        // content and has a local path; it never looks at image
                                        // URLs.
                                        if (TextUtils.isEmpty(attachment.getContent()) && !TextUtils.isEmpty(attachment.getLocalPath())) {
                                            mUploadPath.add(attachment.getLocalPath());

                                            mFeedbackList.add(feedback);
                                            isNeedTask = true;
                                            mFeedIdMap.put(feedback.getId(), taskId);
                                            addTask(taskId, feedback);
                                        }

                                        //图片
                                    } else if (feedback.getType().equals("takePhoto")) {

                                        // A takePhoto feedback is dispatched once, for its first
                                        // pending image, and a photo without image URLs is
                                        // skipped.
                                        if (attachment.getUrls() != null && attachment.getUrls().size() >= 1) {
                                            //图片
                                            for (int k = 0; k < attachment.getUrls().size(); k++) {
                                                ImageInfo imageInfo = attachment.getUrls().get(k);
                                                if (TextUtils.isEmpty(imageInfo.getUrl()) && !TextUtils.isEmpty(imageInfo.getLocation())) {
                                                    mUploadPath.add(imageInfo.getLocation());
                                                    isNeedTask = true;
                                                    mFeedbackList.add(feedback);
                                                    mFeedIdMap.put(feedback.getId(), taskId);
                                                    addTask(taskId, feedback);
                                                    break;
                                                }
                                            }
                                        }
                                    }

                                }

                            }
                            if (isNeedTask) {
                                mFeedbackMap.put(taskId, mFeedbackList);
                                // Saves the map of this load's tasks to shared preferences under
                                // "executor_un_finish_task_feedback"; reading it back here serves
                                // only to log whether the save can be read.
                                boolean isResult = SharedPreferenceHelper.getInstance().putHashMapData("executor_un_finish_task_feedback", mFeedbackMap);
                                if (isResult) {
                                    Log.e(TAG, "保存数据成功");
                                    HashMap<String, List<Feedback>> maps = SharedPreferenceHelper.getInstance().getHashMapListData("executor_un_finish_task_feedback", Feedback.class);
                                    if (null != maps) {
                                        Log.e(TAG, "读取数据成功");
                                    } else {
                                        Log.e(TAG, "读取数据失败");
                                    }
                                } else {
                                    Log.e(TAG, "保存数据失败");
                                }
                                // Only tasks that needed an upload add their feedback list to
                                // mAllFeedbackList.
                                mAllFeedbackList.addAll(mFeedbackList);
                            }
                        }
                    }
                }
            }
        });
    }

    /**
     * A plain holder that pairs a Runnable with the Future returned when it is submitted.
     */
    private class FutureTask {

        public Future feature;

        public Runnable syncTask;

        public FutureTask(Runnable syncTask, Future feature) {
            this.feature = feature;
            this.syncTask = syncTask;
        }

    }

    public class SyncBinder extends Binder {
        /**
         * Gives a client in the same process that binds to the service direct access to the
         * running instance, for example to call cancelSyncTasks.
         */
        public ExecutorUnFinishTaskService getService() {
            return ExecutorUnFinishTaskService.this;
        }
    }

}
