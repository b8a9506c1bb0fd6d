/*
 * Requests a token by POSTing a TokenRequest to the service's tokens path, and returns the reply
 * parsed as TokenInfo.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.TokenRequest;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.content.base.authorize.TokenInfo;
import com.nd.smartcan.frame.exception.DaoException;

public class CSTokenDao extends BaseDao<TokenInfo>{
	public CSTokenDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return TDLDaoSingleton.getInstance().getBaseUrl() + "/tokens";
	}
	
	/**
	 * The URL carries no agent_uid, so this request is the same whatever the client uid is.
	 */
	public TokenInfo getToken(TokenRequest pRequest) throws DaoException{
		TokenInfo info = post(getResourceUri(), pRequest, null, TokenInfo.class);
		return info;
	}
}
