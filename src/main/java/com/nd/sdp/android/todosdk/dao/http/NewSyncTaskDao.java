/*
 * Fetches one page of tasks from the task/synctask endpoint. The cursor, made of the last update
 * time and a sequence id, is fixed at construction together with the page size and a type. get()
 * turns these into one request URL and parses the JSON reply into RespSyncTaskList. The fields
 * have no setters, so a different cursor needs a new instance.
 */
package com.nd.sdp.android.todosdk.dao.http;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.RespSyncTaskList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class NewSyncTaskDao  extends BaseDao<RespSyncTaskList> {

    private String updateTime = null;
    private long lLastUpdateSeqID = 0;
    private int limit = 100;
    private int mType = 0;

    /**
     * pUpdateTime is URL-encoded once here, so get() can paste it straight into the query. For
     * example, spaces and colons become percent escapes.
     */
    public NewSyncTaskDao(String pUpdateTime, long pLongSeqID, int limit, int pType) {

        this.updateTime = Uri.encode(pUpdateTime);
        lLastUpdateSeqID = pLongSeqID;
        this.limit = limit;
        mType = pType;
    }

    /**
     * This constructor leaves updateTime null, the sequence id at 0 and the type at 0. As a
     * result, get() always takes the request without a cursor.
     */
    public NewSyncTaskDao(int  limit) {

        this.limit = limit;
        if (Boolean.FALSE) {
            System.out.println(Hack.class);
        }
    }

    @Override
    protected String getResourceUri() {
        return TDLDaoSingleton.getInstance().getBaseUrl()
                + "/task/synctask?update_time=${update_time}&$seq_id=${seq_id}&$limit=${limit}&agent_id=${agent_id}"  ;
    }

    public RespSyncTaskList get() throws DaoException {

        String url = null;
        // The cursor is sent only when both of its parts are present. For example, a set update
        // time with a sequence id of 0 falls back to the request without a cursor.
        if(!TextUtils.isEmpty( updateTime )&&(lLastUpdateSeqID > 0)){
            url = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/synctask?update_time=" + updateTime +  "&seq_id=" +
                    lLastUpdateSeqID  +  "&$limit=" +limit + "&type=" + mType;
        }else{
            url = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/synctask?&$limit=" +limit+ "&type=" + mType ;
        }

        // The agent uid is appended last with an ampersand, since either branch has already opened
        // the query string.
        if( TDLDaoSingleton.getInstance().getClientUid() > 0 ) {
            url += "&agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
        }

        RespSyncTaskList ret = get(url, null ,RespSyncTaskList.class);
        return ret;
    }
}
