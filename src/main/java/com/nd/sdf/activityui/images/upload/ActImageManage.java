/*
 * Builds a fresh HTTP header map on each call, holding only the RANGE entry.
 */
package com.nd.sdf.activityui.images.upload;

import java.util.HashMap;

public final class ActImageManage {
	private ActImageManage() {
		
	}

	public static HashMap<String, String> getHttpHashMap() {
		HashMap<String, String> httpHeaderHashMap = new HashMap<String, String>();
		httpHeaderHashMap.put("RANGE", "");
		return httpHeaderHashMap;
	}
}
