/*
 * Holds platform settings per domain in one lazily created, process-wide instance, alongside a
 * static on/off flag that callers can set and read.
 */
package com.nd.qrcode.data;

import android.text.TextUtils;

import com.nd.qrcode.model.PlatformConfig;
import com.nd.sdp.imapp.fix.Hack;

import java.util.HashMap;

/**
 * 跳转平台信息缓存
 *
 */

public class QrCodeCache {
	private static QrCodeCache instance;

	private HashMap<String, PlatformConfig> cache = new HashMap<>();
	private static boolean enabled = true;

	private QrCodeCache() {
		// 热修复插桩代码，永不执行
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	/**
	 * Synchronized so that concurrent first calls create only one instance; the map itself is not
	 * synchronized.
	 */
	public static synchronized QrCodeCache getInstance() {
		if (instance == null) {
			instance = new QrCodeCache();
		}
		return instance;
	}

	public static void setEnabled(boolean enabled) {
		QrCodeCache.enabled = enabled;
	}

	public static boolean isEnabled() {
		return enabled;
	}

	public PlatformConfig get(String domain) {
		if (cache == null || TextUtils.isEmpty(domain)) {
			return null;
		} else {
			return cache.get(domain);
		}
	}

	public void put(String domain, PlatformConfig config) {
		// A null config is dropped, and a repeated domain replaces the earlier entry.
		if (config == null || cache == null) {
			return;
		} else {
			cache.put(domain, config);
		}
	}

}
