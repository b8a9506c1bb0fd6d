/*
 * Binds the table sync to groups, fetching pages of Group rows newer than the stored cursor
 * through TransactionHttpCom.getSyncGroup and writing them with the base class's paging.
 */
package com.nd.sdp.transaction.sdk.sync.task;

import android.content.Context;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.sdp.transaction.sdk.bean.Group;
import com.nd.sdp.transaction.sdk.bean.ServerListModel;
import com.nd.sdp.transaction.sdk.bean.SyncPutResultObj;
import com.nd.sdp.transaction.sdk.db.dao.BaseDao;
import com.nd.sdp.transaction.sdk.http.TransactionHttpCom;

import rx.Observable;

public class SyncGroupTask extends BaseSyncTableTask<Group> {

    public SyncGroupTask(Context context, BaseDao<Group> dao) {
        super(context, dao);
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    public Observable<ServerListModel<Group>> getDataFromServer(long maxVersion) {
        return TransactionHttpCom.getSyncGroup(maxVersion);
    }

    @Override
    public Observable<ServerListModel<SyncPutResultObj<Group>>> uploadDataToServer(ServerListModel<Group> model) {
        return null;
    }

    /**
     * Same rule as the other tables: after both copies get the server's version, any difference
     * between the snapshot and the stored row keeps the row marked as edited.
     */
    @Override
    protected boolean isEditWhenUpload(Group orgObj, Group obj) {
        return !orgObj.equals(obj);
    }
}
