/*
 * Talks to the agent endpoint of the REST service. getMyAgents reads a list of ContactInfo, and
 * modifyAgent sends a PATCH that adds and removes uids. Both take their URL from getResourceUri.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.fasterxml.jackson.core.type.TypeReference;
import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.ContactInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AgentDao extends BaseDao<ContactInfo> {

	public AgentDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * With base URL B and client uid 7, this gives B/agent?agent_uid=7. A uid of 0 or below gives
	 * plain B/agent.
	 */
	@Override
	protected String getResourceUri() {
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/agent";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/agent?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid() ;
		}
		return strUri;
	}
	
	/**
	 * A null list is left out of the body, so passing only pAdds sends just an add key, and
	 * passing two nulls sends an empty object. The response is read as a String and dropped.
	 */
	public void modifyAgent( List<Long> pAdds, List<Long> pRemoves )throws DaoException{
		Map<String, Object> arg = new HashMap<String, Object>();
		if( pAdds != null ) {
			arg.put("add", pAdds.toArray());
		}
		
		if( pRemoves != null ) {
			arg.put("remove", pRemoves.toArray());
		}
		
		patch(getResourceUri(), arg, null, String.class);
	}
	
	public List<ContactInfo> getMyAgents()throws DaoException{
		 // The anonymous TypeReference keeps List<ContactInfo> at run time, so Jackson builds
		 // ContactInfo elements rather than maps.
		 return get(getResourceUri(), null, new TypeReference<List<ContactInfo>>() {
			 {
				 if (Boolean.FALSE) {
					 System.out.println(Hack.class);
				 }
			 }
		 });
	}
}
