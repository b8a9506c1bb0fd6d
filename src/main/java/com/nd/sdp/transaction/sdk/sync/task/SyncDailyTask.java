/*
 * Binds the table sync to daily tasks: downloads call TransactionHttpCom.getSyncDailyTask with the
 * stored cursor, and uploads send the pending batch through putSyncTasks. DailyTask is the only
 * row type whose downloaded pages the base class merges with local feedback before writing.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.DailyTask;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

/**
 * 同步日常任务相关信息
 */
public class SyncDailyTask extends BaseSyncTableTask<DailyTask> {
    public SyncDailyTask(Context context, BaseDao<DailyTask> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ServerListModel<DailyTask>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getSyncDailyTask(maxVersion) ;
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<DailyTask>>> uploadDataToServer(ServerListModel<DailyTask> model) {
        return TransactionHttpCom.putSyncTasks(model);
    }

    /**
     * The row counts as edited during upload when the snapshot, once both copies hold the server's
     * version, no longer equals the stored row under DailyTask.equals.
     */
    @Override
    protected boolean isEditWhenUpload(DailyTask orgObj, DailyTask obj) {
        return !orgObj.equals(obj);
    }
}
