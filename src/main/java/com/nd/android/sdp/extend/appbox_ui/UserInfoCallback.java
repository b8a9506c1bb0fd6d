/*
 * Callback receiving a loaded user, or null, together with the caller's funType.
 */
package com.nd.android.sdp.extend.appbox_ui;

import com.nd.social3.org.UserInfo;

public interface UserInfoCallback {
	void onUserInfo(UserInfo userInfo, int funType);
}
