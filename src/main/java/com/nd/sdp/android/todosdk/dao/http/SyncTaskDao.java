/*
 * Fetches one page of tasks from the task/sync endpoint, using a cursor and page size fixed at
 * construction. get() builds the URL and parses the JSON reply into RespSyncTaskList. Unlike the
 * synctask variant, no type is sent.
 */
package com.nd.sdp.android.todosdk.dao.http;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.RespSyncTaskList;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SyncTaskDao  extends BaseDao<RespSyncTaskList> {

	private String updateTime = null;
	private long lLastUpdateSeqID = 0;
	private int limit = 100; 
	
	/**
	 * The update time is URL-encoded once here, so it can be concatenated directly into the query
	 * in get().
	 */
	public SyncTaskDao(String pUpdateTime, long pLongSeqID, int limit) {
		
		this.updateTime = Uri.encode(pUpdateTime);
		lLastUpdateSeqID = pLongSeqID;
		this.limit = limit;
	}
	
	/**
	 * This constructor sets only the page size. With updateTime null and the sequence id at 0,
	 * get() always requests the first page without a cursor.
	 */
	public SyncTaskDao( int  limit) {
		
		this.limit = limit;
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
    }

	@Override
	protected String getResourceUri() {
		return TDLDaoSingleton.getInstance().getBaseUrl()
				+ "/task/sync?update_time=${update_time}&$seq_id=${seq_id}&$limit=${limit}&agent_id=${agent_id}"  ;
	}

	public RespSyncTaskList get() throws DaoException {
		
		String url = null;
		// Both cursor parts must be present. An empty time or a sequence id of 0 or below drops
		// the cursor completely rather than sending half of it.
		if(!TextUtils.isEmpty( updateTime )&&(lLastUpdateSeqID > 0)){
			url = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/sync?update_time=" + updateTime +  "&seq_id=" +
					lLastUpdateSeqID  +  "&$limit=" +limit;
		}else{
			url = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/sync?&$limit=" +limit   ;
		}
		
		// The agent uid is added only for a positive client uid. It is joined with an ampersand
		// because both branches above already start the query string.
		if( TDLDaoSingleton.getInstance().getClientUid() > 0 ) {
			url += "&agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		
		RespSyncTaskList ret = get(url, null ,RespSyncTaskList.class);
		return ret;
	}
}
