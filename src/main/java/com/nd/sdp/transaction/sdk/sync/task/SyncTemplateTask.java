/*
 * Binds the table sync to task templates: downloads call TransactionHttpCom.getSyncTemplates with
 * the stored version cursor, and locally edited templates are uploaded as one batch through
 * putSyncTemplates, with per-row answers applied by the base class.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.bean.TaskTemplate;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

/**
 * sync template data.
 */
public class SyncTemplateTask extends BaseSyncTableTask<TaskTemplate> {

    public SyncTemplateTask(Context context, BaseDao<TaskTemplate> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ServerListModel<TaskTemplate>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getSyncTemplates(maxVersion);
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<TaskTemplate>>> uploadDataToServer(ServerListModel<TaskTemplate> value) {
        return TransactionHttpCom.putSyncTemplates(value);
    }


    /**
     * The template stays marked as edited when its snapshot and the stored row differ under
     * TaskTemplate.equals once both copies hold the server's version.
     */
    @Override
    protected boolean isEditWhenUpload(TaskTemplate orgObj, TaskTemplate obj) {
        return !orgObj.equals(obj);
    }
}
