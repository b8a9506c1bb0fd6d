/*
 * Holds the server root shared by the donation DAOs, plus fixed root URLs for several deployment
 * environments.
 */
package com.nd.android.donatesdk.common;

import com.nd.sdp.imapp.fix.Hack;

public class DonateSdkConfig {
	/**
	 * Empty by default and mutable. DonateDao and FeedBackDao prefix every request path with it,
	 * so it must be set before any DAO call. The constants below end in a slash, so paths such as
	 * donations are appended without one.
	 */
	public static String BASE_URL = "";

	public static final String VERSION = "v0.3";
	
	/**正式环境 */
	public static final String FORMAL_URl  = "http://donate.formal.example/";
	
	/**
	 * 预置环境
	 */
	public static final String PRE_FORMAL_URl  = "http://donate.beta.example/";
	
	/**开发环境 */
	public static final String DEV_URl  = "http://donate.dev.example/";
	
	/**测试环境 */
	public static final String TEST_URl  = "http://donate.debug.example/";

	/**AWS环境 */
	public static final String AWS_URl  = "http://donate.aws.example/";

	public DonateSdkConfig() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}
}
