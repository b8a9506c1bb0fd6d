/*
 * Android service that keeps five local tables in step with a server and refreshes the user's
 * permission list alongside. It runs one sync Runnable per table on a worker pool. EventBus events
 * drive it: a start event schedules a full sync, a database-change event schedules a debounced
 * resync, and a cancel event stops everything. Per-table finish events fill a state map; once no
 * table is pending, it posts a global finish event if any table reported changes. A separate
 * three-thread scheduled executor only dispatches, and the dispatched calls then submit the table
 * tasks to the sync pool. Both executors belong to the service instance and are shut down in
 * onDestroy.
 */
package com.nd.sdp.transaction.sdk.sync;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.Binder;
import android.os.IBinder;
import android.support.v4.util.Pair;

import com.nd.android.commons.bus.EventBus;
import com.nd.android.commons.bus.EventReceiver;
import com.nd.sdp.transaction.constant.Permission;
import com.nd.sdp.transaction.receiver.ConnectionChangeReceiver;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.db.dao.DailyTaskDao;
import com.nd.sdp.transaction.sdk.db.dao.GroupDao;
import com.nd.sdp.transaction.sdk.db.dao.MessageDao;
import com.nd.sdp.transaction.sdk.db.dao.PriorityLevelDao;
import com.nd.sdp.transaction.sdk.db.dao.TaskRemindDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;
import com.nd.sdp.transaction.sdk.sync.task.SyncDailyTask;
import com.nd.sdp.transaction.sdk.sync.task.SyncGroupTask;
import com.nd.sdp.transaction.sdk.sync.task.SyncPriorityLevelTask;
import com.nd.sdp.transaction.sdk.sync.task.SyncTaskMessage;
import com.nd.sdp.transaction.sdk.sync.task.SyncTaskRemind;
import com.nd.sdp.transaction.utils.CommonUtil;
import com.nd.smartcan.accountclient.UCManager;
import com.nd.smartcan.commons.util.logger.Logger;

import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.Future;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.TimeUnit;

import rx.Subscriber;
import rx.Subscription;

public class ImmediatelySyncService extends Service {
    private static final String TAG = "ImmediatelySyncService";
    /**
     * Debounce window in milliseconds: repeated requests within it collapse into one dispatch,
     * scheduled this long after the last request.
     */
    public static final int DELAYED_TIME = 100;
    private IBinder mBinder;
    private ExecutorService mSyncExecutor;
    private ScheduledExecutorService mDispatchExecutor;
    /**
     * Holds the dispatch that cancels and restarts a full sync; while its future is still pending,
     * incremental syncs are suppressed.
     */
    private ScheduledTask mTask4DispatchSyncAllTables;
    private ScheduledTask mTask4DispatchSyncTablesIfNecessary; // 检测到数据库变化，检测需要同步的表
    private ScheduledTask mTask4TimingSyncAllTables; // 定时同步所有表

    /**
     * Per-table sync jobs keyed by table name; the linked map keeps registration order, so tasks
     * are submitted in that order. It is read and changed only inside the synchronized methods,
     * since initSyncTask is reached only through startSyncTasks.
     */
    private Map<String, FutureTask> mPerformSyncTablesTasks;

    /**
     * Current permission-list request; replaced on each syncPermission call and unsubscribed on
     * cancel.
     */
    private Subscription mSubscription;
    private ConnectionChangeReceiver mWifiChangeReceiver;

    /**
     * Finish state per table name: 0 means not yet finished, 2 means finished with data changes,
     * and any other value counts as finished without changes. Keys are added by initSyncTask or by
     * finish events and are never removed.
     */
    private Map<String, Integer> mFinishState;

    public static final void startService(Context context) {
        Logger.d(TAG, "startService syncService");
        Intent intent = new Intent(context, ImmediatelySyncService.class);
        context.startService(intent);
    }

