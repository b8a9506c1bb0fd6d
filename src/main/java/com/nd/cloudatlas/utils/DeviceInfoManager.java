/*
 * Keeps one process-wide device ID and a cached device profile in the private preferences file
 * cloud_atlas_const. loadDeviceInfo must run first. It migrates or reads the ID, or generates one
 * from an MD5 of a build fingerprint, ANDROID_ID and Build.SERIAL. It then compares a freshly
 * collected profile with the stored JSON and sets infoChanged when it replaces it. saveDeviceInfo
 * writes the profile back and clears the flag. getBatteryLevel uses the context stored by
 * setContext, so setContext must be called before any profile is collected.
 */
package com.nd.cloudatlas.utils;

import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Point;
import android.os.BatteryManager;
import android.os.Build;
import android.view.WindowManager;

import com.nd.cloudatlas.data.DeviceInfo2;
import com.nd.cloudatlas.log.CloudLog;
import com.nd.sdp.imapp.fix.Hack;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Locale;

import org.json.JSONException;
import org.json.JSONObject;

public class DeviceInfoManager {
	private static String deviceId;
	private static Context appContext;
	private static DeviceInfo2 deviceInfo = new DeviceInfo2();
	private static boolean infoChanged = false;

	static {
		if (Boolean.FALSE) {
			System.out.println(Hack.class);
		}
	}

	public static String getDeviceId() {
		return deviceId;
	}

	public static void setContext(Context context) {
		appContext = context;
	}

	public static boolean isInfoChanged() {
		return infoChanged;
	}

	public static DeviceInfo2 getDeviceInfo() {
		return deviceInfo;
	}

	/**
	 * 将旧配置文件 cloud_atlas 中的设备ID迁移到 cloud_atlas_const
	 */
	private static boolean migrateDeviceId(Context context)
	{
		boolean migrated = false;

		SharedPreferences sharedPreferences = context.getSharedPreferences("cloud_atlas", Context.MODE_PRIVATE);
		// The static deviceId is assigned here even when nothing is migrated; it is then null, so
		// loadDeviceInfo falls back to reading the new file.
		deviceId = sharedPreferences.getString("device_id", null);

		if (deviceId != null) {
			// The old key is removed before the new one is written, and both use commit, so each
			// write finishes synchronously before the next step.
			sharedPreferences.edit().remove("device_id").commit();
			context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE).edit()
					.putString("device_id", deviceId).commit();

			migrated = true;
		}

