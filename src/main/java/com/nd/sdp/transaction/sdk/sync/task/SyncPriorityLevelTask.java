/*
 * Binds the table sync to priority levels: downloads call TransactionHttpCom.getSyncPriorityLevels
 * with the stored version cursor, and locally edited levels are uploaded as one batch through
 * putSyncPriorityLevels.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.PriorityLevel;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

public class SyncPriorityLevelTask extends BaseSyncTableTask<PriorityLevel> {

    public SyncPriorityLevelTask(Context context, BaseDao<PriorityLevel> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }


    @Override
    public Observable<ServerListModel<PriorityLevel>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getSyncPriorityLevels(maxVersion);
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<PriorityLevel>>> uploadDataToServer(ServerListModel<PriorityLevel> model) {
        return TransactionHttpCom.putSyncPriorityLevels(model);
    }

    /**
     * The level stays marked as edited when its uploaded snapshot and the stored row differ under
     * PriorityLevel.equals once both copies hold the server's version.
     */
    @Override
    protected boolean isEditWhenUpload(PriorityLevel orgObj, PriorityLevel obj) {
        return !orgObj.equals(obj);
    }
}
