/*
 * Keeps process-wide badge counters for the weibo square list and, after each change, decides
 * again whether a red dot should show and broadcasts the result through AppFactory. The push
 * handlers and the follow-group increment and reset first change the shared static fields, then
 * call updateBadgeEvent, which reads those fields through shouldShowBadge. Every caller shares
 * this one unsynchronized state.
 */
package com.nd.android.weiboui.business;

import android.content.Context;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.component.BadgetStatus;
import com.nd.smartcan.appfactory.keying.ProtocolConstant;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;
import com.nd.smartcan.commons.util.logger.Logger;
import com.nd.weibo.UserSession;
import com.nd.weibo.WeiboComponent;

import org.json.JSONArray;
import org.json.JSONException;

public class BadgeManager2 {
	private static final String TAG = BadgeManager2.class.getSimpleName();
	
	/**关注分组新微博数量*/
	public static int followGroupCount = 0;
	/**资讯数量*/
	public static int newsCount = 0;
    /**标记微博列表是否有未读微博，有则显示红点*/
    public static boolean hasSquareUnread = false;
	
    public BadgeManager2() {
	    	
	}
    
    /**
     * 更新红点事件
     * @param context
     */
    public static void updateBadgeEvent(Context context) {
        // Builds either a visible "have message" badge with a blank message or an invisible one,
        // and fires it for page "weiboSquareList" using UserSession.appContext rather than the
        // context argument.
        MapScriptable para = new MapScriptable<>();

        BadgetStatus status = new BadgetStatus();
        if(shouldShowBadge()) {
            status.setMessage(" ");
            status.setType(ProtocolConstant.TYPE_BADGET.HAVE_MSG);
            status.setIsVisible(true);
        }else {
            status.setIsVisible(false);
        }
        
        para.put("key_handler_badget_change_event_param", status);
        para.put("key_handler_badget_change_event_param_page_name", "weiboSquareList");
        //触发事件（context,事件,参数）
        AppFactory.instance().triggerEvent(UserSession.appContext, "handler_badget_change_event",
                para);
    }
    
    public static void resetFollowGroupBadge() {
    	// Reset only takes effect when follow groups are enabled; otherwise the count and the
    	// badge stay as they are.
    	if(WeiboComponent.PROPERTY_WEIBO_FOLLOW_GROUP_ENABLE) {
	    	followGroupCount = 0;
	    	updateBadgeEvent(UserSession.appContext);
    	}
    }
    
    public static void incrementFollowGroupBadge() {
    	followGroupCount ++;
    	updateBadgeEvent(UserSession.appContext);
    }
    
    /**
     * 收到新闻资讯推送
     * @param param 参数（json格式）
     * @throws JSONException 
     */
    public static void onNewsReceived(MapScriptable param) throws JSONException {
    	if(param != null) {
    		String newsArray = "";
    		try{
    			newsArray = (String)param.get("news");
    		}catch(Exception e) {
    			e.printStackTrace();
    		}
    		// Each element of the parsed array counts as one news item, so three items raise
    		// newsCount by 3; a parse failure throws JSONException to the caller before the count
    		// changes.
    		JSONArray jsonArray = new JSONArray(newsArray);
    		newsCount += jsonArray.length();
    		updateBadgeEvent(UserSession.appContext);
    	}
    }
    
    public static void onUnreadMessageUpdate(MapScriptable param) {
    	if(param != null ) {
    		int count = 0;
    		Object tmp;
    		try {
    			tmp = param.get("unread_message");
    			if( tmp instanceof String ) {
    				count = StringUtils.stringToInt((String) tmp);
    			}else if( tmp instanceof Integer ) {
    				count = (Integer) tmp;
    			}else {
    				Logger.e(TAG, "only support String and Integer!");
    			}
    		}catch(Exception ex) {
    			ex.printStackTrace();
    		}
    		// A value of any other type, such as a Long, is only logged and leaves count at 0,
    		// which clears the flag; for example "5" sets the flag and "0" clears it.
    		if( count > 0 ) {
    			hasSquareUnread = true;
    		}else {
    			hasSquareUnread = false;
    		}
    		updateBadgeEvent(UserSession.appContext);
    	}
    }
    
    /**
     * The badge shows if any source is pending, but news counts only when both the square view and
     * news config flags are on; for example newsCount 3 with CONFIGNEWS off and no other source
     * gives false.
     */
    public static boolean shouldShowBadge() {
    	return (followGroupCount > 0
    			||(WeiboComponent.PROPERTY_SQUARE_VIEW_SHOW && WeiboComponent.CONFIGNEWS && newsCount > 0)
    			||hasSquareUnread);
    }
    
}
