/*
 * Binds the table sync to task messages, downloading through TransactionHttpCom.getAllMessages.
 * For MessageModel rows the base class advances the stored cursor by each page's last createTime
 * instead of its version, so after the first page the value passed here comes from creation times.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.MessageModel;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

/**
 * sync message.
 */
public class SyncTaskMessage extends BaseSyncTableTask<MessageModel> {

    public SyncTaskMessage(Context context, BaseDao<MessageModel> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ServerListModel<MessageModel>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getAllMessages(maxVersion);
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<MessageModel>>> uploadDataToServer(ServerListModel<MessageModel> value) {
        return null;
    }


    /**
     * Any difference under MessageModel.equals between the snapshot and the stored row, once both
     * copies hold the server's version, keeps the row marked as edited.
     */
    @Override
    protected boolean isEditWhenUpload(MessageModel orgObj, MessageModel obj) {
        return !orgObj.equals(obj);
    }
}
