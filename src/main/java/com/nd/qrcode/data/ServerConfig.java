/*
 * Resolves the service base address for QrCodeApi; a value set through setBaseUrl takes precedence
 * over the app's configured service property.
 */
package com.nd.qrcode.data;

import android.text.TextUtils;

import com.nd.sdp.imapp.fix.Hack;
import com.nd.smartcan.appfactory.AppFactory;
import com.nd.smartcan.appfactory.Config.Bean.IConfigBean;
import com.nd.smartcan.appfactory.Config.IConfigManager;

/**
 * 服务器配置
 *
 */

public class ServerConfig {
	private static ServerConfig instance;
	private String baseUrl;

	public ServerConfig() {
		// 热修复插桩代码，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static synchronized ServerConfig getInstance() {
		if (instance == null) {
			instance = new ServerConfig();
		}
		return instance;
	}

	public void setBaseUrl(String baseUrl) {
		this.baseUrl = baseUrl;
	}

	public String getBaseUrl() {
		if (TextUtils.isEmpty(baseUrl)) { // 未设置时才从配置读取
			IConfigManager configManager = AppFactory.instance().getConfigManager();
			if (configManager != null) {
				// 获取基础信息
				IConfigBean serviceBean = configManager.getServiceBean("com.nd.social.qr-code");
				if(serviceBean != null) {
					String property = serviceBean.getProperty("QRCODE_BASE_URL", null);
					if (!TextUtils.isEmpty(property)) {
						// Only a non-empty property is stored, so while none is found every call
						// repeats the lookup and may return null or empty; clearing the value
						// through setBaseUrl turns the lookup back on.
						baseUrl = property;
					}
				}
			}
		}
		return baseUrl;
	}
}
