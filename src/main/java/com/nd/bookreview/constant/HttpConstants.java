/*
 * Fixed string values sent as types in book review HTTP requests: uid direction, business and
 * object types, interaction type and scope type.
 */
package com.nd.bookreview.constant;

import com.nd.sdp.imapp.fix.Hack;

/**
 * Http 请求的类型
 *
 */
public class HttpConstants {
	
	public static final String UID_TYPE_BY_ME = "byme";
	public static final String UID_TYPE_TO_ME = "tome";
	public static final String BIZ_TYPE_FORUM = "FORUM";
	public static final String OBJECT_TYPE_THREAD = "THREAD";
	public static final String IRT_TYPE_PRAISE = "PRAISE";
	public static final String OBJECT_TYPE_OBJECT = "OBJECT";
	/**
	 * The scope type is the string "10", not a number.
	 */
	public static final String SCOPETYPE_BOOKREVIEW = "10";

	public HttpConstants() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

}