		return migrated;
	}

	public static void loadDeviceInfo(Context context) {

		SharedPreferences sharedPreferences = context.getSharedPreferences("cloud_atlas_const", Context.MODE_PRIVATE);
		// A migrated ID takes priority; a newly generated ID is committed at once so later
		// launches reuse it instead of generating again.
		if (!migrateDeviceId(context)) {
			deviceId = sharedPreferences.getString("device_id", null);
			if (deviceId == null) {
				deviceId = generateDeviceId(context);
				sharedPreferences.edit().putString("device_id", deviceId).commit();
			}
		}

		// 读取最新的设备状态
		DeviceInfo2 currentDeviceInfo = collectDeviceInfo(context);

		String deviceInfoJson = sharedPreferences.getString("device_info", null);
		if (deviceInfoJson != null) {
			try {
				JSONObject jsonObject = new JSONObject(deviceInfoJson);
				// fromJson fills the existing static instance, so when the profile is kept, the
				// stored values, including its older validSince, stay in use.
				deviceInfo.fromJson(jsonObject);

				// 信息有变化或新获取到渠道号时才替换并标记变更
				if (deviceInfo.equals(currentDeviceInfo) && (deviceInfo.getChannelId() != null || currentDeviceInfo.getChannelId() == null)) {
				} else {
					// The profile is replaced when the stored and fresh ones differ, or when they
					// compare equal but only the fresh one has a channel ID; e.g. stored channel
					// null and fresh channel set gives a replacement.
					deviceInfo = currentDeviceInfo;
					infoChanged = true;
				}
			} catch (JSONException e) {
				CloudLog.error("Find invalid deviceInfo data", e);
				// Unparseable stored JSON is handled like a first run: the fresh profile is used
				// and marked changed, so the next save overwrites the bad data.
				deviceInfo = currentDeviceInfo;
				infoChanged = true;
			}
		} else {
			deviceInfo = currentDeviceInfo;
			infoChanged = true;
		}
	}

	public static void saveDeviceInfo(Context context) {
		if (deviceInfo != null) {
			SharedPreferences sharedPreferences = context.getSharedPreferences("cloud_atlas_const",
					Context.MODE_PRIVATE);
			SharedPreferences.Editor editor = sharedPreferences.edit();
			JSONObject jsonObject = deviceInfo.toJson();
			String json = jsonObject.toString();
			editor.putString("device_info", json);
			editor.commit();
		}

		// The flag is cleared whether or not anything was written.
		infoChanged = false;
	}

	private static String generateDeviceId(Context context) {
		// String concatenation turns a null ANDROID_ID or serial into the text null rather than
		// throwing.
		return md5(buildDeviceFingerprint()
				+ android.provider.Settings.System.getString(context.getContentResolver(),
						android.provider.Settings.Secure.ANDROID_ID) + Build.SERIAL);
	}

	private static String md5(String str) {
		try {
			MessageDigest messageDigest = MessageDigest.getInstance("MD5");
			messageDigest.update(str.getBytes(), 0, str.length());
			byte[] md5Data = messageDigest.digest();

			StringBuilder sb = new StringBuilder();
			for (int i = 0; i < md5Data.length; i++) {
				int conv = 0xFF & md5Data[i];
				// Pads bytes below 0x10 so each byte yields exactly two hex digits; e.g. 0x0A
				// becomes 0a, giving 32 characters after upper-casing.
				if(conv <= 0xF) sb.append("0");
				sb.append(Integer.toHexString(conv));
			}

			str = sb.toString().toUpperCase();
		} catch (NoSuchAlgorithmException e) {
			// If MD5 is unavailable, the unhashed input is returned unchanged as the ID.
			CloudLog.warn(e.getMessage());
		}

		return str;
	}

	private static String buildDeviceFingerprint() {
		StringBuilder sb = new StringBuilder();
		// The result is this fixed prefix plus one digit for each of the thirteen Build fields, so
		// it is always 15 characters long.
		sb.append("35");
		appendBuildField(sb, Build.BOARD);
		appendBuildField(sb, Build.BRAND);
		appendBuildField(sb, Build.CPU_ABI);
		appendBuildField(sb, Build.DEVICE);
		appendBuildField(sb, Build.DISPLAY);
		appendBuildField(sb, Build.HOST);
		appendBuildField(sb, Build.ID);
		appendBuildField(sb, Build.MANUFACTURER);
		appendBuildField(sb, Build.MODEL);
		appendBuildField(sb, Build.PRODUCT);
		appendBuildField(sb, Build.TAGS);
		appendBuildField(sb, Build.TYPE);
		appendBuildField(sb, Build.USER);
		return sb.toString();
	}

	private static void appendBuildField(StringBuilder sb, String field) {
		if (field != null) {
			// Only the last digit of the length is kept; e.g. a value of length 12 adds 2, and a
			// null adds 0, the same as a length-10 value.
			sb.append(field.length() % 10);
		} else {
			sb.append("0");
		}
	}

	private static DeviceInfo2 collectDeviceInfo(Context context) {
		DeviceInfo2 deviceInfo = new DeviceInfo2();
		deviceInfo.setModel(Build.MODEL);

		WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
		int width = 0;
		int height = 0;
		// Without a window manager both dimensions stay 0.
		if (wm != null) {
			Point point = new Point();
			wm.getDefaultDisplay().getSize(point);
			width = point.x;
			height = point.y;
		}

		deviceInfo.setScreenHeight(height);
		deviceInfo.setScreenWidth(width);
		deviceInfo.setSystemVersion(Build.VERSION.RELEASE);
		// The collection time stored here later becomes the device record's create_time in the
		// upload payload.
		deviceInfo.setValidSince(System.currentTimeMillis());

		deviceInfo.setBrand(Build.BRAND);
		deviceInfo.setManufacturer(Build.MANUFACTURER);
		deviceInfo.setChannelId(AppInfoResolver.getChannelId(context));

		deviceInfo.setCarrier(NetworkUtils2.getOperatorName(context));
		deviceInfo.setLang(Locale.getDefault().getLanguage());

		String[] cpuInfo = CpuInfo.readCpuInfo();
		// cpu is set only when readCpuInfo returns exactly two entries, and then only from the
		// first; otherwise it stays unset.
		if (cpuInfo != null && cpuInfo.length == 2) {
			deviceInfo.setCpu(cpuInfo[0]);
		}

		deviceInfo.setCpuFrequency(CpuInfo.getCurrentFrequency());
		deviceInfo.setCpuCoreNumber(CpuInfo.getCoreCount());

		deviceInfo.setRam(ResourceInfo.getTotalMemory(context));
		deviceInfo.setRemainRam(ResourceInfo.getAvailableMemory());
		deviceInfo.setCapacity(ResourceInfo.getStorageTotal(context));
		deviceInfo.setNetwork(NetworkUtils2.getNetworkType(context));

		deviceInfo.setCurBattery(getBatteryLevel());

		return deviceInfo;
	}

	public static int getBatteryLevel() {
		// Registering a null receiver for the sticky battery intent returns the last broadcast
		// without subscribing. The raw EXTRA_LEVEL is returned, defaulting to 0, and is not
		// divided by EXTRA_SCALE.
		Intent batteryIntent = appContext.registerReceiver(null, new IntentFilter(Intent.ACTION_BATTERY_CHANGED));
		int level = batteryIntent.getIntExtra(BatteryManager.EXTRA_LEVEL, 0);

		return level;
	}
}
