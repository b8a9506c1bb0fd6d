package com.nd.android.conf.sdk.comm;

import com.nd.filesystem.bean.ViewMember;

/**
 * Follows members joining and leaving the current conference.
 */
public interface IConfAddListener {
	void onMemberJoin(ViewMember member);

	/**
	 * member_uid is numeric here, while joined members carry their id as text.
	 */
	void onMemberLeave(long member_uid);
}
