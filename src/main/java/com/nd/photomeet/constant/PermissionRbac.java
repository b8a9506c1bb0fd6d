/*
 * Pairs permission codes in Code with resource names in Resource for three checks, as the inline
 * comments say: entering the component, liking or unliking, and viewing one's own meets. Each Code
 * constant has the Resource constant on the same topic as its counterpart. Both nested classes are
 * inner, not static, so an instance needs an enclosing PermissionRbac. Their constants are static
 * and are read without any instance.
 */
package com.nd.photomeet.constant;

import com.nd.sdp.imapp.fix.Hack;

public final class PermissionRbac {

	public PermissionRbac() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Every code starts with the component id held in GlobalConstant.COMPONENT_ID, followed by the
	 * permission's own name.
	 */
	public final class Code {
		//判断是否具有Component eg:判断是否有权限进入应用
		public static final String PERMISSION_COMPONENT_ACCESS = "com.nd.sdp.photomeet.ComponentAccess";
		
		//赞和不赞的权限 eg:判断点击的时候是否有权限
		public static final String PERMISSION_LIKE_UNLIKE = "com.nd.sdp.photomeet.sendIfLike";
		
		//查看我的meet
		public static final String PERMISSION_MINE_MEET = "com.nd.sdp.photomeet.checkMyMeetYou";

		public Code() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
	
	/**
	 * Each name here matches a Code entry by topic; for example,
	 * RESOURCE_LIKE_UNLIKE_NO_PERMISSION goes with PERMISSION_LIKE_UNLIKE.
	 */
	public final class Resource {
        //判断是否具有Component eg:判断是否有权限进入应用
		public static final String RESOURCE_COMPONENT_ACCESS = "photomeet_rbac_not_component_access";

		//赞和不赞的权限 eg:判断点击的时候是否有权限
        public static final String RESOURCE_LIKE_UNLIKE_NO_PERMISSION = "photomeet_rbac_like_unlike_no_permission";

		//查看我的meet
		public static final String RESOURCE_MINE_MEET_NOT_PERMISSION = "photomeet_rbac_mime_meet_no_permission";

		public Resource() {
			if (Boolean.FALSE) {
				System.out.println(Hack.class);
			}
		}
	}
}
