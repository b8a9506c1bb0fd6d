/*
 * Holds, as an enum singleton, the service host read from the app factory configuration for a
 * component.
 */
package com.nd.photomeet.sdk;

import android.text.TextUtils;

import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.IConfigManager;

public enum PhotoMeet {
	instance;

	public static final String SERVICE_HOST = "photomeet_service_host";

	/**
	 * MEET_TIME_FORMAT
	 */
	public static final String MEET_TIME_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private String mServer = "";

	public void setEnvironment(String componentId) {
		if (!TextUtils.isEmpty(componentId)) {
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			// A null or empty componentId leaves the previous host, initially an empty string; a
			// missing property also yields an empty string.
			mServer = configManager.getServiceBean(componentId).getProperty(SERVICE_HOST, "");
		}
	}

	public String getServer() {
		return mServer;
	}
}
