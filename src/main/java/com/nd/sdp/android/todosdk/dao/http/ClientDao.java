/*
 * Fetches the contact list at the agent/my path and parses the JSON array into ContactInfo
 * objects.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.List;

public class ClientDao extends BaseDao<ContactInfo>{

	public ClientDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * With client uid 42, this gives B/agent/my?agent_uid=42. A uid of 0 or below gives plain
	 * B/agent/my.
	 */
	@Override
	protected String getResourceUri() {
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/agent/my";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/agent/my?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid() ;
		}
		return strUri;
	}
	
	public List<ContactInfo> getMyClients()throws DaoException{
		 // The anonymous TypeReference subclass keeps the generic type at run time, which Jackson
		 // needs to build each list element as a ContactInfo.
		 return get(getResourceUri(), null, new TypeReference<List<ContactInfo>>() {
			 {
				 if (Boolean.FALSE) {
					 System.out.println(Hack.class);
				 }
			 }
		 });
	}
}