    public static final void stopService(Context context) {
        Logger.d(TAG, "stopService syncService");
        Intent intent = new Intent(context, ImmediatelySyncService.class);
        context.stopService(intent);
    }

    public ImmediatelySyncService() {
        super();
        mSyncExecutor = SyncThreadPool.build();
        // These three threads only run the dispatch, debounce and timing Runnables; the table
        // syncs themselves go to mSyncExecutor.
        mDispatchExecutor = Executors.newScheduledThreadPool(3);
        mBinder = new SyncBinder();
        mPerformSyncTablesTasks = new LinkedHashMap<>();
        mFinishState = new HashMap<>();
    }

    @Override
    public IBinder onBind(Intent intent) {
        return mBinder;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        Logger.d(TAG, "onCreate syncService");
        init();
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        return super.onStartCommand(intent, flags, startId);
    }

    @Override
    public void onDestroy() {
        android.util.Log.e(TAG, "onDestroy syncService");
        // Futures are cancelled first so running syncs are interrupted before the executors shut
        // down; shutdownNow then drops anything still queued.
        cancelAllTask();
        EventBus.unregisterReceiver(receiver);
        unregisterReceiver(mWifiChangeReceiver);
        mDispatchExecutor.shutdownNow();
        mSyncExecutor.shutdownNow();
        super.onDestroy();
    }

    /**
     * Returned from onBind so clients bound in the same process can call startSyncTasks and
     * cancelSyncTasks directly.
     */
    public class SyncBinder extends Binder {
        public ImmediatelySyncService getService() {
            return ImmediatelySyncService.this;
        }
    }

    private void init() {
        EventBus.registerReceiver(receiver);
        mWifiChangeReceiver = new ConnectionChangeReceiver();
        IntentFilter mFilter = new IntentFilter();
        mFilter.addAction(ConnectivityManager.CONNECTIVITY_ACTION);
        registerReceiver(mWifiChangeReceiver, mFilter);

        sendUploadAudioBroadcast();
    }

    private EventReceiver receiver = new EventReceiver() {
        @Override
        public void onEvent(String s, Object o) {
            // Every event except the single-table finish first resets all finish states to 0, so a
            // new round of syncs is tracked from scratch.
            switch (s) {
                case SyncConstants.EVENT_DATABASE_DATA_CHANGED:
                    Logger.d(TAG, SyncConstants.EVENT_DATABASE_DATA_CHANGED);
                    resetSyncState();
                    scheduleSyncTasksIfNecessary();
                    break;
                case SyncConstants.EVENT_START_TASK:
                    Logger.d(TAG, SyncConstants.EVENT_START_TASK);
                    resetSyncState();
                    scheduleSyncAllTasks();
                    break;
                case SyncConstants.EVENT_CANCLE_TASK:
                    resetSyncState();
                    Logger.d(TAG, SyncConstants.EVENT_CANCLE_TASK);
                    cancelAllTask();
                    break;
                case SyncConstants.EVENT_SYNC_FINISH_SINGLE:
                    //只在有增量同步的情况下发送全局刷新通知
                    if (o instanceof Pair) {
                        // The payload must be a Pair of table name and Integer state; other types
                        // inside the Pair throw ClassCastException here. A table name not yet in
                        // the map is added as a new key.
                        mFinishState.put((String) ((Pair) o).first, (Integer) ((Pair) o).second);
                        checkTaskFinish();
                    }
                    break;
                default:break;
            }
        }
    };

    /**
     * Only existing keys are overwritten, which does not change the map's structure, so putting
     * while iterating the key set is allowed.
     */
    private void resetSyncState() {
        Set<String> keys = mFinishState.keySet();
        for (String key : keys) {
            mFinishState.put(key, 0);
        }
    }

