/*
 * Reports the device's maker, model and hardware, and tells whether it runs the Flyme or MIUI
 * system. The two checks are independent, and each returns false when its evidence is absent.
 */
package com.nd.android.conf.utils;

import android.os.Build;

import com.nd.common.utils.DebugUtils;
import com.nd.conference.util.BuildProperties;

import java.io.IOException;
import java.lang.reflect.Method;

public class DeviceUtil {
	// 小米手机标识
	private static final String KEY_MIUI_VERSION_CODE = "ro.miui.ui.version.code";
	private static final String KEY_MIUI_VERSION_NAME = "ro.miui.ui.version.name";
	private static final String KEY_MIUI_INTERNAL_STORAGE = "ro.miui.internal.storage";

	public static final String DEVICE_PC = "pc";
	public static final String DEVICE_ANDROID = "android";
	public static final String DEVICE_IOS = "ios";

	/**
	 * 获取本机信息
	 */
	public static String getLocalDeviceInfo() {
		return Build.MANUFACTURER + "-" + Build.MODEL + "-" + Build.HARDWARE;
	}
	/**
	 * 检测是否flyme系统
	 */
	public static boolean isFlyme() {
		try {
			// getMethod throws rather than returning null when hasSmartBar is missing, so reaching
			// the return means the method exists; otherwise the manufacturer string is searched,
			// case-sensitively, for either spelling of the maker.
			Method method = Build.class.getMethod("hasSmartBar");
			return method != null;
		} catch (NoSuchMethodException e) {
			if (Build.MANUFACTURER.indexOf("Meizu") != -1
					|| Build.MANUFACTURER.indexOf("魅族") != -1)
				return true;
		} catch (SecurityException e) {
			if (Build.MANUFACTURER.indexOf("Meizu") != -1
					|| Build.MANUFACTURER.indexOf("魅族") != -1)
				return true;
		}
		return false;
	}
	
	/**
	 * 判断是否mui手机
	 */
	public static boolean isMiUi() {
		BuildProperties prop = null;
		try {
			prop = BuildProperties.newInstance();
			// Any one of the three MIUI keys being present is enough; a read failure is logged and
			// counts as not MIUI, and the finally block closes the properties either way.
			return prop.getProperty(KEY_MIUI_VERSION_CODE, null) != null
					|| prop.getProperty(KEY_MIUI_VERSION_NAME, null) != null
					|| prop.getProperty(KEY_MIUI_INTERNAL_STORAGE, null) != null;
		} catch (IOException e) {
			DebugUtils.loges(TAG, e);
		} finally {
			if (prop != null) {
				prop.close();
			}
		}
		return false;
	}
	
	private static final String TAG = "FloatWndPresenter";
}
