/*
 * Reads and updates the user config at the user/config path. getConfig sends a GET parsed into
 * ConfigInfo, and updateConfig sends a PATCH with the given map as body. Each method builds its
 * own URL and adds agent_uid when the singleton's client uid is positive.
 */
package com.nd.sdp.android.todosdk.dao.http;

import com.nd.sdp.android.todosdk.dao.TDLDaoSingleton;
import com.nd.sdp.android.todosdk.dao.http.bean.ConfigInfo;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.Map;

public class ConfigDao extends BaseDao<ConfigInfo> {

	public ConfigDao() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	@Override
	protected String getResourceUri() {
		return TDLDaoSingleton.getInstance().getBaseUrl() + "/user/config?" + "$agent_id=${agent_id}";
	}
	
	/**
	 * With client uid 9, this requests B/user/config?agent_uid=9. A uid of 0 or below requests
	 * plain B/user/config.
	 */
	public ConfigInfo getConfig() throws DaoException{
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/user/config";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/user/config?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		return get(strUri, null, ConfigInfo.class);
	}


	/**
	 * The map is sent as the PATCH body as given. Void.class means nothing from the response
	 * reaches the caller.
	 */
	public void updateConfig( Map<String, Object>  config  ) throws DaoException{
		String strUri;
		if( TDLDaoSingleton.getInstance().getClientUid() <= 0 ){
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/user/config";
		}else{
			strUri = TDLDaoSingleton.getInstance().getBaseUrl() + "/user/config?agent_uid=" + TDLDaoSingleton.getInstance().getClientUid();
		}
		patch(strUri,  config , null, Void.class);
	}
}
