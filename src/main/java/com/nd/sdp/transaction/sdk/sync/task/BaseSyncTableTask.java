/*
 * Synchronises one local table with the server in both directions. runTask reads the table's
 * stored cursor through MaxVerDao, and doSync pages the download from it. Each non-empty page is
 * merged by editData, written with updateWithTransaction, and its last item's version (createTime
 * for messages) becomes the new stored cursor; a full page of LIMIT_SERVER_GET items queues
 * another request. putLocalSyncInfo sends locally edited rows as one batch, applies each per-row
 * answer, and repeats while a batch gets any OK. Subclasses supply the two HTTP calls and the
 * edited-during-upload test.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;
import android.support.v4.util.Pair;
import android.text.TextUtils;
import android.util.Log;

import com.nd.android.commons.bus.EventBus;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.BaseSyncModel;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.Feedback;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.bean.User;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.db.dao.MaxVerDao;
import com.nd.sdp.transaction.sdk.sync.HttpSubscriber;
import com.nd.smartcan.accountclient.UCManager;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import rx.Observable;
import rx.exceptions.Exceptions;
import rx.functions.Func1;

public abstract class BaseSyncTableTask<T extends BaseSyncModel> implements Runnable {
    private static final String TAG = "BaseSyncTableTask";
    /**
     * Values of syncState, which run() posts with the table name when it ends; NORMAL marks a run
     * that has not yet received a page or a handled error.
     */
    public static final int SYNC_STATE_COMPLETE_DATACHANGE = 2;
    public static final int SYNC_STATE_COMPLETE_NODATACHANGE = 1;
    public static final int SYNC_STATE_NORMAL = 0;
    /**
     * Largest page the download expects; a page of exactly this many items makes doSync ask again
     * from the advanced cursor.
     */
    public static final int LIMIT_SERVER_GET = 200;
    private int syncState = SYNC_STATE_NORMAL;
    protected int limit = 1000;
    protected SQLiteDatabase db;
    protected String userKey;
    protected BaseDao<T> mDao;
    /**
     * Snapshots of locally edited rows waiting for the server's answer. run() clears it,
     * putLocalSyncInfo appends from queryEditData, and each id the server answers for is removed.
     */
    public List<T> toBeUpdateObjs = new ArrayList<>();
    protected Context mContext;
    protected Class<T> mClazz;
    /**
     * Download cursor for the current page: it starts as the requested version, is raised in
     * onNext, is persisted after a successful write, and is requeued when the page was full.
     */
    private long mMaxVersion;
    /**
     * Item count of the last delivered page, reset to 0 before each request so that an empty or
     * filtered-out page ends paging.
     */
    private long mLastGetSize;


    public BaseSyncTableTask(Context context, BaseDao<T> dao) {
        this.mContext = context;
        this.mDao = dao;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    public BaseDao<T> getDao() {
        return mDao;
    }

    /**
     * Resets the state and the pending uploads, downloads through runTask, then posts
     * "event_sync_finish_single" with a Pair of table name and state; a state still NORMAL is
     * promoted to COMPLETE_DATACHANGE, so listeners get a finish event even when no page arrived.
     */
    @Override
    public void run() {
        Log.d(TAG, "start sync-------------------------- " + mDao.getTableName());
        this.syncState = SYNC_STATE_NORMAL;
        toBeUpdateObjs.clear();
        runTask();
        if (syncState == SYNC_STATE_NORMAL) {
            syncState = SYNC_STATE_COMPLETE_DATACHANGE;
        }
        EventBus.postEvent("event_sync_finish_single", new Pair(mDao.getTableName(), syncState));
        Log.d(TAG, "end sync-------------------------- " + mDao.getTableName());

    }

    protected void runTask() {
        long maxVer = MaxVerDao.getInstance().queryMaxVersion(mDao.getTableName());
        syncServerInfo(maxVer);
    }

    /**
     * The queue holds at most one cursor at a time. Paging goes on only if onCompleted has run
     * before doSync returns, that is, when the observable emits on the calling thread; otherwise
     * the queue is empty after the first pass and the loop exits.
     */
    protected void syncServerInfo(long maxVersion) {
        List<Long> taskList = new ArrayList<>();
        taskList.add(maxVersion);
        while (!taskList.isEmpty()) {
            doSync(taskList);
        }
    }

    private void doSync(final List<Long> taskList) {
        // Takes the queued cursor off the queue, so the loop ends unless onCompleted puts the
        // advanced cursor back.
        mMaxVersion = taskList.remove(0);
        mLastGetSize = 0;
        getDataFromServer(mMaxVersion).filter(new Func1<ServerListModel<T>, Boolean>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            // Null or empty pages are dropped, so onNext is skipped, mLastGetSize stays 0 and
            // nothing is requeued.
            @Override
            public Boolean call(ServerListModel<T> model) {
                return model != null && model.getItems() != null && !model.getItems().isEmpty();
            }
        }).flatMap(new Func1<ServerListModel<T>, Observable<List<T>>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public Observable<List<T>> call(ServerListModel<T> model) {
                mLastGetSize = model.getItems().size();
                return Observable.just(model.getItems());
            }
        }).subscribe(new HttpSubscriber<List<T>>() {
            {
                if (Boolean.FALSE) {
                    System.out.println(Hack.class);
                }
            }

            @Override
            public void onCompleted() {


                // Example: a 200-item page whose last item has version 5000 requeues 5000, and the
                // next pass requests rows after it; a 37-item page requeues nothing and the loop
                // ends.
                Log.d(TAG, "mLastGetSize-->" + mLastGetSize);

                // a full page means more data may be waiting on the server
                if (mLastGetSize == LIMIT_SERVER_GET) {
                    taskList.add(mMaxVersion);
                }
            }

            @Override
            public void onError(Throwable e) {
                // isErrorHandled comes from HttpSubscriber; when it is set the run is marked
                // finished and EVENT_CANCLE_TASK is posted. Nothing is requeued after an error, so
                // paging stops.
                if (isErrorHandled) {
                    syncState = SYNC_STATE_COMPLETE_DATACHANGE;
                    EventBus.postEvent("EVENT_CANCLE_TASK");
                }
            }

            @Override
            public void onNext(final List<T> items) {
                syncState = SYNC_STATE_COMPLETE_DATACHANGE;
                Log.d(TAG, "start update:" + mDao.getTableName());
                //get last item version and assign to mMaxVersion
                if (items.size() > 0) {
                    // The cursor comes from the page's last item: messages use createTime, other
                    // rows their version. Math.max keeps it from moving backwards, e.g. cursor
                    // 5000 and last version 4990 stays 5000.
                    BaseSyncModel lastItem = items.get(items.size() - 1);
                    if (lastItem instanceof MessageModel) {
                        mMaxVersion = Math.max(mMaxVersion, lastItem.getCreateTime());
                    } else {
                        mMaxVersion = Math.max(mMaxVersion, lastItem.getVersion());
                    }
                    // Merging runs before the write, so the local feedback that editData copies
                    // onto server items is what gets stored.
                    editData(items);
                }

                try {
                    // On an SQLException the error is rethrown unchecked, and the updateMaxVersion
                    // call below is skipped, so the stored cursor stays put and the next run
                    // downloads this page again.
                    mDao.updateWithTransaction(items);
                } catch (SQLException e) {
                    e.printStackTrace();
                    Log.d(TAG, "start update:" + mDao.getTableName() + " fail " + e.getMessage());
                    //update fail
                    throw Exceptions.propagate(e);
                }
                //succ


                MaxVerDao.getInstance().updateMaxVersion(mDao.getTableName(), mMaxVersion);
            }
        });
    }

    /**
     * 编辑数据，使其不受云端影响。
     *
     * @param items 云端通知更改数据。
     */
    private void editData(List<T> items) {
        // Only lists whose first item is a DailyTask are merged. For each server item, the local
        // row with the same id keeps its feedback list when the current user is not one of its
        // checkers, the server copy is not a redo, and any local feedback has state 1.
        if (items != null && items.size() > 0 && items.get(0) instanceof DailyTask) {
            for (final T item : items) {
                T curItem = mDao.queryForId(item.getId());
                if (curItem != null && curItem instanceof DailyTask) {
                    DailyTask curTask = (DailyTask) curItem;
                    boolean isChecker = false;
                    // A null checker list or no logged-in user leaves isChecker false, so the
                    // local feedback can still be kept.
                    if (curTask.getCheckers() != null && UCManager.getInstance().getCurrentUser().getUser() != null) {
                        for (User user : curTask.getCheckers()) {
                            if (user.getUserId() == UCManager.getInstance().getCurrentUser().getUser().getUid()) {
                                isChecker = true;
                                break;
                            }
                        }
                    }
                    DailyTask serverTask = (DailyTask) item;
                    if (!isChecker && serverTask.getIsRedo() != DailyTask.IS_REDO) {
                        if (TextUtils.equals(serverTask.getId(), curTask.getId())) {
                            if (curTask.getFeedbacks() != null) {
                                boolean mFinish = false;
                                // isFinish this task.
                                for (Feedback feedback : curTask.getFeedbacks()) {
                                    // One feedback with state 1 is enough to carry the whole local
                                    // feedback list over to the server copy.
                                    if (feedback != null && feedback.getState() == 1) {
                                        mFinish = true;
                                    }
                                }
                                if (mFinish) {
                                    serverTask.setFeedbacks(curTask.getFeedbacks());
                                }
                            }
                        }
                    }


                }
            }

        }
    }


    /**
     * Uploads locally edited rows and recurses on completion while a batch gets at least one OK.
     * Acknowledged ids are removed from toBeUpdateObjs, and the recursion stops once no edited rows
     * remain and the list is empty, or once a batch gets no OK.
     */
    protected void putLocalSyncInfo() {
        // Edited rows are appended, so rows still pending from an earlier round of the same upload
        // stay in the batch.
        List<T> list = mDao.queryEditData();
        if (list != null && !list.isEmpty()) {
            toBeUpdateObjs.addAll(list);
        }
        if (toBeUpdateObjs.size() > 0) {
            final ServerListModel<T> bMitem = new ServerListModel<T>();
            // The whole pending list goes up as one request, and the server answers with one
            // SyncPutResultObj per row.
            bMitem.setItems(toBeUpdateObjs);
            uploadDataToServer(bMitem).filter(new Func1<ServerListModel<SyncPutResultObj<T>>, Boolean>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Boolean call(ServerListModel<SyncPutResultObj<T>> model) {
                    return model != null && model.getItems() != null && !model.getItems().isEmpty();
                }
            }).flatMap(new Func1<ServerListModel<SyncPutResultObj<T>>, Observable<SyncPutResultObj<T>>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                @Override
                public Observable<SyncPutResultObj<T>> call(ServerListModel<SyncPutResultObj<T>> model) {
                    // The result list is flattened so that onNext handles one row's answer at a
                    // time.
                    return Observable.from(model.getItems());
                }
            }).subscribe(new HttpSubscriber<SyncPutResultObj<T>>() {
                {
                    if (Boolean.FALSE) {
                        System.out.println(Hack.class);
                    }
                }

                // Held per subscriber, so each batch decides on its own whether another round
                // follows.
                private boolean mAnyOk;

                @Override
                public void onCompleted() {
                    if (mAnyOk) {
                        putLocalSyncInfo();//upload next.
                    }
                }

                @Override
                public void onError(Throwable e) {
                    super.onError(e);
                    // After a failed request the pending list is dropped, and the next call
                    // rebuilds it from queryEditData alone.
                    toBeUpdateObjs.clear();
                }

                @Override
                public void onNext(SyncPutResultObj<T> o) {
                    Log.e(TAG, "sync result code:" + o.getCode());
                    // The server version is copied to both the uploaded snapshot and the stored
                    // row before they are compared. Example: title "A" is uploaded, the user
                    // changes it to "B" during the request, the copies differ, so the row stays at
                    // edit state 1 and goes up again in the next round; if they are equal it drops
                    // to 0.
                    if ("OK".equals(o.getCode())) {
                        mAnyOk = true;
                        T orgObj = getObjFormUpdateObjs(o.getId());
                        T obj = mDao.queryForId(o.getId());
                        obj.setVersion(o.getCurVersion());
                        orgObj.setVersion(o.getCurVersion());
                        if (isEditWhenUpload(orgObj, obj)) {
                            obj.setEditState(1);
                        } else {
                            obj.setEditState(0);
                        }
                        mDao.update(obj);
                    } else if ("CONTACTS/OUT_OF_DATE".equals(o.getCode()) || "CONTACTS/DATA_CONFLICT".equals(o.getCode()) ) {
                        if (o.getItem() != null) {
                            Log.e(TAG, "CONTACTS/OUT_OF_DATE " + mDao.getTableName() + " id " + o.getId());
                            T currentObj = mDao.queryForId(o.getId());
                            T futureObj = o.getItem();
                            editState(futureObj, currentObj);
                        }
                    }
                    // Every answered id leaves the pending list whatever its code, so rejected
                    // rows come back only if queryEditData returns them again.
                    removeObjFormUpdateObjs(o.getId());
                }
            });
        }
    }

    /**
     * A missing local row is created from the server copy. An older local row is overwritten, e.g.
     * local version 7 and server version 9 gives the server copy with edit state 0. An equal or
     * newer local row is kept.
     */
    protected void editState(T futureObj, T currentObj) {
        if (currentObj == null) {
            mDao.createOrUpdate(futureObj);
        } else if (currentObj.getVersion() < futureObj.getVersion()) {
            futureObj.setEditState(0);
            Log.e(TAG, "update:" + currentObj.getId() );
            mDao.update(futureObj);
        }
    }

    protected void abandon(T currentObj) {
    }

    private void addObjToUpdateObjs(T obj) {
        T old = getObjFormUpdateObjs(obj.getId());
        if (old != null) {
            removeObjFormUpdateObjs(old.getId());
        }
        toBeUpdateObjs.add(obj);
    }

    /**
     * Linear scan returning the first entry whose id equals the given one, or null; every pending
     * entry must have a non-null id.
     */
    private T getObjFormUpdateObjs(String id) {
        for (BaseSyncModel t : toBeUpdateObjs) {
            if (t.getId().equals(id)) {
                return (T) t;
            }
        }
        return null;
    }

    /**
     * Returning right after remove keeps the for-each iterator from advancing over a list that has
     * just changed.
     */
    private T removeObjFormUpdateObjs(String id) {
        for (BaseSyncModel t : toBeUpdateObjs) {
            if (t.getId().equals(id)) {
                toBeUpdateObjs.remove(t);
                return (T) t;
            }
        }
        return null;
    }


    //region http action need extends.

    public abstract Observable<ServerListModel<T>> getDataFromServer(long maxVersion);

    /**
     * Must emit the server's per-row answers: code, id, new version and, for conflicts, the
     * server's copy of the row.
     */
    public abstract Observable<ServerListModel<SyncPutResultObj<T>>> uploadDataToServer(ServerListModel<T> value);

    /**
     * Tells whether the stored row changed while its snapshot was being uploaded; true keeps the
     * row at edit state 1.
     */
    protected abstract boolean isEditWhenUpload(T orgObj, T obj);


    //endregion


}
