/*
 * Reads sessions from the sessions path and parses each reply into SessionInfo. createNewSession
 * sends a GET on the collection, and getSessionBySeqID sends one on a single session. Both add
 * agent_uid when the client uid is positive.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.SessionInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

public class SessionDao extends BaseDao<SessionInfo>{

	public SessionDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return TDLDaoSingleton.getInstance().getBaseUrl() + "/sessions?$agent_id=${agent_id}";
	}
	
	public SessionInfo createNewSession() throws DaoException{
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/sessions";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/sessions?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		return get(strUri, null, SessionInfo.class);
	}

	/**
	 * Sequence id 12 with client uid 5 gives B/sessions/12?agent_uid=5. The id goes in the path,
	 * so the agent uid opens the query with a question mark.
	 */
	public SessionInfo getSessionBySeqID(long pSessionSeqID) throws DaoException{
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/sessions/" + pSessionSeqID;
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/sessions/"  + pSessionSeqID + "?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		return get(strUri, null, SessionInfo.class);
	}
}
