/*
 * Common base for the HTTP DAOs, typed by the response bean. It adds a helper that puts the acting
 * agent's uid into a parameter map.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.dao.RestDao;

import java.util.Map;

public class BaseDao<T> extends RestDao<T> {

	public BaseDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return null;
	}
	
	/**
	 * Puts agent_id only when the client uid is positive. It changes and returns the same map, so
	 * pIn must be non-null and mutable.
	 */
	protected Map<String, Object> addClientID( Map<String, Object> pIn ){
		if( TDLDaoSingleton.getInstance().getClientUid() > 0 ) {
			pIn.put("agent_id",TDLDaoSingleton.getInstance().getClientUid());
		}
		return pIn;
	}
}