    /**
     * Example with five tables: states 1,2,1,1,1 pass the loop with hasDataChange true, so
     * EVENT_SYNC_FINISH is posted and all states go back to 0. States 1,1,0,1,1 return at the
     * third key without posting or resetting. An empty map posts nothing.
     */
    private void checkTaskFinish() {
        boolean hasDataChange = false;
        Set<String> keys = mFinishState.keySet();
        for (String key : keys) {
            if (mFinishState.get(key) == 0) {
                return;
            } else if (mFinishState.get(key) == 2) {
                hasDataChange = true;
            }
        }
        if (hasDataChange) {
            EventBus.postEvent(SyncConstants.EVENT_SYNC_FINISH);
        }
        resetSyncState();
    }

    private void beginTimingSyncAllTablesTask() {
        if (mTask4TimingSyncAllTables == null) {
            mTask4TimingSyncAllTables = new ScheduledTask(new Runnable() {
                @Override
                public void run() {
                    cancelSyncTasks();
                    startSyncTasks();
                }
            }, null);
        }
        // Fires every getTermMinute() seconds, with the first run one period from now; with the
        // default of 1800 that is every 30 minutes. The Runnable is reused and only the future is
        // replaced.
        mTask4TimingSyncAllTables.feature = mDispatchExecutor.scheduleAtFixedRate(mTask4TimingSyncAllTables.syncTask,
                SyncConstants.getTermMinute(), SyncConstants.getTermMinute(), TimeUnit.SECONDS);
    }

    private void scheduleSyncAllTasks() {
        // The first request dispatches at once with zero delay; later requests go through
        // scheduleTask, which restarts a 100 ms debounce.
        if (mTask4DispatchSyncAllTables == null) {
            mTask4DispatchSyncAllTables = new ScheduledTask(new Runnable() {
                @Override
                public void run() {
                    cancelSyncTasks();
                    startSyncTasks();
                }
            }, null);
            mTask4DispatchSyncAllTables.feature = mDispatchExecutor.schedule(mTask4DispatchSyncAllTables.syncTask, 0, TimeUnit.MILLISECONDS);
        } else {
            scheduleTask(mTask4DispatchSyncAllTables, DELAYED_TIME, TimeUnit.MILLISECONDS);
        }
    }

    /**
     * A positive remaining delay means a full-sync dispatch is still waiting, and since that
     * dispatch cancels and restarts every table anyway, the incremental request is dropped.
     * Otherwise the incremental dispatch is created once and then debounced like the full one.
     */
    private void scheduleSyncTasksIfNecessary() {
        // 如果增量同步前有需要同步所有的表，此时不做增量同步
        if (mTask4DispatchSyncAllTables != null &&
                mTask4DispatchSyncAllTables.feature != null &&
                mTask4DispatchSyncAllTables.feature.getDelay(TimeUnit.MILLISECONDS) > 0) {
            Logger.d(TAG, "正准备同步所有的表,此时不做增量同步");
        } else {
            if (mTask4DispatchSyncTablesIfNecessary == null) {
                mTask4DispatchSyncTablesIfNecessary = new ScheduledTask(new Runnable() {
                    @Override
                    public void run() {
                        performSyncTasksIfNecessary();
                    }
                }, null);
                ScheduledFuture future = mDispatchExecutor.schedule(mTask4DispatchSyncTablesIfNecessary.syncTask,
                        DELAYED_TIME, TimeUnit.MILLISECONDS);
                mTask4DispatchSyncTablesIfNecessary.feature = future;
            } else {
                this.scheduleTask(mTask4DispatchSyncTablesIfNecessary, DELAYED_TIME, TimeUnit.MILLISECONDS);
            }
        }
    }

    /**
     * Restarts the delay of a reusable task. If the previous future has already come due (negative
     * remaining delay), the task is simply scheduled again. Otherwise the pending run is cancelled
     * with interrupt and rescheduled, so two calls 40 ms apart yield one run 100 ms after the
     * second. A task with no future yet is left untouched.
     */
    private void scheduleTask(ScheduledTask task, long delay, TimeUnit timeUnit) {
        if (task != null && task.feature != null) {
            long leftDelay = task.feature.getDelay(TimeUnit.MILLISECONDS);
            if (leftDelay < 0) {
                task.feature = mDispatchExecutor.schedule(task.syncTask, delay, timeUnit);
            } else {
                if (!task.feature.isCancelled()) {
                    task.feature.cancel(true);
                }
                task.feature = mDispatchExecutor.schedule(task.syncTask, delay, timeUnit);
            }
        }
    }

