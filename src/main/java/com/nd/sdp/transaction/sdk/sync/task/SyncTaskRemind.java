/*
 * Binds the table sync to task reminders: downloads call TransactionHttpCom.getSyncRemind with the
 * stored version cursor, and pending edited reminders go up as one batch through putSyncReminds.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.bean.TaskRemind;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

public class SyncTaskRemind extends BaseSyncTableTask<TaskRemind> {

    public SyncTaskRemind(Context context, BaseDao<TaskRemind> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ServerListModel<TaskRemind>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getSyncRemind(maxVersion);
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<TaskRemind>>> uploadDataToServer(ServerListModel<TaskRemind> value) {
        return TransactionHttpCom.putSyncReminds(value);
    }


    /**
     * The reminder stays marked as edited when the uploaded snapshot and the stored row differ
     * under TaskRemind.equals once both copies hold the server's version.
     */
    @Override
    protected boolean isEditWhenUpload(TaskRemind orgObj, TaskRemind obj) {
        return !orgObj.equals(obj);
    }
}
