/*
 * Round trip for a conversation-membership check. checkIsMember triggers the request event with
 * conversationId and uid, and the app's answer arrives as the result event handled here. The
 * answer is copied into a MemberCheckResult and passed to the sync-doc link's member-permission
 * observers.
 */
package com.nd.video.receiveevent.impl;

import android.content.Context;

import com.nd.android.syncdoc.sdk._SyncDocManager;
import com.nd.android.syncdoc.sdk.observer.MemberCheckResult;
import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.nativejs.util.MapScriptable;
import com.nd.smartcan.commons.util.language.StringUtils;

/**
 * 接收app端返回是否在该会话中
 */
public class ReceiveEvent_IMCheckIsMember extends ReceiveEvent_Base {

	public ReceiveEvent_IMCheckIsMember() {
		super(EVENT_CHECK_RESULT, EVENT_CHECK_RESULT, true);
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	private static final String IM_CHECK_USER_PERMISSION = "im_event_check_conversation_member_request";
	private static final String EVENT_CHECK_RESULT = "im_event_check_conversation_member_result";

	/**
	 * 向app端请求检查用户是否为会话成员
	 * 
	 * @param context
	 * @param chatid
	 * @param uid
	 * @return
	 */
	public static MapScriptable checkIsMember(Context context, String chatid, String uid) {
		MapScriptable data = new MapScriptable();
		data.put("conversationId", chatid);
		data.put("uid", uid);
		// Nothing is read back here, so the method always returns null and the answer comes later
		// through onReceiveEvent.
		AppFactory.instance().triggerEvent(context, IM_CHECK_USER_PERMISSION, data);
		return null;
	}

	public MapScriptable imCheckIsMember(MapScriptable scriptable) {
		if (scriptable == null) {
			return scriptable;
		}

		String chatid = getMapString(scriptable, "conversationId");
		String uid = getMapString(scriptable, "uid");
		// Defaults to false, so a missing "check" key or a non-Boolean value reports the user as
		// not a member.
		Boolean isMember = false;
		if (scriptable.containsKey("check")) {
			Object obj = scriptable.get("check");
			if (obj instanceof Boolean) {
				isMember = (Boolean) scriptable.get("check");
			}
		}
		// Without both ids the observers are not notified, and the payload is still returned as it
		// came.
		if (StringUtils.isEmpty(chatid) || StringUtils.isEmpty(uid)) {
			return scriptable;
		}
		MemberCheckResult result = new MemberCheckResult();
		result.check = isMember;
		result.confversionId = chatid;
		result.uid = uid;
		_SyncDocManager.instance.getSyncDocLink().notifyMemberPermissionObserver(result);
		return scriptable;
	}

	@Override
	public MapScriptable onReceiveEvent(final Context context, MapScriptable scriptable) {
		return imCheckIsMember(scriptable);
	}

}
