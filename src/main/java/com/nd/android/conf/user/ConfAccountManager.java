/*
 * Looks up a conference user's phone number from their user id and device platform, reading a
 * local cache first and asking the conference server only when the cache has no number. The call
 * ID sent to the server is the user id plus a one-digit platform suffix, built by getNDCallID. The
 * server's user_num is stored back in the cache under the id with that suffix removed. The network
 * step runs through ConfHttpUtils and answers through a listener, so the caller's callback may
 * fire later rather than inside getUserTelNo.
 */
package com.nd.android.conf.user;

import com.nd.android.db.dao.ConfTelephoneCacheDao;
import com.nd.android.db.object.ConfTelephoneCache;
import com.nd.android.syncdoc.sdk.confer.ConfHttpListener;
import com.nd.android.syncdoc.sdk.confer.ConfHttpResponse;
import com.nd.android.syncdoc.sdk.utils.ConfHttpUtils;
import com.nd.android.video.sdk.event.INduidRule;
import com.nd.common.base.BaseDao;
import com.nd.common.utils.DebugUtils;
import com.nd.smartcan.frame.exception.DaoException;
import com.nd.video.ConferenceEnvironment;

import org.json.JSONException;
import org.json.JSONObject;

public class ConfAccountManager extends BaseDao<ConfTelephoneCache> {
	/**
	 * Maps a phone number back to a user id through the cache, giving an empty string rather than
	 * null when the number is not cached.
	 */
	public static INduidRule iNduidRule = new INduidRule(){

		@Override
		public String getNduid(String tel) {
			ConfTelephoneCache cache = ConfTelephoneCacheDao.queryItemByTelNo(tel);
			return cache != null ? cache.getUserId():"";
		}
		
	};
	
	public static final String DEVICE_PC = "pc";
	public static final String DEVICE_ANDROID = "android";
	public static final String DEVICE_IOS = "ios";
	
	public static final String DEVICE_PC_APPEND = "0";
	public static final String DEVICE_ANDROID_APPEND = "1";
	public static final String DEVICE_IOS_APPEND = "2";
	
	private static final String TAG = "ConfAccountManager";
	
	public static String getBaseUrl() {
		return ConferenceEnvironment.getConfServer() + "/api/usernums/";
	}
	
	private void getMembersTelNo(final String ndTelNo, ConfHttpListener listener) {
			
		ConfHttpUtils.excuteAction(new ConfHttpUtils.Action<ConfTelephoneCache>() {
			@Override
			public ConfHttpResponse<ConfTelephoneCache> doAction() {
				try {
					// Uses the inherited get on the base URL followed by the call ID, such as
					// 98511, and reads the reply as a JSON object.
					String s = (String) get(getBaseUrl() + ndTelNo, null, String.class);
					JSONObject jGroup = new JSONObject(s);
					// Drops the last character, the platform digit, so 98511 becomes 9851; a
					// missing user_num is stored as an empty string because of optString.
					String uid = ndTelNo.substring(0, ndTelNo.length() - 1); //去掉平台后缀
					ConfTelephoneCache confTelephoneCache = new ConfTelephoneCache(uid, jGroup.optString("user_num"), ndTelNo);
					return new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.OK, null, confTelephoneCache);
				} catch (DaoException e) {
					DebugUtils.loges(TAG, "getMembersTelNo", e);
					return new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				} catch (JSONException e) {
					DebugUtils.loges(TAG, "getMembersTelNo", e);
					return new ConfHttpResponse<ConfTelephoneCache>(ConfHttpResponse.RESULT.ERROR, e.getMessage(), null);
				}
			}
			
		}, listener);
	}
	
	//ndUid eg. 9851
	//plat eg. pc
	//return  98510
	public static String getNDCallID(String ndUid, String plat) {
		String nduid = ndUid;
		// An unknown or null plat adds nothing, so the call ID equals the user id; android turns
		// 9851 into 98511 and ios into 98512.
		if(DEVICE_PC.equals(plat)){
			nduid += DEVICE_PC_APPEND;
		} else if(DEVICE_ANDROID.equals(plat)){
			nduid += DEVICE_ANDROID_APPEND;
		} else if(DEVICE_IOS.equals(plat)){
			nduid += DEVICE_IOS_APPEND;
		}
		return nduid;
	}
	
	public static interface IGetTelNoListener {
		public void callback(ConfTelephoneCache confTelNoCache);
	}
	
	public static void getUserTelNo(final String ndUid, String plat, final IGetTelNoListener iGetTelNoListener) {
		ConfAccountManager confAccountManager = new ConfAccountManager();
		
		// A null or empty id is only logged, and the lookup below still runs with it.
		if(ndUid == null || ndUid.length() == 0) {
			DebugUtils.loges(TAG, "ndUid is null");
		}
		
		DebugUtils.logd(TAG, "@getUserTelNo begin getUserTelNo ndUid = " + ndUid + ", plat = " + plat);
		ConfTelephoneCache confTelNoCache = ConfTelephoneCacheDao.queryItemByCallID(ndUid, plat);
		
		// A cached row with a null or empty number counts as a miss and triggers a fresh fetch.
		if(confTelNoCache == null || confTelNoCache.getUserNum() == null
				||confTelNoCache.getUserNum().length() == 0) {
			DebugUtils.loges(TAG, "@getUserTelNo 内存没有，网络获取ConfTelNoCache");
			confAccountManager.getMembersTelNo(getNDCallID(ndUid, plat), new ConfHttpListener() {
				
				@SuppressWarnings("unchecked")
				@Override
				public void onResponse(ConfHttpResponse response) {
					if(response.getCode() == ConfHttpResponse.RESULT.OK) {
						Object obj = response.getResp();
						ConfTelephoneCache confTelNoCache = null;
						if(obj != null && obj instanceof ConfTelephoneCache) {
							confTelNoCache = (ConfTelephoneCache) obj;
							ConfTelephoneCacheDao.createOrUpdate(confTelNoCache);
							DebugUtils.logd(TAG, "@getUserTelNo 网络获取ConfTelNoCache成功 num=" + ((ConfTelephoneCache)obj).getUserNum());
						} else {
							DebugUtils.loges(TAG, "@getUserTelNo 网络获取ConfTelNoCache成功 但是对象为空");
						}
						
						// The callback may receive null when the response held no cache object; on
						// an error response it is not called at all.
						if(iGetTelNoListener != null) {
							iGetTelNoListener.callback(confTelNoCache);
						}
					} else {
						DebugUtils.loges(TAG, "网络获取ConfTelNoCache失败");
					}
				}
			});
		} else {
			if(iGetTelNoListener != null) {
				iGetTelNoListener.callback(confTelNoCache);
			}
		}
		
		
	}
	
	
}
