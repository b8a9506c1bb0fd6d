package com.nd.android.reminder.util;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;

public class VirtualOrgHelper {
	
	public VirtualOrgHelper() {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * 向URL中添加组织信息
	 * @param url url
	 * @param orgId 当前登录用户组织Id
	 * @param virtualOrgId 当前登录用户虚拟ID
	 * @return String:添加组织和虚拟组织后的URL
	 */
	public static String addVirtualOrg(StringBuilder url, long orgId, long virtualOrgId){
		// Null in, null out.
		if (url == null){
			return null;
		}
		// -1 for either id means no organization context, so the URL is returned unchanged.
		if (TextUtils.isEmpty(url) || orgId == -1 || virtualOrgId == -1){
			return url.toString();
		}
		
		// Example: "a?x=1" with ids 5 and 6 becomes "a?x=1&orgId=5&vorgId=6"; "a" becomes
		// "a?orgId=5&vorgId=6".
		boolean isContainParams = (url.indexOf("?") != -1);
		url.append(isContainParams ? "&" : "?");
		
		url.append("orgId=").append(orgId);
		
		url.append("&vorgId=").append(virtualOrgId);
		
		return url.toString();
	}
	
	/**
	 * 向URL中添加组织信息
	 * @param url url
	 * @param orgId 当前登录用户组织Id
	 * @param virtualOrgId 当前登录用户虚拟ID
	 * @return String:添加组织和虚拟组织后的URL
	 */
	public static String addVirtualOrg(String url, long orgId, long virtualOrgId){
		// Checked before wrapping so that null or empty input is returned as-is without building a
		// StringBuilder.
		if (TextUtils.isEmpty(url) || orgId == -1 || virtualOrgId == -1){
			return url;
		}
		
		return addVirtualOrg(new StringBuilder(url), orgId, virtualOrgId);
	}
}
