/*
 * Checks whether a peer uid equals the current user's id from the multimedia manager, and turns a
 * username made only of digits into an int id, returning -1 when the name is null, has a non-digit
 * or fails to parse.
 */
package com.nd.android.video.agora.util;

import android.text.TextUtils;

import com.nd.android.video.agora.manager.impl.AgoraMultimediaManager;
import com.nd.android.video.util.DebugUtils;

public class AgroaUtil {
	public AgroaUtil() {}
	public static boolean isMyOwn(String peerUid){
		boolean ret = false;
		if(TextUtils.isEmpty(peerUid)){
			DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error peerUid is null");
		}else{
			String curUid = AgoraMultimediaManager.getUserId();
			if(curUid.equals(peerUid)){
				ret = true;
			}
		}
		return ret;
	}
	public static int getAgoraUserId(String username){
		int id = -1;
		if(username != null){
			// The pattern allows digit strings too long for an int, such as "99999999999".
			// parseInt then throws, and id stays -1.
			if(username.matches("[0-9]+")){
				try {
					id = Integer.parseInt(username);
				} catch (NumberFormatException e) {
					e.printStackTrace();
				}
			}else{
				DebugUtils.loge(DebugUtils.AGOR_SDK_ADAPTER, "error username no digital:" + username);
			}
		}
		return id;
	}
}
