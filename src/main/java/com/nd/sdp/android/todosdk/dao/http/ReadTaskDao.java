/*
 * Marks tasks as read by sending their sequence ids in a PATCH to the task/read path, then logs
 * the raw response.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.TaskInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ReadTaskDao extends BaseDao<TaskInfo>{

	public ReadTaskDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/read";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/task/read?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		return strUri;
	}
	
	/**
	 * A null or empty list throws IllegalArgumentException before any request is made. The ids go
	 * out as an array under seq_id, so ids 3 and 8 give {"seq_id":[3,8]}.
	 */
	public void readAll(List<Long> pSeqList ) throws DaoException{
		if( pSeqList == null || pSeqList.size() <= 0 ){
			throw new java.lang.IllegalArgumentException("");
		}

		Map<String, Object> arg = new HashMap<String, Object>();
		arg.put("seq_id", pSeqList.toArray());
		// The response is read as a String only so it can be logged. Nothing is returned to the
		// caller.
		String strResult = patch(getResourceUri(), arg, null, String.class);
		Logger.d("ReadTaskDao", "Result:" + strResult);
	}
}
