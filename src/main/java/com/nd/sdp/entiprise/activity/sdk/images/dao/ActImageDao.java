/*
 * A singleton REST DAO for activity images. Each method joins ActSdkCfg's base URL with a relative
 * path template and issues a GET, POST or DELETE through RestDao, which parses the response into
 * the given class. Templates keep placeholders such as ${activity_id}, and the caller's params map
 * is passed to RestDao along with the URL.
 */
package com.nd.sdp.entiprise.activity.sdk.images.dao;

import android.net.Uri;
import android.text.TextUtils;

import com.nd.sdp.entiprise.activity.sdk.ActSdkCfg;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActActivityImageModule;
import com.nd.sdp.entiprise.activity.sdk.images.model.ActResultGetActImages;
import com.nd.sdp.entiprise.activity.sdk.user.ActCSession;
import com.nd.smartcan.frame.dao.RestDao;
import com.nd.smartcan.frame.exception.DaoException;

import java.util.HashMap;

/**
 * activity image file dao
 * 
 */
public class ActImageDao extends RestDao<Object> {
	private static final String ADD_IMAGE = "images";;
	/**
	 * The template already ends with a query string, so an optional sort clause is appended after
	 * it with "&".
	 */
	private static final String GET_IMAGES = "images/activity/${activity_id}?$offset=${offset}&$limit=${limit}&strategy=true";
	private static final String DELETE_IMAGE = "images/${image_id}";
	private static final String GET_SESSIONS = "images/sessions";
	
	private ActImageDao() {
		
	}
	
	/**
	 * Created on the first getInstance call. The null check is repeated inside the lock so that
	 * two racing callers still create one instance.
	 */
	private static ActImageDao instance = null;
	
	public static ActImageDao getInstance() {
		if(instance == null) {
			synchronized (ActImageDao.class) {
				if(instance == null) {
					instance = new ActImageDao();
				}
			}
		}
		return instance;
	}
	
	public ActResultGetActImages getActImages(HashMap<String, Object> params, String sortDirection) throws DaoException {
		StringBuilder sortByParam = new StringBuilder();
		if(!TextUtils.isEmpty(sortDirection)) {
			// For sortDirection "desc" this appends "&$orderby=created_at%20desc". A null or empty
			// direction adds nothing.
			sortByParam.append("&$orderby=").append(Uri.encode("created_at "+sortDirection,"UTF-8"));
		}
		
		String url = getResourceUri() + GET_IMAGES + sortByParam.toString();
		return get(url, params, ActResultGetActImages.class);
	}
	
	public void deleteActImage(HashMap<String, Object> params) throws DaoException {
		String url = getResourceUri() + DELETE_IMAGE;
		delete(url, params, Object.class);
	}
	
	public ActActivityImageModule addActImage(ActActivityImageModule module) throws DaoException {
		String url = getResourceUri() + ADD_IMAGE;
		// Posts the module as the request body with no extra params and returns the response
		// parsed as ActActivityImageModule.
		return post(url,module,null, ActActivityImageModule.class);
	}
	
	public ActCSession getSessions() throws DaoException {
		String url = getResourceUri() + GET_SESSIONS;
		return get(url, null, ActCSession.class);
	}

	@Override
	protected String getResourceUri() {
		// The base URL is read on each request rather than cached, so later requests use the
		// current ActSdkCfg value.
		return ActSdkCfg.getInstance().getBaseUrl();
	}

}