    /**
     * Runs on the dispatch executor and does nothing without network. With no registered jobs
     * (never started, or cleared by cancelSyncTasks), it falls back to a full start that registers
     * them. Otherwise it resubmits every registered table's Runnable and replaces its stored
     * future.
     */
    private synchronized void performSyncTasksIfNecessary() {
        if (CommonUtil.JudgeNetWorkStatus(this)) {
            if (mPerformSyncTablesTasks.isEmpty()) {
                Logger.d(TAG, "mPerformSyncTablesTasks is empty");
                startSyncTasks();
            } else {
                Set<String> tables = mPerformSyncTablesTasks.keySet();
                for(String table:tables) {
                    FutureTask futureTask = mPerformSyncTablesTasks.get(table);
                    Future future = mSyncExecutor.submit(futureTask.syncTask);
                    futureTask.feature = future;
                }
                syncPermission();
            }
        }
    }

    private void syncPermission() {
        // Only one permission request is kept alive: an older one still running is unsubscribed
        // before the new request starts.
        if (mSubscription != null) {
            if (!mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
        mSubscription = TransactionHttpCom.getPermissionList(String.valueOf(UCManager.getInstance().getCurrentUser().getUser().getUid()))
                .subscribe(new Subscriber<List<String>>() {
                    @Override
                    public void onCompleted() {

                    }

                    @Override
                    public void onError(Throwable e) {

                    }

                    @Override
                    public void onNext(List<String> permissions) {
                        Permission.setPermissionList(permissions);
                        EventBus.postEvent("event_permission_info_changed");
                    }
                });
    }

    /**
     * Registers the five table jobs only when none exist, each with a finish state of 0. After
     * cancelSyncTasks clears the map, the next start builds fresh Runnables here, while the
     * finish-state keys are kept.
     */
    private void initSyncTask() {
        if (mPerformSyncTablesTasks.isEmpty()) {
            mPerformSyncTablesTasks.put(DailyTaskDao.getInstance().getTableName(),
                    new FutureTask(new SyncDailyTask(getApplicationContext(),
                            DailyTaskDao.getInstance()), null));
            mFinishState.put(DailyTaskDao.getInstance().getTableName(), 0);

            mPerformSyncTablesTasks.put(TaskRemindDao.getInstance().getTableName(),
                    new FutureTask(new SyncTaskRemind(getApplicationContext(),
                            TaskRemindDao.getInstance()), null));
            mFinishState.put(TaskRemindDao.getInstance().getTableName(), 0);

            mPerformSyncTablesTasks.put(MessageDao.getInstance().getTableName(),
                    new FutureTask(new SyncTaskMessage(getApplicationContext(),
                            MessageDao.getInstance()), null));
            mFinishState.put(MessageDao.getInstance().getTableName(), 0);

            mPerformSyncTablesTasks.put(PriorityLevelDao.getInstance().getTableName(),
                    new FutureTask(new SyncPriorityLevelTask(getApplicationContext(),
                            PriorityLevelDao.getInstance()), null));
            mFinishState.put(PriorityLevelDao.getInstance().getTableName(), 0);

            mPerformSyncTablesTasks.put(GroupDao.getInstance().getTableName(),
                    new FutureTask(new SyncGroupTask(getApplicationContext(),
                            GroupDao.getInstance()), null));
            mFinishState.put(GroupDao.getInstance().getTableName(), 0);
        }
    }

    /**
     * 启动数据库同步任务
     */
    public synchronized void startSyncTasks() {
        // Without network the call is a no-op, and no jobs get registered either.
        if (CommonUtil.JudgeNetWorkStatus(this)) {
            initSyncTask();
            android.util.Log.e(TAG, "start mPerformSyncTablesTasks,task size:" + mPerformSyncTablesTasks.keySet().size());
            Set<String> keys = mPerformSyncTablesTasks.keySet();
            for (String key : keys) {
                FutureTask curTask = mPerformSyncTablesTasks.get(key);
                if (curTask != null && curTask.syncTask != null) {
                    // The Future is stored so cancelSyncTasks can interrupt this table's sync
                    // later.
                    Future future = mSyncExecutor.submit(curTask.syncTask);
                    curTask.feature = future;
                }
            }
            syncPermission();
        }
    }

    /**
     * 停止数据库同步任务
     */
    public synchronized void cancelSyncTasks() {
        // Everything here, including cancelling the pending dispatch futures and the permission
        // request, happens only when jobs are registered.
        if (!mPerformSyncTablesTasks.isEmpty()) {
            Set<String> keys = mPerformSyncTablesTasks.keySet();
            for (String key : keys) {
                FutureTask item = mPerformSyncTablesTasks.get(key);
                if (item.feature != null) {
                    if (!item.feature.isCancelled()) {
                        // cancel(true) interrupts a running sync thread; a future that has already
                        // completed returns false, which is logged.
                        boolean b = item.feature.cancel(true);
                        Logger.d(TAG, key + " canceled  " + b + " ");
                    }
                }
            }
            if (mTask4DispatchSyncAllTables != null && mTask4DispatchSyncAllTables.feature != null) {
                mTask4DispatchSyncAllTables.feature.cancel(true);
            }

            if (mTask4DispatchSyncTablesIfNecessary != null && mTask4DispatchSyncTablesIfNecessary.feature != null) {
                mTask4DispatchSyncTablesIfNecessary.feature.cancel(true);
            }
            // Clearing forces the next startSyncTasks to re-register and rebuild all jobs;
            // performSyncTasksIfNecessary also sees the empty map and falls back to a full start.
            mPerformSyncTablesTasks.clear();
            if (mSubscription != null && !mSubscription.isUnsubscribed()) {
                mSubscription.unsubscribe();
            }
        }
    }

    /**
     * 停止定时任务
     */
    private void cancelTimingTask() {
        if (mTask4TimingSyncAllTables != null && mTask4TimingSyncAllTables.feature != null) {
            mTask4TimingSyncAllTables.feature.cancel(true);
        }
    }

    /**
     * 停止所有任务
     */
    private void cancelAllTask() {
        // Sync jobs and their dispatches are stopped first, then the periodic timer.
        cancelSyncTasks();
        cancelTimingTask();
    }

    /**
     * Delegates the change check to the DAO and logs the result under the simple name of its data
     * class.
     */
    private boolean isTableDataChanged(BaseDao baseDao) {
        boolean result = baseDao.hasDataChanged();
        Logger.d(TAG, baseDao.getDao().getDataClass().getSimpleName() + " change state = " + (result ? "yes" : "no"));
        return result;
    }

    /**
     * Pairs a reusable Runnable with the future of its most recent scheduling, so a later call can
     * read the remaining delay or cancel it.
     */
    private class ScheduledTask {
        public Runnable syncTask;
        public ScheduledFuture feature;

        public ScheduledTask(Runnable task, ScheduledFuture future) {
            this.feature = future;
            this.syncTask = task;
        }
    }

    /**
     * Inner holder class, not java.util.concurrent.FutureTask: it keeps a table's sync Runnable
     * and the Future of its latest submission to mSyncExecutor.
     */
    private class FutureTask {
        public Runnable syncTask;
        public Future feature;

        public FutureTask(Runnable task, Future future) {
            this.feature = future;
            this.syncTask = task;
        }
    }

    private void sendUploadAudioBroadcast() {
    }
}
